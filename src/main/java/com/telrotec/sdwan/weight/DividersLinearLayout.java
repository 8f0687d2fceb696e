/*
 * Draws the divider lines in dispatchDraw with one shared Paint, on top of whatever the layout and
 * its children drew.
 */
package com.telrotec.sdwan.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * LinearLayout with a 1px grey line along its bottom edge and, when vertical, between its visible
 * children (from the left padding to the right padding).
 */
public class DividersLinearLayout extends LinearLayout {
    private final Paint paint = new Paint();

    public DividersLinearLayout(Context context) {
        this(context, null);
    }

    public DividersLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DividersLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor("#E5E5E5"));
    }

    /**
     * Drawn after the children, so the lines stay visible over row backgrounds.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (getOrientation() == VERTICAL) {
            View previous = null;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // GONE children take no space, so they are skipped to avoid two lines on one edge;
                // INVISIBLE children still count.
                if (child.getVisibility() == GONE) {
                    continue;
                }
                if (previous != null) {
                    // Each line lies along the bottom of the child above it, so no line follows
                    // the last visible child; that edge gets the full-width line below.
                    canvas.drawRect(getPaddingLeft(), previous.getBottom(), getWidth() - getPaddingRight(), previous.getBottom() + 1, paint);
                }
                previous = child;
            }
        }
        // Full width, ignoring padding, along the last pixel row of the layout.
        canvas.drawRect(0, getHeight() - 1, getWidth(), getHeight(), paint);
    }
}
