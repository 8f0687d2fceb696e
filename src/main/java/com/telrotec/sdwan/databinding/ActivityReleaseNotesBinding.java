/*
 * Gives activity_release_notes a typed binding that callers get either by inflating the layout or
 * by wrapping a view already inflated from it. Each overload that lacks a component passes
 * DataBindingUtil's default component to its sibling. The full overloads hand the layout id to
 * DataBindingUtil, which builds the concrete binding. The constructor passes its arguments
 * straight to ViewDataBinding, since there are no view fields to set.
 */
package com.telrotec.sdwan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telrotec.sdwan.R;

/**
 * Binding for activity_release_notes. The page is static text, so the binding holds no views
 * and no variables.
 */
public abstract class ActivityReleaseNotesBinding extends ViewDataBinding {

    protected ActivityReleaseNotesBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @NonNull
    public static ActivityReleaseNotesBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component, so whatever component DataBindingUtil holds as default
        // applies to this inflation.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


       @NonNull
    public static ActivityReleaseNotesBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<ActivityReleaseNotesBinding>inflate(inflater, R.layout.activity_release_notes, root, attachToRoot, bindingComponent);
    }


    @NonNull
    public static ActivityReleaseNotesBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


       @NonNull
    public static ActivityReleaseNotesBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // With no parent and attachToRoot false, the root is inflated detached, and the caller
        // must place it in a view hierarchy itself.
        return androidx.databinding.DataBindingUtil.<ActivityReleaseNotesBinding>inflate(inflater, R.layout.activity_release_notes, null, false, bindingComponent);
    }


    public static ActivityReleaseNotesBinding bind(@NonNull android.view.View view) {
        // Delegates with the default component, like the inflate overloads do.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    public static ActivityReleaseNotesBinding bind(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The view must come from activity_release_notes; any other layout fails the cast or the lookup.
        return (ActivityReleaseNotesBinding)bind(bindingComponent, view, R.layout.activity_release_notes);
    }

}
