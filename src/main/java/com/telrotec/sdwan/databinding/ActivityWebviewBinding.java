/*
 * Wraps activity_webview in a typed binding whose single field is the layout's web view. Instances
 * come from the inflate overloads, which default the component and pass the layout id on to
 * DataBindingUtil. They can also come from bind, which wraps a view already inflated from that
 * layout. The constructor stores the view after ViewDataBinding records the component, root and
 * observed-field count.
 */
package com.telrotec.sdwan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telrotec.sdwan.R;

/**
 * Holds the web view of activity_webview, which is the layout root and takes slot 0.
 */
public abstract class ActivityWebviewBinding extends ViewDataBinding {

    @NonNull
    public final com.telrotec.sdwan.weight.ProgressWebView webView;

    protected ActivityWebviewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    , com.telrotec.sdwan.weight.ProgressWebView webView
    ) {
        super(bindingComponent, root, localFieldCount);
        // Assigned once after the super call. The field is final, so the reference never changes
        // for the life of the binding.
        this.webView = webView;
    }

    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


       @NonNull
    public static ActivityWebviewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<ActivityWebviewBinding>inflate(inflater, R.layout.activity_webview, root, attachToRoot, bindingComponent);
    }


    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


       @NonNull
    public static ActivityWebviewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent and no attaching, so the caller must add the web view
        // to a hierarchy.
        return androidx.databinding.DataBindingUtil.<ActivityWebviewBinding>inflate(inflater, R.layout.activity_webview, null, false, bindingComponent);
    }


    public static ActivityWebviewBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    public static ActivityWebviewBinding bind(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The view must come from activity_webview; any other layout fails the cast or the lookup.
        return (ActivityWebviewBinding)bind(bindingComponent, view, R.layout.activity_webview);
    }

}
