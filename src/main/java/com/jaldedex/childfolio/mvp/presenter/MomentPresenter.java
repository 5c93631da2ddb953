/*
 * Turns the moment screen's requests into asynchronous Retrofit calls and reports each outcome
 * back to the single view held in mView. Every public method first checks connectivity through the
 * view's Context, then builds query maps, a request object or a JSON body, and enqueues the call.
 * The callbacks all route the same way: a missing body becomes the generic network-error string, a
 * body with success set goes to the matching view success method, and any other body passes its
 * server message through. Callbacks skip the view entirely once it has no Context. filterMoment
 * also writes each successful response to the local database under a key derived from the class
 * id.
 */
package com.jaldedex.childfolio.mvp.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.renraria.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.mvp.contract.IMomentContract;
import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.pojo.moment.MomentEditGetPDF;
import com.jaldedex.childfolio.net.request.MomentEditRequest;
import com.jaldedex.childfolio.net.request.MomentRequest;
import com.jaldedex.childfolio.net.request.ShareRequest;
import com.jaldedex.childfolio.net.response.ClassResponse;
import com.jaldedex.childfolio.net.response.MomentEditResponse;
import com.jaldedex.childfolio.net.response.MomentResponse;
import com.jaldedex.childfolio.net.service.IClassService;
import com.jaldedex.childfolio.net.service.IMomentService;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.DateUtils;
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
public class MomentPresenter implements IMomentContract.IMomentPresenter{

    /**
     * Every method reads its Context from this view and reports to it. Only the one-argument
     * constructor sets it, so with the no-argument constructor it stays null, and every public
     * method dereferences it on its first line.
     */
    private IMomentContract.IMomentView mView;

    public MomentPresenter() {
    }

    public MomentPresenter(IMomentContract.IMomentView mView) {
        this.mView = mView;
    }

