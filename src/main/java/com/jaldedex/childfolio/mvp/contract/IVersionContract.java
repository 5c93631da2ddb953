/*
 * Declares an empty view and presenter pair that only bind each other through IBaseView.
 */
package com.jaldedex.childfolio.mvp.contract;

import com.jaldedex.childfolio.mvp.IBasePresenter;
import com.jaldedex.childfolio.mvp.IBaseView;

public interface IVersionContract {
    interface IVersionView extends IBaseView<IVersionPresenter>{
    }


    interface IVersionPresenter extends IBasePresenter {

    }
}
