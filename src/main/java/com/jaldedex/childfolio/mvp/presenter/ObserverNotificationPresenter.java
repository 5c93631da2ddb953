/*
 * Sends observer notification requests and reports each outcome to the view. Each method checks
 * connectivity through the view's context, builds a call on INotificationService via
 * RetrofitUtils, enqueues it, and later routes the result to exactly one view method. There are
 * five possible outcomes: a success callback when body.success is true; networkRequestFailed with
 * the server's message when it is false; a generic network-error string when the body is null; a
 * string picked by ComUtils.parseException on transport failure; and a not-connected string when
 * offline. The only state is the view passed to the constructor, which is both the callback target
 * and the source of the Context.
 */
package com.jaldedex.childfolio.mvp.presenter;

import com.renraria.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.mvp.contract.IObserverContract;
import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.response.NotificationResponse;
import com.jaldedex.childfolio.net.response.UnapprovedResponse;
import com.jaldedex.childfolio.net.service.INotificationService;
import com.jaldedex.childfolio.util.ComUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ObserverNotificationPresenter implements IObserverContract.INotificationPresenter{
    /**
     * Set once in the constructor. Every method reads its Context for the connectivity check and
     * for string resources, so it must stay non-null for the presenter's lifetime.
     */
    private IObserverContract.INotificationView mView;

    public ObserverNotificationPresenter(IObserverContract.INotificationView mView) {
        this.mView = mView;
    }

    @Override
    public void getNotificationByClassId(String classId, int length, int start) {
        // When offline, no request is created and the view is told synchronously, before this
        // method returns, through the else branch below.
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // The paging values are concatenated into the path as plain text, e.g. length 20 and
            // start 40 give "/api/notification/observer/?length=20&start=40".
            String s = "/api/notification/observer/?length=" + length + "&start=" + start;
            RetrofitUtils.create(INotificationService.class).getNotificationByClassId(s).enqueue(new Callback<NotificationResponse>() {
                @Override
                public void onResponse(Call<NotificationResponse> call, Response<NotificationResponse> response) {
                    // In Retrofit, body() is null for a non-2xx HTTP status. That case is reported
                    // as a generic network error rather than the server's message.
                    NotificationResponse body = response.body();
                    if (body != null) {
                        // Separates an application-level rejection, which carries its own message,
                        // from a transport or HTTP problem.
                        if (body.success) {
                            mView.getNotificationSuccess(body.notifications);
                        } else {
                            mView.networkRequestFailed(body.message);
                        }
                    } else {
                        mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                    }
                }

                // Retrofit calls onFailure when no response was obtained. parseException returns a
                // string resource id, which getString turns into the text shown.
                @Override
                public void onFailure(Call<NotificationResponse> call, Throwable t) {
                    // The failure itself is passed to parseException.
                    mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                }
            });
        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

    @Override
    public void clearNotificationByClassId(String classId) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // The clear call is built with no arguments, and the success callback below receives
            // no data from the response.
            RetrofitUtils.create(INotificationService.class).clearNotification().enqueue(new Callback<CFBaseResponse>() {
                @Override
                public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
                    CFBaseResponse body = response.body();
                    if (body != null) {
                        if (body.success) {
                            mView.clearNotificationSuccess();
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
    public void readNotificationById(String notificationId) {
        if (PhoneUtils.hasNetWork(mView.getContext())){
            // A one-entry map keyed "notificationId" is the whole request payload; a null id is
            // put into the map as is.
            Map<String, String> map = new HashMap<>();
            map.put("notificationId", notificationId);
            RetrofitUtils.create(INotificationService.class).readNotification(map).enqueue(new Callback<CFBaseResponse>() {
                @Override
                public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
                    CFBaseResponse body = response.body();
                    if (body != null) {
                        if (body.success){
                            mView.readNotificationSuccess();
                        }else {
                            mView.networkRequestFailed(body.message);
                        }
                    }else {
                        mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                    }
                }

                @Override
                public void onFailure(Call<CFBaseResponse> call, Throwable t) {
                    mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                }
            });
        }else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

    @Override
    public void getAllUnapprovedByClassId(String classId) {
        if (PhoneUtils.hasNetWork(mView.getContext())){
            // A null classId becomes the text "null" in the path through string concatenation,
            // e.g. "/api/unapprove/class/null"; "c1" gives "/api/unapprove/class/c1".
            String s = "/api/unapprove/class/" + classId;
            RetrofitUtils.create(INotificationService.class).getAllUnapprovedNotification(s).enqueue(new Callback<UnapprovedResponse>() {
                @Override
                public void onResponse(Call<UnapprovedResponse> call, Response<UnapprovedResponse> response) {
                    UnapprovedResponse unapprovedResponse = response.body();
                    if (unapprovedResponse != null) {
                        if (unapprovedResponse.success){
                            // The whole response object is handed over, not just one field of it.
                            mView.getAllUnapprovedSuccess(unapprovedResponse);
                        }else {
                            mView.networkRequestFailed(unapprovedResponse.message);
                        }
                    }else {
                        mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                    }
                }

                @Override
                public void onFailure(Call<UnapprovedResponse> call, Throwable t) {
                    mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                }
            });
        }else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }
}
