/*
 * Plays a video in a full-screen activity forced to landscape by borrowing the shared
 * PlayerManager. preparePlayer attaches a new PlayerHost that uses this activity's player view and
 * a PlayerEventHandler, and onDestroy reattaches the host returned by that call. The activity
 * closes on a screen switch, the view's switch action, the back key, playback state 128 or player
 * release; the last two are forwarded to the saved host's listener. Playback is paused in onPause
 * and resumed in onResume only if it had been playing, and once the player is ready a tall video
 * can flip the activity to portrait.
 */
package com.nearme.player.ui.show;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;

import player.PlayerEventListener;
import player.PlayerHost;
import player.PlayerManager;
import player.ScreenSwitcher;

import com.nearme.player.ui.view.AbsPlaybackControlView;
import com.nearme.player.ui.view.VideoPlayerView;
import com.nearme.widget.util.DisplayUtil;

import playerres.PlayerIdRes;
import playerres.PlayerLayoutRes;
import playerres.PlayerStringRes;

import device.DeviceUtil;

import screen.ScreenUtil;

import logging.LogUtil;

public class SwitchFullActivity extends Activity {

    public static final String TAG = "SwitchFullActivity";

    private ScreenSwitcher switchHelper;
    private PlayerHost playerHost;
    private VideoPlayerView playerView;
    private VideoPlayerView fullPlayerView;
    private PlayerManager playerManager;
    private boolean wasPlaying = false;
    private String title;
    private int originalOrientation;

