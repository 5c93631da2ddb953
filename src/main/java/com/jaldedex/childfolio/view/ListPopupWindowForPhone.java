package com.jaldedex.childfolio.view;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * 手机版列表PopupWindow: on phones the list opens at the bottom of the screen, with its title
 * above the options and a Cancel button below (ExitPopupWindow's sheet).
 */
public class ListPopupWindowForPhone extends ExitPopupWindow {

    public ListPopupWindowForPhone(Context context) {
        super(context);
    }

    public void showPopupWindow(View parent, String title, List<String> items, ListPopupWindowListener listener) {
        show(parent, title, items, null, listener);
    }
}
