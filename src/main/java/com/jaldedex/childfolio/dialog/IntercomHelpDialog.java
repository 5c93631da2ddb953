/*
 * Help dialog of the teacher menu's help entry. The caller makes it non-cancelable, so it
 * closes only through its own buttons: one opens the Intercom conversations (the same help the
 * settings page gives), the other just closes.
 */
package com.jaldedex.childfolio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.jaldedex.childfolio.R;

import io.intercom.android.sdk.Intercom;

public class IntercomHelpDialog extends Dialog {

    public IntercomHelpDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_intercom_help);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (v.getId() == R.id.tv_help_conversations) {
                    Intercom.client().displayConversationsList();
                }
            }
        };
        findViewById(R.id.tv_help_conversations).setOnClickListener(listener);
        findViewById(R.id.tv_help_close).setOnClickListener(listener);
    }
}
