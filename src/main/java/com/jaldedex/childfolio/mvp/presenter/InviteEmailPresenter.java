/*
 * Sends email invitations for teachers and observers, passing a ready-made InviteEmailRequest
 * straight to the teacher service. Both methods share one shape: a connectivity check against the
 * view's context, an asynchronous Retrofit call, and a callback that reports exactly one outcome
 * to the view. No success flag is consulted, so any non-null reply body goes unchanged to the
 * view's success method. Only a null body or a transport failure reaches networkRequestFailed.
 */
package com.jaldedex.childfolio.mvp.presenter;

import com.renraria.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.mvp.contract.IInviteContract;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.request.InviteEmailRequest;
import com.jaldedex.childfolio.net.response.InviteEmailResponse;
import com.jaldedex.childfolio.net.service.ITeacherService;
import com.jaldedex.childfolio.util.ComUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InviteEmailPresenter implements IInviteContract.IEmailInvitePresenter {

    /**
     * Private and assigned once in the constructor. Every network check, string lookup and
     * callback goes through it.
     */
    private IInviteContract.IEmailInviteView mView;

    public InviteEmailPresenter(IInviteContract.IEmailInviteView view) {
        mView = view;
    }

    @Override
    public void inviteTeacher(InviteEmailRequest request) {
        // Offline, this first check reports "not connected" to the view. The second check can
        // never trigger, because its condition was just ruled out.
        if (!PhoneUtils.hasNetWork(mView.getContext())) {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
            return;
        }
        if (!PhoneUtils.hasNetWork(mView.getContext())) {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
            return;
        }

        // The request object is sent as given; no field is checked or changed before enqueueing.
        RetrofitUtils.create(ITeacherService.class).inviteTeacherEmail(request).enqueue(new Callback<InviteEmailResponse>() {
            @Override
            public void onResponse(Call<InviteEmailResponse> call, Response<InviteEmailResponse> response) {
                InviteEmailResponse pojo = response.body();
                // Retrofit leaves the body null for non-2xx statuses, so HTTP errors are shown
                // with the generic network-error text.
                if (pojo == null) {
                    mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                    return;
                }
                // Reached for every parsed body, whatever it contains.
                mView.inviteTeacherSuccess(pojo);
            }
            @Override
            public void onFailure(Call<InviteEmailResponse> call, Throwable t) {
                mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
            }
        });
    }

    @Override
    public void inviteObserver(InviteEmailRequest request) {
        // As in inviteTeacher, offline calls report "not connected" to the view.
        if (!PhoneUtils.hasNetWork(mView.getContext())) {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
            return;
        }
        if (!PhoneUtils.hasNetWork(mView.getContext())) {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
            return;
        }

        // Same flow as inviteTeacher; only the service endpoint and the view's success method
        // differ.
        RetrofitUtils.create(ITeacherService.class).inviteObserverEmail(request).enqueue(new Callback<InviteEmailResponse>() {
            @Override
            public void onResponse(Call<InviteEmailResponse> call, Response<InviteEmailResponse> response) {
                InviteEmailResponse pojo = response.body();
                if (pojo == null) {
                    mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                    return;
                }
                mView.inviteObserverSuccess(pojo);
            }
            @Override
            public void onFailure(Call<InviteEmailResponse> call, Throwable t) {
                mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
            }
        });
    }
}
