package com.jaldedex.childfolio.sutdiomoment;

import android.app.ActivityManager;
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
import com.jaldedex.childfolio.event.IndividualizedEvent;
import com.jaldedex.childfolio.event.MomentEditEvent;
import com.jaldedex.childfolio.event.OfflineEvent;
import com.jaldedex.childfolio.event.StudioMomentEvent;
import com.jaldedex.childfolio.event.ToSettingEvent;
import com.jaldedex.childfolio.mvp.contract.IMomentContract;
import com.jaldedex.childfolio.mvp.presenter.MomentEditPresenter;
import com.jaldedex.childfolio.net.RetrofitNewPostUtils;
import com.jaldedex.childfolio.net.pojo.Child;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.pojo.domain.ChildFolioSkill;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.pojo.rating.RatingGuideEntry;
import com.jaldedex.childfolio.net.request.MomentEditRequest;
import com.jaldedex.childfolio.net.response.StudioDomainsResponse;
import com.jaldedex.childfolio.net.service.IStudioMomentService;
import com.jaldedex.childfolio.offline.MomentUploadService;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.FastUtil;
import com.jaldedex.childfolio.util.LocalImageHelper;
import com.jaldedex.childfolio.util.SpHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the view of the moment edit contract. The presenter calls back into createMomentOffline,
 * createMomentSuccess and editMomentSuccess.
 */
public class MomentEditActivity extends BaseActivity implements IMomentContract.IMomentEditView {

    /**
     * These are the values of index, read from the "index" extra. switchFragment has cases for
     * INDEX_DETAIL and INDEX_SKILL.
     */
    public static final int INDEX_DETAIL = 0;

    public static final int INDEX_SKILL = 1;
    public static final int INDEX_SKILL_NEW = 2;
    /**
     * Only the phone submit button in setSkillTitle sets this. When true, the next
     * IndividualizedEvent submits the moment instead of returning to the detail screen.
     */
    private boolean isSubmit;
    /**
     * Filled from result1 of the framework response, and only when there is no moment being
     * edited.
     */
    public String Introspection;
    @BindView(R.id.toolbar_back)
    LinearLayout mBackLayout;
    @BindView(R.id.toolbar_close)
    LinearLayout mCloseLayout;
    @BindView(R.id.tv_draft)
    TextView mTvDraft;
    @BindView(R.id.toolbar_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar_done)
    LinearLayout mTvDone;
    @BindView(R.id.toolbar_submit)
    LinearLayout mTvSubmit;
    @BindView(R.id.help_layout1)
    RelativeLayout mHelpLayout1;

    /**
     * The fragments are created lazily and reused, so data already entered survives the replace
     * transactions. mCurrentFragment records which one is shown, and the help and keyboard
     * handlers use it.
     */
    MomentEditFragment mDetailFragment1;
    MomentEditPhoneFragment mDetailFragment2;
    SkillAssessmentFragment mSkillFragment;
    SkillAssessmentPhoneFragment mSkillPhoneFragment;
    BaseFragment mCurrentFragment;

    public int index;
    /**
     * A single request object that every fragment and handler writes into across the screen's
     * lifetime. The draft button sets isDraft to true and clears it again when validation fails.
     */
    public MomentEditRequest mMomentEditRequest = new MomentEditRequest();
    Moment mMoment;
    ClassForMenu mClassForMenu;
    public List<Child> mChildList;
    /**
     * onCreate replaces this with the "skillObjects" extra, which may be null. setData creates a
     * new list in that case.
     */
    public List<ChildFolioSkill> skillObjects = new ArrayList<>();
    public Map<String, List<RatingGuideEntry>> mRequestRatings = new HashMap<>();
    /**
     * Maps "skillId,ratingGuideId" to that guide's SampleDesc. Only guides with a non-empty
     * description are included.
     */
    public HashMap<String, String> guidesMap = new HashMap<>();
    private boolean isStory;
    private String mSelectSkillId;
    IMomentContract.IMomentEditPresenter mPresenter;
    private String masterId;
    /**
     * Taken from the edited moment in setData, or from the latest IndividualizedEvent. It is
     * copied into the request only when non-null.
     */
    public List<PersonalNote> personalnote;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before anything can post an IndividualizedEvent to this screen.
        // onDestroy undoes it.
        EventBus.getDefault().register(this);

