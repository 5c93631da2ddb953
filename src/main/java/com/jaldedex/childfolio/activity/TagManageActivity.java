/*
 * Shows a class's tag folders as an expandable list in which only one folder stays open at a time.
 * Each folder's children are its tags followed by one extra "add" row. On create, the activity
 * reads the class id from the intent, shows a loading dialog and asks the presenter for the
 * folders. getTagFolderSuccess sorts the folders, installs a new MyTagAdapter and reopens the
 * folder that was last expanded. Tapping a tag or the add row opens TagEditActivity for a result,
 * and a RESULT_OK reply runs the same load again. mSelectGroupIndex carries the open folder across
 * these reloads.
 */
package com.jaldedex.childfolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renraria.commonlibrary.util.StringUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.mvp.contract.ITagContract;
import com.jaldedex.childfolio.mvp.presenter.TagManagePresenter;
import com.jaldedex.childfolio.net.pojo.tag.Tag;
import com.jaldedex.childfolio.net.pojo.tag.TagFolder;
import com.jaldedex.childfolio.util.CollectionUtils;

import java.util.List;

public class TagManageActivity extends BaseActivity implements ITagContract.ITagFolderView {

    /**
     * Request code used by both edit launches, from a tag row and from the add row.
     * onActivityResult reloads only for results that come back under this code.
     */
    private static final int REQUEST_CODE_TAG_EDIT = 7777;

    @BindView(R.id.elv_tag_manage_list)
    ExpandableListView mTagsListView;

    private MyTagAdapter mAdapter;

    private String mClassId;

    ITagContract.ITagFolderPresenter mPresenter;

    /**
     * Position of the group expanded most recently, or -1 before any expansion. It is set on
     * expand and never reset on collapse, so after a reload the last opened folder is opened
     * again.
     */
    public int mSelectGroupIndex = -1;

