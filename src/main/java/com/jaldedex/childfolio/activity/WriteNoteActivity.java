/*
 * Lets the user write or edit a note of up to 2000 characters, prefilled from the "writenote"
 * intent extra, with a live length counter. Submitting closes the screen and hands the trimmed
 * text back as an EventBus WriteNoteEvent rather than as an activity result. The caption can be
 * replaced by a template picked in SelectTemplateDialog, or saved as a new template through the
 * presenter. The loading dialog that the save opens is ended by saveTemplateSuccess.
 */
package com.jaldedex.childfolio.activity;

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
import com.renraria.commonlibrary.util.StringUtils;
import com.renraria.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.dialog.SelectTemplateDialog;
import com.jaldedex.childfolio.event.WriteNoteEvent;
import com.jaldedex.childfolio.mvp.contract.IAddMomentContract;
import com.jaldedex.childfolio.mvp.presenter.AddMomentPresenter;
import com.jaldedex.childfolio.net.pojo.MomentTemplate;
import com.jaldedex.childfolio.net.pojo.User;

import org.greenrobot.eventbus.EventBus;

public class WriteNoteActivity extends BaseActivity implements IAddMomentContract.IAddMomentView {
    @BindView(R.id.et_caption)
    EditText mCaptionEditText;

    @BindView(R.id.tv_add_moment_note_length)
    TextView mTvNoteLength;

    @BindView(R.id.select_template)
    TextView select_template;

    @BindView(R.id.save_template)
    TextView save_template;

    IAddMomentContract.IAddMomentPresenter mPresenter;

    /**
     * Holds the last template picked in the dialog and is null until one is picked. It is passed
     * back to the dialog so the current choice can be shown.
     */
    private MomentTemplate mselectedTemplate;

    @Override
    public int getContentViewId() {
        return R.layout.activity_write_note;
    }

    /**
     * Makes the field focusable and focused, then tells the window to keep the soft keyboard
     * visible so it opens with the screen.
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound views must be set by the time super.onCreate returns. A missing extra gives
        // null, which leaves the field empty.
        mCaptionEditText.setText(getIntent().getStringExtra("writenote"));
        showSoftInputFromWindow(WriteNoteActivity.this, mCaptionEditText);
        // The counter shows current length over the limit, for example "12/2000" for a
        // 12-character prefill. It is set once here because the watcher only fires on later edits.
        mTvNoteLength.setText(mCaptionEditText.getText().toString().length() + "/2000");
        mCaptionEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                mTvNoteLength.setText(mCaptionEditText.getText().toString().length() + "/2000");
                // Text is not cut at the limit. At 2001 characters the counter reads "2001/2000"
                // in red and a toast warns, and dropping back to 2000 or fewer restores the
                // secondary color.
                if (mCaptionEditText.getText().toString().length() > 2000) {
                    mTvNoteLength.setTextColor(Color.RED);
                    ToastUtils.showToast(getContext(), R.string.error_note_num_max);
                } else {
                    mTvNoteLength.setTextColor(getResources().getColor(R.color.text_secondary_color));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnClick({R.id.toolbar_back, R.id.toolbar_submit})
    public void onToolbarClick(View view) {
        // Hides the keyboard before either button closes the screen.
        hideKeyboard();
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.toolbar_submit:
                finish();
                // Leading and trailing spaces are removed, so a note of only spaces arrives as an
                // empty string.
                EventBus.getDefault().post(new WriteNoteEvent(mCaptionEditText.getText().toString().trim()));
                break;
        }
    }

    @OnClick({R.id.select_template, R.id.save_template})
    public void onTemplateClick(View view) {
        switch (view.getId()) {
            case R.id.select_template:
                // Templates are listed for the cached current user's objectID.
                User local_user = CacheUtils.getCurrentUser(getContext());
                SelectTemplateDialog dialog = new SelectTemplateDialog(getContext(), local_user.objectID, R.style.MyDialog);
                dialog.showSelectDialog(mselectedTemplate, new SelectTemplateDialog.SelectedTemplateListener() {
                    @Override
                    public void selectedTemplate(MomentTemplate template) {
                        mselectedTemplate = template;
                        // Replacing the text fires the watcher, so the counter and its color
                        // follow the template's length.
                        mCaptionEditText.setText(StringUtils.decodeEmojiString(mselectedTemplate.getContent()));
                    }
                });

                break;
            case R.id.save_template:
                // An empty caption is ignored without any message. Over 2000 characters, the limit
                // toast is shown and nothing is sent.
                if (mCaptionEditText.getText().length() == 0) {
                    return;
                }
                if (mCaptionEditText.getText().length() > 2000) {
                    ToastUtils.showToast(getContext(), getResources().getString(R.string.limit_char));
                    return;
                }
                // The loading dialog stays up until saveTemplateSuccess dismisses it.
                showLoadingDialog();
                User mUser = CacheUtils.getCurrentUser(getContext());
                getPresenter().saveTemplate(mCaptionEditText.getText().toString(), mUser.objectID);
                break;
        }

    }

    public void hideKeyboard() {
        KeyboardUtils.hideSoftKeyboard(getContext(), mCaptionEditText);
    }


    @Override
    public IAddMomentContract.IAddMomentPresenter getPresenter() {
        // Created lazily on first use and reused for every later call.
        if (mPresenter == null) {
            mPresenter = new AddMomentPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public void getClassSuccess(com.jaldedex.childfolio.net.pojo.classes.Class mClass) {

    }

    @Override
    public void saveTemplateSuccess() {
        ToastUtils.showToast(getContext(), getResources().getString(R.string.save_success));
        dismissLoadingDialog();
    }
}
