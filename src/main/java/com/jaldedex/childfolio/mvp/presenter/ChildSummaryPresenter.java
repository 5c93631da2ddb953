/*
 * Presenter for a child's report screen. It loads per-skill rating data for a graph, loads the
 * child's final-rating summary for a rating period, loads a skill's active rating guide, and
 * submits a final rating for one skill. All four methods share one shape: a connectivity check,
 * then a freshly created ISummaryService call enqueued, then one view callback. That callback is a
 * success method or networkRequestFailed, which carries either a server message, the generic
 * network error, or a string mapped from the throwable. The graph and guide requests hand their
 * skillId back with the result, so the view can match each reply to its skill even when requests
 * for several skills overlap.
 */
package com.jaldedex.childfolio.mvp.presenter;

import com.renraria.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.mvp.contract.IReportContract;
import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.request.ChildSummaryRequest;
import com.jaldedex.childfolio.net.response.AllSkillRatingInfoResponse;
import com.jaldedex.childfolio.net.response.RatingGuidesResponse;
import com.jaldedex.childfolio.net.response.SkillSummaryResponse;
import com.jaldedex.childfolio.net.service.ISummaryService;
import com.jaldedex.childfolio.util.ComUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChildSummaryPresenter implements IReportContract.IChildSummaryPresenter {

    /**
     * Target of every callback and the Context source for connectivity checks and string lookups.
     */
    private IReportContract.IChildSummaryView mView;

    public ChildSummaryPresenter(IReportContract.IChildSummaryView mView) {
        this.mView = mView;
    }

    @Override
    public void getSkillRatingInfoForGraph(String classId, String childId, String ratingPeriodId, String skillId) {
        // Offline, nothing is sent and only the not-connected message reaches the view.
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // The four ids are sent as a key/value map to getChildSummaryGraph, keyed exactly as
            // the server fields.
            Map<String, String> map = new HashMap<String, String>();
            map.put("classId", classId);
            map.put("childId", childId);
            map.put("ratingPeriodId", ratingPeriodId);
            map.put("skillId", skillId);
            ISummaryService iSummaryService = RetrofitUtils.create(ISummaryService.class);
            Call<AllSkillRatingInfoResponse> call = iSummaryService.getChildSummaryGraph(map);
            call.enqueue(new Callback<AllSkillRatingInfoResponse>() {
                @Override
                public void onResponse(Call<AllSkillRatingInfoResponse> call, Response<AllSkillRatingInfoResponse> response) {
                    AllSkillRatingInfoResponse baseResponse = response.body();
                    if (baseResponse != null) {
                        if (baseResponse.success) {
                            // skillId is the method parameter captured by the callback, and it is
                            // passed along with both the rating list and the rating guide from the
                            // same reply.
                            mView.getSkillRatingInfoForGraphSuccess(skillId, baseResponse.momentSkillRating, baseResponse.ratingGuide);
                        } else {
                            mView.networkRequestFailed(baseResponse.message);
                        }
                    } else {
                        // A missing body, such as from a non-2xx reply, is reported with the
                        // generic network error.
                        mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                    }
                }

                @Override
                public void onFailure(Call<AllSkillRatingInfoResponse> call, Throwable t) {
                    mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                }
            });
        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

    @Override
    public void getChildSummary(String classId, String childId, String ratingPeriodId) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // The class id goes into the path, so class "7" gives /api/finalRating/class/7, while
            // the period and child travel in the request's query.
            String tempUrl = "/api/finalRating/class/" + classId;
            // The ChildSummaryRequest constructor takes the rating period first and the child
            // second, which is the reverse of this method's parameter order.
            ChildSummaryRequest request = new ChildSummaryRequest(ratingPeriodId, childId);
            ISummaryService iSummaryService = RetrofitUtils.create(ISummaryService.class);
            Call<SkillSummaryResponse> call = iSummaryService.getChildSummary(tempUrl, request.query);
            call.enqueue(new Callback<SkillSummaryResponse>() {
                @Override
                public void onResponse(Call<SkillSummaryResponse> call, Response<SkillSummaryResponse> response) {
                    SkillSummaryResponse baseResponse = response.body();
                    if (baseResponse != null) {
                        if (baseResponse.success) {
                            // Only the childSummary field of the reply is handed to the view.
                            mView.getChildSummarySuccess(baseResponse.childSummary);
                        } else {
                            mView.networkRequestFailed(baseResponse.message);
                        }
                    } else {
                        mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                    }
                }

                @Override
                public void onFailure(Call<SkillSummaryResponse> call, Throwable t) {
                    mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                }
            });
        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

    @Override
    public void getSkillRatingGuide(String skillId) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // The skill id is appended to the end of the path as given.
            String tempUrl = "/api//skill/activeRatingGuide/" + skillId;
            ISummaryService iSummaryService = RetrofitUtils.create(ISummaryService.class);
            Call<RatingGuidesResponse> call = iSummaryService.getActiveRatingGuide(tempUrl);
            call.enqueue(new Callback<RatingGuidesResponse>() {
                @Override
                public void onResponse(Call<RatingGuidesResponse> call, Response<RatingGuidesResponse> response) {
                    RatingGuidesResponse ratingGuidesResponse = response.body();
                    if (ratingGuidesResponse != null) {
                        if (ratingGuidesResponse.success) {
                            // As with the graph request, skillId is returned alongside the guide
                            // so the view knows which skill it belongs to.
                            mView.getSkillRatingGuideSuccess(skillId, ratingGuidesResponse.ratingGuide);
                        } else {
                            mView.networkRequestFailed(ratingGuidesResponse.message);
                        }
                    } else {
                        mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                    }
                }

                @Override
                public void onFailure(Call<RatingGuidesResponse> call, Throwable t) {
                    mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                }
            });
        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

    @Override
    public void finalSkillRating(String classId, String studentId, String ratingPeriodId, String skillId, String ratingGuideId) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("classId", classId);
            // studentId is sent under the key childId, the same key the graph request uses.
            map.put("childId", studentId);
            map.put("ratingPeriodId", ratingPeriodId);
            map.put("skillId", skillId);
            // The chosen rating guide id identifies which guide entry becomes the skill's final
            // rating.
            map.put("ratingGuideId", ratingGuideId);
            ISummaryService iSummaryService = RetrofitUtils.create(ISummaryService.class);
            Call<CFBaseResponse> call = iSummaryService.finalSkillRatings(map);
            call.enqueue(new Callback<CFBaseResponse>() {
                @Override
                public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
                    CFBaseResponse baseResponse = response.body();
                    if (baseResponse != null) {
                        if (baseResponse.success) {
                            // The submit reply carries no payload, so the view only learns that it
                            // succeeded.
                            mView.finalSkillRatingSuccess();
                        } else {
                            mView.networkRequestFailed(baseResponse.message);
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
            // Offline submission sends nothing, so the rating is not stored and the view gets the
            // not-connected message.
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }
}
