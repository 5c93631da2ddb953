/*
 * Lists a class's groups and opens ClassGroupEditActivity to add a new group or change an existing
 * one. onCreate takes the class id, group list and class children from the intent. The header row
 * opens the editor with no group, and each data row opens it with that row's group. When the
 * editor returns RESULT_OK, its group list replaces the shown one and isEditSuccess is set; on
 * leaving, onBackPressed posts a GroupEditEvent carrying that list through EventBus for its
 * subscribers.
 */
package com.jaldedex.childfolio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renraria.commonlibrary.util.StringUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.event.GroupEditEvent;
import com.jaldedex.childfolio.net.pojo.classes.ClassChild;
import com.jaldedex.childfolio.net.pojo.classes.ClassGroup;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 班级组管理界面
 */

public class ClassGroupManageActivity extends BaseActivity {


    /**
     * Request code checked in onActivityResult for results from the group editor.
     */
    private static final int REQUEST_CODE_GROUP_EDIT = 7777;
    @BindView(R.id.lv_manage_group_list)
    ListView mGroupListView;

    private GroupAdapter mGroupAdapter;
    private List<ClassChild> mClassChildren;
    private List<ClassGroup> mClassGroups;
    private String mClassId;
    /**
     * Set once any edit returns successfully; decides whether leaving the screen posts the updated
     * groups.
     */
    private boolean isEditSuccess=false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header is the add-group row; it is added only once, and before setAdapter, as older
        // ListView versions require.
        if (0 == mGroupListView.getHeaderViewsCount()) {
            View headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_mng_class_list_header, null);
            TextView headerText = (TextView) headerView.findViewById(R.id.tv_manage_class_header_title);
            headerText.setText(getString(R.string.str_class_group_add));
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到班组编辑
                    Intent intent = new Intent(getContext(), ClassGroupEditActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("class_id", mClassId);
                    // A null group makes the editor start empty and without its delete footer.
                    bundle.putSerializable("group", null);
                    bundle.putSerializable("child_list", (Serializable) mClassChildren);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUEST_CODE_GROUP_EDIT);
                }
            });
            mGroupListView.addHeaderView(headerView);
        }
        mGroupAdapter = new GroupAdapter();
        mGroupListView.setAdapter(mGroupAdapter);


        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            mClassId = bundle.getString("class_id");
            mClassGroups = (List<ClassGroup>) bundle.getSerializable("group_list");
            mClassChildren = (List<ClassChild>) bundle.getSerializable("child_list");
            // setItems also accepts a null list, which shows no rows.
            mGroupAdapter.setItems(mClassGroups);
        }

    }

    @OnClick(R.id.toolbar_back)
    public void onToolbarClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                // Back goes through onBackPressed, so the toolbar button and system back both post
                // the edit event.
                onBackPressed();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode && requestCode == REQUEST_CODE_GROUP_EDIT) {
            Bundle bundle = data.getExtras();
            if (null != bundle) {
                // The whole list is replaced with the editor's result rather than patched, so both
                // creates and deletes show up.
                mClassGroups = (List<ClassGroup>) bundle.getSerializable("group_list");
                mGroupAdapter.setItems(mClassGroups);
                isEditSuccess=true;
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (isEditSuccess){
            // Subscribers receive the list from the last successful edit.
            EventBus.getDefault().post(new GroupEditEvent(mClassGroups));
        }
        super.onBackPressed();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_class_group_manage;
    }

    class GroupAdapter extends BaseAdapter {

        private List<ClassGroup> mItems;

        public void setItems(List<ClassGroup> items) {
            this.mItems = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return null == mItems ? 0 : mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GroupViewHolder groupViewHolder = null;
            if (null == convertView) {
                groupViewHolder = new GroupViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_mng_class_list_item, parent, false);
                groupViewHolder.titleTV = (TextView) convertView.findViewById(R.id.tv_manage_class_item_title);
                groupViewHolder.tipTV = (TextView) convertView.findViewById(R.id.tv_manage_class_item_tip);
                convertView.setTag(groupViewHolder);
            } else {
                groupViewHolder = (GroupViewHolder) convertView.getTag();
            }
            final ClassGroup classGroup = mItems.get(position);
            groupViewHolder.titleTV.setText(StringUtils.decodeEmojiString(classGroup.classGroupName));
            // The tip shows the member count, or 0 when the group has no member list; a group with
            // 3 children formats the string with 3.
            groupViewHolder.tipTV.setText(getString(R.string.str_class_group_num_stu,null == classGroup.classGroupChildList ? 0 : classGroup.classGroupChildList.size()));
            // The click listener is set again on each bind because recycled rows show different
            // groups; classGroup is final, so the listener captures this row's group.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到班组编辑
                    Intent intent = new Intent(getContext(), ClassGroupEditActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("class_id", mClassId);
                    bundle.putSerializable("group", classGroup);
                    bundle.putSerializable("child_list", (Serializable) mClassChildren);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUEST_CODE_GROUP_EDIT);
                }
            });
            return convertView;
        }

        class GroupViewHolder {
            TextView titleTV;
            TextView tipTV;
        }
    }
}
