/*
 * Backs the child main screen opened from the list and runs two independent requests. One fetches
 * the unread notification count. The other refreshes the app settings of the cached user. Each
 * checks connectivity, enqueues its call, and reports back only through the view. For settings,
 * the fetched config is compared with the cached user's, written back only when it differs, and
 * getAllConfigSuccess is called either way. Every failure goes to networkRequestFailed.
 */
package com.jaldedex.childfolio.mvp.presenter.child;

import com.renraria.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.mvp.contract.IChildMainContract;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.net.response.ConfigResponse;
import com.jaldedex.childfolio.net.response.NotificationNumberResponse;
import com.jaldedex.childfolio.net.service.IConfigService;
import com.jaldedex.childfolio.net.service.INotificationService;
import com.jaldedex.childfolio.util.ChildConfigUtils;
import com.jaldedex.childfolio.util.ComUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChildMainFromListPresenter implements IChildMainContract.IChildFromListPresenter {

    /**
     * Holds the only view this presenter talks to, and it also supplies the Context for network
     * checks and string lookups.
     */
    private IChildMainContract.IChildFromListView mView;

    public ChildMainFromListPresenter(IChildMainContract.IChildFromListView view) {
        mView = view;
    }

    @Override
    public void getNotifyNumber() {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            RetrofitUtils.create(INotificationService.class)
                    .getNotificationNumber("/api/notification?length=1&start=0")
                    .enqueue(new Callback<NotificationNumberResponse>() {
                        @Override
                        public void onResponse(Call<NotificationNumberResponse> call, Response<NotificationNumberResponse> response) {
                            NotificationNumberResponse notifyListResponse = response.body();
                            // A null body, from a non-2xx status or an empty body, is reported as
                            // the generic network error.
                            if (notifyListResponse == null) {
                                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                            } else if (notifyListResponse.success) {
                                // Only the count reaches the view, and nothing is cached.
                                mView.getNotifyNumberSuccess(notifyListResponse.unreadCount);
                            } else {
                                mView.networkRequestFailed(notifyListResponse.message);
                            }
                        }

                        @Override
                        public void onFailure(Call<NotificationNumberResponse> call, Throwable t) {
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
                            // The null check wraps the success check here, but the outcomes match
                            // the other methods: the null body goes to the else branch below.
                            if (configResponse != null) {
                                if (configResponse.success) {
                                    // The cached user is read when the response arrives, not when
                                    // the request was sent.
                                    User user = CacheUtils.getCurrentUser(mView.getContext());
                                    // The cache is written when the settings changed.
                                    if (ChildConfigUtils.isConfigChange(user, configResponse.childfolio_config)) {
                                        // Only childfolio_config is replaced, and setCurrentUser
                                        // then writes the whole user object back with its other
                                        // fields unchanged.
                                        user.childfolio_config = configResponse.childfolio_config;
                                        CacheUtils.setCurrentUser(user);
                                    }
                                    // Called whether or not the config changed, so the view cannot
                                    // tell from this call alone if anything was updated.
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
                            // Transport errors become a string resource through parseException.
                            mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                        }
                    });
        } else {
            // No request is sent without network.
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

}
