// Stand-in for the Umeng share SDK, which no registry serves: only the members this app calls, written
// from its callers. open() shows a plain board of the added buttons; a tap hands the button to the
// callback (the app does its own sharing from there), the cancel button closes the board and reports
// nothing. The board itself shares nothing.
package com.umeng.socialize;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the added buttons and shows only them on a dialog board. The board's click callback is
 * the only outcome, since share() does nothing here, unlike Umeng's class, which posts the media
 * to the set platform.
 */
public class ShareAction {
    private final Activity activity;
    private final List<SnsPlatform> buttons = new ArrayList<>();
    private ShareBoardlistener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        SnsPlatform platform = new SnsPlatform();
        platform.mShowWord = showWord;
        platform.mKeyword = keyword;
        platform.mIcon = icon;
        platform.mGrayIcon = grayIcon;
        buttons.add(platform);
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The platform is dropped, so it takes no part in sharing as it does in Umeng's class.
     */
    public ShareAction setPlatform(SHARE_MEDIA platform) {
        return this;
    }

    /**
     * The web media is dropped as well, so nothing is attached to a share.
     */
    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    /** There is no share service here: nothing leaves the app. */
    public void share() {
    }

    public void open(ShareBoardConfig config) {
        if (activity == null || activity.isFinishing()) return;
        if (config == null) config = new ShareBoardConfig();
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout board = new LinearLayout(activity);
        board.setOrientation(LinearLayout.VERTICAL);
        board.setBackgroundColor(config.backgroundColor);
        LinearLayout row = new LinearLayout(activity);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        row.setPadding(0, pad, 0, pad);
        for (final SnsPlatform platform : buttons) {
            TextView item = new TextView(activity);
            item.setText(platform.mShowWord);
            item.setGravity(Gravity.CENTER);
            int icon = activity.getResources().getIdentifier(platform.mIcon, "drawable", activity.getPackageName());
            if (icon != 0) item.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) listener.onclick(platform, platform.mPlatform);
                }
            });
            row.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        board.addView(row);
        if (config.cancelVisible) {
            TextView cancel = new TextView(activity);
            cancel.setText(config.cancelText);
            cancel.setGravity(Gravity.CENTER);
            cancel.setPadding(0, pad, 0, pad);
            cancel.setBackgroundColor(config.cancelBackground);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            board.addView(cancel);
        }
        dialog.setContentView(board);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (config.position == ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM) window.setGravity(Gravity.BOTTOM);
        }
        dialog.show();
    }
}
