/*
 * Lists a class's moments and comments that are still awaiting approval and lets a teacher approve
 * or reject each one. reloadData sets the toolbar class name and asks a lazily created presenter
 * for every unapproved item of the class; getAllUnapprovedSuccess then builds a new adapter, or
 * hides the list when nothing is pending. Each approve or reject action shows a loading dialog,
 * and its success callback dismisses it, reloads the list and refreshes the host activity's
 * drawer. While attached, the fragment receives MomentEditEvent through EventBus, and a help
 * overlay is shown once on tablets or whenever the toolbar help button is tapped.
 */
package com.jaldedex.childfolio.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.renraria.commonlibrary.util.StringUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.TeacherMainNewActivity;
import com.jaldedex.childfolio.adapter.UnapprovedAdapter;
import com.jaldedex.childfolio.base.BaseMenuFragment;
import com.jaldedex.childfolio.event.MomentEditEvent;
import com.jaldedex.childfolio.mvp.contract.INotificationContract;
import com.jaldedex.childfolio.mvp.presenter.UnapprovedPresenter;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.response.UnapprovedResponse;
import com.jaldedex.childfolio.util.DateUtils;
import com.jaldedex.childfolio.util.IsTableUtils;
import com.jaldedex.childfolio.util.SectionDecoration;
import com.jaldedex.childfolio.util.SpHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UnapprovedFragment extends BaseMenuFragment implements INotificationContract.IUnapprovedView {
    /**
     * Created on first use by getPresenter; go through that method rather than this field, which
     * may still be null.
     */
    INotificationContract.IUnapprovedPresenter mPresenter;

    @BindView(R.id.help_layout1)
    RelativeLayout mHelpLayout1;
    @BindView(R.id.help_layout2)
    RelativeLayout mHelpLayout2;
    @BindView(R.id.toolbar_class_name)
    TextView mToolbarClassName;
    @BindView(R.id.rv_main)
    RecyclerView mMomentRecyclerView;
    @BindView(R.id.rl_main)
    TwinklingRefreshLayout mMomentRefreshLayout;

    private UnapprovedAdapter mAdapter;
    private ClassForMenu mClassForMenu;

    private List<SectionDecoration.NameBean> dataList;
    private SectionDecoration sectionDecoration;
    private List<String> times = new ArrayList<>();

    /**
     * Stores the class under "class_for_menu"; onCreate reads it back with the same key.
     */
    public static UnapprovedFragment newInstance(ClassForMenu classForMenu) {

        UnapprovedFragment fragment = new UnapprovedFragment();

        Bundle args = new Bundle();
        args.putSerializable("class_for_menu", classForMenu);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_unapproved;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.mClassForMenu = (ClassForMenu) getArguments().getSerializable("class_for_menu");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        super.onLazyInitView(savedInstanceState);

        // Help and list setup come before the first load, so the refresh layout and recycler are
        // configured before any result arrives.
        initHelpLayout();
        initMomentRecycleView();

        reloadData(mClassForMenu);
    }

    @OnClick({R.id.help_layout1, R.id.help_layout2})
    public void onHelpClick(View view) {
        // Tapping either overlay hides both halves together.
        mHelpLayout1.setVisibility(View.GONE);
        mHelpLayout2.setVisibility(View.GONE);
    }

    @OnClick({R.id.toolbar_home, R.id.toolbar_help})
    public void onToolbarClick(View view) {
        switch (view.getId()) {
            // The drawer belongs to the host activity, so this cast needs the fragment to be
            // hosted by TeacherMainNewActivity.
            case R.id.toolbar_home:
                ((TeacherMainNewActivity) getActivity()).switchDrawer();
                break;
            case R.id.toolbar_help:
                mHelpLayout1.setVisibility(View.VISIBLE);
                mHelpLayout2.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registering on attach and unregistering on detach limits event delivery to the time the
        // fragment has an activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);

    }

    /**
     * MAIN delivery lets the handler touch the adapter and refresh layout directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MomentEditEvent momentEditEvent) {

        // An edited moment is patched into the current adapter; a null payload, or no adapter
        // yet, triggers a full pull-to-refresh instead.
        if (momentEditEvent.mEditMoment != null && mAdapter != null) {
            mAdapter.updateData(momentEditEvent.mEditMoment);
        } else {
            mMomentRefreshLayout.startRefresh();
        }

    }

    @Override
    public void reloadData(ClassForMenu classForMenu) {
        // The toolbar name is updated even for a null class, which clears it; with a null class no
        // request is made.
        this.mClassForMenu = classForMenu;

        setClassName();

        if (mClassForMenu != null) {
            showLoadingDialog();
            getPresenter().getAllUnapprovedByClassId(mClassForMenu.classId);
        }
    }

    @Override
    public INotificationContract.IUnapprovedPresenter getPresenter() {
        // Lazy creation means the presenter exists before the first request, whichever method
        // triggers it.
        if (mPresenter == null) {
            mPresenter = new UnapprovedPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public void updateMoment(Moment moment) {
        getPresenter().updateMoment(moment);
    }

    @Override
    public void approveMoment(String momentId) {
        showLoadingDialog();
        getPresenter().approveMoment(momentId);
    }

    @Override
    public void rejectMoment(String momentId) {
        showLoadingDialog();
        getPresenter().rejectMoment(momentId);
    }

    @Override
    public void approveComment(String commentId) {
        showLoadingDialog();
        getPresenter().approveComment(commentId);
    }

    @Override
    public void rejectComment(String commentId) {
        showLoadingDialog();
        getPresenter().rejectComment(commentId);
    }

    @Override
    public void getAllUnapprovedSuccess(UnapprovedResponse unapprovedResponse) {
        dismissLoadingDialog();
        mMomentRefreshLayout.finishRefreshing();

        // Because && binds tighter than ||, the list is shown when either collection is non-empty;
        // for example, null comments with two moments shows it, and two empty lists hide it.
        if (unapprovedResponse.comments != null && unapprovedResponse.comments.size() > 0
                || unapprovedResponse.moments != null && unapprovedResponse.moments.size() > 0) {

            if (sectionDecoration != null) {
                mMomentRecyclerView.removeItemDecoration(sectionDecoration);
            }

            mMomentRecyclerView.setVisibility(View.VISIBLE);
            // A new adapter replaces the old one on every non-empty load; on an empty load the
            // list is only hidden and mAdapter keeps the previous adapter.
            mAdapter = new UnapprovedAdapter(unapprovedResponse, mClassForMenu, this);
            mMomentRecyclerView.setAdapter(mAdapter);
        } else {
            mMomentRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateMomentSuccess(Moment updatedMoment) {
        // Patches the moment in the current adapter, so this relies on an earlier load having
        // built mAdapter.
        mAdapter.updateData(updatedMoment);
    }

    @Override
    public void approveMomentSuccess() {
        // The four success callbacks work the same way: close the dialog, reload the pending list
        // and refresh the drawer counts.
        dismissLoadingDialog();
        reloadData(mClassForMenu);
        ((TeacherMainNewActivity) getActivity()).reloadDrawerData(false);
    }

    @Override
    public void rejectMomentSuccess() {
        dismissLoadingDialog();
        reloadData(mClassForMenu);
        ((TeacherMainNewActivity) getActivity()).reloadDrawerData(false);
    }

    @Override
    public void approveCommentSuccess() {
        dismissLoadingDialog();
        reloadData(mClassForMenu);
        ((TeacherMainNewActivity) getActivity()).reloadDrawerData(false);
    }

    @Override
    public void rejectCommentSuccess() {
        dismissLoadingDialog();
        reloadData(mClassForMenu);
        ((TeacherMainNewActivity) getActivity()).reloadDrawerData(false);
    }

    @Override
    public void networkRequestFailed(String errorMessage) {
        // The base handler runs first; the refresh spinner is then stopped so a failed
        // pull-to-refresh does not keep spinning.
        super.networkRequestFailed(errorMessage);

        mMomentRefreshLayout.finishRefreshing();
    }

    private void setClassName() {
        // Names are passed through decodeEmojiString before display; a null or empty name shows as
        // blank.
        if (mClassForMenu != null && !TextUtils.isEmpty(mClassForMenu.name)) {
            mToolbarClassName.setText(StringUtils.decodeEmojiString(mClassForMenu.name));
        } else {
            mToolbarClassName.setText("");
        }
    }

    private void initHelpLayout() {
        // The "help_unapproved_show" flag is set only after the overlay is shown on a tablet, so
        // on a phone the check repeats each time but never shows it, while on a tablet it shows
        // once.
        if (!SpHandler.getInstance(getContext()).getBoolean("help_unapproved_show")) {
            if (!IsTableUtils.isTablet(getContext())) {
                return;
            }
            mHelpLayout1.setVisibility(View.VISIBLE);
            mHelpLayout2.setVisibility(View.VISIBLE);
            SpHandler.getInstance(getContext()).putBoolean("help_unapproved_show", true);
        }
    }

    private void initMomentRecycleView() {
        // The refresh layout supports pull-down only, since load-more and bottom over-scroll are
        // turned off.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mMomentRecyclerView.setLayoutManager(linearLayoutManager);

        ProgressLayout headerView = new ProgressLayout(getContext());
        headerView.setColorSchemeColors(getResources().getColor(R.color.blue_color));
        mMomentRefreshLayout.setHeaderView(headerView);
        mMomentRefreshLayout.setOverScrollBottomShow(false);
        mMomentRefreshLayout.setEnableLoadmore(false);
        mMomentRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Pull-to-refresh needs a class; without one the spinner is simply stopped.
                if (mClassForMenu == null) {
                    refreshLayout.finishRefreshing();
                    return;
                }
                // A pull-to-refresh reloads without the loading dialog; getAllUnapprovedSuccess
                // still dismisses it and stops the spinner.
                getPresenter().getAllUnapprovedByClassId(mClassForMenu.classId);
            }
        });
    }

    private void setPullAction(List<String> times) {
        dataList = new ArrayList<>();
        // Builds one section header per time string, in the same order as times.
        for (int i = 0; i < times.size(); i++) {
            SectionDecoration.NameBean nameBean = new SectionDecoration.NameBean();
            Locale currentLocale = getContext().getResources().getConfiguration().locale;
            // Locale.equals compares language, country and variant, so only "en" and "en_US" count
            // as English; "en_GB" does not, and for it the third argument is true.
            boolean isEnglish = currentLocale.equals(Locale.ENGLISH) || currentLocale.equals(Locale.US);
            nameBean.setName(DateUtils.formatListGroupDateForCNorEN(times.get(i), getContext(), !isEnglish));
            dataList.add(nameBean);
        }
    }
}
