/*
 * Shows a class report as a scrollable table with fixed headers: one row per child of the cached
 * class roster and one column group per skill domain on the skill tab or per tag folder on the tag
 * tab, each cell holding a count. Loading is a chain of presenter callbacks: refreshReport asks
 * for domains or tag folders, their success handler asks for rating periods, that handler picks
 * the active period and asks for per-child summaries, and getSkillSummarySuccess builds a new
 * TableAdapter. The adapter, the rating-period filter and the EventBus handlers all read and write
 * the shared fields mMode, mCurRatingPeriod, mDomains, mTagFolders, mChildSummaries and
 * mClassChildrenCache. Tapping a skill header opens a detail dialog fed by a per-skill
 * rating-guide cache, tapping a child or a count opens another activity, and a help overlay
 * explains the table, opening by itself once on tablets.
 */
package com.jaldedex.childfolio.fragment;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renraria.commonlibrary.util.ColorUtils;
import com.renraria.commonlibrary.util.StringUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.ChildReportMomentActivity;
import com.jaldedex.childfolio.activity.ChildSummaryActivity;
import com.jaldedex.childfolio.activity.TeacherMainNewActivity;
import com.jaldedex.childfolio.base.BaseMenuFragment;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.event.FinalRatingEvent;
import com.jaldedex.childfolio.event.SkillMomentEditEvent;
import com.jaldedex.childfolio.mvp.contract.IReportContract;
import com.jaldedex.childfolio.mvp.presenter.SkillSummaryPresenter;
import com.jaldedex.childfolio.net.pojo.Child;
import com.jaldedex.childfolio.net.pojo.classes.ClassChild;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.pojo.domain.ChildFolioSkill;
import com.jaldedex.childfolio.net.pojo.domain.Domain;
import com.jaldedex.childfolio.net.pojo.rating.RatingGuide;
import com.jaldedex.childfolio.net.pojo.rating.RatingPeriod;
import com.jaldedex.childfolio.net.pojo.summary.ChildSummary;
import com.jaldedex.childfolio.net.pojo.summary.Summary;
import com.jaldedex.childfolio.net.pojo.summary.TagSummary;
import com.jaldedex.childfolio.net.pojo.tag.Tag;
import com.jaldedex.childfolio.net.pojo.tag.TagFolder;
import com.jaldedex.childfolio.net.response.AllRatingGuideResponse;
import com.jaldedex.childfolio.util.CollectionUtils;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.HeaderUtils;
import com.jaldedex.childfolio.util.IsTableUtils;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.util.WeakDataHolder;
import com.jaldedex.childfolio.view.ListPopupWindow;
import com.jaldedex.childfolio.view.SelectPopupWindow;
import com.jaldedex.childfolio.view.TextCircleImageView;
import com.jaldedex.childfolio.view.table.TableFixHeaders;
import com.jaldedex.childfolio.view.table.adapter.BaseTableAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReportFragment extends BaseMenuFragment implements IReportContract.IReportView {
    /**
     * Values of mMode; they choose which data refreshReport requests and how TableAdapter builds
     * headers, widths and cells.
     */
    private static final int SKILL_MODE = 0;
    private static final int TAG_MODE = 1;
    /**
     * The fixed-header table; its adapter is replaced with a new TableAdapter on every load rather
     * than updated.
     */
    @BindView(R.id.report_table)
    TableFixHeaders mTableFixHeaders;
    /**
     * Checked by reloadData, so a change of class starts on the skill tab.
     */
    @BindView(R.id.rb_skill_tab)
    RadioButton mSkillTabBtn;
    @BindView(R.id.toolbar_class_name)
    TextView mToolbarClassName;
    /**
     * Rating-period selector; hidden until getRatingPeriodSuccess receives at least one period,
     * and hidden again when a class has none.
     */
    @BindView(R.id.tv_rating_filter)
    TextView mRatingFilter;
    /**
     * Help text naming the first skill of the first domain, filled by showHelpSkill; hidden on the
     * tag tab.
     */
    @BindView(R.id.tv_help_skill)
    TextView mHelpSkillText;
    @BindView(R.id.tv_help_attempt)
    TextView mHelpAttemptText;
    @BindView(R.id.iv_help_tip_1)
    ImageView mHelpTip1;
    @BindView(R.id.iv_help_tip_2)
    ImageView mHelpTip2;
    @BindView(R.id.iv_help_tip_3)
    ImageView mHelpTip3;
    /**
     * The three overlay layers; showHelpLayout shows them and a tap on any one hides all three.
     */
    @BindView(R.id.help_layout1)
    RelativeLayout mHelpLayout1;
    @BindView(R.id.help_layout2)
    RelativeLayout mHelpLayout2;
    @BindView(R.id.help_layout3)
    RelativeLayout mHelpLayout3;
    /**
     * Rebuilt from scratch after each load, so the table never receives partial updates.
     */
    private TableAdapter mTableAdapter;
    /**
     * Current tab; reloadData resets it to SKILL_MODE and the radio buttons switch it.
     */
    private int mMode = SKILL_MODE;
    /**
     * Domains of the class framework from the last getDomainSuccess; a skill-mode TableAdapter
     * iterates it, so it must be set before one is built.
     */
    private List<Domain> mDomains;
    /**
     * Per-child summaries for mCurRatingPeriod. Null gives a table with no counts and stops the
     * child-summary screen from opening.
     */
    private List<ChildSummary> mChildSummaries;
    /**
     * Children shown as table rows, read from the cached current class in refreshReport and sorted
     * there; an empty list gives a table with only the section row.
     */
    private List<ClassChild> mClassChildrenCache;
    /**
     * Sorted tag folders from the last getTagFolderSuccess; never null once that call has run.
     */
    private List<TagFolder> mTagFolders;

    /**
     * Created on the first getPresenter call and reused for every request afterwards.
     */
    IReportContract.IReportPresenter mPresenter;
    /**
     * Periods of the class. The filter popup sorts this list in place so popup positions match
     * list positions.
     */
    private List<RatingPeriod> mRatingPeriods;
    /**
     * Period whose summaries are shown; null when the class has no periods or none is active, in
     * which case summary requests send an empty period id.
     */
    private RatingPeriod mCurRatingPeriod;
    /**
     * True while the help overlay is open. showHelpLayout does nothing while it is false, so
     * switching tabs keeps the overlay open or closed as it was.
     */
    private boolean mHelpShowing = false;

    /**
     * Rating guides by skill id, filled by getRatingGuideSuccess so a second tap on the same skill
     * header opens the dialog without a request; nothing in this class removes entries, even when
     * reloadData switches class.
     */
    private Map<String, AllRatingGuideResponse> mAllRatingGuideMaps = new HashMap<>();
    /**
     * Response of the most recent rating-guide request, used to open the dialog.
     */
    private AllRatingGuideResponse mRatingGuideResponse;
    private SkillAssessmentFragment.ChildListAdapter mChildListAdapter;

    /**
     * Puts the class into the fragment arguments, which onCreate reads back, including after the
     * system recreates the fragment.
     */
    public static ReportFragment newInstance(ClassForMenu classForMenu) {

        Bundle args = new Bundle();
        args.putSerializable("class_for_menu", classForMenu);
        ReportFragment fragment = new ReportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mClassForMenu keeps whatever value it had, and refreshReport sends no
        // request while it is null.
        if (getArguments() != null) {
            mClassForMenu = (ClassForMenu) getArguments().getSerializable("class_for_menu");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The help check needs only mMode, which starts as SKILL_MODE, so it can run before any
        // data arrives.
        initHelpLayout();
        // Hidden until getRatingPeriodSuccess knows whether the class has periods.
        mRatingFilter.setVisibility(View.GONE);
        // Starts the load chain for the class taken from the arguments.
        reloadData(mClassForMenu);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_report;
    }

    @Override
    public void onAttach(Activity context) {
        // Registration here and removal in onDetach keep both event handlers active only while the
        // fragment is attached.
        super.onAttach(context);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SkillMomentEditEvent event) {
        if (event != null && event.isSkillMomentEdit) {
            showLoadingDialog();
            // An empty period id is sent when no period is selected, matching the no-period branch
            // of getRatingPeriodSuccess.
            getPresenter().getSkillSummaryByClassId(mClassForMenu.classId, mCurRatingPeriod != null ? mCurRatingPeriod.ratingPeriodId : "");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FinalRatingEvent event) {
        if (event != null && event.isFinalRating) {
            showLoadingDialog();
            getPresenter().getSkillSummaryByClassId(mClassForMenu.classId, mCurRatingPeriod != null ? mCurRatingPeriod.ratingPeriodId : "");
        }
    }

    @OnClick({R.id.help_layout1, R.id.help_layout2, R.id.help_layout3})
    public void onHelpClick(View view) {
        mHelpShowing = false;
        mHelpLayout1.setVisibility(View.GONE);
        mHelpLayout2.setVisibility(View.GONE);
        mHelpLayout3.setVisibility(View.GONE);
    }

    @OnClick({R.id.toolbar_home, R.id.toolbar_help, R.id.toolbar_refresh})
    public void onToolbarClick(View view) {
        switch (view.getId()) {
            // The host activity must be a TeacherMainNewActivity, or this cast throws.
            case R.id.toolbar_home:
                ((TeacherMainNewActivity) getActivity()).switchDrawer();
                break;
            case R.id.toolbar_help:
                // The flag is set first because showHelpLayout shows nothing while mHelpShowing is
                // false.
                mHelpShowing = true;
                showHelpLayout();
                break;
            case R.id.toolbar_refresh:
                // Restarts the whole chain from domains or folders and rereads the cached roster.
                refreshReport();
                break;
        }
    }

    @OnClick({R.id.rb_skill_tab, R.id.rb_topic_tab})
    public void onRadioButtonClick(RadioButton radioButton) {
        switch (radioButton.getId()) {
            case R.id.rb_skill_tab:
                if (radioButton.isChecked()) {
                    mMode = SKILL_MODE;
                    showHelpLayout();
                    refreshReport();
                }
                break;
            case R.id.rb_topic_tab:
                if (radioButton.isChecked()) {
                    mMode = TAG_MODE;
                    showHelpLayout();
                    refreshReport();
                }
                break;
        }
    }

    /**
     * Skill whose header was tapped last; getRatingGuideSuccess reads it when the guide request
     * returns and opens the dialog for it.
     */
    ChildFolioSkill skill = null;

    @OnClick(R.id.tv_rating_filter)
    public void onClick(View view) {
        if (view.getId() == R.id.tv_rating_filter) {
            if (mRatingPeriods != null && mRatingPeriods.size() > 0) {
                List<String> ratList = new ArrayList<>();
                // Sorting before building ratList makes entry i of ratList describe
                // mRatingPeriods.get(i), which both selection callbacks rely on.
                CollectionUtils.sortRatingPeriod(mRatingPeriods);
                for (RatingPeriod ratingPeriod : mRatingPeriods) {
                    String ratText = ComUtils.makeRatingPeriod(ratingPeriod, getContext().getString(R.string.str_manage_class_rat_time_active));
                    ratList.add(ratText);
                }
                // Tablets get a list popup anchored under the filter; phones get a selection popup
                // with the activity window dimmed.
                boolean isTable = IsTableUtils.isTablet(getContext());
                if (isTable) {
                    ListPopupWindow popup = new ListPopupWindow(getContext());
                    popup.showPopupWindow(mRatingFilter, null, ratList, new ListPopupWindow.ListPopupWindowListener() {
                        @Override
                        public void onItemClick(int position) {
                            // position indexes the list sorted above, so it picks the period whose
                            // text was tapped.
                            mCurRatingPeriod = mRatingPeriods.get(position);
                            mRatingFilter.setText(ComUtils.makeRatingPeriod(mCurRatingPeriod, getContext().getString(R.string.str_manage_class_rat_time_active)));
                            showLoadingDialog();
                            getPresenter().getSkillSummaryByClassId(mClassForMenu.classId, mCurRatingPeriod.ratingPeriodId);
                        }
                    });
                } else {
                    SelectPopupWindow popup = new SelectPopupWindow(getContext());
                    // Alpha 0.4 dims the whole activity window behind the phone popup.
                    WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow().getAttributes();
                    lp.alpha = 0.4f;//透明度
                    ((Activity) getContext()).getWindow().setAttributes(lp);
                    popup.showPopupWindow(mRatingFilter, ratList, new SelectPopupWindow.ListPopupWindowListener() {
                        @Override
                        public void onSelect(String text, int position) {
                            // Same handling as the tablet selection: store the period, relabel the
                            // filter, fetch summaries.
                            mCurRatingPeriod = mRatingPeriods.get(position);
                            mRatingFilter.setText(ComUtils.makeRatingPeriod(mCurRatingPeriod, getContext().getString(R.string.str_manage_class_rat_time_active)));
                            showLoadingDialog();
                            getPresenter().getSkillSummaryByClassId(mClassForMenu.classId, mCurRatingPeriod.ratingPeriodId);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void reloadData(ClassForMenu classForMenu) {
        this.mClassForMenu = classForMenu;
        setClassName();
        mSkillTabBtn.setChecked(true);
        mMode = SKILL_MODE;
        refreshReport();
    }

    @Override
    public IReportContract.IReportPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new SkillSummaryPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public void getDomainSuccess(List<Domain> domainList) {
        dismissLoadingDialog();
        this.mDomains = domainList;
        if (this.mDomains != null && this.mDomains.size() > 0) {
            showLoadingDialog();
            getPresenter().getRatingPeriodByClassId(mClassForMenu.classId);
            // showHelpSkill reads mDomains.get(0), which exists because the list was just found
            // non-empty.
            showHelpSkill();
        }
    }

    @Override
    public void getTagFolderSuccess(List<TagFolder> tagFolderList) {
        dismissLoadingDialog();
        this.mTagFolders = tagFolderList != null ? tagFolderList : new ArrayList<TagFolder>();
        if (mTagFolders.size() > 0) {
            // Folders are sorted before any adapter reads them, so column order follows this sort.
            CollectionUtils.sortTagFolder(mTagFolders);
            showLoadingDialog();
            getPresenter().getRatingPeriodByClassId(mClassForMenu.classId);
        } else {
            mTableAdapter = new TableAdapter();
            mTableFixHeaders.setAdapter(mTableAdapter);
        }
    }

    @Override
    public void getRatingPeriodSuccess(List<RatingPeriod> ratingPeriodList) {
        dismissLoadingDialog();
        this.mRatingPeriods = ratingPeriodList;
        if (mRatingPeriods != null && mRatingPeriods.size() != 0) {
            mRatingFilter.setVisibility(View.VISIBLE);
            // The filter label is set before the null check, so it is written even when no period
            // is active.
            mCurRatingPeriod = ComUtils.getActiveRatingPeriod(mRatingPeriods);
            mRatingFilter.setText(ComUtils.makeRatingPeriod(mCurRatingPeriod, getContext().getString(R.string.str_manage_class_rat_time_active)));
            if (mCurRatingPeriod == null) {
                // Dropping the old summaries makes the rebuilt table show the roster without
                // counts from a previous period.
                mChildSummaries = null;
                mTableAdapter = new TableAdapter();
                mTableFixHeaders.setAdapter(mTableAdapter);
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                alertDialog.setTitle(getString(R.string.str_err_title));
                alertDialog.setMessage(getString(R.string.str_skill_no_active_rating));
                alertDialog.setPositiveButton(getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                alertDialog.create().show();
            } else {
                showLoadingDialog();
                getPresenter().getSkillSummaryByClassId(mClassForMenu.classId, mCurRatingPeriod.ratingPeriodId);
            }
        } else {
            mCurRatingPeriod = null;
            mRatingFilter.setVisibility(View.GONE);
            showLoadingDialog();
            // Each step dismisses the loading dialog on arrival and shows it again before the next
            // request, so it stays up across the chain.
            getPresenter().getSkillSummaryByClassId(mClassForMenu.classId, "");
        }
    }

    @Override
    public void getSkillSummarySuccess(List<ChildSummary> childSummaryList) {
        dismissLoadingDialog();
        this.mChildSummaries = childSummaryList;
        mTableAdapter = new TableAdapter();
        mTableFixHeaders.setAdapter(mTableAdapter);
    }

    /**
     * Number of skills in the current skill-mode table; makeSkillData sets it and getFirstHeader
     * appends it to the corner title, for example title(12).
     */
    int skillsCount = 0;

    @Override
    public void getRatingGuideSuccess(String skillId, AllRatingGuideResponse allRatingGuideResponse) {
        dismissLoadingDialog();
        mAllRatingGuideMaps.put(skillId, allRatingGuideResponse);
        this.mRatingGuideResponse = allRatingGuideResponse;
        if(skill != null){
            showSkillDetailDialog(skill, mRatingGuideResponse.ratingGuide);
        }
    }

    private void setClassName() {
        // An empty or missing name shows a blank toolbar title; otherwise the stored name is
        // emoji-decoded before display.
        if (mClassForMenu != null && !TextUtils.isEmpty(mClassForMenu.name)) {
            mToolbarClassName.setText(StringUtils.decodeEmojiString(mClassForMenu.name));
        } else {
            mToolbarClassName.setText("");
        }
    }

    private void refreshReport() {
        // The roster comes from the cached current class, not from mClassForMenu, and a missing
        // class or child list gives an empty roster.
        com.jaldedex.childfolio.net.pojo.classes.Class classForClass = CacheUtils.getCurrentClass();
        if (classForClass != null && classForClass.classChildObjectList != null) {
            mClassChildrenCache = classForClass.classChildObjectList;
        } else {
            mClassChildrenCache = new ArrayList<>();
        }
        CollectionUtils.sortChild(mClassChildrenCache);
        // Without a class no loading dialog is shown and nothing is requested.
        if (mClassForMenu != null) {
            showLoadingDialog();
            // Skill mode loads domains by the class framework id; tag mode loads tag folders by
            // class id.
            if (mMode == SKILL_MODE) {
                getPresenter().getDomainByFrameworkId(mClassForMenu.frameworkID);
            } else if (mMode == TAG_MODE) {
                getPresenter().getTagFolderByClassId(mClassForMenu.classId);
            }
        }
    }

    private void initHelpLayout() {
        // Opens the overlay once, on tablets only. The flag is written only after showing, so
        // phones never set it and never get the overlay on their own.
        boolean helpShow = SpHandler.getInstance(getContext()).getBoolean("help_report_show");
        if (!helpShow) {
            boolean isTablet = IsTableUtils.isTablet(getContext());
            if (isTablet) {
                mHelpShowing = true;
                showHelpLayout();
                SpHandler.getInstance(getContext()).putBoolean("help_report_show", true);
            }
        }
    }

    private void showHelpLayout() {

        boolean isEn = false;
        // Only the language part is compared, so any English locale keeps the layout's tip images
        // and every other language gets the _zh images.
        Locale locale = getContext().getResources().getConfiguration().locale;
        if (Locale.ENGLISH.getLanguage().equals(locale.getLanguage())) {
            isEn = true;
        }

        // Skill tab: all three layers, both help texts and all three tips. Tag tab: all three
        // layers but only the first tip, with both texts hidden. Nothing changes when mHelpShowing
        // is false.
        if (mMode == SKILL_MODE && mHelpShowing) {
            mHelpLayout1.setVisibility(View.VISIBLE);
            mHelpLayout2.setVisibility(View.VISIBLE);
            mHelpLayout3.setVisibility(View.VISIBLE);
            mHelpSkillText.setVisibility(View.VISIBLE);
            mHelpAttemptText.setVisibility(View.VISIBLE);
            mHelpTip1.setVisibility(View.VISIBLE);
            mHelpTip2.setVisibility(View.VISIBLE);
            mHelpTip3.setVisibility(View.VISIBLE);
            if(!isEn){
                mHelpTip1.setImageResource(R.mipmap.img_help_skill1_zh);
                mHelpTip2.setImageResource(R.mipmap.img_help_skill2_zh);
                mHelpTip3.setImageResource(R.mipmap.img_help_skill3_zh);
            }
        } else if (mMode == TAG_MODE && mHelpShowing) {
            mHelpLayout1.setVisibility(View.VISIBLE);
            mHelpLayout2.setVisibility(View.VISIBLE);
            mHelpLayout3.setVisibility(View.VISIBLE);
            mHelpSkillText.setVisibility(View.GONE);
            mHelpAttemptText.setVisibility(View.GONE);
            mHelpTip1.setVisibility(View.VISIBLE);
            mHelpTip2.setVisibility(View.GONE);
            mHelpTip3.setVisibility(View.GONE);
            if(!isEn){
                mHelpTip1.setImageResource(R.mipmap.img_help_skill1_zh);
            }
        }

    }

    private void showHelpSkill(){
        // Caller guarantees mDomains is non-empty. The first skill of the first child domain is
        // used if there is one, else the first direct skill of the first domain; if neither exists
        // the text keeps its previous value.
        if(mDomains.get(0).childDomains != null && mDomains.get(0).childDomains.size() > 0
                && mDomains.get(0).childDomains.get(0).childFolioSkills != null && mDomains.get(0).childDomains.get(0).childFolioSkills.size() > 0){
            ChildFolioSkill skill = mDomains.get(0).childDomains.get(0).childFolioSkills.get(0);
            mHelpSkillText.setText(skill.skillShortName + ": " + skill.skillName );
        } else if (mDomains.get(0).childFolioSkills != null && mDomains.get(0).childFolioSkills.size() > 0){
            ChildFolioSkill skill = mDomains.get(0).childFolioSkills.get(0);
            mHelpSkillText.setText(skill.skillShortName + ": " + skill.skillName );
        }
    }

    /**
     * Adapter for TableFixHeaders. Row -1 and column -1 are the fixed header row and column. Data
     * column c uses headers.get(c + 1) and cell group c + 1 of each child row. Row 0 is the
     * section row, and row k from 1 up is the child at index k - 1 of the section list.
     */
    private class TableAdapter extends BaseTableAdapter {
        /**
         * Index 0 feeds the corner cell. In skill mode index 1 is the assessed/rating group and
         * indexes from 2 are domains; in tag mode indexes from 1 are folders.
         */
        private List<SummaryHeader> headers;
        /**
         * Always one section; each of its entries is a child row, a list of cell groups parallel
         * to headers.
         */
        private SummarySection[] sections;
        /**
         * Summaries by child id; a repeated child id keeps the last summary.
         */
        private HashMap<String, ChildSummary> childSummaryMap = new HashMap<>();

        /**
         * Builds every header and row at construction from the fragment's current fields, so a new
         * adapter is needed after any of them changes.
         */
        public TableAdapter() {

            childSummaryMap.clear();
            if (mChildSummaries != null) {
                for (ChildSummary childSummary : mChildSummaries) {
                    childSummaryMap.put(childSummary.childId, childSummary);
                }
            }
            if (mMode == SKILL_MODE) {
                makeSkillData();
            } else if (mMode == TAG_MODE) {
                makeTagData();
            }
        }

        /**
         * Builds the skill-tab headers and one row per roster child. A domain with child domains
         * lists the skills of those child domains, otherwise its own skills; a domain that ends up
         * with no skills gets no column.
         */
        private void makeSkillData() {
            headers = new LinkedList<>();

            SummaryHeader firstHeader = new SummaryHeader();
            firstHeader.tableName = getString(R.string.str_skill_summary_title);
            headers.add(firstHeader);

            SummaryHeader secondHeader = new SummaryHeader();
            secondHeader.domainName = getString(R.string.str_skill_summary_second_title);
            // Assessed is added before this header goes into the list and rating right after, so
            // typeList index 0 is assessed and index 1 is rating, which the cell loop below
            // depends on.
            secondHeader.typeList.add(getString(R.string.str_summary_assessed));
            headers.add(secondHeader);

            secondHeader.typeList.add(getString(R.string.str_summary_rating));
            // skillsCount lives on the fragment, so it is reset here to count only this table's
            // skills.
            skillsCount = 0;
            for (Domain domain : mDomains) {
                SummaryHeader sH = new SummaryHeader();
                sH.domainName = domain.domainName;
                sH.domainColor = domain.domainColor;
                if (domain.childDomains != null && domain.childDomains.size() > 0) {
                    for (Domain childDomain : domain.childDomains) {
                        for (ChildFolioSkill skill : childDomain.childFolioSkills) {
                            SummarySkill summarySkill = new SummarySkill(skill.objectID, skill.skillShortName, skill.skillName);
                            // The SummarySkill for the header text and the ChildFolioSkill for the
                            // detail dialog go into parallel lists at the same index.
                            sH.skillList.add(summarySkill);
                            sH.childFolioSkillList.add(skill);
                            skillsCount++;
                        }
                    }

                } else {
                    for (ChildFolioSkill skill : domain.childFolioSkills) {
                        SummarySkill summarySkill = new SummarySkill(skill.objectID, skill.skillShortName, skill.skillName);
                        sH.skillList.add(summarySkill);
                        sH.childFolioSkillList.add(skill);
                        skillsCount++;
                    }
                }
                if (sH.skillList.size() > 0) {
                    headers.add(sH);
                }
            }


            // A single section titled Section; getSectionView prints this title in the name column
            // of row 0.
            sections = new SummarySection[]{
                    new SummarySection("Section")
            };
            for (ClassChild child : mClassChildrenCache) {
                List<List<SummaryItem>> fam = new LinkedList<>();
                // Group 0 of a row holds only the child, which getFirstItem reads for the name
                // column.
                SummaryItem familySummaryItem = new SummaryItem();
                familySummaryItem.ChildObj = child;
                List<SummaryItem> familyItemList = new ArrayList<>();
                familyItemList.add(familySummaryItem);
                fam.add(familyItemList);
                HashMap<String, SummaryItem> childSummarys = new HashMap<>();
                // A child without a summary gets an empty skill map, so its skill cells are blank
                // and both summary cells show 0.
                ChildSummary childSummary = this.childSummaryMap.get(child.childID);
                if (childSummary != null) {
                    if (childSummary.summaryJSON != null && childSummary.summaryJSON.size() > 0) {
                        // Attempts and rating colour keyed by skill id; a repeated skill id keeps
                        // the last entry.
                        for (Summary summary : childSummary.summaryJSON) {
                            SummaryItem summaryItem = new SummaryItem();
                            summaryItem.ChildObj = child;
                            summaryItem.Attempts = summary.attempts;
                            summaryItem.RatingColor = summary.ratingColor;
                            childSummarys.put(summary.skillId, summaryItem);
                        }
                    }
                }

                // Runs only for index 1, the assessed/rating header. A child with no summary
                // gets 0 in both of its cells, so later columns keep their places.
                for (int index = 1; index < 2; index++) {
                    SummaryHeader deviceHeader = headers.get(index);
                    List<SummaryItem> itemList = new ArrayList<>();
                    for (String ststus : deviceHeader.typeList) {
                        // indexOf gives the position of the label; 0 selects assessed, any other
                        // position selects the final rating.
                        int statusIndex = deviceHeader.typeList.indexOf(ststus);
                        SummaryItem item = new SummaryItem();
                        if (statusIndex == 0) {
                            if (childSummary == null || childSummary.assessed == null) {
                                item.Attempts = 0;
                            } else {
                                // assessed arrives as text and is parsed, so "7" becomes 7.
                                item.Attempts = Integer.valueOf(childSummary.assessed);
                            }
                        } else {
                            if (childSummary == null || childSummary.finalRating == null) {
                                item.Attempts = 0;
                            } else {
                                item.Attempts = Integer.valueOf(childSummary.finalRating);
                            }
                        }
                        item.ChildObj = child;
                        itemList.add(item);
                    }
                    fam.add(itemList);
                }

                // One group per domain header in header order, one cell per skill. A skill without
                // a summary gets a new SummaryItem with 0 attempts, so each row has as many cells
                // as the headers. A matched item also gets its SummarySkill here, which the cell
                // click reads.
                for (int index = 2; index < headers.size(); index++) {
                    SummaryHeader deviceHeader = headers.get(index);
                    List<SummaryItem> itemList = new ArrayList<>();
                    for (SummarySkill skill : deviceHeader.skillList) {
                        SummaryItem item = childSummarys.get(skill.SKillId);
                        if (item != null) {
                            item.skill = skill;
                            itemList.add(item);
                        } else {
                            itemList.add(new SummaryItem());
                        }
                    }
                    fam.add(itemList);
                }
                // Row order follows the sorted roster, so row k shows mClassChildrenCache.get(k -
                // 1).
                sections[0].list.add(fam);
            }
        }

        /**
         * Same row layout as makeSkillData without the assessed/rating group, so cell group c + 1
         * belongs to folder header c + 1. Each folder gets a header even when it has no tags,
         * giving it a zero-width column; folder and tag names are emoji-decoded.
         */
        private void makeTagData() {
            headers = new LinkedList<>();

            SummaryHeader firstHeader = new SummaryHeader();
            firstHeader.tableName = getString(R.string.str_tag_summary_title);
            headers.add(firstHeader);

            for (TagFolder tagFolder : mTagFolders) {
                SummaryHeader sH = new SummaryHeader();
                sH.domainName = StringUtils.decodeEmojiString(tagFolder.tagFolderName);
                for (Tag tag : tagFolder.childfolio_tags) {
                    SummaryTag summaryTag = new SummaryTag(tag.objectID, StringUtils.decodeEmojiString(tag.tagName));
                    sH.tagList.add(summaryTag);
                }
                headers.add(sH);
            }

            sections = new SummarySection[]{
                    new SummarySection("Section")
            };
            for (ClassChild child : mClassChildrenCache) {
                List<List<SummaryItem>> fam = new LinkedList<>();
                SummaryItem child_item = new SummaryItem();
                child_item.ChildObj = child;
                List<SummaryItem> familyItemList = new ArrayList<>();
                familyItemList.add(child_item);
                fam.add(familyItemList);
                HashMap<String, SummaryItem> tagSummarys = new HashMap<>();
                ChildSummary childSummary = this.childSummaryMap.get(child.childID);
                if (childSummary != null) {
                    if (childSummary.tagSummaryJSON != null && childSummary.tagSummaryJSON.size() > 0) {
                        for (TagSummary tagSummary : childSummary.tagSummaryJSON) {
                            SummaryItem tag_item = new SummaryItem();
                            tag_item.ChildObj = child;
                            tag_item.Attempts = tagSummary.attempts;
                            // Tag cells carry no rating colour; createItemChildView styles them
                            // with fixed colours.
                            tag_item.RatingColor = "";
                            tagSummarys.put(tagSummary.tagId, tag_item);
                        }
                    }
                }
                for (int index = 1; index < headers.size(); index++) {
                    SummaryHeader deviceHeader = headers.get(index);
                    List<SummaryItem> itemList = new ArrayList<>();
                    for (SummaryTag tag : deviceHeader.tagList) {
                        // A tag without a summary gets an empty SummaryItem, keeping the row
                        // aligned with the header's tags.
                        SummaryItem item = tagSummarys.get(tag.TagId);
                        if (item != null) {
                            item.tag = tag;
                            itemList.add(item);
                        } else {
                            itemList.add(new SummaryItem());
                        }
                    }
                    fam.add(itemList);
                }
                sections[0].list.add(fam);
            }
        }

        @Override
        public int getRowCount() {
            if (sections != null) {
                return sections[0].list.size() + 1;
            } else {
                return 0;
            }
        }

        @Override
        public int getColumnCount() {
            if (headers != null) {
                return headers.size() - 1;
            } else {
                return 0;
            }
        }

        @Override
        public View getView(int row, int column, View convertView, ViewGroup parent) {
            final View view;
            switch (getItemViewType(row, column)) {
                case 0:
                    view = getFirstHeader(row, column, convertView, parent);
                    break;
                case 1:
                    view = getHeader(row, column, convertView, parent);
                    break;
                case 2:
                    view = getFirstItem(row, column, convertView, parent);
                    break;
                case 3:
                    view = getItem(row, column, convertView, parent);
                    break;
                case 4:
                    view = getSectionView(row, column, convertView, parent);
                    break;
                case 5:
                    view = getSummaryHeader(row, column, convertView, parent);
                    break;
                default:
                    view = null;
                    break;
            }
            return view;
        }

        @Override
        public int getWidth(int column) {

            if (column == -1) {
                if (IsTableUtils.isTablet(getContext())) {
                    return (int) getResources().getDimension(R.dimen.table_first_column_width);
                } else {
                    return (int) getResources().getDimension(R.dimen.x80);
                }
            }
            SummaryHeader deviceHeader = headers.get(column + 1);
            if (mMode == SKILL_MODE) {
                return (int) getResources().getDimension(R.dimen.table_item_width) * (deviceHeader.skillList.size() + deviceHeader.typeList.size());
            } else if (mMode == TAG_MODE) {
                return (int) getResources().getDimension(R.dimen.table_item_width) * deviceHeader.tagList.size();
            } else {
                return 0;
            }
        }

        @Override
        public int getHeight(int row) {
            if (row == -1) {

                return IsTableUtils.isTablet(getContext())?(int) getResources().getDimension(R.dimen.table_first_row_height):
                 (int) getResources().getDimension(R.dimen.x90);
            }
            return isFamily(row) ? (int) getResources().getDimension(R.dimen.table_section_height) :
                    (int) getResources().getDimension(R.dimen.table_item_width);
        }

        @Override
        public int getItemViewType(int row, int column) {
            if (row == -1 && column == -1) {
                return 0;
            }
            if (row == -1) {
                if (mMode == SKILL_MODE && row == -1 && column == 0) {
                    return 5;
                }
                return 1;
            }
            if (isFamily(row)) {
                return 4;
            }
            if (column == -1) {
                return 2;
            }
            return 3;
        }

        @Override
        public int getViewTypeCount() {
            return 6;
        }

        /**
         * Corner cell: the table title, with the skill count in brackets on the skill tab.
         */
        private View getFirstHeader(int row, int column, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.table_header_first, parent, false);
                holder = new ViewHolder();
                holder.title = (TextView) convertView.findViewById(R.id.tv_table_header_first_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (headers != null && headers.size() > 0) {
                SummaryHeader segmentHeader = headers.get(0);
                if (mMode == SKILL_MODE) {
                    holder.title.setText(segmentHeader.tableName + "(" + skillsCount + ")");
                } else {
                    holder.title.setText(segmentHeader.tableName);
                }
            }
            return convertView;
        }

        /**
         * Header above column 0 in skill mode: a fixed blue title and one label per typeList
         * entry.
         */
        private View getSummaryHeader(int row, int column, View convertView, ViewGroup parent) {
            SummaryHeader deviceHeader = headers.get(column + 1);
            final ViewHolder holder;
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.table_summary_header, parent, false);
                holder = new ViewHolder();
                holder.title = (TextView) convertView.findViewById(R.id.tv_table_header_title);
                holder.container = (LinearLayout) convertView.findViewById(R.id.ll_table_header_container);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                // A recycled header still holds the previous column's labels, so they are removed
                // before new ones are added.
                holder.container.removeAllViews();
            }
            holder.title.setText(deviceHeader.domainName);
            createHeaderChildView(row, column, holder.container, deviceHeader.typeList);
            holder.title.setBackgroundColor(getResources().getColor(R.color.blue_color));
            return convertView;
        }

        /**
         * Header for a domain or folder column: one label per skill or tag under a title coloured
         * by the domain colour in skill mode and fixed blue in tag mode.
         */
        private View getHeader(int row, int column, View convertView, ViewGroup parent) {
            SummaryHeader deviceHeader = headers.get(column + 1);
            final ViewHolder holder;
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.table_header, parent, false);
                holder = new ViewHolder();
                holder.title = (TextView) convertView.findViewById(R.id.tv_table_header_title);
                holder.container = (LinearLayout) convertView.findViewById(R.id.ll_table_header_container);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                holder.container.removeAllViews();
            }
            if (mMode == SKILL_MODE) {
                createHeaderChildView(row, column, holder.container, deviceHeader.skillList);
            } else if (mMode == TAG_MODE) {
                createHeaderChildView(row, column, holder.container, deviceHeader.tagList);
            }
            holder.title.setText(deviceHeader.domainName);

            if (mMode == SKILL_MODE) {
                holder.title.setBackgroundColor(ColorUtils.generateColor(deviceHeader.domainColor));

            } else if (mMode == TAG_MODE) {
                holder.title.setBackgroundColor(getResources().getColor(R.color.blue_color));
            }
            return convertView;
        }

        private View getSectionView(int row, int column, View convertView, ViewGroup parent) {
            View view;
            if (convertView == null) {
                view = getActivity().getLayoutInflater().inflate(R.layout.table_section, parent, false);
            } else {
                view = convertView;
            }
            // Only the name column prints the section title; the rest of the section row is blank.
            String sectionText = column == -1 ? getFamily(row).sectionName : "";
            TextView textView = (TextView) view.findViewById(R.id.tv_table_section_title);
            textView.setText(sectionText);
            return view;
        }

        /**
         * Name column of a child row: the photo if the child has one, else initials, and a name
         * ordered by the stored language preference.
         */
        private View getFirstItem(int row, final int column, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.table_item_first, parent, false);
                holder = new ViewHolder();
                holder.header = (TextCircleImageView) convertView.findViewById(R.id.sdv_table_item_first_head);
                holder.title = (TextView) convertView.findViewById(R.id.tv_table_item_first_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // column is -1 here, so column + 1 selects group 0, which holds only the child.
            final Child child = getDevice(row).get(column + 1).get(0).ChildObj;

            if (child != null) {

                if (!TextUtils.isEmpty(child.getPhotoUrl())) {
                    holder.header.setImageUrl(HeaderUtils.getStudentFullHeaderUrl(child.getPhotoUrl(), getContext()));
                } else {
                    holder.header.setHeadText(child.fam_member.firstName, child.fam_member.lastName);
                }
                // Preference 0 gives "first last"; any other value, including the -1 default,
                // joins last and first with no space.
                int position = SpHandler.getInstance(getContext()).getInteger("language", -1);

                if (position == 0) {
                    holder.title.setText(child.fam_member.firstName + " " + child.fam_member.lastName);
                } else {
                    holder.title.setText(child.fam_member.lastName + child.fam_member.firstName);
                }
            }
            // Opens the child summary only on the skill tab after domains and summaries have
            // loaded; the domain list is handed over through WeakDataHolder under "domain_list"
            // instead of the intent.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (mMode == SKILL_MODE && mDomains != null && mChildSummaries != null) {
                            Intent intent = new Intent(getContext(), ChildSummaryActivity.class);
                            intent.putExtra("class", mClassForMenu);
                            intent.putExtra("child", child);
                            intent.putExtra("rating_period", mCurRatingPeriod);
                            WeakDataHolder.getInstance().saveData("domain_list", mDomains);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return convertView;
        }

        /**
         * Count cells for one child and one column; the cell views are built again on every bind,
         * for fresh and recycled views alike.
         */
        private View getItem(int row, int column, View convertView, ViewGroup parent) {

            final ViewHolder holder;
            List<SummaryItem> deviceItemList;
            // A row shorter than the headers throws here. A null list then draws a single cell
            // instead of crashing.
            try {
                deviceItemList = getDevice(row).get(column + 1);
            } catch (IndexOutOfBoundsException indexOutBounds) {
                indexOutBounds.fillInStackTrace();
                deviceItemList = null;
            }
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.table_item, parent, false);
                holder = new ViewHolder();
                holder.container = (LinearLayout) convertView.findViewById(R.id.ll_table_item_container);
                createItemChildView(row, column, holder.container, deviceItemList);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                holder.container.removeAllViews();
                // Recycled views still contain the previous cells, so they are removed before the
                // new ones are added.
                createItemChildView(row, column, holder.container, deviceItemList);
            }

            return convertView;
        }

        /**
         * True only for the section row. With one section of N children, row 0 leaves r at 0 and
         * returns true; row k from 1 to N gives r = k - N - 1, which is negative.
         */
        private boolean isFamily(final int row) {
            int r = row;
            int section = 0;
            while (r > 0) {
                r -= sections[section].size() + 1;
                section++;
            }
            return r == 0;
        }

        /**
         * Finds the section holding a row by stepping past whole sections until r drops below 0;
         * with one section, every row from 0 up gives sections[0].
         */
        private SummarySection getFamily(final int row) {
            int r = row;
            int section = 0;
            while (r >= 0) {
                r -= sections[section].size() + 1;
                section++;
            }
            return sections[section - 1];
        }

        // Maps a table row to the child's cell groups within its section.
        private List<List<SummaryItem>> getDevice(final int row) {
            int r = row;
            int section = 0;
            // Worked case with 3 children: row 2 gives r = 2 - 4 = -2 after one step, so section
            // is 0 and position = -2 + 3 = 1, the second child.
            while (r >= 0) {
                r -= sections[section].size() + 1;
                section++;
            }
            section--;
            int position = r + sections[section].size();
            return sections[section].get(position);
        }

        /**
         * Adds one label per entry of dataList. In skill mode a SummarySkill becomes a tappable
         * skill label and any other entry is cast to String and drawn as a blue summary label; in
         * tag mode each entry is cast to SummaryTag.
         */
        public void createHeaderChildView(int row, final int column, final ViewGroup container, final List<?> dataList) {
            for (final Object object : dataList) {
                View view = getActivity().getLayoutInflater().inflate(R.layout.table_header_child, null);
                TextView title = (TextView) view.findViewById(R.id.tv_table_header_child_title);
                if (mMode == SKILL_MODE) {
                    if (object instanceof SummarySkill) {
                        SummarySkill skill = (SummarySkill) object;
                        title.setTextColor(getResources().getColor(R.color.black));
                        title.setText(skill.SkillShortName + ": " + skill.SkillName);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The tapped skill's position in dataList is also its position in
                                // childFolioSkillList, as makeSkillData fills both lists together.
                                SummaryHeader header = headers.get(column + 1);
                                int index = dataList.indexOf(object);
                                ReportFragment.this.skill = header.childFolioSkillList.get(index);
                                AllRatingGuideResponse response = mAllRatingGuideMaps.get(ReportFragment.this.skill.objectID);
                                // A skill with no cached guide is requested; getRatingGuideSuccess
                                // then opens the dialog for the skill stored just above.
                                if (response == null) {
                                    showLoadingDialog();
                                    getPresenter().getRatingGuideBySkillId(ReportFragment.this.skill.objectID);
                                } else {
                                    showSkillDetailDialog(ReportFragment.this.skill, response.ratingGuide);
                                }
                            }
                        });
                    } else {
                        String domain = (String) object;
                        view.setBackgroundColor(getResources().getColor(R.color.blue_color));
                        title.setTextColor(getResources().getColor(R.color.white));
                        title.setText(domain);
                    }
                } else if (mMode == TAG_MODE) {
                    SummaryTag tag = (SummaryTag) object;
                    title.setText(tag.TagName);
                }
                container.addView(view);
            }
        }

        /**
         * Fills one cell group. A null list draws one cell, showing 0 only in skill column 0.
         * Otherwise one cell per item: skill column 0 shows its number, including 0; other cells
         * get text and a tap handler only when attempts are above 0, and are left as inflated
         * otherwise.
         */
        public void createItemChildView(int row, final int column, final ViewGroup container, List<SummaryItem> dataList) {

            if (dataList == null) {
                View view = getActivity().getLayoutInflater().inflate(R.layout.table_item_child, null);
                TextView title = (TextView) view.findViewById(R.id.tv_table_item_title);
                if (mMode == SKILL_MODE) {
                    if (column == 0) {
                        title.setText("0");
                        if (row % 2 == 0) {
                            title.setTextColor(getResources().getColor(R.color.blue_color));
                            title.setBackgroundColor(getResources().getColor(R.color.white));
                        } else {
                            title.setTextColor(getResources().getColor(R.color.blue_color));
                            title.setBackgroundColor(getResources().getColor(R.color.white));
                        }
                    }
                }
                container.addView(view);
            } else {
                for (final SummaryItem summaryItem : dataList) {
                    View view = getActivity().getLayoutInflater().inflate(R.layout.table_item_child, null);
                    TextView title = (TextView) view.findViewById(R.id.tv_table_item_title);
                    // Read once per cell and captured by the tap handlers to order the name in the
                    // screen title.
                    int position = SpHandler.getInstance(getContext()).getInteger("language", -1);
                    if (summaryItem.Attempts > 0) {
                        if (mMode == SKILL_MODE) {
                            if (column == 0) {
                                title.setText(summaryItem.Attempts + "");
                                if (row % 2 == 0) {
                                    title.setTextColor(getResources().getColor(R.color.blue_color));
                                    title.setBackgroundColor(getResources().getColor(R.color.white));
                                } else {
                                    title.setTextColor(getResources().getColor(R.color.blue_color));
                                    title.setBackgroundColor(getResources().getColor(R.color.white));
                                }
                            } else {
                                title.setText(summaryItem.Attempts + "");
                                title.setTextColor(getResources().getColor(R.color.white_color));
                                // The background is the summary's rating colour, with white text
                                // on it.
                                title.setBackgroundColor(ColorUtils.generateColor(summaryItem.RatingColor));
                                title.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Only items from the summary map reach here, and
                                        // makeSkillData set skill on each one it placed, so the
                                        // skill id is present.
                                        Child child = summaryItem.ChildObj;
                                        Intent intent = new Intent(getContext(), ChildReportMomentActivity.class);
                                        intent.putExtra("class", mClassForMenu);
                                        intent.putExtra("child_id", child.childID);
                                        intent.putExtra("skill_id", summaryItem.skill.SKillId);
                                        intent.putExtra("rating_period", mCurRatingPeriod);
                                        if (position == 0) {
                                            // With preference 0 the title reads "First: S1";
                                            // otherwise "Last First: S1", where S1 is the skill
                                            // short name.
                                            intent.putExtra("title", child.fam_member.firstName + ": " + summaryItem.skill.SkillShortName);
                                        } else {
                                            intent.putExtra("title", child.fam_member.lastName + " " + child.fam_member.firstName + ": " + summaryItem.skill.SkillShortName);
                                        }
                                        startActivity(intent);
                                    }
                                });
                            }
                        } else if (mMode == TAG_MODE) {
                            // Tag counts use fixed text and background colours, since tags have no
                            // rating colour.
                            title.setText(summaryItem.Attempts + "");
                            title.setTextColor(getResources().getColor(R.color.text_primary_color));
                            title.setBackgroundColor(getResources().getColor(R.color.main_background_color));
                            title.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Child child = summaryItem.ChildObj;
                                    Intent intent = new Intent(getContext(), ChildReportMomentActivity.class);
                                    intent.putExtra("class", mClassForMenu);
                                    intent.putExtra("child_id", child.childID);
                                    // The tag id takes the place of the skill id for the moments
                                    // screen on the tag tab.
                                    intent.putExtra("tag_id", summaryItem.tag.TagId);
                                    intent.putExtra("rating_period", mCurRatingPeriod);
                                    if (position == 0) {
                                        intent.putExtra("title", child.fam_member.firstName + ": " + summaryItem.tag.TagName);
                                    } else {
                                        intent.putExtra("title", child.fam_member.lastName + " " + child.fam_member.firstName + ": " + summaryItem.tag.TagName);
                                    }
                                    startActivity(intent);
                                }
                            });

                        }
                    } else {
                        if (mMode == SKILL_MODE) {
                            if (column == 0) {
                                title.setText("0");
                                if (row % 2 == 0) {
                                    title.setTextColor(getResources().getColor(R.color.blue_color));
                                    title.setBackgroundColor(getResources().getColor(R.color.white));
                                } else {
                                    title.setTextColor(getResources().getColor(R.color.blue_color));
                                    title.setBackgroundColor(getResources().getColor(R.color.white));
                                }
                            }
                        }
                    }
                    container.addView(view);
                }
            }
        }

        /**
         * Cached child views of a table cell; each view type fills only the fields it uses.
         */
        class ViewHolder {
            TextView title;
            LinearLayout container;
            TextCircleImageView header;
        }

        /**
         * Header data for a skill column; SKillId matches the skillId keys of the child summaries.
         */
        public class SummarySkill {
            public final String SKillId;
            public final String SkillShortName;
            public final String SkillName;

            private SummarySkill(String id, String shortName, String name) {
                SKillId = id;
                SkillShortName = shortName;
                SkillName = name;
            }

        }

        /**
         * Header data for a tag column; TagId matches the tagId keys of the child tag summaries.
         */
        private class SummaryTag {
            public final String TagId;
            public final String TagName;

            private SummaryTag(String id, String name) {
                TagId = id;
                TagName = name;
            }
        }

        /**
         * One column group. Only the fields for its kind are filled: tableName for the corner,
         * typeList for the assessed/rating group, skillList with childFolioSkillList for domains,
         * tagList for folders. getWidth adds the sizes of skillList and typeList.
         */
        private class SummaryHeader {
            public String tableName = "";
            public String domainName = "";
            public String domainColor = "";
            public List<SummarySkill> skillList = new ArrayList<>();
            public List<SummaryTag> tagList = new ArrayList<>();
            public List<String> typeList = new ArrayList<>();
            public List<ChildFolioSkill> childFolioSkillList = new ArrayList<>();
        }

        /**
         * A named group of child rows; each row is a list of cell groups.
         */
        private class SummarySection {
            private final String sectionName;
            private final List<List<List<SummaryItem>>> list;

            SummarySection(String section) {
                sectionName = section;
                list = new ArrayList<List<List<SummaryItem>>>();
            }

            public int size() {
                return list.size();
            }

            public List<List<SummaryItem>> get(int row) {
                return list.get(row);
            }
        }

        /**
         * One cell. A new instance has no child and 0 attempts, and such a cell draws blank
         * outside skill column 0.
         */
        private class SummaryItem {
            public Child ChildObj = null;
            public SummarySkill skill = null;
            public SummaryTag tag = null;
            public int Attempts = 0;
            public String RatingColor = "";
        }
    }

    /**
     * Shows a skill's name, description and rating-guide list in a dialog. The description tab
     * starts selected, and the two tab labels switch the list between type 0 and type 1 on the
     * same adapter.
     */
    private void showSkillDetailDialog(final ChildFolioSkill skill, final List<RatingGuide> guideList) {
        View detailView;
        if (IsTableUtils.isTablet(getContext())) {
            detailView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_skill_detail, null);
        } else {
            detailView = View.inflate(getContext(), R.layout.dialog_skill_detail, null);
        }
        final ScrollView scrowView = (ScrollView) detailView.findViewById(R.id.scroll_view);
        final TextView mSkillDetailTitle = (TextView) detailView.findViewById(R.id.tv_skill_detail_title);

        final LinearLayout mSkillDetailLayout = (LinearLayout) detailView.findViewById(R.id.ll_skill_detail);
        final TextView mTvSoon = (TextView) detailView.findViewById(R.id.tv_skill_soon);
        final TextView mSkillDesLabel = (TextView) detailView.findViewById(R.id.tv_comment);
        final TextView mSkillExaLabel = (TextView) detailView.findViewById(R.id.tv_private);

        final TextView mSkillDomain = (TextView) detailView.findViewById(R.id.tv_skill_domain);
        final TextView mSkillDetailName = (TextView) detailView.findViewById(R.id.tv_skill_detail_name);
        final TextView mSkillDes = (TextView) detailView.findViewById(R.id.tv_skill_des);
        mSkillDetailTitle.setText(skill.skillName);

        mSkillDetailName.setText(skill.skillName);
        // An empty description leaves the view at its layout visibility.
        if (!TextUtils.isEmpty(skill.skillDescription)) {
            mSkillDes.setVisibility(View.VISIBLE);
            mSkillDes.setText(skill.skillDescription);
        }

        mSkillDesLabel.setSelected(true);

        final RecyclerView mDetailList = (RecyclerView) detailView.findViewById(R.id.lv_skill_detail_list);
        mDetailList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Type 0 matches the description label selected just above.
        final SkillDetailAdapter skillDetailAdapter = new SkillDetailAdapter(skill, guideList, 0);
        mDetailList.setAdapter(skillDetailAdapter);
        scrowView.smoothScrollTo(0, 0);
        // Tablets get an AlertDialog sized to 70% of the display height and 60% of its width, so a
        // display 1920 high and 1200 wide gives 1344 by 720. Phones get a Dialog sized to the full
        // display.
        if (IsTableUtils.isTablet(getContext())) {
            AlertDialog dialog = new AlertDialog.Builder(getContext()).setView(detailView).create();
            dialog.show();
            Display d = getActivity().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            p.height = (int) (d.getHeight() * 0.7);
            p.width = (int) (d.getWidth() * 0.6);
            dialog.getWindow().setAttributes(p);

            detailView.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } else {
            // The close button is wired after show, on the same view the dialog displays.
            final Dialog dialog = new Dialog(getContext(), R.style.MyDialog);
            dialog.setContentView(detailView);
            dialog.show();
            detailView.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            Display d = getActivity().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
            p.height = d.getHeight() * 1;
            p.width = d.getWidth() * 1;
            dialog.getWindow().setAttributes(p); //设置生效

        }

        // Description tab: scrolls to the top and rebinds every row with type 0.
        mSkillDesLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrowView.smoothScrollTo(0, 0);
                mSkillDetailLayout.setVisibility(View.VISIBLE);
                mTvSoon.setVisibility(View.GONE);
                mSkillExaLabel.setSelected(false);
                mSkillDesLabel.setSelected(true);
                skillDetailAdapter.refreshAdapter(0);
            }
        });
        // Example tab: the same switch without scrolling, rebinding every row with type 1.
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
     * Lists the rating guides of one skill. type chooses what each row shows and is shared by all
     * rows, so refreshAdapter rebinds the whole list.
     */
    public class SkillDetailAdapter extends RecyclerView.Adapter<SkillDetailAdapter.SkillDetailViewHolder> {

        ChildFolioSkill skill;
        List<RatingGuide> guides;
        int type = 0;

        public SkillDetailAdapter(ChildFolioSkill skill, List<RatingGuide> guides, int type) {
            this.skill = skill;
            this.guides = guides;
            this.type = type;
            // Rows follow the order set by sortRatingGuide.
            CollectionUtils.sortRatingGuide(this.guides);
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
            // position indexes guides, whose size getItemCount returns.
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
            @BindView(R.id.textView)
            TextView tv;
            @BindView(R.id.tv_group_example)
            TextView mExample;

            public SkillDetailViewHolder(View itemView) {
                super(itemView);
                // ButterKnife.bind fills the four row views from the item view.
                ButterKnife.bind(this, itemView);
            }

            /**
             * Binds one guide. The description always comes from the skill's own description
             * array, matched on guide.objectID. Type 0 takes the example from the skill's example
             * array; type 1 builds it from the skill fields. Each branch sets the visibility of
             * all three text views, so a recycled row never keeps another row's state.
             */
            public void bindView(ChildFolioSkill skill, RatingGuide guide) {
                // The heading is "group - guide" when the guide has a group, else the guide name
                // alone.
                if (!TextUtils.isEmpty(guide.groupName)) {
                    mName.setText(guide.groupName + " - " + guide.guideName);
                } else {
                    mName.setText(guide.guideName);
                }

                if (type == 0) {
                    tv.setText(R.string.str_add_moment_example);
                    boolean isDes = false;
                    if (skill.getRatingGuideDescriptionArray() != null && skill.getRatingGuideDescriptionArray().size() > 0) {
                        for (ChildFolioSkill.RatingGuideDescription description : skill.getRatingGuideDescriptionArray()) {
                            if (description.ratingGuideId.equals(guide.objectID)) {
                                // Newlines become <br> before Html.fromHtml, which would otherwise
                                // collapse them, so "a\nb" shows on two lines.
                                mDes.setText(Html.fromHtml(description.description.replace("\n", "<br>")));
                                mDes.setVisibility(View.VISIBLE);
                                isDes = true;
                                break;
                            }
                        }
                    }
                    if (!isDes) {
                        mDes.setText(R.string.str_add_moment_des_hint);
                        mDes.setVisibility(View.GONE);
                    }

                    boolean isExa = false;
                    if (skill.getRatingGuideExampleArray() != null && skill.getRatingGuideExampleArray().size() > 0) {
                        for (ChildFolioSkill.RatingGuideExample example : skill.getRatingGuideExampleArray()) {
                            // The loop does not stop at a match, so when several examples match
                            // the guide, the last one is shown.
                            if (example.ratingGuideId.equals(guide.objectID)) {
                                mExample.setText(Html.fromHtml(example.example.replace("\n", "<br>")));
                                mExample.setVisibility(View.VISIBLE);
                                tv.setVisibility(View.VISIBLE);
                                isExa = true;
                            }
                        }
                    }
                    if (!isExa) {
                        mExample.setText(R.string.str_add_moment_example_hint);
                        mExample.setVisibility(View.GONE);
                        tv.setVisibility(View.GONE);
                    }
                } else {
                    // Type 1 uses a different label for the example area.
                    tv.setText(R.string.add_moment_skill_exa);
                    boolean isDes = false;
                    if (skill.getRatingGuideDescriptionArray() != null && skill.getRatingGuideDescriptionArray().size() > 0) {
                        for (ChildFolioSkill.RatingGuideDescription description : skill.getRatingGuideDescriptionArray()) {
                            if (description.ratingGuideId.equals(guide.objectID)) {
                                mDes.setText(Html.fromHtml(description.description.replace("\n", "<br>")));
                                mDes.setVisibility(View.VISIBLE);
                                isDes = true;
                                break;
                            }
                        }
                    }
                    if (!isDes) {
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
                        List<ChildFolioSkill.RatingGuideDescription> descriptions = new ArrayList<>();
                        List<ChildFolioSkill.RatingGuideExample> examples = new ArrayList<>();
                        // Scans the skill fields: the one with FieldId 66 supplies descriptions
                        // and the one with FieldId 64 supplies examples; if several fields share
                        // an id, the later one wins.
                        for (int i = 0; i < skill.childfolio_skillfields.size(); i++) {
                            if (skill.childfolio_skillfields.get(i).FieldId == 66) {
                                descriptions = skill.childfolio_skillfields.get(i).getRatingGuideDescriptionArray();
                            }
                            if (skill.childfolio_skillfields.get(i).FieldId == 64) {
                                examples = skill.childfolio_skillfields.get(i).getRatingGuideExampleArray();
                            }
                        }

                        boolean isExa = false;
                        String des = "";
                        String exa = "";
                        // A matching description or a matching example is enough to show the
                        // example area.
                        if (descriptions != null && descriptions.size() > 0) {
                            for (ChildFolioSkill.RatingGuideDescription description : descriptions) {
                                if (description.ratingGuideId.equals(guide.objectID)) {
                                    des = description.description;
                                    isExa = true;
                                }
                            }
                        }
                        if (examples != null && examples.size() > 0) {
                            for (ChildFolioSkill.RatingGuideExample example : examples) {
                                if (example.ratingGuideId.equals(guide.objectID)) {
                                    exa = example.example;
                                    isExa = true;
                                }
                            }
                        }

                        if (!isExa) {
                            mExample.setText(R.string.str_add_moment_example_hint);
                            mExample.setVisibility(View.GONE);
                            tv.setVisibility(View.GONE);
                        } else {
                            mExample.setVisibility(View.VISIBLE);
                            tv.setVisibility(View.VISIBLE);
                            // The example text comes first and the description follows with no
                            // separator, so example "A\nB" and description "C" show as A and then
                            // BC on a second line.
                            mExample.setText(Html.fromHtml((exa + des).replace("\n", "<br>")));
                        }
                    }

                }
            }
        }
    }


}
