/*
 * Loads the two lists a filter dialog offers for one class: its tag folders and its rating
 * periods. Each method first checks connectivity through the view's context, then builds a
 * class-specific path and enqueues an asynchronous Retrofit call, so it returns before any result
 * exists. The view is the only shared state and receives every outcome. Each path ends in exactly
 * one view call: a success method with the parsed list, or networkRequestFailed with a message.
 * The two requests are independent and need no particular order.
 */
package com.jaldedex.childfolio.mvp.presenter;

import com.renraria.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.mvp.contract.IMomentContract;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.response.AllRatingPeriodResponse;
import com.jaldedex.childfolio.net.response.TagFolderResponse;
import com.jaldedex.childfolio.net.service.IRatingPeriodService;
import com.jaldedex.childfolio.net.service.ITagService;
import com.jaldedex.childfolio.util.ComUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FilterDialogPresenter implements IMomentContract.IFilterDialogPresenter {

     /**
      * Set once in the constructor. It supplies the Context for the network check and string
      * lookups, and it is the target of every callback, so it must be non-null before any request.
      */
     IMomentContract.IFilterDialogView mView;

    public FilterDialogPresenter(IMomentContract.IFilterDialogView mView) {
        this.mView = mView;
    }

    @Override
    public void getTagFolderByClassId(final String classId) {
        if (!PhoneUtils.hasNetWork(mView.getContext())) {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
            return;
        }
        // The class id is appended after the fixed prefix, so "42" yields
        // /api/tagFolder/classId/42.
        String url = "/api/tagFolder/classId/" + classId;
        RetrofitUtils.create(ITagService.class).getAllTagByClassId(url).enqueue(new Callback<TagFolderResponse>() {
            @Override
            public void onResponse(Call<TagFolderResponse> call, Response<TagFolderResponse> response) {
                // Retrofit leaves the body null for non-2xx statuses, so HTTP errors take the
                // generic network-error branch rather than showing a server message.
                TagFolderResponse pojos  = response.body();
                if (pojos == null) {
                    mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                    return;
                }
                // A parsed body still has to carry the success flag. Without it, the server's own
                // message replaces the generic text.
                if (pojos.success) {
                    mView.getTagFolderSuccess(pojos.tagFolder);
                    return;
                }
                mView.networkRequestFailed(pojos.message);
            }

            @Override
            public void onFailure(Call<TagFolderResponse> call, Throwable t) {
                // The message comes from the throwable itself;
                // ComUtils.parseException maps it to a string resource id.
                mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
            }
        });
    }

    @Override
    public void getRatingPeriodByClassId(String classId) {
        if (!PhoneUtils.hasNetWork(mView.getContext())) {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
            return;
        }
        String url = "/api/ratingPeriod/" + classId;
        RetrofitUtils.create(IRatingPeriodService.class).getRatingPeriodByClassId(url).enqueue(new Callback<AllRatingPeriodResponse>() {
            @Override
            public void onResponse(Call<AllRatingPeriodResponse> call, Response<AllRatingPeriodResponse> response) {
                AllRatingPeriodResponse pojo = response.body();
                if (pojo == null) {
                    mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                    return;
                }
                if (pojo.success) {
                    mView.getRatingPeriodSuccess(pojo.ratingPeriods);
                    return;
                }
                mView.networkRequestFailed(pojo.message);
            }

            @Override
            public void onFailure(Call<AllRatingPeriodResponse> call, Throwable t) {
                mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
            }
        });
    }
}
