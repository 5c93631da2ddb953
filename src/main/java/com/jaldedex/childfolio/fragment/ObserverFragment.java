/*
 * Shows observer classes a paged feed of moments, grouped by date, with a notification badge and a
 * skill rating-guide dialog. The fragment is the view side of a presenter: getAllMoment builds the
 * filters and a paging cursor and asks the presenter, which answers through getMomentsSuccess or
 * networkRequestFailed. mLastMoment is the shared cursor. When it is null, the next non-empty
 * response replaces the list; otherwise the response is appended. A class choice can come from the
 * tablet side panel or from an EventBus event. Either one resets the cursor and the loaded
 * versions, then reloads.
 */
package com.jaldedex.childfolio.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.renraria.commonlibrary.util.StringUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.ObserverNotificationActivity;
import com.jaldedex.childfolio.activity.ObserverSelectClassActivity;
import com.jaldedex.childfolio.activity.TeacherMainNewActivity;
import com.jaldedex.childfolio.adapter.ObserverAdapter;
import com.jaldedex.childfolio.base.BaseMenuFragment;
import com.jaldedex.childfolio.event.MomentDeleteEvent;
import com.jaldedex.childfolio.event.MomentLikeEvent;
import com.jaldedex.childfolio.event.ObserverClassesEvent;
import com.jaldedex.childfolio.mvp.contract.IObserverContract;
import com.jaldedex.childfolio.mvp.presenter.ObserverPresenter;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.pojo.domain.ChildFolioSkill;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.pojo.observer.ObserverProvider;
import com.jaldedex.childfolio.net.pojo.rating.RatingGuide;
import com.jaldedex.childfolio.net.response.AllClassMenuResponse;
import com.jaldedex.childfolio.net.response.AllRatingGuideResponse;
import com.jaldedex.childfolio.util.CollectionUtils;
import com.jaldedex.childfolio.util.DateUtils;
import com.jaldedex.childfolio.util.IsTableUtils;
import com.jaldedex.childfolio.util.SectionDecoration;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.ObserverClassDetailView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ObserverFragment extends BaseMenuFragment implements IObserverContract.IMomentView {
    /**
     * Number of moments asked for in each page request.
     */
    private static final int mPageSize = 10;
    @BindView(R.id.tv_notify_num)
    TextView mNotifyNum;
    private LinearLayoutManager layoutManager;
    private ObserverAdapter mAdapter;
    /**
     * Paging cursor that holds the last moment of the latest non-empty page. While it is null, a
     * response is treated as a first page or a refresh, and it replaces the list.
     */
    private Moment mLastMoment;

    private List<String> mChildIds = new ArrayList<>();
    private String mIsRatedStr;
    private String mIsSharedStr;
    private Date mStartDate;
    private Date mEndDate;
    private String mRatingPeriodId;
    /**
     * Tag filter grouped by key. getAllMoment flattens it into one id list, and a null map means
     * no tag ids are sent.
     */
    private Map<String, List<String>> mSelectedTagIds;
    /**
     * counterVersion values of the moments already loaded. They are sent with every request and
     * cleared whenever the cursor is reset, so a reload starts from an empty list.
     */
    private List<String> mLoadedMomentVersions = new ArrayList<>();
    @BindView(R.id.rv_main)
    RecyclerView mMomentRecyclerView;
    @BindView(R.id.tv_empty)
    TextView mEmptyView;
    @BindView(R.id.rl_main)
    TwinklingRefreshLayout mMomentRefreshLayout;
    private IObserverContract.IMomentPresenter mPresenter;
    private SectionDecoration sectionDecoration;
    /**
     * Group labels with one entry per adapter moment, at the same index. setPullAction rebuilds
     * them, and the section decoration callbacks read them by position.
     */
    private List<SectionDecoration.NameBean> dataList;
    @BindView(R.id.toolbar_class_name)
    TextView mToolbarClassName;
    @BindView(R.id.fl_students)
    ObserverClassDetailView mClassDetailView;

    private AllClassMenuResponse classMenuResponse;
    private List<ObserverProvider> selectClassesData = new ArrayList<>();
    /**
     * True while every observer class is selected. The flag is handed to the picker activity and
     * the tablet panel so they open showing the current choice.
     */
    private boolean isSetAll = true;

    /**
     * Class ids sent as the feed filter. It starts as all observer class ids from the menu
     * response and is replaced by the ids of a partial selection.
     */
    private String[] classId;

    /**
     * Stores the menu class and the full class menu response as serializable arguments, and
     * onCreate reads them back under the same keys.
     */
    public static ObserverFragment newInstance(ClassForMenu classForMenu, AllClassMenuResponse classMenuResponse) {
        Bundle args = new Bundle();
        ObserverFragment fragment = new ObserverFragment();
        args.putSerializable("class_for_menu", classForMenu);
        args.putSerializable("classMenuResponse", classMenuResponse);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_observer;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mClassForMenu = (ClassForMenu) getArguments().getSerializable("class_for_menu");
            classMenuResponse = (AllClassMenuResponse) getArguments().getSerializable("classMenuResponse");
            if (classMenuResponse != null) {
                classId = classMenuResponse.observerClassIds;
                // Saves the provider list as JSON under "mSelectedClasses" only when the list is
                // non-empty, so a null or empty list leaves any value saved earlier untouched.
                if (classMenuResponse.observerProviders != null && classMenuResponse.observerProviders.size() > 0) {
                    String resAry = new Gson().toJson(classMenuResponse.observerProviders);
                    SpHandler.getInstance(getContext()).putString("mSelectedClasses", resAry);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-requests the notification count on every resume, and the answer arrives in
        // getNotificationSuccess.
        getPresenter().getNotificationByClassId("", 999, 0);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initMomentRecycleView();
        // The first page is requested only after initMomentRecycleView has created mAdapter, which
        // getMomentsSuccess writes into.
        reloadDataWithEmpty();
        // Tablets get a side panel of classes that reports selections through the listener below.
        // Phones instead open ObserverSelectClassActivity, and its choice returns as an
        // ObserverClassesEvent.
        if (isTablet(getContext())) {
            mClassDetailView.setObserverData(classMenuResponse.observerProviders, selectClassesData, isSetAll);
            mClassDetailView.setChildClickListener(new ObserverClassDetailView.OnClassDetailChildClickListener() {
                @Override
                public void selectedClass(boolean isAll, List<ObserverProvider> selectClasses, String name) {
                    isSetAll = isAll;
                    if (isAll) {
                        classId = classMenuResponse.observerClassIds;
                        mToolbarClassName.setText(getString(R.string.observer_title));
                    } else {
                        // Copies each selected provider's ClassId, in selection order, into a new
                        // filter array sized to the selection.
                        String[] classIds = new String[selectClasses.size()];

                        for (int i = 0; i < classIds.length; i++) {
                            classIds[i] = selectClasses.get(i).ClassId;
                        }

                        classId = classIds;
                        selectClassesData = selectClasses;
                    }
                    // Clearing the cursor and the versions makes the coming response replace the
                    // feed instead of being appended to the old class's moments.
                    showLoadingDialog();
                    mLastMoment = null;
                    mLoadedMomentVersions.clear();
                    getAllMoment();
                }
            });


        } else {
            mToolbarClassName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), ObserverSelectClassActivity.class);
                    intent.putExtra("isAll", isSetAll);
                    //选中的class
                    intent.putExtra("selectClasses", (Serializable) selectClassesData);
                    startActivity(intent);
                }
            });
        }

    }

    /**
     * Masks the size bucket out of screenLayout and compares it with large. Large and xlarge count
     * as tablets; small and normal do not.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @OnClick({R.id.toolbar_home, R.id.fl_observer_notify})
    public void onToolbarClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_home:
                ((TeacherMainNewActivity) getActivity()).switchDrawer();
                break;
            case R.id.fl_observer_notify:
                Intent intent = new Intent(getContext(), ObserverNotificationActivity.class);
                intent.putExtra("class", mClassForMenu);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * A like event that carries a moment updates that row in place. An event with no moment starts
     * a full pull-to-refresh instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MomentLikeEvent data) {
        if (data.mLikeMoment != null) {
            mAdapter.updateItemData(data.mLikeMoment);
        } else {
            mMomentRefreshLayout.startRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MomentDeleteEvent data) {
        // After a delete the group labels are rebuilt from the remaining moments so they stay
        // aligned with adapter positions. This is skipped while dataList is still null, before any
        // page has loaded.
        if (data.mDeleteMoment != null) {
            mAdapter.deleteData(data.mDeleteMoment);
            if (dataList != null) {
                setPullAction(mAdapter.getAllMoments());
            }
        }
    }

    /**
     * Handles a choice posted from the class picker. It resets and reloads the same way the tablet
     * panel does, and for a partial selection it shows the decoded name in the toolbar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ObserverClassesEvent data) {
        if (data != null) {
            isSetAll = data.isAll;
            if (data.isAll) {
                classId = classMenuResponse.observerClassIds;
                mToolbarClassName.setText(getString(R.string.observer_title));
            } else {
                classId = data.classIds;
                selectClassesData = data.selectClasses;
                mToolbarClassName.setText(StringUtils.decodeUnicode(data.name));
            }
            showLoadingDialog();
            mLastMoment = null;
            mLoadedMomentVersions.clear();
            getAllMoment();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registration runs from attach to detach, so the three subscribers can be called whenever
        // the fragment is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void reloadData(ClassForMenu classForMenu) {

    }


    @Override
    public IObserverContract.IMomentPresenter getPresenter() {
        // Created lazily on first use, so onResume, onViewCreated and later callbacks all share
        // one presenter.
        if (mPresenter == null) {
            mPresenter = new ObserverPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public void getMomentsSuccess(List<Moment> momentList) {
        dismissLoadingDialog();
        // Both the refresh and load-more indicators are stopped, because this callback does not
        // know which gesture started the request.
        mMomentRefreshLayout.finishRefreshing();
        mMomentRefreshLayout.finishLoadmore();
        if (momentList != null && momentList.size() > 0) {
            // remove the previous decoration before adding a new one
            if (sectionDecoration != null) {
                mMomentRecyclerView.removeItemDecoration(sectionDecoration);
            }
            //判断是否加载更多
            if (mLastMoment == null) {
                //下拉刷新
                mEmptyView.setVisibility(View.GONE);
                mMomentRefreshLayout.setVisibility(View.VISIBLE);
                // The last item becomes the cursor, so the next load-more sends its publishedTime.
                mLastMoment = momentList.get(momentList.size() - 1);
                mAdapter.reloadData(momentList, mClassForMenu);
                // After a replace the list jumps back to position 0; appended pages keep the
                // current scroll.
                MoveToPosition(layoutManager, mMomentRecyclerView, 0);
            } else {
                //加载更多
                mLastMoment = momentList.get(momentList.size() - 1);
                mAdapter.appendData(momentList);
            }

            // Labels are rebuilt over the whole adapter list, not just the new page, because the
            // decoration looks them up by absolute position.
            setPullAction(mAdapter.getAllMoments());
            if (mAdapter.getAllMoments() != null) {
                // A new decoration is built each time, and its callbacks read dataList by
                // position. The old one was removed above, so only one draws headers. Moments with
                // equal labels share a group; a null label gives group id "-1" and an empty header
                // line.
                sectionDecoration = new SectionDecoration(getContext(), new SectionDecoration.DecorationCallback() {
                    @Override
                    public String getGroupId(int position) {
                        if (dataList.get(position).getName() != null) {
                            return dataList.get(position).getName();
                        }
                        return "-1";
                    }

                    @Override
                    public String getGroupFirstLine(int position) {
                        if (dataList.get(position).getName() != null) {
                            return dataList.get(position).getName();
                        } else {
                            return "";
                        }
                    }
                });
                // add ItemDecoration
                mMomentRecyclerView.addItemDecoration(sectionDecoration);
            }
            // Adds each page's counterVersion values, and the contains check keeps a repeated
            // value from being stored twice.
            for (Moment moment : momentList) {
                if (!mLoadedMomentVersions.contains(moment.counterVersion)) {
                    mLoadedMomentVersions.add(moment.counterVersion);
                }
            }
        } else {
            // An empty first page swaps in the empty view. An empty load-more page leaves the
            // current list and the cursor as they are.
            if (mLastMoment == null) {
                mEmptyView.setVisibility(View.VISIBLE);
                mMomentRefreshLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void getRatingGuideSuccess(String ratingGuideId, AllRatingGuideResponse response, ChildFolioSkill skill) {
        // Reached after getRatingGuideBySkillId asked the presenter for the guides of a skill, and
        // opens the detail dialog for that skill.
        showSkillDetailDialog(skill, response);
    }

    @Override
    public void getNotificationSuccess(int notificationNum) {
        dismissLoadingDialog();
        // A count of zero hides the badge; any other count is shown as plain digits.
        if (notificationNum == 0) {
            mNotifyNum.setVisibility(View.GONE);
        } else {
            mNotifyNum.setText("" + notificationNum);
            mNotifyNum.setVisibility(View.VISIBLE);
        }
    }

    private void showSkillDetailDialog(ChildFolioSkill skill, final AllRatingGuideResponse response) {
        // Init views
        View skillDetailView = null;
        // Both branches inflate the same dialog layout without a parent and differ only in the
        // inflate helper used.
        if (IsTableUtils.isTablet(getContext())) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            skillDetailView = inflater.inflate(R.layout.dialog_skill_detail, null);
        } else {
            skillDetailView = View.inflate(getContext(), R.layout.dialog_skill_detail, null);
        }
        ScrollView scrollView = skillDetailView.findViewById(R.id.scroll_view);
        TextView tvSkillDetailTitle = skillDetailView.findViewById(R.id.tv_skill_detail_title);
        LinearLayout mSkillDetailLayout = skillDetailView.findViewById(R.id.ll_skill_detail);
        TextView mTvSoon = skillDetailView.findViewById(R.id.tv_skill_soon);
        TextView mSkillDesLabel = skillDetailView.findViewById(R.id.tv_comment);
        TextView mSkillExaLabel = skillDetailView.findViewById(R.id.tv_private);

        TextView tvSkillDomain = skillDetailView.findViewById(R.id.tv_skill_domain);
        TextView tvSkillDetailName = skillDetailView.findViewById(R.id.tv_skill_detail_name);
        TextView tvSkillDes = skillDetailView.findViewById(R.id.tv_skill_des);
        tvSkillDetailTitle.setText(skill.skillName);
        tvSkillDetailName.setText(skill.skillName);

        // The domain and description views are made visible only when non-empty text is present;
        // otherwise they keep the visibility set in the layout.
        if (response.domainInfo != null && !TextUtils.isEmpty(response.domainInfo.DomainName)) {
            tvSkillDomain.setVisibility(View.VISIBLE);
            tvSkillDomain.setText(response.domainInfo.DomainName);

        }

        if (!TextUtils.isEmpty(response.skillInfo.SkillDescription)) {
            tvSkillDes.setVisibility(View.VISIBLE);
            tvSkillDes.setText(response.skillInfo.SkillDescription);
        }
        // The description tab starts selected, matching the rating list that is visible at first.
        mSkillDesLabel.setSelected(true);
        RecyclerView recyclerView = skillDetailView.findViewById(R.id.lv_skill_detail_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // SkillDetailAdapter sorts the guide list it receives before showing one row per guide.
        SkillDetailAdapter adapter = new SkillDetailAdapter(skill, response.ratingGuide);
        recyclerView.setAdapter(adapter);
        scrollView.smoothScrollTo(0, 0);
        // Tablets show the view in an AlertDialog and phones in a plain Dialog with the MyDialog
        // style. In both cases btn_close dismisses the dialog that was created here.
        if (IsTableUtils.isTablet(getContext())) {
            final AlertDialog dlg = new AlertDialog.Builder(getContext())
                    .setView(skillDetailView)
                    .create();
            dlg.show();
            skillDetailView.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                }
            });
        } else {
            final Dialog dlg = new Dialog(getContext(), R.style.MyDialog);
            dlg.setContentView(skillDetailView);
            dlg.show();
            // close dialog by click on the close button
            skillDetailView.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                }
            });
        }

        // The two labels work as tabs. Description shows the rating list and scrolls to the top.
        // Example hides the list with INVISIBLE, which keeps its space, and shows the
        // tv_skill_soon text.
        mSkillDesLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0, 0);
                mSkillDetailLayout.setVisibility(View.VISIBLE);
                mTvSoon.setVisibility(View.GONE);
                mSkillExaLabel.setSelected(false);
                mSkillDesLabel.setSelected(true);
            }
        });
        mSkillExaLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSkillDetailLayout.setVisibility(View.INVISIBLE);
                mTvSoon.setVisibility(View.VISIBLE);
                mSkillExaLabel.setSelected(true);
                mSkillDesLabel.setSelected(false);
            }
        });
    }

    /**
     * 滚动到指定位置
     */
    public static void MoveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
        // Reads the visible range to pick a strategy. With an empty list both positions come back
        // as -1, so n 0 falls to the last branch.
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        // A target above the visible range, or below it in the last branch, is brought into view
        // with scrollToPosition. The feed calls this with n 0, so this branch runs whenever an
        // item is shown.
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            // getChildAt counts from the first visible child, hence n - firstItem. For example,
            // with items 3 to 7 visible and n 5, child 2 is read and the list scrolls by its top
            // so it lands at the top edge.
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            mRecyclerView.scrollToPosition(n);
        }
    }

    @Override
    public void getClassSuccess(com.jaldedex.childfolio.net.pojo.classes.Class mClass) {
        dismissLoadingDialog();
    }

    @Override
    public void getRatingGuideBySkillId(String skillId, ChildFolioSkill skill) {
        // Forwards the request to the presenter, and the result comes back through
        // getRatingGuideSuccess.
        getPresenter().getRatingGuideBySkillId(skillId, skill);
    }

    @Override
    public void likeMoment(Moment moment) {
        // The loading dialog stays up until likeMomentSuccess dismisses it.
        showLoadingDialog();
        getPresenter().likeMoment(moment);
    }

    @Override
    public void likeMomentSuccess(Moment mMoment, String state) {
        dismissLoadingDialog();
        if (state.equals("like")) {
            mMoment.isLike = 0;
        } else {
            mMoment.isLike = 1;
        }
        mAdapter.updateItemData(mMoment);
    }


    @Override
    public void networkRequestFailed(String errorMessage) {
        super.networkRequestFailed(errorMessage);
        // The base class handles the error message. Here both indicators are stopped so a failed
        // refresh or load-more does not leave a spinner running.
        mMomentRefreshLayout.finishRefreshing();
        mMomentRefreshLayout.finishLoadmore();
    }

    private void reloadDataWithEmpty() {
        // The initial load shows a blocking dialog, while later refreshes rely on the refresh
        // layout's own indicator.
        showLoadingDialog();
        getAllMoment();
    }

    /***
     * 根据实体类List 内容项获取到 所需的  分割线内容（dataList）
     *
     * @param mReadMomentList 实体类
     */
    private void setPullAction(List<Moment> mReadMomentList) {
        // Builds a new list with one label per moment, formatted from publishedTime. Only
        // Locale.ENGLISH and Locale.US count as English, so en_GB, for example, gets isNotEnglish
        // true and the non-English date style.
        dataList = new ArrayList<>();
        //当下拉加载的时候 重新进行初始化
        for (int i = 0; i < mReadMomentList.size(); i++) {
            SectionDecoration.NameBean nameBean = new SectionDecoration.NameBean();
            String publicTime = mReadMomentList.get(i).publishedTime;
            Locale locale = getContext().getResources().getConfiguration().locale;
            boolean isNotEnglish = !(locale.equals(Locale.ENGLISH) || locale.equals(Locale.US));
            nameBean.setName(DateUtils.formatListGroupDateForCNorEN(publicTime, getContext(), isNotEnglish));
            dataList.add(nameBean);
        }
    }

    private void initMomentRecycleView() {
        layoutManager = new LinearLayoutManager(getContext());
        mMomentRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new ObserverAdapter(this);
        mMomentRecyclerView.setAdapter(mAdapter);
        ProgressLayout headerView = new ProgressLayout(getContext());
        headerView.setColorSchemeColors(getResources().getColor(R.color.blue_color));
        mMomentRefreshLayout.setHeaderView(headerView);
        mMomentRefreshLayout.setBottomView(new LoadingView(getContext()));
        mMomentRefreshLayout.setOverScrollBottomShow(false);
        mMomentRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            // Pull-down clears the cursor and the versions so the first page is fetched again.
            // Load-more keeps the cursor and fetches the page that follows the last moment.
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


    public void getAllMoment() {
        // Flattens every key's tag id list into one list, in key iteration order.
        List<String> mSelectedMomentTagIds = new ArrayList<>();
        if (mSelectedTagIds != null) {
            for (String key : mSelectedTagIds.keySet()) {
                List<String> tagIds = mSelectedTagIds.get(key);
                mSelectedMomentTagIds.addAll(tagIds);
            }
        }
        // With no cursor the request starts from the current time in this ISO-like pattern;
        // otherwise the last loaded moment's publishedTime is sent.
        String mLastMomentDate = DateUtils.getSimpleDate(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        if (mLastMoment != null) {
            mLastMomentDate = mLastMoment.publishedTime;
        }
        // Passes the page size, cursor date, class ids, other filters and loaded versions to the
        // presenter. The result comes back through getMomentsSuccess or networkRequestFailed.
        getPresenter().filterMoment(mPageSize, mLastMomentDate,
                classId, mChildIds, "", DateUtils.getFullDate(mStartDate),
                DateUtils.getFullDate(mEndDate), mSelectedMomentTagIds, mIsRatedStr, mIsSharedStr,
                mRatingPeriodId, mLoadedMomentVersions, "");
    }

    /**
     * Shows one row per rating guide in the skill dialog. The skill supplies the per-guide
     * description and example text.
     */
    public class SkillDetailAdapter extends RecyclerView.Adapter<SkillDetailAdapter.SkillDetailViewHolder> {
        ChildFolioSkill skill;
        List<RatingGuide> guides;

        public SkillDetailAdapter(ChildFolioSkill skill, List<RatingGuide> guides) {
            this.skill = skill;
            this.guides = guides;
            // The guide list goes through CollectionUtils.sortRatingGuide before any row binds, so
            // rows appear in that order.
            CollectionUtils.sortRatingGuide(this.guides);
        }


        @Override
        public SkillDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(R.layout.dialog_skill_detail_item, parent, false);
            return new SkillDetailViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(SkillDetailViewHolder holder, int position) {
            holder.bindView(skill, guides.get(position));
        }

        @Override
        public int getItemCount() {
            return guides.size();
        }

        public class SkillDetailViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_group_name)
            TextView mName;
            @BindView(R.id.tv_group_des)
            TextView mDes;
            @BindView(R.id.tv_group_example)
            TextView mExample;

            public SkillDetailViewHolder(View itemView) {
                super(itemView);
                // Fills the three annotated fields from the row view.
                ButterKnife.bind(this, itemView);
            }

            /**
             * The title reads "group - guide" when the guide has a group name, and the guide name
             * alone otherwise.
             */
            public void bindView(ChildFolioSkill skill, RatingGuide rating) {
                //Skill name and rating
                if (!TextUtils.isEmpty(rating.groupName)) {
                    mName.setText(rating.groupName + " - " + rating.guideName);
                } else {
                    mName.setText(rating.guideName);
                }
                boolean hasDes = false;
                //des
                if (skill.getRatingGuideDescriptionArray() != null && skill.getRatingGuideDescriptionArray().size() > 0) {
                    for (ChildFolioSkill.RatingGuideDescription description : skill.getRatingGuideDescriptionArray()) {
                        if (description.ratingGuideId.equals(rating.objectID)) {
                            mDes.setText(Html.fromHtml(description.description));
                            hasDes = true;
                            break;
                        }
                    }
                }
                if (!hasDes) {
                    mDes.setText(R.string.str_add_moment_des_hint);
                }
                boolean hasExa = false;
                //example
                if (skill.getRatingGuideExampleArray() != null && skill.getRatingGuideExampleArray().size() > 0) {
                    // This loop has no break, so when several examples match the guide, the last
                    // one is the one left showing.
                    for (ChildFolioSkill.RatingGuideExample example : skill.getRatingGuideExampleArray()) {
                        if (example.ratingGuideId.equals(rating.objectID)) {
                            mExample.setText(Html.fromHtml(example.example));
                            hasExa = true;
                        }
                    }
                }
                if (!hasExa) {
                    mExample.setText(R.string.str_add_moment_example_hint);
                }
            }
        }
    }
}
