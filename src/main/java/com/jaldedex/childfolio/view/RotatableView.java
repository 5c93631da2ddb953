/*
 * Turns a view about its X axis, Y axis or centre, either by an animation to a given angle or by a
 * finger drag. The Builder collects the view, the drag axis and the turns per drag, and build()
 * attaches the touch listener. Dragging turns the view in proportion to finger travel over the
 * view's size, and setTouchEnable switches that off.
 */
package com.jaldedex.childfolio.view;

import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;

/**
 * 可旋转视图: turns a view about its X axis, Y axis or centre, by animation (rotate) and, when
 * touch is enabled, by dragging it.
 */
public class RotatableView {
    /**
     * Any direction other than these two means a turn about the centre, using the "rotation"
     * property.
     */
    public static final int DIRECTION_X = 1;
    public static final int DIRECTION_Y = 2;

    private final View mView;
    private final int mDirection;
    /**
     * Turns made by a drag across the whole view: 1 gives 360 degrees per view width.
     */
    private final float mRotationCount;
    private boolean mTouchEnable = true;
    private float mLastX, mLastY;

    private RotatableView(Builder builder) {
        mView = builder.view;
        mDirection = builder.direction;
        mRotationCount = builder.rotationCount;
        // Replaces any touch listener the view already had; every touch goes through drag while
        // enabled.
        mView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When disabled, returns false so the touch is not consumed here.
                return mTouchEnable && drag(event);
            }
        });
    }

    public void setTouchEnable(boolean enable) {
        mTouchEnable = enable;
    }

    /**
     * Animates the view from its present angle to degree in duration milliseconds.
     */
    public void rotate(int direction, float degree, int duration) {
        ObjectAnimator.ofFloat(mView, property(direction), degree).setDuration(duration).start();
    }

    private boolean drag(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (mDirection == DIRECTION_X) {
                // An X-axis turn follows vertical travel and is subtracted, so a downward drag
                // gives a negative rotationX.
                mView.setRotationX(mView.getRotationX() - turn(event.getRawY() - mLastY, mView.getHeight()));
            } else if (mDirection == DIRECTION_Y) {
                mView.setRotationY(mView.getRotationY() + turn(event.getRawX() - mLastX, mView.getWidth()));
            } else {
                mView.setRotation(mView.getRotation() + turn(event.getRawX() - mLastX, mView.getWidth()));
            }
        }
        // Updated on every action, DOWN included, so each MOVE measures only the travel since the
        // previous event.
        mLastX = event.getRawX();
        mLastY = event.getRawY();
        return true;
    }

    private float turn(float distance, int size) {
        // Degrees for a distance, e.g. 75 px over a 300 px view with count 1 gives 90; a size of 0
        // before layout gives no turn.
        return size == 0 ? 0 : distance / size * 360 * mRotationCount;
    }

    private static String property(int direction) {
        return direction == DIRECTION_X ? "rotationX" : direction == DIRECTION_Y ? "rotationY" : "rotation";
    }

    public static class Builder {
        private final View view;
        /**
         * Defaults: turns about the Y axis, one full turn per view width.
         */
        private int direction = DIRECTION_Y;
        private float rotationCount = 1.0f;

        public Builder(View view) {
            this.view = view;
        }

        public Builder direction(int direction) {
            this.direction = direction;
            return this;
        }

        public Builder rotationCount(float rotationCount) {
            this.rotationCount = rotationCount;
            return this;
        }

        public RotatableView build() {
            return new RotatableView(this);
        }
    }
}
