/*
 * Draws a round start button with centred text. While running it emits a pulse ring that grows
 * outward from just inside the button ring and fades, and a self-reposting runnable creates a new
 * pulse every mSpeed ms. A tap released inside the ring calls connect, but only after start has
 * set the Wi-Fi flag and a listener exists. connect notifies the listener and switches onDraw to a
 * spinning arc driven by a ValueAnimator, which runs until stopConnAnim. onSizeChanged derives the
 * radii from the view size, and setStyle sets the stroke widths, text size and alignment of the
 * paints.
 */
package com.telrotec.sdwan.weight;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.telrotec.sdwan.helper.DisplayHelper;

public class TestStartView extends View {

    /**
     * When true, onDraw shows the loading arc instead of the circles and onTouchEvent ignores
     * touches; connect sets it and stopConnAnim clears it.
     */
    private boolean isConn;


    //是否已经连接上WiFi了
    private boolean isConnWiFi;

    private String text;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mLoadPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The one pulse now expanding, or null; newCircle replaces it and drawCircle clears it once it
     * is older than mDuration.
     */
    private Circle circle;

    /**
     * Degrees added to the arc's start; it follows the animator value from 0 to 1000, nearly three
     * turns.
     */
    private float startAngle;

    /**
     * Degrees added to the arc's base 20-degree sweep; it changes by 2 on every animator frame, so
     * its speed depends on the frame rate.
     */
    private float sweepAngle;

    private ValueAnimator animator;
    /**
     * Flips on each animator repeat, so sweepAngle grows on forward passes and shrinks on reverse
     * ones.
     */
    private boolean isRepeat;
    /**
     * 圆圈半径
     */
    private float circleRadius;

    /**
     * Distance in px from the view centre to the last down or move point, compared with
     * circleRadius on release.
     */
    private int touchRadius;

    /**
     * 差值
     */
    private int circleRadiusDifference = DisplayHelper.dp2px(25);


    /**
     * 圆形扩散持续时间
     */
    private long mDuration = 2000L;

    /**
     * 创建扩散圆圈的间隔
     */
    private int mSpeed = 3000;

    private boolean mIsRunning;

    private Interpolator mInterpolator = new LinearInterpolator();

    private float mInitialRadius; //初始半径
    private float mMaxRadius; //最大半径
    private long mLastCreateTime;

    /**
     * Once setMaxRadius has run, onSizeChanged leaves circleRadius, mInitialRadius and mMaxRadius
     * untouched.
     */
    private boolean mMaxRadiusSet;

    /**
     * Reposts itself every mSpeed ms. stop only clears mIsRunning, so the next run skips the
     * repost and the loop ends.
     */
    private Runnable mCreateCircle = new Runnable() {
        @Override
        public void run() {
            if (mIsRunning) {
                newCircle();
                TestStartView.this.postDelayed(mCreateCircle, mSpeed);
            }
        }
    };
    private OnClickListener onClickListener;


    public TestStartView(Context context) {
        super(context);
    }

    public TestStartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setStyle(Paint.Style style) {

        mPaint.setStyle(style);
        mPaint.setStrokeWidth(6);

        mTextPaint.setStrokeWidth(25);
        mTextPaint.setTextSize(DisplayHelper.dp2px(25));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        mCirclePaint.setStyle(style);
        mCirclePaint.setColor(Color.WHITE);
        mCirclePaint.setStrokeWidth(DisplayHelper.dp2px(4));

        mLoadPaint.setStyle(style);
        mLoadPaint.setColor(Color.WHITE);
        mLoadPaint.setStrokeWidth(DisplayHelper.dp2px(2));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // With a width of 300, a height of 300 and circleRadiusDifference of 75 px, circleRadius
        // is 300/2 - 75 = 75, mInitialRadius is 70 and mMaxRadius is 150; the width halving is
        // integer division.
        if (!mMaxRadiusSet) {
            circleRadius = getWidth() / 2 - circleRadiusDifference;
            mInitialRadius = circleRadius - 5;
            //最大扩散半径
            mMaxRadius = Math.min(w, h) * 1.0f / 2;
        }
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    /**
     * Greys out all paints and clears isConnWiFi so releases are ignored; a pulse already on
     * screen still plays out, because drawCircle keeps redrawing it.
     */
    public void noWiFi() {
        text = "未连接Wi-Fi";
        isConnWiFi = false;
        //淡灰
        int color = Color.parseColor("#EEEEEE");
        mTextPaint.setColor(color);
        mCirclePaint.setColor(color);
        mPaint.setColor(color);
        invalidate();
        stop();
    }

    public void start() {
        // Only the first call while not running has effect; run creates a pulse at once unless
        // newCircle's mSpeed throttle blocks it.
        if (!mIsRunning) {
            text = "开始";
            isConnWiFi = true;
            int color = Color.parseColor("#FFFFFF");
            mTextPaint.setColor(color);
            mCirclePaint.setColor(color);
            mPaint.setColor(color);
            mIsRunning = true;
            mCreateCircle.run();
        }
    }

    public void stop() {
        mIsRunning = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isConn) {
            drawConn(canvas);
        } else {
            drawCircle(canvas);
        }

        drawText(canvas);
    }

