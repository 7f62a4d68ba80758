/* Stand-in for the MPAndroidChart 2.x chart renderer, which is not served here: it keeps what it is
 * given and draws nothing. Only the members the app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class BarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private BarData data;
    private OnChartValueSelectedListener listener;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        this.data = data;
    }

    public BarData getData() {
        return data;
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

    public Legend getLegend() {
        return legend;
    }

    /**
     * Stored but never called, unlike the library, which calls it on taps.
     */
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Returns a value-space box with no pixel transform, unlike MPAndroidChart, which returns the
     * bar's bounds in screen pixels.
     */
    public RectF getBarBounds(BarEntry e) {
        return new RectF(e.getXIndex(), 0, e.getXIndex() + 1, e.getVal());
    }

    public PointF getPosition(Entry e, YAxis.AxisDependency axis) {
        return new PointF(e.getXIndex(), e.getVal());
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    public void setDescription(String description) {
    }

    public void setMaxVisibleValueCount(int count) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void animateY(int durationMillis) {
    }

    public void setScaleMinima(float scaleX, float scaleY) {
    }
}
