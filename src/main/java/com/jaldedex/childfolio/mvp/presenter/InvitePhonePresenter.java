/*
 * Sends and withdraws phone-number invitations for teachers and observers. Each of the four
 * methods checks connectivity through the view's context, enqueues an asynchronous call on the
 * teacher service, and reports exactly one outcome to the view. The two invite calls pass any
 * non-null InvitePhoneResponse straight to the view's success method. The two removal calls use
 * the shared CFBaseResponse and succeed only when its success flag is set; otherwise they show the
 * server's message. A null body or a transport failure always becomes networkRequestFailed, with
 * generic text or a message mapped from the exception.
 */
package com.jaldedex.childfolio.mvp.presenter;

import com.renraria.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.mvp.contract.IInviteContract;
import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.request.InvitePhoneRequest;
import com.jaldedex.childfolio.net.request.RemoveInviteRequest;
import com.jaldedex.childfolio.net.response.InvitePhoneResponse;
import com.jaldedex.childfolio.net.service.ITeacherService;
import com.jaldedex.childfolio.util.ComUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InvitePhonePresenter implements IInviteContract.IPhoneInvitePresenter {

    /**
     * Private and set once in the constructor. It supplies the Context for checks and strings and
     * receives every result.
     */
    private IInviteContract.IPhoneInviteView mView;

    public InvitePhonePresenter(IInviteContract.IPhoneInviteView view) {
        mView = view;
    }


    @Override
    public void inviteTeacher(InvitePhoneRequest request) {
        // Offline, this check reports the failure to the view. The
        // following check with the "not connected" message can never be reached.
        if (!PhoneUtils.hasNetWork(mView.getContext())) {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
            return;
        }
        if (!PhoneUtils.hasNetWork(mView.getContext())) {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
            return;
        }

        // The caller-built request goes out unchanged; this presenter adds no fields.
        RetrofitUtils.create(ITeacherService.class).inviteTeacherPhone(request).enqueue(new Callback<InvitePhoneResponse>() {
            @Override
            public void onResponse(Call<InvitePhoneResponse> call, Response<InvitePhoneResponse> response) {
                InvitePhoneResponse pojo = response.body();
                // A null body, which Retrofit returns for non-2xx statuses, gets the generic
                // network-error text rather than a server message.
                if (pojo == null) {
                    mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                    return;
                }
                // No success flag is read for invitations: any parsed body reaches the view, which
                // receives the whole response.
                mView.inviteTeacherSuccess(pojo);
            }
            @Override
            public void onFailure(Call<InvitePhoneResponse> call, Throwable t) {
                mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
            }
        });
    }

    @Override
    public void inviteObserver(InvitePhoneRequest request) {
        // Offline failure is reported to the view, same as in inviteTeacher.
        if (!PhoneUtils.hasNetWork(mView.getContext())) {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
            return;
        }
        if (!PhoneUtils.hasNetWork(mView.getContext())) {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
            return;
        }

        // Mirrors inviteTeacher with the observer endpoint, and the result goes to
        // inviteObserverSuccess.
        RetrofitUtils.create(ITeacherService.class).inviteObserverPhone(request).enqueue(new Callback<InvitePhoneResponse>() {
            @Override
            public void onResponse(Call<InvitePhoneResponse> call, Response<InvitePhoneResponse> response) {
                InvitePhoneResponse pojo = response.body();
                if (pojo == null) {
                    mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                    return;
                }
                // As for teachers, any parsed body is treated as a successful invitation.
                mView.inviteObserverSuccess(pojo);
            }
            @Override
            public void onFailure(Call<InvitePhoneResponse> call, Throwable t) {
                mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
            }
        });
    }

    @Override
    public void removeInviteTeacher(RemoveInviteRequest request) {
        // Offline removal requests also report the failure to the view.
        if (!PhoneUtils.hasNetWork(mView.getContext())) {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
            return;
        }
        if (!PhoneUtils.hasNetWork(mView.getContext())) {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
            return;
        }

        // Removal replies use the shared CFBaseResponse type, and only its success flag and
        // message are read.
        RetrofitUtils.create(ITeacherService.class).removeTeacherInvite(request).enqueue(new Callback<CFBaseResponse>() {
            @Override
            public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
                CFBaseResponse pojo = response.body();
                // An empty or non-2xx reply is reported with the generic network-error string.
                if (pojo == null) {
                    mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                    return;
                }
                // Only a reply with its success flag set counts as a removal.
                if (pojo.success) {
                    // The success callback takes no arguments, so nothing from the reply reaches
                    // the view beyond the fact of success.
                    mView.removeInviteTeacherSuccess();
                } else {
                    mView.networkRequestFailed(pojo.message);
                }
            }
            @Override
            public void onFailure(Call<CFBaseResponse> call, Throwable t) {
                mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
            }
        });
    }

    @Override
    public void removeInviteObserver(RemoveInviteRequest request) {
        // Offline failure is reported to the view, same as in the other methods of this class.
        if (!PhoneUtils.hasNetWork(mView.getContext())) {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
            return;
        }
        if (!PhoneUtils.hasNetWork(mView.getContext())) {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
            return;
        }

        // Same flow as removeInviteTeacher against the observer endpoint, ending in
        // removeInviteObserverSuccess or networkRequestFailed.
        RetrofitUtils.create(ITeacherService.class).removeObserverInvite(request).enqueue(new Callback<CFBaseResponse>() {
            @Override
            public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
                CFBaseResponse pojo = response.body();
                if (pojo == null) {
                    mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                    return;
                }
                // Only a reply with its success flag set counts as a removal.
                if (pojo.success) {
                    mView.removeInviteObserverSuccess();
                } else {
                    mView.networkRequestFailed(pojo.message);
                }
            }
            @Override
            public void onFailure(Call<CFBaseResponse> call, Throwable t) {
                // Transport failures such as timeouts land here. ComUtils.parseException turns the
                // throwable into a string resource id, which is resolved through the view's
                // context.
                mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
            }
        });
    }
}
