/*
 * Shows one child's summary for a class and rating period as a list of domains, each holding an
 * embedded list of skills with a moment count, a recommended value and an editable final rating.
 * onCreate reads the child, class and period from the intent and the domains from WeakDataHolder,
 * then asks the presenter for summaries; getChildSummarySuccess builds ParentAdapter, which
 * matches summaries to skills by skill id. Tapping a skill row expands a line chart of its
 * ratings, paged seven at a time. Tapping a final rating opens a popup of rating guides, and the
 * choice is sent through the presenter. Guides and ratings fetched per skill are cached in two
 * activity maps, and mCurFinalRatingTV decides whether a fetch result opens the popup or redraws
 * the chart.
 */
package com.jaldedex.childfolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.renraria.commonlibrary.util.ColorUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.event.FinalRatingEvent;
import com.jaldedex.childfolio.mvp.contract.IReportContract;
import com.jaldedex.childfolio.mvp.presenter.ChildSummaryPresenter;
import com.jaldedex.childfolio.net.pojo.Child;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.pojo.domain.ChildFolioSkill;
import com.jaldedex.childfolio.net.pojo.domain.Domain;
import com.jaldedex.childfolio.net.pojo.rating.RatingGuide;
import com.jaldedex.childfolio.net.pojo.rating.RatingPeriod;
import com.jaldedex.childfolio.net.pojo.summary.SkillChildSummary;
import com.jaldedex.childfolio.net.pojo.summary.SkillRating;
import com.jaldedex.childfolio.net.pojo.summary.Summary;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.DateUtils;
import com.jaldedex.childfolio.util.HeaderUtils;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.util.WeakDataHolder;
import com.jaldedex.childfolio.view.EmbedListView;
import com.jaldedex.childfolio.view.ListPopupWindow;
import com.jaldedex.childfolio.view.TextCircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the child-summary view callbacks; every success callback below starts by dismissing
 * the loading dialog.
 */
public class ChildSummaryActivity extends BaseActivity implements IReportContract.IChildSummaryView {

    @BindView(R.id.lv_child_summary_list_view)
    ListView mSummaryListView;

    @BindView(R.id.sdv_child_head)
    TextCircleImageView mChildHeadIV;

    @BindView(R.id.tv_child_name)
    TextView mChildNameTV;

    @BindView(R.id.tv_rating_period)
    TextView mRatingPeriodTV;

    /**
     * Two overlay layers holding the four help images; shown on a first tablet launch or from the
     * toolbar help button, hidden by tapping tip 1 or tip 4.
     */
    @BindView(R.id.help_layout1)
    RelativeLayout mHelpLayout1;
    @BindView(R.id.help_layout2)
    RelativeLayout mHelpLayout2;

    @BindView(R.id.iv_help_tip_1)
    ImageView help1;
    @BindView(R.id.iv_help_tip_2)
    ImageView help2;
    @BindView(R.id.iv_help_tip_3)
    ImageView help3;
    @BindView(R.id.iv_help_tip_4)
    ImageView help4;

    /**
     * Child, class and rating period come from intent extras; mRatingPeriod may be null, in which
     * case every request sends an empty period id.
     */
    private Child mChild;
    private RatingPeriod mRatingPeriod;
    private ClassForMenu mClassForMenu;
    /**
     * Domain tree read from WeakDataHolder; null is treated as no domains when the adapter is
     * built.
     */
    private List<Domain> mDomains;
    /**
     * Summaries from the last successful load; may stay null, in which case no skill gets a
     * summary.
     */
    private List<SkillChildSummary> mChildSummaries;

    /**
     * The final-rating label whose popup is pending. It is set when that label is tapped and
     * cleared when a skill row is tapped, so a fetch result either opens the guide popup for it
     * (non-null) or refreshes the chart pages (null).
     */
    private TextView mCurFinalRatingTV;
    /**
     * Index of the edited skill within its domain's list; setParentPosition is that domain's index
     * in parentItems. Both are filled by the final-rating click and read by the popup to update
     * the in-memory summary.
     */
    private int setPosition;
    private int setParentPosition;
    /**
     * Becomes true once any final rating is chosen or cleared; onBackPressed then posts a
     * FinalRatingEvent.
     */
    private boolean isEdit=false;

    /**
     * Per skill id, the ratings already reduced by ratedSkillRatingList to those that point at a
     * chartable guide.
     */
    private HashMap<String, List<SkillRating>> mSkillRatingCache = new HashMap<>();
    /**
     * Per skill id, the full guide list as received, including the guides the chart leaves out;
     * the popup lists it unfiltered.
     */
    private HashMap<String, List<RatingGuide>> mRatingGuideCache = new HashMap<>();

