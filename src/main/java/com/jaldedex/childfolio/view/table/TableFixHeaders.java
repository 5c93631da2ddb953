/*
 * Lays out a table whose row -1 and column -1 stay fixed while the body scrolls both ways.
 * onMeasure and onLayout read column widths and row heights from the TableAdapter into mWidths and
 * mHeights, and onLayout then clamps the scroll offsets and has fillCells rebuild the child views
 * for the visible cells. Touch passes through onInterceptTouchEvent, which takes over once a move
 * passes the touch slop, and then onTouchEvent, which drags through scrollTable and starts a
 * Scroller fling on release. computeScroll feeds the fling back into scrollTable frame by frame,
 * and adapter changes arrive through mObserver as a new layout.
 */
package com.jaldedex.childfolio.view.table;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.jaldedex.childfolio.view.table.adapter.TableAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 固定表头的二维表格: row -1 (the header row) stays at the top and column -1 (the
 * header column) at the left, while the body scrolls both ways by drag and fling. Only the
 * visible cells are views; cells that scroll out go to the Recycler and come back as convertView.
 */
public class TableFixHeaders extends ViewGroup {
    private TableAdapter mAdapter;
    private Recycler mRecycler;
    /**
     * Item view type of each child, in child order; views come and go together with their types.
     */
    private final List<Integer> mTypes = new ArrayList<>();
    /**
     * Column widths and row heights; index 0 holds column -1 and row -1.
     */
    private int[] mWidths = new int[0];
    /**
     * Body scroll offsets in pixels, kept between 0 and the overflow given by maxOffsetX and
     * maxOffsetY.
     */
    private int[] mHeights = new int[0];
    private int mOffsetX, mOffsetY;

    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private final int mTouchSlop, mMinFling, mMaxFling;
    private float mLastX, mLastY;
    private boolean mDragging;

