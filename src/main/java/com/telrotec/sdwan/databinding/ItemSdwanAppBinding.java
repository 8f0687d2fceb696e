/*
 * Types item_sdwan_app's text view as the public text field. The binding is produced by inflating
 * that layout or by wrapping a view inflated from it. Overloads lacking a component pass
 * DataBindingUtil's default to their sibling, and the full inflate and bind calls hand the layout
 * id to DataBindingUtil, which selects the concrete binding. The constructor stores the view once
 * ViewDataBinding has recorded the component, root and observed-field count.
 */
package com.telrotec.sdwan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telrotec.sdwan.R;

/**
 * Binding for item_sdwan_app, one cell of the apps grid. SDWanAppAdapter writes the app name
 * into text.
 */
public abstract class ItemSdwanAppBinding extends ViewDataBinding {

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView text;

    protected ItemSdwanAppBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    , androidx.appcompat.widget.AppCompatTextView text
    ) {
        // The superclass must be set up first, as Java requires. The final field is then assigned
        // once.
        super(bindingComponent, root, localFieldCount);
        this.text = text;
    }

    @NonNull
    public static ItemSdwanAppBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component. With attachToRoot true the inflated view is also
        // added to root at once.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


       @NonNull
    public static ItemSdwanAppBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<ItemSdwanAppBinding>inflate(inflater, R.layout.item_sdwan_app, root, attachToRoot, bindingComponent);
    }


    @NonNull
    public static ItemSdwanAppBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


       @NonNull
    public static ItemSdwanAppBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached, with a null parent, so the caller attaches the view.
        return androidx.databinding.DataBindingUtil.<ItemSdwanAppBinding>inflate(inflater, R.layout.item_sdwan_app, null, false, bindingComponent);
    }


    public static ItemSdwanAppBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    public static ItemSdwanAppBinding bind(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The view must come from item_sdwan_app; any other layout fails the cast or the lookup.
        return (ItemSdwanAppBinding)bind(bindingComponent, view, R.layout.item_sdwan_app);
    }

}
