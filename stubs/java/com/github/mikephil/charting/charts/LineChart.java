/*
 * Recomputes its content rectangle and its x and y window on every draw, then draws the axes and
 * each data set clipped to the content area; getPixelX, getPixelY and isInView answer for the last
 * drawn window.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's LineChart: a plain view that draws the data sets of its LineData
 * as lines (straight, or curved in CUBIC_BEZIER mode) with optional circles and values, plus the
 * enabled axes. The x window spans the x axis minimum to maximum (the data's range when not set),
 * narrowed to the visible x range and moved by moveViewToX; y spans 0 (or the lowest value) to
 * just above the highest value. No touch, scaling or highlighting.
 */
public class LineChart extends View {

    private static final int AXIS_LINE_COLOR = Color.GRAY;
    private static final int Y_LABEL_COUNT = 5;

    /**
     * The description and legend are only held for callers and are never drawn, unlike
     * MPAndroidChart, which draws both when they are enabled.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Formats y labels and values.
     */
    private final ValueFormatter numberFormatter = new ValueFormatter() {
    };
    /**
     * The area the data is drawn in, and the values at its edges; set at the start of onDraw.
     */
    private final RectF content = new RectF();
    private float minX, maxX, minY, maxY;

    private LineData data;
    private boolean drawBorders;
    private boolean scaleEnabled = true;
    private boolean touchEnabled = true;
    /**
     * Widest x range shown at once; 0 shows the whole axis.
     */
    private float visibleXRange;
    /**
     * Requested x value at the window's left edge; NaN for the axis minimum.
     */
    private float viewX = Float.NaN;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        textPaint.setTextSize(dp(10));
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    /**
     * Redraws after the data changed.
     */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawBorders(boolean drawBorders) {
        this.drawBorders = drawBorders;
        invalidate();
    }

