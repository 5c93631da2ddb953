/*
 * Collects a new student's first and last name and an avatar during sign-up, then asks the
 * presenter to add the student to the class and provider passed in the launching intent. The
 * avatar starts as a random built-in animal icon. Tapping the header offers the gallery, the
 * camera or a built-in icon. Gallery and camera results both pass through a square crop whose
 * output lands in mTmpFile, which is then decoded into mHeaderBitmap. mHeaderBitmap, mHeaderName
 * and mTmpFile are shared state that updateStudent reads when submit is pressed. On success the
 * activity posts an event, marks the user as a teacher and opens the teacher main screen.
 */
package com.jaldedex.childfolio.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.renraria.commonlibrary.util.BitmapUtils;
import com.renraria.commonlibrary.util.FileUtils;
import com.renraria.commonlibrary.util.KeyboardUtils;
import com.renraria.commonlibrary.util.LogUtils;
import com.renraria.commonlibrary.util.StringUtils;
import com.renraria.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.dialog.SelectHeadDialog;
import com.jaldedex.childfolio.event.StudentEditEvent;
import com.jaldedex.childfolio.mvp.contract.IStudentContract;
import com.jaldedex.childfolio.mvp.presenter.StudentEditPresenter;
import com.jaldedex.childfolio.net.pojo.classes.ClassChild;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.ExitPopupWindow;
import com.jaldedex.childfolio.view.ListPopupWindow;
import com.jaldedex.childfolio.view.TextCircleImageView;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.File;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册时填写学生信息
 */
@Instrumented
public class SignUpStudentEditActivity extends BaseActivity implements IStudentContract.IStudentEditView {

    @BindView(R.id.et_first_name)
    EditText mFirstName;
    @BindView(R.id.et_last_name)
    EditText mLastName;
    @BindView(R.id.icon_header)
    TextCircleImageView mHeader;

    /**
     * Request codes for startActivityForResult, matched in onActivityResult, so each value must
     * stay distinct.
     */
    private static final int SELECT_PHOTO = 1;
    private static final int TAKE_PHOTO = 2;
    private static final int CROP_PICTURE = 3;

    /**
     * Picture name sent when no temp file exists: either an "icon_animal_" name or the cropped
     * file's name.
     */
    String mHeaderName;
    /**
     * Avatar pixels that updateStudent encodes as Base64; while this is null, an empty picture and
     * name are sent.
     */
    Bitmap mHeaderBitmap;
    /**
     * Target file shared by the camera capture and the crop. Each crop launch replaces it with a
     * new file, so after CROP_PICTURE it points at the cropped output.
     */
    File mTmpFile;

    IStudentContract.IStudentEditPresenter mPresenter;

