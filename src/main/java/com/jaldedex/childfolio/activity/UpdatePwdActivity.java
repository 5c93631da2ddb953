/*
 * Changes the signed-in user's password, opened from the settings page. The current password,
 * the new one and its confirmation are checked in order (present, 6 to 15 characters as at
 * sign-up, confirmation equal), then sent through IUserService.updatePwd; success shows a toast
 * and closes the screen, a refusal shows the server's message.
 */
package com.jaldedex.childfolio.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.renraria.commonlibrary.util.PhoneUtils;
import com.renraria.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.service.IUserService;
import com.jaldedex.childfolio.util.ComUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdatePwdActivity extends BaseActivity {

    private EditText mOldPwd;
    private EditText mNewPwd;
    private EditText mNewPwdAgain;

    @Override
    public int getContentViewId() {
        return R.layout.activity_update_pwd;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOldPwd = (EditText) findViewById(R.id.et_update_pwd_old);
        mNewPwd = (EditText) findViewById(R.id.et_update_pwd_new);
        mNewPwdAgain = (EditText) findViewById(R.id.et_update_pwd_again);
        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_update_pwd_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Each check returns on its first failure, so only one toast appears per tap. The inputs are
     * trimmed first, so surrounding spaces never count toward the length. The current password is
     * only checked for presence, not for length.
     */
    private void submit() {
        String oldPwd = mOldPwd.getText().toString().trim();
        String newPwd = mNewPwd.getText().toString().trim();
        String again = mNewPwdAgain.getText().toString().trim();
        if (oldPwd.isEmpty() || newPwd.isEmpty()) {
            ToastUtils.showToast(getContext(), getString(R.string.str_password_null));
            return;
        }
        // Both bounds are inclusive: 5 characters is rejected, 6 and 15 are accepted, and 16 is
        // rejected.
        if (newPwd.length() < 6 || newPwd.length() > 15) {
            ToastUtils.showToast(getContext(), getString(R.string.str_password_length));
            return;
        }
        // An empty confirmation gets its own message here. Without this check it would fall
        // through to the mismatch message below.
        if (again.isEmpty()) {
            ToastUtils.showToast(getContext(), getString(R.string.str_password_confirm));
            return;
        }
        if (!newPwd.equals(again)) {
            ToastUtils.showToast(getContext(), getString(R.string.str_password_same));
            return;
        }
        // Connectivity is checked before the loading dialog opens, so an offline tap leaves no
        // dialog behind.
        if (!PhoneUtils.hasNetWork(getContext())) {
            ToastUtils.showToast(getContext(), getString(R.string.str_net_not_connect));
            return;
        }
        // Both callbacks dismiss this dialog as their first step, whether the request succeeds or
        // fails.
        showLoadingDialog();
        // The server reads these two keys. The trimmed values are sent, the same ones that passed
        // validation.
        Map<String, String> params = new HashMap<>();
        params.put("oldPassword", oldPwd);
        params.put("newPassword", newPwd);
        RetrofitUtils.create(IUserService.class).updatePwd(params).enqueue(new Callback<CFBaseResponse>() {
            @Override
            public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
                dismissLoadingDialog();
                // Retrofit leaves body() null for a non-2xx response or an empty body, so both
                // cases show the generic network error.
                CFBaseResponse body = response.body();
                if (body == null) {
                    ToastUtils.showToast(getContext(), getString(R.string.str_net_error));
                } else if (body.success) {
                    ToastUtils.showToast(getContext(), getString(R.string.screens_update_pwd_success));
                    // The screen closes only on success. After a refusal the fields stay filled so
                    // the user can correct them.
                    finish();
                } else {
                    ToastUtils.showToast(getContext(), body.message);
                }
            }

            @Override
            public void onFailure(Call<CFBaseResponse> call, Throwable t) {
                dismissLoadingDialog();
                // parseException returns a string resource id, which getString turns into the
                // toast text.
                ToastUtils.showToast(getContext(), getString(ComUtils.parseException(t)));
            }
        });
    }
}
