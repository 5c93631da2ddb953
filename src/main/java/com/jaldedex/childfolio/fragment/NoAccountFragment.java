/*
 * A sign-up step takes either a phone number or an email address, checks it through a presenter,
 * and on success opens SignUpInfoActivity with the entered value. The user switches between the
 * phone and email tabs through onChooseClick, which toggles the visible input and the ChooseStatus
 * flag. onClick reads that flag to pick which input to validate and send. Before each check, the
 * server base address is overwritten, saved to preferences, and the application is told to update
 * its network. The presenter then calls back teacherCheckCustomerSuccess, which builds the intent
 * from the current inputs and the country code label.
 */
package com.jaldedex.childfolio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renraria.commonlibrary.net.NetConfig;
import com.renraria.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.LoginActivity;
import com.jaldedex.childfolio.activity.SignUpInfoActivity;
import com.jaldedex.childfolio.base.BaseFragment;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.mvp.contract.ISignUpContract;
import com.jaldedex.childfolio.mvp.presenter.SignUpCheckCustomerPresenter;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.ListPopupWindow;

import java.util.regex.Pattern;

public class NoAccountFragment extends BaseFragment implements ISignUpContract.ITeacherCheckCustomerView {

    @BindView(R.id.tv_sign_up_phone)
    TextView mTvPhone;
    @BindView(R.id.line_phone)
    View mPhoneLine;
    @BindView(R.id.tv_sign_up_email)
    TextView mTvEmail;
    @BindView(R.id.line_email)
    View mEmailLine;
    @BindView(R.id.tv_sign_up_phone_code)
    TextView mTvPhoneCode;
    @BindView(R.id.et_sign_up_phone)
    EditText mEtPhone;
    @BindView(R.id.et_sign_up_email)
    EditText mEtEmail;
    @BindView(R.id.layout_sign_up_phone)
    LinearLayout mPhoneContainer;

    /**
     * Created lazily by getPresenter; reach it through that method so it is not null when used.
     */
    ISignUpContract.ITeacherCheckCustomerPresenter presenter;

    private boolean ChooseStatus = true; //判断那个是否选中，true是电话，false时邮件


    public NoAccountFragment() {

    }

    /**
     * Takes no arguments and sets none, so the fragment carries no state until its views are
     * bound.
     */
    public static NoAccountFragment newInstance() {
        return new NoAccountFragment();
    }


