/*
 * Shows a skill's rating guides in a dialog when the activity starts, using the ChildFolioSkill
 * passed in the launching intent under the key "skill". onCreate looks in mAllRatingGuideMaps
 * under the skill's objectID. When nothing is there, it shows a loading dialog and asks the
 * presenter, whose getRatingGuideSuccess callback stores the response and opens the same dialog.
 * showSkillDetailDialog fills the dialog header and hands the guide list to SkillDetailAdapter,
 * whose view holder matches each guide to the skill's description and example arrays by id.
 */
package com.jaldedex.childfolio.activity;

import android.app.Dialog;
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

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.fragment.SkillAssessmentFragment;
import com.jaldedex.childfolio.mvp.contract.IAddMomentContract;
import com.jaldedex.childfolio.mvp.presenter.SkillAssessmentEditPresenter;
import com.jaldedex.childfolio.net.pojo.domain.ChildFolioSkill;
import com.jaldedex.childfolio.net.pojo.domain.Domain;
import com.jaldedex.childfolio.net.pojo.rating.RatingGuide;
import com.jaldedex.childfolio.net.response.AllRatingGuideResponse;
import com.jaldedex.childfolio.util.CollectionUtils;
import com.jaldedex.childfolio.util.IsTableUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SkillDetailActivity extends BaseActivity implements IAddMomentContract.ISkillAssessmentEditView{
    /**
     * Created lazily by getPresenter; go through that method, because the field stays null until
     * its first call.
     */
    IAddMomentContract.ISkillAssessmentEditPresenter mPresenter;
    /**
     * Most recent rating-guide response, written in getRatingGuideSuccess.
     */
    private AllRatingGuideResponse mRatingGuideResponse;
    /**
     * Responses keyed by skill objectID, filled in getRatingGuideSuccess so a skill already
     * fetched can be shown without another request.
     */
    private Map<String, AllRatingGuideResponse> mAllRatingGuideMaps = new HashMap<>();
    /**
     * Refreshed after each rating-guide response, but only when it is not null.
     */
    private SkillAssessmentFragment.ChildListAdapter mChildListAdapter;
    /**
     * Skill read from the intent; getRatingGuideSuccess opens the dialog only when this is set, so
     * it must be assigned before the request goes out.
     */
    ChildFolioSkill skill = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must hold a ChildFolioSkill; its objectID is both the map key and the request
        // argument below.
        skill = (ChildFolioSkill) getIntent().getSerializableExtra("skill");
        AllRatingGuideResponse allRatingGuideResponse = mAllRatingGuideMaps.get(skill.objectID);
        if (allRatingGuideResponse == null) {
            // The loading dialog stays up until the presenter answers through
            // getRatingGuideSuccess or getDomainSuccess, which both dismiss it.
            showLoadingDialog();
            getPresenter().getRatingGuideBySkillId(skill.objectID);
        } else {
            showSkillDetailDialog(skill, allRatingGuideResponse.ratingGuide);
        }
    }

    @Override
    public IAddMomentContract.ISkillAssessmentEditPresenter getPresenter() {
        // Builds the presenter on first use with this activity as its view, so its results come
        // back to the callbacks below.
        if (mPresenter == null) {
            mPresenter = new SkillAssessmentEditPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_skill_detail;
    }

    @Override
    public void getDomainSuccess(List<Domain> domains) {
        dismissLoadingDialog();
        if (domains != null) {
            domains.size();
        }
    }

    @Override
    public void getRatingGuideSuccess(String skillId, AllRatingGuideResponse response) {
        // Dismisses the loading dialog first, then stores the response under the skill id so a
        // later lookup for the same id finds it, refreshes the adapter if present and opens the
        // detail dialog.
        dismissLoadingDialog();
        mAllRatingGuideMaps.put(skillId, response);
        mRatingGuideResponse = response;
        if (mChildListAdapter != null) {
            mChildListAdapter.refresh();
        }
        if (skill != null) {
            showSkillDetailDialog(skill, response.ratingGuide);
        }
    }

    /**
     * Builds and shows the detail dialog for one skill: a tablet gets an AlertDialog and a phone a
     * plain Dialog styled MyDialog, and both close through btn_close. The labels tv_comment and
     * tv_private act as two tabs, switching between the rating-guide list and the tv_skill_soon
     * text.
     */
    private void showSkillDetailDialog(ChildFolioSkill skill, List<RatingGuide> ratingGuideList) {
        View detailDialogView ;
        if (IsTableUtils.isTablet(getContext())) {
            detailDialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_skill_detail, null);
        } else {
            detailDialogView = View.inflate(getContext(), R.layout.dialog_skill_detail, null);
        }

        final ScrollView scrollView=detailDialogView.findViewById(R.id.scroll_view);
        TextView tvDetailTitle = detailDialogView.findViewById(R.id.tv_skill_detail_title);
        final LinearLayout mSkillDetailLayout = detailDialogView.findViewById(R.id.ll_skill_detail);
        final TextView mTvSoon = detailDialogView.findViewById(R.id.tv_skill_soon);
        final TextView mSkillDesLabel = detailDialogView.findViewById(R.id.tv_comment);
        final TextView mSkillExaLabel = detailDialogView.findViewById(R.id.tv_private);
        TextView tvSkillDomain = detailDialogView.findViewById(R.id.tv_skill_domain);
        TextView tvSkillName = detailDialogView.findViewById(R.id.tv_skill_detail_name);
        TextView skillDes = detailDialogView.findViewById(R.id.tv_skill_des);
        tvDetailTitle.setText(skill.skillName);
        tvSkillName.setText(skill.skillName);
        // The description view is made visible only when there is text; otherwise it keeps the
        // visibility set in the layout.
        if(!TextUtils.isEmpty(skill.skillDescription)){
            skillDes.setVisibility(View.VISIBLE);
            skillDes.setText(skill.skillDescription);
        }
        // The description tab starts selected, matching the guide list being visible when the
        // dialog opens.
        mSkillDesLabel.setSelected(true);
        RecyclerView listView = detailDialogView.findViewById(R.id.lv_skill_detail_list);
        listView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter sorts the list it is given before any row is bound.
        listView.setAdapter(new SkillDetailAdapter(skill, ratingGuideList));
        // Starts at the top; tapping the description tab scrolls back here too.
        scrollView.smoothScrollTo(0,0);

        if (IsTableUtils.isTablet(getContext())) {
            final AlertDialog dialog = new AlertDialog.Builder(getContext())
                    .setView(detailDialogView)
                    .create();
            dialog.show();
            // The listener captures the dialog built just above, so btn_close dismisses that
            // instance.
            detailDialogView.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } else {
            final Dialog dialog = new Dialog(getContext(), R.style.MyDialog);
            dialog.setContentView(detailDialogView);
            dialog.show();
            detailDialogView.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        // Description tab: scroll to the top, show the guide list, hide the placeholder text and
        // move the selected state here.
        mSkillDesLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.smoothScrollTo(0,0);
                mSkillDetailLayout.setVisibility(View.VISIBLE);
                mTvSoon.setVisibility(View.GONE);
                mSkillExaLabel.setSelected(false);
                mSkillDesLabel.setSelected(true);
            }
        });
        mSkillExaLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE keeps the list's space in the layout while the
                // tv_skill_soon text shows.
                mSkillDetailLayout.setVisibility(View.INVISIBLE);
                mTvSoon.setVisibility(View.VISIBLE);
                mSkillExaLabel.setSelected(true);
                mSkillDesLabel.setSelected(false);

            }
        });
    }


    /**
     * Lists one row per rating guide, each showing the guide's name with the skill's matching
     * description and example.
     */
    public class SkillDetailAdapter extends RecyclerView.Adapter<SkillDetailAdapter.SkillDetailViewHolder> {
        ChildFolioSkill skill;
        List<RatingGuide> guides;

        public SkillDetailAdapter(ChildFolioSkill skill, List<RatingGuide> guides) {
            this.skill = skill;
            this.guides = guides;
            // Orders the guides with CollectionUtils.sortRatingGuide before any row binds, so row
            // positions follow that order.
            CollectionUtils.sortRatingGuide(this.guides);
        }

        @Override
        public SkillDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SkillDetailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_skill_detail_item, parent, false));
        }

        @Override
        public void onBindViewHolder(SkillDetailViewHolder holder, int position) {
            // Every row gets the same skill, so bindView searches the skill's arrays again for
            // each guide.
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
                ButterKnife.bind(this, itemView);
            }

            public void bindView(ChildFolioSkill skill, RatingGuide ratingGuide) {
                // The title reads "group - guide" when a group name exists, e.g. group "Math" and
                // guide "Level 2" give "Math - Level 2"; otherwise it is just the guide name.
                if (!TextUtils.isEmpty(ratingGuide.groupName)) {
                    mName.setText(ratingGuide.groupName + " - " + ratingGuide.guideName);
                } else {
                    mName.setText(ratingGuide.guideName);
                }
                boolean isFindDes = false;
                boolean isFindEx = false;

                // Finds the first description whose ratingGuideId equals the guide's objectID and
                // renders it as HTML; the break stops at that first match.
                if (skill.getRatingGuideDescriptionArray() != null && skill.getRatingGuideDescriptionArray().size() > 0) {
                    Iterator descriptionIterator = skill.getRatingGuideDescriptionArray().iterator();

                    while(descriptionIterator.hasNext()) {
                        ChildFolioSkill.RatingGuideDescription guideDescription = (ChildFolioSkill.RatingGuideDescription)descriptionIterator.next();
                        if (guideDescription.ratingGuideId.equals(ratingGuide.objectID)) {
                            mDes.setText(Html.fromHtml(guideDescription.description));
                            isFindDes = true;
                            break;
                        }
                    }
                }

                // No match, or a null or empty array, falls back to the hint string. Setting text
                // on both paths also replaces text left over from a recycled row.
                if (!isFindDes) {
                    mDes.setText(R.string.str_add_moment_des_hint);
                }
                if (skill.getRatingGuideExampleArray() != null && skill.getRatingGuideExampleArray().size() > 0) {
                    Iterator exampleIterator = skill.getRatingGuideExampleArray().iterator();

                    // This loop has no break, so when several examples share the guide's id, the
                    // last one is what stays shown.
                    while(exampleIterator.hasNext()) {
                        ChildFolioSkill.RatingGuideExample guideExample = (ChildFolioSkill.RatingGuideExample)exampleIterator.next();
                        if (guideExample.ratingGuideId.equals(ratingGuide.objectID)) {
                            mExample.setText(Html.fromHtml(guideExample.example));
                            isFindEx = true;
                        }
                    }
                }

                // Same fallback as the description when no example matched.
                if (!isFindEx) {
                    mExample.setText(R.string.str_add_moment_example_hint);
                }
            }
        }
    }
}
