/*
 * Lets a newly signed-up user name a class, pick an age grade and a framework, and create the
 * class through CreateClassPresenter, whose replies come back through the ICreateClassView
 * callbacks below. On start it asks the presenter for providers, preselects the first one as the
 * site, and defaults the grade to the mixed-age string. Picking a framework takes a second round
 * trip: a click requests all frameworks, and the popup opens only in getAllFrameworkSuccess. After
 * a class is created its id and provider id are kept, so a later submit with an unchanged name
 * reopens SignUpAddAllStudentActivity instead of creating another class.
 */
package com.jaldedex.childfolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renraria.commonlibrary.util.KeyboardUtils;
import com.renraria.commonlibrary.util.StringUtils;
import com.renraria.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.mvp.contract.IClassContract;
import com.jaldedex.childfolio.mvp.presenter.CreateClassPresenter;
import com.jaldedex.childfolio.net.pojo.Framework;
import com.jaldedex.childfolio.net.pojo.Provider;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.IsTableUtils;
import com.jaldedex.childfolio.view.ListPopupWindow;
import com.jaldedex.childfolio.view.ListPopupWindowForPhone;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class SignUpClassEditActivity extends BaseActivity implements IClassContract.ICreateClassView {


    @BindView(R.id.ll_frame)
    LinearLayout mFrameNameContainer;
    @BindView(R.id.ll_grade)
    LinearLayout mGradeNameContainer;
    @BindView(R.id.ll_site)
    LinearLayout mSiteNameContainer;


    @BindView(R.id.et_grade_name)
    TextView mTvGradeName;
    @BindView(R.id.et_site_name)
    TextView mTvSiteName;
    @BindView(R.id.et_frame_name)
    TextView mTvFrameName;

    @BindView(R.id.et_class_name)
    EditText mEtClassName;

    /**
     * Created lazily by getPresenter, so always reach it through that method; onCreate calls
     * getPresenter before anything else sets this field.
     */
    IClassContract.ICreateClassPresenter mPresenter;

    /**
     * Grade label sent to createClass; it starts as the mixed-age string and is replaced by the
     * label picked in the popup.
     */
    private String mSelectedGradeName;
    /**
     * objectID of the first provider from getAllProviderSuccess; it stays null until that reply
     * arrives.
     */
    private String mSelectedProviderId;
    /**
     * Stays null unless the user picks a framework, and is passed to createClass as it is.
     */
    private String mSelectedFrameWorkId;
    /**
     * Class name text as it stood at the last onResume, which submitCreateClass compares with the
     * current text.
     */
    private String mClassName;
    /**
     * Set only in createClassSuccess, so a non-null value means a class was already created from
     * this screen.
     */
    private String classId;
    private String providerId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sends the provider request first; the reply lands in getAllProviderSuccess, which fills
        // the site row.
        getPresenter().getAllProvider();
        mTvGradeName.setText(getString(R.string.mixed_age));
        mSelectedGradeName = getString(R.string.mixed_age);
    }


    @OnClick({R.id.toolbar_back, R.id.toolbar_submit})
    public void onToolbarClick(View view) {
        KeyboardUtils.hideSoftKeyboard(getContext(), mEtClassName);
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.toolbar_submit:
                submitCreateClass();
                break;
        }
    }

    @OnClick({R.id.ll_grade, R.id.ll_frame, R.id.main_background_layout})
    public void onClick(View view) {
        // main_background_layout has no case below, so tapping the background only dismisses the
        // keyboard.
        KeyboardUtils.hideSoftKeyboard(getContext(), mEtClassName);
        switch (view.getId()) {
            case R.id.ll_grade:

                if (IsTableUtils.isTablet(getContext())) {
                    ListPopupWindow window = new ListPopupWindow(this);
                    // Chinese grade labels are used only when the configured locale equals zh_CN
                    // exactly; every other locale, zh_TW included, gets GRADE_NAMES_EN.
                    List<String> gradeNames = Arrays.asList(getResources().getConfiguration().locale.equals(Locale.SIMPLIFIED_CHINESE)?CFConstant.GRADE_NAMES:CFConstant.GRADE_NAMES_EN);
                    window.showPopupWindow(mTvGradeName,
                            getString(R.string.str_add_class_grade), gradeNames,
                            new ListPopupWindow.ListPopupWindowListener() {
                                @Override
                                public void onItemClick(int position) {
                                    // The stored grade and the shown label come from the same list
                                    // index, so the grade sent later is exactly the text the user
                                    // sees.
                                    mSelectedGradeName = gradeNames.get(position);
                                    mTvGradeName.setText(gradeNames.get(position));
                                }
                            });
                } else {
                    // Same list and same handling as the tablet branch; only the popup class
                    // differs.
                    ListPopupWindowForPhone window = new ListPopupWindowForPhone(this);
                    List<String> gradeNames = Arrays.asList(getResources().getConfiguration().locale.equals(Locale.SIMPLIFIED_CHINESE)?CFConstant.GRADE_NAMES:CFConstant.GRADE_NAMES_EN);
                    window.showPopupWindow(mTvGradeName,
                            getString(R.string.str_add_class_grade), gradeNames,
                            new ListPopupWindowForPhone.ListPopupWindowListener() {
                                @Override
                                public void onItemClick(int position) {
                                    mSelectedGradeName = gradeNames.get(position);
                                    mTvGradeName.setText(gradeNames.get(position));
                                }
                            });
                }
                break;
            case R.id.ll_frame:
                showLoadingDialog();
                // Nothing opens here; the popup opens from getAllFrameworkSuccess once the list
                // arrives, and that method also closes this loading dialog.
                getPresenter().getAllFramework();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Takes a snapshot of the name each time the screen comes back, for example on return from
        // SignUpAddAllStudentActivity, so submitCreateClass can tell whether the name was edited
        // since then.
        mClassName = mEtClassName.getText().toString().trim();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_sign_up_class_edit;
    }

    @Override
    public IClassContract.ICreateClassPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new CreateClassPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public void getAllFrameworkSuccess(List<Framework> frameworks) {

        dismissLoadingDialog();
        // Names are copied in the same order as frameworks, so one popup position indexes both
        // lists; tapping item 2 shows that name and stores frameworks.get(2).objectID.
        List<String> mFrameNameList = new ArrayList<>();
        for (Framework cls : frameworks) {
            mFrameNameList.add(cls.frameworkName);
        }
        // The phone-style popup is always used here, whatever the device size.
        ListPopupWindowForPhone window = new ListPopupWindowForPhone(this);
        window.showPopupWindow(mTvFrameName,
                getString(R.string.str_add_class_framework), mFrameNameList,
                new ListPopupWindowForPhone.ListPopupWindowListener() {
                    @Override
                    public void onItemClick(int position) {
                        mSelectedFrameWorkId = frameworks.get(position).objectID;
                        mTvFrameName.setText(mFrameNameList.get(position));
                    }
                });
    }

    @Override
    public void getAllProviderSuccess(List<Provider> providers) {
        List<String> mProviderNameList = new ArrayList<>();
        for (Provider cls : providers) {
            mProviderNameList.add(cls.providerName);
        }
        // The first provider is taken with no choice offered; with providers [A, B] the site row
        // shows A's name and createClass receives A's objectID.
        mTvSiteName.setText(mProviderNameList.get(0));
        mSelectedProviderId = providers.get(0).objectID;
    }

    @Override
    public void createClassSuccess(com.jaldedex.childfolio.net.pojo.classes.Class newClass) {
        dismissLoadingDialog();
        CacheUtils.setCurrentClass(newClass);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("class", newClass);
        intent.putExtras(bundle);
        // -1 is Activity.RESULT_OK, and the created class goes back to the caller under the key
        // "class".
        setResult(-1, intent);
        // Hides the Intercom launcher and in-app messages and logs the sign-up event before moving
        // on to adding students.
        Intercom.client().setLauncherVisibility(Intercom.Visibility.GONE);
        Intercom.client().setInAppMessageVisibility(Intercom.Visibility.GONE);
        Intercom.client().logEvent("Create Students After Sign up");
        Intercom.client().hideMessenger();

        // Kept so that a second submit with the same name skips creation and reuses these ids.
        classId = newClass.objectID;
        providerId = newClass.providerID;

        Intent intent1 = new Intent(getContext(), SignUpAddAllStudentActivity.class);
        intent1.putExtra("classId", classId);
        intent1.putExtra("providerId", providerId);
        startActivity(intent1);

    }


    private void submitCreateClass() {

        String className = mEtClassName.getText().toString().trim();

        // 如果用户没有修改班级名字，那么证明之前创建过班级了，只需要跳到添加学生的界面就OK了。
        if (classId != null && mClassName.equals(className)){
            Intent intent1 = new Intent(getContext(), SignUpAddAllStudentActivity.class);
            intent1.putExtra("classId", classId);
            intent1.putExtra("providerId", providerId);
            startActivity(intent1);
            return;
        }

        // Reached when no class exists yet or the name changed; for example, after creating "Room
        // A", coming back and renaming it "Room B" creates a second class with the new name.
        if (TextUtils.isEmpty(className)) {
            ToastUtils.showToast(getContext(), getString(R.string.str_add_class_no_name));
            return;
        }
        // onCreate seeds a grade, so this check fails only if the chosen list entry is itself
        // empty.
        if (TextUtils.isEmpty(mSelectedGradeName)) {
            ToastUtils.showToast(getContext(),
                    getString(R.string.str_add_class_no_grade));
            return;
        }
        showLoadingDialog();
        // The name goes through StringUtils.encodeEmojiString before sending, the provider and
        // framework ids can still be null, and the reply arrives in createClassSuccess.
        getPresenter().createClass(StringUtils.encodeEmojiString(className),
                mSelectedGradeName,
                mSelectedProviderId,
                mSelectedFrameWorkId);
    }
}
