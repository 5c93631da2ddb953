/*
 * Serves the class-creation screen. It loads every framework and every provider for the user to
 * choose from, and creates a class from a name, grade, provider and optional framework. The three
 * requests are independent, and nothing here enforces an order between them. Each one checks
 * connectivity, enqueues a call on a freshly created Retrofit service and ends in one view
 * callback. That callback is a success method with the reply's payload field, or
 * networkRequestFailed with a server message, the generic network error, or a string mapped from
 * the throwable.
 */
package com.jaldedex.childfolio.mvp.presenter;

import android.text.TextUtils;

import com.renraria.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.mvp.contract.IClassContract;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.response.AllFrameWorkResponse;
import com.jaldedex.childfolio.net.response.AllProviderResponse;
import com.jaldedex.childfolio.net.response.ClassResponse;
import com.jaldedex.childfolio.net.service.IClassService;
import com.jaldedex.childfolio.net.service.IFrameworkService;
import com.jaldedex.childfolio.net.service.IProviderService;
import com.jaldedex.childfolio.util.ComUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateClassPresenter implements IClassContract.ICreateClassPresenter {

    /**
     * Receives all results and provides the Context used for connectivity checks and string
     * resources.
     */
    IClassContract.ICreateClassView mView;

    public CreateClassPresenter(IClassContract.ICreateClassView view) {
        mView = view;
    }

    @Override
    public void createClass(String className, String gradeName, String providerId, String frameworkId) {
        // Offline, no class is created and the view gets the not-connected message.
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("className", className);
            // The grade name is sent under the key grade, not gradeName.
            map.put("grade", gradeName);
            map.put("providerId", providerId);
            // TextUtils.isEmpty treats null and "" alike, so the frameworkId key is sent only for
            // a real id. For example, "f1" is sent as frameworkId=f1, while a null id leaves the
            // key out. providerId, by contrast, is always put into the map.
            if (!TextUtils.isEmpty(frameworkId)) {
                map.put("frameworkId", frameworkId);
            }

            IClassService classService = RetrofitUtils.create(IClassService.class);
            Call<ClassResponse> call = classService.createClass(map);
            call.enqueue(new Callback<ClassResponse>() {
                @Override
                public void onResponse(Call<ClassResponse> call, Response<ClassResponse> response) {
                    ClassResponse baseResponse = response.body();
                    // A null body from a non-2xx or empty reply falls through to the generic
                    // network error.
                    if (baseResponse != null) {
                        if (baseResponse.success) {
                            // The create reply is read from classObj, while the class lookup in
                            // AddMomentPresenter reads the classes field of the same response
                            // type.
                            mView.createClassSuccess(baseResponse.classObj);
                        } else {
                            // The server's own message is shown when it reports failure.
                            mView.networkRequestFailed(baseResponse.message);
                        }
                    } else {
                        mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                    }
                }

                @Override
                public void onFailure(Call<ClassResponse> call, Throwable t) {
                    // The error string resource is chosen from the throwable itself.
                    mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                }
            });
        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

    @Override
    public void getAllFramework() {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // A new service proxy is created on every call; nothing is cached between requests.
            IFrameworkService frameworkService = RetrofitUtils.create(IFrameworkService.class);
            Call<AllFrameWorkResponse> call = frameworkService.getAllFramework();
            call.enqueue(new Callback<AllFrameWorkResponse>() {
                @Override
                public void onResponse(Call<AllFrameWorkResponse> call, Response<AllFrameWorkResponse> response) {
                    AllFrameWorkResponse frameWorkResponse = response.body();
                    // A missing body gets the generic network error, and a body with a false
                    // success flag passes its server message through.
                    if (frameWorkResponse == null) {
                        mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                    } else {
                        if (frameWorkResponse.success) {
                            // The framework field of the reply is passed to the view as the full
                            // list.
                            mView.getAllFrameworkSuccess(frameWorkResponse.framework);
                        } else {
                            mView.networkRequestFailed(frameWorkResponse.message);
                        }
                    }
                }

                @Override
                public void onFailure(Call<AllFrameWorkResponse> call, Throwable t) {
                    mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                }
            });
        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

    @Override
    public void getAllProvider() {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            IProviderService providerService = RetrofitUtils.create(IProviderService.class);
            Call<AllProviderResponse> call = providerService.getAllProvider();
            call.enqueue(new Callback<AllProviderResponse>() {
                @Override
                public void onResponse(Call<AllProviderResponse> call, Response<AllProviderResponse> response) {
                    AllProviderResponse providerResponse = response.body();
                    if (providerResponse == null) {
                        mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                    } else {
                        if (providerResponse.success) {
                            // The providers field of the reply is passed to the view as the full
                            // list.
                            mView.getAllProviderSuccess(providerResponse.providers);
                        } else {
                            mView.networkRequestFailed(providerResponse.message);
                        }
                    }
                }

                @Override
                public void onFailure(Call<AllProviderResponse> call, Throwable t) {
                    // The throwable is mapped to a string resource id by ComUtils before being
                    // shown.
                    mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                }
            });
        } else {
            // Offline, the provider list is not requested and the view gets the not-connected
            // message.
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }
}
