/*
 * Loads, posts and deletes comments on a moment, using a service from RetrofitUtils. Each method
 * checks connectivity, enqueues one ICommentService call and reports to the view held in mView. On
 * success the view gets the comment data, a success signal or the deleted id; otherwise it gets a
 * string through networkRequestFailed. These responses are read through success and message
 * fields. The load and post paths skip every view call when mView.getContext() returns null.
 */
package com.jaldedex.childfolio.mvp.presenter;

import android.text.TextUtils;

import com.renraria.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.mvp.contract.IMomentCommentContract;
import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.response.AllMomentCommentResponse;
import com.jaldedex.childfolio.net.service.ICommentService;
import com.jaldedex.childfolio.util.ComUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MomentCommentPresenter implements IMomentCommentContract.IMomentCommentPresenter {

    /**
     * Set once in the constructor; its getContext result is both the source of strings and, in the
     * load and post paths, the sign that the view can still take results.
     */
    IMomentCommentContract.IMomentCommentView mView;

    public MomentCommentPresenter(IMomentCommentContract.IMomentCommentView mView) {
        this.mView = mView;
    }


    @Override
    public void getAllMomentComment(String momentId) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // The moment id becomes the last path segment: momentId "15" gives
            // "/api/moment/comment/15".
            String actionUrl = "/api/moment/comment/" + momentId;
            RetrofitUtils.create(ICommentService.class).getAllMomentComment(actionUrl).enqueue(new Callback<AllMomentCommentResponse>() {
                @Override
                public void onResponse(Call<AllMomentCommentResponse> call, Response<AllMomentCommentResponse> response) {
                    // The callback can run after the screen has lost its context; a null context
                    // drops the result instead of calling getString on null.
                    if (mView.getContext() != null) {
                        AllMomentCommentResponse body = response.body();
                        if (body == null) {
                            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                        } else if (body.success) {
                            mView.getCommentSuccess(body.comment);
                        } else {
                            // A false success flag shows the generic network error here, not
                            // body.message as the post and delete paths do.
                            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                        }
                    }
                }

                @Override
                public void onFailure(Call<AllMomentCommentResponse> call, Throwable t) {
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

    @Override
    public void postMomentComment(String comment, String momentId, String audioUrl, boolean isPrivate, String isPic, String replyId, int duration) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {

            // Values have mixed types, hence Object: strings plus ints for the privacy flag and
            // the duration; audioUrl and isPic are put even when null, which HashMap accepts.
            Map<String, Object> params = new HashMap<>();
            params.put("comment", comment);
            params.put("momentId", momentId);
            params.put("audioCommentURL", audioUrl);
            params.put("isPrivate", isPrivate ? 1 : 0);//0:Public,1:Private
            params.put("status", isPic);
            params.put("Duration", duration);

            // The reply key is added only for a non-empty id, so replyId null or "" sends no
            // replyCommentId key at all.
            if (replyId != null && !TextUtils.isEmpty(replyId)) {
                params.put("replyCommentId", replyId);
            }

            RetrofitUtils.create(ICommentService.class).postMomentComment(params).enqueue(new Callback<CFBaseResponse>() {
                @Override
                public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
                    if (mView.getContext() != null) {
                        CFBaseResponse body = response.body();
                        if (body == null) {
                            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                        } else if (body.success) {
                            mView.postCommentSuccess();
                        } else {
                            mView.networkRequestFailed(body.message);
                        }
                    }
                }

                @Override
                public void onFailure(Call<CFBaseResponse> call, Throwable t) {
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

    @Override
    public void deleteMomentComment(String commentId) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {

            // The id goes out in a string map, and deleteCommentSuccess later receives the same
            // commentId captured from this call, so the view can remove that exact comment.
            Map<String, String> params = new HashMap<>();
            params.put("commentId", commentId);

            RetrofitUtils.create(ICommentService.class).deleteMomentComment(params).enqueue(new Callback<CFBaseResponse>() {
                @Override
                public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
                    CFBaseResponse body = response.body();
                    if (body == null) {
                        mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                    } else if (body.success) {
                        mView.deleteCommentSuccess(commentId);
                    } else {
                        mView.networkRequestFailed(body.message);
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
