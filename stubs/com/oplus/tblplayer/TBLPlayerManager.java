package com.oplus.tblplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;

import com.oplus.tblplayer.config.GlobalsConfig;

import java.io.File;
import java.io.IOException;

/**
 * Stands in for the vendor video player's entry point (no registry serves the player): initGlobals
 * takes the process-wide settings and, with pre-caching on, makes the pre-cache folder;
 * createPlayer gives a player on the framework's MediaPlayer.
 */
public class TBLPlayerManager {

    public static void initGlobals(Context context, GlobalsConfig config) {
        if (config.preCacheEnable && config.preCacheDir != null) {
            new File(config.preCacheDir).mkdirs();
        }
    }

    public static IMediaPlayer createPlayer(Context context) {
        return new FrameworkPlayer();
    }

    /** The player interface on android.media.MediaPlayer, reporting the ExoPlayer states. */
    private static final class FrameworkPlayer implements IMediaPlayer {
        private final MediaPlayer mp = new MediaPlayer();
        private int state = 1;
        private boolean prepared;
        private boolean released;
        private int bufferedPercent;
        private float volume = 1f;
        private OnPreparedListener preparedListener;
        private OnCompletionListener completionListener;
        private OnSeekCompleteListener seekCompleteListener;
        private OnErrorListener errorListener;
        private OnPlayerEventListener eventListener;
        private OnInfoListener infoListener;
        private OnVideoSizeChangedListener sizeListener;

        FrameworkPlayer() {
            mp.setOnPreparedListener(p -> {
                prepared = true;
                setState(3);
                if (preparedListener != null) {
                    preparedListener.onPrepared(this);
                }
            });
            mp.setOnCompletionListener(p -> {
                setState(4);
                playingChanged(false);
                if (completionListener != null) {
                    completionListener.onCompletion(this);
                }
            });
            mp.setOnSeekCompleteListener(p -> {
                if (seekCompleteListener != null) {
                    seekCompleteListener.onSeekComplete(this);
                }
            });
            mp.setOnErrorListener((p, what, extra) -> {
                prepared = false;
                setState(1);
                // errorType 0: the source failed
                return errorListener != null && errorListener.onError(this, 0, what, String.valueOf(extra));
            });
            mp.setOnInfoListener((p, what, extra) -> infoListener != null && infoListener.onInfo(this, what, extra));
            mp.setOnBufferingUpdateListener((p, percent) -> bufferedPercent = percent);
            mp.setOnVideoSizeChangedListener((p, width, height) -> {
                if (sizeListener != null) {
                    sizeListener.onVideoSizeChanged(this, width, height, 0, 1f);
                }
                if (eventListener != null) {
                    eventListener.onDownstreamSizeChanged(this, width, height, 0, 1f);
                }
            });
        }

        private void setState(int newState) {
            state = newState;
            if (eventListener != null) {
                eventListener.onPlayerStateChanged(this, newState);
            }
        }

        private void playingChanged(boolean playing) {
            if (eventListener != null) {
                eventListener.onIsPlayingChanged(this, playing);
            }
        }

        @Override
        public void setDataSource(String path) throws IOException {
            mp.setDataSource(path);
        }

        @Override
        public void prepareAsync() throws IllegalStateException {
            setState(2);
            mp.prepareAsync();
        }

        @Override
        public void start() {
            if (state == 4) {
                state = 3;
            }
            mp.start();
            playingChanged(true);
        }

        @Override
        public void pause() {
            if (prepared && mp.isPlaying()) {
                mp.pause();
                playingChanged(false);
            }
        }

        @Override
        public void seekTo(long positionMs) {
            if (prepared) {
                mp.seekTo((int) positionMs);
            }
        }

        @Override
        public void reset() {
            mp.reset();
            prepared = false;
            bufferedPercent = 0;
            setState(1);
        }

        @Override
        public void release() {
            if (!released) {
                released = true;
                prepared = false;
                mp.release();
                state = 1;
            }
        }

        @Override
        public void setLooping(boolean looping) {
            mp.setLooping(looping);
        }

        @Override
        public boolean isPlaying() {
            return prepared && mp.isPlaying();
        }

        @Override
        public boolean isPause() {
            return prepared && state == 3 && !mp.isPlaying();
        }

        @Override
        public boolean isPlayable() {
            return prepared && !released && state != 4;
        }

        @Override
        public int getPlaybackState() {
            return state;
        }

        @Override
        public long getCurrentPosition() {
            return prepared ? mp.getCurrentPosition() : 0;
        }

        @Override
        public long getDuration() {
            return prepared ? mp.getDuration() : 0;
        }

        @Override
        public long getContentBufferedPosition() {
            return getDuration() * bufferedPercent / 100;
        }

        @Override
        public float getVolume() {
            return volume;
        }

        @Override
        public void setVolume(float volume) {
            this.volume = volume;
            if (!released) {
                mp.setVolume(volume, volume);
            }
        }

        @Override
        public void setVideoSurfaceView(SurfaceView surfaceView) {
            mp.setDisplay(surfaceView == null ? null : surfaceView.getHolder());
        }

        @Override
        public void setVideoTextureView(TextureView textureView) {
            if (textureView != null && textureView.isAvailable()) {
                mp.setSurface(new Surface(textureView.getSurfaceTexture()));
            } else {
                mp.setSurface(null);
            }
        }

        @Override
        public void setOnPreparedListener(OnPreparedListener listener) {
            preparedListener = listener;
        }

        @Override
        public void setOnCompletionListener(OnCompletionListener listener) {
            completionListener = listener;
        }

        @Override
        public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
            seekCompleteListener = listener;
        }

        @Override
        public void setOnErrorListener(OnErrorListener listener) {
            errorListener = listener;
        }

        @Override
        public void setOnPlayerEventListener(OnPlayerEventListener listener) {
            eventListener = listener;
        }

        @Override
        public void setOnInfoListener(OnInfoListener listener) {
            infoListener = listener;
        }

        @Override
        public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
            sizeListener = listener;
        }
    }
}
