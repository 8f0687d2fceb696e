/*
 * Draws a progress spinner for an ImageView: the constructor fixes the intrinsic size and sets up
 * an endless linear ValueAnimator. The animator's update listener stores fraction and redraws, and
 * its repeat listener steps colorIndex through colors. draw works out the circle, arc rectangle
 * and stroke from the current bounds on every call, so any size the ImageView gives is handled.
 * start and stop only drive the animator; setAlpha, setBackgroundColor and setColorSchemeColors
 * only change state that the next draw reads.
 */
package com.telrotec.sdwan.weight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Spinning arc on an optional filled circle. Each turn of the animation the arc grows to 270° and
 * shrinks back while rotating, then switches to the next colour of the scheme.
 */
public class MaterialProgressDrawable extends Drawable implements Animatable {
    /**
     * Length in milliseconds of one grow-and-shrink turn; colorIndex moves on once per turn.
     */
    private static final long CYCLE_DURATION = 1332;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private final int size;

    private int backgroundColor = Color.TRANSPARENT;
    private int[] colors = {Color.WHITE};
    private int colorIndex;
    /**
     * Drawable alpha, 0 to 255. draw multiplies it into each colour's own alpha instead of setting
     * it on the paints directly.
     */
    private int alpha = 0xff;
    /**
     * Progress through the current cycle, 0 to 1.
     */
    private float fraction;

    /**
     * parent only sets the intrinsic size (40dp on its display); the ImageView scales it to fit.
     */
    public MaterialProgressDrawable(ImageView parent) {
        // For example, a density of 3 gives 120 px for both the intrinsic width and height.
        size = (int) (40 * parent.getResources().getDisplayMetrics().density);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        animator.setDuration(CYCLE_DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // fraction is written only here and in stop, and each change triggers a redraw.
        animator.addUpdateListener(animation -> {
            fraction = (float) animation.getAnimatedValue();
            invalidateSelf();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                // Wraps to 0 after the last colour, and with the default single colour it stays 0.
                // draw reads colors[colorIndex], so the scheme needs at least one colour.
                colorIndex = (colorIndex + 1) % colors.length;
            }
        });
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
        invalidateSelf();
    }

    public void setColorSchemeColors(int... colors) {
        this.colors = colors;
        // Restarting at 0 keeps colorIndex inside an array that may now be shorter.
        colorIndex = 0;
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        // Empty bounds draw nothing, which also avoids a zero stroke width.
        if (radius <= 0) {
            return;
        }
        // For 120 × 120 bounds: radius 60, stroke 10, inset 20 + 5 = 25. The arc rectangle is then
        // 70 px across and the stroke spans radii 30 to 40, leaving a ring of background outside
        // it.
        float strokeWidth = radius / 6f;
        // setAlpha scales the alpha of each colour, so a transparent background stays transparent.
        backgroundPaint.setColor(backgroundColor);
        // A colour alpha of 128 and a drawable alpha of 128 give 128 * 128 / 255 = 64.
        backgroundPaint.setAlpha(Color.alpha(backgroundColor) * alpha / 255);
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, backgroundPaint);
        float inset = radius / 3f + strokeWidth / 2f;
        arcBounds.set(bounds.exactCenterX() - radius + inset, bounds.exactCenterY() - radius + inset,
                bounds.exactCenterX() + radius - inset, bounds.exactCenterY() + radius - inset);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setColor(colors[colorIndex]);
        arcPaint.setAlpha(Color.alpha(colors[colorIndex]) * alpha / 255);
        // The sweep rises from 10° to 270° in the first half of the cycle and falls back in the
        // second: the head leads while it grows, the tail catches up while it shrinks. Over a cycle
        // the tail turns 460° + 260° = 720°, so the next cycle starts where this one ends. A still
        // drawable shows a 10° dot at the top.
        float grow = fraction < 0.5f ? fraction * 2 : (1 - fraction) * 2;
        // At fraction 0.25 grow is 0.5 and the sweep is 140°; at 0.5 the sweep peaks at 270°.
        float sweep = 10 + 260 * grow;
        // At 0.25 start is -90 + 115 = 25°, at 0.75 it is -90 + 345 + 130 = 385°, and at 1 it
        // reaches 630°, which is -90° again.
        float start = -90 + fraction * 460 + (fraction < 0.5f ? 0 : 260 * (1 - grow));
        canvas.drawArc(arcBounds, start, sweep, false, arcPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        // Only the arc is filtered; the background circle keeps its colour.
        arcPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent, because the corners outside the circle and a transparent background are
        // never painted.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void start() {
        // Calling start while the animator is running leaves the current cycle alone.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    /**
     * Stops and returns to the start of a cycle.
     */
    @Override
    public void stop() {
        // cancel does not touch colorIndex, so the next start keeps the colour the spinner stopped
        // on.
        animator.cancel();
        fraction = 0;
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }
}
