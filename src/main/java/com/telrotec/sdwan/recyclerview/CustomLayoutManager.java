/*
 * Linear layout manager, vertical by default, that caps the RecyclerView's measured height.
 */
package com.telrotec.sdwan.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.telrotec.sdwan.helper.DisplayHelper;

public class CustomLayoutManager extends LinearLayoutManager {
    private Context context;
    private int height;

    public CustomLayoutManager(Context context, int height) {
        super(context);
        this.context = context;
        this.height = height;
    }


    @Override
    public void setMeasuredDimension(Rect childrenBounds, int wSpec, int hSpec) {
        // The incoming height spec is discarded and replaced by an AT_MOST limit of
        // DisplayHelper.dp2px(height), so the list wraps its rows but never grows past that limit.
        hSpec = View.MeasureSpec.makeMeasureSpec(DisplayHelper.dp2px(height), View.MeasureSpec.AT_MOST);
        super.setMeasuredDimension(childrenBounds, wSpec, hSpec);
    }
}
