/*
 * Shows one log string in item_log's text view. setLogStr, directly or through setVariable, stores
 * the value, sets dirty bit 0x1 and schedules a rebind. executeBindings later writes the stored
 * string into the view. invalidateAll sets bit 0x2 instead, so the first pass after construction
 * writes the text even before any string is set.
 */
package com.telrotec.sdwan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * item_log is a single text view, the layout root, which shows logStr.
 */
public class ItemLogBindingImpl extends ItemLogBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.TextView mboundView0;

    // bit 0: logStr; bit 1: full rebind
    private long mDirtyFlags = -1L;

    public ItemLogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot: the root text view, which is also the only bound view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemLogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 forces the text write on the next pass, whatever logStr holds. The
                // constructor calls this, so the -1 start value is replaced by 2.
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
        // 2 is the generated id of the "logStr" variable
        if (2 == variableId) {
            // A value of any other type fails this cast with a ClassCastException.
            setLogStr((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLogStr(@Nullable java.lang.String LogStr) {
        // Stored before the flag is set, so the pass requested below reads the new value.
        this.mLogStr = LogStr;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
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
        java.lang.String logStr = mLogStr;

        // The mask 0x3 covers both bits. After setLogStr the flags are 1, and after invalidateAll
        // they are 2; either way 1&3 or 2&3 is non-zero, so the text is written. logStr may be
        // null and is passed on unchanged.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, logStr);
        }
    }
}
