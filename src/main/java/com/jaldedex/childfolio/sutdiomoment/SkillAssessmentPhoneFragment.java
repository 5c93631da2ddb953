/*
 * Lets a user pick assessment skills from a framework's domain tree or a cached list of recent
 * skills, then rate each child of the moment against the current skill. A presenter loads domains
 * and per-skill rating guides and calls back into this view, which caches guide responses by skill
 * id. The ratings being built live in mRequestRatings, keyed by skill id, with one entry per
 * child; the child list adapter, the rating dialog and the wheel pickers all edit those shared
 * entries, and the domain list shows per-skill counts from them. setRequest later flattens the map
 * into a MomentEditRequest. The host activity must be a MomentEditActivity, since several methods
 * cast to it and read its child list.
 */
package com.jaldedex.childfolio.sutdiomoment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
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
 * Presenter callbacks arrive through getDomainSuccess and getRatingGuideSuccess. Most UI state
 * sits in public fields that the nested adapters read and write directly.
 */
public class SkillAssessmentPhoneFragment extends BaseFragment implements IAddMomentContract.ISkillAssessmentEditView {


    /**
     * One row per child of the moment, filled by ChildListAdapter; tapping a row opens the
     * rating-guide dialog for the current skill.
     */
    @BindView(R.id.rv_stu)
    ListView mChildListContainer;
    @BindView(R.id.iv_help_tip_1)
    ImageView mHelpTip1;
    @BindView(R.id.iv_help_tip_2)
    ImageView mHelpTip2;
    @BindView(R.id.tv_go_add_detail)
    TextView backTv;
    @BindView(R.id.skill_color_line)
    View line;

    /**
     * One group per top-level domain; the group-expand listener set in getDomainSuccess keeps only
     * one group open at a time.
     */
    @BindView(R.id.lv_skills)
    ExpandableListView mDomainListView;

    /**
     * Filled by addRecentSkillTag with chips that toggle a skill in or out of the selection.
     */
    @BindView(R.id.fl_recent_skill)
    FlexboxLayout mRecentSkillContainer;

    /**
     * Rebuilt by refreshSkillView with one deletable chip per selected skill; the chip of the
     * current skill is the one that loads rating guides.
     */
    @BindView(R.id.fl_skills)
    FlexboxLayout mSelectedSkillContainer;

    @BindView(R.id.tv_skill_description)
    TextView mTvDesc;

    @BindView(R.id.tv_skill_short_name)
    TextView mTvShortName;

    @BindView(R.id.tv_skill_rate)
    TextView mTvRate;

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
     * Skill-picking panel that the listeners in phoneSelect show and hide on non-tablet screens.
     */
    @BindView(R.id.rl_add_skills)
    RelativeLayout mSkillLayout;
    @BindView(R.id.tv_add_moment_skills_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_add_moment_skills_done)
    TextView mTvDone;
    @BindView(R.id.tv_skill_delete)
    TextView mTvDelete;
    @BindView(R.id.rl_skill_content)
    RelativeLayout mSkillContent;
    @BindView(R.id.rl_add_skills_btn)
    RelativeLayout mSkillLayoutBtn;
    /**
     * Holds the selected-skill chips; refreshSkillView scrolls it fully right so the newest chip
     * stays visible.
     */
    @BindView(R.id.nsv)
    HorizontalScrollView mSkillScrollView;

    /**
     * Created in getDomainSuccess and initChildAdapter; either may still be null, so callers check
     * before notifying.
     */
    public DomainListAdapter mDomainListAdapter;
    public ChildListAdapter mChildListAdapter;

    /**
     * Created on first use by getPresenter, never in pageInit, so every call goes through that
     * getter.
     */
    IAddMomentContract.ISkillAssessmentEditPresenter mPresenter;

