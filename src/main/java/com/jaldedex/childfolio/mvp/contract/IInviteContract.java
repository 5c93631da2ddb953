/*
 * Splits teacher and observer invitations by channel into an email pair and a phone pair. Each
 * pair has one method per role and a callback carrying the matching response type. Only the phone
 * pair can withdraw invites.
 */
package com.jaldedex.childfolio.mvp.contract;

import com.jaldedex.childfolio.mvp.IBasePresenter;
import com.jaldedex.childfolio.mvp.IBaseView;
import com.jaldedex.childfolio.net.request.InviteEmailRequest;
import com.jaldedex.childfolio.net.request.InvitePhoneRequest;
import com.jaldedex.childfolio.net.request.RemoveInviteRequest;
import com.jaldedex.childfolio.net.response.InviteEmailResponse;
import com.jaldedex.childfolio.net.response.InvitePhoneResponse;

public interface IInviteContract {
    /**
     * Teacher and observer results arrive in separate callbacks, each typed by channel.
     */
    interface IEmailInviteView extends IBaseView<IEmailInvitePresenter>{
        void inviteTeacherSuccess(InviteEmailResponse data);
        void inviteObserverSuccess(InviteEmailResponse data);
    }
    interface IEmailInvitePresenter extends IBasePresenter {
        void inviteTeacher(InviteEmailRequest data);
        void inviteObserver(InviteEmailRequest data);
    }
    
    interface IPhoneInviteView extends IBaseView<IPhoneInvitePresenter>{
        void inviteTeacherSuccess(InvitePhoneResponse data);
        void inviteObserverSuccess(InvitePhoneResponse data);

        void removeInviteTeacherSuccess();
        void removeInviteObserverSuccess();
    }
    interface IPhoneInvitePresenter extends IBasePresenter {
        void inviteTeacher(InvitePhoneRequest data);
        void inviteObserver(InvitePhoneRequest data);

        /**
         * Withdrawals take a RemoveInviteRequest and report back with no data.
         */
        void removeInviteTeacher(RemoveInviteRequest data);
        void removeInviteObserver(RemoveInviteRequest data);
    }
}
