/*
 * Two view/presenter pairs for community screens. One loads a single user's data by id, and the
 * other loads the group list through a presenter call that takes no arguments.
 */
package com.jaldedex.childfolio.mvp.contract;

import com.jaldedex.childfolio.mvp.IBasePresenter;
import com.jaldedex.childfolio.mvp.IBaseView;
import com.jaldedex.childfolio.net.response.CommunityGroupsResponse;
import com.jaldedex.childfolio.net.response.UserDataResponse;

import java.util.List;

public interface ICommunityContract {
    /**
     * Its presenter type is ICommunityPresenter; there is no separate detail presenter.
     */
    interface ICommunityDetailView extends IBaseView<ICommunityPresenter> {
        void getUserDataSuccess(UserDataResponse.UserData data);
    }

    interface ICommunityPresenter extends IBasePresenter {
        void getUserData(String userId);
    }

    interface ICommunityGroupView extends IBaseView<ICommunityGroupPresenter> {
        void getGroupsSuccess(List<CommunityGroupsResponse.Data> data);
    }

    interface ICommunityGroupPresenter extends IBasePresenter {
        void getGroups();
    }
}
