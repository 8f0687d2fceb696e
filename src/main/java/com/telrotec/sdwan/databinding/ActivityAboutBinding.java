/*
 * Declares the typed view fields of activity_about and the static factories that create the
 * binding. Every inflate and bind path ends in DataBindingUtil with R.layout.activity_about, and
 * that call goes through the mapper to ActivityAboutBindingImpl. The overloads without a component
 * fill in DataBindingUtil's default component, so the two forms of each factory behave the same.
 */
package com.telrotec.sdwan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telrotec.sdwan.R;

/**
 * Holds the views of activity_about: the version line, the four setting rows and the three
 * link lines. AboutActivity only sets the version text and click listeners.
 */
public abstract class ActivityAboutBinding extends ViewDataBinding {

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView icp;

    @NonNull
    public final android.widget.LinearLayout layoutCheckVersion;

    @NonNull
    public final android.widget.LinearLayout layoutPrivacyPolicy;

    @NonNull
    public final android.widget.LinearLayout layoutReleaseNote;

    @NonNull
    public final android.widget.LinearLayout layoutUserAgreement;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView officialWebsite;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tel;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView version;

    /**
     * The subclass passes the views it found in the layout, in this parameter order.
     * localFieldCount is the number of observables the subclass watches, which is 0 for this
     * layout.
     */
    protected ActivityAboutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    , androidx.appcompat.widget.AppCompatTextView icp
    , android.widget.LinearLayout layoutCheckVersion
    , android.widget.LinearLayout layoutPrivacyPolicy
    , android.widget.LinearLayout layoutReleaseNote
    , android.widget.LinearLayout layoutUserAgreement
    , androidx.appcompat.widget.AppCompatTextView officialWebsite
    , androidx.appcompat.widget.AppCompatTextView tel
    , androidx.appcompat.widget.AppCompatTextView version
    ) {
        super(bindingComponent, root, localFieldCount);
        this.icp = icp;
        this.layoutCheckVersion = layoutCheckVersion;
        this.layoutPrivacyPolicy = layoutPrivacyPolicy;
        this.layoutReleaseNote = layoutReleaseNote;
        this.layoutUserAgreement = layoutUserAgreement;
        this.officialWebsite = officialWebsite;
        this.tel = tel;
        this.version = version;
    }

    /**
     * When root is given, it supplies the layout parameters for the new view, and attachToRoot
     * decides whether the view is also added to it.
     */
    @NonNull
    public static ActivityAboutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


       /**
        * Takes an explicit component, which every binding inside this one also receives.
        */
       @NonNull
    public static ActivityAboutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<ActivityAboutBinding>inflate(inflater, R.layout.activity_about, root, attachToRoot, bindingComponent);
    }


    /**
     * Delegates to the component overload with the default component and no parent view.
     */
    @NonNull
    public static ActivityAboutBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


       /**
        * With no parent, the layout_ attributes on the XML root are not turned into layout params.
        * The view gets params only when it is later added to a container.
        */
       @NonNull
    public static ActivityAboutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<ActivityAboutBinding>inflate(inflater, R.layout.activity_about, null, false, bindingComponent);
    }


    /**
     * Binds a view that was inflated without data binding; the view must still carry the
     * activity_about root tag.
     */
    public static ActivityAboutBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    public static ActivityAboutBinding bind(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The view must come from activity_about; any other layout fails the cast or the lookup.
        return (ActivityAboutBinding)bind(bindingComponent, view, R.layout.activity_about);
    }

}
