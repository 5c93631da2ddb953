/*
 * Stand-in for the TwinklingRefreshLayout library (com.lcodecore.tkrefreshlayout), which no
 * registry serves: only the members this app calls, written from its callers.
 * A FrameLayout around one content view (a list or scroll view). Dragging down while the content is
 * at its top pulls out the header; released past the header height it stays out and the listener's
 * onRefresh runs until finishRefreshing. Dragging up at the content's end does the same with the
 * footer and onLoadMore / finishLoadmore.
 */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

public class TwinklingRefreshLayout extends FrameLayout {
    private static final float DRAG_RATE = 0.5f;
    private static final int NONE = 0, DOWN = 1, UP = 2;

    private final FrameLayout mHeadLayout, mBottomLayout;
    private IndicatorView mHeader, mBottom;
    private RefreshListenerAdapter mListener;
    private boolean mEnableRefresh = true, mEnableLoadmore = true, mOverScrollBottomShow = true;
    private boolean mRefreshing, mLoading;
    private final int mHeadHeight, mMaxHeadHeight, mTouchSlop;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private float mDownY;
    private int mDrag = NONE;
    private int mOffset;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mHeadHeight = (int) (64 * density);
        mMaxHeadHeight = (int) (150 * density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeadLayout = new FrameLayout(context);
        mBottomLayout = new FrameLayout(context);
        addView(mHeadLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, Gravity.TOP));
        addView(mBottomLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, Gravity.BOTTOM));
        setHeaderView(new ProgressLayout(context));
        setBottomView(new LoadingView(context));
    }

    public void setHeaderView(IndicatorView header) {
        mHeadLayout.removeAllViews();
        mHeader = header;
        mHeadLayout.addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, mHeadHeight, Gravity.BOTTOM));
    }

    public void setBottomView(IndicatorView bottom) {
        mBottomLayout.removeAllViews();
        mBottom = bottom;
        mBottomLayout.addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, mHeadHeight, Gravity.TOP));
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        mListener = listener;
    }

    public void setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
    }

    /**
     * Whether the content may bounce past its end when flung. This layout never bounces, so the
     * flag is only kept.
     */
    public void setOverScrollBottomShow(boolean show) {
        mOverScrollBottomShow = show;
    }

    /** Shows the header as if pulled and calls onRefresh (on the next main loop turn). */
    public void startRefresh() {
        if (mRefreshing || mLoading) return;
        beginRefresh(true);
    }

    public void finishRefreshing() {
        mRefreshing = false;
        mHeader.onReset();
        if (mOffset > 0) setOffset(0);
    }

    public void finishLoadmore() {
        mLoading = false;
        mBottom.onReset();
        if (mOffset < 0) setOffset(0);
    }

    private void beginRefresh(boolean posted) {
        mRefreshing = true;
        setOffset(mHeadHeight);
        mHeader.onStart();
        if (!posted) {
            if (mListener != null) mListener.onRefresh(this);
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mRefreshing && mListener != null) mListener.onRefresh(TwinklingRefreshLayout.this);
            }
        });
    }

    private void beginLoadMore() {
        mLoading = true;
        setOffset(-mHeadHeight);
        mBottom.onStart();
        if (mListener != null) mListener.onLoadMore(this);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeadLayout && child != mBottomLayout) return child;
        }
        return null;
    }

    /** Whether v, or a shown view inside it, can still scroll in direction (-1 up, 1 down). */
    private static boolean canScroll(View v, int direction) {
        if (v.canScrollVertically(direction)) return true;
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScroll(child, direction)) return true;
            }
        }
        return false;
    }

    /** Moves the content by offset (down when positive) and sizes the header or footer to the gap. */
    private void setOffset(int offset) {
        mOffset = offset;
        View content = content();
        if (content != null) content.setTranslationY(offset);
        ViewGroup.LayoutParams head = mHeadLayout.getLayoutParams();
        head.height = Math.max(offset, 0);
        mHeadLayout.setLayoutParams(head);
        ViewGroup.LayoutParams bottom = mBottomLayout.getLayoutParams();
        bottom.height = Math.max(-offset, 0);
        mBottomLayout.setLayoutParams(bottom);
        if (!mRefreshing) mHeader.onPull(Math.max(offset, 0) / (float) mHeadHeight);
        if (!mLoading) mBottom.onPull(Math.max(-offset, 0) / (float) mHeadHeight);
    }

    /** Starts a drag when the finger has moved past the slop toward an edge the content is at. */
    private boolean startDrag(float y) {
        if (mDrag != NONE) return true;
        if (!isEnabled() || mRefreshing || mLoading) return false;
        float dy = y - mDownY;
        View content = content();
        if (dy > mTouchSlop && mEnableRefresh && (content == null || !canScroll(content, -1))) {
            mDrag = DOWN;
        } else if (dy < -mTouchSlop && mEnableLoadmore && (content == null || !canScroll(content, 1))) {
            mDrag = UP;
        } else {
            return false;
        }
        mDownY = y;
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDrag = NONE;
                return false;
            case MotionEvent.ACTION_MOVE:
                return startDrag(ev.getY());
            default:
                return mDrag != NONE;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDrag = NONE;
                return isEnabled() && !mRefreshing && !mLoading && (mEnableRefresh || mEnableLoadmore);
            case MotionEvent.ACTION_MOVE:
                if (!startDrag(ev.getY())) return true;
                float dy = (ev.getY() - mDownY) * DRAG_RATE;
                if (mDrag == DOWN) setOffset((int) Math.min(mMaxHeadHeight, Math.max(0f, dy)));
                else setOffset((int) -Math.min(mMaxHeadHeight, Math.max(0f, -dy)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (mDrag == DOWN && up && mOffset >= mHeadHeight) beginRefresh(false);
                else if (mDrag == UP && up && -mOffset >= mHeadHeight) beginLoadMore();
                else if (mDrag != NONE) setOffset(0);
                mDrag = NONE;
                return true;
            default:
                return true;
        }
    }
}
