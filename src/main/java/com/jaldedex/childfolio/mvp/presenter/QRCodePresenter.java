/*
 * Sends one request, getQRCodeToTeacherEmail on IQRCodeService, carrying a teacher id and a class
 * id, and reports the outcome to the view. Like ParentPresenter's invite, it reads
 * PublicBaseResponse's isSuccess and errMsg, and it uses the same connectivity check and error
 * strings as the other presenters.
 */
package com.jaldedex.childfolio.mvp.presenter;

import com.renraria.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.mvp.contract.IClassContract;
import com.jaldedex.childfolio.net.PublicBaseResponse;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.service.IQRCodeService;
import com.jaldedex.childfolio.util.ComUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QRCodePresenter implements IClassContract.IQRCodePresenter {

    /**
     * Package-private; it is the callback target and the Context source for the connectivity check
     * and the error strings.
     */
    IClassContract.IQRCodeView mView;

    public QRCodePresenter(IClassContract.IQRCodeView mView) {
        this.mView = mView;
    }

    @Override
    public void getQRCodeToTeacherEmail(String teacherId, String classId) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // The request payload is a two-entry map with the keys "teacherId" and "classId"; null
            // ids are put in unchanged.
            Map<String, String> map = new HashMap<>();
            map.put("teacherId", teacherId);
            map.put("classId", classId);
            RetrofitUtils.create(IQRCodeService.class).getQRCodeToTeacherEmail(map).enqueue(new Callback<PublicBaseResponse>() {
                @Override
                public void onResponse(Call<PublicBaseResponse> call, Response<PublicBaseResponse> response) {
                    PublicBaseResponse body = response.body();
                    if (body != null) {
                        if (body.isSuccess) {
                            // Success carries no data back; the view only learns that the server
                            // accepted the request.
                            mView.getQRCodeToTeacherEmailSuccess();
                        } else {
                            mView.networkRequestFailed(body.errMsg);
                        }
                    } else {
                        // A null body, as Retrofit gives for a non-2xx status, is reported with
                        // the generic network-error string rather than any server text.
                        mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                    }
                }

                @Override
                public void onFailure(Call<PublicBaseResponse> call, Throwable t) {
                    // As in the other presenters, the failure itself is given to parseException,
                    // and no context null check is made before calling getString.
                    mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                }
            });
        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }
}
