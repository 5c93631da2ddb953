/*
 * Wraps one shared MediaPlayer and a MediaRecorder behind a process-wide singleton, for playing
 * audio from URLs, paths, raw resources or file descriptors and for recording microphone audio to
 * a file. Both playback and recording request transient audio focus on the music stream and give
 * it up when they finish or fail. Starting a recording stops any current playback. Playback events
 * reach a single PlayEventListener, and recording results reach a RecordEventListener as status
 * codes. The recording format depends on a device property read from the system build.prop and
 * cached once a positive value is found.
 */
package com.jaldedex.childfolio.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.renraria.commonlibrary.util.LogUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class MediaHelper implements AudioManager.OnAudioFocusChangeListener {

    /**
     * Status codes passed to onRecordCompletion. Success follows a normal stop, the general error
     * follows a stop that throws, and the permission-related code follows refused focus or a
     * recorder setup that throws.
     */
    public static final int RECORD_SUCCESS = 0;
    public static final int RECORD_ERROR = -1;
    public static final int RECORD_ERROR_MAYBE_NO_PERMISSION = -2;
    /**
     * What values for the private Handler's messages: STOP_RECORD_MSG ends the recording and
     * COUNT_DOWN_MSG triggers onBeginCountDown.
     */
    private static final int STOP_RECORD_MSG = 9999;
    private static final int COUNT_DOWN_MSG = 9998;
    public static final int COUNT_DOWN_TIME = 5;

    /**
     * Cached result of getEmuiLeval, where 0 means the property was missing or unparsable; in that
     * case the next call reads build.prop again.
     */
    static int level;
    @SuppressLint("StaticFieldLeak")
    private static MediaHelper instance;
    private AudioManager mAudioManager;
    private MediaPlayer mMediaPlayer;
    private PlayEventListener mPlayEventListener;
    private boolean isRecording;

    private MediaRecorder mRecorder = null;
    private RecordEventListener mRecordEventListener;
    /**
     * Source of the current or last playback, kept as Object because play accepts a String, an
     * Integer raw resource id or a FileDescriptor. It is compared with the next source to decide
     * whether the old listener is told that playback ended.
     */
    private Object mCurPlayPath;
    private Context mContext;
    /**
     * Stream type applied to the player on each play; play(String, ...) resets it to STREAM_MUSIC.
     */
    private int mCurStream = AudioManager.STREAM_MUSIC;
    private String mRecordFilePath;


    @SuppressLint("HandlerLeak")
    private Handler mMediaHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STOP_RECORD_MSG:
                    stopRecord();
                    break;
                case COUNT_DOWN_MSG:
                    if (mPlayEventListener != null && isRecording)
                        mPlayEventListener.onBeginCountDown();
                    break;
            }
        }
    };

    private MediaHelper(Context ctx) {
        // Only the application context is kept, so the static instance does not hold on to an
        // Activity passed in.
        mContext = ctx.getApplicationContext();
        mAudioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        mMediaPlayer = new MediaPlayer();
    }

    /**
     * The first caller's context builds the instance; later contexts are ignored until release
     * clears it.
     */
    public static MediaHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MediaHelper(context);
        }
        return instance;
    }

    /**
     * Drops the static instance so the next getInstance creates a new one. This object's player
     * and audio manager fields become null, so it must not be used afterwards.
     */
    public void release() {
        instance = null;
        mAudioManager = null;
        mMediaPlayer = null;
    }

    public void setRecordEventListener(RecordEventListener mRecordEventListener) {
        this.mRecordEventListener = mRecordEventListener;
    }


    /**
     * 开始录音
     *
     * @param recordFilePath 录制下来的文件存放路径
     */
    public void startRecord(String recordFilePath) {

        // Recording and playback share audio focus, so any playback is stopped first.
        if (isPlaying())
            stop();
        int r = mAudioManager.requestAudioFocus(this,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        if (r == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            try {
                // A recording already in progress is stopped and discarded without a completion
                // callback before the new one starts.
                if (isRecording) {
                    mRecorder.stop();
                    mRecorder.release();
                    mRecorder = null;
                }
                mRecordFilePath = recordFilePath;
                mRecorder = new MediaRecorder();
                mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);

                // A positive property value selects AMR narrowband output, otherwise AAC in an
                // ADTS stream. As MediaRecorder's state machine requires, format and encoder are
                // set after the audio source and before prepare, and prepare must precede start.
                if (getEmuiLeval() > 0) {
                    mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                    mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                } else {
                    mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
                    mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                }

                mRecorder.setAudioEncodingBitRate(16);
                mRecorder.setAudioSamplingRate(44100);
                mRecorder.setOutputFile(mRecordFilePath);
                mRecorder.prepare();
                mRecorder.start();
                // Set only after start succeeds, so stopRecord never stops a recorder that failed
                // to start.
                isRecording = true;
            } catch (Exception e) {
                LogUtils.e(e, "error");
                // mRecorder may still be null if the constructor itself threw. Focus is returned
                // and any pending countdown is cancelled before the error is reported.
                if (mRecorder != null) {
                    mRecorder.release();
                    mRecorder = null;
                }
                isRecording = false;
                mAudioManager.abandonAudioFocus(this);
                mMediaHandler.removeMessages(COUNT_DOWN_MSG);
                if (mRecordEventListener != null)
                    mRecordEventListener.onRecordCompletion(RECORD_ERROR_MAYBE_NO_PERMISSION, mRecordFilePath);
            }

        } else {

            if (mRecordEventListener != null)
                mRecordEventListener.onRecordCompletion(RECORD_ERROR_MAYBE_NO_PERMISSION, mRecordFilePath);
        }

    }

    public boolean isRecording() {
        return isRecording;
    }

    public boolean stopRecord() {
        // Returns false with no callback when nothing is recording. Pending stop and countdown
        // messages are dropped so that a delayed STOP_RECORD_MSG cannot fire later.
        if (!isRecording) return false;
        boolean flag = true;
        mMediaHandler.removeMessages(COUNT_DOWN_MSG);
        mMediaHandler.removeMessages(STOP_RECORD_MSG);
        try {
            mRecorder.stop();
            mRecorder.release();
            mRecorder = null;
            // Also cleared in the catch when stop() throws, where the recorder is released.
            isRecording = false;
            if (mRecordEventListener != null)
                mRecordEventListener.onRecordCompletion(RECORD_SUCCESS, mRecordFilePath);
        } catch (Exception e) {
            LogUtils.e(e, "stopRecord release() failed");
            flag = false;
            if (mRecorder != null) {
                mRecorder.release();
                mRecorder = null;
            }
            isRecording = false;
            if (mRecordEventListener != null)
                mRecordEventListener.onRecordCompletion(RECORD_ERROR, mRecordFilePath);
        } finally {
            // Focus is abandoned on both the success and the error path.
            mAudioManager.abandonAudioFocus(this);
        }
        return flag;
    }

    /**
     * Duration in milliseconds of whatever the shared player has loaded, or 0 once the player has
     * been released. An exception is reported to the play listener as an error.
     */
    public long getDuration() {
        long duration = 0;
        try {
            if (mMediaPlayer != null) {
                duration = mMediaPlayer.getDuration();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mPlayEventListener != null)
                mPlayEventListener.onPlayError();
        }
        return duration;
    }

    public long getDuration(String url, Context ctx) {
        long duration = 0;
        try {
            // MediaPlayer.create prepares synchronously and returns null on failure, which leaves
            // the result at 0. The temporary player is released right after its length is read.
            MediaPlayer mp = MediaPlayer.create(ctx, Uri.parse(url));
            if (mp != null) {
                duration = mp.getDuration();
                mp.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mPlayEventListener != null)
                mPlayEventListener.onPlayError();
        }
        return duration;
    }

    /**
     * Prepares synchronously, so a network URL blocks the calling thread; the player is released
     * whether or not every step succeeds.
     */
    public long getDuration(String url) {
        long duration = 0;
        MediaPlayer mp = null;
        try {
            mp = new MediaPlayer();

            mp.setDataSource(url);
            mp.prepare();
            duration = mp.getDuration();

        } catch (Exception e) {
            // Failures return 0 and are reported through the current play listener's onPlayError.
            e.printStackTrace();
            if (mPlayEventListener != null)
                mPlayEventListener.onPlayError();
        } finally {
            if (mp != null)
                mp.release();
        }
        return duration;
    }

    public void play(String path, PlayEventListener listener) {
        mCurStream = AudioManager.STREAM_MUSIC;
        // Always starts from the beginning of the track.
        play(path, 0, listener);
    }

    public String getCurPlayPath() {
        return (String) mCurPlayPath;
    }

    /**
     * 播放音乐
     *
     * @param path                播放文件的路径，可以是url、本地路径、资源id
     * @param pos                 seek点
     * @param mPlayEventListener1 播放事件监听器
     */
    public void play(Object path, final int pos,
                     PlayEventListener mPlayEventListener1) {

        try {
            // Switching to a different source first tells the previous listener that its playback
            // is complete; replaying an equal source does not.
            if (mCurPlayPath != null && !path.equals(mCurPlayPath)) {
                if (mPlayEventListener != null) {
                    mPlayEventListener.onPlayCompletion();
                }
            }
            mCurPlayPath = path;
            this.mPlayEventListener = mPlayEventListener1;
            int r = mAudioManager.requestAudioFocus(this,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            // If focus is refused, the call returns with no callback at all.
            if (r == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {

                // reset returns the reused player to the idle state, which is required before
                // setDataSource can be called again.
                mMediaPlayer.reset();

                mMediaPlayer.setAudioStreamType(mCurStream);

                // An unsupported source type or an unopenable raw resource leaves the player reset
                // and returns without notifying the listener.
                if (!setDataSource(path)) {
                    return;
                }

                mMediaPlayer.prepareAsync();
                if (mPlayEventListener != null) {
                    mPlayEventListener.onLoading();
                }
                mMediaPlayer
                        .setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                            @Override
                            public void onPrepared(MediaPlayer mp) {

                                // The saved position is applied only when it lies inside the
                                // track. With a 3000 ms track, pos 1200 seeks to 1200 ms, while
                                // pos 5000 or 0 starts from the beginning.
                                if (pos > 0
                                        && pos < mMediaPlayer
                                        .getDuration()) {
                                    mMediaPlayer.seekTo(pos);
                                }
                                mMediaPlayer.start();

                                if (mPlayEventListener != null) {
                                    mPlayEventListener.onStartPlay();

                                }

                            }
                        });

                mMediaPlayer
                        .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // When the track ends on its own, audio focus is returned before
                                // the listener is notified.
                                mAudioManager.abandonAudioFocus(MediaHelper.this);

                                if (mPlayEventListener != null) {
                                    mPlayEventListener.onPlayCompletion();
                                }
                            }
                        });

                checkMute();

            }
        } catch (IOException e) {
            LogUtils.e(e, "error");
            mAudioManager.abandonAudioFocus(this);
            if (mPlayEventListener != null) {
                mPlayEventListener.onPlayError();
            }
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = new MediaPlayer();
            }
        }
    }

    /**
     * Pauses first if playing, then stops, and the listener hears onPlayCompletion even when
     * nothing was playing. After stop the player must be reset before it can play again, which
     * play does.
     */
    public void stop() {

        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
            mMediaPlayer.stop();
            if (mPlayEventListener != null)
                mPlayEventListener.onPlayCompletion();
        }
    }

    public int getCurrentPosition() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * isPlaying throws IllegalStateException in some player states, which is reported here as not
     * playing.
     */
    public boolean isPlaying() {
        if (mMediaPlayer != null) {
            try {
                return mMediaPlayer.isPlaying();

            } catch (IllegalStateException e) {
                return false;

            }
        }
        return false;
    }

    public void pause() {
        if (mMediaPlayer != null)
            mMediaPlayer.pause();
    }

    public void seekTo(int msec) {
        if (mMediaPlayer != null)
            mMediaPlayer.seekTo(msec);
    }

    /**
     * Returns false for source types other than String, Integer or FileDescriptor, and when the
     * raw resource cannot be opened as a descriptor.
     */
    private boolean setDataSource(Object path) throws IOException {
        if (path instanceof String) {
            mMediaPlayer.setDataSource((String) path);
        } else if (path instanceof Integer) {
            AssetFileDescriptor afd = mContext.getResources().openRawResourceFd((Integer) path);
            if (afd == null)
                return false;
            // The resource lies inside the APK, so its start offset and length mark out the audio
            // within the shared file. The descriptor is closed once the player has been given it.
            mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                    afd.getLength());
            afd.close();
        } else if (path instanceof FileDescriptor) {
            mMediaPlayer.setDataSource((FileDescriptor) path);
        } else {
            return false;
        }
        return true;
    }

    private void checkMute() {
        mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public interface RecordEventListener {
        void onRecordCompletion(int state, String recordFilePath);
    }

    public interface PlayEventListener {

        void onLoading();

        void onStartPlay();

        void onPlayCompletion();

        void onPlayError();

        void onBeginCountDown();
    }

    /**
     * A positive result is cached in level. For example, if ro.build.hw_emui_api_level is 14,
     * level becomes 14 and later calls return it without touching the file. A missing file or key,
     * or a non-numeric value, returns 0, so the next call tries again.
     */
    public static int getEmuiLeval() {
        if (level > 0) {
            return level;
        }
        Properties prop = new Properties();
        File file = new File(Environment.getRootDirectory(), "build.prop");
        if (file.exists()) {
            FileInputStream fs = null;
            try {
                fs = new FileInputStream(file);
                prop.load(fs);
                fs.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fs != null) {
                    try {
                        fs.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (prop.containsKey("ro.build.hw_emui_api_level")) {
            String value = prop.getProperty("ro.build.hw_emui_api_level");
            try {
                level = Integer.parseInt(value);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return level;
    }

    @Override
    public void onAudioFocusChange(int arg0) {

    }

}
