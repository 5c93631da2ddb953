/*
 * A three-part switch of left, center and right labels, which tracks one chosen index (0, 1 or 2)
 * in mSelected and marks the matching label as selected. Taps go through onClick, which moves the
 * mark and then reports the index to the listener. The setSelect methods and recycle change the
 * same state without telling the listener.
 */
package com.jaldedex.childfolio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldedex.childfolio.R;

public class SwitchGroupView extends LinearLayout {
    private static final int SELECT_LEFT = 0;
    private static final int SELECT_CANTER = 1;
    private static final int SELECT_RIGHT = 2;
    @BindView(R.id.tv_left)
    public TextView mLeft;
    @BindView(R.id.tv_center)
    public TextView mCenter;
    @BindView(R.id.tv_right)
    public TextView mRight;
    /**
     * Starts at left, but no label looks selected until a setter, recycle or a tap runs.
     */
    private int mSelected = SELECT_LEFT;
    private OnItemSelectedListener mSelectedListener;

    public SwitchGroupView(Context context) {
        this(context, null);
    }

    public SwitchGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchGroupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setSelectedListener(OnItemSelectedListener mSelectedListener) {
        this.mSelectedListener = mSelectedListener;
    }

    private void initView(Context context) {
        View mView = LayoutInflater.from(context).inflate(R.layout.layout_switch_group, this);
        ButterKnife.bind(mView);
    }

    /**
     * Needs exactly three titles, in left, center, right order; any other length throws before any
     * text changes.
     */
    public void setTitles(String[] str) {
        if (str.length != 3) {
            throw new RuntimeException("titles length is not equal 3");
        }
        mLeft.setText(str[0]);
        mCenter.setText(str[1]);
        mRight.setText(str[2]);
    }

    public void setSelectLeft() {
        mLeft.setSelected(true);
        mCenter.setSelected(false);
        mRight.setSelected(false);
        mSelected = SELECT_LEFT;
    }

    public void setSelectCanter() {
        mLeft.setSelected(false);
        mCenter.setSelected(true);
        mRight.setSelected(false);
        mSelected = SELECT_CANTER;
    }

    public void setSelectRight() {
        mLeft.setSelected(false);
        mCenter.setSelected(false);
        mRight.setSelected(true);
        mSelected = SELECT_RIGHT;
    }

    /**
     * Wired through the debounced listeners in SwitchGroupView_ViewBinding.
     */
    @OnClick({R.id.tv_left, R.id.tv_center, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                mLeft.setSelected(true);
                mCenter.setSelected(false);
                mRight.setSelected(false);
                mSelected = SELECT_LEFT;
                break;
            case R.id.tv_center:
                mLeft.setSelected(false);
                mCenter.setSelected(true);
                mRight.setSelected(false);
                mSelected = SELECT_CANTER;
                break;
            case R.id.tv_right:
                mLeft.setSelected(false);
                mCenter.setSelected(false);
                mRight.setSelected(true);
                mSelected = SELECT_RIGHT;
                break;
        }
        // The listener is optional, and it fires even when the tapped label was already selected.
        if (mSelectedListener != null) {
            mSelectedListener.onItemSelected(mSelected);
        }

    }

    /**
     * 默认为选择第一项
     */
    public void recycle() {
        mLeft.setSelected(true);
        mCenter.setSelected(false);
        mRight.setSelected(false);
        mSelected = SELECT_LEFT;
    }

    /**
     * 0 is left, 1 is center and 2 is right.
     */
    public int getSelectedIndex() {
        return mSelected;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int selected);
    }
}
