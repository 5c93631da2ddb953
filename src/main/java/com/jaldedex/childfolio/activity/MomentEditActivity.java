/*
 * Hosts the editor for one classroom moment. It reads the moment, class, chosen skills, ratings
 * and children from the launching intent, then places either a detail fragment (tablet or phone
 * variant) or a skill-assessment fragment in one container and reshapes the toolbar for each step.
 * Every submit, draft or close first runs validateEditMomentParams, which copies the current
 * fragment state into the shared mMomentEditRequest, falling back to the original Moment for any
 * fragment never created. Submission always goes through the presenter's createOffline. The
 * request is then cached and the upload service started, and an OfflineEvent is posted before the
 * activity finishes, sometimes after a network-choice dialog.
 */
package com.jaldedex.childfolio.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renraria.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.base.BaseFragment;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.event.MomentEditEvent;
import com.jaldedex.childfolio.event.OfflineEvent;
import com.jaldedex.childfolio.event.ToSettingEvent;
import com.jaldedex.childfolio.fragment.MomentEditFragment;
import com.jaldedex.childfolio.fragment.MomentEditPhoneFragment;
import com.jaldedex.childfolio.fragment.SkillAssessmentFragment;
import com.jaldedex.childfolio.fragment.SkillAssessmentPhoneFragment;
import com.jaldedex.childfolio.mvp.contract.IMomentContract;
import com.jaldedex.childfolio.mvp.presenter.MomentEditPresenter;
import com.jaldedex.childfolio.net.pojo.Child;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.pojo.domain.ChildFolioSkill;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.pojo.rating.RatingGuideEntry;
import com.jaldedex.childfolio.net.request.MomentEditRequest;
import com.jaldedex.childfolio.offline.MomentUploadService;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.FastUtil;
import com.jaldedex.childfolio.util.LocalImageHelper;
import com.jaldedex.childfolio.util.SpHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the presenter's edit view, so createMomentOffline, createMomentSuccess and
 * editMomentSuccess are the callbacks that end a submission.
 */
public class MomentEditActivity extends BaseActivity implements IMomentContract.IMomentEditView {

    /**
     * Step index for the detail editor; also the fallback used by onCreate when the skill step
     * cannot open.
     */
    public static final int INDEX_DETAIL = 0;
    /**
     * Step index for skill assessment; switchFragment rebuilds the skill fragment on every switch
     * to this index.
     */
    public static final int INDEX_SKILL = 1;

    @BindView(R.id.toolbar_back)
    LinearLayout mBackLayout;
    @BindView(R.id.toolbar_close)
    LinearLayout mCloseLayout;
    @BindView(R.id.toolbar_done)
    LinearLayout mTvDone;
    @BindView(R.id.toolbar_submit)
    LinearLayout mTvSubmit;
    @BindView(R.id.toolbar_title)
    TextView mTvTitle;
    @BindView(R.id.help_layout1)
    RelativeLayout mHelpLayout1;
    @BindView(R.id.tv_draft)
    TextView mTvDraft;
    /**
     * Tablet detail fragment, created lazily and reused so text and media already entered survive
     * switches to the skill step and back.
     */
    MomentEditFragment mDetailFragment1;
    /**
     * Phone detail fragment; like mDetailFragment1 it stays null until the detail step is first
     * shown, and several handlers treat null as "the skill step was opened directly".
     */
    MomentEditPhoneFragment mDetailFragment2;
    /**
     * Only assigned by switchSKill with index 1.
     */
    SkillAssessmentPhoneFragment mSkillPhoneFragment;
    SkillAssessmentFragment mSkillFragment;

    /**
     * Single request object that every validation refills in place; isDraft is set by an accepted
     * draft click and cleared again when that click is rejected or cancelled.
     */
    public MomentEditRequest mMomentEditRequest = new MomentEditRequest();
    /**
     * Overwritten in onCreate by the intent extra, so it is null when the launcher did not supply
     * one.
     */
    public List<ChildFolioSkill> skillObjects = new ArrayList<>();
    public Map<String, List<RatingGuideEntry>> mRequestRatings = new HashMap<>();
    Moment mMoment;
    /**
     * Children the ratings apply to; set by initChildList and left null when the moment has no
     * children outside story mode.
     */
    public List<Child> mChildList;

