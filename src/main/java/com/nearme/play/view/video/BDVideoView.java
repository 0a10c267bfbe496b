package com.nearme.play.view.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.nearme.play.R;

import videocontrol.VideoControlListener;

/**
 * Full-screen video player: the video with a back control over it. It plays the path it is given
 * and tells its listener when playback starts, pauses or completes and when back is pressed.
 */
public class BDVideoView extends FrameLayout {
    public static final int STATUS_PLAYING = 1;
    public static final int STATUS_PAUSED = 2;
    public static final int STATUS_COMPLETED = 3;

    private final VideoView videoView;
    private VideoControlListener listener;
    private String videoPath;

    public BDVideoView(Context context) {
        this(context, null);
    }

    public BDVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        TextView back = new TextView(context);
        back.setText(R.string.video_back);
        back.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBack();
            }
        });
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        videoView.setOnCompletionListener(mp -> notifyStatus(STATUS_COMPLETED));
    }

    public void setOnVideoControlListener(VideoControlListener listener) {
        this.listener = listener;
    }

    /** Plays the video at the path; there is nothing to play without one. */
    public void setVideoPath(String path) {
        videoPath = path;
        if (TextUtils.isEmpty(path)) {
            return;
        }
        videoView.setVideoPath(path);
        videoView.start();
        notifyStatus(STATUS_PLAYING);
    }

    public void resume() {
        if (!TextUtils.isEmpty(videoPath) && !videoView.isPlaying()) {
            videoView.start();
            notifyStatus(STATUS_PLAYING);
        }
    }

    public void pause() {
        if (videoView.isPlaying()) {
            videoView.pause();
            notifyStatus(STATUS_PAUSED);
        }
    }

    public void release() {
        videoView.stopPlayback();
    }

    private void notifyStatus(int status) {
        if (listener != null) {
            listener.onControlChanged(status);
        }
    }
}
