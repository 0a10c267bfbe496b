/*
 * Drives one media player for a waterfall video task and keeps its view, listener and statistics
 * in step with it. A call to play builds a PlayTask2 from the entry and releases any earlier
 * player. It then calls startPlay, which creates the player when there is none, points every
 * player callback at the inner PlayerListener, and asks the task to start playback. PlayerListener
 * passes player events on to the task's PlaybackCallback, its player view and a weakly held
 * PlayStatReporter. A network listener is added on each startPlay and removed in releasePlayer;
 * errorState marks a pending net error, so a returning network restarts or resumes play.
 */
package playback;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Timeline;
import com.heytap.log.util.AppUtil;
import com.nearme.player.ui.pool.VideoPlayerPoolManager;
import com.nearme.player.ui.stat.PlayInterruptEnum;
import com.nearme.player.ui.stat.PlayStartEnum;
import com.nearme.player.ui.stat.PlayStatReporter;
import com.nearme.player.ui.view.WaterfallVideoPlayerView;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.tblplayer.IMediaPlayer;
import com.oplus.tblplayer.TBLPlayerManager;
import app.platform.AppInfo2;
import id.StringRes;
import logging.Logger2;
import listener.PauseListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Objects;

public class VideoPlayerManager2 {
    private static final String TAG;
    private static final HashMap<Integer, VideoPlayerManager2> INSTANCES;
    private final Context context;
    private final PlayerListener listener;
    /**
     * Null means released: startPlay creates it when null and releasePlayerInner releases and
     * nulls it, which is all isPlayerReleased checks.
     */
    private IMediaPlayer player;
    /**
     * The current task, replaced by play and cleared by stopPlayer; most callbacks check it for
     * null first, since player events can arrive after it is cleared.
     */
    private PlayTask2 playTask;
    /**
     * Built once in the constructor, so the same instance that startPlay adds is the one
     * releasePlayer removes.
     */
    private final NetworkStateManager.NetworkChangeListener netStateListener;
    /**
     * Held weakly so the manager does not keep the reporter alive; getStatListener returns null
     * once it has been collected.
     */
    private WeakReference<PlayStatReporter> statListener;
    /**
     * Handed to the player view of each task created in play; setting it later does not reach a
     * view that already exists.
     */
    PauseListener playControlCallback;
    /**
     * Milliseconds that postDelayed waits before restartPlay or resumePlayInternal runs.
     */
    private final long RETRY_DELAY = 500L;
    /**
     * When true, a failed network check shows the net error view, and network change events are
     * acted on; when false, onNetStateEvent ignores them.
     */
    private boolean useDefaultNetworkPolicy = true;
    /**
     * Set to 1 only in showNetError; onNetStateChanged restarts play on a returning network only
     * while it is 1.
     */
    private int errorState;//0:normal, 1:net error
    /**
     * Set when info 20003 arrives for a playable player, cleared when a finish is reported and on
     * each new play or stop; error and loading views receive it.
     */
    public boolean firstFrameRendered = false;
    /**
     * Once set by setVolumeMute it stays set, and startPlay mutes every later task's view because
     * of it.
     */
    private boolean volumeMuted = false; // default is not mute
    private final boolean singlePlayer = false;

    static {
        TraceWeaver.i(93064);
        TAG = VideoPlayerManager2.class.getSimpleName();
        INSTANCES = new HashMap<>();
        TraceWeaver.o(93064);
    }

    /**
     * A non-static inner class, so its callbacks read the manager's playTask and player fields;
     * the one instance made in the constructor is set as every listener on each player.
     */
    class PlayerListener extends PlayerEventListener {
        PlayerListener(){
            TraceWeaver.i(92714);
            TraceWeaver.o(92714);
        }
        /**
         * Always seeks to zero first and starts only for autoPlay tasks. An IllegalStateException
         * from either call is caught, so the timeline, view and statistics notifications still
         * run. The start is reported as AUTO_PLAY or CUSTOM_PLAY to match the same flag.
         */
        @Override
        public void onPrepared(IMediaPlayer player) {
            TraceWeaver.i(92717);
            Logger2.debug(TAG, "VideoPlayerManager onPrepared");
            if(player != null && playTask != null) {
                try {
                    player.seekTo(0);
                    if(playTask.autoPlay){
                        player.start();
                    }
                } catch (IllegalStateException ise) {
                    ise.printStackTrace();
                }
                if(playTask.listener != null) {
                    playTask.listener.onTimelineChanged(null, null);
                }
                if(playTask.playerView != null) {
                    playTask.playerView.mSimpleExoPlayerView.getControlView().getDefaultOnChangedListener().onPlayPrepared();
                }
                if(getStatListener() != null){
                    if(playTask.autoPlay){
                        getStatListener().onPlayStart(PlayStartEnum.AUTO_PLAY);
                    }else{
                        getStatListener().onPlayStart(PlayStartEnum.CUSTOM_PLAY);
                    }
                }
            }
            TraceWeaver.o(92717);
        }

