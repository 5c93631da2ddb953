/*
 * Stand-in for the HappyBubble library (com.xujiaji.happybubble), which no registry serves: only
 * the members this app calls, written from its callers. A FrameLayout drawn as a rounded bubble
 * in the bubble colour with a small triangle on one side pointing at the clicked view.
 */
package com.xujiaji.happybubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {
    enum Look { TOP, BOTTOM }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private final int mLookLength, mLookWidth, mRadius, mPadding;
    private Look mLook = Look.BOTTOM;
    private float mLookX = -1;

    public BubbleLayout(Context context) {
        super(context);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        mLookLength = (int) (8 * density);
        mLookWidth = (int) (14 * density);
        mRadius = (int) (6 * density);
        mPadding = (int) (4 * density);
        mPaint.setColor(Color.WHITE);
        setLook(Look.BOTTOM);
    }

    public void setBubbleColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    /** The side the triangle is on: TOP points up (bubble below the view), BOTTOM points down. */
    void setLook(Look look) {
        mLook = look;
        setPadding(mPadding, mPadding + (look == Look.TOP ? mLookLength : 0),
                mPadding, mPadding + (look == Look.BOTTOM ? mLookLength : 0));
    }

    /** Where along the bubble (x in px) the triangle points; -1 for the middle. */
    void setLookX(float x) {
        mLookX = x;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        float top = mLook == Look.TOP ? mLookLength : 0, bottom = mLook == Look.BOTTOM ? h - mLookLength : h;
        float x = mLookX < 0 ? w / 2f : mLookX;
        x = Math.max(mRadius + mLookWidth / 2f, Math.min(w - mRadius - mLookWidth / 2f, x));
        mPath.reset();
        mRect.set(0, top, w, bottom);
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        if (mLook == Look.TOP) {
            mPath.moveTo(x - mLookWidth / 2f, top + 1);
            mPath.lineTo(x, 0);
            mPath.lineTo(x + mLookWidth / 2f, top + 1);
        } else {
            mPath.moveTo(x - mLookWidth / 2f, bottom - 1);
            mPath.lineTo(x, h);
            mPath.lineTo(x + mLookWidth / 2f, bottom - 1);
        }
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        super.onDraw(canvas);
    }
}
