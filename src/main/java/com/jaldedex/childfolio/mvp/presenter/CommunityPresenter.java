/*
 * Fetches user data for a community detail view by sending the given cfToken together with the
 * cached current user's objectID. It follows the same guarded pattern as the group presenter:
 * every view call first checks for a non-null context. The reply's message field is handed to the
 * view on success, and any other outcome becomes a network error message.
 */
package com.jaldedex.childfolio.mvp.presenter;

import com.renraria.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.mvp.contract.ICommunityContract;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.response.UserDataResponse;
import com.jaldedex.childfolio.net.service.ICommunityService;
import com.jaldedex.childfolio.util.ComUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommunityPresenter implements ICommunityContract.ICommunityPresenter {

    ICommunityContract.ICommunityDetailView mView;

    public CommunityPresenter(ICommunityContract.ICommunityDetailView view) {
        mView = view;
    }

    @Override
    public void getUserData(String cfToken) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("cfToken", cfToken);
            // The user id is read from the cache when the request is built, and the result of
            // getCurrentUser is dereferenced directly, so a current user must already be cached.
            map.put("userId", CacheUtils.getCurrentUser(mView.getContext()).objectID);
            // Built with RetrofitUtils even though the service is ICommunityService, unlike the
            // group list, which uses the community client.
            ICommunityService communityService = RetrofitUtils.create(ICommunityService.class);
            Call<UserDataResponse> call = communityService.getUserData(map);
            call.enqueue(new Callback<UserDataResponse>() {
                @Override
                public void onResponse(Call<UserDataResponse> call, Response<UserDataResponse> response) {
                    // Skips all view updates once the view has no context.
                    if (mView.getContext() != null) {
                        UserDataResponse userDataResponse = response.body();
                        if (userDataResponse == null) {
                            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                        } else {
                            if (userDataResponse.isSuccess) {
                                // The user data reaches the view through the reply's message
                                // field.
                                mView.getUserDataSuccess(userDataResponse.message);
                            } else {
                                // isSuccess false gives the generic network error rather than the
                                // server's message.
                                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<UserDataResponse> call, Throwable t) {
                    if (mView.getContext() != null) {
                        mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                    }
                }
            });
        } else {
            if (mView.getContext() != null) {
                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
            }
        }
    }
}
