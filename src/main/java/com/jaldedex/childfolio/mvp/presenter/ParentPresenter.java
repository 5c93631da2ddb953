/*
 * Handles a student's parents: listing them, unlinking one, and sending an invite by code, with
 * each outcome reported to the view. Each method checks connectivity through the view's context,
 * enqueues one Retrofit call on IParentService, and routes the result to a success callback or to
 * networkRequestFailed. The first two methods read CFBaseResponse's success and message fields.
 * The invite goes to a "/public/" path whose PublicBaseResponse uses isSuccess and errMsg instead.
 */
package com.jaldedex.childfolio.mvp.presenter;

import com.renraria.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.mvp.contract.IClassContract;
import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.PublicBaseResponse;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.response.ParentResponse;
import com.jaldedex.childfolio.net.service.IParentService;
import com.jaldedex.childfolio.util.ComUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ParentPresenter implements IClassContract.IParentPresenter {

    /**
     * Package-private and assigned only in the constructor; it supplies both the callbacks and the
     * Context used for connectivity and strings.
     */
    IClassContract.IParentView mView;

    public ParentPresenter(IClassContract.IParentView view) {
        this.mView = view;
    }

    @Override
    public void getAllParentByStudentId(String studentId) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // The student id is appended to the path, e.g. "s1" gives "/api/student/parents/s1".
            RetrofitUtils.create(IParentService.class).getAllParentByStudentID("/api/student/parents/" + studentId).enqueue(new Callback<ParentResponse>() {
                @Override
                public void onResponse(Call<ParentResponse> call, Response<ParentResponse> response) {
                    ParentResponse body = response.body();
                    if (body != null) {
                        if (body.success) {
                            // Only the parents field reaches the view; other response fields are
                            // not passed on.
                            mView.getAllParentSuccess(body.parents);
                        } else {
                            mView.networkRequestFailed(body.message);
                        }
                    } else {
                        mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                    }
                }

                @Override
                public void onFailure(Call<ParentResponse> call, Throwable t) {
                    // The message comes from the failure itself.
                    mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                }
            });
        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

    @Override
    public void unlinkParent(String studentId, String parentId) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // Both ids travel in one map with the keys "studentId" and "parentId"; null values are
            // put in as is.
            Map<String, String> map = new HashMap<>();
            map.put("studentId", studentId);
            map.put("parentId", parentId);
            RetrofitUtils.create(IParentService.class).unlinkParent(map).enqueue(new Callback<CFBaseResponse>() {
                @Override
                public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
                    CFBaseResponse body = response.body();
                    if (body != null) {
                        if (body.success) {
                            // The success callback carries no data, so any list the view shows is
                            // not changed by this presenter.
                            mView.unlinkParentSuccess();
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
    public void inviteParentToClass(String code) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // This second connectivity check repeats the outer one, so its else branch is only
            // reached if connectivity drops between the two calls. When the outer check fails, the
            // view is told there is no connection.
            if (PhoneUtils.hasNetWork(mView.getContext())) {
                // The invite code is appended raw to "/public/invite/", e.g. "ABC" gives
                // "/public/invite/ABC".
                RetrofitUtils.create(IParentService.class).inviteParentToClass("/public/invite/" + code).enqueue(new Callback<PublicBaseResponse>() {
                    @Override
                    public void onResponse(Call<PublicBaseResponse> call, Response<PublicBaseResponse> response) {
                        PublicBaseResponse body = response.body();
                        if (body != null) {
                            // PublicBaseResponse reports its outcome through isSuccess and errMsg,
                            // not the success and message fields of CFBaseResponse.
                            if (body.isSuccess) {
                                mView.inviteParentSuccess();
                            } else {
                                mView.networkRequestFailed(body.errMsg);
                            }
                        } else {
                            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                        }
                    }

                    @Override
                    public void onFailure(Call<PublicBaseResponse> call, Throwable t) {
                        mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                    }
                });
            } else {
                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
            }
        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }
}
