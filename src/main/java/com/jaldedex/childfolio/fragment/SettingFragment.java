/*
 * Provides the teacher's settings screen, where the user edits their name and profile photo,
 * changes the app language, toggles moment uploading, views device info, opens help or removed
 * classes, and logs out. A new photo comes from the gallery or camera, passes through the system
 * crop activity into the file held in mTmpFile, and is uploaded as Base64 through the presenter.
 * When that upload succeeds, updateUser(true) saves the names. updateUserSuccess then refreshes
 * the view with setUpView and posts a UserUpdateEvent. Language choices are stored in SpHandler
 * under "language" and "isEn", and applying one restarts the app's launch activity.
 */
package com.jaldedex.childfolio.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.renraria.commonlibrary.util.BitmapUtils;
import com.renraria.commonlibrary.util.FileUtils;
import com.renraria.commonlibrary.util.KeyboardUtils;
import com.renraria.commonlibrary.util.StringUtils;
import com.renraria.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.LoginActivity;
import com.jaldedex.childfolio.activity.RemovedClassActivity;
import com.jaldedex.childfolio.activity.TeacherMainNewActivity;
import com.jaldedex.childfolio.activity.UpdatePwdActivity;
import com.jaldedex.childfolio.base.BaseMenuFragment;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.event.LogoutEvent;
import com.jaldedex.childfolio.event.MomentUploadNowEvent;
import com.jaldedex.childfolio.event.UserUpdateEvent;
import com.jaldedex.childfolio.mvp.contract.ISettingContract;
import com.jaldedex.childfolio.mvp.presenter.SettingPresenter;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.FilePathUtils;
import com.jaldedex.childfolio.util.HeaderUtils;
import com.jaldedex.childfolio.util.IsTableUtils;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.ExitPopupWindow;
import com.jaldedex.childfolio.view.ListPopupWindow;
import com.jaldedex.childfolio.view.SelectPopupWindow;
import com.jaldedex.childfolio.view.TextCircleImageView;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import io.intercom.android.sdk.Intercom;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Instrumented
public class SettingFragment extends BaseMenuFragment implements ISettingContract.ISettingView {

    @BindView(R.id.icon_header)
    TextCircleImageView mHeader;

    @BindView(R.id.et_first_name)
    EditText mFirstName;

    @BindView(R.id.et_last_name)
    EditText mLastName;

    @BindView(R.id.ll_setting_password)
    LinearLayout mChangePassword;

    @BindView(R.id.ll_setting_devices)
    LinearLayout mDevicesLayout;

    @BindView(R.id.ll_setting_language)
    LinearLayout mLanguageLayout;

    @BindView(R.id.tv_setting_language)
    TextView mTvLanguage;

    @BindView(R.id.toolbar_class_name)
    TextView mToolbarClassName;

    @BindView(R.id.sw_share)
    Switch mSwitch;

    @BindView(R.id.ll_removed_class)
    LinearLayout mRemovedClass;

    /**
     * The three request codes must stay distinct, because onActivityResult tells the gallery,
     * camera and crop results apart only by these values.
     */
    private static final int SELECT_PHOTO = 1;

    private static final int TAKE_PHOTO = 2;

    private static final int CROP_PICTURE = 3;

    /**
     * Shared by switchPhoto, cropImageByDefault and onActivityResult. It first holds the camera
     * output, then cropImageByDefault replaces it with the crop output file, so at CROP_PICTURE it
     * always points at the cropped image.
     */
    File mTmpFile;

    ISettingContract.ISettingPresenter mPresenter;

    /**
     * File name sent with the photo upload. setUpView sets it to firstName + "_header.jpg", and a
     * finished crop replaces it with the crop file's name just before uploading.
     */
    String mHeaderName;

    /**
     * Language code read from SpHandler "language": 1 means Chinese, and any other value means
     * English or Spanish, chosen by isEN.
     */
    int lang;

    /**
     * Only consulted when lang is not 1: true shows English, false shows Spanish; with nothing
     * stored it defaults to false, so a fresh install labels the language as Spanish.
     */
    boolean isEN;

