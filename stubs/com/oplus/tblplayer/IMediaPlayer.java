package com.oplus.tblplayer;

import android.view.SurfaceView;
import android.view.TextureView;

import java.io.IOException;

/**
 * Stands in for the vendor video player SDK's player interface (com.oplus.tblplayer.IMediaPlayer):
 * the playback calls and listener types the app's video code uses. The listener methods have
 * empty defaults, so a listener overrides only the events it handles.
 */
public interface IMediaPlayer {

    void setDataSource(String path) throws IOException;

    void prepareAsync() throws IllegalStateException;

    void start();

    void pause();

    void seekTo(long positionMs);

    void reset();

    void release();

    void setLooping(boolean looping);

    boolean isPlaying();

    boolean isPause();

    /** Whether the player holds prepared media that it can play (not idle, ended or released). */
    boolean isPlayable();

    /** One of the ExoPlayer states: 1 idle, 2 buffering, 3 ready, 4 ended. */
    int getPlaybackState();

    long getCurrentPosition();

    long getDuration();

    long getContentBufferedPosition();

    float getVolume();

    void setVolume(float volume);

    void setVideoSurfaceView(SurfaceView surfaceView);

    void setVideoTextureView(TextureView textureView);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnPlayerEventListener(OnPlayerEventListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    interface OnPreparedListener {
        default void onPrepared(IMediaPlayer mp) {
        }
    }

    interface OnCompletionListener {
        default void onCompletion(IMediaPlayer mp) {
        }
    }

    interface OnSeekCompleteListener {
        default void onSeekComplete(IMediaPlayer mp) {
        }
    }

    interface OnErrorListener {
        /** Returns whether the error was handled. */
        default boolean onError(IMediaPlayer mp, int errorType, int errorCode, String extra) {
            return false;
        }
    }

    interface OnPlayerEventListener {
        default void onPlayerStateChanged(IMediaPlayer mp, int playbackState) {
        }

        default void onIsPlayingChanged(IMediaPlayer mp, boolean isPlaying) {
        }

        default void onDownstreamSizeChanged(IMediaPlayer mp, int width, int height,
                int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        }
    }

    interface OnInfoListener {
        /** Returns whether the info was handled. */
        default boolean onInfo(IMediaPlayer mp, int what, Object... extras) {
            return false;
        }
    }

    interface OnVideoSizeChangedListener {
        default void onVideoSizeChanged(IMediaPlayer mp, int width, int height,
                int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        }
    }
}
