/*
 * Typed access to the views of the item_wan_list layout. Every inflate and bind overload ends in
 * DataBindingUtil with that layout id, and DataBindingUtil builds the concrete binding from the
 * inflated or given view. Overloads without a DataBindingComponent pass DataBindingUtil's default
 * one. The constructor stores the views it is given in final fields, so select and wanName stay
 * fixed for the life of the binding and callers read them directly.
 */
package com.telrotec.sdwan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telrotec.sdwan.R;

/**
 * Binding for item_wan_list, one SD-WAN row. WanListAdapter sets the name and shows select
 * on the current SD-WAN only.
 */
public abstract class ItemWanListBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView select;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView wanName;

    /**
     * Called by the generated subclass with views it has already found by id. localFieldCount is
     * the number of observed fields, which the subclass gives as 0.
     */
    protected ItemWanListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    , android.widget.ImageView select
    , androidx.appcompat.widget.AppCompatTextView wanName
    ) {
        super(bindingComponent, root, localFieldCount);
        this.select = select;
        this.wanName = wanName;
    }

    @NonNull
    public static ItemWanListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


       /**
        * With attachToRoot false, root only supplies layout params for the row and the row is not
        * added to it; with true it is added at once.
        */
       @NonNull
    public static ItemWanListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<ItemWanListBinding>inflate(inflater, R.layout.item_wan_list, root, attachToRoot, bindingComponent);
    }


    @NonNull
    public static ItemWanListBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


       /**
        * There is no parent, so layout_ attributes on the row's root view are not resolved against
        * any container.
        */
       @NonNull
    public static ItemWanListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<ItemWanListBinding>inflate(inflater, R.layout.item_wan_list, null, false, bindingComponent);
    }


    public static ItemWanListBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    public static ItemWanListBinding bind(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The view must come from item_wan_list; any other layout fails the cast or the lookup.
        return (ItemWanListBinding)bind(bindingComponent, view, R.layout.item_wan_list);
    }

}
