// Stand-in for the MPAndroidChart library, which no registry serves: only the members this app calls,
// written from its callers. One line: its points, label and look.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet {
    final List<Entry> entries;
    final String label;
    int color, circleColor, circleColorHole;
    float lineWidth, circleSize;
    boolean drawValues = true;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setColor(int color) { this.color = color; }
    public void setCircleColor(int color) { circleColor = color; }
    public void setCircleColorHole(int color) { circleColorHole = color; }
    public void setLineWidth(float width) { lineWidth = width; }
    public void setCircleSize(float size) { circleSize = size; }
    public void setDrawValues(boolean enabled) { drawValues = enabled; }
}
