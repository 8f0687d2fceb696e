/*
 * Concrete binding for a layout whose root is a SmartRefreshLayout holding a hint text view and a
 * RecyclerView, with no binding variables. The constructor resolves the three views through
 * mapBindings, clears the root's tag and calls invalidateAll. That call's single dirty bit keeps
 * hasPendingBindings true until executeBindings clears it. setVariable stores nothing and
 * onFieldChange ignores every change, so the dirty flag is the only state this class keeps.
 */
package com.telrotec.sdwan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrotec.sdwan.R;

public class FragmentSdwanAppBindingImpl extends FragmentSdwanAppBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by id rather than by binding tag. Each value is the view's slot in the
        // bindings array, so hint lands in bindings[1] and rlv in bindings[2], while slot 0 is
        // always the root.
        sViewsWithIds.put(R.id.hint, 1);
        sViewsWithIds.put(R.id.rlv, 2);
    }

    private long mDirtyFlags = -1L;

    public FragmentSdwanAppBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 3: the root plus the two views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentSdwanAppBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable local fields are tracked, hence 0. The root at bindings[0] is handed over
        // as refreshLayout.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (com.telrotec.refresh.SmartRefreshLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        // Clears the root's tag once mapping is done; setRootTag then tags the root with this
        // binding so DataBindingUtil.getBinding can find it.
        this.refreshLayout.setTag(null);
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
            dirtyFlags = mDirtyFlags;
            // Reading and clearing under the same lock as invalidateAll keeps a concurrent
            // invalidation from being lost. With no variables, clearing the bits is all a rebind
            // does.
            mDirtyFlags = 0;
        }
    }
}