        @Override
        public void onCompletion(IMediaPlayer player) {
            TraceWeaver.i(92723);
            Logger2.debug(TAG, "VideoPlayerManager onCompletion");
            TraceWeaver.o(92723);
        }

        /**
         * Only errorType 0 goes through the retry path; other types just reset the manager's
         * player and show nothing. For remote tasks, state counts retries: starting at 1, two
         * failures raise it to 2 and then 3, each releasing the player and starting again. A third
         * failure sees 3, resets state to 1 and shows the source error view. Local files skip
         * retries and show the error at once. When canStartPlay fails, nothing further happens
         * beyond the net error view that it may show. Always returns false.
         */
        @Override
        public boolean onError(IMediaPlayer player, int errorType, int errorCode, String extra) {
            TraceWeaver.i(92731);
            Logger2.error(TAG, "onError errorType = " + errorType + " errorCode = " + errorCode + " extra = " + extra);
            if (errorType == 0) {
                try {
                    Logger2.debug(TAG, "onPlayerError() :  errorType = " + errorType + " , errorCode = " + errorCode + " , extra = " + extra);
                    resetPlaybackState();
                    Logger2.debug(TAG, "stopInner case 5");
                    if (canStartPlay(playTask)) {
                        if (playTask.state < 3 && !playTask.isLocalFile()) {
                            playTask.state++;
                            // The media source and override URL are cleared and the failed
                            // player is released, so startPlay builds the source again on a new
                            // player instead of reusing the ones that failed.
                            playTask.mediaSource = null;
                            playTask.overrideUrl = null;
                            // The failed player is released before startPlay, so startPlay creates
                            // a fresh one instead of reusing it.
                            releasePlayerInner();
                            startPlay(playTask);
                        } else {
                            playTask.state = 1;
                            playTask.mediaSource = null;
                            playTask.overrideUrl = null;
                            // errorType is always 0 on this path, so this shows the source error.
                            handleErrorType(errorType);
                        }
                    }
                } catch (Exception e) {
                    Logger2.error(TAG, "onPlayerError");
                }
            } else {
                // Uses the manager's own field rather than the callback's argument, and does
                // nothing once the player has been released.
                if (VideoPlayerManager2.this.player != null) {
                    VideoPlayerManager2.this.player.reset();
                }
            }
            TraceWeaver.o(92731);
            return false;
        }

        @Override
        public void onSeekComplete(IMediaPlayer player) {
            TraceWeaver.i(92727);
            Logger2.debug(TAG, "VideoPlayerManager onSeekComplete");
            TraceWeaver.o(92727);
        }

        /**
         * State 16 reports a resume for a playable player. State 256 reports a finish only for
         * looping tasks, and state 128 reports one for any task. Both finish cases need
         * firstFrameRendered and clear it, so each rendered play reports at most one finish. Every
         * state, listed or not, is then passed to the task's listener.
         */
        @Override
        public void onPlayerStateChanged(IMediaPlayer player, int playbackState) {
            TraceWeaver.i(92753);
            Logger2.debug(TAG, "VideoPlayerManager onPlayerStateChanged playbackState = " + playbackState + " manager is = " + this);
            switch (playbackState) {
                case 16:
                    if(playTask != null && player.isPlayable() && getStatListener() != null
                            && VideoPlayerManager2.this.player != null) {
                        getStatListener().onPlayResume(getCurrentPosition());
                    }
                    break;
                case 256:
                    if(playTask != null && playTask.loop) {
                        if (firstFrameRendered) {
                            firstFrameRendered = false;
                            PlayStateHolder.getInstance().seeking = false;
                            if(getStatListener() != null && VideoPlayerManager2.this.player != null) {
                                getStatListener().onPlayFinish(getCurrentPosition());
                            }
                        }
                    }
                    break;
                case 128:
                    if (firstFrameRendered) {
                        firstFrameRendered = false;
                        PlayStateHolder.getInstance().seeking = false;
                        if(getStatListener() != null && VideoPlayerManager2.this.player != null) {
                            getStatListener().onPlayFinish(getCurrentPosition());
                        }
                    }
                    break;
            }
            if (playTask != null&&  playTask.listener != null) {
                playTask.listener.onPlayerStateChanged(player.isPlayable(), playbackState);
            }
            TraceWeaver.o(92753);
        }

