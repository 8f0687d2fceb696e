/*
 * Declares typed references to sixteen views of the activity_ping layout and the static factories
 * that create the binding. Every inflate overload ends in DataBindingUtil.inflate with
 * R.layout.activity_ping, and every bind overload ends in ViewDataBinding.bind. Overloads without
 * a DataBindingComponent pass DataBindingUtil's default component. The constructor stores each
 * view as given, so a subclass must locate them and pass them in the declared order.
 */
package com.telrotec.sdwan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telrotec.sdwan.R;

/**
 * Abstract, so the instances the factories return are subclasses that find these views and provide
 * the binding logic.
 */
public abstract class ActivityPingBinding extends ViewDataBinding {

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView address;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView addressIp;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView averageDelay;

    @NonNull
    public final android.widget.FrameLayout layoutLineChart;

    @NonNull
    public final com.telrotec.sdwan.weight.AlphaImageView leftIcon;

    @NonNull
    public final com.telrotec.sdwan.weight.LineCircleChart lineChart;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView maxDelay;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView minDelay;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mineName;

    @NonNull
    public final com.telrotec.sdwan.weight.MyWaveView myWaveView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView packetLoss;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView receiveNumber;

    @NonNull
    public final android.widget.TextView rightText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView sendNumber;

    @NonNull
    public final android.widget.FrameLayout titleBar;

    @NonNull
    public final com.telrotec.sdwan.weight.TitleView titleView;

    /**
     * All fields are final and assigned only here, so the view references cannot change for the
     * life of the binding.
     */
    protected ActivityPingBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    , androidx.appcompat.widget.AppCompatTextView address
    , androidx.appcompat.widget.AppCompatTextView addressIp
    , androidx.appcompat.widget.AppCompatTextView averageDelay
    , android.widget.FrameLayout layoutLineChart
    , com.telrotec.sdwan.weight.AlphaImageView leftIcon
    , com.telrotec.sdwan.weight.LineCircleChart lineChart
    , androidx.appcompat.widget.AppCompatTextView maxDelay
    , androidx.appcompat.widget.AppCompatTextView minDelay
    , androidx.appcompat.widget.AppCompatTextView mineName
    , com.telrotec.sdwan.weight.MyWaveView myWaveView
    , androidx.appcompat.widget.AppCompatTextView packetLoss
    , androidx.appcompat.widget.AppCompatTextView receiveNumber
    , android.widget.TextView rightText
    , androidx.appcompat.widget.AppCompatTextView sendNumber
    , android.widget.FrameLayout titleBar
    , com.telrotec.sdwan.weight.TitleView titleView
    ) {
        // localFieldCount sizes the observable-field registrations the base class keeps for the
        // subclass.
        super(bindingComponent, root, localFieldCount);
        this.address = address;
        this.addressIp = addressIp;
        this.averageDelay = averageDelay;
        this.layoutLineChart = layoutLineChart;
        this.leftIcon = leftIcon;
        this.lineChart = lineChart;
        this.maxDelay = maxDelay;
        this.minDelay = minDelay;
        this.mineName = mineName;
        this.myWaveView = myWaveView;
        this.packetLoss = packetLoss;
        this.receiveNumber = receiveNumber;
        this.rightText = rightText;
        this.sendNumber = sendNumber;
        this.titleBar = titleBar;
        this.titleView = titleView;
    }

    @NonNull
    public static ActivityPingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, which may be null.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


       @NonNull
    public static ActivityPingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot true the inflated layout is added to root; with false, root only
        // supplies layout params, or none if it is null.
        return androidx.databinding.DataBindingUtil.<ActivityPingBinding>inflate(inflater, R.layout.activity_ping, root, attachToRoot, bindingComponent);
    }


    @NonNull
    public static ActivityPingBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Delegates with the default component and no parent.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


       @NonNull
    public static ActivityPingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Passes a null parent and false, so the caller must attach the returned root view itself.
        return androidx.databinding.DataBindingUtil.<ActivityPingBinding>inflate(inflater, R.layout.activity_ping, null, false, bindingComponent);
    }


    public static ActivityPingBinding bind(@NonNull android.view.View view) {
        // Delegates with the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    public static ActivityPingBinding bind(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The view must be the root of an activity_ping layout; the cast assumes the binding found
        // for it is an ActivityPingBinding.
        return (ActivityPingBinding)bind(bindingComponent, view, R.layout.activity_ping);
    }

}
