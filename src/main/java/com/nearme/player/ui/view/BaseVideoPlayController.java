/*
 * Places a video player view inside a caller-supplied container, drives it through a
 * VideoPlayerManager, and relays the manager's player callbacks to an optional PlayerEventAdapter.
 * Callers bind the container and call setDataSource before play. play then goes through
 * preparePlayer, which releases any earlier player, builds a new manager and view, fills a
 * PlayEntry with this object as callback, and hands it to the manager. Resize mode, preview URL,
 * stat callback, visibility state and forceMobileNetPlay are kept in fields and read when the next
 * player is prepared. Control and query methods forward to the current manager and return defaults
 * while none exists.
 */
package com.nearme.player.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import listener.PlayEventListener;
import listener.ResumeState;

import util.NavigationBarUtil;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.nearme.player.ui.stat.PlayStatReporter;
import com.dalreren.perftest.trace.TraceWeaver;

import logging.Logger2;

import playback.PlayConfig;
import playback.PlayEntry;
import playback.PlayerEventAdapter;
import playback.VideoPlayerManager;

/**
 * @Description: 视频播放
 */
public class BaseVideoPlayController implements VideoPlayerManager.PlayerCallback {
    private static final String TAG = BaseVideoPlayController.class.getSimpleName();
    protected ViewGroup mVideoPlayViewContainer; //外部容器
    protected VideoPlayerView mVideoPlayerView; //播放view
    protected VideoPlayerManager mVideoPlayerManager; //播放器
    protected int mResizeMode; //自适应视频模式
    protected ResumeState mIFragmentVisible; //fragment可见状态的接口
    protected Context mContext; //context
    protected PlayConfig mVideoConfig; //播放配置
    /**
     * Receives the player callbacks this class forwards; while null, those callbacks are only
     * logged here.
     */
    protected PlayerEventAdapter mOnChangedListener;

    protected PlayEventListener mPlayStatCallBack; //播放上报的接口

    /**
     * Stays false unless a subclass changes it; copied into PlayEntry.setPrepared each time a
     * player is prepared.
     */
    protected boolean forceMobileNetPlay = false;
    /**
     * Set as the replay background of each view built by initPlayView; changing it later does not
     * update a view already created.
     */
    protected String mPreviewUrl;

    /**
     * Only stores the context; no view or manager exists until play reaches preparePlayer.
     */
    public BaseVideoPlayController(Context context) {
        TraceWeaver.i(94908);
        mContext = context;
        TraceWeaver.o(94908);
    }

    //绑定播放view的容器
    public void bindVideoPlayViewContainer(ViewGroup videoPlayViewContainer) {
        TraceWeaver.i(94913);
        mVideoPlayViewContainer = videoPlayViewContainer;
        TraceWeaver.o(94913);
    }

    //视频配置
    public void setDataSource(String url, String cache) {
        TraceWeaver.i(94917);
        // The cache argument is only written to the log; the config is built from the url alone.
        Logger2.debug(TAG, "setDataSource videoUrl = " + url + " cacheKey = " + cache);
        // A non-null config here is what lets play and preparePlayer go on; before this call they
        // do nothing beyond showing the container.
        mVideoConfig = NavigationBarUtil.buildPlayConfig(url);
        TraceWeaver.o(94917);
    }

    //是否自动播放，是否循环播放
    public void play(boolean isAutoPlay, boolean isFromBegin) {
        TraceWeaver.i(94922);
        // Starts at position 0. preparePlayer only logs playPos and never hands it to the
        // PlayEntry, so either overload starts the same way.
        play(isAutoPlay, 0, isFromBegin);
        TraceWeaver.o(94922);
    }

    //从playPos播放
    public void play(boolean isAutoPlay, long playPos, boolean isFromBegin) {
        TraceWeaver.i(94925);
        Logger2.debug(TAG, "case 1 play autoPlay = " + isAutoPlay +
                " playPos = " + playPos +
                " mVideoPlayViewContainer is not null = " + (mVideoPlayViewContainer != null));
        // Without a bound container nothing happens at all, not even a visibility change.
        if (mVideoPlayViewContainer != null) {
            Logger2.debug(TAG, "case 2 play");
            // The container is made visible even when no data source has been set yet.
            mVideoPlayViewContainer.setVisibility(View.VISIBLE);
            if (mVideoConfig != null) {
                Logger2.debug(TAG, "case 3 play");
                preparePlayer(isAutoPlay, playPos, isFromBegin);
            }
        }
        TraceWeaver.o(94925);
    }

