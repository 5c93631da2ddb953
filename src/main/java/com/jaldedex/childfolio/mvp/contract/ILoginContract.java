/*
 * Three login flows. The teacher flow fetches site info and logs in with email, password and an
 * int type. The child flow logs in with school id, class, teacher and child names plus a random
 * code. The child-list flow loads a school's children for a teacher and logs one child in.
 */
package com.jaldedex.childfolio.mvp.contract;

import com.jaldedex.childfolio.mvp.IBasePresenter;
import com.jaldedex.childfolio.mvp.IBaseView;
import com.jaldedex.childfolio.net.pojo.SiteInfo;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.net.pojo.classes.ClassChild;
import com.jaldedex.childfolio.net.response.AllChildResponse;

public interface ILoginContract {

    interface ITeacherLoginPresenter extends IBasePresenter {
        void siteInfo();
        void teacherLogin(String email,String password,int type);
    }

    interface ITeacherLoginView extends IBaseView<ITeacherLoginPresenter> {
        void siteInfoSuccess(SiteInfo siteInfo);
        /**
         * teacherLoginSuccess and studentLoginSuccess deliver the User, while
         * IChildListView.loginSuccess delivers nothing.
         */
        void teacherLoginSuccess(User data);
    }

    interface IChildLoginPresenter extends IBasePresenter {
        void studentLogin(String schoolId, String className, String teacherName, String childName, String childRandomCode);
    }

    interface IChildLoginView extends IBaseView<IChildLoginPresenter> {
        void studentLoginSuccess(User data);
    }

    interface IChildListPresenter extends IBasePresenter {
        /**
         * Logs in a child object picked from the list, together with its school id and class id.
         */
        void loginStudent(String schoolId, String classId, ClassChild child);
        void getAllChildrenByClassIdAndTeacherId(String schoolId, String teacherId);
    }

    interface IChildListView extends IBaseView<IChildListPresenter> {
        void getChildListSuccess(AllChildResponse data);
        void loginSuccess();
    }
}
