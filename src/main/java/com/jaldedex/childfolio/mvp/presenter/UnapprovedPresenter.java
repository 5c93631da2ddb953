/*
 * Sends the review actions for pending moments and comments to the server and reports each outcome
 * to one view. Each public method first checks connectivity through the view's context, then
 * builds a request (a URL path, a JSON body or a one-entry map) and queues it with Retrofit. Every
 * response callback splits the same three ways: an empty body becomes the generic network-error
 * string, a body whose success flag is set triggers the matching view success method, and any
 * other body passes the server's message to networkRequestFailed. The view is the only shared
 * state and must be set before any call.
 */
package com.jaldedex.childfolio.mvp.presenter;

import com.google.gson.Gson;
import com.renraria.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.mvp.contract.INotificationContract;
import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.request.MomentEditRequest;
import com.jaldedex.childfolio.net.response.MomentEditResponse;
import com.jaldedex.childfolio.net.response.UnapprovedResponse;
import com.jaldedex.childfolio.net.service.ICommentService;
import com.jaldedex.childfolio.net.service.IMomentService;
import com.jaldedex.childfolio.net.service.INotificationService;
import com.jaldedex.childfolio.util.ComUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UnapprovedPresenter implements INotificationContract.IUnapprovedPresenter {

    /**
     * Set once by the constructor and read by every method, both for the context used in the
     * network check and string lookup and for delivering every result.
     */
    INotificationContract.IUnapprovedView mView;

    public UnapprovedPresenter(INotificationContract.IUnapprovedView view) {
        this.mView = view;
    }

    @Override
    public void getAllUnapprovedByClassId(String classId) {

        // Connectivity is checked before anything is built, so offline nothing is created or sent
        // and the else branch reports str_net_not_connect.
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // The class id is appended raw as the last path segment, e.g. classId "42" gives
            // "/api/unapprove/class/42"; a null id becomes the text "null" through Java string
            // concatenation.
            String url = "/api/unapprove/class/" + classId;
            // enqueue runs the call asynchronously, so the method returns at once and the view
            // learns the result only through one of the two callbacks below.
            RetrofitUtils.create(INotificationService.class)
                    .getAllUnapprovedNotification(url)
                    .enqueue(new Callback<UnapprovedResponse>() {
                        @Override
                        public void onResponse(Call<UnapprovedResponse> call, Response<UnapprovedResponse> response) {
                            // Retrofit gives a null body when the HTTP status is not successful or
                            // there is no content, so that case is mapped to the generic
                            // network-error string instead of being read.
                            UnapprovedResponse loginResponse = response.body();
                            if (loginResponse == null) {
                                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                                return;
                            }
                            // A parsed body still carries its own success flag; when it is false,
                            // the server's message text is shown to the user as it arrives.
                            if (loginResponse.success) {
                                // The whole response object is handed over, leaving the view to
                                // read the unapproved items from it.
                                mView.getAllUnapprovedSuccess(loginResponse);
                            } else {
                                mView.networkRequestFailed(loginResponse.message);
                            }
                        }

                        // Retrofit calls this for transport-level problems such as a lost
                        // connection or timeout, or when the body cannot be converted, not for
                        // HTTP error codes.
                        @Override
                        public void onFailure(Call<UnapprovedResponse> call, Throwable t) {

                            // The throwable itself is passed to parseException. parseException returns a
                            // string resource id, which getString then resolves.
                            mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                        }
                    });
        } else {
            // The offline message is resolved from resources at once, so the view hears of it
            // before the method returns.
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

    @Override
    public void updateMoment(Moment moment) {

        // Like the other actions here, when offline no request is sent and the view is told
        // immediately through networkRequestFailed.
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // Both the detail part and the skill part of the request are filled from the same
            // moment object, so one moment supplies the whole edit.
            MomentEditRequest momentEditRequest = new MomentEditRequest();
            momentEditRequest.setMomentRequestDetail(moment);
            momentEditRequest.setMomentRequestSkill(moment);
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            // The request is serialised with Gson and sent as a UTF-8 JSON body rather than as
            // form fields.
            RequestBody body = RequestBody.create(JSON, new Gson().toJson(momentEditRequest));
            RetrofitUtils.create(IMomentService.class)
                    .editMoment(body)
                    .enqueue(new Callback<MomentEditResponse>() {
                        @Override
                        public void onResponse(Call<MomentEditResponse> call, Response<MomentEditResponse> response) {
                            MomentEditResponse loginResponse = response.body();
                            if (loginResponse == null) {
                                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                                return;
                            }
                            if (loginResponse.success) {
                                // The view receives the moment from the server's response, not the
                                // argument that was sent.
                                mView.updateMomentSuccess(loginResponse.moment);
                            } else {
                                mView.networkRequestFailed(loginResponse.message);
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
    public void approveMoment(String momentId) {

        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // The id travels in a single-entry map keyed "momentId"; the service's approveMoment
            // signature decides how that map is encoded in the request.
            Map<String, String> map = new HashMap<>();
            map.put("momentId", momentId);
            RetrofitUtils.create(IMomentService.class)
                    .approveMoment(map)
                    .enqueue(new Callback<CFBaseResponse>() {
                        @Override
                        public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
                            CFBaseResponse loginResponse = response.body();
                            if (loginResponse == null) {
                                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                                return;
                            }
                            if (loginResponse.success) {
                                // No data is passed to the view on approval; the callback only
                                // signals that the server accepted it.
                                mView.approveMomentSuccess();
                            } else {
                                mView.networkRequestFailed(loginResponse.message);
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
    public void rejectMoment(String momentId) {

        if (PhoneUtils.hasNetWork(mView.getContext())) {
            Map<String, String> map = new HashMap<>();
            map.put("momentId", momentId);
            // Rejection is sent through the service's deleteMoment with the same momentId map that
            // approval uses, so a rejected moment goes out as a delete request.
            RetrofitUtils.create(IMomentService.class)
                    .deleteMoment(map)
                    .enqueue(new Callback<CFBaseResponse>() {
                        @Override
                        public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
                            CFBaseResponse loginResponse = response.body();
                            if (loginResponse == null) {
                                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                                return;
                            }
                            if (loginResponse.success) {
                                // As with approval, only a bare success signal reaches the view,
                                // so it must update its own list of pending moments.
                                mView.rejectMomentSuccess();
                            } else {
                                mView.networkRequestFailed(loginResponse.message);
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
    public void approveComment(String commentId) {

        if (PhoneUtils.hasNetWork(mView.getContext())) {
            Map<String, String> map = new HashMap<>();
            // Comments use the key "commentId" and the comment service, but otherwise follow the
            // same path as moment approval.
            map.put("commentId", commentId);
            RetrofitUtils.create(ICommentService.class)
                    .approveMomentComment(map)
                    .enqueue(new Callback<CFBaseResponse>() {
                        @Override
                        public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
                            CFBaseResponse loginResponse = response.body();
                            if (loginResponse == null) {
                                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                                return;
                            }
                            if (loginResponse.success) {
                                mView.approveCommentSuccess();
                            } else {
                                mView.networkRequestFailed(loginResponse.message);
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
    public void rejectComment(String commentId) {

        if (PhoneUtils.hasNetWork(mView.getContext())) {
            Map<String, String> map = new HashMap<>();
            map.put("commentId", commentId);
            // As with moments, rejecting a comment goes through the delete call, here
            // deleteMomentComment, keyed by the same "commentId" map.
            RetrofitUtils.create(ICommentService.class)
                    .deleteMomentComment(map)
                    .enqueue(new Callback<CFBaseResponse>() {
                        @Override
                        public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
                            CFBaseResponse loginResponse = response.body();
                            if (loginResponse == null) {
                                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                                return;
                            }
                            if (loginResponse.success) {
                                mView.rejectCommentSuccess();
                            } else {
                                mView.networkRequestFailed(loginResponse.message);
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
}
