/*
 * Shows one class's moment feed for a child, with pull-to-refresh, paged loading and a class
 * detail panel. Paging uses the publishedTime of the last loaded moment as a cursor and sends the
 * counterVersion values already loaded with each request. Each full reload path clears both before
 * asking again, while load-more keeps them. Moments and class detail arrive through view callbacks
 * from MomentPresenter, and edits and likes made elsewhere arrive as EventBus events while the
 * fragment is registered. Several actions show a loading dialog that the matching success callback
 * dismisses.
 */
package com.jaldedex.childfolio.fragment.child;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.renraria.commonlibrary.util.StringUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.child.ChildMainActivity;
import com.jaldedex.childfolio.activity.child.ChildMainFromListActivity;
import com.jaldedex.childfolio.activity.child.ChildMomentEditActivity;
import com.jaldedex.childfolio.adapter.ChildMomentAdapter;
import com.jaldedex.childfolio.base.BaseMenuFragment;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.event.MomentEditEvent;
import com.jaldedex.childfolio.event.MomentLikeEvent;
import com.jaldedex.childfolio.mvp.contract.IMomentContract;
import com.jaldedex.childfolio.mvp.presenter.MomentPresenter;
import com.jaldedex.childfolio.net.pojo.Child;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.util.ChildConfigUtils;
import com.jaldedex.childfolio.util.DateUtils;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.MainClassDetailView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChildMainFragment extends BaseMenuFragment implements IMomentContract.IMomentView {
    // filter views
    @BindView(R.id.toolbar_class_name) TextView mToolbarClassName;
    @BindView(R.id.fl_students) MainClassDetailView mClassDetailView;
    // moment views
    @BindView(R.id.moment_draft) RelativeLayout mDraft;
    @BindView(R.id.tv_empty) TextView mEmptyView;
    @BindView(R.id.rv_main) RecyclerView mMomentRecyclerView;
    @BindView(R.id.rl_main) TwinklingRefreshLayout mMomentRefreshLayout;

    @BindView(R.id.help_layout1) RelativeLayout mHelpLayout1;
    @BindView(R.id.help_layout2) RelativeLayout mHelpLayout2;
    @BindView(R.id.toolbar_filter) LinearLayout mToolbarFilter;

    private IMomentContract.IMomentPresenter mPresenter;
    private ChildMomentAdapter mAdapter;

    /**
     * Last item of the most recent non-empty page. While it is null, the next result replaces the
     * list instead of being appended, and the request cursor is the current time.
     */
    private Moment mLastMoment;
    /**
     * Number of moments requested per page.
     */
    private static final int mPageSize = 10;

    /**
     * Student ids used as the moment filter. It starts with the current user's student id and is
     * replaced whenever a selection arrives from the class detail panel.
     */
    private List<String> mChildIds = new ArrayList<>();
    /**
     * counterVersion values of moments already shown, sent with each request; the contains checks
     * keep each value at most once.
     */
    private List<String> mLoadedMomentVersions = new ArrayList<>();

    public static ChildMainFragment newInstance(ClassForMenu classForMenu) {
        ChildMainFragment simpleFragment = new ChildMainFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("class_for_menu", classForMenu);
        simpleFragment.setArguments(bundle);
        return simpleFragment;
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_moment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // With no arguments the class stays unset, and reloadData handles a null class by
            // showing the empty state.
            mClassForMenu = (ClassForMenu) getArguments().getSerializable("class_for_menu");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (CacheUtils.getCurrentUser(getContext()) != null) {
            String id = CacheUtils.getCurrentUser(getContext()).getStudentObjectID();
            // The student id joins the filter only when it is non-empty.
            if (!TextUtils.isEmpty(id)) {
                mChildIds.add(id);
            }
        }

        // The draft bar and the toolbar filter are hidden on the child screen.
        mDraft.setVisibility(View.GONE);

        mToolbarFilter.setVisibility(View.GONE);
        initHelpLayout();
        // This creates mAdapter, which reloadData, getMomentsSuccess and the event handlers all
        // use. Those paths therefore need onViewCreated to have run first.
        initMomentRecycleView();
        initClassRecycleView();
    }

    @OnClick({R.id.toolbar_help, R.id.toolbar_home, R.id.toolbar_add})
    public void onToolbarClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_help:
                mHelpLayout1.setVisibility(View.VISIBLE);
                mHelpLayout2.setVisibility(View.VISIBLE);
                break;
            case R.id.toolbar_home:
                // The drawer toggles only for these two host activities; under any other host the
                // home button does nothing.
                if (getActivity() instanceof ChildMainActivity) {
                    ((ChildMainActivity) getActivity()).switchDrawer();
                } else if (getActivity() instanceof ChildMainFromListActivity) {
                    ((ChildMainFromListActivity) getActivity()).switchDrawer();
                }
                break;
            case R.id.toolbar_add:
                // Adding a moment needs a selected class, which is passed to the editor as the
                // "class" extra.
                if (mClassForMenu != null) {
                    Intent intent = new Intent(getActivity(), ChildMomentEditActivity.class);
                    intent.putExtra("class", mClassForMenu);
                    startActivity(intent);
                }
                break;
        }
    }

    @OnClick({R.id.help_layout1, R.id.help_layout2})
    public void onHelpClick(View view) {
        // Tapping either help overlay hides both.
        mHelpLayout1.setVisibility(View.GONE);
        mHelpLayout2.setVisibility(View.GONE);
    }

    @Override
    public void reloadData(ClassForMenu classForMenu) {
        mClassForMenu = classForMenu;
        setClassName();
        // Resets paging so that the next result replaces the list from the newest moment.
        mLastMoment = null;
        mLoadedMomentVersions.clear();
        if (mClassForMenu != null) {
            showLoadingDialog();
            // Class detail and the first page of moments are requested together. Both success
            // callbacks dismiss the loading dialog, so the first to return closes it.
            getPresenter().getClassByClassId(classForMenu.classId);
            // get moments by class id
            getAllMoment();
            // configChild reads mClassForMenu.classId, so it is reached only in this non-null
            // branch.
            configChild();
        } else {
            // With no class, the list is emptied and the empty view replaces the feed and the
            // class panel contents.
            mAdapter.reloadData(new ArrayList<>(), mClassForMenu);
            mEmptyView.setVisibility(View.VISIBLE);
            mMomentRefreshLayout.setVisibility(View.GONE);
            mClassDetailView.emptyClassDetail();
        }
    }

    @Override
    public IMomentContract.IMomentPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new MomentPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public void getMomentsSuccess(List<Moment> moments) {
        dismissLoadingDialog();
        mMomentRefreshLayout.finishRefreshing();
        mMomentRefreshLayout.finishLoadmore();

        // For example, a first page of 10 moments replaces the list, sets mLastMoment to the tenth
        // and scrolls to the top. A load-more then sends that moment's publishedTime, and a reply
        // of 3 moments is appended, making the third of them the new mLastMoment.
        if (moments != null && moments.size() > 0) {
            if (mLastMoment == null) { // reload data when there is no last moment
                mEmptyView.setVisibility(View.GONE);
                mMomentRefreshLayout.setVisibility(View.VISIBLE);

                mLastMoment = moments.get(moments.size() -1);
                mAdapter.reloadData(moments, mClassForMenu);
                mMomentRecyclerView.scrollToPosition(0);
            } else {
                mLastMoment = moments.get(moments.size() -1);
                mAdapter.appendData(moments);
            }
            for (Moment moment : moments) {
                if (!mLoadedMomentVersions.contains(moment.counterVersion)) {
                    mLoadedMomentVersions.add(moment.counterVersion);
                }
            }
        } else if (mLastMoment == null){
            mEmptyView.setVisibility(View.VISIBLE);
            mMomentRefreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateMoment(Moment moment) {
        // Only sends the request; the adapter changes when updateMomentSuccess is called.
        getPresenter().updateMoment(moment);
    }

    @Override
    public void updateMomentSuccess(Moment moment) {
        mAdapter.updateData(moment);
    }

    @Override
    public void MomentShareSuccess(Moment moment) {

    }

    @Override
    public void getPDF(String url, String name) {

    }

    @Override
    public void getPDFSuccess(String url) {

    }

    @Override
    public void getClassSuccess(com.jaldedex.childfolio.net.pojo.classes.Class classDetail) {
        dismissLoadingDialog();
        mClassDetailView.finishRefreshing();
        if (classDetail != null) {
            // The received class is cached as the current class before the panel is filled.
            CacheUtils.setCurrentClass(classDetail);
            List<Child> children = new ArrayList<>();
            if (CacheUtils.getCurrentUser(getContext()) != null) {
                String stuId = CacheUtils.getCurrentUser(getContext()).getStudentObjectID();
                // The child list handed to the panel holds only the current user's student, built
                // from that user's student id.
                children.add(new Child(stuId));
            }
            mClassDetailView.setClassDetail(classDetail, children);
        }
    }

    @Override
    public void deleteMomentById(Moment moment) {
        showLoadingDialog();
        getPresenter().deleteMomentById(moment);
    }

    @Override
    public void likeMoment(Moment moment) {
        showLoadingDialog();
        getPresenter().likeMoment(moment);
    }

    @Override
    public void deleteMomentSuccess(Moment moment) {
        dismissLoadingDialog();
        mAdapter.deleteData(moment);
    }

    @Override
    public void likeMomentSuccess(Moment moment, String isLike) {
        dismissLoadingDialog();
        if (isLike.equals("like")) {
            moment.isLike = 0;
            moment.childFolioMomentLikesCount++;
        } else {
            moment.isLike = 1;
            moment.childFolioMomentLikesCount--;
        }
        mAdapter.updateData(moment);
    }

    @Override
    public void shareMoment(Moment moment, boolean isShare) {

    }

    @Override
    public void shareSuccess(Moment moment) {

    }

    //purpose: 收到EventBus发送来的新Moment，刷新新Moment所在的标签项
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MomentEditEvent event) {
        // An edited moment replaces its row and its version is recorded, so paging treats it as
        // loaded. An event without a moment starts the refresh layout's refresh instead.
        if (event.mEditMoment != null) {
            mAdapter.updateData(event.mEditMoment);
            if (!mLoadedMomentVersions.contains(event.mEditMoment.counterVersion)) {
                mLoadedMomentVersions.add(event.mEditMoment.counterVersion);
            }
        } else {
            mMomentRefreshLayout.startRefresh();
        }
    }

    //purpose: 收到EventBus发送来的Like Moment
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MomentLikeEvent event) {
        // A liked moment replaces its row directly; an event without a moment starts a refresh
        // instead.
        if (event.mLikeMoment != null) {
            mAdapter.updateData(event.mLikeMoment);
        } else {
            mMomentRefreshLayout.startRefresh();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration in onStart is paired with unregister in onDestroy; if onStart runs again
        // without onDestroy in between, the existing registration is kept.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void networkRequestFailed(String errorMessage) {
        super.networkRequestFailed(errorMessage);
        // After a failure every spinner is stopped, so the user can pull to refresh or load more
        // again.
        mClassDetailView.finishRefreshing();
        mMomentRefreshLayout.finishRefreshing();
        mMomentRefreshLayout.finishLoadmore();
    }


    private void setClassName() {
        if (mClassForMenu != null && !TextUtils.isEmpty(mClassForMenu.name)) {
            // The class name is passed through decodeEmojiString before display; a missing class
            // or empty name clears the title.
            mToolbarClassName.setText(StringUtils.decodeEmojiString(mClassForMenu.name));
        } else {
            mToolbarClassName.setText("");
        }
    }

    private void initHelpLayout() {
        // The help overlays appear on the first view only. The stored flag is set right after
        // showing them, so later views skip them.
        boolean b = SpHandler.getInstance(getContext()).getBoolean("help_child_moment_show");
        if (!b) {
            mHelpLayout1.setVisibility(View.VISIBLE);
            mHelpLayout2.setVisibility(View.VISIBLE);

            SpHandler.getInstance(getContext()).putBoolean("help_child_moment_show", true);
        }
    }

    private void configChild() {
        // The student panel is shown only when the class setting lets students see each other's
        // work.
        boolean canSeeEachChild = ChildConfigUtils.isStudentCanSeeEachOtherWork(getContext(), mClassForMenu.classId);
        if (canSeeEachChild) {
            mClassDetailView.setVisibility(View.VISIBLE);
        } else {
            mClassDetailView.setVisibility(View.GONE);
        }
    }

    private void initMomentRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mMomentRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new ChildMomentAdapter(this);
        mMomentRecyclerView.setAdapter(mAdapter);

        ProgressLayout headerView =  new ProgressLayout(getContext());
        headerView.setColorSchemeColors(getResources().getColor(R.color.blue_color));
        mMomentRefreshLayout.setHeaderView(headerView);

        LoadingView loadingView = new LoadingView(getContext());
        mMomentRefreshLayout.setBottomView(loadingView);

        // Turns off the over-scroll effect at the bottom of the feed.
        mMomentRefreshLayout.setOverScrollBottomShow(false);

        mMomentRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Pulling down restarts from the newest moment. onLoadMore keeps mLastMoment, so
                // it continues after the last loaded item.
                mLastMoment = null;
                mLoadedMomentVersions.clear();
                getAllMoment();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                getAllMoment();
            }
        });
    }

    private void initClassRecycleView() {
        // Only one child can be selected in the class panel.
        mClassDetailView.setMultiSelectedEnable(false);

        mClassDetailView.setRefreshListener(new MainClassDetailView.OnClassDetailRefreshListener() {
            @Override
            public void refresh() {
                // A panel refresh with no class id sends no request.
                if (mClassForMenu != null && !TextUtils.isEmpty(mClassForMenu.classId)) {
                    mLastMoment = null;
                    mLoadedMomentVersions.clear();
                    showLoadingDialog();
                    getPresenter().getClassByClassId(mClassForMenu.classId);
                    getAllMoment();
                }
            }
        });

        mClassDetailView.setChildClickListener(new MainClassDetailView.OnClassDetailChildClickListener() {
            @Override
            public void selectedChild(List<Child> children, boolean isSelectAllChild) {
                // A non-empty selection becomes the new filter and reloads. An empty list shows
                // the empty state without a request. A null list reloads with mChildIds left
                // empty, because it was cleared above.
                mLastMoment = null;
                mLoadedMomentVersions.clear();
                mChildIds.clear();
                if (children != null) {
                    if (children.size() > 0) {
                        for (Child child : children) {
                            mChildIds.add(child.childID);
                        }
                        showLoadingDialog();
                        getAllMoment();
                    } else {
                        mAdapter.reloadData(new ArrayList<>(), mClassForMenu);
                        mEmptyView.setVisibility(View.VISIBLE);
                        mMomentRefreshLayout.setVisibility(View.GONE);
                    }
                } else {
                    showLoadingDialog();
                    getAllMoment();
                }
            }
        });
    }

    public void getAllMoment() {
        // The first page uses the current time, formatted by DateUtils, as its cursor; later pages
        // use the last moment's publishedTime.
        long curTime = System.currentTimeMillis();
        String curDate = DateUtils.getFullDate(curTime);

        String moTime = curDate;
        if (mLastMoment != null) {
            moTime = mLastMoment.publishedTime;
        }
        if (mClassForMenu != null) {
            // Only the page size, cursor time, class id, child ids and loaded versions vary here;
            // the other arguments are always empty. No request is sent while no class is set.
            getPresenter().filterMoment(mPageSize, moTime, mClassForMenu.classId, mChildIds,
                    "",
                    "", "", new ArrayList<>(),
                    "", "", "",
                    mLoadedMomentVersions,
                    "");
        }
    }
}
