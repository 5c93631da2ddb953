/*
 * Shows the moments of the class held in mClassForMenu as a paged list with date section headers,
 * and supports filtering, picking children, liking, sharing, deleting and recording drafts. Every
 * load goes through getAllMoment to the presenter, and its callbacks (getMomentsSuccess,
 * getClassSuccess and the other success methods) update the adapter and views. mLastMoment is the
 * paging cursor; it is reset to null, together with mLoadedMomentVersions, whenever a load must
 * start again from the top. Filter state lives in fragment fields set by MyFilterListener and is
 * read by every later load. EventBus events from other screens patch single items or start
 * reloads; the fragment registers on attach and unregisters on detach.
 */
package com.jaldedex.childfolio.fragment;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.jaldedex.childfolio.activity.MomentClassListActivity;
import com.jaldedex.childfolio.activity.MomentDraftActivity;
import com.jaldedex.childfolio.activity.MomentEditActivity;
import com.jaldedex.childfolio.activity.MomentUploadActivity;
import com.jaldedex.childfolio.activity.TeacherMainNewActivity;
import com.jaldedex.childfolio.adapter.MomentAdapter;
import com.jaldedex.childfolio.base.BaseMenuFragment;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.dialog.MomentFilterDialog;
import com.jaldedex.childfolio.event.MomentChildListEvent;
import com.jaldedex.childfolio.event.MomentDeleteEvent;
import com.jaldedex.childfolio.event.MomentEditEvent;
import com.jaldedex.childfolio.event.MomentLikeEvent;
import com.jaldedex.childfolio.event.MomentUploadEvent;
import com.jaldedex.childfolio.mvp.contract.IMomentContract;
import com.jaldedex.childfolio.mvp.presenter.MomentPresenter;
import com.jaldedex.childfolio.net.pojo.Child;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.offline.MomentUploadService;
import com.jaldedex.childfolio.util.DateUtils;
import com.jaldedex.childfolio.util.SectionDecoration;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.MainClassDetailView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the moment view for the presenter. The presenter calls back into the success methods
 * here, and the adapter calls updateMoment, shareMoment, likeMoment and the other actions here.
 */
public class MomentFragment extends BaseMenuFragment implements IMomentContract.IMomentView {

    @BindView(R.id.rv_main)
    RecyclerView mMomentRecyclerView;

    @BindView(R.id.rl_main)
    TwinklingRefreshLayout mMomentRefreshLayout;

    @BindView(R.id.fl_students)
    MainClassDetailView mClassDetailView;

    @BindView(R.id.ll_filter_layout)
    LinearLayout mFilterLayout;

    @BindView(R.id.toolbar_class_name)
    TextView mToolbarClassName;

    @BindView(R.id.tv_filter_str)
    TextView mFilterStr;

    @BindView(R.id.tv_empty)
    TextView mEmptyView;

    @BindView(R.id.iv_help_tip_1)
    ImageView help1; // 帮助

    @BindView(R.id.iv_help_tip_2)
    ImageView help2; // 帮助

    @BindView(R.id.iv_help_tip_3)
    ImageView help3; // 帮助

    @BindView(R.id.help_layout1)
    RelativeLayout mHelpLayout1; // 帮助图层

    @BindView(R.id.help_layout2)
    RelativeLayout mHelpLayout2; // 帮助图层

    @BindView(R.id.toolbar_upload)
    FrameLayout uploadLayout; // 同步图标

    @BindView(R.id.tv_upload_num)
    TextView uploadNum; // 同步数量

    private LinearLayoutManager layoutManager;

    private MomentAdapter mAdapter;

    private IMomentContract.IMomentPresenter mPresenter;

    /**
     * Last moment of the most recently loaded page. Its publishedTime is the cursor for the next
     * page, and null means the next load replaces the list instead of appending.
     */
    private Moment mLastMoment;

    /**
     * Number of moments requested per page, passed unchanged to every filterMoment call.
     */
    private int mPageSize = 10;

