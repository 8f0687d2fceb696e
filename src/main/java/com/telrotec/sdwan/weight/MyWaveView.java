/*
 * Animates concentric rings for as long as startAnim has been called without a later stopAnim. One
 * ValueAnimator, created on the first start and reused after that, writes progress and invalidates
 * the view. onDraw derives every ring's radius and alpha from progress. The running flag, not the
 * animator, decides whether anything is drawn.
 */
package com.telrotec.sdwan.weight;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.telrotec.sdwan.R;
import com.telrotec.sdwan.helper.DisplayHelper;

/**
 * While animating, WAVE_COUNT rings in colorPrimary spread from a third of the view's radius to its
 * edge, fading as they grow. Stopped, it draws nothing.
 */
public class MyWaveView extends View {
    private static final int WAVE_COUNT = 3;
    /**
     * One ring takes 3000 ms to grow from the inner radius to the edge.
     */
    private static final long WAVE_DURATION = 3000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    /**
     * Progress of the first ring, 0 to 1; the others follow 1 / WAVE_COUNT apart.
     */
    private float progress;
    private boolean running;

    public MyWaveView(Context context) {
        this(context, null);
    }

    public MyWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DisplayHelper.dp2px(2));
        paint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    public void startAnim() {
        // Built lazily, so a view that is never animated holds no animator.
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(WAVE_DURATION);
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(animation -> {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            });
        }
        running = true;
        // A second startAnim while the rings are running does not restart them.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    public void stopAnim() {
        running = false;
        if (animator != null) {
            // animator is still null if startAnim was never called.
            animator.cancel();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!running) {
            return;
        }
        // The stroke width is subtracted so the outermost ring is not clipped. For a 200 px view
        // with a 4 px stroke, maxRadius is 96 and minRadius is 32.
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f - paint.getStrokeWidth();
        float minRadius = maxRadius / 3f;
        for (int i = 0; i < WAVE_COUNT; i++) {
            // With progress 0.5 the phases are 0.5, about 0.83 and about 0.17, giving radii 64,
            // about 85 and about 43. A ring wrapping from phase 1 to 0 jumps back to the inner
            // radius while almost fully transparent, so the jump is not seen.
            float phase = (progress + (float) i / WAVE_COUNT) % 1f;
            paint.setAlpha((int) (255 * (1 - phase)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, minRadius + (maxRadius - minRadius) * phase, paint);
        }
    }
}
