/*
 * Lets the user create or edit a student's first and last name and profile picture, then hands
 * them to a presenter and, on success, posts the saved child on the event bus and closes. An
 * existing child and the class arrive as serializable intent extras; when no child is passed, the
 * screen starts in create mode with a random animal avatar. The picture comes from one of three
 * sources picked in a popup: a gallery image or a camera shot, both sent through the system crop
 * activity into a cache file, or a built-in avatar. mHeaderBitmap, mHeaderName and mTmpFile carry
 * the chosen picture across these activity results until updateStudent encodes it as Base64. A
 * stored language setting swaps which edit box holds the first name and which holds the last.
 */
package com.jaldedex.childfolio.activity;

import android.content.Intent;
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
import android.widget.TextView;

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
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.FilePathUtils;
import com.jaldedex.childfolio.util.HeaderUtils;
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
 * Acts as the edit view of the student contract; the presenter calls addStudentSuccess back when a
 * save completes.
 */
@Instrumented
public class StudentEditActivity extends BaseActivity implements IStudentContract.IStudentEditView{
    @BindView(R.id.et_first_name)
    EditText mFirstName;
    @BindView(R.id.et_last_name)
    EditText mLastName;
    @BindView(R.id.toolbar_title)
    TextView mTitle;
    @BindView(R.id.icon_header)
    TextCircleImageView mHeader;
    @BindView(R.id.tv_name_first)
    TextView firstName;
    @BindView(R.id.tv_name_last)
    TextView lastName;

    /**
     * Child being edited, or null when creating a student; null also selects the default avatar in
     * bindView and a null childID in updateStudent.
     */
    public ClassChild mClassChild;
    IStudentContract.IStudentEditPresenter mPresenter;
    /**
     * Class the student belongs to; its providerID and classId are sent with every save, so the
     * launching intent must supply it.
     */
    ClassForMenu mClassForMenu;
    /**
     * Photo name sent when saving, e.g. icon_animal_7 for a built-in avatar.
     */
    String mHeaderName;
    /**
     * Cache file written by the camera or the crop activity; each camera start and each crop
     * request replace it, and its name is used when saving only if mHeaderName is empty.
     */
    File mTmpFile;
    /**
     * Picture to upload; for an existing child it stays null until a new picture is chosen, and
     * while null no photo data is sent.
     */
    Bitmap mHeaderBitmap;

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    private static final int SELECT_PHOTO = 1;
    private static final int TAKE_PHOTO = 2;
    private static final int CROP_PICTURE = 3;


