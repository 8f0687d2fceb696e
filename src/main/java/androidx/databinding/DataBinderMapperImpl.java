/*
 * Registers the app's own mapper first and the adapters library's mapper second, and keeps that
 * order for every lookup.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil creates in its static initialiser. It merges the app's mapper with
 * the one of the data binding adapters library; a layout id unknown to one is asked of the next.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.telrotec.sdwan.DataBinderMapperImpl());
        addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    }
}