    /**
     * Packs all inputs into the argument Bundle so they survive fragment re-creation. The list and
     * map are cast to Serializable, so the cast fails at run time when the objects passed in do
     * not implement it. The ratings map is read back in updateEntry rather than pageInit.
     */
    public static SkillAssessmentPhoneFragment getInstance(Moment moment, String frameworkId, String skillID, boolean isStory,List<ChildFolioSkill> mSelectSkills, Map<String, List<RatingGuideEntry>> mRequestRatings) {
        SkillAssessmentPhoneFragment fragment = new SkillAssessmentPhoneFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("moment", moment);
        bundle.putString("frameworkId", frameworkId);
        bundle.putString("select_skill_id", skillID);
        bundle.putBoolean("isStory",isStory);
        bundle.putSerializable("skillObjects", (Serializable) mSelectSkills);
        bundle.putSerializable("mRequestRatings", (Serializable) mRequestRatings);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * In story mode the back link is hidden and the selection is seeded from the passed skills
     * first; see bindWidgetWithEditMoment.
     */
    public boolean isStory;
    public Moment mMoment;
    public String mFrameworkId;
    /**
     * Set by getDomainSuccess; read by expandGroupDomainListView and by showSkillDetailDialog to
     * find a skill's sub-domain name.
     */
    public List<Domain> mDomains;
    /**
     * Guides for mCurrentSelectedSkill. While it is null, child rows show the default rate label
     * and tapping a row does nothing.
     */
    public AllRatingGuideResponse mRatingGuideResponse;
    /**
     * Kept in the order skills were added; the last element is the fallback when a current skill
     * is needed.
     */
    public List<ChildFolioSkill> mSelectedSkills;
    /**
     * The skill whose ratings the child list edits; every rating lookup reads mRequestRatings
     * under its objectID.
     */
    public ChildFolioSkill mCurrentSelectedSkill;
    /**
     * Set only by the info icon in the domain list and cleared by a row click or once its dialog
     * opens. When its guides arrive, getRatingGuideSuccess also opens the detail dialog for it.
     */
    public ChildFolioSkill mDialogSkill; //在子域里面的技能或ICON候选列表里面点击icon调用
    /**
     * When non-empty, bindWidgetWithEditMoment uses it to choose the first current skill.
     */
    public String mSelectSkillId;
    /**
     * Filled by getRatingGuideSuccess; a hit here lets the chip and info-icon paths skip the
     * network request.
     */
    public Map<String, AllRatingGuideResponse> mAllRatingGuideMaps = new HashMap<>(); //所有rating的缓存
    /**
     * Every selected skill gets a list here from addSelectSkill or deleteSelectSkill, and removing
     * the skill removes its key, so the map keys follow the selection.
     */
    public Map<String, List<RatingGuideEntry>> mRequestRatings = new HashMap<>(); // 最后提交的rating,用skill id 来保存的
    /**
     * Set by help step 1 and cleared by hideHelpLayout; step 2 is shown only while it is true.
     */
    public boolean mHelpShowing = false;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initChildAdapter runs first so that updateEntry can refresh the adapter it creates;
        // refreshSkillView then draws chips for whatever selection the earlier setup produced.
        super.onViewCreated(view, savedInstanceState);
        initChildAdapter();
        ((MomentEditActivity) getActivity()).setSelectSkill();
        updateEntry(((MomentEditActivity) getActivity()).mChildList);
        refreshSkillView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registered on attach and unregistered on detach, so events arrive only while the
        // fragment is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void pageInit() {
        // Reads the constructor arguments except the ratings map, which updateEntry handles once
        // the child list is known.
        mSelectSkillId = getArguments().getString("select_skill_id");
        mMoment = (Moment) getArguments().getSerializable("moment");
        mFrameworkId = getArguments().getString("frameworkId");
        isStory = getArguments().getBoolean("isStory");
        mSelectedSkills = (List<ChildFolioSkill>) getArguments().getSerializable("skillObjects");
        if(isStory){
            backTv.setVisibility(View.GONE);
        }

        // Help overlays are only considered on tablets; see initHelpLayout.
        initHelpLayout();

        // Domains and recent skills are loaded only for a non-empty framework id; the loading
        // dialog opened here is closed in getDomainSuccess.
        if (!TextUtils.isEmpty(mFrameworkId)) {
            showLoadingDialog();
            getPresenter().getAllDomainFromFrameworkID(mFrameworkId);
            addRecentSkillTag();
        }
        // Needs mMoment, mSelectedSkills and mSelectSkillId from the lines above, since it seeds
        // the selection and picks the current skill from them.
        bindWidgetWithEditMoment();
        phoneSelect();
    }
    /**
     * Only on non-tablets: the add button opens the skill panel, and Cancel, Done and a tap on the
     * panel background all just hide it. Selection changes made inside the panel stay in place
     * whichever one is used.
     */
    public void phoneSelect(){
        if(!IsTableUtils.isTablet(getContext())){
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
     * Replaces mRequestRatings with the passed map when that map is non-empty, then rebuilds every
     * list to keep only entries whose childID matches a child in mChildList. Example: {s1: [A, B,
     * C]} with children A and C becomes {s1: [A, C]}. Each entry needs a non-null childID for the
     * equals call, and skill keys are kept even when their list ends up empty.
     */
    private void updateEntry(List<Child> mChildList) {
        if (getArguments().getSerializable("mRequestRatings") != null) {
            Map<String, List<RatingGuideEntry>> enties = new HashMap<>();
            Map<String, List<RatingGuideEntry>> back_enties = (Map<String, List<RatingGuideEntry>>) getArguments().getSerializable("mRequestRatings");
            if (back_enties.size() > 0) {
                mRequestRatings = back_enties;
            }
        }

        // A fresh map is built instead of removing items from the lists being iterated, which
        // would break the for-each loops.
        if (mRequestRatings != null) {
            Map<String, List<RatingGuideEntry>> entryMap = new HashMap<>();
            for (String key : mRequestRatings.keySet()) {
                List<RatingGuideEntry> entries = new ArrayList<>();
                for (RatingGuideEntry entry : mRequestRatings.get(key)) {
                    for (Child child : mChildList) {
                        if (entry.childID.equals(child.childID)) {
                            entries.add(entry);
                        }
                    }
                }
                entryMap.put(key, entries);
            }
            mRequestRatings = entryMap;
            // The adapter may not exist yet; when it does, refresh redraws rows against the
            // filtered entries.
            if (mChildListAdapter != null)
                mChildListAdapter.refresh();
        }
    }

    /**
     * All help buttons are handled by the activity, which owns the help flow across fragments.
     */
    @OnClick({R.id.tv_help, R.id.close_help, R.id.help_tip_1, R.id.help_tip_2, R.id.close_help_2})
    public void onHelpClick(View v) {
        ((MomentEditActivity) getActivity()).onHelpClick(v);
    }


    /**
     * Index 0 is the moment-detail page in the activity's fragment switch; it is the same target
     * initChildAdapter uses when there are no children.
     */
    @OnClick(R.id.tv_go_add_detail)
    public void onClick() {
        ((MomentEditActivity) this.getActivity()).switchFragment(0);
    }

    /**
     * Adapts the activity's child list into rating rows. Each ChildItem carries an expand flag,
     * but row pickers stay hidden and rating goes through the dialog opened on a row tap.
     */
    public class ChildListAdapter extends BaseAdapter {
        class ChildItem {
            public Child child;
            public boolean expand = false;

            public ChildItem(Child child) {
                this.child = child;
            }
        }

        List<ChildItem> mChildren;

        /**
         * The list is passed to CollectionUtils.sortChild before wrapping, and rows follow the
         * wrapped order. A null list leaves mChildren null.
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

        /**
         * Collapses every row and then expands the first when a current skill and its guides are
         * known; this needs at least one child in that case, since get(0) is called.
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


        /**
         * Standard holder reuse: the holder is stored in the tag and rebound on every call, so any
         * state the holder keeps belongs to whichever row it last showed.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ChildItem item = getItem(position);
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_item_child_rating, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.bindView(item);
            return convertView;
        }

        /**
         * Only resets flags; callers notify the adapter themselves.
         */
        void collapseAll() {
            for (ChildItem item : mChildren) {
                item.expand = false;
            }
        }

        /**
         * Binds one child row. mSelectRatingGuide and mSelectRuleJSONString are the row's current
         * guide and rule, kept on the holder, so they move with the recycled view and are set
         * again by setRatingValueText and the pickers.
         */
        public class ViewHolder {
            @BindView(R.id.ll_rating_child_container)
            LinearLayout childContainer;
            @BindView(R.id.iv_rating_child_head)
            TextCircleImageView childHead;
            @BindView(R.id.tv_rating_child_name)
            TextView childNameTV;
            @BindView(R.id.ll_wheel_picker_container)
            LinearLayout pickerContainer;
            @BindView(R.id.wp_rating_guide_picker)
            WheelPicker ratingGuidePicker;
            @BindView(R.id.wp_rating_value_picker)
            WheelPicker ratingValuePicker;
            @BindView(R.id.tv_rating_value)
            TextView ratingValueTV;

            public ViewHolder(View itemView) {
                ButterKnife.bind(this, itemView);
            }

            RatingGuide mSelectRatingGuide;
            RuleJSONString mSelectRuleJSONString;

            /**
             * Shows the guide's short name and adds the held rule's short name only when that rule
             * lists the guide id in activeRatingGuide. Example: guide "E" with a rule "R1" active
             * for it shows "E(R1)" and writes the rule JSON to the entry; otherwise the rule is
             * dropped, the entry's rule JSON emptied and the rule wheel reset. A null guide shows
             * the default rate label.
             */
            public void setRatingValueTVGuideText(RatingGuide guide, RatingGuideEntry referenceEntry) {
                if (guide == null) {
                    ratingValueTV.setText(getString(R.string.str_dialog_moment_filter_rate));
                } else {
                    if (mSelectRuleJSONString != null && mSelectRuleJSONString.activeRatingGuide != null && mSelectRuleJSONString.activeRatingGuide.contains(guide.objectID)) {
                        ratingValueTV.setText(guide.guideShortName + "(" + mSelectRuleJSONString.shortName + ")");
                        if (referenceEntry != null)
                            referenceEntry.ruleJSONString = mSelectRuleJSONString.getRuleJson();
                    } else {
                        ratingValueTV.setText(guide.guideShortName);
                        if (referenceEntry != null)
                            referenceEntry.ruleJSONString = "";
                        mSelectRuleJSONString = null;
                        ratingValuePicker.setSelectedItemPosition(0);
                    }
                }
                // Notifying the domain list redraws the per-skill rated-count badges from
                // showSelectNum.
                if (mDomainListAdapter != null) {
                    mDomainListAdapter.notifyDataSetChanged();
                }


            }


            /**
             * Shows "guide(rule)" or only the guide, falling back to the default rate label when
             * no guide is held, and writes or clears the rule JSON on the entry. referenceEntry is
             * dereferenced on both paths, so callers must pass a real entry.
             */
            public void setRatingValueTVRuleText(RuleJSONString rule, RatingGuideEntry referenceEntry) {
                if (rule == null) {
                    if (mSelectRatingGuide != null)
                        ratingValueTV.setText(mSelectRatingGuide.guideShortName);
                    else {
                        ratingValueTV.setText(getString(R.string.str_dialog_moment_filter_rate));
                    }
                    referenceEntry.ruleJSONString = "";
                } else {
                    if (mSelectRatingGuide != null)
                        ratingValueTV.setText(mSelectRatingGuide.guideShortName + "(" + rule.shortName + ")");
                    else {
                        ratingValueTV.setText(getString(R.string.str_dialog_moment_filter_rate));
                    }
                    if (rule != null) {
                        referenceEntry.ruleJSONString = rule.getRuleJson();
                    }
                }
                if (mDomainListAdapter != null) {
                    mDomainListAdapter.notifyDataSetChanged();
                }

            }


            /**
             * Opens a dialog listing the guides with single selection. Submit writes the chosen
             * guide id to this child's entry under the current skill, adding an entry if none
             * matches, or clears guide and rule when nothing is ticked. It reads
             * mCurrentSelectedSkill rather than the skill parameter, which is the same object when
             * called from the row click.
             */
            public void selectSkillDialog(final ChildFolioSkill skill, final List<RatingGuide> ratingGuides, final ChildItem item) {

                View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_select_skill, null);
                TextView mSkillNameTV = view.findViewById(R.id.tv_skill_name);
                TextView mSubmit = view.findViewById(R.id.tv_submit);
                mSkillNameTV.setText(skill.skillName);
                final SelectSkillDetailAdapter skillDetailAdapter = new SelectSkillDetailAdapter(skill, ratingGuides);
                RecyclerView mDetails = view.findViewById(R.id.lv_skill_detail_list);
                mDetails.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                mDetails.setAdapter(skillDetailAdapter);

                AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.MyCircleDialog)
                        .setView(view)
                        .create();
                dialog.show();

                // The dialog is resized after show, because its window attributes are applied
                // then. Example: a 1080×1920 display gives a 864×1536 dialog.
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

                lp.height = (int) (display.getHeight() * 0.8); //高度设置为屏幕的0.8
                lp.width = (int) (display.getWidth() * 0.8); //宽度

                dialog.getWindow().setAttributes(lp);

                view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // A one-element array lets the anonymous listener change a flag that the submit
                // listener reads, because captured locals must be effectively final.
                final boolean[] isSelect = new boolean[1];
                skillDetailAdapter.setItemClickListener(new SelectSkillDetailAdapter.ItemClickListener() {

                    @Override
                    public void itemClick(int position) {
                        // The adapter reports -1 when the tapped row was deselected, so nothing is
                        // chosen.
                        if (position == -1) {
                            isSelect[0] = false;
                        } else {
                            isSelect[0] = true;
                            mSelectRatingGuide = ratingGuides.get(position);
                        }
                    }
                });
                mSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        boolean isFind = false;
                        if (isSelect[0]) { //check
                            // The row click has already added this child's entry, so the loop
                            // normally finds it; the list itself must exist, which holds for any
                            // selected skill.
                            List<RatingGuideEntry> entries = mRequestRatings.get(mCurrentSelectedSkill.objectID);
                            for (RatingGuideEntry entry : entries) {
                                if (!TextUtils.isEmpty(entry.childID) && entry.childID.equals(item.child.childID)) {
                                    entry.ratingGuideID = mSelectRatingGuide.objectID;
                                    setRatingValueTVGuideText(mSelectRatingGuide, entry);
                                    isFind = true;
                                    break;
                                }
                            }
                            // Fallback when no entry matches: a new entry is appended, with a
                            // contains check relying on RatingGuideEntry's equals to avoid a
                            // duplicate.
                            if (!isFind) {
                                RatingGuideEntry entry = new RatingGuideEntry();
                                entry.skillID = mCurrentSelectedSkill.objectID;
                                entry.childID = item.child.childID;
                                entry.ratingGuideID = mSelectRatingGuide.objectID;
                                if (!entries.contains(entry)) {
                                    entries.add(entry);
                                }
                                setRatingValueTVGuideText(mSelectRatingGuide, entry);
                            }
                        } else { //uncheck
                            // Unticking clears both guide and rule on the child's entry and resets
                            // the holder and the rule wheel, so the row shows the default label.
                            List<RatingGuideEntry> entries = mRequestRatings.get(mCurrentSelectedSkill.objectID);
                            for (RatingGuideEntry entry : entries) {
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


                        dialog.dismiss();
                    }
                });
            }


            /**
             * Fills the avatar with the photo or initials and the name in locale order, wires the
             * row click, and when guides are known loads both wheels and syncs them to the current
             * entry. Every call replaces the picker data and listeners, because the holder may be
             * showing another child.
             */
            public void bindView(ChildItem item) {
                Locale curLocale = getResources().getConfiguration().locale;
                // Only "en" and "en_US" count as English; for example en_GB does not, so its names
                // show last name first.
                boolean isEnglish = curLocale.equals(Locale.ENGLISH) || curLocale.equals(Locale.US);
                if (!TextUtils.isEmpty(item.child.getPhotoUrl())) {
                    childHead.setImageUrl(HeaderUtils.getStudentFullHeaderUrl(item.child.getPhotoUrl(), getContext()));
                } else {
                    childHead.setHeadText(item.child.fam_member.firstName, item.child.fam_member.lastName);
                }
                if (isEnglish) {
                    childNameTV.setText(item.child.fam_member.firstName + " " + item.child.fam_member.lastName);
                } else {
                    childNameTV.setText(item.child.fam_member.lastName + " " + item.child.fam_member.firstName);
                }
                // The click first makes sure this child has an entry under the current skill, so
                // the dialog's submit loop finds one, and then expands the row and opens the
                // dialog.
                childContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mRatingGuideResponse != null && mCurrentSelectedSkill != null) {
                            //若选中的item 没有建立 ratingGuide 则建立
                            List<RatingGuideEntry> entries = mRequestRatings.get(mCurrentSelectedSkill.objectID);
                            RatingGuideEntry temp = new RatingGuideEntry();
                            temp.skillID = mCurrentSelectedSkill.objectID;
                            temp.childID = item.child.childID;
                            if (!entries.contains(temp)) {
                                entries.add(temp);
                            }
                            expandChildItem(item);
                            selectSkillDialog(mCurrentSelectedSkill, mRatingGuideResponse.ratingGuide, item);

                        }
                    }
                });
                // Both wheels put "-" at index 0, so wheel position p maps to list index p - 1.
                // Example: guides [G1, G2] give ["-", "G1", "G2"], and position 2 selects G2.
                if (mRatingGuideResponse != null) {
                    List<RatingGuide> ratingGuides = mRatingGuideResponse.ratingGuide;
                    // Sorted before labels are built; the same response list is sorted again
                    // wherever it is read, so label indexes and lookups use one order.
                    CollectionUtils.sortRatingGuide(ratingGuides);
                    setRatingValueText(ratingGuides, item);
                    List<String> data = new ArrayList<>();
                    data.add("-");
                    if (ratingGuides != null) {
                        for (RatingGuide guide : ratingGuides) {
                            data.add(guide.guideName);
                        }
                    }
                    ratingGuidePicker.setData(data);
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
                            boolean isFind = false;
                            if (position == 0) { //position == 0 时清除该孩子已选的 rating guide
                                List<RatingGuideEntry> entries = mRequestRatings.get(mCurrentSelectedSkill.objectID);
                                for (RatingGuideEntry entry : entries) {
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
                            } else {
                                List<RatingGuideEntry> entries = mRequestRatings.get(mCurrentSelectedSkill.objectID);
                                mSelectRatingGuide = ratingGuides.get(position - 1);
                                for (RatingGuideEntry entry : entries) {
                                    if (!TextUtils.isEmpty(entry.childID) && entry.childID.equals(item.child.childID)) {
                                        entry.ratingGuideID = mSelectRatingGuide.objectID;
                                        setRatingValueTVGuideText(mSelectRatingGuide, entry);
                                        isFind = true;
                                        break;
                                    }
                                }
                                if (!isFind) {
                                    RatingGuideEntry entry = new RatingGuideEntry();
                                    entry.skillID = mCurrentSelectedSkill.objectID;
                                    entry.childID = item.child.childID;
                                    entry.ratingGuideID = mSelectRatingGuide.objectID;
                                    if (!entries.contains(entry)) {
                                        entries.add(entry);
                                    }
                                    setRatingValueTVGuideText(mSelectRatingGuide, entry);
                                }
                            }
                        }

                        @Override
                        public void onWheelScrollStateChanged(int state) {

                        }
                    });

                    // Rule labels follow the same "-" offset as the guide wheel, so position p
                    // maps to ruleJSONStrings.get(p - 1).
                    final List<RuleJSONString> ruleJSONStrings = mRatingGuideResponse.getRuleJSONList();

                    List<String> ratingData = new ArrayList<>();
                    ratingData.add("-");

                    if (ruleJSONStrings != null) {
                        for (RuleJSONString ruleJSONString : ruleJSONStrings) {
                            ratingData.add(ruleJSONString.shortName);
                        }
                    }
                    ratingValuePicker.setData(ratingData);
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
                            List<RatingGuideEntry> entries = mRequestRatings.get(mCurrentSelectedSkill.objectID);
                            boolean isFind = false;
                            for (RatingGuideEntry entry : entries) {
                                if (!TextUtils.isEmpty(entry.childID) && entry.childID.equals(item.child.childID)) {
                                    if (TextUtils.isEmpty(entry.ratingGuideID)) { //ratingguide 没建 立
                                        entry.ratingGuideID = ratingGuides.get(0).objectID;
                                        mSelectRatingGuide = ratingGuides.get(0);
                                        ratingGuidePicker.setSelectedItemPosition(1);
                                    }
                                    if (position == 0) {
                                        mSelectRuleJSONString = null;
                                        setRatingValueTVRuleText(mSelectRuleJSONString, entry);
                                    } else {
                                        if (ruleJSONStrings.get(position - 1).activeRatingGuide != null && ruleJSONStrings.get(position - 1).activeRatingGuide.contains(entry.ratingGuideID)) {
                                            mSelectRuleJSONString = ruleJSONStrings.get(position - 1);
                                            setRatingValueTVRuleText(mSelectRuleJSONString, entry);
                                        } else {
                                            mSelectRuleJSONString = null;
                                            ratingValuePicker.setSelectedItemPosition(0);
                                            setRatingValueTVRuleText(mSelectRuleJSONString, entry);
                                        }
                                    }
                                    isFind = true;
                                    break;
                                }
                            }
                            // With no entry for the child, the new entry takes the holder's
                            // mSelectRatingGuide, which must be non-null here.
                            if (!isFind) {
                                RatingGuideEntry entry = new RatingGuideEntry();
                                entry.skillID = mCurrentSelectedSkill.objectID;
                                entry.childID = item.child.childID;
                                entry.ratingGuideID = mSelectRatingGuide.objectID;
                                if (!entries.contains(entry)) {
                                    entries.add(entry);
                                }
                                if (position == 0) {
                                    mSelectRuleJSONString = null;
                                    setRatingValueTVRuleText(mSelectRuleJSONString, entry);
                                } else {
                                    mSelectRuleJSONString = ruleJSONStrings.get(position - 1);
                                    setRatingValueTVRuleText(mSelectRuleJSONString, entry);
                                }
                            }
                        }

                        @Override
                        public void onWheelScrollStateChanged(int state) {

                        }
                    });

                    // Moves both wheels to match the label just set, so what the wheels show
                    // agrees with the stored entry.
                    scrollPicker(ratingValueTV.getText().toString());

                } else {
                    ratingValueTV.setText(getString(R.string.str_dialog_moment_filter_rate));
                }
                // The picker container stays GONE whether or not the row is expanded.
                if (item.expand) {
                    pickerContainer.setVisibility(View.GONE);
                } else {
                    pickerContainer.setVisibility(View.GONE);

                }

            }

            /**
             * Finds this child's entry for the current skill and, if it has a guide id, shows that
             * guide's short name, appends the rule's short name when there is one, and stores both
             * on the holder. Entries without a guide are skipped. If the list is non-empty but no
             * rated entry matches, the default label is shown; if it is null or empty, the label
             * is left as it was.
             */
            private void setRatingValueText(List<RatingGuide> ratingGuides, ChildItem item) {
                if (mCurrentSelectedSkill != null) {
                    List<RatingGuideEntry> entries = mRequestRatings.get(mCurrentSelectedSkill.objectID);
                    if (entries != null && entries.size() > 0) {
                        boolean isFind = false;
                        for (RatingGuideEntry entry : entries) {
                            if (!TextUtils.isEmpty(entry.childID) && entry.childID.equals(item.child.childID)) {
                                if (entry.skillID.equals(mCurrentSelectedSkill.objectID)) {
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
                                        isFind = true;
                                        break;
                                    }
                                }
                            }
                        }

                        if (!isFind) {
                            ratingValueTV.setText(getString(R.string.str_dialog_moment_filter_rate));
                        }
                    }
                } else {
                    ratingValueTV.setText(getString(R.string.str_dialog_moment_filter_rate));
                }
            }

            /**
             * Parses the label back into wheel positions. Example: "E(R1)" splits into "E" and
             * "R1)"; the rule half keeps the closing bracket, so a contains test is used instead
             * of equals. Each matching index moves the wheel, so the last match wins. The name
             * lists are null without a response, so this is only called once guides exist.
             */
            private void scrollPicker(String rate) {

                List<String> guideShortNames = getGuideShortNames();
                List<String> ratingShortNames = getRatingShortNames();


                if (rate.contains("(")) {
                    String guideShortName = rate.split("\\(")[0];
                    String ratingShortName = rate.split("\\(")[1];

                    for (int i = 0; i < guideShortNames.size(); i++) {
                        if (guideShortName.equals(guideShortNames.get(i))) {
                            ratingGuidePicker.setSelectedItemPosition(i);
                        }
                    }
                    for (int i = 0; i < ratingShortNames.size(); i++) {
                        if (ratingShortName.contains(ratingShortNames.get(i))) {
                            ratingValuePicker.setSelectedItemPosition(i);
                        }
                    }
                } else {
                    for (int i = 0; i < guideShortNames.size(); i++) {
                        if (rate.equals(guideShortNames.get(i))) {
                            ratingGuidePicker.setSelectedItemPosition(i);
                        }
                    }
                    ratingValuePicker.setSelectedItemPosition(0);
                }
            }

            /**
             * Short names in the same "-"-first order as the guide wheel, so list index equals
             * wheel position.
             */
            private List<String> getGuideShortNames() {
                if (mRatingGuideResponse == null) {
                    return null;
                }
                List<String> list = new ArrayList<>();
                list.add("-");
                List<RatingGuide> ratingGuides = mRatingGuideResponse.ratingGuide;
                CollectionUtils.sortRatingGuide(ratingGuides);
                if (ratingGuides != null) {
                    for (RatingGuide guide : ratingGuides) {
                        list.add(guide.guideShortName);
                    }
                }
                return list;

            }

            /**
             * Rule short names in the rule wheel's order, with "-" at index 0.
             */
            private List<String> getRatingShortNames() {
                if (mRatingGuideResponse == null) {
                    return null;
                }
                List<String> list = new ArrayList<>();
                list.add("-");
                List<RuleJSONString> ruleJSONStrings = mRatingGuideResponse.getRuleJSONList();
                if (ruleJSONStrings != null) {
                    for (RuleJSONString ruleJSONString : ruleJSONStrings) {
                        list.add(ruleJSONString.shortName);
                    }
                }
                return list;
            }

            /**
             * Accordion behaviour: at most one row is expanded, and tapping the expanded row
             * collapses it.
             */
            void expandChildItem(ChildItem item) {
                boolean isExpand = item.expand;
                collapseAll();
                item.expand = !isExpand;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns the live selection list, not a copy, so callers see later changes.
     */
    public List<ChildFolioSkill> getSkills() {
        return mSelectedSkills;
    }

    /**
     * Builds the domain list once domains arrive. Null or empty results leave mDomains and the
     * list untouched. Each domain's skill colours are set first, and the adapter constructor then
     * copies parent colours onto sub-domain skills, which expandGroupDomainListView relies on.
     */
    @Override
    public void getDomainSuccess(List<Domain> domains) {
        dismissLoadingDialog();
        if (domains != null && domains.size() > 0) {
            mDomains = domains;
            for (Domain domain : domains) {
                domain.setChildFolioSkillColor();
            }
            mDomainListAdapter = new DomainListAdapter(domains);

            mDomainListView.setAdapter(mDomainListAdapter);
            mDomainListView.setGroupIndicator(null);
            expandGroupDomainListView();
            // Expanding one group collapses all others; collapse errors are printed and skipped so
            // the loop continues.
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
     * Opens the first domain whose colour equals the current skill's domainColor, since skills
     * record the colour rather than a domain index, and tints the divider line to match. Two
     * domains sharing a colour resolve to the earlier one. With no current skill the first group
     * opens. mDomains must be set when a current skill exists.
     */
    private void expandGroupDomainListView() {
        if (null != mCurrentSelectedSkill) {
            for (int i = 0; i < mDomains.size(); i++) {
                if (mDomains.get(i).domainColor.equals(mCurrentSelectedSkill.domainColor)) {
                    mDomainListView.expandGroup(i);
                    line.setBackgroundColor(ColorUtils.generateColor(mDomains.get(i).domainColor));
                    break;
                }
            }
        } else {
            mDomainListView.expandGroup(0);
        }
    }

    /**
     * Stores the response under its skill id. It becomes the active response only when it belongs
     * to the skill that is current.
     */
    @Override
    public void getRatingGuideSuccess(String skillId, AllRatingGuideResponse response) {
        // Every response is cached, and the loading dialog closes, whichever skill it was for.
        dismissLoadingDialog();
        mAllRatingGuideMaps.put(skillId, response);
        if (mCurrentSelectedSkill != null && skillId.equals(mCurrentSelectedSkill.objectID)) {
            mRatingGuideResponse = response;
            if (mChildListAdapter != null) {
                mChildListAdapter.refresh();
            }
        }
        // This check is separate from the current-skill check above, so one response can both
        // refresh the rows and open the info dialog.
        if (mDialogSkill != null && skillId.equals(mDialogSkill.objectID)) {
            showSkillDetailDialog(mDialogSkill, response.ratingGuide);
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

    /**
     * Seeds the selection. In story mode the passed skills come first, each added with its rating
     * lists; when mSelectSkillId is non-empty the current skill ends as the last of them, which
     * matches the fallback anyway. With no passed skills, the moment's skills are used and the one
     * matching mSelectSkillId becomes current. Outside story mode the moment is only read when no
     * skill list was passed. Story mode needs a non-null passed list.
     */
    private void bindWidgetWithEditMoment() {
        if(isStory){
            if (mSelectedSkills.size()>0) {
                for (ChildFolioSkill skill : mSelectedSkills) {
                    addSelectSkill(skill);
                    if (!TextUtils.isEmpty(mSelectSkillId)) {
                        mCurrentSelectedSkill = skill;
                    }
                }
            }else if(null != mMoment && null != mMoment.childFolioMomentSkill && mMoment.childFolioMomentSkill.size()>0){
                // A fresh list is assigned before addSelectSkill runs, so the moment's skills fill
                // it rather than the passed one.
                mSelectedSkills = new ArrayList<>();
                for (MomentSkill momentSkill : mMoment.childFolioMomentSkill){
                    if(null == momentSkill || null == momentSkill.childSkill){
                        continue;
                    }
                    // Moment skills with no child skill are skipped; the rest are wrapped so that
                    // addSelectSkill can copy their stored guide and rule onto new entries.
                    ChildFolioSkill skill = new ChildFolioSkill(momentSkill);
                    addSelectSkill(skill);
                    if (!TextUtils.isEmpty(mSelectSkillId)&&momentSkill.skillId.equals(mSelectSkillId)) {
                        mCurrentSelectedSkill = skill;
                    }
                }
            }
            if(mCurrentSelectedSkill == null){
                if(mSelectedSkills.size()>0){
                    mCurrentSelectedSkill = mSelectedSkills.get(mSelectedSkills.size()-1);
                }
            }
            refreshSkillView();
        }
        else {
            if(mSelectedSkills == null){
                if(null != mMoment && null != mMoment.childFolioMomentSkill && mMoment.childFolioMomentSkill.size()>0 ){
                    mSelectedSkills = new ArrayList<>();
                    for(MomentSkill momentSkill : mMoment.childFolioMomentSkill){
                        if(null == momentSkill || null == momentSkill.childSkill){
                            continue;
                        }
                        ChildFolioSkill skill = new ChildFolioSkill(momentSkill);
                        addSelectSkill(skill);
                        if (!TextUtils.isEmpty(mSelectSkillId)&&momentSkill.skillId.equals(mSelectSkillId)) {
                            mCurrentSelectedSkill = skill;
                        }
                    }
                    if(mCurrentSelectedSkill == null && mSelectedSkills.size()>0){
                        mCurrentSelectedSkill = mSelectedSkills.get(mSelectedSkills.size()-1);
                    }
                    refreshSkillView();
                }
            }
        }
    }

    /**
     * Without a child list there is nothing to rate, so help is hidden, the detail page shown and
     * the activity asked to show its no-child dialog; the adapter then stays null.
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
     * Recent skills are cached per framework id. Tapping one toggles it in or out of the
     * selection, like a domain-list row. When added, it becomes current only when it differs from
     * the skill that is current now.
     */
    private void addRecentSkillTag() {
        // Nothing is shown when the cache has no list for this framework id.
        List<ChildFolioSkill> skills = CacheUtils.getAllRecentSkills(mFrameworkId);
        if (skills == null) {
            return;
        }
        mRecentSkillContainer.setVisibility(View.VISIBLE);
        mRecentSkillContainer.removeAllViews();
        for (final ChildFolioSkill skill : skills) {

            TextView view = setRecentSkillItemTextView(skill.skillShortName, skill.domainColor);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // deleteSelectSkill toggles membership, so checking the list afterwards tells
                    // whether the tap added or removed the skill.
                    deleteSelectSkill(skill);
                    if (!mSelectedSkills.contains(skill)) {
                        onSkillRemoved(skill);
                    } else if (mCurrentSelectedSkill == null || !skill.objectID.equals(mCurrentSelectedSkill.objectID)) { //如果为空或者不等于此时选中的值
                        mCurrentSelectedSkill = skill;
                        line.setBackgroundColor(ColorUtils.generateColor(mCurrentSelectedSkill.domainColor));
                        refreshSkillView();
                    }
                }
            });
            mRecentSkillContainer.addView(view);
        }
    }

    /**
     * Adds the skill once and makes sure it has a rating list. For a new list, one entry per child
     * is built through initGuideEntry; when that leaves childID empty, the child's id and the
     * moment's stored rule and guide fill it. Example: three children and no childID from
     * initGuideEntry give three entries; a childID from initGuideEntry gives one, since contains
     * drops the repeats.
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
            List<Child> children = ((MomentEditActivity) getActivity()).mChildList;
            if (children != null) {
                for (int i = 0; i < children.size(); i++) {
                    RatingGuideEntry entry = new RatingGuideEntry();
                    entry.initGuideEntry(skill);
                    if (TextUtils.isEmpty(entry.childID)) {
                        entry.childID = children.get(i).childID;
                        entry.ruleJSONString = skill.ruleJSONStringFromMomentSkillRuleJSONString;
                        entry.ratingGuideID = skill.ratingGuideIdFromMomentSkillRatingGuideId;
                    }
                    if (!entries.contains(entry)) {
                        entries.add(entry);
                    }
                }
            }
            // The list is stored even when the activity has no children, so later lookups for this
            // skill never return null.
            mRequestRatings.put(skill.objectID, entries);
        } else {
            // An existing list only gains the entry initGuideEntry builds when that entry already
            // names a child.
            RatingGuideEntry entry = new RatingGuideEntry();
            entry.initGuideEntry(skill);
            if (!TextUtils.isEmpty(entry.childID)) {
                if (!entries.contains(entry)) {
                    entries.add(entry);
                }
            }

        }
    }

    /**
     * Toggles the skill: a present skill is removed together with its ratings, and an absent one
     * is appended and given rating lists built the same way as in addSelectSkill.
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
                List<Child> children = ((MomentEditActivity) getActivity()).mChildList;
                if (children != null) {
                    for (int i = 0; i < children.size(); i++) {
                        RatingGuideEntry entry = new RatingGuideEntry();
                        entry.initGuideEntry(skill);
                        if (TextUtils.isEmpty(entry.childID)) {
                            entry.childID = children.get(i).childID;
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
                if (!TextUtils.isEmpty(entry.childID)) {
                    if (!entries.contains(entry)) {
                        entries.add(entry);
                    }
                }

            }
        }
    }


    /**
     * Called after a skill leaves the selection. When it was current, the last remaining skill
     * takes over and its guides load while the chips are rebuilt; when none remain, the guides are
     * dropped and the rows reset. The chips are redrawn in every case.
     */
    private void onSkillRemoved(ChildFolioSkill skill) {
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
        refreshSkillView();
    }

    /**
     * Rebuilds every chip and shows the count on Done. Example: three skills show the done label
     * followed by "(3)". Building the chips also starts loading guides for the current skill, see
     * setSkillItemTextView.
     */
    private void refreshSkillView() {
        if (mSelectedSkills == null || mSelectedSkills.size() <= 0) {
            mSelectedSkillContainer.removeAllViews();
            mTvDone.setText(getString(R.string.add_moment_skill_done));
        } else {
            int num = 0;
            mSelectedSkillContainer.setVisibility(View.VISIBLE);
            mSelectedSkillContainer.removeAllViews();
            for (final ChildFolioSkill skill : mSelectedSkills) {
                View view = setSkillItemTextView(skill.skillShortName, skill.domainColor, skill);
                mSelectedSkillContainer.addView(view);
                num++;
            }
            mTvDone.setText(getString(R.string.add_moment_skill_done) + "(" + num + ")");
            // fullScroll is posted so that it runs after the new chips are laid out and the scroll
            // range includes them.
            mSkillScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mSkillScrollView.fullScroll(ScrollView.FOCUS_RIGHT);
                }
            });
        }


    }


    /**
     * Plain chip for the recent list; the background is tinted with the domain colour parsed by
     * ColorUtils.
     */
    private TextView setRecentSkillItemTextView(String skillNameShort, String color) {
        TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_main_item_skill, null);
        tv.setLayoutParams(ComUtils.createDefaultLayoutParams(getContext()));
        tv.setText(skillNameShort);
        Drawable drawable = tv.getBackground();
        int color2 = ColorUtils.generateColor(color);
        DrawableUtils.tintDrawable(drawable, color2);
        return tv;
    }

    /**
     * Builds a selected-skill chip. Deleting removes the view, the skill and its ratings, then
     * lets onSkillRemoved choose a new current skill. Tapping makes the skill current and opens
     * its domain group. The current skill's chip gets the highlight and loads guides from the
     * cache, or requests them; the cached path needs mChildListAdapter to exist.
     */
    private View setSkillItemTextView(String skillNameShort, final String color, final ChildFolioSkill skill) {
        final View skillView = LayoutInflater.from(getContext()).inflate(R.layout.layout_main_item_skill_with_delete, null);
        skillView.setLayoutParams(ComUtils.createDefaultLayoutParams(getContext()));
        TextView skillText = skillView.findViewById(R.id.tv_name);
        skillText.setText(skillNameShort);
        View view = skillView.findViewById(R.id.ll_item);
        Drawable drawable = view.getBackground();
        int color2 = ColorUtils.generateColor(color);
        DrawableUtils.tintDrawable(drawable, color2);
        skillView.findViewById(R.id.img_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectedSkillContainer.removeView(skillView);
                mSelectedSkills.remove(skill);
                mRequestRatings.remove(skill.objectID);
                onSkillRemoved(skill);
                if (mDomainListAdapter != null) {
                    mDomainListAdapter.notifyDataSetChanged();
                }

            }
        });

        skillView.setOnClickListener(new View.OnClickListener() {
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
        // This runs during chip building, so every refreshSkillView also switches
        // mRatingGuideResponse to the current skill's cached response, or to null while a request
        // is pending.
        if (null != mCurrentSelectedSkill) {
            if (skill.objectID.equals(mCurrentSelectedSkill.objectID)) {
                skillView.setBackground(getResources().getDrawable(R.drawable.shape_skill_select_bg));
                mRatingGuideResponse = mAllRatingGuideMaps.get(mCurrentSelectedSkill.objectID);
                if (mRatingGuideResponse == null) {
                    showLoadingDialog();
                    getPresenter().getRatingGuideBySkillId(skill.objectID); //请求当前选中的skill
                } else {
                    mChildListAdapter.refresh();
                }
            }
        }
        return skillView;
    }

    /**
     * Shows a skill's name, sub-domain, description and per-guide detail. Tablets get an
     * AlertDialog at 60% of the display width and 70% of its height, for example 1152×1344 on a
     * 1920×1920 display; phones get a Dialog sized to the full display. The two tab labels switch
     * the detail adapter between its description and example modes.
     */
    private void showSkillDetailDialog(ChildFolioSkill skill, List<RatingGuide> ratingGuides) {
        View view;
        if (IsTableUtils.isTablet(getContext())) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_skill_detail, null);
        } else {
            view = View.inflate(getContext(), R.layout.dialog_skill_detail, null);
        }
        final ScrollView nestedScrollView = (ScrollView) view.findViewById(R.id.scroll_view);
        TextView mSkillNameTV = (TextView) view.findViewById(R.id.tv_skill_detail_title);
        final LinearLayout mSkillDetailLayout = (LinearLayout) view.findViewById(R.id.ll_skill_detail);
        final TextView mTvSoon = (TextView) view.findViewById(R.id.tv_skill_soon);
        final TextView mSkillDesLabel = (TextView) view.findViewById(R.id.tv_comment);
        final TextView mSkillExaLabel = (TextView) view.findViewById(R.id.tv_private);
        TextView mSkillDomainTV = (TextView) view.findViewById(R.id.tv_skill_domain);
        TextView skillNameTV = (TextView) view.findViewById(R.id.tv_skill_detail_name);
        TextView tv = (TextView) view.findViewById(R.id.tv_skill_des);
        mSkillNameTV.setText(skill.skillName);
        skillNameTV.setText(skill.skillName);
        if (mDomains != null) {
            for (Domain domain : mDomains) {
                if (domain.childDomains != null && domain.childDomains.size() > 0) {
                    for (Domain domain1 : domain.childDomains) {
                        // break leaves only the inner loop, so a later parent domain with a
                        // matching sub-domain overwrites the name.
                        if (domain1.domainId.equals(skill.domainID)) {
                            mSkillDomainTV.setVisibility(View.VISIBLE);
                            mSkillDomainTV.setText(domain1.domainName);
                            break;
                        }
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(skill.skillDescription)) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(skill.skillDescription);
        }

        // The description tab starts selected, matching the adapter's initial type 0.
        mSkillDesLabel.setSelected(true);
        RecyclerView listView = (RecyclerView) view.findViewById(R.id.lv_skill_detail_list);
        listView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        final SkillDetailAdapter skillDetailAdapter = new SkillDetailAdapter(skill, ratingGuides, 0);
        listView.setAdapter(skillDetailAdapter);
        nestedScrollView.smoothScrollTo(0, 0);
        if (IsTableUtils.isTablet(getContext())) {
            final AlertDialog dialog = new AlertDialog.Builder(getContext())
                    .setView(view)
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
        } else {
            final Dialog dialog = new Dialog(getContext(), R.style.MyDialog);
            dialog.setContentView(view);
            dialog.show();
            view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            //获取当前Activity所在的窗体
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.height = display.getHeight() * 1;
            lp.width = display.getWidth() * 1;
            dialog.getWindow().setAttributes(lp);
        }

        //Skill description
        mSkillDesLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nestedScrollView.smoothScrollTo(0, 0);
                mSkillDetailLayout.setVisibility(View.VISIBLE);
                mTvSoon.setVisibility(View.GONE);
                mSkillExaLabel.setSelected(false);
                mSkillDesLabel.setSelected(true);

                skillDetailAdapter.refreshAdapter(0);
            }
        });
        //Skill example
        mSkillExaLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSkillDetailLayout.setVisibility(View.VISIBLE);
                mTvSoon.setVisibility(View.GONE);
                mSkillExaLabel.setSelected(true);
                mSkillDesLabel.setSelected(false);
                skillDetailAdapter.refreshAdapter(1);
            }
        });



    }

    /**
     * Lists the skill's guides for the detail dialog. In type 0 each guide shows its description
     * and example from the skill's own arrays; in type 1 the example text is built from the
     * skill's fields instead.
     */
    public class SkillDetailAdapter extends RecyclerView.Adapter<SkillDetailAdapter.SkillDetailViewHolder> {
        ChildFolioSkill skill;
        List<RatingGuide> ratingGuides;
        int type = 0; // 0 is description  1 is example

        public SkillDetailAdapter(ChildFolioSkill skill, List<RatingGuide> ratingGuides, int type) {
            this.skill = skill;
            this.ratingGuides = ratingGuides;
            this.type = type;
            CollectionUtils.sortRatingGuide(this.ratingGuides);
        }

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
            holder.bindView(skill, ratingGuides.get(position));
        }

        @Override
        public int getItemCount() {
            return ratingGuides.size();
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
             * Matches descriptions and examples to the guide by ratingGuideId. Newlines become
             * <br> before Html.fromHtml, which would otherwise fold them into spaces. The example
             * loop has no break, so the last match wins, while descriptions stop at the first.
             */
            public void bindView(final ChildFolioSkill skill, final RatingGuide ratingGuide) {
                if (!TextUtils.isEmpty(ratingGuide.groupName)) {
                    mName.setText(ratingGuide.groupName + " - " + ratingGuide.guideName);
                } else {
                    mName.setText(ratingGuide.guideName);
                }
                if (type == 0) { //点击的是技能描述 description
                    tv.setText(R.string.str_add_moment_example);

                    //下面作为Description
                    boolean isFind = false;
                    if (skill.getRatingGuideDescriptionArray() != null && skill.getRatingGuideDescriptionArray().size() > 0) {
                        for (ChildFolioSkill.RatingGuideDescription description : skill.getRatingGuideDescriptionArray()) {
                            if (description.ratingGuideId.equals(ratingGuide.objectID)) {
                                mDes.setText(Html.fromHtml(description.description.replace("\n", "<br>")));
                                mDes.setVisibility(View.VISIBLE);
                                isFind = true;
                                break;
                            }
                        }
                    }
                    if (!isFind) {
                        mDes.setText(R.string.str_add_moment_des_hint);
                        mDes.setVisibility(View.GONE);
                    }


                    boolean isShow = false;
                    if (skill.getRatingGuideExampleArray() != null && skill.getRatingGuideExampleArray().size() > 0) {
                        for (ChildFolioSkill.RatingGuideExample example : skill.getRatingGuideExampleArray()) {
                            if (example.ratingGuideId.equals(ratingGuide.objectID)) {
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
                } else { //点击的是技能附件 example
                    tv.setText(R.string.add_moment_skill_exa);
                    boolean isFind = false;
                    if (skill.getRatingGuideDescriptionArray() != null && skill.getRatingGuideDescriptionArray().size() > 0) {
                        for (ChildFolioSkill.RatingGuideDescription description : skill.getRatingGuideDescriptionArray()) {
                            if (description.ratingGuideId.equals(ratingGuide.objectID)) {
                                mDes.setText(Html.fromHtml(description.description.replace("\n", "<br>")));
                                mDes.setVisibility(View.VISIBLE);
                                isFind = true;
                                break;
                            }
                        }
                    }
                    if (!isFind) {
                        mDes.setText(R.string.str_add_moment_des_hint);
                        mDes.setVisibility(View.GONE);
                    }

                    // When the skill has no fields, the example is hidden.
                    if (skill.childfolio_skillfields == null || skill.childfolio_skillfields.size() == 0) {
                        mExample.setText(R.string.str_add_moment_example_hint);
                        mExample.setVisibility(View.GONE);
                        tv.setVisibility(View.GONE);
                    }
                    if (skill.childfolio_skillfields != null && skill.childfolio_skillfields.size() > 0) {

                        // Of the fields, FieldId 66 supplies the description list and 64 the
                        // example list; when several fields share an id, the last one wins.
                        List<ChildFolioSkill.RatingGuideDescription> des = new ArrayList<>();
                        List<ChildFolioSkill.RatingGuideExample> exa = new ArrayList<>();
                        for (int i = 0; i < skill.childfolio_skillfields.size(); i++) {
                            if (skill.childfolio_skillfields.get(i).FieldId == 66) {
                                des = skill.childfolio_skillfields.get(i).getRatingGuideDescriptionArray();
                            }
                            if (skill.childfolio_skillfields.get(i).FieldId == 64) {
                                exa = skill.childfolio_skillfields.get(i).getRatingGuideExampleArray();
                            }
                        }
                        boolean isFoundTemp = false;
                        String descriptionString = "";
                        String exampleString = "";
                        if (des != null && des.size() > 0) {

                            for (ChildFolioSkill.RatingGuideDescription description : des) {
                                if (description.ratingGuideId.equals(ratingGuide.objectID)) {
                                    descriptionString = description.description;
                                    isFoundTemp = true;
                                }
                            }
                        }

                        if (exa != null && exa.size() > 0) {
                            for (ChildFolioSkill.RatingGuideExample child : exa) {
                                if (child.ratingGuideId.equals(ratingGuide.objectID)) {
                                    exampleString = child.example;
                                    isFoundTemp = true;

                                }
                            }
                        }

                        if (!isFoundTemp) {
                            mExample.setText(R.string.str_add_moment_example_hint);
                            mExample.setVisibility(View.GONE);
                            tv.setVisibility(View.GONE);
                        } else {
                            mExample.setVisibility(View.VISIBLE);
                            tv.setVisibility(View.VISIBLE);

                            // The example text comes first and the description follows with no
                            // separator, so "A" and "B" show as "AB". One match in either list is
                            // enough to show the block.
                            String html = exampleString + descriptionString;
                            mExample.setText(Html.fromHtml(html.replace("\n", "<br>")));
                        }
                    }
                }
            }
        }

    }


    /**
     * Single-choice guide list used by selectSkillDialog. selectPosition is -1 when nothing is
     * chosen, and each click reports the new position to the listener.
     */
    public static class SelectSkillDetailAdapter extends RecyclerView.Adapter<SelectSkillDetailAdapter.SkillDetailViewHolder> {
        ChildFolioSkill skill;
        List<RatingGuide> ratingGuides;
        ItemClickListener itemClickListener;
        int selectPosition = -1;

        public SelectSkillDetailAdapter(ChildFolioSkill skill, List<RatingGuide> ratingGuides) {
            this.skill = skill;
            this.ratingGuides = ratingGuides;
            CollectionUtils.sortRatingGuide(this.ratingGuides);
        }


        @Override
        public SkillDetailViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            return new SkillDetailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_skill_detail_select_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final SkillDetailViewHolder holder, int position) {
            holder.bindView(skill, ratingGuides.get(position));
        }

        public void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        public interface ItemClickListener {
            void itemClick(int position);
        }

        @Override
        public int getItemCount() {
            return ratingGuides.size();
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

            public void bindView(final ChildFolioSkill skill, final RatingGuide ratingGuide) {
                if (!TextUtils.isEmpty(ratingGuide.groupName)) {
                    mName.setText(ratingGuide.groupName + " - " + ratingGuide.guideName);
                } else {
                    mName.setText(ratingGuide.guideName);
                }
                // Rows compare against getAdapterPosition, so after a full rebind only the chosen
                // row shows the selected icon.
                if (selectPosition == getAdapterPosition()) {
                    mSelect.setImageResource(R.mipmap.ico_selected_blue);
                    mSelect.setSelected(true);
                } else {
                    mSelect.setImageResource(R.mipmap.ico_unselected);
                    mSelect.setSelected(false);
                }
                // A tap toggles this row, reports the new position (-1 when deselected) and
                // rebinds all rows so any earlier choice is cleared. The listener must be set
                // before the first click, because it is called without a null check.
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
                        notifyDataSetChanged();
                    }
                });
                boolean isFind = false;
                if (skill.getRatingGuideDescriptionArray() != null && skill.getRatingGuideDescriptionArray().size() > 0) {
                    for (ChildFolioSkill.RatingGuideDescription description : skill.getRatingGuideDescriptionArray()) {
                        if (description.ratingGuideId.equals(ratingGuide.objectID)) {
                            // Unlike SkillDetailAdapter, newlines are not converted, so text is
                            // shown as Html.fromHtml renders it.
                            mDes.setText(Html.fromHtml(description.description));
                            isFind = true;
                            break;
                        }
                    }
                }
                if (!isFind) {
                    mDes.setText(R.string.str_add_moment_des_hint);
                }

                boolean isShow = false;
                if (skill.getRatingGuideExampleArray() != null && skill.getRatingGuideExampleArray().size() > 0) {
                    for (ChildFolioSkill.RatingGuideExample example : skill.getRatingGuideExampleArray()) {
                        if (example.ratingGuideId.equals(ratingGuide.objectID)) {
                            mExample.setText(Html.fromHtml(example.example));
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
     * Groups are the top-level domains. Each group's children are a flat list in which a
     * sub-domain header row is followed by its skills. Example: domain D with sub-domains S1
     * (skills a, b) and S2 (skill c) gives [S1, a, b, S2, c]. Skills under a sub-domain take the
     * parent domain's colour; skills directly under a domain keep their own.
     */
    public class DomainListAdapter extends BaseExpandableListAdapter {


        class DomainItem {
            Domain domain;
            List<SkillItem> skillItems = new ArrayList<>();
        }

        class SkillItem {
            public boolean isSubDomain;
            public Domain domain;
            public ChildFolioSkill childFolioSkill;
        }

        List<DomainItem> mDomainItems = new ArrayList<>();

        public DomainListAdapter(List<Domain> domainList) {
            for (Domain domain : domainList) {
                DomainItem item = new DomainItem();
                item.domain = domain;
                if (domain.childDomains != null && domain.childDomains.size() > 0) { //是否有子域
                    for (Domain subDomain : domain.childDomains) {
                        SkillItem subItem = new SkillItem();
                        subItem.isSubDomain = true;
                        subItem.domain = subDomain;
                        item.skillItems.add(subItem);
                        for (ChildFolioSkill skill : subDomain.childFolioSkills) {
                            // This colour is what chips, the divider line and
                            // expandGroupDomainListView match against.
                            skill.domainColor = domain.domainColor;
                            SkillItem item1 = new SkillItem();
                            item1.isSubDomain = false;
                            item1.childFolioSkill = skill;
                            item.skillItems.add(item1);
                        }
                    }
                } else {
                    for (ChildFolioSkill skill : domain.childFolioSkills) {
                        SkillItem item1 = new SkillItem();
                        item1.isSubDomain = false;
                        item1.childFolioSkill = skill;
                        item.skillItems.add(item1);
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
         * Returns null only when there are no groups at all.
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
         * Group rows are TextViews built in code with the domain colour as background; the holder
         * keeps the cast view for reuse.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            DomainItem item = getGroup(groupPosition);
            GroupViewHolder viewHolder;
            if (convertView == null) {
                TextView tv = new TextView(getContext());
                convertView = tv;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.main_list_item_height));
                tv.setLayoutParams(params);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setTextColor(getResources().getColor(R.color.white_color));
                tv.setPadding((int) getResources().getDimension(R.dimen.public_margin_25), 0, 0, 0);
                viewHolder = new GroupViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (GroupViewHolder) convertView.getTag();
            }
            viewHolder.bindView(item);
            return convertView;
        }

        /**
         * A new view is inflated on every call, ignoring convertView, because header and skill
         * rows use different layouts.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            SkillItem item = getChild(groupPosition, childPosition);
            View view = null;
            if (item.isSubDomain) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.layout_skill_exp_list_sub_domain_item, parent, false);
                SubDomainViewHolder viewHolder = new SubDomainViewHolder(view);
                viewHolder.bindView(item);
            } else {
                view = LayoutInflater.from(getContext()).inflate(R.layout.layout_skill_exp_list_child_item, parent, false);
                SkillChildViewHolder viewHolder = new SkillChildViewHolder(view);
                viewHolder.bindView(item);
            }
            return view;
        }

        /**
         * Child clicks go to listeners on the row views set in the holders, not through the list.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        public class GroupViewHolder {
            TextView tv;

            public GroupViewHolder(View view) {
                tv = (TextView) view;
            }

            public void bindView(DomainItem item) {
                tv.setText(item.domain.domainShortName + ":" + item.domain.domainName);
                tv.setBackgroundColor(ColorUtils.generateColor(item.domain.domainColor));
            }
        }

        public class SubDomainViewHolder {
            TextView subDomainName;

            public SubDomainViewHolder(View view) {
                subDomainName = view.findViewById(R.id.tv_sub_domain_name);
            }

            public void bindView(SkillItem item) {
                subDomainName.setText(item.domain.domainName);
            }
        }

        public class SkillChildViewHolder {

            TextView tvName;
            ImageView mIcon;
            View itemView;
            TextView mSelectNumTv;
            ImageView mSelectIcon;

            public SkillChildViewHolder(View view) {
                tvName = (TextView) view.findViewById(R.id.tv_skill_name);
                mIcon = (ImageView) view.findViewById(R.id.img_icon);
                mSelectNumTv = (TextView) view.findViewById(R.id.tv_select_num);
                mSelectIcon = (ImageView) view.findViewById(R.id.img_select);
                itemView = view;
            }

            /**
             * Shows the skill name, its rated-count badge and whether it is selected. A row tap
             * toggles the skill through deleteSelectSkill; when it ends up selected it becomes
             * current and the line takes its colour, otherwise onSkillRemoved picks a replacement.
             * Any tap also advances help to step 2 if help is showing.
             */
            public void bindView(final SkillItem item) {
                tvName.setText(item.childFolioSkill.skillShortName + ":" + item.childFolioSkill.skillName);
                showSelectNum(item.childFolioSkill);
                if (mSelectedSkills != null) {
                    if (mSelectedSkills.contains(item.childFolioSkill)) {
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
                    public void onClick(View view) {
                        mDialogSkill = null;
                        mSelectIcon.setSelected(!mSelectIcon.isSelected());
                        if (mSelectIcon.isSelected()) {
                            mSelectIcon.setImageResource(R.mipmap.ico_selected_blue);
                            mSelectIcon.setSelected(true);
                        } else {
                            mSelectIcon.setImageResource(R.mipmap.ico_unselected);
                            mSelectIcon.setSelected(false);
                        }
                        deleteSelectSkill(item.childFolioSkill);
                        if (mSelectedSkills.contains(item.childFolioSkill)) {
                            mCurrentSelectedSkill = item.childFolioSkill;
                            line.setBackgroundColor(ColorUtils.generateColor(mCurrentSelectedSkill.domainColor));
                            refreshSkillView();
                        } else {
                            onSkillRemoved(item.childFolioSkill);
                        }
                        showHelpLayout(2);
                    }
                });
                // The info icon opens the detail dialog at once when the guides are cached;
                // otherwise it records mDialogSkill and requests them, and getRatingGuideSuccess
                // opens the dialog when they arrive.
                mIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.isSubDomain) {
                            return;
                        }
                        mDialogSkill = item.childFolioSkill;
                        AllRatingGuideResponse response = mAllRatingGuideMaps.get(item.childFolioSkill.objectID); // 在缓存找当前请求
                        if (response == null) { //没有就请求

                            showLoadingDialog();
                            getPresenter().getRatingGuideBySkillId(item.childFolioSkill.objectID);
                        } else { //otherwise 显示
                            showSkillDetailDialog(mDialogSkill, response.ratingGuide);
                        }
                    }
                });
            }

            /**
             * Counts entries that have both a child and a guide. The badge shows only partial
             * progress: with 5 children, 2 rated shows "2/5", while 0 or 5 hides it. Needs the
             * activity's child list to be non-null.
             */
            private void showSelectNum(ChildFolioSkill skill) {
                if (mRequestRatings == null || !mRequestRatings.containsKey(skill.objectID)) {
                    mSelectNumTv.setVisibility(View.GONE);
                } else {
                    List<RatingGuideEntry> entries = mRequestRatings.get(skill.objectID);
                    if (entries != null && entries.size() > 0) {
                        int num = 0;
                        for (RatingGuideEntry entry : entries) {
                            if (!TextUtils.isEmpty(entry.childID) && !TextUtils.isEmpty(entry.ratingGuideID)) {
                                num++;
                            }
                        }
                        if (num == 0 || num == ((MomentEditActivity) getActivity()).mChildList.size()) {
                            mSelectNumTv.setVisibility(View.GONE);
                        } else {
                            mSelectNumTv.setVisibility(View.VISIBLE);
                            mSelectNumTv.setText(num + "/" + ((MomentEditActivity) getActivity()).mChildList.size());
                        }
                    } else {
                        mSelectNumTv.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Emits, child by child and then skill by skill, every stored entry for that child, or a bare
     * entry with only skill and child ids when none exists. Example: children A and B with only A
     * rated for s1 give [A-s1 rated, B-s1 bare]. The stored entry objects are added themselves,
     * and the skills are then saved as recent for this framework.
     */
    public void setRequest(MomentEditRequest request, List<Child> children) {
        request.momentSkillRating = new ArrayList<>();
        if (children != null && children.size() > 0) {
            for (Child child : children) {
                Set<String> skillIds = mRequestRatings.keySet();
                if (skillIds != null && skillIds.size() > 0) {
                    for (String skillId : skillIds) {
                        boolean isHasSkill = false;
                        for (RatingGuideEntry entry : mRequestRatings.get(skillId)) {
                            if (child.childID.equals(entry.childID)) {
                                request.momentSkillRating.add(entry);
                                isHasSkill = true;
                            }
                        }
                        if (!isHasSkill) {
                            RatingGuideEntry entry = new RatingGuideEntry();
                            entry.skillID = skillId;
                            entry.childID = child.childID;
                            request.momentSkillRating.add(entry);
                        }
                    }
                }
            }

        }
        saveRecentSkill();
    }

    /**
     * An empty selection leaves the stored recent list as it was.
     */
    public void saveRecentSkill() {
        if (mSelectedSkills != null && mSelectedSkills.size() > 0) {
            CacheUtils.saveRecentSkills(mFrameworkId, mSelectedSkills);
        }
    }

    /**
     * On tablets the first-run help is shown once; the preference flag is set right away so later
     * visits skip it.
     */
    private void initHelpLayout() {
        if (!IsTableUtils.isTablet(getContext())) {
            return;
        }
        boolean isShowHelp = SpHandler.getInstance(getContext()).getBoolean("help_skill_assessment_show");
        if (!isShowHelp) {
            showHelpLayout(1);
            SpHandler.getInstance(getContext()).putBoolean("help_skill_assessment_show", true);
        }
    }

    /**
     * Step 1 shows overlays 1, 2, 4 and 5 with the first tip; step 2 adds overlay 3 and swaps to
     * the second tip, but only while step 1 is showing. For any locale other than "en" or "en_US"
     * the tip images are swapped for the localized ones; otherwise the layout's own images stay.
     */
    public void showHelpLayout(int step) {
        Locale curLocale = getContext().getResources().getConfiguration().locale;
        boolean isEnglish = curLocale.equals(Locale.ENGLISH) || curLocale.equals(Locale.US);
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

    /**
     * Hides every overlay and clears mHelpShowing, so later step-2 calls do nothing.
     */
    public void hideHelpLayout() {
        mHelpShowing = false;
        mHelpLayout1.setVisibility(View.GONE);
        mHelpLayout2.setVisibility(View.GONE);
        mHelpLayout3.setVisibility(View.GONE);
        mHelpLayout4.setVisibility(View.GONE);
        mHelpLayout5.setVisibility(View.GONE);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_skill_select;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddMomentSkillEvent event) {
    }
}