    @Override
    public void filterMoment(int limit, String createdBefore, String classId, List<String> tagsIds,
                             String title, String skillId, String period,
                             List<String> levelId, String personal, String relationship,
                             String search, List<String> extraClassIds, String orderBy) {
        // A null or empty createdBefore defaults to the current time, formatted with
        // DateUtils.patternFullZ. A non-empty value is sent unchanged.
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            if (TextUtils.isEmpty(createdBefore)) {
                createdBefore = DateUtils.getSimpleDate(System.currentTimeMillis(), DateUtils.patternFullZ);
            }

            final MomentRequest request = new MomentRequest(limit, createdBefore, classId, tagsIds,
                    title, skillId, period, levelId, personal, relationship, search, extraClassIds, orderBy);

            // Both the query map and the request body come from the same MomentRequest, so every
            // filter argument reaches the server through that one object.
            Call<MomentResponse> call = RetrofitUtils.create(IMomentService.class).getMoment(
                    request.query, request.getRequestBody());

            call.enqueue(new retrofit2.Callback<MomentResponse>() {
                @Override
                public void onResponse(retrofit2.Call<MomentResponse> call, retrofit2.Response<MomentResponse> response) {
                    // The response can arrive after the screen has gone. A null Context means
                    // nothing is shown, and the response is not cached either.
                    if (mView.getContext() != null) {
                        MomentResponse response1 = response.body();
                        // Retrofit leaves body() null when it cannot produce a body, for example
                        // on a non-2xx status. That case gets the generic error string rather than
                        // a server message.
                        if (response1 == null) {
                            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                        } else if (response1.success) {
                            // The view is updated before the database write. The cache key uses
                            // classId, which the anonymous callback captures, so classId must stay
                            // effectively final: reassigning it inside this method would stop this
                            // compiling.
                            mView.getMomentsSuccess(response1.moments);

                            //save data response date and objectId
                            saveMoment2DB(response1, getObjId(classId, "", ""));

                        } else {
                            // The server's message is shown unchanged and nothing is cached.
                            mView.networkRequestFailed(response1.message);
                        }
                    }
                }

                // ComUtils.parseException returns a string resource id, which getString resolves
                // to the text shown.
                @Override
                public void onFailure(retrofit2.Call<MomentResponse> call, Throwable t) {
                    if (mView.getContext() != null) {
                        // The Throwable itself is passed to parseException.
                        mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                    }
                }
            });
        } else {
            // Offline, no call is made, and the not-connected string is shown only while a Context
            // exists.
            if (mView.getContext() != null) {
                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
            }
        }

    }

    @Override
    public void getClassByClassId(String classId) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // The path is built by plain concatenation. classId "42" gives "/api/class/id/42", and
            // a null classId gives "/api/class/id/null".
            Call<ClassResponse> call =
                    RetrofitUtils
                            .create(IClassService.class)
                            .getClassByClassId("/api/class/id/" + classId);

            call.enqueue(new Callback<ClassResponse>() {
                @Override
                public void onResponse(Call<ClassResponse> call, Response<ClassResponse> response) {
                    if (mView.getContext() != null) {
                        ClassResponse response1 = response.body();
                        if (response1 == null) {
                            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                        } else if (response1.success) {
                            // Only the classes field of the response reaches the view.
                            mView.getClassSuccess(response1.classes);
                        } else {
                            mView.networkRequestFailed(response1.message);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ClassResponse> call, Throwable t) {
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
    public void deleteMomentById(final Moment moment) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            Map<String, String> params = new HashMap<>();
            // The moment's objectID is sent as momentId. The moment parameter is final because the
            // success callback hands that same object back to the view.
            params.put("momentId", moment.objectID);

            Call<CFBaseResponse> call = RetrofitUtils.create(IMomentService.class).deleteMoment(params);

            call.enqueue(new Callback<CFBaseResponse>() {
                @Override
                public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
                    if (mView.getContext() != null) {
                        CFBaseResponse response1 = response.body();
                        if (response1 == null) {
                            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                        } else if (response1.success) {
                            // The view receives the moment that was passed in, not anything from
                            // the response.
                            mView.deleteMomentSuccess(moment);
                        } else {
                            mView.networkRequestFailed(response1.message);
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
            if (mView.getContext() != null) {
                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
            }
        }
    }

    @Override
    public void likeMoment(final Moment moment) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // params is final because the success callback reads back the "method" value that was
            // actually sent.
            final Map<String, String> params = new HashMap<>();
            params.put("momentId", moment.objectID);

            // isLike has three cases. At -1 the state is derived from the likes list. At 0
            // "unlike" is sent, and at any other value "like" is sent.
            if (moment.isLike == -1) {
                // A null or empty likes list skips the scan and sends "like".
                if (moment.childfolio_momentlikes != null && moment.childfolio_momentlikes.size() > 0) {
                    // The current user is looked up only in the -1 case, and only when there is a
                    // list to search.
                    User user = CacheUtils.getCurrentUser(mView.getContext());
                    boolean isLike = true;
                    // The loop stops at the first like whose userID equals the current user's
                    // objectID. For example, with likes from users a and b and current user b,
                    // "unlike" is sent; with current user c, "like" is sent.
                    for (int i = 0; i < moment.childfolio_momentlikes.size(); i++) {
                        if (moment.childfolio_momentlikes.get(i).userID.equals(user.objectID)) {
                            isLike = false;
                            break;
                        }
                    }

                    if (isLike) {
                        params.put("method", "like");
                    } else {
                        params.put("method", "unlike");
                    }
                } else {
                    params.put("method", "like");
                }
            }
            else if(moment.isLike == 0){
                params.put("method", "unlike");
            }
            else{
                params.put("method", "like");
            }

            Call<CFBaseResponse> call = RetrofitUtils.create(IMomentService.class).likeMoment(params);

            call.enqueue(new Callback<CFBaseResponse>() {
                @Override
                public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
                    if (mView.getContext() != null) {
                        CFBaseResponse response1 = response.body();
                        if (response1 == null) {
                            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                        } else if (response1.success) {
                            // The view receives the moment and the method string that was sent,
                            // either "like" or "unlike".
                            mView.likeMomentSuccess(moment, params.get("method"));
                        } else {
                            mView.networkRequestFailed(response1.message);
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
            if (mView.getContext() != null) {
                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
            }
        }
    }

    @Override
    public void updateMoment(Moment moment) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // The detail fields and the skill fields are both filled from the same moment before
            // serialization.
            MomentEditRequest momentEditRequest = new MomentEditRequest();
            momentEditRequest.setMomentRequestDetail(moment);
            momentEditRequest.setMomentRequestSkill(moment);

            // The request object is serialized by hand with Gson into a UTF-8 JSON RequestBody.
            // The service therefore receives raw JSON rather than an object for Retrofit to
            // convert.
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            Gson gson= new Gson();
            RequestBody body = RequestBody.create(JSON, gson.toJson(momentEditRequest));

            Call<MomentEditResponse>call =
                    RetrofitUtils.create(IMomentService.class).editMoment(body);

            call.enqueue(new Callback<MomentEditResponse>() {
                @Override
                public void onResponse(Call<MomentEditResponse>call, Response<MomentEditResponse> response) {
                    if (mView.getContext() != null) {
                        MomentEditResponse response2 = response.body();
                        if (response2 == null) {
                            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                        } else if (response2.success) {
                            // The view gets the moment returned by the server, not the one passed
                            // in.
                            mView.updateMomentSuccess(response2.moment);
                        } else {
                            mView.networkRequestFailed(response2.message);
                        }
                    }
                }

                @Override
                public void onFailure(Call<MomentEditResponse>call, Throwable t) {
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
    public void getPDF(String lang, String momentIds) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            Map<String, String> params = new HashMap<>();
            // momentIds is sent as one string exactly as the caller formats it, with lang beside
            // it.
            params.put("momentIds", momentIds);
            params.put("lang", lang);

            Call<MomentEditGetPDF> call =
                    RetrofitUtils.create(IMomentService.class).getPDF(params);

            call.enqueue(new Callback<MomentEditGetPDF>() {
                @Override
                public void onResponse(Call<MomentEditGetPDF>call, Response<MomentEditGetPDF> response) {
                    if (mView.getContext() != null) {
                        MomentEditGetPDF response3 = response.body();
                        if (response3 == null) {
                            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                        } else if (response3.success) {
                            // The PDF link comes from url.data. A failure's text comes from
                            // url.err rather than a message field, so both outcomes read through
                            // url.
                            mView.getPDFSuccess(response3.url.data);
                        } else {
                            mView.networkRequestFailed(response3.url.err);
                        }
                    }
                }

                @Override
                public void onFailure(Call<MomentEditGetPDF>call, Throwable t) {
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
    public void shareMoment(final Moment moment, final boolean isPrivate) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // The request object is passed straight to the service, so the shared flag and the
            // moment id travel together in one body.
            ShareRequest request = new ShareRequest();
            request.momentId = moment.objectID;
            request.isPrivate = isPrivate;

            Call<CFBaseResponse> response = RetrofitUtils.create(IMomentService.class).shareMoment(request);

            response.enqueue(new Callback<CFBaseResponse>() {
                @Override
                public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
                    if (mView.getContext() != null) {
                        CFBaseResponse data = response.body();
                        if (data == null) {
                            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                        } else if (data.success) {
                            // The view gets back the moment that was passed in.
                            mView.shareSuccess(moment);
                        } else {
                            mView.networkRequestFailed(data.message);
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
            // No Context check precedes this offline report, unlike the offline branches of the
            // other methods here.
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

    /**
     * save data response date and key to db
     */
    private void saveMoment2DB(MomentResponse momentResponse, String objectId) {
        // The key is stored on the response before getDBMomentResponse converts it, so the entity
        // written to the database carries that key.
        momentResponse.objectId = objectId;
        CFApplication.getApplication().getDaoSession().getDBMomentResponseDao().insertOrReplace(momentResponse.getDBMomentResponse());
    }

    /**
     * get key for db
     */
    private String getObjId(String classId, String part1, String part2) {
        // The key is "class-", then classId, part1 and part2, joined by "-". filterMoment passes
        // two empty parts, so classId "abc" gives "class-abc--". Every filter combination for one
        // class therefore shares a single key, whatever the other filter arguments were.
        return "class-" + classId + "-" + part1 + "-" + part2;
    }

}
