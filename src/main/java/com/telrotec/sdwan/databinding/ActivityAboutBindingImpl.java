/*
 * Concrete binding for activity_about. It maps the inflated tree once into an array of nine slots,
 * hands slots 1 to 8 to the parent class's view fields, and keeps the root LinearLayout itself.
 * The layout has no variables or observables, so each pass only clears the dirty flag, and
 * setVariable, onFieldChange and executeBindings have nothing to apply.
 */
package com.telrotec.sdwan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrotec.sdwan.R;

public class ActivityAboutBindingImpl extends ActivityAboutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot number for each view id, and the constructor reads the same indices. For example,
        // R.id.version in slot 1 becomes the version field, and R.id.tel in slot 8 becomes tel.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.version, 1);
        sViewsWithIds.put(R.id.layout_check_version, 2);
        sViewsWithIds.put(R.id.layout_release_note, 3);
        sViewsWithIds.put(R.id.layout_privacy_policy, 4);
        sViewsWithIds.put(R.id.layout_user_agreement, 5);
        sViewsWithIds.put(R.id.official_website, 6);
        sViewsWithIds.put(R.id.icp, 7);
        sViewsWithIds.put(R.id.tel, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Starts at -1, with all bits set, so the binding counts as pending until the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityAboutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 9 slots: the root plus the eight views with ids. Every index read below
        // must be under this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityAboutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the "layout/activity_about_0" marker from the root view, and setRootTag then
        // links this binding to that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass through requestRebind instead of running it inside the
        // constructor.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // No variables: any non-zero value only marks a pending pass.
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
        // The flags are taken and cleared under the lock, so a change that arrives during a pass
        // is kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
