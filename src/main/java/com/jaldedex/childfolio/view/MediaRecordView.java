/*
 * Custom view that records audio into a file, shows the elapsed time, then plays the file back
 * with a seek bar or deletes it. Recording and playback go through a shared MediaHelper. A Timer
 * posts one message per second to a Handler that updates the clock and ends the recording at the
 * limit. A Runnable polls the playback position every 50 ms into the seek bar. One path field is
 * read by recording, playback, deletion and getRecordLocalFile, and callers start with startRecord
 * or showPlayerView.
 */
package com.jaldedex.childfolio.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.LocalImageHelper;
import com.jaldedex.childfolio.util.MediaHelper;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class MediaRecordView extends FrameLayout {

    private Context mContext;
    private MediaHelper mMediaHelper;
    private Timer mTimer;
    /**
     * Seconds elapsed in the current recording; reset by startRecord and deleteRecord.
     */
    private int num;

    /**
     * Path of the current audio file; set by getRecordFileName or showPlayerView, cleared by
     * deleteRecord.
     */
    private String mediaFilePullPath;
    /**
     * Kept so the restart button can reuse the prefix.
     */
    private String mFilePrefix;


    @BindView(R.id.ll_record)
    LinearLayout mRecordContainer;
    @BindView(R.id.ll_recording)
    LinearLayout mRecordingContainer;
    @BindView(R.id.ll_recorded)
    LinearLayout mRecordedContainer;
    @BindView(R.id.tv_recording_time)
    TextView mTimeTextView;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.btn_play)
    ImageView mRecordPlayButton;


    private OnDeleteRecordListener mOnDeleteRecordListener;

    public MediaRecordView(Context context) {
        this(context, null);
    }

    public MediaRecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setupView();
    }

    private void setupView() {
        LayoutInflater mInflate = LayoutInflater.from(mContext);
        // With this view as root and attach enabled, inflate returns this view, so the binding
        // below targets this instance.
        View view = mInflate.inflate(R.layout.layout_media_record, this);
        ButterKnife.bind(view);

        mMediaHelper = MediaHelper.getInstance(mContext);
    }

    public void setOnDeleteRecordListener(OnDeleteRecordListener onDeleteRecordListener) {
        mOnDeleteRecordListener = onDeleteRecordListener;
    }

    @OnClick({R.id.btn_start_record, R.id.btn_end_record, R.id.btn_play, R.id.btn_delete_record})
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_start_record:
                // Records anew under the prefix of the last startRecord call.
                stopRecord();
                startRecord(mFilePrefix);
                break;
            case R.id.btn_end_record:
                stopRecord();
                break;
            case R.id.btn_play:
                startPlayer();
                break;
            case R.id.btn_delete_record:
                deleteRecord();
                break;
        }
    }

    public int getDuration() {
        // The helper's value is cast to int, then integer-divided by 1000, so 2999 gives 2.
        return (int) mMediaHelper.getDuration(mediaFilePullPath) / 1000;
    }

    /**
     * Builds the file under the record cache directory, named by the current time in milliseconds,
     * so the prefix is used only by the temp-file fallback.
     */
    private String getRecordFileName(String filePrefix) {
        File fileDir = new File(CFConstant.RECORD_FULL_CACHE_PATH);
        if (!fileDir.exists()) fileDir.mkdirs();
        String filepath = fileDir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".aac";
        try {
            File file = new File(filepath);
            file.createNewFile();
            mediaFilePullPath = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                mediaFilePullPath = File.createTempFile(filePrefix, ".aac").getAbsolutePath();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return mediaFilePullPath;
    }

    /**
     * Stops any recording or playback first, so the returned entry refers to a file that is no
     * longer in use.
     */
    public LocalImageHelper.LocalFile getRecordLocalFile() {
        if (mMediaHelper.isRecording()) {
            stopRecord();
        }
        if (isPlaying()) {
            stopPlay();
        }
        return new LocalImageHelper.LocalFile(mediaFilePullPath, "", 2);
    }

    public void startRecord(String filePrefix) {
        // Resets the clock before the first tick, which comes one second after scheduling.
        num = 0;
        mFilePrefix = filePrefix;
        mTimeTextView.setText("00:00");
        mRecordingContainer.setVisibility(VISIBLE);
        mRecordedContainer.setVisibility(GONE);
        // The path is created and stored before the helper starts writing to it.
        mMediaHelper.startRecord(getRecordFileName(filePrefix));
        mTimer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                // The task runs on the Timer's own thread, so it hands the tick to the Handler,
                // which runs on the thread that built this view, where the text view may be
                // changed.
                mHandler.sendEmptyMessage(1);
            }
        };
        mTimer.scheduleAtFixedRate(task, 1000, 1000);
    }

    private void stopRecord() {
        mRecordingContainer.setVisibility(GONE);
        mRecordedContainer.setVisibility(VISIBLE);
        if (mTimer != null) {
            mTimer.cancel();
            // A cancelled Timer cannot be scheduled again, so it is dropped and startRecord
            // creates a new one.
            mTimer = null;
        }
        mMediaHelper.stopRecord();
    }

    /**
     * Shows the playback panel for an existing file without recording.
     */
    public void showPlayerView(String path) {
        mediaFilePullPath = path;
        mRecordingContainer.setVisibility(GONE);
        mRecordedContainer.setVisibility(VISIBLE);
    }

    private void startPlayer() {
        if (mMediaHelper == null) mMediaHelper = MediaHelper.getInstance(mContext);
        // Acts as a toggle: while playing, the tap pauses and keeps the seek bar position.
        if (mMediaHelper != null && mMediaHelper.isPlaying()) {
            mMediaHelper.pause();
            mRecordPlayButton.setBackgroundResource(R.mipmap.ic_media_play_white);
        } else {
            PlayStateListener stateListener = new PlayStateListener();

            // A nonzero progress means a paused session, so play resumes from that position; zero
            // starts from the beginning and sets up the seek bar once for the file.
            if (mSeekBar.getProgress() != 0) {
                mMediaHelper.play(mediaFilePullPath, mSeekBar.getProgress(), stateListener);
            } else {
                mMediaHelper.play(mediaFilePullPath, stateListener);
                setUpSeekBar();
            }

            // update progress of player
            mSeekBar.postDelayed(mUpdateProgress, 50);
            mRecordPlayButton.setBackgroundResource(R.mipmap.ic_media_pause_white);
        }
    }

    /**
     * Recording takes precedence: if the helper is recording, only the recording is stopped.
     */
    public void onPause() {
        if (mMediaHelper.isRecording()) {
            stopRecord();
        } else if (isPlaying()) {
            stopPlay();
        }
    }

    public boolean isPlaying() {
        return mMediaHelper.isPlaying();
    }

    public void stopPlay() {
        if (mMediaHelper != null) {
            if (mMediaHelper.isPlaying()) {
                mMediaHelper.stop();
            }
            // Resetting progress to zero makes the next startPlayer take the fresh-start branch.
            mSeekBar.setProgress(0);
            mSeekBar.removeCallbacks(mUpdateProgress);
            mRecordPlayButton.setBackgroundResource(R.mipmap.ic_media_play_white);
        }
    }

    private void setUpSeekBar() {
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; the progress set by the polling Runnable reports fromUser
                // false, so it does not loop back into the player.
                if (fromUser) {
                    mMediaHelper.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The bar's range is the file's duration, in the same units the helper's current position
        // uses for progress.
        mSeekBar.setMax((int) mMediaHelper.getDuration(mediaFilePullPath, getContext()));
    }

    private void deleteRecord() {
        num = 0;
        // Both stop calls run first so the file is no longer in use when it is deleted.
        stopRecord();
        stopPlay();
        File file = new File(mediaFilePullPath);
        // The file is removed now.
        file.delete();
        mediaFilePullPath = null;
        // The whole view is hidden, and the listener is told afterwards so the host can react.
        setVisibility(GONE);
        mTimeTextView.setText("00:00");
        if (mOnDeleteRecordListener != null) {
            mOnDeleteRecordListener.deleteRecord();
        }
    }

    public interface OnDeleteRecordListener {
        void deleteRecord();
    }

    // ticks once per second while recording; recording stops at five minutes
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            num++;
            if (num < 10)
                mTimeTextView.setText("00:0" + num);
            else if (num < 60)
                mTimeTextView.setText("00:" + num);
            else {
                // From 60 seconds on, the count is split into minutes and seconds: num 75 gives 1
                // and 15, shown as 01:15; num 65 shows 01:05.
                int min = num / 60;
                int second = num % 60;
                // At num 300 the recording is stopped and the text is not updated; stopRecord
                // cancels the Timer, so no further ticks arrive.
                if (min == 5) {
                    stopRecord();
                } else {
                    if (second < 10)
                        mTimeTextView.setText("0" + min + ":0" + second);
                    else
                        mTimeTextView.setText("0" + min + ":" + second);
                }
            }
        }
    };

    private Runnable mUpdateProgress = new Runnable() {
        public void run() {

            try {
                int progress = mMediaHelper.getCurrentPosition();
                mSeekBar.setProgress(progress);

                // Reschedules itself every 50 ms only while playing, so polling ends after a
                // pause, stop or completion.
                if (mMediaHelper.isPlaying()) {
                    mSeekBar.postDelayed(mUpdateProgress, 50);
                } else {
                    mSeekBar.removeCallbacks(mUpdateProgress);
                }
            } catch (Exception e) {
                mSeekBar.removeCallbacks(mUpdateProgress);
                mSeekBar.setProgress(0);
            }
        }
    };

    public class PlayStateListener implements MediaHelper.PlayEventListener {

        @Override
        public void onLoading() {

        }

        @Override
        public void onBeginCountDown() {

        }

        @Override
        public void onStartPlay() {
            // update progress on seekBar
            mSeekBar.postDelayed(mUpdateProgress, 50);
        }

        @Override
        public void onPlayCompletion() {
            // Resets the bar and icon so the next tap starts from the beginning.
            stopPlay();
        }

        @Override
        public void onPlayError() {

        }
    }
}
