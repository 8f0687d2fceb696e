/*
 * Concrete binding for item_change_group that writes the bean's group name into the account text
 * view. setBean, or setVariable with id 3, stores the GroupBean, sets dirty bit 0x1 and requests a
 * rebind; invalidateAll sets bit 0x2 instead. executeBindings copies and clears the bits under the
 * lock. If either bit was set, it reads getGroup_name() from a non-null bean and passes the
 * result, or null, to the text view.
 */
package com.telrotec.sdwan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrotec.sdwan.R;

public class ItemChangeGroupBindingImpl extends ItemChangeGroupBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only select is found by id, at slot 2. The account view comes from its binding tag at
        // slot 1, and the DividersLinearLayout root is slot 0.
        sViewsWithIds.put(R.id.select, 2);
    }
    @NonNull
    private final com.telrotec.sdwan.weight.DividersLinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public ItemChangeGroupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemChangeGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.account.setTag(null);
        this.rootLayout = (com.telrotec.sdwan.weight.DividersLinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit, distinct from the bean bit 0x1, so the 0x3 mask
                // in executeBindings matches either one.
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
            setBean((com.telrotec.sdwan.bean.GroupBean) variable);
        }
        else {
            variableSet = false;
        }
            // Any id other than 3 returns false, telling the caller this layout has no such
            // variable.
            return variableSet;
    }

    @Override
    public void setBean(@Nullable com.telrotec.sdwan.bean.GroupBean Bean) {
        // The field is written before the lock is taken. The dirty bit and requestRebind then make
        // the next executeBindings read it.
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change listeners on this binding that property 3, the bean, has changed.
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
        java.lang.String beanGroupName = null;
        com.telrotec.sdwan.bean.GroupBean bean = mBean;

        // The 0x3 mask covers both a new bean and a full invalidation. Once the bits are cleared,
        // a later pass with no changes skips both blocks.
        if ((dirtyFlags & 0x3L) != 0) {

                if (bean != null) {
                    // read bean.group_name
                    beanGroupName = bean.getGroup_name();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null bean, beanGroupName stays null, so the account text is set to null and
            // shows empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.account, beanGroupName);
        }
    }
}
