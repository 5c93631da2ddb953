/*
 * Declares view–presenter pairs for teacher sign-up: sending and verifying a phone or email code,
 * adding a user, and checking a customer. The send-code and add-user presenters both declare
 * siteInfo and loginUser with identical signatures, and their views receive SiteInfo and User the
 * same way.
 */
package com.jaldedex.childfolio.mvp.contract;

import com.jaldedex.childfolio.mvp.IBasePresenter;
import com.jaldedex.childfolio.mvp.IBaseView;
import com.jaldedex.childfolio.net.pojo.SignUpInfo;
import com.jaldedex.childfolio.net.pojo.SiteInfo;
import com.jaldedex.childfolio.net.pojo.User;

public interface ISignUpContract {

    interface ITeacherSendCodeView extends IBaseView<ITeacherSendCodePresenter> {
        void sendPhoneCodeSuccess();

        void siteInfoSuccess(SiteInfo siteInfo);

        void verifyCodeSuccess();

        void activeUserSuccess();

        void loginUserSuccess(User userInfo);

        void languageSuccess();

        void sendEmailCodeSuccess();
    }

    interface ITeacherSendCodePresenter extends IBasePresenter {
        /**
         * Has the same argument shape as sendEmailCode: the contact value first, then orgId and
         * countryCode as strings.
         */
        void sendPhoneCode(String phone, String orgId, String countryCode);

        void siteInfo();

        /**
         * verifyCode and activeUser share the source argument.
         */
        void verifyCode(String code, String source);

        void activeUser(String source);

        void loginUser(String userName, String type, int flag);

        void addLanguage(String english);

        void sendEmailCode(String email, String orgId, String countryCode);
    }

    interface ITeacherAddUserView extends IBaseView<ITeacherAddUserPresenter> {
        void siteInfoSuccess(SiteInfo addUserInfo);

        void loginUserSuccess(User userInfo);

        void addUserSuccess();
    }

    interface ITeacherAddUserPresenter extends IBasePresenter {


        void siteInfo();

        void loginUser(String userName, String type, int flag);

        void addUser(SignUpInfo signUpInfo, String orgId);
    }

    interface ITeacherCheckCustomerView extends IBaseView<ITeacherCheckCustomerPresenter> {
        void teacherCheckCustomerSuccess();
    }

    interface ITeacherCheckCustomerPresenter extends IBasePresenter {
        /**
         * Here code and orgId are ints, whereas orgId is a String in the other presenters of this
         * contract.
         */
        void teacherCheckCustomer(String phone, int code, int orgId, String email);
    }

}
