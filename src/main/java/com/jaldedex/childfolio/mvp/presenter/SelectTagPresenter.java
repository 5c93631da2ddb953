/*
 * Fetches a class's tag folders, creates tags and searches tags by name, reporting each result to
 * an ITagContract.ITagFolderView. Each method guards on connectivity and issues one asynchronous
 * call through a newly created ITagService. The reply is mapped to a single view callback: a
 * success method carrying the returned data, or networkRequestFailed with the server message, a
 * generic error, the offline text or a message derived from the exception. The view is the only
 * shared state, so createTag and filterTag do not depend on getTagFolderByClassId having run
 * first.
 */
package com.jaldedex.childfolio.mvp.presenter;

import com.renraria.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.mvp.contract.ITagContract;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.tag.Tag;
import com.jaldedex.childfolio.net.response.TagFilterResponse;
import com.jaldedex.childfolio.net.response.TagFolderResponse;
import com.jaldedex.childfolio.net.response.TagResponse;
import com.jaldedex.childfolio.net.service.ITagService;
import com.jaldedex.childfolio.util.ComUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectTagPresenter implements ITagContract.ITagFolderPresenter {

    /**
     * Receives every callback and supplies the Context used for the connectivity checks and string
     * lookups.
     */
    private ITagContract.ITagFolderView mView;

    public SelectTagPresenter(ITagContract.ITagFolderView mView) {
        this.mView = mView;
    }

    @Override
    public void getTagFolderByClassId(String classId) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // The class id becomes a path segment, so classId "7" requests
            // "/api/tagFolder/classId/7".
            String url = "/api/tagFolder/classId/" + classId;
            // The service method is getAllTagByClassId, but its reply is a TagFolderResponse whose
            // tagFolder field is what the view receives.
            RetrofitUtils.create(ITagService.class).getAllTagByClassId(url).enqueue(new Callback<TagFolderResponse>() {
                @Override
                public void onResponse(Call<TagFolderResponse> call, Response<TagFolderResponse> response) {
                    TagFolderResponse body = response.body();
                    if (body != null) {
                        if (body.success) {
                            mView.getTagFolderSuccess(body.tagFolder);
                        } else {
                            mView.networkRequestFailed(body.message);
                        }
                        return;
                    }
                    mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                }

                @Override
                public void onFailure(Call<TagFolderResponse> call, Throwable t) {
                    mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                }
            });
        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

    @Override
    public void createTag(Tag tag) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            Map<String, String> params = new HashMap<>();
            params.put("tagName", tag.tagName);
            params.put("tagDescription", tag.tagDescription);
            // The map key is classId, while the Tag field read is classID.
            params.put("classId", tag.classID);
            // tagFolderId places the new tag in a folder. As with the other entries, a null value
            // on the Tag goes into the map as is.
            params.put("tagFolderId", tag.tagFolderId);
            RetrofitUtils.create(ITagService.class).createTag(params).enqueue(new Callback<TagResponse>() {
                @Override
                public void onResponse(Call<TagResponse> call, Response<TagResponse> response) {
                    TagResponse body = response.body();
                    if (body != null) {
                        if (body.success) {
                            // The view receives the Tag returned in body.tag, not the argument.
                            mView.createTagSuccess(body.tag);
                        } else {
                            mView.networkRequestFailed(body.message);
                        }
                        return;
                    }
                    mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                }

                @Override
                public void onFailure(Call<TagResponse> call, Throwable t) {
                    mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                }
            });
        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

    @Override
    public void filterTag(String tagName, String classId) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            Map<String, String> params = new HashMap<>();
            params.put("tagName", tagName);
            params.put("classId", classId);
            // The name and class id are sent as map entries, unlike the folder lookup, which puts
            // its id in the path.
            RetrofitUtils.create(ITagService.class).filterTagByTagName(params).enqueue(new Callback<TagFilterResponse>() {
                @Override
                public void onResponse(Call<TagFilterResponse> call, Response<TagFilterResponse> response) {
                    TagFilterResponse body = response.body();
                    if (body != null) {
                        if (body.success) {
                            // filterFagSuccess receives body.tag from TagFilterResponse unchanged.
                            mView.filterFagSuccess(body.tag);
                        } else {
                            mView.networkRequestFailed(body.message);
                        }
                        return;
                    }
                    mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                }

                @Override
                public void onFailure(Call<TagFilterResponse> call, Throwable t) {
                    mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                }
            });
        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }
}
