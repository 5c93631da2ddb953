/*
 * Stand-in for the HappyBubble library (com.xujiaji.happybubble), which no registry serves: only
 * the members this app calls, written from its callers. A Dialog showing its content inside a
 * BubbleLayout, placed above (Position.TOP) or below (Position.BOTTOM) the clicked view, centred
 * on it, offsetY px further away, with the bubble's triangle pointing at the view.
 */
package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class BubbleDialog extends Dialog {
    public enum Position { TOP, BOTTOM }

    private BubbleLayout mBubbleLayout;
    private View mContentView, mClickedView;
    private Position mPosition = Position.TOP;
    private int mOffsetY;
    private boolean mCalBar;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }

    public void setBubbleLayout(BubbleLayout bubbleLayout) {
        mBubbleLayout = bubbleLayout;
    }

    /** Whether the clicked view's screen position counts the status bar (taken off when placing). */
    public void calBar(boolean cal) {
        mCalBar = cal;
    }

    /** No dimming and no window background: only the bubble shows. */
    public void setTransParentBackground() {
        Window window = getWindow();
        if (window == null) return;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public void setPosition(Position position) {
        mPosition = position;
    }

    public void addContentView(View view) {
        mContentView = view;
    }

    public BubbleDialog setClickedView(View view) {
        mClickedView = view;
        return this;
    }

    public BubbleDialog setOffsetY(int offsetY) {
        mOffsetY = offsetY;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mBubbleLayout == null) mBubbleLayout = new BubbleLayout(getContext());
        mBubbleLayout.setLook(mPosition == Position.TOP ? BubbleLayout.Look.BOTTOM : BubbleLayout.Look.TOP);
        if (mContentView != null && mContentView.getParent() == null) mBubbleLayout.addView(mContentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(mBubbleLayout);
    }

    @Override
    public void show() {
        super.show();
        place();
    }

    /** Moves the window next to the clicked view and points the triangle at the view's centre. */
    private void place() {
        Window window = getWindow();
        if (window == null || mClickedView == null) return;
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        mBubbleLayout.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int w = mBubbleLayout.getMeasuredWidth(), h = mBubbleLayout.getMeasuredHeight();
        int[] location = new int[2];
        mClickedView.getLocationOnScreen(location);
        int statusBar = 0;
        if (mCalBar) {
            int id = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (id > 0) statusBar = getContext().getResources().getDimensionPixelSize(id);
        }
        float centerX = location[0] + mClickedView.getWidth() / 2f;
        int x = Math.max(0, Math.min(screenWidth - w, Math.round(centerX - w / 2f)));
        int y = mPosition == Position.TOP
                ? location[1] - statusBar - h - mOffsetY
                : location[1] - statusBar + mClickedView.getHeight() + mOffsetY;
        mBubbleLayout.setLookX(centerX - x);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = x;
        params.y = Math.max(0, y);
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }
}
