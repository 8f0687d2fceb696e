/*
 * Concrete binding for fragment_sdwan whose FrameLayout root is kept privately as rootLayout. All
 * ten child views are found by id and handed to the superclass fields. invalidateAll sets a single
 * dirty bit and calls requestRebind, which schedules executeBindings. Because no variables exist,
 * executeBindings only clears that bit. setVariable stores nothing and onFieldChange ignores every
 * change.
 */
package com.telrotec.sdwan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrotec.sdwan.R;

public class FragmentSdwanBindingImpl extends FragmentSdwanBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to a slot in the bindings array, and the constructor reads the slots back
        // by these numbers. For example, conn_off is bindings[1] and rlv is bindings[9], while
        // slot 0 stays the root.
        sViewsWithIds.put(R.id.conn_off, 1);
        sViewsWithIds.put(R.id.conn_image, 2);
        sViewsWithIds.put(R.id.conn_hint, 3);
        sViewsWithIds.put(R.id.refresh_layout, 4);
        sViewsWithIds.put(R.id.conn_on, 5);
        sViewsWithIds.put(R.id.change_group, 6);
        sViewsWithIds.put(R.id.group_arrow, 7);
        sViewsWithIds.put(R.id.group_name, 8);
        sViewsWithIds.put(R.id.rlv, 9);
        sViewsWithIds.put(R.id.group_hint, 10);
    }
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    private long mDirtyFlags = -1L;

    public FragmentSdwanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 11 slots, the root plus the ten views above. The count must exceed the
        // highest index used, which is 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentSdwanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example,
        // changeGroup comes from bindings[6] and connHint from bindings[3].
        super(bindingComponent, root, 0
            , (com.telrotec.sdwan.weight.DividersLinearLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (com.telrotec.sdwan.weight.VpnImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (com.telrotec.refresh.SmartRefreshLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            );
        // The root is mapped into slot 0 but has no public field. It is kept here so its tag can
        // be cleared.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reset under the lock, so hasPendingBindings turns false once the scheduled rebind
            // has run.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
