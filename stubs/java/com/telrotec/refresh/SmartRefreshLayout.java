package com.telrotec.refresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the maker's pull-to-refresh layout: the served SmartRefreshLayout
 * (io.github.scwang90) under the name the layouts and bindings use.
 */
public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout {

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
