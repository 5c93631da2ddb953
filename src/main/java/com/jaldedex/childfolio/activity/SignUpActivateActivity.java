/*
 * Drives the account-activation step of sign-up. It shows the phone or email identifier passed in
 * the launching Intent, requests a verification code, verifies it and activates the account
 * through the presenter, whose results come back in the *Success callbacks. Depending on the
 * "loginActive" extra, it either logs the user in first or only sends the UI language. After login
 * it registers the user with Intercom unless the address is in a listed test domain. Leaving the
 * screen before activation succeeds logs the user out, so the activated flag and the Intent extras
 * are the state most steps share.
 */
package com.jaldedex.childfolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renraria.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.event.LogoutEvent;
import com.jaldedex.childfolio.mvp.contract.ISignUpContract;
import com.jaldedex.childfolio.mvp.presenter.SignUpSendCodePresenter;
import com.jaldedex.childfolio.net.pojo.SiteInfo;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.SpHandler;

import io.intercom.android.sdk.Company;
import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.identity.Registration;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SignUpActivateActivity extends BaseActivity implements ISignUpContract.ITeacherSendCodeView {
    @BindView(R.id.et_sign_up_activate_phone)
    EditText mEtPhone;
    @BindView(R.id.et_sign_up_activate_code)
    EditText mEtCode;
    @BindView(R.id.tv_sign_up_activate_get_code)
    TextView mTvCode;
    @BindView(R.id.et_sign_up_email)
    EditText mEtEmail;
    @BindView(R.id.tv_sign_up_phone_code)
    TextView mTvPhoneCode;
    @BindView(R.id.layout_sign_up_phone)
    LinearLayout mPhoneContainer;

    /**
     * Created lazily by getPresenter; the field stays null until the first call, so code goes
     * through that method rather than reading it directly.
     */
    ISignUpContract.ITeacherSendCodePresenter presenter;

    /**
     * Refreshed from the input fields on every click in OnClick; verifyCodeSuccess later reads
     * phone or email again, so activation uses the identifier from the last click.
     */
    String phone;
    String email;
    String code;
    /**
     * Picks phone or email mode for the whole screen; read from the Intent in onCreate, and phone
     * mode is the default when the extra is absent.
     */
    boolean isPhone;
    /**
     * Set only in activeUserSuccess; while it is false, onDestroy logs the user out.
     */
    private boolean activated;

    /**
     * Sixty-second resend cooldown that ticks once per second; restart starts it after a code
     * request, and onDestroy cancels it so it stops updating the views once the screen is gone.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            String Secon = "s";
            if (getResources().getConfiguration().locale.getCountry().equals("CN")) {
                Secon = "秒";
            }
            // Integer division drops the fraction, e.g. 42500 ms shows "42s", or "42秒" when the
            // locale country is CN.
            mTvCode.setText(millisUntilFinished / 1000 + Secon);
            mTvCode.setTextColor(getResources().getColor(R.color.text_secondary_color));

        }

        @Override
        public void onFinish() {
            // 倒计时完成
            mTvCode.setEnabled(true);
            // Re-enables and restores the get-code button that OnClick disabled when the request
            // went out.
            mTvCode.setText(getString(R.string.sign_up_hint_get_code));
            mTvCode.setTextColor(getResources().getColor(R.color.black_color));
        }
    };

    @Override
    public ISignUpContract.ITeacherSendCodePresenter getPresenter() {
        if (presenter == null) {
            presenter = new SignUpSendCodePresenter(this);
        }
        return presenter;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_sign_up_activate;
    }

    @Override
    protected void onCreate(@Nullable Bundle nullable) {
        super.onCreate(nullable);
        // Both fields are filled from the same "userName" extra; only the one matching isPhone
        // stays visible, and it is locked so the code goes to the identifier chosen earlier.
        isPhone = getIntent().getBooleanExtra("isPhone", true);
        mEtEmail.setText(getIntent().getStringExtra("userName"));
        mEtPhone.setText(getIntent().getStringExtra("userName"));
        mTvPhoneCode.setText(getIntent().getStringExtra("phoneCode"));

        if (!isPhone) {
            mPhoneContainer.setVisibility(View.GONE);
            mEtEmail.setVisibility(View.VISIBLE);
            mEtEmail.setEnabled(false);
        } else {
            mEtPhone.setEnabled(false);
            mTvPhoneCode.setEnabled(false);
        }
        // Without "loginActive", the screen logs in with the passed credentials (login type 1) and
        // continues in loginUserSuccess; with it, the user is taken as already logged in and only
        // the UI language is sent.
        if (!getIntent().getBooleanExtra("loginActive", false)) {
            getPresenter().loginUser(getIntent().getStringExtra("userName"), getIntent().getStringExtra("pwd"),
                    1);
        } else {
            Locale locale = getResources().getConfiguration().locale;
            String langStr = "";
            // An English locale language maps to "en" and every other language to "zh-Hans";
            // loginUserSuccess decides by country instead.
            if (locale.getLanguage().equals(Locale.ENGLISH.getLanguage()))
                langStr = "en";
            else
                langStr = "zh-Hans";
            getPresenter().addLanguage(langStr);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled before the early return, so the countdown stops even after a successful
        // activation.
        timer.cancel();
        if (activated) {
            return;
        }
        // Same four logout steps as the close button; they run on every destroy until activation
        // succeeds, including the destroy that follows a close.
        ComUtils.userExit(getContext());
        Intercom.client().reset();
        CacheUtils.deleteAllRecentSkills();
        EventBus.getDefault().post(new LogoutEvent());
    }

    @OnClick({R.id.tv_sign_up_activate_get_code, R.id.tv_sign_up_next, R.id.toolbar_close})
    public void OnClick(View view) {
        // All three inputs are read before the switch, so the callbacks that follow see the values
        // from this click.
        phone = mEtPhone.getText().toString().trim();
        code = mEtCode.getText().toString().trim();
        email=mEtEmail.getText().toString().trim();
        switch (view.getId()) {
            case R.id.toolbar_close:
                ComUtils.userExit(getContext());
                Intercom.client().reset();
                CacheUtils.deleteAllRecentSkills();
                EventBus.getDefault().post(new LogoutEvent());
                // Close returns to login explicitly; onDestroy then repeats the same logout steps
                // unless the account was activated.
                startActivity(new Intent(getContext(),LoginActivity.class));
                finish();
                break;
            case R.id.tv_sign_up_next:
                if (isPhone) {
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtils.showToast(getContext(), getString(R.string.str_phone_null));
                        return;
                    }
                }else{
                    if (TextUtils.isEmpty(email)) {
                        ToastUtils.showToast(getContext(), getString(R.string.str_email_null));
                        return;
                    }
                }

                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(getContext(), getString(R.string.sign_up_verification_null));
                    return;
                }
                // Starts the chain verifyCode, verifyCodeSuccess, activeUser, activeUserSuccess;
                // the loading dialog opened here is dismissed only in activeUserSuccess.
                getPresenter().verifyCode((isPhone?phone:email), code);
                showLoadingDialog();

                break;
            case R.id.tv_sign_up_activate_get_code:
                if (isPhone) {
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtils.showToast(getContext(), getString(R.string.str_phone_null));
                        return;
                    }
                    showLoadingDialog();
                    // phoneCode reformats the dialing code and joins it to the number, e.g. "+1"
                    // and "5551234" give "0001-5551234"; the plain number is passed as well.
                    getPresenter().sendPhoneCode(phoneCode(mTvPhoneCode.getText().toString()) + "-" + phone, phone, "active");
                }else{
                    if (TextUtils.isEmpty(email)) {
                        ToastUtils.showToast(getContext(), getString(R.string.str_email_null));
                        return;
                    }
                    showLoadingDialog();
                    getPresenter().sendEmailCode(email, email, "active");
                }
                // The cooldown starts and the button is disabled as soon as the request is sent,
                // before any success callback; onFinish re-enables it after 60 seconds.
                restart(mTvCode);
                mTvCode.setEnabled(false);
                break;
        }
    }

    @Override
    public void sendPhoneCodeSuccess() {
        dismissLoadingDialog();
        ToastUtils.showToast(getContext(), R.string.sign_up_getcode_success);
    }

    @Override
    public void sendEmailCodeSuccess() {
        dismissLoadingDialog();
        ToastUtils.showToast(getContext(), R.string.sign_up_getcode_success);
    }

    @Override
    public void verifyCodeSuccess() {
        // Second stage of the Next flow; it reuses the identifier captured at the last click.
        getPresenter().activeUser((isPhone?phone:email));
    }

    @Override
    public void activeUserSuccess() {
        dismissLoadingDialog();
        // Set first, so onDestroy skips the logout once the user moves on.
        activated = true;
        // set the user status is active
        if (ComUtils.isLogin(this)) {
            User user = CacheUtils.getCurrentUser(this);
            if (user != null) {
                // Marks the cached user as active (status 1) so later screens see the new state;
                // skipped when no user is logged in or none is cached.
                user.status=1;
                CacheUtils.setCurrentUser(user);
            }
        }

        // The sign-up path keeps this screen on the back stack and moves on to class setup; the
        // login path stores the teacher flag, opens the main screen and finishes.
        if (!getIntent().getBooleanExtra("loginActive", false)) {
            startActivity(new Intent(getContext(), SignUpClassEditActivity.class));
        } else {
            SpHandler.getInstance(getContext()).putBoolean("is_teacher", true);
            startActivity(new Intent(getContext(), TeacherMainNewActivity.class));
            finish();
        }
    }

    public void oncancel(View view) {
        timer.cancel();
    }

    /**
     * The View argument is ignored; each call restarts the countdown from 60 seconds.
     */
    public void restart(View view) {
        timer.start();
    }

    @Override
    public void loginUserSuccess(User user) {
        // Decided by locale country: only CN gives "zh-Hans", so a Chinese locale with country TW,
        // for example, sends "en".
        boolean isChinese = getResources().getConfiguration().locale.getCountry().equals("CN");
        String langStr = "";
        if (isChinese) {
            langStr = "zh-Hans";
        } else {
            langStr = "en";
        }
        getPresenter().addLanguage(langStr);

        // Site info, and with it the Intercom registration in siteInfoSuccess, is fetched only for
        // addresses outside the test domains; user.email must contain "@" because isTestEmail
        // reads the part after it.
        if (!isTestEmail(user.email)) {
            getPresenter().siteInfo();
        }
    }

    @Override
    public void languageSuccess() {

    }

    @Override
    public void siteInfoSuccess(SiteInfo siteInfo) {
        //user event
        Intercom.client().registerIdentifiedUser(Registration.create().withUserId(siteInfo.getUserId()));
        // The user is first registered by id, then updateUser below adds these attributes;
        // Language follows the server region flag, not the device locale.
        Map<String, Object> customAttributes = new HashMap<>();
        customAttributes.put("subdomain", "example-app");
        customAttributes.put("LogonName", siteInfo.getLogonName());
        customAttributes.put("FirstName", siteInfo.getCustomer().getFirstName());
        customAttributes.put("LastName", siteInfo.getCustomer().getAstName());
        customAttributes.put("Language", CFConstant.isUSServer ? "en" : "zh-Hans");
        customAttributes.put("ClientType", "Android");

        // The company creation time is divided by 1000 before it is sent, e.g. 1500000000000
        // becomes 1500000000.
        Company company = new Company.Builder().withCompanyId(siteInfo.getCompanyJson().getId())
                .withName(siteInfo.getCompanyJson().getName())
                .withCreatedAt(siteInfo.getCompanyJson().getCreated_at() / 1000).build();


        io.intercom.android.sdk.User.Builder builder = new io.intercom.android.sdk.User.Builder()
                .withCustomAttributes(customAttributes).withCompany(company)
                .withEmail(siteInfo.getEmail()).withPhone(siteInfo.getPhone()).withUserId(siteInfo.getUserId())
                .withName(siteInfo.getName());
        Intercom.client().updateUser(builder.build());
        Intercom.client().hideMessenger();
    }

    // strips the leading "+" and left-pads the dialing code with zeros to four digits
    public String phoneCode(String phone) {
        // The text must contain "+", since index 1 is read; "+86" splits into "" and "86", and
        // "86" is padded to "0086".
        String s = phone.split("\\+")[1];
        while (s.length() < 4) {
            s = "0" + s;
        }
        return s;
    }

    /**
     * Returns true when the text between the first "@" and any following "@" exactly matches one
     * of four fixed domains; the match is case-sensitive, and the address must contain "@" because
     * index 1 is read.
     */
    public boolean isTestEmail(String email) {
        String[] emals = email.split("@");
        if (emals[1].equals("app-one.example")) {
            return true;
        } else if (emals[1].equals("app-two.example")) {
            return true;
        } else if (emals[1].equals("maker.example")) {
            return true;
        } else if (emals[1].equals("cf.test")) {
            return true;
        } else {
            return false;
        }

    }

}
