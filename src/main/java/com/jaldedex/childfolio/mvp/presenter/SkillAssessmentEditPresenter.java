/*
 * Loads two kinds of reference data for a skill assessment edit screen: the domains of a framework
 * and the active rating guide of a skill. Each method has the same shape. It checks for a network,
 * builds a request path from its argument, creates a Retrofit service and queues the call. In the
 * callback it reports one of three outcomes to the view: success, the server's message, or a
 * mapped error string. The only state is the view, set once in the constructor, which both
 * supplies the Android context and receives every result.
 */
package com.jaldedex.childfolio.mvp.presenter;

import com.renraria.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.mvp.contract.IAddMomentContract;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.response.AllRatingGuideResponse;
import com.jaldedex.childfolio.net.response.DomainResponse;
import com.jaldedex.childfolio.net.service.IDomainService;
import com.jaldedex.childfolio.net.service.IRatingPeriodService;
import com.jaldedex.childfolio.util.ComUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SkillAssessmentEditPresenter implements IAddMomentContract.ISkillAssessmentEditPresenter {
    /**
     * View that supplies the context for network checks and string lookups and receives every
     * success or failure callback.
     */
    IAddMomentContract.ISkillAssessmentEditView mView;

    public SkillAssessmentEditPresenter(IAddMomentContract.ISkillAssessmentEditView iSkillAssessmentEditView) {
        mView = iSkillAssessmentEditView;
    }

    @Override
    public void getAllDomainFromFrameworkID(String frameworkId) {
        // The connectivity check comes first, so with no network no request is built and the view
        // gets the not-connected string instead.
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // The id is appended as-is, so an id of "abc" requests "/api/domain/frameworkId/abc".
            String query = "/api/domain/frameworkId/" + frameworkId;
            IDomainService iDomainService = RetrofitUtils.create(IDomainService.class);
            iDomainService.getDomainByFrameworkId(query).enqueue(new Callback<DomainResponse>() {
                @Override
                public void onResponse(Call<DomainResponse> call, Response<DomainResponse> response) {
                    // The response can arrive after the view has lost its context, and then
                    // nothing is reported.
                    if (mView.getContext() != null) {
                        DomainResponse body = response.body();
                        // Retrofit gives a null body for non-2xx replies, so that case falls
                        // through to the generic network error string below.
                        if (body != null) {
                            // An HTTP success can still carry success=false, and then the server's
                            // own message is shown.
                            if (body.success) {
                                mView.getDomainSuccess(body.domain);
                            } else {
                                mView.networkRequestFailed(body.message);
                            }
                        } else {
                            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                        }
                    }
                }

                @Override
                public void onFailure(Call<DomainResponse> call, Throwable t) {
                    if (mView.getContext() != null) {
                        // The message comes from the throwable itself.
                        // ComUtils.parseException maps it to a string resource id.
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
    public void getRatingGuideBySkillId(String skillID) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // The skill id is appended to the end of the path in the same way as the framework id
            // above.
            String query = "/api//skill/activeRatingGuide/" + skillID;
            IRatingPeriodService iRatingPeriodService = RetrofitUtils.create(IRatingPeriodService.class);
            iRatingPeriodService.getRatingGuideBySkillId(query).enqueue(new Callback<AllRatingGuideResponse>() {
                @Override
                public void onResponse(Call<AllRatingGuideResponse> call, Response<AllRatingGuideResponse> response) {
                    if (mView.getContext() != null) {
                        AllRatingGuideResponse ratingGuideResponse = response.body();
                        if (ratingGuideResponse != null) {
                            if (ratingGuideResponse.success) {
                                // The skill id goes back with the guide so the view can tie the
                                // result to the skill it asked about.
                                mView.getRatingGuideSuccess(skillID, ratingGuideResponse);
                            } else {
                                mView.networkRequestFailed(ratingGuideResponse.message);
                            }
                        } else {
                            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                        }
                    }
                }

                @Override
                public void onFailure(Call<AllRatingGuideResponse> call, Throwable t) {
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
}
