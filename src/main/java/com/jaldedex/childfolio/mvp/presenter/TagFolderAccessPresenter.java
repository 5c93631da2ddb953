/*
 * Fetches and updates which tag folders are available for a class, and reports each outcome to the
 * bound view. Both operations first check connectivity through the view's context. They then
 * enqueue an asynchronous Retrofit call made from ITagService, and the callback turns the result
 * into either a success call on the view or networkRequestFailed with a message. That message is a
 * localized string when there is no connection or no body, the server's own text when its success
 * flag is false, or a resource picked by ComUtils.parseException on transport failure. The view is
 * the only state held, and it is set once in the constructor.
 */
package com.jaldedex.childfolio.mvp.presenter;

import com.renraria.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.mvp.contract.ITagContract;
import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.response.TagFolderResponse;
import com.jaldedex.childfolio.net.service.ITagService;
import com.jaldedex.childfolio.util.ComUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TagFolderAccessPresenter implements ITagContract.ITagFolderAccessPresenter {
    /**
     * Receives every result and also supplies the Context used for connectivity checks and string
     * lookups.
     */
    private ITagContract.ITagFolderAccessView mView;

    public TagFolderAccessPresenter(ITagContract.ITagFolderAccessView view) {
        mView = view;
    }

    @Override
    public void getTagFolderByClassId(String classId) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // The class id is appended as the last path segment, so class id "c42" gives
            // /api/tagFolder/classId/c42.
            String accessPath = "/api/tagFolder/classId/" + classId;
            RetrofitUtils.create(ITagService.class)
                    .getAllTagByClassId(accessPath)
                    .enqueue(new Callback<TagFolderResponse>() {
                        @Override
                        public void onResponse(Call<TagFolderResponse> call, Response<TagFolderResponse> response) {
                            TagFolderResponse body = response.body();
                            // Retrofit gives a null body when no parsed success body exists, for
                            // example on a non-2xx HTTP status, so a generic network error is
                            // shown.
                            if (body == null) {
                                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                                return;
                            }
                            // The server's success flag decides between passing the tag folder
                            // data on and showing the server's message.
                            if (body.success) {
                                mView.getTagFolderSuccess(body.tagFolder);
                            } else {
                                mView.networkRequestFailed(body.message);
                            }
                        }

                        @Override
                        public void onFailure(Call<TagFolderResponse> call, Throwable t) {
                            // The message is chosen from the throwable itself.
                            mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                        }
                    });
        } else
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
    }

    @Override
    public void updateAvailableTagFolder(String classId, ArrayList<String> availableTagFolder) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // The map puts classId into the JSON object first, and the list is then attached under
            // availableTagFolderArray. For example, classId "c1" with ["a","b"] gives
            // {"classId":"c1","availableTagFolderArray":["a","b"]}.
            JSONObject jsonObject = null;
            try {
                Map<String, String> map = new HashMap<>();
                map.put("classId", classId);
                jsonObject = new JSONObject(map);
                JSONArray jsonArray = new JSONArray(availableTagFolder);
                jsonObject.put("availableTagFolderArray", jsonArray);
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }

            // The JSON text is sent as the raw request body with a UTF-8 JSON media type, not as
            // form fields.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            RetrofitUtils.create(ITagService.class)
                    .updateAvailableTagFolder(body)
                    .enqueue(new Callback<CFBaseResponse>() {
                        @Override
                        public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
                            CFBaseResponse body = response.body();
                            if (body == null) {  //网络请求失败
                                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                                return;
                            }
                            // On success the view is only notified; nothing is returned or cached
                            // here.
                            if (body.success) {
                                mView.updateAvailableTagFolderSuccess();
                            } else {
                                mView.networkRequestFailed(body.message);
                            }
                        }

                        @Override
                        public void onFailure(Call<CFBaseResponse> call, Throwable t) {
                            // Transport-level problems such as timeouts or unreachable hosts
                            // arrive here instead of in onResponse.
                            mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                        }
                    });
        } else
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
    }
}
