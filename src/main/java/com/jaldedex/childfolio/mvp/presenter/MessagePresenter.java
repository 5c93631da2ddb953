/*
 * Fetches and changes chat messages for a message-detail screen: it looks up a channel id for a
 * recipient, loads newer or older messages of a channel, recalls an announcement message and posts
 * a new announcement. Every public method takes the same path: check connectivity with
 * PhoneUtils.hasNetWork, create a service through RetrofitPortUtils, enqueue one call and report
 * through the view held in mView. Success goes to the view's matching success method. No network,
 * a null body, a false isSuccess flag or a transport error each go to networkRequestFailed with a
 * string. The methods share no state besides the view, so they can be called in any order.
 */
package com.jaldedex.childfolio.mvp.presenter;

import com.renraria.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.mvp.contract.IMessageContract;
import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.RetrofitPortUtils;
import com.jaldedex.childfolio.net.pojo.message.ChannelId;
import com.jaldedex.childfolio.net.pojo.message.MessageItem;
import com.jaldedex.childfolio.net.request.AnnouncementRequest;
import com.jaldedex.childfolio.net.response.AnnouncementSuccessResponse;
import com.jaldedex.childfolio.net.response.MessageDetailResponse;
import com.jaldedex.childfolio.net.service.IMessageService;
import com.jaldedex.childfolio.util.ComUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each call creates a fresh service and callback, so several requests can be pending at once, and
 * their results reach the view in the order they complete, not the order they were made.
 */
public class MessagePresenter implements IMessageContract.IMessageDetailPresenter {

    /**
     * Assigned once in the constructor and read by every callback; the anonymous callbacks hold
     * this presenter, and through it the view, until each pending call finishes.
     */
    IMessageContract.IMessageDetailView mView;

    public MessagePresenter(IMessageContract.IMessageDetailView view) {
        this.mView = view;
    }

    @Override
    public void getChannelId(String toId) {
        // Without connectivity nothing is sent, and the view gets the not-connected string
        // synchronously, inside this call.
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // The recipient id becomes the last path segment, so toId "42" gives
            // "/user/accessToken/42"; the service receives the whole path rather than a parameter.
            String url = "/user/accessToken/" + toId;
            RetrofitPortUtils.create(IMessageService.class).getChannelIdById(url).enqueue(new Callback<ChannelId>() {
                @Override
                public void onResponse(Call<ChannelId> call, Response<ChannelId> response) {
                    ChannelId body = response.body();
                    // Retrofit's body() is null for a non-2xx status, and that case is reported
                    // with the generic network error string, not with any server text.
                    if (body != null) {
                        // A parsed body can still signal failure; the server's errMsg is then
                        // shown unchanged.
                        if (body.isSuccess) {
                            mView.getChannelIdSuccess(body.data.channel_id);
                        } else {
                            mView.networkRequestFailed(body.errMsg);
                        }
                    } else {
                        mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                    }
                }

                @Override
                public void onFailure(Call<ChannelId> call, Throwable t) {
                    // The throwable itself is passed to parseException.
                    mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                }
            });
        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

    @Override
    public void getNewMessageDetail(String channelId, String type, int number) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {

            // channelId, type and number are passed through unchanged, and the Items list is
            // handed to the view without filtering.
            RetrofitPortUtils.create(IMessageService.class).getMessageNewDetail(channelId, type, number).enqueue(new Callback<MessageDetailResponse>() {
                @Override
                public void onResponse(Call<MessageDetailResponse> call, Response<MessageDetailResponse> response) {
                    MessageDetailResponse body = response.body();
                    if (body != null) {
                        if (body.isSuccess) {
                            mView.getNewMessageDetailSuccess(body.data.Items);
                        } else {
                            mView.networkRequestFailed(body.errMsg);
                        }
                    } else {
                        mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                    }
                }

                @Override
                public void onFailure(Call<MessageDetailResponse> call, Throwable t) {
                    mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                }
            });
        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

    @Override
    public void getHistoryMessageDetail(String channelId, String type, int number) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // Same flow as getNewMessageDetail except for the service method and the view
            // callback, getHistoryMessageDetailSuccess.
            RetrofitPortUtils.create(IMessageService.class).getMessageHistoryDetail(channelId, type, number).enqueue(new Callback<MessageDetailResponse>() {
                @Override
                public void onResponse(Call<MessageDetailResponse> call, Response<MessageDetailResponse> response) {
                    MessageDetailResponse body = response.body();
                    if (body != null) {
                        if (body.isSuccess) {
                            mView.getHistoryMessageDetailSuccess(body.data.Items);
                        } else {
                            mView.networkRequestFailed(body.errMsg);
                        }
                    } else {
                        mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                    }
                }

                @Override
                public void onFailure(Call<MessageDetailResponse> call, Throwable t) {
                    mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                }
            });
        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

    @Override
    public void recall(MessageItem messageItem) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {

            // The announcement id goes in the path and the message id in the query string, both
            // concatenated as they are: announcementId "7" and message_id "m1" give
            // "/chat/announcement/7?message_id=m1".
            String url = "/chat/announcement/" + messageItem.parameters.announcementId + "?message_id=" + messageItem.message_id;

            RetrofitPortUtils.create(IMessageService.class).recallMessage(url).enqueue(new Callback<CFBaseResponse>() {
                @Override
                public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
                    CFBaseResponse body = response.body();
                    if (body != null) {
                        if (body.isSuccess) {
                            // The item captured from the enclosing call is handed back, so the
                            // view learns which message was recalled even when several recalls are
                            // pending.
                            mView.recallSuccess(messageItem);
                        } else {
                            mView.networkRequestFailed(body.errMsg);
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
    public void announcement(AnnouncementRequest request) {

        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // The request is sent as given; from the response only isSuccess and errMsg are read.
            RetrofitPortUtils.create(IMessageService.class).announcement(request).enqueue(new Callback<AnnouncementSuccessResponse>() {
                @Override
                public void onResponse(Call<AnnouncementSuccessResponse> call, Response<AnnouncementSuccessResponse> response) {
                    AnnouncementSuccessResponse body = response.body();
                    if (body != null) {
                        if (body.isSuccess) {
                            mView.announcementSuccess();
                        } else {
                            mView.networkRequestFailed(body.errMsg);
                        }
                    } else {
                        mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                    }
                }

                @Override
                public void onFailure(Call<AnnouncementSuccessResponse> call, Throwable t) {
                    mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                }
            });
        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }

    }


}
