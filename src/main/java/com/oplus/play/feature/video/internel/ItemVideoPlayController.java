/*
 * Prepares and starts a muted inline video with no on-screen controls inside a list item.
 * preparePlayer needs a config. It creates the player manager lazily and rebuilds the player view
 * through initPlayView. It then releases any earlier player, wraps view, config and this
 * controller in a PlayEntry and hands that entry to the manager. The container, resize mode,
 * preview URL, stat callback and config are fields of the base controller and must be set before
 * preparePlayer runs. If play throws, the players held by two shared video-info managers are
 * paused and stopped, and their holders are cleared.
 */
package com.oplus.play.feature.video.internel;

import android.content.Context;
import android.view.View;

import com.nearme.player.ui.stat.PlayStatReporter;
import com.nearme.player.ui.view.BaseVideoPlayController;
import com.nearme.player.ui.view.VideoPlayerView;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.video.internel.manager.QgLabelVideoInfoManager;
import com.oplus.play.feature.video.internel.manager.QgVideoInfoManager;
import com.oplus.play.middleware.comp.common.app.BaseApp;

import logging.Logger2;
import playback.PlayEntry;
import playback.VideoPlayerManager;

public class ItemVideoPlayController extends BaseVideoPlayController {
    private final static String TAG;

    static {
        TraceWeaver.i(83901);
        TAG = ItemVideoPlayController.class.getSimpleName();
        TraceWeaver.o(83901);
    }

    public ItemVideoPlayController(Context ctx) {
        super(ctx);
        TraceWeaver.i(83863);
        TraceWeaver.o(83863);
    }

    @Override
    protected void initPlayView() {
        TraceWeaver.i(83868);
        // Clearing the container first means each call leaves one player view in it, replacing the
        // one added by the previous preparation.
        mVideoPlayViewContainer.removeAllViews();
        mVideoPlayerView = new VideoPlayerView(mContext);
        Logger2.debug(TAG, "ItemVideoPlayController initPlayView mVideoPlayerView is " + mVideoPlayerView);
        mVideoPlayViewContainer.addView(mVideoPlayerView);
        mVideoPlayerView.setVideoResizeMode(mResizeMode);
        // The view starts hidden; preparePlayer shows it only after the old player is released and
        // the new entry is built.
        mVideoPlayerView.setVisibility(View.GONE);
        mVideoPlayerView.setReplayViewBg(mPreviewUrl);
        mVideoPlayerView.setUseController(false);
        mVideoPlayerView.setUseBlur(false);
        mVideoPlayerView.setShowNotifyContent(false);
        // Autoplay on the manager is off here; preparePlayer passes its own isAutoPlay flag on the
        // entry instead.
        getVideoPlayerManager().setAutoPlayEnabled(false);
        TraceWeaver.o(83868);
    }

    @Override
    protected void preparePlayer(boolean isAutoPlay, long playPos, boolean isLooping) {
        TraceWeaver.i(83874);
        Logger2.debug(TAG, "ItemVideoPlayController preparePlayer isAutoPlay = "+ isAutoPlay + " playPos = " + playPos + " isLooping = " + isLooping);
        // Without a config nothing is rebuilt or released, so whatever player already exists is
        // left as it was.
        if (mVideoConfig == null) {
            TraceWeaver.o(83874);
            return;
        }
        if (mVideoPlayerManager == null) {
            mVideoPlayerManager = new VideoPlayerManager(mContext);
        }
        // initPlayView must run before the entry is built so the PlayEntry captures the newly
        // created view rather than the previous one.
        initPlayView();
        // The previous player is released before the new entry is played on the same manager.
        mVideoPlayerManager.releasePlayer();
        PlayEntry entry = new PlayEntry(mVideoPlayerView, mVideoConfig, this);
        mVideoPlayerView.setReplayViewBgVisible(false);
        mVideoPlayerView.setVisibility(View.VISIBLE);
        mVideoPlayerView.showLoadingView(false, false);
        // A new reporter wraps the callback on each prepare and is shared by manager and view, so
        // both report through one object; with no callback neither gets a stat listener.
        if (mPlayStatCallBack != null) {
            PlayStatReporter playStatReporter = new PlayStatReporter(mPlayStatCallBack);
            mVideoPlayerManager.setPlayStatListener(playStatReporter);
            mVideoPlayerView.setPlayStatCallBack(playStatReporter);
        }
        // All entry flags must be set before play(entry) is called, since the manager receives the
        // finished entry.
        entry.setEnabled(isAutoPlay);
        entry.setReady(isLooping);
        entry.setFragmentVisible(mIFragmentVisible);
        entry.setPrepared(forceMobileNetPlay);
        Logger2.debug(TAG, "ItemVideoPlayController entry.setIFragmentVisible" + mIFragmentVisible + " entry is " + entry + " mVideoPlayerView is " + mVideoPlayerView);
        try {
            mVideoPlayerManager.play(entry);
            // Muting follows a successful play call; if play throws, this line is skipped and the
            // catch block runs instead.
            mVideoPlayerManager.volumeMuteV2();
        } catch (Exception e) {
            // Each shared manager is checked for a holder and a player before pause, stop and
            // clearHolder are called, and the exception is logged rather than rethrown.
            if(QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getHolder()!=null && QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getHolder().getPlayController()!=null){
                QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getHolder().getPlayController().pause();
                QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getHolder().getPlayController().stopPlayer();
                QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).clearHolder();
            }
            if(QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getHolder()!=null && QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getHolder().getPlayer()!=null){
                QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getHolder().getPlayer().pause();
                QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getHolder().getPlayer().stopPlayer();
                QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).clearHolder();
            }
            Logger2.error("MelviNexFragment", "prepare player e = " + e);
        }
        TraceWeaver.o(83874);
    }
}
