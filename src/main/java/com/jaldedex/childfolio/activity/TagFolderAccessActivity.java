/*
 * Lets the user choose which tag folders of a class are accessible, with one switch per folder.
 * The allowed folder ids come in from the intent, and the class's folders are loaded through the
 * presenter. The adapter checks a switch when the folder's objectId is in mTagFolderList, and each
 * toggle adds or removes that id directly in the same list. This makes mTagFolderList the state
 * shared between the rows and submit. After the presenter reports a successful update, the list is
 * posted as a TagFolderAccessEvent on the default EventBus and the screen closes; back closes
 * without posting.
 */
package com.jaldedex.childfolio.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renraria.commonlibrary.util.StringUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.event.TagFolderAccessEvent;
import com.jaldedex.childfolio.mvp.contract.ITagContract;
import com.jaldedex.childfolio.mvp.presenter.TagFolderAccessPresenter;
import com.jaldedex.childfolio.net.pojo.tag.TagFolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：允许访问标签文件夹
 */

public class TagFolderAccessActivity extends BaseActivity implements ITagContract.ITagFolderAccessView {

    @BindView(R.id.rv_tag_folder_access_list)
    RecyclerView mTagFolderListView;

    ITagContract.ITagFolderAccessPresenter mPresenter;

    private TagFolderAdapter mTagFolderAdapter;
    // 当前访问的班级 ID
    private String mClassId;
    // 允许访问的标签文件夹 ID 列表
    private ArrayList<String> mTagFolderList;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mClassId = getIntent().getStringExtra("class_id");
        // May be null when the extra is absent; the adapter helpers treat null as an empty list,
        // and adding creates it.
        mTagFolderList = getIntent().getStringArrayListExtra("tag_folder_list");
        mTagFolderListView.setLayoutManager(new LinearLayoutManager(getContext()));

        mTagFolderAdapter = new TagFolderAdapter();
        mTagFolderListView.setAdapter(mTagFolderAdapter);

        // The dialog is dismissed in getTagFolderSuccess.
        showLoadingDialog();
        getPresenter().getTagFolderByClassId(mClassId);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_tag_folder_access;
    }

    @OnClick({R.id.toolbar_back, R.id.toolbar_submit})
    public void onToolbarClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.toolbar_submit:
                showLoadingDialog();
                // Sends the list as edited by the switches; it stays null if it was never passed
                // and no switch was turned on.
                getPresenter().updateAvailableTagFolder(mClassId, mTagFolderList);
                break;
        }
    }

    @Override
    public void getTagFolderSuccess(List<TagFolder> tagFolderList) {
        dismissLoadingDialog();
        mTagFolderAdapter.setItems(tagFolderList);
    }

    @Override
    public void updateAvailableTagFolderSuccess() {
        dismissLoadingDialog();
        // The event carries the same list instance the switches edited.
        EventBus.getDefault().post(new TagFolderAccessEvent(mTagFolderList));
        finish();
    }

    @Override
    public ITagContract.ITagFolderAccessPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new TagFolderAccessPresenter(this);
        }
        return mPresenter;
    }


    class TagFolderAdapter extends RecyclerView.Adapter<TagFolderAdapter.TagFolderViewHolder> {

        private List<TagFolder> mItems;

        /**
         * Replaces the whole list and redraws every row.
         */
        public void setItems(List<TagFolder> items) {
            mItems = items;
            notifyDataSetChanged();
        }

        @Override
        public TagFolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TagFolderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_mng_class_list_switch_item, parent, false));
        }

        @Override
        public void onBindViewHolder(TagFolderViewHolder holder, int position) {
            final TagFolder tagFolder = mItems.get(position);
            holder.folderName.setText(StringUtils.decodeEmojiString(tagFolder.tagFolderName));
            // 复用的条目可能仍带有上一个文件夹的监听器
            holder.folderSwitch.setOnCheckedChangeListener(null);
            // The checked state is set while no listener is attached, so restoring it does not
            // call add or remove.
            holder.folderSwitch.setChecked(availableTagFolder(tagFolder));
            holder.folderSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) { // 需要将标签文件夹添加到标签文件夹列表中
                        addAvailableTagFolder(tagFolder);
                    } else { // 需要将标签文件夹从标签文件夹列表中删除
                        removeAvailableTagFolder(tagFolder);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Shows no rows until setItems is called.
            return mItems != null ? mItems.size() : 0;
        }

        class TagFolderViewHolder extends RecyclerView.ViewHolder {

            TextView folderName;
            Switch folderSwitch;

            public TagFolderViewHolder(View itemView) {
                super(itemView);
                folderName = itemView.findViewById(R.id.tv_manage_class_item_title);
                folderSwitch = itemView.findViewById(R.id.switch_manage_class_item_switch);
            }
        }

        /**
         * 功能：确认标签文件夹在可见列表中
         */
        private boolean availableTagFolder(TagFolder tagFolder) {
            // Linear scan by objectId; a null list means no folder is allowed.
            if (mTagFolderList != null) {
                for (String tagFolderId : mTagFolderList) {
                    if (tagFolderId.equals(tagFolder.objectId)) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * 功能：将标签文件夹添加到可见列表中
         */
        private void addAvailableTagFolder(TagFolder tagFolder) {
            // Creates the list on first use and skips ids already present. For example, with
            // ["a"], checking folder "a" leaves ["a"], while checking folder "b" gives ["a","b"].
            if (mTagFolderList == null) {
                mTagFolderList = new ArrayList<>();
            }
            for (String tagFolderId : mTagFolderList) {
                if (tagFolderId.equals(tagFolder.objectId)) {
                    return;
                }
            }
            mTagFolderList.add(tagFolder.objectId);
        }

        /**
         * 功能：将标签文件夹从可见列表中删除
         */
        private void removeAvailableTagFolder(TagFolder tagFolder) {
            // Removes the first matching id and returns at once, so the for-each loop never
            // continues over the list it just changed.
            if (mTagFolderList != null) {
                for (String tagFolderId : mTagFolderList) {
                    if (tagFolderId.equals(tagFolder.objectId)) {
                        mTagFolderList.remove(tagFolderId);
                        return;
                    }
                }
            }
        }
    }
}
