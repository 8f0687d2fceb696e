/*
 * Declares the typed fields of activity_base and the factories that create the binding through
 * DataBindingUtil with R.layout.activity_base. Unlike the plain view fields, titleBar is itself a
 * binding, so code reaches the bar's views through it.
 */
package com.telrotec.sdwan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telrotec.sdwan.R;

/**
 * Holds the frame every BaseActivity page sits in: the included title bar and the content
 * view the page is added to. The root is a ConstraintLayout, so contentView has
 * ConstraintLayout.LayoutParams.
 */
public abstract class ActivityBaseBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.FrameLayout contentView;

    /**
     * A separate binding object for the included layout, not a View; the bar's own root view is
     * titleBar.getRoot().
     */
    @NonNull
    public final com.telrotec.sdwan.databinding.LayoutTitleBarBinding titleBar;

    /**
     * The subclass passes the content frame and the title bar binding that it built while mapping
     * the layout.
     */
    protected ActivityBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    , android.widget.FrameLayout contentView
    , com.telrotec.sdwan.databinding.LayoutTitleBarBinding titleBar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.contentView = contentView;
        this.titleBar = titleBar;
    }

    /**
     * When root is given, it supplies the layout parameters, and attachToRoot decides whether the
     * new view is also added to it.
     */
    @NonNull
    public static ActivityBaseBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


       @NonNull
    public static ActivityBaseBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<ActivityBaseBinding>inflate(inflater, R.layout.activity_base, root, attachToRoot, bindingComponent);
    }


    /**
     * Delegates with the default component and no parent view.
     */
    @NonNull
    public static ActivityBaseBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


       /**
        * With no parent, the ConstraintLayout root keeps no params from its XML until it is placed
        * in a container.
        */
       @NonNull
    public static ActivityBaseBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<ActivityBaseBinding>inflate(inflater, R.layout.activity_base, null, false, bindingComponent);
    }


    public static ActivityBaseBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    public static ActivityBaseBinding bind(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The view must come from activity_base; any other layout fails the cast or the lookup.
        return (ActivityBaseBinding)bind(bindingComponent, view, R.layout.activity_base);
    }

}
