/*
 * Runs the network calls of one teacher sign-up screen: creating the account, logging it in and
 * fetching site information. Each reply goes back to the view held in mView. Every public method
 * first checks connectivity with PhoneUtils.hasNetWork; when offline it reports
 * str_net_not_connect and sends nothing. Otherwise it enqueues a call on a service proxy from
 * RetrofitUtils, and the Retrofit callback calls either a success method on the view or
 * networkRequestFailed with a message. A successful login also writes the token and user fields to
 * SpHandler and CacheUtils, so code that later reads those keys depends on loginUser having
 * completed.
 */
package com.jaldedex.childfolio.mvp.presenter;

import com.renraria.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.mvp.contract.ISignUpContract;
import com.jaldedex.childfolio.net.PublicNETBaseResponse;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.SignUpInfo;
import com.jaldedex.childfolio.net.pojo.SiteInfo;
import com.jaldedex.childfolio.net.request.LoginRequest;
import com.jaldedex.childfolio.net.request.SignUpUserRequest;
import com.jaldedex.childfolio.net.response.LoginResponse;
import com.jaldedex.childfolio.net.service.ILoginService;
import com.jaldedex.childfolio.net.service.ISignUpService;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.SpHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpAddUserPresenter implements ISignUpContract.ITeacherAddUserPresenter {


    /**
     * View that receives every result and supplies the Context. It is set once in the constructor
     * and must not be null, because each method calls getContext() on it before anything else.
     */
    ISignUpContract.ITeacherAddUserView mView;

    public SignUpAddUserPresenter(ISignUpContract.ITeacherAddUserView mView) {
        this.mView = mView;
    }

    @Override
    public void addUser(SignUpInfo signUpInfo, String language) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // Wraps the sign-up form in a request envelope. User id and customer id are fixed at 0
            // and the caller's language is passed through; the outer envelope adds an empty access
            // code and a fixed app id.
            SignUpUserRequest signUpUserRequest = new SignUpUserRequest();
            SignUpUserRequest.UserRequest request = new SignUpUserRequest.UserRequest();
            request.setUserId(0);
            request.setLanguage(language);
            request.setCustomerId(0);
            request.setModel(signUpInfo);
            signUpUserRequest.setRequest(request);
            signUpUserRequest.setAccesscode("");
            signUpUserRequest.setAppId("childfoilo");
            // enqueue returns at once, so addUser ends before the server answers; the outcome
            // arrives later in onResponse or onFailure.
            RetrofitUtils.create(ISignUpService.class).addUser(signUpUserRequest).enqueue(new Callback<PublicNETBaseResponse>() {
                @Override
                public void onResponse(Call<PublicNETBaseResponse> call, Response<PublicNETBaseResponse> response) {
                    // In Retrofit, body() is null when the HTTP status is not successful or the
                    // body could not be converted; that case is reported as a generic network
                    // error.
                    PublicNETBaseResponse publicNETBaseResponse = response.body();
                    if (publicNETBaseResponse == null) {
                        mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                    } else {
                        if (publicNETBaseResponse.response.isSuccess) {
                            mView.addUserSuccess();
                        } else {
                            // Every refusal from the server is shown with the same fixed resource
                            // message, whatever reason the server gave.
                            mView.networkRequestFailed(mView.getContext().getString(R.string.school_name_userd_error));
                        }
                    }
                }

                @Override
                public void onFailure(Call<PublicNETBaseResponse> call, Throwable t) {
                    // The throwable itself is mapped to a string resource.
                    mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                }
            });
        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }


    @Override
    public void loginUser(String loginName, String password,final int type) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // LoginRequest bundles the credentials, the login type and the device id; only its
            // form field is handed to the login service.
            LoginRequest loginRequest = new LoginRequest(loginName, password,type, PhoneUtils.getDeviceId(mView.getContext()));
            RetrofitUtils.create(ILoginService.class).login(loginRequest.form).enqueue(new Callback<LoginResponse>() {
                @Override
                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                    LoginResponse loginResponse = response.body();
                    if (loginResponse == null) {
                        mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                    } else {
                        if (loginResponse.success) {
                            // Session values are stored before the view is notified, so a
                            // loginUserSuccess handler can already read the token, user id, login
                            // email, role and status. The role string is always teacher, whatever
                            // type was passed in.
                            SpHandler.getInstance(mView.getContext()).putString("x-access-token", loginResponse.token);
                            SpHandler.getInstance(mView.getContext()).putString("user_id", loginResponse.user.objectID);
                            SpHandler.getInstance(mView.getContext()).putString("login_email", loginResponse.user.logInName);
                            SpHandler.getInstance(mView.getContext()).putString("role_type","teacher");
                            SpHandler.getInstance(mView.getContext()).putInteger("status",loginResponse.user.status);
                            CacheUtils.setCurrentUser(loginResponse.user);
                            mView.loginUserSuccess(loginResponse.user);
                        }else {
                            // Unlike addUser, a rejected login shows the server's own message
                            // text.
                            mView.networkRequestFailed(loginResponse.message);
                        }
                    }
                }

                @Override
                public void onFailure(Call<LoginResponse> call, Throwable t) {
                    mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                }
            });
        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

    @Override
    public void siteInfo() {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // Takes no parameters. On a success flag, the whole parsed SiteInfo object is handed
            // to the view.
            RetrofitUtils.create(ILoginService.class).siteInfo().enqueue(new Callback<SiteInfo>() {

                @Override
                public void onResponse(Call<SiteInfo> call, Response<SiteInfo> response) {
                    SiteInfo siteInfo = response.body();
                    if (siteInfo == null) {
                        mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                    } else {
                        if (siteInfo.isSuccess()) {
                            mView.siteInfoSuccess(siteInfo);
                        }
                    }
                }

                @Override
                public void onFailure(Call<SiteInfo> call, Throwable t) {
                    mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                }
            });
        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }
}
