package com.jaldedex.childfolio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.jaldedex.childfolio.R;

/**
 * 加载中对话框: a spinner with a line of text, shown while a request runs. The text is the given
 * tips, or "Loading…" without them. A touch outside does not close it.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        this(context, null);
    }

    public LoadingDialog(Context context, String tips) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCanceledOnTouchOutside(false);
        TextView tipsView = (TextView) findViewById(R.id.tv_loading_dialog_tips);
        tipsView.setText(TextUtils.isEmpty(tips) ? context.getString(R.string.loading_dialog_tips) : tips);
    }
}
