/*
 * Declares the story list screen's view and presenter for three requests: loading stories through
 * filters, creating a story from file URLs, and loading story data. Both load requests return
 * lists of Moment.
 */
package com.jaldedex.childfolio.mvp.contract;

import com.jaldedex.childfolio.mvp.IBasePresenter;
import com.jaldedex.childfolio.mvp.IBaseView;
import com.jaldedex.childfolio.net.pojo.moment.Moment;

import java.util.List;

public interface IStoryContract {

    interface IStoryListView extends IBaseView<IStoryListPresenter> {
        void getStoryListSuccess(List<Moment> body);

        void addStorySuccess();

        void getStoryDataSuccess(List<Moment> body);

    }

    interface IStoryListPresenter extends IBasePresenter {
        /**
         * Takes eleven positional arguments. The three booleans select the photo, video and text
         * filters, in that order.
         */
        void getStoryList(String uid, String startTime, String endTime, boolean isFilterPhoto, boolean isFilterVideo, boolean isFilterText, List<String> skillIds, List<String> ratingChecked,List<String> tagChips, String keyWordString, List<String> childIds);

        void addStory(List<String> fileUrls, String uid, String caption, String templateFrom, String temPlateId);

        void getStoryData(String getStoryData);
    }

}
