/*
 * Abstract binding for item_device that exposes the item root, a login-status RoundButton, the
 * logo and more image views, and the member IP and remark text views. It also holds the @Bindable
 * GroupInfoBean variable mBean, which the subclass fills through setBean. getBean returns it, or
 * null until set. All inflate and bind overloads route to DataBindingUtil with
 * R.layout.item_device and use the default component when none is passed.
 */
package com.telrotec.sdwan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrotec.sdwan.R;
import com.telrotec.sdwan.bean.GroupInfoBean;
import com.telrotec.sdwan.weight.DividersLinearLayout;
import com.telrotec.sdwan.weight.RoundButton;

public abstract class ItemDeviceBinding extends ViewDataBinding {
  /**
   * The subclass passes the root view, slot 0, into this field, so item is the layout's root.
   */
  @NonNull
  public final DividersLinearLayout item;

  /**
   * No binding expression writes to loginStatus or more; only logo and the two text views are
   * filled from the bean.
   */
  @NonNull
  public final RoundButton loginStatus;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final TextView memberIp;

  @NonNull
  public final TextView memberRemark;

  @NonNull
  public final AppCompatImageView more;

  @Bindable
  protected GroupInfoBean mBean;

  /**
   * The parameter order is fixed by the subclass's super call, which passes slots out of numeric
   * order.
   */
  protected ItemDeviceBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, DividersLinearLayout item, RoundButton loginStatus,
      AppCompatImageView logo, TextView memberIp, TextView memberRemark, AppCompatImageView more) {
    super(_bindingComponent, _root, _localFieldCount);
    this.item = item;
    this.loginStatus = loginStatus;
    this.logo = logo;
    this.memberIp = memberIp;
    this.memberRemark = memberRemark;
    this.more = more;
  }

  /**
   * The subclass stores the bean, sets its dirty bit and requests a rebind. Null is allowed and
   * clears both texts.
   */
  public abstract void setBean(@Nullable GroupInfoBean bean);

  @Nullable
  public GroupInfoBean getBean() {
    return mBean;
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // DataBindingUtil returns the concrete binding for item_device, and this cast narrows it.
    return (ItemDeviceBinding)DataBindingUtil.inflate(inflater, R.layout.item_device, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ItemDeviceBinding)DataBindingUtil.inflate(inflater, R.layout.item_device, null, false, component);
  }

  /**
   * Binds a view already inflated from item_device, using the default component.
   */
  public static ItemDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemDeviceBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (ItemDeviceBinding)bind(component, view, R.layout.item_device);
  }
}
