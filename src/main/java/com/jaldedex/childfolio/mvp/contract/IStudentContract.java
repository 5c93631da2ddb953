/*
 * Declares the student editing view and presenter for adding students in bulk from an
 * AddAllStudentRequest or one at a time. Only the single add hands a ClassChild back to the view.
 */
package com.jaldedex.childfolio.mvp.contract;

import com.jaldedex.childfolio.mvp.IBasePresenter;
import com.jaldedex.childfolio.mvp.IBaseView;
import com.jaldedex.childfolio.net.pojo.classes.ClassChild;
import com.jaldedex.childfolio.net.request.AddAllStudentRequest;

public interface IStudentContract {

    interface IStudentEditView extends IBaseView<IStudentEditPresenter> {
        void addAllStudentSuccess();

        void addStudentSuccess(ClassChild studentInfo);
    }

    interface IStudentEditPresenter extends IBasePresenter {

        void addAllStudent(AddAllStudentRequest signUpList);

        /**
         * All eight arguments are Strings, age and date included, in the order listed.
         */
        void addStudent(String parentId, String orgId, String age, String childFirstName, String childLastName, String childMiddleName, String date, String number);

    }
}
