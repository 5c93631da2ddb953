/*
 * Stand-in for the PhotoView library (com.bm.library), which no registry serves: only the members
 * this app calls, written from its callers. An ImageView that, once enable() is called, zooms with
 * two fingers or a double tap (1x to 3x) and pans the zoomed picture with one finger, keeping the
 * picture over the view; a parent pager gets the drag back at the picture's edge.
 */
package com.bm.library;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Three matrices make up the picture. update() rebuilds mBase to fit the drawable by the chosen
 * scale type whenever the drawable, size or scale type changes, and the gestures edit only mUser.
 * apply() draws their product mDraw after shifting mUser so the picture stays centred where it is
 * smaller than the view and reaches its edges where it is larger. The requested scale type is kept
 * in a field, while the ImageView itself is held at MATRIX. Touches go to the pinch detector
 * first, and to the tap and drag detector only when no pinch is running. The parent is asked not
 * to intercept while two fingers are down or the picture can still move in the drag's direction.
 */
public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 3f, DOUBLE_TAP_SCALE = 2f;

    private Matrix mBase, mUser, mDraw;
    private ScaleType mScaleType;
    private boolean mZoomEnabled;
    private float mLastX;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBase = new Matrix();
        mUser = new Matrix();
        mDraw = new Matrix();
        if (mScaleType == null) mScaleType = ScaleType.FIT_CENTER;
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = scale();
                float factor = Math.max(1f / scale, Math.min(MAX_SCALE / scale, detector.getScaleFactor()));
                mUser.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale() <= 1f) return false;
                mUser.postTranslate(-distanceX, -distanceY);
                apply();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (scale() > 1f) {
                    mUser.reset();
                } else {
                    mUser.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                apply();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    /** Turns on zooming and panning by touch. */
    public void enable() {
        mZoomEnabled = true;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (scaleType == ScaleType.MATRIX) {
            super.setScaleType(scaleType);
            return;
        }
        mScaleType = scaleType;
        update();
    }

    @Override
    public ScaleType getScaleType() {
        return mScaleType == null ? ScaleType.FIT_CENTER : mScaleType;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (mUser != null) mUser.reset();
        update();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        update();
    }

    private float scale() {
        float[] values = new float[9];
        mUser.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Fits the drawable into the view by the scale type (the matrix the zoom starts from). */
    private void update() {
        if (mBase == null) return;
        Drawable d = getDrawable();
        float vw = getWidth() - getPaddingLeft() - getPaddingRight();
        float vh = getHeight() - getPaddingTop() - getPaddingBottom();
        mBase.reset();
        if (d != null && vw > 0 && vh > 0) {
            float dw = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : vw;
            float dh = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : vh;
            RectF src = new RectF(0, 0, dw, dh), dst = new RectF(0, 0, vw, vh);
            float fit = Math.min(vw / dw, vh / dh);
            switch (getScaleType()) {
                case CENTER:
                    mBase.setTranslate((vw - dw) / 2f, (vh - dh) / 2f);
                    break;
                case CENTER_CROP:
                case CENTER_INSIDE:
                    float s = getScaleType() == ScaleType.CENTER_CROP ? Math.max(vw / dw, vh / dh) : Math.min(1f, fit);
                    mBase.setScale(s, s);
                    mBase.postTranslate((vw - dw * s) / 2f, (vh - dh * s) / 2f);
                    break;
                case FIT_XY:
                    mBase.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
                    break;
                case FIT_START:
                    mBase.setRectToRect(src, dst, Matrix.ScaleToFit.START);
                    break;
                case FIT_END:
                    mBase.setRectToRect(src, dst, Matrix.ScaleToFit.END);
                    break;
                default:
                    mBase.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
            }
        }
        apply();
    }

    /** Keeps the zoomed picture over the view (centred where smaller) and shows it. */
    private void apply() {
        Drawable d = getDrawable();
        mDraw.set(mBase);
        mDraw.postConcat(mUser);
        if (d != null) {
            float vw = getWidth() - getPaddingLeft() - getPaddingRight();
            float vh = getHeight() - getPaddingTop() - getPaddingBottom();
            RectF r = new RectF(0, 0, d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : vw,
                    d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : vh);
            mDraw.mapRect(r);
            float dx = r.width() <= vw ? (vw - r.width()) / 2f - r.left : r.left > 0 ? -r.left : r.right < vw ? vw - r.right : 0;
            float dy = r.height() <= vh ? (vh - r.height()) / 2f - r.top : r.top > 0 ? -r.top : r.bottom < vh ? vh - r.bottom : 0;
            mUser.postTranslate(dx, dy);
            mDraw.postTranslate(dx, dy);
        }
        setImageMatrix(mDraw);
    }

    /** Whether the zoomed picture can still move right (direction > 0) or left. */
    private boolean canPan(float direction) {
        Drawable d = getDrawable();
        if (d == null || scale() <= 1f) return false;
        RectF r = new RectF(0, 0, d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : getWidth(),
                d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : getHeight());
        mDraw.mapRect(r);
        return direction > 0 ? r.left < -0.5f : r.right > getWidth() - getPaddingLeft() - getPaddingRight() + 0.5f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mZoomEnabled) return super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) mLastX = event.getX();
        boolean keep = event.getPointerCount() > 1 || canPan(event.getX() - mLastX);
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(keep);
        mLastX = event.getX();
        mScaleDetector.onTouchEvent(event);
        if (!mScaleDetector.isInProgress()) mGestureDetector.onTouchEvent(event);
        return true;
    }
}