        @Override
        public void onIsPlayingChanged(IMediaPlayer player, boolean isPlaying) {
            TraceWeaver.i(92759);
                Logger2.debug(TAG, "VideoPlayerManager onIsPlayingChanged b = " + isPlaying + " mPlayTask is null = " + (playTask == null));
                if (playTask != null && playTask.listener != null) {
                    playTask.listener.onIsPlayingChanged(isPlaying);
                }
            TraceWeaver.o(92759);
        }
        @Override
        public void onDownstreamSizeChanged(IMediaPlayer player, int i, int i1, int i2, float v) {
            TraceWeaver.i(92770);
                Logger2.debug(TAG, "VideoPlayerManager onDownstreamSizeChanged i = " + i);
            TraceWeaver.o(92770);
        }

        /**
         * Every info code is passed to the task's listener first; a null extra array is swapped
         * for a one-element array, so the listener never receives null. Returns false in all
         * cases.
         */
        @Override
        public boolean onInfo(IMediaPlayer player, int what, Object... extra) {
            TraceWeaver.i(92777);
            Logger2.debug(TAG, "VideoPlayerManager onInfo what = " + what);
            if (playTask != null&&  playTask.listener != null) {
                playTask.listener.onInfo(what, extra == null ? new Object[]{new Object()} : extra);
            }
            // 20003: first frame rendered, 701/702: buffering start/end
            switch (what) {
                // After the first-frame work, the code is also reported to the task's listener as
                // a state change and handed to both of the view's change listeners.
                case 20003:
                    if (playTask != null && player.isPlayable()) {
                        firstFrameRendered = true;
                        PlayStateHolder.getInstance().seeking = true;
                        // 确保播放器是显示的
                        playTask.playerView.showVideoView(false);
                        if (playTask.listener != null) {
                            playTask.listener.onPlayerViewReady(playTask.playerView);
                        }
                    }
                    if(playTask != null) {
                        if(playTask.listener != null) {
                            playTask.listener.onPlayerStateChanged(player.isPlayable(), what);
                        }
                        if (playTask.playerView != null) {
                            playTask.playerView.mSimpleExoPlayerView.getDefaultOnChangedListener().onInfo(what, extra);
                            playTask.playerView.mSimpleExoPlayerView.getControlView().getDefaultOnChangedListener().onInfo(what, extra);
                        }
                    }
                    break;
                // Buffering start shows the replay view. Buffering is reported only when
                // canStartPlay passes, and that check may itself show the net error view and
                // release the player while offline.
                case 701:
                    if(playTask != null&& playTask.listener != null) {
                        playTask.listener.onLoadingChanged(true);
                    }
                    if (playTask != null) {
                        playTask.playerView.setRePlayViewVisible(true);
                    }
                    if (playTask != null && player.isPlayable()) {
                        if (canStartPlay(playTask) && getStatListener() != null) {
                            getStatListener().onPlayBuffering();
                        }
                    }
                    break;
                // Buffering end reports a resume at the current position, under the same network
                // check as buffering start.
                case 702:
                    if(playTask != null&& playTask.listener != null) {
                        playTask.listener.onLoadingChanged(false);
                    }
                    if (playTask != null && player.isPlayable()) {
                        if (canStartPlay(playTask) && getStatListener() != null) {
                            getStatListener().onPlayResume(getCurrentPosition());
                        }
                    }
                    break;
            }
            TraceWeaver.o(92777);
            return false;
        }

