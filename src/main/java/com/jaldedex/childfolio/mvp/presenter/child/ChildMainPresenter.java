/*
 * Backs the child main screen: it loads the class menu for the logged-in student and refreshes the
 * cached user's app settings. Both methods check connectivity, enqueue a Retrofit call, and answer
 * only through the view. The config path matches ChildMainFromListPresenter: the fetched config
 * replaces the cached user's only when isConfigChange reports a difference. getAllConfigSuccess
 * follows in every successful case. No network, a null body, a false success flag and transport
 * errors all go to networkRequestFailed.
 */
package com.jaldedex.childfolio.mvp.presenter.child;

import com.renraria.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.mvp.contract.IChildMainContract;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.net.response.AllClassMenuResponse;
import com.jaldedex.childfolio.net.response.ConfigResponse;
import com.jaldedex.childfolio.net.service.IClassService;
import com.jaldedex.childfolio.net.service.IConfigService;
import com.jaldedex.childfolio.util.ChildConfigUtils;
import com.jaldedex.childfolio.util.ComUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChildMainPresenter implements IChildMainContract.IChildMainPresenter {

    /**
     * Sole callback target, and also the Context source for network checks and string resources.
     */
    private IChildMainContract.IChildMainView mView;

    public ChildMainPresenter(IChildMainContract.IChildMainView view) {
        mView = view;
    }

    @Override
    public void getAllClassMenuByUid() {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            RetrofitUtils.create(IClassService.class)
                    .getAllClassMenuByStudentId()
                    .enqueue(new Callback<AllClassMenuResponse>() {

                        @Override
                        public void onResponse(Call<AllClassMenuResponse> call, Response<AllClassMenuResponse> response) {
                            AllClassMenuResponse menuResponse = response.body();
                            // A null body means a non-2xx status or an empty body and gives the
                            // generic error string.
                            if (menuResponse == null) {
                                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                            } else if (menuResponse.success) {
                                // Only the classes list is passed on; the rest of the response is
                                // dropped and nothing is cached.
                                mView.getAllClassMenuSuccess(menuResponse.classes);
                            } else {
                                mView.networkRequestFailed(menuResponse.message);
                            }
                        }

                        @Override
                        public void onFailure(Call<AllClassMenuResponse> call, Throwable t) {
                            mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                        }
                    });
        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

    @Override
    public void getAllConfig() {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            RetrofitUtils.create(IConfigService.class)
                    .getAllConfig()
                    .enqueue(new Callback<ConfigResponse>() {
                        @Override
                        public void onResponse(Call<ConfigResponse> call, Response<ConfigResponse> response) {
                            ConfigResponse configResponse = response.body();
                            // Same null test as elsewhere, written with the constant first; a null
                            // body falls to the generic error below.
                            if (null != configResponse) {
                                if (configResponse.success) {
                                    // The cached user is read at response time, so any change made
                                    // to it while the request was in flight is included.
                                    User user = CacheUtils.getCurrentUser(mView.getContext());
                                    // The cache is written when the settings changed.
                                    if (ChildConfigUtils.isConfigChange(user, configResponse.childfolio_config)) {
                                        // Only the config field is swapped; setCurrentUser then
                                        // persists the full user object.
                                        user.childfolio_config = configResponse.childfolio_config;
                                        CacheUtils.setCurrentUser(user);
                                    }
                                    // Reached for every successful response, changed or not.
                                    mView.getAllConfigSuccess();
                                } else {
                                    mView.networkRequestFailed(configResponse.message);
                                }
                            } else {
                                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                            }
                        }

                        @Override
                        public void onFailure(Call<ConfigResponse> call, Throwable t) {
                            mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                        }
                    });
        } else {
            // Without network the request is skipped and the not-connected message is shown.
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

}
