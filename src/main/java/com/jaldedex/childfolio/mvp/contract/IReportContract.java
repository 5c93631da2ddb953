/*
 * Declares the presenter and view interfaces for a class report screen and a per-child summary
 * screen. IReportPresenter loads tag folders, domains, rating periods and skill summaries for a
 * class, and IChildSummaryPresenter loads or finalizes ratings for one child. Each result returns
 * through the matching Success callback on the paired view.
 */
package com.jaldedex.childfolio.mvp.contract;

import com.jaldedex.childfolio.mvp.IBasePresenter;
import com.jaldedex.childfolio.mvp.IBaseView;
import com.jaldedex.childfolio.net.pojo.domain.Domain;
import com.jaldedex.childfolio.net.pojo.rating.RatingGuide;
import com.jaldedex.childfolio.net.pojo.rating.RatingPeriod;
import com.jaldedex.childfolio.net.pojo.summary.ChildSummary;
import com.jaldedex.childfolio.net.pojo.summary.SkillChildSummary;
import com.jaldedex.childfolio.net.pojo.summary.SkillRating;
import com.jaldedex.childfolio.net.pojo.tag.TagFolder;
import com.jaldedex.childfolio.net.response.AllRatingGuideResponse;

import java.util.List;

public interface IReportContract {

    interface IReportView extends IBaseView<IReportPresenter> {
        void getTagFolderSuccess(List<TagFolder> body);

        void getDomainSuccess(List<Domain> body);

        void getSkillSummarySuccess(List<ChildSummary> body);

        void getRatingPeriodSuccess(List<RatingPeriod> body);

        void getRatingGuideSuccess(String uid, AllRatingGuideResponse response);

    }

    interface IChildSummaryView extends IBaseView<IChildSummaryPresenter> {
        void getChildSummarySuccess(List<SkillChildSummary> body);

        void finalSkillRatingSuccess();

        /**
         * Delivers the skill ratings and the rating guides in one call, together with the
         * ratingPeriodId.
         */
        void getSkillRatingInfoForGraphSuccess(String ratingPeriodId, List<SkillRating> skillRating, List<RatingGuide> ratingGuide);

        void getSkillRatingGuideSuccess(String uid, List<RatingGuide> body);
    }

    interface IReportPresenter extends IBasePresenter {
        void getTagFolderByClassId(String classId);

        void getDomainByFrameworkId(String classId);

        /**
         * A skill summary is scoped by both class and rating period, and the result is a list of
         * ChildSummary.
         */
        void getSkillSummaryByClassId(String classId, String ratingPeriodId);

        void getRatingPeriodByClassId(String classId);

        void getRatingGuideBySkillId(String userId);
    }

    interface IChildSummaryPresenter extends IBasePresenter {
        void getChildSummary(String userId, String childId, String ratingPeriodId);

        /**
         * Takes five ids in the order userId, childId, skillId, ratingPeriodId, skillRatingId. All
         * of them are Strings, so swapped arguments still compile.
         */
        void finalSkillRating(String userId, String childId, String skillId, String ratingPeriodId, String skillRatingId);

        void getSkillRatingInfoForGraph(String uid, String childId, String skillId, String ratingPeriodId);

        void getSkillRatingGuide(String skillId);
    }
}
