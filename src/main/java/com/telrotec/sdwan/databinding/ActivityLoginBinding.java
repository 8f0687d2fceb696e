/*
 * Declares the typed view fields of activity_login, the bindable LoginViewModel slot and the
 * static factories that create the binding through DataBindingUtil with R.layout.activity_login.
 * The model field is protected so the subclass can write it. Callers set the model with
 * setViewModel and read it back with getViewModel, which returns null until the first set.
 */
package com.telrotec.sdwan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telrotec.sdwan.R;

/**
 * Holds the views of activity_login and its one variable, the LoginViewModel whose fields are
 * bound two-way to mobile, smsCode, loadCode and hint.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.CheckBox checkbox;

    @NonNull
    public final com.telrotec.sdwan.weight.AlphaImageView finish;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView hint;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imgLoadSms;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imgLogin;

    @NonNull
    public final android.widget.LinearLayout layoutBottom;

    @NonNull
    public final android.widget.LinearLayout layoutInput;

    @NonNull
    public final android.widget.LinearLayout layoutSelectWan;

    @NonNull
    public final com.telrotec.sdwan.weight.RoundButton loadCode;

    @NonNull
    public final com.telrotec.sdwan.weight.RoundButton login;

    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText mobile;

    @NonNull
    public final android.widget.TextView privacyPolicy;

    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText smsCode;

    /**
     * In this layout the title bar is a plain FrameLayout, not an included binding as it is in
     * ActivityBaseBinding.
     */
    @NonNull
    public final android.widget.FrameLayout titleBar;

    /**
     * The list of WAN entries, inside the layoutSelectWan section.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView wanRlv;

    /**
     * Assigned by the subclass's setViewModel, which also flags it dirty and schedules a rebind.
     */
    @androidx.databinding.Bindable
    protected com.telrotec.sdwan.viewmodel.LoginViewModel mViewModel;

    /**
     * The subclass passes the fifteen views it mapped, in this parameter order, along with the
     * number of observables it watches.
     */
    protected ActivityLoginBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    , android.widget.CheckBox checkbox
    , com.telrotec.sdwan.weight.AlphaImageView finish
    , androidx.appcompat.widget.AppCompatTextView hint
    , androidx.appcompat.widget.AppCompatImageView imgLoadSms
    , androidx.appcompat.widget.AppCompatImageView imgLogin
    , android.widget.LinearLayout layoutBottom
    , android.widget.LinearLayout layoutInput
    , android.widget.LinearLayout layoutSelectWan
    , com.telrotec.sdwan.weight.RoundButton loadCode
    , com.telrotec.sdwan.weight.RoundButton login
    , androidx.appcompat.widget.AppCompatEditText mobile
    , android.widget.TextView privacyPolicy
    , androidx.appcompat.widget.AppCompatEditText smsCode
    , android.widget.FrameLayout titleBar
    , androidx.recyclerview.widget.RecyclerView wanRlv
    ) {
        super(bindingComponent, root, localFieldCount);
        this.checkbox = checkbox;
        this.finish = finish;
        this.hint = hint;
        this.imgLoadSms = imgLoadSms;
        this.imgLogin = imgLogin;
        this.layoutBottom = layoutBottom;
        this.layoutInput = layoutInput;
        this.layoutSelectWan = layoutSelectWan;
        this.loadCode = loadCode;
        this.login = login;
        this.mobile = mobile;
        this.privacyPolicy = privacyPolicy;
        this.smsCode = smsCode;
        this.titleBar = titleBar;
        this.wanRlv = wanRlv;
    }

    /**
     * Accepts null, which getViewModel then returns.
     */
    public abstract void setViewModel(@Nullable com.telrotec.sdwan.viewmodel.LoginViewModel viewModel);

    /**
     * Returns the model last passed to setViewModel, or null before any call.
     */
    @Nullable
    public com.telrotec.sdwan.viewmodel.LoginViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * When root is given, it supplies the layout parameters, and attachToRoot decides whether the
     * new view is also added to it.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


       /**
        * The model is not set here, so a new binding starts with a null view model until
        * setViewModel is called.
        */
       @NonNull
    public static ActivityLoginBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<ActivityLoginBinding>inflate(inflater, R.layout.activity_login, root, attachToRoot, bindingComponent);
    }


    /**
     * Delegates with the default component and no parent view.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


       /**
        * With no parent, the root's layout_ attributes from the XML are not applied until it is
        * placed in a container.
        */
       @NonNull
    public static ActivityLoginBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<ActivityLoginBinding>inflate(inflater, R.layout.activity_login, null, false, bindingComponent);
    }


    /**
     * Binds an already inflated activity_login root by way of the default component.
     */
    public static ActivityLoginBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    public static ActivityLoginBinding bind(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The view must come from activity_login; any other layout fails the cast or the lookup.
        return (ActivityLoginBinding)bind(bindingComponent, view, R.layout.activity_login);
    }

}
