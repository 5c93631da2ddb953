/*
 * Runs a four-tab screen for managing one class: class details and sharing switches, teachers with
 * observers, students, and parents. Clicking a tab shows that tab's container and, when a class is
 * selected, asks the presenter for its data. The presenter answers through the IManageClassView
 * callbacks, which fill fields or adapters and close the loading dialog. Loading is chained:
 * reloadData fetches the class, getClassManageSuccess stores mClass and requests its config, and
 * getConfigSuccess sets the switches and builds the student list once a default config arrives.
 * Edits made on other screens come back through EventBus subscribers that patch mClass in place or
 * fetch again.
 */
package com.jaldedex.childfolio.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.renraria.commonlibrary.util.KeyboardUtils;
import com.renraria.commonlibrary.util.StringUtils;
import com.renraria.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.ClassGroupManageActivity;
import com.jaldedex.childfolio.activity.ClassQRActivity;
import com.jaldedex.childfolio.activity.FrameWorkDescriptionActivity;
import com.jaldedex.childfolio.activity.InviteEmailActivity;
import com.jaldedex.childfolio.activity.InviteSelectActivity;
import com.jaldedex.childfolio.activity.ParentsListActivity;
import com.jaldedex.childfolio.activity.RatingPeriodManageActivity;
import com.jaldedex.childfolio.activity.StudentBatchEditActivity;
import com.jaldedex.childfolio.activity.StudentEditActivity;
import com.jaldedex.childfolio.activity.StudentsOrParentsSettingActivity;
import com.jaldedex.childfolio.activity.TagFolderAccessActivity;
import com.jaldedex.childfolio.activity.TagManageActivity;
import com.jaldedex.childfolio.activity.TeacherMainNewActivity;
import com.jaldedex.childfolio.base.BaseMenuFragment;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.event.ConfigEvent;
import com.jaldedex.childfolio.event.GroupEditEvent;
import com.jaldedex.childfolio.event.RatingPeriodEditEvent;
import com.jaldedex.childfolio.event.StudentAddSuccessEvent;
import com.jaldedex.childfolio.event.StudentEditEvent;
import com.jaldedex.childfolio.event.TagFolderAccessEvent;
import com.jaldedex.childfolio.mvp.contract.IClassContract;
import com.jaldedex.childfolio.mvp.presenter.ManageClassPresenter;
import com.jaldedex.childfolio.net.pojo.Config;
import com.jaldedex.childfolio.net.pojo.DefaultConfig;
import com.jaldedex.childfolio.net.pojo.Framework;
import com.jaldedex.childfolio.net.pojo.InvitationData;
import com.jaldedex.childfolio.net.pojo.classes.ClassChild;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.pojo.classes.ClassManage;
import com.jaldedex.childfolio.net.pojo.classes.ClassTeacher;
import com.jaldedex.childfolio.net.pojo.observer.ObserverTeacher;
import com.jaldedex.childfolio.net.pojo.rating.RatingPeriod;
import com.jaldedex.childfolio.net.request.InviteEmailRequest;
import com.jaldedex.childfolio.net.request.InvitePhoneRequest;
import com.jaldedex.childfolio.net.response.InviteEmailResponse;
import com.jaldedex.childfolio.net.response.InvitePhoneResponse;
import com.jaldedex.childfolio.net.response.ObserverTeachersResponse;
import com.jaldedex.childfolio.net.response.ParentsInviteResponse;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.CollectionUtils;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.HeaderUtils;
import com.jaldedex.childfolio.util.IsTableUtils;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.EmbedListView;
import com.jaldedex.childfolio.view.ListPopupWindow;
import com.jaldedex.childfolio.view.ListPopupWindowForPhone;
import com.jaldedex.childfolio.view.SelectPopupWindow;
import com.jaldedex.childfolio.view.TextCircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Both mClass and mConfig are edited in place. Each change sends the whole object back through
 * updateClass or updateConfig, not just the field that changed.
 */
public class ClassManageFragment extends BaseMenuFragment implements IClassContract.IManageClassView {

    /**
     * Checking this in reloadData selects the class tab without a click. The containers are
     * therefore shown and hidden by hand there.
     */
    @BindView(R.id.rb_class_tab)
    RadioButton mClassRadioBtn; // 班级 tab
    /**
     * Only one of these four containers is visible at a time. The tab handler and reloadData keep
     * it that way.
     */
    @BindView(R.id.sv_manage_class_container)
    ScrollView mManageClassContainer;
    @BindView(R.id.wrl_manage_teacher_container)
    TwinklingRefreshLayout mManageTeacherContainer;
    @BindView(R.id.wrl_manage_student_container)
    TwinklingRefreshLayout mManageStudentContainer;
    @BindView(R.id.wrl_manage_parent_container)
    TwinklingRefreshLayout mManageParentContainer;
    /**
     * An edited name is saved when the IME Done action fires or the background layout is tapped.
     * Both paths go through updateClassName.
     */
    @BindView(R.id.et_manage_class_cls_name)
    EditText mManageClsName;
    @BindView(R.id.tv_manage_class_cls_grade)
    TextView mManageClsGradeTip;
    @BindView(R.id.tv_manage_class_school)
    TextView mManageClsSchoolTip;
    @BindView(R.id.tv_manage_class_framework)
    TextView mManageClsFrameworkTip;
    @BindView(R.id.tv_manage_class_cls_group)
    TextView mManageClsGroupTip;
    @BindView(R.id.tv_manage_class_rat_active)
    TextView mManageClsRatActiveTip;
    /**
     * Student master switch. In onSwitchClick, turning it on or off forces the six student
     * switches below it to the same state.
     */
    @BindView(R.id.switch_manage_class_stu_view)
    Switch mManageClsStuView;
    @BindView(R.id.switch_manage_class_stu_like)
    Switch mManageClsStuLike;
    @BindView(R.id.switch_manage_class_stu_comment)
    Switch mManageClsStuComment;
    @BindView(R.id.switch_manage_class_stu_comment_approve)
    Switch mManageClsStuCommentApprove;
    @BindView(R.id.switch_manage_class_stu_view_each)
    Switch mManageClsStuViewEach;
    @BindView(R.id.switch_manage_class_stu_moment_approve)
    Switch mManageClsStuMomentApprove;
    @BindView(R.id.switch_manage_class_stu_editable)
    Switch mManageClsStuEditable;
    /**
     * Parent master switch. It controls the three parent switches below it in the same way as the
     * student master.
     */
    @BindView(R.id.switch_manage_class_prt_view)
    Switch mManageClsPrtView;
    @BindView(R.id.switch_manage_class_prt_like)
    Switch mManageClsPrtLike;
    @BindView(R.id.switch_manage_class_prt_comment)
    Switch mManageClsPrtComment;
    @BindView(R.id.switch_manage_class_prt_comment_approve)
    Switch mManageClsPrtCommentApprove;
    /**
     * Tag sharing switch. It has no children, but the tag access row opens only while it is
     * checked.
     */
    @BindView(R.id.switch_manage_class_tag_share)
    Switch mManageTagShare;

    /**
     * Lists class teachers together with pending teacher invitations, both held by TeacherAdapter.
     * The rows are filled by getObserversSuccess.
     */
    @BindView(R.id.rv_manage_teacher_list)
    EmbedListView mManageTeacherLV;
    /**
     * This list gets its add and batch-add header, and its adapter, only in initStudentView. That
     * method runs after a default config has been received.
     */
    @BindView(R.id.lv_manage_student_list)
    ListView mManageStudentLV;
    @BindView(R.id.plv_manage_parent_list)
    RecyclerView mManageParentLV;
    /**
     * Visible only on the parent tab. Its click listener, set in initParentView, sends one parent
     * invitation for the whole class.
     */
    @BindView(R.id.toolbar_invite_parents)
    TextView mInviteParents;
    @BindView(R.id.toolbar_class_name)
    TextView mToolbarClassName;
    /**
     * Observers and pending observer invitations, bound through ObserverAdapter. The container
     * below is made visible the first time getObserversSuccess runs.
     */
    @BindView(R.id.rv_observer)
    RecyclerView mObserverRv;
    @BindView(R.id.ll_observers)
    LinearLayout mTvObserver;
    @BindView(R.id.tv_invite_teacher)
    TextView mTvTeacherInvite;
    @BindView(R.id.tv_invite_observer)
    TextView mTvObserverInvite;
    /**
     * Created on first use by getPresenter. Code should call getPresenter() rather than read this
     * field directly, because the field can still be null.
     */
    IClassContract.IManageClassPresenter mPresenter;

    private TeacherAdapter mTeacherAdapter;
    private StudentAdapter mStudentAdapter;
    private ParentAdapter mParentAdapter;
    private ObserverAdapter mObserverAdapter;

