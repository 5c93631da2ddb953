/*
 * Lets the user pick community groups. It starts from a list passed under the "communityGroups"
 * intent extra and loads every group through the presenter into a RecyclerView. Each row shows a
 * selected or unselected icon. Tapping a row adds or removes that group in communityGroups,
 * matching entries by group_id. Submit posts the edited list as a CommunityPostGroupsEvent and
 * finishes, while close finishes without posting. The activity registers on the default EventBus
 * in onCreate and unregisters in onDestroy.
 */
package com.jaldedex.childfolio.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.event.CommunityPostGroupsEvent;
import com.jaldedex.childfolio.event.WebRefreshEvent;
import com.jaldedex.childfolio.mvp.contract.ICommunityContract;
import com.jaldedex.childfolio.mvp.presenter.CommunityGroupsPresenter;
import com.jaldedex.childfolio.net.pojo.community.CommunityGroups;
import com.jaldedex.childfolio.net.response.CommunityGroupsResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityPostGroupsActivity extends BaseActivity implements ICommunityContract.ICommunityGroupView {
    @BindView(R.id.rv_group)
    RecyclerView mRecyclerView;
    GroupsAdapter mGroupsAdapter;
    private ICommunityContract.ICommunityGroupPresenter presenter;
    /**
     * This list is shared by the row click handlers, which edit it, and by submit, which posts it.
     * onCreate replaces this initial empty list with the list from the intent.
     */
    List<CommunityGroups> communityGroups = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The cast is unchecked, so the extra must be a List of CommunityGroups.
        communityGroups = (List<CommunityGroups>) getIntent().getSerializableExtra("communityGroups");
        // The adapter must exist before getGroups runs, because getGroupsSuccess adds rows to it.
        initRecycler();
        getPresenter().getGroups();
    }

    public void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mGroupsAdapter = new GroupsAdapter();
        mRecyclerView.setAdapter(mGroupsAdapter);
    }

    @OnClick({R.id.toolbar_close, R.id.toolbar_submit})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.toolbar_close) {
            finish();
        }else if (id == R.id.toolbar_submit) {
            // The event carries the same list object the rows edited, so it holds exactly the
            // current selections.
            EventBus.getDefault().post(new CommunityPostGroupsEvent(communityGroups));
            finish();
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebRefreshEvent event) {
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_community_post_groups;
    }

    @Override
    public ICommunityContract.ICommunityGroupPresenter getPresenter() {
        if (presenter == null) {
            presenter = new CommunityGroupsPresenter(this);
        }
        return presenter;
    }

    @Override
    public void getGroupsSuccess(List<CommunityGroupsResponse.Data> data) {
        // addData appends, so each success callback adds its groups after any rows already shown.
        mGroupsAdapter.addData(data);
    }

    private class GroupsAdapter extends BaseQuickAdapter<CommunityGroupsResponse.Data, BaseViewHolder> {
        public GroupsAdapter() {
            // No initial data is passed, so the adapter has no rows until getGroupsSuccess adds
            // them.
            super(R.layout.layout_community_select_group_item, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, final CommunityGroupsResponse.Data item) {
            helper.setText(R.id.tv_name, item.group_info.group_name);
            final ImageView imageView = helper.getView(R.id.iv_select);
            // Rows are recycled, so both branches set the icon and the selected flag together; the
            // click handler below reads that flag to decide which way to toggle.
            if (GroupsContains(item.group_info)) {
                imageView.setImageResource(R.mipmap.ico_selected_blue);
                imageView.setSelected(true);
            } else {
                imageView.setSelected(false);
                imageView.setImageResource(R.mipmap.ico_unselected);
            }
            // The handler captures this row's imageView and item, updates the icon immediately and
            // edits communityGroups without refreshing the adapter.
            helper.setOnClickListener(R.id.container, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageView.isSelected()) {
                        imageView.setSelected(false);
                        imageView.setImageResource(R.mipmap.ico_unselected);
                        Groupsremove(item.group_info);
                    } else {
                        imageView.setSelected(true);
                        imageView.setImageResource(R.mipmap.ico_selected_blue);
                        communityGroups.add(item.group_info);
                    }
                }
            });
        }

        /**
         * This is a linear scan comparing group_id with equals. Example: with selections ids "1"
         * and "3", group "3" returns true and group "2" returns false.
         */
        public boolean GroupsContains(CommunityGroups group) {
            boolean isContainsCommunityGroups = false;
            for (CommunityGroups groups : communityGroups
            ) {
                if (groups.group_id.equals(group.group_id)) {
                    isContainsCommunityGroups = true;
                    break;
                }
            }
            return isContainsCommunityGroups;
        }

        /**
         * Only the first entry with a matching group_id is removed. The break right after remove
         * keeps the for-each from continuing over a modified list, which would throw
         * ConcurrentModificationException.
         */
        public void Groupsremove(CommunityGroups group){
            for (CommunityGroups groups :communityGroups
                    ) {
                if (groups.group_id.equals(group.group_id)){
                    communityGroups.remove(groups);
                    break;
                }
            }
        }
    }
}
