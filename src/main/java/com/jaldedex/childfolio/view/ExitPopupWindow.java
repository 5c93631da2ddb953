/*
 * Builds the bottom popup once from popup_bottom_list in the constructor and reuses it for every
 * show. Each show call replaces the title, the rows and the item listener. The popup closes on
 * Cancel, on an outside touch or on an item tap. Each of these dismissals runs the same dismiss
 * listener, which resets the hosting activity's window alpha to 1.
 */
package com.jaldedex.childfolio.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaldedex.childfolio.R;

import java.util.Arrays;
import java.util.List;

/**
 * 底部选项PopupWindow: options over a Cancel button at the bottom of the screen. A tap closes it
 * and reports the option's position. Callers dim their window before showing it; closing brings
 * the window back to full opacity.
 */
public class ExitPopupWindow {
    /**
     * Kept so the dismiss listener can reach the activity window.
     */
    private final Context mContext;
    private final PopupWindow mPopupWindow;
    private final TextView mTitleView;
    private final ListView mListView;

    public ExitPopupWindow(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_bottom_list, null);
        mTitleView = (TextView) view.findViewById(R.id.tv_popup_list_title);
        mListView = (ListView) view.findViewById(R.id.lv_popup_list);
        // Full width at the bottom of the screen. The last argument makes the popup focusable, so
        // it takes key input such as Back.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // PopupWindow needs a background drawable before outside touches close it on some platform
        // releases; colour 0 keeps it transparent.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
        view.findViewById(R.id.tv_popup_list_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Only an Activity has a window whose alpha can be reset; any other context skips
                // this.
                if (mContext instanceof Activity) {
                    WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
                    lp.alpha = 1.0f;
                    ((Activity) mContext).getWindow().setAttributes(lp);
                }
            }
        });
    }

    public void showPopupWindow(View parent, String title, String[] items, ListPopupWindowListener listener) {
        // The array is wrapped as a list; there are no icons, so rows show text only.
        show(parent, title, Arrays.asList(items), null, listener);
    }

    /**
     * @param icons one drawable per item, or null
     */
    void show(View parent, String title, List<String> items, int[] icons, final ListPopupWindowListener listener) {
        mTitleView.setText(title);
        // A null or empty title hides the title row rather than leaving a blank one.
        mTitleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        // Reuses ListPopupWindow's row adapter with no avatars. Icons, if given, go by row
        // position.
        mListView.setAdapter(new ListPopupWindow.RowAdapter(items, null, icons));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The popup closes before the listener runs, so whatever the listener opens is not
                // shown under it.
                mPopupWindow.dismiss();
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        // parent only supplies the window. Bottom gravity with zero offsets puts the popup at the
        // bottom edge of that window.
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 选项点击监听
     */
    public interface ListPopupWindowListener {
        void onItemClick(int position);
    }
}
