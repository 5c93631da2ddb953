/*
 * Draws a circular progress ring: a white full circle as the track, then a blue arc that starts at
 * twelve o'clock and sweeps clockwise by mProgress/mMaxProgress of 360 degrees. Setting progress
 * triggers a redraw, either from the UI thread or from another thread.
 */
package com.jaldedex.childfolio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形的进度条
 */
public class CircleProgressView extends View {
    private final Context mContext;
    private int mMaxProgress = 100;
    private int mProgress = 0;
    private String mTxtHint1;
    private String mTxtHint2;

    private final RectF mRectF;
    private final Paint mPaint;

    private final int mCircleLineStrokeWidth = 12;
    private final int mTxtStrokeWidth = 3;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mRectF = new RectF();
        mPaint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int mWidth = getWidth();
        int mHeight = getHeight();

        // The ring uses the shorter side as both width and height, so in a non-square view it sits
        // at the top-left corner.
        if (mWidth != mHeight) {
            int min = Math.min(mWidth, mHeight);
            mWidth = min;
            mHeight = min;
        }

        mPaint.setAntiAlias(true); // 设置画笔为抗锯齿
        // The color is reset on each draw because the paint still holds the blue from the previous
        // one.
        mPaint.setColor(Color.WHITE); // 设置画笔颜色

        canvas.drawColor(Color.TRANSPARENT); // 透明背景
        mPaint.setStrokeWidth(mCircleLineStrokeWidth); // 线宽
        mPaint.setStyle(Paint.Style.STROKE);

        // The rectangle is inset by half the 12px stroke, 6px, so the stroke's outer edge stays
        // inside the view.
        mRectF.left = mCircleLineStrokeWidth / 2; // 左上角x
        mRectF.top = mCircleLineStrokeWidth / 2; // 左上角y
        mRectF.right = mWidth - mCircleLineStrokeWidth / 2; // 右下角x
        mRectF.bottom = mHeight - mCircleLineStrokeWidth / 2; // 右下角y

        // 绘制白色外圈
        canvas.drawArc(mRectF, -90, 360, false, mPaint); // 绘制白色圆圈，即进度条背景
        mPaint.setColor(Color.parseColor("#2db6d2"));
        // Example: progress 25 of 100 gives 0.25 × 360 = 90 degrees, a quarter arc; the float cast
        // keeps integer division from rounding it to 0.
        canvas.drawArc(mRectF, -90, ((float) mProgress / mMaxProgress) * 360, false, mPaint); // 绘制进度圆弧，这里是蓝色
    }

    public int getMaxProgress() {
        return mMaxProgress;
    }

    /**
     * Does not redraw, so the new maximum shows on the next draw, such as after setProgress.
     */
    public void setMaxProgress(int maxProgress) {
        this.mMaxProgress = maxProgress;
    }

    public void setProgress(int progress) {
        this.mProgress = progress;
        invalidate(); // 刷新
    }

    /**
     * postInvalidate queues the redraw on the UI thread, so this can be called from a worker
     * thread.
     */
    public void setProgressNotInUiThread(int progress) {
        this.mProgress = progress;
        this.postInvalidate();
    }

    public String getmTxtHint1() {
        return mTxtHint1;
    }

    public void setmTxtHint1(String mTxtHint1) {
        this.mTxtHint1 = mTxtHint1;
    }

    public String getmTxtHint2() {
        return mTxtHint2;
    }

    public void setmTxtHint2(String mTxtHint2) {
        this.mTxtHint2 = mTxtHint2;
    }
}
