/*
 * Logs a student in with an entered account name and password plus teacher, child and class ids.
 * Connectivity is checked first, then the map is sent through ILoginService.loginStudent, the same
 * endpoint ChildListPresenter calls with blank credentials. On success the token, server user id
 * and "student" role go to SpHandler and the user is cached. The same user object is then handed
 * to studentLoginSuccess. Every other outcome goes to networkRequestFailed.
 */
package com.jaldedex.childfolio.mvp.presenter.child;

import com.renraria.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.mvp.contract.ILoginContract;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.response.LoginResponse;
import com.jaldedex.childfolio.net.service.ILoginService;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.SpHandler;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChildLoginPresenter implements ILoginContract.IChildLoginPresenter {
    ILoginContract.IChildLoginView mView;

    public ChildLoginPresenter(ILoginContract.IChildLoginView view) {
        mView = view;
    }

    @Override
    public void studentLogin(String userId, String childID, String classId, String accountName, String password) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            Map<String, String> map = new HashMap<>();
            map.put("teacherId", userId);
            map.put("studentId", childID);
            map.put("classId", classId);
            map.put("email", accountName);
            // The typed password is placed in the request map as given, with no local check for
            // empty values.
            map.put("password", password);
            RetrofitUtils.create(ILoginService.class)
                    .loginStudent(map)
                    .enqueue(new Callback<LoginResponse>() {
                        @Override
                        public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                            LoginResponse loginResponse = response.body();
                            // A null body covers both a non-2xx status and an empty body, and both
                            // become the generic network error.
                            if (loginResponse == null) {
                                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                            } else if (loginResponse.success) {
                                SpHandler.getInstance(mView.getContext()).putString("x-access-token", loginResponse.token);
                                // The server's objectID is stored unchanged here, unlike
                                // ChildListPresenter, which overwrites it first.
                                SpHandler.getInstance(mView.getContext()).putString("user_id", loginResponse.user.objectID);
                                SpHandler.getInstance(mView.getContext()).putString("role_type", "student");
                                CacheUtils.setCurrentUser(loginResponse.user);
                                // The view receives the exact user instance that was just cached.
                                mView.studentLoginSuccess(loginResponse.user);
                            } else {
                                mView.networkRequestFailed(loginResponse.message);
                            }
                        }

                        @Override
                        public void onFailure(Call<LoginResponse> call, Throwable t) {
                            // Transport failures are turned into a string resource by
                            // parseException.
                            mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                        }
                    });
        } else {
            // No network means no request; only the not-connected message is shown.
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }

    }

}
