/*
 * Signs up a student account for the child passed in the "child" extra. Input is validated locally
 * first, then the presenter is asked to register. The presenter answers through registerSuccess or
 * registerFail. On success the session is marked as non-teacher, Intercom and the PubNub service
 * are started, ChildMainActivity opens and a ChildRegisterEvent is posted. A failure message that
 * contains "already exists" offers to go to the login screen instead.
 */
package com.jaldedex.childfolio.activity.child;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renraria.commonlibrary.util.KeyboardUtils;
import com.renraria.commonlibrary.util.StringUtils;
import com.renraria.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.LoginActivity;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.event.ChildRegisterEvent;
import com.jaldedex.childfolio.mvp.contract.IChildRegisterContract;
import com.jaldedex.childfolio.mvp.presenter.child.ChildRegisterPresenter;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.net.pojo.classes.ClassChild;
import com.jaldedex.childfolio.push.PubNubService;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.SpHandler;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.identity.Registration;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ChildRegisterActivity extends BaseActivity implements IChildRegisterContract.IChildRegisterView {

    @BindView(R.id.tv_sign_up_title)
    TextView mTitle;

    @BindView(R.id.et_sign_up_email)
    EditText mEmail;
    @BindView(R.id.et_sign_up_pwd)
    EditText mPwd;
    @BindView(R.id.et_sign_up_confirm_pwd)
    EditText mConfirmPwd;

    @BindView(R.id.btn_student_register)
    Button mRegisterBtn;

    /**
     * Created on first use by getPresenter and then reused.
     */
    IChildRegisterContract.IChildRegisterPresenter mRegister;

    ClassChild mCurrentChild;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "child" extra is required, as its family member's first and last names are read at
        // once; mTitle must already be bound when super.onCreate returns.
        mCurrentChild = (ClassChild) getIntent().getSerializableExtra("child");
        mTitle.setText(getString(R.string.str_student_sign_up_title, mCurrentChild.fam_member.firstName + " " + mCurrentChild.fam_member.lastName));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_child_regiter;
    }

    /**
     * The confirm-password field is listed but has no case below, so tapping it only hides the
     * keyboard.
     */
    @OnClick({R.id.toolbar_back, R.id.et_sign_up_confirm_pwd, R.id.btn_student_register})
    public void btnOnclick(View view) {
        KeyboardUtils.hideSoftKeyboard(getContext(), mEmail);
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.btn_student_register:
                register();
                break;
        }
    }

    @Override
    public IChildRegisterContract.IChildRegisterPresenter getPresenter() {
        if (mRegister == null) {
            mRegister = new ChildRegisterPresenter(this);
        }
        return mRegister;
    }

    @Override
    public void registerSuccess() {
        dismissLoadingDialog();
        // Stores the account as a student rather than a teacher for later launches.
        SpHandler.getInstance(getContext()).putBoolean("is_teacher", false);
        // Relies on a current user already being cached by this point, since startPubService reads
        // its email.
        startPubService(CacheUtils.getCurrentUser(this));
        Intent intents = new Intent(getContext(), ChildMainActivity.class);
        startActivity(intents);
        finish();
        // finish only schedules the activity to close, so this event is still posted after the new
        // activity is started.
        EventBus.getDefault().post(new ChildRegisterEvent(true));
    }

    @Override
    public void registerFail(String msg) {
        dismissLoadingDialog();
        // A null or empty message only dismisses the loading dialog and shows the user nothing.
        if (!TextUtils.isEmpty(msg)) {
            // Matched by substring on the failure text, so a reworded message falls through to a
            // plain toast.
            if (msg.contains("already exists")) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                dialog.setTitle(getString(R.string.str_student_dialog_exist_title));
                dialog.setMessage(getString(R.string.str_student_dialog_exist_msg));
                dialog.setPositiveButton(getString(R.string.sign_in), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Clears the sign-up-in-progress flag before opening LoginActivity with
                        // type 2 and closing this screen.
                        CFConstant.isSignUpStudentProcessActive = false;
                        Intent intent = new Intent(getContext(), LoginActivity.class);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                        finish();//结束自己
                    }
                });
                dialog.setNegativeButton(getString(R.string.str_btn_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                AlertDialog alertDialog = dialog.create();
                alertDialog.show();
            } else {
                ToastUtils.showToast(this, msg);
            }
        }
    }

    /**
     * 开启离线推送功能
     */
    private void startPubService(User user) {
        //设置APP LOG图标不可见
        Intercom.client().setLauncherVisibility(Intercom.Visibility.GONE);
        // Together with the launcher line above, this hides all Intercom UI, so only the identity
        // and attributes below take effect.
        Intercom.client().setInAppMessageVisibility(Intercom.Visibility.GONE);
        // The user is registered by email first, then updated with the same email and a custom
        // subdomain attribute.
        Registration registration = Registration.create().withEmail(user.email);
        Intercom.client().registerIdentifiedUser(registration);

        Map<String, Object> userAttrs = new HashMap<>();
        userAttrs.put("email", user.email);
        Map<String, Object> customAttributes = new HashMap<>();
        customAttributes.put("subdomain", "childfolio");
        userAttrs.put("custom_attributes", customAttributes);
        Intercom.client().updateUser(userAttrs);
        Intercom.client().hideMessenger();
        // The PubNub service starts only after the Intercom setup above.
        Intent service = new Intent(this, PubNubService.class);
        startService(service);
    }

    /**
     * 注册
     */
    private void register() {
        // All three inputs are trimmed, so surrounding spaces never reach validation or the
        // presenter.
        String email = mEmail.getText().toString().trim();
        String pwd = mPwd.getText().toString().trim();
        String confirmPwd = mConfirmPwd.getText().toString().trim();

        // The checks run in order and the first failure shows its toast and returns; for example,
        // an empty email reports only the missing email, whatever the passwords are.
        if (TextUtils.isEmpty(email)) {
            ToastUtils.showToast(this, getString(R.string.str_email_null));
            return;
        }
        if (!StringUtils.isEmail(email)) {
            ToastUtils.showToast(this, getString(R.string.str_email_error));
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(this, getString(R.string.str_password_null));
            return;
        }
        if (TextUtils.isEmpty(confirmPwd)) {
            ToastUtils.showToast(this, getString(R.string.str_student_sign_up_confirm_pwd_null));
            return;
        }
        // Compared after trimming, so "abc " and "abc" count as equal.
        if (!confirmPwd.equals(pwd)) {
            ToastUtils.showToast(this, getString(R.string.str_student_sign_up_pwd_not_equals));
            return;
        }

        // The loading dialog shown here is dismissed by both registerSuccess and registerFail.
        showLoadingDialog();
        getPresenter().childRegister(email, pwd, mCurrentChild);
    }
}
