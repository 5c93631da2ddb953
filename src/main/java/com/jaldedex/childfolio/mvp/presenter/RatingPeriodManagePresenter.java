/*
 * Loads every rating period of one class for a management view and hands back the list or an error
 * string. The class id is appended to a relative API path and fetched asynchronously through a new
 * IRatingPeriodService proxy. The reply is mapped to getRatingPeriodSuccess or to a single
 * networkRequestFailed message.
 */
package com.jaldedex.childfolio.mvp.presenter;

import com.renraria.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.mvp.contract.IRatingPeriodContract;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.response.AllRatingPeriodResponse;
import com.jaldedex.childfolio.net.service.IRatingPeriodService;
import com.jaldedex.childfolio.util.ComUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RatingPeriodManagePresenter implements IRatingPeriodContract.IRatingPeriodManagePresenter {

    private IRatingPeriodContract.IRatingPeriodManageView mView;

    public RatingPeriodManagePresenter(IRatingPeriodContract.IRatingPeriodManageView view) {
        mView = view;
    }

    @Override
    public void getRatingPeriodByClassId(String classId) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // For example, classId "42" gives "/api/ratingPeriod/42". A null classId becomes the
            // text "null" in the path through string concatenation.
            String url = "/api/ratingPeriod/" + classId;
            RetrofitUtils.create(IRatingPeriodService.class).getRatingPeriodByClassId(url).enqueue(new Callback<AllRatingPeriodResponse>() {
                @Override
                public void onResponse(Call<AllRatingPeriodResponse> call, Response<AllRatingPeriodResponse> response) {
                    AllRatingPeriodResponse body = response.body();
                    // A null body, which includes any non-2xx reply, skips both branches and
                    // reaches the str_net_error report.
                    if (body != null) {
                        if (body.success) {
                            mView.getRatingPeriodSuccess(body.ratingPeriods);
                        } else {
                            mView.networkRequestFailed(body.message);
                        }
                        return;
                    }
                    mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                }

                @Override
                public void onFailure(Call<AllRatingPeriodResponse> call, Throwable t) {
                    mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                }
            });
        }else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }
}
