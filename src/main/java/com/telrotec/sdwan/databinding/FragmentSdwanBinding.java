/*
 * Abstract binding for the fragment_sdwan layout that exposes its ten views as public final
 * fields, filled once by the constructor, and offers static inflate and bind factories. Every
 * factory ends in DataBindingUtil with R.layout.fragment_sdwan. The overloads without a component
 * pass DataBindingUtil.getDefaultComponent(). DataBindingUtil returns the concrete binding
 * registered for that layout, and the cast narrows it to this type. No binding variables are
 * declared, so callers only read the view fields.
 */
package com.telrotec.sdwan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telrotec.refresh.SmartRefreshLayout;
import com.telrotec.sdwan.R;
import com.telrotec.sdwan.weight.DividersLinearLayout;
import com.telrotec.sdwan.weight.VpnImageView;

public abstract class FragmentSdwanBinding extends ViewDataBinding {
  @NonNull
  public final DividersLinearLayout changeGroup;

  @NonNull
  public final AppCompatTextView connHint;

  @NonNull
  public final VpnImageView connImage;

  @NonNull
  public final LinearLayout connOff;

  @NonNull
  public final LinearLayout connOn;

  @NonNull
  public final AppCompatImageView groupArrow;

  @NonNull
  public final AppCompatTextView groupHint;

  @NonNull
  public final AppCompatTextView groupName;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rlv;

  /**
   * The views arrive already cast by the subclass from its bindings array. _localFieldCount, the
   * number of observable fields the subclass tracks, goes straight to ViewDataBinding.
   */
  protected FragmentSdwanBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, DividersLinearLayout changeGroup, AppCompatTextView connHint,
      VpnImageView connImage, LinearLayout connOff, LinearLayout connOn,
      AppCompatImageView groupArrow, AppCompatTextView groupHint, AppCompatTextView groupName,
      SmartRefreshLayout refreshLayout, RecyclerView rlv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changeGroup = changeGroup;
    this.connHint = connHint;
    this.connImage = connImage;
    this.connOff = connOff;
    this.connOn = connOn;
    this.groupArrow = groupArrow;
    this.groupHint = groupHint;
    this.groupName = groupName;
    this.refreshLayout = refreshLayout;
    this.rlv = rlv;
  }

  @NonNull
  public static FragmentSdwanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which is null unless the app has set one through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSdwanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // As with LayoutInflater, the inflated layout is added to root only when attachToRoot is true.
    // Root may be null only when attachToRoot is false.
    return (FragmentSdwanBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_sdwan, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSdwanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSdwanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and does not attach, so the root's layout params are not applied
    // until the view is added to a parent.
    return (FragmentSdwanBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_sdwan, null, false, component);
  }

  public static FragmentSdwanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSdwanBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps a view that is already inflated; the view is expected to be the root of a
    // fragment_sdwan layout.
    return (FragmentSdwanBinding)bind(component, view, R.layout.fragment_sdwan);
  }
}
