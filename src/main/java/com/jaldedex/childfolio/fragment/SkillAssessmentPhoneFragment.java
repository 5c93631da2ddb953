/*
 * Lets a user pick the skills a moment is assessed against, and give each child a rating guide and
 * an optional rule for the current skill. The domain tree arrives through the presenter. The
 * selection lives in mSelectedSkills, with one highlighted current skill, and each selected
 * skill's per-child RatingGuideEntry objects live in mRequestRatings under that skill's objectID.
 * Skill rows, recent tags and chips all toggle this shared state and then rebuild the chips; the
 * current chip fetches or reuses the cached rating guide that feeds the per-child pickers.
 * setRequest flattens the entries into a MomentEditRequest, and the host activity must be a
 * MomentEditActivity because it is cast to one throughout.
 */
package com.jaldedex.childfolio.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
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
import com.renraria.commonlibrary.util.ColorUtils;
import com.renraria.commonlibrary.util.DipUtils;
import com.renraria.commonlibrary.util.DrawableUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.MomentEditActivity;
import com.jaldedex.childfolio.base.BaseFragment;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.event.AddMomentSkillEvent;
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
 * 日志评价技能选择页
 */

public class SkillAssessmentPhoneFragment extends BaseFragment implements IAddMomentContract.ISkillAssessmentEditView {

    /**
     * Expandable list with one group per top-level domain; a group's children are sub-domain
     * headers and skill rows, flattened by DomainListAdapter.
     */
    @BindView(R.id.lv_skills)
    ExpandableListView mDomainListView;
    /**
     * Overlay holding the skill picker on phones; phoneSelect shows and hides it, and tablets
     * leave it to the layout.
     */
    @BindView(R.id.rl_add_skills)
    RelativeLayout mSkillLayout;
    @BindView(R.id.rl_add_skills_btn)
    RelativeLayout mSkillLayoutBtn;
    @BindView(R.id.tv_add_moment_skills_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_add_moment_skills_done)
    TextView mTvDone;
    /**
     * Chips for the selected skills, rebuilt from mSelectedSkills on every refreshSkillView call.
     */
    @BindView(R.id.fl_skills)
    FlexboxLayout mSelectedSkillContainer;
    /**
     * Tags for the skills last saved by saveRecentSkill under the same framework id.
     */
    @BindView(R.id.fl_recent_skill)
    FlexboxLayout mRecentSkillContainer;
    /**
     * One row per child of the host activity, backed by ChildListAdapter, where the current skill
     * is rated.
     */
    @BindView(R.id.rv_stu)
    ListView mChildListContainer;
    /**
     * Scrolled fully right after the chips are rebuilt, so the chip added last stays in view.
     */
    @BindView(R.id.nsv)
    HorizontalScrollView mSkillScrollView;
    @BindView(R.id.rl_skill_content)
    RelativeLayout mSkillContent;
    @BindView(R.id.tv_skill_rate)
    TextView mTvRate;
    @BindView(R.id.tv_skill_delete)
    TextView mTvDelete;
    @BindView(R.id.tv_skill_description)
    TextView mTvDesc;
    @BindView(R.id.tv_skill_short_name)
    TextView mTvShortName;
    @BindView(R.id.iv_help_tip_1)
    ImageView mHelpTip1;
    @BindView(R.id.iv_help_tip_2)
    ImageView mHelpTip2;
    @BindView(R.id.help_layout1)
    RelativeLayout mHelpLayout1;
    @BindView(R.id.help_layout2)
    RelativeLayout mHelpLayout2;
    @BindView(R.id.help_layout3)
    RelativeLayout mHelpLayout3;
    @BindView(R.id.help_layout4)
    RelativeLayout mHelpLayout4;
    @BindView(R.id.help_layout5)
    RelativeLayout mHelpLayout5;
    /**
     * Set when help step 1 is shown and cleared by hideHelpLayout; help step 2 is shown only while
     * this is true.
     */
    public boolean mHelpShowing = false;
    /**
     * Colour bar tinted with the domain colour of the current skill whenever that skill changes
     * through a row, a recent tag or group expansion.
     */
    @BindView(R.id.skill_color_line)
    View line;
    /**
     * Stays null when the activity had no child list at initChildAdapter time, which is why most
     * callers check it before refreshing.
     */
    public ChildListAdapter mChildListAdapter;

    /**
     * Keys both the domain request and the recent-skill cache; when it is empty, pageInit loads
     * neither.
     */
    public String mFrameworkId;