    /**
     * Kept only: the chart does not scale.
     */
    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }

    /**
     * Kept only: the chart handles no touches.
     */
    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public void setVisibleXRangeMaximum(float range) {
        this.visibleXRange = range;
        invalidate();
    }

    /**
     * Moves the window so that its left edge is at this x value, within the axis range.
     */
    public void moveViewToX(float xValue) {
        this.viewX = xValue;
        invalidate();
    }

    /**
     * Pixel x of an x value in the last drawn window.
     */
    public float getPixelX(float x) {
        return content.left + (x - minX) / (maxX - minX) * content.width();
    }

    /**
     * Pixel y of a y value in the last drawn window.
     */
    public float getPixelY(float y) {
        return content.bottom - (y - minY) / (maxY - minY) * content.height();
    }

    /**
     * Whether the x value lies in the last drawn window.
     */
    public boolean isInView(float x) {
        return x >= minX && x <= maxX;
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        computeWindow();
        drawAxes(canvas);
        // With no data this stub still draws the axes and nothing more, while MPAndroidChart draws
        // its no-data text instead.
        if (data == null) {
            return;
        }
        for (LineDataSet set : data.getDataSets()) {
            canvas.save();
            canvas.clipRect(content);
            drawDataSet(canvas, set);
            canvas.restore();
            onDrawDataSet(canvas, set);
        }
    }

    /**
     * Called after each data set is drawn, without clipping, for subclasses that mark points.
     */
    protected void onDrawDataSet(Canvas canvas, LineDataSet set) {
    }

    private void computeWindow() {
        float textHeight = textPaint.getTextSize() + dp(4);
        float labelWidth = textPaint.measureText("00000");
        boolean xLabels = xAxis.isEnabled();
        boolean top = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        content.set(getPaddingLeft() + dp(6) + (axisLeft.isEnabled() ? labelWidth : 0),
                getPaddingTop() + dp(6) + (xLabels && top ? textHeight : 0),
                getWidth() - getPaddingRight() - dp(6) - (axisRight.isEnabled() ? labelWidth : 0),
                getHeight() - getPaddingBottom() - dp(6) - (xLabels && !top ? textHeight : 0));

        float dataMinX = data == null ? 0 : data.getXMin();
        float dataMaxX = data == null ? 0 : data.getXMax();
        float axisMin = xAxis.getAxisMinimum(dataMinX);
        float axisMax = xAxis.getAxisMaximum(dataMaxX);
        float range = axisMax - axisMin;
        if (visibleXRange > 0 && visibleXRange < range) {
            range = visibleXRange;
        }
        if (range <= 0) {
            range = 1;
        }
        float left = Float.isNaN(viewX) ? axisMin : Math.max(axisMin, Math.min(viewX, axisMax - range));
        minX = left;
        maxX = left + range;

        float dataMinY = data == null ? 0 : data.getYMin();
        float dataMaxY = data == null ? 0 : data.getYMax();
        // The y window always reaches down to 0 and gets 10% of space only on top, and it ignores
        // the y axes' minimum, maximum and label count. In MPAndroidChart the y axis spans the
        // data with space below and above, unless a minimum or maximum is set.
        minY = Math.min(0, dataMinY);
        maxY = dataMaxY + (dataMaxY - minY) * 0.1f;
        if (maxY <= minY) {
            maxY = minY + 1;
        }
    }

    private void drawAxes(Canvas canvas) {
        linePaint.setStrokeWidth(dp(1));
        if (drawBorders) {
            linePaint.setColor(AXIS_LINE_COLOR);
            canvas.drawRect(content, linePaint);
        }
        if (xAxis.isEnabled()) {
            boolean top = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
            float axisY = top ? content.top : content.bottom;
            float textY = top ? content.top - dp(4) : content.bottom + dp(4) + textPaint.getTextSize();
            int count = Math.max(2, xAxis.getLabelCount());
            textPaint.setColor(xAxis.getTextColor());
            textPaint.setTextAlign(Paint.Align.CENTER);
            linePaint.setColor(xAxis.getGridColor());
            for (int i = 0; i < count; i++) {
                float value = minX + (maxX - minX) * i / (count - 1);
                float x = getPixelX(value);
                if (xAxis.isDrawGridLinesEnabled()) {
                    canvas.drawLine(x, content.top, x, content.bottom, linePaint);
                }
                canvas.drawText(xAxis.getValueFormatter().getFormattedValue(value), x, textY, textPaint);
            }
            if (xAxis.isDrawAxisLineEnabled()) {
                linePaint.setColor(AXIS_LINE_COLOR);
                canvas.drawLine(content.left, axisY, content.right, axisY, linePaint);
            }
        }
        drawYAxis(canvas, axisLeft, content.left, Paint.Align.RIGHT, -dp(4));
        drawYAxis(canvas, axisRight, content.right, Paint.Align.LEFT, dp(4));
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float x, Paint.Align align, float textOffset) {
        if (!axis.isEnabled()) {
            return;
        }
        textPaint.setColor(AXIS_LINE_COLOR);
        textPaint.setTextAlign(align);
        for (int i = 0; i < Y_LABEL_COUNT; i++) {
            float value = minY + (maxY - minY) * i / (Y_LABEL_COUNT - 1);
            canvas.drawText(numberFormatter.getFormattedValue(value), x + textOffset,
                    getPixelY(value) + textPaint.getTextSize() / 3, textPaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            linePaint.setColor(AXIS_LINE_COLOR);
            canvas.drawLine(x, content.top, x, content.bottom, linePaint);
        }
    }

    /**
     * Draws the entries in the window and the ones just outside it, so that lines run to the
     * edges. Entries must be in ascending x order.
     */
    private void drawDataSet(Canvas canvas, LineDataSet set) {
        List<Entry> entries = set.getEntries();
        boolean cubic = set.getMode() == LineDataSet.Mode.CUBIC_BEZIER;
        path.reset();
        boolean started = false;
        float lastX = 0, lastY = 0;
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            float next = i + 1 < entries.size() ? entries.get(i + 1).getX() : e.getX();
            float previous = i > 0 ? entries.get(i - 1).getX() : e.getX();
            if (next < minX || previous > maxX) {
                continue;
            }
            float x = getPixelX(e.getX());
            float y = getPixelY(e.getY());
            if (!started) {
                path.moveTo(x, y);
                started = true;
            } else if (cubic) {
                float middle = (lastX + x) / 2;
                path.cubicTo(middle, lastY, middle, y, x, y);
            } else {
                path.lineTo(x, y);
            }
            lastX = x;
            lastY = y;
        }
        linePaint.setColor(set.getColor());
        linePaint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(path, linePaint);

        float radius = dp(set.getCircleRadius());
        textPaint.setColor(set.getValueTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (Entry e : entries) {
            if (!isInView(e.getX())) {
                continue;
            }
            float x = getPixelX(e.getX());
            float y = getPixelY(e.getY());
            if (set.isDrawCirclesEnabled()) {
                fillPaint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, radius, fillPaint);
                fillPaint.setColor(set.getCircleHoleColor());
                canvas.drawCircle(x, y, radius / 2, fillPaint);
            }
            if (set.isDrawValuesEnabled()) {
                float above = set.isDrawCirclesEnabled() ? radius : 0;
                canvas.drawText(numberFormatter.getFormattedValue(e.getY()), x, y - above - dp(3), textPaint);
            }
        }
    }
}
