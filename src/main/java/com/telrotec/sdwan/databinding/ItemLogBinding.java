/*
 * Abstract binding for item_log that exposes no view fields and binds a single @Bindable String,
 * mLogStr. The subclass implements setLogStr, and getLogStr returns the last value, or null until
 * set. The inflate and bind overloads route to DataBindingUtil with R.layout.item_log and use the
 * default component when none is passed.
 */
package com.telrotec.sdwan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrotec.sdwan.R;

public abstract class ItemLogBinding extends ViewDataBinding {
  /**
   * Protected so the subclass can assign it in setLogStr, which then triggers a rebind.
   */
  @Bindable
  protected String mLogStr;

  /**
   * No views are passed up, so callers reach the layout only through getRoot().
   */
  protected ItemLogBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setLogStr(@Nullable String logStr);

  @Nullable
  public String getLogStr() {
    return mLogStr;
  }

  @NonNull
  public static ItemLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The layout is added to root only when attachToRoot is true. The result is the concrete
    // binding DataBindingUtil maps to item_log.
    return (ItemLogBinding)DataBindingUtil.inflate(inflater, R.layout.item_log, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ItemLogBinding)DataBindingUtil.inflate(inflater, R.layout.item_log, null, false, component);
  }

  public static ItemLogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemLogBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view is expected to be the root of an inflated item_log layout.
    return (ItemLogBinding)bind(component, view, R.layout.item_log);
  }
}
