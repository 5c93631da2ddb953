/*
 * Lets the user invite a teacher by email to the class passed in the "class" extra. Submit trims
 * the address and rejects empty or malformed input with a toast. Only after that does it show a
 * loading dialog and send the invitation through the presenter, with the stored user id and the
 * class id. inviteTeacherSuccess then closes the dialog.
 */
package com.jaldedex.childfolio.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.renraria.commonlibrary.util.KeyboardUtils;
import com.renraria.commonlibrary.util.StringUtils;
import com.renraria.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.mvp.contract.IClassContract;
import com.jaldedex.childfolio.mvp.presenter.TeacherInvitePresenter;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.util.SpHandler;

public class TeacherInviteActivity extends BaseActivity implements IClassContract.ITeacherInviteView {

    @BindView(R.id.tv_teacher_invite_email)
    EditText mEmailEdit;

    IClassContract.ITeacherInvitePresenter mPresenter;

    ClassForMenu mClassForMenu;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is null when the extra is missing, and in that case submit sends nothing after
        // validation.
        mClassForMenu = (ClassForMenu) getIntent().getSerializableExtra("class");
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_teacher_invite;
    }

    @OnClick({R.id.toolbar_back, R.id.toolbar_submit})
    public void onToolbarClick(View view) {
        // The keyboard is hidden first for both back and submit.
        KeyboardUtils.hideSoftKeyboard(getContext(), mEmailEdit);
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.toolbar_submit:
                String email = mEmailEdit.getText().toString().trim();
                if (TextUtils.isEmpty(email)) {
                    ToastUtils.showToast(getContext(), getString(R.string.str_email_null));
                    return;
                }
                if (!StringUtils.isEmail(email)) {
                    ToastUtils.showToast(getContext(), getString(R.string.str_email_error));
                    return;
                }
                // If there is no class, no request is made and no loading dialog is shown.
                if (mClassForMenu != null) {
                    showLoadingDialog();
                    // The user id is read from SpHandler under the key "user_id".
                    String userId = SpHandler.getInstance(getContext()).getString("user_id");
                    getPresenter().inviteTeacher(email, userId, mClassForMenu.classId);
                }
                break;
        }

    }

    /**
     * Tapping the background only dismisses the keyboard.
     */
    @OnClick(R.id.main_background_layout)
    public void OnClick(View view) {
        KeyboardUtils.hideSoftKeyboard(getContext(), mEmailEdit);
    }

    @Override
    public IClassContract.ITeacherInvitePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new TeacherInvitePresenter(this);
        }
        return mPresenter;
    }

    @Override
    public void inviteTeacherSuccess() {
        // Only closes the loading dialog; the screen stays open.
        dismissLoadingDialog();
    }

}
