// Stand-in for the MPAndroidChart library, which no registry serves: only the members this app calls,
// written from its callers. Turns a value on a Y axis into its label.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.YAxis;

public interface YAxisValueFormatter {
    String getFormattedValue(float value, YAxis yAxis);
}
