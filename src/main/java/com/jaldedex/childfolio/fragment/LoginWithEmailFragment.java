/*
 * Teacher email and password login screen, acting as the view for TeacherLoginPresenter.
 * teacherLogin checks the fields, shows a loading dialog and calls the presenter, which reports
 * back through teacherLoginSuccess and siteInfoSuccess. An account with status 0 goes to
 * activation. Any other account marks is_teacher, requests site info unless the email is a test
 * address, starts the PubNub, moment-upload and community-upload services, then opens the teacher
 * home and finishes this activity. siteInfoSuccess registers the user with Intercom and NewRelic.
 */
package com.jaldedex.childfolio.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.renraria.commonlibrary.util.KeyboardUtils;
import com.renraria.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.LoginActivity;
import com.jaldedex.childfolio.activity.SignUpActivateActivity;
import com.jaldedex.childfolio.activity.TeacherMainNewActivity;
import com.jaldedex.childfolio.base.BaseFragment;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.mvp.contract.ILoginContract;
import com.jaldedex.childfolio.mvp.presenter.TeacherLoginPresenter;
import com.jaldedex.childfolio.net.pojo.SiteInfo;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.offline.CommunityUploadService;
import com.jaldedex.childfolio.offline.MomentUploadService;
import com.jaldedex.childfolio.push.PubNubService;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.SpHandler;
import com.newrelic.agent.android.NewRelic;

