/*
 * Shows a popup at the bottom of the screen with a wheel of string options and cancel and done
 * buttons. When done is tapped, the chosen item and its index go to a listener. The constructor
 * builds the view once, and each showPopupWindow call loads new items, sets a new wheel listener
 * and shows the popup. The wheel listener writes itemData and position, which the done button
 * reads. Dismissing restores the host window's alpha, so the context must be an Activity.
 */
package com.jaldedex.childfolio.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renraria.commonlibrary.util.AppVersionUtils;
import com.jaldedex.childfolio.R;

import java.util.List;

/**
 * 可以适用于多种选项进行不同的数据显示
 */

/**
 * 显示年级、班级，滚动选择子项PopupWindow
 */
public class SelectPopupWindow {
    private PopupWindow mPopupWindow;
    private WheelView wheelView;
    private TextView tvCancel, tvDone;
    private Context mContext;
    //对选定的项目进行更改处理接口
    private ListPopupWindowListener mItemClickListener;

    /**
     * Done passes position - 1, so this starting value of 1 reports index 0, matching itemData's
     * default of the first item. It keeps its last value from one showing to the next.
     */
    private int position = 1;
    /**
     * Text of the current item; it stays null if the list shown was empty and the wheel never
     * reported a choice.
     */
    private String itemData;


    public SelectPopupWindow(Context context) {
        mContext = context;
        // The last argument makes the popup focusable.
        mPopupWindow = new PopupWindow(initPopWindowView(context),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    /**
     * 初始化PopupWindow视图，配置选择器数据
     */
    private View initPopWindowView(final Context context) {
        View popWindowView = LayoutInflater.from(context).inflate(R.layout.popupwindow_list_select, null);

        tvCancel = (TextView) popWindowView.findViewById(R.id.tv_cancel);
        tvDone = (TextView) popWindowView.findViewById(R.id.tv_done);

        wheelView = (WheelView) popWindowView.findViewById(R.id.wheel_view_wv);

        //选择不设置值，只关闭PopupWindow
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        //关闭PopupWindow,并对值进行修改
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; dismiss runs either way, which also triggers the alpha
                // reset.
                if (mItemClickListener != null)
                    mItemClickListener.onSelect(itemData, position - 1);
                mPopupWindow.dismiss();
            }
        });
        return popWindowView;
    }


    /**
     * 显示PopupWindow同时，初始化滚动视图，使之数据显示同Switch相同，
     * 并对选项进行监控
     *
     * @param parent    根布局
     * @param switches  选项列表
     * @param switches1 选择监听器
     */
    public void showPopupWindow(View parent, List<String> switches, ListPopupWindowListener switches1) {
        // The first item is stored so that tapping done without scrolling returns it.
        if (!switches.isEmpty()) {
            itemData = switches.get(0);
        }

        wheelView.setOffset(1);
        wheelView.setItems(switches);
        // Each showing replaces the wheel listener, so only the latest call's fields are updated.
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                itemData = item;
                position = selectedIndex;
            }
        });

        this.mItemClickListener = switches1;
        //设置PopupWindow背景颜色
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        //使PopupWindow外面仍然可以触碰
        mPopupWindow.setOutsideTouchable(true);
        //设置PopupWindow获取焦点
        mPopupWindow.setFocusable(true);
        //设置PopupWindow进入和退出动画
        mPopupWindow.setAnimationStyle(R.style.MyAnimation);
        //5.0以上系统默认出现的阴影，抖动背景
        if (AppVersionUtils.isUpLOLLIPOP())
            mPopupWindow.setElevation(2.0f);
        //消失监听器
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The cast needs the popup to have been built with an Activity context. Dimming is
                // left to the caller through setBackgroundAlpha.
                setBackgroundAlpha((Activity) mContext, 1.0f);
            }
        });
        //设置PopupWindow显示位置

        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

    }

    public void setSelected(int index) {
        wheelView.setSeletion(index);
    }

    /**
     * 设置颜色透明度
     *
     * @param activity
     * @param bgAlpha
     */
    public static void setBackgroundAlpha(Activity activity, float bgAlpha) {
        // For example, 0.5f makes the activity window half transparent and turns dimming on, while
        // exactly 1 turns dimming off.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 设置该PopupWindow选项更改监听接口
     */
    public interface ListPopupWindowListener {
        /**
         * position is the zero-based index of item in the list that was shown.
         */
        void onSelect(String item, int position);
    }
}
