/*
 * Runs the verification-code steps of teacher sign-up, plus login, language and site-info calls,
 * and reports each result to the view held in mView. Every method checks connectivity first and
 * reports str_net_not_connect when offline. Otherwise it builds a small string map or a
 * LoginRequest, enqueues it on a RetrofitUtils service proxy and answers the view in the callback.
 * On a refusal, sendPhoneCode, sendEmailCode, activeUser and addLanguage pass the server's error
 * text to networkRequestFailed, while verifyCode shows a fixed message. No field records which
 * step has already run, so nothing in this class stops verifyCode or activeUser from being called
 * before a code was sent.
 */
package com.jaldedex.childfolio.mvp.presenter;

import com.renraria.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.mvp.contract.ISignUpContract;
import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.SiteInfo;
import com.jaldedex.childfolio.net.request.LoginRequest;
import com.jaldedex.childfolio.net.response.LoginResponse;
import com.jaldedex.childfolio.net.service.ILoginService;
import com.jaldedex.childfolio.net.service.ISignUpService;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.SpHandler;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpSendCodePresenter implements ISignUpContract.ITeacherSendCodePresenter {

    /**
     * View that receives every result and supplies the Context. It is set once in the constructor
     * and is used by every method, so it must not be null.
     */
    ISignUpContract.ITeacherSendCodeView mView;

    public SignUpSendCodePresenter(ISignUpContract.ITeacherSendCodeView mView) {
        this.mView = mView;
    }


    @Override
    public void sendPhoneCode(String phone, String logonName, String type) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // The three entries make up the parameter map handed to the service; the phone, login
            // name and type strings are passed through without any checks.
            Map<String, String> map = new HashMap<>();
            map.put("phone", phone);
            map.put("logonName", logonName);
            map.put("type", type);
            RetrofitUtils.create(ISignUpService.class).sendPhoneCode(map).enqueue(new Callback<CFBaseResponse>() {
                @Override
                public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
                    // A null body, which Retrofit gives for an unsuccessful HTTP status, is
                    // reported as a generic network error.
                    CFBaseResponse cfBaseResponse = response.body();
                    if (cfBaseResponse == null) {
                        mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                    } else {
                        if (cfBaseResponse.success) {
                            mView.sendPhoneCodeSuccess();
                        } else {
                            // On a refusal, the error field from the server is shown as it is.
                            mView.networkRequestFailed(cfBaseResponse.error);
                        }
                    }
                }

                @Override
                public void onFailure(Call<CFBaseResponse> call, Throwable t) {
                    // IO errors such as timeouts arrive here, never in onResponse.
                    // ComUtils.parseException turns the throwable into a string resource id, which
                    // is then resolved through the view's Context.
                    mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                }
            });
        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

    @Override
    public void sendEmailCode(String email, String logonName, String type) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // Same shape as sendPhoneCode, but with an email entry instead of a phone entry.
            // Insertion order does not matter because a HashMap keeps no order.
            Map<String, String> map = new HashMap<>();
            map.put("logonName", logonName);
            map.put("type", type);
            map.put("email", email);
            RetrofitUtils.create(ISignUpService.class).sendEmailCode(map).enqueue(new Callback<CFBaseResponse>() {
                @Override
                public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
                    CFBaseResponse baseResponse = response.body();
                    if (baseResponse == null) {
                        mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                    } else {
                        if (baseResponse.success) {
                            mView.sendEmailCodeSuccess();
                        } else {
                            mView.networkRequestFailed(baseResponse.error);
                        }
                    }
                }

                @Override
                public void onFailure(Call<CFBaseResponse> call, Throwable t) {
                    mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                }
            });
        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

    @Override
    public void verifyCode(String phoneNumber, String code) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            Map<String, String> map = new HashMap<>();
            // The phone number goes under the logonName key, the same key the send methods use for
            // the login name, together with the code being checked.
            map.put("logonName", phoneNumber);
            map.put("code", code);
            RetrofitUtils.create(ISignUpService.class).verifyCode(map).enqueue(new Callback<CFBaseResponse>() {
                @Override
                public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
                    CFBaseResponse cfBaseResponse = response.body();
                    if (cfBaseResponse == null) {
                        mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                    } else {
                        if (cfBaseResponse.success) {
                            mView.verifyCodeSuccess();
                        } else {
                            // Every refusal shows the fixed verification_code_error resource
                            // instead of the server's error text, so every rejection reads the
                            // same.
                            mView.networkRequestFailed(mView.getContext().getString(R.string.verification_code_error));
                        }
                    }
                }

                @Override
                public void onFailure(Call<CFBaseResponse> call, Throwable t) {
                    mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                }
            });
        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

    @Override
    public void activeUser(String phoneNumber) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            Map<String, String> map = new HashMap<>();
            // Only logonName is sent, and as in verifyCode the phone number fills that key.
            map.put("logonName", phoneNumber);
            RetrofitUtils.create(ISignUpService.class).activeUser(map).enqueue(new Callback<CFBaseResponse>() {
                @Override
                public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
                    CFBaseResponse cfBaseResponse = response.body();
                    if (cfBaseResponse == null) {
                        mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                    } else {
                        if (cfBaseResponse.success) {
                            mView.activeUserSuccess();
                        } else {
                            mView.networkRequestFailed(cfBaseResponse.error);
                        }
                    }
                }

                @Override
                public void onFailure(Call<CFBaseResponse> call, Throwable t) {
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
            // form field is sent.
            LoginRequest loginRequest = new LoginRequest(loginName, password,type, PhoneUtils.getDeviceId(mView.getContext()));
            RetrofitUtils.create(ILoginService.class).login(loginRequest.form).enqueue(new Callback<LoginResponse>() {
                @Override
                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                    LoginResponse loginResponse = response.body();
                    if (loginResponse == null) {
                        mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                    } else {
                        if (loginResponse.success) {
                            // Stores the same session keys as the add-user presenter's login and
                            // also stores the user's customerID under the costomId key. All writes
                            // finish before loginUserSuccess, so the view can read them there.
                            SpHandler.getInstance(mView.getContext()).putString("x-access-token", loginResponse.token);
                            SpHandler.getInstance(mView.getContext()).putString("user_id", loginResponse.user.objectID);
                            SpHandler.getInstance(mView.getContext()).putString("login_email", loginResponse.user.logInName);
                            SpHandler.getInstance(mView.getContext()).putString("role_type","teacher");
                            SpHandler.getInstance(mView.getContext()).putInteger("status",loginResponse.user.status);
                            SpHandler.getInstance(mView.getContext()).putInteger("costomId",loginResponse.user.customerID);
                            CacheUtils.setCurrentUser(loginResponse.user);
                            mView.loginUserSuccess(loginResponse.user);
                        }else {
                            // A rejected login shows the server's message field directly.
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
    public void addLanguage(String language) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            Map<String, String> map = new HashMap<>();
            // The language goes under the lang key. A success only calls languageSuccess; nothing
            // is written locally here.
            map.put("lang", language);
            RetrofitUtils.create(ISignUpService.class).addLanguage(map).enqueue(new Callback<CFBaseResponse>() {
                @Override
                public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
                    CFBaseResponse cfBaseResponse = response.body();
                    if (cfBaseResponse == null) {
                        mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                    } else {
                        if (cfBaseResponse.success) {
                            mView.languageSuccess();
                        } else {
                            mView.networkRequestFailed(cfBaseResponse.error);
                        }
                    }
                }

                @Override
                public void onFailure(Call<CFBaseResponse> call, Throwable t) {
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
            // Same request as the add-user presenter's siteInfo: the parsed SiteInfo goes to the
            // view only when its success flag is set.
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