    /**
     * The fixed ring is drawn at the smaller of the pulse radius and circleRadius. With the
     * numbers above, a new pulse at radius 70 draws the ring at 70, and once the pulse passes 75
     * the ring returns to 75.
     */
    private void drawCircle(Canvas canvas) {
        float radius = circleRadius;
        if (circle != null) {
            radius = circle.getCurrentRadius();
            if (System.currentTimeMillis() - circle.mCreateTime < mDuration) {
                mPaint.setAlpha(circle.getAlpha());
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, mPaint);
            } else {
                // radius keeps the expired pulse's last radius, normally past circleRadius by
                // then, so the ring goes back to full size.
                circle = null;
            }
        }
        if (radius < circleRadius) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, mCirclePaint);
        } else {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, circleRadius, mCirclePaint);
        }

        if (circle != null) {
            // Redraws about every 10 ms only while a pulse is alive, which drives the pulse
            // animation.
            postInvalidateDelayed(10);
        }
    }


    private void drawConn(Canvas canvas) {
        // The arc's box is inset by circleRadiusDifference on each side, and -90 starts it at
        // twelve o'clock.
        RectF rectF = new RectF(circleRadiusDifference, circleRadiusDifference, getWidth() - circleRadiusDifference, getHeight() - circleRadiusDifference);
        canvas.drawArc(rectF, -90 + startAngle, 20 + sweepAngle, false, mLoadPaint);
    }

    private void startConnAnim() {
        // Runs from 0 to 1000 over 2500 ms, then reverses on each endless repeat.
        animator = ValueAnimator.ofFloat(0f, 1000f).setDuration(2500);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (isRepeat){
                    sweepAngle -= 2;
                }else {
                    sweepAngle += 2;
                }
                startAngle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                isRepeat = !isRepeat;
            }
        });
        animator.start();
    }

    /**
     * Does nothing if connect never ran; otherwise returns to the idle text with zeroed angles and
     * redraws the circles.
     */
    public void stopConnAnim() {
        if (animator == null) {
            return;
        }
        isConn = false;
        text = "开始";
        startAngle = 0f;
        sweepAngle = 0f;
        animator.cancel();
        invalidate();
    }

    private void drawText(Canvas canvas) {
        //精确测量文字 中心
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        // ascent is negative and descent positive; with -60 and 15 the baseline sits 22.5 px below
        // the centre, so the glyphs are centred vertically.
        float baseline = getHeight() / 2 + (-(metrics.ascent + metrics.descent) / 2);
        canvas.drawText(text, getWidth() / 2, baseline, mTextPaint);
    }

    public void setInitialRadius(float initialRadius) {
        mInitialRadius = initialRadius;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void setMaxRadius(float maxRadius) {
        mMaxRadius = maxRadius;
        mMaxRadiusSet = true;
    }

    public void setSpeed(int speed) {
        mSpeed = speed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true on down is what makes later move and up events reach this view.
        boolean result = false;
        if (isConn) {
            return false;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //点击点到圆中心的距离
                touchRadius = (int) Math.sqrt((getWidth() / 2f - x) * (getWidth() / 2f - x) + (getHeight() / 2f - y) * (getHeight() / 2f - y));
                result = true;
                break;
            case MotionEvent.ACTION_MOVE:
                touchRadius = (int) Math.sqrt((getWidth() / 2f - x) * (getWidth() / 2f - x) + (getHeight() / 2f - y) * (getHeight() / 2f - y));
                break;
            case MotionEvent.ACTION_UP:
                //判断点击时候在圆内
                if (isConnWiFi) {
                    if (touchRadius < circleRadius) {
                        if (onClickListener != null) {
                            connect();
                            result = true;
                        }
                    }
                }
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * The connecting flag and text are set before the listener runs, so the listener sees the
     * connecting state; the arc animation then starts.
     */
    public void connect() {
        isConn = true;
        text = "正在连接";
        onClickListener.onClick(this);
        startConnAnim();
    }

    private void newCircle() {
        long currentTime = System.currentTimeMillis();
        // Throttle: with mSpeed 3000, a pulse made at 0 ms blocks another until 3000 ms, even
        // across stop and start.
        if (currentTime - mLastCreateTime < mSpeed) {
            return;
        }

        circle = new Circle();
        invalidate();
        mLastCreateTime = currentTime;
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
        // null falls back to linear interpolation.
        if (mInterpolator == null) {
            mInterpolator = new LinearInterpolator();
        }
    }

    /**
     * Overloads View's setter with this class's own listener type, so it does not register a
     * platform click listener.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    private class Circle {
        private long mCreateTime;

        Circle() {
            mCreateTime = System.currentTimeMillis();
        }

        int getAlpha() {
            // This is the fraction of the way from mInitialRadius to mMaxRadius; with linear
            // interpolation, halfway gives 255 - 127.5, truncated to 127.
            float percent = (getCurrentRadius() - mInitialRadius) / (mMaxRadius - mInitialRadius);
            return (int) (255 - mInterpolator.getInterpolation(percent) * 255);
        }

        float getCurrentRadius() {
            // With a linear interpolator, radii 70 and 150 and mDuration 2000, the radius at 1000
            // ms is 70 + 0.5 * 80 = 110.
            float percent = (System.currentTimeMillis() - mCreateTime) * 1.0f / mDuration;
            return mInitialRadius + mInterpolator.getInterpolation(percent) * (mMaxRadius - mInitialRadius);
        }
    }

    public interface OnClickListener {
        void onClick(View view);
    }
}
