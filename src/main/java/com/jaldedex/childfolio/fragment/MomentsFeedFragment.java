/*
 * Shows a class's moments as a paged, date-grouped list and is the view side of the moment
 * presenter: it starts requests through getPresenter() and the presenter answers through the
 * success and failure callbacks below. Paging depends on two shared fields, the mLastMoment cursor
 * and the mLoadedMomentVersions list, and every path that begins a fresh list clears both before
 * calling getAllMoment. EventBus events posted elsewhere either patch single rows or trigger a
 * refresh. Filter choices live in fragment fields that the inner MyFilterListener writes and that
 * getAllMoment reads. Phones get a filter bar and draft button; tablets get a class detail panel
 * instead.
 */
package com.jaldedex.childfolio.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.struct.common.ScaleMode;
import com.aliyun.struct.common.VideoQuality;
import com.aliyun.struct.recorder.CameraType;
import com.aliyun.struct.recorder.FlashType;
import com.aliyun.struct.snap.AliyunSnapVideoParam;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.renraria.commonlibrary.util.StringUtils;
import com.renraria.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.AddStoryActivity;
import com.jaldedex.childfolio.activity.MomentClassListActivity;
import com.jaldedex.childfolio.activity.MomentDraftActivity;
import com.jaldedex.childfolio.activity.MomentShareActivity;
import com.jaldedex.childfolio.activity.TeacherMainNewActivity;
import com.jaldedex.childfolio.activity.WXShareViewActivity;
import com.jaldedex.childfolio.adapter.MomentAdapter;
import com.jaldedex.childfolio.base.BaseMenuFragment;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.dialog.MomentFilterDialog;
import com.jaldedex.childfolio.dialog.MomentGetPDFDialog;
import com.jaldedex.childfolio.event.AddNewStoryEvent;
import com.jaldedex.childfolio.event.MomentChildListEvent;
import com.jaldedex.childfolio.event.MomentDeleteEvent;
import com.jaldedex.childfolio.event.MomentEditEvent;
import com.jaldedex.childfolio.event.MomentLikeEvent;
import com.jaldedex.childfolio.mvp.contract.IMomentContract;
import com.jaldedex.childfolio.mvp.presenter.MomentPresenter;
import com.jaldedex.childfolio.net.pojo.Child;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.pojo.moment.Filter;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.DateUtils;
import com.jaldedex.childfolio.util.SectionDecoration;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.MainClassDetailView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MomentsFeedFragment extends BaseMenuFragment implements IMomentContract.IMomentView {


    @BindView(R.id.rv_main)
    RecyclerView mMomentRecyclerView;
    @BindView(R.id.rl_main)
    TwinklingRefreshLayout mMomentRefreshLayout;
    @BindView(R.id.fl_students)
    MainClassDetailView mClassDetailView;
    @BindView(R.id.tv_empty)
    TextView mEmptyView;
    @BindView(R.id.moment_draft)
    RelativeLayout mDraftLayout;
    @BindView(R.id.ll_filter_layout)
    LinearLayout mFilterLayout;
    @BindView(R.id.tv_filter_str)
    TextView mFilterStr;

    @BindView(R.id.layout_filter)
    LinearLayout mlayout_filter;
    @BindView(R.id.select_student)
    TextView mSelectStuName;
    @BindView(R.id.selectStudent)
    RelativeLayout mselectStudent;
    @BindView(R.id.clear)
    TextView mclear;
    @BindView(R.id.add_story)
    TextView maddStory;


    private MomentAdapter mAdapter;
    private IMomentContract.IMomentPresenter mPresenter;
    /**
     * Paging cursor: its publishedTime is the starting point for the next request, and null means
     * the next result is a first page that replaces the list instead of being appended.
     */
    private Moment mLastMoment;
    /**
     * Number of moments asked for in each filterMoment request.
     */
    private static final int mPageSize = 10;
    private ClassForMenu mClassForMenu;
    /**
     * counterVersion of every moment already shown, sent with each request; the contains checks
     * before each add keep it free of duplicates, and it is cleared whenever the list restarts.
     */
    private List<String> mLoadedMomentVersions = new ArrayList<>();

    /**
     * Created on demand by filter() and set back to null by the clear button and by recycle(), so
     * the next filter() call builds a new one.
     */
    public MyFilterListener mMyFilterListener;

    private LinearLayoutManager layoutManager;
    /**
     * Filter values from the dialog; null or empty means no filter on that field, and "yes" is
     * compared without regard to case.
     */
    private String mIsRatedStr, mIsSharedStr, mRatingPeriodId;
    /**
     * Child ids of the current selection; getAllMoment sends them only when there is exactly one.
     */
    private List<String> mChildIds = new ArrayList<>();
    private List<Child> mSelectedChilds = new ArrayList<>();
    /**
     * Selected tag ids grouped by key; getAllMoment and the add-story handler flatten all groups
     * into one list.
     */
    private Map<String, List<String>> mSelectedTagIds;
    private Date mStartDate, mEndDate;


    private int resolutionMode;
    private int ratioMode;
    private VideoQuality videoQuality;

    /**
     * Rebuilt after every non-empty result; the old one is removed first so section headers are
     * not drawn twice.
     */
    private SectionDecoration sectionDecoration;
    /**
     * One header label per adapter row, in the same order, rebuilt by setPullAction and read by
     * index in the decoration callbacks.
     */
    private List<SectionDecoration.NameBean> dataList;

    /**
     * Stores the class under "class_for_menu" in the fragment arguments, which onCreate reads
     * back, so the value is still present when the framework recreates the fragment.
     */
    public static MomentsFeedFragment newInstance(ClassForMenu classForMenu) {
        MomentsFeedFragment fragment = new MomentsFeedFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("class_for_menu", classForMenu);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {


        // On a tablet the phone filter bar and draft button are hidden and the class detail panel
        // is shown.
        if (isTablet(getContext())) {
            mlayout_filter.setVisibility(View.GONE);
            mClassDetailView.setVisibility(View.VISIBLE);
            mDraftLayout.setVisibility(View.GONE);
        } else {
            mClassDetailView.setVisibility(View.GONE);
            mlayout_filter.setVisibility(View.VISIBLE);
        }
        mclear.setGravity(Gravity.CENTER);
        maddStory.setGravity(Gravity.CENTER);

        // The adapter is created here and must exist before any presenter callback or event
        // handler runs, since those call mAdapter directly.
        initMomentRecycleView();
        initClassRecycleView();
        // Requests only the class details here; the moment list is filled by a getAllMoment call
        // from another path.
        reloadDataWithEmpty();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mClassForMenu stays null until reloadData supplies a class.
        if (getArguments() != null)
            mClassForMenu = (ClassForMenu) getArguments()
                    .getSerializable("class_for_menu");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registration is paired with the unregister in onDetach; EventBus throws if the same
        // subscriber is registered twice without an unregister in between.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    private void initMomentRecycleView() {
        layoutManager = new LinearLayoutManager(getContext());
        mMomentRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new MomentAdapter(this);
        mMomentRecyclerView.setAdapter(mAdapter);

        ProgressLayout headerView = new ProgressLayout(getContext());
        headerView.setColorSchemeColors(getResources().getColor(R.color.blue_color));
        mMomentRefreshLayout.setHeaderView(headerView);
        mMomentRefreshLayout.setBottomView(new LoadingView(getContext()));
        mMomentRefreshLayout.setOverScrollBottomShow(false);
        // Pull to refresh clears the cursor and version list so the request starts from the
        // current time and the result replaces the list; load more keeps the cursor, so the next
        // page starts after the last moment shown.
        mMomentRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MomentEditEvent event) {
        if (event.mEditMoment != null) {
            if (mFilterLayout.getVisibility() == View.VISIBLE) {
                mMomentRefreshLayout.startRefresh();
            } else {
                mAdapter.updateItemData(event.mEditMoment);
            }
            // Keeps the edited moment's version in the loaded list so later pages treat it as
            // already shown.
            if (!mLoadedMomentVersions.contains(event.mEditMoment.counterVersion))
                mLoadedMomentVersions.add(event.mEditMoment.counterVersion);
        } else {
            if (mClassForMenu == null)
                ((TeacherMainNewActivity) getActivity()).mMainMenu.startRefreshing();
            else
                mMomentRefreshLayout.startRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddNewStoryEvent event) {
        if (event != null) {
            ((TeacherMainNewActivity) getActivity()).gotoRefreshLearningWeb();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MomentLikeEvent event) {
        // Patches the liked row when the event carries the moment; otherwise refreshes the whole
        // list.
        if (event.mLikeMoment != null)
            mAdapter.updateItemData(event.mLikeMoment);
        else
            mMomentRefreshLayout.startRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MomentDeleteEvent event) {
        if (event.mDeleteMoment != null) {
            mAdapter.deleteData(event.mDeleteMoment);
            // Rows after the deleted one shift up a position, so the header labels are rebuilt to
            // stay aligned; dataList is null until the first result has been shown.
            if (dataList != null) {
                setPullAction(mAdapter.getAllMoments());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MomentChildListEvent event) {
        mLastMoment = null;
        mLoadedMomentVersions.clear();
        mChildIds.clear();
        if (event.childObjects != null && !event.isStory) {
            if (event.childObjects.size() > 0) {
                mSelectedChilds = event.childObjects;
                for (Child childInfo : event.childObjects) {
                    mChildIds.add(childInfo.childID);
                }
                // For one child the label is the first name under Locale.ENGLISH or Locale.US and
                // "last first" otherwise; for example, under en_GB neither equals check matches,
                // so the full "last first" form is shown.
                if (event.childObjects.size() == 1) {
                    String show;
                    Locale locale = getResources().getConfiguration().locale;
                    if (locale.equals(Locale.ENGLISH) || locale.equals(Locale.US))
                        show = event.childObjects.get(0).fam_member.firstName;
                    else
                        show = event.childObjects.get(0).fam_member.lastName + " " + event.childObjects.get(0).fam_member.firstName;
                    mSelectStuName.setText(StringUtils.decodeEmojiString(show));
                } else {
                    // For several children the label comes from the stored "classTeam" preference,
                    // replaced by the class label when it equals the all-students text.
                    String options = SpHandler.getInstance(getContext()).getString("classTeam");
                    if (options.equals(getContext().getString(R.string.str_student_all))) {
                        mSelectStuName.setText(getString(R.string.str_moment_class));
                    } else {
                        mSelectStuName.setText(StringUtils.decodeEmojiString(options));
                    }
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

    private void initClassRecycleView() {
        mClassDetailView.setRefreshListener(new MainClassDetailView.OnClassDetailRefreshListener() {
            @Override
            public void refresh() {
                // Without a class id there is nothing to load, so the panel's refresh spinner is
                // stopped at once.
                if (mClassForMenu == null || TextUtils.isEmpty(mClassForMenu.classId)) {
                    mClassDetailView.finishRefreshing();
                } else {
                    mLastMoment = null;
                    mLoadedMomentVersions.clear();
                    mChildIds.clear();
                    showLoadingDialog();
                    getPresenter().getClassByClassId(mClassForMenu.classId);
                    getAllMoment();
                }
            }
        });
        mClassDetailView.setChildClickListener(new MainClassDetailView.OnClassDetailChildClickListener() {
            @Override
            public void selectedChild(List<Child> childs, boolean allChild) {
                mLastMoment = null;
                mLoadedMomentVersions.clear();
                mChildIds.clear();
                if (childs != null) {
                    if (childs.size() > 0) {
                        for (Child child : childs) {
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

    @OnClick({R.id.filter, R.id.moment_draft})
    public void onToolbarClick(View view) {
        switch (view.getId()) {
            case R.id.filter:
                if (mClassForMenu == null)
                    return;

                // Reuses the existing listener if there is one, so filter values it already holds
                // are kept.
                mMyFilterListener = filter();

                MomentFilterDialog momentFilterDialog;
                // The tablet dialog uses the default theme and the phone dialog the MyDialog
                // style; show() is given the current values so the dialog opens with them filled
                // in.
                if (isTablet(getContext())) {
                    momentFilterDialog = new MomentFilterDialog(getActivity(), mClassForMenu.classId, mMyFilterListener);
                } else {
                    momentFilterDialog = new MomentFilterDialog(getActivity(), mClassForMenu.classId, R.style.MyDialog, mMyFilterListener);
                }

                momentFilterDialog.show(mIsSharedStr, mIsRatedStr, mRatingPeriodId, mSelectedTagIds, mStartDate, mEndDate);
                break;

            case R.id.moment_draft:
                takeDraft();
                break;

            default:
                break;
        }
    }

    /**
     * Opens the same filter dialog as the toolbar button, for callers outside this fragment; it
     * does nothing when no class is set.
     */
    public void MomentFilter() {
        if (mClassForMenu == null)
            return;

        mMyFilterListener = filter();

        MomentFilterDialog momentFilterDialog;
        if (isTablet(getContext())) {
            momentFilterDialog = new MomentFilterDialog(getActivity(), mClassForMenu.classId, mMyFilterListener);
        } else {
            momentFilterDialog = new MomentFilterDialog(getActivity(), mClassForMenu.classId, R.style.MyDialog, mMyFilterListener);
        }

        momentFilterDialog.show(mIsSharedStr, mIsRatedStr, mRatingPeriodId, mSelectedTagIds, mStartDate, mEndDate);
    }

    private void takeDraft() {
        String status = Environment.getExternalStorageState();
        // Recording starts only when external storage is mounted; otherwise an error toast is
        // shown.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            resolutionMode = 3;
            ratioMode = 2;
            videoQuality = VideoQuality.SSD;
            // Durations are in milliseconds: the maximum is 10 * 60 * 1000 = 600000 (ten minutes)
            // and the minimum 1000, and the video and crop limits work the same way, for example
            // 29 * 1000 = 29000.
            AliyunSnapVideoParam recordParam = new AliyunSnapVideoParam.Builder()
                    .setResulutionMode(resolutionMode)
                    .setRatioMode(ratioMode)
                    .setRecordMode(2)
                    .setFilterList(null)
                    .setBeautyLevel(80)
                    .setBeautyStatus(true)
                    .setCameraType(CameraType.BACK)
                    .setFlashType(FlashType.AUTO)
                    .setNeedClip(true)
                    .setMaxDuration(10 * 60 * 1000)
                    .setMinDuration(1 * 1000)
                    .setVideQuality(videoQuality)
                    .setGop(5)
                    .setVideoBitrate(3000)
                    .setMinVideoDuration(4 * 1000)
                    .setMaxVideoDuration(29 * 1000)
                    .setMinCropDuration(3 * 1000)
                    .setFrameRate(25)
                    .setCropMode(ScaleMode.PS)
                    .setSortMode(1)
                    .build();
            MomentDraftActivity.startRecord(getContext(), mClassForMenu, recordParam);
        } else {
            ToastUtils.showToast(getContext(), R.string.str_sd_error);
        }
    }

    @Override
    public void reloadData(ClassForMenu classForMenu) {
        // != compares references, so a different ClassForMenu object for the same class still
        // counts as a change and drops the active filter through recycle().
        if (mClassForMenu != classForMenu && mMyFilterListener != null)
            mMyFilterListener.recycle();
        mClassForMenu = classForMenu;
        mLastMoment = null;
        mLoadedMomentVersions.clear();
        mChildIds.clear();

        // With a class, both the class details and the first page of moments are requested; with
        // null, the list, empty view and class panel are cleared and no request is made.
        if (mClassForMenu != null) {
            showLoadingDialog();
            getPresenter().getClassByClassId(classForMenu.classId);
            getAllMoment();
        } else {
            mAdapter.reloadData(new ArrayList<>(), mClassForMenu);
            mEmptyView.setVisibility(View.VISIBLE);
            mMomentRefreshLayout.setVisibility(View.GONE);
            mClassDetailView.emptyClassDetail();
        }
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_moment_feed;
    }

    @Override
    public IMomentContract.IMomentPresenter getPresenter() {
        // The presenter is created the first time it is asked for and then reused.
        if (mPresenter == null) {
            mPresenter = new MomentPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public void getMomentsSuccess(List<Moment> momentList) {
        // Every result stops the loading dialog and both refresh spinners before the data is
        // handled.
        dismissLoadingDialog();
        mMomentRefreshLayout.finishRefreshing();
        mMomentRefreshLayout.finishLoadmore();
        if (momentList != null && momentList.size() > 0) {
            if (!isTablet(getContext())) {
                mlayout_filter.setVisibility(View.VISIBLE);
            }
            if (sectionDecoration != null) {
                mMomentRecyclerView.removeItemDecoration(sectionDecoration);
            }
            // A null cursor means a first page: the list is replaced and scrolled to the top.
            // Otherwise the page is appended. In both cases the last element becomes the new
            // cursor.
            if (mLastMoment == null) {
                mEmptyView.setVisibility(View.GONE);
                mMomentRefreshLayout.setVisibility(View.VISIBLE);
                mLastMoment = momentList.get(momentList.size() - 1);
                mAdapter.reloadData(momentList, mClassForMenu);
                MoveToPosition(layoutManager, mMomentRecyclerView, 0);
            } else {
                mLastMoment = momentList.get(momentList.size() - 1);
                mAdapter.appendData(momentList);
            }
            setPullAction(mAdapter.getAllMoments());
            if (mAdapter.getAllMoments() != null) {
                // Headers are computed over the adapter's full list, so appended pages get labels
                // too.
                sectionDecoration = new SectionDecoration(getContext(), new SectionDecoration.DecorationCallback() {
                    @Override
                    public String getGroupId(int position) {
                        // A position past the end of dataList, or a null label, gives group "-1"
                        // and an empty first line.
                        try {
                            if (dataList.get(position).getName() != null) {
                                return dataList.get(position).getName();
                            }
                            return "-1";
                        } catch (IndexOutOfBoundsException e) {
                            e.fillInStackTrace();
                            return "-1";
                        }
                    }

                    @Override
                    public String getGroupFirstLine(int position) {
                        try {
                            if (dataList.get(position).getName() != null) {
                                return dataList.get(position).getName();
                            }
                            return "";
                        } catch (IndexOutOfBoundsException e) {
                            e.fillInStackTrace();
                            return "";
                        }
                    }

                });
                mMomentRecyclerView.addItemDecoration(sectionDecoration);
            }
            for (Moment moment : momentList) {
                if (!mLoadedMomentVersions.contains(moment.counterVersion))
                    mLoadedMomentVersions.add(moment.counterVersion);
            }
        } else {
            // An empty first page shows the empty view; an empty later page leaves the rows
            // already shown.
            if (mLastMoment == null) {
                mEmptyView.setVisibility(View.VISIBLE);
                mMomentRefreshLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A target before the first visible row or after the last is reached with scrollToPosition; a
     * visible target is scrolled up by its child's top. For example, first 2, last 6, n 4 scrolls
     * by the top of child index 2. With an empty list both positions are -1, so n = 0 goes to
     * scrollToPosition.
     */
    public static void MoveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            mRecyclerView.scrollToPosition(n);
        }
    }

    /**
     * Lets callers outside this fragment make the next getAllMoment start a fresh first page.
     */
    public void setLastMomentNull() {
        mLastMoment = null;
    }

    @Override
    public void updateMoment(Moment moment) {
        getPresenter().updateMoment(moment);
    }

    @Override
    public void updateMomentSuccess(Moment moment) {
        // With a filter active the list is fetched again from the first page; otherwise only the
        // updated row is redrawn.
        if (mFilterLayout.getVisibility() == View.VISIBLE) {
            mLastMoment = null;
            mLoadedMomentVersions.clear();
            getAllMoment();
        } else {
            mAdapter.updateItemData(moment);
        }
    }

    @Override
    public void getPDF(String momentId, String classId) {
        showLoadingDialog();
        getPresenter().getPDF(momentId, classId);
    }

    @Override
    public void shareMoment(Moment moment, boolean isPublic) {
        showLoadingDialog();
        getPresenter().shareMoment(moment, isPublic);
    }

    @Override
    public void getPDFSuccess(String url) {
        dismissLoadingDialog();
        // The current time in milliseconds is part of the file name, so each download gets its own
        // file in the cache folder.
        File pdfFile = new File(CFConstant.FILE_FULL_CACHE_PATH + getString(R.string.app_title) + System.currentTimeMillis() + ".pdf");
        if (isTablet(getContext())) {
            MomentGetPDFDialog dialog = new MomentGetPDFDialog(getContext(), pdfFile, url);
            dialog.show();
        } else {
            MomentGetPDFDialog dialog = new MomentGetPDFDialog(getContext(), R.style.MyDialog, pdfFile, url);
            dialog.show();
        }
    }

    @Override
    public void shareSuccess(Moment moment) {
        dismissLoadingDialog();
        // The privacy flag is flipped locally once the server call succeeds, then the row is
        // redrawn.
        if (moment.isPrivate) moment.isPrivate = false;
        else moment.isPrivate = true;
        mAdapter.updateItemData(moment);
    }

    /**
     * Holds the moment between opening the share board and the board's click callback, which reads
     * it.
     */
    private Moment shareMoment;

    @Override
    public void MomentShareSuccess(Moment moment) {
        shareMoment = moment;

        final ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setTitleVisibility(false);
        config.setIndicatorVisibility(false);
        config.setShareboardBackgroundColor(Color.parseColor("#ffffff"));
        config.setCancelButtonBackground(Color.parseColor("#F0F0F0"));
        config.setCancelButtonText(getString(R.string.str_btn_cancel));
        config.setCancelButtonVisibility(true);
        new ShareAction(getActivity())
                .addButton(getString(R.string.weixin), "umeng_socialize_shareweixin", "umeng_socialize_wechat", "umeng_socialize_wechat")
                .addButton(getString(R.string.weixin_circle), "umeng_socialize_sharewxcircle", "umeng_socialize_wxcircle", "umeng_socialize_wxcircle")
                .addButton(getString(R.string.community_title), "umeng_socialize_sharecommunity", "ico_share_to_community", "ico_share_to_community")
                .setShareboardclickCallback(shareBoardlistener)
                .open(config);
    }

    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            // The community keyword opens MomentShareActivity; the two others open
            // WXShareViewActivity with SHARE_MEDIA.WEIXIN or WEIXIN_CIRCLE. Any exception while
            // starting them shows a toast instead of crashing.
            try {
                if (snsPlatform.mKeyword.equals("umeng_socialize_sharecommunity")) {
                    Intent intent = new Intent(getContext(), MomentShareActivity.class);
                    intent.putExtra("moment", shareMoment);
                    startActivity(intent);
                } else if (snsPlatform.mKeyword.equals("umeng_socialize_shareweixin")) {
                    Intent intent = new Intent(getActivity(), WXShareViewActivity.class);
                    intent.putExtra("moment", shareMoment);
                    intent.putExtra("share", SHARE_MEDIA.WEIXIN);
                    startActivity(intent);
                } else if (snsPlatform.mKeyword.equals("umeng_socialize_sharewxcircle")) {
                    Intent intent = new Intent(getActivity(), WXShareViewActivity.class);
                    intent.putExtra("moment", shareMoment);
                    intent.putExtra("share", SHARE_MEDIA.WEIXIN_CIRCLE);
                    startActivity(intent);
                }
            } catch (Exception e) {
                ToastUtils.showToast(getContext(), "手机没有安装微信");
            }

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the share API's resources when the fragment is destroyed.
        UMShareAPI.get(getContext()).release();
    }

    @Override
    public void getClassSuccess(com.jaldedex.childfolio.net.pojo.classes.Class classes) {
        // Stops the panel spinner and resets the student label to the class label before the class
        // is cached.
        mClassDetailView.finishRefreshing();
        mSelectStuName.setText(getString(R.string.str_moment_class));
        if (classes != null) {
            CacheUtils.setCurrentClass(classes);
            // On a phone the student selector opens the class list with the current selection and
            // isStory false; its result comes back as a MomentChildListEvent. On a tablet the
            // class panel is filled directly.
            if (!isTablet(getContext())) {
                mselectStudent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), MomentClassListActivity.class);
                        intent.putExtra("classObject", classes);
                        intent.putExtra("mSelectedChilds", (Serializable) mSelectedChilds);
                        intent.putExtra("isStory", false);
                        startActivity(intent);
                    }
                });
            } else {
                mClassDetailView.setClassDetail(classes, null);
            }

        }


    }

    @Override
    public void deleteMomentById(Moment moment) {
        // The loading dialog opened here is closed by the matching success callback or by
        // networkRequestFailed.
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
    public void likeMomentSuccess(Moment moment, String likeStr) {
        dismissLoadingDialog();
        // A likeStr of exactly "like" sets isLike to 0; any other value sets it to 1.
        if (likeStr.equals("like"))
            moment.isLike = 0;
        else
            moment.isLike = 1;
        mAdapter.updateItemData(moment);
    }

    @Override
    public void networkRequestFailed(String error) {
        super.networkRequestFailed(error);
        // Stops all three spinners so a failed request does not leave any of them running.
        mClassDetailView.finishRefreshing();
        mMomentRefreshLayout.finishRefreshing();
        mMomentRefreshLayout.finishLoadmore();
    }

    private void reloadDataWithEmpty() {
        if (mClassForMenu != null) {
            showLoadingDialog();
            getPresenter().getClassByClassId(mClassForMenu.classId);
        }
    }


    private void setPullAction(List<Moment> allMoments) {
        // Builds one date label per moment from its publishedTime; any locale other than English
        // or US gets the Chinese date format.
        dataList = new ArrayList<>();
        for (int i = 0; i < allMoments.size(); i++) {
            SectionDecoration.NameBean nameBean = new SectionDecoration.NameBean();
            final Locale locale = getContext().getResources().getConfiguration().locale;

            boolean isZh;
            if (locale.equals(Locale.ENGLISH) || locale.equals(Locale.US)) {
                isZh = false;
            } else {
                isZh = true;
            }
            nameBean.setName(DateUtils.formatListGroupDateForCNorEN(allMoments.get(i).publishedTime, getContext(), isZh));
            dataList.add(nameBean);
        }
    }

    /**
     * Masks out the size bits of screenLayout; LARGE and XLARGE both count as a tablet, NORMAL and
     * SMALL do not.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    // Loads the next page of moments using the current filter, starting after the last loaded moment
    public void getAllMoment() {
        // Flattens every tag group into one list, for example {a:[1,2], b:[3]} gives [1,2,3], in
        // the map's key order.
        final List<String> tagArray = new ArrayList<>();
        if (mSelectedTagIds != null) {
            for (String keys : mSelectedTagIds.keySet()) {
                tagArray.addAll(mSelectedTagIds.get(keys));
            }
        }

        // The first page starts from the current time, formatted with milliseconds and zone
        // offset; later pages start from the cursor moment's publishedTime.
        String data = DateUtils.getSimpleDate(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        String fromData = data;
        fromData = (mLastMoment == null ? data : mLastMoment.publishedTime);

        // Without a class no request is sent. The child list is sent only when it holds exactly
        // one id, and null otherwise.
        if (mClassForMenu != null) {
            showLoadingDialog();
            getPresenter().filterMoment(mPageSize, fromData, mClassForMenu.classId, mChildIds.size() == 1 ? mChildIds : null, "", DateUtils.getFullDate(mStartDate), DateUtils.getFullDate(mEndDate), tagArray, mIsRatedStr, mIsSharedStr, mRatingPeriodId, mLoadedMomentVersions, "");
        }

    }

    /**
     * Returns the single shared listener, creating it on first use.
     */
    public MyFilterListener filter() {
        if (mMyFilterListener == null) {
            mMyFilterListener = new MyFilterListener();
        }

        return mMyFilterListener;
    }

    /**
     * An inner class, so it reads and writes the fragment's filter fields and views directly.
     */
    public class MyFilterListener implements MomentFilterDialog.FilterListener {

        @Override
        public void filter(String isShareStr, String isRatedStr, Date startDate, Date endDate, Map<String, List<String>> tagId, String ratingId) {
            // Applying a filter restarts paging, stores the chosen values, builds the summary
            // shown in the filter bar, and then always reloads.
            mLastMoment = null;
            mLoadedMomentVersions.clear();
            mIsSharedStr = isShareStr;
            mIsRatedStr = isRatedStr;
            mSelectedTagIds = tagId;
            mStartDate = startDate;
            mEndDate = endDate;
            mRatingPeriodId = ratingId;

            // Language 0 selects the English labels; any other stored value, including the -1
            // default, selects the Chinese ones.
            int lang = SpHandler.getInstance(getContext()).getInteger("language", -1);
            StringBuilder builder = new StringBuilder(getString(R.string.str_dialog_moment_filter_by) + " ");
            // Any non-empty rated value other than "yes" is labelled not rated; for shared, only
            // "yes" and "no" add a label.
            if (!TextUtils.isEmpty(mIsRatedStr)) {
                if (mIsRatedStr.equalsIgnoreCase("yes")) {
                    builder.append(lang == 0 ? "Rated, " : "已评分, ");
                } else {
                    builder.append(lang == 0 ? "Not Rated, " : "未评分, ");
                }
            }
            if (!TextUtils.isEmpty(mIsSharedStr)) {
                if (mIsSharedStr.equalsIgnoreCase("yes")) {
                    builder.append(lang == 0 ? "Shared, " : "已分享, ");
                } else if (mIsSharedStr.equalsIgnoreCase("no")) {
                    builder.append(lang == 0 ? "Not Shared, " : "未分享, ");
                }
            }
            if (mStartDate != null) {
                builder.append(DateUtils.getMomentFilterDateIsUS(mStartDate, lang == 0));
                if (mEndDate != null) {
                    builder.append(" - " + DateUtils.getMomentFilterDateIsUS(mEndDate, lang == 0) + ", ");
                } else {
                    // With only a start date (00:00:00), the end date is set to the start plus one
                    // full day minus 1 ms. With only an end date (23:59:59), the start is set to the
                    // end minus one full day plus 1 s. Either way the range covers that whole day.
                    mEndDate = new Date(mStartDate.getTime() + 24L * 60 * 60 * 1000 - 1);
                    builder.append(" - " + DateUtils.getMomentFilterDateIsUS(mEndDate, lang == 0) + ", ");
                }
            } else if (mEndDate != null) {
                // The end date minus 86399 seconds gives the start of that day.
                mStartDate = new Date(mEndDate.getTime() - (24L * 60 * 60 - 1) * 1000);
                builder.append(" " + DateUtils.getMomentFilterDateIsUS(mStartDate, lang == 0));
                builder.append(" - " + DateUtils.getMomentFilterDateIsUS(mEndDate, lang == 0) + ", ");
            }

            // Counts tag ids across all groups, for example 2 + 1 gives "3 tags"; a count of zero
            // adds nothing.
            if (mSelectedTagIds != null && mSelectedTagIds.size() > 0) {
                int count = 0;
                for (String key : mSelectedTagIds.keySet()) {
                    count += mSelectedTagIds.get(key).size();
                }
                if (count != 0)
                    builder.append(count + (lang == 0 ? " tags" : " 标签"));
            }


            // trim drops the trailing space and one trailing comma is then removed, so "… Rated, "
            // becomes "… Rated".
            String filterStr = builder.toString().trim();
            if (filterStr.endsWith(",")) {
                filterStr = filterStr.substring(0, filterStr.length() - 1);
            }

            // When nothing was chosen, the trimmed summary equals the bare filter-by string, so
            // the bar is hidden.
            if (!filterStr.equals(getString(R.string.str_dialog_moment_filter_by))) {
                mFilterLayout.setVisibility(View.VISIBLE);
                mFilterStr.setText(filterStr);
                if (!isTablet(getContext())) {
                    mlayout_filter.setVisibility(View.VISIBLE);
                }
                // Clear resets every filter value and the paging state, shows the add-story
                // button, hides the bar, reloads, and drops the listener.
                mclear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLastMoment = null;
                        mLoadedMomentVersions.clear();
                        mIsSharedStr = null;
                        mIsRatedStr = null;
                        mSelectedTagIds = null;
                        mRatingPeriodId = null;
                        mStartDate = null;
                        mEndDate = null;
                        maddStory.setVisibility(View.VISIBLE);
                        mFilterLayout.setVisibility(View.GONE);
                        showLoadingDialog();
                        getAllMoment();
                        mMyFilterListener = null;
                        if (!isTablet(getContext())) {
                            mlayout_filter.setVisibility(View.VISIBLE);
                        }
                    }
                });
                maddStory.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // More than five moments shows an alert, zero hides the button, and one to
                        // five opens AddStoryActivity; with six loaded, only the alert appears.
                        if (mAdapter.getAllMoments().size() > 5) {
                            new AlertDialog.Builder(getContext()).setMessage(getString(R.string.add_moment_to_story_error)).
                                    setNegativeButton(getString(R.string.add_ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {

                                        }
                                    }).create().show();
                        } else if (mAdapter.getAllMoments().size() == 0) {
                            maddStory.setVisibility(View.GONE);
                        } else {
                            Filter filter = new Filter();
                            Intent intent = new Intent(getActivity(), AddStoryActivity.class);
                            filter.classId = mClassForMenu.classId;

                            // A child id is put in the filter only when exactly one child is
                            // selected.
                            if (mSelectedChilds != null) {
                                if (mSelectedChilds.size() == 1) {
                                    List<String> stringList = new ArrayList<>();
                                    for (int i = 0; i < mSelectedChilds.size(); i++) {
                                        stringList.add(mSelectedChilds.get(i).childID);
                                    }
                                    filter.childId = stringList;
                                }
                            }
                            filter.endDate = DateUtils.getFullDate(mEndDate);
                            filter.isDraft = false;
                            if (!TextUtils.isEmpty(mIsRatedStr)) {
                                filter.isRated = mIsRatedStr.equalsIgnoreCase("yes") ? true : false;
                            }
                            if (!TextUtils.isEmpty(mIsSharedStr)) {
                                filter.isShared = mIsSharedStr.equalsIgnoreCase("yes") ? true : false;
                            }
                            // The story screen gets the same filter values, version list and
                            // loaded moments that produced the current list.
                            filter.LoadedMoment = mLoadedMomentVersions;
                            filter.startDate = DateUtils.getFullDate(mStartDate);

                            if (mSelectedTagIds != null) {
                                final List<String> tagArray = new ArrayList<>();
                                for (String keys : mSelectedTagIds.keySet()) {
                                    tagArray.addAll(mSelectedTagIds.get(keys));
                                }
                                filter.tagIdArray = tagArray;
                            }
                            filter.RatingPeriodId = mRatingPeriodId;
                            intent.putExtra("class", mClassForMenu);
                            intent.putExtra("moments", (Serializable) mAdapter.getAllMoments());
                            intent.putExtra("filter", filter);
                            startActivity(intent);

                        }
                    }
                });
            } else {
                mFilterLayout.setVisibility(View.GONE);
            }
            showLoadingDialog();
            getAllMoment();
        }

        /**
         * Resets the same state as the clear button but sends no request and leaves the add-story
         * button as it is; reloadData calls it when the class changes.
         */
        public void recycle() {
            mLastMoment = null;
            mLoadedMomentVersions.clear();
            mIsSharedStr = null;
            mIsRatedStr = null;
            mSelectedTagIds = null;
            mRatingPeriodId = null;
            mStartDate = null;
            mEndDate = null;
            mFilterLayout.setVisibility(View.GONE);
            mMyFilterListener = null;
        }
    }
}
