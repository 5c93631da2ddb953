/*
 * Stores each orientation angle that the system listener reports and pings an optional listener,
 * which reads the angle back through getOrientation. Events arrive only while the inherited
 * listener is enabled.
 */
package com.jaldedex.childfolio.util;

import android.content.Context;
import android.view.OrientationEventListener;

public class OrientationDetector extends OrientationEventListener {

    /**
     * 最近一次回调的角度,0<=this<360,设备平放无法判断时为-1
     */
    int Orientation;

    public interface OrientationChangedListener {
        void onOrientationChanged();
    }
    private OrientationChangedListener listener;

    public void setOrientationChangedListener(OrientationChangedListener orientationChangedListener) {
        this.listener = orientationChangedListener;
    }

    public OrientationDetector(Context context) {
        super(context);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Stored before the callback so that the listener sees the new angle when it calls
        // getOrientation.
        this.Orientation = orientation;
        if (listener != null) {
            listener.onOrientationChanged();
        }
    }

    /**
     * 返回最近一次的方向角度，-1表示无法判断方向（如设备平放）
     */
    public int getOrientation() {
        return Orientation;
    }
}
