/*
 * Plays a list item's video muted inside the base controller's container, with no on-screen
 * controls. initPlayView builds the VideoPlayerView only once and hides it on every call.
 * preparePlayer calls initPlayView, releases any earlier player, shows the view, and then gives
 * the VideoPlayerManager a PlayEntry built from the current config and the caller's flags.
 * getVideoPlayerView returns the same view that the entry plays into.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.view.View;

import com.nearme.player.ui.stat.PlayStatReporter;
import com.nearme.player.ui.view.BaseVideoPlayController;
import com.nearme.player.ui.view.VideoPlayerView;
import com.dalreren.perftest.trace.TraceWeaver;

import logging.Logger2;

import playback.PlayEntry;
import playback.VideoPlayerManager;

public class ItemVideoPlayController extends BaseVideoPlayController {

    /**
     * Log tag set once in the static block to the simple class name.
     */
    private static final String TAG;

    static {
        TraceWeaver.i(129757);
        TAG = ItemVideoPlayController.class.getSimpleName();
        TraceWeaver.o(129757);
    }

    public ItemVideoPlayController(Context context) {
        super(context);
        TraceWeaver.i(129746);
        TraceWeaver.o(129746);
    }

    @Override
    protected void initPlayView() {
        TraceWeaver.i(129748);
        Logger2.log(TAG, "initPlayView");
        // The view is built and configured only on the first call. Later calls reuse it and only
        // hide it again.
        if (mVideoPlayerView == null) {
            // The container is cleared before the add, so the new player view is its only child.
            mVideoPlayViewContainer.removeAllViews();
            mVideoPlayerView = new VideoPlayerView(mContext);
            mVideoPlayViewContainer.addView(mVideoPlayerView);

            mVideoPlayerView.setVideoResizeMode(mResizeMode);
            mVideoPlayerView.setReplayViewBg(mPreviewUrl);
            mVideoPlayerView.setUseController(false);
            mVideoPlayerView.setUseBlur(false);
            mVideoPlayerView.setShowNotifyContent(false);

            // Auto play is turned off on the manager, so playback starts from the play call in
            // preparePlayer.
            getVideoPlayerManager().setAutoPlayEnabled(false);
        }
        // The view is hidden on every call, even right after it is created. preparePlayer shows it
        // again once the new entry is built.
        mVideoPlayerView.setVisibility(View.GONE);
        TraceWeaver.o(129748);
    }

    @Override
    protected void preparePlayer(boolean enabled, long readyDelay, boolean ready) {
        TraceWeaver.i(129751);
        // Without a video config nothing is prepared, and any current player and view state is
        // left as it is.
        if (mVideoConfig == null) {
            TraceWeaver.o(129751);
            return;
        }
        if (mVideoPlayerManager == null) {
            mVideoPlayerManager = new VideoPlayerManager(mContext);
        }
        initPlayView();
        // Any earlier player held by the manager is released before the new entry is handed to it.
        mVideoPlayerManager.releasePlayer();
        PlayEntry entry = new PlayEntry(mVideoPlayerView, mVideoConfig, this);
        mVideoPlayerView.setReplayViewBgVisible(false);
        mVideoPlayerView.setVisibility(View.VISIBLE);
        mVideoPlayerView.showLoadingView(false, false);

        // One reporter is shared by the manager and the view, and only when a stat callback is
        // set. Otherwise neither is given a listener here.
        if (mPlayStatCallBack != null) {
            PlayStatReporter playStatReporter = new PlayStatReporter(mPlayStatCallBack);
            mVideoPlayerManager.setPlayStatListener(playStatReporter);
            mVideoPlayerView.setPlayStatCallBack(playStatReporter);
        }

        // The caller's flags and the fragment-visible state pass straight into the entry.
        // forceMobileNetPlay goes into setPrepared.
        entry.setEnabled(enabled);
        entry.setReady(ready);
        entry.setFragmentVisible(mIFragmentVisible);
        entry.setPrepared(forceMobileNetPlay);
        Logger2.log("FragmentVisible", "entry.setIFragmentVisible" + mIFragmentVisible);
        // If play throws, the exception is printed and the mute call is skipped, and the method
        // still returns normally.
        try {
            mVideoPlayerManager.play(entry);
            mVideoPlayerManager.volumeMuteV2();
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(129751);
    }

    @Override
    public VideoPlayerView getVideoPlayerView() {
        TraceWeaver.i(129750);
        TraceWeaver.o(129750);
        return mVideoPlayerView;
    }
}
