/*
 * Lets the user pick skills for a moment and rate each child against the skill that is currently
 * selected. Skills can be chosen from a domain list that the presenter loads for a framework ID,
 * from recent-skill chips cached per framework, or from the moment or skill list passed in as
 * arguments. Ratings are stored in mRequestRatings, which maps each skill objectID to a list of
 * RatingGuideEntry objects matched by childID. The child list adapter, the skill-list badges, the
 * select-all event and setRequest all read or write that map. Rating guides are fetched once per
 * skill and cached in mAllRatingGuideMaps, and mCurrentSelectedSkill decides which guide the child
 * rows use. Many methods cast getActivity() to MomentEditActivity, so the fragment must be hosted
 * by that activity.
 */
package com.jaldedex.childfolio.sutdiomoment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.google.android.flexbox.FlexboxLayout;
import com.kyleduo.switchbutton.SwitchButton;
import com.renraria.commonlibrary.util.ColorUtils;
import com.renraria.commonlibrary.util.DipUtils;
import com.renraria.commonlibrary.util.DrawableUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.SkillTableSelectAllActivity;
import com.jaldedex.childfolio.base.BaseFragment;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.event.AddMomentSkillEvent;
import com.jaldedex.childfolio.event.SKillTableSelectAllEvent;
import com.jaldedex.childfolio.mvp.contract.IAddMomentContract;
import com.jaldedex.childfolio.mvp.presenter.SkillAssessmentEditPresenter;
import com.jaldedex.childfolio.net.pojo.Child;
import com.jaldedex.childfolio.net.pojo.domain.ChildFolioSkill;
import com.jaldedex.childfolio.net.pojo.domain.Domain;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.pojo.moment.MomentSkill;
import com.jaldedex.childfolio.net.pojo.rating.RatingGuide;
import com.jaldedex.childfolio.net.pojo.rating.RatingGuideEntry;
import com.jaldedex.childfolio.net.pojo.rating.RuleJSONString;
import com.jaldedex.childfolio.net.request.MomentEditRequest;
import com.jaldedex.childfolio.net.response.AllRatingGuideResponse;
import com.jaldedex.childfolio.util.CollectionUtils;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.HeaderUtils;
import com.jaldedex.childfolio.util.IsTableUtils;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.TextCircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the skill-assessment view for its presenter, which calls back into getDomainSuccess and
 * getRatingGuideSuccess. The nested adapters are inner classes, except SelectSkillDetailAdapter,
 * so they read and change the fragment's selection and rating fields directly.
 */
public class SkillAssessmentFragment extends BaseFragment implements IAddMomentContract.ISkillAssessmentEditView {

    @BindView(R.id.rl_add_skills)
    RelativeLayout mSkillLayout;

    /**
     * Horizontal scroller around the selected-skill chips; refreshSkillView can scroll it to the
     * right end so the newest chip is visible.
     */
    @BindView(R.id.nsv)
    HorizontalScrollView mSkillScrollView;

    /**
     * On phones, phoneSelect turns this into a button that moves to the skill-picking page through
     * the activity.
     */
    @BindView(R.id.rl_add_skills_btn)
    RelativeLayout mSkillLayoutBtn;

    /**
     * Holds one tinted chip per recently used skill for the current framework; addRecentSkillTag
     * fills it.
     */
    @BindView(R.id.fl_recent_skill)
    FlexboxLayout mRecentSkillContainer;

    /**
     * Rebuilt from mSelectedSkills on every refreshSkillView call; each chip's click makes its
     * skill the current one.
     */
    @BindView(R.id.fl_skills)
    FlexboxLayout mSelectedSkillContainer;

    /**
     * Expandable list with one group per domain; getDomainSuccess sets it up so that only one
     * group is open at a time.
     */
    @BindView(R.id.lv_skills)
    ExpandableListView mDomainListView;

    /**
     * One row per child for the current skill; ChildListAdapter binds the rating label, the wheels
     * and the apply-all button.
     */
    @BindView(R.id.rv_stu)
    ListView mChildListContainer;

    /**
     * Detail panel for the current skill; it is hidden when no skills remain or when its delete
     * action runs.
     */
    @BindView(R.id.rl_skill_content)
    RelativeLayout mSkillContent;

    /**
     * The rate-all action, which is made visible and wired only on tablets in showSkillDetail.
     */
    @BindView(R.id.tv_skill_rate)
    TextView mTvRate;

    @BindView(R.id.tv_skill_delete)
    TextView mTvDelete;

    @BindView(R.id.tv_skill_short_name)
    TextView mTvShortName;

    @BindView(R.id.tv_skill_description)
    TextView mTvDesc;

    @BindView(R.id.tv_add_moment_skills_cancel)
    TextView mTvCancel;

    /**
     * Its label carries the number of selected skills, for example "(3)" appended when three chips
     * exist.
     */
    @BindView(R.id.tv_add_moment_skills_done)
    TextView mTvDone;

    /**
     * Hidden in story mode; otherwise a click returns to page 0 of the activity.
     */
    @BindView(R.id.tv_go_add_detail)
    TextView backTv;

    /**
     * Colour bar tinted with the domain colour of the current skill whenever that skill changes
     * through a chip, a recent chip or a domain expansion.
     */
    @BindView(R.id.skill_color_line)
    View line;
    //是否处于选择所有
    private boolean isSelectAll;
    /**
     * The skill whose chip is marked, whose details are shown and whose rating entries the child
     * rows edit; null means the child rows show the placeholder and refuse taps.
     */
    private ChildFolioSkill mCurrentSelectedSkill;

    /**
     * Null until domains arrive in getDomainSuccess, so every notify call on it is guarded.
     */
    private DomainListAdapter mDomainListAdapter;

    //孩子列表的适配器
    private ChildListAdapter mChildListAdapter;

    /**
     * Domains from the last successful load, used to expand groups and to find a skill's
     * sub-domain name or its object inside the domain tree.
     */
    private List<Domain> mDomains;

    /**
     * Set just before SkillTableSelectAllActivity is started so that the next onResume skips
     * reinitialising and keeps the data delivered by the select-all event.
     */
    boolean isRatingAll;
   /**
    * Rating guides for the current skill; null makes child rows show the "rate" placeholder, and a
    * row tap then shows an error dialog instead of the rating dialog.
    */
   public AllRatingGuideResponse mRatingGuideResponse;

    /**
     * Cache of guide responses keyed by skill objectID, so switching back to a skill needs no new
     * request.
     */
    private Map<String, AllRatingGuideResponse> mAllRatingGuideMaps = new HashMap<>();

   /**
    * Skill objectID mapped to that skill's per-child rating entries; onPause stores it in the
    * arguments, and setRequest copies it into the outgoing request.
    */
   public Map<String, List<RatingGuideEntry>> mRequestRatings = new HashMap<>();

    /**
     * Created lazily by getPresenter with this fragment as its view.
     */
    IAddMomentContract.ISkillAssessmentEditPresenter mPresenter;

    /**
     * Five overlay panels of the help walkthrough; showHelpLayout and hideHelpLayout switch their
     * visibility, and clicks on them go to the activity.
     */
    @BindView(R.id.help_layout1) RelativeLayout mHelpLayout1;
    @BindView(R.id.help_layout2) RelativeLayout mHelpLayout2;
    @BindView(R.id.help_layout3) RelativeLayout mHelpLayout3;
    @BindView(R.id.help_layout4) RelativeLayout mHelpLayout4;
    @BindView(R.id.help_layout5) RelativeLayout mHelpLayout5;

    /**
     * Tip images for help steps 1 and 2; on non-English locales they are swapped for the _zh
     * images.
     */
    @BindView(R.id.iv_help_tip_1) ImageView mHelpTip1;
    @BindView(R.id.iv_help_tip_2) ImageView mHelpTip2;

    /**
     * True only while help step 1 or 2 is on screen, so that step 2 appears only after step 1.
     */
    private boolean mHelpShowing = false;
    public String mSelectSkillId;
    public Moment mMoment;
    public String mFrameworkId;
    public boolean isStory;
    public List<ChildFolioSkill> mSelectedSkills;
    /**
     * The skill whose detail dialog is waiting for a guide fetch; getRatingGuideSuccess opens the
     * dialog for it and then clears it, and a tap on a skill row also clears it.
     */
    private ChildFolioSkill mDialogSkill;
    /**
     * The last personal note committed in the rating dialog; the apply-all button copies it to
     * every other child.
     */
    private String personNoteNowString;

