/*
 * Draws a speed-test gauge: a 270-degree track arc starting at 135 degrees, a coloured progress
 * arc, seven scale labels 45 degrees apart, a needle, and the current speed with its unit and an
 * up/down icon. setProgress animates currentSpeed from its present value to a target. On every
 * frame, changeArc turns that value into the progress sweep blackArc, and invalidate then triggers
 * onDraw. showView and hideView animate the track sweep angle, and labels, needle and speed text
 * are drawn only while angle is exactly 270. testType picks green or red and the icon, and
 * hideView resets it to download when its collapse ends.
 */
package com.telrotec.sdwan.weight;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.telrotec.sdwan.R;
import com.telrotec.sdwan.helper.DisplayHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class SpeedTestView extends View {

    private final String RED = "#8A322A";

    private final String GREEN = "#3AC199";

    /**
     * Scale labels in M, one per 45 degrees of the arc, from 0 at the start to 100 at the end;
     * index 3 sits at the top. They must stay integer strings because setSpeedUnit parses them.
     */
    private String[] SCALE = new String[]{"0", "1", "5", "10", "40",  "80", "100"};

    //圆弧颜色
    private int mArcColor;
    //圆弧宽度
    private float mArcWidth;

    //圆弧进度的宽度
    private float mProgressWidth;

    //刻度字体大小
    private float mScaleSize;
    //圆弧最大角度
    private final float MAX_ANGLE = 270;

    private float currentSpeed;

    private String speedUnit;


    //当前测的是下行（1）还是上行（2）。
    public static final int TEST_DOWN_LOAD = 1;
    public static final int TEST_UP_LOAD = 2;
    //当前测速类型
    private int testType = TEST_DOWN_LOAD;


    /**
     * Sweep in degrees of the track arc, animated by showView and hideView. drawFont, drawPoint
     * and drawSpeed only draw when it equals MAX_ANGLE, so the full gauge shows from construction
     * until an animation changes it.
     */
    private float angle = 270;

    private Paint sPaint;

    private Paint outSpeedPaint;

    private Paint progressPaint;

    private Paint arrowsPaint;

    private Bitmap bitmap;

    private Paint currentPaint;

    private Point mCenterPoint;
    private int mWidth;
    private int mHeight;


    /**
     * Inset in pixels of the arc's bounding square from the view edges; the labels are placed
     * relative to it.
     */
    private int indentationLength;


    /**
     * Pixel offset added to both axes when drawPoint moves the origin to the gauge centre.
     */
    private int bWidth = 3;

    /**
     * Sweep in degrees of the progress arc, from 0 to 270, set by changeArc and also used to
     * rotate the needle and to brighten the labels it has passed.
     */
    private double blackArc = 0;

    private int counter = 0;

    /**
     * Scale factor, set to 1 in setSpeedUnit, that multiplies the labels there and divides the
     * speed in calcSpeedNumber.
     */
    private int temp;

    /**
     * Duration in milliseconds of the show and hide arc animations, and the default duration for
     * setProgress.
     */
    public static final long START_DURATION = 800;

    /**
     * The running speed animation; a new one cancels it.
     */
    private ValueAnimator progressAnimator;

    public SpeedTestView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes missing from the layout fall back to the defaults in init. The array is
        // recycled right after init, so init must read everything it needs before returning.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SpeedView, defStyleAttr, 0);
        init(typedArray);
        typedArray.recycle();
    }


    public SpeedTestView(Context context) {
        this(context, null);
    }

    public SpeedTestView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(TypedArray tArray) {
        currentSpeed = 0;
        speedUnit = "Kb/s";
        testType = TEST_DOWN_LOAD;
        mArcColor = tArray.getColor(R.styleable.SpeedView_arc_color, Color.parseColor("#6BFFFFFF"));
        mArcWidth = tArray.getDimension(R.styleable.SpeedView_arc_width, DisplayHelper.dp2px(15f));
        mProgressWidth = tArray.getDimension(R.styleable.SpeedView_progress_width, DisplayHelper.dp2px(10f));
        mScaleSize = tArray.getDimension(R.styleable.SpeedView_scale_size, DisplayHelper.dp2px(12f));
        indentationLength = DisplayHelper.dp2px(10);
        mCenterPoint = new Point();
        sPaint = new Paint();
        sPaint.setStyle(Paint.Style.STROKE);
        sPaint.setStrokeJoin(Paint.Join.ROUND);
        sPaint.setStrokeCap(Paint.Cap.ROUND);
        sPaint.setStrokeWidth(mArcWidth);
        sPaint.setColor(mArcColor);
        sPaint.setAntiAlias(true);
        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeJoin(Paint.Join.ROUND);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(mProgressWidth);
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(Color.parseColor(GREEN));

        outSpeedPaint = new Paint();
        outSpeedPaint.setColor(Color.WHITE);
        outSpeedPaint.setStrokeWidth(0);
        outSpeedPaint.setTypeface(Typeface.DEFAULT_BOLD);
        outSpeedPaint.setTextSize(mScaleSize);
        arrowsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arrowsPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        arrowsPaint.setAntiAlias(true);
        currentPaint = new Paint();
        currentPaint.setColor(Color.WHITE);
        currentPaint.setStrokeWidth(0);
        currentPaint.setTypeface(Typeface.DEFAULT_BOLD);
        currentPaint.setTextSize(DisplayHelper.dp2px(20f));
        setSpeedUnit();
    }

    //根据速度单位，设置数字刻度
    public void setSpeedUnit() {
        // With temp at 1 each label is parsed and written back unchanged; a larger value would
        // scale every label, and each further call would scale them again.
        temp = 1;
        for (int i = 0; i < SCALE.length; i++) {
            SCALE[i] = String.valueOf(Integer.parseInt(SCALE[i]) * temp);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //获取宽度的测量模式
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        //考虑到用户在布局中给的值，这里做特殊处理
        if (widthMode == MeasureSpec.EXACTLY) { //确切的值，即使用了match_parent和具体值，也认为是准确的
            mWidth = widthSize;
        } else {
            // For wrap_content or an unspecified size, the view takes 300dp in that direction.
            mWidth = DisplayHelper.dp2px(300); //给个默认宽高 300dp
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            mHeight = heightSize;
        } else {
            mHeight = DisplayHelper.dp2px(300); //给个默认宽高 300dp
        }
        mCenterPoint.x = mWidth / 2;
        mCenterPoint.y = mHeight;
        //设置测量宽高
        setMeasuredDimension(mWidth, mHeight);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Order matters: drawPoint translates the canvas to the gauge centre without restoring it,
        // and drawSpeed places its text relative to that shifted origin.
        drawsArc(canvas);
        drawFont(canvas);
        drawPoint(canvas);
        drawSpeed(canvas);
    }

    //绘制圆弧 已经填充了颜色
    private void drawsArc(Canvas canvas) {
        sPaint.setStrokeWidth(mArcWidth);
        sPaint.setColor(Color.parseColor("#6BFFFFFF"));
        // The bounding box is a square of the view width, so the circle's centre is at (mWidth/2,
        // mWidth/2) whatever the height; drawFont rotates about that same point.
        RectF rectF = new RectF(indentationLength, indentationLength, mWidth - indentationLength, mWidth - indentationLength);
        // Android measures angles clockwise from the right, so the track runs from lower left at
        // 135 degrees, over the top, to lower right at 45 degrees.
        canvas.drawArc(rectF, 135, angle, false, sPaint);
        if (testType == TEST_DOWN_LOAD) {
            progressPaint.setColor(Color.parseColor(GREEN));
        } else {
            progressPaint.setColor(Color.parseColor(RED));
        }
        progressPaint.setStrokeWidth(mProgressWidth);
        // Drawn over the track from the same start, so blackArc degrees of it are coloured, e.g.
        // 67.5 for a speed of 3072.
        canvas.drawArc(rectF, 135, (float) blackArc, false, progressPaint);
    }

    /**
     * 展示页面
     */
    public void showView() {
        // Grows the track from nothing to the full 270 degrees; labels, needle and speed text
        // appear only on the final frame, when angle reaches 270.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 270).setDuration(START_DURATION);
        animator.addUpdateListener((animation) -> {
            angle = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /**
     * 隐藏页面
     *
     * @param hideView
     */
    public void hideView(final HideView hideView) {
        // Sends the needle back to zero with the default 800 ms animation, then after 500 ms
        // collapses the track. The first frame of the collapse moves angle off 270, which hides
        // labels, needle and speed text.
        setProgress(0);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                ValueAnimator animator = ValueAnimator.ofFloat(270, 0).setDuration(START_DURATION);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        angle = (float) animation.getAnimatedValue();
                        invalidate();
                    }
                });
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Runs only when the collapse finishes, so the caller is told after the
                        // arc has vanished and the view is set back to download mode.
                        testType = TEST_DOWN_LOAD;
                        hideView.onHideView(true);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animator.start();
            }
        }, 500);
    }

    /**
     * 绘制刻度文字
     * 刻度共7个，相邻刻度间隔45度，依次旋转画布45度绘制即可
     */
    private void drawFont(Canvas canvas) {
        // The top label is 10, at 135 degrees of sweep, so it turns white once the progress arc
        // reaches it.
        if (blackArc >= 135) {
            outSpeedPaint.setColor(Color.WHITE);
        } else {
            outSpeedPaint.setColor(Color.parseColor("#afafaf"));
        }
        if (angle == MAX_ANGLE) {
            //绘制顶部中间的刻度
            canvas.drawText(SCALE[3] + "M", mWidth / 2 - getTextWidth(SCALE[3] + "M", outSpeedPaint) / 2, indentationLength + mArcWidth + getTextHeight(SCALE[3] + "M", outSpeedPaint), outSpeedPaint);
        }

        // Integer division gives 270 / 6 = 45 degrees between labels.
        float offsetAngle = 270 / (SCALE.length - 1);
        //绘制右边的刻度，依次旋转坐标系就行了

        for (int i = 0; i < (SCALE.length - 1) / 2; i++) {
            // The right-hand labels 40, 80 and 100 sit at 180, 225 and 270 degrees of sweep.
            if (blackArc >= (i + 1) * 45 + 135) {
                outSpeedPaint.setColor(Color.WHITE);
            } else {
                outSpeedPaint.setColor(Color.parseColor("#afafaf"));
            }
            if (angle == MAX_ANGLE) {
                // Rotations add up, so the i-th right label is drawn at the top position after
                // turning the canvas (i + 1) times 45 degrees about the circle's centre.
                canvas.rotate(offsetAngle, mWidth / 2, mWidth / 2);
                canvas.drawText(SCALE[i + 4] + "M", mWidth / 2 - getTextWidth(SCALE[i + 4] + "M", outSpeedPaint) / 2, indentationLength + mArcWidth + getTextHeight(SCALE[i + 4] + "M", outSpeedPaint), outSpeedPaint);
            }
        }

        //绘制左边的刻度
        canvas.rotate(-offsetAngle * (SCALE.length - 1) / 2f, mWidth / 2, mWidth / 2);

        for (int i = (SCALE.length - 1) / 2 - 1; i >= 0; i--) {
            // The left labels 5, 1 and 0 sit at 90, 45 and 0 degrees of sweep, so 0 is white even
            // with no progress.
            if (blackArc >= i * 45) {
                outSpeedPaint.setColor(Color.WHITE);
            } else {
                outSpeedPaint.setColor(Color.parseColor("#afafaf"));
            }
            if (angle == MAX_ANGLE) {
                canvas.rotate(-offsetAngle, mWidth / 2, mWidth / 2);
                canvas.drawText(SCALE[i] + "M", mWidth / 2 - getTextWidth(SCALE[i] + "M", outSpeedPaint) / 2, indentationLength + mArcWidth + getTextHeight(SCALE[i] + "M", outSpeedPaint), outSpeedPaint);

            }
        }

        //最后将画布旋转回去，感觉用save和restore会更好
        canvas.rotate(offsetAngle * (SCALE.length - 1) / 2f, mWidth / 2, mWidth / 2);
    }

    /**
     * 绘制指针
     */
    private void drawPoint(Canvas canvas) {
        // Skipped together with drawSpeed while the track is animating, so the translate below
        // happens exactly when drawSpeed relies on it.
        if (angle != MAX_ANGLE) {
            return;
        }
        if (testType == TEST_DOWN_LOAD) {
            arrowsPaint.setColor(Color.parseColor(GREEN));
        } else {
            arrowsPaint.setColor(Color.parseColor(RED));
        }
        int radius = mWidth / 2;
        //centerX centerY shiftX px为单位
        int centerX = radius;
        int centerY = radius;
        int shiftX = radius;
        // Moves the origin to the circle's centre plus bWidth; it is not undone here and stays in
        // effect for drawSpeed.
        canvas.translate(centerX + bWidth, centerY + bWidth);
        Path path = new Path();
        path.moveTo(DisplayHelper.dp2px(8), -DisplayHelper.dp2px(8));
        path.lineTo(DisplayHelper.dp2px(8), DisplayHelper.dp2px(8));
        // The tip ends radius minus 50dp to the left of the origin, so before rotation the needle
        // points straight left, with a base 16dp wide and a tip 6dp wide.
        path.lineTo(DisplayHelper.dp2px(25) * 2 + (-shiftX), DisplayHelper.dp2px(3));
        path.lineTo(DisplayHelper.dp2px(25) * 2 + (-shiftX), -DisplayHelper.dp2px(3));
        path.close();
        canvas.save();
        // Turning the left-pointing needle by blackArc - 45 aims it along the arc: 0 gives 135
        // degrees at the track start, 135 points straight up, and 270 gives 45 degrees at the
        // track end.
        canvas.rotate((float) (blackArc - 45));
        canvas.drawPath(path, arrowsPaint);
        canvas.restore();

    }


    public String getCurrentSpeedStr(double v) {
        return String.valueOf(roundStr(v));
    }

    /**
     * Divides by 1024 first, e.g. 2048 becomes "2.00".
     */
    public String getCurrentSpeedMbStr(double v) {
        return String.valueOf(roundStr(v / 1024));
    }

    /**
     * 绘制图标，速度，速度单位
     * 只有圆弧完全展开后才绘制
     *
     * @param canvas
     */
    private void drawSpeed(Canvas canvas) {
        if (angle != MAX_ANGLE) {
            return;
        }

        currentPaint.setTextSize(DisplayHelper.dp2px(20f));
        String currentSpeedStr = getCurrentSpeedStr(currentSpeed);
        float speedContentWidth = getTextWidth(currentSpeedStr, currentPaint);
        float speedContentHeight = getTextHeight(currentSpeedStr, currentPaint);
        // Coordinates are relative to the centre set by drawPoint. The number is centred
        // horizontally with a 10-pixel nudge, and its baseline sits a third of the view height
        // below the centre.
        canvas.drawText(currentSpeedStr, -speedContentWidth / 2f + 10, mHeight / 3, currentPaint);
        currentPaint.setTextSize(DisplayHelper.dp2px(10));
        float speedUnitWidth = getTextWidth(speedUnit, currentPaint);
        // The unit goes one number-height lower, using the width measured at the smaller 10dp
        // size.
        canvas.drawText(speedUnit, -speedUnitWidth / 2f + 10, mHeight / 3 + speedContentHeight, currentPaint);
        if (testType == TEST_UP_LOAD) {
            // The icon bitmap is decoded from resources on every frame the speed is drawn.
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.test_upload);
        } else {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.test_download);
        }
        // The 6 by 10dp icon goes left of the unit text, with its top 2dp below the top of the
        // unit text.
        SpeedTestView.drawImage(canvas, bitmap, (int) -speedUnitWidth + DisplayHelper.dp2px(2), (int) (mHeight / 3 + speedContentHeight - getTextHeight(speedUnit, currentPaint) + DisplayHelper.dp2px(2)), DisplayHelper.dp2px(6), DisplayHelper.dp2px(10), 0, 0);
    }

    /**
     * 画面 画 图片
     *
     * @param canvas 画布
     * @param bitmap 图片
     * @param dis_x  所要展示的位置 x
     * @param dis_y  所要展示的位置 y
     * @param dis_w  所要展示的宽
     * @param dis_h  所要展示的长
     * @param src_x  所要画的图像的位置
     * @param src_y  所要画的图像的位置
     */
    public static void drawImage(Canvas canvas, Bitmap bitmap,
                                 int dis_x, int dis_y, int dis_w, int dis_h, int src_x, int src_y) {
        Rect rect_src = new Rect();
        Rect rect_dis = new Rect();
        rect_src.left = src_x;
        rect_src.top = src_y;
        rect_src.right = src_x + dis_w;
        rect_src.bottom = src_y + dis_h;
        rect_dis.left = dis_x;
        rect_dis.top = dis_y;
        rect_dis.right = dis_x + dis_w;
        rect_dis.bottom = dis_y + dis_h;
        // Passing a null source draws the whole bitmap, scaled into the dis_w by dis_h box at
        // dis_x, dis_y.
        canvas.drawBitmap(bitmap, null, rect_dis, null);
    }

    private int getTextHeight(String content, Paint paint) {
        Rect rect = new Rect();
        // Bounds are the tight box around the glyphs, not the advance width, so the result depends
        // on the characters drawn; e.g. a string without descenders measures shorter.
        paint.getTextBounds(content, 0, content.length(), rect);
        return rect.height();
    }

    private int getTextWidth(String content, Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(content, 0, content.length(), rect);
        return rect.width();
    }


    public void setProgress(double speed) {
        setProgress(speed, START_DURATION);
    }

    public void setProgress(final double speed, final long time) {
        synchronized (SpeedTestView.class.getName()) {
            // The speed is narrowed to float for the animator, so values beyond float precision
            // are rounded.
            startUpdateProgress((float) speed, time);
        }

    }


    public void resetProgress() {
        currentSpeed = 0;
        // Jumps the needle and arc to zero with no animation.
        changeArc(0);
        invalidate();
    }


    public void startUpdateProgress(float speed, long time) {
        // Starts from the displayed currentSpeed, so the needle moves on from its present
        // position. The animation still running is stopped there.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        ValueAnimator animator = progressAnimator = ValueAnimator.ofFloat(currentSpeed, speed).setDuration(time);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame stores the value as the shown speed and recomputes the progress sweep
                // from it; e.g. going from 2048 to 4096, the sweep moves from 56.25 to 78.75
                // degrees.
                float value = (float) animation.getAnimatedValue();
                currentSpeed = value;
                changeArc(value);
                invalidate();
            }
        });
        animator.start();
    }

    private void changeArc(double speed) {
        // With temp at 1 this gives back the speed itself, so the breakpoints below are in Kb/s,
        // and 1024 Kb/s lands on the 1M label.
        double outSpeed = calcSpeedNumber(speed) / 1024d;

        // Piecewise linear: each span between neighbouring labels fills 45 degrees, so 3072 lies
        // halfway between 1024 and 5120 and gives 45 + 2048 * 45 / 4096 = 67.5.
        if (outSpeed == 0d) {
            blackArc = 0;
        } else if (outSpeed > 0 && outSpeed < 1024) {
            blackArc = outSpeed * 45 / 1024;
        } else if (outSpeed == 1024) {
            blackArc = 45;
        } else if (outSpeed > 1024 && outSpeed < 5120) {
            blackArc = 45 + (outSpeed - 1024) * 45 / 4096;
        } else if (outSpeed == 5120) {
            blackArc = 90;
        } else if (outSpeed > 5120 && outSpeed < 10240) {
            blackArc = 90 + (outSpeed - 5120) * 45 / 5120;
        }

        // A separate chain for 10M and up; below 10240 none of its branches match, and the value
        // from the chain above stands. A negative speed matches no branch in either chain, so
        // blackArc keeps its last value.
        if (outSpeed == 10240) {
            blackArc = 135;
        } else if (outSpeed > 10240 && outSpeed < 40 * 1024) {
            blackArc = 135 + (outSpeed - 10240) * 45 / (30 * 1024);
        } else if (outSpeed == 40 * 1024) {
            blackArc = 180;
        } else if (outSpeed > 40 * 1024 && outSpeed < 80 * 1024) {
            blackArc = 180 + (outSpeed - 40 * 1024) * 45 / (40 * 1024);
        } else if (outSpeed == 80 * 1024) {
            blackArc = 225;
        } else if (outSpeed > 80 * 1024 && outSpeed < 100 * 1024) {
            blackArc = 225 + (outSpeed - 80 * 1024) * 45 / (20 * 1024);
        } else if (outSpeed >= 100 * 1024) {
            // From 100M up, the arc is pinned at its full 270 degrees.
            blackArc = 270;
        }


    }

    /**
     * 计算当前网速的数字
     *
     * @param speedNumber
     * @return Kb/s
     */
    private double calcSpeedNumber(double speedNumber) {
        // Divides by temp and multiplies by 1024; changeArc then divides by 1024 again.
        return (speedNumber / temp * 1024d);
    }


    //通过传入此页面的类型，ui上的图标不会跟随网速改变
    public void setTestType(int type) {
        testType = type;
        // postInvalidate lets this be called off the UI thread.
        postInvalidate();
    }


    public String roundStr(double f) {
        // new BigDecimal throws NumberFormatException for NaN or infinite input.
        BigDecimal b = new BigDecimal(f);
        String val = b.setScale(2, RoundingMode.HALF_UP).toString();
        // Rounds to two places, then reparses strings of seven or more characters through double,
        // which drops trailing zeros: 1500 becomes "1500.00" and then "1500.0", while 3.14159
        // stays "3.14".
        if (val.length() >= 7) {
            return String.valueOf(Double.parseDouble(val));
        } else {
            return val;
        }
    }


    public interface HideView {
        /**
         * Called by hideView with true once the collapse animation ends.
         */
        public void onHideView(boolean isAnimEnd);
    }

}