    private ParentAdapter mParentAdapt;

    /**
     * Created lazily by getPresenter; reach it through that method so it is never null.
     */
    IReportContract.IChildSummaryPresenter mPresenter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_child_summary;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initHelpLayout();

        // Everything below depends on mChild, so with no "child" extra the header stays empty and
        // no summary is requested.
        mChild = (Child) getIntent().getSerializableExtra("child");
        mClassForMenu = (ClassForMenu) getIntent().getSerializableExtra("class");
        mRatingPeriod= (RatingPeriod) getIntent().getSerializableExtra("rating_period");
        mDomains = (List<Domain>) WeakDataHolder.getInstance().getData("domain_list");

        if (mChild != null) {
            if (!TextUtils.isEmpty(mChild.getPhotoUrl())){
                mChildHeadIV.setImageUrl(HeaderUtils.getStudentFullHeaderUrl(mChild.getPhotoUrl(),ChildSummaryActivity.this));
            }else{
                mChildHeadIV.setHeadText(mChild.fam_member.firstName,mChild.fam_member.lastName);
            }
            // Language setting 0 shows first name first; any other value, including the -1 default
            // when unset, shows last name first.
            int language = SpHandler.getInstance(getContext()).getInteger("language", -1);
            if (language == 0) {
                mChildNameTV.setText(mChild.fam_member.firstName + " " + mChild.fam_member.lastName);
            } else {
                mChildNameTV.setText(mChild.fam_member.lastName + " " + mChild.fam_member.firstName);
            }

            mRatingPeriodTV.setText(ComUtils.makeRatingPeriod(mRatingPeriod,getString(R.string.str_manage_class_rat_time_active)));

            // Loads summaries for this class, child and period; the result arrives in
            // getChildSummarySuccess.
            getPresenter().getChildSummary(mClassForMenu.classId,mChild.childID,mRatingPeriod!=null ? mRatingPeriod.ratingPeriodId : "");
        }
    }

    @Override
    public void onBackPressed() {
        // The event is posted only when at least one rating was changed during this visit.
        super.onBackPressed();
        if (isEdit){
            EventBus.getDefault().post(new FinalRatingEvent(isEdit));
        }

    }

    /**
     * toolbar_close goes through onBackPressed so the edit event is still posted; toolbar_help
     * shows the overlays regardless of device or the shown-once flag.
     */
    @OnClick({R.id.toolbar_close, R.id.toolbar_help})
    public void onToolbarClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_close:
                onBackPressed();
                break;
            case R.id.toolbar_help:
                mHelpLayout1.setVisibility(View.VISIBLE);
                mHelpLayout2.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Only tips 1 and 4 are bound; either one hides both overlay layers.
     */
    @OnClick({R.id.iv_help_tip_1, R.id.iv_help_tip_4})
    public void onHelpClick(View view) {
        mHelpLayout1.setVisibility(View.GONE);
        mHelpLayout2.setVisibility(View.GONE);
    }

    /**
     * Fetch result for one skill: ratings are filtered against the guides before caching. With a
     * pending final-rating label the popup opens; otherwise the adapter recomputes pages from the
     * new ratings and redraws.
     */
    @Override
    public void getSkillRatingInfoForGraphSuccess(String skillId, List<SkillRating> skillRatings, List<RatingGuide> ratingGuides) {
        dismissLoadingDialog();
        mSkillRatingCache.put(skillId, ratedSkillRatingList(skillRatings, ratingGuides));
        mRatingGuideCache.put(skillId, ratingGuides);
        if (mCurFinalRatingTV!=null){
            showRatingGuide(skillId, ratingGuides);
        }else {
            mParentAdapt.refresh(skillId);
        }
    }

    @Override
    public void getChildSummarySuccess(List<SkillChildSummary> skillChildSummaries) {
        // A null list keeps any earlier summaries, but the adapter is rebuilt from scratch either
        // way, so every expand and page state resets.
        dismissLoadingDialog();
        if (skillChildSummaries!=null){
            mChildSummaries = skillChildSummaries;
        }
        mParentAdapt = new ParentAdapter();
        mSummaryListView.setAdapter(mParentAdapt);
    }

    @Override
    public void getSkillRatingGuideSuccess(String skillId, List<RatingGuide> ratingGuides) {
        dismissLoadingDialog();
        // Only guides are cached here; the refresh branch recomputes pages from mSkillRatingCache
        // for the same skill.
        mRatingGuideCache.put(skillId, ratingGuides);
        if (mCurFinalRatingTV!=null){
            showRatingGuide(skillId, ratingGuides);
        }else {
            mParentAdapt.refresh(skillId);
        }
    }

    @Override
    public void finalSkillRatingSuccess() {
        dismissLoadingDialog();
    }

    @Override
    public IReportContract.IChildSummaryPresenter getPresenter() {
        if (mPresenter == null)
            mPresenter = new ChildSummaryPresenter(this);
        return mPresenter;
    }

    /**
     * Shows the help overlay at most once, and only on tablets. Phones return before the flag is
     * written, so the check repeats on each creation there, while a tablet writes
     * "help_child_summary_show" after the first showing.
     */
    private void initHelpLayout(){
        if (!SpHandler.getInstance(getContext()).getBoolean("help_child_summary_show")) {
            if (!isTablet(getContext())) {
                return;
            }
            mHelpLayout1.setVisibility(View.VISIBLE);
            mHelpLayout2.setVisibility(View.VISIBLE);
            Locale locale = getContext().getResources().getConfiguration().locale;
            // Any English locale keeps the default images; every other language gets the _zh
            // images.
            boolean currentIsEnglish = Locale.ENGLISH.getLanguage().equals(locale.getLanguage());
            if (!currentIsEnglish) {
                help1.setImageResource(R.mipmap.img_help_child_summary1_zh);
                help2.setImageResource(R.mipmap.img_help_child_summary2_zh);
                help3.setImageResource(R.mipmap.img_help_child_summary3_zh);
                help4.setImageResource(R.mipmap.img_help_child_summary4_zh);
            }
            SpHandler.getInstance(getContext()).putBoolean("help_child_summary_show", true);
        }
    }

    /**
     * Keeps, in their original order, the ratings whose guide id is non-empty and present in
     * validRatingGuideMap. Example: guides A, Not Yet and B, with ratings pointing at A, Not Yet,
     * B and an empty id, give two results: the A and B ratings.
     */
    private List<SkillRating> ratedSkillRatingList(List<SkillRating> skillRatings, List<RatingGuide> ratingGuides) {
        List<SkillRating> results = new ArrayList<>();

        Map<String, RatingGuide> ratingGuideMap = validRatingGuideMap(ratingGuides);

        for (SkillRating item : skillRatings) {
            if (!TextUtils.isEmpty(item.ratingGuideId) && ratingGuideMap.get(item.ratingGuideId) != null)
                results.add(item);
        }

        return results;
    }

    /**
     * Maps objectID to guide, skipping four guide names; the match is exact and case sensitive
     * apart from the two spellings of Not Yet. A null or empty list gives an empty map. The guides
     * kept here are the ones that get a chart level.
     */
    private Map<String, RatingGuide> validRatingGuideMap(List<RatingGuide> ratingGuides) {
        Map<String, RatingGuide> ratingGuideMap = new HashMap<>();

        if (ratingGuides != null && !ratingGuides.isEmpty()) {
            for (RatingGuide item : ratingGuides) {
                if (!item.guideName.equals("Unable to Rate") && !item.guideName.equals("Conditional Measure") && !item.guideName.equals("Not Yet")&& !item.guideName.equals("Not yet"))
                    ratingGuideMap.put(item.objectID, item);
            }
        }

        return ratingGuideMap;
    }

    /**
     * Anchors a popup on mCurFinalRatingTV listing "-" followed by every guide name unfiltered, so
     * position p above 0 maps to ratingGuides.get(p - 1). With guides A and B, position 2 picks B
     * and sends B's objectID; position 0 clears the rating and sends an empty id.
     */
    private void showRatingGuide(final String skillId, final List<RatingGuide> ratingGuides) {
        List<String> guides = new ArrayList<>();
        guides.add("-");

        for (RatingGuide guide : ratingGuides) {
            guides.add(guide.guideName);
        }

        ListPopupWindow listPopupWindow = new ListPopupWindow(getContext());
        listPopupWindow.showPopupWindow(mCurFinalRatingTV, getString(R.string.str_child_summary_final), guides, new ListPopupWindow.ListPopupWindowListener() {
            @Override
            public void onItemClick(int position) {
                // Set before either branch, so clearing a rating also counts as an edit.
                isEdit=true;
                if (position == 0) {
                    // Restores the same placeholder text and secondary colour that a row shows for
                    // a skill with no final rating.
                    mCurFinalRatingTV.setText(getResources().getString(R.string.str_child_summary_add_rating));
                    mCurFinalRatingTV.setTextColor(getResources().getColor(R.color.text_secondary_color));
                    // setParentPosition and setPosition are set when the final-rating cell is
                    // tapped, so the in-memory summary changes along with the label. A skill with
                    // no summary has nothing in memory to change.
                    Summary clearedSummary = mParentAdapt.parentItems.get(setParentPosition).list.get(setPosition).summary;
                    if (clearedSummary != null)
                        clearedSummary.finalRating = "";

                    // An empty guide id asks the presenter to clear this skill's final rating.
                    showLoadingDialog();
                    getPresenter().finalSkillRating(mClassForMenu.classId,
                            mChild.childID,
                            mRatingPeriod!=null ? mRatingPeriod.ratingPeriodId : "",
                            skillId, "");
                } else {
                    try {
                        // The label and the in-memory summary store the guide name, while the
                        // request sends the guide's objectID.
                        mCurFinalRatingTV.setText(ratingGuides.get(position - 1).guideName);
                        mCurFinalRatingTV.setTextColor(getResources().getColor(R.color.text_primary_color));
                        Summary pickedSummary = mParentAdapt.parentItems.get(setParentPosition).list.get(setPosition).summary;
                        if (pickedSummary != null)
                            pickedSummary.finalRating = ratingGuides.get(position - 1).guideName;

                        showLoadingDialog();
                        getPresenter().finalSkillRating(mClassForMenu.classId,
                                mChild.childID,
                                mRatingPeriod!=null ? mRatingPeriod.ratingPeriodId : "",
                                skillId,
                                ratingGuides.get(position - 1).objectID);

                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Outer adapter: one row per domain that has at least one skill, each row hosting an
     * EmbedListView backed by a ChildAdapter. It also holds the chart paging state that every
     * skill list reads.
     */
    class ParentAdapter extends BaseAdapter {

        /**
         * Built in the constructor; click handlers index into it through setParentPosition and
         * setPosition.
         */
        private List<ParentItem> parentItems;

        ParentAdapter() {
            if (parentItems == null) {
                parentItems = new ArrayList<>();
            } else {
                parentItems.clear();
            }

            // Only summaries whose childId matches the shown child are used; they are keyed by
            // skillId, so a later summary for the same skill replaces an earlier one.
            HashMap<String, Summary> summaryMap = new HashMap<>();
            if (mChildSummaries!=null){
                for (SkillChildSummary skillChildSummary:mChildSummaries){
                    if (skillChildSummary.childId.equals(mChild.childID)){
                        for (Summary summary:skillChildSummary.summaryJSON){
                            summaryMap.put(summary.skillId,summary);
                        }
                    }
                }
            }


            ParentItem parentItem;
            ChildItem childItem;
            // A domain with child domains contributes only the skills of those child domains,
            // flattened in order; otherwise it contributes its own skills. Domains that end up
            // with no skills get no row.
            for (Domain domain : mDomains != null ? mDomains : new ArrayList<Domain>()) {
                parentItem = new ParentItem();
                parentItem.domain = domain;
                parentItem.list = new ArrayList<>();
                if (domain.childDomains != null && domain.childDomains.size() > 0) {
                    for (Domain childDomain : domain.childDomains) {
                        for (ChildFolioSkill skill : childDomain.childFolioSkills) {
                            childItem = new ChildItem();
                            childItem.skill = skill;
                            // Skills with no summary get null, which the rows show as 0 moments,
                            // N/A and the add-rating placeholder.
                            childItem.summary=summaryMap.get(skill.objectID);
                            childItem.expand = false;
                            parentItem.list.add(childItem);
                        }
                    }
                } else {
                    for (ChildFolioSkill skill : domain.childFolioSkills) {
                        childItem = new ChildItem();
                        childItem.skill = skill;
                        childItem.summary=summaryMap.get(skill.objectID);
                        childItem.expand = false;
                        parentItem.list.add(childItem);
                    }
                }
                // Empty domains are dropped here, so row positions count only domains that have
                // skills.
                if (parentItem.list.size() > 0)
                    parentItems.add(parentItem);
            }
        }

        /**
         * Recomputes pages from the cached ratings of skillId, jumping to the last page, then
         * rebinds every row so an expanded chart redraws.
         */
        public void refresh(String skillId) {
            initPageInfo(mSkillRatingCache.get(skillId));
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return parentItems != null ? parentItems.size() : 0;
        }

        @Override
        public ParentItem getItem(int i) {
            return parentItems.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ParentItem item = getItem(i);
            // Inflates a new row on every call, so each bind creates a fresh ChildAdapter with
            // empty chart caches.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_child_summary_list_item, null);
            TextView nameTV = (TextView) view.findViewById(R.id.tv_domain_name);
            nameTV.setText(item.domain.domainName);
            nameTV.setBackgroundColor(ColorUtils.generateColor(item.domain.domainColor));
            EmbedListView listView = (EmbedListView) view.findViewById(R.id.lv_skill_list_view);
            listView.setAdapter(new ChildAdapter(item.list, new OnLayoutChangeListener() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            }));
            // The embedded list sits inside another list, so its height is set here to the sum of
            // its rows.
            adaptListViewHeight(listView);

            return view;
        }

        /**
         * Measures each row with an unspecified size and adds the dividers between rows. Example:
         * three rows of 100 px and a 1 px divider give 300 + 1 × 2 = 302 px.
         */
        private void adaptListViewHeight(ListView listView) {
            ListAdapter adapter = listView.getAdapter();
            if (adapter == null) {
                return;
            }

            int totalHeight = 0;
            for (int i = 0; i < adapter.getCount(); ++i) {
                View item = adapter.getView(i, null, listView);
                item.measure(0, 0);
                totalHeight += item.getMeasuredHeight();
            }

            ViewGroup.LayoutParams lp = listView.getLayoutParams();
            lp.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
            listView.setLayoutParams(lp);
        }

        /**
         * Number of ratings per chart page.
         */
        private int countPerPage = 7;

        /**
         * pageCount and currentPage are 1-based and describe whichever skill last ran
         * initPageInfo; every skill list reads them.
         */
        private int pageCount = 1;
        private int currentPage = 1;

        // Starts on the last page of ratings
        private void initPageInfo(List<SkillRating> skillRatings) {
            // Example: 15 ratings give ceil(15 / 7) = 3 pages; no ratings give 0 pages, which
            // hides both page buttons.
            pageCount = (int) Math.ceil((double) skillRatings.size() / (double) countPerPage);
            currentPage = pageCount;
        }

        /**
         * Inner adapter for one domain's skills. Its three caches are rebuilt by showLineChart for
         * the expanded skill and read by the Y-axis formatter.
         */
        private class ChildAdapter extends BaseAdapter {

            private List<ChildItem> childItems;
            private OnLayoutChangeListener listener;

            /**
             * Maps each level index to the ratings on that level across all pages; feeds the
             * right-axis counts.
             */
            private HashMap<Integer, List<SkillRating>> ratingCache = new HashMap<>();
            /**
             * Maps each level index to its guide; feeds the left-axis names and the level count.
             */
            private HashMap<Integer, RatingGuide> guideCache = new HashMap<>();
            /**
             * Maps a guide objectID to its level, which is the guide's position among valid guides
             * in list order.
             */
            private HashMap<String, Integer> indexCache = new HashMap<>();

            public ChildAdapter(List<ChildItem> childItems, OnLayoutChangeListener listener) {
                this.childItems = childItems;
                this.listener = listener;
            }


            @Override
            public int getCount() {
                return childItems != null ? childItems.size() : 0;
            }

            @Override
            public ChildItem getItem(int i) {
                return childItems.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(final int i, View view, final ViewGroup viewGroup) {
                // Row views are reused through ViewHolder, but every listener is set again on each
                // bind because the captured item and position change.
                ViewHolder holder;
                final ChildItem item = getItem(i);
                if (view == null) {
                    holder = new ViewHolder();
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_child_summary_child_list_item, null);
                    holder.skillContainer = (LinearLayout) view.findViewById(R.id.item_skill_container);
                    holder.skillNameTV = (TextView) view.findViewById(R.id.tv_skill_name);
                    holder.momentNumTV = (TextView) view.findViewById(R.id.tv_moment_num);
                    holder.recommendTV = (TextView) view.findViewById(R.id.tv_recommend);
                    holder.finalRatingTV = (TextView) view.findViewById(R.id.tv_final_rating);
                    holder.expSkillContainer = (LinearLayout) view.findViewById(R.id.expand_skill_container);

                    holder.previousTV = (TextView) view.findViewById(R.id.tv_child_summary_pre);
                    holder.nextTV = (TextView) view.findViewById(R.id.tv_child_summary_next);

                    holder.lineChart = (LineChart) view.findViewById(R.id.lc_child_summary_line_chart);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }
                holder.skillNameTV.setText(item.skill.skillShortName + ": " + item.skill.skillName);

                if (item.summary != null){
                    final int language = SpHandler.getInstance(getContext()).getInteger("language", -1);
                    holder.momentNumTV.setText(item.summary.attemptsWithScore.toString());
                    // Tapping the count opens ChildReportMomentActivity for this child and skill
                    // in the same class and period, with a title in the same name order as the
                    // header.
                    holder.momentNumTV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Child child=mChild;
                            Intent intent = new Intent(getContext(), ChildReportMomentActivity.class);
                            intent.putExtra("class", mClassForMenu);
                            intent.putExtra("child_id", child.childID);
                            intent.putExtra("skill_id", item.summary.skillId);
                            intent.putExtra("rating_period", mRatingPeriod);
                            if (language==0){
                                intent.putExtra("title", child.fam_member.firstName+" "+child.fam_member.lastName+": "+item.skill.skillShortName);
                            }else {
                                intent.putExtra("title", child.fam_member.lastName+" "+child.fam_member.firstName+": "+item.skill.skillShortName);
                            }
                            startActivity(intent);
                        }
                    });

                }else{
                    holder.momentNumTV.setText("0");
                }
                // An empty or missing recommended value shows N/A.
                if (item.summary != null && !TextUtils.isEmpty(item.summary.calculatedValue)){
                    holder.recommendTV.setText(item.summary.calculatedValue);
                }else{
                    holder.recommendTV.setText("N/A");
                }
                if (item.summary != null && !TextUtils.isEmpty(item.summary.finalRating)) {
                    holder.finalRatingTV.setText(item.summary.finalRating);
                    holder.finalRatingTV.setTextColor(getResources().getColor(R.color.text_primary_color));
                } else {
                    holder.finalRatingTV.setText(getString(R.string.str_child_summary_add_rating));
                    holder.finalRatingTV.setTextColor(getResources().getColor(R.color.text_secondary_color));
                }

                // Only the expanded row draws its chart, and it redraws on every bind, so page
                // changes take effect.
                if (item.expand) {
                    holder.expSkillContainer.setVisibility(View.VISIBLE);
                    showLineChart(item, holder.lineChart);
                } else {
                    holder.expSkillContainer.setVisibility(View.GONE);
                }

                // Previous is hidden on the first page and next on the last; with one page or
                // none, both are hidden. Example: with 3 pages, page 2 shows both.
                if (pageCount > 1) {
                    if (currentPage == 1) {
                        holder.previousTV.setVisibility(View.GONE);
                        holder.nextTV.setVisibility(View.VISIBLE);
                    } else if (currentPage == pageCount) {
                        holder.previousTV.setVisibility(View.VISIBLE);
                        holder.nextTV.setVisibility(View.GONE);
                    } else {
                        holder.previousTV.setVisibility(View.VISIBLE);
                        holder.nextTV.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.previousTV.setVisibility(View.GONE);
                    holder.nextTV.setVisibility(View.GONE);
                }

                holder.finalRatingTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Remembering this label makes the next fetch result open the popup
                        // instead of refreshing.
                        mCurFinalRatingTV = (TextView) v;

                        setPosition = i;
                        // Finds the domain row by the item itself, since setPosition alone only
                        // indexes within this domain's list.
                        for (int j = 0; j < mParentAdapt.parentItems.size(); j++) {
                            if (mParentAdapt.parentItems.get(j).list.contains(item)) {
                                setParentPosition = j;
                                break;
                            }
                        }
                        // Cached guides open the popup at once; otherwise ratings and guides are
                        // fetched together and getSkillRatingInfoForGraphSuccess opens it.
                        List<RatingGuide> ratingGuides = mRatingGuideCache.get(item.skill.objectID);
                        if (ratingGuides != null) {
                            showRatingGuide(item.skill.objectID, ratingGuides);
                        } else {
                            showLoadingDialog();
                            getPresenter().getSkillRatingInfoForGraph(mClassForMenu.classId, mChild.childID,
                                    mRatingPeriod!=null ? mRatingPeriod.ratingPeriodId : "",
                                    item.skill.objectID);
                        }
                    }
                });

                holder.skillContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing the label routes any fetch result to refresh rather than to the
                        // popup.
                        mCurFinalRatingTV = null;

                        // Skills with no summary or no scored moments never expand.
                        if (item.summary != null && item.summary.attemptsWithScore>0) {
                            // The toggle happens before any fetch, so the row opens at once and
                            // its chart fills in when refresh runs.
                            showExpandContainer(item);
                            List<RatingGuide> ratingGuides = mRatingGuideCache.get(item.skill.objectID);
                            if (ratingGuides != null) {
                                initPageInfo(mSkillRatingCache.get(item.skill.objectID));
                                listener.onChanged();
                            } else {
                                showLoadingDialog();
                                getPresenter().getSkillRatingInfoForGraph(mClassForMenu.classId, mChild.childID,
                                        mRatingPeriod!=null ? mRatingPeriod.ratingPeriodId : "",
                                        item.skill.objectID);
                            }
                        }

                    }
                });

                holder.previousTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Page buttons are visible only when a neighbouring page exists; the
                        // change rebinds every row so the expanded chart redraws on the new page.
                        --currentPage;
                        listener.onChanged();
                    }
                });

                holder.nextTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ++currentPage;
                        listener.onChanged();
                    }
                });


                return view;
            }

            /**
             * Collapses every skill in every domain, then flips this one, so at most one skill is
             * open and tapping the open one closes it.
             */
            private void showExpandContainer(ChildItem item) {
                boolean isExpand = item.expand;
                collapseAllChild();
                item.expand = !isExpand;
            }

            /**
             * Builds levels from the valid guides, groups all of the skill's ratings by level,
             * then plots only the current page. Example: guides A, Not Yet, B and C give levels
             * A=0, B=1 and C=2.
             */
            private void showLineChart(ChildItem item, LineChart chart) {
                ArrayList<String> xValues = new ArrayList<>();
                ArrayList<Entry> yValues = new ArrayList<>();

                // The caches are cleared first because they describe only the skill being drawn.
                ratingCache.clear();
                guideCache.clear();
                indexCache.clear();

                List<RatingGuide> list = mRatingGuideCache.get(item.skill.objectID);
                Map<String, RatingGuide> validMap = validRatingGuideMap(list);

                if (list != null) {
                    int level = 0;
                    for (int i = 0; i < list.size(); i++) {
                        RatingGuide ratingGuide = list.get(i);
                        if (validMap.get(ratingGuide.objectID) == null)
                            continue;
                        guideCache.put(level, ratingGuide);
                        indexCache.put(ratingGuide.objectID, level);
                        level++;
                    }
                }

                List<SkillRating> ratings = mSkillRatingCache.get(item.skill.objectID);
                if (ratings != null) {
                    for (SkillRating rating : ratings) {
                        // Ratings are grouped by the position of their guide among the valid
                        // guides, the same key the Y axis uses, so the right axis can show how many
                        // ratings fall on each level.
                        List<SkillRating> chiRatings = ratingCache.get(indexCache.get(rating.ratingGuideId));
                        if (chiRatings == null) {
                            chiRatings = new ArrayList<>();
                            chiRatings.add(rating);
                            ratingCache.put(indexCache.get(rating.ratingGuideId), chiRatings);
                        } else {
                            chiRatings.add(rating);
                        }
                    }
                }

                // For each rating on the page, its date goes into the X labels and its point uses
                // its index on the page, so labels and points stay aligned.
                List<SkillRating> pageRatings = getCurrentPageSkillRating(mSkillRatingCache.get(item.skill.objectID));
                if (pageRatings != null) {
                    for (int i = 0; i < pageRatings.size(); i++) {
                        SkillRating rating = pageRatings.get(i);
                        xValues.add(DateUtils.getChildSummaryDate(rating.publishedTime));
                        // A rating whose guide has no level keeps its date label but gets no
                        // point.
                        if (indexCache.get(rating.ratingGuideId) != null)
                            yValues.add(new Entry(indexCache.get(rating.ratingGuideId), i));
                    }
                }

                LineDataSet dataSet = new LineDataSet(yValues, getString(R.string.str_add_moment_skill));
                dataSet.setColor(getResources().getColor(R.color.red_color));
                dataSet.setCircleColor(getResources().getColor(R.color.red_color));
                dataSet.setCircleColorHole(getResources().getColor(R.color.red_color));
                dataSet.setLineWidth(2f);
                dataSet.setCircleSize(5f);
                dataSet.setDrawValues(false);


                // Zoom, scaling and highlighting are all switched off, so the chart cannot be
                // manipulated while it sits inside the list.
                chart.setDescription("");
                chart.setPinchZoom(false);
                chart.setDoubleTapToZoomEnabled(false);
                chart.setHighlightPerTapEnabled(false);
                chart.setHighlightPerDragEnabled(false);
                chart.setVerticalScrollBarEnabled(false);
                chart.setHorizontalScrollBarEnabled(false);
                chart.setScaleXEnabled(false);
                chart.setScaleYEnabled(false);
                chart.setBackgroundColor(getResources().getColor(R.color.transparent));
                chart.setGridBackgroundColor(getResources().getColor(R.color.transparent));

                //x轴
                chart.getXAxis().setLabelsToSkip(0);
                // Every date label is drawn, and the first and last labels are kept inside the
                // chart.
                chart.getXAxis().setAvoidFirstLastClipping(true);
                chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
                chart.getXAxis().enableGridDashedLine(4f, 4f, 4f);
                chart.getXAxis().setAxisLineColor(getResources().getColor(R.color.divider_line_color));
                chart.getXAxis().setGridColor(getResources().getColor(R.color.divider_line_color));

                //Y轴
                chart.getAxisLeft().setLabelCount(guideCache.size(), true);
                // Forcing the label count to the number of levels, with the maximum at the last
                // level index, places one label per level; three levels give three labels and a
                // maximum of 2.
                chart.getAxisLeft().setAxisMaxValue(guideCache.size() - 1);
                chart.getAxisLeft().enableGridDashedLine(4f, 4f, 4f);
                chart.getAxisLeft().setAxisLineColor(getResources().getColor(R.color.divider_line_color));
                chart.getAxisLeft().setGridColor(getResources().getColor(R.color.divider_line_color));

                // The right axis repeats the left axis scale so its counts line up with the level
                // names.
                chart.getAxisRight().setLabelCount(guideCache.size(), true);
                chart.getAxisRight().setAxisMaxValue(guideCache.size() - 1);
                chart.getAxisRight().enableGridDashedLine(4f, 4f, 4f);
                chart.getAxisRight().setAxisLineColor(getResources().getColor(R.color.divider_line_color));
                chart.getAxisRight().setGridColor(getResources().getColor(R.color.divider_line_color));

                chart.setDrawBorders(true);
                chart.setBorderColor(getResources().getColor(R.color.divider_line_color));

                // Both axes share one formatter class, which tells them apart by their dependency.
                chart.getAxisLeft().setValueFormatter(new MyYAxisValueFormatter());
                chart.getAxisRight().setValueFormatter(new MyYAxisValueFormatter());


                // The X labels come from the page dates and the points from the single dataset.
                LineData lineData = new LineData(xValues, dataSet);

                chart.setData(lineData);
                chart.invalidate();
            }

            /**
             * Returns the whole list when there is at most one page, otherwise a subList view of
             * the current page. Example: 15 ratings on page 3 give subList(14, 15), one rating;
             * page 2 gives subList(7, 14).
             */
            private List<SkillRating> getCurrentPageSkillRating(List<SkillRating> ratings) {
                List<SkillRating> currPageRatings = ratings;
                if (pageCount > 1) {
                    currPageRatings = ratings.subList((currentPage - 1) * countPerPage, currentPage * countPerPage > ratings.size() ? ratings.size() : currentPage * countPerPage);
                }
                return currPageRatings;
            }

            /**
             * Walks the outer parentItems, so expanding a skill in one domain collapses skills in
             * all the others.
             */
            private void collapseAllChild() {
                for (ParentItem item : parentItems) {
                    for (ChildItem child : item.list) {
                        child.expand = false;
                    }
                }
            }

            class ViewHolder {
                LinearLayout skillContainer;
                TextView skillNameTV;
                TextView momentNumTV;
                TextView recommendTV;
                TextView finalRatingTV;

                LinearLayout expSkillContainer;
                TextView previousTV;
                TextView nextTV;
                LineChart lineChart;
            }

            /**
             * Left axis: the guide name for the level, or the raw float text when no guide sits
             * there. Right axis: the number of ratings on that level across all pages, or 0 if
             * there are none. Any other axis gets an empty string.
             */
            public class MyYAxisValueFormatter implements YAxisValueFormatter {
                @Override
                public String getFormattedValue(float value, YAxis yAxis) {
                    if (yAxis.getAxisDependency() == YAxis.AxisDependency.LEFT) {
                        RatingGuide guide = guideCache.get((int) value);
                        if (guide != null)
                            return guide.guideName;
                        else
                            return value + "";
                    } else if (yAxis.getAxisDependency() == YAxis.AxisDependency.RIGHT) {
                        List<SkillRating> ratings = ratingCache.get((int) value);
                        if (ratings != null && ratings.size() > 0) {
                            return ratings.size() + "";
                        } else
                            return "0";
                    }
                    return "";
                }
            }
        }
    }

    /**
     * Lets a ChildAdapter ask the outer adapter to rebind all rows; ParentAdapter answers with
     * notifyDataSetChanged.
     */
    interface OnLayoutChangeListener {
        void onChanged();
    }

    /**
     * One domain row and its flattened skills.
     */
    public class ParentItem {
        Domain domain;
        List<ChildItem> list;
    }

    /**
     * One skill row; summary may be null, and expand is boxed but is set to false whenever an item
     * is created.
     */
    public class ChildItem {
        ChildFolioSkill skill;
        Summary summary;
        Boolean expand;
    }

}