    /**
     * Builds a fresh manager and a fresh view on every call, releasing the player of any earlier
     * manager held here first. Returns early, doing nothing, when
     * setDataSource has not run.
     */
    protected void preparePlayer(boolean isAutoPlay, long playPos, boolean isFromBegin) {
        TraceWeaver.i(94931);
        Logger2.debug(TAG, "preparePlayer isAutoPlay = " + isAutoPlay + " playPos = " + playPos
                + " isLooping = " + isFromBegin);
        if (mVideoConfig == null) {
            Logger2.warn(TAG, "preparePlayer mVideoConfig is null");
            TraceWeaver.o(94931);
            return;
        }
        //播放器
        releasePlayer();
        mVideoPlayerManager = new VideoPlayerManager(mContext);
        //初始化播放view
        initPlayView();
        //播放实体，创建前先释放播放器
        PlayEntry entry = null;
        Logger2.debug(TAG, "releasePlayer case 4");
        // Called on the manager created just above, before any entry has been given to it.
        mVideoPlayerManager.releasePlayer();
        // Passing this as the callback routes the manager's events into the overrides below.
        entry = new PlayEntry(mVideoPlayerView, mVideoConfig, this);

        //隐藏replay的背景view
        mVideoPlayerView.setReplayViewBgVisible(false);
        // initPlayView left the view GONE; it is shown here right away, together with the loading
        // view, before the player is ready.
        mVideoPlayerView.setVisibility(View.VISIBLE);
        Logger2.debug(TAG, "preparePlayer showLoadingView case 6");
        mVideoPlayerView.showLoadingView(false, false);

        //stat callback
        if (mPlayStatCallBack != null) {
            Logger2.debug(TAG, "preparePlayer case 1");
            // One reporter is shared by the manager and the view so both report to the same
            // PlayEventListener; each preparePlayer call makes a new one.
            PlayStatReporter mStatReportHelper = new PlayStatReporter(mPlayStatCallBack);
            mVideoPlayerManager.setPlayStatListener(mStatReportHelper);
            mVideoPlayerView.setPlayStatCallBack(mStatReportHelper);
        }

        // isFromBegin goes to setReady, isAutoPlay to setEnabled, and autoPlay is always true,
        // whatever the caller passed.
        entry.setReady(isFromBegin);
        entry.setEnabled(isAutoPlay);
        entry.setAutoPlay(true);
        entry.setFragmentVisible(mIFragmentVisible);
        entry.setPrepared(forceMobileNetPlay);
        Logger2.debug(TAG, "BaseVideoPlayController entry.setIFragmentVisible = " + mIFragmentVisible);
        //开始播放
        mVideoPlayerManager.play(entry);
        TraceWeaver.o(94931);
    }

    protected void initPlayView() {
        TraceWeaver.i(94943);
        //移除播放器的view 创建一个新的
        mVideoPlayViewContainer.removeAllViews();
        mVideoPlayerView = new VideoPlayerView(mContext);
        //调整播放
        mVideoPlayerView.setVideoResizeMode(mResizeMode);
        mVideoPlayViewContainer.addView(mVideoPlayerView);
        // Kept GONE here; preparePlayer and onPlayerReady make it visible again.
        mVideoPlayerView.setVisibility(View.GONE);
        mVideoPlayerView.setReplayViewBg(mPreviewUrl);
        mVideoPlayerView.setUseController(false);
        mVideoPlayerView.setUseBlur(false);
        TraceWeaver.o(94943);
    }

    public long getDuration() {
        TraceWeaver.i(94948);
        // Returns 0 while no manager exists; otherwise it returns whatever duration the manager
        // reports.
        if (mVideoPlayerManager != null) {
            long duration = mVideoPlayerManager.getDuration();
            TraceWeaver.o(94948);
            return duration;
        }
        TraceWeaver.o(94948);
        return 0;
    }

    public void volumeMute() {
        TraceWeaver.i(94950);
        // Without a manager the mute request is dropped, not remembered, so a later player starts
        // without this mute.
        if (mVideoPlayerManager != null) {
            mVideoPlayerManager.clearVolume();
        }
        TraceWeaver.o(94950);
    }

    public boolean isVolumeMute() {
        TraceWeaver.i(94955);
        // Reports false, not muted, while no manager exists.
        if (mVideoPlayerManager != null) {
            boolean isMute = mVideoPlayerManager.isVolumeMute();
            TraceWeaver.o(94955);
            return isMute;
        }
        TraceWeaver.o(94955);
        return false;
    }