    /**
     * Lets the help and keyboard handlers act only on the fragment currently in the container.
     */
    BaseFragment mCurrentFragment;
    ClassForMenu mClassForMenu;
    private String mSelectSkillId;
    /**
     * Story mode changes exit and submit behaviour: close finishes without a prompt, and the skill
     * fragment's getSelectedSkills is invoked instead of the no-content dialog.
     */
    private boolean isStory;

    /**
     * switchFragment has cases only for INDEX_DETAIL and INDEX_SKILL.
     */
    public static final int INDEX_SKILL_NEW = 2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to the detail step when the launcher gives no index.
        int index = getIntent().getIntExtra("index", INDEX_DETAIL);
        mMoment = (Moment) getIntent().getSerializableExtra("moment");
        isStory = getIntent().getBooleanExtra("isStory",false);
        // Unchecked casts of serializable extras; a wrong type would throw ClassCastException
        // here.
        skillObjects = (List<ChildFolioSkill>) getIntent().getSerializableExtra("skillObjects");
        mRequestRatings = (Map<String, List<RatingGuideEntry>>) getIntent().getSerializableExtra("mRequestRatings");
        // Must run after mMoment and isStory are read, since it branches on both.
        initChildList();

        mClassForMenu = (ClassForMenu) getIntent().getSerializableExtra("class");
        mSelectSkillId = getIntent().getStringExtra("select_skill_id");
        // Without a class there is no classId or frameworkID for the fragments, so the activity
        // closes at once.
        if (mClassForMenu != null) {
            mMomentEditRequest.classId = mClassForMenu.classId;
            // Ratings are per child, so the skill step is refused when there are no children: the
            // dialog is shown and the detail step opens instead.
            if (index == INDEX_SKILL && (mChildList == null || mChildList.size() < 1)) {
                showNoChildDialog();
                index = INDEX_DETAIL;
            }
            switchFragment(index);
        } else {
            finish();
        }
        // A stored value of 0 selects the _us draft image; anything else, including the -1
        // default, selects the _cn one.
        int lang = SpHandler.getInstance(getContext()).getInteger("language", -1);

        // The draft button stays visible for a new moment (null) or an existing draft and is
        // hidden only for an already published moment.
        if (mMoment != null && !mMoment.isDraft) {
            mTvDraft.setVisibility(View.GONE);
        }

