/*
 * Logs a teacher in and fetches site information, reporting each outcome to the bound view. Login
 * builds a LoginRequest that adds this device's id to the email, password and status, then sends
 * its form through ILoginService. On success it saves the access token, user id, login email, role
 * and status in shared preferences and caches the returned user as the current user before telling
 * the view. Site info is a separate request whose parsed body goes to the view only when it
 * reports success. Both requests first check connectivity and otherwise show a not-connected
 * message.
 */
package com.jaldedex.childfolio.mvp.presenter;

import com.renraria.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.mvp.contract.ILoginContract;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.SiteInfo;
import com.jaldedex.childfolio.net.request.LoginRequest;
import com.jaldedex.childfolio.net.response.LoginResponse;
import com.jaldedex.childfolio.net.service.ILoginService;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.SpHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeacherLoginPresenter implements ILoginContract.ITeacherLoginPresenter {
    /**
     * The view receives results and lends its Context for connectivity checks, preference storage
     * and string lookups.
     */
    ILoginContract.ITeacherLoginView mView;

    public TeacherLoginPresenter(ILoginContract.ITeacherLoginView mView) {
        this.mView = mView;
    }

    @Override
    public void teacherLogin(String email, String password, int status) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // The device id is read through the view's context and sent with the credentials;
            // LoginRequest exposes the form that is actually posted.
            LoginRequest loginRequest = new LoginRequest(email, password, status, PhoneUtils.getDeviceId(mView.getContext()));
            RetrofitUtils
                    .create(ILoginService.class)
                    .login(loginRequest.form)
                    .enqueue(new Callback<LoginResponse>() {
                        @Override
                        public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                            LoginResponse body = response.body();
                            // An empty body and a refused login both show the same login error
                            // string, so the server's message is never shown on this path.
                            if (body == null) {
                                mView.networkRequestFailed(mView.getContext().getString(R.string.str_login_error));
                                return;
                            }

                            if (body.success) {
                                // Values are saved before the view is notified: the token under
                                // x-access-token, then the user id, login email, the fixed role
                                // "teacher" and the numeric status as an integer.
                                SpHandler.getInstance(mView.getContext()).putString("x-access-token", body.token);
                                SpHandler.getInstance(mView.getContext()).putString("user_id", body.user.objectID);
                                SpHandler.getInstance(mView.getContext()).putString("login_email", body.user.logInName);
                                SpHandler.getInstance(mView.getContext()).putString("role_type", "teacher");
                                SpHandler.getInstance(mView.getContext()).putInteger("status", body.user.status);
                                // The same user object is also held in CacheUtils as the current
                                // user, besides the copies in preferences.
                                CacheUtils.setCurrentUser(body.user);
                                mView.teacherLoginSuccess(body.user);
                            } else
                                mView.networkRequestFailed(mView.getContext().getString(R.string.str_login_error));
                        }

                        @Override
                        public void onFailure(Call<LoginResponse> call, Throwable t) {
                            mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                        }
                    });
        } else
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
    }

    @Override
    public void siteInfo() {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            RetrofitUtils
                    .create(ILoginService.class)
                    .siteInfo()
                    .enqueue(new Callback<SiteInfo>() {
                        @Override
                        public void onResponse(Call<SiteInfo> call, Response<SiteInfo> response) {
                            SiteInfo siteInfo = response.body();
                            // A null body, as Retrofit gives for a non-2xx reply, shows the
                            // generic network error.
                            if (siteInfo == null) {
                                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                                return;
                            }
                            // Only a successful site info is passed on; when the flag is false the
                            // callback ends without any view call.
                            if (siteInfo.isSuccess()) {
                                mView.siteInfoSuccess(siteInfo);
                            }
                        }

                        @Override
                        public void onFailure(Call<SiteInfo> call, Throwable t) {
                            // The error string comes from the throwable itself.
                            mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                        }
                    });
        } else
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
    }
}
