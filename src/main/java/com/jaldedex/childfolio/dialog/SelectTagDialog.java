/*
 * Picks tags of a class for a moment or a story. showSelectDialog takes the current choice as a
 * map from tag folder id to tags and a listener; the dialog loads the class's tag folders
 * through SelectTagPresenter, files tags that arrived without their folder under the right one
 * (SelectTagUtils.classificateTag), and lists the folders with their tags to tick. OK returns
 * the new map through SelectedTagListener; closing leaves the caller's map as it was.
 */
package com.jaldedex.childfolio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.renraria.commonlibrary.util.StringUtils;
import com.renraria.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.mvp.contract.ITagContract;
import com.jaldedex.childfolio.mvp.presenter.SelectTagPresenter;
import com.jaldedex.childfolio.net.pojo.tag.Tag;
import com.jaldedex.childfolio.net.pojo.tag.TagFolder;
import com.jaldedex.childfolio.util.CollectionUtils;
import com.jaldedex.childfolio.util.SelectTagUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the tag folder view of SelectTagPresenter. showSelectDialog starts the load,
 * getTagFolderSuccess fills the list, and row taps edit the working map until OK hands it to the
 * listener.
 */
public class SelectTagDialog extends Dialog implements ITagContract.ITagFolderView {

    public interface SelectedTagListener {
        void selectedTags(Map<String, List<Tag>> map);
    }

    /**
     * Fixed at construction; every showSelectDialog loads the folders of this class.
     */
    private final String mClassId;
    private SelectedTagListener mListener;
    /**
     * Working copy of the choice, replaced on each showSelectDialog and again when the folders
     * arrive.
     */
    private Map<String, List<Tag>> mSelectedTags = new HashMap<>();
    /**
     * Starts empty so the adapter shows nothing before the first load.
     */
    private List<TagFolder> mFolders = new ArrayList<>();
    private TagAdapter mAdapter;
    private ITagContract.ITagFolderPresenter mPresenter;
    private LoadingDialog mLoadingDialog;

    public SelectTagDialog(Context context, String classId) {
        super(context);
        mClassId = classId;
        init(false);
    }

    /**
     * The themed form also stretches the window to full width; both forms fill the height.
     */
    public SelectTagDialog(Context context, String classId, int themeResId) {
        super(context, themeResId);
        mClassId = classId;
        init(true);
    }