import io.intercom.android.sdk.Company;
import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.identity.Registration;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class LoginWithEmailFragment extends BaseFragment implements ILoginContract.ITeacherLoginView {
    @BindView(R.id.et_teacher_login_email)
    EditText mEmail;
    @BindView(R.id.et_teacher_login_pwd)
    EditText mPwd;

    /**
     * Created lazily; read it through getPresenter rather than directly, because the field stays
     * null until the first call.
     */
    ILoginContract.ITeacherLoginPresenter presenter;

    public static LoginWithEmailFragment newInstance() {
        return new LoginWithEmailFragment();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_login_with_email;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Prefills the saved "login_email" when present.
        String email = SpHandler.getInstance(getContext()).getString("login_email");
        if(!TextUtils.isEmpty(email)){
            mEmail.setText(email);
        }

        mEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String value=s.toString();
                if (value.indexOf("\r")>=0||value.indexOf("\n")>=0){
                    value=value.replace("\r","").replace("\n","");
                    mEmail.setText(value);
                    mPwd.requestFocus();
                    mPwd.setSelection(mPwd.getText().length());
                }
            }
        });
    }

    @Override
    public ILoginContract.ITeacherLoginPresenter getPresenter() {
        if (presenter == null) {
            presenter = new TeacherLoginPresenter(this);
        }
        return presenter;
    }

    @OnClick({R.id.btn_teacher_login, R.id.main_background_layout, R.id.tv_teacher_login_forget,R.id.toolbar_back})
    public void onClick(View view) {
        // Runs for every bound view; main_background_layout has no case, so tapping the background
        // only dismisses the keyboard.
        KeyboardUtils.hideSoftKeyboard(getContext(), mEmail);
        switch (view.getId()) {
            case R.id.btn_teacher_login:
                teacherLogin();
                break;
            case R.id.tv_teacher_login_forget:
                ((LoginActivity) getActivity()).replaceFragment(5);
                break;
            case R.id.toolbar_back:
                ((LoginActivity)getActivity()).onBackPressed();
                break;
        }
    }

    /**
     * Callback for receiving successful logins
     */
    @Override
    public void teacherLoginSuccess(User user) {
        dismissLoadingDialog();
        // Status 0 sends the user to activation with the credentials. phoneCode is the text before
        // the first "-" in Phone, for example "1-5550100" gives "1".
        if (user.status == 0) {//Account not activated yet
            Intent intent = new Intent(getContext(), SignUpActivateActivity.class);
            intent.putExtra("pwd", user.password);
            // isPhone is the negation of isEmail on the login name, so any name not matching the
            // email pattern is treated as a phone number.
            intent.putExtra("isPhone", !isEmail(user.logInName, getContext()));
            intent.putExtra("userName", user.logInName);
            intent.putExtra("loginActive", true);
            intent.putExtra("phoneCode", user.Phone.split("-")[0]);
            startActivity(intent);
        } else {// to the homepage
            // Flag and services are set up before TeacherMainNewActivity starts; finish removes
            // the login activity, so Back does not return to it.
            SpHandler.getInstance(getContext()).putBoolean("is_teacher", true);
            /*PubNub Push and Service*/
            startPubService(user);
            /* Offline Upload Service*/
            startMomentUploadService();
            /*Community post Upload Service*/
            startCommunityPostService();
            Intent intent = new Intent(getContext(), TeacherMainNewActivity.class);
            getActivity().startActivity(intent);
            getActivity().finish();
        }
    }

    /**
     * Start the PubNub and Push service on demand
     */
    private void startPubService(User user) {
        try {
            // Test addresses skip siteInfo, so siteInfoSuccess and its Intercom and NewRelic setup
            // never run for them. A null email throws inside isTestEmail, is caught here, and the
            // PubNub service still starts.
            if (!isTestEmail(user.email)) {
                getPresenter().siteInfo();
            }
        } catch (NullPointerException e) {
            e.fillInStackTrace();
        }
        Intent intent = new Intent(getActivity(), PubNubService.class);
        getActivity().startService(intent);
    }

    private void startCommunityPostService() {
        Intent intent = new Intent(getActivity(), CommunityUploadService.class);
        getActivity().startService(intent);
    }

    /**
     * Registers the user with Intercom and NewRelic
     */
    @Override
    public void siteInfoSuccess(SiteInfo siteInfo) {
        // set Intercom
        Registration registration = Registration.create().withUserId(siteInfo.getUserId());
        // Identifies the user to Intercom by userId before attributes are attached through
        // updateUser.
        Intercom.client().registerIdentifiedUser(registration);

        Map customerMap = new HashMap();
        customerMap.put("subdomain", "childfolio");
        customerMap.put("LogonName", siteInfo.getLogonName());
        customerMap.put("FirstName", siteInfo.getCustomer().getFirstName());
        customerMap.put("LastName", siteInfo.getCustomer().getAstName());
        // The language attribute follows the server region, not the saved language preference used
        // for NewRelic.
        customerMap.put("Language", CFConstant.isUSServer ? "en" : "zh-Hans");
        customerMap.put("ClientType", "Android");

        // created_at is divided by 1000 before use, for example 1500000000000 becomes 1500000000.
        Company company = new Company.Builder()
                .withCompanyId(siteInfo.getCompanyJson().getId())
                .withName(siteInfo.getCompanyJson().getName())
                .withCreatedAt(siteInfo.getCompanyJson().getCreated_at() / 1000L)
                .build();

        io.intercom.android.sdk.User intercomuser = new io.intercom.android.sdk.User.Builder()
                .withCustomAttributes(customerMap)
                .withCompany(company)
                .withEmail(siteInfo.getEmail())
                .withPhone(siteInfo.getPhone())
                .withUserId((siteInfo.getUserId()))
                .withName(siteInfo.getName())
                .build();
        Intercom.client().updateUser(intercomuser);
        // The Intercom launcher stays hidden after the user is registered.
        Intercom.client().hideMessenger();

        //Set NewRelic
        setNewRelic(CacheUtils.getCurrentUser(getContext()), siteInfo);
    }


    /**
     * Set params for New relic display
     */
    public void setNewRelic(User user, SiteInfo siteInfo) {
        String area;
        // The region prefix keeps ids from the two servers distinct; for example objectID 123 on
        // CN becomes "CN_123".
        if(CFConstant.isUSServer){
            area="US";
        }else {
            area="CN";
        }
        NewRelic.setUserId(area + "_"+ user.objectID);
        NewRelic.setAttribute("CustomerId", area + "_"+user.customerID);
        NewRelic.setAttribute("CustomerName", siteInfo.getCompanyJson().getName());
        NewRelic.setAttribute("LogonName", user.logInName);
        NewRelic.setAttribute("FirstName", user.firstName);
        NewRelic.setAttribute("LastName", user.lastName);
        NewRelic.setAttribute("LogonServer", CFConstant.isUSServer ? "US":"CN");
        // A stored language value of 0 maps to "en"; any other value maps to "zh-Hans".
        NewRelic.setAttribute("Language", (SpHandler.getInstance(getContext()).getInteger("language").intValue() == 0) ? "en" :
                "zh-Hans");
        NewRelic.setAttribute("Email", siteInfo.getEmail());
        NewRelic.setAttribute("Phone", siteInfo.getPhone());
    }
    /**
     * Starts the offline moment upload service
     */
    private void startMomentUploadService() {
        Intent intent = new Intent(getContext(), MomentUploadService.class);
        getContext().startService(intent);
    }

    /**
     * Log in with email
     */
    private void teacherLogin() {
        // Both values are trimmed, so whitespace-only input counts as empty. The account is
        // checked first, so only one toast shows at a time.
        String userName = mEmail.getText().toString().trim();
        String pwd = mPwd.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showToast(getContext(), getString(R.string.str_account_null));
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(getContext(), getString(R.string.str_password_null));
            return;
        }

        showLoadingDialog();
        getPresenter().teacherLogin(userName, pwd, 1);
    }

    /**
     * Email address format for the detecting
     */
    public static boolean isEmail(String str, Context context) {
        String regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        if (str == null || "".equals(str))
            return false;
        else
            return Pattern.compile(regex)
                    .matcher(str).matches();
    }

    /**
     * Test e-mail to determine
     */
    public boolean isTestEmail(String email) {
        // Returns true when there is no "@", when nothing follows it ("a@" splits into one
        // element), or when the domain exactly equals one of the four listed. The comparison is
        // case-sensitive, and for "x@y@z" only "y" is checked.
        if (email.contains("@")) {
            String[] emailstr = email.split("@");
            if (emailstr.length > 1) {
                String emaildomain = emailstr[1];
                if (emaildomain.equals("app.example")) {
                    return true;
                }
                if (emaildomain.equals("app-io.example")) {
                    return true;
                }
                if (emaildomain.equals("corp.example")) {
                    return true;
                }
                if (emaildomain.equals("cf.test")) {
                    return true;
                }
            } else {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

}