    @Override
    public int getContentViewId() {
        return R.layout.activity_tag_manage;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the default indicator removed, the arrow that TagFolderHolder draws is the only
        // expand cue.
        mTagsListView.setGroupIndicator(null);
        mTagsListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Recording the position here is what lets getTagFolderSuccess restore the open
                // folder. The loop below then collapses every other group. Example: with 4 groups,
                // expanding group 2 collapses groups 0, 1 and 3.
                mSelectGroupIndex = groupPosition;
                int groupCount = mTagsListView.getExpandableListAdapter().getGroupCount();
                for (int i = 0; i < groupCount; i++) {
                    if (i != groupPosition) {
                        // An exception from collapsing one group is printed, and the loop carries
                        // on with the next group.
                        try {
                            mTagsListView.collapseGroup(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        });
        // The class id from the "class_id" extra is reused for every reload and passed on to
        // TagEditActivity. getStringExtra returns null when the extra is absent.
        mClassId = getIntent().getStringExtra("class_id");
        // The dialog opened here is closed in getTagFolderSuccess.
        showLoadingDialog();
        getPresenter().getTagFolderByClassId(mClassId);
    }

    @OnClick(R.id.toolbar_back)
    public void onToolbarClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply under the edit request code triggers a reload. Any other result
        // leaves the list as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_TAG_EDIT) {
                showLoadingDialog();
                getPresenter().getTagFolderByClassId(mClassId);
            }
        }
    }

    @Override
    public void getTagFolderSuccess(List<TagFolder> tagFolders) {
        dismissLoadingDialog();
        // On a null or empty list, the dialog is still dismissed but the current adapter stays in
        // place.
        if (tagFolders != null && tagFolders.size() > 0) {
            CollectionUtils.sortTagFolder(tagFolders);
            // Every load builds a new adapter, and it starts with all groups collapsed. That is
            // why the saved index is expanded again afterwards, which also fires the expand
            // listener and collapses the rest.
            mAdapter = new MyTagAdapter(tagFolders);
            mTagsListView.setAdapter(mAdapter);
            if (mSelectGroupIndex > -1) {
                mTagsListView.expandGroup(mSelectGroupIndex);
            }
        }
    }

    /**
     * Left empty: this screen only loads and displays folders.
     */
    @Override
    public void createTagSuccess(Tag tag) {

    }

    @Override
    public void filterFagSuccess(List<Tag> tags) {

    }

    @Override
    public ITagContract.ITagFolderPresenter getPresenter() {
        // The presenter is created on first use and then reused, so onCreate and onActivityResult
        // both call the same instance.
        if (mPresenter == null) {
            mPresenter = new TagManagePresenter(this);
        }
        return mPresenter;
    }

    /**
     * Groups are TagFolder items. Children are a folder's tags, followed by one add row at the
     * end.
     */
    private class MyTagAdapter extends BaseExpandableListAdapter {

        List<TagFolder> mFolders;

        public MyTagAdapter(List<TagFolder> folders) {
            this.mFolders = folders;
        }

        @Override
        public int getGroupCount() {
            return mFolders.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // The count is the tag count plus one for the add row. For a folder with 3 tags this
            // returns 4: positions 0 to 2 are tags and position 3 is the add row. childfolio_tags
            // must be non-null for every folder.
            return mFolders.get(groupPosition).childfolio_tags.size() + 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mFolders.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return mFolders.get(groupPosition).childfolio_tags.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions and hasStableIds returns false, so ids do not follow items
            // across reloads.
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
            TagFolderHolder holder = null;
            // Group rows are recycled, and a recycled row reuses the holder stored in the view's
            // tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_mng_class_exp_list_item, null);
                holder = new TagFolderHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (TagFolderHolder) convertView.getTag();
            }
            // isExpanded comes from the list, so the header styling always matches the real
            // expansion state.
            holder.bindView(mFolders.get(groupPosition), isExpanded);
            return convertView;
        }

        /**
         * The add-row check must run before the tag lookup, because a position equal to the tag
         * count is past the end of childfolio_tags. The folder is read through mAdapter, which is
         * this same adapter instance, and captured as final for the click listener. The add row
         * passes only the class id and the folder, while tag rows also pass "tag".
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            //集合中最后一个元素,是添加Item
            if (mFolders.get(groupPosition).childfolio_tags.size() == childPosition) {
                final TagFolder tagFolder = (TagFolder) mAdapter.getGroup(groupPosition);
                View childAddView;
                childAddView = LayoutInflater.from(getContext()).inflate(R.layout.layout_mng_class_exp_list_add_item, parent, false);
                childAddView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), TagEditActivity.class);
                        intent.putExtra("class_id", mClassId);
                        intent.putExtra("tag_folder", tagFolder);
                        startActivityForResult(intent, REQUEST_CODE_TAG_EDIT);
                    }
                });
                return childAddView;
            }

            //childfolio_tags作为Item
            TagHolder holder = null;
            View childContent;
            // Child rows are inflated fresh on every call and convertView is ignored, so add rows
            // and tag rows never swap layouts through reuse.
            childContent = LayoutInflater.from(getContext()).inflate(R.layout.layout_mng_class_exp_list_child_item, parent, false);
            holder = new TagHolder(childContent);
            holder.bindView(mFolders.get(groupPosition), mFolders.get(groupPosition).childfolio_tags.get(childPosition));
            return childContent;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children report as not selectable. Taps are handled by the click listeners set on
            // each row's view.
            return false;
        }


        private class TagHolder {
            public TextView mTagName;
            public View mView;

            public TagHolder(View view) {
                mTagName = (TextView) view.findViewById(R.id.tv_manage_class_child_title);
                mView = view;
            }

            public void bindView(final TagFolder tagFolder, final Tag tag) {
                mTagName.setText(StringUtils.decodeEmojiString(tag.tagName));
                mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), TagEditActivity.class);
                        intent.putExtra("class_id", mClassId);
                        intent.putExtra("tag_folder", tagFolder);
                        intent.putExtra("tag", tag);
                        startActivityForResult(intent, REQUEST_CODE_TAG_EDIT);
                    }
                });
            }
        }

        private class TagFolderHolder {
            private View itemView;
            public TextView mTagFolderName;
            public TextView mTagCount;
            public ImageView mShowIcon;

            public TagFolderHolder(View view) {
                itemView = view;
                mTagFolderName = (TextView) view.findViewById(R.id.tv_manage_class_item_title);
                mTagCount = (TextView) view.findViewById(R.id.tv_manage_class_item_tip);
                mShowIcon = (ImageView) view.findViewById(R.id.img_selected);
            }

            public void bindView(TagFolder tagFolder, boolean isExpand) {
                mTagFolderName.setText(StringUtils.decodeEmojiString(tagFolder.tagFolderName));
                // The badge shows the tag count, or "0" when the list is null or empty.
                if (tagFolder.childfolio_tags != null && tagFolder.childfolio_tags.size() > 0) {
                    mTagCount.setVisibility(View.VISIBLE);
                    mTagCount.setText(tagFolder.childfolio_tags.size() + "");
                } else {
                    mTagCount.setVisibility(View.VISIBLE);
                    mTagCount.setText("0");
                }
                // Expanded headers use a blue background, white text and an up arrow. Collapsed
                // headers swap the colours and show a down arrow. Both branches set every property
                // so that a recycled row never keeps the other state's styling.
                if (isExpand) {
                    itemView.setBackgroundColor(getResources().getColor(R.color.blue_color));
                    mTagFolderName.setTextColor(getResources().getColor(R.color.white_color));
                    mTagCount.setBackgroundResource(R.drawable.shape_circle_white);
                    mTagCount.setTextColor(getResources().getColor(R.color.blue_color));
                    mShowIcon.setImageResource(R.mipmap.ic_drop_up);
                } else {
                    itemView.setBackgroundColor(getResources().getColor(R.color.white_color));
                    mTagFolderName.setTextColor(getResources().getColor(R.color.blue_color));
                    mTagCount.setBackgroundResource(R.drawable.shape_circle_blue);
                    mTagCount.setTextColor(getResources().getColor(R.color.white_color));
                    mShowIcon.setImageResource(R.mipmap.ic_drop_down_blue);
                }
            }
        }


    }


}