    /**
     * A data change only requests layout; onLayout re-reads all sizes and rebuilds the visible
     * cells.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public TableFixHeaders(Context context) {
        this(context, null);
    }

    public TableFixHeaders(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFling = configuration.getScaledMinimumFlingVelocity();
        mMaxFling = configuration.getScaledMaximumFlingVelocity();
        mScroller = new Scroller(context);
    }

    public void setAdapter(TableAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        // Views of the old adapter are dropped, not recycled.
        removeAllViewsInLayout();
        mTypes.clear();
        mRecycler = null;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
            // The pool is created with the adapter's view type count, so it is rebuilt whenever
            // the adapter changes.
            mRecycler = new Recycler(adapter.getViewTypeCount());
        }
        // A new adapter starts scrolled to the top left, with any fling stopped.
        mOffsetX = 0;
        mOffsetY = 0;
        mScroller.forceFinished(true);
        requestLayout();
        invalidate();
    }

    private void measureTable() {
        // With no adapter both counts are -1, giving empty arrays and no adapter calls.
        int columns = mAdapter == null ? -1 : mAdapter.getColumnCount();
        int rows = mAdapter == null ? -1 : mAdapter.getRowCount();
        mWidths = new int[columns + 1];
        mHeights = new int[rows + 1];
        for (int i = 0; i < mWidths.length; i++) {
            // Slot i holds the size of column i - 1, so slot 0 is the fixed header column.
            mWidths[i] = mAdapter.getWidth(i - 1);
        }
        for (int i = 0; i < mHeights.length; i++) {
            mHeights[i] = mAdapter.getHeight(i - 1);
        }
    }

    private static int sum(int[] sizes) {
        int total = 0;
        for (int size : sizes) {
            total += size;
        }
        return total;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureTable();
        // Content size is every column and row summed, header included, e.g. widths {100, 80, 80,
        // 80} give 340.
        setMeasuredDimension(size(widthMeasureSpec, sum(mWidths)), size(heightMeasureSpec, sum(mHeights)));
    }

    /**
     * EXACTLY takes the parent's size; AT_MOST caps the content, e.g. 340 under a 300 limit gives
     * 300; UNSPECIFIED takes the content size.
     */
    private static int size(int spec, int content) {
        int size = MeasureSpec.getSize(spec);
        switch (MeasureSpec.getMode(spec)) {
            case MeasureSpec.EXACTLY:
                return size;
            case MeasureSpec.AT_MOST:
                return Math.min(size, content);
            default:
                return content;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Sizes are read again because the adapter may have changed since measuring.
        measureTable();
        // Clamping here keeps the offsets in range after the data or the view shrinks.
        mOffsetX = clamp(mOffsetX, maxOffsetX());
        mOffsetY = clamp(mOffsetY, maxOffsetY());
        fillCells();
    }

    private int maxOffsetX() {
        // Scroll range is what does not fit, e.g. 340 px of columns in a 300 px view allows an
        // offset of 0 to 40.
        return Math.max(0, sum(mWidths) - getWidth());
    }

    private int maxOffsetY() {
        return Math.max(0, sum(mHeights) - getHeight());
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, max));
    }

    /**
     * Returns every cell to the pool, then lays out the visible ones: the body first, then the
     * header column and row over it, and the corner cell last, on top.
     */
    private void fillCells() {
        // mTypes lines up with the children, so child i is pooled under its own type; cells of
        // IGNORE_ITEM_VIEW_TYPE are dropped instead.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            int type = mTypes.get(i);
            if (type != TableAdapter.IGNORE_ITEM_VIEW_TYPE) {
                mRecycler.addRecycledView(getChildAt(i), type);
            }
        }
        removeAllViewsInLayout();
        mTypes.clear();
        // With no adapter, or no header slot, the table stays empty.
        if (mAdapter == null || mWidths.length == 0 || mHeights.length == 0) {
            return;
        }
        int fixedWidth = mWidths[0];
        int fixedHeight = mHeights[0];
        List<int[]> columns = visible(mWidths, fixedWidth, mOffsetX, getWidth());
        List<int[]> rows = visible(mHeights, fixedHeight, mOffsetY, getHeight());
        for (int[] row : rows) {
            for (int[] column : columns) {
                // Body cells go first, so the header cells added after them are drawn over any
                // body cell that has slid under the header.
                addCell(row[0], column[0], column[1], row[1]);
            }
        }
        for (int[] row : rows) {
            // Header column cells sit at x 0 and move only vertically, with their row.
            addCell(row[0], -1, 0, row[1]);
        }
        for (int[] column : columns) {
            addCell(-1, column[0], column[1], 0);
        }
        // The corner cell is added last so it is drawn above both header strips.
        addCell(-1, -1, 0, 0);
    }

    /**
     * Body rows (or columns) that show between the fixed header and the far edge, as
     * {index, start position}.
     */
    private static List<int[]> visible(int[] sizes, int fixed, int offset, int end) {
        List<int[]> result = new ArrayList<>();
        // Body starts just past the header, moved back by the offset; e.g. fixed 100 and offset 90
        // put body row 0 at 10.
        int start = fixed - offset;
        // Stops once a start reaches the far edge, so only cells that begin inside the view are
        // made.
        for (int i = 1; i < sizes.length && start < end; i++) {
            // Keeps a cell only if it reaches past the header, e.g. start 10 plus size 80 ends at
            // 90, under a 100 px header, so it is skipped.
            if (start + sizes[i] > fixed) {
                result.add(new int[]{i - 1, start});
            }
            start += sizes[i];
        }
        return result;
    }

    private void addCell(int row, int column, int left, int top) {
        int type = mAdapter.getItemViewType(row, column);
        // Cells of IGNORE_ITEM_VIEW_TYPE never get a pooled view to reuse.
        View convertView = type == TableAdapter.IGNORE_ITEM_VIEW_TYPE ? null : mRecycler.getRecycledView(type);
        View view = mAdapter.getView(row, column, convertView, this);
        // A null cell is skipped without a type entry, so mTypes stays aligned with the children.
        if (view == null) {
            return;
        }
        // Sizes are looked up at index + 1, so -1 reads the header slot.
        int width = mWidths[column + 1];
        int height = mHeights[row + 1];
        LayoutParams params = view.getLayoutParams();
        // Existing layout params are kept; the exact measure below sets the cell's size either
        // way.
        if (params == null) {
            params = new LayoutParams(width, height);
        }
        mTypes.add(type);
        // Added in layout, without requesting another layout, since this runs during layout and
        // scrolling.
        addViewInLayout(view, -1, params, true);
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        view.layout(left, top, left + width, top + height);
    }

    private void scrollTable(int x, int y) {
        x = clamp(x, maxOffsetX());
        y = clamp(y, maxOffsetY());
        // Cells are rebuilt only when the clamped offset actually moves.
        if (x != mOffsetX || y != mOffsetY) {
            mOffsetX = x;
            mOffsetY = y;
            fillCells();
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = ev.getX();
                mLastY = ev.getY();
                // A touch during a fling stops it and takes over the drag.
                mDragging = !mScroller.isFinished();
                mScroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // The drag starts once either axis passes the touch slop; the touch point is reset
                // there so the table does not jump by the slop.
                if (Math.abs(ev.getX() - mLastX) > mTouchSlop || Math.abs(ev.getY() - mLastY) > mTouchSlop) {
                    mDragging = true;
                    mLastX = ev.getX();
                    mLastY = ev.getY();
                }
                break;
            default:
                break;
        }
        // True steals the rest of the gesture from the cell views.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mLastX = ev.getX();
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Finger moving left gives a positive dx, which raises the offset and moves the
                // content left.
                int dx = (int) (mLastX - ev.getX());
                int dy = (int) (mLastY - ev.getY());
                // Only the whole pixels used are taken off, so fractions carry over, e.g. from
                // 100.0 to 97.4 gives dx 2 and leaves mLastX at 98.0.
                mLastX -= dx;
                mLastY -= dy;
                scrollTable(mOffsetX + dx, mOffsetY + dy);
                break;
            case MotionEvent.ACTION_UP:
                // Velocity in pixels per second, capped at the system's maximum fling speed.
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFling);
                int vx = (int) mVelocityTracker.getXVelocity();
                int vy = (int) mVelocityTracker.getYVelocity();
                if (Math.abs(vx) > mMinFling || Math.abs(vy) > mMinFling) {
                    // Velocities are negated because the offset moves against the finger; the
                    // fling is bounded to the scroll range.
                    mScroller.fling(mOffsetX, mOffsetY, -vx, -vy, 0, maxOffsetX(), 0, maxOffsetY());
                    postInvalidateOnAnimation();
                }
                // fall through: the drag is over
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // The tracker is freed at the end of each gesture and obtained again on the next
                // event.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
            default:
                break;
        }
        // Always true so this view keeps getting the gesture once it has the DOWN.
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame moves the table to the fling's position and asks for another frame until the
        // Scroller finishes.
        if (mScroller.computeScrollOffset()) {
            scrollTable(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }
}