    /**
     * Date range of the current filter. MyFilterListener may overwrite one end with a value
     * derived from the other end.
     */
    private Date mEndDate, mStartDate;
    private String mIsSharedStr, mIsRatedStr;
    /**
     * Selected tag IDs grouped by key. getAllMoment flattens the groups into a single list for the
     * request.
     */
    private Map<String, List<String>> mSelectedTagIds;
    /**
     * Listener for the open filter dialog. It is kept so that reloadData can clear the filter
     * through recycle when the class changes.
     */
    private MyFilterListener mMyFilterListener;

    /**
     * The current header decoration. It is removed and rebuilt on each successful non-empty load.
     */
    private SectionDecoration sectionDecoration;
    /**
     * One header entry per adapter moment, in the same order. The decoration callback reads it by
     * adapter position, so it must be rebuilt whenever the adapter's list changes.
     */
    private List<SectionDecoration.NameBean> dataList;

    private String mRatingPeriodId;

    /**
     * Child IDs sent with each load to limit moments to those children. An empty list is still
     * sent when no children are selected.
     */
    private List<String> mChildIds = new ArrayList<>();
    /**
     * The last non-empty child selection from MomentChildListEvent. It is passed to the class list
     * screen on phones.
     */
    private List<Child> mSelectedChilds = new ArrayList<>();

    private List<String> mLoadedMomentVersions = new ArrayList<>();// 已经加载的Moment的版本号,保证只做一次替换或添加操作。

    public MomentFragment() {
        // Required empty public constructor
    }