        /**
         * Passes the new dimensions only to the view's own change listener; the task's
         * PlaybackCallback does not receive them.
         */
        @Override
        public void onVideoSizeChanged(IMediaPlayer player, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            TraceWeaver.i(92806);
            if(playTask != null && playTask.playerView != null) {
                playTask.playerView.mSimpleExoPlayerView.getDefaultOnChangedListener().onVideoSizeChanged(width,height,unappliedRotationDegrees,pixelWidthHeightRatio);
            }
            TraceWeaver.o(92806);
        }
    }

    /**
     * Keeps the application context rather than the caller's context. The network lambda passes
     * its second argument on as the network type, and onNetStateEvent ignores the first.
     */
    public VideoPlayerManager2(Context context) {
        TraceWeaver.i(92875);
        this.context = context.getApplicationContext();
        this.listener = new PlayerListener();
        netStateListener = (connect, typeName) -> {
            onNetStateEvent(connect, typeName);
        };
        TraceWeaver.o(92875);
    }

    /**
     * Acts only while the player is actually playing: it pauses, then reports an automatic pause.
     * When it is not playing, the call only logs.
     */
    public void pausePlay() {
        TraceWeaver.i(93010);
        if(isPlaying()) {
            setPlayWhenReady(false);
            reportPause(false);
            resetPlaybackState();
        } else {
            Logger2.error(TAG, "getPlayWhenReady false");
        }
        TraceWeaver.o(93010);
    }

    /**
     * The interrupt kind follows customPause; nothing is reported without both a reporter and a
     * live player to read the position from.
     */
    private void reportPause(boolean customPause) {
        TraceWeaver.i(93028);
        if(getStatListener() != null && player != null) {
            if(customPause) {
                getStatListener().onPlayInterrupt(PlayInterruptEnum.CUSTOM_PAUSE, player.getCurrentPosition());
            } else {
                getStatListener().onPlayInterrupt(PlayInterruptEnum.AUTO_PAUSE, player.getCurrentPosition());
            }
        }
        TraceWeaver.o(93028);
    }

    /**
     * An entry with no URL shows the source error on the previous task, if one exists; with no
     * previous task it only logs. Otherwise the old player is released before the old listener
     * hears onReleasePlayer. The control callback is attached before startPlay.
     */
    public void play(WaterfallPlayEntry entry) {
        TraceWeaver.i(92944);
        Logger2.debug(TAG, "play");
        resetRecycleState();
        if (entry == null || entry.sourceUrl == null || entry.sourceUrl.length() <= 0) {
            Logger2.debug(TAG, "play case 8");
            // The extra info log is written only on the app's first launch.
            if (AppInfo2.isFirstLaunch()) {
                Logger2.info(TAG, "onPlay() : " + (entry == null ? "entry null" : "entry Ok" + entry.sourceUrl));
            }
            showPlayerError(PlayInterruptEnum.PLAY_SOURCE_ERROR);
        } else {
            Logger2.debug(TAG, "play case 1");
            Logger2.debug(TAG, "stopInner case 3 isSinglePlayer = false");
            releasePlayerInner();
            firstFrameRendered = false;
            PlayStateHolder.getInstance().seeking = false;
            if (playTask != null) {
                Logger2.debug(TAG, "play case 2");
                if (playTask.listener != null) {
                    Logger2.debug(TAG, "play case 3");
                    playTask.listener.onReleasePlayer();
                }
            }
            // The old task's media source was already cleared by releasePlayerInner above, before
            // this reference drops it.
            playTask = new PlayTask2(entry);
            playTask.setFragmentVisible(entry.getFragmentVisible());
            if (playTask != null && playTask.playerView != null) {
                if (playControlCallback != null) {
                    Logger2.debug(TAG, "setPlayControlCallback");
                    playTask.playerView.setPlayControlCallback(playControlCallback);
                }
            }
            startPlay(playTask);
        }
        TraceWeaver.o(92944);
    }

    /**
     * Error types other than 0, 1 and 2 show nothing.
     */
    private void handleErrorType(int errorType) {
        TraceWeaver.i(92929);
        // 0: source error, 1: render error, 2: unexpected error
        if(errorType == 0){
            showPlayerError(PlayInterruptEnum.PLAY_SOURCE_ERROR);
        }else if(errorType == 1){
            showPlayerError(PlayInterruptEnum.PLAY_RENDER_ERROR);
        }else if(errorType == 2){
            showPlayerError(PlayInterruptEnum.PLAY_UNKNOW_ERROR);
        }
        TraceWeaver.o(92929);
    }

