// Stand-in for the MPAndroidChart library, which no registry serves: only the members this app calls,
// written from its callers. The horizontal axis.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { BOTTOM }

    private int labelsToSkip;
    private boolean avoidFirstLastClipping;
    private XAxisPosition position;

    public void setLabelsToSkip(int count) { labelsToSkip = count; }
    public void setAvoidFirstLastClipping(boolean enabled) { avoidFirstLastClipping = enabled; }
    public void setPosition(XAxisPosition position) { this.position = position; }
}
