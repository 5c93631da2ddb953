/*
 * Two view/presenter pairs for the child main screens. One loads the class menu and the
 * configuration, and the other loads the configuration and a notification count. Neither
 * getAllConfigSuccess carries data. getAllClassMenuByUid takes no user id, so the presenter has to
 * obtain it itself.
 */
package com.jaldedex.childfolio.mvp.contract;

import com.jaldedex.childfolio.mvp.IBasePresenter;
import com.jaldedex.childfolio.mvp.IBaseView;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;

import java.util.List;

public interface IChildMainContract {
    interface IChildMainView extends IBaseView<IChildMainPresenter> {
        void getAllClassMenuSuccess(List<ClassForMenu> data);
        void getAllConfigSuccess();
    }
    interface IChildMainPresenter extends IBasePresenter {
        void getAllClassMenuByUid();
        void getAllConfig();
    }
    interface IChildFromListView extends IBaseView<IChildFromListPresenter> {
        void getAllConfigSuccess();
        void getNotifyNumberSuccess(int number);
    }
    interface IChildFromListPresenter extends IBasePresenter {
        void getAllConfig();
        void getNotifyNumber();
    }
}