    /**
     * Clears the override URL so the next start does not reuse it. The error view's retry button
     * calls onReloadClick. The interrupt is reported only while a player exists to give the
     * position.
     */
    private void showPlayerError(PlayInterruptEnum unknowError) {
        TraceWeaver.i(92933);
        Logger2.debug(TAG, "showPlayerError");
        if (playTask != null) {
            playTask.clearOverrideUrl();
            playTask.playerView.showErrorView(AppUtil.getAppContext().getString(StringRes.playErrorTip),
                    AppUtil.getAppContext().getString(StringRes.retryTip), firstFrameRendered,
                    this::onReloadClick);
            if(getStatListener() != null && player != null) {
                getStatListener().onPlayInterrupt(unknowError, player.getCurrentPosition());
            }
        }
        TraceWeaver.o(92933);
    }

    /**
     * The network listener is added before any check, so a start blocked by the network still
     * hears the network come back. An existing player is reused, with its looping flag and all
     * listeners set again. The view is muted before startPlayback and muted again afterwards when
     * the manager flag or the view says muted.
     */
    private void startPlay(PlayTask2 task) {
        TraceWeaver.i(92954);
        Logger2.debug(TAG, "startPlay isSinglePlayer = false");
        NetworkStateManager.addListener(netStateListener);
        if (task == null) {
            Logger2.error(TAG, "startPlay task is null");
            TraceWeaver.o(92954);
            return;
        }

        // When offline with the default policy, isNetworkBlocked has already shown the net error
        // view and released the player.
        if (isNetworkBlocked(task)) {
            Logger2.error(TAG, "startPlay case 2");
            TraceWeaver.o(92954);
            return;
        }

        WaterfallVideoPlayerView playerView = task.playerView;
        if (playerView == null) {
            Logger2.error(TAG, "startPlay task.playerView is null");
            TraceWeaver.o(92954);
            return;
        }

        playerView.getPlayContent().setAlpha(1.0f);
        if (player == null) {
            player = TBLPlayerManager.createPlayer(context);
        }
        Logger2.debug(TAG, "startPlay tblPlayerIs = " + player);
        player.setLooping(task.loop);
        player.setOnPreparedListener(listener);
        player.setOnCompletionListener(listener);
        player.setOnSeekCompleteListener(listener);
        player.setOnErrorListener(listener);
        player.setOnInfoListener(listener);
        player.setOnPlayerEventListener(listener);
        player.setOnVideoSizeChangedListener(listener);
        task.playerView.mSimpleExoPlayerView.setIsSingle(false);
        task.playerView.mSimpleExoPlayerView.setTblPlayer(player);
        task.playerView.volumeMute();
        Logger2.debug(TAG, "startPlay case 9");
        task.startPlayback(context, player);
        if (task.playerView != null && (volumeMuted || task.playerView.isVolumeMute())) {
            Logger2.debug(TAG, "startPlay case 10");
            task.playerView.volumeMute();
        }
        TraceWeaver.o(92954);
    }

    /**
     * The inverse of isNetworkBlocked, except that a null task counts as startable here and as not
     * blocked there. Both first reset errorState to 0, and showNetError sets it back to 1 when
     * offline. For example, a remote task while the net type name is "unavailable" gives false
     * here and true there.
     */
    private boolean canStartPlay(PlayTask2 playTask) {
        TraceWeaver.i(92912);
        boolean blocked;
        errorState = 0;
        if (playTask == null || playTask.isLocalFile()) {
            blocked = false;
        } else {
            if (Objects.equals(NetworkStateManager.getNetTypeName(), "unavailable")) {
                blocked = true;
                if (useDefaultNetworkPolicy) {
                    showNetError(playTask);
                }
            } else {
                blocked = false;
            }
        }
        TraceWeaver.o(92912);
        return !blocked;
    }

