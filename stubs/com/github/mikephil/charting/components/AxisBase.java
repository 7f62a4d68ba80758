/* Stand-in for the MPAndroidChart 2.x chart renderer, which is not served here: it keeps what it is
 * given and draws nothing. Only the members the app calls. */
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

public class AxisBase {
    public void setTypeface(Typeface typeface) {
    }

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setGridLineWidth(float width) {
    }
}
