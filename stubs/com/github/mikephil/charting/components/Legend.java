/* Stand-in for the MPAndroidChart 2.x chart renderer, which is not served here: it keeps what it is
 * given and draws nothing. Only the members the app calls. */
package com.github.mikephil.charting.components;

public class Legend {
    public enum LegendPosition { BELOW_CHART_LEFT }

    public void setPosition(LegendPosition position) {
    }

    public void setFormSize(float size) {
    }

    public void setXEntrySpace(float space) {
    }

    public void setEnabled(boolean enabled) {
    }
}
