/*
 * Manages a reusable video player for a screen, keyed by context so callers with the same context
 * share one manager. play() turns an entry into a PlayTask and hands it to startPlay, which checks
 * the network, shows loading UI on the task's VideoPlayerView, creates or reuses the player and
 * attaches the inner PlayerListener to it. Player callbacks then drive that view, the task's
 * PlayerCallback and a weakly held PlayStatReporter; source errors are retried a few times and
 * then shown as an error view with a retry button. A network listener restarts or halts playback
 * as connectivity changes, with playState recording why playback was halted. stopPlayer,
 * stopPlayerEnd and releasePlayer release the player, drop the task and reset the flags shared
 * with PlayStateHolder.
 */
package playback;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Timeline;
import com.heytap.log.util.AppUtil;
import app.platform.AppInfo2;
import com.nearme.player.ui.stat.PlayInterruptEnum;
import com.nearme.player.ui.stat.PlayStartEnum;
import com.nearme.player.ui.stat.PlayStatReporter;
import com.nearme.player.ui.view.VideoPlayerView;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.tblplayer.IMediaPlayer;
import com.oplus.tblplayer.TBLPlayerManager;
import logging.Logger2;
import listener.PauseListener;
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * @des 视频播放器管理类
 */
public class VideoPlayerManager {
    private static final String TAG;
    /**
     * Filled only by getInstance and keyed by the context's hash code, so any two contexts with
     * equal hash codes share a manager; an entry is only ever replaced, never removed.
     */
    private static final HashMap<Integer, VideoPlayerManager> INSTANCES;

    static {
        // Where a method uses TraceWeaver, each i call is matched by an o call with the same
        // number before every return, including early returns.
        TraceWeaver.i(92361);
        TAG = VideoPlayerManager.class.getSimpleName();
        INSTANCES = new HashMap<>();
        TraceWeaver.o(92361);
    }

    /**
     * The application context is kept rather than the context passed in, because the manager lives
     * in a static map; it is what creates the player and starts each task.
     */
    private final Context appContext;
    /**
     * The current task, or null when nothing is loaded. play() replaces it, stopPlayer and
     * stopPlayerEnd clear it, and every listener callback reads this field at call time, so events
     * that arrive after a stop mostly do nothing.
     */
    private PlayTask playTask;
    /**
     * Milliseconds passed to View.postDelayed before a retry restarts playback, both from the
     * network error view and from the player error view.
     */
    private final long retryDelay = 1000;
    /**
     * Created lazily in startPlay and set back to null by stopInner and stopPlayerEnd, so each
     * restart after a stop or error gets a fresh player.
     */
    private IMediaPlayer mediaPlayer;
    private final boolean defaultAutoPlay = true;
    private final PlayerListener playerListener;
    private boolean useDefaultNetWorkPlayPolicy = true;
    /**
     * Kept in a field so the instance registered in startPlay is the same one releasePlayer
     * removes; a new lambda at each call could not be unregistered.
     */
    private final NetworkStateManager.NetworkChangeListener networkStateListener =
            (isAvailable, networkType) -> onNetworkStateCallback(isAvailable, networkType);
    /**
     * Set when the user taps continue on the mobile-data prompt, or directly when that prompt is
     * disabled; cleared by stopPlayer, stopPlayerEnd and releasePlayer, so each new session asks
     * again.
     */
    public boolean userAllowedMobileNet = false;
    /**
     * Becomes true on the first-frame info event and false on finishing states and stops; it is
     * passed into the view's loading and error methods and mirrored in PlayStateHolder's seeking
     * flag.
     */
    public boolean isPlaying = false;
    private boolean volumeMuted = false;
    private boolean recycled = false;
    private final boolean loopPlayback = true;
    private boolean playerReady = false;
    private boolean autoPlayEnabled = true;
    /**
     * When true, handleNoNetwork and checkNetworkBeforePlay return false even after showing their
     * error view or prompt, so callers carry on as if the network were fine.
     */
    public boolean playBlocked = false;
    /**
     * When false, a mobile network is accepted without a prompt: showMobileNetworkView just marks
     * mobile use as allowed.
     */
    private boolean showMobileNetDialog = false;
    private final boolean releaseOnStop = false;
    /**
     * 0 means nothing is pending, 1 means playback was halted by showNetError, 2 means it was
     * halted at the mobile-data prompt; onNetStateChanged restarts only from 1 or 2.
     */
    private int playState;
    /**
     * Held weakly, so getStatListener can return null once the reporter is gone; every report call
     * checks for that first.
     */
    private WeakReference<PlayStatReporter> statListener;
    /**
     * Handed to the view of each new task in play(); it is not applied to a task that already
     * exists.
     */
    PauseListener playControlCallback;

    /**
     * Public, but getInstance caches per context; a manager built directly is not in that cache.
     */
    public VideoPlayerManager(Context context) {
        TraceWeaver.i(92081);
        this.appContext = context.getApplicationContext();
        this.playerListener = new PlayerListener();
        TraceWeaver.o(92081);
    }

    /**
     * One instance is registered for every player callback in startPlay and is reused across
     * player re-creations; each handler looks up the outer playTask when called.
     */
    class PlayerListener extends PlayerEventListener {

        PlayerListener() {
            TraceWeaver.i(91894);
            TraceWeaver.o(91894);
        }

