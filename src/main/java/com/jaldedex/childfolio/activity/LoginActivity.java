/*
 * Entry screen that decides where a launch goes. It reads the stored server choice, points the
 * network layer at it, and then either forwards a signed-in user straight to a home activity or
 * shows a login fragment in fl_login. onCreate keeps a fixed order: register for EventBus events,
 * ask for the phone-state permission, load the server flag, update the URL, set the language, call
 * YouDaoTranslate, and only then run checkLogin. Login-related fragments are stacked through
 * replaceFragment, and the activity closes itself when a child login or registration event reports
 * success.
 */
package com.jaldedex.childfolio.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.renraria.commonlibrary.net.NetConfig;
import com.renraria.commonlibrary.util.AppVersionUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.child.ChildMainActivity;
import com.jaldedex.childfolio.activity.child.ChildMainFromListActivity;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.base.BaseFragment;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.event.ChildLoginEvent;
import com.jaldedex.childfolio.event.ChildRegisterEvent;
import com.jaldedex.childfolio.fragment.ForgetPasswordFragment;
import com.jaldedex.childfolio.fragment.LoginFragment;
import com.jaldedex.childfolio.fragment.LoginWithEmailFragment;
import com.jaldedex.childfolio.fragment.NoAccountFragment;
import com.jaldedex.childfolio.fragment.child.ChildLoginWithEmailFragment;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.PermissionUtils;
import com.jaldedex.childfolio.util.SpHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {

    /**
     * Codes accepted by replaceFragment; each one maps to one fragment class in its switch.
     */
    public static final int FRAG_LOGIN = 1;
    public static final int FRAG_LOGIN_STUDENT = 2;
    public static final int FRAG_LOGIN_TEACHER = 3;
    public static final int FRAG_NO_ACCOUNT = 4;
    public static final int FRAG_FORGET_PWD = 5;

    /**
     * Starts false; after the first onNewIntent sets it, later new intents no longer push another
     * login fragment.
     */
    private boolean isFirstCome;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the two @Subscribe handlers receive events
        // only while the activity exists.
        EventBus.getDefault().register(this);
        askDeviceIdPermission();
        // A missing preference defaults to true, so a first launch uses the US server address in
        // updateUrl.
        CFConstant.isUSServer = SpHandler.getInstance(getContext()).getBoolean("isus_server",true);
        updateUrl();
        ComUtils.setLanguageEnvironment(getContext(), this);
        CFApplication.getApplication().YouDaoTranslate();

        if (savedInstanceState == null || getSupportFragmentManager().findFragmentById(R.id.fl_login) == null) {
            checkLogin();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Matches request code 1 from askDeviceIdPermission. Only a single granted result shows
        // the toast; a denial is ignored without any message.
        if (requestCode == 1 && grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            Toast.makeText(this,"授权成功",Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChildLoginEvent childLoginEvent) {
        // An event with a false flag is ignored and leaves the login screen open.
        if (childLoginEvent.isLoginSuccess) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChildRegisterEvent childRegisterEvent) {
        if (childRegisterEvent.isRegisterSuccess) {
            finish();
        }
    }

    private void askDeviceIdPermission() {
        // Requests the permission only when isUpLOLLIPOP holds and it is not already held; the
        // answer arrives in onRequestPermissionsResult with code 1.
        if (AppVersionUtils.isUpLOLLIPOP()){
            if (!PermissionUtils.hashPermission(this, Manifest.permission.READ_PHONE_STATE)){
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_PHONE_STATE},1);
            }
        }
    }

    private void checkLogin() {
        // Routes in this order: not logged in, no cached user, or a user with status 0 goes to the
        // login fragment; otherwise a teacher role goes to the teacher home, an objectID of
        // "000000" goes to the child list screen, and any other user goes to the child home. The
        // role check runs before the objectID check, so a teacher never reaches the child
        // branches.
        if (ComUtils.isLogin(this)) {
            User user = CacheUtils.getCurrentUser(this);
            if (user != null) {
                if (user.status == 0) {
                    replaceFragment(FRAG_LOGIN);
                } else if (ComUtils.isTeacherRole(getContext())){
                    goTeacherMainActivity();
                } else if (user.objectID.equals("000000")) {
                    goChildFromListActivity();
                } else {
                    goChildMainActivity();
                }
            } else {
                replaceFragment(FRAG_LOGIN);
            }
        } else {
            replaceFragment(FRAG_LOGIN);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the first new intent resets the screen to the main login fragment; the flag then
        // blocks repeats.
        if (isFirstCome == false) {
            replaceFragment(FRAG_LOGIN);
            isFirstCome = true;
        }
    }

    public void replaceFragment(int fragType) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        BaseFragment fragment = null;
        switch (fragType) {
            case FRAG_LOGIN:
                fragment = LoginFragment.newInstance();
                break;
            case FRAG_LOGIN_STUDENT:
                fragment = ChildLoginWithEmailFragment.newInstance();
                break;
            case FRAG_LOGIN_TEACHER:
                fragment = LoginWithEmailFragment.newInstance();
                break;
            case FRAG_NO_ACCOUNT:
                fragment = NoAccountFragment.newInstance();
                break;
            case FRAG_FORGET_PWD:
                fragment = ForgetPasswordFragment.newInstance();
                break;
        }
        // The fragment already in fl_login is hidden, not removed, so it stays alive and shows
        // again when this transaction is popped.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_login) != null) {
            fragmentTransaction.hide(getSupportFragmentManager().findFragmentById(R.id.fl_login));
            fragmentTransaction.addToBackStack(null);
        }
        // When a fragment was hidden, addToBackStack lets Back undo this add and reveal it. Each
        // such call stacks one more entry.
        fragmentTransaction.add(R.id.fl_login, fragment).commit();
    }

    private void goTeacherMainActivity() {
        startActivity(new Intent(this, TeacherMainNewActivity.class));
        // Finishing removes login from the task, so Back from the home screen does not return
        // here.
        this.finish();
    }

    private void goChildMainActivity() {
        startActivity(new Intent(this, ChildMainActivity.class));
        this.finish();
    }

    private void goChildFromListActivity() {
        Intent intent = new Intent(this, ChildMainFromListActivity.class);
        // Hands the cached current class to the list screen under the "class" extra.
        intent.putExtra("class", CacheUtils.getCurrentClass());
        startActivity(intent);
        this.finish();
    }

    private void updateUrl(){
        // Rewrites the static BASE_URL from the server flag, saves it under "base_url", and then
        // asks the application to update its network setup, so later requests use the chosen
        // server.
        NetConfig.BASE_URL = CFConstant.isUSServer?"https://us-server.example":"https://cn-server.example";
        SpHandler.getInstance(getContext()).putString("base_url",NetConfig.BASE_URL);
        CFApplication.getApplication().updateNetwork();
    }
}
