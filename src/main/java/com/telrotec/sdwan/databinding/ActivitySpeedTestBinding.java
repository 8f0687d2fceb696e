/*
 * Exposes the speed test screen's views as public final fields. The binding is created by
 * inflating activity_speed_test or by wrapping a view already inflated from it. The protected
 * constructor stores the thirteen views it is given, after ViewDataBinding records the component,
 * root and field count. The views arrive in parameter order, which is alphabetical by field name
 * and differs from their slots in the layout. The inflate overloads without a component fill in
 * DataBindingUtil's default, and the full ones let DataBindingUtil pick the concrete class for the
 * layout id.
 */
package com.telrotec.sdwan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telrotec.sdwan.R;

/**
 * Holds the views of activity_speed_test: the start button and gauge, the download and
 * upload results with their units, one chart per direction and the retest row.
 */
public abstract class ActivitySpeedTestBinding extends ViewDataBinding {

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView downLoad;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView downLoadUnit;

    @NonNull
    public final com.telrotec.sdwan.weight.AlphaImageView leftIcon;

    @NonNull
    public final com.github.mikephil.charting.charts.LineChart lineChart;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView retest;

    @NonNull
    public final com.telrotec.sdwan.weight.SpeedTestView speedTestView;

    @NonNull
    public final android.widget.LinearLayout testBottom;

    @NonNull
    public final android.widget.LinearLayout testResult;

    @NonNull
    public final com.telrotec.sdwan.weight.TestStartView testStart;

    @NonNull
    public final android.widget.FrameLayout titleBar;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView upload;

    @NonNull
    public final com.github.mikephil.charting.charts.LineChart uploadChart;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView uploadUnit;

    /**
     * localFieldCount is the number of observed fields the subclass tracks.
     * ActivitySpeedTestBindingImpl passes 0.
     */
    protected ActivitySpeedTestBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    , androidx.appcompat.widget.AppCompatTextView downLoad
    , androidx.appcompat.widget.AppCompatTextView downLoadUnit
    , com.telrotec.sdwan.weight.AlphaImageView leftIcon
    , com.github.mikephil.charting.charts.LineChart lineChart
    , androidx.appcompat.widget.AppCompatTextView retest
    , com.telrotec.sdwan.weight.SpeedTestView speedTestView
    , android.widget.LinearLayout testBottom
    , android.widget.LinearLayout testResult
    , com.telrotec.sdwan.weight.TestStartView testStart
    , android.widget.FrameLayout titleBar
    , androidx.appcompat.widget.AppCompatTextView upload
    , com.github.mikephil.charting.charts.LineChart uploadChart
    , androidx.appcompat.widget.AppCompatTextView uploadUnit
    ) {
        // Java requires the super call first. Each field is then assigned once and, being final,
        // never changes, so callers can cache the references.
        super(bindingComponent, root, localFieldCount);
        this.downLoad = downLoad;
        this.downLoadUnit = downLoadUnit;
        this.leftIcon = leftIcon;
        this.lineChart = lineChart;
        this.retest = retest;
        this.speedTestView = speedTestView;
        this.testBottom = testBottom;
        this.testResult = testResult;
        this.testStart = testStart;
        this.titleBar = titleBar;
        this.upload = upload;
        this.uploadChart = uploadChart;
        this.uploadUnit = uploadUnit;
    }

    @NonNull
    public static ActivitySpeedTestBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // With a parent given, the layout parameters come from root, and attachToRoot true also
        // adds the inflated view to it.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


       @NonNull
    public static ActivitySpeedTestBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<ActivitySpeedTestBinding>inflate(inflater, R.layout.activity_speed_test, root, attachToRoot, bindingComponent);
    }


    @NonNull
    public static ActivitySpeedTestBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


       @NonNull
    public static ActivitySpeedTestBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Without a parent, inflation uses a null root and never attaches, so the caller must add
        // the returned root view to its container.
        return androidx.databinding.DataBindingUtil.<ActivitySpeedTestBinding>inflate(inflater, R.layout.activity_speed_test, null, false, bindingComponent);
    }


    public static ActivitySpeedTestBinding bind(@NonNull android.view.View view) {
        // Delegates with the default component, matching the inflate overloads.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    public static ActivitySpeedTestBinding bind(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The view must come from activity_speed_test; any other layout fails the cast or the lookup.
        return (ActivitySpeedTestBinding)bind(bindingComponent, view, R.layout.activity_speed_test);
    }

}
