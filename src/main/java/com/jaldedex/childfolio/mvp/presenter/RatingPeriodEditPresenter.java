/*
 * Sends create, activate and delete requests for rating periods and reports each outcome to the
 * view. Each public method first checks connectivity through the view's Context. It then builds a
 * string parameter map and enqueues an asynchronous Retrofit call on a newly created
 * IRatingPeriodService. Each path ends in one view callback: a method-specific success call, or
 * networkRequestFailed with the server message, a generic error string, the offline string or a
 * string derived from the exception. The presenter holds no state but the view, so the methods may
 * be called in any order.
 */
package com.jaldedex.childfolio.mvp.presenter;

import android.text.TextUtils;

import com.renraria.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.mvp.contract.IRatingPeriodContract;
import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.rating.RatingPeriod;
import com.jaldedex.childfolio.net.response.RatingPeriodResponse;
import com.jaldedex.childfolio.net.service.IRatingPeriodService;
import com.jaldedex.childfolio.util.ComUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RatingPeriodEditPresenter implements IRatingPeriodContract.IRatingPeriodPresenter {

    /**
     * Sole state of the presenter. Every request reads its Context from here and every result is
     * delivered here, so it must stay non-null while any queued callback can still arrive.
     */
    private IRatingPeriodContract.IRatingPeriodView mView;

    public RatingPeriodEditPresenter(IRatingPeriodContract.IRatingPeriodView view) {
        this.mView = view;
    }

    @Override
    public void createRatingPeriod(RatingPeriod ratingPeriod) {
        // With no connectivity no map is built and no call is made; the else branch reports
        // str_net_not_connect instead.
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            Map<String, String> params = new HashMap<>();
            // ratingPeriodId is added only when TextUtils.isEmpty is false, so a RatingPeriod
            // whose id is null or has length zero posts without that key. The same
            // createRatingPeriod call is used either way.
            if (!TextUtils.isEmpty(ratingPeriod.ratingPeriodId)) params.put("ratingPeriodId", ratingPeriod.ratingPeriodId);
            // These four fields are put unconditionally, so a null field on ratingPeriod becomes a
            // null entry in the HashMap.
            params.put("classId", ratingPeriod.classId);
            params.put("ratingPeriodName", ratingPeriod.ratingPeriodName);
            params.put("ratingPeriodStartDate", ratingPeriod.ratingPeriodStartDate);
            params.put("ratingPeriodEndDate", ratingPeriod.ratingPeriodEndDate);
            // A service proxy is created for each call. enqueue returns at once, and the outcome
            // arrives later in onResponse or onFailure.
            RetrofitUtils.create(IRatingPeriodService.class).createRatingPeriod(params).enqueue(new Callback<RatingPeriodResponse>() {
                @Override
                public void onResponse(Call<RatingPeriodResponse> call, Response<RatingPeriodResponse> response) {
                    // Retrofit leaves body() null for a non-2xx status, so such replies skip the
                    // branches below and end in the generic str_net_error report.
                    RatingPeriodResponse body = response.body();
                    if (body != null) {
                        if (body.success) {
                            // The view receives the RatingPeriod returned by the server, not the
                            // object passed in.
                            mView.createRatingPeriodSuccess(body.ratingPeriod);
                        } else {
                            mView.networkRequestFailed(body.message);
                        }
                        // Returning here stops a handled body from also triggering the generic
                        // error report below.
                        return;
                    }
                    mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                }

                @Override
                public void onFailure(Call<RatingPeriodResponse> call, Throwable t) {
                    // The message comes from the throwable, and
                    // ComUtils.parseException turns it into a string resource id.
                    mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                }
            });
        }else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

    @Override
    public void activeRatingPeriod(String classId, String ratingPeriodId) {
        // Follows the same pattern as createRatingPeriod, but sends only the two ids and expects a
        // CFBaseResponse that carries no payload.
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            Map<String, String> params = new HashMap<>();
            params.put("classId", classId);
            params.put("ratingPeriodId", ratingPeriodId);
            RetrofitUtils.create(IRatingPeriodService.class).activeRatingPeriod(params).enqueue(new Callback<CFBaseResponse>() {
                @Override
                public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
                    CFBaseResponse body = response.body();
                    if (body != null) {
                        if (body.success) {
                            mView.activeRatingPeriodSuccess();
                        } else {
                            mView.networkRequestFailed(body.message);
                        }
                        return;
                    }
                    mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                }

                @Override
                public void onFailure(Call<CFBaseResponse> call, Throwable t) {
                    mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                }
            });
        }else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

    @Override
    public void deleteRatingPeriod(RatingPeriod ratingPeriod) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            Map<String, String> params = new HashMap<>();
            // Only the id and classId of the passed RatingPeriod are sent; its other fields play
            // no part in the delete.
            params.put("ratingPeriodId", ratingPeriod.ratingPeriodId);
            params.put("classId", ratingPeriod.classId);
            RetrofitUtils.create(IRatingPeriodService.class).deleteRatingPeriod(params).enqueue(new Callback<CFBaseResponse>() {
                @Override
                public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
                    CFBaseResponse body = response.body();
                    if (body != null) {
                        if (body.success) {
                            mView.deleteRatingPeriodSuccess();
                        } else {
                            mView.networkRequestFailed(body.message);
                        }
                        return;
                    }
                    mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                }

                @Override
                public void onFailure(Call<CFBaseResponse> call, Throwable t) {
                    mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                }
            });
        }else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }
}
