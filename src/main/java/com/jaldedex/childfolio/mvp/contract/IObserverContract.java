/*
 * Declares the presenter and view interfaces for moment feeds, moment detail and notifications.
 * Each view extends IBaseView with the presenter it calls, except the moment feed view, which
 * inherits through IMomentBaseView. Presenters take the request arguments, and views receive the
 * results through callbacks whose parameters carry the returned data. IMomentPresenter and
 * INotificationPresenter declare getNotificationByClassId with the same parameters, but the feed
 * view receives only an int count while INotificationView receives the list of Notification
 * objects.
 */
package com.jaldedex.childfolio.mvp.contract;

import com.jaldedex.childfolio.mvp.IBasePresenter;
import com.jaldedex.childfolio.mvp.IBaseView;
import com.jaldedex.childfolio.net.pojo.domain.ChildFolioSkill;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.pojo.notification.Notification;
import com.jaldedex.childfolio.net.response.AllRatingGuideResponse;
import com.jaldedex.childfolio.net.response.UnapprovedResponse;

import java.util.List;

public interface IObserverContract {

    interface IMomentView extends IMomentBaseView<IMomentPresenter> {
        void getClassSuccess(com.jaldedex.childfolio.net.pojo.classes.Class classInfo);
    }

    interface IMomentPresenter extends IBasePresenter {
        void likeMoment(Moment moment);

        void getClassByClassId(String classId);

        /**
         * The skill is passed both as an id string and as a ChildFolioSkill, and
         * getRatingGuideSuccess on the view also receives a ChildFolioSkill beside the
         * AllRatingGuideResponse.
         */
        void getRatingGuideBySkillId(String skillId,ChildFolioSkill skill);

        void getNotificationByClassId(String uid, int page, int size);

        /**
         * Arguments are positional. endTime comes before startTime, and typeIds is an array while
         * skillIds, childIds and domainIds are lists. visibleToParent is a String rather than a
         * boolean.
         */
        void filterMoment(int page, String classId, String[] typeIds, List<String> skillIds, String endTime, String startTime, String tagId, List<String> childIds, String visibleToParent, String userId, String keyword, List<String> domainIds, String sort);
    }

    interface IMomentDetailView extends IBaseView<IMomentDetailPresenter> {
        void getMomentDetailSuccess(Moment moment);

        /**
         * Receives only the role string; no Moment is passed back here.
         */
        void likeMomentSuccess(String role);

        void likeMoment();
    }

    interface IMomentDetailPresenter extends IBasePresenter {
        void getMomentDetailByMomentId(String momentId);

        void likeMoment(Moment moment);

    }

    interface IMomentBaseView<T> extends IBaseView{
        void likeMomentSuccess(Moment moment,String role);

        void likeMoment(Moment moment);

        void getRatingGuideBySkillId(String skillId,ChildFolioSkill skill);

        void getNotificationSuccess(int count);

        void getRatingGuideSuccess(String role, AllRatingGuideResponse response,ChildFolioSkill childFolioSkill);

        void getMomentsSuccess(List<Moment> body);
    }

    interface INotificationPresenter extends IBasePresenter {
        void getNotificationByClassId(String uid, int page, int size);

        void readNotificationById(String notificationId);

        void clearNotificationByClassId(String uid);

        void getAllUnapprovedByClassId(String uid);
    }

    interface INotificationView extends IBaseView<INotificationPresenter> {
        void getNotificationSuccess(List<Notification> body);

        void readNotificationSuccess();

        void clearNotificationSuccess();

        void getAllUnapprovedSuccess(UnapprovedResponse response);
    }
}
