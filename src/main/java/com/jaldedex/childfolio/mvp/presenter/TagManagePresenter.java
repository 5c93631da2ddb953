/*
 * Loads a class's tag folders for the tag management screen and reports the result to the bound
 * view. A connectivity check on the view's context comes first. An asynchronous Retrofit call to
 * the class's tag folder path follows, and its callback forwards either the folder data or an
 * error message.
 */
package com.jaldedex.childfolio.mvp.presenter;

import com.renraria.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.mvp.contract.ITagContract;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.tag.Tag;
import com.jaldedex.childfolio.net.response.TagFolderResponse;
import com.jaldedex.childfolio.net.service.ITagService;
import com.jaldedex.childfolio.util.ComUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TagManagePresenter implements ITagContract.ITagFolderPresenter {
    /**
     * The view receives results and provides the Context for connectivity checks and resource
     * strings.
     */
    private ITagContract.ITagFolderView mView;

    public TagManagePresenter(ITagContract.ITagFolderView view) {
        mView = view;
    }

    @Override
    public void getTagFolderByClassId(String classId) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {

            // The class id becomes the final path segment; for example, "c7" yields
            // /api/tagFolder/classId/c7.
            String accessPath = "/api/tagFolder/classId/" + classId;
            RetrofitUtils.create(ITagService.class)
                    .getAllTagByClassId(accessPath)
                    .enqueue(new Callback<TagFolderResponse>() {
                        @Override
                        public void onResponse(Call<TagFolderResponse> call, Response<TagFolderResponse> response) {
                            TagFolderResponse body = response.body();
                            // A missing body, as Retrofit gives for a non-2xx reply, is reported
                            // with the generic network error string.
                            if (body == null) {
                                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                                return;
                            }
                            if (body.success) {
                                // Only the tagFolder field of the reply reaches the view; the rest
                                // of the response is dropped.
                                mView.getTagFolderSuccess(body.tagFolder);
                            } else {
                                // With the success flag false, the server's message is shown as
                                // is.
                                mView.networkRequestFailed(body.message);
                            }
                        }

                        @Override
                        public void onFailure(Call<TagFolderResponse> call, Throwable t) {
                            // The error text is based on the failure itself.
                            mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                        }
                    });
        } else
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
    }

    @Override
    public void filterTag(String filterText, String filterFlag) {

    }

    @Override
    public void createTag(Tag tag) {

    }
}
