/*
 * An empty View subclass that adds no drawing or measuring; it only forwards its two constructors.
 */
package com.telrotec.sdwan.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class StatusBarView extends View {

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusBarView(Context context) {
        super(context);
    }

}
