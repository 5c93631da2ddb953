/*
 * Fetches the data for the report contract: a class's child skill summary for one rating period, a
 * framework's domains, a class's tag folders and rating periods, and a skill's active rating
 * guide. Every method follows one pattern. It checks connectivity with the view's Context, builds
 * a relative URL from the given id and enqueues an asynchronous Retrofit call. The parsed body
 * then goes either to a view success method or, with a message, to networkRequestFailed. The view
 * is the only shared state, so the calls are independent and may be made in any order.
 */
package com.jaldedex.childfolio.mvp.presenter;

import com.renraria.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.mvp.contract.IReportContract;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.request.SummaryRequest;
import com.jaldedex.childfolio.net.response.AllRatingGuideResponse;
import com.jaldedex.childfolio.net.response.AllRatingPeriodResponse;
import com.jaldedex.childfolio.net.response.DomainResponse;
import com.jaldedex.childfolio.net.response.SummaryResponse;
import com.jaldedex.childfolio.net.response.TagFolderResponse;
import com.jaldedex.childfolio.net.service.IDomainService;
import com.jaldedex.childfolio.net.service.IRatingPeriodService;
import com.jaldedex.childfolio.net.service.ISummaryService;
import com.jaldedex.childfolio.net.service.ITagService;
import com.jaldedex.childfolio.util.ComUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SkillSummaryPresenter implements IReportContract.IReportPresenter {
	/**
	 * The only state, set once by the constructor; it supplies the Context for connectivity checks
	 * and string lookups and receives every outcome, so it is dereferenced on every path and must
	 * not be null.
	 */
	private IReportContract.IReportView mView;

	public SkillSummaryPresenter(IReportContract.IReportView view) {
		mView = view;
	}

	@Override
	public void getSkillSummaryByClassId(String classId, String periodId) {
		if(PhoneUtils.hasNetWork(mView.getContext())){
			String url = "/api/childSummary/class/" + classId;
			SummaryRequest request = new SummaryRequest(periodId);
			RetrofitUtils.create(ISummaryService.class).getSkillSummaryByClassId(url, request.query).enqueue(new Callback<SummaryResponse>() {
				@Override
				public void onResponse(Call<SummaryResponse> call, Response<SummaryResponse> response) {
					// Retrofit's body() is null for a non-2xx HTTP status, so such replies get the
					// generic net-error string rather than any server message.
					SummaryResponse baseResponse = response.body();
					if(baseResponse != null){
						// A parsed body with success false carries its own server message, passed
						// to the view unchanged; only success true delivers childSummary.
						if(baseResponse.success){
							mView.getSkillSummarySuccess(baseResponse.childSummary);
						}else{
							mView.networkRequestFailed(baseResponse.message);
						}
					}else{
						mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
					}
				}

				// onFailure covers calls that produced no usable response, such as a transport
				// error or a body that could not be converted; parseException yields a string
				// resource id, resolved here against the view's Context.
				@Override
				public void onFailure(Call<SummaryResponse> call, Throwable t) {
					// The throwable itself is parsed.
					mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
				}
			});
		}else{
			// Without connectivity no call is made, and the view gets the not-connected string
			// synchronously, before this method returns.
			mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
		}
	}

	@Override
	public void getDomainByFrameworkId(String frameworkId) {
		if(PhoneUtils.hasNetWork(mView.getContext())){
			String url = "/api/domain/frameworkId/" + frameworkId ;
			RetrofitUtils.create(IDomainService.class).getDomainByFrameworkId(url).enqueue(new Callback<DomainResponse>() {
				@Override
				public void onResponse(Call<DomainResponse> call, Response<DomainResponse> response) {
					DomainResponse baseResponse = response.body();
					if(baseResponse != null){
						if(baseResponse.success){
							mView.getDomainSuccess(baseResponse.domain);
						}else{
							mView.networkRequestFailed(baseResponse.message);
						}
					}else{
						mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
					}
				}

				@Override
				public void onFailure(Call<DomainResponse> call, Throwable t) {
					mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
				}
			});
		}else{
			mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
		}
	}

	@Override
	public void getTagFolderByClassId(String classId) {
		if(PhoneUtils.hasNetWork(mView.getContext())){
			String url = "/api/tagFolder/classId/" + classId ;
			RetrofitUtils.create(ITagService.class).getAllTagByClassId(url).enqueue(new Callback<TagFolderResponse>() {
				@Override
				public void onResponse(Call<TagFolderResponse> call, Response<TagFolderResponse> response) {
					TagFolderResponse baseResponse = response.body();
					if(baseResponse != null){
						if(baseResponse.success){
							mView.getTagFolderSuccess(baseResponse.tagFolder);
						}else{
							mView.networkRequestFailed(baseResponse.message);
						}
					}else{
						mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
					}
				}

				@Override
				public void onFailure(Call<TagFolderResponse> call, Throwable t) {
					mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
				}
			});
		}else{
			mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
		}
	}

	@Override
	public void getRatingPeriodByClassId(String classId) {
		if(PhoneUtils.hasNetWork(mView.getContext())){
			String url = "/api/ratingPeriod/" + classId ;
			RetrofitUtils.create(IRatingPeriodService.class).getRatingPeriodByClassId(url).enqueue(new Callback<AllRatingPeriodResponse>() {
				@Override
				public void onResponse(Call<AllRatingPeriodResponse> call, Response<AllRatingPeriodResponse> response) {
					AllRatingPeriodResponse baseResponse = response.body();
					if(baseResponse != null){
						if(baseResponse.success){
							mView.getRatingPeriodSuccess(baseResponse.ratingPeriods);
						}else{
							mView.networkRequestFailed(baseResponse.message);
						}
					}else{
						mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
					}
				}

				@Override
				public void onFailure(Call<AllRatingPeriodResponse> call, Throwable t) {
					mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
				}
			});
		}else{
			mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
		}
	}

	@Override
	public void getRatingGuideBySkillId(final String skillId) {
		if (PhoneUtils.hasNetWork(mView.getContext())) {
			String url = "/api//skill/activeRatingGuide/" + skillId;
			RetrofitUtils.create(IRatingPeriodService.class).getRatingGuideBySkillId(url).enqueue(new Callback<AllRatingGuideResponse>() {
				@Override
				public void onResponse(Call<AllRatingGuideResponse> call, Response<AllRatingGuideResponse> response) {
					// Unlike the other four methods, each view call here, including the offline
					// branch, first checks that getContext() is non-null, so a view without a
					// Context receives nothing.
					if (mView.getContext() != null) {
						AllRatingGuideResponse baseResponse = response.body();
						if (baseResponse == null) {
							mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
						} else if (baseResponse.success) {
							mView.getRatingGuideSuccess(skillId, baseResponse);
						} else {
							mView.networkRequestFailed(baseResponse.message);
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
