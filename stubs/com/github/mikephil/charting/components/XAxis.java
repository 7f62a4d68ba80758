/* Stand-in for the MPAndroidChart 2.x chart renderer, which is not served here: it keeps what it is
 * given and draws nothing. Only the members the app calls. */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM }

    public void setPosition(XAxisPosition position) {
    }

    public void setLabelsToSkip(int count) {
    }

    public void setLabelRotationAngle(float angle) {
    }
}