    /**
     * Null until the first getClassManageSuccess. After that it is never null, because a null
     * reply is replaced by an empty ClassManage. Most click handlers and event subscribers read it
     * without checking.
     */
    private ClassManage mClass;
    /**
     * Null until getConfigSuccess runs. After that it is never null, because a null config becomes
     * a new Config. onSwitchClick and ConfigEvent write into it and send it.
     */
    private Config mConfig;

    /**
     * Cleared by reloadData. Set only when the server returns at least one class user.
     */
    private List<ClassTeacher> mTeachers;
    /**
     * This is the same list object that StudentAdapter holds. Removing a child here changes the
     * adapter's rows too.
     */
    private List<ClassChild> mStudents;
    /**
     * Copied from the default config's sync flag. When true, the add-student headers are greyed
     * out and their clicks do nothing.
     */
    private boolean addStudentEnable;
    /**
     * True when the stored "language" preference equals 1. It chooses the name order in every
     * adapter and which grade list is shown.
     */
    boolean isChina;
    /**
     * objectID of the class's current framework, or "" when it has none. The framework row uses it
     * to fetch the framework's description.
     */
    private String frameWorkId;

    /**
     * The class travels in the fragment arguments under "class_for_menu". onCreate reads it back
     * from there when the fragment is recreated.
     */
    public static ClassManageFragment newInstance(ClassForMenu classMenu) {
        ClassManageFragment fragment = new ClassManageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("class_for_menu", classMenu);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_manage_class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Fills the inherited mClassForMenu field. If there are no arguments, the field keeps
            // its earlier value.
            mClassForMenu = (ClassForMenu) getArguments().getSerializable("class_for_menu");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read once per view creation. A language change only shows after the view is created
        // again.
        isChina = (SpHandler.getInstance(getContext()).getInteger("language", 0)) == 1;
        mInviteParents.setBackgroundResource(R.drawable.invite_parents_bg);
        // The views must be set up before reloadData, because presenter callbacks fill the
        // teacher, observer and parent adapters created here. The student view waits for the
        // default config.
        initClassView();
        initTeacherView();
        initParentView();
        reloadData(mClassForMenu);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registration is paired with unregister in onDetach. Events are delivered for as long as
        // the fragment is attached, even before its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public IClassContract.IManageClassPresenter getPresenter() {
        // The presenter is created on first use and then reused for the life of the fragment.
        if (null == mPresenter) {
            mPresenter = new ManageClassPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public void reloadData(ClassForMenu classMenu) {
        mClassForMenu = classMenu;
        setClassName();
        mTeachers = null;
        mStudents = null;
        // setChecked does not trigger the @OnClick tab handler. That is why the visibility changes
        // below repeat what the class-tab case does.
        mClassRadioBtn.setChecked(true);
        mManageClassContainer.setVisibility(View.VISIBLE);
        mManageTeacherContainer.setVisibility(View.GONE);
        mManageStudentContainer.setVisibility(View.GONE);
        mManageParentContainer.setVisibility(View.GONE);
        // With no class selected, the screen keeps showing whatever the last load left behind.
        if (null != mClassForMenu) {
            showLoadingDialog();
            // 获取班级信息
            getPresenter().getClassManageByClassId(mClassForMenu.classId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RatingPeriodEditEvent event) {
        if (null != event && null != event.ratingPeriods) {
            // Assumes mClass and its classRatingPeriodList are already loaded. The event list is
            // copied in, so later changes to the event do not reach mClass.
            mClass.classRatingPeriodList.clear();
            mClass.classRatingPeriodList.addAll(event.ratingPeriods);

            // 设置选中评级周期
            if (null != mClass.classRatingPeriodList && mClass.classRatingPeriodList.size() > 0) {
                RatingPeriod ratingPeriod = ComUtils.getActiveRatingPeriod(mClass.classRatingPeriodList);
                mManageClsRatActiveTip.setText(ratingPeriod == null ? "" : ratingPeriod.ratingPeriodName);
            } else {
                mManageClsRatActiveTip.setText("");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StudentEditEvent event) {
        if (event != null) {
            dismissLoadingDialog();
            // 获取所有学生
            getPresenter().getAllStudentByClassId(mClassForMenu.classId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StudentAddSuccessEvent event) {
        // Reacts only when the add succeeded. The event itself is not checked for null, unlike the
        // other subscribers.
        if (event.isAddSuccess) {
            dismissLoadingDialog();
            // 获取所有学生
            getPresenter().getAllStudentByClassId(mClassForMenu.classId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GroupEditEvent event) {
        if (null != event && null != event.groups) {
            mClass.classGroupObjectList.clear();
            mClass.classGroupObjectList.addAll(event.groups);
            mManageClsGroupTip.setText(getString(R.string.str_class_group_num, mClass.classGroupObjectList.size()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TagFolderAccessEvent event) {
        if (null != event && null != event.tagFolders) {
            mClass.tagFolderArray.clear();
            mClass.tagFolderArray.addAll(event.tagFolders);
        }
    }

    @OnClick({R.id.toolbar_home})
    public void onToolbarClick(View view) {
        // Only toolbar_home is bound in the annotation. The cast requires the host activity to be
        // a TeacherMainNewActivity.
        switch (view.getId()) {
            case R.id.toolbar_home:
                ((TeacherMainNewActivity) getActivity()).switchDrawer();
                break;
            case R.id.toolbar_invite_parents:
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.rb_class_tab, R.id.rb_teacher_tab, R.id.rb_student_tab, R.id.rb_parent_tab})
    public void onRadioButtonClick(RadioButton radioButton) {
        switch (radioButton.getId()) {
            case R.id.rb_class_tab:
                if (radioButton.isChecked()) {
                    mManageClassContainer.setVisibility(View.VISIBLE);
                    mManageTeacherContainer.setVisibility(View.GONE);
                    mManageStudentContainer.setVisibility(View.GONE);
                    mManageParentContainer.setVisibility(View.GONE);
                    mInviteParents.setVisibility(View.GONE);
                    if (null != mClassForMenu) {
                        showLoadingDialog();
                        // 获取班级信息
                        getPresenter().getClassManageByClassId(mClassForMenu.classId);
                    }
                }
                break;
            // The teacher tab calls getObservers, because one response carries teachers, observers
            // and both kinds of pending invitation.
            case R.id.rb_teacher_tab:
                if (radioButton.isChecked()) {
                    mManageClassContainer.setVisibility(View.GONE);
                    mManageTeacherContainer.setVisibility(View.VISIBLE);
                    mManageStudentContainer.setVisibility(View.GONE);
                    mManageParentContainer.setVisibility(View.GONE);
                    mInviteParents.setVisibility(View.GONE);
                    if (null != mClassForMenu) {
                        showLoadingDialog();
                        // 获取全部老师
                        getPresenter().getObservers(mClassForMenu.classId);
                    }
                }
                break;
            case R.id.rb_student_tab:
                if (radioButton.isChecked()) {
                    mManageClassContainer.setVisibility(View.GONE);
                    mManageTeacherContainer.setVisibility(View.GONE);
                    mManageStudentContainer.setVisibility(View.VISIBLE);
                    mManageParentContainer.setVisibility(View.GONE);
                    mInviteParents.setVisibility(View.GONE);
                    if (null != mClassForMenu) {
                        showLoadingDialog();
                        // 获取所有学生
                        getPresenter().getAllStudentByClassId(mClassForMenu.classId);
                    }
                }
                break;
            // This is the only tab that shows the invite-parents button. Every other case hides
            // it.
            case R.id.rb_parent_tab:
                if (radioButton.isChecked()) {
                    mManageClassContainer.setVisibility(View.GONE);
                    mManageTeacherContainer.setVisibility(View.GONE);
                    mManageStudentContainer.setVisibility(View.GONE);
                    mManageParentContainer.setVisibility(View.VISIBLE);
                    mInviteParents.setVisibility(View.VISIBLE);
                    if (null != mClassForMenu) {
                        showLoadingDialog();
                        getPresenter().getParents(mClassForMenu.classId);
                    }
                }
                break;
        }
    }

    @OnClick({R.id.switch_manage_class_stu_view, R.id.switch_manage_class_stu_like, R.id.switch_manage_class_stu_comment, R.id.switch_manage_class_stu_comment_approve,
            R.id.switch_manage_class_stu_view_each, R.id.switch_manage_class_stu_moment_approve, R.id.switch_manage_class_stu_editable,
            R.id.switch_manage_class_prt_view, R.id.switch_manage_class_prt_like, R.id.switch_manage_class_prt_comment,
            R.id.switch_manage_class_prt_comment_approve, R.id.switch_manage_class_tag_share})
    public void onSwitchClick(Switch switchView) {
        switch (switchView.getId()) {
            // Example: turning the student master off unchecks the six student switches. The
            // config sent then has all seven STUDENTS_* flags false and leaves the parent flags as
            // they were.
            case R.id.switch_manage_class_stu_view:
                if (mManageClsStuView.isChecked()) {
                    mManageClsStuLike.setChecked(true);
                    mManageClsStuComment.setChecked(true);
                    mManageClsStuCommentApprove.setChecked(true);
                    mManageClsStuViewEach.setChecked(true);
                    mManageClsStuMomentApprove.setChecked(true);
                    mManageClsStuEditable.setChecked(true);
                } else {
                    mManageClsStuLike.setChecked(false);
                    mManageClsStuComment.setChecked(false);
                    mManageClsStuCommentApprove.setChecked(false);
                    mManageClsStuViewEach.setChecked(false);
                    mManageClsStuMomentApprove.setChecked(false);
                    mManageClsStuEditable.setChecked(false);
                }
                break;
            case R.id.switch_manage_class_prt_view:
                if (mManageClsPrtView.isChecked()) {
                    mManageClsPrtLike.setChecked(true);
                    mManageClsPrtComment.setChecked(true);
                    mManageClsPrtCommentApprove.setChecked(true);
                } else {
                    mManageClsPrtLike.setChecked(false);
                    mManageClsPrtComment.setChecked(false);
                    mManageClsPrtCommentApprove.setChecked(false);
                }
                break;
            default:
                break;
        }

        // Requires mConfig to have been set by getConfigSuccess. A click before the config loads
        // has no config object to write into.
        mConfig.STUDENTS_ACCESS = mManageClsStuView.isChecked();
        mConfig.STUDENTS_MOMENT_LIKE = mManageClsStuLike.isChecked();
        mConfig.STUDENTS_MOMENT_COMMENT = mManageClsStuComment.isChecked();
        mConfig.STUDENTS_COMMENT_REQUIRE_APPROVAL = mManageClsStuCommentApprove.isChecked();
        mConfig.STUDENTS_MOMENT_SHARE = mManageClsStuViewEach.isChecked();
        mConfig.STUDENTS_MOMENT_REQUIRE_APPROVAL = mManageClsStuMomentApprove.isChecked();
        mConfig.STUDENTS_MOMENT_EDITING = mManageClsStuEditable.isChecked();
        mConfig.PARENTS_ACCESS = mManageClsPrtView.isChecked();
        mConfig.PARENTS_MOMENT_LIKE = mManageClsPrtLike.isChecked();
        mConfig.PARENTS_MOMENT_COMMENT = mManageClsPrtComment.isChecked();
        mConfig.PARENTS_COMMENT_REQUIRE_APPROVAL = mManageClsPrtCommentApprove.isChecked();
        mConfig.STUDENTS_ACCESS_TAG_FOLDER = mManageTagShare.isChecked();
        showLoadingDialog();
        // 提交 config 设置
        getPresenter().updateConfig(mClass.objectID, mConfig);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConfigEvent event) {

        // A config returned from the settings screen replaces mConfig and is pushed to the server
        // right away. The switches on this screen are refreshed from it.
        if (event.mconfig != null) {
            // A null defaultConfig only refreshes the switches and their enabled states.
            // addStudentEnable and the student list stay as they were.
            getConfigSuccess(event.mconfig, null);
            showLoadingDialog();
            // 提交 config 设置
            getPresenter().updateConfig(mClass.objectID, mConfig);
        }
    }

    @OnClick({R.id.main_background_layout,
            R.id.ll_manage_class_qr_code, R.id.ll_manage_class_cls_grade, R.id.ll_manage_class_framework,
            R.id.ll_manage_class_cls_group, R.id.ll_manage_class_rat_active, R.id.ll_manage_class_rat_manage,
            R.id.ll_manage_student_setting, R.id.ll_manage_parent_setting, R.id.ll_manage_class_tag_manage_tag,
            R.id.ll_manage_class_tag_access, R.id.tv_manage_class_archive, R.id.tv_invite_student,
            R.id.tv_invite_teacher, R.id.tv_invite_observer, R.id.tv_invite_parent})
    public void onClick(View view) {
        KeyboardUtils.hideSoftKeyboard(getContext(), mManageClsName);
        switch (view.getId()) {
            // Tapping empty space takes focus off the name field and saves it, the same as
            // pressing IME Done.
            case R.id.main_background_layout:
                mManageClsName.clearFocus();
                updateClassName();
                break;
            case R.id.ll_manage_class_qr_code:
                Intent qrIntent = new Intent(getContext(), ClassQRActivity.class);
                qrIntent.putExtra("class_id", mClass.objectID);
                startActivity(qrIntent);
                break;
            case R.id.ll_manage_class_cls_grade:
                // Tablets get a ListPopupWindow and phones a ListPopupWindowForPhone. On a pick,
                // both write the grade label and mClass.grade and then send the whole class.
                if (IsTableUtils.isTablet(getContext())) {
                    ListPopupWindow lpw_grade = new ListPopupWindow(getContext());
                    // When isChina is false, GRADE_NAMES is used, otherwise GRADE_NAMES_EN. The
                    // chosen string itself is stored as the grade.
                    final List<String> gradeNames = Arrays.asList(!isChina ? CFConstant.GRADE_NAMES : CFConstant.GRADE_NAMES_EN);
                    lpw_grade.showPopupWindow(mManageClsGradeTip, getString(R.string.str_manage_class_cls_grade), gradeNames, new ListPopupWindow.ListPopupWindowListener() {
                        @Override
                        public void onItemClick(int position) {
                            mManageClsGradeTip.setText(gradeNames.get(position));
                            mClass.grade = gradeNames.get(position);
                            showLoadingDialog();
                            getPresenter().updateClass(mClass);
                        }
                    });

                } else {
                    ListPopupWindowForPhone lpw_grade = new ListPopupWindowForPhone(getContext());
                    final List<String> gradeNames = Arrays.asList(!isChina ? CFConstant.GRADE_NAMES : CFConstant.GRADE_NAMES_EN);
                    lpw_grade.showPopupWindow(mManageClsGradeTip, getString(R.string.str_manage_class_cls_grade), gradeNames, new ListPopupWindowForPhone.ListPopupWindowListener() {
                        @Override
                        public void onItemClick(int position) {
                            mManageClsGradeTip.setText(gradeNames.get(position));
                            mClass.grade = gradeNames.get(position);
                            showLoadingDialog();
                            getPresenter().updateClass(mClass);
                        }
                    });
                }
                break;
            case R.id.ll_manage_class_framework:
                // The choice depends on the visible label. With no framework name shown, all
                // frameworks are offered for selection; otherwise the current framework's
                // description is opened.
                if (TextUtils.isEmpty(mManageClsFrameworkTip.getText().toString().trim())) {
                    showLoadingDialog();
                    // 获取全部框架
                    getPresenter().getAllFramework();
                } else {
                    // This branch shows no loading dialog, and getFrameworkSuccess dismisses none.
                    getPresenter().getFrameworkById(frameWorkId);
                }
                break;
            case R.id.ll_manage_class_cls_group:
                // The group screen gets the class id plus the group and child lists. The casts
                // require both lists to be Serializable at runtime.
                Intent groupIntent = new Intent(getContext(), ClassGroupManageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("class_id", mClass.objectID);
                bundle.putSerializable("group_list", (Serializable) mClass.classGroupObjectList);
                bundle.putSerializable("child_list", (Serializable) mClass.classChildObjectList);
                groupIntent.putExtras(bundle);
                startActivity(groupIntent);
                break;
            case R.id.ll_manage_class_rat_active:
                // 设置选中评级周期
                if (!mClass.classRatingPeriodList.isEmpty()) {
                    List<String> ratingPeriodNames = new ArrayList<>();
                    // The list is sorted in place before the names are built. Popup position i
                    // then matches the list index i that dialogDo reads.
                    CollectionUtils.sortRatingPeriod(mClass.classRatingPeriodList);
                    for (RatingPeriod ratingPeriod : mClass.classRatingPeriodList) {
                        ratingPeriodNames.add(ComUtils.makeRatingPeriodNoActive(ratingPeriod));
                    }

                    if (IsTableUtils.isTablet(getContext())) {
                        ListPopupWindow lpw_period = new ListPopupWindow(getContext());
                        lpw_period.showPopupWindow(mManageClsRatActiveTip, getString(R.string.str_dialog_moment_filter_period), ratingPeriodNames, new ListPopupWindow.ListPopupWindowListener() {
                            @Override
                            public void onItemClick(int position) {
                                dialogDo(position);
                            }
                        });
                    } else {
                        SelectPopupWindow popupWindow = new SelectPopupWindow(getContext());
                        // Dims the host window to 0.4 alpha while the phone selection popup is
                        // shown.
                        WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow().getAttributes();
                        lp.alpha = 0.4f;
                        ((Activity) getContext()).getWindow().setAttributes(lp);
                        popupWindow.showPopupWindow(mManageClsRatActiveTip, ratingPeriodNames, new SelectPopupWindow.ListPopupWindowListener() {

                            @Override
                            public void onSelect(String addr, int position) {
                                dialogDo(position);
                            }
                        });
                    }
                }
                break;
            case R.id.ll_manage_class_rat_manage:
                Intent periodIntent = new Intent(getContext(), RatingPeriodManageActivity.class);
                Bundle periodBundle = new Bundle();
                periodBundle.putString("class_id", mClass.objectID);
                periodIntent.putExtras(periodBundle);
                startActivity(periodIntent);
                break;
            case R.id.ll_manage_student_setting:
                // The student settings screen opens only while the student master switch is
                // checked. It receives mConfig and a title.
                if (mManageClsStuView.isChecked()) {
                    Intent studentIntent = new Intent(getContext(), StudentsOrParentsSettingActivity.class);
                    studentIntent.putExtra("title", getString(R.string.str_manage_class_stu_setting));
                    studentIntent.putExtra("config", mConfig);
                    startActivity(studentIntent);
                }
                break;
            case R.id.ll_manage_parent_setting:
                if (mManageClsPrtView.isChecked()) {
                    Intent parentIntent = new Intent(getContext(), StudentsOrParentsSettingActivity.class);
                    parentIntent.putExtra("title", getString(R.string.str_manage_class_prt_setting));
                    parentIntent.putExtra("config", mConfig);
                    startActivity(parentIntent);
                }
                break;
            case R.id.ll_manage_class_tag_manage_tag:
                Intent tagIntent = new Intent(getContext(), TagManageActivity.class);
                tagIntent.putExtra("class_id", mClass.objectID);
                startActivity(tagIntent);
                break;
            case R.id.ll_manage_class_tag_access:
                // The folder access screen opens only while tag sharing is on. It is given the
                // current folder list so it can show existing access.
                if (mManageTagShare.isChecked()) {
                    Intent accessIntent = new Intent(getContext(), TagFolderAccessActivity.class);
                    accessIntent.putExtra("class_id", mClass.objectID);
                    accessIntent.putStringArrayListExtra("tag_folder_list", mClass.tagFolderArray);
                    startActivity(accessIntent);
                }
                break;
            case R.id.tv_manage_class_archive:
                // Archiving needs confirmation. After success, archiveClassSuccess reloads the
                // drawer with true.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(getString(R.string.str_manage_class_archive));
                builder.setMessage(getString(R.string.str_manage_class_archive_warning));
                builder.setPositiveButton(getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showLoadingDialog();
                        // 归档班级
                        getPresenter().archiveClass(mClassForMenu.classId);
                    }
                });
                builder.setNegativeButton(getString(R.string.str_btn_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                break;
            case R.id.tv_invite_student:
                break;
            // Tablets go straight to the email invite screen and phones to a selection screen.
            // inviteTeacher true marks a teacher invite; the observer case below sends false.
            case R.id.tv_invite_teacher:
                Intent intent;
                if (IsTableUtils.isTablet(getContext())) {
                    intent = new Intent(getContext(), InviteEmailActivity.class);
                } else {
                    intent = new Intent(getContext(), InviteSelectActivity.class);
                }
                intent.putExtra("inviteTeacher", true);
                intent.putExtra("classId", mClass.objectID);
                intent.putExtra("providerId", mClass.providerID);
                startActivity(intent);
                break;
            case R.id.tv_invite_observer:
                Intent observerIntent;
                if (IsTableUtils.isTablet(getContext())) {
                    observerIntent = new Intent(getContext(), InviteEmailActivity.class);
                } else {
                    observerIntent = new Intent(getContext(), InviteSelectActivity.class);
                }
                observerIntent.putExtra("inviteTeacher", false);
                observerIntent.putExtra("classId", mClass.objectID);
                observerIntent.putExtra("providerId", mClass.providerID);
                startActivity(observerIntent);
                break;
            case R.id.tv_invite_parent:
                break;
            default:
                break;
        }
    }

    /**
     * position indexes classRatingPeriodList, which the period popup sorted just before building
     * its names. Confirming updates the label before the server responds.
     */
    public void dialogDo(int position) {
        final RatingPeriod selectRatingPeriod = mClass.classRatingPeriodList.get(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.app_title));
        builder.setMessage(getString(R.string.str_rating_period_active_tip, selectRatingPeriod.ratingPeriodName));
        builder.setPositiveButton(getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The label changes right away. If the request fails, the label keeps the new name
                // until the class is reloaded.
                mManageClsRatActiveTip.setText(selectRatingPeriod.ratingPeriodName);
                showLoadingDialog();
                // 设置当前活动评级周期
                getPresenter().activeRatingPeriod(mClass.objectID, selectRatingPeriod.ratingPeriodId);
            }
        });
        builder.setNegativeButton(getString(R.string.str_btn_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void getClassManageSuccess(ClassManage c) {
        dismissLoadingDialog();
        // Replaces mClass completely, so earlier edits to the old object are dropped.
        mClass = c;
        // The class name is stored emoji-encoded, so it is decoded for display. updateClassName
        // encodes it again before comparing and saving.
        if (null != mClass) {
            // 当前班级信息
            mManageClsName.setText(StringUtils.decodeEmojiString(mClass.name));
            mManageClsGradeTip.setText(mClass.grade);
            mManageClsSchoolTip.setText(null != mClass.provider ? mClass.provider.providerName : "");
            mManageClsFrameworkTip.setText(null != mClass.framework ? mClass.framework.frameworkName : "");
            // frameWorkId mirrors the framework label. Both are empty when the class has no
            // framework, which later sends the framework row to the full list.
            frameWorkId = null != mClass.framework ? mClass.framework.objectID : "";
            // Assumes the server always sends a group list, even an empty one.
            mManageClsGroupTip.setText(getString(R.string.str_class_group_num, mClass.classGroupObjectList.size()));

            // 设置选中评级周期
            if (null != mClass.classRatingPeriodList && mClass.classRatingPeriodList.size() > 0) {
                RatingPeriod ratingPeriod = ComUtils.getActiveRatingPeriod(mClass.classRatingPeriodList);
                mManageClsRatActiveTip.setText(ratingPeriod == null ? "" : ratingPeriod.ratingPeriodName);
            } else {
                mManageClsRatActiveTip.setText("");
            }

        } else {
            // A null reply still produces a usable object, so later handlers that read mClass do
            // not hit null.
            mClass = new ClassManage();
        }

        // The config is always requested next, even when the class came back null. The loading
        // dialog closed above is shown again for this second request.
        showLoadingDialog();
        // 获取班级信息设置
        getPresenter().getConfigByClassId(mClassForMenu.classId);
    }

    @Override
    public void getAllFrameworkSuccess(final List<Framework> frameworks) {
        dismissLoadingDialog();
        // 当前无框架时，选择并设置框架
        final List<String> frameNames = new ArrayList<>();
        for (Framework framework : frameworks) {
            frameNames.add(framework.frameworkName);
        }

        if (IsTableUtils.isTablet(getContext())) {
            ListPopupWindow listPopupWindow = new ListPopupWindow(getContext());
            listPopupWindow.showPopupWindow(mManageClsFrameworkTip, getString(R.string.str_add_class_framework), frameNames, new ListPopupWindow.ListPopupWindowListener() {
                @Override
                public void onItemClick(int position) {
                    // Sets frameworkID on the class and in frameWorkId. The next tap on the
                    // framework row then opens this framework's description.
                    mClass.frameworkID = frameworks.get(position).objectID;
                    mManageClsFrameworkTip.setText(frameNames.get(position));
                    frameWorkId = mClass.frameworkID;
                    showLoadingDialog();
                    // 设置框架
                    getPresenter().updateClass(mClass);
                }
            });
        } else {
            ListPopupWindowForPhone listPopupWindow = new ListPopupWindowForPhone(getContext());
            listPopupWindow.showPopupWindow(mManageClsFrameworkTip, getString(R.string.str_add_class_framework), frameNames, new ListPopupWindowForPhone.ListPopupWindowListener() {
                @Override
                public void onItemClick(int position) {
                    mClass.frameworkID = frameworks.get(position).objectID;
                    mManageClsFrameworkTip.setText(frameNames.get(position));
                    frameWorkId = mClass.frameworkID;
                    showLoadingDialog();
                    // 设置框架
                    getPresenter().updateClass(mClass);
                }
            });
        }
    }

    @Override
    public void getFrameworkSuccess(Framework framework) {
        Intent intent = new Intent(getContext(), FrameWorkDescriptionActivity.class);
        intent.putExtra("framework", framework);
        getActivity().startActivity(intent);
    }

    @Override
    public void updateClassSuccess() {
        dismissLoadingDialog();
        ((TeacherMainNewActivity) getActivity()).reloadDrawerData(false);
        // Only the toolbar title is updated here. The drawer's copy is refreshed by
        // reloadDrawerData(false).
        mToolbarClassName.setText(mManageClsName.getText().toString());
    }

    @Override
    public void archiveClassSuccess() {
        dismissLoadingDialog();
        ((TeacherMainNewActivity) getActivity()).reloadDrawerData(true);

    }

    @Override
    public void getConfigSuccess(Config config, DefaultConfig defaultConfig) {
        dismissLoadingDialog();
        mConfig = config;
        // Example: a config with PARENTS_ACCESS false turns the parent master switch off.
        // checkConfigOperable then disables the three parent switches without changing their
        // checked states.
        if (null != mConfig) {
            mManageClsStuView.setChecked(mConfig.STUDENTS_ACCESS);
            mManageClsStuLike.setChecked(mConfig.STUDENTS_MOMENT_LIKE);
            mManageClsStuComment.setChecked(mConfig.STUDENTS_MOMENT_COMMENT);
            mManageClsStuCommentApprove.setChecked(mConfig.STUDENTS_COMMENT_REQUIRE_APPROVAL);
            mManageClsStuViewEach.setChecked(mConfig.STUDENTS_MOMENT_SHARE);
            mManageClsStuMomentApprove.setChecked(mConfig.STUDENTS_MOMENT_REQUIRE_APPROVAL);
            mManageClsStuEditable.setChecked(mConfig.STUDENTS_MOMENT_EDITING);
            mManageClsPrtView.setChecked(mConfig.PARENTS_ACCESS);
            mManageClsPrtLike.setChecked(mConfig.PARENTS_MOMENT_LIKE);
            mManageClsPrtComment.setChecked(mConfig.PARENTS_MOMENT_COMMENT);
            mManageClsPrtCommentApprove.setChecked(mConfig.PARENTS_COMMENT_REQUIRE_APPROVAL);
            mManageTagShare.setChecked(mConfig.STUDENTS_ACCESS_TAG_FOLDER);
            checkConfigOperable();
        } else {
            // With no config from the server, the switches keep their current states and
            // checkConfigOperable is skipped. A blank Config is still stored so later writes have
            // an object.
            mConfig = new Config();
        }
        // The student tab is built only here. Until a default config arrives, mStudentAdapter
        // stays null.
        if (null != defaultConfig) {
            addStudentEnable = defaultConfig.SYNC_WITH_CARECLOUD_ENROLLMENT;
            initStudentView();
        }
    }

    @Override
    public void updateConfigSuccess() {
        dismissLoadingDialog();
    }

    @Override
    public void activeRatingPeriodSuccess() {
        dismissLoadingDialog();
    }

    @Override
    public void getAllTeacherSuccess(List<ClassTeacher> teachers) {
    }

    @Override
    public void removeTeacherSuccess() {
        dismissLoadingDialog();
    }

    @Override
    public void getAllStudentSuccess(final List<ClassChild> students) {
        dismissLoadingDialog();
        mManageStudentContainer.finishRefreshing();
        mManageParentContainer.finishRefreshing();
        com.jaldedex.childfolio.net.pojo.classes.Class currentClass = CacheUtils.getCurrentClass();
        if (null != currentClass) {
            // The cache gets the same list object, so the in-place sort below also reorders the
            // cached copy.
            currentClass.classChildObjectList = students;
            CacheUtils.setCurrentClass(currentClass);
        }
        // 学生列表排序
        CollectionUtils.sortChild(students);

        // StudentAdapter keeps this reference rather than copying it. Removals through mStudents
        // therefore show in the list.
        mStudents = students;
        if (null != mStudents) {
            // mStudentAdapter must already exist. It is created by initStudentView once a default
            // config has arrived.
            mStudentAdapter.setItems(mStudents);
        }

    }

    @Override
    public void removeStudentSuccess() {
        dismissLoadingDialog();
    }

    @Override
    public void inviteParentSuccess() {
        dismissLoadingDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.str_parent_invite_success_title));
        builder.setMessage(getString(R.string.str_parent_invite_success_tip));
        builder.setPositiveButton(getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void getParentSuccess(List<ParentsInviteResponse.InviteParent> mParents) {
        dismissLoadingDialog();
        // 家长
        mManageParentContainer.finishRefreshing();
        // Parent data replaces the rows already in the adapter on each fetch.
        mParentAdapter.getData().clear();
        mParentAdapter.addData(mParents);
    }

    @Override
    public void getObserversSuccess(ObserverTeachersResponse response) {
        mManageTeacherContainer.finishRefreshing();
        dismissLoadingDialog();
        mTvObserver.setVisibility(View.VISIBLE);
        // A missing or empty user list leaves the teacher adapter's earlier rows in place.
        // Invitations below are then appended to those rows.
        if (response.data.user != null && response.data.user.size() > 0) {
            mTeachers = response.data.user;
            if (null != mTeachers) {
                // 老师列表排序
                CollectionUtils.sortTeacher(mTeachers);
                mTeacherAdapter.setItems(mTeachers);
            }
        }
        // The observer list is reset on each load and filled from the server's observers.
        // Pending observer invitations are then appended to it.
        mObserverAdapter.getData().clear();
        if (response.data.observers != null && response.data.observers.size() > 0) {
            mObserverAdapter.addData(response.data.observers);
        } else {
            mObserverAdapter.notifyDataSetChanged();
        }
        if (response.data.invitation != null && response.data.invitation.size() > 0) {
            // Each pending teacher invitation is wrapped as a ClassTeacher with data set.
            // TeacherAdapter draws any row with non-null data as an invitation with a resend
            // button.
            List<ClassTeacher> teacherList = new ArrayList<>();
            for (int i = 0; i < response.data.invitation.size(); i++) {
                // The names are copied onto the wrapper so invitation rows carry names like member
                // rows when the combined list is sorted.
                ClassTeacher teacher = new ClassTeacher();
                teacher.data = response.data.invitation.get(i);
                teacher.FirstName = response.data.invitation.get(i).FirstName;
                teacher.LastName = response.data.invitation.get(i).LastName;
                teacherList.add(teacher);
            }
            // Appends to the adapter's own list. setItems made it a copy, so mTeachers does not
            // gain the invitations.
            mTeacherAdapter.mItems.addAll(teacherList);
            // 老师列表排序
            CollectionUtils.sortTeacher(mTeacherAdapter.mItems);
            mTeacherAdapter.notifyDataSetChanged();
        }
        if (response.data.invite_observers != null && response.data.invite_observers.size() > 0) {
            // Observer invitations only get data set. ObserverAdapter chooses the invitation
            // layout by checking data for null.
            List<ObserverTeacher> observerList = new ArrayList<>();
            for (int i = 0; i < response.data.invite_observers.size(); i++) {
                ObserverTeacher observer = new ObserverTeacher();
                observer.data = response.data.invite_observers.get(i);
                observerList.add(observer);
            }
            mObserverAdapter.getData().addAll(observerList);
            mObserverAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void removeObserversSuccess() {
        getPresenter().getObservers(mClassForMenu.classId);
    }

    @Override
    public void inviteTeacherSuccess(InvitePhoneResponse response) {
        showNoContentDialog(response, true);
    }

    @Override
    public void inviteObserverSuccess(InvitePhoneResponse response) {
        showNoContentDialog(response, false);
    }

    @Override
    public void removeInviteTeacherSuccess() {
        getPresenter().getObservers(mClassForMenu.classId);
    }

    @Override
    public void removeInviteObserverSuccess() {
        getPresenter().getObservers(mClassForMenu.classId);
    }

    @Override
    public void inviteTeacherSuccess(InviteEmailResponse response) {
        if (response.isSuccess) {
            showSuccessDialog();
        } else {
            showErrorDialog(response.message.data.get(0).errMsg + "(" + response.message.data.get(0).users.get(0).firstName + " "
                    + response.message.data.get(0).users.get(0).lastName + ":" + response.message.data.
                    get(0).users.get(0).inviteChannel + ")");
        }
    }

    @Override
    public void inviteObserverSuccess(InviteEmailResponse response) {
        if (response.isSuccess) {
            showSuccessDialog();
        } else {
            showErrorDialog(response.message.data.get(0).errMsg + "(" + response.message.data.get(0).users.get(0).firstName + " "
                    + response.message.data.get(0).users.get(0).lastName + ":" + response.message.data.
                    get(0).users.get(0).inviteChannel + ")");
        }
    }

    /**
     * Cancel withdraws only the first invitation in the reply. OK sends one SMS per invitation.
     * Touching outside does not close the dialog.
     */
    public void showNoContentDialog(final InvitePhoneResponse response, final boolean isInviteTeacher) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setMessage(getString(R.string.str_confirm_invite));
        dialog.setNegativeButton(getString(R.string.str_btn_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The flag picks which presenter call withdraws the invitation. The matching
                // remove callback then fetches the teacher tab again.
                if (isInviteTeacher) {
                    getPresenter().removeInviteTeacher(response.invitationData.get(0).invitetionId);
                } else {
                    getPresenter().removeInviteObserver(response.invitationData.get(0).invitetionId);
                }
                showCancelDialog();
                dialog.dismiss();
            }
        }).setPositiveButton(getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                for (int i = 0; i < response.invitationData.size(); i++) {
                    // Sending through SmsManager needs the SEND_SMS permission. Each message goes
                    // to that invitation's inviteChannel with its code put into the text.
                    SmsManager smsManager = SmsManager.getDefault();
                    String content = getString(R.string.str_confirm_invite_content, response.invitationData.get(i).code);
                    // No sent or delivery intents are passed, so the success dialog shows once
                    // messages are queued, not once they are delivered.
                    smsManager.sendTextMessage(response.invitationData.get(i).inviteChannel, null, content, null, null);
                }
                showSuccessDialog();
                dialog.dismiss();
            }
        });
        AlertDialog create = dialog.create();
        create.setCanceledOnTouchOutside(false);
        create.show();
    }

    /**
     * This dialog and the two below differ only in their message. None of them can be closed by
     * touching outside, and OK only closes them.
     */
    public void showSuccessDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setMessage(getString(R.string.invite_success));
        dialog.setPositiveButton(getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog create = dialog.create();
        create.setCanceledOnTouchOutside(false);
        create.show();
    }

    public void showCancelDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setMessage(getString(R.string.invite_cancel));
        dialog.setPositiveButton(getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog create = dialog.create();
        create.setCanceledOnTouchOutside(false);
        create.show();
    }

    public void showErrorDialog(String error) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setMessage(error);
        dialog.setPositiveButton(getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog create = dialog.create();
        create.setCanceledOnTouchOutside(false);
        create.show();
    }

    @Override
    public void editObserversSuccess() {

    }

    @Override
    public void networkRequestFailed(String error) {
        super.networkRequestFailed(error);
        mManageTeacherContainer.finishRefreshing();
        mManageStudentContainer.finishRefreshing();
        mManageParentContainer.finishRefreshing();
    }

    /**
     * Shows the name from the menu entry, emoji-decoded, until the class load puts the server's
     * name into the edit field.
     */
    private void setClassName() {
        if (null == mClassForMenu || TextUtils.isEmpty(mClassForMenu.name)) {
            mToolbarClassName.setText("");
        } else {
            mToolbarClassName.setText(StringUtils.decodeEmojiString(mClassForMenu.name));
        }
    }

    private void initClassView() {
        // Returning false lets the IME's default Done behaviour continue after the name is saved.
        mManageClsName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    updateClassName();
                }
                return false;
            }
        });
    }

    /**
     * Pull-to-refresh only, with load-more and bottom overscroll turned off. Unlike the student
     * and parent refreshes, this one also shows a loading dialog.
     */
    private void initTeacherView() {
        ProgressLayout headerView = new ProgressLayout(getContext());
        headerView.setColorSchemeColors(getResources().getColor(R.color.blue_color));
        mManageTeacherContainer.setHeaderView(headerView);
        mManageTeacherContainer.setOverScrollBottomShow(false);
        mManageTeacherContainer.setEnableLoadmore(false);
        mManageTeacherContainer.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // 刷新，获取老师
                showLoadingDialog();
                getPresenter().getObservers(mClassForMenu.classId);
            }
        });
        // The observer list gets its own vertical layout manager and adapter. Both lists are
        // filled from the same getObservers response.
        mTeacherAdapter = new TeacherAdapter();
        mManageTeacherLV.setAdapter(mTeacherAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mObserverRv.setLayoutManager(layoutManager);
        mObserverAdapter = new ObserverAdapter();
        mObserverRv.setAdapter(mObserverAdapter);
    }

    /**
     * Can run on every default config received. The header is added only once, but a new, empty
     * adapter is set each time, so rows come back only with the next student fetch.
     */
    private void initStudentView() {
        ProgressLayout headerView = new ProgressLayout(getContext());
        headerView.setColorSchemeColors(getResources().getColor(R.color.blue_color));
        mManageStudentContainer.setHeaderView(headerView);
        mManageStudentContainer.setOverScrollBottomShow(false);
        mManageStudentContainer.setEnableLoadmore(false);
        mManageStudentContainer.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // 刷新，获取学生
                getPresenter().getAllStudentByClassId(mClassForMenu.classId);
            }
        });
        // 添加学生、批量添加学生头
        if (0 == mManageStudentLV.getHeaderViewsCount()) {
            // The header counts as a ListView header, so the guard above keeps it from being added
            // twice.
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            View view = layoutInflater.inflate(R.layout.layout_mng_class_img_list_header, null);
            TextView singleAddText = (TextView) view.findViewById(R.id.tv_manage_class_header_title1);
            TextView groupAddText = (TextView) view.findViewById(R.id.tv_manage_class_header_title2);
            singleAddText.setText(getString(R.string.str_student_add));
            groupAddText.setText(getString(R.string.str_student_batch_add));
            // The colours use addStudentEnable as it was when the header was first built. The
            // click handlers below read the field at click time.
            if (addStudentEnable) {
                singleAddText.setTextColor(getContext().getResources().getColor(R.color.text_secondary_color));
                groupAddText.setTextColor(getContext().getResources().getColor(R.color.text_secondary_color));
            } else {
                singleAddText.setTextColor(getContext().getResources().getColor(R.color.blue_color));
                groupAddText.setTextColor(getContext().getResources().getColor(R.color.blue_color));
            }
            ImageView imgView = (ImageView) view.findViewById(R.id.iv_add_student2);
            imgView.setImageResource(R.mipmap.icon_bulk_addall);

            view.findViewById(R.id.ll_manage_class_header1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The header click opens the single-student editor only while addStudentEnable
                    // is false. Otherwise the tap is ignored.
                    if (!addStudentEnable) {
                        Intent intent = new Intent(getContext(), StudentEditActivity.class);
                        intent.putExtra("class", mClassForMenu);
                        startActivity(intent);
                    }
                }
            });

            // The second header entry, for batch add, is made visible here. It goes to
            // StudentBatchEditActivity under the same addStudentEnable rule.
            view.findViewById(R.id.ll_manage_class_header2).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ll_manage_class_header2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!addStudentEnable) {
                        Intent intent = new Intent(getContext(), StudentBatchEditActivity.class);
                        intent.putExtra("class", mClassForMenu);
                        startActivity(intent);
                    }
                }
            });

            mManageStudentLV.addHeaderView(view);
        }
        // The header must be added before setAdapter. The adapter is created with no items, so
        // getCount returns 0 until setItems runs.
        mStudentAdapter = new StudentAdapter();
        mManageStudentLV.setAdapter(mStudentAdapter);
    }

    /**
     * A parent refresh calls getParents without a loading dialog. getParentSuccess stops the
     * refresh header when it finishes.
     */
    private void initParentView() {
        ProgressLayout headerView = new ProgressLayout(getContext());
        headerView.setColorSchemeColors(getResources().getColor(R.color.blue_color));
        mManageParentContainer.setHeaderView(headerView);
        mManageParentContainer.setOverScrollBottomShow(false);
        mManageParentContainer.setEnableLoadmore(false);
        mManageParentContainer.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // 刷新，获取家长
                getPresenter().getParents(mClassForMenu.classId);
            }
        });
        // Every tap sends one invitation request for the whole class. inviteParentSuccess then
        // shows a confirmation dialog.
        mInviteParents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog();
                getPresenter().inviteParentToClass(mClassForMenu.classId);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mManageParentLV.setLayoutManager(layoutManager);
        mParentAdapter = new ParentAdapter();
        mManageParentLV.setAdapter(mParentAdapter);
    }

    /**
     * Sub-switches are enabled only while their master switch is checked. This runs only after a
     * config is loaded from the server or returned from the settings screen, not after
     * onSwitchClick.
     */
    private void checkConfigOperable() {
        // Example: a loaded config with STUDENTS_ACCESS true enables all six student switches,
        // whatever their own checked states are.
        if (mManageClsStuView.isChecked()) {
            mManageClsStuLike.setEnabled(true);
            mManageClsStuComment.setEnabled(true);
            mManageClsStuCommentApprove.setEnabled(true);
            mManageClsStuViewEach.setEnabled(true);
            mManageClsStuMomentApprove.setEnabled(true);
            mManageClsStuEditable.setEnabled(true);
        } else {
            mManageClsStuLike.setEnabled(false);
            mManageClsStuComment.setEnabled(false);
            mManageClsStuCommentApprove.setEnabled(false);
            mManageClsStuViewEach.setEnabled(false);
            mManageClsStuMomentApprove.setEnabled(false);
            mManageClsStuEditable.setEnabled(false);
        }

        if (mManageClsPrtView.isChecked()) {
            mManageClsPrtLike.setEnabled(true);
            mManageClsPrtComment.setEnabled(true);
            mManageClsPrtCommentApprove.setEnabled(true);
        } else {
            mManageClsPrtLike.setEnabled(false);
            mManageClsPrtComment.setEnabled(false);
            mManageClsPrtCommentApprove.setEnabled(false);
        }
    }

    /**
     * Saves the trimmed name when it is not empty and differs from the stored encoded name.
     * Example: typing "Room 1 " when "Room 1" is stored sends nothing.
     */
    private void updateClassName() {
        String className = mManageClsName.getText().toString().trim();
        if (TextUtils.isEmpty(className)) {
            ToastUtils.showToast(getContext(), getString(R.string.str_manage_class_cls_name_empty_tip));
            return;
        } else if (mClass.name.equals(StringUtils.encodeEmojiString(className))) {
            return;
        }
        // The stored name is emoji-encoded, matching how getClassManageSuccess decodes it for
        // display.
        mClass.name = StringUtils.encodeEmojiString(className);
        showLoadingDialog();
        getPresenter().updateClass(mClass);
    }

    /**
     * Shows class teachers and pending teacher invitations in one ListView. Rows with null data
     * are members; all others are invitations.
     */
    class TeacherAdapter extends BaseAdapter {

        /**
         * setItems copies incoming rows into this list, so appending invitations here leaves the
         * caller's list unchanged.
         */
        private List<ClassTeacher> mItems = new ArrayList<>();

        /**
         * Copies each teacher instead of keeping the passed list, then redraws.
         */
        public void setItems(List<ClassTeacher> items) {
            mItems.clear();
            for (ClassTeacher teacher: items) {
                mItems.add(teacher);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (null != mItems) {
                return mItems.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled, so each branch sets the visibility of both buttons and their click
         * listeners again.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
                TeacherViewHolder holder;
                if (convertView == null) {
                    holder = new TeacherViewHolder();
                    convertView = LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.layout_mng_class_img_list_item, parent, false);
                    holder.headImage = (TextCircleImageView) convertView.findViewById(R.id.iv_manage_class_item_head);
                    holder.titleText = (TextView) convertView.findViewById(R.id.tv_manage_class_item_title);
                    holder.resendButton = (TextView) convertView.findViewById(R.id.tv_manage_class_item_resend);
                    holder.removeButton = (TextView) convertView.findViewById(R.id.tv_manage_class_item_remove);
                    convertView.setTag(holder);
                } else {
                    holder = (TeacherViewHolder) convertView.getTag();
                }

                final ClassTeacher teacher = mItems.get(position);
                // A member row shows its name in isChina order and never has a resend button.
                if (null == teacher.data) {
                    if (isChina) {
                        holder.headImage.setHeadText(teacher.FirstName, teacher.LastName);
                        holder.titleText.setText(teacher.FirstName + " " + teacher.LastName);
                    } else {
                        holder.headImage.setHeadText(teacher.LastName, teacher.FirstName);
                        holder.titleText.setText(teacher.LastName + " " + teacher.FirstName);
                    }
                    holder.resendButton.setVisibility(View.GONE);
                    // Teachers cannot remove themselves. The remove button is hidden on the row
                    // whose userId matches the stored "user_id".
                    if (SpHandler.getInstance(getContext()).getString("user_id").equals(teacher.userId)) {
                        holder.removeButton.setVisibility(View.GONE);
                    } else {
                        holder.removeButton.setVisibility(View.VISIBLE);
                    }
                    holder.removeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setMessage(getString(R.string.str_teacher_remove_tip));
                            builder.setPositiveButton(getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // 前端先删除老师
                                    mTeacherAdapter.mItems.remove(teacher);
                                    // The row is removed before the server is asked. If the
                                    // request fails, the row stays hidden until the tab is fetched
                                    // again.
                                    notifyDataSetChanged();
                                    showLoadingDialog();
                                    // 移除班级老师
                                    getPresenter().removeTeacher(mClassForMenu.classId, teacher.userId);
                                }
                            }).setNegativeButton(getString(R.string.str_btn_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int i) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        }
                    });
                } else {
                    // An invitation row always shows both resend and remove. Remove withdraws the
                    // invitation instead of removing a class member.
                    final InvitationData data = teacher.data;
                    holder.headImage.setHeadText(data.FirstName, data.LastName);
                    holder.resendButton.setVisibility(View.VISIBLE);
                    holder.removeButton.setVisibility(View.VISIBLE);
                    // Same name order as member rows: first name first when isChina is true.
                    holder.titleText.setText(isChina ? data.FirstName + " " + data.LastName : data.LastName + " " + data.FirstName);
                    holder.removeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setMessage(getString(R.string.str_teacher_remove_tip));
                            builder.setPositiveButton(getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    getPresenter().removeInviteTeacher(data.InvitationId);
                                }
                            }).setNegativeButton(getString(R.string.str_btn_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int i) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        }
                    });

                    holder.resendButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 不含 @ 的按手机号短信邀请，否则按邮箱邀请
                            if (!data.InviteChannel.contains("@")) {
                                // A channel with no "@" is treated as a phone number: the invite
                                // goes by SMS with smsType "signup", and the phone reply later
                                // opens showNoContentDialog.
                                List<InvitePhoneRequest.InviteUser> users = new ArrayList<>();
                                InvitePhoneRequest.InviteUser phoneUser = new InvitePhoneRequest.InviteUser(
                                        data.LastName, data.InviteChannel, data.FirstName);
                                users.add(phoneUser);
                                InvitePhoneRequest request = new InvitePhoneRequest();
                                request.classId = mClassForMenu.classId;
                                request.providerId = mClassForMenu.providerID;
                                request.users = users;
                                request.smsType = "signup";
                                getPresenter().inviteTeacher(request);
                            } else {
                                // Any channel containing "@" is re-invited by email with emailType
                                // "active". The email reply shows only a success or error dialog.
                                List<InviteEmailRequest.InviteUser> users = new ArrayList<>();
                                InviteEmailRequest.InviteUser emailUser = new InviteEmailRequest.InviteUser(
                                        data.LastName, data.InviteChannel, data.FirstName);
                                users.add(emailUser);
                                InviteEmailRequest request = new InviteEmailRequest();
                                request.classId = mClassForMenu.classId;
                                request.providerId = mClassForMenu.providerID;
                                request.users = users;
                                request.emailType = "active";
                                getPresenter().inviteTeacher(request);
                            }
                        }
                    });
                }
                return convertView;
        }

        class TeacherViewHolder {
            TextCircleImageView headImage;
            TextView titleText;
            TextView resendButton;
            TextView removeButton;
        }
    }

    /**
     * Shows the sorted students, each with a photo or initials, an edit tap and a remove button.
     * Rows follow the header added in initStudentView.
     */
    class StudentAdapter extends BaseAdapter {

        /**
         * The passed list itself is kept, not a copy, so it is the same object as mStudents and
         * the cached class's child list.
         */
        private List<ClassChild> mItems;

        public void setItems(List<ClassChild> items) {
            mItems = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (null != mItems) {
                return mItems.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            StudentViewHolder holder;
            if (convertView == null) {
                holder = new StudentViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.layout_mng_class_img_list_item, parent, false);
                holder.headImage = (TextCircleImageView) convertView.findViewById(R.id.iv_manage_class_item_head);
                holder.titleText = (TextView) convertView.findViewById(R.id.tv_manage_class_item_title);
                holder.removeButton = (TextView) convertView.findViewById(R.id.tv_manage_class_item_remove);
                holder.itemView = (LinearLayout) convertView.findViewById(R.id.ll_item);
                convertView.setTag(holder);
            } else {
                holder = (StudentViewHolder) convertView.getTag();
            }

            final ClassChild child = mItems.get(position);
            // A photo URL is expanded by HeaderUtils. Without one, initials are drawn from the
            // family member's names.
            if (!TextUtils.isEmpty(child.getPhotoUrl())) {
                holder.headImage.setImageUrl(HeaderUtils.getStudentFullHeaderUrl(child.getPhotoUrl(), getContext()));
            } else {
                holder.headImage.setHeadText(child.fam_member.firstName, child.fam_member.lastName);
            }
            // When isChina is true the first name comes first, the same as in the teacher rows.
            if (isChina) {
                holder.titleText.setText(child.fam_member.firstName + " " + child.fam_member.lastName);
            } else {
                holder.titleText.setText(child.fam_member.lastName + " " + child.fam_member.firstName);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent editIntent = new Intent(getContext(), StudentEditActivity.class);
                    editIntent.putExtra("class", mClassForMenu);
                    editIntent.putExtra("child", child);
                    startActivity(editIntent);
                }
            });
            holder.removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle(getString(R.string.str_student_remove_title));
                    // The name in the message is only the first name when isChina is true, and
                    // otherwise the last and first names joined with no space.
                    builder.setMessage(getString(R.string.str_student_remove_tip, (isChina ? child.fam_member.firstName : child.fam_member.lastName + child.fam_member.firstName)));
                    builder.setPositiveButton(getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Removes from the shared list before the server confirms. setItems
                            // then redraws with the same list object.
                            mStudents.remove(child);
                            mStudentAdapter.setItems(mStudents);
                            showLoadingDialog();
                            getPresenter().removeStudent(mClassForMenu.classId, child.childID);
                        }
                    }).setNegativeButton(getString(R.string.str_btn_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            });
            return convertView;
        }

        class StudentViewHolder {
            TextCircleImageView headImage;
            TextView titleText;
            TextView removeButton;
            LinearLayout itemView;
        }
    }

    /**
     * One row per child from the parent invite response, showing how many parents are linked. When
     * isChina is true, this adapter puts LastName first.
     */
    class ParentAdapter extends BaseQuickAdapter<ParentsInviteResponse.InviteParent, BaseViewHolder> {

        public ParentAdapter() {
            super(R.layout.layout_mng_class_parent_list_item, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, final ParentsInviteResponse.InviteParent item) {
            // A null item draws nothing, and the recycled row keeps whatever the previous item put
            // there.
            if (null != item) {
                if (isChina) {
                    helper.setText(R.id.tv_manage_class_item_title, item.LastName + " " + item.FirstName);
                } else {
                    helper.setText(R.id.tv_manage_class_item_title, item.FirstName + " " + item.LastName);
                }
                TextCircleImageView headImage = helper.getView(R.id.iv_manage_class_item_head);
                if (!TextUtils.isEmpty(item.imgUrl)) {
                    headImage.setImageUrl(HeaderUtils.getStudentFullHeaderUrl(item.imgUrl, getContext()));
                } else {
                    if (!isChina) {
                        headImage.setHeadText(item.FirstName, item.LastName);
                    } else {
                        headImage.setHeadText(item.LastName, item.FirstName);
                    }
                }
                // Example: a child with two parents shows str_parent_numb formatted with 2.
                // Tapping the row opens ParentsListActivity with that parent list.
                if (item.Parents != null && item.Parents.size() > 0) {
                    helper.setGone(R.id.tv_parents_num, true)
                            .setText(R.id.tv_parents_num, getString(R.string.str_parent_numb, item.Parents.size()));
                    helper.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), ParentsListActivity.class);
                            intent.putExtra("parents", (Serializable) item.Parents);
                            startActivity(intent);
                        }
                    });
                } else {
                    // Clearing the listener keeps a recycled row from opening another child's
                    // parents when this child has none.
                    helper.setGone(R.id.tv_parents_num, false);
                    helper.setOnClickListener(R.id.ll_item, null);
                }
            }
        }
    }

    /**
     * Shows observers and pending observer invitations. Each row's layout depends on whether the
     * item's data is set.
     */
    class ObserverAdapter extends BaseQuickAdapter<ObserverTeacher, BaseViewHolder> {

        public ObserverAdapter() {
            super(R.layout.layout_observer_teacher_item, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, final ObserverTeacher item) {
            final InvitationData data = item.data;
            // For an observer, the remove button is hidden on the current user's own row, and the
            // share switch is shown instead of resend.
            if (data == null) {
                helper.setText(R.id.tv_teacher_name, (!isChina ? item.FirstName + " " + item.LastName : item.LastName + item.FirstName));
                helper.setGone(R.id.tv_manage_class_item_remove, !SpHandler.getInstance(getContext()).getString("user_id").equals(item.UserId))
                        .setGone(R.id.rl_observer_share, true)
                        .setGone(R.id.tv_manage_class_item_resend, false);

                TextCircleImageView headImage = helper.getView(R.id.iv_teacher_head);
                if (!TextUtils.isEmpty(item.imgUrl)) {
                    headImage.setImageUrl(HeaderUtils.getUserFullHeaderUrl(item.imgUrl, getContext()));
                } else {
                    if (!isChina) {
                        headImage.setHeadText(item.FirstName, item.LastName);
                    } else {
                        headImage.setHeadText(item.LastName, item.FirstName);
                    }
                }
                Switch shareSwitch = helper.getView(R.id.switch_observer_teacher_view);
                // The old listener is removed before setChecked. Otherwise binding a recycled row
                // would fire it and send editObservers for the wrong observer.
                shareSwitch.setOnCheckedChangeListener(null);
                // ReadOnly 0 shows as checked. Toggling sends readOnly as the opposite of the new
                // state, so unchecking sends true.
                shareSwitch.setChecked(item.ReadOnly == 0);
                shareSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // editObserversSuccess does nothing, so the switch keeps the user's choice
                        // even if the server stores something different.
                        getPresenter().editObservers(item.ClassId, item.UserId, !isChecked);
                    }
                });
                helper.setOnClickListener(R.id.tv_manage_class_item_remove, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage(getString(R.string.str_teacher_remove_tip));
                        builder.setPositiveButton(getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // A successful removal goes through removeObserversSuccess, which
                                // fetches the whole teacher tab again.
                                getPresenter().removeObservers(item.ClassId, item.UserId);
                            }
                        }).setNegativeButton(getString(R.string.str_btn_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }
                });
            } else {
                // Invitation rows hide the share switch and show resend. The name uses data, with
                // no space between the parts when isChina is true.
                helper.setText(R.id.tv_teacher_name, (!isChina ? data.FirstName + " " + data.LastName : data.LastName + data.FirstName));
                helper.setGone(R.id.rl_observer_share, false)
                        .setGone(R.id.tv_manage_class_item_resend, true);

                // Invitation head text is taken from data, the same as the name text.
                TextCircleImageView headImage = helper.getView(R.id.iv_teacher_head);
                if (!isChina) {
                    headImage.setHeadText(data.FirstName, data.LastName);
                } else {
                    headImage.setHeadText(data.LastName, data.FirstName);
                }
                helper.setOnClickListener(R.id.tv_manage_class_item_remove, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage(getString(R.string.str_teacher_remove_tip));
                        builder.setPositiveButton(getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Withdrawing an observer invitation leads to
                                // removeInviteObserverSuccess, which fetches the teacher tab
                                // again.
                                getPresenter().removeInviteObserver(data.InvitationId);
                            }
                        }).setNegativeButton(getString(R.string.str_btn_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }
                }).setOnClickListener(R.id.tv_manage_class_item_resend, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 不含 @ 的按手机号短信邀请，否则按邮箱邀请
                        if (!data.InviteChannel.contains("@")) {
                            // The channel test matches the teacher resend: no "@" means an SMS
                            // invite with smsType "signup" through inviteObserver.
                            List<InvitePhoneRequest.InviteUser> users = new ArrayList<>();
                            InvitePhoneRequest.InviteUser phoneUser = new InvitePhoneRequest.InviteUser(
                                    data.LastName, data.InviteChannel, data.FirstName);
                            users.add(phoneUser);
                            InvitePhoneRequest request = new InvitePhoneRequest();
                            request.classId = mClassForMenu.classId;
                            request.providerId = mClassForMenu.providerID;
                            request.users = users;
                            request.smsType = "signup";
                            getPresenter().inviteObserver(request);
                        } else {
                            // Email channels are re-invited with emailType "active".
                            // inviteObserverSuccess then shows a success dialog or the first
                            // error.
                            List<InviteEmailRequest.InviteUser> users = new ArrayList<>();
                            InviteEmailRequest.InviteUser emailUser = new InviteEmailRequest.InviteUser(
                                    data.LastName, data.InviteChannel, data.FirstName);
                            users.add(emailUser);
                            InviteEmailRequest request = new InviteEmailRequest();
                            request.classId = mClassForMenu.classId;
                            request.providerId = mClassForMenu.providerID;
                            request.users = users;
                            request.emailType = "active";
                            getPresenter().inviteObserver(request);
                        }
                    }
                });
            }
        }
    }
}
