/*
 * Lets a user attach skills to a moment and rate each child of the moment against the current
 * skill's rating guides and rules. The presenter loads the framework's domains into an expandable
 * list where skills are toggled. Selected skills appear as tags, and one of them is the current
 * skill; its guides are requested once per skill id and then cached. All adapters and dialogs edit
 * one shared map, mRequestRatings, keyed by skill object id with one RatingGuideEntry per child,
 * and setRequest flattens that map into the outgoing request. Selection and ratings are kept in
 * the fragment arguments: onPause writes the ratings back so that onResume and updateEntry can
 * restore them and drop entries for children the host no longer lists.
 */
package com.jaldedex.childfolio.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import com.jaldedex.childfolio.activity.MomentEditActivity;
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
 * Acts as the view side of the presenter contract: the presenter from getPresenter answers
 * getAllDomainFromFrameworkID with getDomainSuccess and getRatingGuideBySkillId with
 * getRatingGuideSuccess, and both callbacks dismiss the loading dialog the requesting code showed.
 * Many methods cast getActivity() to MomentEditActivity to read its child list and switch
 * fragments, so the fragment can only run inside that activity.
 */
public class SkillAssessmentFragment extends BaseFragment implements IAddMomentContract.ISkillAssessmentEditView {

    /**
     * Expandable list of top-level domains, whose groups mix sub-domain header rows and skill rows
     * as DomainListAdapter builds them; it gets an adapter only when getDomainSuccess receives a
     * non-empty domain list.
     */
    @BindView(R.id.lv_skills)
    ExpandableListView mDomainListView;

    /**
     * Holds one rating row per child of the host activity; initChildAdapter replaces its adapter
     * each time it runs, so row expansion and the apply-all source do not survive a resume.
     */
    @BindView(R.id.rv_stu)
    ListView mChildListContainer;

    /**
     * Colored strip that takes the domain color of the current skill; expandGroupDomainListView,
     * recent-tag taps and skill-row taps repaint it through ColorUtils.generateColor.
     */
    @BindView(R.id.skill_color_line)
    View line;

    /**
     * Recent skill tags read from CacheUtils for the framework; addRecentSkillTag leaves it
     * untouched when the cache returns null.
     */
    @BindView(R.id.fl_recent_skill)
    FlexboxLayout mRecentSkillContainer;

    /**
     * Done label; refreshSkillView appends the number of selected tags, so three selected skills
     * give the done string followed by "(3)", and an empty selection leaves the plain string.
     */
    @BindView(R.id.tv_add_moment_skills_done)
    TextView mTvDone;

    @BindView(R.id.tv_add_moment_skills_cancel)
    TextView mTvCancel;

    /**
     * Tags of the selected skills, cleared and rebuilt on every refreshSkillView, so listeners and
     * the red marker are never patched in place.
     */
    @BindView(R.id.fl_skills)
    FlexboxLayout mSelectedSkillContainer;

    /**
     * Scroll view around the selected tags; refreshSkillView(true) scrolls it to the right end so
     * the tag added last is in view.
     */
    @BindView(R.id.nsv)
    HorizontalScrollView mSkillScrollView;

    /**
     * Detail panel for the current skill; showSkillDetail makes it visible, and deleting the
     * current skill or emptying the selection hides it.
     */
    @BindView(R.id.rl_skill_content)
    RelativeLayout mSkillContent;

    @BindView(R.id.tv_skill_short_name)
    TextView mTvShortName;

    @BindView(R.id.tv_skill_description)
    TextView mTvDesc;

    @BindView(R.id.tv_skill_delete)
    TextView mTvDelete;

    @BindView(R.id.tv_skill_rate)
    TextView mTvRate;

    /**
     * The five help overlay pieces are switched together by showHelpLayout and hideHelpLayout, and
     * their clicks are passed to the host in onHelpClick.
     */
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
     * Help tip images keep their layout image for English and are swapped for the Chinese variants
     * when the language is anything else.
     */
    @BindView(R.id.iv_help_tip_1)
    ImageView mHelpTip1;

    @BindView(R.id.iv_help_tip_2)
    ImageView mHelpTip2;

    @BindView(R.id.rl_add_skills)
    RelativeLayout mSkillLayout;

    /**
     * Add-skills button; phoneSelect gives it a click listener only on phones, so on tablets this
     * class sets none.
     */
    @BindView(R.id.rl_add_skills_btn)
    RelativeLayout mSkillLayoutBtn;


    /**
     * Whether the tablet help overlay is showing
     */
    private boolean mHelpShowing = false;

    /**
     * Built in getDomainSuccess and null before domains arrive, which is why refreshSkillView, the
     * delete action and the rating text setters check it before notifying.
     */
    private DomainListAdapter mDomainListAdapter;

    /**
     * Replaced by initChildAdapter; it stays null when the host's child list was null on the first
     * call, a case updateEntry checks before refreshing.
     */
    private ChildListAdapter mChildListAdapter;

    /**
     * Created on first use by getPresenter; other code calls getPresenter() rather than reading
     * this field, which is null until then.
     */
    IAddMomentContract.ISkillAssessmentEditPresenter mPresenter;

    /**
     * Guide responses cached by skill object id, filled only in getRatingGuideSuccess. A hit lets
     * a selected tag or the info icon use the guides without another request; entries are never
     * removed, so a skill deselected and selected again reuses its first response.
     */
    private Map<String, AllRatingGuideResponse> mAllRatingGuideMaps = new HashMap<>();

    /**
     * Selected skills in selection order, possibly null until restored or until the first skill is
     * added. Order matters because removing the current skill makes the last element current.
     */
    public List<ChildFolioSkill> mSelectedSkills;

    /**
     * Framework whose domains and recent skills are loaded; when it is empty pageInit loads
     * neither, and the domain list and recent tags stay empty.
     */
    public String mFrameworkId;

    public Moment mMoment;


    /**
     * When non-empty, bindWidgetWithEditMoment uses it to pick the current skill during a restore;
     * phoneSelect also passes it on to the host.
     */
    public String mSelectSkillId;

    /**
     * For a story, pageInit hides the back link and getSelectedSkills posts the result and
     * finishes the activity; for other moments getSelectedSkills does nothing.
     */
    public boolean isStory;

    /**
     * Skill whose ratings the child rows show and edit. It is null when nothing is selected;
     * refresh then keeps every row collapsed and a row tap shows the pick-a-skill dialog instead
     * of the rating dialog.
     */
    private ChildFolioSkill mCurrentSelectedSkill;

    /**
     * Skill whose detail dialog waits for guides. The info icon sets it before requesting;
     * getRatingGuideSuccess opens the dialog only if the answered id matches and then clears it; a
     * skill-row tap clears it too, so a late answer opens nothing.
     */
    private ChildFolioSkill mDialogSkill;

    /**
     * Guides and rules of the current skill, null until they are loaded. setSkillItemTextView
     * reloads it from the cache on each tag rebuild, and the select-all event replaces it
     * outright.
     */
    public AllRatingGuideResponse mRatingGuideResponse;


    /**
     * Kept from getDomainSuccess for color matching in expandGroupDomainListView, the sub-domain
     * label of the detail dialog and the skill lookup done on a child-row tap.
     */
    private List<Domain> mDomains;

    /**
     * Pending ratings keyed by skill object id; each list holds RatingGuideEntry objects with a
     * child id, a guide id and a rule JSON string. A key is added when a skill is selected and
     * removed when it is deselected or deleted, and setRequest flattens the map into the request.
     */
    public Map<String, List<RatingGuideEntry>> mRequestRatings = new HashMap<>();


    /**
     * Back link to the moment details, hidden by pageInit for stories.
     */
    @BindView(R.id.tv_go_add_detail)
    TextView backTv;


    /**
     * Taps on any of the five help pieces go to the host activity's onHelpClick with the tapped
     * view.
     */
    @OnClick({R.id.help_layout1, R.id.help_layout2, R.id.help_layout3, R.id.help_layout4, R.id.help_layout5})
    public void onHelpClick(View view) {
        ((MomentEditActivity) getActivity()).onHelpClick(view);
    }

    /**
     * Cancel only switches the host back to its first fragment; nothing is posted, and the
     * selection and ratings stay in this fragment's fields.
     */
    @OnClick(R.id.tv_add_moment_skills_cancel)
    public void onClick() {
        ((MomentEditActivity) getActivity()).switchFragment(0);
    }


    /**
     * Stores every input in the arguments, which pageInit reads again on each full resume. The
     * skill list and rating map are cast to Serializable, so callers must pass serializable
     * implementations such as ArrayList and HashMap; any other type makes the cast throw
     * ClassCastException.
     */
    public static SkillAssessmentFragment getInstance(Moment moment, String frameworkId, String skillId, boolean isStory, List<ChildFolioSkill> skillObjects, Map<String, List<RatingGuideEntry>> requestRatings) {
        SkillAssessmentFragment fragment = new SkillAssessmentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("moment", moment);
        bundle.putString("frameworkId", frameworkId);
        bundle.putString("select_skill_id", skillId);
        bundle.putBoolean("isStory", isStory);
        bundle.putSerializable("skillObjects", (Serializable) skillObjects);
        bundle.putSerializable("mRequestRatings", (Serializable) requestRatings);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The child rows are built and the ratings pruned as soon as the view exists; onResume
        // repeats both after pageInit, so the pruning also covers entries pageInit creates.
        super.onViewCreated(view, savedInstanceState);
        initChildAdapter();
        ((MomentEditActivity) getActivity()).setSkillTitle();
        updateEntry(((MomentEditActivity) getActivity()).mChildList);


    }

    /**
     * Set when the tablet rate button opens the table activity. The next onResume consumes it and
     * skips re-initialisation, so the guides and ratings delivered by the select-all event are not
     * overwritten from the arguments.
     */
    boolean isRatingAll;

