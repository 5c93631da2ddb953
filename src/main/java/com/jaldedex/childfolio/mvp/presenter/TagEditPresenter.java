/*
 * Creates, edits and deletes tags through ITagService and reports each outcome to the tag view.
 * Each method copies selected fields of a Tag into a string map and checks connectivity with the
 * view's Context. It then enqueues an asynchronous Retrofit call whose body goes either to a
 * success method or to networkRequestFailed. Create hands back a tag from the response, while edit
 * and delete report success with no payload. The calls share no state beyond the view.
 */
package com.jaldedex.childfolio.mvp.presenter;

import com.renraria.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.mvp.contract.ITagContract;
import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.tag.Tag;
import com.jaldedex.childfolio.net.response.TagResponse;
import com.jaldedex.childfolio.net.service.ITagService;
import com.jaldedex.childfolio.util.ComUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TagEditPresenter implements ITagContract.ITagPresenter {

	/**
	 * Set once by the constructor; it supplies the Context and receives every outcome.
	 */
	private ITagContract.ITagView mView;

	public TagEditPresenter(ITagContract.ITagView view) {
		mView = view;
	}

	@Override
	public void createTag(Tag tag) {
		if(PhoneUtils.hasNetWork(mView.getContext())){
			// objectID is not sent on create, and classID goes under the key "classId"; a HashMap
			// accepts null values, so an unset field is still sent as a key.
			Map<String, String> params = new HashMap<>();
			params.put("tagName", tag.tagName);
			params.put("tagDescription", tag.tagDescription);
			params.put("classId", tag.classID);
			params.put("tagFolderId", tag.tagFolderId);
			RetrofitUtils.create(ITagService.class).createTag(params).enqueue(new Callback<TagResponse>() {
				@Override
				public void onResponse(Call<TagResponse> call, Response<TagResponse> response) {
					TagResponse baseResponse = response.body();
					if(baseResponse != null){
						if(baseResponse.success){
							// The view receives the tag from the response, which is the server's
							// copy rather than the Tag it passed in.
							mView.createTagSuccess(baseResponse.tag);
						}else{
							mView.networkRequestFailed(baseResponse.message);
						}
					}else{
						mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
					}
				}

				@Override
				public void onFailure(Call<TagResponse> call, Throwable t) {
					mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
				}
			});
		}else{
			mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
		}
	}

	@Override
	public void editTag(Tag tag) {
		if(PhoneUtils.hasNetWork(mView.getContext())){
			Map<String, String> params = new HashMap<>();
			// The tag is identified by objectID under "tagId", and only name and description are
			// sent, so folder and class are not part of an edit.
			params.put("tagId", tag.objectID);
			params.put("tagName", tag.tagName);
			params.put("tagDescription", tag.tagDescription);
			RetrofitUtils.create(ITagService.class).editTag(params).enqueue(new Callback<CFBaseResponse>() {
				@Override
				public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
					CFBaseResponse baseResponse = response.body();
					if(baseResponse != null){
						if(baseResponse.success){
							mView.editTagSuccess();
						}else{
							mView.networkRequestFailed(baseResponse.message);
						}
					}else{
						mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
					}
				}

				@Override
				public void onFailure(Call<CFBaseResponse> call, Throwable t) {
					mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
				}
			});
		}else{
			mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
		}
	}

	@Override
	public void deleteTag(Tag tag) {
		if(PhoneUtils.hasNetWork(mView.getContext())){
			Map<String, String> params = new HashMap<>();
			// Only the id is sent; for a tag whose objectID is "t1" the map is {tagId=t1}.
			params.put("tagId", tag.objectID);
			RetrofitUtils.create(ITagService.class).deleteTag(params).enqueue(new Callback<CFBaseResponse>() {
				@Override
				public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
					CFBaseResponse baseResponse = response.body();
					if(baseResponse != null){
						if(baseResponse.success){
							mView.deleteTagSuccess();
						}else{
							mView.networkRequestFailed(baseResponse.message);
						}
					}else{
						// A null body, as for a non-2xx status, falls back to the generic
						// net-error string, the same as in create and edit.
						mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
					}
				}

				@Override
				public void onFailure(Call<CFBaseResponse> call, Throwable t) {
					mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
				}
			});
		}else{
			mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
		}
	}
}
