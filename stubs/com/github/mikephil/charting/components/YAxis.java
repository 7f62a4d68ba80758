/* Stand-in for the MPAndroidChart 2.x chart renderer, which is not served here: it keeps what it is
 * given and draws nothing. Only the members the app calls. */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    private YAxisValueFormatter valueFormatter;

    public void setValueFormatter(YAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public YAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setDrawLabels(boolean enabled) {
    }

    public void setAxisMinValue(float min) {
    }
}