        // The default of 0 opens the detail fragment.
        index = getIntent().getIntExtra("index", 0);
        mMoment = (Moment) getIntent().getSerializableExtra("moment");
        isStory = getIntent().getBooleanExtra("isStory", false);
        skillObjects = (List<ChildFolioSkill>) getIntent().getSerializableExtra("skillObjects");
        mRequestRatings = (Map<String, List<RatingGuideEntry>>) getIntent().getSerializableExtra("mRequestRatings");
        // Must run after mMoment and isStory are read, because initChildList branches on both.
        initChildList();
        mClassForMenu = (ClassForMenu) getIntent().getSerializableExtra("class");
        mSelectSkillId = getIntent().getStringExtra("select_skill_id");
        masterId = getIntent().getStringExtra("masterId");
        // Must come after the class and masterId extras are read, because getData sends both.
        // Without a network connection, setData runs before the draft button setup below.
        getData();
        // A language of 0 picks the US draft image. Any other value, including the default -1,
        // picks the other image.
        int language = SpHandler.getInstance(getContext()).getInteger("language", -1);

        // An existing moment that is no longer a draft cannot be saved as a draft again, so the
        // button is hidden.
        if (mMoment != null && !mMoment.isDraft) {
            mTvDraft.setVisibility(View.GONE);
        }
        if (language == 0) {
            mTvDraft.setBackground(getResources().getDrawable(R.mipmap.ico_save_as_draft_us));
        } else {
            mTvDraft.setBackground(getResources().getDrawable(R.mipmap.ico_save_as_draft_cn));
        }
    }

    public void getData() {
        // Every path ends in setData, with null on any failure, so a fragment is still shown and
        // the moment can be edited without framework data.
        if (PhoneUtils.hasNetWork(getContext())) {
            HashMap<String, String> maps = new HashMap<>();
            // The service receives the class id and masterId as form fields named "classid" and
            // "masterid".
            maps.put("classid", mClassForMenu.classId);
            maps.put("masterid", masterId);
            RetrofitNewPostUtils.create(IStudioMomentService.class).getFramWorkData(maps).enqueue(new Callback<StudioDomainsResponse>() {
                @Override
                public void onResponse(Call<StudioDomainsResponse> call, Response<StudioDomainsResponse> response) {
                    StudioDomainsResponse response1 = response.body();
                    // Retrofit gives a null body for unsuccessful HTTP responses, so this reports
                    // a generic network error.
                    if (response1 == null) {
                        networkRequestFailed(((MomentEditActivity.this).getContext().getString(R.string.str_net_error)));
                        setData(null);
                    } else if (response1.data != null) {
                        setData(response1.data);
                    } else {
                        // The body arrived but carries no data, so the server's errormsg is shown
                        // instead.
                        networkRequestFailed(response1.errormsg);
                        setData(null);
                    }
                }

                @Override
                public void onFailure(Call<StudioDomainsResponse> call, Throwable t) {
                    // The message comes from the failure itself, mapped to a string resource by
                    // ComUtils.parseException.
                    networkRequestFailed(getContext().getString(ComUtils.parseException(t)));
                    setData(null);
                }

            });

        } else {
            setData(null);
            networkRequestFailed(getContext().getString(R.string.str_net_not_connect));
        }
    }

    /**
     * Walks each framework, then its domains, subdomains, skills and rating guides. Null input
     * skips the walk but still chooses and shows a fragment below.
     */
    public void setData(StudioDomainsResponse.DomainsData response) {
        if (response != null)
            if (response.result2 != null && response.result2.size() > 0) {
                if (skillObjects == null)
                    skillObjects = new ArrayList<>();
                for (int i = 0; i < response.result2.size(); i++) {
                    // Each framework id replaces the class's frameworkID in turn. With frameworks
                    // A then B, frameworkID ends as B, and switchFragment passes that value to
                    // SkillAssessmentFragment.
                    if (!response.result2.get(i).FrameworkId.equals(mClassForMenu.frameworkID)) {
                        mClassForMenu.frameworkID = response.result2.get(i).FrameworkId;
                    }
                    for (int j = 0; j < response.result2.get(i).domainlist.size(); j++) {
                        for (int k = 0; k < response.result2.get(i).domainlist.get(j).subdomainlist.size(); k++) {
                            for (int l = 0; l < response.result2.get(i).domainlist.get(j).subdomainlist.get(k).skilllist.size(); l++) {
                                StudioDomainsResponse.DomainsData.FrameworkData.DomainData.SubDomainData.SkillData skillData1 = response.result2.get(i).domainlist.get(j).subdomainlist.get(k).skilllist.get(l);
                                // Only a new moment builds its skill list from the response; each
                                // skill takes its domain's colour. An edited moment keeps the
                                // skills passed in the Intent.
                                if (skillData1 != null && mMoment == null) {
                                    skillData1.SkillColor = response.result2.get(i).domainlist.get(j).DomainColor;
                                    ChildFolioSkill skillObject = new ChildFolioSkill(skillData1);
                                    skillObjects.add(skillObject);
                                }
                                for (int m = 0; m < skillData1.guidelist.size(); m++) {
                                    if (!TextUtils.isEmpty(skillData1.guidelist.get(m).SampleDesc)) {
                                        // A guide with id g2 under skill s1 is stored under the
                                        // key "s1,g2".
                                        guidesMap.put(skillData1.SkillId + "," + skillData1.guidelist.get(m).RatingGuideId, skillData1.guidelist.get(m).SampleDesc);
                                    }

                                }
                            }
                        }
                    }

                }

            }
        // Without a class there is nothing to edit, so the activity finishes.
        if (mClassForMenu != null) {
            mMomentEditRequest.classId = mClassForMenu.classId;
            //避免在没有child的情况下点击skill button影响体验
            if (index == INDEX_SKILL && (mChildList == null || mChildList.size() < 1)) {
                showNoChildDialog();
                index = INDEX_DETAIL;
            }
            switchFragment(index);
        } else {
            finish();
        }
        if (mMoment != null) {
            // An edited moment brings its own personal notes. A new one only receives the
            // Introspection text from result1, and only when that text is non-empty.
            personalnote = mMoment.momentPersonalNotes;
        } else {
            if (response != null && response.result1 != null && response.result1.Introspection != null && !TextUtils.isEmpty(response.result1.Introspection)) {
                Introspection = response.result1.Introspection;
            }
        }

    }

    /**
     * Delivered on the main thread. The event carries the personal notes collected by the skill
     * screen, and isSubmit decides whether to submit straight away or to go back to the detail
     * form.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IndividualizedEvent event) {
        if (event != null) {
            personalnote = event.personalNote;
            if (isSubmit) {
                // These are the same checks as the submit button: a fast-click guard first, then
                // validation, then the loading dialog.
                if (FastUtil.isFastClick() && validateEditMomentParams(false)) {
                    showLoadingDialog();
                    showNoChildDialogWhenSubmit();
                }
            } else {
                setSubmitTitle();
                switchFragment(INDEX_DETAIL);
                if (mSkillFragment != null) {
                    // Copies the skill ratings and children into the request before the skill
                    // count below reads momentSkillRating.
                    mSkillFragment.setRequest(mMomentEditRequest, mChildList);
                }
                // Shows the number of skills per child. Example: 6 ratings for 3 children gives 2.
                // It is skipped unless mDetailFragment2 exists and mChildList is non-empty.
                if (mDetailFragment2 != null && mChildList != null && mChildList.size() > 0) {
                    mDetailFragment2.setSkillsNum(mMomentEditRequest.momentSkillRating.size() / mChildList.size());
                }
                // Because && binds tighter than ||, this reads as draft or new moment, and only
                // then is the draft button shown again.
                if (mMoment != null && mMoment.isDraft || mMoment == null) {
                    mTvDraft.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void switchFragment(int index) {
        switch (index) {
            case INDEX_DETAIL:
                // The tablet form receives the skill list. The phone form instead receives the
                // "isEditStudent" flag from the Intent.
                if (isTablet(getContext())) {
                    if (mDetailFragment1 == null) {
                        mDetailFragment1 = MomentEditFragment.getInstance(mMoment, mClassForMenu.classId, skillObjects);
                    }
                    mCurrentFragment = mDetailFragment1;
                    // commitAllowingStateLoss lets the swap happen even after state is saved, for
                    // example from a network callback, at the cost of losing the transaction if
                    // the activity is restored.
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container, mDetailFragment1)
                            .commitAllowingStateLoss();
                    if (mSkillFragment != null) {
                        // The tablet detail form shows the skills chosen in the existing skill
                        // fragment.
                        mDetailFragment1.setSelectSkills(mSkillFragment.getSkills());
                    }
                } else {
                    if (mDetailFragment2 == null) {
                        mDetailFragment2 = MomentEditPhoneFragment.getInstance(mMoment, mClassForMenu.classId, getIntent().getBooleanExtra("isEditStudent", false));
                    }
                    mCurrentFragment = mDetailFragment2;
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container, mDetailFragment2)
                            .commitAllowingStateLoss();
                }
                break;
            case INDEX_SKILL:
                // The first time, the fragment is built from the activity's extras. Later, a new
                // instance is built from the previous fragment's moment, selected skill id, story
                // flag, selected skills and ratings, so choices carry over. The framework id
                // always comes from mClassForMenu.
                if (mSkillFragment == null) {
                    mSkillFragment = SkillAssessmentFragment.getInstance(mMoment
                            , mClassForMenu.frameworkID, mSelectSkillId, isStory, skillObjects, mRequestRatings);
                } else {
                    mSkillFragment = SkillAssessmentFragment.getInstance(mSkillFragment.mMoment
                            , mClassForMenu.frameworkID
                            , mSkillFragment.mSelectSkillId
                            , mSkillFragment.isStory
                            , mSkillFragment.mSelectedSkills
                            , mSkillFragment.mRequestRatings);
                }
                mCurrentFragment = mSkillFragment;
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, mSkillFragment)
                        .commitAllowingStateLoss();
                break;
        }
    }

    /**
     * Case 0 shows the tablet-style SkillAssessmentFragment and case 1 shows
     * SkillAssessmentPhoneFragment. Any other value changes nothing. Callers pass the state of the
     * fragment being left so that selections survive the switch.
     */
    public void switchSKill(int index, Moment mMoment, String mFrameworkId, String mSelectSkillId, boolean isStory, List<ChildFolioSkill> mSelectedSkills, Map<String, List<RatingGuideEntry>> mRequestRatings) {
        switch (index) {
            case 0:
                mSkillFragment = SkillAssessmentFragment.getInstance(mMoment
                        , mFrameworkId, mSelectSkillId, isStory, mSelectedSkills, mRequestRatings);
                mCurrentFragment = mSkillFragment;
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, mSkillFragment)
                        .commitAllowingStateLoss();
                break;
            case 1:
                mSkillPhoneFragment = SkillAssessmentPhoneFragment.getInstance(mMoment
                        , mFrameworkId, mSelectSkillId, isStory, mSelectedSkills, mRequestRatings);
                mCurrentFragment = mSkillPhoneFragment;
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, mSkillPhoneFragment)
                        .commitAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    /**
     * Puts the toolbar into detail mode: close instead of back, submit instead of done. The title
     * depends on the "isAddMoment" extra.
     */
    public void setSubmitTitle() {
        mBackLayout.setVisibility(View.GONE);
        mCloseLayout.setVisibility(View.VISIBLE);
        mTvDone.setVisibility(View.GONE);
        mTvSubmit.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(getIntent().getBooleanExtra("isAddMoment", false) ? R.string.str_add_moment_title : R.string.str_edit_moment_title));
        // setOnClickListener replaces the listener ButterKnife bound through onToolbarClick. This
        // submit click also shows the loading dialog only after validation.
        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastUtil.isFastClick() && validateEditMomentParams(false)) {
                    showLoadingDialog();
                    showNoChildDialogWhenSubmit();
                }
            }
        });
        mCloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isStory) {
                    finish();
                } else {
                    // With isClose set to true, validation shows no dialogs. A true result means
                    // there is content, so the user confirms before discarding it. An empty form
                    // just closes.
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
     * Toolbar for the phone skill picker. Close and submit both return to SkillAssessmentFragment
     * through switchSKill.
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
            public void onClick(View v) {
                setSkillTitle();
                // Close takes its state from mSkillFragment, so choices made in the picker are not
                // kept.
                switchSKill(0, mSkillFragment.mMoment
                        , mSkillFragment.mFrameworkId
                        , mSkillFragment.mSelectSkillId
                        , mSkillFragment.isStory
                        , mSkillFragment.mSelectedSkills
                        , mSkillFragment.mRequestRatings);
            }
        });
        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSkillTitle();
                // Submit takes its state from mSkillPhoneFragment, so choices made in the picker
                // carry back into the assessment.
                switchSKill(0, mSkillPhoneFragment.mMoment
                        , mSkillPhoneFragment.mFrameworkId
                        , mSkillPhoneFragment.mSelectSkillId
                        , mSkillPhoneFragment.isStory
                        , mSkillPhoneFragment.mSelectedSkills
                        , mSkillPhoneFragment.mRequestRatings);
            }
        });
    }

    /**
     * Sets one of four toolbar setups: tablet story, tablet moment, phone with a detail form, or
     * phone opened directly on skills. mSkillFragment must exist in every branch that uses it.
     */
    public void setSkillTitle() {
        if (isTablet(getContext())) {
            if (isStory) {
                mTvTitle.setText(getString(R.string.str_add_moment_skill));
                mTvDraft.setVisibility(View.GONE);
                mCloseLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                mTvSubmit.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // For stories, submitting only asks the skill fragment for its selected
                        // skills.
                        mSkillFragment.getSelectedSkills();
                    }
                });
            } else {
                mBackLayout.setVisibility(View.VISIBLE);
                mCloseLayout.setVisibility(View.GONE);
                mTvDone.setVisibility(View.VISIBLE);
                mTvDraft.setVisibility(View.GONE);
                mTvSubmit.setVisibility(View.GONE);
                mTvTitle.setText(getString(R.string.str_add_moment_skill));
                mBackLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null mDetailFragment1 means the screen opened directly on skills. Back
                        // then leaves the screen, and done submits without passing through the
                        // detail form.
                        if (mDetailFragment1 == null) {
                            finish();
                        } else {
                            setSubmitTitle();
                            switchFragment(INDEX_DETAIL);
                            if (mMoment != null && mMoment.isDraft || mMoment == null) {
                                mTvDraft.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
                mTvDone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDetailFragment1 == null) {
                            if (FastUtil.isFastClick() && validateEditMomentParams(false)) {
                                showLoadingDialog();
                                showNoChildDialogWhenSubmit();
                            }
                        } else {
                            // With a detail form present, done asks the skill fragment for
                            // personal note data instead of submitting.
                            mSkillFragment.getPersonalNoteData();
                        }
                    }
                });
            }
        } else {
            if (mDetailFragment2 != null) {
                mBackLayout.setVisibility(View.VISIBLE);
                mCloseLayout.setVisibility(View.GONE);
                mTvDone.setVisibility(View.VISIBLE);
                mTvSubmit.setVisibility(View.GONE);
                mTvDraft.setVisibility(View.GONE);
                mTvTitle.setText(getString(R.string.str_add_moment_skill));
                // On a phone with a detail form, the skill layout is always shown and done is used
                // instead of submit.
                mSkillFragment.setSkillLayoutVisible(true);
                mBackLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isStory) {
                            finish();
                        } else {
                            setSubmitTitle();
                            switchFragment(INDEX_DETAIL);
                            if (mMoment != null && mMoment.isDraft || mMoment == null) {
                                mTvDraft.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
                mTvDone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stories only collect the selected skills. Moments collect personal
                        // notes, which arrive in onMessageEvent with isSubmit still false, so the
                        // screen returns to the detail form.
                        if (isStory) {
                            mSkillFragment.getSelectedSkills();
                        } else {
                            mSkillFragment.getPersonalNoteData();
                        }
                    }
                });
            } else {
                mTvTitle.setText(getString(R.string.str_add_moment_skill));
                if (isStory) {
                    // Without a detail form, the skill layout is visible only for stories.
                    mSkillFragment.setSkillLayoutVisible(true);
                } else {
                    mSkillFragment.setSkillLayoutVisible(false);
                }
                mCloseLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
                    public void onClick(View v) {
                        // Sets isSubmit so that onMessageEvent submits when the
                        // IndividualizedEvent arrives, instead of going back to a detail form that
                        // was never created.
                        mSkillFragment.getPersonalNoteData();
                        isSubmit = true;

                    }
                });
            }
        }
    }

    /**
     * For moments, the children come from the edited moment. A new moment leaves mChildList null
     * until the skill fragment supplies children. For stories, the list comes from the
     * "mSelectedChilds" extra.
     */
    private void initChildList() {
        if (!isStory) {
            if (mMoment != null && mMoment.childFolioMomentChildren != null && mMoment.childFolioMomentChildren.size() > 0) {
                List tempChildren = mMoment.childFolioMomentChildren;

                // 按照classId 找到班级所有孩子，对比是否有退班
                com.jaldedex.childfolio.net.pojo.classes.Class currentClass = CacheUtils.getCurrentClass();
                if (currentClass != null){
                    // Without a cached current class, the moment's children are used unfiltered.
                    mChildList = currentClass.getUsefulChildList(tempChildren);
                }else{
                    mChildList = tempChildren;
                }
            }
        } else {
            mChildList = (List<Child>) getIntent().getSerializableExtra("mSelectedChilds");
        }
    }

    /**
     * Drops the loaded moment when the global copy-and-edit flag is set, so submitMoment creates a
     * new moment, then clears the flag so this happens only once.
     */
    public void recycleCopyAndEdit() {
        if (CFConstant.isCopyAndEditMoment) {
            mMoment = null;
            CFConstant.isCopyAndEditMoment = false;
        }
    }

    /**
     * Creates the presenter on first use and returns the same instance afterwards.
     */
    @Override
    public IMomentContract.IMomentEditPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new MomentEditPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_moment_edit;
    }

    /**
     * Hides the activity's help overlay and the help of whichever fragment is currently shown.
     */
    @OnClick(R.id.iv_help_close)
    public void onHelpClick(View v) {
        mHelpLayout1.setVisibility(View.GONE);
        if (isTablet(getContext())) {
            if (mDetailFragment1 != null && mCurrentFragment == mDetailFragment1)
                mDetailFragment1.hideHelpLayout();
        } else {
            if (mDetailFragment2 != null && mCurrentFragment == mDetailFragment2) {
                mDetailFragment2.hideHelpLayout();
            }
        }

        if (mSkillFragment != null && mCurrentFragment == mSkillFragment) {
            mSkillFragment.hideHelpLayout();
        }

    }

    @OnClick({R.id.toolbar_close, R.id.toolbar_help, R.id.toolbar_submit, R.id.toolbar_draft})
    public void onToolbarClick(View v) {
        // Hides the keyboard first, but only when a detail fragment is the one on screen.
        if (isTablet(getContext())) {
            if (mDetailFragment1 != null && mCurrentFragment == mDetailFragment1)
                mDetailFragment1.hideKeyboard();
        } else {
            if (mDetailFragment2 != null && mCurrentFragment == mDetailFragment2)
                mDetailFragment2.hideKeyboard();
        }
        switch (v.getId()) {
            case R.id.toolbar_close:
                if (isStory) {
                    finish();
                } else {
                    // Same discard check as the close listeners: confirm if there is content,
                    // close at once if the form is empty.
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
            case R.id.toolbar_help:
                // The help index passed to the skill fragment is fixed at 1.
                mHelpLayout1.setVisibility(View.VISIBLE);
                if (isTablet(getContext())) {
                    if (mDetailFragment1 != null && mCurrentFragment == mDetailFragment1)
                        mDetailFragment1.showHelpLayout();
                } else {
                    if (mDetailFragment2 != null && mCurrentFragment == mDetailFragment2) {
                        mDetailFragment2.showHelpLayout();
                    }
                }

                if (mSkillFragment != null && mCurrentFragment == mSkillFragment) {
                    mSkillFragment.showHelpLayout(1);
                }
                break;
            case R.id.toolbar_submit:
                if (FastUtil.isFastClick()) {
                    // In this path, as in the draft path below, the loading dialog appears only
                    // after validation passes.
                    if (validateEditMomentParams(false)) {
                        showLoadingDialog();
                        showNoChildDialogWhenSubmit();
                    }
                }
                break;
            case R.id.toolbar_draft:
                // isDraft is set before validation and cleared again on the shared request if
                // validation fails.
                if (FastUtil.isFastClick()) {
                    mMomentEditRequest.isDraft = true;
                    if (validateEditMomentParams(false)) {
                        showLoadingDialog();
                        showNoChildDialogWhenSubmit();
                    } else {
                        mMomentEditRequest.isDraft = false;
                    }
                }
                break;
        }
    }

    /**
     * Fills the shared request and reports whether it has the required fields. When isClose is
     * true it is a silent check: failure shows nothing. Otherwise failure shows the no-content
     * dialog, or for stories asks the skill fragment for its selection.
     */
    public boolean validateEditMomentParams(boolean isClose) {
        // Assumes a cached current user. Its objectID goes into the request on every call.
        mMomentEditRequest.objectId = CacheUtils.getCurrentUser(getContext()).objectID;
        if (isTablet(getContext())) {
            // Live fragment data takes priority. Without a detail fragment, an edited moment's
            // stored details fill the request instead.
            if (mDetailFragment1 != null) {
                mDetailFragment1.setRequest(mMomentEditRequest);
            } else if (mMoment != null) {
                mMomentEditRequest.setMomentRequestDetail(mMoment);
            }
        } else {
            if (mDetailFragment2 != null) {
                mDetailFragment2.setRequest(mMomentEditRequest);
            } else if (mMoment != null) {
                mMomentEditRequest.setMomentRequestDetail(mMoment);
            }
        }

        // The same priority applies to skills: the skill fragment first, then the edited moment's
        // stored skills.
        if (mSkillFragment != null) {
            mSkillFragment.setRequest(mMomentEditRequest, mChildList);
        } else if (mMoment != null) {
            mMomentEditRequest.setMomentRequestSkill(mMoment);
        }

        if (!mMomentEditRequest.hasMustParams()) {
            if (!isClose) {
                if (isStory) {
                    mSkillFragment.getSelectedSkills();
                } else {
                    showNoContentDialog();
                }
            }
            return false;
        } else {
            if (isStory) {
                // For stories, a valid request still triggers the skill fragment's selection step
                // before returning true.
                mSkillFragment.getSelectedSkills();
            }
        }
        // The type is derived only when no type was set. Example: local files with types 0 and 1
        // give "video". No files, or only type 0 files, give "photo".
        if (TextUtils.isEmpty(mMomentEditRequest.momentType)) {
            mMomentEditRequest.momentType = "photo";
            if (mMomentEditRequest.localFiles.size() != 0) {
                for (LocalImageHelper.LocalFile localFile : mMomentEditRequest.localFiles) {
                    if (localFile.type == 1) {
                        mMomentEditRequest.momentType = "video";
                        break;
                    }
                }
            }

        }

        mMomentEditRequest.MasterId = masterId;
        // A null note list leaves any earlier PersonalNote on the request unchanged.
        if (personalnote != null) {
            mMomentEditRequest.PersonalNote = personalnote;
        }

        return true;
    }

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
        // An outside touch does not dismiss this dialog; the OK button must be pressed.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Used by setData when the skill screen is requested but there are no children.
     */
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

    public void showNoChildDialogWhenSubmit() {
        // A null childId asks whether to submit without a child. OK submits and Cancel closes the
        // dialog, clears isDraft and dismisses the loading dialog. With a child set, the moment is
        // submitted directly.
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
     * The network choice dialog. It is kept as a field so onResume can show it again and onStop
     * can dismiss it.
     */
    private AlertDialog dialog;

    /**
     * Runs after the request is cached. Every path posts OfflineEvent and finishes, except on
     * mobile data when neither the "upload" preference nor this user's stored answer is true; only
     * that case shows the network dialog.
     */
    private void isShow() {
        if (PhoneUtils.hasNetWork(this)) {
            if (!PhoneUtils.isWifi(this)) {
                User user = CacheUtils.getCurrentUser(this);
                boolean upload = SpHandler.getInstance(this).getBoolean("upload", false);
                // The preference key is the user's objectID, and showNetWorkDialog sets it to true
                // once any choice is made.
                boolean show = SpHandler.getInstance(this).getBoolean(user.objectID, false);
                if (upload) {
                    EventBus.getDefault().post(new OfflineEvent(true));
                    finish();
                } else {
                    if (show) {
                        EventBus.getDefault().post(new OfflineEvent(true));
                        finish();
                    } else {
                        showNetWorkDialog();
                    }
                }
            } else {
                EventBus.getDefault().post(new OfflineEvent(true));
                finish();
            }

        } else {
            EventBus.getDefault().post(new OfflineEvent(true));
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the network dialog again on return to the screen, as long as the user has not yet
        // answered it.
        User user = CacheUtils.getCurrentUser(this);
        boolean show = SpHandler.getInstance(this).getBoolean(user.objectID, false);
        if (dialog != null && !show) {
            dialog.show();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes the dialog while the screen is not visible. onResume brings it back if it is
        // still unanswered.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void showNetWorkDialog() {
        final User user = CacheUtils.getCurrentUser(this);
        // Item 0 offers to change the network and item 1 offers to save. The order matters,
        // because the click handler switches on the position.
        String[] text = new String[]{getString(R.string.str_offline_network_change), getString(R.string.str_offline_network_save)};
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        TextView textView = new TextView(getContext());
        textView.setText(getString(R.string.str_offline_network_msg));
        // Padding and text size are raw values: pixels and scaled pixels respectively.
        textView.setPadding(40, 40, 40, 60);
        textView.setTextSize(18);
        textView.setTextColor(getResources().getColor(R.color.text_primary_color));
        builder.setCustomTitle(textView);
        builder.setItems(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Any choice records the answer for this user, so isShow and onResume do not ask
                // again.
                SpHandler.getInstance(getContext()).putBoolean(user.objectID, true);
                switch (which) {
                    case 0:
                        //切换网络
                        EventBus.getDefault().post(new OfflineEvent(true));
                        // Besides the offline event, the first choice posts ToSettingEvent so that
                        // another component can open the network settings.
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
        // The dialog cannot be cancelled, so the user must pick one of the two items.
        dialog.setCancelable(false);
        dialog.show();
    }

    /****
     * 提交事件
     */
    boolean isAddtrue;

    public void submitMoment() {
        if (isAddtrue) {
            return;
        }
        // Both branches go through createOffline. Editing only differs in attaching the original
        // moment to the request.
        if (mMoment == null) {
            getPresenter().createOffline(mMomentEditRequest);
        } else {
            mMomentEditRequest.moment = mMoment;
            getPresenter().createOffline(mMomentEditRequest);
        }
        // Posted right after the presenter call, without waiting for createMomentOffline.
        EventBus.getDefault().post(new StudioMomentEvent(true));
    }

    @Override
    public void createMomentSuccess() {
        // A null payload signals that a new moment was created. editMomentSuccess passes the
        // edited moment instead.
        EventBus.getDefault().post(new MomentEditEvent(null));
        dismissLoadingDialog();
        finish();
    }

    @Override
    public void editMomentSuccess(Moment moment) {
        EventBus.getDefault().post(new MomentEditEvent(moment));
        dismissLoadingDialog();
        finish();
    }

    /***
     * 线下创建
     */
    @Override
    public void createMomentOffline(final MomentEditRequest request) {
        // The no-argument Handler uses the calling thread's Looper, and posting delays the work to
        // a later message on that thread.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            public void run() {
                CacheUtils.saveMomentEditRequest(request);
                isAddtrue = true;
                // The service is started only when it is not already running, so an active upload
                // is not started a second time.
                if (!isServiceRunning(getContext(), "com.jaldedex.childfolio.offline.MomentUploadService")) {
                    Intent intent = new Intent(getContext(), MomentUploadService.class);
                    startService(intent);
                }

                // isShow always runs last, because it may finish the activity.
                isShow();
            }
        });

    }

    /**
     * Returns true when a running service's class name matches exactly. An empty or null name
     * returns false, as does an empty service list.
     */
    public static boolean isServiceRunning(Context mContext, String className) {
        if ("".equals(className) || className == null) {
            return false;
        }
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at no more than 30 running services.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(30);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().toString().equals(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }
}
