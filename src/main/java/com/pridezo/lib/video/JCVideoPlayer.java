/*
 * A FrameLayout stacking a VideoView under a cover image, a title and a start button, driven by
 * one state field. setState is the single place that changes state and shows or hides the
 * overlays: cover and title show only in NORMAL, and the start button hides while PREPAREING or
 * PLAYING. Clicks, setUp and the MediaPlayer callbacks all move through it, and setUp must come
 * before the first start so that url is set.
 */
package com.pridezo.lib.video;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.pridezo.common.utils.ImageLoaderUtils;

/**
 * A plain video player view: the cover image with a start button until playback starts, then the
 * video itself. A tap on the playing video pauses it; the start button resumes or restarts it.
 */
public class JCVideoPlayer extends FrameLayout implements View.OnClickListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * State codes, also returned by getState and passed to StartOnClickListener.
     */
    public static final int CURRENT_STATE_PREPAREING = 0;
    public static final int CURRENT_STATE_PAUSE = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_NORMAL = 4;

    private final VideoView videoView;
    private final ImageView thumbView;
    private final ImageView startView;
    private final TextView titleView;
    private String url;
    private int state = CURRENT_STATE_NORMAL;
    private StartOnClickListener startListener;

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        // Added first so it lies beneath the cover, title and button, which hide it until setState
        // hides them.
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        thumbView = new ImageView(context);
        thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        startView = new ImageView(context);
        startView.setImageResource(android.R.drawable.ic_media_play);
        addView(startView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        startView.setOnClickListener(this);
        videoView.setOnClickListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
    }

    /** Sets the video address, the cover image address and the title; the player goes back to its start state. */
    public void setUp(String url, String thumb, String title) {
        // Any state but NORMAL has a loaded player that must be stopped before the new address
        // replaces it.
        if (state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PAUSE || state == CURRENT_STATE_PREPAREING) {
            videoView.stopPlayback();
        }
        this.url = url;
        titleView.setText(title);
        ImageLoaderUtils.displayImage(thumb, thumbView, ImageLoaderUtils.defaultDisplayOptions());
        setState(CURRENT_STATE_NORMAL);
    }

    public void setStartListener(StartOnClickListener startListener) {
        this.startListener = startListener;
    }

    /** Loads the video from the start and plays it once it is ready. */
    public void prepareToPlay() {
        setState(CURRENT_STATE_PREPAREING);
        videoView.setVideoPath(url);
        // VideoView holds a start made before the video is prepared; onPrepared then moves the
        // state to PLAYING.
        videoView.start();
    }

    /** Resumes a paused video. */
    public void playingVideo() {
        videoView.start();
        setState(CURRENT_STATE_PLAYING);
    }

    public void pauseVideo() {
        videoView.pause();
        setState(CURRENT_STATE_PAUSE);
    }

    public int getState() {
        return state;
    }

    @Override
    public void onClick(View v) {
        // A tap on the video only pauses and never resumes; resuming goes through the start
        // button, which shows while paused.
        if (v == videoView) {
            if (state == CURRENT_STATE_PLAYING) {
                pauseVideo();
            }
            return;
        }
        // Checked before the state switch, so a listener can take over even a resume.
        if (startListener != null && startListener.onClick(v, state)) {
            return;
        }
        if (state == CURRENT_STATE_PAUSE) {
            playingVideo();
        } else if (state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PREPAREING) {
            pauseVideo();
        } else {
            // NORMAL, reached after setUp, completion or an error, loads the video from the start.
            prepareToPlay();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // If the user paused while it was loading, state is PAUSE and stays so.
        if (state == CURRENT_STATE_PREPAREING) {
            setState(CURRENT_STATE_PLAYING);
        }
    }

    /** A finished video shows its cover again, ready to play from the start. */
    @Override
    public void onCompletion(MediaPlayer mp) {
        setState(CURRENT_STATE_NORMAL);
    }

    /** A video that fails to load or play shows its cover again, so the start button retries it. */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        videoView.stopPlayback();
        setState(CURRENT_STATE_NORMAL);
        // Returning true marks the error handled, so VideoView shows no dialog of its own and does
        // not go on to call onCompletion.
        return true;
    }

    private void setState(int state) {
        this.state = state;
        boolean showsVideo = state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PAUSE
                || state == CURRENT_STATE_PREPAREING;
        thumbView.setVisibility(showsVideo ? GONE : VISIBLE);
        titleView.setVisibility(showsVideo ? GONE : VISIBLE);
        // In PAUSE the video stays visible with the button over it, so a tap on the button
        // resumes.
        startView.setVisibility(state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PREPAREING ? GONE : VISIBLE);
    }
}
