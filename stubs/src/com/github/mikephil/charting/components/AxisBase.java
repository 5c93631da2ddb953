// Stand-in for the MPAndroidChart library, which no registry serves: only the members this app calls,
// written from its callers. Settings both axes share.
package com.github.mikephil.charting.components;

public abstract class AxisBase {
    float gridLineLength, gridSpaceLength, gridPhase;
    int axisLineColor, gridColor;

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridLineLength = lineLength;
        gridSpaceLength = spaceLength;
        gridPhase = phase;
    }

    public void setAxisLineColor(int color) { axisLineColor = color; }
    public void setGridColor(int color) { gridColor = color; }
}
