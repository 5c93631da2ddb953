/*
 * Uploads a moment's share page and its share metadata in one multipart request and reports the
 * outcome to a share view. The HTML comes from an index.html file in a local folder, while the
 * title, description, thumbnail and the given string are sent as separate text parts. Every path
 * that reaches the view first checks that its context is not null, so nothing is shown once the
 * view has lost its context.
 */
package com.jaldedex.childfolio.mvp.presenter;

import com.renraria.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.mvp.contract.IMomentContract;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.response.WXShareResponse;
import com.jaldedex.childfolio.net.service.IMomentService;
import com.jaldedex.childfolio.util.ComUtils;
import com.oblabex.partner.rnlibrary.runtime.constants.FileConstant;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WXSharePresenter implements IMomentContract.IMomentSharePresenter {
    IMomentContract.IMomentShareView mView;

    public WXSharePresenter(IMomentContract.IMomentShareView view) {
        this.mView = view;
    }

    @Override
    public void shareMoment(Moment moment, String minifiedHTML) {

        if (PhoneUtils.hasNetWork(mView.getContext())) {

            // The uploaded page is the index.html file under JS_PATCH_LOCAL_FOLDER, not the
            // minifiedHTML argument; OkHttp reads the file when the body is written, so it must be
            // present by then.
            File file = new File(FileConstant.JS_PATCH_LOCAL_FOLDER, "index.html");
            MediaType form = MediaType.parse("multipart/form-data");
            RequestBody html = RequestBody.create(MediaType.parse("text/html"), file);
            // The part is named "html" and keeps the file's own name, index.html, as its filename.
            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("html", file.getName(), html);

            RequestBody title = RequestBody.create(form, moment.shareTitle);
            RequestBody description = RequestBody.create(form, moment.shareContent);
            // The part passed as momentId holds the customer id of the moment's user, turned into
            // text by string concatenation.
            RequestBody momentId = RequestBody.create(form, "" + moment.cusUser.customerId);
            // minifiedHTML is sent as the url part of the form.
            RequestBody url = RequestBody.create(form, minifiedHTML);
            RequestBody thumb = RequestBody.create(form, moment.shareImage);

            RetrofitUtils.create(IMomentService.class)
                    .shareMomentToWX(title, url, description, momentId, thumb, body).
                    enqueue(new Callback<WXShareResponse>() {
                        @Override
                        public void onResponse(Call<WXShareResponse> call, Response<WXShareResponse> response) {
                            // With a null context the view can neither resolve strings nor show a
                            // result, so the response is dropped without any message.
                            if (mView.getContext() != null) {
                                WXShareResponse loginResponse = response.body();
                                if (loginResponse == null) {
                                    mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                                    return;
                                }
                                if (loginResponse.success) {
                                    mView.shareMomentSuccess(loginResponse);
                                } else {
                                    // This response carries its failure text in its error field,
                                    // not in message as the review responses do.
                                    mView.networkRequestFailed(loginResponse.error);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<WXShareResponse> call, Throwable t) {

                            if (mView.getContext() != null) {

                                mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                            }
                        }
                    });
        } else {
            // The same context guard applies offline, so a view without a context gets no notice
            // at all.
            if (mView.getContext() != null) {
                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
            }
        }
    }
}
