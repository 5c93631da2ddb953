/*
 * Sends a password-reset request for an entered email address. A tap on the send button trims and
 * checks the address and confirms that a network is available. It then shows a loading dialog and
 * posts the request form asynchronously through Retrofit. Each reply closes the dialog and shows a
 * toast with the server's message, a network error or the parsed failure. Back returns through the
 * hosting LoginActivity, and a tap on the background layout only hides the keyboard.
 */
package com.jaldedex.childfolio.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.renraria.commonlibrary.util.KeyboardUtils;
import com.renraria.commonlibrary.util.PhoneUtils;
import com.renraria.commonlibrary.util.StringUtils;
import com.renraria.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.LoginActivity;
import com.jaldedex.childfolio.base.BaseFragment;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.request.ForgetPwdRequest;
import com.jaldedex.childfolio.net.response.ForgetPwdResponse;
import com.jaldedex.childfolio.net.service.ILoginService;
import com.jaldedex.childfolio.util.ComUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 忘记密码Fragment
 */
public class ForgetPwdFragment extends BaseFragment {

    @BindView(R.id.et_forget_email)
    EditText mEmail;

    public static ForgetPwdFragment newInstance() {
        return new ForgetPwdFragment();
    }

    @OnClick({R.id.main_background_layout, R.id.btn_forget_send, R.id.toolbar_back})
    public void onClick(View view){
        // Runs before the switch for every bound view. The background layout has no case below, so
        // tapping it only hides the keyboard.
        KeyboardUtils.hideSoftKeyboard(getContext(), mEmail);
        switch (view.getId()){
            case R.id.btn_forget_send:
                String email = mEmail.getText().toString().trim();
                // Input of only spaces trims to "" and fails the empty check. Any text rejected by
                // StringUtils.isEmail also shows the email error, and no request is sent.
                if (TextUtils.isEmpty(email) || !StringUtils.isEmail(email)) {
                    ToastUtils.showToast(getActivity(), R.string.login_email_error);
                    return;
                }
                // Network is checked before the loading dialog is shown, so the dialog never
                // appears when no request goes out.
                if(PhoneUtils.hasNetWork(getContext())){
                    showLoadingDialog();
                    // Only the request's form field is passed to the service.
                    ForgetPwdRequest request = new ForgetPwdRequest(email);
                    RetrofitUtils.create(ILoginService.class)
                            .forgetPwd(request.form)
                            .enqueue(new Callback<ForgetPwdResponse>() {
                                @Override
                                public void onResponse(Call<ForgetPwdResponse> call,
                                                       Response<ForgetPwdResponse> response) {
                                    // The dialog is closed first in both callbacks, so it is
                                    // dismissed whatever the outcome.
                                    dismissLoadingDialog();
                                    ForgetPwdResponse response1 = response.body();
                                    // Retrofit gives a null body for non-2xx responses and for
                                    // empty bodies, and both show the generic network-error toast.
                                    if(response1 == null){
                                        ToastUtils.showToast(getActivity(), R.string.str_net_error);
                                    }else {
                                        // Both branches show response.data, so the success flag
                                        // does not change what the user sees.
                                        if(response1.isSuccess){
                                            ToastUtils.showToast(getActivity(), response1.response.data);
                                        }else {
                                            ToastUtils.showToast(getActivity(), response1.response.data);
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<ForgetPwdResponse> call, Throwable t) {
                                    dismissLoadingDialog();
                                    // The cause of the failure is parsed when present; otherwise
                                    // the throwable itself is parsed.
                                    ToastUtils.showToast(getActivity(), ComUtils.parseException(t.getCause() != null ? t.getCause() : t));
                                }
                            });
                }else {
                    // Without a network the request is skipped and the same network-error toast as
                    // a null response is shown.
                    ToastUtils.showToast(getActivity(), R.string.str_net_error);
                }
                break;
            case R.id.toolbar_back:
                ((LoginActivity)getActivity()).onBackPressed();
                break;
        }
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_forget_pwd;
    }
}
