/*
 * A vertical wheel of text items for SelectPopupWindow: `offset` blank rows above and below, the
 * row in the middle is the selection, reported through OnWheelViewListener when scrolling stops
 * with its row index counting the blank rows above (item 0 is index `offset`).
 */
package com.jaldedex.childfolio.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    /**
     * Rows in order: mOffset blank rows, one row per item, then mOffset blank rows, each
     * mItemHeight tall.
     */
    private final LinearLayout mViews;
    private final int mItemHeight;
    private List<String> mItems = new ArrayList<>();
    private int mOffset = 1;
    private int mSelected;
    private OnWheelViewListener mListener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        // 40dp in pixels, e.g. 120 px at density 3; every scroll position is a multiple of it.
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        mViews = new LinearLayout(context);
        mViews.setOrientation(LinearLayout.VERTICAL);
        addView(mViews);
    }

    /**
     * Only takes effect in the next setItems, which builds the blank rows and sets the height from
     * it.
     */
    public void setOffset(int offset) {
        mOffset = offset;
    }

    public void setItems(List<String> items) {
        // Copied, so later changes to the caller's list do not shift the rows.
        mItems = new ArrayList<>(items);
        mViews.removeAllViews();
        for (int i = 0; i < mOffset; i++) addRow("");
        for (String item : mItems) addRow(item);
        for (int i = 0; i < mOffset; i++) addRow("");
        // Shows 2 * offset + 1 rows, e.g. offset 1 gives 3 rows, with the selection in the middle;
        // writes into the view's existing layout params.
        getLayoutParams().height = mItemHeight * (mOffset * 2 + 1);
        // Selection resets to the first item; the scroll position is not reset here.
        mSelected = 0;
        refreshColors();
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        mListener = listener;
    }

    public void setSeletion(final int index) {
        // Clamped to a valid item, e.g. 9 with 5 items gives 4; with no items the result is 0.
        mSelected = Math.max(0, Math.min(index, mItems.size() - 1));
        refreshColors();
        // Posted so the scroll runs after pending layout, when the rows have height to scroll
        // into.
        post(new Runnable() {
            @Override
            public void run() {
                // Scrolling i rows moves item i, which has mOffset blank rows above it, into the
                // middle row.
                scrollTo(0, mSelected * mItemHeight);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        // Super does the dragging and flinging; once the finger lifts, the wheel snaps to the
        // nearest row.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            settle();
        }
        return handled;
    }

    private void settle() {
        if (mItems.isEmpty()) return;
        // Nearest row to the scroll position, e.g. scrollY 190 with 120 px rows rounds 1.58 to
        // item 1... to 2, clamped to the last item.
        int index = Math.max(0, Math.min(Math.round(getScrollY() / (float) mItemHeight), mItems.size() - 1));
        smoothScrollTo(0, index * mItemHeight);
        mSelected = index;
        refreshColors();
        // Reports the row index, item plus mOffset, as described above the class.
        if (mListener != null) mListener.onSelected(index + mOffset, mItems.get(index));
    }

    private void addRow(String text) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mViews.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight));
    }

    private void refreshColors() {
        for (int i = 0; i < mViews.getChildCount(); i++) {
            ((TextView) mViews.getChildAt(i)).setTextColor(i - mOffset == mSelected ? Color.BLACK : Color.GRAY);
        }
    }
}
