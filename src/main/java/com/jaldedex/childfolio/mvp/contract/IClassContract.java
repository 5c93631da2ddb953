/*
 * Declares the class-management view/presenter pairs. They cover creating a class and managing one
 * class: roster, teachers, observers, config, framework, rating period, archiving and invitations.
 * Further pairs cover a student's parents, groups, emailing a QR code, batch-adding students and
 * inviting a teacher by name. In each pair the presenter methods start requests and the view
 * methods receive results, with failures going to the inherited networkRequestFailed.
 */
package com.jaldedex.childfolio.mvp.contract;

import com.jaldedex.childfolio.mvp.IBasePresenter;
import com.jaldedex.childfolio.mvp.IBaseView;
import com.jaldedex.childfolio.net.pojo.Config;
import com.jaldedex.childfolio.net.pojo.DefaultConfig;
import com.jaldedex.childfolio.net.pojo.Framework;
import com.jaldedex.childfolio.net.pojo.Parent;
import com.jaldedex.childfolio.net.pojo.Provider;
import com.jaldedex.childfolio.net.pojo.classes.Class;
import com.jaldedex.childfolio.net.pojo.classes.ClassChild;
import com.jaldedex.childfolio.net.pojo.classes.ClassGroup;
import com.jaldedex.childfolio.net.pojo.classes.ClassManage;
import com.jaldedex.childfolio.net.pojo.classes.ClassTeacher;
import com.jaldedex.childfolio.net.request.InviteEmailRequest;
import com.jaldedex.childfolio.net.request.InvitePhoneRequest;
import com.jaldedex.childfolio.net.response.InviteEmailResponse;
import com.jaldedex.childfolio.net.response.InvitePhoneResponse;
import com.jaldedex.childfolio.net.response.ObserverTeachersResponse;
import com.jaldedex.childfolio.net.response.ParentsInviteResponse;

import java.util.List;

public interface IClassContract {
    /**
     * createClassSuccess hands back the created Class. getAllFramework and getAllProvider deliver
     * Framework and Provider lists, while createClass takes framework, provider and year as plain
     * strings.
     */
    interface ICreateClassView extends IBaseView<ICreateClassPresenter>{
        void createClassSuccess(Class clz);
        void getAllFrameworkSuccess(List<Framework> data);
        void getAllProviderSuccess(List<Provider> data);
    }
    interface ICreateClassPresenter extends IBasePresenter{
        void createClass(String className,String Framework,String Provider,String Year);
        void getAllFramework();
        void getAllProvider();
    }

    interface IManageClassView extends IBaseView<IManageClassPresenter>{
        void getClassManageSuccess(ClassManage data);
        /**
         * Delivers the class's Config together with a DefaultConfig in a single callback.
         */
        void getConfigSuccess(Config data, DefaultConfig defaultData);
        void getObserversSuccess(ObserverTeachersResponse response);
        void getFrameworkSuccess(Framework data);
        void getAllStudentSuccess(List<ClassChild> data);
        void getAllTeacherSuccess(List<ClassTeacher> data);
        void getAllFrameworkSuccess(List<Framework> data);
        void getParentSuccess(List<ParentsInviteResponse.InviteParent> data);

        /**
         * These action callbacks carry no data, so the updated state is not returned through them.
         */
        void updateClassSuccess();
        void updateConfigSuccess();
        void editObserversSuccess();

        void removeStudentSuccess();
        void removeTeacherSuccess();
        void removeObserversSuccess();

        void activeRatingPeriodSuccess();
        void archiveClassSuccess();

        void inviteParentSuccess();

        /**
         * Overloaded on the response type, mirroring the presenter's email and phone request
         * overloads; inviteObserverSuccess follows the same pattern.
         */
        void inviteTeacherSuccess(InviteEmailResponse data);
        void inviteTeacherSuccess(InvitePhoneResponse data);

        void inviteObserverSuccess(InviteEmailResponse data);
        void inviteObserverSuccess(InvitePhoneResponse data);

        void removeInviteTeacherSuccess();
        void removeInviteObserverSuccess();

    }
    interface IManageClassPresenter extends IBasePresenter {
        /**
         * Here the argument is a class id, whereas IParentPresenter has a method of the same name
         * that takes an email.
         */
        void inviteParentToClass(String classId);
        void getParents(String classId);

        void getClassManageByClassId(String classId);
        void updateClass(Class data);
        void getConfigByClassId(String classId);
        void updateConfig(String classId, Config data);
        void getFrameworkById(String classId);

        void getAllStudentByClassId(String classId);
        void getAllTeacherByClassId(String classId);
        void getAllFramework();
        void removeStudent(String classId, String studentId);
        void removeTeacher(String classId, String teacherId);

        void activeRatingPeriod(String classId, String periodId);
        void archiveClass(String classId);

        /**
         * The overloads pick the invite channel by request type, InviteEmailRequest or
         * InvitePhoneRequest. Removal below takes a plain id, whereas IInviteContract uses a
         * RemoveInviteRequest.
         */
        void inviteTeacher(InviteEmailRequest data);
        void inviteTeacher(InvitePhoneRequest data);

        void inviteObserver(InviteEmailRequest data);
        void inviteObserver(InvitePhoneRequest data);

        void removeInviteTeacher(String id);
        void removeInviteObserver(String id);

        void getObservers(String classId);
        /**
         * One method both adds and removes an observer, chosen by isAdd. removeObservers is a
         * separate call with its own callback.
         */
        void editObservers(String classId, String observerId, boolean isAdd);
        void removeObservers(String classId, String observerId);

    }

    interface IParentView extends IBaseView<IParentPresenter>{
        void getAllParentSuccess(List<Parent> data);
        void inviteParentSuccess();
        void unlinkParentSuccess();
    }
    interface IParentPresenter extends IBasePresenter{
        void getAllParentByStudentId(String classId);
        void inviteParentToClass(String email);
        /**
         * Unlinking needs both the student id and the relation id.
         */
        void unlinkParent(String studentId,String relationId);
    }
    interface IGroupView extends IBaseView<IGroupPresenter>{
        /**
         * Both callbacks return the whole group list after the change, not a single group.
         */
        void createGroupSuccess(List<ClassGroup> data);
        void removeGroupSuccess(List<ClassGroup> data);
    }
    interface IGroupPresenter extends IBasePresenter{
        void createGroup(ClassGroup group);
        /**
         * Takes two strings, name and group, while createGroup takes a whole ClassGroup.
         */
        void removeGroup(String name,String group);
    }

    interface IQRCodeView extends IBaseView<IQRCodePresenter>{
        void getQRCodeToTeacherEmailSuccess();
    }

    interface IQRCodePresenter extends IBasePresenter{
        /**
         * Requests a class QR code for the given email; the view gets only a success callback with
         * no data.
         */
        void getQRCodeToTeacherEmail(String email,String classId);
    }

    interface IStudentBatchView extends IBaseView<IStudentBatchPresenter>{
        void batchAddStudentsSuccess();
    }

    interface IStudentBatchPresenter extends IBasePresenter{
        /**
         * Adds students in bulk from a file repository id and a school data source string.
         */
        void batchAddStudents(String FileRepositoryId,String SchoolDataSource);
    }

    interface ITeacherInviteView extends IBaseView<ITeacherInvitePresenter>{
        void inviteTeacherSuccess();
    }

    interface ITeacherInvitePresenter extends IBasePresenter{
        /**
         * Invites by first name, last name and email only, unlike the request-object invites in
         * IManageClassPresenter.
         */
        void inviteTeacher(String firstName,String lastName,String email);
    }
}
