/*
 * Draws extra rings on a LineChart, using two static entry indexes that every instance shares.
 * LineCircleChart calls drawCircles for each data set it draws.
 */
package com.telrotec.sdwan.weight;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * Rings the entries with the largest and the smallest value of a data set on a LineChart.
 */
public class LineChartCircleRenderer {

    /**
     * Entry index of the largest delay. PingActivity sets it.
     */
    public static int maxPoint;
    /**
     * Entry index of the smallest delay. PingActivity sets it.
     */
    public static int minPoint;

    private final LineChart chart;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChartCircleRenderer(LineChart chart) {
        this.chart = chart;
        ringPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Draws a ring in the set's circle colour around the max and min entries that are in view.
     */
    public void drawCircles(Canvas canvas, LineDataSet set) {
        float density = chart.getResources().getDisplayMetrics().density;
        ringPaint.setColor(set.getCircleColor());
        ringPaint.setStrokeWidth(2 * density);
        // With a circle radius of 4 at density 2, this is (4 + 4) * 2 = 16px, and the stroke is
        // 4px wide.
        float radius = (set.getCircleRadius() + 4) * density;
        List<Entry> entries = set.getEntries();
        for (int index : new int[]{maxPoint, minPoint}) {
            // An index outside the entry list, such as -1, draws nothing; when maxPoint equals
            // minPoint, the same ring is drawn twice in one place.
            if (index < 0 || index >= entries.size() || !chart.isInView(entries.get(index).getX())) {
                continue;
            }
            Entry entry = entries.get(index);
            canvas.drawCircle(chart.getPixelX(entry.getX()), chart.getPixelY(entry.getY()), radius, ringPaint);
        }
    }
}