    /**
     * Hidden in story mode; otherwise tapping it sends the activity to fragment 0.
     */
    @BindView(R.id.tv_go_add_detail)
    TextView backTv;

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_skill_select;
    }

    /**
     * Created lazily by getPresenter, so any call path may use it first.
     */
    IAddMomentContract.ISkillAssessmentEditPresenter mPresenter;
    /**
     * Skill id from the arguments, used while binding the moment to decide which moment skill
     * starts as current.
     */
    public String mSelectSkillId;
    /**
     * Skill whose ratings the child list edits and whose chip is highlighted; null when nothing is
     * selected, in which case the children show no pickers.
     */
    public ChildFolioSkill mCurrentSelectedSkill;
    /**
     * Skill whose detail dialog waits for its rating guide to arrive; getRatingGuideSuccess opens
     * the dialog and clears this, and toggling a skill row clears it too.
     */
    public ChildFolioSkill mDialogSkill;
    public DomainListAdapter mDomainListAdapter;
    /**
     * Ordered selection: list order is chip order, and the last element becomes current when the
     * current skill is removed. Membership uses contains, so it relies on ChildFolioSkill.equals.
     */
    public List<ChildFolioSkill> mSelectedSkills;
    public Moment mMoment;
    public List<Domain> mDomains;
    //本地缓存
    public AllRatingGuideResponse mRatingGuideResponse;
    /**
     * Rating-guide responses keyed by skill objectID; entries are only added, so each skill is
     * fetched at most once after its first response.
     */
    public Map<String, AllRatingGuideResponse> mAllRatingGuideMaps = new HashMap<>();
    //本次请求的RatingEntries
    public Map<String, List<RatingGuideEntry>> mRequestRatings = new HashMap<>();

    public boolean isStory;

    /**
     * Packs the arguments that pageInit and updateEntry read back under the same keys. The list
     * and map are cast to Serializable, so their runtime types must implement it or the cast
     * throws.
     */
    public static SkillAssessmentPhoneFragment getInstance(Moment moment, String framewrokid, String skillId
            , boolean isStory, List<ChildFolioSkill> list, Map<String, List<RatingGuideEntry>> map) {
        SkillAssessmentPhoneFragment addMomentSkillFragment = new SkillAssessmentPhoneFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("moment", moment);
        bundle.putString("frameworkId", framewrokid);
        bundle.putString("select_skill_id", skillId);
        bundle.putBoolean("isStory", isStory);
        bundle.putSerializable("skillObjects", (Serializable) list);
        bundle.putSerializable("mRequestRatings", (Serializable) map);
        addMomentSkillFragment.setArguments(bundle);
        return addMomentSkillFragment;
    }

    /**
     * initChildAdapter runs first so that the refresh in updateEntry and the chip rebuild in
     * refreshSkillView find a child adapter. The ratings passed in are then trimmed to the
     * activity's current children before the chips are drawn.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initChildAdapter();

        ((MomentEditActivity) getActivity()).setSelectSkill();

        updateEntry(((MomentEditActivity) getActivity()).mChildList);

        refreshSkillView();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        EventBus.getDefault().register(this);
    }

    /**
     * Pairs with onAttach, so events stop once the fragment leaves its activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads the arguments written by getInstance, starts the domain load and seeds the selection
     * from the passed skills or from the moment.
     */
    @Override
    public void pageInit() {
        mSelectSkillId = getArguments().getString("select_skill_id");
        mMoment = (Moment) getArguments().getSerializable("moment");
        mFrameworkId = getArguments().getString("frameworkId");
        isStory = getArguments().getBoolean("isStory");
        // Unchecked cast back to the list type written by getInstance; it may be null when no list
        // was passed.
        mSelectedSkills = (List<ChildFolioSkill>) getArguments().getSerializable("skillObjects");

        if (isStory) {
            backTv.setVisibility(View.GONE);
        }
        //show help icon
        initHelpLayout();

        // The domain list and recent tags both need the framework id; without one the loading
        // dialog is never shown.
        if (!TextUtils.isEmpty(mFrameworkId)) {
            showLoadingDialog();
            getPresenter().getAllDomainFromFrameworkID(mFrameworkId);
            addRecentSkillTag();
        }

        // Runs before the domains arrive, so the selected skills here are the passed or
        // moment-built instances; getDomainSuccess later swaps them for the instances in the
        // domain tree.
        bindWidgetWithEditMoment();

        phoneSelect();
    }

    /**
     * Phones only. Selection changes are applied as they happen, so Cancel, Done and a tap on the
     * backdrop all just hide the overlay.
     */
    public void phoneSelect() {
        if (!IsTableUtils.isTablet(getContext())) {
            mSkillLayoutBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSkillLayout.setVisibility(View.VISIBLE);
                }
            });
            mTvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSkillLayout.setVisibility(View.GONE);
                }
            });
            mTvDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSkillLayout.setVisibility(View.GONE);
                }
            });
            mSkillLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSkillLayout.setVisibility(View.GONE);
                }
            });
        }

    }

    /**
     * 重组RATING
     */
    private void updateEntry(List<Child> mChildList) {
        // Ratings passed in the arguments replace the field only when the map has at least one
        // key; an empty map keeps the one already held.
        if (getArguments().getSerializable("mRequestRatings") != null) {
            Map<String, List<RatingGuideEntry>> map = new HashMap();
            map = (Map<String, List<RatingGuideEntry>>) getArguments().getSerializable("mRequestRatings");
            if (map.size() > 0) mRequestRatings = map;
        }

        // Keeps, for every skill, only the entries whose childID belongs to a current child. For
        // example, {s1: [a, b, c]} with children a and c becomes {s1: [a, c]}; a skill left with
        // no matches keeps its key with an empty list.
        if (mRequestRatings != null) {
            Map<String, List<RatingGuideEntry>> map = new HashMap<>();
            for (String key : mRequestRatings.keySet()) {
                List<RatingGuideEntry> list = new ArrayList<>();

                // An entry is added once per child with an equal childID, so a child listed twice
                // in the child list duplicates its entries.
                for (RatingGuideEntry entry : mRequestRatings.get(key)) {
                    for (Child child : mChildList) {
                        if (entry.childID.equals(child.childID)) {
                            list.add(entry);
                        }
                    }
                }
                map.put(key, list);
            }
            // The filtered map replaces the field, so lists handed out earlier no longer belong to
            // it.
            mRequestRatings = map;
            if (mChildListAdapter != null)
                mChildListAdapter.refresh();
        }
    }


    /**
     * The help overlays forward their taps to the activity, which decides the next help step.
     */
    @OnClick({R.id.iv_help_tip_1, R.id.help_layout1, R.id.help_layout4, R.id.help_layout5, R.id.help_layout2})
    public void onHelpClick(View view) {
        ((MomentEditActivity) getActivity()).onHelpClick(view);
    }

    /**
     * Returns the activity to fragment 0, the moment detail page.
     */
    @OnClick(R.id.tv_go_add_detail)
    public void onClick() {
        ((MomentEditActivity) getActivity()).switchFragment(0);
    }


    /**
     * Returns the live selection list, so callers see later toggles.
     */
    public List<ChildFolioSkill> getSkills() {
        return mSelectedSkills;
    }

    /**
     * Builds the domain list once the presenter delivers the domains. An empty or null list only
     * closes the loading dialog and leaves the adapter null.
     */
    @Override
    public void getDomainSuccess(List<Domain> domains) {
        dismissLoadingDialog();

        if (domains == null || domains.size() <= 0) {
            return;
        }
        mDomains = domains;
        for (Domain domain : mDomains) {
            domain.setChildFolioSkillColor();
        }

        mDomainListAdapter = new DomainListAdapter(mDomains);
        mDomainListView.setAdapter(mDomainListAdapter);
        mDomainListView.setGroupIndicator(null);
        expandGroupDomainListView();
        // Accordion behaviour: expanding one group collapses every other one, so at most one
        // domain stays open.
        mDomainListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                int groupCount = mDomainListView.getExpandableListAdapter().getGroupCount();
                for (int i = 0; i < groupCount; i++) {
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

        // Selected skills that came from the arguments or the moment are replaced by the
        // domain-tree objects with the same objectID, so rows and chips refer to the same
        // instances. The new order is tree order, not the previous order: [B, A] becomes [A, B]
        // when A comes first in the tree. Ids missing from the tree drop out.
        if (mSelectedSkills != null && mSelectedSkills.size() > 0) {
            List<String> ids = new ArrayList<>();
            for (ChildFolioSkill skill : mSelectedSkills) {
                ids.add(skill.objectID);
            }
            mSelectedSkills = new ArrayList<>();
            for (Domain domain : mDomains) {
                List<Domain> groups = new ArrayList<>();
                // Domains with sub-domains are searched through their sub-domains only; the others
                // through their own skills.
                if (domain.childDomains != null && domain.childDomains.size() > 0) {
                    groups.addAll(domain.childDomains);
                } else {
                    groups.add(domain);
                }
                for (Domain group : groups) {
                    for (ChildFolioSkill skill : group.childFolioSkills) {
                        if (ids.contains(skill.objectID)) {
                            mSelectedSkills.add(skill);
                        }
                        // The current skill is swapped for its tree instance too, matched by
                        // objectID.
                        if (mCurrentSelectedSkill != null && mCurrentSelectedSkill.objectID.equals(skill.objectID)) {
                            mCurrentSelectedSkill = skill;
                        }
                    }
                }
            }
            // Chips are redrawn from the swapped instances, which also reloads the guide for the
            // current skill.
            refreshSkillView();
        }
    }

    //展开选中技能所在的group
    private void expandGroupDomainListView() {
        // Opens the first group whose domainColor equals the current skill's. DomainListAdapter
        // copies the top-level colour onto skills in sub-domains, which makes this match work; two
        // domains with the same colour always resolve to the first. With no current skill, group 0
        // opens; with no match, nothing opens. It needs mDomains set, which both callers ensure.
        if (mCurrentSelectedSkill != null) {
            for (int i = 0; i < mDomains.size(); i++) {
                if (mDomains.get(i).domainColor.equals(mCurrentSelectedSkill.domainColor)) {
                    mDomainListView.expandGroup(i);
                    line.setBackgroundColor(ColorUtils.generateColor(mDomains.get(i).domainColor));
                    return;
                }
            }
        } else {
            mDomainListView.expandGroup(0);
        }
    }

    /**
     * Every response is cached. It feeds the child list only if its skill is still current: if the
     * user taps chip s1 and then chip s2 before s1's guide returns, s1's response is cached but
     * the children keep s2.
     */
    @Override
    public void getRatingGuideSuccess(String skillId, AllRatingGuideResponse response) {
        dismissLoadingDialog();
        //Rating数据缓存
        mAllRatingGuideMaps.put(skillId, response);
        if (mCurrentSelectedSkill != null && mCurrentSelectedSkill.objectID.equals(skillId)) {
            mRatingGuideResponse = response;
            if (mChildListAdapter != null)
                mChildListAdapter.refresh();
        }

        //弹出skill的GuideShow
        if (mDialogSkill != null && mDialogSkill.objectID.equals(skillId)) {
            showSkillDetailDialog(mDialogSkill, response.ratingGuide);
            mDialogSkill = null;
        }
    }

    /**
     * Lazy creation lets pageInit, chip binding and info taps all use the presenter without an
     * init order.
     */
    @Override
    public IAddMomentContract.ISkillAssessmentEditPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new SkillAssessmentEditPresenter(this);
        }
        return mPresenter;
    }

    /**
     * Story mode expects a non-null skill list. A non-empty list is used as given; otherwise the
     * moment's skills are converted. Outside story mode the moment is read only when no list was
     * passed. Both branches fall back to the last selected skill as current.
     */
    private void bindWidgetWithEditMoment() {
        if (isStory) {
            if (mSelectedSkills.size() > 0) {
                // addSelectSkill finds the skill already in the list, so iterating here adds
                // nothing and only builds rating entries. With a non-empty select id each skill
                // overwrites the current one in turn, so the last skill ends up current either
                // way.
                for (ChildFolioSkill skill : mSelectedSkills) {
                    addSelectSkill(skill);
                    if (!TextUtils.isEmpty(mSelectSkillId)) {
                        mCurrentSelectedSkill = skill;
                    }
                }
            } else if (mMoment != null && mMoment.childFolioMomentSkill != null) {
                if (mMoment.childFolioMomentSkill != null && mMoment.childFolioMomentSkill.size() > 0) {
                    mSelectedSkills = new ArrayList<>();
                    for (MomentSkill momentSkill : mMoment.childFolioMomentSkill) {
                        if (momentSkill != null && momentSkill.childSkill != null) {
                            ChildFolioSkill skill = new ChildFolioSkill(momentSkill);
                            addSelectSkill(skill);
                            // Only a moment skill whose skillId equals the requested id becomes
                            // current.
                            if (!TextUtils.isEmpty(mSelectSkillId) && momentSkill.skillId.equals(mSelectSkillId)) {
                                mCurrentSelectedSkill = skill;
                            }
                        }
                    }
                }
            }
            if (mCurrentSelectedSkill == null && mSelectedSkills.size() > 0) {
                mCurrentSelectedSkill = mSelectedSkills.get(mSelectedSkills.size() - 1);
            }
            refreshSkillView();
        } else {
            // A passed list is kept as is on this path: no rating entries are built for it and no
            // current skill is chosen here.
            if (mSelectedSkills == null && mMoment != null && mMoment.childFolioMomentSkill != null) {
                if (mMoment.childFolioMomentSkill != null && mMoment.childFolioMomentSkill.size() > 0) {
                    mSelectedSkills = new ArrayList<>();
                    for (MomentSkill momentSkill : mMoment.childFolioMomentSkill) {
                        if (momentSkill != null && momentSkill.childSkill != null) {
                            ChildFolioSkill skill = new ChildFolioSkill(momentSkill);
                            addSelectSkill(skill);
                            if (!TextUtils.isEmpty(mSelectSkillId) && momentSkill.skillId.equals(mSelectSkillId)) {
                                mCurrentSelectedSkill = skill;
                            }
                        }
                    }
                    if (mCurrentSelectedSkill == null && mSelectedSkills.size() > 0) {
                        mCurrentSelectedSkill = mSelectedSkills.get(mSelectedSkills.size() - 1);
                    }
                    refreshSkillView();
                }
            }
        }
    }

    /**
     * With no child list there is nothing to rate: help is hidden, the activity goes back to
     * fragment 0 and shows its no-child dialog, and the child adapter stays null.
     */
    private void initChildAdapter() {
        if (((MomentEditActivity) getActivity()).mChildList == null) {
            hideHelpLayout();
            ((MomentEditActivity) getActivity()).switchFragment(0);
            ((MomentEditActivity) getActivity()).showNoChildDialog();
            return;
        }
        mChildListAdapter = new ChildListAdapter(((MomentEditActivity) getActivity()).mChildList);
        mChildListContainer.setAdapter(mChildListAdapter);
    }

    /**
     * 显示最近使用的skill标签
     */
    private void addRecentSkillTag() {
        // Reads the skills that saveRecentSkill stored for this framework; null leaves the tag
        // container as the layout defines it.
        List<ChildFolioSkill> recentSkills = CacheUtils.getAllRecentSkills(mFrameworkId);
        if (recentSkills == null) {
            return;
        }
        mRecentSkillContainer.setVisibility(View.VISIBLE);
        // Clearing first keeps a repeated call from stacking duplicate tags.
        mRecentSkillContainer.removeAllViews();
        for (ChildFolioSkill skill : recentSkills) {
            TextView child = setRecentSkillItemTextView(skill.skillShortName, skill.domainColor);
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on a recent tag toggles that skill's selection; an added skill becomes
                    // current unless it already was.
                    deleteSelectSkill(skill);
                    if (!mSelectedSkills.contains(skill)) {
                        onSkillRemoved(skill);
                    } else if (mCurrentSelectedSkill == null || !skill.objectID.equals(mCurrentSelectedSkill.objectID)) {
                        mCurrentSelectedSkill = skill;
                        line.setBackgroundColor(ColorUtils.generateColor(mCurrentSelectedSkill.domainColor));
                        refreshSkillView();
                    }
                }
            });
            mRecentSkillContainer.addView(child);
        }
    }

    /**
     * Adds the skill once, then makes sure it has rating entries. A skill with no entry list gets
     * one entry per child of the activity, three children giving three entries. Each entry is
     * first filled from the skill; when that leaves childID empty, the child id and the moment
     * skill's rule and guide id are set. An existing list only gets the skill-built entry, and
     * only when it carries a childID and is not already present.
     */
    public void addSelectSkill(ChildFolioSkill skill) {
        if (mSelectedSkills == null) {
            mSelectedSkills = new ArrayList<>();
        }
        if (!mSelectedSkills.contains(skill)) {
            mSelectedSkills.add(skill);
        }
        List<RatingGuideEntry> entries = mRequestRatings.get(skill.objectID);
        if (entries == null) {
            entries = new ArrayList<>();
            List<Child> childs = ((MomentEditActivity) getActivity()).mChildList;
            if (childs != null) {
                for (int i = 0, count = childs.size(); i < count; i++) {
                    RatingGuideEntry entry = new RatingGuideEntry();
                    entry.initGuideEntry(skill);
                    // When initGuideEntry leaves childID empty, the entry is treated as a fresh
                    // per-child entry and takes the rule and guide carried over from the moment
                    // skill.
                    if (TextUtils.isEmpty(entry.childID)) {
                        entry.childID = childs.get(i).childID;
                        entry.ruleJSONString = skill.ruleJSONStringFromMomentSkillRuleJSONString;
                        entry.ratingGuideID = skill.ratingGuideIdFromMomentSkillRatingGuideId;
                    }
                    // contains relies on RatingGuideEntry.equals, so an entry equal to one already
                    // listed is skipped.
                    if (!entries.contains(entry)) {
                        entries.add(entry);
                    }
                }
            }
            // Without children the stored list is empty; rows and the request still find a key for
            // the skill.
            mRequestRatings.put(skill.objectID, entries);
        } else {
            RatingGuideEntry entry = new RatingGuideEntry();
            entry.initGuideEntry(skill);
            if (!TextUtils.isEmpty(entry.childID))
                if (!entries.contains(entry)) {
                    entries.add(entry);
                }
        }
    }

    /**
     * Despite its name this toggles. A selected skill is removed together with its whole entry
     * list, so ratings given to it are lost; an unselected skill is added and gets entries built
     * exactly as in addSelectSkill. Callers read mSelectedSkills.contains afterwards to learn
     * which way it went.
     */
    public void deleteSelectSkill(ChildFolioSkill skill) {
        if (mSelectedSkills == null) {
            mSelectedSkills = new ArrayList<>();
        }
        if (mSelectedSkills.contains(skill)) {
            mSelectedSkills.remove(skill);
            mRequestRatings.remove(skill.objectID);
        } else {
            mSelectedSkills.add(skill);
            List<RatingGuideEntry> entries = mRequestRatings.get(skill.objectID);
            if (entries == null) {
                entries = new ArrayList<>();
                List<Child> childs = ((MomentEditActivity) getActivity()).mChildList;
                if (childs != null) {
                    for (int i = 0, count = childs.size(); i < count; i++) {
                        RatingGuideEntry entry = new RatingGuideEntry();
                        entry.initGuideEntry(skill);
                        if (TextUtils.isEmpty(entry.childID)) {
                            entry.childID = childs.get(i).childID;
                            entry.ruleJSONString = skill.ruleJSONStringFromMomentSkillRuleJSONString;
                            entry.ratingGuideID = skill.ratingGuideIdFromMomentSkillRatingGuideId;
                        }
                        if (!entries.contains(entry)) {
                            entries.add(entry);
                        }
                    }
                }
                mRequestRatings.put(skill.objectID, entries);
            } else {
                RatingGuideEntry entry = new RatingGuideEntry();
                entry.initGuideEntry(skill);
                if (!TextUtils.isEmpty(entry.childID))
                    if (!entries.contains(entry)) {
                        entries.add(entry);
                    }
            }
        }
    }

    /**
     * After a skill left the selection: if it was current, the last remaining skill becomes
     * current; with none left, the guide response is cleared so the children show no picker.
     */
    private void onSkillRemoved(ChildFolioSkill skill) {
        // Removing a skill that is not current leaves the current one alone and only redraws the
        // chips.
        if (mCurrentSelectedSkill != null && skill.objectID.equals(mCurrentSelectedSkill.objectID)) {
            if (mSelectedSkills.size() > 0) {
                mCurrentSelectedSkill = mSelectedSkills.get(mSelectedSkills.size() - 1);
            } else {
                mCurrentSelectedSkill = null;
                mRatingGuideResponse = null;
                if (mChildListAdapter != null)
                    mChildListAdapter.refresh();
            }
        }
        // Runs in every case so the chip row and the Done count match the shrunken selection.
        refreshSkillView();
    }

    /**
     * Besides drawing chips, this is what loads the rating guide for the current skill: building
     * the current chip reads the cache or starts a request. The label reads, for example, the done
     * string followed by "(3)" for three skills. An empty selection clears the chips and drops the
     * count; the container keeps its visibility.
     */
    private void refreshSkillView() {
        if (mSelectedSkills != null && mSelectedSkills.size() > 0) {
            //显示Done
            mSelectedSkillContainer.setVisibility(View.VISIBLE);
            mSelectedSkillContainer.removeAllViews();
            int count = 0;
            for (ChildFolioSkill skill : mSelectedSkills) {
                View skillItemTextView = setSkillItemTextView(skill.skillShortName, skill.domainColor, skill);
                mSelectedSkillContainer.addView(skillItemTextView);
                count++;
            }
            mTvDone.setText(getString(R.string.add_moment_skill_done) + "(" + count + ")");
            // Posted so the scroll runs after the new chips are laid out and the scroll view knows
            // its full width.
            mSkillScrollView.post(new Runnable() {
                public void run() {
                    mSkillScrollView.fullScroll(ScrollView.FOCUS_RIGHT);
                }
            });
        } else {
            mSelectedSkillContainer.removeAllViews();
            mTvDone.setText(getString(R.string.add_moment_skill_done));
        }
    }

    /**
     * 最近使用skill标签
     */
    private TextView setRecentSkillItemTextView(String tagString, String color) {
        // Inflated with no parent, so the Flexbox layout params are set explicitly; the background
        // is tinted with the skill's domain colour.
        TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_main_item_skill, null);

        FlexboxLayout.LayoutParams layoutParams = ComUtils.createDefaultLayoutParams(getContext());
        textView.setLayoutParams(layoutParams);
        textView.setText(tagString);
        View root = textView;
        DrawableUtils.tintDrawable(root.getBackground(), ColorUtils.generateColor(color));
        return textView;
    }

    /**
     * Builds one selected-skill chip with a delete icon. Besides wiring taps, it has a side effect
     * for the current skill: it highlights the chip and either applies the cached guide or
     * requests it.
     */
    private View setSkillItemTextView(String tagString, String color, ChildFolioSkill skill) {
        final View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_main_item_skill_with_delete, null);

        FlexboxLayout.LayoutParams layoutParams = ComUtils.createDefaultLayoutParams(getContext());
        root.setLayoutParams(layoutParams);
        TextView textView = root.findViewById(R.id.tv_name);
        textView.setText(tagString);
        DrawableUtils.tintDrawable(root.findViewById(R.id.ll_item).getBackground(), ColorUtils.generateColor(color));

        // Delete removes the chip view at once, drops the skill and its ratings, and lets
        // onSkillRemoved pick a new current skill and redraw. The domain list is notified so the
        // row's check mark and count update.
        root.findViewById(R.id.img_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectedSkillContainer.removeView(root);
                mSelectedSkills.remove(skill);
                mRequestRatings.remove(skill.objectID);
                onSkillRemoved(skill);
                if (mDomainListAdapter != null) {
                    mDomainListAdapter.notifyDataSetChanged();
                }

            }
        });

        // Tapping a chip makes it current; the redraw then highlights it and loads its guide, and
        // the domain list opens its group.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentSelectedSkill = skill;
                if (mDomainListAdapter != null) {
                    mDomainListAdapter.notifyDataSetChanged();
                    expandGroupDomainListView();
                }
                refreshSkillView();
            }
        });

        if (mCurrentSelectedSkill != null && skill.objectID.equals(mCurrentSelectedSkill.objectID)) {
            root.setBackground(getResources().getDrawable(R.drawable.shape_skill_select_bg));
            // A cache miss shows the loading dialog and requests the guide; until the response
            // lands, each redraw sends the request again. A hit refreshes the children straight
            // away.
            mRatingGuideResponse = mAllRatingGuideMaps.get(mCurrentSelectedSkill.objectID);
            if (mRatingGuideResponse == null) {
                showLoadingDialog();
                getPresenter().getRatingGuideBySkillId(skill.objectID);
            } else {
                mChildListAdapter.refresh();
            }
        }
        return root;
    }


    /**
     * Shows a skill's name, sub-domain, description and per-guide texts in a dialog: sized to the
     * display on tablets, full screen on phones. Two tabs switch SkillDetailAdapter between mode 0
     * and mode 1.
     */
    private void showSkillDetailDialog(ChildFolioSkill skill, List<RatingGuide> guides) {
        View view;
        // Both branches inflate the same layout with no parent.
        if (IsTableUtils.isTablet(getContext())) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_skill_detail, null);
        } else {
            view = View.inflate(getContext(), R.layout.dialog_skill_detail, null);
        }

        RecyclerView rvDetail = view.findViewById(R.id.lv_skill_detail_list);
        ScrollView scrollView = view.findViewById(R.id.scroll_view);
        TextView tvTitle = view.findViewById(R.id.tv_skill_detail_title);
        LinearLayout ll_skill_detail = view.findViewById(R.id.ll_skill_detail);
        TextView tv_skill_soon = view.findViewById(R.id.tv_skill_soon);
        TextView tv_comment = view.findViewById(R.id.tv_comment);
        TextView tv_private = view.findViewById(R.id.tv_private);

        TextView tv_skill_domain = view.findViewById(R.id.tv_skill_domain);
        TextView tv_skill_detail_name = view.findViewById(R.id.tv_skill_detail_name);
        TextView tv_skill_des = view.findViewById(R.id.tv_skill_des);

        tvTitle.setText(skill.skillName);
        tv_skill_detail_name.setText(skill.skillName);

        // Only domains that have sub-domains are searched, matching a sub-domain's domainId to the
        // skill's domainID. break leaves only the inner loop, and the domain label stays hidden
        // when nothing matches.
        if (mDomains != null) {
            for (Domain domain : mDomains) {
                if (domain.childDomains != null && domain.childDomains.size() > 0) {
                    for (Domain childDomain : domain.childDomains) {
                        if (childDomain.domainId.equals(skill.domainID)) {
                            tv_skill_domain.setVisibility(View.VISIBLE);
                            tv_skill_domain.setText(childDomain.domainName);
                            break;
                        }
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(skill.skillDescription)) {
            tv_skill_des.setVisibility(View.VISIBLE);
            tv_skill_des.setText(skill.skillDescription);
        }

        // The comment tab starts selected to match the adapter's initial mode 0.
        tv_comment.setSelected(true);

        rvDetail.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // The adapter sorts the guides it is given before binding them.
        SkillDetailAdapter skillDetailAdapter = new SkillDetailAdapter(skill, guides, 0);
        rvDetail.setAdapter(skillDetailAdapter);

        scrollView.smoothScrollTo(0, 0);

        // Tablet dialogs take 70% of the display height and 60% of its width after showing: a 1920
        // by 1200 display gives 1344 by 720.
        if (IsTableUtils.isTablet(getContext())) {
            final AlertDialog dlg = new AlertDialog.Builder(getContext()).setView(view).create();

            dlg.show();
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams attributes = dlg.getWindow().getAttributes();
            attributes.height = (int) (display.getHeight() * 0.7);
            attributes.width = (int) (display.getWidth() * 0.6);
            dlg.getWindow().setAttributes(attributes);

            //close button
            View closeButton = view.findViewById(R.id.btn_close);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                }
            });
        } else {
            // Phone dialogs use the MyDialog style and take the full display size.
            Dialog dlg = new Dialog(getContext(), R.style.MyDialog);
            dlg.setContentView(view);

            dlg.show();

            //close button
            View closeButton = view.findViewById(R.id.btn_close);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                }
            });

            //按比例占用屏幕
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams attributes = dlg.getWindow().getAttributes();
            attributes.height = display.getHeight() * 1;
            attributes.width = display.getWidth() * 1;
            dlg.getWindow().setAttributes(attributes);
        }

        // The comment tab also scrolls back to the top; both tabs hide the placeholder text and
        // show the detail list.
        tv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.smoothScrollTo(0, 0);

                ll_skill_detail.setVisibility(View.VISIBLE);
                tv_skill_soon.setVisibility(View.GONE);
                tv_private.setSelected(false);
                tv_comment.setSelected(true);
                skillDetailAdapter.refreshAdapter(0);
            }
        });

        // The private tab switches the rows to mode 1 without scrolling.
        tv_private.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_skill_detail.setVisibility(View.VISIBLE);
                tv_skill_soon.setVisibility(View.GONE);
                tv_private.setSelected(true);
                tv_comment.setSelected(false);
                skillDetailAdapter.refreshAdapter(1);
            }
        });

    }

    /**
     * 将skill-guide-rules请求参数组装成json对象，并保存recent skill
     */
    public void setRequest(MomentEditRequest request, List<Child> childList) {
        // Builds one request entry per child and selected skill. Each stored entry for that child
        // is added; when none exists, a bare entry with only the skill and child ids is added
        // instead. Two children and two skills, with only child a rated on s1, give four entries:
        // a/s1 as stored, and bare a/s2, b/s1 and b/s2. Skills follow the HashMap's key order. Any
        // earlier list in the request is replaced.
        request.momentSkillRating = new ArrayList<>();
        if (childList != null && childList.size() > 0) {
            for (Child child : childList) {
                Set<String> keys = mRequestRatings.keySet();
                if (keys != null && keys.size() > 0) {
                    for (String key : keys) {
                        boolean hasEntry = false;
                        for (RatingGuideEntry entry : mRequestRatings.get(key)) {
                            if (child.childID.equals(entry.childID)) {
                                request.momentSkillRating.add(entry);
                                hasEntry = true;
                            }
                        }
                        if (!hasEntry) {
                            RatingGuideEntry entry = new RatingGuideEntry();
                            entry.skillID = key;
                            entry.childID = child.childID;
                            request.momentSkillRating.add(entry);
                        }
                    }
                }
            }
        }
        // Saving recent skills is tied to building the request, so only skills in a request become
        // recent tags.
        saveRecentSkill();
    }

    /**
     * 缓存最近使用的skill
     */
    public void saveRecentSkill() {
        // An empty selection saves nothing, so the previous recent list stays.
        if (mSelectedSkills != null && mSelectedSkills.size() > 0) {
            CacheUtils.saveRecentSkills(mFrameworkId, mSelectedSkills);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final AddMomentSkillEvent event) {

    }

    /**
     * Tablets only. The first visit shows help step 1 and sets the preference flag straight away,
     * so later visits skip the help.
     */
    private void initHelpLayout() {
        if (!IsTableUtils.isTablet(getContext())) return;
        if (!SpHandler.getInstance(getContext()).getBoolean("help_skill_assessment_show")) {
            showHelpLayout(1);
            SpHandler.getInstance(getContext()).putBoolean("help_skill_assessment_show", true);
        }
    }

    /**
     * Step 1 shows overlays 1, 2, 4 and 5 with tip 1. Step 2 also shows overlay 3 and swaps in tip
     * 2, but only while step 1 is on screen; skill rows request step 2 after every toggle, and
     * there it does nothing once help is hidden.
     */
    public void showHelpLayout(int index) {
        Locale locale = getContext().getResources().getConfiguration().locale;
        // Help images are changed to the Chinese versions unless the locale's language is
        // English.
        boolean isEnglish = Locale.ENGLISH.getLanguage().equals(locale.getLanguage());

        if (index == 1) {
            mHelpShowing = true;
            mHelpLayout1.setVisibility(View.VISIBLE);
            mHelpLayout2.setVisibility(View.VISIBLE);
            mHelpLayout3.setVisibility(View.GONE);
            mHelpLayout4.setVisibility(View.VISIBLE);
            mHelpLayout5.setVisibility(View.VISIBLE);
            mHelpTip1.setVisibility(View.VISIBLE);
            if (!isEnglish)
                mHelpTip1.setImageResource(R.mipmap.img_help_assessment1_zh);

            mHelpTip2.setVisibility(View.GONE);
        } else if (index == 2) {
            if (mHelpShowing) {
                mHelpLayout1.setVisibility(View.VISIBLE);
                mHelpLayout2.setVisibility(View.VISIBLE);
                mHelpLayout3.setVisibility(View.VISIBLE);
                mHelpLayout4.setVisibility(View.VISIBLE);
                mHelpLayout5.setVisibility(View.VISIBLE);
                mHelpTip1.setVisibility(View.GONE);
                mHelpTip2.setVisibility(View.VISIBLE);
                if (!isEnglish)
                    mHelpTip2.setImageResource(R.mipmap.img_help_assessment2_zh);
            }
        }
    }

    /**
     * Hides all five overlays and resets the showing flag, so a later step 2 is ignored.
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
     * Single-choice list of rating guides for the select-guide dialog. selectPosition holds the
     * marked row, and -1 means none. The listener must be set before a row is tapped because it is
     * called without a check.
     */
    public static class SelectSkillDetailAdapter extends RecyclerView.Adapter<SelectSkillDetailAdapter.SkillDetailViewHolder> {
        /**
         * Starts at -1, so the dialog opens with no guide marked, whatever the child already has.
         */
        int selectPosition = -1;
        ChildFolioSkill skill;
        List<RatingGuide> guides;
        ItemClickListener itemClickListener;

        public SelectSkillDetailAdapter(ChildFolioSkill skill, List<RatingGuide> guides) {
            this.skill = skill;
            this.guides = guides;
            // Sorts the same list object the caller holds, so positions reported to the listener
            // index the caller's list in the order shown.
            CollectionUtils.sortRatingGuide(this.guides);
        }

        @Override
        public SkillDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SkillDetailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_skill_detail_select_item, parent, false));
        }

        @Override
        public void onBindViewHolder(SkillDetailViewHolder skillDetailViewHolder, int i) {
            skillDetailViewHolder.bindView(skill, guides.get(i));
        }

        public void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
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
            @BindView(R.id.iv_select_skill)
            ImageView mSelect;

            public SkillDetailViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            /**
             * Title is "group - guide" when a group name exists, otherwise the guide name alone.
             */
            public void bindView(ChildFolioSkill skill, RatingGuide guide) {
                if (!TextUtils.isEmpty(guide.groupName)) {
                    mName.setText(guide.groupName + " - " + guide.guideName);
                } else {
                    mName.setText(guide.guideName);
                }

                // The mark comes from selectPosition rather than the view's state, so recycled
                // rows show the right mark.
                if (selectPosition == getAdapterPosition()) {
                    mSelect.setImageResource(R.mipmap.ico_selected_blue);
                    mSelect.setSelected(true);
                } else {
                    mSelect.setImageResource(R.mipmap.ico_unselected);
                    mSelect.setSelected(false);
                }
                // A tap toggles this row: marking sets selectPosition to it, unmarking sets -1.
                // For example, tapping row 2 while row 0 is marked reports 2 and the rebind clears
                // row 0; tapping row 2 again reports -1.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!mSelect.isSelected()) {
                            mSelect.setImageResource(R.mipmap.ico_selected_blue);
                            mSelect.setSelected(true);
                            selectPosition = getAdapterPosition();
                        } else {
                            mSelect.setImageResource(R.mipmap.ico_unselected);
                            mSelect.setSelected(false);
                            selectPosition = -1;
                        }
                        itemClickListener.itemClick(selectPosition);
                        // Rebinds every row so a previously marked row loses its mark.
                        notifyDataSetChanged();
                    }
                });
                boolean flag = false;
                // Shows the first description whose ratingGuideId matches this guide, rendered as
                // HTML; without one, the hint string.
                if (skill.getRatingGuideDescriptionArray() != null && skill.getRatingGuideDescriptionArray().size() > 0) {
                    for (ChildFolioSkill.RatingGuideDescription description : skill.getRatingGuideDescriptionArray()) {
                        if (description.ratingGuideId.equals(guide.objectID)) {
                            mDes.setText(Html.fromHtml(description.description));
                            flag = true;
                            break;
                        }
                    }
                }
                if (!flag) {
                    mDes.setText(R.string.str_add_moment_des_hint);
                }

                flag = false;
                // This loop keeps going after a match, so when several examples match the guide
                // the last one is shown.
                if (skill.getRatingGuideExampleArray() != null && skill.getRatingGuideExampleArray().size() > 0) {
                    for (ChildFolioSkill.RatingGuideExample example : skill.getRatingGuideExampleArray()) {
                        if (example.ratingGuideId.equals(guide.objectID)) {
                            mExample.setText(Html.fromHtml(example.example));
                            flag = true;
                        }
                    }
                }
                if (!flag) {
                    mExample.setText(R.string.str_add_moment_example_hint);
                }

            }
        }

        /**
         * Receives the marked position, or -1 when the mark was removed.
         */
        public interface ItemClickListener {
            void itemClick(int position);
        }
    }

    /**
     * Rows of the skill detail dialog, one per sorted guide. type chooses the content: 0 shows the
     * skill's own descriptions and examples; any other value shows the description plus text drawn
     * from the skill's fields.
     */
    public class SkillDetailAdapter extends RecyclerView.Adapter<SkillDetailAdapter.SkillDetailViewHolder> {
        ChildFolioSkill skill;
        List<RatingGuide> guides;
        int type;

        public SkillDetailAdapter(ChildFolioSkill skill, List<RatingGuide> guides, int type) {
            this.skill = skill;
            this.guides = guides;
            this.type = type;
            CollectionUtils.sortRatingGuide(this.guides);
        }

        /**
         * Switches mode and rebinds every row; the tabs call it with 0 or 1.
         */
        public void refreshAdapter(int type) {
            this.type = type;
            notifyDataSetChanged();
        }

        @Override
        public SkillDetailAdapter.SkillDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SkillDetailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_skill_detail_item, parent, false));
        }

        @Override
        public void onBindViewHolder(SkillDetailAdapter.SkillDetailViewHolder skillDetailViewHolder, int i) {
            skillDetailViewHolder.bindView(skill, guides.get(i));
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
             * Newlines become line breaks before HTML parsing, because the parser would otherwise
             * fold them into spaces. Rows with no matching text hide that view instead of showing
             * the hint.
             */
            public void bindView(ChildFolioSkill skill, RatingGuide guide) {
                if (!TextUtils.isEmpty(guide.groupName)) {
                    mName.setText(guide.groupName + " - " + guide.guideName);
                } else {
                    mName.setText(guide.guideName);
                }

                // Mode 0 labels the example block with the example string; the heading stays
                // visible only when an example matched.
                if (type == 0) {//examples
                    tv.setText(R.string.str_add_moment_example);
                    boolean flag = false;
                    if (skill.getRatingGuideDescriptionArray() != null && skill.getRatingGuideDescriptionArray().size() > 0) {
                        for (ChildFolioSkill.RatingGuideDescription description : skill.getRatingGuideDescriptionArray()) {
                            if (description.ratingGuideId.equals(guide.objectID)) {
                                mDes.setText(Html.fromHtml(description.description.replace("\n", "<br>")));
                                mDes.setVisibility(View.VISIBLE);
                                flag = true;
                                break;
                            }
                        }
                    }
                    if (!flag) {
                        mDes.setText(R.string.str_add_moment_des_hint);
                        mDes.setVisibility(View.GONE);
                    }

                    // As in the select list, the last matching example wins because this loop has
                    // no break.
                    flag = false;
                    if (skill.getRatingGuideExampleArray() != null && skill.getRatingGuideExampleArray().size() > 0) {
                        for (ChildFolioSkill.RatingGuideExample example : skill.getRatingGuideExampleArray()) {
                            if (example.ratingGuideId.equals(guide.objectID)) {
                                mExample.setText(Html.fromHtml(example.example.replace("\n", "<br>")));
                                mExample.setVisibility(View.VISIBLE);
                                tv.setVisibility(View.VISIBLE);
                                flag = true;
                            }
                        }
                    }
                    if (!flag) {
                        mExample.setText(R.string.str_add_moment_example_hint);
                        mExample.setVisibility(View.GONE);
                        tv.setVisibility(View.GONE);
                    }
                } else {
                    // The mode 1 description comes from the skill's own array, exactly as in mode
                    // 0.
                    tv.setText(R.string.add_moment_skill_exa);
                    boolean flag = false;
                    if (skill.getRatingGuideDescriptionArray() != null && skill.getRatingGuideDescriptionArray().size() > 0) {
                        for (ChildFolioSkill.RatingGuideDescription description : skill.getRatingGuideDescriptionArray()) {
                            if (description.ratingGuideId.equals(guide.objectID)) {
                                mDes.setText(Html.fromHtml(description.description.replace("\n", "<br>")));
                                mDes.setVisibility(View.VISIBLE);
                                flag = true;
                                break;
                            }
                        }
                    }
                    if (!flag) {
                        mDes.setText(R.string.str_add_moment_des_hint);
                        mDes.setVisibility(View.GONE);
                    }

                    // With no skill fields, type 1 hides the example and stops after the
                    // description.
                    if (skill.childfolio_skillfields == null || skill.childfolio_skillfields.size() <= 0) {
                        mExample.setText(R.string.str_add_moment_example_hint);
                        mExample.setVisibility(View.GONE);
                        tv.setVisibility(View.GONE);
                        return;
                    }
                    // Start empty so that a skill without the matching fields falls through to the
                    // hidden state.
                    List<ChildFolioSkill.RatingGuideDescription> momentDescriptions = new ArrayList<>();
                    List<ChildFolioSkill.RatingGuideExample> momentExamples = new ArrayList<>();

                    // The field with FieldId 66 supplies descriptions and 64 supplies examples;
                    // when several fields share an id, the later one wins.
                    for (int i = 0; i < skill.childfolio_skillfields.size(); i++) {
                        if (skill.childfolio_skillfields.get(i).FieldId == 66) {
                            momentDescriptions = skill.childfolio_skillfields.get(i).getRatingGuideDescriptionArray();
                        }
                        if (skill.childfolio_skillfields.get(i).FieldId == 64) {
                            momentExamples = skill.childfolio_skillfields.get(i).getRatingGuideExampleArray();
                        }
                    }
                    String momentDescription = "";
                    String momentExample = "";
                    // One flag covers both lookups, so a match in either one shows the block.
                    flag = false;
                    if (momentDescriptions != null && momentDescriptions.size() > 0) {
                        for (ChildFolioSkill.RatingGuideDescription description : momentDescriptions) {
                            if (description.ratingGuideId.equals(guide.objectID)) {
                                momentDescription = description.description;
                                flag = true;
                            }
                        }
                    }
                    if (momentExamples != null && momentExamples.size() > 0) {
                        for (ChildFolioSkill.RatingGuideExample example : momentExamples) {
                            if (example.ratingGuideId.equals(guide.objectID)) {
                                momentExample = example.example;
                                flag = true;
                            }
                        }
                    }
                    if (!flag) {
                        mExample.setText(R.string.str_add_moment_example_hint);
                        mExample.setVisibility(View.GONE);
                        tv.setVisibility(View.GONE);
                    } else {
                        mExample.setVisibility(View.VISIBLE);
                        tv.setVisibility(View.VISIBLE);
                        // Example text comes first and description second, joined without a
                        // separator: example "Y" and description "X" show as "YX".
                        mExample.setText(Html.fromHtml((momentExample + momentDescription).replace("\n", "<br>")));
                    }
                }
            }
        }
    }


    /**
     * Rows of children to rate against the current skill. Each ChildItem pairs a child with an
     * expand flag; rows edit the RatingGuideEntry objects in mRequestRatings for the current
     * skill.
     */
    public class ChildListAdapter extends BaseAdapter {
        List<ChildItem> mChildren;

        /**
         * The children are sorted before being wrapped, so row order follows
         * CollectionUtils.sortChild.
         */
        public ChildListAdapter(List<Child> children) {
            if (children != null) {
                CollectionUtils.sortChild(children);
                mChildren = new ArrayList<>();
                for (Child child : children) {
                    mChildren.add(new ChildItem(child));
                }
            }
        }

        //刷新列表
        public void refresh() {
            // Collapses every row, then marks the first child expanded only when a guide and a
            // current skill are both present; the rebind re-reads the guide state for each row.
            collapseAll();
            if (mRatingGuideResponse != null && mCurrentSelectedSkill != null) {
                mChildren.get(0).expand = true;
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mChildren.size();
        }

        @Override
        public ChildItem getItem(int position) {
            return mChildren.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        /**
         * Standard view recycling: a new row stores its holder as the tag, and a reused row gets
         * it back. bindView sets every listener again, so a reused row acts for its new child.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ChildItem data = getItem(position);
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_child_rating, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.bindView(data);
            return convertView;
        }

        /**
         * Clears every row's expand flag; refresh and expandChildItem both start from here.
         */
        void collapseAll() {
            for (ChildItem data : mChildren) {
                data.expand = false;
            }
        }


        /**
         * Pairs a child with its expanded state; only the expand flag changes after creation.
         */
        class ChildItem {
            public Child child;
            public boolean expand = false;

            public ChildItem(Child child) {
                this.child = child;
            }
        }

        /**
         * Binds one child row. The holder outlives rebinding, so mSelectRatingGuide and
         * mSelectRuleJSONString hold the guide and rule last shown in this row.
         */
        public class ViewHolder {
            @BindView(R.id.iv_rating_child_head)
            TextCircleImageView childHead;
            @BindView(R.id.tv_rating_child_name)
            TextView childNameTV;
            @BindView(R.id.tv_rating_value)
            TextView ratingValueTV;
            @BindView(R.id.ll_rating_child_container)
            LinearLayout childContainer;
            @BindView(R.id.ll_wheel_picker_container)
            LinearLayout pickerContainer;
            @BindView(R.id.wp_rating_guide_picker)
            WheelPicker ratingGuidePicker;
            @BindView(R.id.wp_rating_value_picker)
            WheelPicker ratingValuePicker;

            /**
             * Guide and rule currently shown in this row, kept so that a rule change can be
             * checked against the chosen guide and a guide change against the chosen rule.
             */
            RatingGuide mSelectRatingGuide;
            RuleJSONString mSelectRuleJSONString;

            //设置txt
            public void setRatingValueTVGuideText(RatingGuide mSelectRatingGuide, RatingGuideEntry ratingGuideEntry) {
                // A null guide shows the placeholder. Otherwise the held rule is kept only if it
                // is active for the new guide. Example: rule R is active for [g1] and the user
                // picks g2, so the text becomes g2's short name, the entry's rule is cleared and
                // the rule picker returns to "-". Picking g1 instead shows "g1short(Rshort)" and
                // stores R's JSON on the entry.
                if (mSelectRatingGuide == null) {
                    ratingValueTV.setText(getString(R.string.str_dialog_moment_filter_rate));
                } else {
                    if (mSelectRuleJSONString == null || mSelectRuleJSONString.activeRatingGuide == null || !mSelectRuleJSONString.activeRatingGuide.contains(mSelectRatingGuide.objectID)) {
                        ratingValueTV.setText(mSelectRatingGuide.guideShortName);
                        if (ratingGuideEntry != null)
                            ratingGuideEntry.ruleJSONString = "";
                        mSelectRuleJSONString = null;
                        ratingValuePicker.setSelectedItemPosition(0);
                    } else {
                        ratingValueTV.setText(mSelectRatingGuide.guideShortName + "(" + mSelectRuleJSONString.shortName + ")");
                        if (ratingGuideEntry != null)
                            ratingGuideEntry.ruleJSONString = mSelectRuleJSONString.getRuleJson();
                    }
                }

                // The domain list is redrawn so its rated-count badges reflect the change.
                if (mDomainListAdapter != null) {
                    mDomainListAdapter.notifyDataSetChanged();
                }
            }

            //设置txt
            public void setRatingValueTVRuleText(RuleJSONString mSelectRuleJSONString, RatingGuideEntry ratingGuideEntry) {
                // Unlike the guide setter, this one needs a non-null entry. Without a rule, the
                // text falls back to the guide name or the placeholder and the entry's rule is
                // cleared; with a rule, the text reads "guide(rule)".
                if (mSelectRuleJSONString == null) {
                    if (this.mSelectRatingGuide != null) {
                        ratingValueTV.setText(this.mSelectRatingGuide.guideShortName);
                    } else {
                        ratingValueTV.setText(getString(R.string.str_dialog_moment_filter_rate));
                    }
                    ratingGuideEntry.ruleJSONString = "";
                } else {
                    if (this.mSelectRatingGuide != null) {
                        ratingValueTV.setText(this.mSelectRatingGuide.guideShortName + "(" + mSelectRuleJSONString.shortName + ")");
                    } else {
                        ratingValueTV.setText(getString(R.string.str_dialog_moment_filter_rate));
                    }
                    if (mSelectRuleJSONString != null)
                        ratingGuideEntry.ruleJSONString = mSelectRuleJSONString.getRuleJson();
                }
                if (mDomainListAdapter != null) {
                    mDomainListAdapter.notifyDataSetChanged();
                }
            }

            /**
             * Opens the select-guide dialog for one child. The choice is applied only on Done, to
             * this child's entry for the current skill, not to the skill parameter.
             */
            public void selectSkillDialog(ChildFolioSkill skill, List<RatingGuide> guides, ChildItem child) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_select_skill, null);
                View tvCancel = view.findViewById(R.id.tv_cancel);
                TextView tv_skill_name = view.findViewById(R.id.tv_skill_name);
                TextView tvDone = view.findViewById(R.id.tv_submit);
                tv_skill_name.setText(skill.skillName);

                final SelectSkillDetailAdapter skillDetailAdapter = new SelectSkillDetailAdapter(skill, guides);

                RecyclerView rvDetail = view.findViewById(R.id.lv_skill_detail_list);
                rvDetail.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                rvDetail.setAdapter(skillDetailAdapter);

                // Sized after showing, to 80% of both display dimensions: a 1920 by 1200 display
                // gives 1536 by 960.
                final AlertDialog dlg = new AlertDialog.Builder(getContext(), R.style.MyCircleDialog).setView(view).create();

                dlg.show();
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams attributes = dlg.getWindow().getAttributes();
                attributes.height = (int) (display.getHeight() * 0.8);
                attributes.width = (int) (display.getWidth() * 0.8);
                dlg.getWindow().setAttributes(attributes);

                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dlg.dismiss();
                    }
                });
                // One-element array so the anonymous listeners can change a flag captured from
                // this method.
                final boolean[] isSelect = new boolean[1];
                skillDetailAdapter.setItemClickListener(new SelectSkillDetailAdapter.ItemClickListener() {
                    @Override
                    public void itemClick(int position) {
                        // -1 means the row was unmarked, so Done will clear; any other position
                        // sets the guide Done will apply.
                        if (position == -1) {
                            isSelect[0] = false;
                        } else {
                            isSelect[0] = true;
                            mSelectRatingGuide = guides.get(position);
                        }
                    }
                });
                // isSelect starts false and the list opens unmarked, so pressing Done without
                // tapping a row clears this child's guide.
                tvDone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isSelect[0]) {
                            // The list is looked up again at Done time; it exists because a row
                            // tap creates it before opening the dialog.
                            List<RatingGuideEntry> entries = mRequestRatings.get(mCurrentSelectedSkill.objectID);

                            boolean flag = false;
                            for (RatingGuideEntry entry : entries) {
                                if (!TextUtils.isEmpty(entry.childID) && entry.childID.equals(child.child.childID)) {
                                    entry.ratingGuideID = mSelectRatingGuide.objectID;
                                    setRatingValueTVGuideText(mSelectRatingGuide, entry);
                                    flag = true;
                                    break;
                                }
                            }
                            // No entry for this child yet, so a new one is created with the skill,
                            // child and guide ids and then added.
                            if (!flag) {
                                RatingGuideEntry entry = new RatingGuideEntry();
                                entry.skillID = mCurrentSelectedSkill.objectID;
                                entry.childID = child.child.childID;
                                entry.ratingGuideID = mSelectRatingGuide.objectID;
                                if (!entries.contains(entry)) {
                                    entries.add(entry);
                                }
                                setRatingValueTVGuideText(mSelectRatingGuide, entry);
                            }
                        } else {
                            // Clearing a guide nulls ratingGuideID and the rule but keeps the
                            // entry, so showSelectNum stops counting it.
                            for (RatingGuideEntry entry : mRequestRatings.get(mCurrentSelectedSkill.objectID)) {
                                if (!TextUtils.isEmpty(entry.childID) && entry.childID.equals(child.child.childID)) {
                                    entry.ratingGuideID = null;
                                    entry.ruleJSONString = "";
                                    break;
                                }
                            }
                            // Dropping both held values and setting the rule picker to "-" makes
                            // the row's state match the cleared entry.
                            mSelectRatingGuide = null;
                            mSelectRuleJSONString = null;
                            ratingValuePicker.setSelectedItemPosition(0);
                            setRatingValueTVGuideText(null, null);
                        }
                        dlg.dismiss();
                    }
                });
            }


            /**
             * Binds the annotated views inside the row view.
             */
            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }


            /**
             * Fills one child row: photo or initials, name, tap handling, and the two pickers when
             * a guide is loaded.
             */
            public void bindView(ChildItem child) {
                Locale locale = getResources().getConfiguration().locale;
                // Only the exact ENGLISH or US locales count as English, so for example English
                // (UK) gets the last-name-first order.
                boolean isEnglish = locale.equals(Locale.ENGLISH) || locale.equals(Locale.US);

                if (!TextUtils.isEmpty(child.child.getPhotoUrl())) {
                    childHead.setImageUrl(HeaderUtils.getStudentFullHeaderUrl(child.child.getPhotoUrl(), getContext()));
                } else {
                    childHead.setHeadText(child.child.fam_member.firstName, child.child.fam_member.lastName);
                }

                if (isEnglish) {
                    childNameTV.setText(child.child.fam_member.firstName + " " + child.child.fam_member.lastName);
                } else {
                    childNameTV.setText(child.child.fam_member.lastName + " " + child.child.fam_member.firstName);
                }

                // A tap does something only when a guide and a current skill are set. It makes
                // sure an entry exists for the child, toggles the row, then opens the select-guide
                // dialog with the domain tree's instance of the current skill.
                childContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mRatingGuideResponse != null) {
                            if (mCurrentSelectedSkill != null) {
                                // contains relies on RatingGuideEntry.equals, so a bare entry is
                                // added only when none equal to it is listed.
                                List<RatingGuideEntry> entries = mRequestRatings.get(mCurrentSelectedSkill.objectID);
                                RatingGuideEntry rating = new RatingGuideEntry();
                                rating.skillID = mCurrentSelectedSkill.objectID;
                                rating.childID = child.child.childID;
                                if (!entries.contains(rating)) {
                                    entries.add(rating);
                                }

                                expandChildItem(child);

                                //弹选项卡
                                if (mDomains != null)
                                    for (Domain domain : mDomains) {
                                        // Skills in sub-domains are searched first, then the
                                        // domain's own skills. break leaves only the innermost
                                        // loop, so the search carries on through the remaining
                                        // domains.
                                        if (domain.childDomains != null && domain.childDomains.size() > 0) {
                                            for (Domain domain1 : domain.childDomains) {
                                                for (ChildFolioSkill mSkill : domain1.childFolioSkills) {
                                                    if (mCurrentSelectedSkill.objectID.equals(mSkill.objectID)) {
                                                        selectSkillDialog(mSkill, mRatingGuideResponse.ratingGuide, child);
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        for (ChildFolioSkill mSkill : domain.childFolioSkills) {
                                            if (mCurrentSelectedSkill.objectID.equals(mSkill.objectID)) {
                                                selectSkillDialog(mSkill, mRatingGuideResponse.ratingGuide, child);
                                                break;
                                            }
                                        }
                                    }
                            }
                        }
                    }
                });

                // The guide list is sorted before both the label and the picker use it, so picker
                // position p maps to ratingGuides.get(p - 1).
                if (mRatingGuideResponse != null) {
                    List<RatingGuide> ratingGuides = mRatingGuideResponse.ratingGuide;
                    //对RatingGuides进行排序
                    CollectionUtils.sortRatingGuide(ratingGuides);

                    //设置guide描述
                    setRatingValueText(ratingGuides, child);

                    // Slot 0 holds "-" for "no guide"; guide slots follow in sorted order.
                    List<String> string = new ArrayList<>();
                    string.add("-");
                    if (ratingGuides != null) {
                        for (RatingGuide guide : ratingGuides) {
                            string.add(guide.guideName);
                        }

                    }
                    ratingGuidePicker.setData(string);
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
                            // Position 0 clears this child's guide and rule, keeping the entry so
                            // the count badge no longer counts it.
                            if (position == 0) {
                                for (RatingGuideEntry entry : mRequestRatings.get(mCurrentSelectedSkill.objectID)) {
                                    if (!TextUtils.isEmpty(entry.childID) && entry.childID.equals(child.child.childID)) {
                                        entry.ratingGuideID = null;
                                        entry.ruleJSONString = "";
                                        break;
                                    }
                                }
                                mSelectRatingGuide = null;
                                mSelectRuleJSONString = null;
                                ratingValuePicker.setSelectedItemPosition(0);
                                setRatingValueTVGuideText(null, null);
                                return;
                            }
                            //RatingEntry
                            List<RatingGuideEntry> entries = mRequestRatings.get(mCurrentSelectedSkill.objectID);

                            // The offset of one skips the "-" slot: position 2 picks the second
                            // guide.
                            mSelectRatingGuide = ratingGuides.get(position - 1);
                            boolean flag = false;
                            for (RatingGuideEntry entry : entries) {
                                if (!TextUtils.isEmpty(entry.childID) && entry.childID.equals(child.child.childID)) {
                                    entry.ratingGuideID = mSelectRatingGuide.objectID;
                                    setRatingValueTVGuideText(mSelectRatingGuide, entry);
                                    flag = true;
                                    break;
                                }
                            }
                            if (!flag) {
                                RatingGuideEntry entry = new RatingGuideEntry();
                                entry.skillID = mCurrentSelectedSkill.objectID;
                                entry.childID = child.child.childID;
                                entry.ratingGuideID = mSelectRatingGuide.objectID;
                                if (!entries.contains(entry)) {
                                    entries.add(entry);
                                }
                                setRatingValueTVGuideText(mSelectRatingGuide, entry);
                            }
                        }

                        @Override
                        public void onWheelScrollStateChanged(int state) {

                        }
                    });

                    // The rule picker also starts with "-", so position p maps to rules.get(p -
                    // 1).
                    List<RuleJSONString> rules = mRatingGuideResponse.getRuleJSONList();
                    List<String> rule_string = new ArrayList<>();
                    rule_string.add("-");
                    if (rules != null) {
                        for (RuleJSONString rule : rules) {
                            rule_string.add(rule.shortName);
                        }
                    }
                    ratingValuePicker.setData(rule_string);
                    ratingValuePicker.setCurved(true);
                    ratingValuePicker.setVisibleItemCount(5);
                    ratingValuePicker.setItemTextSize(DipUtils.dp2px(getContext(), 16));
                    ratingValuePicker.setSelectedItemTextColor(getResources().getColor(R.color.text_primary_color));
                    ratingValuePicker.setItemTextColor(getResources().getColor(R.color.text_secondary_color));
                    ratingValuePicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
                        @Override
                        public void onWheelScrolled(int offset) {

                        }

                        // Picking a rule needs a guide: when the child's entry has none, it takes
                        // the first guide and the guide picker moves to slot 1.
                        @Override
                        public void onWheelSelected(int position) {
                            //RatingEntry
                            List<RatingGuideEntry> entries = mRequestRatings.get(mCurrentSelectedSkill.objectID);
                            boolean flag = false;
                            for (RatingGuideEntry entry : entries) {
                                if (!TextUtils.isEmpty(entry.childID) && entry.childID.equals(child.child.childID)) {
                                    if (TextUtils.isEmpty(entry.ratingGuideID)) {
                                        entry.ratingGuideID = ratingGuides.get(0).objectID;
                                        mSelectRatingGuide = ratingGuides.get(0);
                                        ratingGuidePicker.setSelectedItemPosition(1);
                                    }
                                    // Position 0 drops the rule but keeps the guide.
                                    if (position == 0) {
                                        mSelectRuleJSONString = null;
                                        setRatingValueTVRuleText(mSelectRuleJSONString, entry);
                                        flag = true;
                                        break;
                                    }
                                    // A rule applies only if its activeRatingGuide lists the
                                    // entry's guide; otherwise the picker returns to "-". Example:
                                    // R2 is active for g2 and the entry has g1, so choosing R2
                                    // snaps back to "-".
                                    if (rules.get(position - 1).activeRatingGuide != null && rules.get(position - 1).activeRatingGuide.contains(entry.ratingGuideID)) {
                                        mSelectRuleJSONString = rules.get(position - 1);
                                        setRatingValueTVRuleText(mSelectRuleJSONString, entry);
                                        flag = true;
                                        break;
                                    } else {
                                        mSelectRuleJSONString = null;
                                        ratingValuePicker.setSelectedItemPosition(0);
                                        setRatingValueTVRuleText(mSelectRuleJSONString, entry);
                                        flag = true;
                                        break;
                                    }

                                }
                            }

                            // No entry for this child yet: a new one is created with the held
                            // guide and the chosen rule, then added.
                            if (!flag) {
                                RatingGuideEntry entry = new RatingGuideEntry();
                                entry.skillID = mCurrentSelectedSkill.objectID;
                                entry.childID = child.child.childID;
                                entry.ratingGuideID = mSelectRatingGuide.objectID;
                                if (!entries.contains(entry)) {
                                    entries.add(entry);
                                }
                                if (position == 0) {
                                    mSelectRuleJSONString = null;
                                    setRatingValueTVRuleText(mSelectRuleJSONString, entry);
                                } else {
                                    mSelectRuleJSONString = rules.get(position - 1);
                                    setRatingValueTVRuleText(mSelectRuleJSONString, entry);
                                }
                            }
                        }

                        @Override
                        public void onWheelScrollStateChanged(int state) {

                        }
                    });
                    // The pickers are positioned from the label text that setRatingValueText just
                    // wrote.
                    String str = ratingValueTV.getText().toString();
                    scrollPicker(str);
                } else {
                    ratingValueTV.setText(getString(R.string.str_dialog_moment_filter_rate));
                }
                if (child.expand) {
                    pickerContainer.setVisibility(View.GONE);
                } else {
                    pickerContainer.setVisibility(View.GONE);
                }
            }

            /**
             * Writes this child's label for the current skill: the guide's short name, plus
             * "(rule)" when the entry carries a rule with a short name. The matching guide and
             * rule become the row's held values. Without a rated entry the placeholder is shown,
             * and with no entry list at all the label is left as it was.
             */
            private void setRatingValueText(List<RatingGuide> ratingGuides, ChildItem child) {
                if (mCurrentSelectedSkill != null) {
                    List<RatingGuideEntry> entries = mRequestRatings.get(mCurrentSelectedSkill.objectID);
                    if (entries != null && entries.size() > 0) {
                        boolean flag = false;
                        for (RatingGuideEntry entry : entries) {
                            // The first entry with this child, the current skill and a guide id
                            // decides the label; an entry without a guide id is skipped.
                            if (!TextUtils.isEmpty(entry.childID) && entry.childID.equals(child.child.childID) && (entry.skillID.equals(mCurrentSelectedSkill.objectID))) {
                                if (!TextUtils.isEmpty(entry.ratingGuideID)) {
                                    for (RatingGuide guide : ratingGuides) {
                                        if (guide.objectID.equals(entry.ratingGuideID)) {
                                            ratingValueTV.setText(guide.guideShortName);
                                            mSelectRatingGuide = guide;
                                            if (entry.getRuleJSONString() != null && !TextUtils.isEmpty(entry.getRuleJSONString().shortName)) {
                                                ratingValueTV.append("(" + entry.getRuleJSONString().shortName + ")");
                                                mSelectRuleJSONString = entry.getRuleJSONString();
                                            }
                                        }
                                    }
                                    flag = true;
                                    break;
                                }
                            }
                        }
                        if (!flag) {
                            ratingValueTV.setText(getString(R.string.str_dialog_moment_filter_rate));
                        }
                    }
                } else {
                    ratingValueTV.setText(getString(R.string.str_dialog_moment_filter_rate));
                }
            }

            /**
             * Parses a label such as "Gs(Rs)": splitting on "(" gives "Gs", matched exactly
             * against guide short names, and "Rs)", checked with contains against rule short
             * names. Both name lists start with "-", so the indexes line up with the picker slots.
             * The last match wins, and the placeholder matches no guide, so the guide picker stays
             * where it was.
             */
            private void scrollPicker(String s) {
                List<String> guideShortNames = getGuideShortNames();
                List<String> ratingShortNames = getRatingShortNames();

                if (s.contains("(")) {
                    String name = s.split("\\(")[0];
                    String rating = s.split("\\(")[1];

                    for (int i = 0; i < guideShortNames.size(); i++) {
                        if (name.equals(guideShortNames.get(i))) {
                            ratingGuidePicker.setSelectedItemPosition(i);
                        }
                    }

                    for (int i = 0; i < ratingShortNames.size(); i++) {
                        if (rating.contains(ratingShortNames.get(i))) {
                            ratingValuePicker.setSelectedItemPosition(i);
                        }
                    }
                } else {
                    // With no rule in the label, the rule picker goes to "-".
                    for (int i = 0; i < guideShortNames.size(); i++) {
                        if (s.equals(guideShortNames.get(i))) {
                            ratingGuidePicker.setSelectedItemPosition(i);
                        }
                    }
                    ratingValuePicker.setSelectedItemPosition(0);
                }
            }

            /**
             * Mirrors the guide picker's slots: "-" followed by the short names in sorted order.
             * Returns null with no guide loaded, which scrollPicker never meets because bindView
             * only calls it when a guide is loaded.
             */
            private List<String> getGuideShortNames() {
                if (mRatingGuideResponse == null) return null;
                List<String> guideNames = new ArrayList<>();
                guideNames.add("-");
                List<RatingGuide> ratingGuides = mRatingGuideResponse.ratingGuide;
                CollectionUtils.sortRatingGuide(ratingGuides);
                if (ratingGuides != null) {
                    for (RatingGuide ratingGuide : ratingGuides) {
                        guideNames.add(ratingGuide.guideShortName);
                    }
                }
                return guideNames;
            }

            /**
             * Mirrors the rule picker's slots: "-" followed by each rule's short name.
             */
            private List<String> getRatingShortNames() {
                if (mRatingGuideResponse == null) return null;
                List<String> ratingNames = new ArrayList<>();
                ratingNames.add("-");
                List<RuleJSONString> rules = mRatingGuideResponse.getRuleJSONList();
                if (rules != null) {
                    for (RuleJSONString rule : rules) {
                        ratingNames.add(rule.shortName);
                    }
                }
                return ratingNames;
            }

            /**
             * Toggles one row and collapses the rest: tapping an expanded row collapses
             * everything, tapping a collapsed row leaves only it expanded.
             */
            void expandChildItem(ChildItem child) {
                boolean expand = child.expand;
                collapseAll();
                child.expand = !expand;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Turns the domain tree into groups and flat child rows. A domain with sub-domains yields, for
     * each sub-domain, a header row followed by its skills. Domain D with sub-domains S1 (skills
     * a, b) and S2 (skill c) gives the children S1, a, b, S2, c, five in all.
     */
    public class DomainListAdapter extends BaseExpandableListAdapter {
        List<DomainItem> mDomainItems = new ArrayList<>();

        public DomainListAdapter(List<Domain> domains) {
            for (Domain domain : domains) {
                DomainItem item = new DomainItem();
                item.domain = domain;
                // Domains with sub-domains list only the sub-domains' skills, ignoring any skills
                // held directly on the domain.
                if (domain.childDomains != null && domain.childDomains.size() > 0) {
                    for (Domain subDomain : domain.childDomains) {
                        SkillItem subDomainItem = new SkillItem();
                        subDomainItem.isSubDomain = true;
                        subDomainItem.domain = subDomain;
                        item.skillItems.add(subDomainItem);
                        for (ChildFolioSkill skill : subDomain.childFolioSkills) {
                            // Skills in sub-domains take the top-level domain's colour, which is
                            // what the chip tint and group matching by colour rely on.
                            skill.domainColor = domain.domainColor;
                            SkillItem skillItem = new SkillItem();
                            skillItem.isSubDomain = false;
                            skillItem.childFolioSkill = skill;
                            item.skillItems.add(skillItem);
                        }
                    }
                } else {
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

        @Override
        public DomainItem getGroup(int groupPosition) {
            // Returns null only when there are no groups at all; any other position is read
            // directly.
            if (mDomainItems.size() > 0) {
                return mDomainItems.get(groupPosition);
            }
            return null;
        }

        @Override
        public SkillItem getChild(int groupPosition, int childPosition) {
            // A group with no rows gives null here, but getChildrenCount reports zero rows for it,
            // so the list never asks.
            if (mDomainItems.get(groupPosition).skillItems == null || mDomainItems.get(groupPosition).skillItems.size() <= 0) {
                return null;
            }
            return mDomainItems.get(groupPosition).skillItems.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        /**
         * Ids are positions, so they are not stable across data changes.
         */
        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Group headers are plain TextViews built in code, sized to the list item height and
         * padded on the left; a reused view brings back its holder.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            DomainItem item = getGroup(groupPosition);
            GroupViewHolder viewHolder = null;
            if (convertView == null) {
                TextView textView = new TextView(getContext());
                convertView = textView;
                textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.main_list_item_height)));
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setTextColor(getResources().getColor(R.color.white_color));
                textView.setPadding((int) getResources().getDimension(R.dimen.public_margin_25), 0, 0, 0);
                viewHolder = new GroupViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (GroupViewHolder) convertView.getTag();
            }
            viewHolder.bindView(item);
            return convertView;
        }

        /**
         * A new view is inflated for every call, since sub-domain headers and skill rows use
         * different layouts and convertView is ignored.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            SkillItem skillItem = getChild(groupPosition, childPosition);
            SkillChildViewHolder childViewHolder = null;
            SubDomainViewHolder subDomainViewHolder = null;

            View view;
            if (skillItem.isSubDomain) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.layout_skill_exp_list_sub_domain_item, parent, false);
                subDomainViewHolder = new SubDomainViewHolder(view);
                subDomainViewHolder.bindView(skillItem);
            } else {
                view = LayoutInflater.from(getContext()).inflate(R.layout.layout_skill_exp_list_child_item, parent, false);
                childViewHolder = new SkillChildViewHolder(view);
                childViewHolder.bindView(skillItem);
            }

            return view;
        }

        /**
         * Rows handle their own taps through the listeners set in bindView, so the list itself
         * treats no child as selectable.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }


        /**
         * One group: the top-level domain and its flattened rows.
         */
        class DomainItem {
            Domain domain;
            List<SkillItem> skillItems = new ArrayList<>();
        }

        /**
         * A row is a sub-domain header when isSubDomain is true, using domain; otherwise it is a
         * skill row using childFolioSkill.
         */
        class SkillItem {
            boolean isSubDomain;
            Domain domain;
            ChildFolioSkill childFolioSkill;
        }

        public class GroupViewHolder {
            TextView tv;

            public GroupViewHolder(View groupView) {
                tv = (TextView) groupView;
            }

            /**
             * Shows "short:name" on the domain's colour.
             */
            public void bindView(DomainItem item) {
                tv.setText(item.domain.domainShortName + ":" + item.domain.domainName);
                tv.setBackgroundColor(ColorUtils.generateColor(item.domain.domainColor));
            }
        }

        /**
         * Holds the name view of a sub-domain header row.
         */
        public class SubDomainViewHolder {
            TextView subDomainName;

            public SubDomainViewHolder(View subDomainView) {
                subDomainName = subDomainView.findViewById(R.id.tv_sub_domain_name);
            }

            public void bindView(SkillItem item) {
                subDomainName.setText(item.domain.domainName);
            }
        }

        /**
         * Holds one skill row: name, selection mark, info icon and rated-count badge.
         */
        public class SkillChildViewHolder {
            ImageView mIcon;
            ImageView mSelectIcon;
            TextView mSelectNumTv;
            TextView tvName;
            View itemView;


            public SkillChildViewHolder(View groupView) {
                tvName = groupView.findViewById(R.id.tv_skill_name);
                mIcon = groupView.findViewById(R.id.img_icon);
                mSelectNumTv = groupView.findViewById(R.id.tv_select_num);
                mSelectIcon = groupView.findViewById(R.id.img_select);
                itemView = groupView;
            }

            /**
             * Binds a skill row. When there is no selection list yet, the mark keeps the layout's
             * default.
             */
            public void bindView(final SkillItem skillItem) {
                tvName.setText(skillItem.childFolioSkill.skillShortName + ":" + skillItem.childFolioSkill.skillName);
                showSelectNum(skillItem.childFolioSkill);
                if (mSelectedSkills != null) {
                    if (mSelectedSkills.contains(skillItem.childFolioSkill)) {
                        mSelectIcon.setImageResource(R.mipmap.ico_selected_blue);
                        mSelectIcon.setSelected(true);
                    } else {
                        mSelectIcon.setImageResource(R.mipmap.ico_unselected);
                        mSelectIcon.setSelected(false);
                    }
                }
                // Toggling a row changes the selection and picks the current skill: a newly
                // selected skill becomes current; deselecting the current one hands over to the
                // last remaining skill, or to none. With none left, the guide is cleared so the
                // child rows drop their pickers. The chips are then redrawn, which loads the new
                // current skill's guide.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("ResourceAsColor")
                    @Override
                    public void onClick(View v) {
                        // Cleared so that a guide response still pending for another skill does
                        // not open its dialog after this tap.
                        mDialogSkill = null;
                        mSelectIcon.setSelected(!mSelectIcon.isSelected());
                        if (mSelectIcon.isSelected()) {
                            mSelectIcon.setImageResource(R.mipmap.ico_selected_blue);
                            mSelectIcon.setSelected(true);
                        } else {
                            mSelectIcon.setImageResource(R.mipmap.ico_unselected);
                            mSelectIcon.setSelected(false);
                        }
                        // The actual toggle; the checks that follow read the list to learn which
                        // way it went.
                        deleteSelectSkill(skillItem.childFolioSkill);
                        if (mSelectedSkills.contains(skillItem.childFolioSkill)) {
                            mCurrentSelectedSkill = skillItem.childFolioSkill;
                        } else if (mCurrentSelectedSkill != null && mCurrentSelectedSkill.objectID.equals(skillItem.childFolioSkill.objectID)) {
                            // The last selected skill takes over; null when this was the only one.
                            mCurrentSelectedSkill = mSelectedSkills.size() > 0 ? mSelectedSkills.get(mSelectedSkills.size() - 1) : null;
                        }
                        if (mCurrentSelectedSkill != null) {
                            line.setBackgroundColor(ColorUtils.generateColor(mCurrentSelectedSkill.domainColor));
                        } else {
                            mRatingGuideResponse = null;
                            if (mChildListAdapter != null)
                                mChildListAdapter.refresh();
                        }
                        refreshSkillView();
                        // Moves the tablet help to step 2 if step 1 is on screen.
                        showHelpLayout(2);
                    }
                });
                // The info icon opens the skill's detail dialog: at once from the cache, or after
                // getRatingGuideSuccess delivers the guide for mDialogSkill.
                mIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!skillItem.isSubDomain) {
                            mDialogSkill = skillItem.childFolioSkill;
                            AllRatingGuideResponse rating = mAllRatingGuideMaps.get(skillItem.childFolioSkill.objectID);
                            if (rating == null) {
                                showLoadingDialog();
                                getPresenter().getRatingGuideBySkillId(skillItem.childFolioSkill.objectID);
                            } else {
                                showSkillDetailDialog(mDialogSkill, rating.ratingGuide);
                            }
                        }
                    }
                });
            }

            /**
             * Counts this skill's entries that have both a child and a guide. The badge is hidden
             * at zero and when every child is rated; otherwise it shows, for example, "2/5" for
             * two of five children. This needs the activity's child list whenever the skill has
             * entries.
             */
            private void showSelectNum(ChildFolioSkill skill) {
                if (mRequestRatings == null || !mRequestRatings.containsKey(skill.objectID)) {
                    mSelectNumTv.setVisibility(View.GONE);
                } else {
                    List<RatingGuideEntry> list = mRequestRatings.get(skill.objectID);
                    if (list != null && list.size() > 0) {
                        int count = 0;
                        for (RatingGuideEntry entry : list) {
                            if (!TextUtils.isEmpty(entry.childID) && !TextUtils.isEmpty(entry.ratingGuideID)) {
                                count++;
                            }
                        }
                        if (count == 0 || count == ((MomentEditActivity) getActivity()).mChildList.size()) {
                            mSelectNumTv.setVisibility(View.GONE);
                        } else {
                            mSelectNumTv.setVisibility(View.VISIBLE);
                            mSelectNumTv.setText(count + "/" + ((MomentEditActivity) getActivity()).mChildList.size());
                        }

                    } else {
                        mSelectNumTv.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

}
