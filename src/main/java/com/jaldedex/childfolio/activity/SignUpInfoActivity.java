/*
 * Collects a new teacher's last name, first name, email and password, checks them in a fixed order
 * and stops with a toast at the first failure. The flow splits on CFConstant.isUSServer. On the
 * non-US path the email arrives prefilled and locked from the intent, and Next goes straight to
 * setInfo. On the US path the network base URL is changed at start, and after the checks
 * SignUpCheckCustomerPresenter first checks the email; the flow then continues in
 * teacherCheckCustomerSuccess. setInfo packs everything into a SignUpInfo and opens
 * SignUpSchoolActivity.
 */
package com.jaldedex.childfolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.renraria.commonlibrary.net.NetConfig;
import com.renraria.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.mvp.contract.ISignUpContract;
import com.jaldedex.childfolio.mvp.presenter.SignUpCheckCustomerPresenter;
import com.jaldedex.childfolio.net.pojo.SignUpInfo;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.SpHandler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SignUpInfoActivity extends BaseActivity implements ISignUpContract.ITeacherCheckCustomerView {

    @BindView(R.id.et_sign_up_info_lastN)
    EditText mEtlastName;
    @BindView(R.id.et_sign_up_info_firstN)
    EditText mEtfirstName;
    @BindView(R.id.et_sign_up_info_Email)
    EditText mEtemail;
    @BindView(R.id.et_sign_up_info_pwd)
    EditText mEtpwd;
    @BindView(R.id.et_sign_up_info_pwd_again)
    EditText mEtpwdAgain;

    /**
     * Filled from the form when Next is tapped; setInfo reads them later, so it must run after
     * OnClick has assigned them.
     */
    String lastName, firstName, email, pwd, pwdAgain;
    /**
     * Read from the launching intent inside setInfo, not in onCreate.
     */
    String phone, code;

    ISignUpContract.ITeacherCheckCustomerPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!CFConstant.isUSServer) {
            // The non-US path expects the caller to pass an "email" extra.
            email = getIntent().getStringExtra("email").toString();
        } else {
            // Rewrites the shared base URL, stores it under "base_url" with SpHandler and has
            // CFApplication rebuild its network setup, so later requests go to that host.
            NetConfig.BASE_URL = "https://gateway.app.example";
            SpHandler.getInstance(getContext()).putString("base_url", NetConfig.BASE_URL);
            CFApplication.getApplication().updateNetwork();
        }

        // A prefilled email is shown but disabled, so the address carried in from the previous
        // screen cannot be changed; on the US path email is still null here and the field stays
        // editable.
        if (!TextUtils.isEmpty(email)) {
            mEtemail.setText(email);
            mEtemail.setEnabled(false);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_sign_up_info;
    }

    @OnClick({R.id.toolbar_close, R.id.tv_sign_up_next})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_close:
                finish();
                break;
            case R.id.tv_sign_up_next:
                lastName = mEtlastName.getText().toString().trim();
                firstName = mEtfirstName.getText().toString().trim();

                email = mEtemail.getText().toString().trim();
                pwd = mEtpwd.getText().toString().trim();
                pwdAgain = mEtpwdAgain.getText().toString().trim();
                if (TextUtils.isEmpty(lastName)) {
                    ToastUtils.showToast(getContext(), getString(R.string.sign_up_hint_name_null));
                    return;
                }
                if (TextUtils.isEmpty(firstName)) {
                    ToastUtils.showToast(getContext(), getString(R.string.sign_up_hint_name_null));
                    return;
                }
                // Names are checked against the punctuation set in compileExChar only after both
                // are known to be non-empty.
                if (compileExChar(lastName) || compileExChar(firstName)) {
                    ToastUtils.showToast(getContext(), getString(R.string.str_name_error));
                    return;
                }
                if (TextUtils.isEmpty(email)) {
                    ToastUtils.showToast(getContext(), getString(R.string.str_email_null));
                    return;
                }
                if (!isEmail(email)) {
                    ToastUtils.showToast(getContext(), getString(R.string.str_email_error));
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.showToast(getContext(), getString(R.string.str_password_null));
                    return;
                }
                // The length counts the trimmed password and both bounds are inclusive: 6 and 15
                // characters pass, while "abc12" (5) and any 16-character password fail.
                if (pwd.length() < 6 || pwd.length() > 15) {
                    ToastUtils.showToast(getContext(), getString(R.string.str_password_length));
                    return;
                }
                if (TextUtils.isEmpty(pwdAgain)) {
                    ToastUtils.showToast(getContext(), getString(R.string.str_password_confirm));
                    return;
                }
                if (!pwd.equals(pwdAgain)) {
                    ToastUtils.showToast(getContext(), getString(R.string.str_password_same));
                    return;
                }
                if (!CFConstant.isUSServer) {
                    setInfo();
                } else {
                    showLoadingDialog();
                    // Inside this branch isUSServer is true, so the language argument is always
                    // "en"; the flow resumes in teacherCheckCustomerSuccess, which closes this
                    // dialog.
                    getPresenter().teacherCheckCustomer(email, 0, 0, CFConstant.isUSServer ? "en" : "cn");
                }
                break;
        }
    }

    private void setInfo() {
        SignUpInfo signUpInfo = new SignUpInfo();

        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
        // Defaults to true when the caller sends no "isPhone" extra.
        boolean isPhone = getIntent().getBooleanExtra("isPhone", true);

        signUpInfo.setLastName(lastName);
        signUpInfo.setFirstName(firstName);
        signUpInfo.setEmail(email);
        signUpInfo.setPassword(pwd);
        if(CFConstant.isUSServer){
            signUpInfo.setUserPhone("");
            signUpInfo.setUserName(email);
        }else {
            // Joined as code-phone, so code "86" and phone "12345" give "86-12345"; with no phone
            // the number stays empty.
            String phoneNum = "";
            if(!TextUtils.isEmpty(phone)) {
                phoneNum = code + "-" + phone;
            }
            signUpInfo.setUserPhone(phoneNum);
            // The user name is the phone when the user signed up by phone, and the email
            // otherwise.
            signUpInfo.setUserName(isPhone ? phone : email);
        }

        // Besides the SignUpInfo object, the raw phone, the caller's "codeText" extra and the
        // email are forwarded to SignUpSchoolActivity.
        Intent intent = new Intent(getContext(), SignUpSchoolActivity.class);
        intent.putExtra("SignUpInfo", signUpInfo);
        intent.putExtra("isPhone", isPhone);
        intent.putExtra("phoneNum", phone);
        intent.putExtra("codeText", getIntent().getStringExtra("codeText"));
        intent.putExtra("email", email);
        startActivity(intent);
    }


    public static boolean isEmail(String strEmail) {
        // Null and empty input are rejected before any matching.
        if (strEmail == null || "".equals(strEmail)) return false;
        String strPattern = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strEmail);
        return m.matches();
    }

    private boolean compileExChar(String str) {
        // A set of ASCII and full-width punctuation; spaces, letters, digits and the ASCII hyphen
        // are not in it.
        String limitEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern pattern = Pattern.compile(limitEx);
        Matcher m = pattern.matcher(str);
        // find() looks for a single occurrence anywhere, so "O'Neil" is rejected because of its
        // apostrophe while "Mary-Jane" passes.
        if (m.find()) {
            return true;
        }
        return false;
    }

    @Override
    public ISignUpContract.ITeacherCheckCustomerPresenter getPresenter() {
        if (presenter == null) {
            presenter = new SignUpCheckCustomerPresenter(this);
        }
        return presenter;
    }

    @Override
    public void teacherCheckCustomerSuccess() {
        dismissLoadingDialog();
        setInfo();
    }
}
