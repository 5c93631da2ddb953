/*
 * Edits a personal note against a 2000-character counter. onCreate fills the field from the
 * writenote extra, shows a live n/2000 counter and opens the keyboard. Submit closes the screen
 * and posts the trimmed text as a WritePsrsonalNoteEvent; back closes without posting.
 */
package com.jaldedex.childfolio.sutdiomoment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renraria.commonlibrary.util.KeyboardUtils;
import com.renraria.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.event.WritePsrsonalNoteEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity: 写留言
 */

public class WriteIndividualizedNoteActivity extends BaseActivity {
    @BindView(R.id.et_caption)
    EditText mCaptionEditText;
    @BindView(R.id.tv_add_moment_note_length)
    TextView mTvNoteLength;

    @Override
    public int getContentViewId() {
        return R.layout.activity_write_personal_note;
    }

    /**
     * 显示软键盘
     * @param activity
     * @param mEtSearch
     */
    public static void showSoftInputFromWindow(Activity activity, EditText mEtSearch) {
        // Makes the field focusable and focused, then sets the window to keep the soft keyboard
        // visible so that it opens on this field.
        mEtSearch.setFocusable(true);
        mEtSearch.setFocusableInTouchMode(true);
        mEtSearch.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCaptionEditText.setText(getIntent().getStringExtra("writenote"));
        // The counter counts untrimmed characters; for example, "hi " shows 3/2000 while submit
        // posts "hi".
        mTvNoteLength.setText(mCaptionEditText.getText().toString().length() + "/2000");
        showSoftInputFromWindow(this,mCaptionEditText);
        mCaptionEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-reads the whole text on each change instead of using the callback's counts,
                // so pastes and deletions are counted the same way.
                mTvNoteLength.setText(mCaptionEditText.getText().toString().length() + "/2000");
                // At 2001 characters or more the counter turns red and a toast appears on every
                // further change; the text itself is not cut.
                if (mCaptionEditText.getText().toString().length() > 2000) {
                    mTvNoteLength.setTextColor(Color.RED);
                    ToastUtils.showToast(getContext(), R.string.error_note_num_max);
                } else {
                    mTvNoteLength.setTextColor(getResources().getColor(R.color.text_secondary_color));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @OnClick({R.id.toolbar_back, R.id.toolbar_submit})
    public void onToolbarClick(View view) {
        // The keyboard is hidden first, for both buttons.
        hideKeyboard();
        switch (view.getId()) {
            case R.id.toolbar_back:

                finish();
                break;
            case R.id.toolbar_submit:
                finish();
                // Posted right after finish(); the trimmed text is sent, so the leading and
                // trailing spaces that the counter included are dropped.
                EventBus.getDefault().post(new WritePsrsonalNoteEvent(mCaptionEditText.getText().toString().trim()));
                break;
        }
    }


    public void hideKeyboard() {
        KeyboardUtils.hideSoftKeyboard(getContext(),mCaptionEditText);
    }

}
