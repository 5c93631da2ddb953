/*
 * Stand-in for the WheelPicker library (com.aigestudio.wheelpicker), which no registry serves:
 * only the members this app calls, written from its callers.
 * A vertical wheel of text items with the selected item in the middle. Dragging turns the wheel
 * (a fling carries it further); on release it settles on the nearest item and the listener's
 * onWheelSelected gets that position. setSelectedItemPosition selects without calling it.
 */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.Collections;
import java.util.List;

public class WheelPicker extends View {
    public static final int SCROLL_STATE_IDLE = 0, SCROLL_STATE_DRAGGING = 1;

    public interface OnWheelChangeListener {
        void onWheelScrolled(int offset);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<?> mData = Collections.emptyList();
    private int mSelected, mVisibleCount = 7;
    private int mItemTextColor = Color.GRAY, mSelectedTextColor = Color.BLACK;
    private boolean mCurved;
    private OnWheelChangeListener mListener;
    private float mScroll, mLastY;
    private boolean mDragging;
    private VelocityTracker mVelocity;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
    }

    public void setData(List data) {
        // A null list gives an empty wheel in this stub. The library's setData throws a
        // NullPointerException for null data.
        mData = data == null ? Collections.emptyList() : data;
        mScroll = 0;
        setSelectedItemPosition(mSelected);
        requestLayout();
    }

    /** Selects position (kept within the data) without calling the listener. */
    public void setSelectedItemPosition(int position) {
        mSelected = Math.max(0, Math.min(position, mData.size() - 1));
        mScroll = 0;
        invalidate();
    }

    public void setCurved(boolean curved) {
        mCurved = curved;
        invalidate();
    }

    /** The number of items shown; an even count is made odd so one item sits in the middle. */
    public void setVisibleItemCount(int count) {
        mVisibleCount = Math.max(1, count % 2 == 0 ? count + 1 : count);
        requestLayout();
    }

    public void setItemTextSize(int size) {
        mPaint.setTextSize(size);
        requestLayout();
    }

    public void setItemTextColor(int color) {
        mItemTextColor = color;
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        mSelectedTextColor = color;
        invalidate();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        mListener = listener;
    }

    private float itemHeight() {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        return Math.max(fm.descent - fm.ascent, mPaint.getTextSize()) * 1.8f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (Object item : mData) widest = Math.max(widest, mPaint.measureText(String.valueOf(item)));
        int w = (int) widest + getPaddingLeft() + getPaddingRight();
        int h = (int) (itemHeight() * mVisibleCount) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(w, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(h, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    /** The wheel's position in items: the selected one minus how far the drag moved it. */
    private float position() {
        return mSelected - mScroll / itemHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData.isEmpty()) return;
        float itemHeight = itemHeight();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2f;
        float radius = mVisibleCount * itemHeight / (float) Math.PI;
        float pos = position();
        int half = mVisibleCount / 2 + 1;
        for (int i = Math.max(0, (int) Math.floor(pos) - half); i <= Math.min(mData.size() - 1, (int) Math.ceil(pos) + half); i++) {
            float dy = (i - pos) * itemHeight;
            float y = centerY + dy, scale = 1f;
            // Curved mode here only squashes each line vertically by the cosine of its angle and
            // moves it along a circle. The library rotates each item with a 3D Camera transform.
            if (mCurved) {
                double angle = dy / radius;
                if (Math.abs(angle) >= Math.PI / 2) continue;
                y = centerY + (float) (radius * Math.sin(angle));
                scale = (float) Math.cos(angle);
            }
            mPaint.setColor(Math.abs(i - pos) < 0.5f ? mSelectedTextColor : mItemTextColor);
            canvas.save();
            canvas.scale(1f, scale, centerX, y);
            canvas.drawText(String.valueOf(mData.get(i)), centerX, y + baseline, mPaint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mData.isEmpty()) return false;
        if (mVelocity == null) mVelocity = VelocityTracker.obtain();
        mVelocity.addMovement(event);
        float itemHeight = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                mLastY = event.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    if (Math.abs(event.getY() - mLastY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) return true;
                    mDragging = true;
                    if (mListener != null) mListener.onWheelScrollStateChanged(SCROLL_STATE_DRAGGING);
                }
                mScroll += event.getY() - mLastY;
                mLastY = event.getY();
                float max = mSelected * itemHeight, min = (mSelected - mData.size() + 1) * itemHeight;
                mScroll = Math.max(min, Math.min(max, mScroll));
                if (mListener != null) mListener.onWheelScrolled((int) (position() * itemHeight));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocity.computeCurrentVelocity(1000);
                // The fling only pushes the target by a fifth of a second's velocity, and the
                // wheel then jumps straight to it. The library animates the fling and the settle
                // with a Scroller and reports SCROLL_STATE_SCROLLING while it runs, a state this
                // stub never sends.
                float fling = event.getActionMasked() == MotionEvent.ACTION_UP ? mVelocity.getYVelocity() * 0.2f : 0f;
                mVelocity.recycle();
                mVelocity = null;
                if (!mDragging) return true;
                mDragging = false;
                int target = Math.round(mSelected - (mScroll + fling) / itemHeight);
                setSelectedItemPosition(target);
                if (mListener != null) {
                    mListener.onWheelScrollStateChanged(SCROLL_STATE_IDLE);
                    mListener.onWheelSelected(mSelected);
                }
                return true;
            default:
                return true;
        }
    }
}
