/*
 * Specialises the moment contract for skill-based filtering. This seven-argument filterMoment
 * overloads the thirteen-argument one in IMomentPresenter rather than overriding it, so an
 * implementation must provide both.
 */
package com.jaldedex.childfolio.mvp.contract;

import java.util.List;

public interface IChildSkillMomentContract {
    interface IChildSkillMomentView extends IMomentContract.IMomentBaseView<IChildSkillMomentPresenter> {

    }
    interface IChildSkillMomentPresenter extends IMomentContract.IMomentPresenter {
        void filterMoment(int page, String classId, String domainId, List<String> ratingIds, String skillId, String ratingPeriodId, List<String> childrenIds);
    }
}
