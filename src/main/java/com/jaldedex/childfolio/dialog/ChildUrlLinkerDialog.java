/*
 * The constructor builds the untitled layout and wires Cancel once; showUrl then fills the field,
 * binds OK to the given listener and shows the dialog, and each call replaces the previous OK
 * handler.
 */
package com.jaldedex.childfolio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.jaldedex.childfolio.R;

/**
 * 链接确认对话框: shows the link taken from the clipboard in an editable field; OK closes it and
 * hands the (possibly edited) link to the listener, Cancel just closes it.
 */
public class ChildUrlLinkerDialog extends Dialog {
    private final EditText mUrlEdit;

    public ChildUrlLinkerDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_url_linker);
        // Colour 0 is fully transparent, so only the layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mUrlEdit = (EditText) findViewById(R.id.et_url_linker_dialog_url);
        findViewById(R.id.tv_url_linker_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void showUrl(String url, final OnOkListener listener) {
        mUrlEdit.setText(url);
        findViewById(R.id.tv_url_linker_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs; the text is trimmed first, so "  x "
                // arrives as "x", and a null listener makes OK only close.
                dismiss();
                if (listener != null) {
                    listener.onClick(mUrlEdit.getText().toString().trim());
                }
            }
        });
        show();
    }

    public interface OnOkListener {
        void onClick(String url);
    }
}
