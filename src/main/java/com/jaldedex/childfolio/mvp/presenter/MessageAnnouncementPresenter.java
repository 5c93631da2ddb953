/*
 * Fetches announcement data for a message screen through the RetrofitPortUtils client rather than
 * RetrofitUtils. After a connectivity check it enqueues one asynchronous request. It reports
 * exactly one outcome to the view, reading the isSuccess, data and errMsg fields of the reply.
 */
package com.jaldedex.childfolio.mvp.presenter;

import com.renraria.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.mvp.contract.IMessageContract;
import com.jaldedex.childfolio.net.RetrofitPortUtils;
import com.jaldedex.childfolio.net.request.AnnouncementRequest;
import com.jaldedex.childfolio.net.response.AnnouncementResponse;
import com.jaldedex.childfolio.net.service.IMessageService;
import com.jaldedex.childfolio.util.ComUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageAnnouncementPresenter implements IMessageContract.IMessageAnnouncementPresenter {

    IMessageContract.IMessageAnnouncementView mView;

    public MessageAnnouncementPresenter(IMessageContract.IMessageAnnouncementView mView) {
        this.mView = mView;
    }

    @Override
    public void announcement(final AnnouncementRequest request) {
        if (!PhoneUtils.hasNetWork(mView.getContext())) {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
            return;
        }
        RetrofitPortUtils.create(IMessageService.class).announcementData(request).enqueue(new Callback<AnnouncementResponse>() {
            @Override
            public void onResponse(Call<AnnouncementResponse> call, Response<AnnouncementResponse> response) {
                AnnouncementResponse pojo = response.body();
                if (pojo != null) {
                    if (pojo.isSuccess) {
                        // The original request is handed back with the data, which is why the
                        // parameter is declared final: this anonymous callback captures it.
                        mView.announcementSuccess(pojo.data, request);
                        return;
                    }
                    mView.networkRequestFailed(pojo.errMsg);
                } else {
                    // Retrofit gives a null body for non-2xx statuses, so those replies show the
                    // generic network-error text.
                    mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                }
            }

            @Override
            public void onFailure(Call<AnnouncementResponse> call, Throwable t) {
                mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
            }
        });
    }
}