    /**
     * Local files never count as blocked; remote tasks are blocked only while the network type
     * name is "unavailable".
     */
    private boolean isNetworkBlocked(PlayTask2 playTask) {
        TraceWeaver.i(92906);
        boolean blocked;
        errorState = 0;
        if (playTask == null) {
            blocked = false;
            TraceWeaver.o(92906);
            return blocked;
        } else {
            if (playTask.isLocalFile()) {
                TraceWeaver.o(92906);
                return false;
            } else {
                if (Objects.equals(NetworkStateManager.getNetTypeName(), "unavailable")) {
                    blocked = true;
                    if (useDefaultNetworkPolicy) {
                        showNetError(playTask);
                    }
                } else {
                    blocked = false;
                }
            }
        }
        TraceWeaver.o(92906);
        return blocked;
    }

    /**
     * Needs a current task with a player view, since both are used without checks; unlike
     * resumePlayInternal it skips the network check.
     */
    public void resumePlay() {
        TraceWeaver.i(93015);
        Logger2.debug(TAG, "resumePlay");
        Logger2.debug(TAG, "resumePlay setPlayWhenReady true");
        playTask.playerView.setRePlayViewVisible(false);
        playTask.playerView.setVisibility(View.VISIBLE);
        setPlayWhenReady(true);
        TraceWeaver.o(93015);
    }

    /**
     * Runs RETRY_DELAY after showLoadingView. It returns quietly if the task was stopped during
     * the delay, and shows the net error view instead of starting when the network is down.
     */
    private void resumePlayInternal() {
        Logger2.debug(TAG, "resumePlay");
        Logger2.debug(TAG, "resumePlay setPlayWhenReady true");
        if(playTask == null || playTask.playerView == null) {
            return;
        }
        if(!NetworkStateManager.isNetworkAvailable(context)) {
            showNetError(playTask);
            return;
        }
        playTask.playerView.showLoadingView(true, false);
        playTask.playerView.setRePlayViewVisible(false);
        playTask.playerView.setVisibility(View.VISIBLE);
        setPlayWhenReady(true);
    }

    /**
     * Only the network type is passed on; the work moves to the UI thread because it touches
     * views.
     */
    private void onNetStateEvent(boolean netAvailable, int type) {
        Logger2.debug(TAG, "VideoPlayerManger useDefaultNetWorkPlayPolicy useDefaultNetWorkPlayPolicy = " + useDefaultNetworkPolicy);
        if (!useDefaultNetworkPolicy) {
            return;
        }

        ThreadUtils.runOnUiThread(() -> dispatchNetState(type));
    }

    private void dispatchNetState(int type) {
        onNetStateChanged(type);
    }

    /**
     * Other type values are ignored. Because the restart needs errorState 1, an ordinary network
     * switch during normal play does not restart anything.
     */
    private void onNetStateChanged(int netType) {
        TraceWeaver.i(92897);
        Logger2.debug(TAG, "onNetStateChanged state = " + netType);
        if(playTask == null) {
            TraceWeaver.o(92897);
            return;
        }
        if(playTask.isLocalFile()) {
            TraceWeaver.o(92897);
            return;
        }
        // -1 means no network; 0 and 1 retry after a previous net error
        switch (netType) {
            case -1:
                showNetError(playTask);
                break;
            case 0:
            case 1:
                if (errorState == 1) {
                    errorState = 0;
                    // A task the pool reports as playing was paused, not released, so it gets a
                    // delayed resume; any other task gets a full startPlay.
                    if (VideoPlayerPoolManager.getInstance().isPlayingTag(playTask.tag)) {
                        showLoadingView();
                    } else {
                        startPlay(playTask);
                    }
                }
                break;
        }
        TraceWeaver.o(92897);
    }

    /**
     * Records whether a player existed and its position before releasing it, because release nulls
     * the player and the position would read as 0. A task the pool reports as playing is paused
     * through the pool instead of released. The error view and interrupt report appear only while
     * the app context is available, and its retry button calls onRetryClick.
     */
    public void showNetError(PlayTask2 playTask) {
        TraceWeaver.i(92916);
        if(playTask == null) {
            TraceWeaver.o(92916);
            return;
        }
        resetPlaybackState();
        Logger2.debug(TAG, "stopInner case 1");
        boolean hadPlayer = player != null;
        long interruptPosition = getCurrentPosition();
        if (VideoPlayerPoolManager.getInstance().isPlayingTag(this.playTask.tag)) {
            VideoPlayerPoolManager.getInstance().pause(playTask.tag);
        } else {
            releasePlayerInner();
        }
        errorState = 1;
        if (AppUtil.getAppContext() != null) {
            playTask.playerView.showErrorView(context.getString(StringRes.netErrorTip),
                    context.getString(StringRes.retryTip),
                    firstFrameRendered, this::onRetryClick);
            if(getStatListener() != null && hadPlayer) {
                getStatListener().onPlayInterrupt(PlayInterruptEnum.NET_ERROR, interruptPosition);
            }
        }
        TraceWeaver.o(92916);
    }

