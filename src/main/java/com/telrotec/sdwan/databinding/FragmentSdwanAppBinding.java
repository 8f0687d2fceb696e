/*
 * Types the views of fragment_sdwan_app as public fields: the hint text, the refresh layout and
 * the recycler view. A binding comes from an inflate overload or from bind on an already inflated
 * view. The inflate overloads fill in DataBindingUtil's default component where none is given and
 * pass the layout id on. The protected constructor stores the three views after ViewDataBinding
 * records the component, root and field count.
 */
package com.telrotec.sdwan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telrotec.sdwan.R;

/**
 * Holds the views of fragment_sdwan_app. The refresh layout is the root, so it takes slot 0.
 */
public abstract class FragmentSdwanAppBinding extends ViewDataBinding {

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView hint;

    @NonNull
    public final com.telrotec.refresh.SmartRefreshLayout refreshLayout;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rlv;

    /**
     * Parameters come in alphabetical field order, so a subclass must pass hint, refreshLayout and
     * rlv in that order, whatever their slots in the layout.
     */
    protected FragmentSdwanAppBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    , androidx.appcompat.widget.AppCompatTextView hint
    , com.telrotec.refresh.SmartRefreshLayout refreshLayout
    , androidx.recyclerview.widget.RecyclerView rlv
    ) {
        super(bindingComponent, root, localFieldCount);
        this.hint = hint;
        this.refreshLayout = refreshLayout;
        this.rlv = rlv;
    }

    @NonNull
    public static FragmentSdwanAppBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


       @NonNull
    public static FragmentSdwanAppBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<FragmentSdwanAppBinding>inflate(inflater, R.layout.fragment_sdwan_app, root, attachToRoot, bindingComponent);
    }


    @NonNull
    public static FragmentSdwanAppBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


       @NonNull
    public static FragmentSdwanAppBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Detached inflation with no parent and no attaching, so the caller adds the returned view
        // to its container.
        return androidx.databinding.DataBindingUtil.<FragmentSdwanAppBinding>inflate(inflater, R.layout.fragment_sdwan_app, null, false, bindingComponent);
    }


    public static FragmentSdwanAppBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    public static FragmentSdwanAppBinding bind(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The view must come from fragment_sdwan_app; any other layout fails the cast or the lookup.
        return (FragmentSdwanAppBinding)bind(bindingComponent, view, R.layout.fragment_sdwan_app);
    }

}
