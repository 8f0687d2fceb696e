/*
 * Declares the RecyclerView field of activity_log and the factories that inflate or bind the
 * layout through DataBindingUtil with R.layout.activity_log. The layout has no variables, so the
 * binding only gives typed access to the list.
 */
package com.telrotec.sdwan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telrotec.sdwan.R;

/**
 * Holds the log list of activity_log. The list is the layout root, so it takes slot 0.
 */
public abstract class ActivityLogBinding extends ViewDataBinding {

    /**
     * The same view that getRoot() returns, since the list is the root of the layout.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView logRlv;

    /**
     * The subclass passes slot 0 here and a count of 0 observed fields.
     */
    protected ActivityLogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    , androidx.recyclerview.widget.RecyclerView logRlv
    ) {
        super(bindingComponent, root, localFieldCount);
        this.logRlv = logRlv;
    }

    /**
     * When root is given, it supplies the layout parameters, and attachToRoot decides whether the
     * list is also added to it.
     */
    @NonNull
    public static ActivityLogBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


       @NonNull
    public static ActivityLogBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<ActivityLogBinding>inflate(inflater, R.layout.activity_log, root, attachToRoot, bindingComponent);
    }


    /**
     * Delegates with the default component and no parent view.
     */
    @NonNull
    public static ActivityLogBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


       /**
        * With no parent, the list's layout_ attributes are not applied until it is added to a
        * container.
        */
       @NonNull
    public static ActivityLogBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<ActivityLogBinding>inflate(inflater, R.layout.activity_log, null, false, bindingComponent);
    }


    public static ActivityLogBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    public static ActivityLogBinding bind(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The view must come from activity_log; any other layout fails the cast or the lookup.
        return (ActivityLogBinding)bind(bindingComponent, view, R.layout.activity_log);
    }

}
