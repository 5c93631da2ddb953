/*
 * Sends a request inviting a teacher by email to a class on behalf of a user, then tells the bound
 * view whether it worked. Connectivity is checked against the view's context before anything is
 * built. The three identifiers are packed into a string map and passed to
 * ITeacherService.inviteTeacher, and its asynchronous callback routes to inviteTeacherSuccess or
 * to networkRequestFailed with a localized or server-supplied message.
 */
package com.jaldedex.childfolio.mvp.presenter;

import com.renraria.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.mvp.contract.IClassContract;
import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.service.ITeacherService;
import com.jaldedex.childfolio.util.ComUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeacherInvitePresenter implements IClassContract.ITeacherInvitePresenter {
    /**
     * The view receives each outcome and lends its Context for connectivity checks and strings.
     */
    private IClassContract.ITeacherInviteView mView;

    public TeacherInvitePresenter(IClassContract.ITeacherInviteView mView) {
        this.mView = mView;
    }

    @Override
    public void inviteTeacher(String inviteEmail, String userId, String classId) {
        // When there is no network at this outer check, the view is told the device is not
        // connected.
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            if (PhoneUtils.hasNetWork(mView.getContext())) {
                // The keys are the field names the invite call receives. A null argument is stored
                // as a null value, since HashMap accepts null values.
                Map<String, String> map = new HashMap<>();
                map.put("inviteEmail", inviteEmail);
                map.put("userId", userId);
                map.put("classId", classId);
                RetrofitUtils.create(ITeacherService.class)
                        .inviteTeacher(map)
                        .enqueue(new Callback<CFBaseResponse>() {
                            @Override
                            public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
                                CFBaseResponse body = response.body();
                                // Only a reply with its success flag set counts as an invite; a
                                // refusal shows the server's message.
                                if (body != null && body.success) {
                                    // The view gets no data back on success, only the signal that
                                    // the invite was accepted.
                                    mView.inviteTeacherSuccess();
                                } else if (body != null) {
                                    mView.networkRequestFailed(body.message);
                                } else
                                    mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                            }

                            @Override
                            public void onFailure(Call<CFBaseResponse> call, Throwable t) {
                                // Calls that never produce an HTTP reply end here, and
                                // ComUtils.parseException picks the message resource from the
                                // throwable.
                                mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                            }
                        });
            } else
                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        } else
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
    }
}
