/*
 * Edits one class group, or creates a new one when no group is passed in, and returns the class's
 * updated group list to the caller. onCreate reads the class id, the group and the class's
 * children from the intent, fills the name field and the member list, and adds a delete footer
 * only for an existing group. Members are added through StudentChooseActivity, whose result
 * onActivityResult appends, and removed with each row's remove button; both change mGroupChildren
 * and push it back into GroupEditAdapter. Submit and delete go through the presenter, whose
 * success callbacks return the new list with RESULT_OK and finish.
 */
package com.jaldedex.childfolio.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renraria.commonlibrary.util.KeyboardUtils;
import com.renraria.commonlibrary.util.StringUtils;
import com.renraria.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.mvp.contract.IClassContract;
import com.jaldedex.childfolio.mvp.presenter.GroupPresenter;
import com.jaldedex.childfolio.net.pojo.classes.ClassChild;
import com.jaldedex.childfolio.net.pojo.classes.ClassGroup;
import com.jaldedex.childfolio.net.pojo.classes.ClassGroupChild;
import com.jaldedex.childfolio.util.HeaderUtils;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.TextCircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 班级组编辑界面
 */

public class ClassGroupEditActivity extends BaseActivity implements IClassContract.IGroupView {

    /**
     * Request code checked in onActivityResult to recognise the student chooser's result.
     */
    private final static int REQUEST_CODE_STUDENT_CHOOSE = 7777;

    @BindView(R.id.lv_manage_group_edit_list)
    ListView mGroupEditListView;

    /**
     * This field sits in the list header, not in the activity layout, so onCreate looks it up by
     * hand instead of binding it.
     */
    private EditText mClassGroupNameEdit;

    private GroupEditAdapter mGroupEditAdapter;

    /**
     * All children of the class, received from the caller and passed on unchanged to the student
     * chooser.
     */
    private List<ClassChild> mClassChildren;
    private String mClassId;
    private ClassGroup mClassGroup;
    /**
     * Current members of the group. For an existing group this is the same list object that
     * mClassGroup holds. For a new group it stays null until the first member is added.
     */
    private List<ClassGroupChild> mGroupChildren;

    IClassContract.IGroupPresenter mPresenter;