    public void volumeResume() {
        TraceWeaver.i(94954);
        if (mVideoPlayerManager != null) {
            mVideoPlayerManager.resumeVolume();
        }
        TraceWeaver.o(94954);
    }


    public void resumePlay() {
        TraceWeaver.i(94958);
        if (mVideoPlayerManager != null) {
            mVideoPlayerManager.resumePlay();
        }
        TraceWeaver.o(94958);
    }

    public void pause() {
        TraceWeaver.i(94956);
        Logger2.warn(TAG, "pause mVideoPlayerManager is null = " + (mVideoPlayerManager == null));
        if (mVideoPlayerManager != null) {
            mVideoPlayerManager.pausePlayback();
        }
        TraceWeaver.o(94956);
    }

    public boolean isPlaying() {
        TraceWeaver.i(94960);
        if (mVideoPlayerManager != null) {
            boolean isPlaying = mVideoPlayerManager.isMediaPlaying();
            TraceWeaver.o(94960);
            return isPlaying;
        }
        TraceWeaver.o(94960);
        return false;
    }

    public boolean isVideoPlayerNull() {
        TraceWeaver.i(94963);
        // Short-circuits, so isPlayerNull is only asked of an existing manager; a missing manager
        // counts as a missing player.
        boolean isNull = (mVideoPlayerManager == null) || (mVideoPlayerManager.isPlayerNull());
        TraceWeaver.o(94963);
        return isNull;
    }

    public void stopPlayer() {
        TraceWeaver.i(94967);
        if (mVideoPlayerManager != null) {
            mVideoPlayerManager.stopPlayer();
        }
        TraceWeaver.o(94967);
    }

    public void releasePlayer() {
        TraceWeaver.i(94970);
        // The manager reference is kept after release, so getters and controls still reach the
        // same manager afterwards.
        if (mVideoPlayerManager != null) {
            Logger2.debug(TAG, "releasePlayer case 5");
            mVideoPlayerManager.releasePlayer();
        }
        TraceWeaver.o(94970);
    }

    public String getPlayUrl() {
        TraceWeaver.i(94975);
        Logger2.debug(TAG, "BaseVideoPlayController getPlayUrl mVideoPlayerManager is not null = " + (mVideoPlayerManager != null));
        // Returns an empty string, not null, while no manager exists.
        String playUrl = mVideoPlayerManager != null ? mVideoPlayerManager.getPlayUrl() : "";
        TraceWeaver.o(94975);
        return playUrl;
    }

    public void setVideoResizeMode(int resizeMode) {
        TraceWeaver.i(94929);
        // Applied at once to the current view if there is one, and stored so the next initPlayView
        // uses it too.
        if (mVideoPlayerView != null) {
            mVideoPlayerView.setVideoResizeMode(resizeMode);
        }
        mResizeMode = resizeMode;
        TraceWeaver.o(94929);
    }

    //播放器回调的外部监听
    public void setDefaultOnChangedListener(PlayerEventAdapter l) {
        TraceWeaver.i(94980);
        mOnChangedListener = l;
        TraceWeaver.o(94980);
    }

    //播放上报的回调
    public void setPlayStatCallBack(PlayEventListener statCallBack) {
        TraceWeaver.i(94981);
        this.mPlayStatCallBack = statCallBack;
        TraceWeaver.o(94981);
    }

    /**
     * Read only when preparePlayer builds the PlayEntry, so a change reaches the player on the
     * next play.
     */
    public void setFragmentVisible(ResumeState IFragmentVisible) {
        TraceWeaver.i(94986);
        mIFragmentVisible = IFragmentVisible;
        Logger2.debug(TAG, "setFragmentVisible mVideoPlayControlle" + mIFragmentVisible);
        TraceWeaver.o(94986);
    }

    //获取播放view
    public VideoPlayerView getVideoPlayerView() {
        TraceWeaver.i(94988);
        VideoPlayerView videoPlayerView = mVideoPlayerView;
        TraceWeaver.o(94988);
        return videoPlayerView;
    }

    //获取player管理
    public VideoPlayerManager getVideoPlayerManager() {
        TraceWeaver.i(94992);
        VideoPlayerManager videoPlayerManager = mVideoPlayerManager;
        TraceWeaver.o(94992);
        return videoPlayerManager;
    }

    public void setPreviewUrl(String previewUrl) {
        TraceWeaver.i(94995);
        this.mPreviewUrl = previewUrl;
        TraceWeaver.o(94995);
    }

    public String getPreviewUrl() {
        TraceWeaver.i(94996);
        String previewUrl = mPreviewUrl;
        TraceWeaver.o(94996);
        return previewUrl;
    }

