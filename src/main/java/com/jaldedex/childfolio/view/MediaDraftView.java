/*
 * Records an audio draft in segments, merges them into one file, and plays it back with a seek bar
 * and an elapsed-time label. startRecord opens a new timestamped segment and starts a one-second
 * Timer. The Timer's ticks reach mHandler, which advances the counter num and stops everything at
 * five minutes. pauseRecord ends the current segment but keeps the count. stopRecord joins the
 * segments in mRecList into one file, stores its path in mediaFilePullPath, shows the playback
 * container and tells the listener. Playback then polls MediaHelper once a second through
 * mUpdateProgress, and deleteRecord discards the file and hides the view.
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
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class MediaDraftView extends FrameLayout {
    private Context mContext;

    @BindView(R.id.ll_record)
    LinearLayout mRecordContainer;

    @BindView(R.id.ll_recording)
    LinearLayout mRecordingContainer;       // recording view container

    @BindView(R.id.ll_recorded)
    LinearLayout mRecordedContainer;       // recorded view container

    @BindView(R.id.tv_recording_time)
    TextView mTimeTextView;                 // recording time

    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;

    @BindView(R.id.tv_play_time)
    TextView mTimePlayTextView;          // recorded audio time

    @BindView(R.id.btn_play)
    ImageView mRecordPlayButton;

    private OnDeleteRecordListener mOnDeleteRecordListener;
    private MediaHelper mMediaHelper;
    private ArrayList<File> mRecList = new ArrayList<>();   // audio files
    /**
     * Seconds recorded so far across all segments. Only stopRecord and deleteRecord reset it, so a
     * pause followed by startRecord keeps counting from where it was.
     */
    private int num;

    private boolean isStop;
    private Timer mTimer;
    /**
     * Copy of num at the last tick. It is kept after stopRecord resets num, so the playback labels
     * still show the total length.
     */
    private int maxTimeNum = 0;
    /**
     * Playback seconds shown in the label. mUpdateProgress advances it and caps it at maxTimeNum,
     * and the seek listener can set it directly.
     */
    private int playTimeNum = 0;

    /**
     * Created with no Looper argument, so it is tied to the thread that built the view. The Timer
     * thread only sends empty messages, so every text update runs here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ++num;
            maxTimeNum = num;
            if (num < 10) {
                mTimeTextView.setText(mContext.getString(R.string.audio_draft) + " 00:0" + num);
            } else if (num < 60) {
                mTimeTextView.setText(mContext.getString(R.string.audio_draft) + " 00:" + num);
            } else {
                // Example: num 75 gives minute 1 and second 15, shown as 01:15. When num reaches
                // 300, minute is 5 and recording stops instead of the time being shown.
                int minute = num / 60;
                int second = num % 60;
                if (minute == 5) {
                    stopRecord();
                    return;
                }
                if (second < 10) {
                    mTimeTextView.setText(mContext.getString(R.string.audio_draft) + " 0" + minute + ":0" + second);
                } else {
                    mTimeTextView.setText(mContext.getString(R.string.audio_draft) + " 0" + minute + ":" + second);
                }
            }
        }
    };
    /**
     * Formats a second count as a minute and second string for the play and pause labels, e.g. 125
     * gives minute 2 and second 5 and returns 02:05.
     */
    private String getTimeNum(int num){
        if (num < 10) {
            mTimeTextView.setText(mContext.getString(R.string.audio_draft) + " 00:0" + num);
            return  "00:0" + num;
        } else if (num < 60) {
            return  "00:" + num;
        } else {
            int minute = num / 60;
            int second = num % 60;
            if (second < 10) {
                return  "0" + minute + ":0" + second;
            } else {
                return  "0" + minute + ":" + second;
            }
        }
    }
    /**
     * Picks which of the three playing icons is shown, from 0 to 2, derived from playTimeNum.
     */
    private int audioStatus = 0;

    /**
     * Runs once a second while the helper is playing: it moves the seek bar to the helper's
     * position, advances playTimeNum and reposts itself. When playback has ended it stops posting,
     * and any exception resets the bar, the counters and the label to zero.
     */
    private Runnable mUpdateProgress = new Runnable() {
        public void run() {
            try {
                int position = mMediaHelper.getCurrentPosition();
                mSeekBar.setProgress(position);
                if (mMediaHelper.isPlaying()) {
                    if(playTimeNum < maxTimeNum ){
                        playTimeNum++;
                    }
                    // Cycles the three play icons: playTimeNum 4 gives 1 and frame 01, 5 gives
                    // frame 02, and 6 gives frame 03.
                    audioStatus = playTimeNum % 3;
                    mSeekBar.postDelayed(mUpdateProgress, 1000);
                    mTimePlayTextView.setText(getTimeNum(playTimeNum) + "/" + getTimeNum(maxTimeNum));
                    if(audioStatus == 1){
                        mRecordPlayButton.setImageResource(R.mipmap.ico_audio_small_play_01);
                    }else if(audioStatus == 2){
                        mRecordPlayButton.setImageResource(R.mipmap.ico_audio_small_play_02);
                    }else if (audioStatus == 0){
                        mRecordPlayButton.setImageResource(R.mipmap.ico_audio_small_play_03);
                    }
                }else{
                    mSeekBar.removeCallbacks(this);
                    mRecordPlayButton.setImageResource(R.mipmap.ico_audio_small_play_03);
                }
            } catch (Exception e) {
                mSeekBar.removeCallbacks(this);
                mSeekBar.setProgress(0);
                audioStatus = 0;
                playTimeNum = 0;
                mTimePlayTextView.setText("00:00/" + getTimeNum(maxTimeNum));
                mRecordPlayButton.setImageResource(R.mipmap.ico_audio_small_play_03);
            }
        }
    };

    public MediaDraftView(Context context) {
        this(context, null);
    }

    public MediaDraftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaDraftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setupView();
    }

    private void setupView() {
        // Inflates the layout into this FrameLayout and binds the annotated fields. Binding must
        // come first because the next lines use the bound text view.
        ButterKnife.bind(LayoutInflater.from(mContext).inflate(R.layout.layout_draft_media_record, this));
        mMediaHelper = MediaHelper.getInstance(mContext);
        mTimeTextView.setText(mContext.getString(R.string.audio_draft) + " 00:00");
    }

    public void setOnDeleteRecordListener(OnDeleteRecordListener onDeleteRecordListener) {
        this.mOnDeleteRecordListener = onDeleteRecordListener;
    }

    @OnClick({R.id.btn_start_record, R.id.btn_end_record, R.id.ll_play, R.id.btn_delete_record})
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_start_record:
                // The start-record button id is routed to pauseRecord, which ends the current
                // segment rather than starting a new one.
                pauseRecord();
                break;
            case R.id.btn_end_record:
                stopRecord();
                break;
            case R.id.ll_play:
                startPlayer();
                break;
            case R.id.btn_delete_record:
                deleteRecord();
                break;
        }
    }

    /**
     * Deletes each file on disk without checking the result, then empties the list.
     */
    private void cleanFieArrayList(ArrayList<File> list) {
        for (File file : list) {
            file.delete();
        }
        list.clear();
    }

    /**
     * Creates a new timestamped file in the record cache and appends every segment to it in list
     * order. If the output stream cannot be opened, the empty file is still returned, and
     * stopRecord then keeps the segments because the length is zero.
     */
    private File getOutputVoiceFile(ArrayList<File> nameList) {
        File outputVoiceFile = new File(CFConstant.RECORD_FULL_CACHE_PATH, "/" + System.currentTimeMillis() + ".aac");
        if (!outputVoiceFile.exists()) {
            try {
                outputVoiceFile.createNewFile();
            } catch (IOException e) {
            }
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(outputVoiceFile);
        } catch (IOException e) {
        }
        if (fos == null) {
            return outputVoiceFile;
        }
        // the first segment is copied whole, later ones without their first 6 bytes
        for (int i=0; i<nameList.size();i++) {
            File currentFile = nameList.get(i);
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(currentFile);
                // The buffer is sized from available(), so normally one read fills it with the
                // whole segment and count equals the bytes read.
                byte[] buffer = new byte[fis.available()];
                int count = buffer.length;
                if(i==0){
                    while (fis.read(buffer) > 0) {
                        fos.write(buffer, 0, count);
                    }
                }else{
                    while (fis.read(buffer) != -1) {
                        fos.write(buffer, 6, count - 6);
                    }
                }
                fos.flush();
                fis.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                    }
                }
            }
        }

        try {
            fos.close();
        } catch (IOException e) {
        }
        return outputVoiceFile;

    }

    private String mediaFilePullPath;
    /**
     * Creates the cache directory if needed and a new timestamped segment file, records its path
     * and appends it to mRecList. If that fails, a temp file named with prefix is used instead; if
     * both fail, the previous path is returned unchanged.
     */
    private String getRecordFileName(String prefix) {
        File sdCardDir = new File(CFConstant.RECORD_FULL_CACHE_PATH);
        if (!sdCardDir.exists()) {
            sdCardDir.mkdirs();
        }
        String audioPATH = sdCardDir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".aac";
        try {
            File file = new File(audioPATH);
            file.createNewFile();
            mediaFilePullPath = file.getAbsolutePath();
            mRecList.add(file);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                File localFile = File.createTempFile(prefix, ".aac");
                mediaFilePullPath = localFile.getAbsolutePath();
                mRecList.add(localFile);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return mediaFilePullPath;
    }

    /**
     * Finishes any active or unmerged recording and stops playback first, so the returned path
     * points at the merged file. The empty string and type 2 are passed as they stand.
     */
    public LocalImageHelper.LocalFile getRecordLocalFile() {
        if (mMediaHelper.isRecording() || (!isStop && !mRecList.isEmpty())) {
            stopRecord();
        }
        if (isPlaying()) {
            stopPlay();
        }

        return new LocalImageHelper.LocalFile(mediaFilePullPath, "", 2);
    }

    /**
     * Each call adds another segment to mRecList. The Timer first fires after one second and then
     * every second, posting to mHandler.
     */
    public void startRecord(String prefix) {
        isStop = false;
        mRecordingContainer.setVisibility(VISIBLE);
        mRecordedContainer.setVisibility(GONE);
        mMediaHelper.startRecord(getRecordFileName(prefix));
        mTimer = new Timer();
        mTimer.scheduleAtFixedRate(new TimerTask() {
                                       @Override
                                       public void run() {
                                           mHandler.sendEmptyMessage(1);
                                       }
                                   },
                1000,
                1000);
    }

    /**
     * Cancels the tick Timer and ends the current segment. num and maxTimeNum stay as they are, so
     * the paused label shows the total so far and the next startRecord resumes counting.
     */
    public void pauseRecord() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mMediaHelper.stopRecord();
        mTimeTextView.setText(mContext.getString(R.string.pausiong) + "  " + getTimeNum(maxTimeNum));

    }

    public void stopRecord() {
        // isStop turns repeated calls into no-ops, such as the five-minute tick arriving before an
        // end-button click.
        if (isStop) return;
        isStop = true;
        num = 0;
        mTimeTextView.setText(mContext.getString(R.string.audio_draft) + " 00:00");
        mTimePlayTextView.setText("00:00/" + getTimeNum(maxTimeNum));
        mRecordingContainer.setVisibility(GONE);
        mRecordedContainer.setVisibility(VISIBLE);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mMediaHelper.stopRecord();

        // Merges all segments. They are deleted only when the merged file has content, so a merge
        // that writes nothing leaves the segments on disk.
        File file = getOutputVoiceFile(mRecList);

        mediaFilePullPath = file.getAbsolutePath();
        if (file != null && file.length() > 0) {
            cleanFieArrayList(mRecList);
        }
        if (mOnDeleteRecordListener != null) {
            // Tells the listener that a playable merged file now exists.
            mOnDeleteRecordListener.playRecord();
        }
    }

    /**
     * Shows the playback container for an existing file without recording. maxTimeNum is not taken
     * from the file, so the labels show the last recorded length.
     */
    public void showPlayerView(String path) {

        mediaFilePullPath = path;
        mRecordingContainer.setVisibility(GONE);
        mRecordedContainer.setVisibility(VISIBLE);
    }

    /**
     * Toggles playback. A non-zero seek bar resumes from that position; from zero, play starts
     * over and setUpSeekBar resets the bar range from the file's duration.
     */
    private void startPlayer() {
        if (mMediaHelper == null) {
            mMediaHelper = MediaHelper.getInstance(mContext);
        }
        if (mMediaHelper != null && mMediaHelper.isPlaying()) {
            mMediaHelper.pause();
            mRecordPlayButton.setImageResource(R.mipmap.ico_audio_small_play_03);

        } else {
            PlayStateListener listener = new PlayStateListener();
            if (mSeekBar.getProgress() != 0) {
                mMediaHelper.play(mediaFilePullPath, mSeekBar.getProgress(), listener);
            } else {
                mMediaHelper.play(mediaFilePullPath, listener);
                setUpSeekBar();
            }
            mRecordPlayButton.setImageResource(R.mipmap.ico_audio_small_play_03);
        }

    }

    /**
     * For the host's pause: a running recording is paused so it can be resumed, while playback is
     * stopped and rewound.
     */
    public void onPause() {
        if (mMediaHelper.isRecording()) {
            pauseRecord();
        } else if (isPlaying()) {
            stopPlay();
        }
    }

    public boolean isPlaying(){
       return mMediaHelper.isPlaying();
    }


    /**
     * Stops the helper if it is playing and resets the seek bar, counters, poller and label.
     * maxTimeNum is kept so the total still shows.
     */
    public void stopPlay() {
        if (mMediaHelper != null) {
            if (mMediaHelper.isPlaying()) {
                mMediaHelper.stop();
            }
            mSeekBar.setProgress(0);
            playTimeNum = 0;
            audioStatus = 0;
            mSeekBar.removeCallbacks(mUpdateProgress);
            mTimePlayTextView.setText("00:00/"+getTimeNum(maxTimeNum));

            mRecordPlayButton.setImageResource(R.mipmap.ico_audio_small_play_03);
        }
    }

    public class PlayStateListener implements MediaHelper.PlayEventListener {
        @Override
        public void onLoading() {

        }

        @Override
        public void onBeginCountDown() {

        }

        @Override
        public void onStartPlay() {
            // Removing any pending poll before posting keeps a single update loop when playback
            // restarts.
            mSeekBar.removeCallbacks(mUpdateProgress);
            mSeekBar.postDelayed(mUpdateProgress, 1000);
        }

        @Override
        public void onPlayCompletion() {
            stopPlay();
        }

        @Override
        public void onPlayError() {

        }
    }

    private void setUpSeekBar() {
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    mMediaHelper.seekTo(progress);
                    if (seekBar.getMax() > 0) {
                        // Maps the drag position to seconds, and the long cast keeps the product
                        // from overflowing. Example: progress 15000 of max 30000 with maxTimeNum
                        // 30 gives 15.
                        playTimeNum = (int) ((long) progress * maxTimeNum / seekBar.getMax());
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The bar range is the helper's duration for the current file, on the same scale
        // getCurrentPosition feeds to the bar in mUpdateProgress.
        mSeekBar.setMax((int) mMediaHelper.getDuration(mediaFilePullPath, getContext()));
    }

    /**
     * Ends recording and playback, deletes the draft file, hides this view
     * and notifies the listener.
     */
    public void deleteRecord() {
        num = 0;
        // Unmerged segments are merged first, so that the merged file is the one deleted below.
        // After a successful merge mRecList is already empty.
        if (!mRecList.isEmpty()) {
            stopRecord();
        }
        stopPlay();
        if (mediaFilePullPath != null) {
            File file = new File(mediaFilePullPath);
            file.delete();
        }
        mRecList.clear();
        mediaFilePullPath =null;
        setVisibility(GONE);
        mTimeTextView.setText(mContext.getString(R.string.audio_draft) + " 00:00");
        if (mOnDeleteRecordListener != null) {
            mOnDeleteRecordListener.deleteRecord();
        }
    }

    public interface OnDeleteRecordListener {
        void deleteRecord();
        void playRecord();
    }
}
