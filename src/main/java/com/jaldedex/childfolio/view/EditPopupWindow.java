package com.jaldedex.childfolio.view;

import android.content.Context;
import android.view.View;

import java.util.Arrays;

/**
 * 底部编辑选项PopupWindow: the bottom option list of ExitPopupWindow with an icon before each
 * option. Its listener type is ExitPopupWindow's, named here as EditPopupWindow.ListPopupWindowListener.
 */
public class EditPopupWindow extends ExitPopupWindow {

    public EditPopupWindow(Context context) {
        super(context);
    }

    public void showPopupWindow(View parent, String title, String[] items, int[] icons, ListPopupWindowListener listener) {
        show(parent, title, Arrays.asList(items), icons, listener);
    }
}