    /**
     * Stores the class under "class_for_menu" so onCreate can restore it into mClassForMenu, which
     * setClassName later shows in the toolbar.
     */
    public static SettingFragment newInstance(ClassForMenu classForMenu) {
        SettingFragment settingFragment = new SettingFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("class_for_menu", classForMenu);
        settingFragment.setArguments(bundle);
        return settingFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mClassForMenu = (ClassForMenu) getArguments().getSerializable("class_for_menu");
        }
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_setting;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        setClassName();
        setUpView();
        // Restores the saved upload switch state; if uploading was on, an upload-now event is
        // posted right away so pending moments start without the user touching the switch.
        mSwitch.setChecked(SpHandler.getInstance(getContext()).getBoolean("upload", false));
        if (mSwitch.isChecked()) {
            EventBus.getDefault().post(new MomentUploadNowEvent(true));
        }
    }

    @Override
    public void reloadData(ClassForMenu classForMenu) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so mTmpFile and the header stay as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // For a gallery pick, the content URI is turned into a file path when possible and
                // wrapped as a file URI; if no path is found, the original URI goes to the crop
                // activity instead.
                case SELECT_PHOTO:
                    if (data != null && data.getData() != null) {
                        Uri uri = data.getData();
                        String path = getLocalPath(uri);
                        uri = TextUtils.isEmpty(path) ? uri : Uri.fromFile(new File(path));
                        cropImageByDefault(uri, 1024, 1024, CROP_PICTURE);
                    }
                    break;
                case TAKE_PHOTO:
                    // mTmpFile was created in switchPhoto and passed as the camera's output, so
                    // the full-size photo is read from that file rather than from the result
                    // intent.
                    if (mTmpFile != null) {
                        cropImageByDefault(Uri.fromFile(mTmpFile), 1024, 1024, CROP_PICTURE);
                    }
                    break;
                case CROP_PICTURE:
                    // Because the crop intent sets return-data to false, the cropped image is read
                    // back from mTmpFile. It is shown at once as the header, and its file name
                    // becomes the upload name before the bitmap is sent.
                    if (mTmpFile != null) {
                        Bitmap fullBitmap = BitmapFactoryInstrumentation.decodeFile(mTmpFile.getAbsolutePath());
                        mHeader.setImageUrl(Uri.fromFile(mTmpFile).toString());
                        mHeaderName = mTmpFile.getName();
                        postUpdateUserProfilePict(fullBitmap);
                    }
                    break;
            }
        }
    }

    /**
     * Returns a file path for the URI, or null. It first queries the URI directly. If that throws,
     * a document URI whose id starts with "image" is looked up by its id part in the external
     * images table, e.g. id "image:42" queries _ID = "42".
     */
    private String getLocalPath(Uri uri) {
        String path = null;
        try {
            ContentResolver resolver = getContext().getContentResolver();
            path = FilePathUtils.firstData(resolver.query(uri, null, null, null, null));
        } catch (Exception e) {
            // A non-document URI gives an empty id here, whose single split part is not "image",
            // so path stays null.
            String documentId = DocumentsContract.isDocumentUri(getContext(), uri)
                    ? DocumentsContract.getDocumentId(uri) : "";
            String[] split = documentId.split(":");
            if ("image".equals(split[0])) {
                // Resolve the document id through the media store
                ContentResolver cr = getContext().getContentResolver();
                String selection = MediaStore.Images.Media._ID + "=?";
                String[] selectionArgs = new String[]{split[1]};
                path = FilePathUtils.firstData(cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, selection, selectionArgs, null));
            }
        }
        return path;
    }

    @OnClick(R.id.toolbar_home)
    public void onToolbarClick(View view) {
        // The toolbar home button toggles the host activity's navigation drawer, so this fragment
        // must live inside TeacherMainNewActivity.
        switch (view.getId()) {
            case R.id.toolbar_home:
                ((TeacherMainNewActivity) getActivity()).switchDrawer();
                break;
        }
    }

    @OnClick({R.id.icon_header, R.id.tv_help,
            R.id.tv_logout, R.id.ll_setting_language, R.id.ll_setting_devices,
            R.id.ll_setting_password, R.id.sw_share, R.id.ll_removed_class, R.id.main_background_layout})
    public void onClick(View view) {
        // The keyboard is hidden before any action, so popups, dialogs and new screens never open
        // on top of an active name field.
        KeyboardUtils.hideSoftKeyboard(getContext(), mFirstName);
        switch (view.getId()) {
            case R.id.icon_header:
                final String[] header_items = getResources().getStringArray(R.array.header_items);
                // Tablets get an anchored list popup. Phones get a popup after the window alpha is
                // dropped to 0.4 to dim the screen. Both route the chosen index to switchPhoto,
                // where 0 is gallery and 1 is camera.
                if (IsTableUtils.isTablet(getContext())) {
                    ListPopupWindow listPopupWindow = new ListPopupWindow(getContext());
                    listPopupWindow.showPopupWindow(mHeader, null, header_items, new ListPopupWindow.ListPopupWindowListener() {
                        @Override
                        public void onItemClick(int pos) {
                            switchPhoto(pos);
                        }
                    });
                } else {
                    ExitPopupWindow exitPopup = new ExitPopupWindow(getContext());
                    WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                    lp.alpha = 0.4f;
                    getActivity().getWindow().setAttributes(lp);
                    exitPopup.showPopupWindow(mHeader, null, header_items, new ExitPopupWindow.ListPopupWindowListener() {
                        @Override
                        public void onItemClick(int pos) {
                            switchPhoto(pos);
                        }
                    });
                }
                break;
            case R.id.ll_setting_devices:
                try {
                    View viewDla = LayoutInflater.from(getContext()).inflate(R.layout.dialog_device_info, null);
                    // getPackageInfo declares a checked exception, which is why this whole block
                    // sits in a try/catch that only prints the stack trace.
                    String mCurrentVersionName = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
                    // Shows the build product name and Android release, separated by three spaces,
                    // e.g. "sdk_phone 8.0".
                    String device_info = Build.PRODUCT + "   " + Build.VERSION.RELEASE;
                    TextView textVersion = (TextView) viewDla.findViewById(R.id.app_version);
                    TextView textDeviceInfo = (TextView) viewDla.findViewById(R.id.tv_device);
                    textVersion.setText(mCurrentVersionName);
                    textDeviceInfo.setText(device_info);
                    AlertDialog deviceDlg;
                    deviceDlg = new AlertDialog.Builder(getContext()).setView(viewDla).create();
                    deviceDlg.show();
                    viewDla.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deviceDlg.dismiss();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_setting_language:
                final String[] language_items = getResources().getStringArray(R.array.language_items);
                if (IsTableUtils.isTablet(getContext())) {
                    // Before the tablet dialog opens, the language label is refreshed from lang
                    // and isEN using the same mapping as setUpView.
                    if (lang == 1) {
                        mTvLanguage.setText(R.string.str_setting_language_ch);
                    } else {
                        if (isEN) {
                            mTvLanguage.setText(R.string.str_setting_language_en);
                        } else {
                            mTvLanguage.setText("español");
                        }
                    }
                    //创建一个AlertDialog.Builder对象
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

                    builder.setItems(language_items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    //English
                                    if (lang == 0 && !isEN || lang == 1) {
                                        mTvLanguage.setText(R.string.str_setting_language_en);
                                        SpHandler.getInstance(getContext()).putInteger("language", 0);
                                        SpHandler.getInstance(getContext()).putBoolean("isEn", true);
                                        getPresenter().addLanguage("en");
                                        changeAppLanguage();
                                    }
                                    break;
                                case 1:
                                    //Chinese
                                    if (lang == 0) {
                                        mTvLanguage.setText(R.string.str_setting_language_ch);
                                        SpHandler.getInstance(getContext()).putInteger("language", 1);
                                        getPresenter().addLanguage("zh-Hans");
                                        changeAppLanguage();
                                    }
                                    break;
                                case 2:
                                    //Spanish
                                    if (lang == 0 && isEN || lang == 1) {
                                        mTvLanguage.setText("español");
                                        SpHandler.getInstance(getContext()).putInteger("language", 0);
                                        SpHandler.getInstance(getContext()).putBoolean("isEn", false);
                                        getPresenter().addLanguage("Spanish");
                                        changeAppLanguage();
                                    }
                                    break;
                            }
                        }
                    });

                    //调用Create方法创建AlertDialog对象
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                } else {
                    SelectPopupWindow selectPopup = new SelectPopupWindow(getContext());
                    WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow().getAttributes();
                    lp.alpha = 0.4f;
                    ((Activity) getContext()).getWindow().setAttributes(lp);
                    List<String> languageList = Arrays.asList(language_items);
                    if (lang == 1) {
                        selectPopup.setSelected(1);
                    } else {
                        // Preselects the current language in the phone popup: index 1 for Chinese,
                        // otherwise 0 for English or 2 for Spanish, matching the order of
                        // language_items.
                        selectPopup.setSelected(isEN ? 0 : 2);
                    }
                    selectPopup.showPopupWindow(mLanguageLayout, languageList, new SelectPopupWindow.ListPopupWindowListener() {
                        @Override
                        public void onSelect(String data, int pos) {
                            switch (pos) {
                                case 0:
                                    //English
                                    if (lang == 0 && !isEN || lang == 1) {
                                        mTvLanguage.setText(R.string.str_setting_language_en);
                                        SpHandler.getInstance(getContext()).putInteger("language", 0);
                                        SpHandler.getInstance(getContext()).putBoolean("isEn", true);
                                        getPresenter().addLanguage("en");
                                        changeAppLanguage();
                                    }
                                    break;
                                case 1:
                                    //Chinese
                                    if (lang == 0) {
                                        mTvLanguage.setText(R.string.str_setting_language_ch);
                                        SpHandler.getInstance(getContext()).putInteger("language", 1);
                                        getPresenter().addLanguage("zh-Hans");
                                        changeAppLanguage();
                                    }
                                    break;
                                case 2:
                                    //Spanish
                                    if (lang == 0 && isEN || lang == 1) {
                                        mTvLanguage.setText("español");
                                        SpHandler.getInstance(getContext()).putInteger("language", 0);
                                        SpHandler.getInstance(getContext()).putBoolean("isEn", false);
                                        getPresenter().addLanguage("Spanish");
                                        changeAppLanguage();
                                    }
                                    break;
                            }

                        }
                    });
                }
                break;
            case R.id.tv_help:
                Intercom.client().displayConversationsList();
                break;
            case R.id.tv_logout:
                logOut();
                break;
            case R.id.ll_setting_password:
                startActivity(new Intent(getContext(), UpdatePwdActivity.class));
                break;
            case R.id.ll_removed_class:
                startActivity(new Intent(getActivity(), RemovedClassActivity.class));
                break;
            case R.id.sw_share:
                // By the time the click arrives the switch has already toggled, so isChecked is
                // the new state. The upload-now event is posted whether the switch was turned on
                // or off.
                SpHandler.getInstance(getContext()).putBoolean("upload", mSwitch.isChecked());
                EventBus.getDefault().post(new MomentUploadNowEvent(true));
                break;
            case R.id.main_background_layout:
                // Tapping the background ends editing and saves the names, but only sends a
                // request if they changed from the cached user.
                mFirstName.clearFocus();
                mLastName.clearFocus();
                updateUser(false);
                break;
        }
    }

    /**
     * Asks for confirmation first; nothing is cleared if the user cancels.
     */
    public void logOut() {
        final AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(getContext());
        normalDialog.setTitle(getString(R.string.app_title));
        normalDialog.setMessage(getString(R.string.main_log_out));
        normalDialog.setPositiveButton(getString(R.string.str_btn_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // On confirm, the push alias is removed and push stopped, the user session
                        // and help-chat identity are cleared, and cached recent skills are
                        // deleted. LogoutEvent is posted before LoginActivity starts and this
                        // activity finishes, so subscribers still receive it.
                        JPushInterface.deleteAlias(getContext().getApplicationContext(), 1);
                        JPushInterface.stopPush(getContext().getApplicationContext());
                        ComUtils.userExit(getContext());
                        Intercom.client().reset();
                        CacheUtils.deleteAllRecentSkills();
                        EventBus.getDefault().post(new LogoutEvent());
                        Intent mIntent = new Intent(getContext(), LoginActivity.class);
                        getActivity().startActivity(mIntent);
                        getActivity().finish();
                    }
                });
        normalDialog.setNegativeButton(getString(R.string.str_btn_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // 显示
        normalDialog.create().show();
    }


    /**
     * Index 0 opens the gallery picker. Index 1 creates a timestamped file in the image cache and
     * passes it as the camera's output file. Both results return through onActivityResult.
     */
    private void switchPhoto(int pos) {
        switch (pos) {
            case 0:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, SELECT_PHOTO);
                break;
            case 1:
                // 判断存储卡是否可以用，可用进行存储
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    Intent intentPicture = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    mTmpFile = FileUtils.createFile(CFConstant.IMAGE_FULL_CACHE_PATH, System.currentTimeMillis() + "_picture.jpg");
                    // 指定调用相机拍照后照片的储存路径
                    intentPicture.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(mTmpFile));
                    startActivityForResult(intentPicture, TAKE_PHOTO);
                } else {
                    ToastUtils.showToast(getContext(), R.string.str_sd_error);
                }
                break;
        }
    }

    /**
     * Creates the presenter lazily on first use and reuses it afterwards, so every request goes
     * through one instance bound to this view.
     */
    @Override
    public ISettingContract.ISettingPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new SettingPresenter(this);
        }
        return mPresenter;
    }

    /**
     * After the photo upload succeeds, the names are saved with force set to true, so the
     * follow-up update is sent even when the names are unchanged.
     */
    @Override
    public void postUpdateUserProfilePictSuccess() {
        dismissLoadingDialog();
        updateUser(true);
    }

    @Override
    public void updateUserSuccess() {
        dismissLoadingDialog();
        setUpView();
        EventBus.getDefault().post(new UserUpdateEvent());
    }

    @Override
    public void languageSuccess() {

    }

    private void setClassName() {
        // An empty toolbar title is shown when there is no class or its name is blank.
        if (mClassForMenu == null || TextUtils.isEmpty(mClassForMenu.name)) {
            mToolbarClassName.setText("");
        } else {
            mToolbarClassName.setText(StringUtils.decodeEmojiString(mClassForMenu.name));
        }
    }

    private void setUpView() {
        // Both name fields save when the keyboard's Done action is pressed. The listeners return
        // false so the default Done handling still runs. Calling setUpView again replaces these
        // listeners rather than adding more.
        mFirstName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    updateUser(false);
                }
                return false;
            }
        });
        mLastName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    updateUser(false);
                }
                return false;
            }
        });
        User mCurrentUser = CacheUtils.getCurrentUser(getContext());
        // Each field is only filled when the cached value is non-empty, so an empty cached name
        // leaves whatever text the field already holds. With no photo URL, the header shows text
        // built from the first and last names.
        if (mCurrentUser != null) {
            if (!TextUtils.isEmpty(mCurrentUser.firstName)) {
                mFirstName.setText(mCurrentUser.firstName);
            }
            if (!TextUtils.isEmpty(mCurrentUser.lastName)) {
                mLastName.setText(mCurrentUser.lastName);
            }
            if (!TextUtils.isEmpty(mCurrentUser.getPhotoUrl())) {
                mHeader.setImageUrl(HeaderUtils.getUserFullHeaderUrl(mCurrentUser.getPhotoUrl(), getContext()));
            } else {
                mHeader.setHeadText(mCurrentUser.firstName, mCurrentUser.lastName);
            }
            mHeaderName = mCurrentUser.firstName + "_header.jpg";
        }
        lang = SpHandler.getInstance(getContext()).getInteger("language", 0);
        isEN = SpHandler.getInstance(getContext()).getBoolean("isEn", false);
        if (lang == 1) {
            mTvLanguage.setText(R.string.str_setting_language_ch);
        } else {
            if (isEN) {
                mTvLanguage.setText(R.string.str_setting_language_en);
            } else {
                mTvLanguage.setText("español");
            }
        }
    }


    /**
     * Applies the saved locale, then relaunches the app's launch activity with CLEAR_TOP and
     * finishes the current activity, so screens are rebuilt in the new language.
     */
    private void changeAppLanguage() {
        // 本地语言设置
        ComUtils.setLanguageEnvironment(getContext(), getActivity());
        Intent intent = getContext().getPackageManager()
                .getLaunchIntentForPackage(getContext().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        CFApplication.getApplication().YouDaoTranslate();
        getActivity().finish();
    }

    /**
     * Starts the system crop activity with a square aspect ratio, writing the result to a new cache file.
     *
     * @param uri
     */
    private void cropImageByDefault(Uri uri, int width, int height, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.putExtra("return-data", false);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("scale", true);
        // A fresh timestamped file is created for each crop and replaces mTmpFile, so the camera
        // file is no longer referenced once cropping starts.
        mTmpFile = FileUtils.createFile(CFConstant.IMAGE_FULL_CACHE_PATH, System.currentTimeMillis() + "_picture.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTmpFile));
        startActivityForResult(intent, requestCode);
    }

    private void postUpdateUserProfilePict(Bitmap bitmap) {
        // The bitmap is Base64-encoded and sent with mHeaderName. The loading dialog shown here is
        // dismissed in postUpdateUserProfilePictSuccess.
        String headerSrc = BitmapUtils.bitmapToBase64(bitmap);
        showLoadingDialog();
        getPresenter().postUpdateUserProfilePict(headerSrc, mHeaderName);
    }

    /**
     * Trims both names and shows a toast if either is empty. Otherwise a request is sent only when
     * force is true, no user is cached, or a name differs from the cache. For example, a cached
     * "Ann Lee" with the fields unchanged sends nothing unless force is true, as it is after a
     * photo upload.
     */
    private void updateUser(boolean force) {
        String firstName = mFirstName.getText().toString().trim();
        String lastName = mLastName.getText().toString().trim();
        User currentUser = CacheUtils.getCurrentUser(getContext());
        if (TextUtils.isEmpty(firstName) || TextUtils.isEmpty(lastName)) {
            ToastUtils.showToast(getContext(), R.string.str_setting_name_null);
        } else if (force || currentUser == null || !firstName.equals(currentUser.firstName) || !lastName.equals(currentUser.lastName)) {
            showLoadingDialog();
            // Phone and email come from the cached user, if any, so the server update keeps them
            // as they are and only the names change.
            getPresenter().updateUser(firstName, lastName, currentUser == null ? null : currentUser.Phone, currentUser == null ? null : currentUser.email, null);
        }
    }
}
