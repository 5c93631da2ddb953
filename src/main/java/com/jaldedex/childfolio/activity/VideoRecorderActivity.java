/*
 * Records one video with the device camera for the moment, story, post and draft screens. The
 * callers start it through startRecordForResult and take the finished clip from the app's own
 * "take_video" broadcast (received through BroadCastManager), whose "output_path" extra is the video
 * file; the same path also comes back as the activity result. Recording is handed to the system
 * camera through MediaStore.ACTION_VIDEO_CAPTURE, written into a file of the video cache; a
 * camera app that ignores that file and returns a content Uri has the clip copied into it.
 */
package com.jaldedex.childfolio.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;

import com.aliyun.struct.snap.AliyunSnapVideoParam;
import com.renraria.commonlibrary.util.FileUtils;
import com.renraria.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.util.CFConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoRecorderActivity extends BaseActivity {

    private static final int REQUEST_CAPTURE = 1;

    private String mVideoPath;

    /**
     * The recording options describe the maker's in-app recorder; the system camera records
     * with its own settings, so they are accepted and not used.
     */
    public static void startRecordForResult(Activity activity, int requestCode, AliyunSnapVideoParam param) {
        activity.startActivityForResult(new Intent(activity, VideoRecorderActivity.class), requestCode);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_device_capture;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mVideoPath = savedInstanceState.getString("video_path");
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) == null) {
            ToastUtils.showToast(getContext(), R.string.screens_no_camera);
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        File video = FileUtils.createFile(CFConstant.VIDEO_FULL_CACHE_PATH, System.currentTimeMillis() + "_video.mp4");
        mVideoPath = video.getAbsolutePath();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(video));
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("video_path", mVideoPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        File video = mVideoPath == null ? null : new File(mVideoPath);
        if (resultCode == RESULT_OK && video != null) {
            if (video.length() == 0 && data != null && data.getData() != null) {
                copy(data.getData(), video);
            }
            if (video.length() > 0) {
                Intent result = new Intent("take_video");
                result.putExtra("output_path", mVideoPath);
                // Kept inside the app: the receivers register through BroadCastManager as not
                // exported.
                result.setPackage(getPackageName());
                sendBroadcast(result);
                setResult(RESULT_OK, result);
                finish();
                return;
            }
        }
        if (video != null) {
            video.delete();
        }
        setResult(RESULT_CANCELED);
        finish();
    }

    private void copy(Uri uri, File target) {
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while (in != null && (n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
            target.delete();
        }
    }
}
