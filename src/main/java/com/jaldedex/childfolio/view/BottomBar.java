/*
 * Lays out tabs left to right, each with an equal share of the width, and keeps the index of the
 * selected one in mCurrentPosition. Every tab's click listener, and any outside call, goes through
 * setCurrentItem. That method either reports a reselect, or moves the selected state from the old
 * tab to the new one and notifies the listener. Tabs are indexed in the order addItem was called.
 */
package com.jaldedex.childfolio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏: a row of equal tabs, one selected at a time. A tap on a tab, or setCurrentItem,
 * selects it and reports the change to the listener.
 */
public class BottomBar extends LinearLayout {
    private final List<BottomBarTab> mTabs = new ArrayList<>();
    private int mCurrentPosition = 0;
    private OnTabSelectedListener mListener;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar addItem(BottomBarTab tab) {
        // The index this tab will have once it is appended; the click listener captures it.
        final int position = mTabs.size();
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem(position);
            }
        });
        // mCurrentPosition starts at 0, so the first tab added comes up selected unless
        // setCurrentItem ran earlier.
        tab.setSelected(position == mCurrentPosition);
        mTabs.add(tab);
        // Width 0 with weight 1 gives every tab the same width, e.g. four tabs get a quarter each.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return this;
    }

    public BottomBarTab getItem(int index) {
        return mTabs.get(index);
    }

    public void setCurrentItem(int position) {
        // Tapping the already selected tab changes nothing and only reports a reselect.
        if (position == mCurrentPosition) {
            if (mListener != null) {
                mListener.onTabReselected(position);
            }
            return;
        }
        int prePosition = mCurrentPosition;
        mCurrentPosition = position;
        // position must be the index of an added tab, because mTabs.get throws for any other
        // value.
        mTabs.get(prePosition).setSelected(false);
        mTabs.get(position).setSelected(true);
        if (mListener != null) {
            // The new tab is reported before the old one's unselect.
            mListener.onTabSelected(position, prePosition);
            mListener.onTabUnselected(prePosition);
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }
}
