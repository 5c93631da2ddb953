/*
 * Runs the main feed screen, which switches between a moments list, learning stories and a
 * web-based daily report according to the type field (0, 1 or 2). Moments and stories are two
 * child fragments in a view pager. The daily report loads a local HTML page in an X5 web view
 * whose URL requests are handled as a JavaScript bridge: it answers getUser, getCurrentLanguage
 * and getDevice, and it opens files, videos or new windows. The selected class arrives through
 * reloadData, which passes it to the moments feed and asks the presenter for the full class;
 * getClassSuccess then hands that result to the stories fragment. EventBus events, received
 * between onAttach and onDetach, reload the web page and update the pending-upload badge, and
 * onResume starts the two offline upload services if they are not running.
 */
package com.jaldedex.childfolio.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.struct.common.ScaleMode;
import com.aliyun.struct.common.VideoQuality;
import com.aliyun.struct.recorder.CameraType;
import com.aliyun.struct.recorder.FlashType;
import com.aliyun.struct.snap.AliyunSnapVideoParam;
import com.google.gson.Gson;
import com.renraria.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.DailyReportNewWebActivity;
import com.jaldedex.childfolio.activity.FileReaderActivity;
import com.jaldedex.childfolio.activity.MomentDraftActivity;
import com.jaldedex.childfolio.activity.MomentEditActivity;
import com.jaldedex.childfolio.activity.MomentUploadActivity;
import com.jaldedex.childfolio.activity.PhotoGalleryActivity;
import com.jaldedex.childfolio.activity.StoryWebActivity;
import com.jaldedex.childfolio.activity.TeacherMainNewActivity;
import com.jaldedex.childfolio.activity.VideoPlayActivity;
import com.jaldedex.childfolio.adapter.MainMomentStoryPagerAdapter;
import com.jaldedex.childfolio.base.BaseMenuFragment;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.dialog.MomentSelectDialog;
import com.jaldedex.childfolio.event.MomentUploadEvent;
import com.jaldedex.childfolio.event.WebDailyRefreshEvent;
import com.jaldedex.childfolio.event.WebRefreshWithDataEvent;
import com.jaldedex.childfolio.mvp.contract.IMomentContract;
import com.jaldedex.childfolio.mvp.presenter.MomentPresenter;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.pojo.message.MessageItem;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.offline.CommunityUploadService;
import com.jaldedex.childfolio.offline.MomentUploadService;
import com.jaldedex.childfolio.tbs.X5WebView;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.IsTableUtils;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.MyViewPager;
import com.oblabex.partner.rnlibrary.runtime.constants.FileConstant;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewMomentFragment extends BaseMenuFragment implements IMomentContract.IMomentView {

    protected static final String ARG_PARAM = "class_for_menu";
    @BindView(R.id.main_view_pager)
    MyViewPager mviewPager;
    @BindView(R.id.moments)
    TextView mmoments;
    @BindView(R.id.stories)
    TextView mstories;
    @BindView(R.id.tv_filter_str)
    TextView mFilterStr;
    @BindView(R.id.tv_upload_num)
    TextView uploadNum;
    @BindView(R.id.toolbar_upload)
    FrameLayout uploadLayout;
    @BindView(R.id.toolbar_filter)
    LinearLayout mtoolbarFilter;
    @BindView(R.id.ll_filter_layout)
    LinearLayout mFilterLayout;
    @BindView(R.id.select_type)
    TextView mselect;
    @BindView(R.id.calendar)
    RelativeLayout mCalendar;
    @BindView(R.id.moment_draft)
    RelativeLayout mDraftLayout;
    private MomentsFeedFragment mMomentsFeedFragment;
    private LearningStoryFrament mlearningStoryFragment;
    private Boolean momentsOrStory = true;
    private ClassForMenu mClassForMenu;
    private IMomentContract.IMomentPresenter mPresenter;
    /**
     * Cleared just before the moments feed is asked to fetch every moment again after a successful
     * update.
     */
    private List<String> mLoadedMomentVersions = new ArrayList<>();
    /**
     * Set only by takeDraft, to 3 and 2, and passed into the recording parameters.
     */
    private int resolutionMode, ratioMode;
    private VideoQuality videoQuality;
    @BindView(R.id.container)
    X5WebView mWeb;
    /**
     * Selected content: 0 for moments, 1 for learning stories, 2 for the daily report. It picks
     * the add action in onToolbarClick, the label and calendar visibility in selectText, and the
     * preselected entry of the selection dialog.
     */
    int type = 0;
    /**
     * Full class fetched by the presenter and stored by getClassSuccess. It stays null until then
     * and is passed to StoryWebActivity when a story is added.
     */
    private com.jaldedex.childfolio.net.pojo.classes.Class classObject;
    /**
     * Set by every reloadData call and cleared after the web view makes its one extra reload once
     * a page finishes loading.
     */
    boolean isRoload=false;

    public static NewMomentFragment newInstance(ClassForMenu class_for_menu) {
        NewMomentFragment fragment = new NewMomentFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_moment_new;
    }

    /**
     * Creates the two child fragments only on the first call, so later calls keep them. Moments
     * sits at index 0 and stories at index 1, the indexes that clickTab, gotoRefresh and
     * gotoMoment rely on.
     */
    public void showViewPager() {
        if (null == mMomentsFeedFragment) {
            mMomentsFeedFragment = MomentsFeedFragment.newInstance(mClassForMenu);
        }
        if (null == mlearningStoryFragment) {
            mlearningStoryFragment = new LearningStoryFrament();
        }

        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(mMomentsFeedFragment);
        fragments.add(mlearningStoryFragment);

        // The child fragment manager makes the two pages children of this fragment rather than of
        // the activity.
        MainMomentStoryPagerAdapter homeAdapter = new MainMomentStoryPagerAdapter(getChildFragmentManager(), fragments);

        mviewPager.setAdapter(homeAdapter);
        // Resets to the moments page without animation; the filter toolbar is shown only on
        // tablets.
        mviewPager.setCurrentItem(0, false);
        if (IsTableUtils.isTablet(getContext())) {
            mtoolbarFilter.setVisibility(View.VISIBLE);
        } else {
            mtoolbarFilter.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Paired with the unregister in onDetach, so the three onMessageEvent handlers receive
        // events only between attach and detach.
        EventBus.getDefault().register(this);
    }

    @Override
    public void shareMoment(Moment moment, boolean isCheck) {

    }

    @Override
    public void getMomentsSuccess(List<Moment> moments) {

    }

    @Override
    public void getPDF(String pdfName, String url) {
    }

    @Override
    public void getPDFSuccess(String mPdfPath) {
    }

    @Override
    public void shareSuccess(Moment moment) {
    }

    @Override
    public void MomentShareSuccess(Moment editMoment) {
    }

    @Override
    public void likeMoment(Moment moment) {
    }

    @Override
    public void likeMomentSuccess(Moment moment, String comment) {
    }

    @Override
    public void deleteMomentById(Moment moment) {
    }

    @Override
    public void deleteMomentSuccess(Moment moment) {
    }

    /**
     * Any non-null event reloads the daily report web view, even while it is hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebRefreshWithDataEvent date){
        if (date!=null){
            mWeb.reload();
        }

    }

    @OnClick({R.id.toolbar_home, R.id.toolbar_filter, R.id.toolbar_add, R.id.moment_draft, R.id.tv_help})
    public void onToolbarClick(View v) {
        switch (v.getId()) {
            // Casts the host to TeacherMainNewActivity; any other host activity throws
            // ClassCastException here.
            case R.id.toolbar_home:
                ((TeacherMainNewActivity) getActivity()).switchDrawer();
                break;
            case R.id.toolbar_filter:

                // Delegates filtering to the moments feed fragment, which showViewPager has
                // already created.
                mMomentsFeedFragment.MomentFilter();
                break;
            case R.id.toolbar_add:
                // The add action follows type: 2 opens the daily report editor with the class id,
                // 0 opens the moment editor in add mode, and any other value opens the story page
                // with both the menu class and the fetched class object, which may still be null.
                if (type == 2) {
                    // Daily report
                    // Like the moment branch, this needs mClassForMenu to be set.
                    if (mClassForMenu != null) {
                        Intent intent = new Intent(getActivity(), DailyReportNewWebActivity.class);
                        intent.putExtra("classId", mClassForMenu.classId);
                        getActivity().startActivity(intent);
                    }
                } else if (type == 0) {
                    // Add new moment
                    if (mClassForMenu != null) {
                        Intent intent = new Intent(getActivity(), MomentEditActivity.class);
                        intent.putExtra("class", mClassForMenu);
                        intent.putExtra("isAddMoment", true);
                        startActivity(intent);
                    }
                }else{
                    Intent intent=new Intent(getActivity(), StoryWebActivity.class);
                    intent.putExtra("class",mClassForMenu);
                    intent.putExtra("classObject",classObject);
                    startActivity(intent);
                }
                break;
            case R.id.moment_draft:
                takeDraft();
                break;
        }
    }
    /**
     * Opens the recorder only when external storage is mounted and otherwise shows a toast. It
     * fixes resolution mode 3, ratio mode 2 and SSD quality, then hands the built parameters and
     * the current class to MomentDraftActivity.startRecord.
     */
    private void takeDraft() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            resolutionMode = 3;
            ratioMode = 2;
            videoQuality = VideoQuality.SSD;


            // The maximum recording length is 60 * 10 * 1000 = 600000 ms, ten minutes, against a
            // one-second minimum. The separate video limits are 4000 to 29000 ms, with a 3000 ms
            // minimum crop.
            AliyunSnapVideoParam recordParam = new AliyunSnapVideoParam.Builder()
                    .setResulutionMode(resolutionMode)
                    .setRatioMode(ratioMode)
                    .setRecordMode(2)
                    .setFilterList(null)
                    .setBeautyLevel(80)
                    .setBeautyStatus(true)
                    .setCameraType(CameraType.BACK)
                    .setFlashType(FlashType.AUTO)
                    .setNeedClip(true)
                    .setMaxDuration(60 * 10 * 1000)  //设置录制最大时长，单位毫秒
                    .setMinDuration(1000)  //设置录制最小时长，单位毫秒
                    .setVideQuality(videoQuality)
                    .setGop(5)
                    .setVideoBitrate(3000)
                    .setMinVideoDuration(4000)
                    .setMaxVideoDuration(29000)
                    .setMinCropDuration(3000)    //设置裁剪的最小视频时长限制
                    .setFrameRate(25)            //帧率
                    .setCropMode(ScaleMode.PS)     //裁剪的模式
                    .setSortMode(1)
                    .build();
            MomentDraftActivity.startRecord(getContext(), mClassForMenu, recordParam);
        } else {
            ToastUtils.showToast(getContext(), R.string.str_sd_error);
        }
    }

    @OnClick({R.id.select_type,R.id.calendar})
    @SuppressLint({"ResourceAsColor", "ResourceType"})
    public void clickTab(View view) {
        switch (view.getId()) {
            case R.id.select_type:
                //Dialog
                MomentSelectDialog dialog = (MomentSelectDialog) new MomentSelectDialog(getContext()).setClickedView(mselect).setOffsetY(0);
                dialog.setClickListener(new MomentSelectDialog.OnClickCustomButtonListener() {
                    @Override
                    public void onMomentClick() {
                        // Moments uses page 0 and shows the draft button through the host
                        // activity; the filter toolbar appears only on tablets.
                        mviewPager.setCurrentItem(0);
                        ((TeacherMainNewActivity) getActivity()).DraftVisible(true);
                        if (IsTableUtils.isTablet(getContext())) {

                            mtoolbarFilter.setVisibility(View.VISIBLE);
                        } else {
                            mtoolbarFilter.setVisibility(View.GONE);
                        }
                        type = 0;

                        selectText();
                        mWeb.setVisibility(View.GONE);
                        mviewPager.setVisibility(View.VISIBLE);
                        dialog.dismiss();

                    }

                    @Override
                    public void onStoryClick() {
                        // Stories uses page 1 and hides the draft button.
                        mviewPager.setCurrentItem(1);
                        ((TeacherMainNewActivity) getActivity()).DraftVisible(false);
                        type = 1;
                        selectText();
                        mWeb.setVisibility(View.GONE);
                        mviewPager.setVisibility(View.VISIBLE);
                        dialog.dismiss();
                    }

                    @Override
                    public void onDailyClick() {
                        ((TeacherMainNewActivity) getActivity()).DraftVisible(false);
                        // The daily report hides the pager and shows the web view. The page is
                        // loaded only when a class is known, because getWebviewUrl reads its class
                        // id.
                        type = 2;
                        selectText();
                        mWeb.setVisibility(View.VISIBLE);
                        if (mClassForMenu != null) {
                            initWebViewSetting();
                        }
                        mviewPager.setVisibility(View.GONE);
                        dialog.dismiss();
                    }
                });
                // Marks the current type before showing, so the dialog opens on the active view.
                selectType(dialog);
                dialog.show();
                break;
            case R.id.calendar:

                // Opens the calendar with a relative path; for example, class id c1 gives
                // /calendar?classid=c1. Nothing happens when no class is set.
                if (mClassForMenu != null) {
                    String mUrl= "/calendar?classid="+mClassForMenu.classId ;

                    Intent intent = new Intent(getActivity(), DailyReportNewWebActivity.class);
                    intent.putExtra("url", mUrl);
                    getActivity().startActivity(intent);
                }

                break;
        }
    }

    /**
     * Select the item
     *
     * @param dialog
     */
    private void selectType(MomentSelectDialog dialog) {
        dialog.select(type);
    }

    /**
     * Show the selected content type on view and toggle the calendar
     */
    private void selectText() {
        // Any type other than 0 and 1 is treated as the daily report, which is the only view that
        // shows the calendar button.
        if (type == 0) {
            mCalendar.setVisibility(View.GONE);
            mselect.setText(R.string.main_menu_moment);
        } else if (type == 1) {
            mCalendar.setVisibility(View.GONE);
            mselect.setText(R.string.main_menu_stories);
        } else {
            mCalendar.setVisibility(View.VISIBLE);
            mselect.setText(R.string.main_menu_daily);
        }
    }

    private void initHelpLayout() {

    }

    @OnClick({2131951881, 2131951884})
    public void onHelpClick(View view) {
    }

    /**
     * Builds the pager first, because reloadData and the toolbar handlers use
     * mMomentsFeedFragment. It then shows the draft button on tablets and, if a class has already
     * arrived, loads its feed and requests the full class.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        showViewPager();

        if (IsTableUtils.isTablet(getContext())) {
            mDraftLayout.setVisibility(View.VISIBLE);
        }

        if (null != mClassForMenu) {
            mMomentsFeedFragment.reloadData(mClassForMenu);
            getPresenter().getClassByClassId(mClassForMenu.classId);
        }
    }

    /**
     * Show or hide the draft button on tablets
     * @param visible
     */
    public void DraftVisible(boolean visible) {
        if (IsTableUtils.isTablet(getContext())) {
            // On phones the draft layout is never changed here.
            mDraftLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment resumes, it starts MomentUploadService and CommunityUploadService
        // if their class names are not found among the running services.
        boolean momentUpload = isServiceRunning(getContext(), "com.jaldedex.childfolio.offline.MomentUploadService");
        if (!momentUpload) {
            Intent intent = new Intent(getContext(), MomentUploadService.class);
            getContext().startService(intent);
        }
        boolean communityUpload = isServiceRunning(getContext(), "com.jaldedex.childfolio.offline.CommunityUploadService");
        if (!communityUpload) {
            getContext().startService(new Intent(getContext(), CommunityUploadService.class));
        }
    }

    /**
     * Returns false for a null or empty name without asking the system. Otherwise it compares the
     * full class name against the running services that ActivityManager reports, limited to at
     * most 30 entries, and returns true on the first exact match.
     */
    public static boolean isServiceRunning(Context context, String serviceName) {
        if (("").equals(serviceName) || serviceName == null) return false;
        ActivityManager myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(30);
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName().toString().equals(serviceName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebDailyRefreshEvent webDailyRefreshEvent) {
        if (webDailyRefreshEvent != null) {
            mWeb.reload();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MomentUploadEvent momentUploadEvent) {

        // When isUpload is true, the badge shows how many moment edit requests are cached (three
        // requests show 3) and opens MomentUploadActivity on tap. With no cached requests, or when
        // isUpload is false, the badge is hidden.
        if (momentUploadEvent.isUpload == true) {
            List mMomentEditRequests = CacheUtils.getAllMomentEditRequest();
            if (mMomentEditRequests != null && mMomentEditRequests.size() != 0) {
                uploadLayout.setVisibility(View.VISIBLE);
                uploadNum.setText(mMomentEditRequests.size() + "");
                // Each event installs a new listener, which replaces the previous one.
                uploadLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getContext(), MomentUploadActivity.class));
                    }
                });
            } else {
                uploadLayout.setVisibility(View.GONE);
            }
        } else {
            uploadLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Change the next page
     */
    public void gotoRefresh() {
        // Moves to the stories page and refreshes its web content, then sets type 1 so the label
        // and calendar visibility match.
        mviewPager.setCurrentItem(1);
        mlearningStoryFragment.refreshWeb();
        type = 1;
        selectText();
    }

    /**
     * Returns to moments and reloads the current class. Any exception is printed and swallowed, so
     * the steps after the failing one, such as setting type, are skipped.
     */
    public void gotoMoment() {
        try {
            mviewPager.setCurrentItem(0);
            reloadData(mClassForMenu);
            type = 0;
            selectText();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateMoment(Moment editMoment) {
        // Passes the edit to the presenter, whose success callback is updateMomentSuccess.
        getPresenter().updateMoment(editMoment);
    }

    @Override
    public void updateMomentSuccess(Moment moment) {
        // Refreshes the whole feed only while the filter layout is visible, clearing the loaded
        // versions first; otherwise the update changes nothing here.
        if (mFilterLayout.getVisibility() == View.VISIBLE) {
            mLoadedMomentVersions.clear();
            mMomentsFeedFragment.getAllMoment();
        }
    }

    @Override
    public void getClassSuccess(com.jaldedex.childfolio.net.pojo.classes.Class klass) {
        dismissLoadingDialog();
        this.classObject=klass;

        if (null != mlearningStoryFragment) {
            //Setting the student information for the current class to the selected information
            mlearningStoryFragment.setClass(klass, mClassForMenu.classId);
            mlearningStoryFragment.classForMenu(mClassForMenu);
            mlearningStoryFragment.refreshWeb();
        }
    }

    @Override
    public void reloadData(ClassForMenu class_for_menu) {
        this.mClassForMenu = class_for_menu;
        if (null != this.mClassForMenu && mMomentsFeedFragment != null) {
            mMomentsFeedFragment.reloadData(this.mClassForMenu);
            getPresenter().getClassByClassId(this.mClassForMenu.classId);
        }
        isRoload=true;
    }


    @Override
    public IMomentContract.IMomentPresenter getPresenter() {
        if (null == mPresenter) {
            mPresenter = new MomentPresenter(this);
        }
        return mPresenter;
    }
    /**
     * Posts to the UI thread, syncs cookies, installs the progress client and the bridge client,
     * then loads the daily report URL. It runs each time the daily report is chosen while a class
     * is set.
     */
    private void initWebViewSetting() {

        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(getContext());
                cookieSyncManager.sync();

                mWeb.setWebChromeClient(new WebChromeClient() {

                    @Override
                    public void onProgressChanged(WebView webView, int i) {
                        // When a load completes and reloadData has run since the last reload, the
                        // page reloads once and the flag is cleared, so the second completion does
                        // not reload again.
                        if (i==100) {
                            if (isRoload){
                                mWeb.reload();
                                isRoload=false;
                            }
                        }
                    }
                });
                mWeb.setWebViewClient(getWebClient());
                mWeb.loadUrl(getWebviewUrl());
            }
        });
    }

    public String getWebviewUrl() {
        // Prefer the locally downloaded daily report page, fall back to the bundled asset
        String yuURL;
        File file = new File(FileConstant.JS_PATCH_LOCAL_FOLDER + "dailyreport/index.html");
        if (file.exists()) {
            yuURL = "file://" + FileConstant.JS_PATCH_LOCAL_FOLDER + "dailyreport/index.html#/dailyreport/" + mClassForMenu.classId;
        } else {
            yuURL = "file:///android_asset/dailyreport/index.html#/dailyreport/" + mClassForMenu.classId;
        }

        return yuURL;
    }

    /**
     * Returns the single shared bridge client held in mWebViewClient, not a new instance.
     */
    public WebViewClient getWebClient() {
        return mWebViewClient;
    }

    /**
     * True only for URLs under either of the two locations that getWebviewUrl can load. It gates
     * the getUser bridge reply, which carries the access token.
     */
    private boolean isDailyReportPage(String pageUrl) {
        if (pageUrl == null) {
            return false;
        }
        return pageUrl.startsWith("file://" + FileConstant.JS_PATCH_LOCAL_FOLDER + "dailyreport/")
                || pageUrl.startsWith("file:///android_asset/dailyreport/");
    }

    /**
     * Treats navigations as bridge calls: the first keyword found in the URL, in the order below,
     * picks the action. The method always returns false, so the web view still handles the URL
     * itself.
     */
    WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            Log.i("", "view:" + new Gson().toJson(webView.getHitTestResult()));
            Log.i("", "mWebViewClient shouldOverrideUrlLoading:" + s);
            // getUser is answered only on the daily report pages; on any other page such a URL
            // falls through to the later keyword checks.
            if (s.contains("getUser") && isDailyReportPage(webView.getUrl())) {
                int callbackId = Integer.parseInt(s.split("//")[1].split("/")[0]);
                //getUser   token  user_id
                User user = CacheUtils.getCurrentUser(getContext());

                getUser getUser = new getUser();
                getUser.token= SpHandler.getInstance(getContext()).getString("x-access-token");
                getUser.user_id=user.objectID;
                // Language preference 0 maps to en and any other value to zh-Hans;
                // getCurrentLanguage uses the same rule.
                if (SpHandler.getInstance(getContext()).getInteger("language")==0){
                    getUser.language="en";
                }else{
                    getUser.language="zh-Hans";
                }
                if (CFConstant.isUSServer){
                    getUser.env = "usprod";
                }else{
                    getUser.env = "shprod";
                }

                // The reply is a JavaScript object literal rather than strict JSON, for example
                // {bridgeName:'getUser',data:{...},callbackId:12}. It goes to
                // JSBridge.receiveMessage so the page can match it to its request.
                String value = "{bridgeName:'getUser',data:" + new Gson().toJson(getUser) + ",callbackId:" + callbackId + "}";
                mWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.i("Info", "studio:" + value);
                    }
                }, value);
            }else if (s.contains("getCurrentLanguage")){
                // Parses the callback id the same way as getUser, but this reply is sent whichever
                // page is loaded.
                int callbackId = Integer.parseInt(s.split("//")[1].split("/")[0]);
                Language language=new Language();
                if (SpHandler.getInstance(getContext()).getInteger("language")==0){
                    language.language="en";
                }else{
                    language.language="zh-Hans";
                }
                String value = "{bridgeName:'getCurrentLanguage',data:" + new Gson().toJson(language) + ",callbackId:" + callbackId + "}";
                mWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                }, value);
            } else if (s.contains("getDevice")) {
                int callbackId = Integer.parseInt(s.split("//")[1].split("/")[0]);
                Device device=new Device();
                device.device="android";
                // type is pad on tablets and phone otherwise.
                device.type= IsTableUtils.isTablet(getContext())?"pad":"phone";
                String value = "{bridgeName:'getDevice',data:" + new Gson().toJson(device) + ",callbackId:" + callbackId + "}";
                mWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.i("Info","value:"+value);
                    }
                }, value);
            } else if (s.contains("readFile")) {
                try {
                    // Takes everything after the first url= and splits it at &name=: the part
                    // before is the file URL and the part after is the title, both URL-decoded.
                    // For example, url=a%2Fb.pdf&name=Plan gives a/b.pdf with title Plan. Without
                    // &name=, reading index 1 throws ArrayIndexOutOfBoundsException.
                    String path = s.split("url=")[1];
                    String title = URLDecoder.decode(path.split("&name=")[1], "utf-8");
                    String url = URLDecoder.decode(path.split("&name=")[0], "utf-8");
                    //jpg jpeg png bmp
                    if (url.contains(".png") || url.contains(".jpg") || url.contains(".jpeg") || url.contains(".bmp")) {
                        String[] strArr = {url};
                        Intent intent = new Intent(getContext(), PhotoGalleryActivity.class);
                        intent.putExtra("urls", strArr);
                        intent.putExtra("position", 0);
                        startActivity(intent);
                    } else {
                        String type = "";
                        if (url.contains(".pdf")) {
                            type = "pdf";
                        } else if (url.contains(".doc") && !url.contains(".docx")) {
                            type = "doc";
                        }else if (url.contains(".docx")){
                            type="docx";
                        }else if (url.contains(".ppt")&&!url.contains(".pptx")){
                            type="ppt";
                        }else if (url.contains(".pptx")){
                            type="pptx";
                        }else if (url.contains(".xls") && !url.contains(".xlsx")){
                            type="xls";
                        }else if (url.contains(".xlsx")){
                            type="xlsx";
                        }
                        MessageItem.Parameters.Attachment attachment = new MessageItem.Parameters.Attachment(title, type, "1", url);
                        Intent intent = new Intent(getActivity(), FileReaderActivity.class);
                        intent.putExtra("attachment", attachment);
                        intent.putExtra("isStudio", true);
                        startActivity(intent);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }


            } else if (s.contains("openNewWindow")) {
                // Everything after the first url= is passed on without decoding, as it is for
                // openVideo.
                String url = s.split("url=")[1];

                Intent intent = new Intent(getActivity(), DailyReportNewWebActivity.class);
                intent.putExtra("url", url);
                getActivity().startActivity(intent);

            } else if (s.contains("openVideo")) {
                String url = s.split("url=")[1];

                Intent intent = new Intent(getContext(), VideoPlayActivity.class);
                intent.putExtra("video_url", url);
                startActivity(intent);
            }else if (s.contains("hideBottomBar")) {
                // Toggles the host's bottom menu. A NullPointerException, such as when getActivity
                // returns null after detach, is caught and ignored.
                try {
                    ((TeacherMainNewActivity) getActivity()).setMenuVisble(false);
                }catch (NullPointerException e){
                    e.fillInStackTrace();
                }

            }else if (s.contains("showBottomBar")) {
                try {
                    ((TeacherMainNewActivity) getActivity()).setMenuVisble(true);
                }catch (NullPointerException e){
                    e.fillInStackTrace();
                }
            }

            return false;
        }


    };

    /**
     * Gson turns the public fields of this holder and of Device into the data keys of the bridge
     * replies.
     */
    public class getUser {
        public String token;
        public String user_id;
        public String language;
        public String env;

    }
    public class Device{
        public String device;
        public String type;
    }
    /**
     * Gson serializes private fields as well, so the reply still carries a language key.
     */
    public class Language{
        private String language;
    }
}
