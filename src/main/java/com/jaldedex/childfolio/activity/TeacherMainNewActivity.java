/*
 * Runs the teacher's main screen: a left drawer (TeacherMainMenu) listing classes, and a fragment
 * stack rooted at TeacherMainFragment whose top is swapped by menu position in showFragment.
 * Class-menu data comes back from the presenter through getAllClassMenuSuccess and
 * getObserVerSuccess, which choose what to show from the shared flags mNewClassForMenu,
 * isArchiveClass and isRefreshingMode. Push navigation reads a pending "jpushGO" preference at
 * creation and on each new intent, clears it and forwards to the main fragment. At startup it also
 * starts UpdateService and fetches server version info, comparing dotted versions to show a forced
 * or optional update dialog that downloads and installs an APK.
 */
package com.jaldedex.childfolio.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.aliyun.vod.common.utils.ToastUtil;
import com.renraria.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.ActivityManager;
import com.jaldedex.childfolio.base.BaseMainActivity;
import com.jaldedex.childfolio.base.MySupportFragment;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.dialog.IntercomHelpDialog;
import com.jaldedex.childfolio.event.ToSettingEvent;
import com.jaldedex.childfolio.event.UserUpdateEvent;
import com.jaldedex.childfolio.fragment.ClassManageFragment;
import com.jaldedex.childfolio.fragment.NotificationFragment;
import com.jaldedex.childfolio.fragment.ObserverFragment;
import com.jaldedex.childfolio.fragment.ReportFragment;
import com.jaldedex.childfolio.fragment.TeacherMainFragment;
import com.jaldedex.childfolio.fragment.UnapprovedFragment;
import com.jaldedex.childfolio.mvp.contract.ITeacherMainContract;
import com.jaldedex.childfolio.mvp.presenter.TeacherMainPresenter;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.request.VersionRequest;
import com.jaldedex.childfolio.net.response.AllClassMenuResponse;
import com.jaldedex.childfolio.net.response.VersionResponse;
import com.jaldedex.childfolio.net.service.ILoginService;
import com.jaldedex.childfolio.offline.UpdateService;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.TeacherMainMenu;
import com.oblabex.partner.rnlibrary.runtime.KerNet;
import com.oblabex.partner.rnlibrary.runtime.debug.MGLog;
import com.oblabex.partner.rnlibrary.runtime.download.MGDownloadListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URISyntaxException;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class TeacherMainNewActivity extends BaseMainActivity implements ITeacherMainContract.ITeacherMainView{
    /**
     * Request code for starting ClassEditActivity; onActivityResult reacts only to this code with
     * RESULT_OK.
     */
    private static final int REQUEST_CODE_CLASS_EDIT = 9879;
    /**
     * Double-back-to-exit window in milliseconds.
     */
    private static final long WAIT_TIME = 2000L;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 means the first press
     * always shows the toast instead of exiting.
     */
    private long TOUCH_TIME = 0;

    @BindView(R.id.main_menu_container) public TeacherMainMenu mMainMenu;
    @BindView(R.id.drawer_layout) DrawerLayout mDrawerLayout;
    /**
     * Set through reloadDrawerData; on the next successful menu load it forces a jump to the first
     * class, then is reset.
     */
    private boolean isArchiveClass = false;//是否为新归档的班

    /**
     * Last observer response, kept so position 5 can pass it to ObserverFragment; null until
     * getObserVerSuccess has run.
     */
    private AllClassMenuResponse response;
    private ITeacherMainContract.ITeacherMainPresenter mPresenter;
    /**
     * Set by onActivityResult after a class is created; consumed and cleared in
     * getAllClassMenuSuccess.
     */
    private ClassForMenu mNewClassForMenu;//新创建的班级
    /**
     * Set by the menu's pull-to-refresh so getAllClassMenuSuccess reloads the main fragment only
     * when it is on top.
     */
    private boolean isRefreshingMode = false;//是否处于刷新模式

    /**
     * Cached main fragment; several methods look it up again with findFragment because the stack
     * may have been rebuilt.
     */
    private TeacherMainFragment mainFragment;
    private ProgressDialog mDownloadDialog;
    @Override
    public int getContentViewId() {
        return R.layout.activity_teacher_main_new;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After the activity is recreated the fragment manager restores the existing fragment, so
        // it is reused instead of loading a second root.
        if (findFragment(TeacherMainFragment.class) == null) {
            mainFragment = TeacherMainFragment.newInstance(null);
            loadRootFragment(R.id.fragment_container, mainFragment);
        } else {
            mainFragment = findFragment(TeacherMainFragment.class);
        }
        // Runs after mainFragment is assigned because the push redirects inside initView call into
        // it.
        initView();
    }


    private void initView(){
        initDrawer();
        // Dismissed by the presenter callbacks getAllClassMenuSuccess or getObserVerSuccess.
        showLoadingDialog();
        //注册
        EventBus.getDefault().register(this);
        SpHandler.getInstance(getContext()).putString("classSelectTeam" ,"");
        //推送跳转
        String go = SpHandler.getInstance(getContext()).getString("jpushGO");
        // "jpushGO" names a pending push target; each goto method clears it so it is handled once,
        // and values other than the three listed are ignored.
        if(go != null){
            if(go.equals("moment")){
                gotoRefreshMoment();
            }else if(go.equals("story")){
                gotoRefreshLearningWeb();
            }else if(go.equals("message")){
                gotoRefreshMessageWeb();
            }
        }

        User user = CacheUtils.getCurrentUser(getContext());
        //恢复推送
        JPushInterface.resumePush(getApplicationContext());
        //设置推送的ID
        JPushInterface.setAlias(getApplicationContext(), 1, "U" + user.objectID);
        updateCore();
        getVersionCodeFromServer();
    }

    /**
     * The result arrives asynchronously in getAllClassMenuSuccess.
     */
    public void postClassMenu(){
        getPresenter().getAllClassMenuByUid();
    }

    @Override
    public void onBackPressedSupport() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // More than one back-stack entry means a fragment sits above the root, so back pops it.
        if(fragmentManager.getBackStackEntryCount() > 1){
                pop();
        }else {
            mainFragment = findFragment(TeacherMainFragment.class);
            if(mainFragment != null){
                // A true result means the main fragment consumed the press, so no exit logic runs.
                boolean flag = mainFragment.isFragmentWebGoBack();
                if(!flag){
                    // A second press within 2000 ms exits: press at 10000 stores TOUCH_TIME, press
                    // at 11500 gives 1500 < 2000 and exits, while a press at 12500 gives 2500 and
                    // shows the toast again, restarting the window.
                    if(System.currentTimeMillis() - TOUCH_TIME < WAIT_TIME){
                        ActivityManager.getInstance().AppExit();
                    } else {
                        TOUCH_TIME = System.currentTimeMillis();
                        ToastUtils.showToast(getContext(),getString(R.string.app_exit));
                    }
                }
            }else{
                if(System.currentTimeMillis() - TOUCH_TIME < WAIT_TIME){
                    ActivityManager.getInstance().AppExit();
                } else {
                    TOUCH_TIME = System.currentTimeMillis();
                    ToastUtils.showToast(getContext(),getString(R.string.app_exit));
                }

            }
        }
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // 设置横向(或纵向)动画,支持自定义
        return new DefaultVerticalAnimator();
    }

    //切换侧滑菜单开关
    public void switchDrawer(){
        if(mDrawerLayout.isDrawerOpen(Gravity.LEFT)){
            mDrawerLayout.closeDrawer(Gravity.LEFT);
        }else{
            mDrawerLayout.openDrawer(Gravity.LEFT);
        }
    }

    /**
     * The flag is stored before the request so the callback knows to jump back to the first class.
     */
    public void reloadDrawerData(boolean isArchiveClass){
        this.isArchiveClass = isArchiveClass;
        getPresenter().getAllClassMenuByUid();
    }

    public void showUnapprovedFragment(){
        // Index 3 maps to UnapprovedFragment in showFragment, so menu highlight and shown fragment
        // stay in step.
        mMainMenu.setSelectIndex((3));
        showFragment(3, mMainMenu.getCurrentMenu());
    }

    private void initDrawer() {
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // Header is filled from the cached user here and refreshed on each UserUpdateEvent.
        mMainMenu.setMenuHeader(CacheUtils.getCurrentUser(getContext()));
        mMainMenu.setOnMenuRefreshListener(new TeacherMainMenu.OnMenuRefreshListener() {
            @Override
            public void refresh() {
                // Marks a manual refresh so the callback avoids reloading the main fragment while
                // another fragment covers it.
                isRefreshingMode = true;
                getPresenter().getAllClassMenuByUid();

            }
        });
        mMainMenu.setOnMenuClickListener(new TeacherMainMenu.OnMenuClickListener() {
            @Override
            public void menuItemClick(ClassForMenu classInfo, int position) {
                switchDrawer();
                showFragment(position, classInfo);
            }

            @Override
            public void onClassClick(ClassForMenu classInfo) {
                switchDrawer();
                showFragment(0, classInfo);
                // The chosen class's frameworkID is stored under "studio-frameworkId";
                // getAllClassMenuSuccess overwrites it after each successful load.
                SpHandler.getInstance(getContext()).putString("studio-frameworkId" , classInfo.frameworkID);


            }

            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.tv_main_menu_add_class:
                        //创建班
                        Intent i = new Intent(getContext() , ClassEditActivity.class);
                        // The created class comes back in onActivityResult.
                        startActivityForResult(i ,REQUEST_CODE_CLASS_EDIT );
                        break;
                    case R.id.tv_main_menu_logout:
                        // The dialog cannot be closed by an outside touch or back, so only its own
                        // controls close it.
                        IntercomHelpDialog intercomHelpDialog = new IntercomHelpDialog(getContext());
                        intercomHelpDialog.setCanceledOnTouchOutside(false);
                        intercomHelpDialog.setCancelable(false);
                        intercomHelpDialog.show();
                        break;
                }
            }

            @Override
            public void onOtherClick(View v) {
                // The connected-classes card opens position 5, the observer fragment.
                if(v.getId() == R.id.cv_connected_classes){
                    switchDrawer();
                    showFragment(5, mMainMenu.getCurrentMenu());
                }
            }
        });
    }

    /**
     * Maps menu positions to fragments: 0 main, 1 report, 2 notification, 3 unapproved, 4 class
     * manage, 5 observer; other positions do nothing. Positions 1 to 5 pop back to
     * TeacherMainFragment, keeping it, before starting the new one, so at most one of them sits
     * above the main fragment.
     */
    private void showFragment(int position, ClassForMenu classInfo){
        // Can be null when no fragment is loaded yet; only the case 0 path catches the resulting
        // NullPointerException.
        MySupportFragment currentFragment = ((MySupportFragment)getTopFragment());
        switch (position){
            case 0:
                mainFragment = findFragment(TeacherMainFragment.class);
                if(mainFragment == null){
                    try{
                        // If there is no top fragment the call throws and the catch loads a fresh
                        // root carrying the chosen class.
                        currentFragment.startWithPopTo(TeacherMainFragment.newInstance(classInfo), TeacherMainFragment.class, false);
                    }catch (NullPointerException e){
                        mainFragment = TeacherMainFragment.newInstance(classInfo);
                        loadRootFragment(R.id.fragment_container, mainFragment);
                    }
                }else {
                    // 2: SINGLETASK launch mode
                    currentFragment.start(mainFragment, 2);
                    // The existing instance is brought to the top and then given the new class
                    // rather than being recreated.
                    mainFragment.reloadData(classInfo);
                }
                break;
            case 1:
                currentFragment.startWithPopTo(ReportFragment.newInstance(classInfo), TeacherMainFragment.class, false);
                break;
            case 2:
                currentFragment.startWithPopTo(NotificationFragment.newInstance(classInfo), TeacherMainFragment.class, false);
                break;
            case 3:
                currentFragment.startWithPopTo(UnapprovedFragment.newInstance(classInfo), TeacherMainFragment.class, false);
                break;
            case 4:
                currentFragment.startWithPopTo(ClassManageFragment.newInstance(classInfo), TeacherMainFragment.class, false);
                break;
            case 5:
                currentFragment.startWithPopTo(ObserverFragment.newInstance(classInfo,response), TeacherMainFragment.class, false);
                break;
        }
    }


    @Override
    public void getAllClassMenuSuccess(List<ClassForMenu> list) {
        dismissLoadingDialog();
        mMainMenu.finishRefreshing();
        mMainMenu.setClassMenu(list);
        // A null or empty list leaves the main fragment showing with no class.
        if(list != null && list.size() > 0){
            // After a class is created or archived, the first entry is selected and shown, and
            // both flags are cleared so later loads do not jump again.
            if(mNewClassForMenu != null || isArchiveClass){
                mMainMenu.setSelectIndex(0);
                showFragment(0, mMainMenu.getCurrentMenu());
                mNewClassForMenu = null;
                isArchiveClass = false;
            }else{
                //刷新获取数据
                if((!isRefreshingMode || getTopFragment() == mainFragment) && mainFragment != null && mainFragment.getUserVisibleHint()){
                    mainFragment.reloadData(mMainMenu.getCurrentMenu());
                }
            }

            // With a non-empty list the current menu is expected to be set, since its frameworkID
            // is read here.
            SpHandler.getInstance(getContext()).putString("studio-frameworkId",mMainMenu.getCurrentMenu().frameworkID);
        }else{
            showFragment(0,null);
        }
    }

    @Override
    public void getObserVerSuccess(AllClassMenuResponse response) {
        dismissLoadingDialog();
        this.response = response;
        // A pure observer is sent straight to the observer fragment.
        if(response.pureObserver){
            showFragment(5, mMainMenu.getCurrentMenu());
        }
        mMainMenu.setObserver(response.observer,response.pureObserver);
    }


    @Override
    public ITeacherMainContract.ITeacherMainPresenter getPresenter() {
        // Created lazily on first use, so the callbacks and menu listeners share one presenter.
        if(mPresenter == null){
            mPresenter = new TeacherMainPresenter(this);
        }
        return mPresenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void updateCore() {
        Intent intent = new Intent(this , UpdateService.class);
        startService(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Opens the report fragment only once menu data has loaded, shown by a non-null current
        // menu; otherwise the flag is ignored.
        if(intent.getBooleanExtra("is_notification",false)) {
            if (mMainMenu.getCurrentMenu() != null) {//数据获取完毕
                //转到内容展示页面
                showFragment(1, mMainMenu.getCurrentMenu());
            }
        }
        // Repeats the push redirect from initView for intents delivered to the running activity.
        String go = SpHandler.getInstance(getContext()).getString("jpushGO");
        if(go != null){
            if(go.equals("moment")){
                gotoRefreshMoment();
            }else if(go.equals("story")){
                gotoRefreshLearningWeb();
            }else if(go.equals("message")){
                gotoRefreshMessageWeb();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserUpdateEvent event) {
        mMainMenu.setMenuHeader(CacheUtils.getCurrentUser(getContext()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ToSettingEvent event) {
        // The main fragment opens settings only if it has been created.
        if(event == null)return;
        if(mainFragment != null){
            mainFragment.gotoSetting();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the bus would keep delivering events to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == REQUEST_CODE_CLASS_EDIT){
                // With RESULT_OK and this request code, data must be non-null; the new class is
                // read from the "class" extra.
                Bundle bundle = data.getExtras();
                if(bundle != null){
                    com.jaldedex.childfolio.net.pojo.classes.Class nClass = (com.jaldedex.childfolio.net.pojo.classes.Class)bundle.getSerializable("class");
                    if(nClass != null){
                        mNewClassForMenu = new ClassForMenu(nClass);
                        // The new class becomes current and mNewClassForMenu is set, so the reload
                        // callback selects and shows the first entry.
                        mMainMenu.setCurrentMenu(mNewClassForMenu);
                        showLoadingDialog();
                        getPresenter().getAllClassMenuByUid();
                        switchDrawer();
                    }
                }
            }
        }
    }

    //父页面拿到草稿页面的数据，只有一个出口
    public void DraftVisible(boolean Visble){
        if(mainFragment != null){
            mainFragment.DraftVisible(Visble);
        }
    }

    //通知主页面 菜单栏不显示
    public void setMenuVisble(boolean visble){
        if(mainFragment != null) {
            mainFragment.menuVisible(visble);
        }
    }

    //跳转消息section1
    public void gotoRefreshMessageWeb(){
        try {
            // Clearing first stops the target from being replayed by a later onCreate or
            // onNewIntent; a NullPointerException from the menu or fragment is caught and printed
            // instead of crashing.
            SpHandler.getInstance(getContext()).putString("jpushGO", "");
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            if(mainFragment != null){ showFragment(0, mMainMenu.getCurrentMenu());mainFragment.gotoRefreshMessageWeb();}
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }
    //跳转消息section2
    public void gotoRefreshMoment(){
        try {
            SpHandler.getInstance(getContext()).putString("jpushGO", "");
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            if(mainFragment != null){
                showFragment(0, mMainMenu.getCurrentMenu());mainFragment.gotoRefreshMoment();}

        }catch (NullPointerException e){
            e.printStackTrace();
        }

    }
    //跳转消息section3
    public void gotoRefreshLearningWeb(){
        try {
            SpHandler.getInstance(getContext()).putString("jpushGO", "");
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            if(mainFragment != null) {
                showFragment(0, mMainMenu.getCurrentMenu());
                mainFragment.gotoRefreshLearningWeb();
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * Throws NameNotFoundException if the package lookup fails; the version callback catches it.
     */
    private String getVersionName() throws PackageManager.NameNotFoundException {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);
        return packInfo.versionName;
    }

    //获取升级的信息
    public void getVersionCodeFromServer(){
        VersionRequest request = new VersionRequest("com.jaldedex.childfolio_android");
        RetrofitUtils.create(ILoginService.class).version(request.form).enqueue(new retrofit2.Callback<VersionResponse>() {
            @Override
            public void onResponse(Call<VersionResponse> call, Response<VersionResponse> response) {
                VersionResponse versionResponse = response.body();
                // A null body, which Retrofit gives for an unsuccessful HTTP status, shows the
                // network-error toast.
                if (versionResponse == null) {
                    ToastUtil.showToast(getApplicationContext(), getString(R.string.str_net_error));
                    return;
                }
                if (versionResponse.success) {
                    try {
                        String version = getVersionName();
                        Map<String, String> map = versionResponse.data;
                        // Missing data means there is nothing to compare.
                        if(map == null) return;
                        String newVersion = map.get("Version");
                        String minVersion = map.get("MinVersoin");
                        // compareString is true when the installed version is lower, e.g.
                        // installed "1.2.0" against "MinVersoin" "1.3" forces an update, while
                        // against "Version" "1.2.5" with a lower minimum it only suggests one.
                        Boolean force = compareString(version, minVersion);
                        Boolean update = compareString(version, newVersion);

                        if (force) {
                            //直接提示 后台更新, 强制更新
                            showUpdate(true);
                        } else if(!force && update ) {
                            showUpdate(false);
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showToast(getApplicationContext(), versionResponse.error);
                }
            }

            @Override
            public void onFailure(Call<VersionResponse> call, Throwable t) {
                // Transport failures show the exception message.
                ToastUtil.showToast(getApplicationContext(), t.getMessage());
                return;
            }
        });
    }

    @SuppressLint("WrongConstant")
    private void showUpdate(Boolean force) {
        SharedPreferences sp = getSharedPreferences("SP", 0);
        sp.edit();

        if (force) {
            forceAlert();
        } else {
            // UPDATE_LATER holds the millisecond time of the last "later" tap; 0 means never
            // postponed, so the prompt shows at once.
            Long updateTime = sp.getLong("UPDATE_LATER", 0);

            if (updateTime == 0) {
                softAlert();
            } else {
                //3天不更新 提示软更新
                Long nowTime = (new Date()).getTime();
                // Difference in seconds against 259200 (three days): a "later" tap at
                // 1,000,000,000 ms and now at 1,260,000,000 ms gives 260,000 s, so the prompt
                // shows again.
                Long diff = nowTime/1000  - updateTime/1000;
                if (diff >= 3 * 24 * 60 * 60) {
                    softAlert();
                }
            }
        }
    }

    /**
     * Offers only the update button and cannot be cancelled, so the user must download to
     * continue.
     */
    private void forceAlert() {
        AlertDialog.Builder alert  = new AlertDialog.Builder(this);
        alert.setMessage(this.getString(R.string.update_force));
        alert.setPositiveButton( this.getString(R.string.update_now), (dialog, which) -> {
            dialog.dismiss();
            downLoadApk();
        });

        AlertDialog alertDialog = alert.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    private void softAlert() {
        SharedPreferences sp = this.getSharedPreferences("SP", 0);
        SharedPreferences.Editor editor = sp.edit();

        android.app.AlertDialog.Builder alert  = new android.app.AlertDialog.Builder(this);
        alert.setMessage(this.getString(R.string.update_suggest));
        alert.setNegativeButton(this.getString(R.string.update_later), (dialog1, which) -> {
            // Saves the postpone time read by showUpdate; commit writes synchronously.
            editor.putLong("UPDATE_LATER", new Date().getTime());
            editor.commit();
            dialog1.dismiss();
        });
        alert.setPositiveButton(this.getString(R.string.update_now), (dialog, which) -> {
            dialog.dismiss();
            downLoadApk();
        });

        android.app.AlertDialog alertDialog = alert.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }


    private void downLoadApk() {
        String url;
        // The server flag picks which host the APK is downloaded from.
        if(CFConstant.isUSServer){
            url =  "https://us.update.example/product/release/ta_android/app-release.apk";
        }else{
            url = "https://cn.update.example/product/release/ta_android/app-release.apk";
        }
        try {
            // If starting the download throws, a failure toast appears and no progress dialog is
            // created.
            downloadFileFromServer(url);
        } catch(Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(getApplicationContext(), R.string.download_fail);
            return;
        }
        //创建ProgressDialog对象
        mDownloadDialog = new ProgressDialog(this);
        // 设置进度条风格，风格为长形
        mDownloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // 设置ProgressDialog 提示信息
        mDownloadDialog.setMessage(getApplicationContext().getResources().getString(R.string.download));
        // 设置ProgressDialog 是否可以按退回键取消
        mDownloadDialog.setCanceledOnTouchOutside(false);

        // The dialog stays until the download listener dismisses it on completion or error.
        mDownloadDialog.setCancelable(false);

        mDownloadDialog.show();
    }

    /**
     * 从服务器端下载更新文件
     *
     * @throws Exception
     */
    private void downloadFileFromServer(String url) throws Exception {
        // The timestamp prefix gives each download its own name, e.g. 123456childfolioUpdate.apk
        // in the external storage root.
        long curTime = System.currentTimeMillis();
        // 获得存储卡的路径
        String sdpath = Environment.getExternalStorageDirectory() + "/";

        final File apkFile = new File(sdpath + curTime + "childfolioUpdate.apk");

        try {
            if (!apkFile.exists()) {
                apkFile.mkdirs();
            }

            MGDownloadListener mgDownloadListener = new MGDownloadListener() {
            @Override
            public void onPrepare() {
                // Whatever already exists at the target path is removed before the download writes
                // the file.
                if (apkFile.exists()) apkFile.delete();
            }

            @Override
            public void onReceiveFileLength(long id, long fileLength) {
                MGLog.e("文件信息：", "downloadedBytes: " + id + ", fileLength: " + fileLength);
            }

            @Override
            public void onProgressUpdate(long id, long fileLength, int progress) {
                // Percent from downloaded bytes over total, e.g. 512000 of 2048000 gives 25.
                long a = Math.round((id / (double) fileLength) * 100);

                mDownloadDialog.setProgress((int) a);
            }

            @Override
            public void onComplete(long id, long fileLength, int statusCode) {
                Log.e("下载状态：", "下载完毕");

                mDownloadDialog.dismiss();

                // Hands the finished file to installApk once the dialog is gone.
                installApk(apkFile);
            }

            @Override
            public void onError(long id, Throwable e) {
                MGLog.e("下载出错：", "downloadedBytes: " + id + ", error: " + e.getMessage());

                mDownloadDialog.dismiss();

                e.printStackTrace();
                ToastUtils.showToast(getApplicationContext(), getString(R.string.download_fail));
            }
        };
            KerNet.defaultDownloadEngine().startDownload(url, apkFile.getAbsolutePath(), mgDownloadListener, true, true);

        } catch (FileNotFoundException e) {
            MGLog.e(e);
            throw e;
        } catch (URISyntaxException e) {
            MGLog.e(e);
            throw e;
        } catch (Exception e) {
            MGLog.e(e);
            throw e;
        }
    }

    private void installApk(File file) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setAction(android.content.Intent.ACTION_VIEW);
        // ACTION_VIEW with the package-archive MIME type hands the file URI to the system
        // installer.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * Splits both strings on dots and compares parts as integers left to right; true only when the
     * first differing part of version is smaller, so equal versions give false, and a non-numeric
     * part throws NumberFormatException.
     */
    private Boolean compareString(String version, String newVersion) {
        String []array1 = version.split("\\.");
        String []array2 = newVersion.split("\\.");

        Log.i("...", "compareString: " + array1);
        for(int i=0; i < Math.max(array1.length, array2.length); i++){
            int a = i < array1.length ? Integer.valueOf(array1[i]) : 0;
            // missing parts of the shorter version count as 0
            int b = i < array2.length ? Integer.valueOf(array2[i]) : 0;

            if (a < b) {
                return true;
            }else if (a > b) {
                return false;
            }
        }
        return false;
    }
}
