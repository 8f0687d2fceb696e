/*
 * Declares typed references to fifteen views of the activity_main layout and the static factories
 * that inflate or bind that layout. Every inflate overload ends in DataBindingUtil.inflate with
 * R.layout.activity_main, and every bind overload ends in ViewDataBinding.bind. The overloads
 * without a DataBindingComponent supply DataBindingUtil's default component. The constructor
 * passes the root and field count to ViewDataBinding and stores each view exactly as the subclass
 * hands it over.
 */
package com.telrotec.sdwan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telrotec.sdwan.R;

/**
 * Abstract, so the objects the factories return are subclasses that locate the views and supply
 * the binding logic.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView about;

    @NonNull
    public final com.telrotec.sdwan.weight.AlphaImageView changeNetwork;

    @NonNull
    public final com.telrotec.sdwan.weight.VpnImageView closeVpn;

    @NonNull
    public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView ip;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView journal;

    @NonNull
    public final android.widget.LinearLayout layotuTitle;

    @NonNull
    public final com.telrotec.sdwan.weight.RoundButton loginStatus;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView logout;

    @NonNull
    public final com.telrotec.sdwan.weight.AlphaImageView menu;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView sdWanName;

    @NonNull
    public final com.telrotec.sdwan.weight.SmartTabLayout tab;

    @NonNull
    public final android.widget.FrameLayout titleBar;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleView;

    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;

    /**
     * localFieldCount is the number of observable fields the subclass will register; the view
     * arguments arrive in the same order as the fields and are kept for the life of the binding.
     */
    protected ActivityMainBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    , androidx.appcompat.widget.AppCompatTextView about
    , com.telrotec.sdwan.weight.AlphaImageView changeNetwork
    , com.telrotec.sdwan.weight.VpnImageView closeVpn
    , androidx.drawerlayout.widget.DrawerLayout drawerLayout
    , androidx.appcompat.widget.AppCompatTextView ip
    , androidx.appcompat.widget.AppCompatTextView journal
    , android.widget.LinearLayout layotuTitle
    , com.telrotec.sdwan.weight.RoundButton loginStatus
    , androidx.appcompat.widget.AppCompatTextView logout
    , com.telrotec.sdwan.weight.AlphaImageView menu
    , androidx.appcompat.widget.AppCompatTextView sdWanName
    , com.telrotec.sdwan.weight.SmartTabLayout tab
    , android.widget.FrameLayout titleBar
    , androidx.appcompat.widget.AppCompatTextView titleView
    , androidx.viewpager.widget.ViewPager viewPager
    ) {
        super(bindingComponent, root, localFieldCount);
        this.about = about;
        this.changeNetwork = changeNetwork;
        this.closeVpn = closeVpn;
        this.drawerLayout = drawerLayout;
        this.ip = ip;
        this.journal = journal;
        this.layotuTitle = layotuTitle;
        this.loginStatus = loginStatus;
        this.logout = logout;
        this.menu = menu;
        this.sdWanName = sdWanName;
        this.tab = tab;
        this.titleBar = titleBar;
        this.titleView = titleView;
        this.viewPager = viewPager;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component set on DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


       @NonNull
    public static ActivityMainBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // When attachToRoot is true the inflated layout is added to root; otherwise root only
        // supplies layout params, or none if it is null.
        return androidx.databinding.DataBindingUtil.<ActivityMainBinding>inflate(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
    }


    @NonNull
    public static ActivityMainBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


       @NonNull
    public static ActivityMainBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must place the returned
        // root view itself.
        return androidx.databinding.DataBindingUtil.<ActivityMainBinding>inflate(inflater, R.layout.activity_main, null, false, bindingComponent);
    }


    public static ActivityMainBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    public static ActivityMainBinding bind(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The view must be the root of an activity_main layout; the cast assumes the binding found
        // for it is an ActivityMainBinding.
        return (ActivityMainBinding)bind(bindingComponent, view, R.layout.activity_main);
    }

}
