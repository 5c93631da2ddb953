/*
 * Loads the note templates for one user into a template picker view. The user id becomes the last
 * path segment, and the call runs asynchronously through a new IMomentService. The reply reaches
 * the view as getTemplateSuccess or as one networkRequestFailed message.
 */
package com.jaldedex.childfolio.mvp.presenter;

import com.renraria.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.mvp.contract.IAddMomentContract;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.response.MomentTemplateResponse;
import com.jaldedex.childfolio.net.service.IMomentService;
import com.jaldedex.childfolio.util.ComUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectTemplatePresenter implements IAddMomentContract.ISelectTemplatePresenter {
    private IAddMomentContract.ISelectTemplateView mView;

    public SelectTemplatePresenter(IAddMomentContract.ISelectTemplateView mView) {
        this.mView = mView;
    }

    @Override
    public void getTemplateByUserId(String userId) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // For example, userId "u1" gives "/api/moment/noteTemplateList/u1".
            String url = "/api/moment/noteTemplateList/" + userId;
            RetrofitUtils.create(IMomentService.class).getTemplateList(url).enqueue(new Callback<MomentTemplateResponse>() {
                @Override
                public void onResponse(Call<MomentTemplateResponse> call, Response<MomentTemplateResponse> response) {
                    MomentTemplateResponse body = response.body();
                    if (body != null) {
                        if (body.success) {
                            // The template list is read through getTemplates() rather than a
                            // public field.
                            mView.getTemplateSuccess(body.getTemplates());
                        } else {
                            mView.networkRequestFailed(body.message);
                        }
                        return;
                    }
                    // Reached only when body() is null, which is what Retrofit returns for a
                    // non-2xx status.
                    mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                }

                @Override
                public void onFailure(Call<MomentTemplateResponse> call, Throwable t) {
                    mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                }
            });
        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }
}
