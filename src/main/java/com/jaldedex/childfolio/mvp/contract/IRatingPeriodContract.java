/*
 * Declares two view–presenter pairs for rating periods: one creates, deletes and activates a
 * single period, and the other loads the list of periods for a class. Creation hands a
 * RatingPeriod back to the view, while the delete and activate callbacks carry no data.
 */
package com.jaldedex.childfolio.mvp.contract;

import com.jaldedex.childfolio.mvp.IBasePresenter;
import com.jaldedex.childfolio.mvp.IBaseView;
import com.jaldedex.childfolio.net.pojo.rating.RatingPeriod;

import java.util.List;

public interface IRatingPeriodContract {

    interface IRatingPeriodView extends IBaseView<IRatingPeriodPresenter> {
        void createRatingPeriodSuccess(RatingPeriod ratingPeriodBack);

        void deleteRatingPeriodSuccess();

        void activeRatingPeriodSuccess();
    }

    interface IRatingPeriodPresenter extends IBasePresenter {
        void createRatingPeriod(RatingPeriod ratingPeriod);

        void deleteRatingPeriod(RatingPeriod ratingPeriod);

        void activeRatingPeriod(String ratingPeriodId, String role);
    }

    interface IRatingPeriodManageView extends IBaseView<IRatingPeriodManagePresenter> {
        void getRatingPeriodSuccess(List<RatingPeriod> body);
    }


    interface IRatingPeriodManagePresenter extends IBasePresenter {
        void getRatingPeriodByClassId(String classId);
    }
}
