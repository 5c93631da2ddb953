/*
 * Groups three view/presenter pairs used when adding a moment. The first saves a template and
 * loads a class, the second picks saved templates by user id, and the third edits a skill
 * assessment with its domains and rating guides. Each presenter method has a matching success
 * callback on its view. Failures reach the view through the inherited networkRequestFailed.
 */
package com.jaldedex.childfolio.mvp.contract;

import com.jaldedex.childfolio.mvp.IBasePresenter;
import com.jaldedex.childfolio.mvp.IBaseView;
import com.jaldedex.childfolio.net.pojo.MomentTemplate;
import com.jaldedex.childfolio.net.pojo.classes.Class;
import com.jaldedex.childfolio.net.pojo.domain.Domain;
import com.jaldedex.childfolio.net.response.AllRatingGuideResponse;

import java.util.List;

public interface IAddMomentContract {
    interface IAddMomentView extends IBaseView<IAddMomentPresenter>{
        void saveTemplateSuccess();
        void getClassSuccess(Class clz);
    }
    interface IAddMomentPresenter extends IBasePresenter{
        void saveTemplate(String title,String description);
        void getClassByClassId(String classId);
    }

    interface ISelectTemplateView extends IBaseView<ISelectTemplatePresenter>{
        void getTemplateSuccess(List<MomentTemplate> templates);
    }
    interface ISelectTemplatePresenter extends IBasePresenter{
        void getTemplateByUserId(String id);
    }

    interface ISkillAssessmentEditView extends IBaseView<ISkillAssessmentEditPresenter>{
        void getDomainSuccess(List<Domain> domains);
        /**
         * Passes the skill id back with the response, so results for several requested skills can
         * be told apart.
         */
        void getRatingGuideSuccess(String skillId, AllRatingGuideResponse data);
    }
    interface ISkillAssessmentEditPresenter extends IBasePresenter{
        void getAllDomainFromFrameworkID(String id);
        void getRatingGuideBySkillId(String id);
    }

}
