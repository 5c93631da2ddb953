/*
 * Drives a screen that lists the children of a class and can log in as one of them. Each public
 * method first checks connectivity, then builds a string map and enqueues a Retrofit call. The
 * result comes back through the view. A successful list call caches the class object from the
 * response before the view is told. A successful login rewrites the returned user with the chosen
 * child's details, stores the token, user id and "student" role in SpHandler, and caches the user
 * before loginSuccess. Every failure goes to networkRequestFailed with a message string: no
 * network, null body, a false success flag, or a transport error.
 */
package com.jaldedex.childfolio.mvp.presenter.child;

import com.renraria.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.mvp.contract.ILoginContract;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.classes.ClassChild;
import com.jaldedex.childfolio.net.response.AllChildResponse;
import com.jaldedex.childfolio.net.response.LoginResponse;
import com.jaldedex.childfolio.net.service.ILoginService;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.SpHandler;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChildListPresenter implements ILoginContract.IChildListPresenter {
    /**
     * The view is both the callback target and the source of the Context used for the network
     * check, string lookups and preferences. It is never cleared, so the asynchronous callbacks
     * still call it after the request returns.
     */
    ILoginContract.IChildListView mView;

    public ChildListPresenter(ILoginContract.IChildListView view) {
        mView = view;
    }

    @Override
    public void getAllChildrenByClassIdAndTeacherId(final String teacherId, final String classId) {
        // With no network, no request is made and the else branch reports the not-connected string
        // instead.
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            Map<String, String> map = new HashMap<>(2);
            map.put("teacherId", teacherId);
            map.put("classId", classId);
            RetrofitUtils.create(ILoginService.class)
                    .getAllChildrenByClassIdAndTeacherId(map)
                    .enqueue(new Callback<AllChildResponse>() {
                        @Override
                        public void onResponse(Call<AllChildResponse> call, Response<AllChildResponse> response) {
                            // Retrofit gives a null body for a non-2xx status or an empty body,
                            // and this presenter reports both as the generic network error string.
                            AllChildResponse childResponse = response.body();
                            if (childResponse == null) {
                                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                            } else if (childResponse.success) {
                                // The class is cached before the view callback, so the cache
                                // already holds it while getChildListSuccess runs.
                                CacheUtils.setCurrentClass(childResponse.classObj);
                                mView.getChildListSuccess(childResponse);
                            } else {
                                // The server's own message is passed through, so the view shows
                                // whatever text the response carried.
                                mView.networkRequestFailed(childResponse.message);
                            }
                        }

                        @Override
                        public void onFailure(Call<AllChildResponse> call, Throwable t) {
                            // parseException is given the throwable itself, and its
                            // result is used as a string resource id.
                            mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                        }
                    });
        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

    /**
     * child must be non-null with a non-null fam_member. childID is read before the request is
     * sent, and the names are read later inside the success branch.
     */
    @Override
    public void loginStudent(String userId, String classId, final ClassChild child) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            Map<String, String> map = new HashMap<>(5);
            map.put("teacherId", userId);
            map.put("studentId", child.childID);
            map.put("classId", classId);
            // Email and password go out as empty strings, while ChildLoginPresenter sends the
            // values the user typed to the same loginStudent call.
            map.put("email", "");
            map.put("password", "");
            RetrofitUtils.create(ILoginService.class)
                    .loginStudent(map)
                    .enqueue(new Callback<LoginResponse>() {
                        @Override
                        public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                            LoginResponse loginResponse = response.body();
                            if (loginResponse == null) {
                                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                            } else if (loginResponse.success) {
                                // The returned objectID is replaced with the fixed value "000000"
                                // before anything is stored. The user_id preference written below
                                // therefore holds that value, not the server's id.
                                loginResponse.user.objectID = "000000";
                                // Photo, student id and names come from the chosen list entry and
                                // override whatever the server returned for these fields.
                                loginResponse.user.setPhotoUrl(child.getPhotoUrl());
                                loginResponse.user.setStudentObjectID(child.childID);
                                loginResponse.user.firstName = child.fam_member.firstName;
                                loginResponse.user.lastName = child.fam_member.lastName;
                                // Token, user id and role are written under the same three keys
                                // the other login presenters use, and all three are stored before
                                // the user is cached and the view is told.
                                SpHandler.getInstance(mView.getContext()).putString("x-access-token", loginResponse.token);
                                SpHandler.getInstance(mView.getContext()).putString("user_id", loginResponse.user.objectID);
                                SpHandler.getInstance(mView.getContext()).putString("role_type", "student");
                                CacheUtils.setCurrentUser(loginResponse.user);
                                mView.loginSuccess();
                            } else {
                                mView.networkRequestFailed(loginResponse.message);
                            }
                        }

                        @Override
                        public void onFailure(Call<LoginResponse> call, Throwable t) {
                            // The throwable is mapped by parseException to a string resource id,
                            // so every transport failure reaches the view as localized text.
                            mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                        }
                    });
        } else {
            // Same not-connected report as the list call, with no request sent.
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

}
