// Stand-in for the MPAndroidChart library, which no registry serves: only the members this app calls,
// written from its callers. A line chart view that keeps its data and settings; it draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;

/**
 * The axes are made once with the view, so each getter returns the same object on every call.
 * Unlike MPAndroidChart, the data and settings passed in change nothing on screen.
 */
public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private LineData data;
    private String description;
    private boolean pinchZoom, doubleTapToZoom, highlightPerTap, highlightPerDrag, scaleX, scaleY, drawBorders;
    private int gridBackgroundColor, borderColor;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public void setData(LineData data) { this.data = data; }
    public void setDescription(String description) { this.description = description; }
    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }
    public void setDoubleTapToZoomEnabled(boolean enabled) { doubleTapToZoom = enabled; }
    public void setHighlightPerTapEnabled(boolean enabled) { highlightPerTap = enabled; }
    public void setHighlightPerDragEnabled(boolean enabled) { highlightPerDrag = enabled; }
    public void setScaleXEnabled(boolean enabled) { scaleX = enabled; }
    public void setScaleYEnabled(boolean enabled) { scaleY = enabled; }
    public void setGridBackgroundColor(int color) { gridBackgroundColor = color; }
    public void setDrawBorders(boolean enabled) { drawBorders = enabled; }
    public void setBorderColor(int color) { borderColor = color; }
}
