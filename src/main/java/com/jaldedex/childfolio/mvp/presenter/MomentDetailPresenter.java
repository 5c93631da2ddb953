/*
 * Runs the detail actions on a single moment: like or unlike, delete, edit, reload, PDF export and
 * sharing. Each action becomes an asynchronous Retrofit call, and its outcome is reported back to
 * the view. Every action first checks connectivity through PhoneUtils.hasNetWork on the view's
 * context. When offline, it reports the not-connected string instead of sending anything. Each
 * callback checks in the same order: skip when the view's context is null, treat a null body as a
 * generic network error, then send success to the matching view method and anything else to
 * networkRequestFailed. The only state is the view reference given to the constructor.
 */
package com.jaldedex.childfolio.mvp.presenter;

import com.google.gson.Gson;
import com.renraria.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.mvp.contract.IMomentContract;
import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.pojo.moment.MomentChild;
import com.jaldedex.childfolio.net.pojo.moment.MomentEditGetPDF;
import com.jaldedex.childfolio.net.pojo.moment.MomentSkill;
import com.jaldedex.childfolio.net.pojo.tag.Tag;
import com.jaldedex.childfolio.net.request.MomentEditRequest;
import com.jaldedex.childfolio.net.request.ShareRequest;
import com.jaldedex.childfolio.net.response.MomentDetailResponse;
import com.jaldedex.childfolio.net.response.MomentEditResponse;
import com.jaldedex.childfolio.net.service.IMomentService;
import com.jaldedex.childfolio.util.ComUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MomentDetailPresenter implements IMomentContract.IMomentDetailPresenter {

    /**
     * Every result and error goes to this view, and it also supplies the Context used for the
     * connectivity check and for string lookups. It is dereferenced without a null check, so it
     * must be non-null from construction onward.
     */
    IMomentContract.IMomentDetailView mView;

    /**
     * Only stores the view; no request starts until one of the action methods is called.
     */
    public MomentDetailPresenter(IMomentContract.IMomentDetailView view) {
        mView = view;
    }

    /**
     * 点赞
     */
    @Override
    public void likeMoment(Moment moment) {
        // Connectivity is checked before anything is built. When offline, the else branch reports
        // the error and no request is made.
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            Map<String, String> params = new HashMap<>();
            // The flag decides the action in three cases: -1 leaves the choice to the existing
            // likes list, 0 sends unlike, and any other value sends like. For example, isLike -1
            // with a likes list of size 2 sends unlike, while isLike -1 with a null or empty list
            // sends like.
            if (moment.isLike == -1) {
                //根据childfolio_momentLike长度来判断显示样式来判断
                if (moment.childfolio_momentlikes != null && moment.childfolio_momentlikes.size() > 0) {
                    params.put("method", "unlike");
                } else {
                    params.put("method", "like");
                }
            } else if (moment.isLike == 0) {
                //不喜欢
                params.put("method", "unlike");
            } else {
                //喜欢
                params.put("method", "like");
            }
            // The request carries just two entries, method and momentId.
            params.put("momentId", moment.objectID);
            IMomentService service = RetrofitUtils.create(IMomentService.class);
            // enqueue sends the request asynchronously, so this method returns before any result
            // arrives. The outcome reaches the view only through this callback.
            service.likeMoment(params).enqueue(new Callback<CFBaseResponse>() {
                @Override
                public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
                    // A null context means the view can no longer show anything, so the response
                    // is dropped without notifying it.
                    if (mView.getContext() != null) {
                        CFBaseResponse result = response.body();
                        // Retrofit gives a null body when the HTTP status is not successful. That
                        // case is reported with the generic network error string, because there is
                        // no server message to show.
                        if (result == null) {
                            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                        } else {
                            // The method value that was sent is read back from the captured map
                            // and handed to the view, so it knows whether the moment ended up
                            // liked or unliked.
                            if (result.success) {
                                //点赞成功
                                mView.likeMomentSuccess(params.get("method"));
                            } else {
                                mView.networkRequestFailed(result.message);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<CFBaseResponse> call, Throwable t) {
                    if (mView.getContext() != null) {
                        // The message comes from the throwable itself. ComUtils.parseException is
                        // expected to return a string resource id, because its result is passed
                        // straight to getString.
                        mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                    }
                }
            });
        } else {
            // Offline path: the request is never sent, and the error is shown only while the view
            // still has a context.
            if (mView.getContext() != null) {
                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
            }
        }
    }

    @Override
    public void deleteMomentById(Moment moment) {
        // Deletion is keyed only by objectID; no other field of the moment is sent.
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            Map<String, String> params = new HashMap<>();
            params.put("momentId", moment.objectID);
            IMomentService service = RetrofitUtils.create(IMomentService.class);
            service.deleteMoment(params).enqueue(new Callback<CFBaseResponse>() {
                @Override
                public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
                    if (mView.getContext() != null) {
                        CFBaseResponse result = response.body();
                        if (result == null) {
                            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                        } else {
                            // On success the view just learns that deletion succeeded; the Moment
                            // passed in is left as it was.
                            if (result.success) {
                                //删除成功
                                mView.deleteMomentSuccess();
                            } else {
                                mView.networkRequestFailed(result.message);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<CFBaseResponse> call, Throwable t) {
                    if (mView.getContext() != null) {
                        mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                    }
                }
            });
        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

    /**
     * 修改一个moment
     */
    @Override
    public void updateMoment(Moment moment) {
        // The edited moment is copied field by field into a MomentEditRequest and sent as a JSON
        // body. Any Moment field not copied here never reaches the server.
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            MomentEditRequest request = new MomentEditRequest();
            request.publishedTime = moment.publishedTime;
            request.momentCaption = moment.momentCaption;
            request.pictureThumbnailURLs = moment.pictureThumbnailURL;
            request.pictureURLs = moment.pictureURL;
            request.audioAnnotationURL = moment.audioAnnotationURL;
            request.videoURL = moment.videoURL;
            request.videoThumbnailURL = moment.videoThumbnailURL;
            request.isPrivate = moment.isPrivate;
            // Each list is built only when its source list is non-null; otherwise this method does
            // not assign the request field. An empty source list yields an empty list in the
            // request.
            if (moment.childFolioMomentChildren != null) {
                request.childId = new ArrayList<>();
                // Children are sent by their childID values, in list order; for example, two
                // children with IDs a and b give childId [a, b].
                for (MomentChild child : moment.childFolioMomentChildren) {
                    request.childId.add(child.childID);
                }
            }
            request.privateNote = moment.momentPrivateNote;
            request.classId = moment.classroomID;
            request.momentId = moment.objectID;
            if (moment.childFolioMomentSkill != null) {
                request.momentSkillRating = new ArrayList<>();
                // Each skill contributes only its rating guide entry, not the whole MomentSkill
                // object.
                for (MomentSkill momentSkill : moment.childFolioMomentSkill) {
                    request.momentSkillRating.add(momentSkill.getRatingGuideEntry());
                }
            }
            if (moment.childfolioMomentTags != null) {
                request.tagId = new ArrayList<>();
                // Tags are sent by objectID alone, in the order of the moment's tag list.
                for (Tag tag : moment.childfolioMomentTags) {
                    request.tagId.add(tag.objectID);
                }
            }
            // The body is serialized by hand here, so this media type is what labels the string as
            // UTF-8 JSON for the server.
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            // Gson writes every request field it finds. By default it leaves out fields that are
            // null, so any list skipped above is absent from the JSON.
            String json = new Gson().toJson(request);
            RequestBody folloBody = RequestBody.create(mediaType, json);
            IMomentService service = RetrofitUtils.create(IMomentService.class);
            service.editMoment(folloBody).enqueue(new Callback<MomentEditResponse>() {
                @Override
                public void onResponse(Call<MomentEditResponse> call, Response<MomentEditResponse> response) {
                    if (mView.getContext() != null) {
                        MomentEditResponse result = response.body();
                        if (result == null) {
                            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                        } else {
                            // The view gets the moment returned by the server, not the one passed
                            // in, so the view reflects whatever the server stored.
                            if (result.success) {
                                //post成功
                                mView.updateMomentSuccess(result.moment);
                            } else {
                                mView.networkRequestFailed(result.message);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<MomentEditResponse> call, Throwable t) {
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

    @Override
    public void getMomentDetailByMomentId(String momentId) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // The ID is appended straight onto the path; for example, momentId abc123 gives
            // /api/moment/id/abc123, which is then handed to the service as the request address.
            String url = "/api/moment/id/" + momentId;
            IMomentService service = RetrofitUtils.create(IMomentService.class);
            service.getMomentDetailByMomentId(url).enqueue(new Callback<MomentDetailResponse>() {
                @Override
                public void onResponse(Call<MomentDetailResponse> call, Response<MomentDetailResponse> response) {
                    if (mView.getContext() != null) {
                        MomentDetailResponse result = response.body();
                        if (result == null) {
                            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                        } else {
                            // On success, the fetched moment is passed to the view as it arrived.
                            if (result.success) {
                                mView.getMomentDetailSuccess(result.moment);
                            } else {
                                mView.networkRequestFailed(result.message);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<MomentDetailResponse> call, Throwable t) {
                    // Transport failures such as timeouts or no route land here rather than in
                    // onResponse, and they get a message chosen from the throwable.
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

    /**
     * 获取pdf
     */
    @Override
    public void getPDF(String lang, String momentIds ) {
        // Both arguments go into the request unchanged. momentIds is one string value, not a list,
        // so this method does no joining or splitting of IDs.
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            Map<String, String> params = new HashMap<>();
            params.put("momentIds", momentIds);
            params.put("lang", lang);
            IMomentService service = RetrofitUtils.create(IMomentService.class);
            service.getPDF(params).enqueue(new Callback<MomentEditGetPDF>() {
                @Override
                public void onResponse(Call<MomentEditGetPDF> call, Response<MomentEditGetPDF> response) {
                    if (mView.getContext() != null) {
                        MomentEditGetPDF result = response.body();
                        if (result == null) {
                            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                        } else {
                            // Unlike the other actions, both outcomes here come from the nested
                            // url object: data holds the result on success and err holds the error
                            // text on failure, while message is not read.
                            if (result.success) {
                                //pdf生成成功
                                mView.getPDFSuccess(result.url.data);
                            } else {
                                mView.networkRequestFailed(result.url.err);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<MomentEditGetPDF> call, Throwable t) {
                    if (mView.getContext() != null) {
                        // The view gets the same parsed error text as in the other actions, so a
                        // failed PDF request looks to the user like any other network failure.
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

    /**
     * The privacy flag comes from the argument, not from moment.isPrivate, so the caller decides
     * how the moment is shared, whatever the moment currently holds.
     */
    @Override
    public void shareMoment(Moment moment, boolean isPrivate) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            ShareRequest request = new ShareRequest();
            request.momentId = moment.objectID;
            // ShareRequest is passed to the service as an object rather than as a map or a
            // hand-built body, so how it is encoded is left to the service definition.
            request.isPrivate = isPrivate;
            IMomentService service = RetrofitUtils.create(IMomentService.class);
            service.shareMoment(request).enqueue(new Callback<CFBaseResponse>() {
                @Override
                public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
                    if (mView.getContext() != null) {
                        CFBaseResponse result = response.body();
                        if (result == null) {
                            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                        } else {
                            // The same Moment instance given to shareMoment is passed back
                            // unchanged, and the view decides how to update its display.
                            if (result.success) {
                                //分享成功,更改界面
                                mView.shareSuccess(moment);
                            } else {
                                //show error message
                                mView.networkRequestFailed(result.message);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<CFBaseResponse> call, Throwable t) {
                    if (mView.getContext() != null) {
                        mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                    }
                }
            });
        } else {
            // Offline path for sharing: nothing is sent and the not-connected message is shown
            // immediately.
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }
}