    String mClassId;
    String mProviderId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both ids are forwarded unchanged to addStudent and are null if the launching intent
        // omitted them.
        mClassId = getIntent().getStringExtra("classId");
        mProviderId = getIntent().getStringExtra("providerId");
        // Gives the student an avatar up front, so mHeaderBitmap is normally set even if the user
        // never picks a picture.
        setDefaultHeader();
    }

    /**
     * 获取相机和相册的图片
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results leave the previous avatar and name in place; only the pending temp
        // file is dropped.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_PHOTO://相册
                    if (data != null && data.getData() != null) {
                        Uri uri = data.getData();
                        // Uses a file URI built from the resolved path when one is found;
                        // otherwise the original content URI goes to the crop.
                        String localPath = getLocalPath(uri);
                        if (!TextUtils.isEmpty(localPath)) {
                            uri = Uri.fromFile(new File(localPath));
                        }
                        cropImageByDefault(uri, 1024, 1024, CROP_PICTURE);
                    }
                    break;
                case TAKE_PHOTO://相机
                    // mTmpFile was set in switchPhoto just before the camera launched, and the
                    // camera wrote the captured photo there.
                    if (mTmpFile != null) {
                        cropImageByDefault(Uri.fromFile(mTmpFile), 1024, 1024, CROP_PICTURE);
                    }
                    break;
                // cropImageByDefault pointed mTmpFile at a fresh file, so this decodes the crop
                // output, not the camera photo.
                case CROP_PICTURE:
                    if (mTmpFile != null) {
                        mHeaderBitmap = BitmapFactoryInstrumentation.decodeFile(mTmpFile.getAbsolutePath());
                        mHeader.setImageUrl(Uri.fromFile(mTmpFile).toString());
                        mHeaderName = mTmpFile.getName();
                    }
                    break;
                default:
                    break;
            }
        } else {
            mTmpFile = null;
        }
    }

    /**
     * Resolves a content URI to a file path by reading the MediaStore DATA column of the first
     * row. Returns null when nothing resolves.
     */
    private String getLocalPath(Uri uri) {
        String localAddress = null;
        Cursor cursor = null;
        try {
            cursor = getContext().getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                localAddress = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            // Document-style ids have the form "type:id". For example, "image:42" gives type
            // "image" and imageId "42", and only the "image" type is then looked up by _ID among
            // external images.
            Cursor imageCursor = null;
            try {
                String wholeId = DocumentsContract.getDocumentId(uri);
                // 使用':'分割
                String[] ids = wholeId.split(":");
                // id为0，文件类型
                String type = ids[0];
                // 根据不同的类型：设置加载条件
                String selection = MediaStore.Images.Media._ID + "=?";
                // 获取资源ID
                String imageId = ids[1];
                String[] selectionArgs = new String[]{imageId};

                if ("image".equals(type)) {
                    Uri ex = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    imageCursor = getContext().getContentResolver().query(ex, null, selection, selectionArgs, null);
                    if (imageCursor != null && imageCursor.moveToNext()) {
                        // 获取图片的绝对路径
                        String path = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        localAddress = path;
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            } finally {
                // 关闭游标
                if (imageCursor != null) {
                    imageCursor.close();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return localAddress;
    }

    @OnClick({R.id.toolbar_back, R.id.toolbar_submit})
    public void onToolbarClick(View v) {
        KeyboardUtils.hideSoftKeyboard(getContext(), mFirstName);
        switch (v.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            // Submit only validates the names and starts the request; the screen closes later, in
            // addStudentSuccess.
            case R.id.toolbar_submit:
                updateStudent();
                break;
        }
    }

    /**
     * A background tap only dismisses the keyboard. A header tap opens a menu whose positions map
     * to switchPhoto's cases: 0 gallery, 1 camera, 2 built-in icon.
     */
    @OnClick({R.id.icon_header, R.id.main_background_layout})
    public void OnClick(View view) {
        KeyboardUtils.hideSoftKeyboard(getContext(), mFirstName);
        switch (view.getId()) {
            case R.id.icon_header:
                final String[] result = getResources().getStringArray(R.array.str_stu_edit_header);
                // Tablets get a list popup anchored at the header. Phones get a different popup,
                // with the window dimmed to 0.4 alpha first.
                if (isTablet(getContext())) {
                    final ListPopupWindow listPopupWindow = new ListPopupWindow(getContext());
                    listPopupWindow.showPopupWindow(mHeader, null, result, new ListPopupWindow.ListPopupWindowListener() {
                        @Override
                        public void onItemClick(int position) {
                            switchPhoto(position);
                        }
                    });
                } else {
                    ExitPopupWindow exitPopupWindow = new ExitPopupWindow(getContext());
                    WindowManager.LayoutParams lp = SignUpStudentEditActivity.this.getWindow().getAttributes();
                    lp.alpha = 0.4f;
                    SignUpStudentEditActivity.this.getWindow().setAttributes(lp);
                    exitPopupWindow.showPopupWindow(mHeader, null, result, new ExitPopupWindow.ListPopupWindowListener() {
                        @Override
                        public void onItemClick(int position) {
                            switchPhoto(position);
                        }
                    });
                }
                break;
        }
    }

    private void switchPhoto(int position) {
        switch (position) {
            case 0:
                Intent selectIntent = new Intent(Intent.ACTION_GET_CONTENT);
                selectIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(selectIntent, SELECT_PHOTO);
                break;
            case 1:
                String state = Environment.getExternalStorageState();
                // The camera output file lives under external storage, so when storage is not
                // mounted a toast is shown and nothing is launched.
                if (state.equals(Environment.MEDIA_MOUNTED)) {
                    Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The timestamped name keeps each capture in its own file.
                    mTmpFile = FileUtils.createFile(CFConstant.IMAGE_FULL_CACHE_PATH, System.currentTimeMillis() + "_picture.jpg");
                    takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTmpFile));
                    startActivityForResult(takeIntent, TAKE_PHOTO);
                } else {
                    ToastUtils.showToast(getContext(), R.string.str_sd_error);
                }
                break;
            case 2:
                final SelectHeadDialog selectHeadDialog = new SelectHeadDialog(getContext());
                selectHeadDialog.showIconHeaderDialog(new SelectHeadDialog.OnDefaultHeaderClickListener() {
                    @Override
                    public void getDefaultHeaderId(int headerResId) {
                        // Shows the chosen icon as a circular placeholder. Its decoded bitmap and
                        // its resource entry name are kept for submit.
                        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources());
                        builder.setPlaceholderImage(headerResId);
                        RoundingParams roundingParams = new RoundingParams();
                        roundingParams.setRoundAsCircle(true);
                        builder.setRoundingParams(roundingParams);
                        mHeaderBitmap = BitmapFactoryInstrumentation.decodeResource(getResources(), headerResId);
                        mHeader.getHeader().setHierarchy(builder.build());
                        mHeaderName = getResources().getResourceEntryName(headerResId);
                        mTmpFile = null;
                    }
                });
                break;
        }
    }

    @Override
    public IStudentContract.IStudentEditPresenter getPresenter() {
        // Created lazily on first use and reused for every later request.
        if (mPresenter == null) {
            mPresenter = new StudentEditPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public void addStudentSuccess(ClassChild studentBean) {
        // Posts the new child on the event bus, stores the teacher flag, then replaces this screen
        // with the teacher main screen.
        dismissLoadingDialog();
        EventBus.getDefault().post(new StudentEditEvent(studentBean));
        SpHandler.getInstance(getContext()).putBoolean("is_teacher", true);
        startActivity(new Intent(getContext(), TeacherMainNewActivity.class));
        finish();
    }

    @Override
    public void addAllStudentSuccess() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_sign_up_student_edit;
    }

    /**
     * 设置默认头像
     */
    private void setDefaultHeader() {
        // nextInt(24) + 1 yields 1 to 24; for example, 7 gives "icon_animal_7", which is then
        // looked up by name among mipmap resources. getIdentifier returns 0 when no resource has
        // that name.
        mHeaderName = "icon_animal_" + (new Random().nextInt(24) + 1);
        int resId = getResources().getIdentifier(mHeaderName, "mipmap", getPackageName());
        LogUtils.e(mHeaderName + "----" + resId);

        // The icon is shown as a round placeholder image rather than loaded from a URL.
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources());
        builder.setPlaceholderImage(resId);
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        builder.setRoundingParams(roundingParams);
        mHeaderBitmap = BitmapFactoryInstrumentation.decodeResource(getResources(), resId);
        mHeader.getHeader().setHierarchy(builder.build());
    }


    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    public void cropImageByDefault(Uri uri, int outputX, int outputY, int requestCode) {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // outputX outputY 是裁剪图片宽高
            intent.putExtra("outputX", outputX);
            intent.putExtra("outputY", outputY);
            intent.putExtra("outputFormat", "JPEG");
            intent.putExtra("noFaceDetection", true);
            intent.putExtra("return-data", false);
            intent.putExtra("scaleUpIfNeeded", true);
            intent.putExtra("scale", true);
            // Replaced before launch. The source URI was already built, so the camera file is no
            // longer referenced here.
            mTmpFile = FileUtils.createFile(CFConstant.IMAGE_FULL_CACHE_PATH, System.currentTimeMillis() + "_picture.jpg");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTmpFile));
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            mTmpFile = null;
        }
    }

    /**
     * Both names are required after trimming; a blank one shows a toast and sends nothing.
     */
    private void updateStudent() {
        String firstName = mFirstName.getText().toString().trim();
        String lastName = mLastName.getText().toString().trim();
        if (TextUtils.isEmpty(firstName) || TextUtils.isEmpty(lastName)) {
            ToastUtils.showToast(getContext(), R.string.str_setting_name_null);
            return;
        }

        // Picture fields stay empty strings when there is no bitmap. With a bitmap, the name comes
        // from mTmpFile when it is set, else from mHeaderName.
        String base64 = "";
        String picName = "";
        if (mHeaderBitmap != null) {
            base64 = BitmapUtils.bitmapToBase64(mHeaderBitmap);
            if (mTmpFile != null) {
                picName = mTmpFile.getName();
            } else {
                if (!TextUtils.isEmpty(mHeaderName)) {
                    picName = mHeaderName;
                }
            }
        }
        showLoadingDialog();
        // Passes null as the first argument and a fixed "F", with emoji-encoded names. The loading
        // dialog shown above is dismissed in addStudentSuccess.
        getPresenter().addStudent(
                null,
                StringUtils.encodeEmojiString(firstName),
                StringUtils.encodeEmojiString(lastName),
                "F",
                mProviderId,
                mClassId,
                base64,
                picName
        );
    }
}
