/*
 * Shows the moments for one child in a class as a pull-to-refresh list, narrowed by skill, an
 * optional skill tag and an optional rating period. onCreate reads the filter from the intent
 * extras and starts the first load. Every reload goes through getAllMoment to the presenter,
 * whether it comes from a pull, an EventBus edit event or a delete, and the presenter answers
 * through the view callbacks here. Edits, shares, likes, deletes and PDF requests from the adapter
 * go through the same presenter; their success callbacks either patch one row or start a full
 * refresh. isEdit records that something changed, so leaving the screen can post
 * SkillMomentEditEvent.
 */
package com.jaldedex.childfolio.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.adapter.MomentAdapter;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.dialog.MomentGetPDFDialog;
import com.jaldedex.childfolio.event.MomentEditEvent;
import com.jaldedex.childfolio.event.MomentLikeEvent;
import com.jaldedex.childfolio.event.SkillMomentEditEvent;
import com.jaldedex.childfolio.mvp.contract.IChildSkillMomentContract;
import com.jaldedex.childfolio.mvp.presenter.SkillSummaryMomentPresenter;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.pojo.rating.RatingPeriod;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChildReportMomentActivity extends BaseActivity implements IChildSkillMomentContract.IChildSkillMomentView {
    /**
     * Maximum number of moments asked for per load; load-more is disabled, so only this first page
     * is ever shown.
     */
    private static final int PAGE_SIZE = 50;
    IChildSkillMomentContract.IChildSkillMomentPresenter childSkillMomentPresenter;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.rv_main)
    RecyclerView mMomentRecyclerView;
    @BindView(R.id.rl_main)
    TwinklingRefreshLayout mMomentRefreshLayout;

    /**
     * Set by any edit, delete or incoming MomentEditEvent, and checked when leaving so the
     * previous screen is told to reload.
     */
    private boolean isEdit = false;
    /**
     * Last non-empty result, kept so an empty reload can tell whether the list held a single
     * moment before.
     */
    private List<Moment> mMoments;
    private MomentAdapter mAdapter;
    private ClassForMenu mClassForMenu;
    private String childId;
    private String skillId;
    /**
     * Optional; when present it narrows the query to this tag and makes updateMomentSuccess reload
     * instead of patching.
     */
    private String tagId;
    private RatingPeriod mRatingPeriod;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before getAllMoment, because getMomentsSuccess reloads mAdapter, which is
        // created here.
        setupMomentRefreshLayout();
        // The "class" extra is required, because getAllMoment reads its classId without a null
        // check.
        mClassForMenu = (ClassForMenu) getIntent().getSerializableExtra("class");
        childId = getIntent().getStringExtra("child_id");
        skillId = getIntent().getStringExtra("skill_id");
        tagId = getIntent().getStringExtra("tag_id");
        mRatingPeriod = (RatingPeriod) getIntent().getSerializableExtra("rating_period");
        mToolbarTitle.setText(getIntent().getStringExtra("title"));
        // Registered before the first load so edit and like events that arrive during it are
        // delivered; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        showLoadingDialog();
        getAllMoment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep a reference to the destroyed activity and go on
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.toolbar_close)
    public void onToolbarClick(View view) {
        if (view.getId() ==  R.id.toolbar_close) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Only a changed list is reported, as a SkillMomentEditEvent carrying true.
        if (isEdit) {
            EventBus.getDefault().post(new SkillMomentEditEvent(isEdit));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MomentEditEvent event) {
        isEdit = true;
        // startRefresh runs the refresh listener set in setupMomentRefreshLayout, which calls
        // getAllMoment, so the whole list is queried again.
        mMomentRefreshLayout.startRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MomentLikeEvent event) {
        // A like event that carries a moment patches that row in place; one without a moment
        // reloads the list.
        if (event.mLikeMoment != null) {
            mAdapter.updateData(event.mLikeMoment);
        } else {
            mMomentRefreshLayout.startRefresh();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_child_skill_moment;
    }

    @Override
    public IChildSkillMomentContract.IChildSkillMomentPresenter getPresenter() {
        // Created on first use; every server call in this class goes through this one instance.
        if (childSkillMomentPresenter == null) {
            childSkillMomentPresenter = new SkillSummaryMomentPresenter(this);
        }
        return childSkillMomentPresenter;
    }

    @Override
    public void getMomentsSuccess(List<Moment> moments) {
        dismissLoadingDialog();
        mMomentRefreshLayout.finishRefreshing();
        // A non-empty result replaces both the kept list and the adapter contents; an empty one
        // leaves the adapter showing the previous items.
        if (moments != null && moments.size() > 0) {
            mMoments = moments;
            mAdapter.reloadData(moments, mClassForMenu);
        } else {
            //当只有一个评价的时候，返回上级页面。
            if (mMoments != null && mMoments.size() == 1) {
                onBackPressed();
            }
        }
    }

    @Override
    public void updateMoment(Moment moment) {
        getPresenter().updateMoment(moment);
    }

    @Override
    public void updateMomentSuccess(Moment moment) {
        // The moment changed on the server, so the caller must be told on exit even when only one
        // row is patched.
        isEdit = true;
        // With a tag filter the list is fetched again rather than patched in place, so which
        // moments appear under the tag comes from the server.
        if (!TextUtils.isEmpty(tagId)) {
            mMomentRefreshLayout.startRefresh();
            return;
        }
        mAdapter.updateData(moment);
    }
    @Override
    public void getPDF(String ids, String fileName) {
        // The loading dialog stays up until getPDFSuccess dismisses it.
        showLoadingDialog();
        getPresenter().getPDF(ids, fileName);
    }

    @Override
    public void MomentShareSuccess(Moment moment) {

    }

    @Override
    public void shareMoment(Moment momentList, boolean isPrivate) {
        showLoadingDialog();
        getPresenter().shareMoment(momentList, isPrivate);
    }

    @Override
    public void getPDFSuccess(String pdfPath) {
        dismissLoadingDialog();
        // The target name joins the cache directory, the app title and the current time in
        // milliseconds, giving a name like <title><millis>.pdf, so each request gets its own file.
        File file = new File(CFConstant.FILE_FULL_CACHE_PATH + getString(R.string.app_title) + System.currentTimeMillis() + ".pdf");
        // Tablets use the dialog's default style; phones pass R.style.MyDialog.
        if (isTablet(getContext())) {
            new MomentGetPDFDialog(getContext(), file, pdfPath).show();
        } else {
            new MomentGetPDFDialog(getContext(), R.style.MyDialog, file, pdfPath).show();
        }
    }

    @Override
    public void shareSuccess(Moment momentList) {
        dismissLoadingDialog();
        // Flips the local privacy flag to match the share just made, so a private moment becomes
        // public and the other way round; then only that row is redrawn.
        if (momentList.isPrivate) {
            momentList.isPrivate = false;
        } else {
            momentList.isPrivate = true;
        }
        mAdapter.updateItemData(momentList);
    }

    @Override
    public void deleteMomentById(Moment moment) {
        showLoadingDialog();
        getPresenter().deleteMomentById(moment);
    }

    @Override
    public void deleteMomentSuccess(Moment moment) {
        dismissLoadingDialog();
        // After a delete the whole list is reloaded rather than the row being removed locally.
        mMomentRefreshLayout.startRefresh();
        isEdit = true;
    }

    @Override
    public void likeMoment(Moment moment) {
        showLoadingDialog();
        getPresenter().likeMoment(moment);
    }

    @Override
    public void likeMomentSuccess(Moment moment, String likeOption) {
        dismissLoadingDialog();
        if (likeOption.equals("like")) {
            moment.isLike = 0;
        } else {
            moment.isLike = 1;
        }
        mAdapter.updateData(moment);
    }

    @Override
    public void networkRequestFailed(String message) {
        super.networkRequestFailed(message);
        // Stops the pull-to-refresh spinner so a failed load does not leave it running.
        mMomentRefreshLayout.finishRefreshing();
    }

    private void setupMomentRefreshLayout() {
        Context context = getContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mMomentRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new MomentAdapter(this);
        mMomentRecyclerView.setAdapter(mAdapter);
        ProgressLayout headerView = new ProgressLayout(getContext());
        headerView.setColorSchemeColors(getResources().getColor(R.color.blue_color));
        mMomentRefreshLayout.setHeaderView(headerView);
        // Load-more and bottom overscroll are both off, so the list is only ever refreshed from
        // the top.
        mMomentRefreshLayout.setOverScrollBottomShow(false);
        mMomentRefreshLayout.setEnableLoadmore(false);
        mMomentRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Every refresh ends here and runs the full query again, whether the user pulled
                // or startRefresh was called.
                super.onRefresh(refreshLayout);
                getAllMoment();
            }
        });
    }

    private void getAllMoment() {
        // The query date is the current time, formatted by DateUtils.getFullDate.
        String date = DateUtils.getFullDate(System.currentTimeMillis());
        List<String> childIds = new ArrayList<>();
        childIds.add(childId);
        // Stays an empty string when no rating period was passed.
        String ratingPeriodId = "";
        if (mRatingPeriod != null) {
            ratingPeriodId = mRatingPeriod.ratingPeriodId;
        }
        // Empty when no tag was passed; otherwise it holds only tagId.
        List<String> skillTagIds = new ArrayList<>();
        if (!TextUtils.isEmpty(tagId)) {
            skillTagIds.add(tagId);
        }
        // Asks for one page of PAGE_SIZE moments for the single child and skill, with the optional
        // period and tag.
        getPresenter().filterMoment(PAGE_SIZE, date, mClassForMenu.classId, childIds, skillId, ratingPeriodId, skillTagIds);
    }

}
