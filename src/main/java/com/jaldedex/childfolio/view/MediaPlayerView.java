/*
 * Plays one audio path, set by setDataSource, with a play/pause button, a stop button and a seek
 * bar. Playback goes through the helper from MediaHelper.getInstance, which playOrPause fetches on
 * first use. The helper reports a single current path, so this view stops it when it holds another
 * path, and stops it on its own behalf only when the path matches. Once playback starts, the
 * listener sets the bar range and mUpdateProgress polls the position every 50 ms until playback
 * ends. Dragging the bar restarts play at that point, and detaching or onPause stops and rewinds.
 */
package com.jaldedex.childfolio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.util.MediaHelper;

public class MediaPlayerView extends FrameLayout {

    private Context mContext;

    @BindView(R.id.btn_play)
    ImageView mPlayBtn;

    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;

    @BindView(R.id.btn_voice)
    ImageView mStopBtn;

    String mPath;
    private MediaHelper mMediaHelper;
    private PlayStateListener mPlayStateListener;

    /**
     * Reposts itself every 50 ms while the helper is playing and stops posting once it is not. An
     * exception rewinds the bar to zero.
     */
    private Runnable mUpdateProgress = new Runnable() {
        public void run() {
            try {
                int position = mMediaHelper.getCurrentPosition();
                mSeekBar.setProgress(position);
                if (mMediaHelper.isPlaying()) {
                    mSeekBar.postDelayed(mUpdateProgress, 50);
                } else {
                    mSeekBar.removeCallbacks(this);
                }
            } catch (Exception e) {
                mSeekBar.removeCallbacks(this);
                mSeekBar.setProgress(0);
            }
        }
    };

    public MediaPlayerView(Context context) {
        this(context, null);
    }

    public MediaPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflates and binds the layout and wires both buttons; mPath stays null until
        // setDataSource is called.
        addView(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops this view's playback and rewinds the bar when the view leaves the window.
        stopPlay();
    }

    private void addView(Context context) {
        mContext = context;

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.layout_media_player, this);
        ButterKnife.bind(view);

        mPlayBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                playOrPause();
            }
        });
        mStopBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                stopPlay();
            }
        });
    }

    private void setUpSeekBar() {
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every user drag restarts playback at the dragged position. mMediaHelper is null
                // until the first play click, so drags before that are ignored.
                if (fromUser && mMediaHelper != null) {
                    mMediaHelper.play(mPath, progress, getPlayStateListener());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Call before playing; it also installs the seek listener that the drag behaviour depends on.
     */
    public void setDataSource(String path) {
        this.mPath = path;
        setUpSeekBar();
    }

    private void playOrPause() {
        if (mMediaHelper == null) {
            mMediaHelper = MediaHelper.getInstance(getContext());
        }
        // If the helper is on another path, it is stopped first, so the pause or play below
        // applies to this view's path.
        recyclePlaying();
        if (mMediaHelper.isPlaying()) {
            mMediaHelper.pause();
            mPlayBtn.setBackgroundResource(R.mipmap.ic_media_play_white);
        } else {
            // A non-zero bar resumes from that position, and zero starts from the beginning.
            if (mSeekBar.getProgress() != 0) {
                mMediaHelper.play(mPath, mSeekBar.getProgress(), getPlayStateListener());
            } else {
                mMediaHelper.play(mPath, getPlayStateListener());
            }
        }

    }

    /**
     * Created once and reused for every play call from this view.
     */
    private PlayStateListener getPlayStateListener() {
        if (mPlayStateListener == null) {
            mPlayStateListener = new PlayStateListener();
        }
        return mPlayStateListener;
    }

    private void recyclePlaying() {
        if (mMediaHelper.getCurPlayPath() != null && !mMediaHelper.getCurPlayPath().equals(mPath)) {
            mMediaHelper.stop();
        }
    }

    public void onPause() {
        stopPlay();
    }

    private void stopPlay() {
        if (mMediaHelper != null) {
            // Stops the helper only when it is playing this view's path, so stopping one view does
            // not cut off another. The UI is reset either way.
            if (mMediaHelper.isPlaying() && mPath != null
                    && mPath.equals(mMediaHelper.getCurPlayPath())) {
                mMediaHelper.stop();
            }
            mSeekBar.setProgress(0);
            mSeekBar.removeCallbacks(mUpdateProgress);
            mPlayBtn.setBackgroundResource(R.mipmap.ic_media_play_white);
        }
    }

    public class PlayStateListener implements MediaHelper.PlayEventListener {
        @Override
        public void onBeginCountDown() {

        }

        @Override
        public void onLoading() {

        }

        @Override
        public void onStartPlay() {
            mPlayBtn.setBackgroundResource(R.mipmap.ic_media_pause_white);
            // Sets the range on the same scale that getCurrentPosition returns, so the polled
            // position maps straight onto the bar.
            mSeekBar.setMax((int) mMediaHelper.getDuration());
            mSeekBar.postDelayed(mUpdateProgress, 50);
        }

        @Override
        public void onPlayCompletion() {
            stopPlay();
        }

        @Override
        public void onPlayError() {

        }
    }

    /**
     * mMediaHelper is set only in playOrPause, so call this after the first play.
     */
    public int getDuration() {
        return (int) mMediaHelper.getDuration();
    }
}
