/*
 * Shows the children of one class, chosen by the teacher and class ids in the intent, and lets one
 * child be picked. The presenter loads the children together with the class object. Picking a
 * child either opens ChildRegisterActivity, when the sign-up flag is set, or asks the presenter to
 * log the child in. A successful login starts the push service, opens the child's main screen with
 * the stored class, and announces the login over EventBus. A successful registration event from
 * elsewhere simply closes this list.
 */
package com.jaldedex.childfolio.activity.child;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.event.ChildLoginEvent;
import com.jaldedex.childfolio.event.ChildRegisterEvent;
import com.jaldedex.childfolio.mvp.contract.ILoginContract;
import com.jaldedex.childfolio.mvp.presenter.child.ChildListPresenter;
import com.jaldedex.childfolio.net.pojo.classes.ClassChild;
import com.jaldedex.childfolio.net.response.AllChildResponse;
import com.jaldedex.childfolio.push.PubNubService;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.HeaderUtils;
import com.jaldedex.childfolio.view.TextCircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChildListActivity extends BaseActivity implements ILoginContract.IChildListView {
    @BindView(R.id.rv_child_list)
    RecyclerView mChildListContainer;

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;


    ILoginContract.IChildListPresenter mPresenter;
    private String mTeacherId;
    private String mClassId;

    /**
     * Set from the children response and later passed to the child's main screen, so loginSuccess
     * relies on getChildListSuccess having run first.
     */
    private com.jaldedex.childfolio.net.pojo.classes.Class mClassObj;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTeacherId = getIntent().getStringExtra("teacher_id");
        mClassId = getIntent().getStringExtra("class_id");
        // The layout manager is attached before any data arrives, since the adapter is set only
        // once the children are loaded.
        initRecycleView();
        showLoadingDialog();
        getPresenter().getAllChildrenByClassIdAndTeacherId(mTeacherId, mClassId);
        // Registered here and unregistered in onDestroy, so a registration event can close this
        // screen while it exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinding the rows clears a check mark left from a child opened for registration.
        if (mChildListContainer.getAdapter() != null) {
            mChildListContainer.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_child_list;
    }


    @OnClick({R.id.toolbar_close})
    public void onToolbarClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_close:
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChildRegisterEvent event) {
        // Only a successful registration closes the list; a failed one leaves it open for another
        // choice.
        if (event.isRegisterSuccess) {
            finish();
        }
    }

    @Override
    public ILoginContract.IChildListPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new ChildListPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public void getChildListSuccess(AllChildResponse childrenResponse) {
        dismissLoadingDialog();
        List<ClassChild> children = childrenResponse.children;
        mClassObj = childrenResponse.classObj;
        // The title comes from the class object, so the response must carry one.
        mToolbarTitle.setText(mClassObj.name);
        // For a null or empty list no adapter is set and the list stays blank, though the loading
        // dialog is still dismissed.
        if (children != null && children.size() > 0) {
            ChildListAdapter<ClassChild> childListAdapter = new ChildListAdapter<ClassChild>(children);
            mChildListContainer.setAdapter(childListAdapter);
        }
    }

    @Override
    public void loginSuccess() {
        dismissLoadingDialog();
        //开始PubNub推送服务
        startPubNubService();
        Intent intent = new Intent(ChildListActivity.this, ChildMainFromListActivity.class);
        // The class object stored from the children response is passed on. The list is then
        // finished and the login event posted so other screens can react.
        intent.putExtra("class", mClassObj);
        startActivity(intent);
        finish();
        EventBus.getDefault().post(new ChildLoginEvent(true));
    }

    //启动PubNub服务
    private void startPubNubService() {
        startService(new Intent(this, PubNubService.class));
    }

    private class ChildViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private TextCircleImageView header;
        private TextView name;
        private ImageView selectedIcon;

        public ChildViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            header = (TextCircleImageView) itemView.findViewById(R.id.icon_header);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            selectedIcon = (ImageView) itemView.findViewById(R.id.img_selected);
        }

        public void bindView(final ClassChild child) {
            selectedIcon.setVisibility(View.GONE);

            // A child with a photo URL shows the image at its full header URL. Otherwise the
            // header draws text from the first and last name.
            if (!TextUtils.isEmpty(child.getPhotoUrl())) {
                header.setImageUrl(HeaderUtils.getChildListFullHeaderUrl(child.getPhotoUrl()));
            } else {
                header.setHeadText(child.fam_member.firstName, child.fam_member.lastName);
            }
            name.setText(child.fam_member.firstName + " " + child.fam_member.lastName);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The check mark is shown at once as feedback, before the next screen opens or
                    // the login request is sent.
                    selectedIcon.setVisibility(View.VISIBLE);
                    // The global sign-up flag decides the path. While it is set, the child is
                    // handed to registration; otherwise the child is logged in with this screen's
                    // teacher and class ids.
                    if (CFConstant.isSignUpStudentProcessActive) {
                        Intent intent = new Intent(getContext(), ChildRegisterActivity.class);
                        intent.putExtra("child", child);
                        startActivity(intent);
                    } else {
                        showLoadingDialog();
                        getPresenter().loginStudent(mTeacherId, mClassId, child);
                    }
                }
            });
        }
    }

    /**
     * Holds the list as given. Its items must be ClassChild objects, since onBindViewHolder casts
     * each one.
     */
    private class ChildListAdapter<T> extends RecyclerView.Adapter<ChildViewHolder> {
        List<T> children;

        public ChildListAdapter(List<T> despose) {
            this.children = despose;
        }

        @Override
        public ChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ChildViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_child_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ChildViewHolder holder, int position) {
            holder.bindView((ClassChild) children.get(position));
        }

        @Override
        public int getItemCount() {
            return children.size();
        }
    }

    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mChildListContainer.setLayoutManager(layoutManager);
    }
}
