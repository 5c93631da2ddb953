/*
 * Takes one photo with the device camera for the moment, story and post editors. The callers
 * pass their current selection in the "mSelectedFiles" extra and, on RESULT_OK, replace their
 * selection with the list returned in the "files" extra: the same selection with the new photo
 * (a type 0 LocalFile with its original and thumbnail paths) added at the end. The shot goes to
 * the system camera through ACTION_IMAGE_CAPTURE, written into a file of the image cache; a
 * cancelled shot, or a device without a camera app, returns RESULT_CANCELED.
 */
package com.jaldedex.childfolio.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;

import com.renraria.commonlibrary.util.BitmapUtils;
import com.renraria.commonlibrary.util.FileUtils;
import com.renraria.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.LocalImageHelper;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TakeCameraActivity extends BaseActivity {

    private static final int REQUEST_CAPTURE = 1;

    private List<LocalImageHelper.LocalFile> mSelectedFiles;
    /**
     * File the camera writes into; kept across a recreation while the camera app is in front.
     */
    private String mPhotoPath;

    @Override
    public int getContentViewId() {
        return R.layout.activity_device_capture;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSelectedFiles = (List<LocalImageHelper.LocalFile>) getIntent().getSerializableExtra("mSelectedFiles");
        if (mSelectedFiles == null) {
            mSelectedFiles = new ArrayList<>();
        }
        if (savedInstanceState != null) {
            mPhotoPath = savedInstanceState.getString("photo_path");
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) == null) {
            ToastUtils.showToast(getContext(), R.string.screens_no_camera);
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        File photo = FileUtils.createFile(CFConstant.IMAGE_FULL_CACHE_PATH, System.currentTimeMillis() + "_picture.jpg");
        mPhotoPath = photo.getAbsolutePath();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photo_path", mPhotoPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        File photo = mPhotoPath == null ? null : new File(mPhotoPath);
        if (resultCode == RESULT_OK && photo != null && photo.length() > 0) {
            LocalImageHelper.LocalFile file = new LocalImageHelper.LocalFile();
            file.originalPath = mPhotoPath;
            file.thumbnailPath = BitmapUtils.createThumbnail(mPhotoPath, CFConstant.IMAGE_FULL_CACHE_PATH);
            file.type = 0;
            mSelectedFiles.add(file);
            Intent result = new Intent();
            result.putExtra("files", (Serializable) mSelectedFiles);
            setResult(RESULT_OK, result);
        } else {
            if (photo != null) {
                photo.delete();
            }
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
