package com.jaldedex.childfolio.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * Reports when the soft keyboard opens or closes over a layout: the layout's visible part shrinks
 * by more than a quarter of the screen while the keyboard is up. The check needs only the layout,
 * not the input method manager.
 */
public class SoftKeyboard implements ViewTreeObserver.OnGlobalLayoutListener {
    private final ViewGroup layout;
    private SoftKeyboardChanged callback;
    private boolean isShowing;

    public SoftKeyboard(ViewGroup layout, InputMethodManager im) {
        this.layout = layout;
        layout.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setSoftKeyboardCallback(SoftKeyboardChanged callback) {
        this.callback = callback;
    }

    public void unRegisterSoftKeyboardCallback() {
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        callback = null;
    }

    @Override
    public void onGlobalLayout() {
        View root = layout.getRootView();
        Rect visible = new Rect();
        layout.getWindowVisibleDisplayFrame(visible);
        int screenHeight = root.getHeight();
        boolean showing = screenHeight > 0 && screenHeight - visible.bottom > screenHeight / 4;
        if (showing != isShowing) {
            isShowing = showing;
            if (callback != null) {
                if (showing) {
                    callback.onSoftKeyboardShow();
                } else {
                    callback.onSoftKeyboardHide();
                }
            }
        }
    }

    public interface SoftKeyboardChanged {
        void onSoftKeyboardHide();

        void onSoftKeyboardShow();
    }
}
