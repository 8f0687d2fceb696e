/*
 * A LineChart subclass that hands each data set to a LineChartCircleRenderer bound to this chart.
 * Both constructors end in the two-argument one, so every new chart resets the shared ring indexes
 * to 0.
 */
package com.telrotec.sdwan.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * The ping delay chart: a LineChart that also rings the largest and the smallest delay
 * (LineChartCircleRenderer.maxPoint and minPoint).
 */
public class LineCircleChart extends LineChart {

    /**
     * Built after the super constructor has returned; it keeps this chart for its pixel and view
     * lookups.
     */
    private final LineChartCircleRenderer circleRenderer = new LineChartCircleRenderer(this);

    public LineCircleChart(Context context) {
        this(context, null);
    }

    public LineCircleChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A new chart starts a new ping run: the marks of an earlier run must not carry over.
        LineChartCircleRenderer.maxPoint = 0;
        LineChartCircleRenderer.minPoint = 0;
    }

    @Override
    protected void onDrawDataSet(Canvas canvas, LineDataSet set) {
        circleRenderer.drawCircles(canvas, set);
    }
}
