/*
 * One pair for a moment's comments: load all comments for a moment id, post one, or delete one by
 * its id.
 */
package com.jaldedex.childfolio.mvp.contract;

import com.jaldedex.childfolio.mvp.IBasePresenter;
import com.jaldedex.childfolio.mvp.IBaseView;
import com.jaldedex.childfolio.net.pojo.moment.MomentComment;

import java.util.List;

public interface IMomentCommentContract {
    interface IMomentCommentView extends IBaseView<IMomentCommentPresenter>{
        /**
         * Echoes the deleted comment id. postCommentSuccess carries nothing, so the new comment is
         * not returned.
         */
        void deleteCommentSuccess(String commentId);
        void getCommentSuccess(List<MomentComment> comment);
        void postCommentSuccess();
    }
    interface IMomentCommentPresenter extends IBasePresenter{
        void deleteMomentComment(String commentId);
        void getAllMomentComment(String momentId);
        /**
         * Besides the content, a comment carries a type string, a privacy flag, a user id, a
         * parent id and an int comment type.
         */
        void postMomentComment(String momentId, String content, String type, boolean isPrivate, String userId, String parentId, int commentType);
    }
}
