/*
 * Declares the moment screens. A list presenter offers paged filtering and per-moment actions, and
 * a base view is shared by list screens. Further pairs cover sharing by type, a detail screen, a
 * filter dialog, and create/edit with an offline path. List callbacks mostly receive the Moment
 * acted on, while several detail callbacks carry no data.
 */
package com.jaldedex.childfolio.mvp.contract;

import com.jaldedex.childfolio.mvp.IBasePresenter;
import com.jaldedex.childfolio.mvp.IBaseView;
import com.jaldedex.childfolio.net.pojo.classes.Class;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.pojo.rating.RatingPeriod;
import com.jaldedex.childfolio.net.pojo.tag.TagFolder;
import com.jaldedex.childfolio.net.request.MomentEditRequest;
import com.jaldedex.childfolio.net.response.WXShareResponse;

import java.util.List;

public interface IMomentContract {
    interface IMomentPresenter extends IBasePresenter{

        /**
         * page selects the result page and the other arguments are filters. List-valued filters
         * cover tags, groups and children, and orderBy sets the sort.
         */
        void filterMoment(int page, String classId, String ratingPeriodId, List<String> tagIds, String domainId,
                          String startDate, String endDate, List<String> groupIds,
                          String studentId, String ratingId, String skillId,
                          List<String> childrenId, String orderBy);

        void shareMoment(Moment data, boolean isPublic);
        void likeMoment(Moment moment);
        void getPDF(String name,String id);
        void getClassByClassId(String id);
        void deleteMomentById(Moment moment);
        void updateMoment(Moment data);
    }

    /**
     * Holds both the action entry points (share, like, update, getPDF, delete) and their success
     * callbacks; IMomentView and IChildSkillMomentView extend it.
     */
    interface IMomentBaseView<T> extends IBaseView{
        void shareSuccess(Moment data);
        void shareMoment(Moment moment, boolean isPublic);
        void likeMoment(Moment data);
        /**
         * Likes report back with the Moment and a flag string rather than a boolean.
         */
        void likeMomentSuccess(Moment moment, String flag);
        void updateMoment(Moment data);
        void updateMomentSuccess(Moment data);
        /**
         * Arguments are id then title here, while the presenters' getPDF takes name then id.
         */
        void getPDF(String id,String title);
        void getPDFSuccess(String url);
        void deleteMomentById(Moment data);
        void deleteMomentSuccess(Moment data);
        void MomentShareSuccess(Moment data);
        void getMomentsSuccess(List<Moment> data);
    }
    interface IMomentSharePresenter extends IBasePresenter{
        /**
         * type is a free string, and the result comes back as a WXShareResponse.
         */
        void shareMoment(Moment data, String type);
    }
    interface IMomentShareView extends IBaseView<IMomentSharePresenter>{
        void shareMomentSuccess(WXShareResponse data);
    }
    interface IMomentDetailPresenter extends IBasePresenter{
        void getMomentDetailByMomentId(String momentId);
        void getPDF(String name,String id);
        void deleteMomentById(Moment data);
        /**
         * The boolean here is named createdBy, while IMomentPresenter.shareMoment names it
         * isPublic.
         */
        void shareMoment(Moment data, boolean createdBy);
        void likeMoment(Moment data);
        void updateMoment(Moment data);
    }
    interface IMomentDetailView extends IBaseView<IMomentDetailPresenter>{
        void getMomentDetailSuccess(Moment data);
        void getPDFSuccess(String url);
        /**
         * Unlike the base view, the delete and like callbacks here carry no Moment;
         * likeMomentSuccess gets only the moment id.
         */
        void deleteMomentById();
        void deleteMomentSuccess();
        void shareSuccess(Moment data);
        void likeMoment();
        void likeMomentSuccess(String momentId);
        void updateMomentSuccess(Moment data);
    }

    interface IMomentView extends IMomentBaseView<IMomentPresenter>{
        void getClassSuccess(Class clz);
    }

    interface IFilterDialogPresenter extends IBasePresenter{
        /**
         * Both lookups are keyed by class id and fill separate callbacks for rating periods and
         * tag folders.
         */
        void getRatingPeriodByClassId(String id);
        void getTagFolderByClassId(String id);
    }
    interface IFilterDialogView extends IBaseView<IFilterDialogPresenter>{
        void getRatingPeriodSuccess(List<RatingPeriod> data);
        void getTagFolderSuccess(List<TagFolder> data);
    }

    interface IMomentEditPresenter extends IBasePresenter{
        void createMoment(MomentEditRequest data);

        void editMoment(MomentEditRequest data);

        /**
         * The view declares createMomentOffline taking the same MomentEditRequest type, while
         * online creation reports through createMomentSuccess with no data.
         */
        void createOffline(MomentEditRequest data);
    }
    interface IMomentEditView extends IBaseView<IMomentEditPresenter>{
        void createMomentSuccess();

        void createMomentOffline(MomentEditRequest data);

        void editMomentSuccess(Moment data);
    }
}