    //播放器的回调，回传给外部用
    @Override
    public void onTimelineChanged(Timeline timeline, Object o) {
        TraceWeaver.i(94999);
        Logger2.debug(TAG, "onTimelineChanged");
        if (mOnChangedListener != null) {
            mOnChangedListener.onTimelineChanged(timeline, o);
        }
        TraceWeaver.o(94999);
    }

    public void onTracksChanged(TrackGroupArray trackGroup, TrackSelectionArray trackSelectionArray) {
        TraceWeaver.i(95004);
        Logger2.debug(TAG, "onTracksChanged");
        if (mOnChangedListener != null) {
            mOnChangedListener.onTracksChanged(trackGroup, trackSelectionArray);
        }
        TraceWeaver.o(95004);
    }

    @Override
    public void onPlayerReady(VideoPlayerView playerView) {
        TraceWeaver.i(95021);
        Logger2.debug(TAG, "onPlayerReady VideoPlayerView is " + playerView);
        // Shows the field view built by initPlayView rather than the playerView argument, then
        // forwards the argument unchanged.
        mVideoPlayerView.setVisibility(View.VISIBLE);
        if (mOnChangedListener != null) {
            mOnChangedListener.onPlayerReady(playerView);
        }
        TraceWeaver.o(95021);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        TraceWeaver.i(95011);
        Logger2.debug(TAG, "onLoadingChanged isLoading = " + isLoading);
        if (mOnChangedListener != null) {
            mOnChangedListener.onLoadingChanged(isLoading);
        }
        TraceWeaver.o(95011);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        TraceWeaver.i(95016);
        Logger2.debug(TAG, "onPlayerStateChanged playWhenReady = " + playWhenReady + " playbackState = " + playbackState);
        if (mOnChangedListener != null) {
            mOnChangedListener.onPlayerStateChanged(playWhenReady, playbackState);
        }
        TraceWeaver.o(95016);
    }

    @Override
    public void onReleasePlayer() {
        TraceWeaver.i(95026);
        Logger2.debug(TAG, "onReleasePlayer 111");
        // INVISIBLE keeps the view's layout space, unlike the GONE used in initPlayView.
        mVideoPlayerView.setVisibility(View.INVISIBLE);
        if (mOnChangedListener != null) {
            mOnChangedListener.onReleasePlayer();
        }
        TraceWeaver.o(95026);
    }

    /**
     * Empty hook with tracing only; a subclass can override it.
     */
    public void onPlayPrepared() {
        TraceWeaver.i(95048);
        TraceWeaver.o(95048);
    }

    @Override
    public void doWhenMobileNetContinuePlay() {
        TraceWeaver.i(95036);
        Logger2.debug(TAG, "doWhenMobileNetContinuePlay");
        if (mOnChangedListener != null) {
            mOnChangedListener.doWhenMobileNetContinuePlay();
        }
        TraceWeaver.o(95036);
    }


    /**
     * Empty hook with tracing only; a subclass can override it.
     */
    public void onSwitchClicked() {
        TraceWeaver.i(95054);
        TraceWeaver.o(95054);
    }

    public void onSwitchBackLittle() {
        TraceWeaver.i(95033);
        Logger2.debug(TAG, "onSwitchBackLittle");
        // Forwarded like the overridden callbacks, though this class declares it without
        // @Override.
        if (mOnChangedListener != null) {
            mOnChangedListener.onSwitchBackLittle();
        }
        TraceWeaver.o(95033);
    }

    @Override
    public void onPlayEnd() {
        // Only logged and not forwarded, so the listener does not hear about the end of playback
        // from this class.
        TraceWeaver.i(95040);
        Logger2.debug(TAG, "onPlayEnd");
        TraceWeaver.o(95040);
    }

    /**
     * Size changes are ignored here; a subclass must override this to react to them.
     */
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        TraceWeaver.i(95050);
        TraceWeaver.o(95050);
    }


    @Override
    public boolean onInfo(int what, Object... extra) {
        TraceWeaver.i(95044);
        Logger2.debug(TAG, "onInfo what = " + what);
        if (mOnChangedListener != null) {
            // Whatever the listener does with the event, this method returns false.
            mOnChangedListener.onInfo(what, extra);
        }
        TraceWeaver.o(95044);
        return false;
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        TraceWeaver.i(95055);
        // Forwarded without logging, unlike the other relayed callbacks.
        if (mOnChangedListener != null) {
            mOnChangedListener.onIsPlayingChanged(isPlaying);
        }
        TraceWeaver.o(95055);
    }
}
