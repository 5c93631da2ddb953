/*
 * Shows the parents linked to one student and lets the user unlink them or invite parents to a
 * class. The class and student ids arrive as intent extras. onCreate sets up the list and asks the
 * presenter for the student's parents, and the presenter replies through the IParentView
 * callbacks, which dismiss the loading dialog shown before each request. Removing a row updates
 * the local list at once and then asks the presenter to unlink; a successful unlink is remembered,
 * so leaving the screen posts StudentEditEvent. Once loaded, the activity's mParentList and the
 * adapter's item list are the same object.
 */
package com.jaldedex.childfolio.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.event.StudentEditEvent;
import com.jaldedex.childfolio.mvp.contract.IClassContract;
import com.jaldedex.childfolio.mvp.presenter.ParentPresenter;
import com.jaldedex.childfolio.net.pojo.Parent;
import com.jaldedex.childfolio.util.HeaderUtils;
import com.jaldedex.childfolio.view.TextCircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ParentManageActivity extends BaseActivity implements IClassContract.IParentView {
    @BindView(R.id.rv_parent_edit_list)
    RecyclerView mRecyclerView;

    /**
     * Created lazily by getPresenter; go through that method rather than this field, which stays
     * null until the first call.
     */
    IClassContract.IParentPresenter mPresenter;
    private List<Parent> mParentList;
    private ParentAdapter mParentAdapter;
    private String mClassId;
    private String mStudentId;
    /**
     * Becomes true after any successful unlink and is never reset, so a single success is enough
     * to post the event on back.
     */
    private boolean isEditSuccess = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both ids are passed unchanged to the presenter; they are null if the caller omits the
        // extras.
        mClassId = getIntent().getStringExtra("class_id");
        mStudentId = getIntent().getStringExtra("student_id");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mParentAdapter = new ParentAdapter();
        mRecyclerView.setAdapter(mParentAdapter);

        // The dialog is dismissed in getAllParentSuccess once the list arrives.
        showLoadingDialog();
        getPresenter().getAllParentByStudentId(mStudentId);
    }

    @Override
    public void onBackPressed() {
        // StudentEditEvent is posted with a null payload, and only after at least one unlink has
        // succeeded on this screen.
        if(isEditSuccess){
            EventBus.getDefault().post(new StudentEditEvent(null));
        }
        super.onBackPressed();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_parent_manage;
    }

    @OnClick({R.id.toolbar_back, R.id.toolbar_submit})
    public void onToolbarClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                // The toolbar back button goes through onBackPressed, so the edit-event logic runs
                // the same way as for the system back key.
                onBackPressed();
                break;
            case R.id.toolbar_submit:
                // Invites for mClassId rather than for the student; the confirmation dialog comes
                // from inviteParentSuccess.
                showLoadingDialog();
                getPresenter().inviteParentToClass(mClassId);
                break;
        }
    }

    @Override
    public IClassContract.IParentPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new ParentPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public void getAllParentSuccess(List<Parent> parentList) {
        dismissLoadingDialog();
        mParentList = parentList;
        // A null list leaves the adapter empty, because getItemCount returns 0 for null items;
        // mParentList then stays null.
        if (mParentList != null) {
            mParentAdapter.setItems(mParentList);
        }
    }

    @Override
    public void unlinkParentSuccess() {
        dismissLoadingDialog();
        // Only records the success; the row was already removed from the list before the request
        // was sent.
        isEditSuccess = true;
    }

    @Override
    public void inviteParentSuccess() {
        dismissLoadingDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.str_parent_invite_success_title));
        builder.setMessage(getString(R.string.str_parent_invite_success_tip));
        builder.setPositiveButton(getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    class ParentAdapter extends RecyclerView.Adapter<ParentAdapter.ParentViewHolder> {
        /**
         * After setItems this shares its list with mParentList, so a removal through either
         * reference shows up in the other.
         */
        private List<Parent> mItems;

        public void setItems(List<Parent> items) {
            mItems = items;

            // Rebinds every row; for a list of 3 after one removal, 2 rows are bound again.
            notifyDataSetChanged();
        }

        @Override
        public ParentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_mng_class_img_list_item, parent, false);

            return new ParentViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(ParentViewHolder holder, int position) {
            final Parent parent = mItems.get(position);

            // Shows the photo when a URL is set; otherwise it draws initials from the first and
            // last names.
            if (!TextUtils.isEmpty(parent.getPhotoUrl())) {
                holder.headImage.setImageUrl(HeaderUtils.getUserFullHeaderUrl(parent.getPhotoUrl(), getContext()));
            } else {
                holder.headImage.setHeadText(parent.firstName, parent.lastName);
            }

            holder.titleText.setText(parent.firstName + " " + parent.lastName);

            // The listener is rebuilt on every bind, so it captures the parent at the current
            // position rather than the one a recycled holder showed earlier.
            holder.removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String message = getString(R.string.str_parent_remove_tip, parent.firstName
                            + " " + parent.lastName);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle(getString(R.string.str_parent_remove_title));
                    builder.setMessage(message);
                    builder.setPositiveButton(getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            // Removal is local first: the row disappears before the unlink
                            // request, which uses the captured parent's userId, is sent.
                            mParentList.remove(parent);
                            mParentAdapter.setItems(mParentList);

                            showLoadingDialog();
                            getPresenter().unlinkParent(mStudentId, parent.userId);
                        }
                    });
                    builder.setNegativeButton(getString(R.string.str_btn_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Before the first load mItems is null, so the list shows zero rows instead of
            // failing.
            if (mItems != null) {
                return mItems.size();
            }
            return 0;
        }

        class ParentViewHolder extends RecyclerView.ViewHolder {
            TextCircleImageView headImage;
            TextView removeButton;
            TextView titleText;

            public ParentViewHolder(View itemView) {
                super(itemView);

                // Looks up the views once per holder, so binding a row does not search the view
                // tree again.
                headImage = (TextCircleImageView) itemView.findViewById(R.id.iv_manage_class_item_head);
                titleText = (TextView) itemView.findViewById(R.id.tv_manage_class_item_title);
                removeButton = (TextView) itemView.findViewById(R.id.tv_manage_class_item_remove);
            }
        }
    }
}
