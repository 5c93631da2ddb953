/*
 * Runs the add and edit moment flow in one container, swapping among the add, edit, tag and
 * child-selection fragments. With a "moment" extra it opens straight into the edit fragment;
 * without one it opens the add fragment. Camera and gallery results come back to this activity,
 * which reopens the edit fragment with the captured file path or picked URI. getMomentEditRequest
 * then gathers the input from the edit, tag and child-selection fragments into one request.
 */
package com.jaldedex.childfolio.activity.child;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.renraria.commonlibrary.util.BitmapUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.fragment.child.ChildMomentAddFragment;
import com.jaldedex.childfolio.fragment.child.ChildMomentEditFragment;
import com.jaldedex.childfolio.fragment.child.ChildSelectChildFragment;
import com.jaldedex.childfolio.fragment.child.ChildTagFragment;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.request.MomentEditRequest;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.DateUtils;

import java.io.File;

public class ChildMomentEditActivity extends BaseActivity {

    /**
     * Request codes 16 to 19 are handled here; 21 and 22 are passed to the edit fragment, so new
     * codes must not reuse any of these values.
     */
    private static final int TAKE_PHOTO = 16;
    private static final int TAKE_VIDEO = 17;
    private static final int SELECT_PHOTO = 18;
    private static final int SELECT_VIDEO = 19;
    private ClassForMenu mClassForMenu;

    /**
     * Public so the code that starts the camera can set the output file before launch; the
     * TAKE_PHOTO result reads its path.
     */
    public File mTmpFile;//当前临时文件

    public File mMediaTmpFile;//当前临时文件

    ChildMomentEditFragment mChildMomentEditFragment;
    ChildMomentAddFragment mChildMomentAddFragment;
    ChildTagFragment mChildTagFragment;
    ChildSelectChildFragment mSelectChildFragment;

    private Moment mMoment;//传递过来的moment对象，若非null则为编辑状态下操作

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMoment = (Moment) getIntent().getSerializableExtra("moment");
        if (savedInstanceState != null
                && getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof ChildMomentEditFragment) {
            // The restored edit step is shown again and kept for getMomentEditRequest.
            mChildMomentEditFragment = (ChildMomentEditFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
        } else {
            if (savedInstanceState != null) {
                // Other restored steps are not tracked here and the steps under them have no
                // views, so the flow starts again from its first step.
                getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            if (mMoment != null) {
                // Type picks the fragment; mode and path go unchanged to
                // ChildMomentEditFragment.newInstance.
                switchFragment(1, 1, null);
            } else {
                switchFragment(0, 0, null);
            }
        }

        // Read after the first fragment switch; types 2 and 3, and a request built without a
        // moment, dereference this, so they need the "class" extra.
        mClassForMenu = (ClassForMenu) getIntent().getSerializableExtra("class");
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_child_moment_edit;
    }

    /**
     * Type 0 is add, 1 edit, 2 tag, 3 child selection; any other value builds a transaction that
     * is never committed. Each call creates a new fragment, replaces the container and pushes onto
     * the back stack. Commit allowing state loss lets this run from onActivityResult after state
     * was saved.
     */
    public void switchFragment(int type, int mode, String filePath) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        switch (type) {
            case 0:
                mChildMomentAddFragment = new ChildMomentAddFragment();
                ft.replace(R.id.fl_container, mChildMomentAddFragment).addToBackStack(null).commitAllowingStateLoss();
                break;
            case 1:
                mChildMomentEditFragment = ChildMomentEditFragment.newInstance(mMoment, mode, filePath);
                ft.replace(R.id.fl_container, mChildMomentEditFragment).addToBackStack(null).commitAllowingStateLoss();
                break;
            case 2:
                mChildTagFragment = ChildTagFragment.newInstance(mMoment, mClassForMenu.classId);
                ft.replace(R.id.fl_container, mChildTagFragment).addToBackStack(null).commitAllowingStateLoss();
                break;
            case 3:
                mSelectChildFragment = ChildSelectChildFragment.newInstance(mMoment, mClassForMenu.classId);
                ft.replace(R.id.fl_container, mSelectChildFragment).addToBackStack(null).commitAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A count of 1 means only the first fragment remains; popping it would leave an empty
        // container, so the activity finishes instead.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored completely, including those for codes 21 and 22.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_PHOTO:
                    // If no temp file was set before launching the camera, the result is dropped.
                    if (mTmpFile != null) {
                        switchFragment(1, 3, mTmpFile.getAbsolutePath());
                        // The media scanner broadcast makes the new photo show up in the device
                        // gallery.
                        getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(mTmpFile)));//刷新相册
                    }
                    break;
                case TAKE_VIDEO:
                    if (requestCode == TAKE_VIDEO && mMediaTmpFile != null) {
                        String videoPath = mMediaTmpFile.getAbsolutePath();
                        getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(mMediaTmpFile)));//刷新相册
                        switchFragment(1, 4, videoPath);
                    }
                    break;

                case SELECT_PHOTO:
                    // Passes a URI string rather than a file path, unlike the camera cases that
                    // pass an absolute path.
                    Uri uri = data.getData();
                    if (uri != null) {
                        switchFragment(1, 3, uri.toString());

                    } else {
                        // With no URI, the bitmap under the "data" extra is saved to the image
                        // cache folder, and the returned path is used instead.
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            Bitmap bitmap = (Bitmap) bundle.get("data");
                            String path = BitmapUtils.saveBitmap2Local(bitmap, CFConstant.IMAGE_FULL_CACHE_PATH);
                            switchFragment(1, 3, path);
                        }
                    }

                    break;


                case SELECT_VIDEO:
                    Uri uri2 = data.getData();
                    if (uri2 != null) {
                        // There is no bitmap fallback for video; a result without a URI does
                        // nothing.
                        switchFragment(1, 4, uri2.toString());
                    }

                    break;

                // results of requests started by the edit fragment
                case 21:
                case 22:
                    mChildMomentEditFragment.onActivityResult(requestCode, resultCode, data);
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * 从所有Fragment获取请求对象，提交编辑内容
     */
    public MomentEditRequest getMomentEditRequest() {
        // The edit, tag and child-selection fragments must each have been opened in this activity
        // instance, since all three fields are dereferenced here.
        MomentEditRequest request = new MomentEditRequest();
        mChildMomentEditFragment.setupRequest(request);
        mChildTagFragment.setupRequest(request);
        mSelectChildFragment.setupRequest(request);

        // An existing moment keeps its own classroom id; a new one takes the id of the class
        // passed in the extra.
        if (mMoment != null) {
            request.classId = mMoment.classroomID;
        } else {
            request.classId = mClassForMenu.classId;
        }

        // Every request is marked private and stamped with the current time in the patternFullZ
        // format.
        request.isPrivate = true;
        request.publishedTime = DateUtils.getSimpleDate(System.currentTimeMillis(), DateUtils.patternFullZ);
        return request;
    }
}
