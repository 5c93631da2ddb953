/*
 * Sends moment actions for a child skill summary screen to the server and reports each outcome to
 * the view. The actions are filtering or paging the list, deleting, liking or unliking, editing,
 * requesting a PDF and sharing. Every method follows the same flow. It checks connectivity, builds
 * a request from the given moment or parameters, creates an IMomentService through RetrofitUtils
 * and queues the call asynchronously. The callback then calls a view method specific to the action
 * when the body reports success. Otherwise it calls networkRequestFailed with the server's
 * message, a generic error for a null body, or a string mapped from the thrown exception. The view
 * is the only state, set in the constructor, and no call depends on another having run first.
 */
package com.jaldedex.childfolio.mvp.presenter;

import com.google.gson.Gson;
import com.renraria.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.mvp.contract.IChildSkillMomentContract;
import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.pojo.moment.MomentEditGetPDF;
import com.jaldedex.childfolio.net.request.MomentEditRequest;
import com.jaldedex.childfolio.net.request.MomentRequest;
import com.jaldedex.childfolio.net.request.ShareRequest;
import com.jaldedex.childfolio.net.response.MomentEditResponse;
import com.jaldedex.childfolio.net.response.MomentResponse;
import com.jaldedex.childfolio.net.service.IMomentService;
import com.jaldedex.childfolio.util.ComUtils;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Instrumented
public class SkillSummaryMomentPresenter extends MomentPresenter implements IChildSkillMomentContract.IChildSkillMomentPresenter {
    /**
     * Set once in the constructor; it is used both as the source of the context and as the target
     * of all callbacks.
     */
    IChildSkillMomentContract.IChildSkillMomentView mView;

    public SkillSummaryMomentPresenter(IChildSkillMomentContract.IChildSkillMomentView iChildSkillMomentView) {
        mView = iChildSkillMomentView;
    }

    /**
     * Every filter and sort argument is packed into a MomentRequest, which supplies both the query
     * path and the request body for a single call.
     */
    @Override
    public void filterMoment(int currentPage, String skillsOrDomainId, String skillAssessmentSearchText, List<String> filterDomainIDList, String sortKey, String sortOrder, List<String> filterChildIDList) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            MomentRequest request = new MomentRequest(currentPage, skillsOrDomainId, skillAssessmentSearchText, filterDomainIDList, sortKey, sortOrder, filterChildIDList);
            IMomentService iMomentService = RetrofitUtils.create(IMomentService.class);
            // The request path and body both come from the same MomentRequest object, so a change
            // to its fields affects both.
            iMomentService.getMoment(request.query, request.getRequestBody()).enqueue(new Callback<MomentResponse>() {
                @Override
                public void onResponse(Call<MomentResponse> call, Response<MomentResponse> response) {
                    MomentResponse body = response.body();
                    if (body != null) {
                        if (body.success) {
                            // Only the moments list from the body is forwarded; paging is driven
                            // by the currentPage value the caller passed in.
                            mView.getMomentsSuccess(body.moments);
                        } else {
                            mView.networkRequestFailed(body.message);
                        }
                    } else {
                        mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                    }
                }

                @Override
                public void onFailure(Call<MomentResponse> call, Throwable t) {
                    mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                }
            });
        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

