/*
 * Collects an email and password for a child account, checks them locally and passes them to a
 * login presenter. When the presenter reports success, the screen records the account as not a
 * teacher, starts two background services and replaces itself with the child home screen. Every
 * bound click goes through one handler, which first hides the keyboard and then routes by view id.
 * The back and forgot-password actions need the host activity to be a LoginActivity. The presenter
 * is created on first use and reports back through the child login view interface.
 */
package com.jaldedex.childfolio.fragment.child;

import android.content.Intent;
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
import com.jaldedex.childfolio.activity.LoginActivity;
import com.jaldedex.childfolio.activity.child.ChildMainActivity;
import com.jaldedex.childfolio.base.BaseFragment;
import com.jaldedex.childfolio.mvp.contract.ILoginContract;
import com.jaldedex.childfolio.mvp.presenter.child.ChildLoginPresenter;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.offline.MomentUploadService;
import com.jaldedex.childfolio.push.PubNubService;
import com.jaldedex.childfolio.util.SpHandler;

public class ChildLoginWithEmailFragment extends BaseFragment implements ILoginContract.IChildLoginView {

    @BindView(R.id.et_teacher_login_email) EditText mEmail;
    @BindView(R.id.et_teacher_login_pwd) EditText mPwd;

    /**
     * Created lazily by getPresenter, so read it through that method rather than directly; it
     * stays null until the first login attempt.
     */
    ILoginContract.IChildLoginPresenter presenter;

    public static ChildLoginWithEmailFragment newInstance() {
        return new ChildLoginWithEmailFragment();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_login_with_email;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public ILoginContract.IChildLoginPresenter getPresenter() {
        if (presenter == null) {
            presenter = new ChildLoginPresenter(this);
        }
        return presenter;
    }

    @OnClick({R.id.btn_teacher_login, R.id.tv_teacher_login_forget, R.id.toolbar_back, R.id.main_background_layout})
    public void onClick(View view) {
        // The keyboard is hidden for every click, including the background layout. That id falls
        // through to default, so tapping outside the fields does nothing else.
        KeyboardUtils.hideSoftKeyboard(getContext(), mEmail);
        switch (view.getId()) {
            case R.id.toolbar_back:
                ((LoginActivity) getActivity()).onBackPressed();
                break;
            case R.id.tv_teacher_login_forget:
                ((LoginActivity) getActivity()).replaceFragment(5);
                break;
            case R.id.btn_teacher_login:
                childLogin();
                break;
            default:
                break;
        }
    }

    @Override
    public void studentLoginSuccess(User user) {
        // Closes the dialog opened in childLogin before the screen is left.
        dismissLoadingDialog();
        SpHandler.getInstance(getContext()).putBoolean("is_teacher", false);
        //启动PubNub服务
        startPubService(user);
        // 启动MomentUploadService
        startMomentUploadService();

        // Finishing the host activity after starting the child home screen keeps back navigation
        // from returning to this login screen.
        Intent intent = new Intent(getContext(), ChildMainActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    private void startPubService(User user) {
        Intent intent = new Intent(getActivity(), PubNubService.class);
        getActivity().startService(intent);
    }

    private void startMomentUploadService() {
        Intent intent = new Intent(getContext(), MomentUploadService.class);
        getContext().startService(intent);
    }

    private void childLogin() {
        // Both values are trimmed, so whitespace-only input counts as empty. Leading or trailing
        // spaces in a password are removed before it is sent.
        String email = mEmail.getText().toString().trim();
        String password = mPwd.getText().toString().trim();

        // Checks run in order and stop at the first failure, so only one toast shows. For example,
        // "abc" passes the empty check, fails isEmail and never reaches the password check.
        if (TextUtils.isEmpty(email)) {
            ToastUtils.showToast(getContext(), getString(R.string.str_email_null));
            return;
        }

        if (!StringUtils.isEmail(email)) {
            ToastUtils.showToast(getContext(), getString(R.string.str_email_error));
            return;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(getContext(), getString(R.string.str_password_null));
            return;
        }

        // The dialog stays up until a presenter callback dismisses it; on success that is
        // studentLoginSuccess.
        showLoadingDialog();
        getPresenter().studentLogin("", "", "", email, password);

    }
}