    /**
     * Clears the pending net error first, so a later network event does not start the task a
     * second time.
     */
    private void onRetryClick(View v) {
        errorState = 0;
        if (playTask != null && VideoPlayerPoolManager.getInstance().isPlayingTag(playTask.tag)) {
            showLoadingView();
        } else {
            startPlay(playTask);
        }
    }

    /**
     * Tears the player down the same way as showNetError, shows the loading style that matches
     * autoPlay, then restarts after RETRY_DELAY.
     */
    private void onReloadClick(View v) {
        resetPlaybackState();
        Logger2.debug(TAG, "stopInner case 2");
        if (playTask != null && VideoPlayerPoolManager.getInstance().isPlayingTag(playTask.tag)) {
            VideoPlayerPoolManager.getInstance().pause(playTask.tag);
        } else {
            releasePlayerInner();
        }
        if(playTask != null) {
            if(playTask.autoPlay) {
                playTask.playerView.showCustomLoading();
            } else {
                Logger2.debug(TAG, "showLoadingView case 3");
                playTask.playerView.showLoadingView(firstFrameRendered, false);
            }
            playTask.playerView.postDelayed(()->restartPlay(), RETRY_DELAY);
        }
    }

    /**
     * Reads playTask when the delayed runnable fires, so a task replaced or cleared during the
     * delay is what startPlay receives.
     */
    private void restartPlay() {
        startPlay(playTask);
    }

    /**
     * Releases the player, tells the task's listener, and drops the task and all flags. The
     * network listener stays registered; releasePlayer removes it.
     */
    public void stopPlayer() {
        TraceWeaver.i(92988);
        Logger2.debug(TAG, "stopPlayer tblPlayer = " + player);
        resetRecycleState();
        Logger2.debug(TAG, "stopInner case 4");
        releasePlayerInner();
        if(playTask != null) {
            if(playTask.listener != null) {
                Logger2.debug(TAG, "onReleasePlayer case 4");
                playTask.listener.onReleasePlayer();
            }
            playTask = null;
        }
        firstFrameRendered = false;
        PlayStateHolder.getInstance().seeking = false;
        errorState = 0;
        TraceWeaver.o(92988);
    }

    private void resetRecycleState() {
        TraceWeaver.i(92987);
        Logger2.debug(TAG, "VideoPlayerManager resetRecycleState");
        TraceWeaver.o(92987);
    }

    /**
     * Clears the task's media source even when there is no player, so the next start builds the
     * source again.
     */
    private void releasePlayerInner() {
        TraceWeaver.i(92986);
        Logger2.debug(TAG, "stopInner tblPlayer = " + player + " isSinglePlayer = " + singlePlayer);
        if(player != null) {
            player.release();
            resetPlaybackState();
            player = null;
        }

        if(playTask != null) {
            playTask.mediaSource = null;
        }
        TraceWeaver.o(92986);
    }

    public boolean isPlaying() {
        TraceWeaver.i(92984);
        // False once the player has been released, without asking it.
        boolean isPlaying = player != null && player.isPlaying();
        TraceWeaver.o(92984);
        return isPlaying;
    }

    public boolean isPlayerReleased() {
        TraceWeaver.i(92981);
        boolean isPlayerReleased = player == null;
        TraceWeaver.o(92981);
        return isPlayerReleased;
    }

    public void resetPlaybackState() {
        TraceWeaver.i(92994);
        TraceWeaver.o(92994);
    }

