/*
 * Receives transcoder events from the native layer and forwards them to the cropper, mostly by
 * posting task objects to the cropper's handler so the work runs on that handler's thread. Error
 * and exit events first update the cropper's logging state, and render events set up and bind an
 * offscreen EGL surface on the calling thread.
 */
package com.aliyun.crop;

import android.util.Log;

import com.aliyun.crop.supply.CropCallback;
import com.duanqu.transcode.NativeTranscode;

/**
 * 裁剪回调实现
 */
class CropTranscodeCallback implements NativeTranscode.TranscodeCallback {

    final CropTranscoder cropper;

    CropTranscodeCallback(CropTranscoder cropper) {
        this.cropper = cropper;
    }

    /**
     * 转码进度回调
     */
    @Override
    public void onProgress(final int progress) {
        //把progress通过handler post出去
        cropper.handler.post(
                new CropProgressTask(this, progress)
        );
    }

    @Override
    public void onError(final int error) {
        // The error is logged on the calling thread before the handler task is queued.
        cropper.logException(error);

        cropper.handler.post(
                new CropErrorTask(this, error)
        );
    }

    @Override
    public void onExit(final long time) {
        // Only status 1 triggers the report with the stored lastTime; lastTime is then cleared
        // whatever the status, so a later run starts from zero.
        if (cropper.status == 1) {
            cropper.reportLogCallback(cropper.lastTime);
        }

        cropper.lastTime = 0L;

        cropper.handler.post(
                new CropExitTask(this, time)
        );
    }

    /**
     * 分段完成回调,不做处理
     */
    @Override
    public void onPartComplete(final int index) {
        CropCallback callback = cropper.cropCallback;
    }

    @Override
    public void onRender() {//底层回调
        Log.d("cropRender", "onrender");
        // The pbuffer is created once, at the configured output size, and reused by later render
        // calls; makeCurrent still runs on every call so this thread renders into it.
        if (cropper.surface == null) {//创建一个PBufferSurface
            cropper.surface = cropper.eglHelper.createPBufferSurface(cropper.config.getOutputWidth(), cropper.config.getOutputHeight());
        }
        cropper.eglHelper.makeCurrent(cropper.surface);//切换渲染上下文
    }
}