    /**
     * Puts all state into the arguments so that pageInit can read it back. The list and the map
     * are cast to Serializable, so callers must pass Serializable implementations such as
     * ArrayList and HashMap, or the cast throws ClassCastException; null passes through.
     */
    public static SkillAssessmentFragment getInstance(Moment moment, String frameworkId, String selectSkillId,
                                                      boolean isStory, List<ChildFolioSkill> skillObjects,Map<String, List<RatingGuideEntry>> requsetRatings) {
        SkillAssessmentFragment fragment = new SkillAssessmentFragment();
        Bundle args = new Bundle();
        args.putSerializable("moment", moment);
        args.putString("frameworkId", frameworkId);
        args.putString("select_skill_id", selectSkillId);
        args.putBoolean("isStory", isStory);
        args.putSerializable("skillObjects", (Serializable) skillObjects);
        args.putSerializable("mRequestRatings", ( Serializable)requsetRatings);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the child adapter and trims the saved ratings to the current children; pageInit is
     * not called here but in onResume, which follows.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initChildAdapter();
        ((MomentEditActivity) getActivity()).setSkillTitle();
        // Drops rating entries for children who are no longer in the activity's child list.
        updateEntry(((MomentEditActivity)getActivity()).mChildList);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When returning from the rate-all screen, the event handler has already installed fresh
        // data, so only the flag is reset; the next resume runs the full reinitialisation again.
        if (isRatingAll) {
            isRatingAll = false;
        } else {
           // Rebuilds fields from the arguments each time the fragment resumes; ratings survive
           // because onPause wrote the current map back into the arguments.
           pageInit();
            initChildAdapter();
            updateEntry(((MomentEditActivity)getActivity()).mChildList);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the live rating map so that updateEntry on the next resume restores the edits
        // instead of the map from the first launch.
        getArguments().putSerializable("mRequestRatings", (Serializable) mRequestRatings);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registration follows attach and detach, so select-all events are received only while the
        // fragment is attached to an activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Paired with the registration in onAttach; without it the bus would keep delivering to a
        // detached fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it changes adapter data. It replaces both the guide response
     * and the whole rating map with the ones from the select-all screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SKillTableSelectAllEvent event) {
        //更新子条目
            if (event != null) {
                mRatingGuideResponse = event.mRatingGuideResponse;
                mRequestRatings = event.mRequestRatings;
                // refresh collapses all rows and then expands the first one when both a guide and
                // a current skill are known.
                mChildListAdapter.refresh();
            }

    }

    /**
     * Reads every argument into fields, then loads domains and recent chips, restores the selected
     * skills and applies phone-only wiring, in that order.
     */
    @Override
    public void pageInit() {
        mSelectSkillId = getArguments().getString("select_skill_id");
        mMoment = (Moment) getArguments().getSerializable("moment");
        mFrameworkId = getArguments().getString("frameworkId");
        isStory = getArguments().getBoolean("isStory");
        // Unchecked cast of what getInstance stored, so it may be null, and it is the same list
        // object the caller passed.
        mSelectedSkills = (List<ChildFolioSkill>) getArguments().getSerializable("skillObjects");

        // In story mode the back-to-details link is hidden; getSelectedSkills posts the result and
        // finishes the activity instead.
        if (isStory) {
            backTv.setVisibility(View.GONE);
        }
        initHelpLayout();


        // Without a framework ID there is nothing to load, so no domain list and no recent chips
        // appear; the loading dialog is dismissed in getDomainSuccess.
        if (!TextUtils.isEmpty(mFrameworkId)) {
            showLoadingDialog();
            getPresenter().getAllDomainFromFrameworkID(mFrameworkId);

            addRecentSkillTag();
        }

        // Runs after the recent chips are built; it fills the selected chips and chooses
        // mCurrentSelectedSkill, which can start a guide fetch.
        bindWidgetWithEditMoment();

        phoneSelect();
    }

    //如果是手机的话需要处理一些特殊的逻辑
     public void phoneSelect() {
         // Tablets show both panes together, so the switch listener is attached only on phones; it
         // passes the current selection and ratings to the activity's page 1.
         if (!IsTableUtils.isTablet(getContext())) {
             //两个viewpage Fragment之间的跳转
             mSkillLayoutBtn.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     //调转一个fragment的操作
                     ((MomentEditActivity) getActivity()).switchSKill(1, mMoment,mFrameworkId,mSelectSkillId,isStory, mSelectedSkills,mRequestRatings);
                 }
             });
         }
     }

    public void setSkillLayoutVisible(boolean isVisible) {
    }

    /**
     * Only in story mode: posts the chosen skills and ratings on the event bus and closes the host
     * activity; in every other mode it does nothing.
     */
    public void getSelectedSkills() {
        if (isStory) {

            EventBus.getDefault().post(new AddMomentSkillEvent(mSelectedSkills,mRequestRatings));
            getActivity().finish();
        }
    }

    /**
     * First restores the map saved in the arguments, but only when it is non-empty. It then
     * rebuilds the map keeping only entries whose childID matches a child in the list. For
     * example, {S1:[A,B,C]} with children A and C becomes {S1:[A,C]}; a skill key is kept even
     * when its list ends up empty.
     */
    private void updateEntry(List<Child> mChildList){
        if (getArguments().getSerializable("mRequestRatings")!=null){
            Map<String, List<RatingGuideEntry>>   requestRatings =new HashMap<>();

            requestRatings = (Map<String, List<RatingGuideEntry>> )getArguments().getSerializable("mRequestRatings");
            // An empty saved map is ignored, so the map already held in the field stays.
            if (requestRatings.size()>0){
                mRequestRatings = requestRatings;
            }
        }
        if (mRequestRatings!=null){
            Map<String, List<RatingGuideEntry>>requestRatings = new HashMap<>();
            for (String key : mRequestRatings.keySet()) {
                List<RatingGuideEntry> arrayList = new ArrayList<>();
                for (RatingGuideEntry ratingGuideEntry :mRequestRatings.get(key)){
                    for (Child child : mChildList){
                        // An entry is added once for each child whose childID equals the entry's
                        // childID, so entries for removed children disappear.
                        if (ratingGuideEntry.childID.equals(child.childID)){
                            arrayList.add(ratingGuideEntry);
                        }
                    }
                }
                requestRatings.put(key,arrayList);
            }
            mRequestRatings = requestRatings;
            // The adapter can still be null if the child list was missing when initChildAdapter
            // ran.
            if (mChildListAdapter!=null){
                mChildListAdapter.refresh();
            }

        }

    }

    /**
     * All five help overlays forward their clicks to the host activity, which owns the walkthrough
     * steps.
     */
    @OnClick({R.id.help_layout1, R.id.help_layout2, R.id.help_layout5, R.id.help_layout4, R.id.help_layout3})
    public void onHelpClick(View view) {
        ((MomentEditActivity) getActivity()).onHelpClick(view);
    }

    /**
     * Returns to the details page, which is page 0 of the host.
     */
    @OnClick(R.id.tv_go_add_detail)
    public void onClick() {
        ((MomentEditActivity) getActivity()).switchFragment(0);
    }

    /**
     * Returns the field itself rather than a copy, so callers see later additions and removals.
     */
    public List<ChildFolioSkill> getSkills() {
        return mSelectedSkills;
    }

    /**
     * Builds the domain adapter once domains arrive; a null or empty list leaves the previous
     * adapter and mDomains untouched.
     */
    @Override
    public void getDomainSuccess(List<Domain> domains) {
        dismissLoadingDialog();
        if (domains != null && domains.size() > 0) {
            this.mDomains = domains;
            for (Domain d : domains) {
                // setChildFolioSkillColor runs on every domain before the adapter is built, which
                // reads each domain's colour.
                d.setChildFolioSkillColor();
            }
            mDomainListAdapter = new DomainListAdapter(domains);
            mDomainListView.setAdapter(mDomainListAdapter);
            mDomainListView.setGroupIndicator(null);
            // Runs before the group-expand listener is attached, so the first expansion does not
            // trigger the collapse loop.
            expandGroupDomainListView();
            // Accordion behaviour: opening one domain collapses every other group, so at most one
            // is expanded.
            mDomainListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int groupPosition) {
                    // Each collapse is wrapped on its own, so a failure on one group does not stop
                    // the other groups from collapsing.
                    int count = mDomainListView.getExpandableListAdapter().getGroupCount();
                    for (int i = 0; i < count; i++) {
                        if (i != groupPosition) {
                            try {
                                mDomainListView.collapseGroup(i);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Chooses which domain group to open. With a current skill, it opens the first domain whose
     * domainColor equals the skill's and tints the colour bar; if no domain matches, nothing
     * opens. With no current skill, group 0 opens.
     */
    private void expandGroupDomainListView() {
        if (mDomains == null) return;
        if(mCurrentSelectedSkill != null){
            for(int i=0;i<mDomains.size();i++){
                // Matching is by colour string, not by ID; DomainListAdapter gives skills under
                // sub-domains their top domain's colour so that this comparison can find them.
                if(mDomains.get(i).domainColor.equals(mCurrentSelectedSkill.domainColor)){
                    mDomainListView.expandGroup(i);
                    line.setBackgroundColor(ColorUtils.generateColor(mDomains.get(i).domainColor));
                    return;
                }
            }
        }else{
            // getDomainSuccess sets mDomains only when the list is non-empty, so group 0 exists
            // here.
            mDomainListView.expandGroup(0);
        }
    }

    /**
     * Caches the response, adopts it if it belongs to the current skill, refreshes the child rows,
     * and opens a pending detail dialog for the same skill.
     */
    @Override
    public void getRatingGuideSuccess(String skillId, AllRatingGuideResponse body) {
        dismissLoadingDialog();
        mAllRatingGuideMaps.put(skillId, body);
        // Responses can come back for skills that are no longer current; those are cached but not
        // shown.
        if (mCurrentSelectedSkill != null && skillId.equals(mCurrentSelectedSkill.objectID)) {
            mRatingGuideResponse = body;
        }
        if (mChildListAdapter != null) {
            mChildListAdapter.refresh();
        }
        // The pending skill is cleared after the dialog opens, so a later fetch for the same skill
        // does not open it again.
        if (mDialogSkill != null && skillId.equals(mDialogSkill.objectID)) {
            showSkillDetailDialog(mDialogSkill, body.ratingGuide);
            mDialogSkill = null;
        }
    }

    @Override
    public IAddMomentContract.ISkillAssessmentEditPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new SkillAssessmentEditPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_skill_assessment;
    }

    /**
     * Restores the selection. A passed-in skill list takes priority; otherwise the moment's skills
     * are converted. If no skill became current, the last one is used. When mSelectSkillId is
     * non-empty in the passed-in branch, every iteration assigns, so the last skill in the list
     * ends up current whatever its ID.
     */
    private void bindWidgetWithEditMoment() {
        if(mSelectedSkills != null && mSelectedSkills.size()>0){
            // Each skill is already in the list, so addSelectSkill's contains check adds nothing
            // during the loop; the call still creates rating entries for skills that lack them.
            for(ChildFolioSkill skill: mSelectedSkills){
                addSelectSkill(skill);
                if(!TextUtils.isEmpty(mSelectSkillId)){
                    mCurrentSelectedSkill = skill;
                }
            }
        }else if (mMoment != null && mMoment.childFolioMomentSkill != null && mMoment.childFolioMomentSkill.size() > 0) {
            // Moment skills with a null entry or a null childSkill are skipped; the current skill
            // is the one whose skillId equals mSelectSkillId.
            mSelectedSkills = new ArrayList<>();
            for (MomentSkill skill : mMoment.childFolioMomentSkill) {
                if(skill!=null && skill.childSkill!=null){
                    ChildFolioSkill childFolioSkill = new ChildFolioSkill(skill);
                    addSelectSkill(childFolioSkill);
                    if(!TextUtils.isEmpty(mSelectSkillId)){
                        if(skill.skillId.equals(mSelectSkillId)){
                            mCurrentSelectedSkill = childFolioSkill;
                        }
                    }
                }
            }
        }
        // Falls back to the most recently added skill so that a skill is current whenever any are
        // selected.
        if(mCurrentSelectedSkill == null  && mSelectedSkills != null && mSelectedSkills.size() >0){
            mCurrentSelectedSkill = mSelectedSkills.get(mSelectedSkills.size()-1);
        }
        // Scrolls to the end so the current chip is visible; building that chip also fetches or
        // applies its rating guide.
        refreshSkillView(true);
    }

    /**
     * Rebuilds the child adapter from the activity's list. With no child list, it hides the help,
     * moves back to page 0 and shows the no-child dialog, and the adapter is left as it was.
     */
    private void initChildAdapter(){
        if(((MomentEditActivity) getActivity()).mChildList==null){
            hideHelpLayout();
            //返回第一页
            ((MomentEditActivity) getActivity()).switchFragment(0);
            ((MomentEditActivity) getActivity()).showNoChildDialog();
            return;
        }
        // The adapter sorts the children and seeds an empty note for each child.
        mChildListAdapter = new ChildListAdapter(((MomentEditActivity)getActivity()).mChildList);
        // Notes already held by the activity replace the empty seeds, so notes written earlier
        // survive reinitialisation.
        if (((MomentEditActivity)getActivity()).personalnote!=null&&((MomentEditActivity)getActivity()).personalnote.size()>0){
             mChildListAdapter.setPsrsonalNoteMap(((MomentEditActivity)getActivity()).personalnote);}
        mChildListContainer.setAdapter(mChildListAdapter);
    }

    /**
     * Shows the cached recent skills for the framework as tinted chips; a null cache result
     * returns before the container is made visible or cleared.
     */
    private void addRecentSkillTag() {
        List<ChildFolioSkill> recentskills = CacheUtils.getAllRecentSkills(mFrameworkId);
        if (recentskills == null) return;
        mRecentSkillContainer.setVisibility(View.VISIBLE);
        // Cleared first because pageInit runs on every resume and would otherwise add duplicate
        // chips.
        mRecentSkillContainer.removeAllViews();
        for (final ChildFolioSkill skill : recentskills) {
            TextView item = setRecentSkillItemTextView(skill.skillShortName, skill.domainColor);
            // Tapping a recent chip adds the skill if it is absent, makes it current, recolours
            // the bar, rebuilds the chips with scrolling and opens its domain.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addSelectSkill(skill);
                    mCurrentSelectedSkill = skill;
                    line.setBackgroundColor(ColorUtils.generateColor(mCurrentSelectedSkill.domainColor));
                    refreshSkillView(true);
                    expandGroupDomainListView();
                }
            });
            mRecentSkillContainer.addView(item);
        }
    }

    /**
     * Adds the skill once, using ChildFolioSkill equality, and makes sure rating entries exist for
     * it. A skill with no entry list gets one entry per child; a skill that already has one gets
     * at most one extra entry built from the skill itself.
     */
    public void addSelectSkill(ChildFolioSkill skill){
        if(mSelectedSkills == null) mSelectedSkills = new ArrayList<>();
        if(!mSelectedSkills.contains(skill)){
            mSelectedSkills.add(skill);
        }
        // Entries are keyed by objectID, so selecting the same skill again keeps ratings already
        // entered.
        if (mRequestRatings.get(skill.objectID)==null) {
            List<RatingGuideEntry> requestRatingsList= new ArrayList<>() ;
            List<Child> children = ((MomentEditActivity) getActivity()).mChildList;
            if (children!=null) {
                for (int j = 0; j < children.size(); j++) {
                    RatingGuideEntry momentSkillRatingItem = new RatingGuideEntry();
                momentSkillRatingItem.initGuideEntry(skill);
                    // When initGuideEntry did not supply a childID, the entry is bound to this
                    // child and takes the rule and guide ID carried over from the moment skill.
                    if (TextUtils.isEmpty(momentSkillRatingItem.childID)) {
                        momentSkillRatingItem.childID = children.get(j).childID;
                        momentSkillRatingItem.ruleJSONString= skill.ruleJSONStringFromMomentSkillRuleJSONString;
                        momentSkillRatingItem.ratingGuideID = skill.ratingGuideIdFromMomentSkillRatingGuideId;
                    }
                    // The contains check skips an entry equal to one already in the list, so no
                    // duplicates are added for the same skill.
                    if (!requestRatingsList.contains(momentSkillRatingItem)) {
                        requestRatingsList.add(momentSkillRatingItem);
                    }
                }
            }
            mRequestRatings.put(skill.objectID, requestRatingsList);
        } else {
            // For a skill that already has entries, an entry is added only when initGuideEntry
            // supplied a childID and no equal entry is present.
            List<RatingGuideEntry> ratingGuideEntries = mRequestRatings.get(skill.objectID);
            RatingGuideEntry momentSkillRatingItem = new RatingGuideEntry();
            momentSkillRatingItem.initGuideEntry(skill);
                if (!TextUtils.isEmpty(momentSkillRatingItem.childID)) {

                    if (!ratingGuideEntries.contains(momentSkillRatingItem)) {
                        ratingGuideEntries.add(momentSkillRatingItem);
                }
            }
        }
    }

    /**
     * Toggles membership. A selected skill is removed together with all of its ratings; an
     * unselected one is added and given entries exactly as addSelectSkill does. Skill-row taps
     * call this after flipping the row icon.
     */
    public void deleteSelectSkill(ChildFolioSkill skill){
        if(mSelectedSkills == null) mSelectedSkills = new ArrayList<>();
        if(mSelectedSkills.contains(skill)){
            mSelectedSkills.remove(skill);
            // Removing the key discards every child's rating for the skill, so selecting it again
            // starts from fresh entries.
            mRequestRatings.remove(skill.objectID);
        }else{
            mSelectedSkills.add(skill);
            if (mRequestRatings.get(skill.objectID)==null) {
                List<RatingGuideEntry> requestRatingsList= new ArrayList<>() ;
                List<Child> children = ((MomentEditActivity) getActivity()).mChildList;
                if (children!=null) {
                    for (int j = 0; j < children.size(); j++) {
                        RatingGuideEntry momentSkillRatingItem = new RatingGuideEntry();
                        momentSkillRatingItem.initGuideEntry(skill);
                        if (TextUtils.isEmpty(momentSkillRatingItem.childID)) {
                            momentSkillRatingItem.childID = children.get(j).childID;
                            momentSkillRatingItem.ruleJSONString= skill.ruleJSONStringFromMomentSkillRuleJSONString;
                            momentSkillRatingItem.ratingGuideID = skill.ratingGuideIdFromMomentSkillRatingGuideId;
                        }
                        if (!requestRatingsList.contains(momentSkillRatingItem)) {
                            requestRatingsList.add(momentSkillRatingItem);
                        }
                    }
                }
                mRequestRatings.put(skill.objectID, requestRatingsList);
            } else {
                List<RatingGuideEntry> ratingGuideEntries = mRequestRatings.get(skill.objectID);
                RatingGuideEntry momentSkillRatingItem = new RatingGuideEntry();
                momentSkillRatingItem.initGuideEntry(skill);
                if (!TextUtils.isEmpty(momentSkillRatingItem.childID)) {

                    if (!ratingGuideEntries.contains(momentSkillRatingItem)) {
                        ratingGuideEntries.add(momentSkillRatingItem);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds every selected chip and updates the done label. Building the current skill's chip
     * also shows its detail and loads or applies its guide. The domain adapter is always notified
     * so that row icons and badges follow the selection.
     */
    public void refreshSkillView(boolean scrollTo){
        if(mSelectedSkills != null && mSelectedSkills.size() >0){
            mSelectedSkillContainer.setVisibility(View.VISIBLE);
            mSelectedSkillContainer.removeAllViews();
            // Counts the chips added, for example three selected skills give "(3)" after the done
            // text.
            int i=0;
            for(final ChildFolioSkill skill : mSelectedSkills){
                View item = setSkillItemTextView(skill.skillShortName,skill.domainColor,skill);
                mSelectedSkillContainer.addView(item);
                i+=1;
            }
            mTvDone.setText(getString(R.string.add_moment_skill_done)+"("+i+")");
            if(scrollTo) {
                // Posted so the scroll runs after the new chips are laid out; scrolling right
                // brings the newest chip into view.
                mSkillScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        mSkillScrollView.fullScroll(ScrollView.FOCUS_RIGHT);
                    }
                });
            }
        }else{
            // With nothing selected, the detail panel is hidden and the label carries no count.
            mSelectedSkillContainer.removeAllViews();
            mSkillContent.setVisibility(View.GONE);
            mTvDone.setText(getString(R.string.add_moment_skill_done));
        }
        // Refreshes the selection icons and rated-count badges in the domain list.
        if(mDomainListAdapter!=null){
            mDomainListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Inflates a recent-skill chip and tints its background with the domain colour passed in.
     */
    private TextView setRecentSkillItemTextView(String name, String color) {
        TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_main_item_skill, null);
        item.setLayoutParams(ComUtils.createDefaultLayoutParams(getContext()));
        item.setText(name);
        // generateColor turns the stored colour value into a colour int for the tint.
        DrawableUtils.tintDrawable(item.getBackground(), ColorUtils.generateColor(color));
        return item;
    }

    /**
     * Builds one selected-skill chip. Only the chip of the current skill also loads that skill's
     * guide, shows its detail, shows the red marker and gets a taller height.
     */
    private View setSkillItemTextView(String name, String color, final ChildFolioSkill skill) {
        View item = LayoutInflater.from(getContext()).inflate(R.layout.layout_main_item_skill_new, null);
        item.setLayoutParams(ComUtils.createDefaultLayoutParams(getContext()));

        TextView tv = (TextView) item.findViewById(R.id.tv_name);

        tv.setText(name);
        DrawableUtils.tintDrawable(item.findViewById(R.id.ll_item).getBackground(), ColorUtils.generateColor(color));
        item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCurrentSelectedSkill = skill;
                // Rebuilding without scrolling keeps the tapped chip in place while moving the
                // marker and the detail panel to it.
                refreshSkillView(false);
                expandGroupDomainListView();
            }
        });
        // mRatingGuideResponse becomes the cached response for the current skill, or null when it
        // has not been fetched yet.
        if (mCurrentSelectedSkill != null) {
            if (skill.objectID.equals(
                    mCurrentSelectedSkill.objectID)) {
                // 拿到你所需要的评估表
                mRatingGuideResponse = mAllRatingGuideMaps.get(mCurrentSelectedSkill.objectID);
                // 显示你所需要的技能
                showSkillDetail(skill, item);
                // Rebinding the child rows after a skill change must not apply the previous
                // apply-all choice to the new skill.
                isSelectAll = false;

                // 显示当前选中技能的红色标记
                ((TextView) item.findViewById(R.id.tv_select_red)).setVisibility(View.VISIBLE);
                FlexboxLayout.LayoutParams params = (FlexboxLayout.LayoutParams) item.getLayoutParams();

                // Tablets take the height from the y18 dimension resource; other devices use a
                // fixed 100 pixels.
                params.height = IsTableUtils.isTablet(getContext()) ? (int) getResources().getDimension(R.dimen.y18) : 100;

                item.setLayoutParams(params);
                // With nothing cached, the guide is requested and getRatingGuideSuccess later
                // caches it and refreshes the rows; otherwise the rows are refreshed right away.
                if (mRatingGuideResponse== null) {
                    showLoadingDialog();

                    getPresenter().getRatingGuideBySkillId(skill.objectID);

                } else {
                    // 如果已经有评估表，那么就直接刷新 这个页面
                    mChildListAdapter.refresh();
                }
            }

        }

        return item;
    }

    //显示当前选中技能的详情
    private void showSkillDetail(final ChildFolioSkill skill, final View item) {

        // Fills the detail panel for the skill and wires the rate-all and delete actions to this
        // chip view.
        mSkillContent.setVisibility(View.VISIBLE);
        mTvShortName.setText(skill.skillName);


        // An empty description shows the hint string instead of a blank area.
        if (!TextUtils.isEmpty(skill.skillDescription)) {
            mTvDesc.setText(skill.skillDescription);
        } else {
            mTvDesc.setText(R.string.str_add_moment_des_hint);
        }


        // Rate-all is offered only on tablets; on phones its visibility is left as the layout sets
        // it.
        if (IsTableUtils.isTablet(getContext())) {
            mTvRate.setVisibility(View.VISIBLE);

            //为所有孩子统一评估
            mTvRate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Makes onResume skip pageInit when the user returns, so the
                    // SKillTableSelectAllEvent data is not overwritten by the arguments.
                    isRatingAll = true;

                    Intent intent = new Intent(getContext(), SkillTableSelectAllActivity.class);
                    // The other screen receives the current skill, its guide, all children and the
                    // whole rating map as extras.
                    intent.putExtra("mCurrentSelectedSkill", mCurrentSelectedSkill);
                    intent.putExtra("ratingGuide", mRatingGuideResponse);
                    intent.putExtra("mChildren", (Serializable) ((MomentEditActivity) getActivity()).mChildList);

                    intent.putExtra("mRequestRatings", (Serializable) mRequestRatings);
                    getActivity().startActivity(intent);
                }
            });
        }

        // Removes the chip, the skill and its ratings. If the deleted skill was current, the last
        // remaining skill becomes current and the chips are rebuilt; when none remain, the current
        // skill and guide are cleared and the rows return to the placeholder.
        mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSkillContent.setVisibility(View.GONE);
                mSelectedSkillContainer.removeView(item);
                mSelectedSkills.remove(skill);
                mRequestRatings.remove(skill.objectID);
                // With no current skill the comparison throws and is caught, so the removal above
                // still stands and nothing else changes.
                try {
                    if (skill.objectID.equals(mCurrentSelectedSkill.objectID)) {
                        if (mSelectedSkills.size() > 0) {
                            mCurrentSelectedSkill = mSelectedSkills.get(mSelectedSkills.size() - 1);
                            refreshSkillView(true);
                        } else {
                            mCurrentSelectedSkill = null;
                            mRatingGuideResponse = null;
                            mChildListAdapter.refresh();
                            if (mDomainListAdapter != null) {
                                mDomainListAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 显示技能详情的对话框
     **/
    private void showSkillDetailDialog(final ChildFolioSkill skill, List<RatingGuide> guides) {
        // Shows a read-only dialog describing the skill: its name, sub-domain name and
        // description, plus one row per rating guide, with two tabs that switch the list between
        // its two display modes.
        View view = null;
        if (IsTableUtils.isTablet(getContext())) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_skill_detail, null);
        } else {
           view  = View.inflate(getContext(),R.layout.dialog_skill_detail,null);
        }


        final ScrollView scrollView = view.findViewById(R.id.scroll_view);
        TextView mSkillName = ((TextView) view.findViewById(R.id.tv_skill_detail_title));
        final LinearLayout     mSkillDetailLayout = view.findViewById(R.id.ll_skill_detail);
        final  TextView        mTvSoon = view.findViewById(R.id.tv_skill_soon);
                final TextView mSkillDesLabel = view.findViewById(R.id.tv_comment);
                final TextView mSkillExaLabel = view.findViewById(R.id.tv_private);
        final TextView mSkillFrame = ((TextView) view.findViewById(R.id.tv_skill_domain));
        TextView mSkillDetail = ((TextView) view.findViewById(R.id.tv_skill_detail_name));
        final TextView mSkillDesc = ((TextView) view.findViewById(R.id.tv_skill_des));

        mSkillName.setText(skill.skillName);
        mSkillDetail.setText(skill.skillName);
        // Searches the sub-domains of every domain for the skill's domainID; the break ends only
        // the sub-domain loop of that domain.
        if (mDomains != null) {
            for (Domain domain : mDomains) {
                if (domain.childDomains != null && domain.childDomains.size() > 0) {
                    for (Domain domain2 : domain.childDomains) {
                        if (domain2.domainId.equals(skill.domainID)) {
                            mSkillFrame.setVisibility(View.VISIBLE);
                            mSkillFrame.setText(domain2.domainName);
                            break;
                        }
                    }
                }
            }
        }


        // The description view becomes visible only when a description exists; otherwise it keeps
        // its layout default.
        if (!TextUtils.isEmpty(skill.skillDescription)) {
            mSkillDesc.setVisibility(View.VISIBLE);
            mSkillDesc.setText(skill.skillDescription);
        }




        // The first tab starts selected, which matches the adapter's starting mode 0.
        mSkillDesLabel.setSelected(true);
        RecyclerView rv = (RecyclerView) view.findViewById(R.id.lv_skill_detail_list);
        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter constructor sorts the guides before rows are bound.
        final SkillDetailAdapter mSkillDetailAdapter = new SkillDetailAdapter(skill, guides, 0);
        rv.setAdapter(mSkillDetailAdapter);

        // Starts the dialog at the top of its scroll content.
        scrollView.smoothScrollTo(0,0);
        // On tablets an AlertDialog is sized after show so the attributes take effect. For
        // example, a 1920 by 1200 display gives a width of 1152 and a height of 840 pixels, that
        // is 60% and 70%.
        if (IsTableUtils.isTablet(getContext())) {
            final AlertDialog dialog = new AlertDialog.Builder(getContext()).setView(view)
                    .create();
            dialog.show();
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.height = (int) (display.getHeight() * 0.7);
            lp.width = (int) (display.getWidth() * 0.6);
            dialog.getWindow().setAttributes(lp);

            view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }else {
            // On phones a plain dialog with the MyDialog style fills the whole display, since both
            // factors are 1.
            final Dialog dialog = new Dialog(getContext(), R.style.MyDialog);
            dialog.setContentView(view);
            dialog.show();
            view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.height = display.getHeight() * 1;
            lp.width = display.getWidth() * 1;
            dialog.getWindow().setAttributes(lp);
        }
        // First tab: scrolls back to the top, shows the detail block and switches rows to mode 0.
        mSkillDesLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,0);
                mSkillDetailLayout.setVisibility(View.VISIBLE);
                mTvSoon.setVisibility(View.GONE);
                mSkillExaLabel .setSelected(false);
                mSkillDesLabel.setSelected(true);
                mSkillDetailAdapter.refreshAdapter(0);
            }
        });
        // Second tab: switches rows to mode 1, which builds the example text from the skill's
        // fields; the scroll position is kept.
        mSkillExaLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSkillDetailLayout.setVisibility(View.VISIBLE);
                mTvSoon.setVisibility(View.GONE);
                mSkillExaLabel .setSelected(true);
                mSkillDesLabel.setSelected(false);
                mSkillDetailAdapter.refreshAdapter(1);

            }
        });
    }

    /**
     * Fills request.momentSkillRating from the rating map in child-major order. For each child and
     * each skill key, every entry with that child's ID is added; if there is none, a bare entry
     * with only skillID and childID is added. For example, children A and B with skill S1 rated
     * only for A give [S1/A entry, new S1/B entry].
     */
    public void setRequest(MomentEditRequest request, List<Child> children){

       // Replaces any earlier list, so calling this twice does not duplicate ratings.
       request.momentSkillRating=new ArrayList<>();

            // With a null or empty child list the request keeps an empty rating list.
            if (children!=null&&children.size()>0) {
                for (Child child : children){
                Set<String> strings = mRequestRatings.keySet();
                if (strings !=null&&strings.size()>0) {
                 for (String skillid : strings) {
                List<RatingGuideEntry> ratingGuideEntries = mRequestRatings.get(skillid);
                     boolean isHaveAdd=false;
                     for (RatingGuideEntry momentSkillRatingItem : ratingGuideEntries){
                         if (child.childID.equals(momentSkillRatingItem.childID)){
                             request.momentSkillRating.add(momentSkillRatingItem);
                             isHaveAdd=true;
                     }
                     }
                     // The bare entry carries no guide ID, so each child still appears once for
                     // every selected skill.
                     if (!isHaveAdd){
                         RatingGuideEntry momentSkillRatingItem = new RatingGuideEntry();

                         momentSkillRatingItem.skillID =skillid;
                            momentSkillRatingItem.childID=child.childID;
                         request.momentSkillRating.add(momentSkillRatingItem);
                     }
             }
             }
         }
            }
            // Recent skills are saved even when there were no children to rate.
            saveRecentSkill();
    }

    /**
     * An empty selection skips the save, so this method leaves the recent-skill cache unchanged.
     */
    public void saveRecentSkill(){
        if(mSelectedSkills != null && mSelectedSkills.size() >0){
            CacheUtils.saveRecentSkills(mFrameworkId, mSelectedSkills);
        }
    }

    /**
     * The walkthrough runs only on tablets and only once; the shared-preference flag is set as
     * soon as step 1 is shown.
     */
    private void initHelpLayout() {
        if (!IsTableUtils.isTablet(getContext())) return;
        if (!SpHandler.getInstance(getContext()).getBoolean("help_skill_assessment_show")) {
            showHelpLayout(1);
            SpHandler.getInstance(getContext()).putBoolean("help_skill_assessment_show", true);
        }
    }

    /**
     * Step 1 shows overlays 1, 2, 4 and 5 with the first tip; step 2 shows all five with the
     * second tip, but only while step 1 is still showing. English or US locales keep the layout's
     * default images; other locales use the _zh images.
     */
    public void showHelpLayout(int step) {
        Locale currentLocale = getContext().getResources().getConfiguration().locale;
        // Locale.ENGLISH carries only a language, so en equals it but en_GB matches neither
        // constant and gets the _zh image.
        boolean ifUS = currentLocale.equals(Locale.ENGLISH) || currentLocale.equals(Locale.US);
        if (step == 1) {
            mHelpShowing = true;
            mHelpLayout1.setVisibility(View.VISIBLE);
            mHelpLayout2.setVisibility(View.VISIBLE);
            mHelpLayout3.setVisibility(View.GONE);
            mHelpLayout4.setVisibility(View.VISIBLE);
            mHelpLayout5.setVisibility(View.VISIBLE);
            mHelpTip1.setVisibility(View.VISIBLE);
            if (!ifUS) {
                mHelpTip1.setImageResource(R.mipmap.img_help_assessment1_zh);
            }
            mHelpTip2.setVisibility(View.GONE);
        } else if (step == 2 && mHelpShowing) {
            mHelpLayout1.setVisibility(View.VISIBLE);
            mHelpLayout2.setVisibility(View.VISIBLE);
            mHelpLayout3.setVisibility(View.VISIBLE);
            mHelpLayout4.setVisibility(View.VISIBLE);
            mHelpLayout5.setVisibility(View.VISIBLE);
            mHelpTip1.setVisibility(View.GONE);
            mHelpTip2.setVisibility(View.VISIBLE);
            if (!ifUS) {
                mHelpTip2.setImageResource(R.mipmap.img_help_assessment2_zh);
            }
        }
    }

    /**
     * Hides every overlay and clears the flag so later step-2 calls do nothing.
     */
    public void hideHelpLayout() {
        mHelpShowing = false;
        mHelpLayout1.setVisibility(View.GONE);
        mHelpLayout2.setVisibility(View.GONE);
        mHelpLayout3.setVisibility(View.GONE);
        mHelpLayout4.setVisibility(View.GONE);
        mHelpLayout5.setVisibility(View.GONE);
    }

    /**
     * Turns the adapter's note map into PersonalNote objects, stores them on the activity and
     * opens MomentIndividualizedActivity with the children and the notes.
     */
    public void getPersonalNoteData() {
        List<PersonalNote> notes = new ArrayList<>();
        for (String childId : mChildListAdapter.PsrsonalNoteMap.keySet()) {
            PersonalNote note = new PersonalNote();
            note.ChildId = childId;
            // ChildId and PaChildId both receive the same child ID.
            note.PaChildId = childId;
            note.Notes = mChildListAdapter.PsrsonalNoteMap.get(childId);
            notes.add(note);
        }
        ((MomentEditActivity) getActivity()).personalnote = notes;
        Intent intent = new Intent(getContext(), MomentIndividualizedActivity.class);
        intent.putExtra("mSelectedChilds", (Serializable) ((MomentEditActivity) getActivity()).mChildList);
        intent.putExtra("personalNote", (Serializable) notes);
        startActivity(intent);
    }

    //适配器  这个是孩子所对应的显示的列表
    public class ChildListAdapter extends BaseAdapter {
        /**
         * One row state per child, in the order left by sortChild; it stays null when the adapter
         * is built with a null list.
         */
        public List<ChildItem> mChildren;

       /**
        * childID mapped to that child's personal note; every child starts with an empty string,
        * and notes grow through setPersonalNoteMapData.
        */
       public HashMap<String ,String> PsrsonalNoteMap= new HashMap<>();
        /**
         * The row the apply-all button belongs to; addAllStudentSkill copies its guide and rule
         * onto the other rows.
         */
        ChildItem selectItem;
        /**
         * Overwrites notes per ChildId from the supplied list; children missing from the list keep
         * their current note.
         */
        public void setPsrsonalNoteMap(List<PersonalNote> notes){
            for (PersonalNote note:notes){
                PsrsonalNoteMap.put(note.ChildId,note.Notes);
            }
        }

        public ChildListAdapter(List<Child> children) {
            if (children != null) {
                CollectionUtils.sortChild(children);
                this.mChildren = new ArrayList<>();
                for (Child child : children) {
                    mChildren.add(new ChildItem(child));
                    PsrsonalNoteMap.put(child.childID,"");
                }
            }
        }
        /**
         * Collapses every row, then expands the first only when a guide and a current skill are
         * both known, so the first child is ready to rate.
         */
        public void refresh() {
            collapseAll();
            if (mRatingGuideResponse!=null&&mCurrentSelectedSkill!=null){
            mChildren.get(0).expand=true;
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mChildren.size();
        }

        @Override
        public ChildItem getItem(int i) {
            return mChildren.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Reuses a row view when one is given; bindView reattaches every listener, so nothing from
         * the previous row's bindings remains.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ChildItem item = getItem(i);
            ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_item_child_rating, viewGroup, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.bindView(item);
            return view;
        }

        /**
         * Clears the expanded flag on every row without notifying; callers notify afterwards.
         */
        void collapseAll() {
            for (ChildItem childItem : mChildren) {
                childItem.expand = false;
            }
        }

        /**
         * Per-child state that outlives view recycling: whether the row is expanded, plus the
         * guide and rule last applied to that child.
         */
        public class ChildItem {
            public boolean expand = false;
            public Child child;
            public RatingGuide mSelectRatingGuide;
            public RuleJSONString mSelectRuleJSONString;

            public ChildItem(Child child) {
                this.child = child;
            }
        }

        //BUTTERKNIFE .显示每个孩子的评估表
        public class ViewHolder {
            @BindView(R.id.iv_rating_child_head)
            TextCircleImageView childHead;

            @BindView(R.id.tv_rating_child_name)
            TextView childNameTV;

            @BindView(R.id.tv_rating_value)
            TextView ratingValueTV;

            @BindView(R.id.ll_wheel_picker_container)
            LinearLayout pickerContainer;

            @BindView(R.id.wp_rating_guide_picker)
            WheelPicker ratingGuidePicker;

            @BindView(R.id.wp_rating_value_picker)
            WheelPicker ratingValuePicker;

            @BindView(R.id.ll_rating_child_container)
            LinearLayout childContainer;

            @BindView(R.id.tv_apply_all)
            TextView applyAllTV;

            /**
             * These fields belong to the reused view holder, not to a child; each ChildItem keeps
             * its own copy, and bindView and the dialog copy values between the two.
             */
            RuleJSONString mSelectRuleJSONString;
            RatingGuide mSelectRatingGuide;
            /**
             * The guide ticked in the rating dialog; it is applied only when that dialog is
             * submitted.
             */
            RatingGuide mSelectNewRatingGuide;



            public ViewHolder(View itemView) {
                ButterKnife.bind(this, itemView);
            }

            /**
             * Updates the rating label for a guide. A null guide shows the blue placeholder.
             * Otherwise the guide name is shown, with the holder's rule appended only when that
             * rule lists this guide among its activeRatingGuide; the entry's rule JSON is kept or
             * cleared to match. For example, guide G1 named Emerging with a rule EM active for G1
             * shows "Emerging(EM)".
             */
            public void setRatingValueTVGuideText(RatingGuide mRatingGuide ,RatingGuideEntry momentSkillRatingItem) {
                if (mRatingGuide == null) {
                    ratingValueTV.setText(getString(R.string.str_dialog_moment_filter_rate));
                    ratingValueTV.setTextColor(getResources().getColor(R.color.blue_color));
                    ratingValueTV.setBackgroundResource(R.drawable.shape_skill_select_bg);
                    // Widths are raw pixels: 80 on tablets and 200 elsewhere for the placeholder,
                    // and 1000 once a rating is shown.
                    ratingValueTV.setWidth(IsTableUtils.isTablet(getContext()) ? 80 : 200);
                } else {
                    ratingValueTV.setBackground(null);
                    ratingValueTV.setWidth(1000);

                    // A rule that does not apply to the new guide is dropped, and the value wheel
                    // goes back to "-".
                    if (mSelectRuleJSONString != null && mSelectRuleJSONString.activeRatingGuide != null && mSelectRuleJSONString.activeRatingGuide.contains(mRatingGuide.objectID)) {


                        ratingValueTV.setText(mRatingGuide.guideName + "(" + mSelectRuleJSONString.name + ")");
                        ratingValueTV.setTextColor(getResources().getColor(R.color.text_primary_color));

                        if (momentSkillRatingItem != null) {
                            momentSkillRatingItem.ruleJSONString = mSelectRuleJSONString.getRuleJson();
                        }
                    } else {
                        ratingValueTV.setText(mRatingGuide.guideName);
                        ratingValueTV.setTextColor(getResources().getColor(R.color.text_primary_color));

                        if (momentSkillRatingItem != null) {
                            momentSkillRatingItem.ruleJSONString = "";
                        }
                        mSelectRuleJSONString = null;
                        ratingValuePicker.setSelectedItemPosition(0);
                    }

                }
                // Notifying the domain list updates its rated-count badges after each rating
                // change.
                if (mDomainListAdapter != null) {
                    mDomainListAdapter.notifyDataSetChanged();
                }

            }

            /**
             * Updates the label after a rule change. Text uses the holder's guide, with the rule
             * name appended when a rule is set, and the entry's rule JSON is set or cleared to
             * match. The entry must not be null, since it is written on both paths.
             */
            public void setRatingValueTVRuleText(RuleJSONString mRuleJSONString ,RatingGuideEntry momentSkillRatingItem ) {
                if (mRuleJSONString == null) {
                    if (mSelectRatingGuide != null) {
                        ratingValueTV.setText(mSelectRatingGuide.guideName);
                        ratingValueTV.setTextColor(getResources().getColor(R.color.text_primary_color));
                        ratingValueTV.setBackground(null);
                        ratingValueTV.setWidth(1000);
                    } else {
                        ratingValueTV.setText(getString(R.string.str_dialog_moment_filter_rate));
                        ratingValueTV.setTextColor(getResources().getColor(R.color.blue_color));
                        ratingValueTV.setBackgroundResource(R.drawable.shape_skill_select_bg);
                        ratingValueTV.setWidth(IsTableUtils.isTablet(getContext()) ? 80 : 200);
                    }
                    // With no rule, the entry's rule JSON becomes the empty string rather than
                    // null.
                    momentSkillRatingItem.ruleJSONString = "";
                } else {
                    if (mSelectRatingGuide != null) {
                        ratingValueTV.setText(mSelectRatingGuide.guideName + "(" + mRuleJSONString.name + ")");
                        ratingValueTV.setTextColor(getResources().getColor(R.color.text_primary_color));
                        ratingValueTV.setBackground(null);
                        ratingValueTV.setWidth(1000);
                    } else {
                        ratingValueTV.setText(getString(R.string.str_dialog_moment_filter_rate));
                        ratingValueTV.setTextColor(getResources().getColor(R.color.blue_color));
                        ratingValueTV.setBackgroundResource(R.drawable.shape_skill_select_bg);
                        ratingValueTV.setWidth(IsTableUtils.isTablet(getContext()) ? 80 : 200);
                    }
                    if (mRuleJSONString != null) {
                        momentSkillRatingItem.ruleJSONString = mRuleJSONString.getRuleJson();
                    }
                }
                if (mDomainListAdapter != null) {
                    mDomainListAdapter.notifyDataSetChanged();
                }
            }

            //把最近一次的个人笔记应用到其他孩子
            public void setAllPersonalNotes(final ChildItem item){
                // Appends the last committed note to every other child's note; nothing happens
                // when no note has been committed. For example, note X with child B already
                // holding Y leaves B with "Y\nX".
                for (ChildItem childItem : mChildren) {
                    if (!childItem.child.childID.equals(item.child.childID)){
                      if (personNoteNowString !=null&&!TextUtils.isEmpty(personNoteNowString)){
                            setPersonalNoteMapData(childItem.child.childID, personNoteNowString);
                    }}
                }
            }
            /**
             * Opens the rating dialog for one child and the current skill. Ticking a guide and
             * toggling emphasis are only recorded; submit applies them to the child's entry, the
             * holder and the ChildItem, and saves the chosen personal note. Cancel discards
             * everything.
             */
            public void selectSkillDialog(final ChildFolioSkill skill, final List<RatingGuide> guides, final ChildItem item) {
                View view = null;
                // One-element arrays so the anonymous listeners can change values that the submit
                // handler reads later.
                final boolean[] isSelect = new boolean[1];
                final boolean[] isEmphasis = new boolean[1];

                // Reads the rules from the current guide response, which the row tap checks is not
                // null before calling.
                final List<RuleJSONString> list = mRatingGuideResponse.getRuleJSONList();
                List<String> rateValues = new ArrayList<String>();
                if (list != null) {
                    for (RuleJSONString mRuleJSONString : list) {
                        rateValues.add(mRuleJSONString.shortName);
                    }
                }
                final SelectSkillDetailAdapter mAdapter = new SelectSkillDetailAdapter(skill, guides,
                        item.mSelectRatingGuide, item.mSelectRuleJSONString, list,((MomentEditActivity) getActivity()).guidesMap);
                mAdapter.setItemClickListener(new SelectSkillDetailAdapter.ItemClickListener() {
                    @Override
                    public void itemClick(int position, boolean isEM) {
                        // Position -1 means the user unticked the guide, so submit clears the
                        // rating; any other position indexes guides.
                        if (position == -1) {
                            isSelect[0] = false;
                            isEmphasis[0] = false;
                        } else {
                            isSelect[0] = true;
                            mSelectNewRatingGuide = guides.get(position);
                            isEmphasis[0] = isEM;
                        }
                    }

                });

                // Tablets get an AlertDialog sized to 60% by 70% of the display, and phones get a
                // full-screen dialog; both submit handlers run the same steps.
                if (IsTableUtils.isTablet(getContext())){
                    view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_select_skill, null);
                    final AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.MyCircleDialog).setView(view)
                            .create();
                    dialog.show();
                    Display display = getActivity().getWindowManager().getDefaultDisplay();
                    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                    lp.height = (int) (display.getHeight() * 0.7);

                    lp.width = (int) (display.getWidth() * 0.6);

                    dialog.getWindow().setAttributes(lp);

                    view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    view.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Applies the ticked guide to this child's entry for the current
                            // skill, or appends a new entry when the child has none.
                            if (isSelect[0]) {
                                mSelectRatingGuide = mSelectNewRatingGuide;
                                List<RatingGuideEntry> ratingGuideEntries = mRequestRatings.get(mCurrentSelectedSkill.objectID) ;
                                boolean isSuccess = false;
                                for (RatingGuideEntry momentSkillRatingItem : ratingGuideEntries) {
                                    if (!TextUtils.isEmpty(momentSkillRatingItem.childID)&& momentSkillRatingItem.childID.equals(item.child.childID)) {
                                        momentSkillRatingItem.ratingGuideID = mSelectRatingGuide.objectID;
                                        setRatingValueTVGuideText(mSelectRatingGuide,momentSkillRatingItem);
                                        isSuccess = true;
                                        break;
                                    }
                                }
                                if (!isSuccess) {
                                    RatingGuideEntry momentSkillRatingItem = new RatingGuideEntry();
                                    momentSkillRatingItem.skillID = mCurrentSelectedSkill.objectID;
                                    momentSkillRatingItem.childID=  item.child.childID;
                                    momentSkillRatingItem.ratingGuideID = mSelectRatingGuide.objectID;
                                    if (!ratingGuideEntries.contains(momentSkillRatingItem)) {
                                        ratingGuideEntries.add(momentSkillRatingItem);
                                    }
                                    setRatingValueTVGuideText(mSelectRatingGuide,momentSkillRatingItem);
                                }
                            } else {
                                // With nothing ticked, the child's guide and rule are cleared,
                                // both wheels' state reset and the placeholder shown.
                                List<RatingGuideEntry	> ratingGuideEntries = mRequestRatings.get(mCurrentSelectedSkill.objectID) ;
                                for (RatingGuideEntry momentSkillRatingItem : ratingGuideEntries) {
                                    if (!TextUtils.isEmpty(momentSkillRatingItem.childID)&&momentSkillRatingItem.childID.equals(item.child.childID)) {
                                        momentSkillRatingItem.ratingGuideID = null;
                                        momentSkillRatingItem.ruleJSONString = "";
                                        break;
                                    }
                                }
                                mSelectRatingGuide = null;
                                mSelectRuleJSONString = null;
                                ratingValuePicker.setSelectedItemPosition(0);
                                setRatingValueTVGuideText(null,null);
                            }
                            // Emphasis applies the first rule. If the child has no guide yet, the
                            // first guide is taken (wheel index 1, because index 0 is "-"); the
                            // rule is kept only if it is active for that guide.
                            if (isEmphasis[0]) {
                                List<RatingGuideEntry> ratingGuideEntries = mRequestRatings.get(mCurrentSelectedSkill.objectID) ;
                                boolean isSuccess = false;
                                for (RatingGuideEntry	 momentSkillRatingItem : ratingGuideEntries) {
                                    if (!TextUtils.isEmpty(momentSkillRatingItem.childID)&&momentSkillRatingItem.childID.equals(item.child.childID)) {
                                        if (TextUtils.isEmpty(momentSkillRatingItem.ratingGuideID)) {
                                            // Requires at least one guide and at least one rule in
                                            // the response.
                                            momentSkillRatingItem.ratingGuideID = guides.get(0).objectID;
                                            mSelectRatingGuide = guides.get(0);
                                            ratingGuidePicker.setSelectedItemPosition(1);
                                        }
                                        if (list.get(0).activeRatingGuide != null && list.get(0).activeRatingGuide.contains(momentSkillRatingItem.ratingGuideID)) {
                                            mSelectRuleJSONString = list.get(0);
                                            setRatingValueTVRuleText(mSelectRuleJSONString,momentSkillRatingItem);
                                        } else {
                                            mSelectRuleJSONString = null;
                                            ratingValuePicker.setSelectedItemPosition(0);
                                            setRatingValueTVRuleText(mSelectRuleJSONString,momentSkillRatingItem);

                                        }
                                        isSuccess = true;
                                        break;
                                    }
                                }
                                if (!isSuccess) {
                                    RatingGuideEntry momentSkillRatingItem = new RatingGuideEntry();
                                    momentSkillRatingItem.skillID = mCurrentSelectedSkill.objectID;
                                    momentSkillRatingItem.childID = item.child.childID;
                                    momentSkillRatingItem.ratingGuideID = mSelectRatingGuide.objectID;
                                    if (!ratingGuideEntries.contains(momentSkillRatingItem)) {
                                        ratingGuideEntries.add(momentSkillRatingItem);
                                    }
                                    mSelectRuleJSONString = list.get(0);
                                    setRatingValueTVRuleText(mSelectRuleJSONString,momentSkillRatingItem);
                                }
                            }
                            // Copies the committed state into the ChildItem so later rebinds show
                            // it, then saves the note chosen in the dialog.
                            isSelectAll = false;
                            item.mSelectRatingGuide = mSelectRatingGuide;
                            item.mSelectRuleJSONString = mSelectRuleJSONString;
                            //保存所选的个人笔记
                            setPersonalNoteMapData(item.child.childID, mAdapter.pseronalNote);
                            // Remembered so that the apply-all button can copy this note to the
                            // other children.
                            personNoteNowString=mAdapter.pseronalNote;
                            dialog.dismiss();
                        }
                    });
                }else {
                    // Phone branch; its submit handler repeats the tablet steps, so a change to
                    // one must be made in the other.
                    view = View.inflate(getContext(),R.layout.dialog_select_skill,null);
                    final Dialog dialog = new Dialog(getContext(), R.style.MyDialog);
                    dialog.setContentView(view);
                    dialog.show();
                    Display display = getActivity().getWindowManager().getDefaultDisplay();
                    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                    lp.height = display.getHeight() * 1;
                    lp.width = display.getWidth() * 1;
                    dialog.getWindow().setAttributes(lp);

                    view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    // Same commit sequence as the tablet submit: guide or clear, then emphasis,
                    // then save the state and the note.
                    view.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isSelect[0]) {
                                mSelectRatingGuide = mSelectNewRatingGuide;
                                List<RatingGuideEntry> ratingGuideEntries = mRequestRatings.get(mCurrentSelectedSkill.objectID) ;
                                boolean isSuccess = false;
                                for (RatingGuideEntry momentSkillRatingItem : ratingGuideEntries) {
                                    if (!TextUtils.isEmpty(momentSkillRatingItem.childID)&& momentSkillRatingItem.childID.equals(item.child.childID)) {
                                        momentSkillRatingItem.ratingGuideID = mSelectRatingGuide.objectID;
                                        setRatingValueTVGuideText(mSelectRatingGuide,momentSkillRatingItem);
                                        isSuccess = true;
                                        break;
                                    }
                                }
                                if (!isSuccess) {
                                    RatingGuideEntry momentSkillRatingItem = new RatingGuideEntry();
                                    momentSkillRatingItem.skillID = mCurrentSelectedSkill.objectID;
                                    momentSkillRatingItem.childID=  item.child.childID;
                                    momentSkillRatingItem.ratingGuideID = mSelectRatingGuide.objectID;
                                    if (!ratingGuideEntries.contains(momentSkillRatingItem)) {
                                        ratingGuideEntries.add(momentSkillRatingItem);
                                    }
                                    setRatingValueTVGuideText(mSelectRatingGuide,momentSkillRatingItem);
                                }
                            } else {
                                List<RatingGuideEntry	> ratingGuideEntries = mRequestRatings.get(mCurrentSelectedSkill.objectID) ;
                                for (RatingGuideEntry momentSkillRatingItem : ratingGuideEntries) {
                                    if (!TextUtils.isEmpty(momentSkillRatingItem.childID)&&momentSkillRatingItem.childID.equals(item.child.childID)) {
                                        momentSkillRatingItem.ratingGuideID = null;
                                        momentSkillRatingItem.ruleJSONString = "";
                                        break;
                                    }
                                }
                                mSelectRatingGuide = null;
                                mSelectRuleJSONString = null;
                                ratingValuePicker.setSelectedItemPosition(0);
                                setRatingValueTVGuideText(null,null);
                            }
                            if (isEmphasis[0]) {
                                List<RatingGuideEntry> ratingGuideEntries = mRequestRatings.get(mCurrentSelectedSkill.objectID) ;
                                boolean isSuccess = false;
                                for (RatingGuideEntry	 momentSkillRatingItem : ratingGuideEntries) {
                                    if (!TextUtils.isEmpty(momentSkillRatingItem.childID)&&momentSkillRatingItem.childID.equals(item.child.childID)) {
                                        if (TextUtils.isEmpty(momentSkillRatingItem.ratingGuideID)) {
                                            momentSkillRatingItem.ratingGuideID = guides.get(0).objectID;
                                            mSelectRatingGuide = guides.get(0);
                                            ratingGuidePicker.setSelectedItemPosition(1);
                                        }
                                        if (list.get(0).activeRatingGuide != null && list.get(0).activeRatingGuide.contains(momentSkillRatingItem.ratingGuideID)) {
                                            mSelectRuleJSONString = list.get(0);
                                            setRatingValueTVRuleText(mSelectRuleJSONString,momentSkillRatingItem);
                                        } else {
                                            mSelectRuleJSONString = null;
                                            ratingValuePicker.setSelectedItemPosition(0);
                                            setRatingValueTVRuleText(mSelectRuleJSONString,momentSkillRatingItem);

                                        }
                                        isSuccess = true;
                                        break;
                                    }
                                }
                                if (!isSuccess) {
                                    RatingGuideEntry momentSkillRatingItem = new RatingGuideEntry();
                                    momentSkillRatingItem.skillID = mCurrentSelectedSkill.objectID;
                                    momentSkillRatingItem.childID = item.child.childID;
                                    momentSkillRatingItem.ratingGuideID = mSelectRatingGuide.objectID;
                                    if (!ratingGuideEntries.contains(momentSkillRatingItem)) {
                                        ratingGuideEntries.add(momentSkillRatingItem);
                                    }
                                    mSelectRuleJSONString = list.get(0);
                                    setRatingValueTVRuleText(mSelectRuleJSONString,momentSkillRatingItem);
                                }
                            }
                            isSelectAll = false;
                            item.mSelectRatingGuide = mSelectRatingGuide;
                            item.mSelectRuleJSONString = mSelectRuleJSONString;
                            //保存所选的个人笔记
                            setPersonalNoteMapData(item.child.childID, mAdapter.pseronalNote);
                            personNoteNowString=mAdapter.pseronalNote;
                            dialog.dismiss();
                        }
                    });
                }

                // The view was inflated in whichever branch ran, so the title and the guide list
                // are set the same way for both dialogs.
                TextView mSkillName = (TextView) view.findViewById(R.id.tv_skill_name);
                mSkillName.setText(skill.skillName);
                RecyclerView rv = (RecyclerView) view.findViewById(R.id.lv_skill_detail_list);
                rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                rv.setAdapter(mAdapter);
            }

            //空笔记直接写入，否则换行追加
            public void setPersonalNoteMapData(String childID,String PseronalNoteString){
                // A null note or the literal text "null" is ignored. An empty existing note is
                // replaced; otherwise the new text is appended on a new line, so "A" plus "B"
                // becomes "A\nB".
                if (!(PseronalNoteString==null) ){
                    if (!PseronalNoteString.equals("null")) {
                        if (TextUtils.isEmpty(PsrsonalNoteMap.get(childID))) {
                            PsrsonalNoteMap.put(childID, PseronalNoteString);
                        } else {
                            String newString = PsrsonalNoteMap.get(childID) + "\n"+ PseronalNoteString;
                            PsrsonalNoteMap.put(childID, newString);
                        }
                    }

                }
                // Notifies even when nothing changed, so the rows always rebind.
                mChildListAdapter.notifyDataSetChanged();
            }

            /**
             * Shown when a row is tapped before a skill is current or its guide has loaded.
             */
            public void showNoChildDialogWhenSubmit() {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext()); //先得到构造器
                builder.setMessage(getString(R.string.skill_select_error)); //设置内容
                builder.setPositiveButton(getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.create().show();
            }


            /**
             * Binds one child row: avatar and name, the row and apply-all listeners, then, when a
             * guide is loaded, the label and both wheels. It finishes with apply-all visibility
             * and, if active, the apply-all copy for this row.
             */
            public void bindView(final ChildItem item) {

                // English or US locales show first name then last name, others last then first;
                // for example, Ana and Lee give "Ana Lee" or "Lee Ana".
                Locale currentLocale = getResources().getConfiguration().locale;
                boolean ifUS = currentLocale.equals(Locale.ENGLISH) || currentLocale.equals(Locale.US);




                // A photo URL loads the full header image; without one, initials from the family
                // member's names are drawn.
                if (!TextUtils.isEmpty(item.child.getPhotoUrl())) {
                    childHead.setImageUrl(HeaderUtils.getStudentFullHeaderUrl(item.child.getPhotoUrl(), getContext()));
                } else {
                    childHead.setHeadText(item.child.fam_member.firstName, item.child.fam_member.lastName);
                }
                if (ifUS){
                    childNameTV.setText(item.child.fam_member.firstName+" "+item.child.fam_member.lastName);
                }else {
                    childNameTV.setText(item.child.fam_member.lastName+" "+item.child.fam_member.firstName);
                }

                // A row tap works only when a skill is current and its guide is loaded. It makes
                // sure an entry exists for the child, toggles the row's expansion, finds the skill
                // object in the domain tree and opens the rating dialog with it.
                childContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mRatingGuideResponse != null && mCurrentSelectedSkill != null) {
                            List<RatingGuideEntry>    ratingGuideEntries = mRequestRatings.get(mCurrentSelectedSkill.objectID) ;

                                RatingGuideEntry momentSkillRatingItem = new RatingGuideEntry();
                                momentSkillRatingItem.skillID = mCurrentSelectedSkill.objectID;
                                momentSkillRatingItem.childID= item.child.childID;

                                // Selecting a skill creates its entry list, so a current skill has
                                // one here; the bare entry is added only if no equal entry exists.
                                if (!ratingGuideEntries.contains(momentSkillRatingItem)) {
                                    ratingGuideEntries.add(momentSkillRatingItem);
                                }
                            expandChildItem(item);
                            // Looks through skills under sub-domains and directly under each
                            // domain; a break ends only the innermost loop, and no dialog opens if
                            // the skill is not in mDomains.
                            if (mDomains!=null){
                                for (Domain domainEntity : mDomains){
                                    if (domainEntity.childDomains !=null&&domainEntity.childDomains.size()>0) {
                                        for (Domain domain : domainEntity.childDomains){

                                            for (ChildFolioSkill childFolioSkill :domain.childFolioSkills){
                                                if (mCurrentSelectedSkill.objectID.equals(childFolioSkill.objectID)) {
                                                    selectSkillDialog(childFolioSkill, mRatingGuideResponse.ratingGuide,item);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    for (ChildFolioSkill childFolioSkill :domainEntity.childFolioSkills){
                                        if (mCurrentSelectedSkill.objectID.equals(childFolioSkill.objectID)) {
                                            selectSkillDialog(childFolioSkill, mRatingGuideResponse.ratingGuide,item);
                                            break;
                                        }
                                    }
                                }
                            }
                            // The tapped row owns the apply-all button, and any earlier apply-all
                            // choice is cancelled.
                            selectItem=item;
                            isSelectAll = false;
                        } else {
                            showNoChildDialogWhenSubmit();
                        }
                    }
                });

        // Apply-all marks this row as the template, copies its note to the others, then rebinds
        // every row; each rebind calls addAllStudentSkill with the template's guide and rule.
        applyAllTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelectAll = true;
                selectItem=item;

                setAllPersonalNotes(item);
                ChildListAdapter.this.notifyDataSetChanged();
            }
        });

        // With a guide loaded, the guides are sorted so that label lookup, wheel positions and
        // getGuideShortNames all use the same order.
        if (mRatingGuideResponse != null) {
            final List<RatingGuide> list = mRatingGuideResponse.ratingGuide;
            CollectionUtils.sortRatingGuide(list);
            setRatingValueText(list, item);
            List<String> rateNames = new ArrayList<>();
            // Index 0 of the guide wheel means no guide, so wheel position n maps to list.get(n -
            // 1).
            rateNames.add("-");
            if (list != null) {
                for (RatingGuide mRatingGuide : list) {
                    rateNames.add(mRatingGuide.guideName);
                }
            }

            ratingGuidePicker.setData(rateNames);
            ratingGuidePicker.setCurved(true);
            ratingGuidePicker.setVisibleItemCount(5);
            ratingGuidePicker.setItemTextSize(DipUtils.dp2px(getContext(), 16));
            ratingGuidePicker.setSelectedItemTextColor(getResources().getColor(R.color.text_primary_color));
            ratingGuidePicker.setItemTextColor(getResources().getColor(R.color.text_secondary_color));
            ratingGuidePicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
                @Override
                public void onWheelScrolled(int offset) {
                }

                @Override
                public void onWheelSelected(int position) {
                    // Choosing "-" clears the child's guide and rule and resets the holder and the
                    // value wheel.
                    if (position == 0) {
                        List<RatingGuideEntry	>ratingGuideEntries = mRequestRatings.get(mCurrentSelectedSkill.objectID) ;
                        for (RatingGuideEntry momentSkillRatingItem : ratingGuideEntries) {
                            if (!TextUtils.isEmpty(momentSkillRatingItem.childID)&&momentSkillRatingItem.childID.equals(item.child.childID)) {
                                momentSkillRatingItem.ratingGuideID = null;
                                momentSkillRatingItem.ruleJSONString = "";
                                break;
                            }
                        }
                        mSelectRatingGuide = null;
                        mSelectRuleJSONString = null;
                        ratingValuePicker.setSelectedItemPosition(0);
                        setRatingValueTVGuideText(null,null);
                    } else {
                        List<RatingGuideEntry	>ratingGuideEntries = mRequestRatings.get(mCurrentSelectedSkill.objectID) ;
                        // For example, wheel position 2 selects list.get(1), the second guide
                        // after sorting.
                        mSelectRatingGuide = list.get(position - 1);
                        boolean isSuccess = false;
                        for (RatingGuideEntry momentSkillRatingItem : ratingGuideEntries) {
                            if (!TextUtils.isEmpty(momentSkillRatingItem.childID)&&momentSkillRatingItem.childID.equals(item.child.childID)) {
                                momentSkillRatingItem.ratingGuideID = mSelectRatingGuide.objectID;
                                setRatingValueTVGuideText(mSelectRatingGuide,momentSkillRatingItem);
                                isSuccess = true;
                                break;
                            }
                        }
                        if (!isSuccess) {
                            RatingGuideEntry  momentSkillRatingItem = new RatingGuideEntry();
                            momentSkillRatingItem.skillID = mCurrentSelectedSkill.objectID;
                            momentSkillRatingItem.childID = item.child.childID;
                            momentSkillRatingItem.ratingGuideID = mSelectRatingGuide.objectID;
                            if (!ratingGuideEntries.contains(momentSkillRatingItem)) {
                                ratingGuideEntries.add(momentSkillRatingItem);
                            }
                            setRatingValueTVGuideText(mSelectRatingGuide,momentSkillRatingItem);
                        }
                    }

                }

                @Override
                public void onWheelScrollStateChanged(int state) {
                }
            });

            // Value wheel: "-" at index 0, then each rule's short name, so position n maps to
            // ruleList.get(n - 1).
            final List<RuleJSONString> ruleList = mRatingGuideResponse.getRuleJSONList();
            List<String> rateValues = new ArrayList<>();
            rateValues.add("-");
            if (ruleList != null) {
                for (RuleJSONString mRuleJSONString : ruleList) {
                    rateValues.add(mRuleJSONString.shortName);
                }
            }
            ratingValuePicker.setData(rateValues);
            ratingValuePicker.setCurved(true);
            ratingValuePicker.setVisibleItemCount(5);
            ratingValuePicker.setItemTextSize(DipUtils.dp2px(getContext(), 16));
            ratingValuePicker.setSelectedItemTextColor(getResources().getColor(R.color.text_primary_color));
            ratingValuePicker.setItemTextColor(getResources().getColor(R.color.text_secondary_color));
            ratingValuePicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
                @Override
                public void onWheelScrolled(int offset) {
                }

                @Override
                public void onWheelSelected(int position) {
                    // Applies a rule to the child's entry. With no guide yet, the first guide is
                    // taken first. Position 0 clears the rule; any other position applies the rule
                    // only when it is active for the entry's guide, otherwise the wheel snaps back
                    // to "-".
                    List<RatingGuideEntry> ratingGuideEntries = mRequestRatings.get(mCurrentSelectedSkill.objectID) ;
                    boolean isSuccess = false;
                    for (RatingGuideEntry momentSkillRatingItem : ratingGuideEntries) {

                        if (!TextUtils.isEmpty(momentSkillRatingItem.childID)&&momentSkillRatingItem.childID.equals(item.child.childID)) {


                        // Taking the first guide sets the guide wheel to index 1, because index 0
                        // is "-".
                        if (TextUtils.isEmpty(momentSkillRatingItem.ratingGuideID)) {
                            momentSkillRatingItem.ratingGuideID = list.get(0).objectID;
                            mSelectRatingGuide = list.get(0);
                            ratingGuidePicker.setSelectedItemPosition(1);
                        }
                        if (position == 0) {
                            mSelectRuleJSONString = null;
                            setRatingValueTVRuleText(mSelectRuleJSONString,momentSkillRatingItem);
                        } else {
                            // For example, position 1 means ruleList.get(0), applied only if its
                            // activeRatingGuide contains the entry's guide ID.
                            if (ruleList.get(position - 1).activeRatingGuide != null && ruleList.get(position - 1).activeRatingGuide.contains(momentSkillRatingItem.ratingGuideID)) {
                                mSelectRuleJSONString = ruleList.get(position - 1);
                                setRatingValueTVRuleText(mSelectRuleJSONString,momentSkillRatingItem);
                            } else {
                                mSelectRuleJSONString = null;
                                ratingValuePicker.setSelectedItemPosition(0);
                                setRatingValueTVRuleText(mSelectRuleJSONString,momentSkillRatingItem);
                            }
                        }
                        isSuccess = true;
                        break;
                        }
                    }

                    // When the child has no entry, one is created with the holder's guide, and the
                    // chosen rule is applied without the active check.
                    if (!isSuccess) {
                        RatingGuideEntry momentSkillRatingItem = new RatingGuideEntry();
                        momentSkillRatingItem.skillID = mCurrentSelectedSkill.objectID;
                        momentSkillRatingItem.childID = item.child.childID;
                        momentSkillRatingItem.ratingGuideID = mSelectRatingGuide.objectID;
                        if (!ratingGuideEntries.contains(momentSkillRatingItem)) {
                            ratingGuideEntries.add(momentSkillRatingItem);
                        }

                        if (position == 0) {
                            mSelectRuleJSONString = null;
                            setRatingValueTVRuleText(mSelectRuleJSONString,momentSkillRatingItem);
                        } else {
                            mSelectRuleJSONString = ruleList.get(position - 1);
                            setRatingValueTVRuleText(mSelectRuleJSONString,momentSkillRatingItem);
                        }
                    }

                }

                @Override
                public void onWheelScrollStateChanged(int state) {
                }
            });
            // Moves both wheels to match the label text that setRatingValueText just produced.
            scrollPicker(ratingValueTV.getText().toString());
        } else {
            ratingValueTV.setText(getString(R.string.str_dialog_moment_filter_rate));
            ratingValueTV.setTextColor(getResources().getColor(R.color.blue_color));
            ratingValueTV.setBackgroundResource(R.drawable.shape_skill_select_bg);
            ratingValueTV.setWidth(IsTableUtils.isTablet(getContext()) ? 80 : 200);
        }
        // The wheel container stays hidden whether or not the row is expanded; an expanded row
        // shows apply-all only when its label is not the placeholder, and it becomes the selected
        // row.
        if (item.expand) {
            pickerContainer.setVisibility(View.GONE);
            if (!ratingValueTV.getText().toString().equals(getString(R.string.str_dialog_moment_filter_rate))) {
                applyAllTV.setVisibility(View.VISIBLE);
            } else {
                applyAllTV.setVisibility(View.INVISIBLE);
            }
            selectItem=item;
        } else {
            pickerContainer.setVisibility(View.GONE);
            applyAllTV.setVisibility(View.INVISIBLE);
        }

        //如果说显示的应用于所有
        if (item.equals(selectItem)) {
            // The rule for the selected row overrides the expansion rule above: apply-all appears
            // only on that row, and only once it has a rating.
            if (!ratingValueTV.getText().toString().equals(getString(R.string.str_dialog_moment_filter_rate))) {
                applyAllTV.setVisibility(View.VISIBLE);
            } else {
                applyAllTV.setVisibility(View.INVISIBLE);
            }
        } else {
            applyAllTV.setVisibility(View.INVISIBLE);
        }

        // While apply-all is active, every rebound row copies the template row's rating.
        if (isSelectAll && mCurrentSelectedSkill != null&&mSelectedSkills!=null) {
            addAllStudentSkill(item);
        }

    }




            /**
             * Sets the label from the stored entry of this child and the current skill. An entry
             * with a guide ID shows that guide's name plus the stored rule name and restores both
             * into the holder and the item. A list with no such entry shows the placeholder; an
             * empty or missing list leaves the label untouched.
             */
            private void setRatingValueText(List<RatingGuide> list, ChildItem item) {
                if (mCurrentSelectedSkill != null) {
                    List<RatingGuideEntry>    ratingGuideEntries = mRequestRatings.get(mCurrentSelectedSkill.objectID);
                    if (ratingGuideEntries != null && ratingGuideEntries.size() > 0) {
                        boolean isSuccess = false;
                        for (RatingGuideEntry momentSkillRatingItem : ratingGuideEntries) {
                            if (!TextUtils.isEmpty(momentSkillRatingItem.childID)
                                    &&momentSkillRatingItem.childID.equals(item.child.childID)
                                    &&momentSkillRatingItem.skillID.equals(mCurrentSelectedSkill.objectID)&& !TextUtils.isEmpty(momentSkillRatingItem.ratingGuideID)){
                                    for (RatingGuide mRatingGuide : list) {

                                    if (mRatingGuide.objectID.equals(momentSkillRatingItem.ratingGuideID)) {
                                        ratingValueTV.setText(mRatingGuide.guideName);
                                        ratingValueTV.setTextColor(getResources().getColor(R.color.text_primary_color));
                                        ratingValueTV.setBackground(null);
                                        ratingValueTV.setWidth(1000);

                                        mSelectRatingGuide = mRatingGuide;
                                        item.mSelectRatingGuide = mSelectRatingGuide;
                                        // The rule comes back from the entry's stored JSON, so a
                                        // saved "Guide(Rule)" rating reappears after rebinds.
                                        if (momentSkillRatingItem.getRuleJSONString() != null && !TextUtils.isEmpty(momentSkillRatingItem.getRuleJSONString().name)) {
                                            ratingValueTV.append("(" + momentSkillRatingItem.getRuleJSONString().name + ")");
                                            mSelectRuleJSONString = momentSkillRatingItem.getRuleJSONString();
                                            item.mSelectRuleJSONString = mSelectRuleJSONString;
                                        }
                                    }
                                }
                                isSuccess = true;
                                break;
                            }
                        }
                        if (!isSuccess) {
                            ratingValueTV.setText(getString(R.string.str_dialog_moment_filter_rate));
                            ratingValueTV.setTextColor(getResources().getColor(R.color.blue_color));
                            ratingValueTV.setBackgroundResource(R.drawable.shape_skill_select_bg);
                            ratingValueTV.setWidth(IsTableUtils.isTablet(getContext()) ? 80 : 200);
                            item.mSelectRatingGuide = null;
                        }
                    }
                } else {
                    ratingValueTV.setText(getString(R.string.str_dialog_moment_filter_rate));
                    ratingValueTV.setTextColor(getResources().getColor(R.color.blue_color));
                    ratingValueTV.setBackgroundResource(R.drawable.shape_skill_select_bg);
                    ratingValueTV.setWidth(IsTableUtils.isTablet(getContext()) ? 80 : 200);
                    item.mSelectRatingGuide = null;
                }
            }

           //根据显示的文本定位两个选择器的位置
            private void scrollPicker(String meaning) {
                // Parses "Guide(Rule)" from the label and selects the matching wheel positions; a
                // label without "(" selects only the guide and resets the value wheel to "-".
                // Guide text is compared with the short names from getGuideShortNames, and with
                // several matches the last one wins.
                List<String> guideNames = getGuideShortNames();
                List<String> ratingNames= getRatingShortNames();
                if (meaning.contains("(")) {
                    // For "Emerging(EM)" this gives "Emerging" and "EM)"; the rule comparison uses
                    // contains, so the trailing ")" still matches "EM".
                    String guideName = meaning.split("\\(")[0];
                    String ratingName = meaning.split("\\(")[1];
                    for (int i = 0; i < guideNames.size(); i++) {
                        String name = guideNames.get(i);
                        if (guideName.equals(name)) {
                            ratingGuidePicker.setSelectedItemPosition(i);
                        }
                    }
                    for (int i = 0; i < ratingNames.size(); i++) {
                        String name = ratingNames.get(i);
                        if (ratingName.contains(name)) {
                            ratingValuePicker.setSelectedItemPosition(i);
                        }
                    }
                } else {
                    for (int i = 0; i < guideNames.size(); i++) {
                        String name = guideNames.get(i);
                        if (meaning.equals(name)) {
                            ratingGuidePicker.setSelectedItemPosition(i);
                        }
                    }
                    ratingValuePicker.setSelectedItemPosition(0);
                }
            }

    /**
     * Returns "-" followed by each guide's short name in sorted order, so list indexes equal
     * guide-wheel positions; returns null when no guide is loaded.
     */
    private List<String> getGuideShortNames() {
                if (mRatingGuideResponse == null) return null;
                List<String> names = new ArrayList<>();
                names.add("-");
                List<RatingGuide> list = mRatingGuideResponse.ratingGuide;
                CollectionUtils.sortRatingGuide(list);
                if (list != null) {
                    for (RatingGuide mRatingGuide : list) {
                        names.add(mRatingGuide.guideShortName);
                    }
                }
                return names;
            }


    /**
     * Copies the template row's guide, and its rule if it has one, onto this child's entry for the
     * current skill. If the template has no guide, only the placeholder is shown and the entries
     * stay unchanged. With a rule, an entry that already has a guide keeps it and only the rule is
     * applied.
     */
    public void addAllStudentSkill(ChildItem item) {
        List<RatingGuideEntry	>ratingGuideEntries = mRequestRatings.get(mCurrentSelectedSkill.objectID);
        if (mChildren != null ) {
            if (selectItem.mSelectRatingGuide != null){
                // The holder's rule is overwritten with the template's, and
                // setRatingValueTVRuleText then reads it.
                mSelectRuleJSONString = selectItem.mSelectRuleJSONString;
                if (mSelectRuleJSONString == null) {
                    boolean isSuccess = false;
                    for (int j = 0; j < ratingGuideEntries.size(); j++) {
                        RatingGuideEntry momentSkillRatingItem = ratingGuideEntries.get(j);
                        if (!TextUtils.isEmpty(momentSkillRatingItem.childID)&& momentSkillRatingItem.childID.equals(item.child.childID)) {
                            momentSkillRatingItem.ratingGuideID = selectItem.mSelectRatingGuide.objectID;
                            setRatingValueTVGuideText(selectItem.mSelectRatingGuide,momentSkillRatingItem);
                            isSuccess = true;
                            break;
                        }
                    }
                    if (!isSuccess) {
                        RatingGuideEntry	 momentSkillRatingItem = new RatingGuideEntry	();
                        momentSkillRatingItem.skillID = mCurrentSelectedSkill.objectID;
                        momentSkillRatingItem.childID=  item.child.childID;
                        momentSkillRatingItem.ratingGuideID = selectItem.mSelectRatingGuide.objectID;
                        if (!ratingGuideEntries.contains(momentSkillRatingItem)) {
                            ratingGuideEntries.add(momentSkillRatingItem);
                        }
                        setRatingValueTVGuideText(selectItem.mSelectRatingGuide,momentSkillRatingItem);
                    }
                } else {

                    boolean isSuccess = false;
                    for (int j = 0; j < ratingGuideEntries.size(); j++) {
                        RatingGuideEntry momentSkillRatingItem = ratingGuideEntries.get(j);
                        if (!TextUtils.isEmpty(momentSkillRatingItem.childID)&& momentSkillRatingItem.childID.equals(item.child.childID)) {
                            if (TextUtils.isEmpty(momentSkillRatingItem.ratingGuideID)) {
                                momentSkillRatingItem.ratingGuideID = selectItem.mSelectRatingGuide.objectID;
                                mSelectRatingGuide = selectItem.mSelectRatingGuide;
                                // Selects wheel index 1, the position right after "-".
                                ratingGuidePicker.setSelectedItemPosition(1);
                            }

                            setRatingValueTVRuleText(mSelectRuleJSONString,momentSkillRatingItem);
                            isSuccess = true;
                            break;
                        }
                    }
                    if (!isSuccess) {
                        RatingGuideEntry momentSkillRatingItem = new RatingGuideEntry();
                        momentSkillRatingItem.skillID = mCurrentSelectedSkill.objectID;
                        momentSkillRatingItem.childID=  item.child.childID;
                        momentSkillRatingItem.ratingGuideID = selectItem.mSelectRatingGuide.objectID;
                        if (!ratingGuideEntries.contains(momentSkillRatingItem)) {
                            ratingGuideEntries.add(momentSkillRatingItem);
                        }

                        setRatingValueTVRuleText(mSelectRuleJSONString,momentSkillRatingItem);

                    }
                }
            }else {
                // Both arguments are null, so only the placeholder is drawn and no entry is
                // touched.
                setRatingValueTVGuideText(null,null);
            }
        }
    }
            /**
             * Returns "-" followed by each rule's short name, matching the value wheel's
             * positions; returns null when no guide is loaded.
             */
            private List<String> getRatingShortNames() {
                if (mRatingGuideResponse == null) return null;
                List<String> names = new ArrayList<>();
                names.add("-");
                List<RuleJSONString> list = mRatingGuideResponse.getRuleJSONList();
                if (list != null) {
                    for (RuleJSONString mRuleJSONString : list) {
                        names.add(mRuleJSONString.shortName);
                    }
                }
                return names;
            }

            // 展开或收起当前孩子，其他的全部收起
            void expandChildItem(ChildItem item) {
                // Collapses everything first, so at most one row is expanded after the toggle.
                boolean expand = item.expand;
                collapseAll();
                item.expand = !expand;
                ChildListAdapter.this.notifyDataSetChanged();
            }


        }
    }
   /**
     * 选择评估等级对话框的适配器
     * */
    public  static class SelectSkillDetailAdapter extends RecyclerView.Adapter<SelectSkillDetailAdapter.SkillDetailViewHolder> {
        /**
         * Being static, this adapter cannot reach the fragment: it reports the ticked guide and
         * the emphasis through ItemClickListener, and the dialog reads pseronalNote from it on
         * submit.
         */
        List<RuleJSONString> rules;
        List<RatingGuide> guides;
        ChildFolioSkill skill;
        RatingGuide mSelectRatingGuide;
        RuleJSONString mSelectRuleJSONString;

        /**
         * Maps "skillObjectID,guideObjectID", for example "S1,G2", to activity example text shown
         * under that guide.
         */
        HashMap<String ,String> guidesMap ;
        ItemClickListener itemClickListener;
        /**
         * Position of the single ticked guide, or -1 when none is ticked.
         */
        int selectPosition = -1;

        /**
         * Text picked with one of the two "use" buttons; it is cleared whenever the tick changes.
         */
        String pseronalNote;

        public interface ItemClickListener {
            void itemClick(int position, boolean isEM);
        }

        public void setItemClickListener(ItemClickListener listener) {
            this.itemClickListener = listener;
        }

        /**
         * Sorts the guides so that row positions match the indexes the listener reports to the
         * dialog.
         */
        public SelectSkillDetailAdapter(ChildFolioSkill skill, List<RatingGuide> guides, RatingGuide mSelectRatingGuide, RuleJSONString mSelectRuleJSONString, List<RuleJSONString> rules,HashMap<String ,String> guidesMap) {
            this.skill = skill;
            this.guides = guides;
            this.mSelectRatingGuide = mSelectRatingGuide;
            this.mSelectRuleJSONString = mSelectRuleJSONString;
            this.rules = rules;
            this.guidesMap = guidesMap;
            CollectionUtils.sortRatingGuide(this.guides);
        }

        @Override
        public SkillDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SkillDetailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_studio_skill_detail_select_item, parent, false));
        }

        @Override
        public void onBindViewHolder(SkillDetailViewHolder holder, int position) {
            holder.bindView(skill, guides.get(position), position);

        }

        @Override
        public int getItemCount() {
            return guides.size();
        }

        public  class SkillDetailViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_group_name)
            TextView mName;

            @BindView(R.id.tv_group_des)
            TextView mDes;

            @BindView(R.id.tv_group_example)
            TextView mExample;

            @BindView(R.id.iv_select_skill)
            ImageView mSelect;

            @BindView(R.id.switch_em)
            SwitchButton mSwitch;

            @BindView(R.id.tv_activity_example)
            TextView mActExample;
            @BindView(R.id.ll_activity_example)
            RelativeLayout layout;

            @BindView(R.id.tv_des_use)
            TextView mDesUse;


            @BindView(R.id.tv_example_use)
            TextView mExampleUse;

            public SkillDetailViewHolder(View itemView) {
                super(itemView);

                ButterKnife.bind(this, itemView);
            }

            /**
             * Draws the switch state by hand: checked uses the blue track and moves the thumb to
             * the right margin, unchecked uses the background colour and the left margin.
             */
            public void setSwitch(boolean isEm) {
                if (isEm) {
                    mSwitch.setChecked(true);
                    mSwitch.setBackColorRes(R.color.blue_color);
                    mSwitch.setThumbMargin(40, 5, 5, 5);
                } else {
                    mSwitch.setChecked(false);
                    mSwitch.setBackColorRes(R.color.main_background_color);
                    mSwitch.setThumbMargin(5, 5, 40, 5);
                }
            }

            /**
             * Binds one guide row: its name, the tick and the switch, the activity example, the
             * highlights of the use buttons, the tap listener and the description and example
             * texts.
             */
            public void bindView(final ChildFolioSkill skill, final RatingGuide guide, final int position) {
                if (!TextUtils.isEmpty(guide.groupName)) {
                    mName.setText(guide.groupName + " - " + guide.guideName);
                } else {
                    mName.setText(guide.guideName);
                }
                // The guide passed in at construction ticks its row on first bind; the first tap
                // clears it, so later binds follow only selectPosition.
                if (mSelectRatingGuide != null && mSelectRatingGuide.equals(guide)) {
                    selectPosition = position;
                }
                // The emphasis switch is hidden whether or not rules exist.
                if (rules != null && rules.size() > 0) {
                    mSwitch.setVisibility(View.GONE);
                } else {
                    mSwitch.setVisibility(View.GONE);
                }
                // The ticked row reports itself on every bind, so the dialog knows the preselected
                // guide even when the user never taps.
                if (selectPosition == position) {
                    itemClickListener.itemClick(selectPosition, mSwitch.isChecked());
                    mSelect.setImageResource(R.mipmap.ico_selected_blue);
                    mSelect.setSelected(true);
                    mSwitch.setEnabled(true);

                    // The switch starts on when the child already had a rule.
                    setSwitch(mSelectRuleJSONString != null ? true : false);
                    mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            setSwitch(isChecked);
                            itemClickListener.itemClick(selectPosition, isChecked);
                        }
                    });
                } else {
                    mSelect.setImageResource(R.mipmap.ico_unselected);
                    mSelect.setSelected(false);
                    mSwitch.setEnabled(false);
                    setSwitch(false);
                }
                // The activity-example block appears only when the map has text for this skill and
                // guide pair.
                if (guidesMap.containsKey(skill.objectID+","+guide.objectID)){
                    layout.setVisibility(View.VISIBLE);
                    mActExample. setText(guidesMap.get(skill.objectID+","+guide.objectID));
                }else {
                    layout.setVisibility(View.GONE);
                }


                // Highlights whichever use button produced the current note, by comparing texts;
                // when neither matches, or when this row is not ticked, both stay grey.
                if (pseronalNote!=null&&mSelect.isSelected()){
                    if (pseronalNote.equals(mDes.getText().toString())){
                        mDesUse.setBackgroundResource(R.drawable.selector_studio_skill_circle_blue);
                        mDesUse.setTextColor(itemView.getContext().getResources().getColor(R.color.blue_color));

                        mExampleUse.setBackgroundResource(R.drawable.selector_studio_skill_circle_gray);
                        mExampleUse.setTextColor(itemView.getContext().getResources().getColor(R.color.skill_use_gray));
                    }else if (pseronalNote.equals(mActExample.getText().toString())){
                        mExampleUse.setBackgroundResource(R.drawable.selector_studio_skill_circle_blue);
                        mExampleUse.setTextColor(itemView.getContext().getResources().getColor(R.color.blue_color));

                        mDesUse.setBackgroundResource(R.drawable.selector_studio_skill_circle_gray);
                        mDesUse.setTextColor(itemView.getContext().getResources().getColor(R.color.skill_use_gray));
                    }else {
                        mDesUse.setBackgroundResource(R.drawable.selector_studio_skill_circle_gray);
                        mExampleUse.setBackgroundResource(R.drawable.selector_studio_skill_circle_gray);

                        mDesUse.setTextColor(itemView.getContext().getResources().getColor(R.color.skill_use_gray));
                        mExampleUse.setTextColor(itemView.getContext().getResources().getColor(R.color.skill_use_gray));
                    }
                }else {
                    mDesUse.setBackgroundResource(R.drawable.selector_studio_skill_circle_gray);
                    mExampleUse.setBackgroundResource(R.drawable.selector_studio_skill_circle_gray);

                    mDesUse.setTextColor(itemView.getContext().getResources().getColor(R.color.skill_use_gray));
                    mExampleUse.setTextColor(itemView.getContext().getResources().getColor(R.color.skill_use_gray));
                }
                // Use buttons are wired only on the ticked row; they store the description or the
                // example as the note and rebind every row to move the highlight.
                if (mSelect.isSelected()){
                    mDesUse.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pseronalNote = mDes.getText().toString();
                         notifyDataSetChanged();
                        }
                    });
                    mExampleUse.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pseronalNote = mActExample.getText().toString();
                       notifyDataSetChanged();
                        }
                    });
                }

                // A tap toggles this row's tick, drops the initial guide and rule so they cannot
                // re-tick on rebind, reports the new position, clears the note and rebinds every
                // row so that only one tick remains.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSelectRatingGuide = null;
                        mSelectRuleJSONString = null;
                        if (!mSelect.isSelected()) {
                            mSelect.setImageResource(R.mipmap.ico_selected_blue);
                            mSelect.setSelected(true);
                            selectPosition = position;
                         } else {
                            mSelect.setImageResource(R.mipmap.ico_unselected);
                            mSelect.setSelected(false);
                            selectPosition = -1;
                        }
                        itemClickListener.itemClick(selectPosition, mSwitch.isChecked());
                        pseronalNote=null;
                        notifyDataSetChanged();

                    }
                });
                // Uses the first description whose ratingGuideId equals this guide; newlines
                // become <br> because HTML rendering ignores plain line breaks.
                boolean isShow = false;


                if (skill.getRatingGuideDescriptionArray() != null && skill.getRatingGuideDescriptionArray().size() > 0) {
                    for (ChildFolioSkill.RatingGuideDescription description : skill.getRatingGuideDescriptionArray()) {
                        if (description.ratingGuideId.equals(guide.objectID)) {
                            //如果说包括回车的内容
                            mDes.setText(Html.fromHtml(description.description.replace("\n", "<br>")));
                            isShow = true;
                            break;
                        }
                    }
                }

                if (!isShow) {
                    mDes.setText(R.string.str_add_moment_des_hint);
                }

                // The example loop does not break, so when several examples match the last one is
                // shown; no match shows the hint string.
                isShow = false;
                if (skill.getRatingGuideExampleArray() != null && skill.getRatingGuideExampleArray().size() > 0) {
                    for (ChildFolioSkill.RatingGuideExample example : skill.getRatingGuideExampleArray()) {
                        if (example.ratingGuideId.equals(guide.objectID)) {
                            mExample.setText(Html.fromHtml(example.example.replace("\n", "<br>")));
                            isShow = true;
                        }
                    }
                }

                if (!isShow) {
                    mExample.setText(R.string.str_add_moment_example_hint);
                }
            }
        }


    }

    /**
     * Inner adapter for the read-only detail dialog. type 0 shows each guide's description and
     * example from the skill; type 1 builds the example text from the skill's fields instead.
     */
    public class SkillDetailAdapter extends RecyclerView.Adapter<SkillDetailAdapter.SkillDetailViewHolder> {
        int type;// 0:comment 1:private

        List<RatingGuide> guides;
        ChildFolioSkill skill;

        /**
         * Sorts the guides once, so rows follow the same order as the rating wheel.
         */
        public SkillDetailAdapter(ChildFolioSkill skill, List<RatingGuide> guides, int type) {
            this.skill = skill;
            this.guides = guides;
            this.type = type;
            CollectionUtils.sortRatingGuide(this.guides);
        }

        /**
         * Switching mode rebinds every row, since each row's text depends on type.
         */
        public void refreshAdapter(int type) {
            this.type = type;
            notifyDataSetChanged();
        }

        @Override
        public SkillDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SkillDetailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_skill_detail_item, parent, false));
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

            @BindView(R.id.textView)
            TextView tv;

            public SkillDetailViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            /**
             * Shows the guide name, prefixed with the group name when there is one, and then the
             * texts for the current mode, hiding any part that has no text.
             */
            public void bindView(ChildFolioSkill skill, RatingGuide guide) {
                if (!TextUtils.isEmpty(guide.groupName)) {
                    mName.setText(guide.groupName + " - " + guide.guideName);
                } else {
                    mName.setText(guide.guideName);
                }

                // Mode 0: description and example come straight from the skill's arrays, and the
                // caption tv follows the example's visibility.
                if (type == 0) {
                    tv.setText(R.string.str_add_moment_example);
                    boolean isShow = false;

                    if (skill.getRatingGuideDescriptionArray() != null && skill.getRatingGuideDescriptionArray().size() > 0) {

                        for (ChildFolioSkill.RatingGuideDescription description : skill.getRatingGuideDescriptionArray()) {
                            if (description.ratingGuideId.equals(guide.objectID)) {
                                mDes.setText(Html.fromHtml(description.description.replace("\n", "<br>")));
                                mDes.setVisibility(View.VISIBLE);

                                isShow = true;
                                break;
                            }
                        }


                    }
                    if (!isShow) {
                        mDes.setText(R.string.str_add_moment_des_hint);
                        mDes.setVisibility(View.GONE);
                    }

                    isShow = false;
                    if (skill.getRatingGuideExampleArray() != null && skill.getRatingGuideExampleArray().size() > 0) {
                        for (ChildFolioSkill.RatingGuideExample example : skill.getRatingGuideExampleArray()) {
                            if (example.ratingGuideId.equals(guide.objectID)) {
                                mExample.setText(Html.fromHtml(example.example.replace("\n", "<br>")));
                                mExample.setVisibility(View.VISIBLE);
                                tv.setVisibility(View.VISIBLE);
                                isShow = true;
                            }
                        }


                    }
                    if (!isShow) {
                        mExample.setText(R.string.str_add_moment_example_hint);
                        mExample.setVisibility(View.GONE);
                        tv.setVisibility(View.GONE);
                    }
                } else {
                    // Mode 1 shows the description as in mode 0, but the example block comes from
                    // the skill's fields.
                    tv.setText(R.string.add_moment_skill_exa);

                    boolean isShow = false;


                    if (skill.getRatingGuideDescriptionArray() != null && skill.getRatingGuideDescriptionArray().size() > 0) {

                        for (ChildFolioSkill.RatingGuideDescription description : skill.getRatingGuideDescriptionArray()) {
                            if (description.ratingGuideId.equals(guide.objectID)) {
                                mDes.setText(Html.fromHtml(description.description.replace("\n", "<br>")));
                                mDes.setVisibility(View.VISIBLE);
                                isShow = true;
                                break;
                            }
                        }


                    }
                    if (!isShow) {
                        mDes.setText(R.string.str_add_moment_des_hint);
                        mDes.setVisibility(View.GONE);
                    }

                    // When the skill has no fields, the example is hidden.
                    if (skill.childfolio_skillfields == null || skill.childfolio_skillfields.size() == 0) {
                        mExample.setText(R.string.str_add_moment_example_hint);
                        mExample.setVisibility(View.GONE);
                        tv.setVisibility(View.GONE);
                    }
                    // Takes descriptions from the field with FieldId 66 and examples from the
                    // field with FieldId 64; a later field with the same ID replaces an earlier
                    // one.
                    if (skill.childfolio_skillfields != null && skill.childfolio_skillfields.size() > 0) {

                        String des = "";
                        String exa = "";
                        List<ChildFolioSkill.RatingGuideDescription> ds = new ArrayList<>();
                        List<ChildFolioSkill.RatingGuideExample> es = new ArrayList<>();
                        for (int i = 0; i < skill.childfolio_skillfields.size(); i++) {
                            if (skill.childfolio_skillfields.get(i).FieldId == 66) {
                                ds = skill.childfolio_skillfields.get(i).getRatingGuideDescriptionArray();

                            }
                            if (skill.childfolio_skillfields.get(i).FieldId == 64) {
                                es = skill.childfolio_skillfields.get(i).getRatingGuideExampleArray();
                            }
                        }

                        // isShow becomes true when either a description or an example matches this
                        // guide.
                        isShow = false;
                        if (ds != null && ds.size() > 0) {
                            for (ChildFolioSkill.RatingGuideDescription description : ds) {
                                if (description.ratingGuideId.equals(guide.objectID)) {

                                    des = description.description;
                                    isShow = true;
                                }
                            }
                        }


                        if (es != null && es.size() > 0) {
                            for (ChildFolioSkill.RatingGuideExample example : es) {
                                if (example.ratingGuideId.equals(guide.objectID)) {
                                    exa = example.example;
                                    isShow = true;
                                }
                            }
                        }

                        if (!isShow) {
                            mExample.setText(R.string.str_add_moment_example_hint);

                            mExample.setVisibility(View.GONE);
                            tv.setVisibility(View.GONE);
                        } else {
                            mExample.setCursorVisible(false);
                            mExample.setVisibility(View.VISIBLE);
                            tv.setVisibility(View.VISIBLE);

                            // Example text comes first and the description follows with no
                            // separator, so "A" and "B" give "AB"; newlines then become <br>.
                            String fields = exa + des;
                            //如果说内容换行了
                            fields = fields.replace("\n", "<br>");
                            mExample.setText(Html.fromHtml(fields));
                        }
                    }
                }
            }
        }
    }

    /**
     * Flattens the domains for the expandable list: each domain is a group whose children are
     * either a sub-domain header followed by that sub-domain's skills, or the domain's own skills.
     */
    public class DomainListAdapter extends BaseExpandableListAdapter {
        List<DomainItem> mDomainItems;

        public DomainListAdapter(List<Domain> domains) {
            mDomainItems = new ArrayList<>();
            for (Domain domain : domains) {
                DomainItem item = new DomainItem();
                item.domain = domain;
                if (domain.childDomains != null && domain.childDomains.size() > 0) {
                    for (Domain d : domain.childDomains) {
                        SkillItem subItem = new SkillItem();
                        subItem.isSubDomain = true;
                        subItem.domain = d;
                        item.skillItems.add(subItem);
                        for (ChildFolioSkill skill : d.childFolioSkills) {
                            // Skills under a sub-domain are given their top domain's colour, which
                            // expandGroupDomainListView relies on to find the group by colour.
                            skill.domainColor = domain.domainColor;
                            SkillItem skillItem = new SkillItem();
                            skillItem.isSubDomain = false;
                            skillItem.childFolioSkill = skill;
                            item.skillItems.add(skillItem);
                        }
                    }
                } else {
                    // Skills placed directly under a domain keep the colour they already have.
                    for (ChildFolioSkill skill : domain.childFolioSkills) {
                        SkillItem skillItem = new SkillItem();
                        skillItem.isSubDomain = false;
                        skillItem.childFolioSkill = skill;
                        item.skillItems.add(skillItem);
                    }
                }
                mDomainItems.add(item);
            }
        }

        @Override
        public int getGroupCount() {
            return mDomainItems.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return mDomainItems.get(groupPosition).skillItems.size();
        }

        /**
         * Returns null when there are no groups; otherwise the position must be in range.
         */
        @Override
        public DomainItem getGroup(int groupPosition) {
            if (mDomainItems.size() > 0) {
                return mDomainItems.get(groupPosition);
            } else {
                return null;
            }
        }

        @Override
        public SkillItem getChild(int groupPosition, int childPosition) {
            if (mDomainItems.get(groupPosition).skillItems != null && mDomainItems.get(groupPosition).skillItems.size() > 0) {
                return mDomainItems.get(groupPosition).skillItems.get(childPosition);
            } else {
                return null;
            }
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Group headers are plain TextViews built in code, with a fixed row height, white text and
         * left padding, reused through their holder tag.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            DomainItem item = getGroup(groupPosition);
            GroupViewHolder holder;
            if (convertView == null) {
                TextView tv = new TextView(getContext());
                convertView = tv;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) getResources().getDimension(R.dimen.main_list_item_height));
                tv.setLayoutParams(params);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setTextColor(getResources().getColor(R.color.white_color));
                tv.setPadding((int) getResources().getDimension(R.dimen.public_margin_25), 0, 0, 0);
                holder = new GroupViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }
            holder.bindView(item);
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Child views are inflated anew on every call, choosing the sub-domain header layout
            // or the skill layout from isSubDomain.
            SkillItem skillItem = getChild(groupPosition, childPosition);
            View view;
            if (skillItem.isSubDomain) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.layout_skill_exp_list_sub_domain_item, parent, false);
                SubDomainViewHolder holder = new SubDomainViewHolder(view);
                holder.bindView(skillItem);
            } else {
                view = LayoutInflater.from(getContext()).inflate(R.layout.layout_skill_exp_list_child_item, parent, false);
                SkillChildViewHolder holder = new SkillChildViewHolder(view);
                holder.bindView(skillItem);
            }
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Rows are not selectable by the list; taps are handled by the listeners set in
            // SkillChildViewHolder.
            return false;
        }

        class SkillItem {
            Domain domain;

            ChildFolioSkill childFolioSkill;

            boolean isSubDomain;
        }

        class DomainItem {
            Domain domain;
            List<SkillItem> skillItems = new ArrayList<>();
        }

        public class GroupViewHolder {
            TextView tv;

            public GroupViewHolder(View itemView) {
                tv = (TextView) itemView;
            }

            public void bindView(DomainItem item) {
                // Header text is "short:name", for example "A:Language", on the domain colour.
                tv.setText(item.domain.domainShortName + ":" + item.domain.domainName);
                tv.setBackgroundColor(ColorUtils.generateColor(item.domain.domainColor));
            }
        }

        public class SubDomainViewHolder {
            TextView subDomainName;

            public SubDomainViewHolder(View view) {
                subDomainName = (TextView) view.findViewById(R.id.tv_sub_domain_name);
            }

            public void bindView(SkillItem item) {
                subDomainName.setText(item.domain.domainName);
            }
        }

        public class SkillChildViewHolder {
            TextView tvName;
            TextView mSelectNumTv;
            ImageView mIcon;
            ImageView mSelectIcon;
            View itemView;

            public SkillChildViewHolder(View itemView) {
                tvName = (TextView) itemView.findViewById(R.id.tv_skill_name);
                mIcon = (ImageView) itemView.findViewById(R.id.img_icon);
                mSelectNumTv = (TextView) itemView.findViewById(R.id.tv_select_num);
                mSelectIcon = (ImageView) itemView.findViewById(R.id.img_select);
                this.itemView = itemView;
            }

            public void bindView(final SkillItem skillItem) {
                // Shows "short:name" for the skill, then the rated-count badge.
                tvName.setText(skillItem.childFolioSkill.skillShortName + ":" + skillItem.childFolioSkill.skillName);

                showSelectNum(skillItem.childFolioSkill);

                // The tick reflects membership in mSelectedSkills; while that list is null the
                // icon keeps its inflated state.
                if (mSelectedSkills!=null){
                    if (mSelectedSkills.contains(skillItem.childFolioSkill)){
                        mSelectIcon.setImageResource(R.mipmap.ico_selected_blue);
                        mSelectIcon.setSelected(true);
                    }else {
                        mSelectIcon.setImageResource(R.mipmap.ico_unselected);
                        mSelectIcon.setSelected(false);
                    }
                }

                // Tapping a row toggles the skill in or out of the selection and moves the current
                // skill as the comment inside describes.
                itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    @SuppressLint("ResourceAsColor")
                    public void onClick(View view) {
                        // Cancels any pending detail dialog, so a guide fetch still running for an
                        // earlier info tap does not open it later.
                        mDialogSkill = null;
                        // The icon state is toggled locally, and deleteSelectSkill then toggles
                        // membership the same way. Deselecting the current skill moves the focus
                        // to the last remaining skill; a tap that selects a skill makes it
                        // current.
                        mSelectIcon.setSelected(!mSelectIcon.isSelected());
                        if(mSelectIcon.isSelected()) {
                            mSelectIcon.setImageResource(R.mipmap.ico_selected_blue);
                            mSelectIcon.setSelected(true);
                        }
                        else{
                            mSelectIcon.setImageResource(R.mipmap.ico_unselected);
                            mSelectIcon.setSelected(false);
                        }

                        deleteSelectSkill(skillItem.childFolioSkill);
                        if(mCurrentSelectedSkill!=null && skillItem.childFolioSkill.objectID.equals(mCurrentSelectedSkill.objectID)){
                            if(mSelectedSkills != null && mSelectedSkills.size()>0){
                                mCurrentSelectedSkill = mSelectedSkills.get(mSelectedSkills.size()-1);
                            }else{
                                mCurrentSelectedSkill = null;
                            }
                        } else if (mSelectedSkills.contains(skillItem.childFolioSkill)) {
                            mCurrentSelectedSkill = skillItem.childFolioSkill;
                            line.setBackgroundColor(ColorUtils.generateColor(mCurrentSelectedSkill.domainColor));
                        }

                        // Cancels apply-all, rebuilds the chips scrolled to the end, moves help to
                        // step 2 if step 1 is showing, and opens the current skill's domain.
                        isSelectAll = false;
                        refreshSkillView(true);
                        showHelpLayout(2);
                        expandGroupDomainListView();
                    }
                });

                // The info icon opens the detail dialog from the cache, or records the skill as
                // pending and fetches its guide; getRatingGuideSuccess opens the dialog when the
                // guide arrives.
                mIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!skillItem.isSubDomain) {
                            mDialogSkill = skillItem.childFolioSkill;
                            AllRatingGuideResponse body = mAllRatingGuideMaps.get(skillItem.childFolioSkill.objectID);
                            if (body == null) {
                               showLoadingDialog();
                                getPresenter().getRatingGuideBySkillId(skillItem.childFolioSkill.objectID);
                            } else {
                                showSkillDetailDialog(mDialogSkill, body.ratingGuide);
                            }
                        }
                    }
                });
            }

            /**
             * Counts entries for the skill that have both a childID and a guide ID, and shows
             * "n/total" only for partial coverage. For example, 2 of 5 children shows "2/5", while
             * 0 or 5 hides the badge.
             */
            private void showSelectNum(ChildFolioSkill skill){
                if(mRequestRatings!=null && mRequestRatings.containsKey(skill.objectID)){
                    List<RatingGuideEntry> entries = mRequestRatings.get(skill.objectID);
                    if(entries != null && entries.size() >0){
                        int number = 0;
                        for(RatingGuideEntry moment: entries){
                            if(!TextUtils.isEmpty(moment.childID) && !TextUtils.isEmpty(moment.ratingGuideID)){
                                number +=1;
                            }
                        }
                        // total is the size of the activity's child list at bind time.
                        if(number != 0 && number != ((MomentEditActivity)(getActivity())).mChildList.size()){
                            mSelectNumTv.setVisibility(View.VISIBLE);
                            mSelectNumTv.setText(number+"/"+((MomentEditActivity)(getActivity())).mChildList.size());
                        }else{
                            mSelectNumTv.setVisibility(View.GONE);
                        }
                    }else{
                        mSelectNumTv.setVisibility(View.GONE);
                    }
                }else {
                    mSelectNumTv.setVisibility(View.GONE);

                }
            }

        }
    }

}