        @Override
        public boolean onError(IMediaPlayer mp, int errorType, int errorCode, String errorExtra) {
            TraceWeaver.i(91911);
            Logger2.e(TAG, "onError errorType = " + errorType + " errorCode = " + errorCode + " extra = " + errorExtra);
            // Only error type 0 goes through the retry path; any other type just resets the
            // current player, without an error view or a stat report.
            if (errorType == 0) {
                try {
                    Logger2.d(TAG, "onPlayerError() :  errorType = " + errorType + " , errorCode = " + errorCode + " , extra = " + errorExtra);
                    // onPlayerStopped has an empty body, so this call only keeps the order of
                    // steps shared with the other stop paths.
                    onPlayerStopped();
                    Logger2.d(TAG, "stopInner case 5");
                    // handleNoNetwork shows the network error view itself when there is no network
                    // and returns true, so in that case no retry happens here.
                    if (!handleNoNetwork(playTask)) {
                        // Retries only remote sources, while playCount is below 3. With playCount
                        // at 2, the error raises it to 3 and restarts; the next error finds 3,
                        // resets it to 1 and shows the error view.
                        if (playTask.playCount < 3 && !playTask.isLocalFile()) {
                            playTask.playCount++;
                            // The source, resolved URL and tag are dropped in both branches, so
                            // the next start of this task begins without anything kept from the
                            // failed attempt.
                            playTask.mediaSource = null;
                            playTask.resolvedUrl = null;
                            playTask.tag = null;
                            // stopInner releases the failed player and nulls it, so the startPlay
                            // that follows creates a new one.
                            stopInner();
                            startPlay(playTask);
                        } else {
                            playTask.playCount = 1;
                            playTask.mediaSource = null;
                            playTask.resolvedUrl = null;
                            playTask.tag = null;
                            // This branch is reached only with errorType 0, so it always shows
                            // PLAY_SOURCE_ERROR.
                            handleErrorType(errorType);
                        }
                    }
                } catch (Exception e) {
                    // Any exception thrown during recovery is logged without its details and
                    // swallowed, so the callback still returns normally.
                    Logger2.e(TAG, "onPlayerError");
                }
            } else if (mediaPlayer != null) {
                mediaPlayer.reset();
            }
            TraceWeaver.o(91911);
            return false;
        }

        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            TraceWeaver.i(91905);
            Logger2.d(TAG, "VideoPlayerManager onCompletion");
            TraceWeaver.o(91905);
        }

