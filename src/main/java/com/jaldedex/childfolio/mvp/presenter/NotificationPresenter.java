/*
 * Loads a page of a class's notifications, clears them, marks one notification read, and lists a
 * class's unapproved items, all through INotificationService. Each method checks connectivity via
 * the view's Context, then enqueues its call. A body with success set goes to the matching view
 * method, and a body without it passes the server message. A missing body is reported with the
 * generic error string, but only while a Context exists, because getString needs it. Failure
 * callbacks return early without a Context. Offline branches report the not-connected string right
 * away.
 */
package com.jaldedex.childfolio.mvp.presenter;

import com.renraria.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.mvp.contract.INotificationContract;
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

/**
 * Presenter for class notifications and unapproved items. Like MomentPresenter, its callbacks
 * check that the view still has a Context before using it.
 */
public class NotificationPresenter implements INotificationContract.INotificationPresenter {

    /**
     * Set by the only constructor and read by every method for both connectivity checks and
     * results.
     */
    private INotificationContract.INotificationView mView;

    public NotificationPresenter(INotificationContract.INotificationView mView) {
        this.mView = mView;
    }

    @Override
    public void getNotificationByClassId(String classId, int length, int start) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // The query string is concatenated directly. classId "7", length 20 and start 40 give
            // "/api/notification/class/7?length=20&start=40".
            String params = "/api/notification/class/" + classId +"?length=" + length + "&start=" + start;
            Call<NotificationResponse> call =
                    RetrofitUtils
                            .create(INotificationService.class)
                            .getNotificationByClassId(params);

            call.enqueue(new Callback<NotificationResponse>() {
                @Override
                public void onResponse(Call<NotificationResponse> call, Response<NotificationResponse> response) {
                    NotificationResponse notificationResponse = response.body();
                    // The success and server-message branches call the view without a Context
                    // check. Only the null-body branch needs the Context, to resolve a string.
                    if (notificationResponse != null) {
                        if (notificationResponse.success) {
                            mView.getNotificationSuccess(notificationResponse.notifications);
                        } else {
                            mView.networkRequestFailed(notificationResponse.message);
                        }
                    } else if (mView.getContext() != null) {
                        // Skipped when the view has been detached and no longer has a Context.
                        mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                    }
                }

                @Override
                public void onFailure(Call<NotificationResponse> call, Throwable t) {
                    // Without a Context no string can be resolved, so the failure is dropped.
                    if (mView.getContext() == null) {
                        return;
                    }
                    // The Throwable's cause is passed to parseException, or the Throwable itself
                    // when the failure was not wrapped.
                    mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t.getCause() != null ? t.getCause() : t)));
                }
            });

        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

    @Override
    public void clearNotificationByClassId(String classId) {

        if (PhoneUtils.hasNetWork(mView.getContext())) {
            Map<String, String> params = new HashMap<>();
            // classId is the only value in the form map sent to the clear call.
            params.put("classId", classId);

            Call<CFBaseResponse> call = RetrofitUtils.create(INotificationService.class)
                    .clearNotification(params);

            call.enqueue(new Callback<CFBaseResponse>() {
                @Override
                public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
                    CFBaseResponse response3 = response.body();
                    if (response3 != null) {
                        if (response3.success) {
                            // Success carries no data, so the view only learns that the clear
                            // succeeded.
                            mView.clearNotificationSuccess();
                        } else {
                            mView.networkRequestFailed(response3.message);
                        }
                    } else if (mView.getContext() != null) {
                        mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                    }
                }

                @Override
                public void onFailure(Call<CFBaseResponse> call, Throwable t) {
                    if (mView.getContext() == null) {
                        return;
                    }
                    mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                }
            });


        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

    @Override
    public void readNotificationById(String notificationId) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            Map<String, String> params = new HashMap<>();
            // The notificationId is sent as the only entry in the map.
            params.put("notificationId", notificationId);

            Call<CFBaseResponse> call = RetrofitUtils.create(INotificationService.class)
                    .readNotification(params);

            call.enqueue(new Callback<CFBaseResponse>() {
                @Override
                public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
                    CFBaseResponse response3 = response.body();
                    if (response3 != null) {
                        if (response3.success) {
                            // As with the clear call, success carries no data to the view.
                            mView.readNotificationSuccess();
                        } else {
                            mView.networkRequestFailed(response3.message);
                        }
                    } else if (mView.getContext() != null) {
                        mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                    }
                }

                @Override
                public void onFailure(Call<CFBaseResponse> call, Throwable t) {
                    if (mView.getContext() == null) {
                        return;
                    }
                    mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                }
            });


        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

    @Override
    public void getAllUnapprovedByClassId(String classId) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // The path is concatenated like the others. classId "7" gives
            // "/api/unapprove/class/7".
            Call<UnapprovedResponse> call =
                    RetrofitUtils
                            .create(INotificationService.class)
                            .getAllUnapprovedNotification("/api/unapprove/class/" + classId);

            call.enqueue(new Callback<UnapprovedResponse>() {
                @Override
                public void onResponse(Call<UnapprovedResponse> call, Response<UnapprovedResponse> response) {
                    UnapprovedResponse response1 = response.body();
                    if (response1 == null) {
                        if (mView.getContext() != null) {
                            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                        }
                    } else if (response1.success) {
                        // The whole response object is handed to the view, not just a list taken
                        // from it.
                        mView.getAllUnapprovedSuccess(response1);
                    } else {
                        mView.networkRequestFailed(response1.message);
                    }
                }

                @Override
                public void onFailure(Call<UnapprovedResponse> call, Throwable t) {
                    if (mView.getContext() == null) {
                        return;
                    }
                    // Unlike getNotificationByClassId, the Throwable itself is passed here rather
                    // than its cause.
                    mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                }
            });

        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }
}