    private void init(boolean fullWidth) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A touch outside does not close it, so a stray tap does not drop the choice; OK, Close
        // and the back key still do.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_select_tag);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (fullWidth) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        mAdapter = new TagAdapter();
        ((ExpandableListView) findViewById(R.id.elv_select_tag)).setAdapter(mAdapter);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK passes the working map itself to the listener; Close just dismisses, and the
                // map is replaced on the next showSelectDialog.
                if (v.getId() == R.id.btn_ok && mListener != null) {
                    mListener.selectedTags(mSelectedTags);
                }
                dismiss();
            }
        };
        findViewById(R.id.btn_ok).setOnClickListener(listener);
        findViewById(R.id.btn_close).setOnClickListener(listener);
    }

    public void showSelectDialog(Map<String, List<Tag>> selectedTags, SelectedTagListener listener) {
        mListener = listener;
        // A copy, so ticking in the dialog does not touch the caller's map before OK.
        mSelectedTags = new HashMap<>();
        if (selectedTags != null) {
            for (Map.Entry<String, List<Tag>> entry : selectedTags.entrySet()) {
                // Each list is copied too, so removing a tag here leaves the caller's lists
                // intact; the Tag objects themselves are shared.
                mSelectedTags.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
        }
        show();
        showLoadingDialog();
        // The spinner shows over the dialog until getTagFolderSuccess or networkRequestFailed
        // closes it.
        getPresenter().getTagFolderByClassId(mClassId);
    }

    @Override
    public void getTagFolderSuccess(List<TagFolder> tagFolders) {
        dismissLoadingDialog();
        // A null result keeps the previous folders and the copied choice.
        if (tagFolders == null) {
            return;
        }
        // Sorted before being stored, so group positions follow the sorted order.
        CollectionUtils.sortTagFolder(tagFolders);
        mFolders = tagFolders;
        // The choice becomes whatever classificateTag returns for these folders, before the
        // adapter redraws.
        mSelectedTags = SelectTagUtils.classificateTag(tagFolders, mSelectedTags);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Not used: the dialog neither filters nor creates tags.
     */
    @Override
    public void filterFagSuccess(List<Tag> data) {
    }

    @Override
    public void createTagSuccess(Tag data) {
    }

    /**
     * Looks only under the folder's own id, and contains depends on Tag's equals, so a tag filed
     * under another key shows unticked.
     */
    private boolean isSelected(TagFolder folder, Tag tag) {
        List<Tag> tags = mSelectedTags.get(folder.objectId);
        return tags != null && tags.contains(tag);
    }

    /**
     * The map is keyed by folder id, as the callers build it from each tag's tagFolderId.
     */
    private void toggle(TagFolder folder, Tag tag) {
        // Ticking an unticked tag sets its tagFolderId to this folder and adds it through
        // SelectTagUtils.addTag. Ticking it again removes it from this folder's list, which may be
        // left empty rather than removed.
        if (isSelected(folder, tag)) {
            mSelectedTags.get(folder.objectId).remove(tag);
        } else {
            // This writes into the Tag object held by the folder list, not a copy.
            tag.tagFolderId = folder.objectId;
            SelectTagUtils.addTag(mSelectedTags, tag);
        }
        // Redraws both the checkbox and the folder's selected count.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public ITagContract.ITagFolderPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new SelectTagPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getContext());
        }
        mLoadingDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        // Nulled so each later wait builds a new LoadingDialog.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    @Override
    public void networkRequestFailed(String info) {
        // Only the spinner closes and the message shows; the folders and the choice are kept.
        dismissLoadingDialog();
        ToastUtils.showToast(getContext(), info);
    }

    private class TagAdapter extends BaseExpandableListAdapter {

        /**
         * A folder without tags gets a fresh empty list, so its count is 0 and nothing below
         * dereferences null.
         */
        private List<Tag> tags(int groupPosition) {
            List<Tag> tags = mFolders.get(groupPosition).childfolio_tags;
            return tags == null ? new ArrayList<Tag>() : tags;
        }

        @Override
        public int getGroupCount() {
            return mFolders.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return tags(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mFolders.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return tags(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_select_tag_folder, parent, false);
            }
            TagFolder folder = mFolders.get(groupPosition);
            List<Tag> selected = mSelectedTags.get(folder.objectId);
            // A folder with no key in the map, or an empty list, shows no count badge.
            int count = selected == null ? 0 : selected.size();
            ((TextView) convertView.findViewById(R.id.tv_tag_folder_name)).setText(
                    StringUtils.decodeEmojiString(folder.tagFolderName) + "(" + tags(groupPosition).size() + ")");
            TextView num = (TextView) convertView.findViewById(R.id.tv_tag_folder_num);
            num.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            num.setText(String.valueOf(count));
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_select_tag, parent, false);
            }
            final TagFolder folder = mFolders.get(groupPosition);
            final Tag tag = tags(groupPosition).get(childPosition);
            ((TextView) convertView.findViewById(R.id.tv_tag_name)).setText(StringUtils.decodeEmojiString(tag.getTagName()));
            ((CheckBox) convertView.findViewById(R.id.cb_tag_selected)).setChecked(isSelected(folder, tag));
            // The whole row toggles; the CheckBox only mirrors isSelected and is reset on each
            // bind.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(folder, tag);
                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children report as not selectable; taps reach the row's own click listener set in
            // getChildView.
            return false;
        }
    }
}