        @Override
        public void onPrepared(IMediaPlayer mp) {
            TraceWeaver.i(91898);
            Logger2.d(TAG, "VideoPlayerManager onPrepared");
            // The player rewinds to 0 and starts on its own only for auto-play tasks; other tasks
            // stay prepared until setPlayWhenReady(true).
            if (mp != null) {
                if (playTask != null) {
                    try {
                        mp.seekTo(0);
                        if (playTask.isAutoPlay()) {
                            mp.start();
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                    if (playTask.listener != null) {
                        // The timeline callback is sent with two nulls; it only signals that
                        // preparation finished.
                        playTask.listener.onTimelineChanged(null, null);
                    }
                    if (playTask.playerView != null) {
                        playTask.playerView.mSimpleExoPlayerView.getControlView().getDefaultOnChangedListener().onPlayPrepared();
                    }
                    if (getStatListener() != null) {
                        // The start is reported as AUTO_PLAY or CUSTOM_PLAY, chosen by the same
                        // auto-play flag that decided whether start() was called above.
                        if (playTask.isAutoPlay()) {
                            getStatListener().onPlayStart(PlayStartEnum.AUTO_PLAY);
                        } else {
                            getStatListener().onPlayStart(PlayStartEnum.CUSTOM_PLAY);
                        }
                    }
                }
            }
            TraceWeaver.o(91898);
        }

        @Override
        public void onPlayerStateChanged(IMediaPlayer mp, int playbackState) {
            TraceWeaver.i(91928);
            Logger2.d(TAG, "VideoPlayerManager onPlayerStateChanged playbackState = " + playbackState + " manager is = " + this);
            // State 16 reports a resume when playable; 128 reports a finish; 256 reports a finish
            // only for looping tasks. Clearing isPlaying before reporting means repeated finishing
            // states report the finish once.
            switch (playbackState) {
                case 16:
                    if (playTask != null) {
                        if (mp.isPlayable()) {
                            if (getStatListener() != null && mediaPlayer != null) {
                                getStatListener().onPlayResume(mediaPlayer.getCurrentPosition());
                            }
                        }
                    }
                    break;
                case 128:
                    if (isPlaying) {
                        isPlaying = false;
                        PlayStateHolder.getInstance().seeking = false;
                        if (getStatListener() != null && mediaPlayer != null) {
                            getStatListener().onPlayFinish(mediaPlayer.getCurrentPosition());
                        }
                    }
                    break;
                case 256:
                    if (playTask != null) {
                        if (playTask.loop) {
                            if (isPlaying) {
                                isPlaying = false;
                                PlayStateHolder.getInstance().seeking = false;
                                if (getStatListener() != null && mediaPlayer != null) {
                                    getStatListener().onPlayFinish(mediaPlayer.getCurrentPosition());
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
            // Whatever branch ran above, every state code is also forwarded to the task's
            // callback, including codes the switch ignores.
            if (playTask != null) {
                if (playTask.listener != null) {
                    playTask.listener.onPlayerStateChanged(mp.isPlayable(), playbackState);
                }
            }
            TraceWeaver.o(91928);
        }

        @Override
        public void onSeekComplete(IMediaPlayer iMediaPlayer) {
            TraceWeaver.i(91907);
            Logger2.d(TAG, "VideoPlayerManager onSeekComplete");
            TraceWeaver.o(91907);
        }

        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int unappliedRotationDegrees,
                                       float pixelWidthHeightRatio) {
            TraceWeaver.i(91981);
            if (playTask != null) {
                if (playTask.playerView != null) {
                    // Size changes go straight to the view's own change listener; nothing in the
                    // manager keeps the dimensions.
                    playTask.playerView.mSimpleExoPlayerView.getDefaultOnChangedListener().onVideoSizeChanged(width, height, unappliedRotationDegrees,
                            pixelWidthHeightRatio);
                }
            }
            TraceWeaver.o(91981);
        }

        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int i, @Nullable Object... objects) {
            TraceWeaver.i(91951);
            Logger2.d(TAG, "VideoPlayerManager onInfo what = " + i);
            // Every info code reaches the task's callback before the switch; null varargs are
            // replaced with a one-element array, so the callback never gets null.
            if (playTask != null) {
                if (playTask.listener != null) {
                    playTask.listener.onInfo(i, objects == null ? new Object[]{new Object()} : objects);
                }
            }
            switch (i) {
                // 开始缓冲
                case 701:
                    // The loading flag goes to the callback for any player; the view and stats are
                    // updated only when the player is playable and handleNoNetwork finds a
                    // network. handleNoNetwork also sets playState back to 0, or to 1 if it shows
                    // the network error.
                    if (playTask != null) {
                        if (playTask.listener != null) {
                            playTask.listener.onLoadingChanged(true);
                        }
                        if (playTask != null) {
                            if (iMediaPlayer.isPlayable()) {
                                if (!handleNoNetwork(playTask)) {
                                    if (!playTask.isAutoPlay()) {
                                        Logger2.d(TAG, "showLoadingView case 56 isPlaying = " + isPlaying);
                                        // Manual-play tasks get the standard loading view, with
                                        // true when buffering starts and false when it ends;
                                        // auto-play tasks get the custom loading view in both
                                        // cases.
                                        playTask.playerView.showLoadingView(isPlaying, true);
                                    } else {
                                        playTask.playerView.showCustomLoading();
                                    }
                                    if (getStatListener() != null) {
                                        getStatListener().onPlayBuffering();
                                    }
                                }
                            }
                        }
                    }
                    break;
                // 缓冲结束
                case 702:
                    if (playTask != null) {
                        if (playTask.listener != null) {
                            playTask.listener.onLoadingChanged(false);
                        }
                        if (playTask != null) {
                            if (iMediaPlayer.isPlayable()) {
                                if (!handleNoNetwork(playTask)) {
                                    if (!playTask.isAutoPlay()) {
                                        playTask.playerView.showLoadingView(isPlaying, false);
                                    } else {
                                        playTask.playerView.showCustomLoading();
                                    }
                                    if (getStatListener() != null) {
                                        // The resume is reported at the manager's current
                                        // position, which is 0 if the player has already been
                                        // released.
                                        getStatListener().onPlayResume(getCurrentPosition());
                                    }
                                }
                            }
                        }
                    }
                    break;
                //首帧回调
                case 20003:
                    if (playTask != null) {
                        if (iMediaPlayer.isPlayable()) {
                            // The first frame marks the manager as playing and ready and swaps the
                            // loading view for the video; after that, the code is also forwarded
                            // as a state change and to both view listeners.
                            isPlaying = true;
                            PlayStateHolder.getInstance().seeking = true;
                            setPlayerReady(true);
                            playTask.playerView.showVideoView(false);
                            if (playTask.listener != null) {
                                playTask.listener.onPlayerReady(playTask.playerView);
                            }
                        }
                    }
                    if (playTask != null) {
                        if (playTask.listener != null) {
                            playTask.listener.onPlayerStateChanged(iMediaPlayer.isPlayable(), i);
                        }
                        if (playTask.playerView != null) {
                            playTask.playerView.mSimpleExoPlayerView.getDefaultOnChangedListener().onInfo(i, objects);
                            playTask.playerView.mSimpleExoPlayerView.getControlView().getDefaultOnChangedListener().onInfo(i, objects);
                        }
                    }
                    break;
                default:
                    break;
            }
            TraceWeaver.o(91951);
            return false;
        }

        @Override
        public void onIsPlayingChanged(IMediaPlayer IMediaPlayer, boolean b) {
            TraceWeaver.i(91942);
            Logger2.d(TAG, "VideoPlayerManager onIsPlayingChanged b = " + b + " mPlayTask is null = " + Boolean.valueOf(playTask == null));
            // Forwarded only while a task is current; the manager keeps no copy of this flag.
            if (playTask != null) {
                if (playTask.listener != null) {
                    playTask.listener.onIsPlayingChanged(b);
                }
            }
            TraceWeaver.o(91942);
        }

        @Override
        public void onDownstreamSizeChanged(IMediaPlayer IMediaPlayer, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            TraceWeaver.i(91948);
            Logger2.d(TAG, "VideoPlayerManager onDownstreamSizeChanged i = " + width);
            TraceWeaver.o(91948);
        }
    }

    // 监听网络状态  Monitor network status
    private void onNetworkStateCallback(boolean isAvailable, int networkType) {
        Logger2.d(TAG, "VideoPlayerManger useDefaultNetWorkPlayPolicy useDefaultNetWorkPlayPolicy = " + useDefaultNetWorkPlayPolicy);
        // When the default network policy is off, network changes are ignored completely and the
        // owner has to handle them.
        if (!useDefaultNetWorkPlayPolicy) {
            return;
        }
        // The handling goes through ThreadUtils.runOnUiThread because what follows changes views
        // and restarts the player.
        ThreadUtils.runOnUiThread(() -> dispatchNetState(networkType));
    }

    // 根据网络状态分发
    private void dispatchNetState(int networkType) {
        this.onNetStateChanged(networkType);
    }

    // 网络重连retry
    private void retryAfterLoading(final PlayTask task, View loadingView) {
        // The pending state is cleared first, so a network change that arrives during the delay
        // does not start a second play.
        playState = 0;
        if (!task.isAutoPlay()) {
            Logger2.d(TAG, "showLoadingView case 2");
            task.playerView.showLoadingView(isPlaying, false);
        } else {
            task.playerView.showCustomLoading();
        }
        // The restart runs on the view after retryDelay, with whatever task was captured when the
        // retry was tapped.
        task.playerView.postDelayed(new Runnable() {
            {
                TraceWeaver.i(91803);
                TraceWeaver.o(91803);
            }

            @Override
            public void run() {
                TraceWeaver.i(91806);
                startPlay(task);
                TraceWeaver.o(91806);
            }
        }, retryDelay);
    }

    // 网络状态更改重试策略
    private void onNetStateChanged(int networkType) {
        TraceWeaver.i(92090);
        Logger2.d(TAG, "onNetStateChanged state = " + networkType);
        // Ignored when there is no task or the task plays a local file. Only network types 0 and 1
        // are handled; any other type leaves playback as it is.
        if (playTask != null) {
            if (playTask.isLocalFile()) {
                TraceWeaver.o(92090);
                return;
            }
            if (networkType == 0) {
                // For type 0: if mobile use is allowed or the task is prepared, restart only a
                // play halted by a network error (state 1); otherwise a playing video is stopped
                // and the mobile-data prompt is shown.
                if (userAllowedMobileNet || playTask.isPrepared()) {
                    if (playState == 1) {
                        setPlayState(0);
                        startPlay(playTask);
                    }
                } else {
                    if (isMediaPlaying()) {
                        setPlayState(0);
                        showMobileNetworkView(playTask);
                    }
                }
            } else if (networkType == 1) {
                // For type 1: a prepared task is left alone; a play halted in state 1 or 2
                // restarts if its fragment is visible, otherwise it is only marked ready.
                if (playTask.isPrepared()) {
                    TraceWeaver.o(92090);
                    return;
                }
                if (playState == 1 || playState == 2) {
                    setPlayState(0);
                    if (playTask.isFragmentVisible()) {
                        Logger2.d("FragmentVisible", "startPlay-----------------");
                        startPlay(playTask);
                    } else {
                        setPlayerReady(true);
                    }
                }
            }
        }
        TraceWeaver.o(92090);
    }

    // 显示网络错误
    private void showNetError(PlayTask task) {
        TraceWeaver.i(92121);
        if (task != null) {
            onPlayerStopped();
            Logger2.d(TAG, "stopInner case 1");
            // The player's existence and position are read before stopInner, because stopInner
            // nulls the player and getCurrentPosition would then return 0; a video stopped at
            // 12000 ms is reported at 12000.
            boolean hadPlayer = mediaPlayer != null;
            long interruptPosition = getCurrentPosition();
            stopInner();
            // State 1 lets onNetStateChanged restart this play once a network comes back.
            playState = 1;
            VideoPlayerView playerView;
            // Without an app context, the player is still stopped and the state set, but no view
            // is shown and nothing is reported.
            if (AppUtil.getAppContext() != null) {
                playerView = task.playerView;
                playerView.showErrorView(AppUtil.getAppContext().getString(id.StringRes.netErrorText), AppUtil.getAppContext().getString(id.StringRes.retryText),
                        isPlaying, v -> retryAfterLoading(task, v));
                if (getStatListener() != null) {
                    if (hadPlayer) {
                        // The interrupt is reported if a player existed before stopInner, at
                        // its position then.
                        getStatListener().onPlayInterrupt(PlayInterruptEnum.NET_ERROR, interruptPosition);
                    }
                }
            }
        }
        TraceWeaver.o(92121);
    }

    // 判断网络状态 showMobileNetworkView by Current PlayTask
    private void showMobileNetworkView(PlayTask task) {
        TraceWeaver.i(92134);
        Logger2.d(TAG, "showMobileNetworkView");
        // The prompt appears only when it is enabled, mobile use has not been allowed and the task
        // is not prepared; otherwise nothing is stopped.
        if (showMobileNetDialog) {
            if (task != null && !userAllowedMobileNet && !task.isPrepared()) {
                onPlayerStopped();
                stopInner();
                // State 2 lets onNetStateChanged restart this play on a type 1 network even if the
                // user never taps the prompt.
                playState = 2;
                task.playerView.showNetDataVideoView(isPlaying, new View.OnClickListener() {
                    {
                        TraceWeaver.i(91816);
                        TraceWeaver.o(91816);
                    }

                    @Override
                    public void onClick(View v) {
                        TraceWeaver.i(91819);
                        Logger2.d(TAG, "showMobileNetworkView showNetDataVideoView onClick");
                        userAllowedMobileNet = true;
                        playState = 0;
                        if (task != null) {
                            // The tap restarts the task that is current at tap time, not the task
                            // captured when the prompt was shown.
                            startPlay(playTask);
                            if (playTask != null) {
                                if (playTask.listener != null) {
                                    playTask.listener.doWhenMobileNetContinuePlay();
                                }
                            }
                        }
                        TraceWeaver.o(91819);
                    }
                });
                if (getStatListener() != null) {
                    getStatListener().onPlayInterrupt(PlayInterruptEnum.MOBILE_NET_PAUSE, getCurrentPosition());
                }
            }
        } else {
            // With the prompt disabled, mobile use is allowed right away and the callback is told,
            // but playback is not started here.
            userAllowedMobileNet = true;
            playState = 0;
            if (task != null) {
                if (playTask != null) {
                    if (playTask.listener != null) {
                        playTask.listener.doWhenMobileNetContinuePlay();
                    }
                }
            }
        }
        TraceWeaver.o(92134);
    }

    // showErrorView by errorType
    private void handleErrorType(int errorType) {
        TraceWeaver.i(92139);
        // Maps error types 0, 1 and 2 to their interrupt kinds; any other value shows nothing.
        if (errorType == 0) {
            showPlayerError(PlayInterruptEnum.PLAY_SOURCE_ERROR);
        } else if (errorType == 1) {
            showPlayerError(PlayInterruptEnum.PLAY_RENDER_ERROR);
        } else if (errorType == 2) {
            showPlayerError(PlayInterruptEnum.PLAY_UNKNOW_ERROR);
        }
        TraceWeaver.o(92139);
    }

    // showPlayerError
    private void showPlayerError(PlayInterruptEnum playInterruptEnum) {
        TraceWeaver.i(92153);
        Logger2.d(TAG, "showPlayerError");
        // Does nothing without a current task, which includes play() called with no entry while no
        // task is loaded.
        if (playTask != null) {
            playTask.markPlayError();
            playTask.playerView.showErrorView(AppUtil.getAppContext().getString(id.StringRes.playErrorText),
                    AppUtil.getAppContext().getString(id.StringRes.retryText),
                    isPlaying, new View.OnClickListener() {
                        {
                            TraceWeaver.i(91866);
                            TraceWeaver.o(91866);
                        }

                        @Override
                        public void onClick(View view) {
                            TraceWeaver.i(91869);
                            // The retry tap tears down the current player, shows the right loading
                            // view for the task's mode, then restarts the current task after
                            // retryDelay.
                            onPlayerStopped();
                            Logger2.d(TAG, "stopInner case 2");
                            stopInner();
                            if (playTask != null) {
                                if (!playTask.isAutoPlay()) {
                                    Logger2.d(TAG, "showLoadingView case 3");
                                    playTask.playerView.showLoadingView(isPlaying, false);
                                } else {
                                    playTask.playerView.showCustomLoading();
                                }
                                playTask.playerView.postDelayed(new Runnable() {
                                    {
                                        TraceWeaver.i(91855);
                                        TraceWeaver.o(91855);
                                    }

                                    @Override
                                    public void run() {
                                        TraceWeaver.i(91859);
                                        startPlay(playTask);
                                        TraceWeaver.o(91859);
                                    }
                                }, retryDelay);
                            }
                            TraceWeaver.o(91869);
                        }
                    }
            );
            if (getStatListener() != null) {
                // The interrupt is reported only while a player object still exists, at that
                // player's position.
                if (mediaPlayer != null) {
                    getStatListener().onPlayInterrupt(playInterruptEnum, mediaPlayer.getCurrentPosition());
                }
            }
        }
        TraceWeaver.o(92153);
    }

    // startPlay
    private void startPlay(PlayTask task) {
        TraceWeaver.i(92174);
        Logger2.d(TAG, "startPlay isSinglePlayer = false");
        // The network listener is registered before any check, so a task halted by the network
        // check below still gets the callback that restarts it.
        NetworkStateManager.addListener(networkStateListener);
        if (task == null) {
            Logger2.e(TAG, "startPlay task is null");
            TraceWeaver.o(92174);
            return;
        } else if (checkNetworkBeforePlay(task)) { //check network
            Logger2.e(TAG, "startPlay case 2");
            TraceWeaver.o(92174);
            return;
        } else {
            if (task.playerView == null) {
                Logger2.e(TAG, "startPlay task.playerView is null");
                TraceWeaver.o(92174);
                return;
            }
            if (!task.isAutoPlay()) {
                Logger2.d(TAG, "startPlay case 3");
                Logger2.d(TAG, "showLoadingView case 4 isPlaying = " + isPlaying);
                task.playerView.showLoadingView(isPlaying, false);
            } else {
                Logger2.d(TAG, "startPlay case 4");
                task.playerView.showCustomLoading();
            }
            // The existing player is reused only if nothing has released it; after stopInner or
            // stopPlayerEnd a new one is created.
            if (mediaPlayer == null) {
                mediaPlayer = TBLPlayerManager.createPlayer(appContext);
            }
            Logger2.d(TAG, "startPlay tblPlayerIs = " + mediaPlayer);
            // Each new player gets the task's loop flag and all its listeners before the task
            // starts it, so no early callback is missed.
            mediaPlayer.setLooping(task.loop);
            mediaPlayer.setOnPreparedListener(playerListener);
            mediaPlayer.setOnCompletionListener(playerListener);
            mediaPlayer.setOnSeekCompleteListener(playerListener);
            mediaPlayer.setOnErrorListener(playerListener);
            mediaPlayer.setOnInfoListener(playerListener);
            mediaPlayer.setOnPlayerEventListener(playerListener);
            mediaPlayer.setOnVideoSizeChangedListener(playerListener);

            // The view is given the player before task.startPlay, so rendering is attached before
            // the task starts playback.
            task.playerView.mSimpleExoPlayerView.setIsSingle(false);
            task.playerView.mSimpleExoPlayerView.setTblPlayer(mediaPlayer);
            Logger2.d(TAG, "startPlay case 9");
            task.startPlay(appContext, mediaPlayer);
            if (task.playerView != null) {
                // Mute is applied again here because a new player may have been created; either
                // the manager's flag or the view's own state is enough to mute.
                if (volumeMuted || task.playerView.isVolumeMute()) {
                    Logger2.d(TAG, "startPlay case 10");
                    task.playerView.volumeMute();
                }
            }
        }
        TraceWeaver.o(92174);
    }

    // resetRecycleState Manager
    private void resetRecycleState() {
        // Clears the mark set by markRecycleState; every start, stop and play-state change below
        // calls this.
        TraceWeaver.i(92224);
        Logger2.d(TAG, "VideoPlayerManager resetRecycleState");
        this.recycled = false;
        TraceWeaver.o(92224);
    }

    private void setPlayerReady(boolean x) {
        TraceWeaver.i(92097);
        this.playerReady = x;
        TraceWeaver.o(92097);
    }

    private void setPlayState(int i) {
        TraceWeaver.i(92099);
        this.playState = i;
        TraceWeaver.o(92099);
    }

    // stopInner Player
    private void stopInner() {
        TraceWeaver.i(92215);
        Logger2.d(TAG, "stopInner tblPlayer = " + mediaPlayer + " isSinglePlayer = false");
        if (mediaPlayer != null) {
            mediaPlayer.release();
            onPlayerStopped();
            mediaPlayer = null;
        }
        if (playTask != null) {
            // The task's source is dropped even when there was no player to release.
            playTask.mediaSource = null;
        }
        TraceWeaver.o(92215);
    }

    // handleNoNetwork
    private boolean handleNoNetwork(PlayTask task) {
        TraceWeaver.i(92114);
        boolean result = false;
        // playState is reset before checking, so the result of a previous halt does not linger;
        // showNetError then sets it to 1 if there is no network.
        playState = 0;
        if (task != null) {
            // Local files never count as lacking a network. A remote task with no network always
            // gets true, unless playBlocked turns it into false; the error view is still shown
            // when the default policy is on.
            if (!task.isLocalFile()) {
                String networkTypeName = NetworkStateManager.getNetTypeName();
                if (networkTypeName == "unavailable") {
                    if (useDefaultNetWorkPlayPolicy) {
                        showNetError(task);
                    }
                    result = true;
                } else {
                    result = false;
                }
            }
        }
        if (result) {
            if (!playBlocked) {
                result = true;
            } else {
                result = false;
            }
        }
        TraceWeaver.o(92114);
        return result;
    }

    // check Network Before Play
    private boolean checkNetworkBeforePlay(PlayTask task) {
        TraceWeaver.i(92104);
        boolean result = false;
        // As in handleNoNetwork, playState is reset first and then set again by whichever view is
        // shown.
        playState = 0;
        if (task != null) {
            if (task.isLocalFile()) {
                TraceWeaver.o(92104);
                return false;
            }
            String netTypeName = NetworkStateManager.getNetTypeName();
            if (netTypeName == "unavailable") {
                if (useDefaultNetWorkPlayPolicy) {
                    showNetError(task);
                }
                result = true;
            } else if (netTypeName.endsWith("G") && !task.isPrepared()) {
                if (!userAllowedMobileNet) {
                    showMobileNetworkView(task);
                    result = true;
                }
            }
        }
        if (result) {
            if (!playBlocked) {
                result = true;
            } else {
                result = false;
            }
        }
        TraceWeaver.o(92104);
        return result;
    }

    // Manager PlayPolicy
    public void setUseDefaultNetPolicy(boolean useDefaultNetWorkPlayPolicy) {
        TraceWeaver.i(92313);
        this.useDefaultNetWorkPlayPolicy = useDefaultNetWorkPlayPolicy;
        TraceWeaver.o(92313);
    }

    /**
     * A null context falls back to the app context. The same context returns the same manager; a
     * context with a new hash code gets a new manager, which is then cached.
     */
    public static VideoPlayerManager getInstance(Context context) {
        TraceWeaver.i(92068);
        if (context == null) {
            context = AppUtil.getAppContext();
        }
        int hashCode = context.hashCode();
        if (INSTANCES.containsKey(hashCode) && INSTANCES.get(hashCode) != null) {
            VideoPlayerManager manager = INSTANCES.get(hashCode);
            TraceWeaver.o(92068);
            return manager;
        } else {
            VideoPlayerManager videoPlayerManager = new VideoPlayerManager(context);
            INSTANCES.remove(hashCode);
            INSTANCES.put(hashCode, videoPlayerManager);
            TraceWeaver.o(92068);
            return videoPlayerManager;
        }
    }

    /**
     * The flag persists past this task: startPlay mutes every later player until resumeVolume
     * clears it.
     */
    public void clearVolume() {
        TraceWeaver.i(92250);
        volumeMuted = true;
        if (playTask != null) {
            if (playTask.playerView != null) {
                playTask.playerView.volumeMute();
            }
        }
        TraceWeaver.o(92250);
    }

    /**
     * Sets the same manager flag as clearVolume, but calls the view's V2 mute method; startPlay
     * later reapplies mute with the plain volumeMute.
     */
    public void volumeMuteV2() {
        TraceWeaver.i(92253);
        Logger2.d(TAG, "volumeMuteV2");
        volumeMuted = true;
        if (playTask != null) {
            if (playTask.playerView != null) {
                playTask.playerView.volumeMuteV2();
            }
        }
        TraceWeaver.o(92253);
    }

    public void resumeVolume() {
        TraceWeaver.i(92259);
        volumeMuted = false;
        if (playTask != null) {
            if (playTask.playerView != null) {
                playTask.playerView.volumeResume();
            }
        }
        TraceWeaver.o(92259);
    }

    public void onPlayerStopped() {
        TraceWeaver.i(92245);
        TraceWeaver.o(92245);
    }

    /**
     * In addition to stopPlayer, unregisters the network listener, so network changes are ignored
     * until the next startPlay registers it again.
     */
    public void releasePlayer() {
        TraceWeaver.i(92240);
        Logger2.d(TAG, "releasePlayer");
        Logger2.d(TAG, "stopPlayer case 3");
        stopPlayer();
        userAllowedMobileNet = false;
        NetworkStateManager.removeListener(networkStateListener);
        TraceWeaver.o(92240);
    }

    /**
     * Only acts when the player is not already playing; setPlayWhenReady starts the player only if
     * it is playable.
     */
    public void resumePlay() {
        TraceWeaver.i(92276);
        Logger2.d(TAG, "resumePlay");
        if (!isMediaPlaying()) {
            Logger2.d(TAG, "resumePlay setPlayWhenReady true");
            setPlayWhenReady(true);
        }
        TraceWeaver.o(92276);
    }


    /**
     * This pause is reported as AUTO_PAUSE; nothing in this class reports CUSTOM_PAUSE.
     */
    public void pausePlayback() {
        TraceWeaver.i(92265);
        if (isMediaPlaying()) {
            setPlayWhenReady(false);
            reportPauseInterrupt(false);
            onPlayerStopped();
        } else {
            Logger2.e(TAG, "getPlayWhenReady false");
        }
        TraceWeaver.o(92265);
    }

    /**
     * 上报暂停状态
     *
     * @param customPause 是否自定义暂停
     */
    private void reportPauseInterrupt(boolean customPause) {
        // Reports only while a player exists, at its current position.
        TraceWeaver.i(92300);
        if (getStatListener() != null) {
            if (mediaPlayer != null) {
                getStatListener().onPlayInterrupt(customPause ? PlayInterruptEnum.CUSTOM_PAUSE : PlayInterruptEnum.AUTO_PAUSE, mediaPlayer.getCurrentPosition());
            }
        }
        TraceWeaver.o(92300);
    }

    /**
     * 上报事件
     *
     * @param statEvent 事件类型
     */
    public void reportStatEvent(StatEvent statEvent, String url) {
        TraceWeaver.i(92332);
        TraceWeaver.o(92332);
    }

    /**
     * False when there is no player, so halted or stopped states all read as not playing.
     */
    public boolean isMediaPlaying() {
        TraceWeaver.i(92205);
        boolean result = false;
        if (mediaPlayer != null) {
            result = mediaPlayer.isPlaying();
        }
        TraceWeaver.o(92205);
        return result;
    }

    /**
     * Called after the list starts or resumes a video itself: the player is in use again, so the
     * recycled mark set by markRecycleState no longer holds.
     */
    public void refreshPlayState() {
        resetRecycleState();
    }

    /**
     * Only sets the mark; any play, start, stop or setPlayWhenReady call clears it again.
     */
    public void markRecycleState() {
        TraceWeaver.i(92223);
        this.recycled = true;
        TraceWeaver.o(92223);
    }

    public boolean isPlayerNull() {
        TraceWeaver.i(92200);
        boolean result = false;
        if (mediaPlayer == null) {
            result = true;
        }
        TraceWeaver.o(92200);
        return result;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        TraceWeaver.i(92194);
        Logger2.d(TAG, "setPlayWhenReady playWhenReady = " + playWhenReady);
        // Any play-state change clears the recycled mark first, even when there is no player.
        resetRecycleState();
        if (mediaPlayer != null) {
            Logger2.d(TAG, "setPlayWhenReady case 1");
            try {
                if (playWhenReady) {
                    Logger2.d(TAG, "setPlayWhenReady case 2");
                    // A start request on a player that is not playable is ignored and not kept for
                    // later; a pause is sent unconditionally.
                    if (mediaPlayer.isPlayable()) {
                        Logger2.d(TAG, "setPlayWhenReady case 3 start");
                        mediaPlayer.start();
                    }
                } else {
                    mediaPlayer.pause();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        TraceWeaver.o(92194);
    }

    /**
     * Unlike stopPlayer, detaches the player from both the view and its control view before
     * release, and tells the callback onPlayEnd rather than onReleasePlayer.
     */
    public void stopPlayerEnd() {
        TraceWeaver.i(92323);
        Logger2.d(TAG, "stopPlayerEnd tblPlayer = " + mediaPlayer);
        resetRecycleState();
        if (mediaPlayer != null) {
            playTask.playerView.mSimpleExoPlayerView.setTblPlayer(null);
            playTask.playerView.mSimpleExoPlayerView.getControlView().setTblPlayer(null);
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (playTask != null) {
            playTask.mediaSource = null;
        }
        if (playTask != null) {
            if (playTask.listener != null) {
                Logger2.d(TAG, "stopPlayerEnd onPlayEnd ");
                playTask.listener.onPlayEnd();
            }
            playTask = null;
        }
        // These resets match stopPlayer, so after either stop a new play starts from a clean
        // state.
        isPlaying = false;
        PlayStateHolder.getInstance().seeking = false;
        userAllowedMobileNet = false;
        playState = 0;
        TraceWeaver.o(92323);
    }

    public void setPlayControlCallback(PauseListener callback) {
        TraceWeaver.i(92296);
        Logger2.d(TAG, "setPlayControlCallback case 1");
        playControlCallback = callback;
        TraceWeaver.o(92296);
    }

    /**
     * Releases the player through stopInner, tells the callback onReleasePlayer, then drops the
     * task and resets the playing, seeking, mobile-permission and pending states.
     */
    public void stopPlayer() {
        TraceWeaver.i(92228);
        Logger2.d(TAG, "stopPlayer tblPlayer = " + mediaPlayer);
        resetRecycleState();
        Logger2.d(TAG, "stopInner case 4");
        stopInner();
        if (playTask != null) {
            if (playTask.listener != null) {
                Logger2.d(TAG, "onReleasePlayer case 4");
                playTask.listener.onReleasePlayer();
            }
            playTask = null;
        }
        isPlaying = false;
        PlayStateHolder.getInstance().seeking = false;
        userAllowedMobileNet = false;
        playState = 0;
        TraceWeaver.o(92228);
    }

    /**
     * Returns an empty string, not null, when no task is current.
     */
    public String getPlayUrl() {
        TraceWeaver.i(92084);
        Logger2.d(TAG, "VideoPlayerManger getPlayUrl mPlayTask is not null = " + Boolean.valueOf(playTask != null));
        String url = "";
        if (playTask != null) {
            url = playTask.url;
        }
        TraceWeaver.o(92084);
        return url;
    }

    public void setPlayStatListener(PlayStatReporter statListener) {
        TraceWeaver.i(92287);
        // A new weak wrapper replaces the old one; passing null makes getStatListener return null.
        this.statListener = new WeakReference<>(statListener);
        TraceWeaver.o(92287);
    }

    public void setShowMobileNetDialog(boolean shouldShowNetData) {
        TraceWeaver.i(92130);
        this.showMobileNetDialog = shouldShowNetData;
        TraceWeaver.o(92130);
    }

    public void setAutoPlayEnabled(boolean enabled) {
        TraceWeaver.i(92339);
        this.autoPlayEnabled = enabled;
        TraceWeaver.o(92339);
    }

    public void play(PlayEntry entry) {
        TraceWeaver.i(92162);
        Logger2.d(TAG, "play");
        resetRecycleState();
        // An entry counts as valid only when its URL is non-null and non-empty; only then is the
        // previous player released and the previous task's callback told onReleasePlayer before
        // the new task replaces it.
        if (entry != null && entry.url != null && entry.url.length() > 0) {
            Logger2.d(TAG, "play case 1");
            Logger2.d(TAG, "stopInner case 3 isSinglePlayer = false");
            stopInner();
            isPlaying = false;
            PlayStateHolder.getInstance().seeking = false;
            if (playTask != null) {
                Logger2.d(TAG, "play case 2");
                if (playTask.listener != null) {
                    Logger2.d(TAG, "play case 3");
                    playTask.listener.onReleasePlayer();
                }
            }
            playTask = new PlayTask(entry);
            // The visibility is copied now, because onNetStateChanged uses it later to choose
            // between restarting and only marking the player ready.
            playTask.setFragmentVisible(entry.getFragmentVisible());
            if (playTask != null) {
                if (playTask.playerView != null) {
                    if (playControlCallback != null) {
                        Logger2.d(TAG, "setPlayControlCallback");
                        playTask.playerView.setPlayControlCallback(playControlCallback);
                    }
                }
            }
            startPlay(playTask);
        } else {
            Logger2.d(TAG, "play case 8");
            if (AppInfo2.isFirstLaunch()) {
                Logger2.i(TAG, "onPlay() : " + (entry == null ? "entry null" : "entry Ok" + entry.url));
            }
            // An invalid entry does not replace the task: the source error is shown on the task
            // that is current, if there is one.
            showPlayerError(PlayInterruptEnum.PLAY_SOURCE_ERROR);
        }
        TraceWeaver.o(92162);
    }

    /**
     * Implemented by the callback of each task; the manager ignores the value returned by onInfo.
     */
    public interface PlayerCallback {
        void onPlayerReady(VideoPlayerView playerView);

        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onTimelineChanged(Timeline timeline, Object manifest);

        void onLoadingChanged(boolean isLoading);

        void onIsPlayingChanged(boolean b);

        boolean onInfo(int what, @Nullable Object... objects);

        void onPlayEnd();

        void onReleasePlayer();

        void doWhenMobileNetContinuePlay();
    }

    public IMediaPlayer getMediaPlayer() {
        TraceWeaver.i(92238);
        TraceWeaver.o(92238);
        return mediaPlayer;
    }

    /**
     * Returns 0 when there is no player, e.g. after a stop or before the first start.
     */
    public long getDuration() {
        TraceWeaver.i(92315);
        long result = 0;
        if (mediaPlayer != null) {
            result = mediaPlayer.getDuration();
        }
        TraceWeaver.o(92315);
        return result;
    }

    /**
     * Also 0 without a player; the stat reports that use this after a release therefore get 0.
     */
    public long getCurrentPosition() {
        TraceWeaver.i(92318);
        long result = 0;
        if (mediaPlayer != null) {
            result = mediaPlayer.getCurrentPosition();
        }
        TraceWeaver.o(92318);
        return result;
    }

    public boolean isPaused() {
        TraceWeaver.i(92209);
        boolean result = false;
        if (mediaPlayer != null) {
            result = mediaPlayer.isPause();
        }
        TraceWeaver.o(92209);
        return result;
    }

    /**
     * Null when no reporter was set or the weakly held reporter has been collected; callers check
     * each time.
     */
    public PlayStatReporter getStatListener() {
        TraceWeaver.i(92291);
        PlayStatReporter statReporter = null;
        if (this.statListener != null) {
            statReporter = statListener.get();
        }
        TraceWeaver.o(92291);
        return statReporter;
    }

    /**
     * Reads the view's own mute state, not the manager's flag, and is false when there is no task
     * or view.
     */
    public boolean isVolumeMute() {
        TraceWeaver.i(92255);
        boolean muted = false;
        if (playTask != null) {
            if (playTask.playerView != null) {
                muted = playTask.playerView.isVolumeMute();
            }
        }
        TraceWeaver.o(92255);
        return muted;
    }

}