    /**
     * The "class_for_menu" key must match the one read back in onCreate.
     */
    public static MomentFragment newInstance(ClassForMenu classForMenu) {
        MomentFragment fragment = new MomentFragment();
        Bundle args = new Bundle();
        args.putSerializable("class_for_menu", classForMenu);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_moment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mClassForMenu = (ClassForMenu) getArguments().getSerializable("class_for_menu");
        }
    }

    /**
     * The views are set up before the first load, because the load path uses mAdapter,
     * layoutManager and mClassDetailView.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initHelpLayout();
        initMomentRecycleView();
        initClassRecycleView();
        reloadDataWithEmpty();
    }

    /**
     * Registration here is paired with unregistration in onDetach, so events are only received
     * while the fragment is attached.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Starts the offline upload service on each resume unless a running service with that
        // class name is found.
        boolean isServiceRunning = isServiceRunning(getContext(), "com.jaldedex.childfolio.offline.MomentUploadService");
        if (!isServiceRunning) {
            Intent startService = new Intent(getContext(), MomentUploadService.class);
            getContext().startService(startService);
        }
    }

    /**
     * Returns false for a null or empty name. Otherwise it compares the name against the class
     * names of at most 30 running services reported by ActivityManager.
     */
    public static boolean isServiceRunning(Context context, String serviceName) {
        if (("").equals(serviceName) || serviceName == null)
            return false;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(30);
        for (int i = 0; i < runningServices.size(); i++) {
            if (runningServices.get(i).service.getClassName().toString()
                    .equals(serviceName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * When the edited moment is present and the filter banner is showing, the whole list is
     * refreshed instead of being patched in place. Its counterVersion is recorded so the same
     * version is not added again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MomentEditEvent event) {
        if (event.mEditMoment != null) {
            if (mFilterLayout.getVisibility() == View.VISIBLE) {
                mMomentRefreshLayout.startRefresh();
            } else {
                mAdapter.updateItemData(event.mEditMoment);
            }
            if (!mLoadedMomentVersions.contains(event.mEditMoment.counterVersion)) {
                mLoadedMomentVersions.add(event.mEditMoment.counterVersion);
            }
        } else {
            // A null moment means a full refresh. Without a class, the host activity's menu is
            // refreshed, which requires the host to be a TeacherMainNewActivity.
            if (mClassForMenu == null) {
                ((TeacherMainNewActivity) getActivity()).mMainMenu.startRefreshing();
            } else {
                mMomentRefreshLayout.startRefresh();
            }
        }
    }

    /**
     * Shows the sync badge with the count of cached edit requests, for example "3" for three
     * pending requests. Tapping the badge opens the upload screen. The badge is hidden when the
     * list is empty or when the event is not an upload event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MomentUploadEvent event) {
        if (event.isUpload) {
            List uploadList = CacheUtils.getAllMomentEditRequest();
            if (uploadList != null && uploadList.size() != 0) {
                uploadLayout.setVisibility(View.VISIBLE);
                uploadNum.setText("" + uploadList.size());
                uploadLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent upload = new Intent(getContext(), MomentUploadActivity.class);
                        startActivity(upload);
                    }
                });
            } else {
                uploadLayout.setVisibility(View.GONE);
            }
        } else {
            uploadLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Patches the liked moment in place. A null moment means the whole list is reloaded through
     * the refresh layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MomentLikeEvent event) {
        if (event.mLikeMoment != null) {
            mAdapter.updateItemData(event.mLikeMoment);
        } else {
            mMomentRefreshLayout.startRefresh();
        }
    }

    /**
     * After a removal the header list is rebuilt from the adapter's remaining moments, so the
     * headers stay aligned by position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MomentDeleteEvent event) {
        if (event.mDeleteMoment != null) {
            mAdapter.deleteData(event.mDeleteMoment);
            if (dataList != null) {
                setPullAction(mAdapter.getAllMoments());
            }
        }
    }

    /**
     * A child selection resets paging. A non-empty list filters moments by those children, an
     * empty list shows the empty view without any request, and null loads with no child filter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MomentChildListEvent event) {
        mLastMoment = null;
        mLoadedMomentVersions.clear();
        mChildIds.clear();
        if (event.childObjects != null) {
            if (event.childObjects.size() > 0) {
                mSelectedChilds = event.childObjects;
                for (Child child : event.childObjects) {
                    mChildIds.add(child.childID);
                }
                // For one child, English and US locales show only the first name. Other locales
                // show last name, a space, then first name, for example "Li" and "Ming" become "Li
                // Ming".
                if (event.childObjects.size() == 1) {
                    String name;
                    Configuration config = getResources().getConfiguration();
                    Locale locale = config.locale;
                    if (locale.equals(Locale.ENGLISH) || locale.equals(Locale.US))
                        name = event.childObjects.get(0).fam_member.firstName;
                    else
                        name = event.childObjects.get(0).fam_member.lastName + " " + event.childObjects.get(0).fam_member.firstName;
                    mToolbarClassName.setText(StringUtils.decodeEmojiString(name));
                } else {
                    // For several children, the stored "classTeam" label is shown. When it equals
                    // the all-students string, the class name is shown instead.
                    String className = SpHandler.getInstance(getContext()).getString("classTeam");
                    if (className.equals(getContext().getString(R.string.str_student_all))) {
                        mToolbarClassName.setText(mClassForMenu.name);
                    } else {
                        mToolbarClassName.setText(StringUtils.decodeEmojiString(className));
                    }
                }
                showLoadingDialog();
                getAllMoment();
            } else {
                // mSelectedChilds keeps its previous value here and in the null case.
                mAdapter.reloadData(new ArrayList<Moment>(), mClassForMenu);
                mEmptyView.setVisibility(View.VISIBLE);
                mMomentRefreshLayout.setVisibility(View.GONE);
            }
        } else {
            showLoadingDialog();
            getAllMoment();
        }
    }

    @OnClick({R.id.iv_help_tip_2, R.id.iv_help_tip_4})
    public void onHelpClick(View view) {
        mHelpLayout1.setVisibility(View.GONE);
        mHelpLayout2.setVisibility(View.GONE);
    }

    @OnClick({R.id.toolbar_help, R.id.toolbar_home, R.id.toolbar_filter, R.id.toolbar_add, R.id.moment_draft})
    public void onToolbarClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_help:
                mHelpLayout1.setVisibility(View.VISIBLE);
                mHelpLayout2.setVisibility(View.VISIBLE);
                break;
            case R.id.toolbar_home:
                ((TeacherMainNewActivity) getActivity()).switchDrawer();
                break;
            // The dialog receives the current filter values, so it reopens with the last choices.
            // Tablets use the default dialog style and phones use R.style.MyDialog.
            case R.id.toolbar_filter:
                if (mClassForMenu != null) {
                    mMyFilterListener = new MyFilterListener();
                    MomentFilterDialog dialog;
                    if (isTablet(getContext())) {
                        dialog = new MomentFilterDialog(getActivity(), mClassForMenu.classId, mMyFilterListener);
                    } else {
                        dialog = new MomentFilterDialog(getActivity(), mClassForMenu.classId, R.style.MyDialog, mMyFilterListener);
                    }
                    dialog.show(mIsSharedStr, mIsRatedStr, mRatingPeriodId, mSelectedTagIds, mStartDate, mEndDate);
                }
                break;
            case R.id.toolbar_add:
                if (mClassForMenu != null) {
                    Intent intent = new Intent(getActivity(), MomentEditActivity.class);
                    intent.putExtra("class", mClassForMenu);
                    intent.putExtra("isAddMoment", true);
                    startActivity(intent);
                }
                break;
            case R.id.moment_draft:
                takeDraft();
                break;
            default:
                break;
        }
    }

    /**
     * These recorder settings are set on each draft recording before the parameters are built.
     */
    private int resolutionMode;
    private int ratioMode;
    private VideoQuality videoQuality;

    /**
     * Opens the recorder only when external storage is mounted; otherwise a toast is shown and
     * nothing else happens.
     */
    private void takeDraft() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            resolutionMode = 3;
            ratioMode = 2;
            videoQuality = VideoQuality.SSD;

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
                    .setMaxDuration(600000)
                    .setMinDuration(1000)
                    .setVideQuality(videoQuality)
                    .setGop(5)
                    .setVideoBitrate(3000)
                    .setMinVideoDuration(4000)
                    .setMaxVideoDuration(29000)   //视频的最大时长
                    .setMinCropDuration(3000)    //视频剪裁时长
                    .setFrameRate(25)   //每秒25帧
                    .setCropMode(ScaleMode.PS)
                    .setSortMode(1)
                    .build();
            // The recorder parameters and the current class, which may be null, go to the draft
            // screen.
            MomentDraftActivity.startRecord(getContext(),mClassForMenu,recordParam);
        } else {
            ToastUtils.showToast(getContext(), R.string.str_sd_error);
        }
    }

    /**
     * Switching to a different class object, compared by reference, clears the active filter
     * through recycle. Paging and child IDs are then reset, and the class detail and first page
     * are both requested.
     */
    @Override
    public void reloadData(ClassForMenu classForMenu) {
        if (mClassForMenu != classForMenu) {
            if (null != mMyFilterListener) {
                mMyFilterListener.recycle();
            }
        }
        mClassForMenu = classForMenu;
        setClassName();
        mLastMoment = null;
        mLoadedMomentVersions.clear();
        mChildIds.clear();
        if (mClassForMenu != null) {
            showLoadingDialog();
            getPresenter().getClassByClassId(mClassForMenu.classId);
            getAllMoment();
        } else {
            // With no class, the list is emptied, the empty view is shown and the class detail is
            // cleared, and no request is made.
            mAdapter.reloadData(new ArrayList<Moment>(), mClassForMenu);
            mEmptyView.setVisibility(View.VISIBLE);
            mMomentRefreshLayout.setVisibility(View.GONE);
            mClassDetailView.emptyClassDetail();
        }
    }

    /**
     * Creates the presenter lazily on first use, so callers never see it as null.
     */
    @Override
    public IMomentContract.IMomentPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new MomentPresenter(this);
        }
        return mPresenter;
    }

    /**
     * Every call stops the loading dialog and both refresh spinners first, whether data arrived or
     * not.
     */
    @Override
    public void getMomentsSuccess(List<Moment> data) {
        dismissLoadingDialog();
        mMomentRefreshLayout.finishRefreshing();
        mMomentRefreshLayout.finishLoadmore();
        if (data != null && data.size() > 0) {
            // The old decoration is removed before a new one is built, so that headers do not stack
            // up on each load.
            if (sectionDecoration != null)
                mMomentRecyclerView.removeItemDecoration(sectionDecoration);
            // A null cursor means this is a first page: the list is replaced and scrolled to the
            // top. Otherwise the page is appended. In both cases the cursor moves to the last
            // moment received.
            if (mLastMoment == null) {
                mEmptyView.setVisibility(View.GONE);
                mMomentRefreshLayout.setVisibility(View.VISIBLE);
                mLastMoment = data.get(data.size() - 1);
                mAdapter.reloadData(data, mClassForMenu);
                MoveToPosition(layoutManager, mMomentRecyclerView, 0);
            } else {
                mLastMoment = data.get(data.size() - 1);
                mAdapter.appendData(data);
            }
            // Headers are rebuilt from the adapter's full list, not just this page, so the
            // positions in dataList match the adapter after an append.
            setPullAction(mAdapter.getAllMoments());
            if (mAdapter.getAllMoments() != null) {
                // The decoration groups rows by the formatted date string. Rows with a null name
                // share the group "-1" and have an empty header line.
                sectionDecoration = new SectionDecoration(getContext(), new SectionDecoration.DecorationCallback() {
                    @Override
                    public String getGroupId(int position) {
                        //获取群组的id
                        if (dataList.get(position).getName() != null)
                            return dataList.get(position).getName();
                        return "-1";
                    }

                    @Override
                    public String getGroupFirstLine(int position) {
                        //获取组名
                        if (dataList.get(position).getName() != null)
                            return dataList.get(position).getName();
                        else
                            return "";
                    }
                });

                mMomentRecyclerView.addItemDecoration(sectionDecoration);
            }

            // Adds each received version once, so later requests carry every version loaded since
            // the last reset.
            for (Moment moment : data) {
                if (!mLoadedMomentVersions.contains(moment.counterVersion)) {
                    mLoadedMomentVersions.add(moment.counterVersion);
                }
            }
        } else {
            // An empty first page shows the empty view. An empty later page leaves the loaded list
            // as it is.
            if (mLastMoment == null) {
                mEmptyView.setVisibility(View.VISIBLE);
                mMomentRefreshLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * RecyclerView 移动到当前位置，
     *
     * @param manager 设置RecyclerView对应的manager
     * @param mRecyclerView 当前的RecyclerView
     * @param n 要跳转的位置
     */
    public static void MoveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (n <= firstItem){
            mRecyclerView.scrollToPosition(n);
        }else if ( n <= lastItem ){
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        }else{
            mRecyclerView.scrollToPosition(n);
        }
    }

    @Override
    public void updateMoment(Moment moment) {
        getPresenter().updateMoment(moment);
    }

    /**
     * With a filter active, the list is reloaded from the top without the refresh animation.
     * Otherwise only the updated moment is patched.
     */
    @Override
    public void updateMomentSuccess(Moment newMoment) {
        if (mFilterLayout.getVisibility() == View.VISIBLE) {
            mLastMoment = null;
            mLoadedMomentVersions.clear();
            getAllMoment();
        } else {
            mAdapter.updateItemData(newMoment);
        }
    }

    @Override
    public void getPDF(String momentId, String className) {
        showLoadingDialog();
        getPresenter().getPDF(momentId, className);
    }

    @Override
    public void getPDFSuccess(String url) {

    }

    @Override
    public void shareMoment(Moment moment, boolean isShare) {
        showLoadingDialog();
        getPresenter().shareMoment(moment, isShare);
    }

    /**
     * The privacy flag is flipped locally instead of being reloaded, so the moment must still hold
     * its state from before the share call.
     */
    @Override
    public void shareSuccess(Moment moment) { //share 成功后刷新Moment的权限。
        dismissLoadingDialog();
        if (moment.isPrivate) {
            moment.isPrivate = false;
        } else {
            moment.isPrivate = true;
        }
        mAdapter.updateItemData(moment);
    }

    @Override
    public void MomentShareSuccess(Moment moment) {

    }

    /**
     * The class is cached for other screens. On phones, tapping the toolbar name opens the class
     * list with the current child selection; on tablets, the detail view is filled in place. A
     * null class only stops the spinners.
     */
    @Override
    public void getClassSuccess(final com.jaldedex.childfolio.net.pojo.classes.Class classObject) {
        dismissLoadingDialog();
        mClassDetailView.finishRefreshing();
        if (classObject != null) {
            CacheUtils.setCurrentClass(classObject);
            if (!isTablet(getContext())) {
                mToolbarClassName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getContext(), MomentClassListActivity.class);
                        intent.putExtra("classObject", classObject);
                        intent.putExtra("mSelectedChilds", (Serializable) mSelectedChilds);
                        startActivity(intent);
                    }
                });
            } else {
                mClassDetailView.setClassDetail(classObject, null);
            }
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

    /**
     * A method of "like" sets isLike to 0 and adds one to the count, for example 4 becomes 5. Any
     * other method sets isLike to 1 and subtracts one.
     */
    @Override
    public void likeMomentSuccess(Moment moment, String method) {
        dismissLoadingDialog();

        if (method.equals("like")) {
            moment.isLike = 0;
            moment.childFolioMomentLikesCount = moment.childFolioMomentLikesCount + 1;
        } else {
            moment.isLike = 1;
            moment.childFolioMomentLikesCount = moment.childFolioMomentLikesCount - 1;
        }
        mAdapter.updateItemData(moment);
    }

    /**
     * Stops every spinner, so pull gestures can be used again after a failed request.
     */
    @Override
    public void networkRequestFailed(String msg) {
        super.networkRequestFailed(msg);
        mClassDetailView.finishRefreshing();
        mMomentRefreshLayout.finishRefreshing();
        mMomentRefreshLayout.finishLoadmore();
    }

    /**
     * First load from onViewCreated. It differs from reloadData in that it does not reset paging
     * or filters and does nothing when there is no class.
     */
    private void reloadDataWithEmpty() {
        setClassName();
        if (mClassForMenu != null) {
            showLoadingDialog();
            getPresenter().getClassByClassId(mClassForMenu.classId);
            getAllMoment();
        }
    }

    /**
     * The toolbar text is cleared when there is no class or when the name is empty.
     */
    private void setClassName() {
        if (mClassForMenu != null && !TextUtils.isEmpty(mClassForMenu.name)) {
            mToolbarClassName.setText(StringUtils.decodeEmojiString(mClassForMenu.name));
        } else {
            mToolbarClassName.setText("");
        }
    }

    /**
     * 第一次显示Help图层，下次就不显示了
     */
    private void initHelpLayout() {
        // The help layers are shown once, only on tablets. On phones the method returns before the
        // flag is saved, so the check runs again on each view creation.
        boolean mShowHelp = SpHandler.getInstance(getContext()).getBoolean("help_moment_show");
        if (!mShowHelp) {
            if (!isTablet(getContext())) {
                return;
            }
            mHelpLayout1.setVisibility(View.VISIBLE);
            mHelpLayout2.setVisibility(View.VISIBLE);

            Configuration config = getContext().getResources().getConfiguration();
            Locale locale = config.locale;
            // Any non-English language swaps in the zh help images. English keeps the images set
            // in the layout.
            boolean isEnglish = Locale.ENGLISH.getLanguage().equals(locale.getLanguage());
            if (!isEnglish) {
                help1.setImageResource(R.mipmap.img_help_moment1_zh);
                help2.setImageResource(R.mipmap.img_help_moment2_zh);
                help3.setImageResource(R.mipmap.img_help_moment3_zh);
            }
            SpHandler.getInstance(getContext()).putBoolean("help_moment_show", true);
        }
    }

    /**
     * Builds one header per moment, in adapter order. Only Locale.ENGLISH and Locale.US count as
     * English here, so any other locale gets the other date format.
     */
    private void setPullAction(List<Moment> mAdapterData) {
        dataList = new ArrayList<>();
        for (int i = 0; i < mAdapterData.size(); i++) {
            SectionDecoration.NameBean nameBean = new SectionDecoration.NameBean();
            Configuration config = getContext().getResources().getConfiguration();
            Locale locale = config.locale;
            boolean isEnglish = locale.equals(Locale.ENGLISH) || locale.equals(Locale.US);
            String formatDate = DateUtils.formatListGroupDateForCNorEN(mAdapterData.get(i).publishedTime, getContext(), !isEnglish);
            nameBean.setName(formatDate);// 根据日期设置头部
            dataList.add(nameBean);
        }
    }

    // 初始化Moment列表
    private void initMomentRecycleView() {
        layoutManager = new LinearLayoutManager(getContext());
        mMomentRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new MomentAdapter(this);
        mMomentRecyclerView.setAdapter(mAdapter);
        ProgressLayout progressLayout = new ProgressLayout(getContext());
        progressLayout.setColorSchemeColors(getResources().getColor(R.color.blue_color));
        mMomentRefreshLayout.setHeaderView(progressLayout);
        mMomentRefreshLayout.setBottomView(new LoadingView(getContext()));
        // Pull-to-refresh resets the cursor and versions to load from the top. Load-more keeps
        // mLastMoment, so the next page continues after the oldest moment already shown.
        mMomentRefreshLayout.setOverScrollBottomShow(false);
        mMomentRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                mLastMoment = null;
                mLoadedMomentVersions.clear();
                getAllMoment();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                getAllMoment();
            }
        });
    }

    // 初始化学生列表
    private void initClassRecycleView() {
        // Refreshing the class panel reloads both the class and its moments, but only when a class
        // ID is set. Otherwise it just stops the spinner.
        mClassDetailView.setRefreshListener(new MainClassDetailView.OnClassDetailRefreshListener() {
            @Override
            public void refresh() {
                if (mClassForMenu != null && !TextUtils.isEmpty(mClassForMenu.classId)) {
                    mLastMoment = null;
                    mLoadedMomentVersions.clear();
                    mChildIds.clear();
                    showLoadingDialog();
                    getPresenter().getClassByClassId(mClassForMenu.classId);
                    getAllMoment();
                } else {
                    mClassDetailView.finishRefreshing();
                }
            }
        });

        // Works like the child-list event but does not change the toolbar title or
        // mSelectedChilds. An empty list shows the empty view without any request, and null loads
        // all children.
        mClassDetailView.setChildClickListener(new MainClassDetailView.OnClassDetailChildClickListener() {
            @Override
            public void selectedChild(List<Child> childObjects, boolean isTeamDetail) {
                mLastMoment = null;
                mLoadedMomentVersions.clear();
                mChildIds.clear();
                if (childObjects != null) {
                    if (childObjects.size() > 0) {
                        for (Child child : childObjects) {
                            mChildIds.add(child.childID);
                        }
                        showLoadingDialog();
                        getAllMoment();
                    } else {
                        mAdapter.reloadData(new ArrayList<Moment>(), mClassForMenu);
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


    /**
     * Flattens the tag groups into one list; for example, {A: [t1, t2], B: [t3]} becomes t1, t2,
     * t3 in map iteration order. No request is made while mClassForMenu is null.
     */
    public void getAllMoment() {
        List<String> mTagIds = new ArrayList<>();
        if (mSelectedTagIds != null) {
            for (String key : mSelectedTagIds.keySet()) {
                mTagIds.addAll(mSelectedTagIds.get(key));
            }
        }
        // The cursor is the current time on a first page, or the last loaded moment's
        // publishedTime when paging.
        String date = DateUtils.getSimpleDate(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        if (mLastMoment != null) {
            date = mLastMoment.publishedTime;
        }
        if (mClassForMenu != null) {
            getPresenter().filterMoment(mPageSize, date, mClassForMenu.classId, mChildIds, "", DateUtils.getFullDate(mStartDate), DateUtils.getFullDate(mEndDate), mTagIds, mIsRatedStr, mIsSharedStr, mRatingPeriodId,
                    mLoadedMomentVersions, "");
        }
    }

    /**
     * Stores the chosen filter, builds the summary shown in the banner, and reloads from the top.
     * The summary language follows the stored "language" preference, where 0 means English, not
     * the device locale.
     */
    private class MyFilterListener implements MomentFilterDialog.FilterListener {
        @Override
        public void filter(String isSharedStr, String isRatedStr, Date startDate, Date endDate, Map<String, List<String>> selectedTagIds, String ratingPeriodId) {
            mLastMoment = null;
            mLoadedMomentVersions.clear();
            mIsSharedStr = isSharedStr;
            mIsRatedStr = isRatedStr;
            mSelectedTagIds = selectedTagIds;
            mStartDate = startDate;
            mEndDate = endDate;
            mRatingPeriodId = ratingPeriodId;
            int spLang = SpHandler.getInstance(getContext()).getInteger("language", -1);
            boolean isEn = spLang == 0;
            StringBuilder builder = new StringBuilder(getString(R.string.str_dialog_moment_filter_by) + " ");
            // Any non-empty rated value other than "yes" counts as not rated. A shared value that
            // is neither "yes" nor "no" adds nothing.
            if (!TextUtils.isEmpty(mIsRatedStr)) {
                if (mIsRatedStr.equalsIgnoreCase("yes"))
                    builder.append(isEn ? "Rated, " : "已评分, ");
                else
                    builder.append(isEn ? "Not Rated, " : "未评分, ");
            }
            if (!TextUtils.isEmpty(mIsSharedStr)) {
                if (mIsSharedStr.equalsIgnoreCase("yes"))
                    builder.append(isEn ? "Shared, " : "已分享, ");
                else if (mIsSharedStr.equalsIgnoreCase("no"))
                    builder.append(isEn ? "Not Shared, " : "未分享, ");
            }
            // 只选了一端日期时，用固定间隔补全另一端
            if (mStartDate != null) {
                // With both dates picked, the summary shows "start - end, ". A lone start at
                // 00:00:00.000 gets a derived end of 23:59:59.999 on the same day.
                builder.append(DateUtils.getMomentFilterDateIsUS(mStartDate, isEn));
                if (mEndDate != null)
                    builder.append(" - " + DateUtils.getMomentFilterDateIsUS(mEndDate, isEn) + ", ");
                else {
                    // When only a start date was picked, the end is filled in as start plus one
                    // full day minus 1 ms, so the range sent to the server is always closed. The
                    // stored mEndDate is overwritten, so the next time the dialog opens it shows
                    // this derived end.
                    mEndDate = new Date(mStartDate.getTime() + 24L * 60 * 60 * 1000 - 1);
                    builder.append(" - " + DateUtils.getMomentFilterDateIsUS(mEndDate, isEn) + ", ");
                }
            } else if (mEndDate != null) {
                // Mirror of the case above: a lone end date (23:59:59) gets a start one full day
                // minus 1 s earlier (00:00:00 that day), and mStartDate is overwritten with it.
                mStartDate = new Date(mEndDate.getTime() - (24L * 60 * 60 - 1) * 1000);
                builder.append(" " + DateUtils.getMomentFilterDateIsUS(mStartDate, isEn));
                builder.append(" - " + DateUtils.getMomentFilterDateIsUS(mEndDate, isEn) + ", ");
            }
            // Tags are counted across all groups, for example 2 + 1 gives "3 tags". When every
            // group is empty, nothing is added.
            if (mSelectedTagIds != null && mSelectedTagIds.size() > 0) {
                int tagNum = 0;
                for (String key : mSelectedTagIds.keySet()) {
                    tagNum += mSelectedTagIds.get(key).size();
                }
                if (tagNum != 0) {
                    builder.append(tagNum + (isEn ? " tags" : " 标签"));
                }
            }
            // Trimming drops the trailing space of a final ", " so the comma can be stripped. With
            // nothing selected, the text equals the prefix alone and the banner stays hidden.
            String filterStr = builder.toString().trim();
            if (filterStr.endsWith(",")) {
                filterStr = filterStr.substring(0, filterStr.length() - 1);
            }
            if (!filterStr.equals(getString(R.string.str_dialog_moment_filter_by))) {
                mFilterLayout.setVisibility(View.VISIBLE);
                mFilterStr.setText(filterStr);
                // Tapping the banner clears every filter field and reloads from the top.
                mFilterLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mLastMoment = null;
                        mLoadedMomentVersions.clear();
                        mIsSharedStr = null;
                        mIsRatedStr = null;
                        mSelectedTagIds = null;
                        mRatingPeriodId = null;
                        mStartDate = null;
                        mEndDate = null;
                        mFilterLayout.setVisibility(View.GONE);
                        showLoadingDialog();
                        getAllMoment();
                        mMyFilterListener = null;
                    }
                });
            } else {
                mFilterLayout.setVisibility(View.GONE);
            }
            // The reload happens whether or not the banner is shown.
            showLoadingDialog();
            getAllMoment();
        }

        /**
         * Clears the filter state and hides the banner without loading. The caller is expected to
         * start the next load.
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

    /**
     * Large and xlarge screen layouts both count as tablets.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
