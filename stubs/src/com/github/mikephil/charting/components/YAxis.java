// Stand-in for the MPAndroidChart library, which no registry serves: only the members this app calls,
// written from its callers. A vertical axis, on the left or right side.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    private final AxisDependency dependency;
    private int labelCount;
    private boolean forceLabels;
    private float axisMaxValue;
    private YAxisValueFormatter valueFormatter;

    public YAxis(AxisDependency dependency) {
        this.dependency = dependency;
    }

    public AxisDependency getAxisDependency() { return dependency; }
    public void setAxisMaxValue(float max) { axisMaxValue = max; }
    public void setValueFormatter(YAxisValueFormatter formatter) { valueFormatter = formatter; }

    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }
}
