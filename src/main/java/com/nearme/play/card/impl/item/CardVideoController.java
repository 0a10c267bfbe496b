/*
 * Wraps one of two video controllers behind a single card-facing API, picked once by the
 * controlPlay flag passed to the constructor. When the flag is set, calls go to a
 * VideoPlayController; otherwise they go to an ItemVideoPlayController. Every public method
 * branches on the flag and forwards to the matching method, which sometimes has a different name.
 * The flag is final, so the mode cannot change after construction. The only state of its own is
 * lastPlayPos, which play and pause update and getLastPlayPos reads back.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.view.View;

import app.game.card.GameCardListener;
import app.video.play.VideoPlayController;

import com.nearme.play.card.impl.view.VideoLayout;
import com.dalreren.perftest.trace.TraceWeaver;

import logging.Logger2;

import listener.PauseListener;
import listener.PlayEventListener;
import listener.ResumeState;

import playback.PlayerEventAdapter;
import playback.VideoPlayerManager;

public class CardVideoController {
    private static final String TAG;

    /**
     * The constructor creates exactly one of these two controllers, and the other stays null.
     * Every method below checks controlPlay first, so it only ever touches the one that exists.
     */
    private ItemVideoPlayController itemVideoPlayController;
    private VideoPlayController mVideoPlayController; //负责管理播放器
    private final boolean controlPlay;

    /**
     * Holds the position last passed to play or read back at the end of pause. It is 0 until
     * either of those runs.
     */
    private long lastPlayPos;

    static {
        TraceWeaver.i(128491);
        TAG = CardVideoController.class.getSimpleName();
        TraceWeaver.o(128491);
    }

    public CardVideoController(Context context, boolean controlPlay) {
        TraceWeaver.i(128387);
        this.controlPlay = controlPlay;
        if (this.controlPlay) {
            mVideoPlayController = new VideoPlayController(context);
        } else {
            itemVideoPlayController = new ItemVideoPlayController(context);
        }
        TraceWeaver.o(128387);
    }

    /**
     * Only the controlPlay mode takes a card view, so in item mode this call does nothing.
     */
    public void addViewGameCard(View viewGameCard) {
        TraceWeaver.i(128397);
        if (controlPlay) {
            mVideoPlayController.setCardView(viewGameCard);
        }
        TraceWeaver.o(128397);
    }

    public void bindVideoPlayViewContainer(VideoLayout videoLayout) {
        TraceWeaver.i(128401);
        if (controlPlay) {
            mVideoPlayController.setContainer(videoLayout);
        } else {
            itemVideoPlayController.bindVideoPlayViewContainer(videoLayout);
        }
        TraceWeaver.o(128401);
    }

    /**
     * Reads the duration from whichever player the active controller holds, and returns 0 when
     * that controller has no player yet or any more.
     */
    public long getDuration() {
        TraceWeaver.i(128485);
        VideoPlayerManager player;
        if (controlPlay) {
            player = mVideoPlayController.getPlayer();
        } else {
            player = itemVideoPlayController.getVideoPlayerManager();
        }
        if (player == null) {
            TraceWeaver.o(128485);
            return 0;
        }
        long duration = player.getDuration();
        TraceWeaver.o(128485);
        return duration;
    }

    /**
     * Works like getDuration: it reads the current position from the active controller's player
     * and returns 0 when there is no player.
     */
    public long getPlayPos() {
        TraceWeaver.i(128393);
        VideoPlayerManager player;
        if (controlPlay) {
            player = mVideoPlayController.getPlayer();
        } else {
            player = itemVideoPlayController.getVideoPlayerManager();
        }
        if (player == null) {
            TraceWeaver.o(128393);
            return 0;
        }
        long currentPosition = player.getCurrentPosition();
        TraceWeaver.o(128393);
        return currentPosition;
    }

    public String getPlayUrl() {
        TraceWeaver.i(128475);
        if (controlPlay) {
            String playUrl = mVideoPlayController.getPlayUrl();
            TraceWeaver.o(128475);
            return playUrl;
        } else {
            String playUrl = itemVideoPlayController.getPlayUrl();
            TraceWeaver.o(128475);
            return playUrl;
        }
    }

    /**
     * Returns false when there is no player, so a false result does not mean the video is playing.
     */
    public boolean isPaused() {
        TraceWeaver.i(128460);
        VideoPlayerManager player;
        if (controlPlay) {
            player = mVideoPlayController.getPlayer();
        } else {
            player = itemVideoPlayController.getVideoPlayerManager();
        }
        if (player != null) {
            boolean paused = player.isPaused();
            TraceWeaver.o(128460);
            return paused;
        }
        TraceWeaver.o(128460);
        return false;
    }

    public boolean isPlaying() {
        TraceWeaver.i(128469);
        if (controlPlay) {
            boolean playing = mVideoPlayController.isPlaying();
            TraceWeaver.o(128469);
            return playing;
        } else {
            boolean playing = itemVideoPlayController.isPlaying();
            TraceWeaver.o(128469);
            return playing;
        }
    }

    /**
     * In controlPlay mode this reports whether the player has been released, not whether a
     * reference is null.
     */
    public boolean isVideoPlayerNull() {
        TraceWeaver.i(128444);
        if (controlPlay) {
            boolean playerReleased = mVideoPlayController.isPlayerReleased();
            TraceWeaver.o(128444);
            return playerReleased;
        } else {
            boolean videoPlayerNull = itemVideoPlayController.isVideoPlayerNull();
            TraceWeaver.o(128444);
            return videoPlayerNull;
        }
    }

    public void pause() {
        TraceWeaver.i(128421);
        if (controlPlay) {
            mVideoPlayController.releaseCard();
        } else {
            itemVideoPlayController.pause();
        }
        // The position is read after the pause or release call above. If that call left no player
        // behind, getPlayPos returns 0 and that is what gets stored.
        lastPlayPos = getPlayPos();
        TraceWeaver.o(128421);
    }

    /**
     * Stores lastPlayPos before the isPlaying check, so the value is updated even when playback is
     * already running and no play call is made. Repeated calls therefore do not restart a playing
     * video. Any exception is caught and printed, so a failed start never reaches the caller.
     */
    public void play(boolean isAutoPlay, long lastPlayPos, boolean shouldReplay) {
        TraceWeaver.i(128431);
        Logger2.log(TAG, "play isAutoPlay = " + isAutoPlay + " playPos = " + lastPlayPos + " " +
                "isLooping = " + shouldReplay + " controlPlay = " + controlPlay);
        try {
            this.lastPlayPos = lastPlayPos;
            if (controlPlay) {
                if (!mVideoPlayController.isPlaying()) {
                    mVideoPlayController.play(isAutoPlay, lastPlayPos, shouldReplay);
                }
            } else {
                if (!itemVideoPlayController.isPlaying()) {
                    itemVideoPlayController.play(isAutoPlay, lastPlayPos, shouldReplay);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(128431);
    }

    public void releasePlayer() {
        TraceWeaver.i(128480);
        if (controlPlay) {
            mVideoPlayController.releasePlayer();
        } else {
            itemVideoPlayController.releasePlayer();
        }
        TraceWeaver.o(128480);
    }

    public void resumePlay() {
        TraceWeaver.i(128466);
        if (controlPlay) {
            mVideoPlayController.resumePlayer();
        } else {
            itemVideoPlayController.resumePlay();
        }
        TraceWeaver.o(128466);
    }

    /**
     * In controlPlay mode only dataSource is passed on and previewUrl is dropped; that mode
     * receives its preview image through setPreviewUrl instead.
     */
    public void setDataSource(String dataSource, String previewUrl) {
        TraceWeaver.i(128414);
        if (controlPlay) {
            mVideoPlayController.setVideoConfig(dataSource);
        } else {
            itemVideoPlayController.setDataSource(dataSource, previewUrl);
        }
        TraceWeaver.o(128414);
    }

    public void setDefaultOnChangedListener(PlayerEventAdapter listener) {
        TraceWeaver.i(128405);
        if (controlPlay) {
            mVideoPlayController.setPlayerListener(listener);
        } else {
            itemVideoPlayController.setDefaultOnChangedListener(listener);
        }
        TraceWeaver.o(128405);
    }

    public void setFragmentVisible(ResumeState listener) {
        TraceWeaver.i(128440);
        if (controlPlay) {
            mVideoPlayController.setControlListener(listener);
        } else {
            itemVideoPlayController.setFragmentVisible(listener);
        }
        TraceWeaver.o(128440);
    }

    /**
     * Used only in controlPlay mode; ItemVideoPlayController gets no such callback, so in item
     * mode the argument is ignored.
     */
    public void setPlayControlCallback(PauseListener.NoOpPauseListener playControlCallback) {
        TraceWeaver.i(128435);
        if (controlPlay) {
            mVideoPlayController.setPlayControlCallback(playControlCallback);
        }
        TraceWeaver.o(128435);
    }

    public void setPlayStatCallBack(PlayEventListener playEventListener) {
        TraceWeaver.i(128410);
        if (controlPlay) {
            mVideoPlayController.setPlayStatCallback(playEventListener);
        } else {
            itemVideoPlayController.setPlayStatCallBack(playEventListener);
        }
        TraceWeaver.o(128410);
    }

    public void setPreviewUrl(String previewUrl) {
        TraceWeaver.i(128418);
        if (controlPlay) {
            mVideoPlayController.setReplayBg(previewUrl);
        } else {
            itemVideoPlayController.setPreviewUrl(previewUrl);
        }
        TraceWeaver.o(128418);
    }

    /**
     * Used only in controlPlay mode; in item mode the callback is ignored.
     */
    public void setVideoCardCallBack(GameCardListener gameCardCallback) {
        TraceWeaver.i(128429);
        if (controlPlay) {
            mVideoPlayController.setCardCallback(gameCardCallback);
        }
        TraceWeaver.o(128429);
    }

    public void setVideoResizeMode(int resizeMode) {
        TraceWeaver.i(128426);
        if (controlPlay) {
            mVideoPlayController.setResizeMode(resizeMode);
        } else {
            itemVideoPlayController.setVideoResizeMode(resizeMode);
        }
        TraceWeaver.o(128426);
    }

    /**
     * Screen direction is forwarded only in controlPlay mode; item mode ignores it.
     */
    public void setVideoScreenDirection(int screenDirection) {
        TraceWeaver.i(128425);
        if (controlPlay) {
            mVideoPlayController.setScreenDirection(screenDirection);
        }
        TraceWeaver.o(128425);
    }

    public void stopPlayer() {
        TraceWeaver.i(128455);
        if (controlPlay) {
            mVideoPlayController.stop();
        } else {
            itemVideoPlayController.stopPlayer();
        }
        TraceWeaver.o(128455);
    }

    /**
     * In controlPlay mode this pauses the player rather than changing the volume. Its counterpart
     * volumeResume calls resumePlayer, the same call that resumePlay makes.
     */
    public void volumeMute() {
        TraceWeaver.i(128447);
        if (controlPlay) {
            mVideoPlayController.pausePlayer();
        } else {
            itemVideoPlayController.volumeMute();
        }
        TraceWeaver.o(128447);
    }

    public void volumeResume() {
        TraceWeaver.i(128453);
        if (controlPlay) {
            mVideoPlayController.resumePlayer();
        } else {
            itemVideoPlayController.volumeResume();
        }
        TraceWeaver.o(128453);
    }

    /**
     * Returns the position from the latest play or pause call; it does not query the player.
     */
    public long getLastPlayPos() {
        TraceWeaver.i(128488);
        long l = lastPlayPos;
        TraceWeaver.o(128488);
        return l;
    }
}
