/*
 * Two pairs for notifications. The first pages a class's notifications, marks one read, clears all
 * for a class and fetches unapproved items. The second approves or rejects pending moments and
 * comments, and can update a moment.
 */
package com.jaldedex.childfolio.mvp.contract;

import com.jaldedex.childfolio.mvp.IBasePresenter;
import com.jaldedex.childfolio.mvp.IBaseView;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.pojo.notification.Notification;
import com.jaldedex.childfolio.net.response.UnapprovedResponse;

import java.util.List;

public interface INotificationContract {
    interface INotificationView extends IBaseView<INotificationPresenter> {
        void getNotificationSuccess(List<Notification> data);
        void readNotificationSuccess();
        void getAllUnapprovedSuccess(UnapprovedResponse data);
        void clearNotificationSuccess();
    }
    interface INotificationPresenter extends IBasePresenter {
        /**
         * page and size together give the paging window.
         */
        void getNotificationByClassId(String classId, int page, int size);
        void readNotificationById(String markId);
        void getAllUnapprovedByClassId(String classId);
        void clearNotificationByClassId(String classId);
    }

    interface IUnapprovedView extends IBaseView<IUnapprovedPresenter> {
        void getAllUnapprovedSuccess(UnapprovedResponse data);
        void approveMomentSuccess();
        void rejectMomentSuccess();
        void approveCommentSuccess();
        void rejectCommentSuccess();
        void updateMoment(Moment data);
        void updateMomentSuccess(Moment data);
        /**
         * The view also declares approve and reject methods with the presenter's names and
         * arguments, alongside their success callbacks that carry no data.
         */
        void approveMoment(String id);
        void rejectMoment(String id);
        void approveComment(String id);
        void rejectComment(String id);
    }
    interface IUnapprovedPresenter extends IBasePresenter {
        void getAllUnapprovedByClassId(String classId);
        void approveMoment(String id);
        void rejectMoment(String id);
        void approveComment(String id);
        void rejectComment(String id);
        /**
         * Answered by updateMomentSuccess, which carries the Moment.
         */
        void updateMoment(Moment data);
    }
}
