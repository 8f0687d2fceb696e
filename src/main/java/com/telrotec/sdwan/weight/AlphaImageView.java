/*
 * Ties the view's alpha to its enabled and pressed states. Every path that can change the result
 * calls updateAlpha: the two setters, drawable state changes and construction. updateAlpha
 * recomputes the alpha from scratch each time rather than adjusting it.
 */
package com.telrotec.sdwan.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.telrotec.sdwan.helper.AlphaViewInf;

/**
 * Image view that fades to half alpha while pressed and while disabled. Both are on by default and
 * can be switched off through AlphaViewInf.
 */
public class AlphaImageView extends AppCompatImageView implements AlphaViewInf {
    private static final float CHANGED_ALPHA = 0.5f;

    private boolean changeAlphaWhenPress = true;
    private boolean changeAlphaWhenDisable = true;

    public AlphaImageView(@NonNull Context context) {
        this(context, null);
    }

    public AlphaImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlphaImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The super constructor ran before the flags were set, so apply them once now.
        updateAlpha();
    }

    @Override
    public void setChangeAlphaWhenPress(boolean changeAlphaWhenPress) {
        this.changeAlphaWhenPress = changeAlphaWhenPress;
        // Applied at once, so switching the flag off while pressed restores full alpha without
        // waiting for the next touch.
        updateAlpha();
    }

    @Override
    public void setChangeAlphaWhenDisable(boolean changeAlphaWhenDisable) {
        this.changeAlphaWhenDisable = changeAlphaWhenDisable;
        updateAlpha();
    }

    /**
     * Both setPressed and setEnabled refresh the drawable state, so this sees every change.
     */
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        updateAlpha();
    }

    private void updateAlpha() {
        // For example, a disabled view fades even with changeAlphaWhenPress off, while an enabled,
        // pressed view with that flag off stays at 1.
        boolean faded = (changeAlphaWhenDisable && !isEnabled()) || (changeAlphaWhenPress && isPressed());
        setAlpha(faded ? CHANGED_ALPHA : 1f);
    }
}