    @Override
    public void onResume() {
        super.onResume();
        // The flag is one-shot: clearing it here means only the resume right after the table
        // activity is skipped.
        if (isRatingAll) {
            isRatingAll = false;
        } else {
            // Order matters: pageInit restores the tags and creates rating entries, the child
            // adapter is rebuilt, and updateEntry then swaps in the map saved by onPause if it is
            // non-empty and drops entries for children who left the host list.
            pageInit();
            initChildAdapter();
            updateEntry(((MomentEditActivity) getActivity()).mChildList);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving here lets the next onResume restore the ratings made since creation, because
        // pageInit and updateEntry read their state only from the arguments.
        getArguments().putSerializable("mRequestRatings", (Serializable) mRequestRatings);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registration spans attach to detach rather than start to stop, so a select-all event
        // posted while the table activity is in front still reaches this fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Replaces both the current guides and the whole rating map with the ones carried by the
     * event, then refreshes the child rows; the selected skills and tags are left alone. A null
     * event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SKillTableSelectAllEvent skillTableSelectAllEvent) {
        if (skillTableSelectAllEvent != null) {
            mRatingGuideResponse = skillTableSelectAllEvent.mRatingGuideResponse;
            mRequestRatings = skillTableSelectAllEvent.mRequestRatings;
            mChildListAdapter.refresh();
        }
    }

    @Override
    public void pageInit() {
        // Each call reads every value back from the arguments, and mSelectedSkills has to be set
        // here before bindWidgetWithEditMoment runs at the end of this method.
        mSelectSkillId = getArguments().getString("select_skill_id");
        mMoment = (Moment) getArguments().getSerializable("moment");
        mFrameworkId = getArguments().getString("frameworkId");
        isStory = getArguments().getBoolean("isStory");
        mSelectedSkills = (List<ChildFolioSkill>) getArguments().getSerializable("skillObjects");
        if (isStory) {
            backTv.setVisibility(View.GONE);
        }
        // The help overlay is set up before any data loads; initHelpLayout returns at once on
        // phones.
        initHelpLayout();
        if (!TextUtils.isEmpty(mFrameworkId)) {
            // The loading dialog is dismissed in getDomainSuccess. Because the domain request is
            // asynchronous, recent tags exist before the list does, and a tag tap expands no group
            // until mDomains is set.
            showLoadingDialog();
            getPresenter().getAllDomainFromFrameworkID(mFrameworkId);
            addRecentSkillTag();

        }

        // Restoring the tags comes last, so the current skill chosen there drives the detail panel
        // and any guide request.
        bindWidgetWithEditMoment();
        //On phones the add-skills button gets a click handler
        phoneSelect();


    }

    /**
     * On phones, the add-skills button hands the current selection to the activity
     */
    public void phoneSelect() {
        // On phones the whole selection and rating map go to the host through switchSKill with
        // mode 1; tablets get no listener here.
        if (!IsTableUtils.isTablet(getContext())) {
            mSkillLayoutBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MomentEditActivity) getActivity()).switchSKill(1,
                            mMoment, mFrameworkId, mSelectSkillId, isStory, mSelectedSkills, mRequestRatings);
                }
            });
        }
    }

    /**
     * For a story, posts the selected skills and closes the activity
     */
    public void getSelectedSkills() {
        // Only a story posts AddMomentSkillEvent with the live selection and ratings and then
        // closes the host; for any other moment the call has no effect.
        if (isStory) {
            EventBus.getDefault().post(new AddMomentSkillEvent(mSelectedSkills, mRequestRatings));
            getActivity().finish();
        }
    }


    /**
     * Works in two passes. First the map saved by onPause is adopted if it has any key; then every
     * list is rebuilt to keep only entries whose child id matches a child in the given list. With
     * entries for children A, B and C and only A and C in the list, B's entry is dropped while the
     * skill key stays, even if its list ends empty.
     */
    private void updateEntry(List<Child> mChildList) {

        if (getArguments().getSerializable("mRequestRatings") != null) {
            Map<String, List<RatingGuideEntry>> mRequestRatingss = new HashMap<>();
            mRequestRatingss = (Map<String, List<RatingGuideEntry>>) getArguments().getSerializable("mRequestRatings");
            // An empty saved map does not replace the current one, so entries just created by
            // pageInit survive when nothing was saved.
            if (mRequestRatingss.size() > 0) {
                mRequestRatings = mRequestRatingss;
            }
        }


        if (mRequestRatings != null) {
            Map<String, List<RatingGuideEntry>> newMRequestRatings;
            newMRequestRatings = new HashMap<>();
            for (String key : mRequestRatings.keySet()) {
                List<RatingGuideEntry> entryList = new ArrayList<>();
                List<RatingGuideEntry> ratingGuideEntries = mRequestRatings.get(key);
                for (RatingGuideEntry entry : ratingGuideEntries) {
                    // Child ids are compared with equals against each listed child, so an entry is
                    // kept once per matching child.
                    for (Child child : mChildList) {
                        if (entry.childID.equals(child.childID)) {
                            entryList.add(entry);
                        }
                    }
                }
                newMRequestRatings.put(key, entryList);
            }
            // Each kept list is a new ArrayList inside a new HashMap, so references taken from the
            // old map before this call no longer see later edits.
            mRequestRatings = newMRequestRatings;

            // The adapter is null when initChildAdapter returned early because the host had no
            // child list.
            if (mChildListAdapter != null) {
                mChildListAdapter.refresh();
            }
        }


    }

    /**
     * Skills currently selected
     *
     * @return
     */
    public List<ChildFolioSkill> getSkills() {
        // Returns the live list rather than a copy; it may be null when nothing was ever selected.
        return mSelectedSkills;
    }


    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_skill_assessment;
    }


    @Override
    public void getDomainSuccess(List<Domain> body) {
        dismissLoadingDialog();
        // A null or empty body leaves the list without an adapter and mDomains unchanged.
        if (body != null && body.size() > 0) {
            mDomains = body;
            for (Domain domain : body) {
                // Each domain's setChildFolioSkillColor runs before the adapter is built; the
                // adapter then copies the top-level color onto skills under sub-domains.
                domain.setChildFolioSkillColor();
            }
            mDomainListAdapter = new DomainListAdapter(body);
            mDomainListView.setAdapter(mDomainListAdapter);
            // A null indicator removes the default group arrow, leaving only the colored header
            // text.
            mDomainListView.setGroupIndicator(null);
            //设置一级主题任何时候打开上方都有颜色
            expandGroupDomainListView();
            // The listener keeps a single group open: expanding a group collapses every other one,
            // each collapse in its own try so one failure does not stop the loop.
            mDomainListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

                @Override
                public void onGroupExpand(int groupPosition) {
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
     * Groups are matched to the current skill by domainColor rather than by id, and the first
     * domain with the same color wins. With no current skill the first group opens; with a current
     * skill whose color matches no domain nothing opens and the strip keeps its color.
     */
    private void expandGroupDomainListView() {
        if (mCurrentSelectedSkill == null) {//没有选中技能时展开第一组
            mDomainListView.expandGroup(0);
        } else {
            if (mDomains != null) {
                for (int i = 0; i < mDomains.size(); i++) {
                    if (mDomains.get(i).domainColor.equals(mCurrentSelectedSkill.domainColor)) {
                        mDomainListView.expandGroup(i);//展开当前有技能的一级主题
                        // Example: a current skill whose color equals the third domain's color
                        // expands group 2 and paints the strip that color, and once the listener
                        // is set the other open group collapses.
                        line.setBackgroundColor(ColorUtils.generateColor(mDomains.get(i).domainColor));//上方第二行背景
                        break;
                    }
                }
            }
        }

    }


    /**
     * Caches the guides by skill and makes them current when they belong to the current skill. Any
     * pending detail dialog request is then answered.
     */
    @Override
    public void getRatingGuideSuccess(String skillId, AllRatingGuideResponse body) {
        dismissLoadingDialog();
        // Every response is cached even if the user has moved to another skill, so returning to
        // that skill needs no new request.
        mAllRatingGuideMaps.put(skillId, body);
        // Only the current skill's response becomes live; a late answer for a skill that is no
        // longer current sits in the cache without being shown.
        if (mCurrentSelectedSkill != null && mCurrentSelectedSkill.objectID.equals(skillId)) {
            mRatingGuideResponse = body;
        }
        // Refresh now expands the first child row if the current skill has its guides.
        if (mChildListAdapter != null) {
            mChildListAdapter.refresh();
        }
        // A detail dialog asked for by the info icon opens here with the answered guides; clearing
        // mDialogSkill stops a second answer for the same id from opening it again.
        if (mDialogSkill != null && mDialogSkill.objectID.equals(skillId)) {
            showSkillDetailDialog(mDialogSkill, body.ratingGuide);
            mDialogSkill = null;
        }
    }


    @Override
    public IAddMomentContract.ISkillAssessmentEditPresenter getPresenter() {
        // Created once and reused for every request this fragment makes.
        if (mPresenter == null) {
            mPresenter = new SkillAssessmentEditPresenter(this);
        }

        return mPresenter;
    }


    /**
     * Restores the selected skills from the arguments or the edited moment
     */
    private void bindWidgetWithEditMoment() {

        // Skills passed in the arguments take priority over the moment's own skills. Each is
        // re-added through addSelectSkill, which leaves an already present skill in place but
        // creates rating entries for any skill key the map lacks.
        if (mSelectedSkills != null && mSelectedSkills.size() > 0) {
            for (ChildFolioSkill objs : mSelectedSkills) {
                addSelectSkill(objs);
                // With a skill id given, the last skill ends up current
                if (!TextUtils.isEmpty(mSelectSkillId)) {
                    mCurrentSelectedSkill = objs;
                }


            }
        } else {
            // Otherwise the edited moment supplies the skills; moment skills without a childSkill
            // are skipped, and the one whose skillId equals mSelectSkillId becomes current, the
            // last such if several match.
            if (mMoment != null && mMoment.childFolioMomentSkill != null && mMoment.childFolioMomentSkill.size() > 0) {
                mSelectedSkills = new ArrayList<>();
                for (MomentSkill skill : mMoment.childFolioMomentSkill) {
                    if (skill != null && skill.childSkill != null) {
                        ChildFolioSkill objs = new ChildFolioSkill(skill);
                        addSelectSkill(objs);
                        if (!TextUtils.isEmpty(mSelectSkillId) && skill.skillId.equals(mSelectSkillId)) {
                            mCurrentSelectedSkill = objs;
                        }
                    }
                }
            }
        }
        // Without a chosen skill the last selected one becomes current, so restoring three skills
        // makes the third current.
        if (mCurrentSelectedSkill == null && mSelectedSkills != null && mSelectedSkills.size() > 0) {
            mCurrentSelectedSkill = mSelectedSkills.get(mSelectedSkills.size() - 1);
        }

        // The rebuild scrolls to the newest tag and, through setSkillItemTextView, shows the
        // current skill's detail and requests its guides if they are not cached.
        refreshSkillView(true);


    }

    /**
     * Without a child list there is nothing to rate: the help overlay is hidden, the host goes
     * back to its first fragment and shows its no-child dialog, and the existing adapter is left
     * in place.
     */
    private void initChildAdapter() {

        if (((MomentEditActivity) getActivity()).mChildList == null) {
            hideHelpLayout();
            ((MomentEditActivity) getActivity()).switchFragment(0);
            ((MomentEditActivity) getActivity()).showNoChildDialog();
            return;
        }


        // Each call builds a fresh adapter, so every row starts collapsed and selectItem is reset
        // to null.
        mChildListAdapter = new ChildListAdapter(((MomentEditActivity) getActivity()).mChildList);

        mChildListContainer.setAdapter(mChildListAdapter);

    }

    /**
     * Builds one tinted tag per recent skill of the framework; a null cache result leaves the
     * container untouched, while an empty list shows an empty container.
     */
    private void addRecentSkillTag() {
        List<ChildFolioSkill> objects = CacheUtils.getAllRecentSkills(mFrameworkId);
        if (objects == null) {
            return;
        }

        mRecentSkillContainer.setVisibility(View.VISIBLE);
        mRecentSkillContainer.removeAllViews();
        // Tapping a recent tag never deselects, since addSelectSkill only adds; the skill then
        // becomes current, the strip takes its color, the tags are rebuilt and its domain group
        // opens.
        for (ChildFolioSkill skill : objects) {
            TextView tv = setRecentSkillItemTextView(skill.skillShortName, skill.domainColor);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addSelectSkill(skill);

                    mCurrentSelectedSkill = skill;
                    line.setBackgroundColor(ColorUtils.generateColor(mCurrentSelectedSkill.domainColor));//下面第二行背景
                    refreshSkillView(true);
                    expandGroupDomainListView();
                }
            });
            mRecentSkillContainer.addView(tv);
        }


    }


    /**
     * Adds without toggling and makes sure the skill has rating entries. With no list yet, one
     * entry per host child is created: initGuideEntry fills it from the skill, and if that leaves
     * the child id empty the entry gets the child's id plus the skill's
     * ruleJSONStringFromMomentSkillRuleJSONString and ratingGuideIdFromMomentSkillRatingGuideId
     * values. Three children give three entries under the skill's object id.
     */
    public void addSelectSkill(ChildFolioSkill skill) {
        // A null list is created here so callers such as recent-tag taps work before any restore.
        if (mSelectedSkills == null) {
            mSelectedSkills = new ArrayList<>();
        }

        // contains relies on ChildFolioSkill.equals, so a skill equal to one already selected is
        // not appended a second time.
        if (!mSelectedSkills.contains(skill)) {
            mSelectedSkills.add(skill);
        }

        // add rating
        List<RatingGuideEntry> ratingGuideEntries = mRequestRatings.get(skill.objectID);
        // A missing list means the skill is new to the map; even with a null child list an empty
        // list is stored, so later lookups by this key find a list.
        if (ratingGuideEntries == null) {
            ratingGuideEntries = new ArrayList<>();
            List<Child> mChildList = ((MomentEditActivity) getActivity()).mChildList;
            if (mChildList != null) {
                int size = mChildList.size();
                for (int i = 0; i < size; i++) {
                    RatingGuideEntry ratingGuideEntry = new RatingGuideEntry();
                    ratingGuideEntry.initGuideEntry(skill);
                    if (TextUtils.isEmpty(ratingGuideEntry.childID)) {
                        ratingGuideEntry.childID = mChildList.get(i).childID;
                        ratingGuideEntry.ruleJSONString = skill.ruleJSONStringFromMomentSkillRuleJSONString;
                        ratingGuideEntry.ratingGuideID = skill.ratingGuideIdFromMomentSkillRatingGuideId;
                    }
                    // The contains check uses RatingGuideEntry.equals, so an entry equal to one
                    // already built for an earlier child is skipped.
                    if (!ratingGuideEntries.contains(ratingGuideEntry)) {
                        ratingGuideEntries.add(ratingGuideEntry);
                    }

                }
            }
            mRequestRatings.put(skill.objectID, ratingGuideEntries);

        } else {
            // With a list already present, only an entry whose child id initGuideEntry filled in,
            // and which the list lacks, is added; existing ratings are never overwritten here.
            RatingGuideEntry ratingGuideEntry = new RatingGuideEntry();
            ratingGuideEntry.initGuideEntry(skill);
            if (!TextUtils.isEmpty(ratingGuideEntry.childID) && !ratingGuideEntries.contains(ratingGuideEntry)) {
                ratingGuideEntries.add(ratingGuideEntry);
            }

        }
    }


    // Toggles a skill in the selection, creating its rating entries when it is added
    public void deleteSelectSkill(ChildFolioSkill skill) {
        if (mSelectedSkills == null) {
            mSelectedSkills = new ArrayList<>();
        }

        // Deselecting drops the skill's whole rating list, so selecting it again starts from fresh
        // entries built from the skill.
        if (mSelectedSkills.contains(skill)) {
            mSelectedSkills.remove(skill);
            mRequestRatings.remove(skill.objectID);
        } else {
            // The add path matches addSelectSkill, except that the skill is always appended
            // because contains was false.
            mSelectedSkills.add(skill);
            List<RatingGuideEntry> ratingGuideEntries = mRequestRatings.get(skill.objectID);
            if (ratingGuideEntries == null) {
                ratingGuideEntries = new ArrayList<>();
                List<Child> mChildList = ((MomentEditActivity) getActivity()).mChildList;
                if (mChildList != null) {
                    int size = mChildList.size();
                    for (int i = 0; i < size; i++) {
                        RatingGuideEntry ratingGuideEntry = new RatingGuideEntry();
                        ratingGuideEntry.initGuideEntry(skill);
                        if (TextUtils.isEmpty(ratingGuideEntry.childID)) {
                            ratingGuideEntry.childID = mChildList.get(i).childID;
                            ratingGuideEntry.ruleJSONString = skill.ruleJSONStringFromMomentSkillRuleJSONString;
                            ratingGuideEntry.ratingGuideID = skill.ratingGuideIdFromMomentSkillRatingGuideId;
                        }
                        if (!ratingGuideEntries.contains(ratingGuideEntry)) {
                            ratingGuideEntries.add(ratingGuideEntry);
                        }

                    }
                }
                mRequestRatings.put(skill.objectID, ratingGuideEntries);

            } else {
                RatingGuideEntry ratingGuideEntry = new RatingGuideEntry();
                ratingGuideEntry.initGuideEntry(skill);
                if (!TextUtils.isEmpty(ratingGuideEntry.childID) && !ratingGuideEntries.contains(ratingGuideEntry)) {
                    ratingGuideEntries.add(ratingGuideEntry);
                }

            }
        }
    }

    /**
     * Rebuilds the selected skill tags
     */
    public void refreshSkillView(boolean isAll) {
        if (mSelectedSkills != null && mSelectedSkills.size() > 0) {
            mSelectedSkillContainer.setVisibility(View.VISIBLE);
            mSelectedSkillContainer.removeAllViews();
            int nums = 0;
            for (ChildFolioSkill skill : mSelectedSkills) {
                // Each tag comes from setSkillItemTextView, which for the current skill also shows
                // its detail, makes its cached guides live and either requests guides or refreshes
                // the child rows, so this rebuild is what brings the rating area up to date.
                View tv = setSkillItemTextView(skill.skillShortName, skill.domainColor, skill);
                mSelectedSkillContainer.addView(tv);
                nums++;
            }
            // The suffix equals the number of tags built, e.g. two selected skills give the done
            // string with "(2)".
            mTvDone.setText(getString(R.string.add_moment_skill_done) + "(" + nums + ")");

            if (isAll) {
                // post defers the scroll until the tags just added have been laid out, so
                // fullScroll reaches the new right edge.
                mSkillScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        mSkillScrollView.fullScroll(View.FOCUS_RIGHT);
                    }
                });
            }
        } else {
            // With no skills the detail panel is hidden after the container is emptied, so removed
            // tags disappear too.
            mSelectedSkillContainer.removeAllViews();
            mSkillContent.setVisibility(View.GONE);
            mTvDone.setText(getString(R.string.add_moment_skill_done));
        }

        // Domain rows are redrawn so their select icons and rated-count badges follow the new
        // selection.
        if (mDomainListAdapter != null) {
            mDomainListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Recent tags tint the item layout's background drawable with the domain color and carry no
     * red marker or detail behaviour.
     */
    private TextView setRecentSkillItemTextView(String skillShortName, String domainColor) {
        TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_main_item_skill, null);
        textView.setLayoutParams(ComUtils.createDefaultLayoutParams(getContext()));
        textView.setText(skillShortName);

        DrawableUtils.tintDrawable(textView.getBackground(), ColorUtils.generateColor(domainColor));

        return textView;
    }

    /**
     * Builds one selected tag; tapping it makes the skill current and rebuilds without scrolling.
     * For the current skill the cached guides become live, the detail panel is filled, apply-all
     * mode ends, a red marker shows, the tag gets a taller height, and the guides are either
     * requested or the child rows refreshed.
     */
    private View setSkillItemTextView(String skillShortName, String domainColor, ChildFolioSkill skill) {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_main_item_skill_new, null);
        view.setLayoutParams(ComUtils.createDefaultLayoutParams(getContext()));
        TextView textView = (TextView) view.findViewById(R.id.tv_name);
        textView.setText(skillShortName);

        DrawableUtils.tintDrawable(view.findViewById(R.id.ll_item).getBackground(), ColorUtils.generateColor(domainColor));

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentSelectedSkill = skill;
                refreshSkillView(false);
                expandGroupDomainListView();
            }
        });
        if (mCurrentSelectedSkill != null && skill.objectID.equals(mCurrentSelectedSkill.objectID)) {
            mRatingGuideResponse = mAllRatingGuideMaps.get(mCurrentSelectedSkill.objectID);
            showSkillDetail(skill, view);
            isSelectAll = false;
            TextView tip = view.findViewById(R.id.tv_select_red);
            tip.setVisibility(View.VISIBLE);
            FlexboxLayout.LayoutParams layoutParams = (FlexboxLayout.LayoutParams) view.getLayoutParams();
            // The height is the y18 dimension in pixels on tablets and a fixed 100 pixels on
            // phones.
            layoutParams.height = IsTableUtils.isTablet(getContext()) ? (int) getResources().getDimension(R.dimen.y18) : 100;
            view.setLayoutParams(layoutParams);
            // A cache miss requests the guides; getRatingGuideSuccess then caches them, makes them
            // live, refreshes the rows and dismisses the loading dialog shown here.
            if (mRatingGuideResponse == null) {
                showLoadingDialog();
                getPresenter().getRatingGuideBySkillId(skill.objectID);
            } else {
                mChildListAdapter.refresh();
            }


        }
        return view;
    }

    /**
     * Fills the detail panel for the current tag and wires its rate and delete actions; an empty
     * description falls back to a hint string. The listeners are set on each call, replacing the
     * previous skill's.
     */
    private void showSkillDetail(ChildFolioSkill skill, View view) {
        mSkillContent.setVisibility(View.VISIBLE);

        mTvShortName.setText(skill.skillName);


        if (!TextUtils.isEmpty(skill.skillDescription)) {
            mTvDesc.setText(skill.skillDescription);
        } else {
            mTvDesc.setText(R.string.str_add_moment_des_hint);
        }


        // The rate button appears only on tablets. It opens the table activity with the current
        // skill, its guides, the host children and the whole rating map.
        if (IsTableUtils.isTablet(getContext())) {
            mTvRate.setVisibility(View.VISIBLE);
            mTvRate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set before the activity starts, so the resume that follows keeps the current
                    // state instead of rebuilding from the arguments.
                    isRatingAll = true;
                    Intent intent = new Intent(getContext(), SkillTableSelectAllActivity.class);
                    intent.putExtra("mCurrentSelectedSkill", mCurrentSelectedSkill);
                    intent.putExtra("ratingGuide", mRatingGuideResponse);
                    intent.putExtra("mChildren", (Serializable) ((MomentEditActivity) getActivity()).mChildList);
                    intent.putExtra("mRequestRatings", (Serializable) mRequestRatings);
                    getActivity().startActivity(intent);
                }
            });
        }

        // Delete removes the tag view, the skill and its ratings. If it was the current skill, the
        // last remaining one becomes current through a full rebuild, or, with none left, the
        // current skill and guides are cleared and the rows and domain list redrawn.
        mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSkillContent.setVisibility(View.GONE);
                mSelectedSkillContainer.removeView(view);
                mSelectedSkills.remove(skill);
                mRequestRatings.remove(skill.objectID);
                // The comparison sits inside a catch for NullPointerException, so a null current
                // skill only logs a trace; the removal above has already taken effect.
                try {
                    if (skill.objectID.equals(mCurrentSelectedSkill.objectID)) {
                        if (mSelectedSkills.size() > 0) {
                            mCurrentSelectedSkill = mSelectedSkills.get(mSelectedSkills.size() - 1);
                            refreshSkillView(true);
                        } else {
                            mCurrentSelectedSkill = null;
                            mRatingGuideResponse = null;
                            mTvDone.setText(getString(R.string.add_moment_skill_done));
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
     * Shows a skill's guides in a two-tab dialog. The sub-domain name is looked up in mDomains,
     * the skill description shows when present, and a SkillDetailAdapter lists one card per guide
     * starting on tab 0; tablets get an AlertDialog sized from the display, phones a styled Dialog
     * covering the screen.
     */
    private void showSkillDetailDialog(ChildFolioSkill skill, List<RatingGuide> guides) {

        View dialogView;

        if (IsTableUtils.isTablet(getContext())) {
            dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_skill_detail, null);
        } else {
            dialogView = View.inflate(getContext(), R.layout.dialog_skill_detail, null);
        }

        ScrollView scrollView = dialogView.findViewById(R.id.scroll_view);
        TextView title = dialogView.findViewById(R.id.tv_skill_detail_title);
        LinearLayout ll = dialogView.findViewById(R.id.ll_skill_detail);
        TextView mTvSoon = dialogView.findViewById(R.id.tv_skill_soon);
        TextView mSkillDes = dialogView.findViewById(R.id.tv_comment);
        TextView mSkillExa = dialogView.findViewById(R.id.tv_private);

        TextView mSkillDomain = dialogView.findViewById(R.id.tv_skill_domain);
        TextView mSkillName = dialogView.findViewById(R.id.tv_skill_detail_name);
        TextView mSkillBrif = dialogView.findViewById(R.id.tv_skill_des);

        title.setText(skill.skillName);
        mSkillName.setText(skill.skillName);


        // Only sub-domains are searched, comparing domainId with the skill's domainID, and the
        // label is made visible only on a match.
        if (mDomains != null) {
            for (Domain domain : mDomains) {
                if (domain.childDomains != null && domain.childDomains.size() > 0) {
                    for (Domain domain1 : domain.childDomains) {
                        if (domain1.domainId.equals(skill.domainID)) {
                            mSkillDomain.setVisibility(View.VISIBLE);
                            mSkillDomain.setText(domain1.domainName);
                            break;
                        }
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(skill.skillDescription)) {
            mSkillBrif.setVisibility(View.VISIBLE);
            mSkillBrif.setText(skill.skillDescription);
        }

        // The description tab starts selected, matching the type 0 given to the adapter below.
        mSkillDes.setSelected(true);
        RecyclerView recyclerView = dialogView.findViewById(R.id.lv_skill_detail_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        final SkillDetailAdapter adapter = new SkillDetailAdapter(skill, guides, 0);
        recyclerView.setAdapter(adapter);

        // The dialog opens scrolled to its top.
        scrollView.smoothScrollTo(0, 0);

        if (IsTableUtils.isTablet(getContext())) {
            final AlertDialog dialog = new AlertDialog.Builder(getContext())
                    .setView(dialogView)
                    .create();

            dialog.show();
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // Tablet dialogs take 70% of the display height and 60% of its width: a 2000 by 1200
            // pixel display gives a 1400 by 720 pixel dialog, the fractions cut off by the int
            // casts.
            lp.height = (int) ((double) display.getHeight() * 0.7);
            lp.width = (int) ((double) display.getWidth() * 0.6);
            dialog.getWindow().setAttributes(lp);
            dialogView.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

        } else {
            final Dialog dialog = new Dialog(getContext(), R.style.MyDialog);
            dialog.setContentView(dialogView);
            dialog.show();
            dialogView.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            Display display = getActivity().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // Multiplying by one keeps the full display size, so on phones the dialog spans the
            // whole screen.
            lp.height = display.getHeight() * 1;
            lp.width = display.getWidth() * 1;
            dialog.getWindow().setAttributes(lp);
        }


        // Switching tabs reuses the one adapter and only changes its type; the description tab
        // also scrolls back to the top, the example tab does not.
        mSkillDes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.smoothScrollTo(0, 0);
                ll.setVisibility(View.VISIBLE);
                mTvSoon.setVisibility(View.GONE);
                mSkillExa.setSelected(false);
                mSkillDes.setSelected(true);
                adapter.refreshAdapter(0);

            }
        });

        mSkillExa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll.setVisibility(View.VISIBLE);
                mTvSoon.setVisibility(View.GONE);
                mSkillExa.setSelected(true);
                mSkillDes.setSelected(false);
                adapter.refreshAdapter(1);
            }
        });
    }


    /**
     * One row per host child showing that child's rating for the current skill. At most one row is
     * expanded at a time, and the view holders read and write the shared rating map and the
     * fragment's current skill and guides directly.
     */
    public class ChildListAdapter extends BaseAdapter {

        /**
         * Per-child record of the chosen guide and rule; it presets the rating dialog and is what
         * apply-all copies from the source row.
         */
        public class ChildItem {
            public Child child;
            public boolean expand = false;
            public RatingGuide mSelectRatingGuide;
            public RuleJSONString mSelectRuleJSONString;

            public ChildItem(Child child) {
                this.child = child;
            }
        }

        public List<ChildItem> mChildren;


        /**
         * The host's list goes through CollectionUtils.sortChild before wrapping, so rows follow
         * the order that call leaves; initChildAdapter never passes null here.
         */
        public ChildListAdapter(List<Child> mChildren) {
            if (mChildren != null) {
                CollectionUtils.sortChild(mChildren);
                this.mChildren = new ArrayList<>();

                for (Child child : mChildren) {
                    this.mChildren.add(new ChildItem(child));
                }
            }
        }

        /**
         * Collapses every row, then expands the first when the current skill and its guides are
         * both known, so a newly loaded skill opens on the first child.
         */
        public void refresh() {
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ChildItem childItem = getItem(position);
            ViewHolder holder;

            // Standard view recycling: one holder per row view, reused across children, so holder
            // fields such as mSelectRatingGuide carry over until bindView and setRatingValueText
            // overwrite them.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_child_rating, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.bindView(childItem);

            return convertView;
        }

        /**
         * Row that apply-all copies from; set by a row tap, an apply-all tap or binding an
         * expanded row, and only this row shows the apply-all link.
         */
        ChildItem selectItem;


        public class ViewHolder {
            @BindView(R.id.iv_rating_child_head)
            TextCircleImageView childHead;

            @BindView(R.id.tv_rating_child_name)
            TextView childNameTV;

            @BindView(R.id.wp_rating_guide_picker)
            WheelPicker ratingGuidePicker;

            @BindView(R.id.wp_rating_value_picker)
            WheelPicker ratingValuePicker;

            @BindView(R.id.tv_rating_value)
            TextView ratingValueTV;

            @BindView(R.id.ll_wheel_picker_container)
            LinearLayout pickerContainer;

            @BindView(R.id.ll_rating_child_container)
            LinearLayout childContainer;
            @BindView(R.id.tv_apply_all)
            TextView applyAllTV;


            /**
             * Working state for one holder's pickers and dialog. mSelectRatingGuide and
             * mSelectRuleJSONString are refreshed on bind when the child has a rated entry, and
             * mSelectNewRatingGuide holds the dialog's pick until submit.
             */
            RatingGuide mSelectRatingGuide;
            RatingGuide mSelectNewRatingGuide;
            RuleJSONString mSelectRuleJSONString;

            public ViewHolder(View itemView) {
                ButterKnife.bind(this, itemView);
            }


            /**
             * Shows the chosen guide, or the blue rate prompt when guide is null. The holder's
             * rule is kept only if its activeRatingGuide contains this guide's id: a guide "Level
             * 2" with rule name "Alone" reads "Level 2(Alone)" and the rule JSON goes into the
             * entry; otherwise the rule is cleared from the entry, the holder and the value
             * picker.
             */
            public void setRatingValueTVGuideText(RatingGuide ratingGuide, RatingGuideEntry entry) {

                if (ratingGuide == null) {
                    ratingValueTV.setText(getString(R.string.str_dialog_moment_filter_rate));
                    ratingValueTV.setTextColor(getResources().getColor(R.color.blue_color));
                    ratingValueTV.setBackgroundResource(R.drawable.shape_skill_select_bg);
                    // The prompt width is 80 pixels on tablets and 200 on phones, while a rated
                    // value gets 1000 pixels.
                    ratingValueTV.setWidth(IsTableUtils.isTablet(getContext()) ? 80 : 200);

                } else {
                    ratingValueTV.setBackground(null);
                    ratingValueTV.setWidth(1000);
                    if (mSelectRuleJSONString != null && mSelectRuleJSONString.activeRatingGuide != null && mSelectRuleJSONString.activeRatingGuide.contains(ratingGuide.objectID)) {
                        ratingValueTV.setText(ratingGuide.guideName + "(" + mSelectRuleJSONString.name + ")");
                        ratingValueTV.setTextColor(getResources().getColor(R.color.text_primary_color));
                        if (entry != null) {
                            entry.ruleJSONString = mSelectRuleJSONString.getRuleJson();
                        }

                    } else {
                        ratingValueTV.setText(ratingGuide.guideName);
                        ratingValueTV.setTextColor(getResources().getColor(R.color.text_primary_color));
                        if (entry != null) {
                            entry.ruleJSONString = "";
                        }
                        mSelectRuleJSONString = null;
                        ratingValuePicker.setSelectedItemPosition(0);

                    }

                }

                // Domain rows are redrawn so their rated-count badges pick up the change.
                if (mDomainListAdapter != null) {
                    mDomainListAdapter.notifyDataSetChanged();
                }

            }

            /**
             * Shows the rule choice and writes it into the entry, which must be non-null. The
             * label uses the holder's chosen guide; a null rule clears the entry's rule JSON, and
             * without a guide the prompt shows even when a rule is given.
             */
            public void setRatingValueTVRuleText(RuleJSONString ruleJSONString, RatingGuideEntry entry) {

                if (ruleJSONString == null) {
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

                    // Clearing to an empty string rather than null matches what the other clearing
                    // paths store.
                    entry.ruleJSONString = "";
                } else {
                    if (mSelectRatingGuide != null) {
                        ratingValueTV.setText(mSelectRatingGuide.guideName + "(" + ruleJSONString.name + ")");
                        ratingValueTV.setTextColor(getResources().getColor(R.color.text_primary_color));
                        ratingValueTV.setBackground(null);
                        ratingValueTV.setWidth(1000);
                    } else {
                        ratingValueTV.setText(getString(R.string.str_dialog_moment_filter_rate));
                        ratingValueTV.setTextColor(getResources().getColor(R.color.blue_color));
                        ratingValueTV.setBackgroundResource(R.drawable.shape_skill_select_bg);
                        ratingValueTV.setWidth(IsTableUtils.isTablet(getContext()) ? 80 : 200);
                    }


                    if (ruleJSONString != null) {
                        entry.ruleJSONString = ruleJSONString.getRuleJson();
                    }
                }

                if (mDomainListAdapter != null) {
                    mDomainListAdapter.notifyDataSetChanged();
                }


            }


            /**
             * Shows the dialog for picking a rating guide and rule for one child
             *
             * @param childfolioSkillsBean
             * @param ratingGuide
             * @param item
             */
            public void selectSkillDialog(ChildFolioSkill childfolioSkillsBean, List<RatingGuide> ratingGuide, final ChildItem item) {

                // One-element arrays let the listeners below change these flags: isSelect means a
                // guide row is picked, isEm that its rule switch is on. Both start false, but
                // binding a previously chosen guide reports it before any tap; with nothing
                // reported, submit clears the child's rating.
                final boolean[] isSelect = new boolean[1];
                final boolean[] isEm = new boolean[1];

                // The dialog needs the current guides, so callers open it only after checking that
                // mRatingGuideResponse is set.
                final List<RuleJSONString> ruleJSONList = mRatingGuideResponse.getRuleJSONList();
                List<String> shortNames = new ArrayList<>();
                if (ruleJSONList != null) {
                    for (RuleJSONString rule : ruleJSONList) {
                        shortNames.add(rule.shortName);
                    }
                }

                final View dialogView;

                if (IsTableUtils.isTablet(getContext())) {
                    dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_select_skill, null);
                    // Tablets use an AlertDialog with the same 70% by 60% sizing as the detail
                    // dialog; phones use a full-screen Dialog with identical submit logic.
                    final AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.MyCircleDialog)
                            .setView(dialogView)
                            .create();
                    dialog.show();
                    Display display = getActivity().getWindowManager().getDefaultDisplay();
                    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                    lp.height = (int) ((double) display.getHeight() * 0.7);
                    lp.width = (int) ((double) display.getWidth() * 0.6);
                    dialog.getWindow().setAttributes(lp);


                    dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialogView.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Submit applies the guide first: a picked guide goes into this
                            // child's entry, or into a new entry when none has the child's id;
                            // with nothing picked the entry's guide and rule are cleared and the
                            // label reset.
                            if (isSelect[0]) {
                                mSelectRatingGuide = mSelectNewRatingGuide;
                                boolean isFound = false;
                                List<RatingGuideEntry> ratingGuideEntries = mRequestRatings.get(mCurrentSelectedSkill.objectID);
                                for (RatingGuideEntry entry : ratingGuideEntries) {
                                    if (!TextUtils.isEmpty(entry.childID) && entry.childID.equals(item.child.childID)) {
                                        entry.ratingGuideID = mSelectRatingGuide.objectID;
                                        setRatingValueTVGuideText(mSelectRatingGuide, entry);
                                        isFound = true;
                                        break;
                                    }
                                }
                                if (!isFound) {
                                    RatingGuideEntry ratingGuideEntry = new RatingGuideEntry();
                                    ratingGuideEntry.skillID = mCurrentSelectedSkill.objectID;
                                    ratingGuideEntry.childID = item.child.childID;
                                    ratingGuideEntry.ratingGuideID = mSelectRatingGuide.objectID;
                                    if (!ratingGuideEntries.contains(ratingGuideEntry)) {
                                        ratingGuideEntries.add(ratingGuideEntry);
                                    }
                                    setRatingValueTVGuideText(mSelectRatingGuide, ratingGuideEntry);
                                }

                            } else {
                                // Only the first entry with this child's id is cleared; the loop
                                // stops there.
                                List<RatingGuideEntry> ratingGuideEntries = mRequestRatings.get(mCurrentSelectedSkill.objectID);
                                for (RatingGuideEntry entry : ratingGuideEntries) {
                                    if (!TextUtils.isEmpty(entry.childID) && entry.childID.equals(item.child.childID)) {
                                        entry.ratingGuideID = null;
                                        entry.ruleJSONString = "";
                                        break;
                                    }
                                }
                                mSelectRatingGuide = null;
                                mSelectRuleJSONString = null;
                                ratingValuePicker.setSelectedItemPosition(0);
                                setRatingValueTVGuideText(null, null);
                            }
                            // With the switch on only the first rule of the list is used. A child
                            // without a guide gets the first guide and the guide picker moves to
                            // position 1, since position 0 is "-"; the rule is kept only if it
                            // lists the entry's guide, otherwise it is cleared.
                            if (isEm[0]) {
                                List<RatingGuideEntry> ratingGuideEntries = mRequestRatings.get(mCurrentSelectedSkill.objectID);
                                boolean isFound = false;
                                for (RatingGuideEntry entry : ratingGuideEntries) {
                                    if (!TextUtils.isEmpty(entry.childID) && entry.childID.equals(item.child.childID)) {
                                        if (TextUtils.isEmpty(entry.ratingGuideID)) {
                                            entry.ratingGuideID = ratingGuide.get(0).objectID;
                                            mSelectRatingGuide = ratingGuide.get(0);
                                            ratingGuidePicker.setSelectedItemPosition(1);
                                        }

                                        if (ruleJSONList.get(0).activeRatingGuide != null && ruleJSONList.get(0).activeRatingGuide.contains(entry.ratingGuideID)) {
                                            mSelectRuleJSONString = ruleJSONList.get(0);
                                            setRatingValueTVRuleText(mSelectRuleJSONString, entry);
                                        } else {
                                            mSelectRuleJSONString = null;
                                            ratingValuePicker.setSelectedItemPosition(0);
                                            setRatingValueTVRuleText(mSelectRuleJSONString, entry);
                                        }

                                        isFound = true;
                                        break;
                                    }
                                }
                                // A child still without an entry gets one built from the holder's
                                // guide and the first rule.
                                if (!isFound) {
                                    RatingGuideEntry ratingGuideEntry = new RatingGuideEntry();
                                    ratingGuideEntry.skillID = mCurrentSelectedSkill.objectID;
                                    ratingGuideEntry.childID = item.child.childID;
                                    ratingGuideEntry.ratingGuideID = mSelectRatingGuide.objectID;
                                    if (!ratingGuideEntries.contains(ratingGuideEntry)) {
                                        ratingGuideEntries.add(ratingGuideEntry);
                                    }
                                    mSelectRuleJSONString = ruleJSONList.get(0);
                                    setRatingValueTVRuleText(mSelectRuleJSONString, ratingGuideEntry);
                                }
                            }
                            // Submitting ends apply-all mode and stores the result on the child
                            // item, so the next dialog for this child starts from it.
                            isSelectAll = false;
                            item.mSelectRatingGuide = mSelectRatingGuide;
                            item.mSelectRuleJSONString = mSelectRuleJSONString;
                            dialog.dismiss();
                        }
                    });
                } else {

                    // Phone branch: same cancel and submit logic as the tablet branch, differing
                    // only in dialog type and full-screen size.
                    dialogView = View.inflate(getContext(), R.layout.dialog_select_skill, null);
                    final Dialog dialog = new Dialog(getContext(), R.style.MyDialog);
                    //Set style
                    dialog.setContentView(dialogView);
                    dialog.show();
                    Display display = getActivity().getWindowManager().getDefaultDisplay();
                    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                    lp.height = display.getHeight() * 1;
                    lp.width = display.getWidth() * 1;
                    dialog.getWindow().setAttributes(lp);


                    dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialogView.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isSelect[0]) {
                                mSelectRatingGuide = mSelectNewRatingGuide;
                                boolean isFound = false;
                                List<RatingGuideEntry> ratingGuideEntries = mRequestRatings.get(mCurrentSelectedSkill.objectID);
                                for (RatingGuideEntry entry : ratingGuideEntries) {
                                    if (!TextUtils.isEmpty(entry.childID) && entry.childID.equals(item.child.childID)) {
                                        entry.ratingGuideID = mSelectRatingGuide.objectID;
                                        setRatingValueTVGuideText(mSelectRatingGuide, entry);
                                        isFound = true;
                                        break;
                                    }
                                }
                                if (!isFound) {
                                    RatingGuideEntry ratingGuideEntry = new RatingGuideEntry();
                                    ratingGuideEntry.skillID = mCurrentSelectedSkill.objectID;
                                    ratingGuideEntry.childID = item.child.childID;
                                    ratingGuideEntry.ratingGuideID = mSelectRatingGuide.objectID;
                                    if (!ratingGuideEntries.contains(ratingGuideEntry)) {
                                        ratingGuideEntries.add(ratingGuideEntry);
                                    }
                                    setRatingValueTVGuideText(mSelectRatingGuide, ratingGuideEntry);
                                }

                            } else {
                                List<RatingGuideEntry> ratingGuideEntries = mRequestRatings.get(mCurrentSelectedSkill.objectID);
                                for (RatingGuideEntry entry : ratingGuideEntries) {
                                    if (!TextUtils.isEmpty(entry.childID) && entry.childID.equals(item.child.childID)) {
                                        entry.ratingGuideID = null;
                                        entry.ruleJSONString = "";
                                        break;
                                    }
                                }
                                mSelectRatingGuide = null;
                                mSelectRuleJSONString = null;
                                ratingValuePicker.setSelectedItemPosition(0);
                                setRatingValueTVGuideText(null, null);
                            }
                            if (isEm[0]) {
                                List<RatingGuideEntry> ratingGuideEntries = mRequestRatings.get(mCurrentSelectedSkill.objectID);
                                boolean isFound = false;
                                for (RatingGuideEntry entry : ratingGuideEntries) {
                                    if (!TextUtils.isEmpty(entry.childID) && entry.childID.equals(item.child.childID)) {
                                        if (TextUtils.isEmpty(entry.ratingGuideID)) {
                                            entry.ratingGuideID = ratingGuide.get(0).objectID;
                                            mSelectRatingGuide = ratingGuide.get(0);
                                            ratingGuidePicker.setSelectedItemPosition(1);
                                        }

                                        if (ruleJSONList.get(0).activeRatingGuide != null && ruleJSONList.get(0).activeRatingGuide.contains(entry.ratingGuideID)) {
                                            mSelectRuleJSONString = ruleJSONList.get(0);
                                            setRatingValueTVRuleText(mSelectRuleJSONString, entry);
                                        } else {
                                            mSelectRuleJSONString = null;
                                            ratingValuePicker.setSelectedItemPosition(0);
                                            setRatingValueTVRuleText(mSelectRuleJSONString, entry);
                                        }

                                        isFound = true;
                                        break;
                                    }
                                }
                                if (!isFound) {
                                    RatingGuideEntry ratingGuideEntry = new RatingGuideEntry();
                                    ratingGuideEntry.skillID = mCurrentSelectedSkill.objectID;
                                    ratingGuideEntry.childID = item.child.childID;
                                    ratingGuideEntry.ratingGuideID = mSelectRatingGuide.objectID;
                                    if (!ratingGuideEntries.contains(ratingGuideEntry)) {
                                        ratingGuideEntries.add(ratingGuideEntry);
                                    }
                                    mSelectRuleJSONString = ruleJSONList.get(0);
                                    setRatingValueTVRuleText(mSelectRuleJSONString, ratingGuideEntry);
                                }
                            }

                            isSelectAll = false;
                            item.mSelectRatingGuide = mSelectRatingGuide;
                            item.mSelectRuleJSONString = mSelectRuleJSONString;
                            dialog.dismiss();
                        }
                    });


                }

                TextView skillNameTV = dialogView.findViewById(R.id.tv_skill_name);
                skillNameTV.setText(childfolioSkillsBean.skillName);


                // The adapter starts from the item's stored guide and rule, so the previous choice
                // shows as selected.
                final SelectSkillDetailAdapter adapter = new SelectSkillDetailAdapter(childfolioSkillsBean, ratingGuide, item.mSelectRatingGuide, item.mSelectRuleJSONString, ruleJSONList);
                RecyclerView recyclerView = dialogView.findViewById(R.id.lv_skill_detail_list);

                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                recyclerView.setAdapter(adapter);


                // A pick is held in mSelectNewRatingGuide and copied to mSelectRatingGuide only on
                // submit, so cancel discards it.
                adapter.setItemClickListener(new SelectSkillDetailAdapter.ItemClickListener() {
                    @Override
                    public void itemClick(int position, boolean isEnable) {
                        // The adapter reports -1 when the picked row is tapped again to unselect
                        // it. In that case the rule switch is treated as off.
                        if (position == -1) {
                            isSelect[0] = false;
                            isEm[0] = false;
                        } else {
                            isSelect[0] = true;
                            mSelectNewRatingGuide = ratingGuide.get(position);
                            isEm[0] = isEnable;
                        }


                    }
                });
            }

            /**
             * Tells the user to pick a skill before rating
             */
            public void showNoChildDialogWhenSubmit() {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(getString(R.string.skill_select_error));
                builder.setPositiveButton(getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }

            /**
             * Binds one child row: avatar, name, tap and apply-all handlers, both wheel pickers
             * when guides are loaded, and the apply-all link. While apply-all mode is on, binding
             * also copies the source row's rating to this child, so one notifyDataSetChanged
             * spreads it to each row as it binds.
             */
            public void bindView(final ChildItem item) {

                final Locale currentLocale = getResources().getConfiguration().locale;
                // Only Locale.ENGLISH and Locale.US count as English here, so en_GB shows the last
                // name first; showHelpLayout compares just the language and treats en_GB as
                // English.
                boolean isEnglish = currentLocale.equals(Locale.ENGLISH) || currentLocale.equals(Locale.US);


                // head
                if (!TextUtils.isEmpty(item.child.getPhotoUrl())) {
                    // A photo URL is expanded to a full header URL; without one the avatar shows
                    // text built from the first and last name.
                    childHead.setImageUrl(HeaderUtils.getStudentFullHeaderUrl(item.child.getPhotoUrl(), getContext()));
                } else {
                    String lastname = item.child.fam_member.lastName;
                    String firstname = item.child.fam_member.firstName;
                    childHead.setHeadText(firstname, lastname);
                }

                //name
                if (isEnglish) {
                    childNameTV.setText(item.child.fam_member.firstName + " " + item.child.fam_member.lastName);
                } else {
                    childNameTV.setText(item.child.fam_member.lastName + " " + item.child.fam_member.firstName);
                }
                childContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A row tap needs both a current skill and its guides; otherwise the
                        // pick-a-skill dialog appears.
                        if (mRatingGuideResponse != null && mCurrentSelectedSkill != null) {

                            // An entry holding only skill and child id is added when the list
                            // lacks an equal one, so the dialog's lookup by child id finds
                            // something to update. The current skill's list must already be in the
                            // map.
                            List<RatingGuideEntry> ratingGuideEntries = mRequestRatings.get(mCurrentSelectedSkill.objectID);
                            RatingGuideEntry ratingGuideEntry = new RatingGuideEntry();
                            ratingGuideEntry.skillID = mCurrentSelectedSkill.objectID;
                            ratingGuideEntry.childID = item.child.childID;
                            if (!ratingGuideEntries.contains(ratingGuideEntry)) {
                                ratingGuideEntries.add(ratingGuideEntry);
                            }

                            expandChildItem(item);

                            // The current skill is looked up under every sub-domain and then
                            // directly under each domain, and the rating dialog opens with the
                            // matching object from the domain tree rather than the tag's copy.
                            if (mDomains != null) {
                                for (Domain domain : mDomains) {
                                    if (domain.childDomains != null && domain.childDomains.size() > 0)
                                        for (Domain domain1 : domain.childDomains) {
                                            for (ChildFolioSkill object : domain1.childFolioSkills) {
                                                if (mCurrentSelectedSkill.objectID.equals(object.objectID)) {
                                                    selectSkillDialog(object, mRatingGuideResponse.ratingGuide, item);
                                                    break;
                                                }
                                            }
                                        }


                                    for (ChildFolioSkill object : domain.childFolioSkills) {
                                        if (mCurrentSelectedSkill.objectID.equals(object.objectID)) {
                                            selectSkillDialog(object, mRatingGuideResponse.ratingGuide, item);
                                            break;
                                        }
                                    }
                                }
                            }

                            // The tapped row becomes the apply-all source, and apply-all mode
                            // ends.
                            selectItem = item;
                            isSelectAll = false;
                        } else {
                            showNoChildDialogWhenSubmit();
                        }

                    }
                });

                // applyAll
                applyAllTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Apply-all only sets the mode and the source and redraws; the copying
                        // happens in bindView through addAllStudentSkill for each row bound while
                        // the flag is on.
                        isSelectAll = true;
                        selectItem = item;
                        notifyDataSetChanged();
                    }
                });


                if (mRatingGuideResponse != null) {
                    //ratingguide
                    List<RatingGuide> guides = mRatingGuideResponse.ratingGuide;
                    // Guides are sorted before both setRatingValueText and the picker data, so
                    // picker position p maps to guides.get(p - 1), with "-" at position 0.
                    CollectionUtils.sortRatingGuide(guides);

                    setRatingValueText(guides, item);

                    List<String> guideStrings = new ArrayList<>();
                    String empty = "-";
                    guideStrings.add(empty);


                    if (guides != null) {
                        for (RatingGuide guide : guides) {
                            guideStrings.add(guide.guideName);
                        }
                    }

                    ratingGuidePicker.setData(guideStrings);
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

                            // Position 0 is "-": the child's guide and rule are cleared, the value
                            // picker reset, and the prompt shown.
                            if (position == 0) {
                                List<RatingGuideEntry> ratingGuideEntries = mRequestRatings.get(mCurrentSelectedSkill.objectID);
                                for (RatingGuideEntry entry : ratingGuideEntries) {
                                    if (!TextUtils.isEmpty(entry.childID) && entry.childID.equals(item.child.childID)) {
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
                            List<RatingGuideEntry> ratingGuideEntries = mRequestRatings.get(mCurrentSelectedSkill.objectID);

                            // Example: position 3 selects guides.get(2); the child's entry takes
                            // that guide's id, or a new entry is added when none has the child's
                            // id.
                            mSelectRatingGuide = guides.get(position - 1);
                            boolean isFound = false;
                            for (RatingGuideEntry entry : ratingGuideEntries) {
                                if (!TextUtils.isEmpty(entry.childID) && entry.childID.equals(item.child.childID)) {
                                    entry.ratingGuideID = mSelectRatingGuide.objectID;
                                    setRatingValueTVGuideText(mSelectRatingGuide, entry);
                                    isFound = true;
                                    break;
                                }
                            }
                            if (!isFound) {
                                RatingGuideEntry ratingGuideEntry = new RatingGuideEntry();
                                ratingGuideEntry.skillID = mCurrentSelectedSkill.objectID;
                                ratingGuideEntry.childID = item.child.childID;
                                ratingGuideEntry.ratingGuideID = mSelectRatingGuide.objectID;
                                if (!ratingGuideEntries.contains(ratingGuideEntry)) {
                                    ratingGuideEntries.add(ratingGuideEntry);
                                }
                                setRatingValueTVGuideText(mSelectRatingGuide, ratingGuideEntry);
                            }
                        }

                        @Override
                        public void onWheelScrollStateChanged(int state) {


                        }
                    });


                    //rule
                    final List<RuleJSONString> ruleJSONList = mRatingGuideResponse.getRuleJSONList();
                    List<String> shortNames = new ArrayList<>();
                    shortNames.add(empty);
                    if (ruleJSONList != null) {
                        for (RuleJSONString rule : ruleJSONList) {
                            shortNames.add(rule.shortName);
                        }
                    }
                    ratingValuePicker.setData(shortNames);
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

                            // Picking a rule first makes sure the child has a guide, defaulting to
                            // the first guide with the guide picker at position 1. Position p
                            // means ruleJSONList.get(p - 1), kept only if its activeRatingGuide
                            // contains the entry's guide id; otherwise the value picker snaps back
                            // to "-".
                            boolean isFound = false;
                            List<RatingGuideEntry> ratingGuideEntries = mRequestRatings.get(mCurrentSelectedSkill.objectID);
                            for (RatingGuideEntry entry : ratingGuideEntries) {
                                if (!TextUtils.isEmpty(entry.childID) && entry.childID.equals(item.child.childID)) {

                                    if (TextUtils.isEmpty(entry.ratingGuideID)) {
                                        entry.ratingGuideID = guides.get(0).objectID;
                                        mSelectRatingGuide = guides.get(0);
                                        ratingGuidePicker.setSelectedItemPosition(1);
                                    }

                                    if (position == 0) {
                                        mSelectRuleJSONString = null;
                                        setRatingValueTVRuleText(mSelectRuleJSONString, entry);

                                    } else {
                                        // For example, a rule whose activeRatingGuide lacks the
                                        // child's guide id is refused and the label shows the
                                        // guide alone.
                                        if (ruleJSONList.get(position - 1).activeRatingGuide != null && ruleJSONList.get(position - 1).activeRatingGuide.contains(entry.ratingGuideID)) {
                                            mSelectRuleJSONString = ruleJSONList.get(position - 1);
                                            setRatingValueTVRuleText(mSelectRuleJSONString, entry);
                                        } else {
                                            mSelectRuleJSONString = null;
                                            ratingValuePicker.setSelectedItemPosition(0);
                                            setRatingValueTVRuleText(mSelectRuleJSONString, entry);
                                        }
                                    }

                                    isFound = true;
                                    break;
                                }
                            }
                            // A child without an entry gets one with the holder's
                            // mSelectRatingGuide, and the chosen rule is applied without the
                            // activeRatingGuide check.
                            if (!isFound) {
                                RatingGuideEntry ratingGuideEntry = new RatingGuideEntry();
                                ratingGuideEntry.skillID = mCurrentSelectedSkill.objectID;
                                ratingGuideEntry.childID = item.child.childID;
                                ratingGuideEntry.ratingGuideID = mSelectRatingGuide.objectID;
                                if (!ratingGuideEntries.contains(ratingGuideEntry)) {
                                    ratingGuideEntries.add(ratingGuideEntry);
                                }

                                if (position == 0) {
                                    mSelectRuleJSONString = null;
                                    setRatingValueTVRuleText(mSelectRuleJSONString, ratingGuideEntry);
                                }else{
                                    mSelectRuleJSONString = ruleJSONList.get(position - 1);
                                    setRatingValueTVRuleText(mSelectRuleJSONString, ratingGuideEntry);
                                }

                            }

                        }

                        @Override
                        public void onWheelScrollStateChanged(int state) {

                        }
                    });

                    // The pickers are positioned from the label text that setRatingValueText just
                    // wrote.
                    scrollPicker(ratingValueTV.getText().toString());


                } else {
                    // Without guides the row shows only the rate prompt and its pickers receive no
                    // data.
                    ratingValueTV.setText(getString(R.string.str_dialog_moment_filter_rate));
                    ratingValueTV.setTextColor(getResources().getColor(R.color.blue_color));
                    ratingValueTV.setBackgroundResource(R.drawable.shape_skill_select_bg);
                    ratingValueTV.setWidth(IsTableUtils.isTablet(getContext()) ? 80 : 200);


                }


                // The picker container is hidden in both states; expansion decides the apply-all
                // link and makes an expanded row the source, and the selectItem check below sets
                // the final visibility.
                if (item.expand) {
                    pickerContainer.setVisibility(View.GONE);
                    applyAllTV.setVisibility(View.VISIBLE);
                    selectItem = item;
                } else {
                    pickerContainer.setVisibility(View.GONE);
                    applyAllTV.setVisibility(View.INVISIBLE);
                }

                if (item.equals(selectItem)) {
                    applyAllTV.setVisibility(View.VISIBLE);

                } else {
                    applyAllTV.setVisibility(View.INVISIBLE);
                }


                // While apply-all mode is on, each bound row receives the source row's rating.
                if (isSelectAll && mCurrentSelectedSkill != null && mSelectedSkills != null) {
                    addAllStudentSkill(item);
                }
            }

            /**
             * Finds this child's entry for the current skill that has a guide id, shows that guide
             * with the rule name in parentheses when the entry's rule has one, and copies both to
             * the holder and the item. With entries but none rated, the prompt shows and the
             * item's choice is cleared; an empty or missing list changes nothing.
             */
            private void setRatingValueText(List<RatingGuide> guides, ChildItem item) {

                if (mCurrentSelectedSkill != null) {
                    List<RatingGuideEntry> ratingGuideEntries = mRequestRatings.get(mCurrentSelectedSkill.objectID);
                    if (ratingGuideEntries != null && ratingGuideEntries.size() > 0) {
                        boolean isFound = false;
                        for (RatingGuideEntry entry : ratingGuideEntries) {
                            // An entry must match the child id and the current skill id; once a
                            // rated one is found the scan stops after its guide lookup.
                            if (!TextUtils.isEmpty(entry.childID) && entry.childID.equals(item.child.childID) && entry.skillID.equals(mCurrentSelectedSkill.objectID)) {
                                if (!TextUtils.isEmpty(entry.ratingGuideID)) {
                                    isFound = true;
                                    for (RatingGuide guide : guides) {
                                        if (guide.objectID.equals(entry.ratingGuideID)) {
                                            ratingValueTV.setText(guide.guideName);
                                            ratingValueTV.setTextColor(getResources().getColor(R.color.text_primary_color));
                                            ratingValueTV.setBackground(null);
                                            ratingValueTV.setWidth(1000);
                                            mSelectRatingGuide = guide;
                                            item.mSelectRatingGuide = mSelectRatingGuide;
                                            if (entry.getRuleJSONString() != null && !TextUtils.isEmpty(entry.getRuleJSONString().name)) {
                                                ratingValueTV.append("(" + entry.getRuleJSONString().name + ")");
                                                mSelectRuleJSONString = entry.getRuleJSONString();
                                                item.mSelectRuleJSONString = mSelectRuleJSONString;
                                            } else {
                                                mSelectRuleJSONString = null;
                                                item.mSelectRuleJSONString = null;
                                            }
                                        }
                                    }
                                    break;

                                }
                            }
                        }
                        // Reached when entries exist but none for this child carries a guide id.
                        if (!isFound) {
                            ratingValueTV.setText(getString(R.string.str_dialog_moment_filter_rate));
                            ratingValueTV.setTextColor(getResources().getColor(R.color.blue_color));
                            ratingValueTV.setBackgroundResource(R.drawable.shape_skill_select_bg);
                            ratingValueTV.setWidth(IsTableUtils.isTablet(getContext()) ? 80 : 200);
                            item.mSelectRatingGuide = null;
                            mSelectRuleJSONString = null;
                            item.mSelectRuleJSONString = null;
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

            /**
             * Moves the pickers to match a label such as "Name(Rule)". The part before the first
             * "(" is compared exactly with the guide short names and the part after it with
             * contains against the rule short names, so for "A(B)" the remainder "B)" still
             * matches rule "B". Index 0 of both lists is "-", matching the pickers, and because
             * the loops do not stop at a match the last matching index is used.
             */
            private void scrollPicker(String ratingValue) {
                List<String> guides = getGuideShortNames();
                List<String> ratings = getRatingShortNames();
                if (ratingValue.contains("(")) {
                    String guide = ratingValue.split("\\(")[0];
                    String rate = ratingValue.split("\\(")[1];
                    for (int i = 0; i < guides.size(); i++) {
                        if (guide.equals(guides.get(i))) {
                            ratingGuidePicker.setSelectedItemPosition(i);
                        }
                    }
                    for (int i = 0; i < ratings.size(); i++) {
                        if (rate.contains(ratings.get(i))) {
                            ratingValuePicker.setSelectedItemPosition(i);
                        }
                    }
                } else {
                    // A label without "(" is compared with the guide names only, and the rule
                    // picker goes to "-".
                    for (int i = 0; i < guides.size(); i++) {
                        if (ratingValue.equals(guides.get(i))) {
                            ratingGuidePicker.setSelectedItemPosition(i);
                        }
                    }
                    ratingValuePicker.setSelectedItemPosition(0);

                }

            }


            /**
             * Mirrors the guide picker's layout with short names: "-" first, then the guides in
             * sorted order, so an index here is a picker position; null when no guides are loaded.
             */
            private List<String> getGuideShortNames() {
                if (mRatingGuideResponse == null) {
                    return null;
                }
                List<String> shortNames = new ArrayList<>();
                shortNames.add("-");

                List<RatingGuide> guides = mRatingGuideResponse.ratingGuide;
                CollectionUtils.sortRatingGuide(guides);

                if (guides != null) {
                    for (RatingGuide guide : guides) {
                        shortNames.add(guide.guideShortName);
                    }
                }
                return shortNames;
            }


            /**
             * Applies the rating of the selected child to this child
             *
             * @param item
             */
            public void addAllStudentSkill(ChildItem item) {
                // Copies from selectItem. A source guide without a rule replaces this child's
                // guide; with a rule, an entry that already has a guide keeps it and only the rule
                // is applied, while an entry without one takes the source guide. A source without
                // a guide only resets this row's label.
                List<RatingGuideEntry> ratingGuideEntries = mRequestRatings.get(mCurrentSelectedSkill.objectID);
                if (mChildren != null) {

                    if (selectItem.mSelectRatingGuide != null) { //a rating guide is chosen

                        mSelectRuleJSONString = selectItem.mSelectRuleJSONString;
                        if (mSelectRuleJSONString == null) { //guide only


                            boolean isFound = false;
                            for (int i = 0; i < ratingGuideEntries.size(); i++) {
                                RatingGuideEntry entry = ratingGuideEntries.get(i);
                                if (!TextUtils.isEmpty(entry.childID) && entry.childID.equals(item.child.childID)) {
                                    entry.ratingGuideID = selectItem.mSelectRatingGuide.objectID;
                                    setRatingValueTVGuideText(selectItem.mSelectRatingGuide, entry);
                                    isFound = true;
                                    break;
                                }
                            }
                            if (!isFound) {
                                RatingGuideEntry ratingGuideEntry = new RatingGuideEntry();
                                ratingGuideEntry.skillID = mCurrentSelectedSkill.objectID;
                                ratingGuideEntry.childID = item.child.childID;
                                ratingGuideEntry.ratingGuideID = selectItem.mSelectRatingGuide.objectID;
                                if (!ratingGuideEntries.contains(ratingGuideEntry)) {
                                    ratingGuideEntries.add(ratingGuideEntry);
                                }
                                setRatingValueTVGuideText(selectItem.mSelectRatingGuide, ratingGuideEntry);
                            }


                        } else {  //guide with a rule


                            boolean isFound = false;
                            for (int i = 0; i < ratingGuideEntries.size(); i++) {
                                RatingGuideEntry entry = ratingGuideEntries.get(i);
                                if (!TextUtils.isEmpty(entry.childID) && entry.childID.equals(item.child.childID)) {

                                    if (TextUtils.isEmpty(entry.ratingGuideID)) {
                                        entry.ratingGuideID = selectItem.mSelectRatingGuide.objectID;
                                        mSelectRatingGuide = selectItem.mSelectRatingGuide;
                                        ratingGuidePicker.setSelectedItemPosition(1);
                                    }

                                    setRatingValueTVRuleText(mSelectRuleJSONString, entry);
                                    isFound = true;
                                    break;

                                }
                            }
                            if (!isFound) {
                                RatingGuideEntry ratingGuideEntry = new RatingGuideEntry();
                                ratingGuideEntry.skillID = mCurrentSelectedSkill.objectID;
                                ratingGuideEntry.childID = item.child.childID;
                                ratingGuideEntry.ratingGuideID = selectItem.mSelectRatingGuide.objectID;
                                if (!ratingGuideEntries.contains(ratingGuideEntry)) {
                                    ratingGuideEntries.add(ratingGuideEntry);
                                }
                                setRatingValueTVRuleText(mSelectRuleJSONString, ratingGuideEntry);
                            }


                        }

                    } else {
                        // Only the label is reset here; the child's entries are left as they are.
                        setRatingValueTVGuideText(null, null);


                    }

                }
            }


            /**
             * Mirrors the rule picker: "-" first, then rule short names, or null when no guides
             * are loaded.
             */
            private List<String> getRatingShortNames() {
                if (mRatingGuideResponse == null) {
                    return null;
                }
                List<String> shortNames = new ArrayList<>();
                shortNames.add("-");

                List<RuleJSONString> rules = mRatingGuideResponse.getRuleJSONList();
                if (rules != null) {
                    for (RuleJSONString rule : rules) {
                        shortNames.add(rule.shortName);
                    }
                }
                return shortNames;
            }


        }


        void collapseAll() {
            for (ChildItem childItem : mChildren) {
                childItem.expand = false;
            }
        }

        /**
         * The old state is read before collapsing, so tapping the expanded row closes it and
         * tapping another row opens that one alone.
         */
        void expandChildItem(ChildItem item) {
            boolean expand = item.expand;
            collapseAll();
            item.expand = !expand;
            notifyDataSetChanged();
        }
    }


    /**
     * True from an apply-all tap until a row tap, a dialog submit, a skill toggle or the current
     * tag's rebuild; while true every bound child row copies the source rating.
     */
    boolean isSelectAll;


    /**
     * Flattens the domain tree into two levels. A domain with sub-domains gets, for each one, a
     * header row followed by its skills; a domain without them lists its skills directly. A domain
     * whose sub-domain S1 has two skills and S2 one skill gives a group of five rows: S1, skill,
     * skill, S2, skill.
     */
    public class DomainListAdapter extends BaseExpandableListAdapter {


        List<DomainItem> mDomainItems = new ArrayList<>();

        class DomainItem {
            Domain domain;
            List<SkillItem> skillItems = new ArrayList<>();
        }


        class SkillItem {
            ChildFolioSkill childFolioSkill;
            Domain domain;
            boolean isSubDomain;
        }

        public DomainListAdapter(List<Domain> body) {

            for (Domain domain : body) {
                DomainItem domainItem = new DomainItem();
                domainItem.domain = domain;

                if (domain.childDomains != null && domain.childDomains.size() > 0) {
                    for (Domain domain1 : domain.childDomains) {
                        SkillItem subDomain = new SkillItem();
                        subDomain.isSubDomain = true;
                        subDomain.domain = domain1;
                        domainItem.skillItems.add(subDomain);

                        for (ChildFolioSkill bean : domain1.childFolioSkills) {
                            // Skills under sub-domains take the top-level domain's color, which
                            // the tags, the strip and the color matching in
                            // expandGroupDomainListView then use.
                            bean.domainColor = domain.domainColor;
                            SkillItem skillItem = new SkillItem();
                            skillItem.isSubDomain = false;
                            skillItem.childFolioSkill = bean;
                            domainItem.skillItems.add(skillItem);
                        }
                    }
                } else {
                    // Skills directly under a domain are not recolored here and keep whatever
                    // domainColor they already carry.
                    for (ChildFolioSkill bean : domain.childFolioSkills) {
                        SkillItem skillItem = new SkillItem();
                        skillItem.isSubDomain = false;
                        skillItem.childFolioSkill = bean;
                        domainItem.skillItems.add(skillItem);
                    }
                }

                mDomainItems.add(domainItem);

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
         * Group rows are plain TextViews created in code with the list item height and left
         * padding; on reuse only their text and background color change.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            DomainItem item = getGroup(groupPosition);
            GroupViewHolder viewHolder;
            if (convertView == null) {
                convertView = new TextView(getContext());
                LinearLayout.LayoutParams groupParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.main_list_item_height));
                convertView.setLayoutParams(groupParams);
                ((TextView) convertView).setGravity(Gravity.CENTER_VERTICAL);
                ((TextView) convertView).setTextColor(getResources().getColor(R.color.white_color));
                convertView.setPadding((int) getResources().getDimension(R.dimen.public_margin_25), 0, 0, 0);
                viewHolder = new GroupViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (GroupViewHolder) convertView.getTag();
            }
            viewHolder.bindView(item);
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            SkillItem skillItem = getChild(groupPosition, childPosition);

            // Two row layouts share this list, so a fresh view is inflated on every call and
            // convertView is not reused.
            if (skillItem.isSubDomain) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_skill_exp_list_sub_domain_item, parent, false);
                SubDomainViewHolder viewHolder = new SubDomainViewHolder(convertView);
                viewHolder.bindView(skillItem);
            } else {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_skill_exp_list_child_item, parent, false);
                SkillChildViewHolder viewHolder = new SkillChildViewHolder(convertView);
                viewHolder.bindView(skillItem);
            }

            return convertView;
        }


        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // The list does not select children; each skill row handles its own taps.
            return false;
        }


        public class GroupViewHolder {
            TextView tv;

            public GroupViewHolder(View itemView) {
                tv = (TextView) itemView;
            }

            public void bindView(DomainItem item) {
                // The header joins short name and name with a colon and is filled with the
                // domain's color.
                tv.setText(item.domain.domainShortName + ":" + item.domain.domainName);
                tv.setBackgroundColor(ColorUtils.generateColor(item.domain.domainColor));
            }
        }

        public class SubDomainViewHolder {
            TextView subDomainName;

            public SubDomainViewHolder(View itemView) {
                subDomainName = itemView.findViewById(R.id.tv_sub_domain_name);
            }

            public void bindView(SkillItem item) {
                subDomainName.setText(item.domain.domainName);
            }
        }

        public class SkillChildViewHolder {
            ImageView mIcon;
            ImageView mSelectIcon;
            TextView mSelectNumTv;
            TextView tvName;
            View itemView;

            public SkillChildViewHolder(View itemView) {
                tvName = itemView.findViewById(R.id.tv_skill_name);
                mIcon = itemView.findViewById(R.id.img_icon);
                mSelectNumTv = itemView.findViewById(R.id.tv_select_num);

                mSelectIcon = itemView.findViewById(R.id.img_select);
                this.itemView = itemView;
            }

            /**
             * Binds a skill row; the select icon follows mSelectedSkills and the badge follows the
             * rating map.
             */
            public void bindView(final SkillItem skillItem) {


                tvName.setText(skillItem.childFolioSkill.skillShortName + ":" + skillItem.childFolioSkill.skillName);
                showSelectNum(skillItem.childFolioSkill);

                // With a null selection the icon keeps the state from its freshly inflated layout.
                if (mSelectedSkills != null) {
                    if (mSelectedSkills.contains(skillItem.childFolioSkill)) {
                        mSelectIcon.setImageResource(R.mipmap.ico_selected_blue);
                        mSelectIcon.setSelected(true);
                    } else {
                        mSelectIcon.setImageResource(R.mipmap.ico_unselected);
                        mSelectIcon.setSelected(false);

                    }
                }

                itemView.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("ResourceAsColor")
                    @Override
                    public void onClick(View v) {

                        // A tap cancels any pending detail dialog, so a late guide answer opens
                        // nothing.
                        mDialogSkill = null;

                        // The icon flips at once; refreshSkillView below redraws all rows from the
                        // list anyway.
                        mSelectIcon.setSelected(!mSelectIcon.isSelected());
                        if (mSelectIcon.isSelected()) {
                            mSelectIcon.setImageResource(R.mipmap.ico_selected_blue);
                            mSelectIcon.setSelected(true);

                        } else {
                            mSelectIcon.setImageResource(R.mipmap.ico_unselected);
                            mSelectIcon.setSelected(false);
                        }

                        deleteSelectSkill(skillItem.childFolioSkill);


                        // If the toggled skill was current it has just been deselected, so the
                        // last remaining skill or null becomes current; a newly selected skill
                        // becomes current and paints the strip; deselecting a non-current skill
                        // keeps the current one.
                        if (mCurrentSelectedSkill != null && skillItem.childFolioSkill.objectID.equals(mCurrentSelectedSkill.objectID)) {
                            mCurrentSelectedSkill = mSelectedSkills != null && mSelectedSkills.size() > 0 ? mSelectedSkills.get(mSelectedSkills.size() - 1) : null;

                        } else if (mSelectedSkills.contains(skillItem.childFolioSkill)) {
                            mCurrentSelectedSkill = skillItem.childFolioSkill;
                            line.setBackgroundColor(ColorUtils.generateColor(mCurrentSelectedSkill.domainColor));//下面第二行背景
                        }

                        isSelectAll = false;

                        refreshSkillView(true);
                        // Step 2 of the help overlay appears only while step 1 is showing.
                        showHelpLayout(2);

                        expandGroupDomainListView(); //刷新时展开选中的一级主题
                    }

                });

                // The info icon opens the detail dialog at once from the cache, or requests guides
                // and lets getRatingGuideSuccess open it when they arrive.
                mIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!skillItem.isSubDomain) {
                            mDialogSkill = skillItem.childFolioSkill;
                            AllRatingGuideResponse ratingGuideResponse = mAllRatingGuideMaps.get(skillItem.childFolioSkill.objectID);
                            if (ratingGuideResponse == null) {
                                showLoadingDialog();
                                getPresenter().getRatingGuideBySkillId(skillItem.childFolioSkill.objectID);
                            } else {
                                showSkillDetailDialog(mDialogSkill, ratingGuideResponse.ratingGuide);
                            }
                        }
                    }
                });

            }

            /**
             * Shows how many children are rated for the skill; hidden when none or all are
             *
             * @param skill
             */
            private void showSelectNum(ChildFolioSkill skill) {

                if (mRequestRatings != null && mRequestRatings.containsKey(skill.objectID)) {
                    List<RatingGuideEntry> ratingGuideEntries = mRequestRatings.get(skill.objectID);

                    if (ratingGuideEntries != null && ratingGuideEntries.size() > 0) {
                        int count = 0;

                        for (RatingGuideEntry entry : ratingGuideEntries) {
                            if (!TextUtils.isEmpty(entry.childID) && !TextUtils.isEmpty(entry.ratingGuideID)) {
                                count++;
                            }
                        }

                        // Example: with five host children and two entries holding both a child id
                        // and a guide id the badge reads "2/5"; zero or five hide it.
                        if (count != 0 && count != ((MomentEditActivity) getActivity()).mChildList.size()) {
                            mSelectNumTv.setVisibility(View.VISIBLE);
                            mSelectNumTv.setText(count + "/" + ((MomentEditActivity) getActivity()).mChildList.size());
                        } else {
                            mSelectNumTv.setVisibility(View.GONE);
                        }

                    } else {
                        mSelectNumTv.setVisibility(View.GONE);
                    }

                } else {
                    mSelectNumTv.setVisibility(View.GONE);
                }
            }


        }


    }

    /**
     * Lists one card per guide for the detail dialog. Type 0 shows the skill's own guide
     * descriptions and examples; any other type shows the description plus text assembled from the
     * skill's fields. The constructor hands the list to CollectionUtils.sortRatingGuide.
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
         * Changing the type rebinds every card, so one adapter serves both tabs.
         */
        public void refreshAdapter(int type) {
            this.type = type;
            notifyDataSetChanged();
        }


        @Override
        public SkillDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SkillDetailViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dialog_skill_detail_item, parent, false));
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

            TextView mDes;
            TextView mExample;
            TextView mName;
            TextView exampleLabel;


            public SkillDetailViewHolder(View itemView) {
                super(itemView);
                mDes = itemView.findViewById(R.id.tv_group_des);
                mExample = itemView.findViewById(R.id.tv_group_example);
                mName = itemView.findViewById(R.id.tv_group_name);
                exampleLabel = itemView.findViewById(R.id.textView);

            }

            /**
             * The card title is "group - guide" when the guide has a group name, otherwise the
             * guide name.
             */
            public void bindView(ChildFolioSkill skill, RatingGuide guide) {
                if (!TextUtils.isEmpty(guide.groupName)) {
                    mName.setText(guide.groupName + " - " + guide.guideName);
                } else {
                    mName.setText(guide.guideName);
                }
                if (type == 0) {
                    exampleLabel.setText(R.string.str_add_moment_example);

                    boolean isFound = false;
                    // The first description whose ratingGuideId matches is shown; newlines become
                    // <br> before Html.fromHtml because HTML rendering collapses plain line
                    // breaks.
                    if (skill.getRatingGuideDescriptionArray() != null && skill.getRatingGuideDescriptionArray().size() > 0) {
                        for (ChildFolioSkill.RatingGuideDescription description : skill.getRatingGuideDescriptionArray()) {
                            if (description.ratingGuideId.equals(guide.objectID)) {
                                isFound = true;


                                mDes.setText(Html.fromHtml(description.description.replace("\n", "<br>")));
                                mDes.setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                    }
                    // Without a match the description view is hidden, so the hint text set first
                    // stays invisible.
                    if (!isFound) {
                        mDes.setText(R.string.str_add_moment_des_hint);
                        mDes.setVisibility(View.GONE);
                    }

                    isFound = false;
                    if (skill.getRatingGuideExampleArray() != null && skill.getRatingGuideExampleArray().size() > 0) {
                        // The example loop does not stop at a match, so the last matching example
                        // is shown.
                        for (ChildFolioSkill.RatingGuideExample example : skill.getRatingGuideExampleArray()) {
                            if (example.ratingGuideId.equals(guide.objectID)) {
                                isFound = true;

                                mExample.setText(Html.fromHtml(example.example.replace("\n", "<br>")));
                                mExample.setVisibility(View.VISIBLE);
                                exampleLabel.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    if (!isFound) {
                        mExample.setText(R.string.str_add_moment_example_hint);
                        mExample.setVisibility(View.GONE);
                        exampleLabel.setVisibility(View.GONE);
                    }

                } else {
                    // The example tab relabels the heading and builds its text from the skill
                    // fields instead of the skill's example list.
                    exampleLabel.setText(R.string.add_moment_skill_exa);

                    boolean isFound = false;
                    if (skill.getRatingGuideDescriptionArray() != null && skill.getRatingGuideDescriptionArray().size() > 0) {
                        for (ChildFolioSkill.RatingGuideDescription description : skill.getRatingGuideDescriptionArray()) {
                            if (description.ratingGuideId.equals(guide.objectID)) {
                                isFound = true;


                                mDes.setText(Html.fromHtml(description.description.replace("\n", "<br>")));
                                mDes.setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                    }
                    if (!isFound) {
                        mDes.setText(R.string.str_add_moment_des_hint);
                        mDes.setVisibility(View.GONE);
                    }

                    // When the skill has no fields, the example is hidden.
                    if (skill.childfolio_skillfields == null || skill.childfolio_skillfields.size() == 0) {
                        mExample.setText(R.string.str_add_moment_example_hint);
                        mExample.setVisibility(View.GONE);
                        exampleLabel.setVisibility(View.GONE);
                    }
                    // Only the fields with ids 66 and 64 are read; any other field is skipped.
                    if (skill.childfolio_skillfields != null && skill.childfolio_skillfields.size() > 0) {
                        List<ChildFolioSkill.RatingGuideDescription> descriptions = new ArrayList<>();
                        List<ChildFolioSkill.RatingGuideExample> examples = new ArrayList<>();


                        // Later fields with the same id replace earlier ones, and either list
                        // stays empty when no field matches.
                        for (int i = 0; i < skill.childfolio_skillfields.size(); i++) {
                            if (skill.childfolio_skillfields.get(i).FieldId == 66) {//66是描述
                                descriptions = skill.childfolio_skillfields.get(i).getRatingGuideDescriptionArray();
                                continue;
                            }
                            if (skill.childfolio_skillfields.get(i).FieldId == 64) {//64是示例
                                examples = skill.childfolio_skillfields.get(i).getRatingGuideExampleArray();
                                continue;
                            }
                        }


                        // A description or an example match counts as found; the shown text is
                        // example then description, so example "E" and description "D" give "ED",
                        // and later matches overwrite earlier ones.
                        isFound = false;
                        String des = "";

                        if (descriptions != null && descriptions.size() > 0) {

                            for (ChildFolioSkill.RatingGuideDescription description : descriptions) {
                                if (description.ratingGuideId.equals(guide.objectID)) {
                                    isFound = true;


                                    des = description.description;
                                }
                            }
                        }
                        String exa = "";
                        if (examples != null && examples.size() > 0) {
                            for (ChildFolioSkill.RatingGuideExample example : examples) {
                                if (example.ratingGuideId.equals(guide.objectID)) {
                                    isFound = true;


                                    exa = example.example;
                                }
                            }
                        }


                        if (!isFound) {
                            mExample.setText(R.string.str_add_moment_example_hint);
                            mExample.setVisibility(View.GONE);
                            exampleLabel.setVisibility(View.GONE);
                        } else {
                            mExample.setVisibility(View.VISIBLE);
                            exampleLabel.setVisibility(View.VISIBLE);
                            mExample.setText(Html.fromHtml((exa + des).replace("\n", "<br>")));
                        }

                    }
                }
            }
        }
    }

    /**
     * Selection list inside the rating dialog. One guide at a time is picked, tracked by
     * selectPosition, and each pick, unpick or switch change is reported to ItemClickListener as
     * position and switch state.
     */
    public static class SelectSkillDetailAdapter extends RecyclerView.Adapter<SelectSkillDetailAdapter.SkillDetailViewHolder> {

        ChildFolioSkill skill;
        List<RatingGuide> guides;
        RatingGuide mSelectRatingGuide;
        RuleJSONString mSelectRuleJSONString;
        List<RuleJSONString> rules;

        public SelectSkillDetailAdapter(ChildFolioSkill skill, List<RatingGuide> guides, RatingGuide mSelectRatingGuide, RuleJSONString mSelectRuleJSONString, List<RuleJSONString> rules) {
            this.skill = skill;
            this.guides = guides;
            this.mSelectRatingGuide = mSelectRatingGuide;
            this.mSelectRuleJSONString = mSelectRuleJSONString;
            this.rules = rules;
            // The guides go through CollectionUtils.sortRatingGuide here too; positions reported
            // to the listener index this list.
            CollectionUtils.sortRatingGuide(this.guides);
        }


        @Override
        public SkillDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SkillDetailViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dialog_skill_detail_select_item, parent, false));
        }

        @Override
        public void onBindViewHolder(SkillDetailViewHolder holder, int position) {
            holder.bindView(skill, guides.get(position), position);
        }

        public void setItemClickListener(ItemClickListener listener) {
            itemClickListener = listener;
        }

        ItemClickListener itemClickListener;

        /**
         * Starts at -1, meaning no pick; bind sets it when the row of the stored guide is bound.
         */
        int selectPosition = -1;

        public interface ItemClickListener {

            void itemClick(int position, boolean isEnable);

        }

        @Override
        public int getItemCount() {
            return guides.size();
        }

        public class SkillDetailViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tv_group_des)
            TextView mDes;

            @BindView(R.id.tv_group_example)
            TextView mExample;

            @BindView(R.id.tv_group_name)
            TextView mName;
            @BindView(R.id.iv_select_skill)
            ImageView mSelect;
            @BindView(R.id.switch_em)
            SwitchButton mSwitch;


            public SkillDetailViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            /**
             * The thumb margins swap sides to place the thumb by checked state, and the track
             * color follows.
             */
            public void setSwitch(boolean isOpen) {
                if (isOpen) {
                    mSwitch.setChecked(true);
                    mSwitch.setBackColorRes(R.color.blue_color);
                    mSwitch.setThumbMargin(40, 5, 5, 5);

                } else {
                    mSwitch.setChecked(false);
                    mSwitch.setBackColorRes(R.color.main_background_color);
                    mSwitch.setThumbMargin(5, 5, 40, 5);

                }
            }



            public void bindView(ChildFolioSkill skill, RatingGuide guide, int position) {
                if (!TextUtils.isEmpty(guide.groupName)) {
                    mName.setText(guide.groupName + " - " + guide.guideName);
                } else {
                    mName.setText(guide.guideName);
                }

                // RatingGuide.equals decides which row matches the stored choice.
                if (mSelectRatingGuide != null && mSelectRatingGuide.equals(guide)) {
                    selectPosition = position;
                }

                if (rules != null && rules.size() > 0) {
                    mSwitch.setVisibility(View.VISIBLE);
                } else {
                    mSwitch.setVisibility(View.GONE);
                }

                // The selected row reports itself while binding, so a stored choice reaches the
                // dialog's flags without a tap; its switch alone is enabled and starts on when a
                // rule was stored.
                if (selectPosition == position) {
                    itemClickListener.itemClick(selectPosition, mSwitch.isChecked());
                    mSelect.setImageResource(R.mipmap.ico_selected_blue);
                    itemView.setBackgroundColor(Color.parseColor("#D1F7FC"));
                    mSelect.setSelected(true);
                    mSwitch.setEnabled(true);
                    setSwitch(mSelectRuleJSONString != null);
                    // Only the selected row listens to its switch; toggling it re-reports the same
                    // position with the new state.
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
                    itemView.setBackground(null);
                    mSwitch.setEnabled(false);
                    setSwitch(false);


                }

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing the stored choice stops bind from forcing the old row back to
                        // selected after the redraw.
                        mSelectRatingGuide = null;
                        mSelectRuleJSONString = null;

                        // Tapping an unselected row selects it; tapping the selected row unselects
                        // it and reports -1. The full redraw then clears the mark from the row
                        // selected before.
                        if (!mSelect.isSelected()) {
                            mSelect.setImageResource(R.mipmap.ico_selected_blue);
                            mSelect.setSelected(true);
                            selectPosition = position;

                            itemView.setBackgroundColor(Color.parseColor("#D1F7FC"));
                        } else {
                            mSelect.setImageResource(R.mipmap.ico_unselected);
                            mSelect.setSelected(false);
                            selectPosition = -1;
                            itemView.setBackground(null);
                        }

                        itemClickListener.itemClick(selectPosition, mSwitch.isChecked());

                        notifyDataSetChanged();
                    }
                });


                boolean isFound = false;
                if (skill.getRatingGuideDescriptionArray() != null && skill.getRatingGuideDescriptionArray().size() > 0) {
                    for (ChildFolioSkill.RatingGuideDescription description : skill.getRatingGuideDescriptionArray()) {
                        if (description.ratingGuideId.equals(guide.objectID)) {
                            isFound = true;


                            // The text goes to Html.fromHtml without the newline conversion
                            // SkillDetailAdapter applies; a missing match shows the hint.
                            mDes.setText(Html.fromHtml(description.description));
                            break;
                        }
                    }
                }
                if (!isFound) {
                    mDes.setText(R.string.str_add_moment_des_hint);
                }

                isFound = false;
                if (skill.getRatingGuideExampleArray() != null && skill.getRatingGuideExampleArray().size() > 0) {
                    for (ChildFolioSkill.RatingGuideExample example : skill.getRatingGuideExampleArray()) {
                        if (example.ratingGuideId.equals(guide.objectID)) {
                            isFound = true;

                            // This loop does not stop at a match, so the last matching example is
                            // shown.
                            mExample.setText(Html.fromHtml(example.example));
                        }
                    }
                }


                if (!isFound) {
                    mExample.setText(R.string.str_add_moment_example_hint);

                }


            }
        }
    }


    /**
     * Tablet Help Module
     */
    private void initHelpLayout() {
        // The overlay is tablet-only; on first view it shows step 1 and stores the flag, so later
        // views skip it.
        if (!IsTableUtils.isTablet(getContext())) {
            return;
        }

        if (!SpHandler.getInstance(getContext()).getBoolean("help_skill_assessment_show")) {
            showHelpLayout(1);

            SpHandler.getInstance(getContext()).putBoolean("help_skill_assessment_show", true);
        }
    }

    /**
     * Step 1 shows layouts 1, 2, 4 and 5 with the first tip; step 2, which a skill-row tap
     * requests, adds layout 3 and the second tip and is ignored once the help is hidden. Other
     * step values change nothing.
     */
    public void showHelpLayout(int step) {
        final Locale currentLocale = getContext().getResources().getConfiguration().locale;
        // Only the language code is compared, so en_US and en_GB both count as English here.
        boolean isEnglish = Locale.ENGLISH.getLanguage().equals(currentLocale.getLanguage());

        if (step == 1) {
            mHelpShowing = true;
            mHelpLayout1.setVisibility(View.VISIBLE);
            mHelpLayout2.setVisibility(View.VISIBLE);
            mHelpLayout3.setVisibility(View.GONE);
            mHelpLayout4.setVisibility(View.VISIBLE);
            mHelpLayout5.setVisibility(View.VISIBLE);

            mHelpTip1.setVisibility(View.VISIBLE);
            if (!isEnglish) {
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
            if (!isEnglish) {
                mHelpTip2.setImageResource(R.mipmap.img_help_assessment2_zh);
            }
        }
    }

    public void hideHelpLayout() {
        // Clearing the flag keeps a later skill tap from bringing back step 2.
        mHelpShowing = false;
        mHelpLayout1.setVisibility(View.GONE);
        mHelpLayout2.setVisibility(View.GONE);
        mHelpLayout3.setVisibility(View.GONE);
        mHelpLayout4.setVisibility(View.GONE);
        mHelpLayout5.setVisibility(View.GONE);
    }


    public void setSkillLayoutVisible(boolean isSkillVisible) {
    }

    /**
     * Fills the request's skill ratings for the given children and saves the recent skills
     *
     * @param request
     */
    public void setRequest(MomentEditRequest request, List<Child> children) {
        // Any list already in the request is replaced. For each child and each skill key, all of
        // that child's entries are added; a key with none gets a blank entry holding only skill
        // and child id. Two children and three keys, with child A rated on two keys, give A two
        // entries plus one blank and B three blanks.
        request.momentSkillRating = new ArrayList<>();
        if (children != null && children.size() > 0) {
            for (Child child : children) {
                // Keys come from a HashMap, so their order in the request need not follow the
                // selection order.
                Set<String> set = mRequestRatings.keySet();
                if (set != null && set.size() > 0) {
                    for (String key : set) {
                        boolean isFound = false;
                        for (RatingGuideEntry entry : mRequestRatings.get(key)) {
                            if (child.childID.equals(entry.childID)) {
                                isFound = true;
                                request.momentSkillRating.add(entry);
                            }
                        }
                        if (!isFound) {
                            RatingGuideEntry entry = new RatingGuideEntry();
                            entry.skillID = key;
                            entry.childID = child.childID;
                            request.momentSkillRating.add(entry);
                        }
                    }


                }
            }

        }
        // Recent skills are saved even when no children are given.
        saveRecentSkill();
    }

    /**
     * Saves the selected skills as recent skills
     */
    public void saveRecentSkill() {
        // An empty selection leaves the cached recent skills for the framework as they were.
        if (mSelectedSkills != null && mSelectedSkills.size() > 0) {
            CacheUtils.saveRecentSkills(mFrameworkId, mSelectedSkills);
        }
    }
}
