/*
 * Loads the community group list through the community Retrofit client and reports the result to a
 * group view. Every view call in the callbacks and in the offline branch first checks that the
 * view still has a context, and a result is silently dropped when it has none. On success the
 * reply's message field is what reaches the view as the groups. When isSuccess is false the
 * generic network error is shown, not any server text.
 */
package com.jaldedex.childfolio.mvp.presenter;

import com.renraria.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.mvp.contract.ICommunityContract;
import com.jaldedex.childfolio.net.RetrofitCommunityPostUtils;
import com.jaldedex.childfolio.net.response.CommunityGroupsResponse;
import com.jaldedex.childfolio.net.service.ICommunityService;
import com.jaldedex.childfolio.util.ComUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommunityGroupsPresenter implements ICommunityContract.ICommunityGroupPresenter {

    ICommunityContract.ICommunityGroupView mView;

    public CommunityGroupsPresenter(ICommunityContract.ICommunityGroupView view) {
        mView = view;
    }

    @Override
    public void getGroups() {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // Built with RetrofitCommunityPostUtils rather than RetrofitUtils, so this request
            // goes through the community client setup.
            ICommunityService communityService = RetrofitCommunityPostUtils.create(ICommunityService.class);
            Call<CommunityGroupsResponse> call = communityService.getCommunityGroups();
            call.enqueue(new Callback<CommunityGroupsResponse>() {
                @Override
                public void onResponse(Call<CommunityGroupsResponse> call, Response<CommunityGroupsResponse> response) {
                    // A null context means the view can no longer show anything, so the whole
                    // reply is ignored.
                    if (mView.getContext() != null) {
                        CommunityGroupsResponse groupsResponse = response.body();
                        if (groupsResponse == null) {
                            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                        } else {
                            if (groupsResponse.isSuccess) {
                                // The message field carries the group data passed to
                                // getGroupsSuccess.
                                mView.getGroupsSuccess(groupsResponse.message);
                            } else {
                                // A failed flag gets the same generic error as a missing body, and
                                // the server message is not shown.
                                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<CommunityGroupsResponse> call, Throwable t) {
                    if (mView.getContext() != null) {
                        mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                    }
                }
            });
        } else {
            // The offline report is guarded the same way as the callbacks.
            if (mView.getContext() != null) {
                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
            }
        }
    }
}
