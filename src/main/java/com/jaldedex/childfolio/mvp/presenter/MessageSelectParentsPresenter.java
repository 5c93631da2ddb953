/*
 * Loads the parents a message can be addressed to and hands them to the selection screen.
 * getParents checks connectivity, enqueues one call through RetrofitPortUtils and routes the
 * result to the view: the parents list on success, or a string through networkRequestFailed for no
 * network, a null body, a false isSuccess or a transport failure.
 */
package com.jaldedex.childfolio.mvp.presenter;

import com.renraria.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.MessageSelectParentsActivity;
import com.jaldedex.childfolio.mvp.contract.IMessageContract;
import com.jaldedex.childfolio.net.RetrofitPortUtils;
import com.jaldedex.childfolio.net.response.MessageSelectParentsResponse;
import com.jaldedex.childfolio.net.service.IMessageService;
import com.jaldedex.childfolio.util.ComUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageSelectParentsPresenter implements IMessageContract.IMessageSelectParentsPresenter {

    IMessageContract.IMessageSelectParentsView mView;

    /**
     * The concrete activity is stored as the view interface, which compiles only because
     * MessageSelectParentsActivity implements IMessageSelectParentsView, so this presenter can
     * only be built from that screen.
     */
    public MessageSelectParentsPresenter(MessageSelectParentsActivity messageSelectParentsActivity) {
        this.mView = messageSelectParentsActivity;
    }

    @Override
    public void getParents(String role, String actionUrl) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // role and actionUrl are forwarded unchanged, so the caller supplies the request path
            // instead of it being built here.
            RetrofitPortUtils.create(IMessageService.class).getParents(role, actionUrl).enqueue(new Callback<MessageSelectParentsResponse>() {
                @Override
                public void onResponse(Call<MessageSelectParentsResponse> call, Response<MessageSelectParentsResponse> response) {
                    MessageSelectParentsResponse body = response.body();
                    // A null body, which Retrofit gives for a non-2xx status, gets the generic
                    // network error string.
                    if (body != null) {
                        if (body.isSuccess) {
                            mView.getParentsSuccess(body.data.parents);
                        } else {
                            mView.networkRequestFailed(body.errMsg);
                        }
                    } else {
                        mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                    }
                }

                @Override
                public void onFailure(Call<MessageSelectParentsResponse> call, Throwable t) {
                    // As elsewhere, the failure itself is mapped to a message resource.
                    mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                }
            });

        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }
}
