/*
 * Builds the speed test binding from an inflated activity_speed_test tree. The static table gives
 * the thirteen views with ids slots 1 to 13, and mapBindings fills a 14-entry array with the
 * RelativeLayout root in slot 0. The private constructor then casts each slot into the matching
 * superclass field. No variables or observed fields exist, so mDirtyFlags alone tracks a pending
 * pass: invalidateAll sets it, hasPendingBindings tests it and executeBindings clears it under the
 * object lock.
 */
package com.telrotec.sdwan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrotec.sdwan.R;

public class ActivitySpeedTestBindingImpl extends ActivitySpeedTestBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // A view id missing from this table gets no slot and cannot reach a field. Adding a view
        // means adding a slot here and raising the count passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.left_icon, 2);
        sViewsWithIds.put(R.id.test_start, 3);
        sViewsWithIds.put(R.id.speed_test_view, 4);
        sViewsWithIds.put(R.id.test_bottom, 5);
        sViewsWithIds.put(R.id.down_load, 6);
        sViewsWithIds.put(R.id.down_load_unit, 7);
        sViewsWithIds.put(R.id.upload, 8);
        sViewsWithIds.put(R.id.upload_unit, 9);
        sViewsWithIds.put(R.id.line_chart, 10);
        sViewsWithIds.put(R.id.upload_chart, 11);
        sViewsWithIds.put(R.id.test_result, 12);
        sViewsWithIds.put(R.id.retest, 13);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ActivitySpeedTestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the root in slot 0 plus slots 1 through 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivitySpeedTestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the superclass parameters: down_load sits in slot 6, so bindings[6] comes
        // first, and upload_unit from slot 9 comes last.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (com.telrotec.sdwan.weight.AlphaImageView) bindings[2]
            , (com.github.mikephil.charting.charts.LineChart) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (com.telrotec.sdwan.weight.SpeedTestView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[12]
            , (com.telrotec.sdwan.weight.TestStartView) bindings[3]
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (com.github.mikephil.charting.charts.LineChart) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Last step, after all fields are set. It replaces the -1 start value with 1 and requests
        // the first pass.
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
        // True from construction until the first executeBindings clears the flag.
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
            mDirtyFlags = 0;
        }
    }
}
