/*
 * Declares the teacher main screen's view and presenter. The presenter has one request that takes
 * no arguments, and the view has two callbacks: one for a ClassForMenu list and one for a whole
 * AllClassMenuResponse.
 */
package com.jaldedex.childfolio.mvp.contract;

import com.jaldedex.childfolio.mvp.IBasePresenter;
import com.jaldedex.childfolio.mvp.IBaseView;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.response.AllClassMenuResponse;

import java.util.List;

public interface ITeacherMainContract {

    interface ITeacherMainView extends IBaseView<ITeacherMainPresenter> {

        void getAllClassMenuSuccess(List<ClassForMenu> body);

        void getObserVerSuccess(AllClassMenuResponse response);
    }

    interface ITeacherMainPresenter extends IBasePresenter {

        void getAllClassMenuByUid();
    }
}
