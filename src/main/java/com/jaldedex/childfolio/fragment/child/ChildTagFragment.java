/*
 * Acts as the tag-picking step of the moment editor. It loads the class's tag folders and shows
 * them as an expandable list with at most one folder open, where the user toggles tags. The class
 * id comes from the arguments or the cached current class. When editing, the moment's existing
 * tags seed mSelectedTags, a map from folder ID to selected tags. getTagFolderSuccess builds the
 * adapter, or skips ahead when there are no folders. Row holders read and change that shared map
 * and refresh the adapter so folder badges stay current, and setupRequest flattens the map into
 * tag IDs on the request.
 */
package com.jaldedex.childfolio.fragment.child;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.jaldedex.childfolio.activity.child.ChildMomentEditActivity;
import com.jaldedex.childfolio.base.BaseFragment;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.mvp.contract.ITagContract;
import com.jaldedex.childfolio.mvp.presenter.SelectTagPresenter;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.pojo.tag.Tag;
import com.jaldedex.childfolio.net.pojo.tag.TagFolder;
import com.jaldedex.childfolio.net.request.MomentEditRequest;
import com.jaldedex.childfolio.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChildTagFragment extends BaseFragment implements ITagContract.ITagFolderView {

    @BindView(R.id.elv_tags)
    ExpandableListView mTagsListView;

    private String mClassId;
    private MyTagAdapter mAdapter;
    /**
     * Keyed by folder ID. It stays null until the moment has tags or the user first picks one, and
     * lists may be left empty after removals.
     */
    private Map<String,List<Tag>> mSelectedTags;
    private ITagContract.ITagFolderPresenter mPresenter;
    private Moment mCurrentMoment;

    public static ChildTagFragment newInstance(Moment moment, String classId) {
        ChildTagFragment fragment = new ChildTagFragment();
        Bundle args = new Bundle();
        args.putString("class_id", classId);
        args.putSerializable("moment",moment);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_child_tag;
    }

    /**
     * Next calls the host activity's switchFragment with the same arguments used when no folders
     * exist.
     */
    @OnClick({R.id.toolbar_close, R.id.toolbar_next})
    public void onToolbarClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_close:
                getActivity().onBackPressed();
                break;
            case R.id.toolbar_next:
                ((ChildMomentEditActivity)getActivity()).switchFragment(3,0,null);
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mClassId = getArguments().getString("class_id");
        // An empty argument falls back to the cached current class; if both are missing, no
        // folders are requested and the list stays empty.
        if (TextUtils.isEmpty(mClassId) && CacheUtils.getCurrentClass() != null) {
            mClassId = CacheUtils.getCurrentClass().objectID;
        }
        // Hides the default group arrow, because each group row draws its own drop icon.
        mTagsListView.setGroupIndicator(null);
        mCurrentMoment = (Moment)getArguments().getSerializable("moment");
        // Groups existing tags by tagFolderId; for example, tags A and B in folder F and C in G
        // give {F:[A,B], G:[C]}.
        if (mCurrentMoment != null && null!= mCurrentMoment.childfolioMomentTags && mCurrentMoment.childfolioMomentTags.size() > 0) {
            mSelectedTags = new HashMap<>();
            for (Tag tag : mCurrentMoment.childfolioMomentTags) {
                List<Tag> tagList = mSelectedTags.get(tag.tagFolderId);
                if (null == tagList) {
                    tagList = new ArrayList<>();
                }
                tagList.add(tag);
                // Putting the list back is needed only when it was just created; for an existing
                // list it replaces the entry with itself.
                mSelectedTags.put(tag.tagFolderId,tagList);
            }
        }
        if (!TextUtils.isEmpty(mClassId)) {
            showLoadingDialog();
            getPresenter().getTagFolderByClassId(mClassId);
        }
    }

    @Override
    public void getTagFolderSuccess(List<TagFolder> list) {
        dismissLoadingDialog();
        // With nothing to pick, it moves straight on in the same way as the Next button.
        if(null == list || list.size() <= 0) {
            ((ChildMomentEditActivity)getActivity()).switchFragment(3,0,null);
        } else {
            // Sorts the list in place before the adapter takes it, so group positions follow the
            // sorted order.
            CollectionUtils.sortTagFolder(list);
            mAdapter = new MyTagAdapter(list);
            mTagsListView.setAdapter(mAdapter);
            mTagsListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int groupPosition) {
                    // Collapses every other group so at most one folder is open; expanding group 2
                    // of 4 collapses 0, 1 and 3, and any exception is only logged.
                    int groupCount = mTagsListView.getExpandableListAdapter().getGroupCount();
                    for (int i=0; i<groupCount; i++) {
                        if (i != groupPosition) {
                            try {
                                mTagsListView.collapseGroup(i);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public ITagContract.ITagFolderPresenter getPresenter() {
        if (null == mPresenter) {
            mPresenter = new SelectTagPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public void createTagSuccess(Tag tag) {
    }

    public void setupRequest(MomentEditRequest editRequest) {
        if (null != mSelectedTags) {
            // Flattens all folders' selections into one list of tag objectIDs in the map's key
            // order; a map whose lists are all empty gives an empty list.
            Set<String> keySet = mSelectedTags.keySet();
            List<String> tagIds = new ArrayList<String>();
            for (String key : keySet) {
                List<Tag> tagList = mSelectedTags.get(key);
                for (Tag tag : tagList) {
                    tagIds.add(tag.objectID);
                }
            }

            // When the map is still null, the request's tagId is left as it was.
            editRequest.tagId = tagIds;
        }
    }

    /**
     * Groups are tag folders and children are their childfolio_tags; ids are plain positions, so
     * hasStableIds reports false.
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
            // Every folder's childfolio_tags must be non-null, or counting and binding throw.
            return mFolders.get(groupPosition).childfolio_tags.size();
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
            TagFolderHolder tagFolderHolder;
            if (null == convertView) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog_exp_list_item,null);
                tagFolderHolder = new TagFolderHolder(convertView);
                convertView.setTag(tagFolderHolder);
            } else {
                tagFolderHolder = (TagFolderHolder)convertView.getTag();
            }

            // The holder is cached in the row's tag, so recycled rows skip the findViewById
            // lookups.
            tagFolderHolder.bindView(mFolders.get(groupPosition),isExpanded);
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            TagHolder tagHolder;

            if (null == convertView) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog_exp_list_child_item,parent,false);
                tagHolder = new TagHolder(convertView);
                convertView.setTag(tagHolder);
            } else {
                tagHolder = (TagHolder)convertView.getTag();
            }

            tagHolder.bindView(mFolders.get(groupPosition),mFolders.get(groupPosition).childfolio_tags.get(childPosition));
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Child clicks are handled by each row's own OnClickListener set in
            // TagHolder.bindView, not by the list's child-click mechanism.
            return false;
        }

        private class TagFolderHolder {
            private View itemView;
            public TextView mTagFolderName,mSelectNum;
            public ImageView mShowIcon;

            public TagFolderHolder(View convertView) {
                this.itemView = convertView;
                mTagFolderName = (TextView)convertView.findViewById(R.id.tv_tag_name);
                mSelectNum = (TextView)convertView.findViewById(R.id.tv_select_num);
                mShowIcon = (ImageView)convertView.findViewById(R.id.img_selected);
            }

            /**
             * Shows the folder name plus its tag count; for example, a folder with 5 tags reads
             * Name(5).
             */
            public void bindView(TagFolder tagFolder, boolean isExpanded) {
                //set up tag folder name
                mTagFolderName.setText(StringUtils.decodeEmojiString(tagFolder.tagFolderName)+"("+tagFolder.childfolio_tags.size()+")");
                //set up select num
                if (null== mSelectedTags
                        || null== mSelectedTags.get(tagFolder.objectId)
                        || mSelectedTags.get(tagFolder.objectId).size() <= 0) {
                    // The badge uses the map entry keyed by the folder's objectId, the same key
                    // addSelected uses, and is hidden when that entry is missing or empty.
                    mSelectNum.setVisibility(View.GONE);
                    mSelectNum.setText("0");
                } else {
                    mSelectNum.setVisibility(View.VISIBLE);
                    mSelectNum.setText(""+mSelectedTags.get(tagFolder.objectId).size());
                }

                // An expanded row inverts the colours: blue background, white text and a white
                // badge, against a white background with blue text when collapsed.
                if (isExpanded) {
                    itemView.setBackgroundColor(getResources().getColor(R.color.blue_color));
                    mTagFolderName.setTextColor(getResources().getColor(R.color.white_color));
                    mSelectNum.setBackgroundResource(R.drawable.shape_circle_white);
                    mSelectNum.setTextColor(getResources().getColor(R.color.blue_color));
                    mShowIcon.setImageResource(R.mipmap.ic_drop_up);

                } else {
                    itemView.setBackgroundColor(getResources().getColor(R.color.white_color));
                    mTagFolderName.setTextColor(getResources().getColor(R.color.blue_color));
                    mSelectNum.setBackgroundResource(R.drawable.shape_circle_blue);
                    mSelectNum.setTextColor(getResources().getColor(R.color.white_color));
                    mShowIcon.setImageResource(R.mipmap.ic_drop_down_blue);
                }
            }
        }

        private class TagHolder {

            public TextView mTagName;
            public ImageView mSelectedIcon;
            public View mView;

            public TagHolder(View convertView) {
                this.mTagName = (TextView) convertView.findViewById(R.id.tv_tag_name);
                this.mSelectedIcon = (ImageView) convertView.findViewById(R.id.img_selected);
                this.mView = convertView;
            }

            public void bindView(final TagFolder tagFolder, final Tag tag) {
                this.mTagName.setText(StringUtils.decodeEmojiString(tag.tagName));
                // contains relies on Tag.equals, so whether the moment's seeded tags show as
                // selected depends on how Tag defines equality.
                if (mSelectedTags != null
                        && mSelectedTags.get(tagFolder.objectId) != null
                        &&mSelectedTags.get(tagFolder.objectId).contains(tag)) {
                    mSelectedIcon.setVisibility(View.VISIBLE);
                } else {
                    mSelectedIcon.setVisibility(View.GONE);
                }

                // The toggle is decided by the icon's visibility, which this bind has just synced
                // with the map, so the icon and the map change together.
                mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mSelectedIcon.getVisibility() == View.VISIBLE) {
                            mSelectedIcon.setVisibility(View.GONE);
                            removeSelected(tagFolder.objectId,tag);
                            // Rebinding all rows updates the parent folder's badge count after the
                            // change.
                            mAdapter.notifyDataSetChanged();
                        } else {
                            mSelectedIcon.setVisibility(View.VISIBLE);
                            addSelected(tagFolder.objectId,tag);
                            //refresh tag folder selected status
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }

            /**
             * Creates the map and the per-folder list on demand and appends without a duplicate
             * check, relying on the icon toggle to avoid adding a tag twice.
             */
            public void addSelected(String tagFolderId, Tag tag) {
                if (null == mSelectedTags) {
                    mSelectedTags = new HashMap<>();
                }

                if (null == mSelectedTags.get(tagFolderId)) {
                    List<Tag> tags = new ArrayList<Tag>();
                    tags.add(tag);
                    mSelectedTags.put(tagFolderId,tags);
                } else {
                    mSelectedTags.get(tagFolderId).add(tag);
                }
            }

            /**
             * Does nothing when the folder has no selection; otherwise it drops the first tag
             * equal to this one.
             */
            public void removeSelected(String tagFolderId, Tag tag) {
                if (null == mSelectedTags || null == mSelectedTags.get(tagFolderId)) {
                    return;
                }
                mSelectedTags.get(tagFolderId).remove(tag);
            }
        }
    }


    @Override
    public void filterFagSuccess(List<Tag> tagList) {
    }
}
