/*
 * Registers a student account for a given child with a chosen account name and password and, on
 * success, treats the student as logged in. A null body is not reported straight away. The error
 * body is read and parsed as a LoginResponse, so a server rejection can still reach registerFail
 * with the server's message. On success the child's photo and id are set on the user, the token,
 * user id and "student" role are stored, and the user is cached before registerSuccess. Responses
 * that cannot be read, transport failures and a missing network go to networkRequestFailed.
 */
package com.jaldedex.childfolio.mvp.presenter.child;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.renraria.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.mvp.contract.IChildRegisterContract;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.classes.ClassChild;
import com.jaldedex.childfolio.net.response.LoginResponse;
import com.jaldedex.childfolio.net.service.ILoginService;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.SpHandler;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChildRegisterPresenter implements IChildRegisterContract.IChildRegisterPresenter {
    IChildRegisterContract.IChildRegisterView mView;

    public ChildRegisterPresenter(IChildRegisterContract.IChildRegisterView view) {
        mView = view;
    }

    @Override
    public void childRegister(String accountName, String password, final ClassChild child) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // First and last names come from child.fam_member, so both child and fam_member must
            // be non-null before the request is built.
            Map<String, String> map = new HashMap<>();
            map.put("email", accountName);
            map.put("password", password);
            map.put("firstName", child.fam_member.firstName);
            map.put("lastName", child.fam_member.lastName);
            map.put("studentId", child.childID);
            RetrofitUtils.create(ILoginService.class)
                    .registerStudent(map)
                    .enqueue(new Callback<LoginResponse>() {
                        @Override
                        public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                            LoginResponse loginResponse = response.body();
                            if (loginResponse == null) {
                                // Error responses still carry a LoginResponse body with the failure message
                                try {
                                    // string() consumes the error body, and an IOException while
                                    // reading it is caught below.
                                    String errorJson = response.errorBody().string();
                                    // An empty error body skips parsing, leaving loginResponse
                                    // null for the generic error path.
                                    if (!TextUtils.isEmpty(errorJson)) {
                                        Gson gson = new Gson();
                                        // If the error body is not valid JSON for LoginResponse,
                                        // Gson throws here, and that is caught by the
                                        // handler below.
                                        loginResponse = GsonInstrumentation.fromJson(gson, errorJson, LoginResponse.class);
                                    }
                                } catch (IOException | JsonParseException e) {
                                    // On either exception only a stack trace is printed, and
                                    // loginResponse stays null.
                                    e.printStackTrace();
                                }
                            }
                            // Tracing a rejected call: a 400 whose error body is
                            // {"success":false,"message":"taken"} is parsed above and reaches
                            // registerFail("taken"). A 500 with an empty body stays null and shows
                            // str_net_error.
                            if (loginResponse == null) {
                                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                            } else if (loginResponse.success) {
                                // Only photo and student id are added, so the server's objectID
                                // and names are kept, unlike ChildListPresenter's login.
                                loginResponse.user.setPhotoUrl(child.getPhotoUrl());
                                loginResponse.user.setStudentObjectID(child.childID);
                                // The same three preference keys as the login presenters are
                                // written before caching and the success callback.
                                SpHandler.getInstance(mView.getContext()).putString("x-access-token", loginResponse.token);
                                SpHandler.getInstance(mView.getContext()).putString("user_id", loginResponse.user.objectID);
                                SpHandler.getInstance(mView.getContext()).putString("role_type", "student");
                                CacheUtils.setCurrentUser(loginResponse.user);
                                mView.registerSuccess();
                            } else {
                                // A server rejection goes to registerFail, a different view method
                                // from the one used for network and parse failures.
                                mView.registerFail(loginResponse.message);
                            }
                        }

                        @Override
                        public void onFailure(Call<LoginResponse> call, Throwable t) {
                            // Transport failures are mapped to a string resource by
                            // parseException.
                            mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                        }
                    });
        } else {
            // No network: no request is made and the not-connected message is reported.
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }

    }

}
