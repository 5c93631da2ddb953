/*
 * Gathers a one-shot report about a crop job and hands it to a logger; as a Runnable it can run
 * off the caller's thread. It reads the input file's size and media metadata through the cropper's
 * shared retriever, then adds the crop settings from the cropper's config, and pushes the
 * resulting string map. Nothing is sent when the input file is missing or no logger is found.
 */
package com.aliyun.crop;

import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import com.aliyun.log.core.AliyunLogger;
import com.aliyun.log.core.Loggers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 裁剪日志上传 线程
 *  埋点上报log
 */
class CropLogReporter implements Runnable {
    /**
     * Supplies both the config and the MediaMetadataRetriever read in run(); the retriever belongs
     * to the cropper, so run() resets its data source.
     */
    final CropTranscoder cropper;
    //视频格式与音频格式
    final String videoFormat;
    final String audioFormat;

    CropLogReporter(CropTranscoder cropper, String videoFormat, String audioFormat) {
        this.cropper = cropper;
        this.videoFormat = videoFormat;
        this.audioFormat = audioFormat;
    }

    @Override
    public void run() {
        File file = new File(cropper.config.getInputPath());
        if (file.exists()) {//原视频文件是否存在
            Map<String, String> map = new HashMap<String, String>();
            try {
                map.put("sz", String.valueOf(file.length()));
                map.put("ip", cropper.config.getInputPath());
                map.put("vf", videoFormat);
                map.put("af", audioFormat);

                // Metadata is read only after the existence check has passed; any exception from
                // setDataSource or the extractions jumps to the catch block, which overwrites the
                // media fields with zeros.
                cropper.retriever.setDataSource(file.getPath());
                // The duration string is concatenated with "000", not multiplied, so a retriever
                // value of "1500" is sent as "1500000", the same factor of 1000 applied to the
                // start and length below.
                map.put("dr", cropper.retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) + "000");
                map.put("wd", cropper.retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                map.put("ht", cropper.retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                map.put("sbr",cropper.retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
            } catch (Exception e) {
                map.put("dr", "0");
                map.put("wd", "0");
                map.put("ht", "0");
                map.put("sbr","0");
                // These replace the format values put earlier from the constructor arguments, so a
                // failed read reports the formats as unknown too.
                map.put("vf", "unknown");
                map.put("af", "unknown");
                Log.e("AliYunLog", "capture start crop log error", e);
            } finally {
                // Config values are added in finally so they are reported whether or not metadata
                // reading failed.
                map.put("cw", String.valueOf(cropper.config.getOutputWidth()));
                map.put("ch", String.valueOf(cropper.config.getOutputHeight()));
                // Multiplying by 1000L gives a long product; for example, start 2 and end 5 give
                // cs 2000 and cd 3000.
                map.put("cs", String.valueOf(cropper.config.getStartTime() * 1000L));
                map.put("cd", String.valueOf((cropper.config.getEndTime() - cropper.config.getStartTime()) * 1000L));
                // Scale mode and quality are sent as enum ordinals, so reordering those enum
                // constants changes the reported numbers.
                map.put("cm", String.valueOf(cropper.config.getScaleMode().ordinal()));
                Rect crop = cropper.config.getCropRect();
                // The rectangle keys are present only when a crop rect is configured; Rect.width()
                // and height() are right minus left and bottom minus top.
                if (crop != null) {
                    map.put("rx", String.valueOf(crop.left));
                    map.put("ry", String.valueOf(crop.top));
                    map.put("rw", String.valueOf(crop.width()));
                    map.put("rh", String.valueOf(crop.height()));
                }
                map.put("qa", String.valueOf(cropper.config.getQuality().ordinal()));
                map.put("fps", String.valueOf(cropper.config.getFrameRate()));
                map.put("gop", String.valueOf(cropper.config.getGop()));
                map.put("obr", String.valueOf(cropper.config.getvideobitrate()));
            }
            // A null logger drops the report silently.
            AliyunLogger logger = Loggers.getLogger(CropTranscoder.class.getName());
            if (logger != null)
                logger.pushLog(map, "debug", "svideo_pro", "cut", 0x1f41);
        }
    }
}
