/*
 * Form for creating a class from a name, a grade, a site and an optional framework. Grade choices
 * come from fixed constant lists picked by locale. Sites and frameworks are fetched through the
 * presenter when their rows are tapped, and each list arrives in a success callback that shows a
 * popup; picking an item stores its id or name in the mSelected fields. Submitting checks those
 * fields in order and sends them to the presenter. createClassSuccess then caches the new class as
 * current and returns it to the caller with RESULT_OK.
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
import com.jaldedex.childfolio.view.ListPopupWindow;
import com.jaldedex.childfolio.view.ListPopupWindowForPhone;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ClassEditActivity extends BaseActivity implements IClassContract.ICreateClassView {

    @BindView(R.id.et_grade_name)
    TextView mTvGradeName;
    @BindView(R.id.ll_grade)
    LinearLayout mGradeNameContainer;
    @BindView(R.id.et_site_name)
    TextView mTvSiteName;
    @BindView(R.id.ll_site)
    LinearLayout mSiteNameContainer;
    @BindView(R.id.et_class_name)
    EditText mEtClassName;
    @BindView(R.id.et_frame_name)
    TextView mTvFrameName;
    @BindView(R.id.ll_frame)
    LinearLayout mFrameNameContainer;
    IClassContract.ICreateClassPresenter mPresenter;

    /**
     * Set to the mixed-age label in onCreate and replaced only by an entry picked from the grade
     * list.
     */
    private String mSelectedGradeName;
    /**
     * Stays null until a framework is picked; submitCreateClass does not require it and passes it
     * on as it is.
     */
    private String mSelectedFrameWorkId;
    /**
     * Required for submission, and set only from the provider popup.
     */
    private String mSelectedProviderId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Label and stored value are set together, so the screen and the submitted grade start out
        // matching.
        mTvGradeName.setText(getString(R.string.mixed_age));
        mSelectedGradeName = getString(R.string.mixed_age);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_class_edit;
    }

    @OnClick({R.id.toolbar_submit, R.id.toolbar_back})
    public void onToolbarClick(View view) {
        // The keyboard is hidden before either leaving or submitting.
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

    @OnClick({R.id.ll_site, R.id.ll_grade, R.id.ll_frame, R.id.ll_framework})
    public void onClick(View view) {
        KeyboardUtils.hideSoftKeyboard(getContext(), mEtClassName);
        switch (view.getId()) {
            case R.id.ll_grade:
                // Chinese grade names are used only when the locale equals SIMPLIFIED_CHINESE
                // exactly; every other locale, including other Chinese variants, gets
                // GRADE_NAMES_EN.
                final List<String> gradeNames = Arrays.asList(getResources().getConfiguration().locale.equals(Locale.SIMPLIFIED_CHINESE) ? CFConstant.GRADE_NAMES : CFConstant.GRADE_NAMES_EN);
                // Tablets and phones use different popup classes with the same listener contract,
                // so both branches must be kept in step.
                if (isTablet(getContext())) {
                    new ListPopupWindow(ClassEditActivity.this).showPopupWindow(mTvGradeName, getString(R.string.str_add_class_grade), gradeNames, new ListPopupWindow.ListPopupWindowListener() {
                        @Override
                        public void onItemClick(int pos) {
                            // pos indexes gradeNames directly, so the stored grade is exactly the
                            // displayed text.
                            mSelectedGradeName = gradeNames.get(pos);
                            mTvGradeName.setText(gradeNames.get(pos));
                        }
                    });
                } else {
                    new ListPopupWindowForPhone(ClassEditActivity.this).showPopupWindow(mTvGradeName, getString(R.string.str_add_class_grade), gradeNames, new ListPopupWindowForPhone.ListPopupWindowListener() {
                        @Override
                        public void onItemClick(int pos) {
                            mSelectedGradeName = gradeNames.get(pos);
                            mTvGradeName.setText(gradeNames.get(pos));
                        }
                    });
                }
                break;
            case R.id.ll_site:
                // No list is shown here; it appears in getAllProviderSuccess once the presenter
                // answers.
                showLoadingDialog();
                getPresenter().getAllProvider();
                break;
            case R.id.ll_frame:
                showLoadingDialog();
                // Like the site list, the framework list appears later, in getAllFrameworkSuccess.
                getPresenter().getAllFramework();
                break;
        }
    }

    @Override
    public IClassContract.ICreateClassPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new CreateClassPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public void getAllFrameworkSuccess(final List<Framework> frameworks) {
        dismissLoadingDialog();
        final List<String> frameNames = new ArrayList<>();
        // Names are added in the same order as frameworks, so a popup position maps straight back
        // to its Framework; a null list would throw here.
        for (Framework framework : frameworks) {
            frameNames.add(framework.frameworkName);
        }
        if (isTablet(getContext())) {
            new ListPopupWindow(this).showPopupWindow(mTvFrameName, getString(R.string.str_add_class_framework), frameNames, new ListPopupWindow.ListPopupWindowListener() {
                @Override
                public void onItemClick(int pos) {
                    // Stores the framework's objectID, while the text view shows its name.
                    mSelectedFrameWorkId = frameworks.get(pos).objectID;
                    mTvFrameName.setText(frameNames.get(pos));
                }
            });
        } else {
            new ListPopupWindowForPhone(this).showPopupWindow(mTvFrameName, getString(R.string.str_add_class_framework), frameNames, new ListPopupWindowForPhone.ListPopupWindowListener() {
                @Override
                public void onItemClick(int pos) {
                    mSelectedFrameWorkId = frameworks.get(pos).objectID;
                    mTvFrameName.setText(frameNames.get(pos));
                }
            });
        }
    }

    @Override
    public void getAllProviderSuccess(final List<Provider> providers) {
        dismissLoadingDialog();
        final List<String> providerNames = new ArrayList<>();
        // As with frameworks, providerNames keeps the order of providers, so pos picks the
        // matching objectID.
        for (Provider provider : providers) {
            providerNames.add(provider.providerName);
        }
        if (isTablet(getContext())) {
            new ListPopupWindow(ClassEditActivity.this).showPopupWindow(mTvSiteName, getString(R.string.str_add_class_site), providerNames, new ListPopupWindow.ListPopupWindowListener() {
                @Override
                public void onItemClick(int pos) {
                    mSelectedProviderId = providers.get(pos).objectID;
                    mTvSiteName.setText(providerNames.get(pos));
                }
            });
        } else {
            new ListPopupWindowForPhone(ClassEditActivity.this).showPopupWindow(mTvSiteName, getString(R.string.str_add_class_site), providerNames, new ListPopupWindowForPhone.ListPopupWindowListener() {
                @Override
                public void onItemClick(int pos) {
                    mSelectedProviderId = providers.get(pos).objectID;
                    mTvSiteName.setText(providerNames.get(pos));
                }
            });
        }
    }

    @Override
    public void createClassSuccess(com.jaldedex.childfolio.net.pojo.classes.Class classObj) {
        dismissLoadingDialog();
        // The class is cached as the current one before the result is returned, so the caller can
        // read it from either place.
        CacheUtils.setCurrentClass(classObj);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("class", classObj);
        intent.putExtras(bundle);
        // The caller gets the new class under the "class" extra.
        setResult(RESULT_OK, intent);
        finish();
    }

    private void submitCreateClass() {
        // Trimmed first, so a name made only of spaces counts as empty; for example "  Room A "
        // becomes "Room A".
        String className = mEtClassName.getText().toString().trim();
        if (TextUtils.isEmpty(className)) {
            ToastUtils.showToast(getContext(), getString(R.string.str_add_class_no_name));
            return;
        }
        // Checks run in the order name, grade, site; the first failure shows its toast and nothing
        // is sent.
        if (TextUtils.isEmpty(mSelectedGradeName)) {
            ToastUtils.showToast(getContext(), getString(R.string.str_add_class_no_grade));
            return;
        }
        if (TextUtils.isEmpty(mSelectedProviderId)) {
            ToastUtils.showToast(getContext(), getString(R.string.str_add_class_no_site));
            return;
        }
        showLoadingDialog();
        // The name passes through StringUtils.encodeEmojiString before it is sent, and the
        // framework id may still be null here.
        getPresenter().createClass(StringUtils.encodeEmojiString(className), mSelectedGradeName, mSelectedProviderId, mSelectedFrameWorkId);
    }

}
