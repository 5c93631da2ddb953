// Stand-in for the MPAndroidChart library, which no registry serves: only the members this app calls,
// written from its callers. The x labels and the line of a chart.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineData {
    final List<String> xVals;
    final LineDataSet dataSet;

    public LineData(List<String> xVals, LineDataSet dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }
}
