package com.welladex.parsasms.Utils;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

/**
 * The dashboard's left axis counts messages, so its labels are whole numbers.
 */
public class ChartValueFormatter implements YAxisValueFormatter {
    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        return String.valueOf(Math.round(value));
    }
}