    @Override
    public Resources getResources() {
        return DisplayUtil.getFontNoScaleResource(this, super.getResources());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.log(TAG, "onCreate");
        setContentView(PlayerLayoutRes.activity_switch_full);

        // Landscape is forced on create; originalOrientation is also what onResume re-applies and
        // what onPlayerReady may change to portrait.
        originalOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        if (getRequestedOrientation() != originalOrientation) {
            setRequestedOrientation(originalOrientation);
        }

        // initSwitchView has to run before preparePlayer, which reads playerView.
        initTitle();
        initSwitchView();
        preparePlayer();

        if (DeviceUtil.isImmersiveSupported()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        FullScreenActivity.applySystemBarColor(this, 0xB3000000);
    }

    private void initTitle() {
        this.title = getIntent().getStringExtra("title");
        // A missing or empty title extra falls back to the default string.
        if (TextUtils.isEmpty(title)) {
            this.title = getString(PlayerStringRes.default_video_title);
        }
    }

    /**
     * The ScreenSwitcher callback and the view's switch action both just finish the activity, and
     * canSwitch returns true in every case.
     */
    private void initSwitchView() {
        this.playerView = findViewById(PlayerIdRes.video_player_view);
        switchHelper = new ScreenSwitcher(this, playerView);
        switchHelper.enable();
        switchHelper.setListener(new ScreenSwitcher.ScreenSwitchListener() {
            @Override
            public void onScreenSwitch(boolean isFull) {
                SwitchFullActivity.this.finish();
            }
        });
        playerView.setSwitchListener(new AbsPlaybackControlView.SwitchListener() {
            @Override
            public boolean canSwitch() {
                return true;
            }

            @Override
            public void onSwitch() {
                SwitchFullActivity.this.finish();
            }
        });
    }

    private void preparePlayer() {
        LogUtil.log(TAG, "preparePlayer");
        playerManager = PlayerManager.getInstance(this);
        playerView.isSwitchFull = true;
        // The manager's current view is captured before attachHost so onPlayerReady measures it
        // rather than the view it is handed.
        fullPlayerView = playerManager.getPlayerView();

        PlayerHost newPlayerHost = new PlayerHost();
        newPlayerHost.setPlayerView(playerView);
        newPlayerHost.setEventListener(new PlayerEventHandler());
        // The new host starts with the manager's current playing state; the returned host is kept
        // for forwarding events and for reattaching in onDestroy.
        playerHost = playerManager.attachHost(newPlayerHost, playerManager.isPlaying());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Remembers whether playback was running before pausing, so onResume and onDestroy can
        // restore it.
        wasPlaying = playerManager.isPlaying();
        playerManager.setPlaying(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The orientation is re-applied on every resume: landscape, or portrait once onPlayerReady
        // has switched it.
        if (getRequestedOrientation() != originalOrientation) {
            setRequestedOrientation(originalOrientation);
        }
        // Clearing wasPlaying means a later resume after a pause while stopped does not start
        // playback.
        if (wasPlaying) {
            wasPlaying = false;
            playerManager.setPlaying(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        switchHelper.disable();
        // After a normal pause, wasPlaying holds the state captured in onPause, so the stored host
        // is reattached playing only if playback was running then.
        playerManager.attachHost(playerHost, wasPlaying);
        if (playerHost != null) {
            playerHost.getEventListener().onSwitchBackLittle();
        }
        playerHost = null;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The key code is read from the event; back finishes the activity and consumes the key,
        // and other keys go to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    private class PlayerEventHandler extends PlayerEventListener {

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Only state 128 is forwarded to the saved host's listener, and it ends the activity;
            // other states are ignored.
            if (playbackState == 128) {
                if (playerHost != null) {
                    playerHost.getEventListener().onPlayerStateChanged(playWhenReady, playbackState);
                }
                finish();
            }
        }

        @Override
        public void onReleasePlayer() {
            if (playerHost != null) {
                playerHost.getEventListener().onReleasePlayer();
            }
            finish();
        }

        @Override
        public void onPlayerReady(VideoPlayerView videoPlayerView) {
            // The view captured in preparePlayer takes precedence over the one passed in; if both
            // are null nothing is adjusted.
            if (fullPlayerView != null) {
                videoPlayerView = fullPlayerView;
            }
            if (videoPlayerView != null) {
                float videoWidth = videoPlayerView.contentFrameView.getContentFrameWidth();
                float videoHeight = videoPlayerView.contentFrameView.getContentFrameHeight();
                float containerWidth = videoPlayerView.getWidth();
                float containerHeight = videoPlayerView.getHeight();

                if (originalOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                    // Screen size is normalised so the width is the shorter side, e.g. 2340x1080
                    // becomes 1080x2340, making the checks below independent of the current
                    // orientation.
                    int screenWidth = displayMetrics.widthPixels;
                    int screenHeight = displayMetrics.heightPixels;
                    if (screenWidth > screenHeight) {
                        screenWidth = displayMetrics.heightPixels;
                        screenHeight = displayMetrics.widthPixels;
                    }
                    //内容与容器尺寸一致，且视频内容是竖屏，不执行横竖体验的切换
                    if ((containerWidth == screenWidth && containerHeight == screenHeight)
                            && ((videoWidth == screenWidth && videoHeight < screenHeight)
                            || (videoWidth < screenWidth && videoHeight == screenHeight))) {
                        return;
                    }
                }

                // Compares each container side with the opposite video side. Example: container
                // 2340x1080 with video 608x1080 gives 2340/1080 = 2.17 and 1080/608 = 1.78, both
                // above 1.15, so the view goes portrait; a 1920x1080 video gives 1080/1920 = 0.56
                // and stays landscape.
                float w2hRatio = containerWidth / videoHeight;
                float h2wRatio = containerHeight / videoWidth;
                if (videoWidth > 0 && videoHeight > 0 && w2hRatio > 1.15f && h2wRatio > 1.15f) {
                    if (DeviceUtil.isImmersiveSupported() && playerView != null) {
                        playerView.setPortrait(true);
                    }
                    // The switch happens at most once: originalOrientation becomes portrait, so
                    // onResume keeps portrait and the full-screen check above is skipped on later
                    // calls.
                    if (originalOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && getRequestedOrientation() == originalOrientation) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        originalOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    }
                    // ScreenUtil.needsControlMargin decides whether the control duration margin is
                    // touched at all, set to true in the portrait case and false otherwise.
                    if (ScreenUtil.needsControlMargin(SwitchFullActivity.this)) {
                        playerView.setControlDurationMargin(true);
                    }
                } else {
                    if (ScreenUtil.needsControlMargin(SwitchFullActivity.this)) {
                        playerView.setControlDurationMargin(false);
                    }
                }
            }
        }
    }
}
