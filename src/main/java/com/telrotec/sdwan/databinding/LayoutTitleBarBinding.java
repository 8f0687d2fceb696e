/*
 * Typed access to the views of layout_title_bar: the back icon, the bar itself and the title text.
 * All inflate and bind overloads go through DataBindingUtil with that layout id, and those without
 * a DataBindingComponent use DataBindingUtil's default one. Because titleBar is the layout's root,
 * getRoot() and titleBar are the same view. Padding or hiding titleBar therefore changes the whole
 * included layout.
 */
package com.telrotec.sdwan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telrotec.sdwan.R;

/**
 * Holds the title bar that activity_base includes. Its root is titleBar itself, so it takes
 * slot 0; BaseActivity pads it by the status bar height and writes the page title into titleView.
 */
public abstract class LayoutTitleBarBinding extends ViewDataBinding {

    /**
     * An AlphaImageView, so the icon fades to half alpha while pressed with no handler code here.
     */
    @NonNull
    public final com.telrotec.sdwan.weight.AlphaImageView leftIcon;

    @NonNull
    public final android.widget.FrameLayout titleBar;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleView;

    /**
     * The generated subclass passes views it has already found by id; the localFieldCount it gives
     * is 0 since nothing is observed.
     */
    protected LayoutTitleBarBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    , com.telrotec.sdwan.weight.AlphaImageView leftIcon
    , android.widget.FrameLayout titleBar
    , androidx.appcompat.widget.AppCompatTextView titleView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.leftIcon = leftIcon;
        this.titleBar = titleBar;
        this.titleView = titleView;
    }

    @NonNull
    public static LayoutTitleBarBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


       /**
        * With attachToRoot false the bar is built with root's layout params but not added; with
        * true it is added to root at once.
        */
       @NonNull
    public static LayoutTitleBarBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<LayoutTitleBarBinding>inflate(inflater, R.layout.layout_title_bar, root, attachToRoot, bindingComponent);
    }


    @NonNull
    public static LayoutTitleBarBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


       /**
        * Inflated without a parent, so the bar's own layout_ attributes have no container to
        * resolve against until it is added somewhere.
        */
       @NonNull
    public static LayoutTitleBarBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<LayoutTitleBarBinding>inflate(inflater, R.layout.layout_title_bar, null, false, bindingComponent);
    }


    public static LayoutTitleBarBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    public static LayoutTitleBarBinding bind(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The view must come from layout_title_bar; any other layout fails the cast or the lookup.
        return (LayoutTitleBarBinding)bind(bindingComponent, view, R.layout.layout_title_bar);
    }

}
