/*
 * Declares three view–presenter pairs for tags: one for browsing tag folders and filtering their
 * tags, one for editing or deleting single tags, and one for choosing which folders are available.
 * ITagFolderPresenter and ITagPresenter both declare createTag(Tag), and both of their views take
 * the resulting Tag in createTagSuccess.
 */
package com.jaldedex.childfolio.mvp.contract;

import com.jaldedex.childfolio.mvp.IBasePresenter;
import com.jaldedex.childfolio.mvp.IBaseView;
import com.jaldedex.childfolio.net.pojo.tag.Tag;
import com.jaldedex.childfolio.net.pojo.tag.TagFolder;

import java.util.ArrayList;
import java.util.List;

public interface ITagContract {

    interface ITagFolderView extends IBaseView<ITagFolderPresenter> {
        void getTagFolderSuccess(List<TagFolder> tagFolder);

        void filterFagSuccess(List<Tag> data);

        void createTagSuccess(Tag data);

    }

    interface ITagFolderPresenter extends IBasePresenter {
        void getTagFolderByClassId(String uid);

        /**
         * The folder is given as a String, and the matching tags come back through
         * filterFagSuccess as a list.
         */
        void filterTag(String uid, String tagFolder);

        void createTag(Tag tag);

    }

    interface ITagView extends IBaseView<ITagPresenter> {

        void deleteTagSuccess();

        void editTagSuccess();

        void createTagSuccess(Tag data);

    }

    interface ITagPresenter extends IBasePresenter {
        void deleteTag(Tag tag);

        void editTag(Tag tag);

        void createTag(Tag data);

    }
    interface ITagFolderAccessView extends IBaseView<ITagFolderAccessPresenter> {
        void getTagFolderSuccess(List<TagFolder> body);

        void updateAvailableTagFolderSuccess();
    }

    interface ITagFolderAccessPresenter extends IBasePresenter {
        void getTagFolderByClassId(String classId);

        /**
         * Requires a concrete ArrayList of strings rather than any List.
         */
        void updateAvailableTagFolder(String id, ArrayList<String> content);
    }
}
