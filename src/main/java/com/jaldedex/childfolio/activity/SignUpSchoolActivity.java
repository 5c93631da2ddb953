/*
 * Second sign-up step: the teacher names the school. It receives the SignUpInfo built by
 * SignUpInfoActivity ("SignUpInfo") with "isPhone", "phoneNum", "codeText" and "email". Next puts
 * the school name into the SignUpInfo and has SignUpAddUserPresenter create the account; on
 * success SignUpActivateActivity opens with the user name, password, phone code and the sign-up
 * flag ("loginActive" false) it reads, and signs the new user in itself.
 */
package com.jaldedex.childfolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.renraria.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.mvp.contract.ISignUpContract;
import com.jaldedex.childfolio.mvp.presenter.SignUpAddUserPresenter;
import com.jaldedex.childfolio.net.pojo.SignUpInfo;
import com.jaldedex.childfolio.net.pojo.SiteInfo;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.util.CFConstant;

import java.util.Locale;

public class SignUpSchoolActivity extends BaseActivity implements ISignUpContract.ITeacherAddUserView {

    private EditText mEtSchool;
    private SignUpInfo mSignUpInfo;
    private ISignUpContract.ITeacherAddUserPresenter mPresenter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_sign_up_school;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSignUpInfo = (SignUpInfo) getIntent().getSerializableExtra("SignUpInfo");
        if (mSignUpInfo == null) {
            finish();
            return;
        }
        mEtSchool = (EditText) findViewById(R.id.et_sign_up_school_name);
        findViewById(R.id.toolbar_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_sign_up_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String school = mEtSchool.getText().toString().trim();
                if (TextUtils.isEmpty(school)) {
                    ToastUtils.showToast(getContext(), getString(R.string.screens_sign_up_school_null));
                    return;
                }
                mSignUpInfo.setCompanyName(school);
                showLoadingDialog();
                // Same language rule as the activation step: English, else Simplified Chinese.
                boolean isEnglish = getResources().getConfiguration().locale.getLanguage().equals(Locale.ENGLISH.getLanguage());
                getPresenter().addUser(mSignUpInfo, isEnglish ? "en" : "zh-Hans");
            }
        });
    }

    @Override
    public void addUserSuccess() {
        dismissLoadingDialog();
        Intent intent = new Intent(getContext(), SignUpActivateActivity.class);
        // The user name is the email on the US server (SignUpInfoActivity sets it so), so the
        // activation goes by email there whatever "isPhone" says.
        intent.putExtra("isPhone", !CFConstant.isUSServer && getIntent().getBooleanExtra("isPhone", true));
        intent.putExtra("userName", mSignUpInfo.getUserName());
        intent.putExtra("pwd", mSignUpInfo.getPassword());
        intent.putExtra("phoneCode", getIntent().getStringExtra("codeText"));
        intent.putExtra("loginActive", false);
        startActivity(intent);
    }

    /**
     * Not used here: SignUpActivateActivity signs the new account in and fetches the site info.
     */
    @Override
    public void siteInfoSuccess(SiteInfo addUserInfo) {
    }

    @Override
    public void loginUserSuccess(User userInfo) {
    }

    @Override
    public ISignUpContract.ITeacherAddUserPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new SignUpAddUserPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public void networkRequestFailed(String info) {
        dismissLoadingDialog();
        ToastUtils.showToast(getContext(), info);
    }
}