    /**
     * 获取presenter
     */
    @Override
    public IClassContract.IGroupPresenter getPresenter() {
        // Created on first use, so both the create and the remove request reach the same
        // presenter.
        if (null == mPresenter) {
            mPresenter = new GroupPresenter(this);
        }
        return mPresenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header count check keeps a second header from being added, and the header goes in
        // before setAdapter, which older ListView versions require.
        if (0 == mGroupEditListView.getHeaderViewsCount()) {
            View headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_mng_class_group_edit_header, null);
            mClassGroupNameEdit = (EditText) headerView.findViewById(R.id.et_group_edi_cls_name);
            headerView.findViewById(R.id.ll_group_edit_choose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到学生选择
                    Intent intent = new Intent(getContext(), StudentChooseActivity.class);
                    Bundle bundle = new Bundle();
                    // The current members are sent along with all the class's children; for a new
                    // group mGroupChildren may still be null here.
                    bundle.putSerializable("group_child_list", (Serializable) mGroupChildren);
                    bundle.putSerializable("child_list", (Serializable) mClassChildren);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUEST_CODE_STUDENT_CHOOSE);
                }
            });
            mGroupEditListView.addHeaderView(headerView);
        }
        mGroupEditAdapter = new GroupEditAdapter();
        mGroupEditListView.setAdapter(mGroupEditAdapter);

        Bundle bundle = getIntent().getExtras();
        // Without extras the screen stays empty, with a null class id and no delete footer.
        if (null != bundle) {
            mClassId = bundle.getString("class_id");
            mClassGroup = (ClassGroup) bundle.getSerializable("group");
            mClassChildren = (List<ClassChild>) bundle.getSerializable("child_list");
            if (null != mClassGroup) {
                // The stored name is emoji-encoded, so it is decoded for display; submit encodes
                // it again.
                mClassGroupNameEdit.setText(StringUtils.decodeEmojiString(mClassGroup.classGroupName));
                mGroupChildren = mClassGroup.classGroupChildList;
                mGroupEditAdapter.setItems(mGroupChildren);

                // Only an existing group gets the delete footer, since a new group has no id to
                // remove.
                if (0 == mGroupEditListView.getFooterViewsCount()) {
                    View footerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_mng_class_group_edit_footer, null);
                    footerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setTitle(getString(R.string.app_title));
                            builder.setMessage(getString(R.string.str_class_group_remove_tip));
                            builder.setPositiveButton(getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The loading dialog stays up until removeGroupSuccess
                                    // dismisses it.
                                    showLoadingDialog();
                                    getPresenter().removeGroup(mClassId, mClassGroup.classGroupId);
                                }
                            });
                            builder.setNegativeButton(getString(R.string.str_btn_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    });
                    mGroupEditListView.addFooterView(footerView);
                }
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode && requestCode == REQUEST_CODE_STUDENT_CHOOSE) {
            Bundle bundle = data.getExtras();
            if (null != bundle) {
                List<ClassChild> selectedChildren = (List<ClassChild>) bundle.getSerializable("selected_child_list");
                // An empty or missing selection leaves the members unchanged. Otherwise each
                // chosen child is wrapped as a ClassGroupChild and appended, so a group with 2
                // members and 3 picks shows 5 rows.
                if (null != selectedChildren && selectedChildren.size() > 0) {
                    if (null == mGroupChildren) {
                        mGroupChildren = new ArrayList<>();
                    }
                    for (ClassChild classChild : selectedChildren) {
                        mGroupChildren.add(new ClassGroupChild(classChild));
                    }
                    //刷新列表
                    mGroupEditAdapter.setItems(mGroupChildren);
                }
            }
        }
    }

    @OnClick({R.id.toolbar_back, R.id.toolbar_submit})
    public void onToolbarClick(View v) {
        // The keyboard is hidden before either action so it does not stay open over the next
        // screen or the loading dialog.
        KeyboardUtils.hideSoftKeyboard(getContext(), mClassGroupNameEdit);
        switch (v.getId()) {
            case R.id.toolbar_back:
                finish();
                break;

            case R.id.toolbar_submit:
                //判断内容
                String groupName = mClassGroupNameEdit.getText().toString().trim();
                // The text was trimmed, so a name of only spaces is rejected here; "  Red  "
                // passes as "Red" and is emoji-encoded before it is sent.
                if (TextUtils.isEmpty(groupName)) {
                    ToastUtils.showToast(getContext(), getString(R.string.str_class_group_name_empty_tip));
                    return;
                }
                //提交
                ClassGroup classGroup = new ClassGroup();
                // A new group is sent with an empty id, and an existing group keeps its own id.
                classGroup.classGroupId = null == mClassGroup ? "" : mClassGroup.classGroupId;
                classGroup.classGroupName = StringUtils.encodeEmojiString(groupName);
                classGroup.classId = mClassId;
                // Members are sent as they stand, which is null if a new group never had anyone
                // added.
                classGroup.classGroupChildList = mGroupChildren;
                showLoadingDialog();
                getPresenter().createGroup(classGroup);
                break;
        }
    }

    @OnClick(R.id.main_background_layout)
    public void OnClick(View v) {
        KeyboardUtils.hideSoftKeyboard(getContext(), mClassGroupNameEdit);
    }

    @Override
    public void createGroupSuccess(final List<ClassGroup> classGroupList) {
        // Returns the server's group list to the caller, which reads it under group_list.
        dismissLoadingDialog();

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("group_list", (Serializable) classGroupList);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void removeGroupSuccess(final List<ClassGroup> classGroupList) {
        // Works the same way as after a create, so the caller treats a delete like any other
        // successful edit.
        dismissLoadingDialog();

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("group_list", (Serializable) classGroupList);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_class_group_edit;
    }

    /**
     * Shows the group's members. It reads the list given to setItems directly, so after changing
     * that list, callers must call setItems again to redraw.
     */
    class GroupEditAdapter extends BaseAdapter {

        private List<ClassGroupChild> mItems;

        public void setItems(List<ClassGroupChild> items) {
            this.mItems = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, which is the state of a new group.
            return null == mItems ? 0 : mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id; no stable ids are kept.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            GroupEditViewHolder groupEditViewHolder = null;
            // Recycled rows reuse the holder stored in their tag; new rows inflate the layout and
            // look up their child views once.
            if (null == convertView) {
                groupEditViewHolder = new GroupEditViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_mng_class_img_list_item, parent, false);
                groupEditViewHolder.headImage = (TextCircleImageView) convertView.findViewById(R.id.iv_manage_class_item_head);
                groupEditViewHolder.titleText = (TextView) convertView.findViewById(R.id.tv_manage_class_item_title);
                groupEditViewHolder.removeButton = (TextView) convertView.findViewById(R.id.tv_manage_class_item_remove);
                convertView.setTag(groupEditViewHolder);
            } else {
                groupEditViewHolder = (GroupEditViewHolder) convertView.getTag();
            }
            final ClassGroupChild classGroupChild = mItems.get(position);
            // A member with a photo shows it through its full URL; otherwise the avatar shows text
            // built from the first and last name.
            if (!TextUtils.isEmpty(classGroupChild.getPhotoUrl())) {
                groupEditViewHolder.headImage.setImageUrl(HeaderUtils.getStudentFullHeaderUrl(classGroupChild.getPhotoUrl(), getContext()));
            } else {
                groupEditViewHolder.headImage.setHeadText(classGroupChild.fam_member.firstName, classGroupChild.fam_member.lastName);
            }
            // A stored language of 0 shows first name, a space, then last name. Any other value,
            // including the -1 default, joins last and first with no space, so first Ann and last
            // Lee becomes "Ann Lee" or "LeeAnn".
            if (SpHandler.getInstance(getContext()).getInteger("language", -1) == 0) {//英文
                groupEditViewHolder.titleText.setText(classGroupChild.fam_member.firstName + " " + classGroupChild.fam_member.lastName);
            } else {
                groupEditViewHolder.titleText.setText(classGroupChild.fam_member.lastName + classGroupChild.fam_member.firstName);
            }
            // The listener is set on every bind because recycled rows move between positions.
            // position is the adapter position, which excludes the list header, so it indexes
            // mGroupChildren directly.
            groupEditViewHolder.removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mGroupChildren.remove(position);
                    mGroupEditAdapter.setItems(mGroupChildren);
                }
            });
            return convertView;
        }

        /**
         * Caches one row's child views in its tag to avoid repeated lookups.
         */
        class GroupEditViewHolder {
            TextCircleImageView headImage;
            TextView titleText;
            TextView removeButton;
        }
    }
}
