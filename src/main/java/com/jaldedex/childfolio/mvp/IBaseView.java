/*
 * Base view contract: control of a loading dialog, a Context, the paired presenter of type T, and
 * a callback for failed network requests.
 */
package com.jaldedex.childfolio.mvp;

import android.content.Context;

public interface IBaseView<T> {

    void showLoadingDialog();

    void dismissLoadingDialog();

    Context getContext();

    T getPresenter();

    void networkRequestFailed(String info);

}
