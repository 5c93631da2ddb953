// Stand-in for the Umeng share SDK, which no registry serves: only the members this app calls, written
// from its callers. The look of the share board that ShareAction.open shows.
package com.umeng.socialize.shareboard;

import android.graphics.Color;

public class ShareBoardConfig {
    public static final int SHAREBOARD_POSITION_BOTTOM = 1;
    public static final int BG_SHAPE_CIRCULAR = 1;

    /** 0: centred on screen. */
    public int position;
    public int menuItemShape;
    public boolean titleVisible = true;
    public boolean indicatorVisible = true;
    public int backgroundColor = Color.WHITE;
    public int cancelBackground = Color.LTGRAY;
    public String cancelText;
    public boolean cancelVisible;

    public void setShareboardPostion(int position) {
        this.position = position;
    }

    public void setMenuItemBackgroundShape(int shape) {
        menuItemShape = shape;
    }

    public void setTitleVisibility(boolean visible) {
        titleVisible = visible;
    }

    public void setIndicatorVisibility(boolean visible) {
        indicatorVisible = visible;
    }

    public void setShareboardBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setCancelButtonBackground(int color) {
        cancelBackground = color;
    }

    public void setCancelButtonText(String text) {
        cancelText = text;
    }

    public void setCancelButtonVisibility(boolean visible) {
        cancelVisible = visible;
    }
}
