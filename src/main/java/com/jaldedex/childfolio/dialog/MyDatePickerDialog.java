package com.jaldedex.childfolio.dialog;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * 日期选择对话框 used on phones: the platform date picker dialog with the theme the caller gives
 * (0 for the default). Its listener is DatePickerDialog's, named by callers as
 * MyDatePickerDialog.OnDateSetListener; it is called with the picked date when OK is tapped.
 */
public class MyDatePickerDialog extends DatePickerDialog {

    public MyDatePickerDialog(Context context, int themeResId, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context, themeResId, listener, year, monthOfYear, dayOfMonth);
    }
}
