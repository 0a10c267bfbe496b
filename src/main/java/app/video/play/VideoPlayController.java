/*
 * Embeds a video player view in a host container, drives a player manager through one play request
 * at a time, and relays the manager's events to an optional outside listener. The setters only
 * store values; initPlayView applies them each time it inflates a fresh view, so they must be
 * called before play. play leads to preparePlayer, which inflates the view, creates a new
 * VideoPlayerManager and hands it a PlayEntry whose listener updates the playing and ready flags.
 * Entering and leaving fullscreen goes through the shared FullScreenController singleton and is
 * triggered by SwitchListener once the player is ready.
 */
package app.video.play;

import ui.video.DefaultValues;
import ui.video.FullScreenController;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.nearme.player.ui.stat.PlayStatReporter;
import com.nearme.player.ui.view.AbsPlaybackControlView;
import com.nearme.player.ui.view.VideoPlayerView;

import util.NavigationBarUtil;
import logging.Logger2;
import listener.PauseListener;
import listener.PlayEventListener;
import listener.ResumeState;
import app.game.card.GameCardListener;
import playback.PlayConfig;
import playback.PlayEntry;
import playback.PlayerEventAdapter;
import playback.VideoBackOverlay;
import playback.VideoPlayerManager;

public class VideoPlayController {

    /**
     * Replaced every time initPlayView inflates a layout; the entry's callbacks read this field,
     * so they act on whichever view is current.
     */
    private VideoPlayerView playerView;
    /**
     * Null until the first preparePlayer, which creates a new manager each call; the getters
     * return 0, false or an empty string while it is null.
     */
    private VideoPlayerManager player;
    /**
     * Set true by preparePlayer and false by stop, by playback state 128 and by onReleasePlayer.
     */
    private boolean playing;
    /**
     * Gates SwitchListener.onSwitch; set by onPlayerReady and cleared in the same places as
     * playing.
     */
    private boolean playerReady;
    /**
     * Built from a URL in setVideoConfig; while null, play and preparePlayer only log an error.
     */
    private PlayConfig videoConfig;
    /**
     * play does nothing while this is null, and the non-fullscreen path of initPlayView calls
     * removeAllViews on it, so it must be set before preparePlayer.
     */
    private ViewGroup container;
    private Context context;
    /**
     * Passed to entry.setPrepared in preparePlayer; the looping parameters of play and
     * preparePlayer are locals and do not assign this field.
     */
    private boolean looping;
    /**
     * When true, preparePlayer tells the manager to show its mobile-network dialog.
     */
    private boolean switchEnabled;
    /**
     * Set to DefaultValues.PLAYER_LAYOUT by the constructor; the inflated root is cast to
     * VideoPlayerView, so any layout used must have that as its root.
     */
    int layoutId;//播放器的布局

    /**
     * Handed to each PlayEntry through setFragmentVisible.
     */
    private ResumeState controlListener;//播放控制监听器

    private PauseListener playControlCallback;

    /**
     * Applied to the view when one exists and kept for later inflations, though the non-fullscreen
     * path then overrides it with mode 4.
     */
    private int resizeMode;//缩放类型

    /**
     * Passed to setReplayViewBg on every inflated view.
     */
    private String replayBg;//重播时封面图
    /**
     * 卡片样式功能
     */
    private View cardView;//卡片view 小卡，大卡等

    /**
     * Passed to both setVideoScreenDirection and buildGameCardView.
     */
    private int screenDirection;//卡片类型，横卡，竖卡等

    private GameCardListener cardCallback;

    /**
     * When set, preparePlayer wraps it in a new PlayStatReporter for each play request.
     */
    private PlayEventListener playStatListener;//播放行为统计

    /**
     * The listener is read when each event arrives, so replacing it after play takes effect for
     * later events.
     */
    public void setPlayerListener(PlayerEventAdapter playerListener) {
        this.playerListener = playerListener;
    }

    private PlayerEventAdapter playerListener;

    /**
     * Rebuilt around each inflated view; toggleSwitch installs or clears its back-press listener.
     */
    private VideoBackOverlay cardPlayer;

    String title;

    /**
     * Used only when a view is inflated outside fullscreen; the fullscreen path turns the outline
     * off.
     */
    float outlineRadius = 0;//轮廓半径
    private boolean outlineEnabled = false;//是否自定义边框

