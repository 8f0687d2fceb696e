/*
 * Abstract binding for item_change_group. It holds the account text view and the select image
 * view, plus the @Bindable GroupBean variable mBean that the subclass assigns in setBean. getBean
 * returns whatever was last set, or null before any call. All inflate and bind overloads route to
 * DataBindingUtil with R.layout.item_change_group and fill in the default component when none is
 * given.
 */
package com.telrotec.sdwan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrotec.sdwan.R;
import com.telrotec.sdwan.bean.GroupBean;

public abstract class ItemChangeGroupBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView account;

  @NonNull
  public final ImageView select;

  @Bindable
  protected GroupBean mBean;

  protected ItemChangeGroupBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView account, ImageView select) {
    super(_bindingComponent, _root, _localFieldCount);
    this.account = account;
    this.select = select;
  }

  /**
   * The subclass stores the bean, marks it dirty and schedules a rebind. Null is allowed and makes
   * the account text empty.
   */
  public abstract void setBean(@Nullable GroupBean bean);

  @Nullable
  public GroupBean getBean() {
    return mBean;
  }

  @NonNull
  public static ItemChangeGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemChangeGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // The result is cast to this type because DataBindingUtil returns the concrete binding for
    // item_change_group. Root and attachToRoot act as in LayoutInflater.inflate.
    return (ItemChangeGroupBinding)DataBindingUtil.inflate(inflater, R.layout.item_change_group, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChangeGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemChangeGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and does not attach the view.
    return (ItemChangeGroupBinding)DataBindingUtil.inflate(inflater, R.layout.item_change_group, null, false, component);
  }

  public static ItemChangeGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemChangeGroupBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (ItemChangeGroupBinding)bind(component, view, R.layout.item_change_group);
  }
}