    /**
     * Builds the presenter on the first call, with this fragment as its view, then returns the
     * same instance on every later call.
     */
    @Override
    public ISignUpContract.ITeacherCheckCustomerPresenter getPresenter() {
        if (presenter == null) {
            presenter = new SignUpCheckCustomerPresenter(this);
        }
        return presenter;
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_sign_up;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    //设置默认服务器地址
    private void setDefaultNetwork() {
        // The address goes both into NetConfig.BASE_URL and into preferences under base_url.
        // updateNetwork is called after both writes, so it sees the new value.
        NetConfig.BASE_URL = "https://cn-gateway.example";
        SpHandler.getInstance(getContext()).putString("base_url", NetConfig.BASE_URL);
        CFApplication.getApplication().updateNetwork();
    }

    /**
     * toolbar_close casts the host to LoginActivity, so this fragment must be hosted by that
     * activity.
     */
    @OnClick({R.id.toolbar_close, R.id.tv_sign_up_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_close:
                ((LoginActivity) getActivity()).onBackPressed();
                break;
            case R.id.tv_sign_up_next://点了下一步，先  请求后台接口
                // The server address is reset on every Next tap, before the input is checked, so
                // even a rejected input still changes it.
                setDefaultNetwork();
                if (ChooseStatus) {
                    //手机
                    String phoneNum = mEtPhone.getText().toString().trim();
                    if (TextUtils.isEmpty(phoneNum)) {
                        ToastUtils.showToast(getContext(), getString(R.string.str_phone_null));
                        dismissLoadingDialog();
                        return;
                    }
                    //请求
                    showLoadingDialog();
                    // Phone input is only checked for being non-empty. The selected country code
                    // is not passed in this call, and the language tag follows
                    // CFConstant.isUSServer.
                    getPresenter().teacherCheckCustomer(phoneNum, 0, 0, CFConstant.isUSServer ? "en" : "cn");
                } else {
                    String email = mEtEmail.getText().toString().trim();
                    if (TextUtils.isEmpty(email)) {
                        ToastUtils.showToast(getContext(), getString(R.string.str_email_null));
                        return;
                    }
                    //邮件的正则
                    if (isEmail(email)) {
                        showLoadingDialog();
                        getPresenter().teacherCheckCustomer(email, 0, 0, CFConstant.isUSServer ? "en" : "cn");
                    } else {
                        ToastUtils.showToast(getContext(), getString(R.string.str_email_error));
                    }
                }
                break;
        }
    }

    @OnClick({R.id.tv_sign_up_phone_code, R.id.tv_sign_up_phone, R.id.tv_sign_up_email})
    public void onChooseClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sign_up_phone_code:
                // Shows the country code list anchored to the code label, passing the current
                // label text; choosing a row copies that array entry into the label.
                ListPopupWindow dialog = new ListPopupWindow(getContext());
                final String[] languages_ch = getResources().getStringArray(R.array.country_code_list_zh);
                dialog.showPopupWindow(mTvPhoneCode, mTvPhoneCode.getText().toString(), languages_ch, new ListPopupWindow.ListPopupWindowListener() {
                    @Override
                    public void onItemClick(int position) {
                        mTvPhoneCode.setText(languages_ch[position]);
                    }
                });
                break;
            // The phone and email tabs exclude each other. Each case highlights its own label and
            // underline, hides the other's, swaps the visible input, and sets ChooseStatus to
            // match, which onClick relies on.
            case R.id.tv_sign_up_phone:
                mTvPhone.setTextColor(getResources().getColor(R.color.blue_color));
                mPhoneLine.setVisibility(View.VISIBLE);
                mTvEmail.setTextColor(getResources().getColor(R.color.sign_up_text_color));
                mEmailLine.setVisibility(View.GONE);
                mPhoneContainer.setVisibility(View.VISIBLE);
                mEtEmail.setVisibility(View.GONE);
                ChooseStatus = true;

                break;
            case R.id.tv_sign_up_email:
                mTvEmail.setTextColor(getResources().getColor(R.color.blue_color));
                mPhoneLine.setVisibility(View.GONE);
                mTvPhone.setTextColor(getResources().getColor(R.color.sign_up_text_color));
                mEmailLine.setVisibility(View.VISIBLE);
                mPhoneContainer.setVisibility(View.GONE);
                mEtEmail.setVisibility(View.VISIBLE);
                ChooseStatus = false;

                break;
        }
    }

    /**
     * 邮件的正则
     */
    public static boolean isEmail(String strEmail) {
        String strPattern = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        // Null or empty input returns false before the pattern is compiled.
        if (strEmail == null || "".equals(strEmail)) return false;
        else
            return Pattern.compile(strPattern).matcher(strEmail).matches();
    }


    /**
     * Decides phone versus email by whether the phone container is visible, which onChooseClick
     * keeps in step with ChooseStatus. In the email case no phone extra is added. code and
     * codeText are always sent, taken from the label whatever the mode.
     */
    @Override
    public void teacherCheckCustomerSuccess() {
        dismissLoadingDialog();
        //后台验证成功后
        Intent intent = new Intent(getActivity(), SignUpInfoActivity.class);
        if (mPhoneContainer.getVisibility() == View.VISIBLE) {
            intent.putExtra("phone", mEtPhone.getText().toString().trim());
            intent.putExtra("email", "");
        } else
            intent.putExtra("email", mEtEmail.getText().toString().trim());
        intent.putExtra("code", phoneCode(mTvPhoneCode.getText().toString().trim()));
        intent.putExtra("codeText", mTvPhoneCode.getText().toString().trim());
        intent.putExtra("isPhone", ChooseStatus);
        startActivity(intent);
    }


    /**
     * Returns a plus sign followed by the text between the first plus in code and the next plus,
     * if any. For example, "CN +86" gives "+86" and "+1" gives "+1". The input must contain a plus
     * with text after it; otherwise split leaves fewer than two pieces and reading split[1]
     * throws.
     */
    public String phoneCode(String code) {
        String[] split = code.split("\\+");
        return "+" + split[1];
    }
}
