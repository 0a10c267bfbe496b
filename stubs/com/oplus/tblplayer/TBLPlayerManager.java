package com.oplus.tblplayer;

import android.content.Context;

import com.oplus.tblplayer.config.GlobalsConfig;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.TextureView;

import java.io.File;

/**
 * Stands in for the vendor video player's entry point (no registry serves the player): initGlobals
 * takes the process-wide settings and, with pre-caching on, makes the pre-cache folder. This host
 * decodes no video: a created player takes its source and volume, and preparing it reports a
 * playback error to its error listener.
 */
public class TBLPlayerManager {

    public static void initGlobals(Context context, GlobalsConfig config) {
        if (config.preCacheEnable && config.preCacheDir != null) {
            new File(config.preCacheDir).mkdirs();
        }
    }

    /** Error type the player reports when it can't play the source. */
    public static final int ERROR_TYPE_SOURCE = 1;

    public static IMediaPlayer createPlayer(Context context) {
        return new NoVideoPlayer();
    }

    private static final class NoVideoPlayer implements IMediaPlayer {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private String source;
        private float volume = 1f;
        private boolean looping;
        private OnErrorListener errorListener;

        @Override public void setDataSource(String path) { source = path; }

        @Override public void prepareAsync() {
            final String failed = source;
            handler.post(() -> {
                if (errorListener != null) {
                    errorListener.onError(this, ERROR_TYPE_SOURCE, -1, "no video player on this host: " + failed);
                }
            });
        }

        @Override public void start() { }
        @Override public void pause() { }
        @Override public void seekTo(long positionMs) { }
        @Override public void reset() { source = null; }
        @Override public void release() { handler.removeCallbacksAndMessages(null); }
        @Override public void setLooping(boolean looping) { this.looping = looping; }
        @Override public boolean isPlaying() { return false; }
        @Override public boolean isPause() { return false; }
        @Override public boolean isPlayable() { return false; }
        @Override public int getPlaybackState() { return 1; }
        @Override public long getCurrentPosition() { return 0; }
        @Override public long getDuration() { return 0; }
        @Override public long getContentBufferedPosition() { return 0; }
        @Override public float getVolume() { return volume; }
        @Override public void setVolume(float volume) { this.volume = volume; }
        @Override public void setVideoSurfaceView(SurfaceView surfaceView) { }
        @Override public void setVideoTextureView(TextureView textureView) { }
        @Override public void setOnPreparedListener(OnPreparedListener listener) { }
        @Override public void setOnCompletionListener(OnCompletionListener listener) { }
        @Override public void setOnSeekCompleteListener(OnSeekCompleteListener listener) { }
        @Override public void setOnErrorListener(OnErrorListener listener) { errorListener = listener; }
        @Override public void setOnPlayerEventListener(OnPlayerEventListener listener) { }
        @Override public void setOnInfoListener(OnInfoListener listener) { }
        @Override public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) { }
    }
}