    /**
     * Only the moment's objectID is sent, under the key "momentId".
     */
    @Override
    public void deleteMomentById(Moment selectedMoment) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            Map<String, String> deleteRequestMap = new HashMap<>();
            deleteRequestMap.put("momentId", selectedMoment.objectID);
            IMomentService iMomentService = RetrofitUtils.create(IMomentService.class);
            iMomentService.deleteMoment(deleteRequestMap).enqueue(new Callback<CFBaseResponse>() {
                @Override
                public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
                    CFBaseResponse body = response.body();
                    if (body != null) {
                        if (body.success) {
                            // The same Moment instance the caller passed in is handed back, so the
                            // view can find and remove it from its own list.
                            mView.deleteMomentSuccess(selectedMoment);
                        } else {
                            mView.networkRequestFailed(body.message);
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
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

    /**
     * Decides between "like" and "unlike" before sending. When isLike is 0 it unlikes, and when
     * isLike is -1 it searches the likes list for the current user. Any other isLike value likes.
     */
    @Override
    public void likeMoment(Moment momentSelect) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            Map<String, String> likeRequestMap = new HashMap<>();
            likeRequestMap.put("momentId", momentSelect.objectID);
            if (momentSelect.isLike == -1) {
                // A null or empty likes list means the current user cannot have liked the moment
                // yet, so the request is a like.
                if (momentSelect.childfolio_momentlikes == null || momentSelect.childfolio_momentlikes.size() <= 0) {
                    //点赞列表为空，则点赞
                    likeRequestMap.put("method", "like");
                } else {
                    //判断当前用户是否在点赞列表中
                    User currentUser = CacheUtils.getCurrentUser(mView.getContext());
                    // The index is declared outside the loop so its value after the loop shows
                    // whether a match was found.
                    int i = 0;
                    for (i = 0; i < momentSelect.childfolio_momentlikes.size(); i++) {
                        if (momentSelect.childfolio_momentlikes.get(i).userID.equals(currentUser.objectID)) {
                            //当前用户已点赞，跳出循环
                            break;
                        }
                    }
                    // Example: with likes from users [A, B] and current user B, the loop breaks at
                    // i=1, and since 1 < 2 the request is unlike. With current user C, i ends at
                    // 2, which is not < 2, so the request is like.
                    if (i < momentSelect.childfolio_momentlikes.size()) {
                        //已点赞，则取消点赞
                        likeRequestMap.put("method", "unlike");
                    } else {
                        //未点赞，则点赞
                        likeRequestMap.put("method", "like");
                    }
                }
            } else if (momentSelect.isLike == 0) {
                //取消点赞
                likeRequestMap.put("method", "unlike");
            } else {
                //点赞
                likeRequestMap.put("method", "like");
            }
            IMomentService iMomentService = RetrofitUtils.create(IMomentService.class);
            iMomentService.likeMoment(likeRequestMap).enqueue(new Callback<CFBaseResponse>() {
                @Override
                public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
                    CFBaseResponse body = response.body();
                    if (body != null) {
                        if (body.success) {
                            // The method is read back from the request map, so the view learns
                            // which direction was actually applied.
                            mView.likeMomentSuccess(momentSelect, likeRequestMap.get("method"));
                        } else {
                            mView.networkRequestFailed(body.message);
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
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

    @Override
    public void updateMoment(Moment selectedMoment) {
        // When there is no network the view is told through networkRequestFailed.
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // The edit request is filled from the moment in two steps, its detail fields and then
            // its skill data, before both are serialized together.
            MomentEditRequest momentEditRequest = new MomentEditRequest();
            momentEditRequest.setMomentRequestDetail(selectedMoment);
            momentEditRequest.setMomentRequestSkill(selectedMoment);
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            // Gson turns the whole edit request into a JSON body sent with an explicit UTF-8 JSON
            // media type.
            RequestBody requestBody = RequestBody.create(mediaType, new Gson().toJson(momentEditRequest));
            IMomentService iMomentService = RetrofitUtils.create(IMomentService.class);
            iMomentService.editMoment(requestBody).enqueue(new Callback<MomentEditResponse>() {
                @Override
                public void onResponse(Call<MomentEditResponse> call, Response<MomentEditResponse> response) {
                    MomentEditResponse body = response.body();
                    if (body != null) {
                        if (body.success) {
                            // The server's returned moment is passed on, not the one given as an
                            // argument, so the view gets the saved state.
                            mView.updateMomentSuccess(body.moment);
                        } else {
                            mView.networkRequestFailed(body.message);
                        }
                    } else {
                        mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                    }
                }

                @Override
                public void onFailure(Call<MomentEditResponse> call, Throwable t) {
                    mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                }
            });
        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

    @Override
    public void getPDF(String type, String selectedMoment) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            Map<String, String> getPDFRequestMap = new HashMap<>();
            getPDFRequestMap.put("momentIds", selectedMoment);
            getPDFRequestMap.put("lang", type);
            IMomentService iMomentService = RetrofitUtils.create(IMomentService.class);
            iMomentService.getPDF(getPDFRequestMap).enqueue(new Callback<MomentEditGetPDF>() {
                @Override
                public void onResponse(Call<MomentEditGetPDF> call, Response<MomentEditGetPDF> response) {
                    // The context is checked before any report, so a response that arrives after
                    // the view has gone is dropped.
                    if (mView.getContext() != null) {
                        MomentEditGetPDF body = response.body();
                        if (body != null) {
                            if (body.success) {
                                // On success the view gets the data field of body.url.
                                mView.getPDFSuccess(body.url.data);
                            } else {
                                // Unlike the other calls, a server failure message is taken from
                                // body.url.err instead of body.message.
                                mView.networkRequestFailed(body.url.err);
                            }
                        } else {
                            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                        }
                    }
                }

                @Override
                public void onFailure(Call<MomentEditGetPDF> call, Throwable t) {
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
    public void shareMoment(Moment moment, boolean isPrivate) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // Only the moment id and the privacy flag go into the share request; the rest of the
            // moment is not sent.
            ShareRequest shareRequest = new ShareRequest();
            shareRequest.momentId = moment.objectID;
            shareRequest.isPrivate = isPrivate;
            IMomentService iMomentService = RetrofitUtils.create(IMomentService.class);
            iMomentService.shareMoment(shareRequest).enqueue(new Callback<CFBaseResponse>() {
                @Override
                public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
                    if (mView.getContext() != null) {
                        CFBaseResponse body = response.body();
                        if (body != null) {
                            if (body.success) {
                                // On success the original moment is passed back so the view can
                                // update that item.
                                mView.shareSuccess(moment);
                            } else {
                                mView.networkRequestFailed(body.message);
                            }
                        } else {
                            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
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
}
