/*
 * Pairs a child registration request, keyed by school id and class id, with success and failure
 * callbacks. registerFail reports a message in addition to the inherited networkRequestFailed.
 */
package com.jaldedex.childfolio.mvp.contract;

import com.jaldedex.childfolio.mvp.IBasePresenter;
import com.jaldedex.childfolio.mvp.IBaseView;
import com.jaldedex.childfolio.net.pojo.classes.ClassChild;

public interface IChildRegisterContract {
    interface IChildRegisterView extends IBaseView<IChildRegisterPresenter> {
        void registerSuccess();
        void registerFail(String info);
    }
    interface IChildRegisterPresenter extends IBasePresenter {
        void childRegister(String schoolId,String classId,ClassChild child);
    }
}