    /**
     * Full teardown: stopPlayer plus removal of the network listener, which the next startPlay
     * adds back.
     */
    public void releasePlayer() {
        TraceWeaver.i(92990);
        Logger2.debug(TAG, "releasePlayer");
        Logger2.debug(TAG, "stopPlayer case 3");
        stopPlayer();
        NetworkStateManager.removeListener(netStateListener);
        TraceWeaver.o(92990);
    }

    /**
     * The flag outlives the current task; startPlay reads it to mute later views as well.
     */
    public void setVolumeMute() {
        TraceWeaver.i(92997);
        volumeMuted = true;
        if(playTask != null) {
            if(playTask.playerView != null) {
                playTask.playerView.volumeMute();
            }
        }
        TraceWeaver.o(92997);
    }

    /**
     * Implemented by each task's listener. onTimelineChanged receives nulls after prepare,
     * onPlayerStateChanged receives both player states and info code 20003, and onReleasePlayer
     * fires when a task is replaced or stopped.
     */
    public interface PlaybackCallback {
        void onTimelineChanged(Timeline timeline, Object manifest);

        void onPlayerStateChanged(boolean isPlaying, int playbackState);

        void onLoadingChanged(boolean isTrue);

        boolean onInfo(int what, @Nullable Object... extra);

        void onIsPlayingChanged(boolean type);

        void onPlayerViewReady(WaterfallVideoPlayerView playerView);

        void onReleasePlayer();
    }

    /**
     * Starting needs a playable player, while pausing does not; an IllegalStateException from the
     * player is swallowed, and with no player the call does nothing.
     */
    public void setPlayWhenReady(boolean playWhenReady) {
        TraceWeaver.i(92973);
        Logger2.debug(TAG, "setPlayWhenReady playWhenReady = " + playWhenReady);
        resetRecycleState();

        if (player != null) {
            Logger2.debug(TAG, "setPlayWhenReady case 1");
            try{
                if(playWhenReady) {
                    Logger2.debug(TAG, "setPlayWhenReady case 2");
                    if (player.isPlayable()) {
                        Logger2.debug(TAG, "setPlayWhenReady case 3 start");
                        player.start();
                    }
                } else {
                    player.pause();
                }
            }catch(IllegalStateException ise) {
                ise.printStackTrace();
            }
        }
        TraceWeaver.o(92973);
    }

    /**
     * Takes effect at the next play, which hands it to the new task's view.
     */
    public void setPlayControlCallback(PauseListener playControlCallback) {
        TraceWeaver.i(93026);
        Logger2.debug(TAG, "setPlayControlCallback case 1");
        this.playControlCallback = playControlCallback;
        TraceWeaver.o(93026);
    }

    /**
     * Wrapped weakly; passing null makes getStatListener return null.
     */
    public void setStatListener(PlayStatReporter statListener) {
        TraceWeaver.i(93021);
        this.statListener = new WeakReference<>(statListener);
        TraceWeaver.o(93021);
    }

    /**
     * Needs a current task, since it is used without a check. Non-autoPlay tasks get the standard
     * loading view with its second flag set, autoPlay tasks the custom one, and resumePlayInternal
     * runs after RETRY_DELAY.
     */
    public void showLoadingView() {
        TraceWeaver.i(93017);
        if(!playTask.autoPlay) {
            Logger2.debug(TAG, "showLoadingView case 2");
            playTask.playerView.showLoadingView(firstFrameRendered, true);
        } else {
            playTask.playerView.showCustomLoading();
        }
        playTask.playerView.postDelayed(()->resumePlayInternal(), RETRY_DELAY);
        TraceWeaver.o(93017);
    }

    /**
     * Returns 0 once the player is released, so read it before releasing.
     */
    public long getCurrentPosition() {
        TraceWeaver.i(93031);
        if(player != null) {
            long currentPosition = player.getCurrentPosition();
            TraceWeaver.o(93031);
            return currentPosition;
        } else {
            TraceWeaver.o(93031);
            return 0;
        }
    }

    /**
     * Returns null if no reporter was ever set or it has been collected, which is why callers
     * check it each time they use it.
     */
    public PlayStatReporter getStatListener() {
        TraceWeaver.i(93023);
        if(statListener != null) {
            PlayStatReporter playStatReporter = statListener.get();
            TraceWeaver.o(93023);
            return playStatReporter;
        } else {
            TraceWeaver.o(93023);
            return null;
        }
    }
}