    @Override
    public int getContentViewId() {
        return R.layout.activity_student_edit;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras must be read before bindView, which picks edit or create mode from
        // mClassChild.
        mClassChild = (ClassChild) getIntent().getSerializableExtra("child");
        mClassForMenu = (ClassForMenu) getIntent().getSerializableExtra("class");
        bindView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_PHOTO:
                    if (data != null && data.getData() != null) {
                        Uri uri = data.getData();
                        // When the content URI maps to a real file path, the cropper gets a file
                        // URI; otherwise it gets the original content URI.
                        String localPath = getLocalPath(uri);
                        Uri crop_uri = TextUtils.isEmpty(localPath) ? uri : Uri.fromFile(new File(localPath));

                        // Asks for a square 1024 by 1024 crop, which comes back with CROP_PICTURE.
                        cropImageByDefault(crop_uri, 1024, 1024, CROP_PICTURE);
                    }
                    break;
                case TAKE_PHOTO:
                    // mTmpFile was created in switchDo before the camera started and holds the
                    // full-size shot.
                    if (mTmpFile != null) {
                        cropImageByDefault(Uri.fromFile(mTmpFile), 1024, 1024, CROP_PICTURE);
                    }
                    break;
                case CROP_PICTURE:
                    // cropImageByDefault replaced mTmpFile with a new file for the crop output, so
                    // this reads the cropped image rather than the original photo.
                    if (mTmpFile != null) {
                        mHeaderBitmap = BitmapFactoryInstrumentation.decodeFile(mTmpFile.getAbsolutePath());
                        mHeader.setImageUrl(Uri.fromFile(mTmpFile).toString());
                        mHeaderName = mTmpFile.getName();
                    }
                    break;
            }
        }
    }

    /**
     * Resolves a content URI to a file path through the media "_data" column; the result stays
     * null when the query returns no row.
     */
    private String getLocalPath(Uri uri) {
        String localPath = null;
        try {
            localPath = FilePathUtils.firstData(getContext().getContentResolver().query(uri, null, null, null, null));
        } catch (Exception e) {
            // Fall back to resolving a document id such as "image:123" against the media store
            String wholeID = DocumentsContract.isDocumentUri(getContext(), uri) ? DocumentsContract.getDocumentId(uri) : "";
            String[] split = wholeID.split(":");
            if (split.length > 1 && "image".equals(split[0])) {
                String id = split[1];
                // Selects the single media row whose _ID equals the numeric part of the document
                // id.
                String sel = MediaStore.Images.Media._ID + "=?";
                localPath = FilePathUtils.firstData(getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, sel, new String[] { id }, null));
            }
        }
        return localPath;
    }


    @OnClick({R.id.toolbar_back, R.id.toolbar_submit
    })
    public void onToolbarClick(View view) {
        // Hides the keyboard before either leaving the screen or showing the loading dialog.
        KeyboardUtils.hideSoftKeyboard(getContext(), mFirstName);
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.toolbar_submit:
                updateStudent();
                break;
        }
    }

    @OnClick({R.id.icon_header, R.id.main_background_layout})
    public void OnClick(View view) {
        KeyboardUtils.hideSoftKeyboard(getContext(), mFirstName);
        switch (view.getId()) {
            case R.id.icon_header:
                String[] strList = getResources().getStringArray(R.array.str_stu_edit_header);
                // Tablets get a plain list popup anchored to the avatar; phones get
                // ExitPopupWindow, with the window first dimmed to 0.4 alpha.
                if(isTablet(getContext())){
                    new ListPopupWindow(getContext()).showPopupWindow(mHeader, null, strList, new ListPopupWindow.ListPopupWindowListener() {
                        @Override public void onItemClick(int position) {
                            switchDo(position);
                        }
                    });
                }else{
                    ExitPopupWindow dialog = new ExitPopupWindow(getContext());
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = (float) 0.4;
                    getWindow().setAttributes(params);
                    dialog.showPopupWindow(mHeader, null, strList, new ExitPopupWindow.ListPopupWindowListener() {
                        @Override public void onItemClick(int position) {
                            switchDo(position);
                        }
                    });
                }

                break;
        }
    }

    /**
     * Position 0 opens the gallery, 1 the camera, and 2 the dialog of built-in avatars; any other
     * position does nothing.
     */
    private void switchDo(int position) {
        switch (position) {
            case 0:
                Intent intentImages = new Intent(Intent.ACTION_GET_CONTENT);
                intentImages.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intentImages, SELECT_PHOTO);
                break;
            case 1:
                // The camera writes into a cache file, so external storage must be mounted;
                // otherwise only a toast is shown.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The millisecond timestamp gives every shot its own file name of the form
                    // <millis>_picture.jpg.
                    mTmpFile = FileUtils.createFile(CFConstant.IMAGE_FULL_CACHE_PATH, System.currentTimeMillis() + "_picture.jpg");
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTmpFile));
                    startActivityForResult(intent, TAKE_PHOTO);
                } else {
                    ToastUtils.showToast(getContext(), R.string.str_sd_error);
                }
                break;
            case 2:
                SelectHeadDialog headerDialog = null;
                if (isTablet(getContext())) {
                    headerDialog = new SelectHeadDialog(getContext());
                } else {
                    headerDialog = new SelectHeadDialog(getContext(), R.style.MyDialog);
                }

                headerDialog.showIconHeaderDialog(new SelectHeadDialog.OnDefaultHeaderClickListener() {
                    @Override
                    public void getDefaultHeaderId(int headerId) {
                        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(
                                getResources());
                        builder.setPlaceholderImage(headerId);
                        RoundingParams roundingParams = new RoundingParams();
                        roundingParams.setRoundAsCircle(true);
                        builder.setRoundingParams(roundingParams);
                        mHeaderBitmap = BitmapFactoryInstrumentation.decodeResource(getResources(), headerId);
                        mHeader.getHeader().setHierarchy(builder.build());
                        // The name is the resource's entry name, matching the icon_animal_N names
                        // used by setDefaultHeader.
                        mHeaderName = getResources().getResourceEntryName(headerId);
                    }
                });
                break;
        }
    }

    /**
     * Creates the presenter lazily on first use and reuses it for later saves.
     */
    @Override public IStudentContract.IStudentEditPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new StudentEditPresenter(this);
        }
        return mPresenter;
    }

    /**
     * Called by the presenter after a successful save; subscribers receive the saved child through
     * StudentEditEvent before this screen closes.
     */
    @Override public void addStudentSuccess(ClassChild bean) {
        dismissLoadingDialog();
        EventBus.getDefault().post(new StudentEditEvent(bean));
        finish();
    }

    @Override public void addAllStudentSuccess() {

    }

    /**
     * Fills the form in edit mode or sets a random avatar in create mode. Language 0 keeps the
     * first name in the first box; in edit mode any other value swaps both labels and values,
     * while in create mode only the value 1 swaps the labels.
     */
    private void bindView(){
        if (mClassChild != null) {
            mTitle.setText(getString(R.string.str_moment_detail_update_stu));
            if(SpHandler.getInstance(getContext()).getInteger("language",0) == 0){
                firstName.setText(R.string.str_setting_first_name);
                lastName.setText(R.string.str_setting_last_name);
                if(!TextUtils.isEmpty(mClassChild.fam_member.firstName)){
                    mFirstName.setText(mClassChild.fam_member.firstName);
                }
                if(!TextUtils.isEmpty(mClassChild.fam_member.lastName)){
                    mLastName.setText(mClassChild.fam_member.lastName);
                }
                // A stored photo URL takes priority; otherwise the names are passed to setHeadText
                // to draw a text avatar.
                if (!TextUtils.isEmpty(mClassChild.getPhotoUrl())) {
                    mHeader.setImageUrl(HeaderUtils.getChildListFullHeaderUrl(mClassChild.getPhotoUrl()));
                } else {
                    mHeader.setHeadText(mClassChild.fam_member.firstName,mClassChild.fam_member.lastName);
                }
            }else{
                lastName.setText(R.string.str_setting_first_name);
                firstName.setText(R.string.str_setting_last_name);
                if(!TextUtils.isEmpty(mClassChild.fam_member.firstName)){
                    mLastName.setText(mClassChild.fam_member.firstName);
                }
                if(!TextUtils.isEmpty(mClassChild.fam_member.lastName)){
                    mFirstName.setText(mClassChild.fam_member.lastName);
                }
                if (!TextUtils.isEmpty(mClassChild.getPhotoUrl())) {
                    mHeader.setImageUrl(HeaderUtils.getChildListFullHeaderUrl(mClassChild.getPhotoUrl()));
                } else {
                    // Names are passed in the same order as the swapped boxes show them.
                    mHeader.setHeadText(mClassChild.fam_member.lastName,mClassChild.fam_member.firstName);
                }
            }

        } else {
            setDefaultHeader();
            if(SpHandler.getInstance(getContext()).getInteger("language",0) == 1){
                lastName.setText(R.string.str_setting_first_name);
                firstName.setText(R.string.str_setting_last_name);
            }
        }
    }

    /**
     * nextInt(24) + 1 yields 1 to 24, so mHeaderName runs from icon_animal_1 to icon_animal_24,
     * and the mipmap is then looked up by that name at runtime.
     */
    private void setDefaultHeader() {
        int num = new Random().nextInt(24) + 1;
        mHeaderName = "icon_animal_" + num;

        // getIdentifier returns 0 when no mipmap has that name.
        int id = getResources().getIdentifier(mHeaderName, "mipmap", getPackageName());
        LogUtils.e(mHeaderName + "----" + id);

        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(
                getResources());
        builder.setPlaceholderImage(id);
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        builder.setRoundingParams(roundingParams);
        // Decoding here means a new student gets the random avatar uploaded even if no picture is
        // picked.
        mHeaderBitmap = BitmapFactoryInstrumentation.decodeResource(getResources(), id);
        mHeader.getHeader().setHierarchy(builder.build());
    }

    /**
     * Starts the system crop activity with a 1:1 aspect and output scaled to the given size,
     * written as JPEG into a new cache file instead of being returned in the intent. A failure to
     * start it, such as no activity handling the action, is only logged, so the picture stays
     * unchanged.
     */
    public void cropImageByDefault(Uri uri, int return_width, int return_higth, int requestCode) {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", return_width);
            intent.putExtra("outputY", return_higth);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true);
            // Keeps the bitmap out of the result intent; onActivityResult reads mTmpFile instead.
            intent.putExtra("return-data", false);
            intent.putExtra("scaleUpIfNeeded", true);
            intent.putExtra("scale", true);

            // Replaces mTmpFile, so after this call the source photo file is no longer referenced.
            mTmpFile = FileUtils.createFile(CFConstant.IMAGE_FULL_CACHE_PATH, System.currentTimeMillis() + "_picture.jpg");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTmpFile));
            startActivityForResult(intent, requestCode);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the names back from the boxes, undoing the language swap so that first and last match
     * what bindView showed.
     */
    private void updateStudent() {
        String first = "";
        String last = "";
        if(SpHandler.getInstance(getContext()).getInteger("language",0) == 0){
            first= mFirstName.getText().toString().trim();
            last = mLastName.getText().toString().trim();
        }else{
            last= mFirstName.getText().toString().trim();
            first = mLastName.getText().toString().trim();
        }


        // Both names are required after trimming; empty or whitespace-only input shows a toast and
        // nothing is sent.
        if (TextUtils.isEmpty(first) || TextUtils.isEmpty(last)) {
            ToastUtils.showToast(getContext(), R.string.str_setting_name_null);
            return;
        }

        String photoData = "";
        String photoName = "";
        // Without a bitmap, both photo fields stay empty strings. The name prefers mHeaderName,
        // which is set together with the bitmap, over the cache file name.
        if (mHeaderBitmap != null) {
            photoData = BitmapUtils.bitmapToBase64(mHeaderBitmap);
            if (!TextUtils.isEmpty(mHeaderName)) {
                photoName = mHeaderName;
            } else if (mTmpFile != null) {
                photoName = mTmpFile.getName();
            }
        }

        // An existing child sends its childID, while a new student sends null; both names go
        // through encodeEmojiString, and the loading dialog shown here is dismissed in
        // addStudentSuccess.
        if (mClassChild != null) {
            showLoadingDialog();
            getPresenter().addStudent(mClassChild.childID, StringUtils.encodeEmojiString(first), StringUtils.encodeEmojiString(last), "F",
                mClassForMenu.providerID, mClassForMenu.classId, photoData, photoName);
        } else {
            showLoadingDialog();
            getPresenter().addStudent(null,  StringUtils.encodeEmojiString(first), StringUtils.encodeEmojiString(last), "F", mClassForMenu.providerID,
                mClassForMenu.classId, photoData, photoName);
        }
    }
}
