/*
 * Declares the settings screen's view and presenter for a language change, a user profile update
 * and a profile picture upload, each with a success callback that carries no payload.
 */
package com.jaldedex.childfolio.mvp.contract;

import com.jaldedex.childfolio.mvp.IBasePresenter;
import com.jaldedex.childfolio.mvp.IBaseView;

public interface ISettingContract {

    interface ISettingView extends IBaseView<ISettingPresenter> {

        void languageSuccess();

        void updateUserSuccess();

        void postUpdateUserProfilePictSuccess();
    }

    interface ISettingPresenter extends IBasePresenter {

        void addLanguage(String language);

        /**
         * The password and its confirmation are passed as two separate strings.
         */
        void updateUser(String firstName, String lastName, String password, String passwordConfrim, String imageUrl);

        void postUpdateUserProfilePict(String imagePath, String uid);
    }
}
