/*
 * Concrete binding for item_device that shows a GroupInfoBean. The member IP and remark go into
 * two text views, and the bean's type decides whether the logo shows the route or the server
 * drawable. setBean, or setVariable with id 3, stores the bean, sets dirty bit 0x1 and requests a
 * rebind; invalidateAll sets 0x2. executeBindings takes and clears the bits under the lock. When
 * either bit is set, it reads the bean, asks CommonUtils.isRoute about the type and writes all
 * three views. The loginStatus and more views are mapped but not bound.
 */
package com.telrotec.sdwan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrotec.sdwan.R;

public class ItemDeviceBindingImpl extends ItemDeviceBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 4 and 5 are found by id. Slots 1 to 3 (logo, remark, IP) come from binding tags,
        // and slot 0 is the item root.
        sViewsWithIds.put(R.id.login_status, 4);
        sViewsWithIds.put(R.id.more, 5);
    }

    private long mDirtyFlags = -1L;

    public ItemDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 6 slots: the root at 0, three tagged views and two views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Note the crossing: bindings[3] becomes memberIp and bindings[2] becomes memberRemark.
        super(bindingComponent, root, 0
            , (com.telrotec.sdwan.weight.DividersLinearLayout) bindings[0]
            , (com.telrotec.sdwan.weight.RoundButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            );
        // Clears the tag of each tagged view once it is mapped. Item is also the root, which
        // setRootTag then tags with this binding.
        this.item.setTag(null);
        this.logo.setTag(null);
        this.memberIp.setTag(null);
        this.memberRemark.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the generated id of the "bean" variable
        if (3 == variableId) {
            setBean((com.telrotec.sdwan.bean.GroupInfoBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable com.telrotec.sdwan.bean.GroupInfoBean Bean) {
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on property 3 are notified before the rebind runs, and they can read the new
        // bean through getBean.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telrotec.sdwan.bean.GroupInfoBean bean = mBean;
        java.lang.String beanMemberIp = null;
        java.lang.String beanType = null;
        boolean isRouteInt0 = false;
        android.graphics.drawable.Drawable logoAndroidDrawableRouteLogoAndroidDrawableServer = null;
        java.lang.String beanMemberRemark = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null bean leaves IP, remark and type null. isRoute is still called afterwards
                // with that null type, and both texts are cleared.
                if (bean != null) {
                    // read bean.member_ip
                    beanMemberIp = bean.getMember_ip();
                    // read bean.type
                    beanType = bean.getType();
                    // read bean.member_remark
                    beanMemberRemark = bean.getMember_remark();
                }


                // read CommonUtils.isRoute(bean.type)
                isRouteInt0 = com.telrotec.sdwan.util.CommonUtils.isRoute(beanType);
            // 0x8 records the route branch and 0x4 the server branch, but only in the local copy.
            // The later checks test 0x3, so the drawable choice rests on isRouteInt0 itself.
            if((dirtyFlags & 0x3L) != 0) {
                if(isRouteInt0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // A type for which isRoute returns true gives R.drawable.route; any other result gives
            // R.drawable.server. Either one is loaded through the logo view.
            if ((dirtyFlags & 0x3L) != 0) {
                // read CommonUtils.isRoute(bean.type) ? @drawable/route : @drawable/server
                logoAndroidDrawableRouteLogoAndroidDrawableServer = isRouteInt0 ? getDrawableFromResource(logo, R.drawable.route) : getDrawableFromResource(logo, R.drawable.server);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All three views are rewritten whenever a bit is set, even if only one bean field
            // changed. The bean is tracked as a whole under bit 0x1.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.logo, logoAndroidDrawableRouteLogoAndroidDrawableServer);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.memberIp, beanMemberIp);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.memberRemark, beanMemberRemark);
        }
    }
}
