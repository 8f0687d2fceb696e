package androidx.databinding;

/**
 * The component DataBindingUtil passes to every binding. The build of a data binding app
 * generates it with one getter per class that holds instance binding adapters; this app has none,
 * so it is empty.
 */
public interface DataBindingComponent {
}