    /**
     * The stored listener reaches the player only on the next preparePlayer.
     */
    public void setControlListener(ResumeState controlListener) {
        this.controlListener = controlListener;
        Logger2.debug("FragmentVisible","mVideoPlayControlle"+this.controlListener);
    }



    /**
     * Passed to setIsPlayerViewScaleAnimation on non-fullscreen inflation.
     */
    public boolean scaleAnimation = false;

    /**
     * The context is later used for the FullScreenController lookup, for layout inflation and for
     * each VideoPlayerManager.
     */
    public VideoPlayController(Context context) {
        this.context = context;
        layoutId = DefaultValues.PLAYER_LAYOUT;
    }

    public void setScaleAnimation(boolean scaleAnimation) {
        this.scaleAnimation = scaleAnimation;
    }

    /**
     * Stored only; nothing changes until the next non-fullscreen initPlayView.
     */
    public void setOutline(boolean enabled , float radius){
        outlineEnabled = enabled;
        outlineRadius = radius;
    }

    public void setPlayControlCallback(PauseListener playControlCallback){
        this.playControlCallback = playControlCallback;
    }

    public void setPlayStatCallback(PlayEventListener listener){
        this.playStatListener = listener;
    }

    public void setReplayBg(String url){
        this.replayBg = url;
    }

    /**
     * Installs a SwitchListener reporting false; it runs after each inflation, so a new view
     * starts in the small-view state.
     */
    protected void resetSwitchListener(){
        if(playerView!= null) {
            playerView.setSwitchListener(new SwitchListener(false));
        }
    }

    /**
     * Flips between card and fullscreen using the singleton's flag, and does nothing unless the
     * overlay, context and view all exist.
     */
    private void toggleSwitch(){
        if(cardPlayer == null ||context == null || playerView == null){
            return ;
        }
        if (!FullScreenController.getInstance(context).isFullScreen()){
            if(playerListener != null){
                playerListener.onSwitchClicked();
            }
            //set switch for fullscreen
            cardPlayer.setBackListener(new VideoBackOverlay.BackPressListener() {
                @Override
                public void onVideoBackPress(boolean videoComplete) {
                    toggleSwitch();
                }
            });
            playerView.setSwitchListener(new SwitchListener(true));
            // The top activity and this controller are passed along so the fullscreen side can
            // start from the activity and later call back into it.
            FullScreenController.getInstance(context).enterFullScreen(NavigationBarUtil.getTopActivity(),container,cardPlayer,playerView,this);
            // The flag is set only after enterFullScreen, so code running inside enterFullScreen
            // still sees the non-fullscreen state.
            FullScreenController.getInstance(context).setFullScreen(true);
        }else {
            //used to reset listener when return from the fullscreen
            playerView.setSwitchListener(new SwitchListener(false));
            cardPlayer.setBackListener(null);
            FullScreenController.getInstance(context).setFullScreen(false);
        }
    }

