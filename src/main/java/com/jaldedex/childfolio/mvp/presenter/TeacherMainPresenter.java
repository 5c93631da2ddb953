/*
 * Loads the class menu from the server and sends the result three ways: the class list to the
 * view, the whole response to the view's observer hook, and the list to the local cache. The call
 * takes no arguments here. It goes through IClassService after a connectivity check on the view's
 * context, and any failure ends in networkRequestFailed with a localized or server message.
 */
package com.jaldedex.childfolio.mvp.presenter;

import com.renraria.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.mvp.contract.ITeacherMainContract;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.response.AllClassMenuResponse;
import com.jaldedex.childfolio.net.service.IClassService;
import com.jaldedex.childfolio.util.ComUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeacherMainPresenter implements ITeacherMainContract.ITeacherMainPresenter {
    /**
     * The view receives each result and provides the Context for connectivity checks and strings.
     */
    private ITeacherMainContract.ITeacherMainView mView;

    public TeacherMainPresenter(ITeacherMainContract.ITeacherMainView view) {
        mView = view;
    }

    @Override
    public void getAllClassMenuByUid() {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            RetrofitUtils
                    .create(IClassService.class)
                    .getAllClassMenuByUid()
                    .enqueue(new Callback<AllClassMenuResponse>() {
                        @Override
                        public void onResponse(Call<AllClassMenuResponse> call, Response<AllClassMenuResponse> response) {
                            final AllClassMenuResponse body = response.body();
                            if (body == null) {
                                // A missing body, which Retrofit gives for a non-2xx reply, is
                                // shown as the generic network error.
                                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                                return;
                            }
                            // On success the view gets the list first, then the full response, and
                            // only after that is the list cached; a false flag shows the server's
                            // message instead.
                            if (body.success) {
                                mView.getAllClassMenuSuccess(body.classes);
                                mView.getObserVerSuccess(body);//observer赋值
                                saveClassMenu2DB(body.classes);
                            } else
                                mView.networkRequestFailed(body.message);
                        }

                        @Override
                        public void onFailure(Call<AllClassMenuResponse> call, Throwable t) {
                            mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                        }
                    });
        } else
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
    }

    /**
     * The menu is cached only when the list is non-null and non-empty, so an empty or absent list
     * triggers no cache write at all.
     */
    private void saveClassMenu2DB(List<ClassForMenu> classes) {
        if (classes != null && classes.size() > 0) {
            CacheUtils.saveAllClassForMenu(classes);
        }
    }


}
