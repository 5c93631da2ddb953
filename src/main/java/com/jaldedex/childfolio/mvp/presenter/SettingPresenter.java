/*
 * Handles the settings screen's server calls: uploading a profile picture, updating the user's
 * details and registering a language choice. Each method guards on connectivity, posts a string
 * map through a new IUserService or ISignUpService, and reports back through one view callback.
 * The details update is the one call with local side effects. On success it rewrites the saved
 * token, user id, email, role type and status and replaces the cached current user before
 * notifying the view.
 */
package com.jaldedex.childfolio.mvp.presenter;

import com.renraria.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.mvp.contract.ISettingContract;
import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.response.LoginResponse;
import com.jaldedex.childfolio.net.service.ISignUpService;
import com.jaldedex.childfolio.net.service.IUserService;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.SpHandler;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingPresenter implements ISettingContract.ISettingPresenter {
    /**
     * Holds the view that supplies the Context and receives every result of this presenter.
     */
    ISettingContract.ISettingView mView;

    public SettingPresenter(ISettingContract.ISettingView view) {
        this.mView = view;
    }

    @Override
    public void postUpdateUserProfilePict(String userImage, String imagePath) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            Map<String, String> params = new HashMap<>();
            // userImage is sent under the key userPicture and imagePath under pictureName.
            params.put("userPicture", userImage);
            params.put("pictureName", imagePath);
            RetrofitUtils.create(IUserService.class).postUpdateUserProfilePict(params).enqueue(new Callback<CFBaseResponse>() {
                @Override
                public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
                    CFBaseResponse body = response.body();
                    if (body != null) {
                        // This handler reads its success flag from isSuccess, while the other
                        // handlers in this class read success.
                        if (body.isSuccess) {
                            mView.postUpdateUserProfilePictSuccess();
                        } else {
                            mView.networkRequestFailed(body.message);
                        }
                    } else {
                        mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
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
    public void updateUser(String firstName, String lastName, String phone, String email, String role) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            Map<String, String> params = new HashMap<>();
            params.put("firstName", firstName);
            params.put("lastName", lastName);
            // A null phone is sent as an empty string, while null names or a null email go into
            // the map as null entries.
            params.put("phone", phone == null ? "" : phone);
            params.put("email", email);
            RetrofitUtils.create(IUserService.class).postUpdateUserInfo(params).enqueue(new Callback<LoginResponse>() {
                @Override
                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                    LoginResponse body = response.body();
                    if (body != null) {
                        if (body.success) {
                            // These writes, the cache update and the view callback run in that
                            // order, so updateUserSuccess is called only after the put calls for
                            // the new token and user fields have returned.
                            SpHandler.getInstance(mView.getContext()).putString("x-access-token", body.token);
                            SpHandler.getInstance(mView.getContext()).putString("user_id", body.user.objectID);
                            SpHandler.getInstance(mView.getContext()).putString("login_email", body.user.email);
                            // role_type is written as the fixed value "teacher", not read from the
                            // reply.
                            SpHandler.getInstance(mView.getContext()).putString("role_type", "teacher");
                            // status is stored with putInteger, unlike the string values above.
                            SpHandler.getInstance(mView.getContext()).putInteger("status", body.user.status);
                            // Replaces the cached current user with the user object from the
                            // server's reply.
                            CacheUtils.setCurrentUser(body.user);
                            mView.updateUserSuccess();
                        } else {
                            mView.networkRequestFailed(body.message);
                        }
                    } else {
                        mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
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
    public void addLanguage(String lang) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            Map<String, String> params = new HashMap<>();
            params.put("lang", lang);
            RetrofitUtils.create(ISignUpService.class).addLanguage(params).enqueue(new Callback<CFBaseResponse>() {
                @Override
                public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
                    CFBaseResponse body = response.body();
                    // Checks for a null body first and flattens the branches, giving the same
                    // three outcomes as the other handlers.
                    if (body == null) {
                        mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                    } else if (body.success) {
                        mView.languageSuccess();
                    } else {
                        // The failure text here comes from body.error, not from body.message as in
                        // the other handlers.
                        mView.networkRequestFailed(body.error);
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
}
