/*
 * Lets the user pick one rating guide per child for a single skill, in a grid whose rows are
 * rating guides and whose columns are children. init reads the skill, the rating guide response,
 * the children and a map of rating entries from the launching Intent. It then builds TableAdapter
 * over the children and gives it the entry list stored under the skill's objectID. Clicks on a
 * cell's select icon or switch edit that list in place and redraw the table. Submit posts the map
 * and the response on EventBus and closes; back only closes.
 */
package com.jaldedex.childfolio.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kyleduo.switchbutton.SwitchButton;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.event.SKillTableSelectAllEvent;
import com.jaldedex.childfolio.net.pojo.Child;
import com.jaldedex.childfolio.net.pojo.domain.ChildFolioSkill;
import com.jaldedex.childfolio.net.pojo.rating.RatingGuide;
import com.jaldedex.childfolio.net.pojo.rating.RatingGuideEntry;
import com.jaldedex.childfolio.net.pojo.rating.RuleJSONString;
import com.jaldedex.childfolio.net.response.AllRatingGuideResponse;
import com.jaldedex.childfolio.util.CollectionUtils;
import com.jaldedex.childfolio.util.HeaderUtils;
import com.jaldedex.childfolio.view.TextCircleImageView;
import com.jaldedex.childfolio.view.table.TableFixHeaders;
import com.jaldedex.childfolio.view.table.adapter.BaseTableAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SkillTableSelectAllActivity extends BaseActivity {

    @BindView(R.id.skill_table)
    TableFixHeaders mTableFixHeaders;
    @BindView(R.id.tv_skill_name)
    TextView textView;

    private TableAdapter mTableAdapter;
    public AllRatingGuideResponse mRatingGuideResponse;
    public ChildFolioSkill mCurrentSelectedSkill;
    public List<Child> mChildren;
    public List<RatingGuide> guides;
    // { skill objectID : [ {child, skill, ratingGuide, rule}, ...], ...}
    public Map<String, List<RatingGuideEntry>> mRequestRatings = new HashMap<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init uses the bound views textView and mTableFixHeaders, so it has to run after
        // super.onCreate.
        init();
    }

    private void init() {
        // All four extras are read by these keys and cast without null checks, and init
        // dereferences the skill, the response and the map, so the launching Intent must supply
        // all of them with matching types.
        mCurrentSelectedSkill = (ChildFolioSkill) getIntent().getSerializableExtra("mCurrentSelectedSkill");
        mRatingGuideResponse = (AllRatingGuideResponse) getIntent().getSerializableExtra("ratingGuide");
        // guides and mRatingGuideResponse.ratingGuide are the same list object, so sorting one
        // reorders the other. getRowCount, getFirstItem and getItem therefore index guides in one
        // shared order.
        guides = mRatingGuideResponse.ratingGuide;
        CollectionUtils.sortRatingGuide(guides);
        textView.setText(mCurrentSelectedSkill.skillName);
        mChildren = (List<Child>) getIntent().getSerializableExtra("mChildren");
        mRequestRatings = (Map<String, List<RatingGuideEntry>>) getIntent().getSerializableExtra("mRequestRatings");

        // The constructor calls sortChild on the list it is given before building ChildItems, and
        // that list is mChildren itself. Header cells (mChildren.get(column)) and selection cells
        // (mChildItems.get(column)) therefore use the same column order.
        mTableAdapter = new TableAdapter(mChildren);
        mTableFixHeaders.setAdapter(mTableAdapter);
        // lEntry is the very list held in mRequestRatings under this skill's objectID, so cell
        // edits are carried in the map posted on submit. It and rules are assigned after
        // setAdapter and are read each time a cell is drawn.
        mTableAdapter.lEntry = mRequestRatings.get(mCurrentSelectedSkill.objectID);
        mTableAdapter.rules = mRatingGuideResponse.getRuleJSONList();
    }

    @OnClick({R.id.toolbar_back, R.id.toolbar_submit})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.toolbar_submit:
                // The map posted here includes every change the cells made through lEntry.
                EventBus.getDefault().post(new SKillTableSelectAllEvent(mRatingGuideResponse, mRequestRatings));
                finish();
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_skill_table;
    }

    /**
     * Position -1 in a row or column marks the fixed header row or fixed first column, as
     * getItemViewType shows. Real rows index rating guides and real columns index children.
     */
    private class TableAdapter extends BaseTableAdapter {

        /**
         * Holds one ChildItem per child, in sorted order, each recording its selected row. It
         * stays null if the constructor got a null list, and getItem then leaves cells undrawn.
         */
        public List<ChildItem> mChildItems;
        /**
         * The current skill's entries, shared with mRequestRatings; each entry links a child to a
         * chosen guide and an optional rule.
         */
        List<RatingGuideEntry> lEntry;
        /**
         * Only the first element is ever applied, and a null or empty list hides every switch.
         */
        List<RuleJSONString> rules;

        @Override
        public int getRowCount() {
            // There is one row per rating guide, and zero when the list is null or empty.
            if (mRatingGuideResponse.ratingGuide != null && mRatingGuideResponse.ratingGuide.size() > 0) {
                return mRatingGuideResponse.ratingGuide.size();
            } else {
                return 0;
            }
        }

        @Override
        public int getItemViewType(int row, int column) {
            // Type 0 is the corner cell, 1 the child header row, 2 the guide description column
            // and 3 a selection cell. getViewTypeCount returns 4 to match, and each getter assumes
            // convertView was built by the same getter, because it reads that layout's ViewHolder
            // fields.
            if (row == -1 && column == -1) {
                return 0;
            }
            if (row == -1) {
                return 1;
            }
            if (column == -1) {
                return 2;
            }
            return 3;

        }

        @Override
        public int getViewTypeCount() {
            return 4;
        }

        @Override
        public int getColumnCount() {
            // There is one column per child, and zero when the list is null or empty.
            if (mChildren != null && mChildren.size() > 0) {
                return mChildren.size();
            } else {
                return 0;
            }
        }

        @Override
        public View getView(int row, int column, View convertView, ViewGroup parent) {
            View view = null;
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
            }
            return view;

        }

        @Override
        public int getWidth(int column) {
            if (column == -1) {
                // The fixed first column uses its own width, and every child column shares one
                // width.
                return (int) getResources().getDimension(R.dimen.skill_table_first_column_width);
            }
            return (int) getResources().getDimension(R.dimen.skill_table_child_column_width);
        }

        @Override
        public int getHeight(int row) {
            // The header row has its own height. Every other row takes the
            // skill_table_first_column_width dimension as its height.
            if (row == -1) {
                return (int) getResources().getDimension(R.dimen.skill_table_first_column_height);
            }
            return (int) getResources().getDimension(R.dimen.skill_table_first_column_width);
        }

        private View getFirstHeader(int row, int column, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.view_skills_head, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.students = (TextView) convertView.findViewById(R.id.tv_skill_students);
                viewHolder.studentsLabel = viewHolder.students.getText().toString();
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The count is appended to the label the view showed when inflated. With 12 children, a
            // label reading "Students" becomes "Students (12)".
            if (getColumnCount() > 0) {
                viewHolder.students.setText(viewHolder.studentsLabel + " (" + (getColumnCount()) + ")");
            }
            return convertView;
        }

        private View getHeader(int row, int column, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.layout_skill_child, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.childHead = (TextCircleImageView) convertView.findViewById(R.id.iv_rating_child_head);
                viewHolder.childNameTV = (TextView) convertView.findViewById(R.id.tv_rating_child_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (null != mChildren && mChildren.size() > 0) {
                Child child = mChildren.get(column);
                // Locale.equals compares language, country and variant. "en" and "en_US" therefore
                // show firstName then lastName, while "en_GB" or "zh_CN" show lastName then
                // firstName.
                Locale locale = getResources().getConfiguration().locale;
                boolean isEN = locale.equals(Locale.ENGLISH) || locale.equals(Locale.US);

                // A non-empty photo URL is expanded by HeaderUtils and loaded. Otherwise the
                // circle is drawn from the first and last name.
                if (!TextUtils.isEmpty(child.getPhotoUrl())) {
                    viewHolder.childHead.setImageUrl(HeaderUtils.getStudentFullHeaderUrl(child.getPhotoUrl(), getContext()));
                } else {
                    viewHolder.childHead.setHeadText(child.fam_member.firstName, child.fam_member.lastName);
                }
                if (isEN) {
                    viewHolder.childNameTV.setText(child.fam_member.firstName + " " + child.fam_member.lastName);
                } else {
                    viewHolder.childNameTV.setText(child.fam_member.lastName + " " + child.fam_member.firstName);
                }
            }
            return convertView;
        }

        private View getFirstItem(int row, int column, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.layout_skill_content, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.mName = (TextView) convertView.findViewById(R.id.tv_group_name);
                viewHolder.mDes = (TextView) convertView.findViewById(R.id.tv_group_des);
                viewHolder.mExample = (TextView) convertView.findViewById(R.id.tv_group_example);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (mRatingGuideResponse.ratingGuide != null && mRatingGuideResponse.ratingGuide.size() > 0) {
                RatingGuide guide = mRatingGuideResponse.ratingGuide.get(row);
                // A non-empty groupName gives "groupName - guideName"; otherwise only guideName is
                // shown.
                if (!TextUtils.isEmpty(guide.groupName))
                    viewHolder.mName.setText(guide.groupName + " - " + guide.guideName);
                else
                    viewHolder.mName.setText(guide.guideName);

                // Uses the first description whose ratingGuideId equals this guide's objectID,
                // rendered from HTML. If none matches, the hint string is shown.
                boolean isDescExist = false;
                if (mCurrentSelectedSkill.getRatingGuideDescriptionArray() != null && mCurrentSelectedSkill.getRatingGuideDescriptionArray().size() > 0) {
                    for (ChildFolioSkill.RatingGuideDescription desc : mCurrentSelectedSkill.getRatingGuideDescriptionArray()) {
                        if (desc.ratingGuideId.equals(guide.objectID)) {
                            viewHolder.mDes.setText(Html.fromHtml(desc.description));
                            isDescExist = true;
                            break;
                        }
                    }
                }
                if (!isDescExist)
                    viewHolder.mDes.setText(R.string.str_add_moment_des_hint);
                // This loop has no break, so when several examples match the guide, the last one
                // is shown. If none matches, the hint string is used.
                boolean isExampleExist = false;
                if (mCurrentSelectedSkill.getRatingGuideExampleArray() != null && mCurrentSelectedSkill.getRatingGuideExampleArray().size() > 0) {
                    for (ChildFolioSkill.RatingGuideExample example : mCurrentSelectedSkill.getRatingGuideExampleArray()) {
                        if (example.ratingGuideId.equals(guide.objectID)) {
                            viewHolder.mExample.setText(Html.fromHtml(example.example));
                            isExampleExist = true;
                        }
                    }
                }
                if (!isExampleExist)
                    viewHolder.mExample.setText(R.string.str_add_moment_example_hint);
            }
            return convertView;
        }

        private View getItem(final int row, int column, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.layout_child_select_skill, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.mSelect = (ImageView) convertView.findViewById(R.id.iv_select_skill);
                viewHolder.mSwitch = (SwitchButton) convertView.findViewById(R.id.switch_em);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (mChildItems != null && mChildItems.size() > 0 && mRatingGuideResponse.ratingGuide != null && mRatingGuideResponse.ratingGuide.size() > 0) {
                final ChildItem item = mChildItems.get(column);
                final RatingGuide guide = guides.get(row);
                // The switch is shown only when at least one rule exists. Because a GONE view
                // cannot be clicked, this also keeps the switch handler's rules.get(0) from
                // running on an empty list.
                boolean isEnableES = false;
                if (rules != null && rules.size() > 0)
                    isEnableES = true;
                if (isEnableES)
                    viewHolder.mSwitch.setVisibility(View.VISIBLE);
                else
                    viewHolder.mSwitch.setVisibility(View.GONE);

                // Looks for an entry with this child and skill whose guide is this row's guide,
                // and if found marks this row selected. selectRow is never cleared here, so it
                // keeps the last row that matched or was clicked.
                for (RatingGuideEntry egEntry : lEntry) {
                    if (!TextUtils.isEmpty(egEntry.childID)) {
                        {
                            if (egEntry.childID.equals(item.child.childID) && egEntry.skillID.equals(mCurrentSelectedSkill.objectID)) {
                                if (!TextUtils.isEmpty(egEntry.ratingGuideID)) {
                                    if (guide.objectID.equals(egEntry.ratingGuideID)) {
                                        item.selectRow = row;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

                // On the selected row, the switch shows on only when the matching entry carries a
                // rule with a non-empty name. Every other row shows unselected with the switch
                // off.
                if (item.selectRow == row) {
                    viewHolder.mSelect.setImageResource(R.mipmap.ico_selected_blue);
                    viewHolder.mSelect.setSelected(true);
                    for (RatingGuideEntry egEntry : lEntry) {
                        if (!TextUtils.isEmpty(egEntry.childID)) {
                            if (egEntry.childID.equals(item.child.childID) && egEntry.skillID.equals(mCurrentSelectedSkill.objectID)) {
                                if (!TextUtils.isEmpty(egEntry.ratingGuideID)) {
                                    if (guide.objectID.equals(egEntry.ratingGuideID)) {
                                        if (egEntry.getRuleJSONString() != null && !TextUtils.isEmpty(egEntry.getRuleJSONString().name))
                                            viewHolder.setSwitch(true);
                                        else
                                            viewHolder.setSwitch(false);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    viewHolder.mSelect.setImageResource(R.mipmap.ico_unselected);
                    viewHolder.mSelect.setSelected(false);
                    viewHolder.setSwitch(false);
                }

                // The switch can be toggled only on the row currently selected for this child.
                if (viewHolder.mSelect.isSelected()) {
                    viewHolder.mSwitch.setEnabled(true);
                } else {
                    viewHolder.mSwitch.setEnabled(false);
                }
                viewHolder.mSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Selecting or deselecting always drops any rule, so the switch is turned
                        // off first to match.
                        viewHolder.setSwitch(false);
                        // Selecting moves this child's choice to this row. For example, if row 1
                        // was chosen and row 3 is tapped, selectRow becomes 3 and the child's
                        // entry points at guides[3]. After the redraw, row 1 finds no match and 3
                        // ≠ 1, so it shows unselected.
                        if (!viewHolder.mSelect.isSelected()) {
                            viewHolder.mSelect.setImageResource(R.mipmap.ico_selected_blue);
                            viewHolder.mSelect.setSelected(true);
                            item.selectRow = row;

                            boolean isExist = false;
                            // Only the first entry with this childID is updated, matched by child
                            // alone, with its guide replaced and its rule cleared. A new entry is
                            // added only if none exists.
                            for (RatingGuideEntry egEntry : lEntry) {
                                if (!TextUtils.isEmpty(egEntry.childID)) {
                                    if (egEntry.childID.equals(item.child.childID)) {
                                        isExist = true;
                                        egEntry.ratingGuideID = guide.objectID;
                                        egEntry.ruleJSONString = null;
                                        break;
                                    }
                                }
                            }
                            if (!isExist) {
                                RatingGuideEntry entry = new RatingGuideEntry();
                                entry.skillID = mCurrentSelectedSkill.objectID;
                                entry.childID = item.child.childID;
                                entry.ratingGuideID = guide.objectID;
                                entry.ruleJSONString = null;
                                // contains relies on RatingGuideEntry's equals to avoid adding an
                                // equal entry twice.
                                if (!lEntry.contains(entry))
                                    lEntry.add(entry);
                            }
                        } else {
                            // Deselecting sets selectRow to -1 and empties the child's entry
                            // instead of removing it. The display loops then skip that entry
                            // because its ratingGuideID is empty.
                            viewHolder.mSelect.setImageResource(R.mipmap.ico_unselected);
                            viewHolder.mSelect.setSelected(false);
                            viewHolder.setSwitch(false);
                            item.selectRow = -1;
                            for (RatingGuideEntry egEntry : lEntry) {
                                if (!TextUtils.isEmpty(egEntry.childID)) {
                                    if (egEntry.childID.equals(item.child.childID)) {
                                        egEntry.ratingGuideID = null;
                                        egEntry.ruleJSONString = null;
                                        break;
                                    }
                                }
                            }
                        }
                        // Redraws every cell, so the other rows in this column re-check selectRow
                        // and the entries.
                        notifyDataSetChanged();
                    }
                });
                // A change in checked state only restyles the switch and replaces its click
                // listener with one that captures the new isChecked. Entries change only on a
                // click, not when setSwitch calls setChecked during binding.
                viewHolder.mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, final boolean isChecked) {
                        viewHolder.setSwitch(isChecked);
                        compoundButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // When the switch is on, the entry is filled with this row's guide
                                // if it has none. The first rule's JSON is attached only if that
                                // rule's activeRatingGuide contains the entry's guide; otherwise
                                // the rule is cleared. A newly created entry always gets the rule.
                                if (isChecked) {
                                    boolean isExist = false;
                                    for (RatingGuideEntry egEntry : lEntry) {
                                        if (!TextUtils.isEmpty(egEntry.childID)) {
                                            if (egEntry.childID.equals(item.child.childID)) {
                                                isExist = true;
                                                if (TextUtils.isEmpty(egEntry.ratingGuideID))
                                                    egEntry.ratingGuideID = guide.objectID;
                                                if (rules.get(0).activeRatingGuide != null && rules.get(0).activeRatingGuide.contains(egEntry.ratingGuideID))
                                                    egEntry.ruleJSONString = rules.get(0).getRuleJson();
                                                else
                                                    egEntry.ruleJSONString = null;
                                                break;
                                            }
                                        }
                                    }
                                    if (!isExist) {
                                        RatingGuideEntry entry = new RatingGuideEntry();
                                        entry.skillID = mCurrentSelectedSkill.objectID;
                                        entry.childID = item.child.childID;
                                        entry.ratingGuideID = guide.objectID;
                                        entry.ruleJSONString = rules.get(0).getRuleJson();
                                        if (!lEntry.contains(entry))
                                            lEntry.add(entry);
                                    }
                                } else {
                                    // When the switch is off, the rule is cleared only if the
                                    // child's entry points at this row's guide.
                                    for (RatingGuideEntry egEntry : lEntry) {
                                        if (!TextUtils.isEmpty(egEntry.childID)) {
                                            if (egEntry.childID.equals(item.child.childID)) {
                                                if (egEntry.ratingGuideID.equals(guide.objectID))
                                                    egEntry.ruleJSONString = null;
                                                break;
                                            }
                                        }
                                    }
                                }
                                // Redraws the table, so the switch and select icons follow the
                                // updated entries.
                                notifyDataSetChanged();
                            }
                        });
                    }
                });

            }
            return convertView;
        }

        public TableAdapter(List<Child> childList) {
            super();
            // A null list leaves mChildItems null. Otherwise children are sorted first, so each
            // ChildItem index matches the header column for the same child.
            if (childList != null) {
                CollectionUtils.sortChild(childList);
                mChildItems = new ArrayList<>();
                for (Child child : childList) {
                    mChildItems.add(new ChildItem(child));
                }
            }
        }

        /**
         * Pairs a child with the guide row chosen for it. -1 means no row is chosen, and any other
         * value is an index into guides.
         */
        public class ChildItem {
            public Child child;
            public int selectRow = -1;

            public ChildItem(Child child) {
                this.child = child;
            }
        }

        /**
         * One holder type serves all four cell layouts. Each getter fills only the fields of the
         * layout it inflates, and the rest stay null.
         */
        class ViewHolder {
            TextView students;
            String studentsLabel;
            TextCircleImageView childHead;
            TextView childNameTV;

            TextView mName, mDes, mExample;
            ImageView mSelect;
            SwitchButton mSwitch;

            /**
             * Sets the checked state and also repaints the background and moves the 40f thumb
             * margin to the opposite side, so the look always follows the state.
             */
            public void setSwitch(boolean isChecked) {
                if (isChecked) {
                    mSwitch.setChecked(true);
                    mSwitch.setBackColorRes(R.color.blue_color);
                    mSwitch.setThumbMargin(40f, 5f, 5f, 5f);
                } else {
                    mSwitch.setChecked(false);
                    mSwitch.setBackColorRes(R.color.main_background_color);
                    mSwitch.setThumbMargin(5f, 5f, 40f, 5f);
                }
            }
        }
    }
}