    public void setSwitchEnabled(boolean switchEnabled){
        this.switchEnabled = switchEnabled;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCardCallback(GameCardListener listener){
        this.cardCallback = listener;
    }

    /**
     * Stores the mode even without a view so the next inflation can apply it.
     */
    public void setResizeMode(int mode){
        if(playerView != null){
            playerView.setVideoResizeMode(mode);
        }
        this.resizeMode = mode;
    }

    public void setScreenDirection(int screenDirection){
        this.screenDirection = screenDirection;
    }


    /**
     * Clears both flags and the fullscreen flag before stopping; the manager is kept, so the
     * position and duration getters still query it.
     */
    public void stop(){
        playing = false;
        FullScreenController.getInstance(context).setFullScreen(false);
        playerReady = false;
        if(player != null) {
            Logger2.debug("VideoPlayController", "stopPlayer case 1");
            player.stopPlayer();
        }
    }

    /**
     * Calls volumeMuteV2 on the manager only; playback itself is not stopped.
     */
    public void pausePlayer(){
        if(player != null) {
            player.volumeMuteV2();
        }
    }

    public void resumePlayer(){
        if(player != null) {
            player.resumeVolume();
        }
    }
    public void setCardView(View cardView){
        this.cardView = cardView;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }


    /**
     * Returns 0 before any preparePlayer has created a manager.
     */
    public long getDuration(){
        if(player != null) {
            return player.getDuration();
        }
        return 0;
    }

    public long getCurrentPosition(){
        if(player != null) {
            return player.getCurrentPosition();
        }
        return 0;
    }

    public void hidePlayBackControl(){
        if(playerView != null){
            playerView.hidePlayBackControlView();
        }
    }

    /**
     * Builds a fresh player view; outside fullscreen it goes into container, and in fullscreen it
     * replaces the view inside the fullscreen activity.
     */
    protected void initPlayView() {
        Logger2.debug("VideoPlayController","initPlayView");
        if(!FullScreenController.getInstance(context).isFullScreen()){
            Logger2.debug("VideoPlayController","initPlayView case 1");
            // Clears the container first, so only the new player view stays inside it.
            container.removeAllViews();
            // Inflated with no parent and attached by hand on the next lines.
            playerView = (VideoPlayerView) LayoutInflater.from(context).inflate(layoutId, null, false);
            playerView.setVideoResizeMode(resizeMode);
            playerView.setTitle(title);
            container.addView(playerView);
            // Kept hidden until onPlayerReady or the later steps of preparePlayer make it visible.
            playerView.setVisibility(View.GONE);
            resetSwitchListener();
            cardPlayer = new VideoBackOverlay(context,playerView);
            Logger2.debug("VideoPlayController","initPlayView mScreenDirection = "+screenDirection);
            playerView.setVideoScreenDirection(screenDirection);
            // Both directions set mode 4, replacing the resizeMode applied a few lines above.
            if(screenDirection == 1) {
                playerView.setVideoResizeMode(4);
            } else {
                playerView.setVideoResizeMode(4);
            }
            playerView.setVideoCardCallBack(cardCallback);
            playerView.buildGameCardView(cardView, screenDirection);
            playerView.setReplayViewBg(replayBg);
            playerView.setOutlineProvider(outlineEnabled,outlineRadius);
            playerView.setIsPlayerViewScaleAnimation(scaleAnimation);
        } else {
            // If no view exists yet, nothing is built here and playerView stays null.
            if(playerView != null && FullScreenController.getInstance(context).isFullScreen()) {
                Logger2.debug("VideoPlayController", "initPlayView case 2");
                // Nothing is replaced when the singleton holds no fullscreen activity.
                Activity activity = FullScreenController.getInstance(context).fullScreenActivity;
                if(activity != null) {
                    // replace the player view shown in the fullscreen activity's content root
                    ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
                    // The old view is removed before the new one is added, so the content root
                    // holds one player view.
                    rootView.removeView(playerView);
                    playerView = (VideoPlayerView) LayoutInflater.from(context).inflate(layoutId, null, false);
                    // Fullscreen uses mode 3 instead of the stored resizeMode.
                    playerView.setVideoResizeMode(3);
                    playerView.setTitle(title);
                    resetSwitchListener();
                    cardPlayer = new VideoBackOverlay(context, playerView);
                    playerView.setVideoScreenDirection(screenDirection);
                    playerView.setVideoCardCallBack(cardCallback);
                    playerView.buildGameCardView(cardView, screenDirection);
                    playerView.setReplayViewBg(replayBg);
                    playerView.updateSwitchButton(true);
                    // MATCH_PARENT in both directions makes the new view fill the activity's
                    // content root.
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    playerView.setLayoutParams(lp);
                    rootView.addView(playerView);
                    // The singleton receives the new view and overlay so the fullscreen side keeps
                    // working with the current pair.
                    FullScreenController.getInstance(context).setPlayerView(playerView);
                    FullScreenController.getInstance(context).setController(cardPlayer);
                    if (FullScreenController.getInstance(context).fullScreenActivity != null) {
                        FullScreenController.getInstance(context).fullScreenActivity.bindPlayerView();
                    }
                    playerView.setOutlineProvider(false);
                }
            }
        }

    }

    public boolean isPlaying() {
        if(player != null){
            return player.isMediaPlaying();
        }
        return false;
    }

    /**
     * Only pauses playback; the manager and view are kept.
     */
    public void releaseCard(){
        if(player != null){
            player.pausePlayback();
        }
    }

    /**
     * Starts from position 0.
     */
    public void play(boolean autplay,boolean looping) {
        play(autplay,0,looping);
    }

    /**
     * The container is made visible even when the config is missing and nothing else happens.
     */
    public void play(boolean autplay,long playPos,boolean looping){
        Logger2.debug("VideoPlayController","play autoPlay = "+autplay+" playPos = "+playPos+"container is not null = "+(container != null));
        if(container != null) {
            container.setVisibility(View.VISIBLE);
            if (videoConfig != null) {
                preparePlayer(autplay,playPos,looping);
            } else {
                Logger2.error("VideoPlayController", "play mVideoConfig is null");
            }
        }
    }


    /**
     * Order matters: the view must exist before the PlayEntry captures it, and the entry's flags
     * and listener must be set before player.play.
     */
    public void preparePlayer(boolean isAutoPlay, long playPos, boolean isLooping) {
        Logger2.debug("VideoPlayController", "preparePlayer isAutoPlay = "+isAutoPlay+" playPos = "+playPos+" isLooping = "+isLooping);
        if(videoConfig == null) {
            Logger2.error("VideoPlayController", "preparePlayer mVideoConfig is null");
            return ;
        }
        initPlayView();
        player = new VideoPlayerManager(context);
        Logger2.debug("VideoPlayController", "releasePlayer case 1 mPlayControlCallback == null is "+(playControlCallback == null));
        player.releasePlayer();
        if(switchEnabled){
            player.setShowMobileNetDialog(switchEnabled);
        }
        if(playControlCallback != null){
            player.setPlayControlCallback(playControlCallback);
        }
        // Each callback logs, updates local state where needed, then forwards to playerListener if
        // one is set.
        PlayEntry entry = new PlayEntry(playerView, videoConfig, new PlayerEventAdapter() {
            @Override
            public void onPlayerReady(final VideoPlayerView view) {
                Logger2.debug("VideoPlayController", "onPlayerReady");
                // Marking the player ready here is what lets the switch button enter fullscreen.
                playerReady = true;
                playerView.setVisibility(View.VISIBLE);
                if(playerListener != null) {
                    playerListener.onPlayerReady(view);
                }
            }

            @Override
            public void onIsPlayingChanged(final boolean b) {
                Logger2.debug("VideoPlayController", "onIsPlayingChanged b = "+b);
                if(playerListener != null) {
                    playerListener.onIsPlayingChanged(b);
                }
            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest) {
                Logger2.debug("VideoPlayController", "onTimelineChanged");
                if(playerListener != null) {
                    playerListener.onTimelineChanged(timeline,manifest);
                }
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroup, TrackSelectionArray trackSelection) {
                if(playerListener != null) {
                    playerListener.onTracksChanged(trackGroup,trackSelection);
                }
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                Logger2.debug("VideoPlayController", "onLoadingChanged isLoading = "+isLoading);
                if(playerListener != null) {
                    playerListener.onLoadingChanged(isLoading);
                }
            }

            @Override
            public boolean onInfo(int state,Object... obj) {
                Logger2.debug("VideoPlayController", "onInfo what = "+state);
                if(playerListener != null) {
                    playerListener.onInfo(state,obj);
                }
                // Always reports true, whether or not an outer listener exists.
                return true;
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Logger2.debug("VideoPlayController", "onPlayerStateChanged playWhenReady = "+playWhenReady+" playbackState = "+playbackState);
                // For playbackState 128 the replay view is shown, both flags are cleared and the
                // manager's stopPlayerEnd runs before the event is forwarded.
                if(playbackState == 128){
                    playerView.setRePlayViewVisible(true);
                    playerView.setBlurViewVisible(false);
                    playing = false;
                    playerReady = false;
                    Logger2.debug("VideoPlayController", "stopPlayerEnd case 1");
                    player.stopPlayerEnd();
                }
                if(playerListener != null) {
                    playerListener.onPlayerStateChanged(playWhenReady, playbackState);
                }
            }

            @Override
            public void onReleasePlayer() {
                Logger2.debug("VideoPlayController", "onReleasePlayer");
                // INVISIBLE keeps the view's layout space, unlike the GONE used right after
                // inflation.
                playerView.setVisibility(View.INVISIBLE);
                playerView.setBlurViewVisible(false);
                playing = false;
                playerReady = false;
                if(playerListener != null) {
                    playerListener.onReleasePlayer();
                }
            }

            @Override
            public void onPlayEnd() {
                Logger2.debug("VideoPlayController", "onPlayEnd");
                // The replay background is shown only when an outer listener and a view both
                // exist.
                if(playerListener != null && playerView != null) {
                    playerView.setReplayViewBgVisible(true);
                    playerView.setBlurViewVisible(false);
                    playerListener.onPlayEnd();
                }
            }

            @Override
            public void doWhenMobileNetContinuePlay() {
                Logger2.debug("VideoPlayController", "doWhenMobileNetContinuePlay isLoading");
                if(playerListener != null) {
                    playerListener.doWhenMobileNetContinuePlay();
                }
            }

            @Override
            public void onSwitchBackLittle() {
                Logger2.debug("VideoPlayController", "onSwitchBackLittle");
                // The fullscreen flag is cleared before the outer listener hears of the switch
                // back.
                FullScreenController.getInstance(context).setFullScreen(false);
                if(playerListener != null) {
                    playerListener.onSwitchBackLittle();
                }
            }

            @Override
            public void onSwitchClicked() {
                Logger2.debug("VideoPlayController", "onSwitchClicked");
                if(playerListener != null) {
                    playerListener.onSwitchClicked();
                }
            }
        });
        // Marked as playing before the manager has started, and the view is shown now rather than
        // waiting for onPlayerReady.
        playing = true;
        if(playerView != null) {
            playerView.setReplayViewBgVisible(true);
            playerView.setVisibility(View.VISIBLE);
            playerView.showLoadingView(false,false);
        }
        Logger2.debug("VideoPlayController", "showLoadingView case 1");
        if(playStatListener != null) {
            // One reporter is shared by the manager and the view, so both report to the same
            // listener.
            PlayStatReporter reporter = new PlayStatReporter(playStatListener);
            player.setPlayStatListener(reporter);
            if(playerView != null) {
                playerView.setPlayStatCallBack(reporter);
            }
        }
        // isAutoPlay maps to setEnabled, isLooping to setReady, and the looping field to
        // setPrepared.
        entry.setEnabled(isAutoPlay);
        entry.setReady(isLooping);
        entry.setFragmentVisible(controlListener);
        entry.setPrepared(looping);
        Logger2.debug("VideoPlayController","entry.setIFragmentVisible "+controlListener);
        player.play(entry);
    }

    public void releasePlayer() {
        if(player != null) {
            Logger2.debug("VideoPlayController", "releasePlayer case 2");
            player.releasePlayer();
        }
    }

    /**
     * Calls resumePlay on the manager when one exists.
     */
    public void clearPlayer(){
        if(player != null) {
            player.resumePlay();
        }
    }

    /**
     * Must run before play, which does nothing without a config.
     */
    public void setVideoConfig(String url) {
        videoConfig = NavigationBarUtil.buildPlayConfig(url);
    }

    /**
     * Returns an empty string when no manager exists.
     */
    public String getPlayUrl(){
        return player != null ? player.getPlayUrl() : "";
    }

    public String getReplayBg() {
        return replayBg;
    }

    public VideoPlayerManager getPlayer() {
        return player;
    }

    /**
     * True both before the first preparePlayer and once the manager reports it has no player.
     */
    public boolean isPlayerReleased() {
        return player == null || player.isPlayerNull();
    }

    /**
     * switchOn is what getWitchType reports: false for the listener installed after inflation or
     * on leaving fullscreen, true for the one installed on entering fullscreen.
     */
    public class SwitchListener implements AbsPlaybackControlView.onSwitchListener{
        boolean switchOn;
        public SwitchListener(boolean newValue){
            switchOn = newValue;
        }

        @Override
        public void onSwitch() {
            // The value logged is playerReady.
            Logger2.debug("VideoPlayController", "onSwitch isPlaying = " + playerReady);
            // Taps are ignored until onPlayerReady, so fullscreen cannot be entered or left while
            // the player is still preparing.
            if (playerReady) {
                toggleSwitch();
            }
        }

        @Override
        public boolean getWitchType() {
            return switchOn;
        }
    }
}
