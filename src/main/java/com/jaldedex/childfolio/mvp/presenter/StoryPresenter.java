/*
 * Loads and creates stories for the story list view: a filtered list for a class, a single story
 * by id, and a new story posted from its fields. Each method checks connectivity through the
 * view's Context and enqueues an asynchronous Retrofit call on IStoryService. The result then goes
 * either to a success method or, with a message, to networkRequestFailed. In all three methods the
 * response callbacks confirm that the view still has a Context before using it.
 */
package com.jaldedex.childfolio.mvp.presenter;

import com.renraria.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.mvp.contract.IStoryContract;
import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.request.AddNewStoryRequest;
import com.jaldedex.childfolio.net.request.StoryRequest;
import com.jaldedex.childfolio.net.response.StoryResponse;
import com.jaldedex.childfolio.net.service.IStoryService;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.SpHandler;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoryPresenter implements IStoryContract.IStoryListPresenter {

	/**
	 * Package-private and set once in the constructor; it is both the source of the Context and
	 * the receiver of every result.
	 */
	IStoryContract.IStoryListView mView;

	public StoryPresenter(IStoryContract.IStoryListView view) {
		mView = view;
	}

	@Override
	public void getStoryList(String classId, String startDate, String endDate, boolean hasPhoto, boolean hasVedio,
							 boolean hasAudio, List<String> tagId, List<String> domainId, List<String> skillId,
							 String skillSort, List<String> studentId) {
		// Every filter argument, together with the access token, is packed into one StoryRequest.
		// That request supplies both request.query and the body from getRequestBody() for a single
		// call, and the arguments are passed through as given.
		if(PhoneUtils.hasNetWork(mView.getContext())){
			// The token is read from SpHandler under the key "x-access-token" on every call, so a
			// token stored later is picked up without creating a new presenter.
			String x_token = SpHandler.getInstance(mView.getContext()).getString("x-access-token");
			StoryRequest request = new StoryRequest(x_token, classId, startDate, endDate, hasPhoto, hasVedio, hasAudio, tagId, domainId,
					skillId, skillSort, studentId);
			RetrofitUtils.create(IStoryService.class).getStoryList(request.query, request.getRequestBody()).enqueue(new Callback<StoryResponse>() {
				@Override
				public void onResponse(Call<StoryResponse> call, Response<StoryResponse> response) {
					// If getContext() returns null by the time the reply arrives, the callback
					// drops the result and the view hears nothing.
					if(mView.getContext() != null){
						StoryResponse baseResponse = response.body();
						if(baseResponse == null){
							mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
						}else if(baseResponse.isSuccess){
							mView.getStoryListSuccess(baseResponse.data);
						}else{
							mView.networkRequestFailed(baseResponse.message);
						}
					}
				}

				@Override
				public void onFailure(Call<StoryResponse> call, Throwable t) {
					if(mView.getContext() != null){
						mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
					}
				}
			});
		}else{
			mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
		}
	}

	@Override
	public void addStory(List<String> classId, String title, String description, String eventDate, String category) {
		if(PhoneUtils.hasNetWork(mView.getContext())){
			// The request object itself is the call's argument, and addStorySuccess gets no
			// payload, so the view learns only that the server accepted the story.
			AddNewStoryRequest request = new AddNewStoryRequest(classId, title, description, eventDate, category);
			RetrofitUtils.create(IStoryService.class).addStory(request).enqueue(new Callback<CFBaseResponse>() {
				@Override
				public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
					if(mView.getContext() != null){
						CFBaseResponse baseResponse = response.body();
						if(baseResponse == null){
							mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
						}else if(baseResponse.isSuccess){
							mView.addStorySuccess();
						}else{
							mView.networkRequestFailed(baseResponse.message);
						}
					}
				}

				@Override
				public void onFailure(Call<CFBaseResponse> call, Throwable t) {
					if(mView.getContext() != null){
						mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
					}
				}
			});
		}else{
			mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
		}
	}

	@Override
	public void getStoryData(String storyId) {
		if(PhoneUtils.hasNetWork(mView.getContext())){
			// For storyId "s1" the URL is "/admin/story/s1?notFormat=true"; the query flag is part
			// of the string, not a separate parameter.
			String url = "/admin/story/"+ storyId+"?notFormat=true";
			RetrofitUtils.create(IStoryService.class).getStoryData(url).enqueue(new Callback<StoryResponse>() {
				@Override
				public void onResponse(Call<StoryResponse> call, Response<StoryResponse> response) {
					if(mView.getContext() != null){
						StoryResponse baseResponse = response.body();
						if(baseResponse == null){
							mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
						}else if(baseResponse.isSuccess){
							mView.getStoryDataSuccess(baseResponse.data);
						}else{
							mView.networkRequestFailed(baseResponse.message);
						}
					}
				}

				@Override
				public void onFailure(Call<StoryResponse> call, Throwable t) {
					if(mView.getContext() != null){
						mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
					}
				}
			});
		}else{
			mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
		}
	}
}
