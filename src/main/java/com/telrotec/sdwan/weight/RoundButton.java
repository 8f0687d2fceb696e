/*
 * Replaces any background with a GradientDrawable whose fill comes from a layout colour, then
 * keeps that drawable. setBackgroundColor recolours it and setStrokeData outlines it. Alpha
 * follows the enabled and pressed state through drawableStateChanged.
 */
package com.telrotec.sdwan.weight;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.telrotec.sdwan.R;

/**
 * Text button on a pill-shaped background. An android:background colour from the layout becomes
 * the fill (colorPrimary without one). It fades while pressed and while disabled.
 */
public class RoundButton extends AppCompatTextView {
    private GradientDrawable shape;

    public RoundButton(@NonNull Context context) {
        this(context, null);
    }

    public RoundButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Uses textViewStyle as the default style attribute, as a plain TextView does.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RoundButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only a plain colour is kept. A drawable or selector background is replaced, and
        // colorPrimary is used as the fill.
        int fill = getBackground() instanceof ColorDrawable ? ((ColorDrawable) getBackground()).getColor()
                : ContextCompat.getColor(context, R.color.colorPrimary);
        shape = new GradientDrawable();
        // GradientDrawable caps the radius at half the shorter side, so this always gives round ends.
        shape.setCornerRadius(10000f);
        shape.setColor(fill);
        setBackground(shape);
        // Sets the starting alpha, for example 0.5 for a view that is disabled in the layout.
        updateAlpha();
    }

    /**
     * Changes the fill only; the rounded shape and the outline stay.
     */
    @Override
    public void setBackgroundColor(int color) {
        if (shape == null) {
            // Called by the super constructor, before the shape exists.
            super.setBackgroundColor(color);
            return;
        }
        shape.setColor(color);
    }

    /**
     * A width of 0 removes the outline.
     */
    public void setStrokeData(int widthPx, @ColorRes int colorRes) {
        // shape is created in the constructor, so this works any time after construction. colorRes
        // is a colour resource id, not a colour value.
        shape.setStroke(widthPx, ContextCompat.getColor(getContext(), colorRes));
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        updateAlpha();
    }

    private void updateAlpha() {
        // Disabled wins over pressed: a disabled button stays at 0.5 even while touched.
        setAlpha(!isEnabled() ? 0.5f : isPressed() ? 0.7f : 1f);
    }
}
