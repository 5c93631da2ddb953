/*
 * Message screens in three pairs. The first sends an announcement, and the second chooses parents
 * of a class. The third is a detail screen that pages history, fetches new messages, recalls a
 * message, sends an announcement and resolves a channel id from a target id.
 */
package com.jaldedex.childfolio.mvp.contract;

import com.jaldedex.childfolio.mvp.IBasePresenter;
import com.jaldedex.childfolio.mvp.IBaseView;
import com.jaldedex.childfolio.net.pojo.message.MessageItem;
import com.jaldedex.childfolio.net.pojo.message.MessageParents;
import com.jaldedex.childfolio.net.request.AnnouncementRequest;

import java.util.List;

public interface IMessageContract {

    interface IMessageAnnouncementPresenter extends IBasePresenter{
        void announcement(AnnouncementRequest data);
    }
    interface IMessageAnnouncementView extends IBaseView<IMessageAnnouncementPresenter>{
        /**
         * Returns the resulting message items together with the request that was sent.
         */
        void announcementSuccess(List<MessageItem> data,AnnouncementRequest sentData);
    }

    interface IMessageSelectParentsPresenter extends IBasePresenter{
        /**
         * isMine is passed as a String, not a boolean.
         */
        void getParents(String classId,String isMine);
    }
    interface IMessageSelectParentsView extends IBaseView<IMessageSelectParentsPresenter>{
        void getParentsSuccess(List<MessageParents> data);
    }

    interface IMessageDetailPresenter extends IBasePresenter{
        /**
         * History and new messages take the same arguments: a channel id, a from string and a
         * count. Their separate callbacks let the view tell older pages from newer ones.
         */
        void getHistoryMessageDetail(String channelId,String from,int count);
        void getNewMessageDetail(String channelId,String from,int count);
        void recall(MessageItem item);
        void announcement(AnnouncementRequest item);
        void getChannelId(String targetId);
    }
    interface IMessageDetailView extends IBaseView<IMessageDetailPresenter>{
        void getHistoryMessageDetailSuccess(List<MessageItem> item);
        void getNewMessageDetailSuccess(List<MessageItem> item);
        /**
         * Recall hands back the recalled MessageItem, unlike announcementSuccess here, which
         * carries nothing.
         */
        void recallSuccess(MessageItem item);
        void announcementSuccess();
        void getChannelIdSuccess(String channelId);
    }
}
