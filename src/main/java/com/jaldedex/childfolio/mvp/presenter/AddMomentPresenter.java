/*
 * Presenter for the add-moment screen that runs two server calls: it fetches one class by id and
 * saves a text template, then reports each outcome to the view it holds. Each method checks
 * connectivity through the view's context, builds a Retrofit service, enqueues the call and ends
 * in exactly one view call. That call is either a success method or networkRequestFailed with a
 * message. A failure message comes from one of three routes: no network, a reply with no parsable
 * body, or a transport error that ComUtils maps to a string resource id.
 */
package com.jaldedex.childfolio.mvp.presenter;

import com.renraria.commonlibrary.util.PhoneUtils;
import com.renraria.commonlibrary.util.StringUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.mvp.contract.IAddMomentContract;
import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.response.ClassResponse;
import com.jaldedex.childfolio.net.service.IClassService;
import com.jaldedex.childfolio.util.ComUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddMomentPresenter implements IAddMomentContract.IAddMomentPresenter {

    /**
     * Receives every result and also supplies the Context for connectivity checks and message
     * strings, so it must be set before any request method runs.
     */
    IAddMomentContract.IAddMomentView mView;

    public AddMomentPresenter(IAddMomentContract.IAddMomentView view) {
        mView = view;
    }

    @Override
    public void getClassByClassId(String classId) {
        // With no connection no request is made, and the not-connected message goes to the view at
        // once.
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            IClassService classService = RetrofitUtils.create(IClassService.class);
            // The class id is appended to the path as given, so for id "42" the request path is
            // /api/class/id/42.
            Call<ClassResponse> call = classService.getClassByClassId("/api/class/id/" + classId);
            call.enqueue(new Callback<ClassResponse>() {
                @Override
                public void onResponse(Call<ClassResponse> call, Response<ClassResponse> response) {
                    ClassResponse classResponse = response.body();
                    // Retrofit leaves body() null for a non-2xx reply or an empty one, and that
                    // case gets the generic network error rather than any server text.
                    if (classResponse == null) {
                        mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                        return;
                    }
                    // A parsed body can still report failure through its success flag, and its
                    // server message is then passed to the view unchanged.
                    if (classResponse.success) {
                        mView.getClassSuccess(classResponse.classes);
                    } else {
                        mView.networkRequestFailed(classResponse.message);
                    }
                }

                @Override
                public void onFailure(Call<ClassResponse> call, Throwable t) {
                    // The throwable itself is parsed, so a timeout shows the time-out message.
                    mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                }
            });
        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

    @Override
    public void saveTemplate(String text, String userId) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            Map<String, String> map = new HashMap<String, String>();
            // The text goes through the emoji encoder before being sent as the content field.
            map.put("content", StringUtils.encodeEmojiString(text));
            map.put("userId", userId);
            map.put("customerId", "");
            map.put("classId", "");
            IClassService classService = RetrofitUtils.create(IClassService.class);
            Call<CFBaseResponse> call = classService.saveTemplate(map);
            call.enqueue(new Callback<CFBaseResponse>() {
                @Override
                public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
                    CFBaseResponse baseResponse = response.body();
                    // Same null-body rule as the class lookup, so a non-2xx reply never reaches
                    // saveTemplateSuccess.
                    if (baseResponse == null) {
                        mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                        return;
                    }
                    if (baseResponse.success) {
                        // The save reply carries no payload, so the view is only told that it
                        // succeeded.
                        mView.saveTemplateSuccess();
                    } else {
                        mView.networkRequestFailed(baseResponse.message);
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