        if (lang == 0) {
            mTvDraft.setBackground(getResources().getDrawable(R.mipmap.ico_save_as_draft_us));
        } else {
            mTvDraft.setBackground(getResources().getDrawable(R.mipmap.ico_save_as_draft_cn));
        }
    }

    /**
     * Shows the requested step with replace and commitAllowingStateLoss, so a call after the state
     * is saved does not throw; the transaction commits asynchronously.
     */
    public void switchFragment(int index) {
        switch (index) {
            case INDEX_DETAIL:
                // The detail variant is chosen per call from isTablet, so tablet and phone each
                // keep their own cached instance.
                if (isTablet(getContext())) {
                    if (mDetailFragment1 == null) {
                        mDetailFragment1 = MomentEditFragment.getInstance(mMoment, mClassForMenu.classId, skillObjects);
                    }
                    mCurrentFragment = mDetailFragment1;
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mDetailFragment1)
                            .commitAllowingStateLoss();
                    // Hands the skills chosen on the skill step to the tablet detail fragment; the
                    // phone detail fragment gets only a count, in setSkillTitle.
                    if (mSkillFragment!=null){
                        mDetailFragment1.setSelectSkills(mSkillFragment.getSkills());
                    }

                } else {
                    if (mDetailFragment2 == null) {
                        // The phone variant takes the isEditStudent extra instead of the intent's
                        // skill list.
                        mDetailFragment2 = MomentEditPhoneFragment.getInstance(mMoment, mClassForMenu.classId, getIntent().getBooleanExtra("isEditStudent", false));
                    }
                    mCurrentFragment = mDetailFragment2;
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mDetailFragment2)
                            .commitAllowingStateLoss();

                }
                break;
            case INDEX_SKILL:
                if (mSkillFragment == null) {
                    mSkillFragment = SkillAssessmentFragment.getInstance(mMoment, mClassForMenu.frameworkID, mSelectSkillId, isStory,skillObjects, mRequestRatings );
                } else {
                    // A fresh instance is built from the previous one's moment, selected skill,
                    // story flag, selections and ratings, so choices made earlier carry into the
                    // new fragment.
                    mSkillFragment = SkillAssessmentFragment.getInstance(mSkillFragment.mMoment, mClassForMenu.frameworkID, mSkillFragment.mSelectSkillId,mSkillFragment.isStory,mSkillFragment.mSelectedSkills, mSkillFragment.mRequestRatings);
                }
                mCurrentFragment = mSkillFragment;
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mSkillFragment)
                        .commitAllowingStateLoss();
                break;
        }
    }
    /**
     * Unlike switchFragment, the caller supplies every argument; index 0 installs a
     * SkillAssessmentFragment and index 1 a SkillAssessmentPhoneFragment, replacing the stored
     * reference for that type. Other indexes do nothing.
     */
    public void switchSKill(int index,Moment moment,String frameworkID,String selectSkillId,boolean isStory,List<ChildFolioSkill> mSelectedSkills,Map<String, List<RatingGuideEntry>> mRequestRatings){
        switch (index) {
            case 0:
                mSkillFragment = SkillAssessmentFragment.getInstance(moment, frameworkID, selectSkillId, isStory,mSelectedSkills, mRequestRatings );

                mCurrentFragment = mSkillFragment;
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mSkillFragment)
                        .commitAllowingStateLoss();
                break;
            case 1:
                mSkillPhoneFragment = SkillAssessmentPhoneFragment.getInstance(moment, frameworkID, selectSkillId, isStory,mSelectedSkills, mRequestRatings );
                mCurrentFragment = mSkillPhoneFragment;
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mSkillPhoneFragment)
                        .commitAllowingStateLoss();
                break;
        }
    }


    /**
     * Puts the toolbar in detail-step form with close and submit; the title depends on the
     * isAddMoment extra.
     */
    public void setSubmitTitle() {
        mBackLayout.setVisibility(View.GONE);
        mCloseLayout.setVisibility(View.VISIBLE);
        mTvDone.setVisibility(View.GONE);
        mTvSubmit.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(getIntent().getBooleanExtra("isAddMoment", false) ?
                        R.string.str_add_moment_title : R.string.str_edit_moment_title));
        // Setting a listener replaces the one ButterKnife bound to onToolbarClick, so from now on
        // toolbar_submit and toolbar_close run these handlers instead.
        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click proceeds only when FastUtil.isFastClick() returns true, which guards
                // against repeated taps.
                if (!FastUtil.isFastClick()) {
                    return;
                }
                // A false result has already shown the no-content dialog (or, in story mode, asked
                // the skill fragment), so the handler just stops.
                if (!validateEditMomentParams(false)) {
                    return;
                }
                showLoadingDialog();
                showNoChildDialogWhenSubmit();
            }
        });
        mCloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isStory){
                    finish();
                }else{
                    // Passing true makes validation silent; a true result means there is content
                    // to lose, so the user must confirm, while an empty editor closes straight
                    // away.
                    if (validateEditMomentParams(true)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage(getContext().getString(R.string.add_moment_back));
                        builder.setPositiveButton(getContext().getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                finish();
                            }
                        });
                        builder.setNegativeButton(getContext().getString(R.string.str_btn_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        builder.create().show();
                    } else {
                        finish();
                    }
                }
            }
        });

    }

    /**
     * Toolbar for choosing skills: both buttons restore the toolbar with setSkillTitle and rebuild
     * the skill fragment through switchSKill index 0.
     */
    public void setSelectSkill() {
        mBackLayout.setVisibility(View.GONE);
        mCloseLayout.setVisibility(View.VISIBLE);
        mTvDone.setVisibility(View.GONE);
        mTvDraft.setVisibility(View.GONE);
        mTvSubmit.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.add_moment_skill_select));
        mCloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSkillTitle();
                // Close rebuilds from mSkillFragment's own state.
                switchSKill(0,mSkillFragment.mMoment,mSkillFragment.mFrameworkId,mSkillFragment.mSelectSkillId,mSkillFragment.isStory,mSkillFragment.mSelectedSkills,mSkillFragment.mRequestRatings);
            }
        });
        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSkillTitle();
                // Submit rebuilds from mSkillPhoneFragment's state, so selections made in the
                // phone fragment are carried into the new assessment fragment.
                switchSKill(0,mSkillPhoneFragment.mMoment,mSkillPhoneFragment.mFrameworkId,mSkillPhoneFragment.mSelectSkillId,mSkillPhoneFragment.isStory,mSkillPhoneFragment.mSelectedSkills,mSkillPhoneFragment.mRequestRatings);
            }
        });
    }


    /**
     * Configures the skill-step toolbar in one of four ways: tablet story, tablet normal, phone
     * after a detail step, or phone opened directly on skills. Each replaces earlier click
     * listeners.
     */
    public void setSkillTitle() {
        if (isTablet(getContext())) {
            // In tablet story mode visibility is left as it was; only the title, close and submit
            // actions change.
            if (isStory){
                mTvTitle.setText(getString(R.string.str_add_moment_skill));
                mTvDraft.setVisibility(View.GONE);
                mCloseLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
                mTvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Submitting in story mode hands control to the skill fragment's
                        // getSelectedSkills rather than validating here.
                        mSkillFragment.getSelectedSkills();
                    }
                });
            }else{
            mBackLayout.setVisibility(View.VISIBLE);
            mCloseLayout.setVisibility(View.GONE);
            mTvDone.setVisibility(View.VISIBLE);
            mTvDraft.setVisibility(View.GONE);
            mTvSubmit.setVisibility(View.GONE);

            mTvTitle.setText(getString(R.string.str_add_moment_skill));
            mBackLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // No tablet detail fragment means the activity opened on the skill step, so
                    // there is no detail step to go back to.
                    if (mDetailFragment1 == null) {
                        finish();
                    } else {
                        setSubmitTitle();
                        switchFragment(0);
                        // Same rule as onCreate: draft is offered again only for a new moment or
                        // an existing draft.
                        if ((mMoment != null && mMoment.isDraft) || mMoment == null) {
                            mTvDraft.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
            mTvDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no detail step, Done is the final submit and follows the same checks as
                    // the submit button.
                    if (mDetailFragment1 == null) {
                        if (!FastUtil.isFastClick()) {
                            return;
                        }
                        if (!validateEditMomentParams(false)) {
                            return;
                        }
                        showLoadingDialog();
                        showNoChildDialogWhenSubmit();
                    } else {
                        // setSubmitTitle runs before switchFragment so the detail toolbar is
                        // ready; switchFragment then copies the skill selection into the tablet
                        // detail fragment, and setRequest pushes the ratings into the shared
                        // request.
                        setSubmitTitle();
                        switchFragment(0);
                        if (mSkillFragment != null) {
                            mSkillFragment.setRequest(mMomentEditRequest, mChildList);
                        }
                        if ((mMoment != null && mMoment.isDraft) || mMoment == null) {
                            mTvDraft.setVisibility(View.VISIBLE);
                        }

                    }

                }
            });
            }
        } else {
            // Phone after a detail step: the skill step is mSkillFragment, installed earlier by
            // switchFragment(INDEX_SKILL).
            if (mDetailFragment2!=null) {
                mBackLayout.setVisibility(View.VISIBLE);
                mCloseLayout.setVisibility(View.GONE);
                mTvDone.setVisibility(View.VISIBLE);
                mTvSubmit.setVisibility(View.GONE);
                mTvDraft.setVisibility(View.GONE);
                mTvTitle.setText(getString(R.string.str_add_moment_skill));
                mSkillFragment.setSkillLayoutVisible(true);
                mBackLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isStory){
                            finish();
                        }else{
                            setSubmitTitle();
                            switchFragment(0);
                            if ((mMoment != null && mMoment.isDraft) || mMoment == null) {
                                mTvDraft.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
                mTvDone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isStory){
                            mSkillFragment.getSelectedSkills();
                        }else{
                            setSubmitTitle();
                            switchFragment(0);
                        if (mSkillFragment != null) {
                            mSkillFragment.setRequest(mMomentEditRequest, mChildList);
                        }
                        // Reports ratings per child: with 6 entries in momentSkillRating and 3
                        // children, the phone detail fragment shows 2.
                        mDetailFragment2.setSkillsNum(mMomentEditRequest.momentSkillRating.size() / mChildList.size());
                        if ((mMoment != null && mMoment.isDraft) || mMoment == null) {
                            mTvDraft.setVisibility(View.VISIBLE);
                        }
                    }
                }
                });
            } else {
                // Phone opened straight on skills: this step is the whole editor, so close and
                // submit behave like the detail step's.
                mTvTitle.setText(getString(R.string.str_add_moment_skill));
                // The skill layout is shown only in story mode.
                if (isStory) {
                    mSkillFragment.setSkillLayoutVisible(true);
                }else{
                    mSkillFragment.setSkillLayoutVisible(false);
                }
                mCloseLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isStory) {
                            finish();
                        } else {
                            if (validateEditMomentParams(true)) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                builder.setMessage(getContext().getString(R.string.add_moment_back));
                                builder.setPositiveButton(getContext().getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                        finish();
                                    }
                                });
                                builder.setNegativeButton(getContext().getString(R.string.str_btn_cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                                builder.create().show();
                            } else {
                                finish();
                            }
                        }
                    }
                });
                mTvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!FastUtil.isFastClick()) {
                            return;
                        }
                        if (!validateEditMomentParams(false)) {
                            return;
                        }
                        showLoadingDialog();
                        showNoChildDialogWhenSubmit();
                    }
                });
            }
        }
    }

    /**
     * Outside story mode the children come from the moment, filtered through the cached current
     * class when one exists; in story mode they come from the mSelectedChilds extra.
     */
    private void initChildList() {
        if (!isStory) {
            if (mMoment != null && mMoment.childFolioMomentChildren != null && mMoment.childFolioMomentChildren.size() > 0) {
                // Raw list, so it can be assigned to mChildList when no class is cached.
                List allChild = mMoment.childFolioMomentChildren;
                com.jaldedex.childfolio.net.pojo.classes.Class cacheClass = CacheUtils.getCurrentClass();
                if (cacheClass != null) {
                    mChildList = cacheClass.getUsefulChildList(allChild);
                } else {
                    mChildList = allChild;
                }
            }
        } else {
            mChildList = (List<Child>) getIntent().getSerializableExtra("mSelectedChilds");
        }
    }


    /**
     * When the global copy-and-edit flag is set, drops the source moment so submitMoment takes the
     * new-moment path. It then clears the flag, so this happens once.
     */
    public void recycleCopyAndEdit() {
        if (CFConstant.isCopyAndEditMoment) {
            mMoment = null;
            CFConstant.isCopyAndEditMoment = false;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_moment_edit;
    }


    IMomentContract.IMomentEditPresenter mPresenter;

    /**
     * Creates the presenter on first use and reuses it for every later call.
     */
    @Override
    public IMomentContract.IMomentEditPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new MomentEditPresenter(this);
        }
        return mPresenter;
    }

    /**
     * Hides the overlay and tells only the fragment now in the container to hide its own help
     * view.
     */
    @OnClick(R.id.help_layout1)
    public void onHelpClick(View view) {
        mHelpLayout1.setVisibility(View.GONE);
        if (isTablet(getContext())) {
            if (mDetailFragment1 != null && mCurrentFragment == mDetailFragment1) {
                mDetailFragment1.hideHelpLayout();
            }
        } else {
            if (mDetailFragment2 != null && mCurrentFragment == mDetailFragment2) {
                mDetailFragment2.hideHelpLayout();
            }
        }
        if (mSkillFragment != null && mCurrentFragment == mSkillFragment) {
            mSkillFragment.hideHelpLayout();
        }
    }

    /**
     * Runs only for views whose ButterKnife listener has not been replaced by setSubmitTitle,
     * setSelectSkill or setSkillTitle.
     */
    @OnClick({R.id.toolbar_close, R.id.toolbar_help, R.id.toolbar_submit, R.id.toolbar_draft})
    public void onToolbarClick(View view) {

        // Hides the keyboard of the visible detail fragment before any action, so a dialog is not
        // covered by it.
        if (isTablet(getContext())) {
            if (mDetailFragment1 != null && mCurrentFragment == mDetailFragment1) {
                mDetailFragment1.hideKeyboard();
            }
        } else {
            if (mDetailFragment2 != null && mCurrentFragment == mDetailFragment2) {
                mDetailFragment2.hideKeyboard();
            }
        }
        switch (view.getId()) {
            case R.id.toolbar_submit:
                // Here the loading dialog and the child check run only if validation passes.
                if (FastUtil.isFastClick()) {
                    if (validateEditMomentParams(false)) {
                        showLoadingDialog();
                        showNoChildDialogWhenSubmit();
                    }
                }
                break;
            case R.id.toolbar_draft:

                // Set only for an accepted click; it is cleared again when validation rejects this
                // click or the no-child prompt is cancelled.
                if (!FastUtil.isFastClick()) {
                    return;
                }
                mMomentEditRequest.isDraft = true;
                if (!validateEditMomentParams(false)) {
                    mMomentEditRequest.isDraft = false;
                    return;
                }
                showLoadingDialog();
                showNoChildDialogWhenSubmit();

                break;
            case R.id.toolbar_help:
                mHelpLayout1.setVisibility(View.VISIBLE);
                if (isTablet(getContext())) {
                    if (mDetailFragment1 != null && mCurrentFragment == mDetailFragment1) {
                        mDetailFragment1.showHelpLayout();
                    }
                } else {
                    if (mDetailFragment2 != null && mCurrentFragment == mDetailFragment2) {
                        mDetailFragment2.showHelpLayout();
                    }
                }

                if (mSkillFragment != null && mCurrentFragment == mSkillFragment) {
                    // Shown only when the skill fragment is the one on screen.
                    mSkillFragment.showHelpLayout(1);
                }
                break;
            case R.id.toolbar_close:
                // Same close rule as in setSubmitTitle: story mode finishes at once, otherwise
                // content triggers a confirmation.
                if (isStory) {
                    finish();
                } else {
                    if (validateEditMomentParams(true)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage(getContext().getString(R.string.add_moment_back));
                        builder.setPositiveButton(getContext().getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                finish();
                            }
                        });
                        builder.setNegativeButton(getContext().getString(R.string.str_btn_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        builder.create().show();
                    } else {
                        finish();
                    }
                }
                break;
        }

    }


    /**
     * Refreshes mMomentEditRequest and reports whether it holds the required content. Detail data
     * comes from the visible variant's fragment if it exists, else from the original moment; skill
     * data from mSkillFragment, else from the moment. formDraft true suppresses every failure
     * prompt.
     */
    public boolean validateEditMomentParams(boolean formDraft) {

        // The current user's id is written on every call; getCurrentUser must not return null
        // here.
        User user = CacheUtils.getCurrentUser(getContext());
        mMomentEditRequest.objectId = user.objectID;
        if (isTablet(getContext())) {
            if (mDetailFragment1 != null) {
                mDetailFragment1.setRequest(mMomentEditRequest);
            } else {
                if (mMoment != null) {
                    mMomentEditRequest.setMomentRequestDetail(mMoment);
                }
            }
        } else {
            if (mDetailFragment2 != null) {
                mDetailFragment2.setRequest(mMomentEditRequest);
            } else {
                if (mMoment != null) {
                    mMomentEditRequest.setMomentRequestDetail(mMoment);
                }
            }
        }

        if (mSkillFragment != null) {
            // Ratings are built against mChildList, so the child list must match what the skill
            // step displayed.
            mSkillFragment.setRequest(mMomentEditRequest, mChildList);
        } else {
            if (mMoment != null) {
                mMomentEditRequest.setMomentRequestSkill(mMoment);
            }
        }

        if (!mMomentEditRequest.hasMustParams()) {
            if (!formDraft){
                if (isStory) {
                    // In story mode an incomplete request defers to the skill fragment rather than
                    // showing the no-content dialog.
                    mSkillFragment.getSelectedSkills();
                }else{
                    showNoContentDialog();
                }

            }

            return false;
        }
        // In story mode even a valid request triggers the skill fragment's getSelectedSkills.
        if (isStory) {
            mSkillFragment.getSelectedSkills();
        }
        // A type already set is kept; otherwise it becomes "photo", or "video" if any attached
        // file is a video, e.g. files of types 0 and 1 give "video".
        if (TextUtils.isEmpty(mMomentEditRequest.momentType)) {
            mMomentEditRequest.momentType = "photo";

            // With no attachments the type stays "photo".
            if (mMomentEditRequest.localFiles.size() == 0) {
                return true;
            }

            // a file of type 1 is a video
            for (LocalImageHelper.LocalFile localFile : mMomentEditRequest.localFiles) {
                if (localFile.type == 1) {
                    mMomentEditRequest.momentType = "video";
                    break;
                }
            }
        }
        return true;
    }

    /**
     * Touching outside does not dismiss it, so the user must tap OK.
     */
    public void showNoContentDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getString(R.string.str_add_moment_no_input));
        builder.setPositiveButton(getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void showNoChildDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getString(R.string.str_add_moment_no_select_child));
        builder.setPositiveButton(getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * A request with no child asks for confirmation and submits only on OK; cancel leaves the
     * request unsent.
     */
    public void showNoChildDialogWhenSubmit() {

        if (mMomentEditRequest.childId == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(getString(R.string.str_add_moment_no_child));
            builder.setPositiveButton(getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    submitMoment();
                }
            });
            builder.setNegativeButton(getString(R.string.str_btn_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    mMomentEditRequest.isDraft = false;
                    dismissLoadingDialog();
                }
            });
            builder.create().show();
        } else {
            submitMoment();
        }
    }
    /**
     * Runs after the request is queued. With a network that is not Wi-Fi, the choice dialog
     * appears unless the upload preference is on or this user has already answered; in every other
     * case an OfflineEvent is posted and the activity closes.
     */
    private void isShow(){
        if (PhoneUtils.hasNetWork(this) && !PhoneUtils.isWifi(this)){
            User currentUser = CacheUtils.getCurrentUser(this);
            boolean upload = SpHandler.getInstance(this).getBoolean("upload",false);
            // The answer is stored under the user's objectID, so each user is asked separately.
            boolean userAnswered = SpHandler.getInstance(this).getBoolean(currentUser.objectID,false);
            if (upload){
                EventBus.getDefault().post(new OfflineEvent(true));
                finish();
            }else if(userAnswered){
                EventBus.getDefault().post(new OfflineEvent(true));
                finish();
            }else{
                showNetWorkDialog();
            }
        }else{
            EventBus.getDefault().post(new OfflineEvent(true));
            finish();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Re-shows the network dialog on return if it was created and this user has still not
        // answered.
        boolean userAnswered = SpHandler.getInstance(this).getBoolean(CacheUtils.getCurrentUser(this).objectID,false);
        if (dialog!=null&&!userAnswered){
            dialog.show();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissed on stop so the window is not left attached while the activity is in the
        // background.
        if (dialog!=null){
            dialog.dismiss();
        }
    }

    private AlertDialog dialog;
    /**
     * Both choices first record the user's answer, so the dialog is not shown again; the first
     * item also posts ToSettingEvent before closing.
     */
    private void showNetWorkDialog(){
        final User currentUser = CacheUtils.getCurrentUser(this);
        String[] items = {getString(R.string.str_offline_network_change), getString(R.string.str_offline_network_save)};
        AlertDialog.Builder builder = new  AlertDialog.Builder(this);
        TextView view = new TextView(getContext());
        view.setText(getString(R.string.str_offline_network_msg));
        view.setPadding(40,40,40,60);
        view.setTextSize(18);
        view.setTextColor(getResources().getColor(R.color.text_primary_color));
        builder.setCustomTitle(view);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SpHandler.getInstance(getContext()).putBoolean(currentUser.objectID,true);
                switch (which){
                    case 0:
                        EventBus.getDefault().post(new OfflineEvent(true));
                        EventBus.getDefault().post(new ToSettingEvent(true));
                        finish();
                        break;
                    case 1:
                        EventBus.getDefault().post(new OfflineEvent(true));
                        finish();
                        break;
                }

            }
        });
        dialog = builder.create();
        // Not cancelable, so the only way out is to pick one of the two items.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Becomes true once the request is cached; any later submitMoment returns at once, so repeated
     * clicks cannot queue the same moment twice.
     */
    boolean isAddtrue;
    public void submitMoment() {
        if(isAddtrue){
            return;
        }
        // A new moment sends the request alone; an edit attaches the original moment. Both go
        // through createOffline.
        if (mMoment == null) {
            getPresenter().createOffline(mMomentEditRequest);
        } else {
            mMomentEditRequest.moment = mMoment;
            getPresenter().createOffline(mMomentEditRequest);
        }
    }

    @Override
    public void createMomentSuccess() {
        // A null payload marks a newly created moment, unlike editMomentSuccess, which posts the
        // updated one.
        EventBus.getDefault().post(new MomentEditEvent(null));
        dismissLoadingDialog();
        finish();
    }

    @Override
    public void editMomentSuccess(Moment result) {
        EventBus.getDefault().post(new MomentEditEvent(result));
        dismissLoadingDialog();
        finish();
    }

    @Override
    public void createMomentOffline(final MomentEditRequest mMomentEditRequest) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // The request is cached before the service is checked and the activity may close,
                // and the isAddtrue flag is set at the same moment.
                CacheUtils.saveMomentEditRequest(mMomentEditRequest);
                isAddtrue = true;
                // The service is started only when it is not already running, matched by its fully
                // qualified class name.
                if (!isServiceRunning(getContext(), "com.jaldedex.childfolio.offline.MomentUploadService")) {
                    Intent i = new Intent(getContext(), MomentUploadService.class);
                    startService(i);
                }
                MomentEditActivity.this.isShow();
            }
        });
    }

    /**
     * Returns true when a running service's class name equals className exactly; an empty or null
     * name returns false.
     */
    public static boolean isServiceRunning(Context mContext, String className) {
        if ("".equals(className)||className == null){
            return false;
        }
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        //获取最多30个正在运行的服务
        List<ActivityManager.RunningServiceInfo>  mServiceList = activityManager.getRunningServices(30);
        // Services beyond the 30 returned are never checked, so such a service counts as not
        // running.
        for (int i = 0; i < mServiceList.size(); i++) {
            ComponentName serviceName = mServiceList.get(i).service;
            String name = serviceName.getClassName().toString();
            if (name.equals(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;

    }

}
