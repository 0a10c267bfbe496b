/*
 * Runs a full-screen player page that starts in landscape and plays the video whose url comes from
 * the intent. onCreate first binds the player view and a back overlay, then reads the url,
 * cacheKey and title extras, and then builds a PlayEntry. The PlayEntry pairs the view with a
 * PlayConfig made from the url and a PlayerListener. The shared VideoPlayerManager plays that
 * entry on each resume, stops it on pause and releases it on destroy. The orientation field is
 * shared by onCreate, onResume and the listener, and the listener can switch it to portrait once
 * when the content is tall. The page closes on the overlay's back press or when the player reports
 * state 128.
 */
package com.nearme.player.ui.show;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.nearme.common.util.DeviceUtil;
import com.nearme.player.ui.view.VideoPlayerView;
import com.dalreren.perftest.trace.TraceWeaver;

import id.StringRes;
import logging.Logger2;
import playback.PlayConfig;
import playback.PlayEntry;
import playback.PlayerEventAdapter;
import playback.VideoBackOverlay;
import playback.VideoPlayerManager;
import util.NavigationBarUtil;
import ui.video.DefaultValues;
import ui.video.ViewIds;

/**
 * 全屏播放器页面
 */

public class FullScreenActivity extends Activity {

    private static final String TAG;
    private final long savedTime = 0;
    private VideoPlayerManager playerManager;

    /**
     * Built once in initPlayer and handed to the manager on every resume, so the same view, config
     * and listener are reused across pause and resume.
     */
    private PlayEntry playerBinding;

    /**
     * The orientation this page keeps requesting: it starts as landscape and becomes portrait at
     * most once, in onPlayerReady.
     */
    private int orientation;

    private VideoBackOverlay controller;
    private VideoPlayerView playerView;
    private String url;
    private String title;
    private String cacheKey;

    static {
        TraceWeaver.i(93788);
        TAG = FullScreenActivity.class.getSimpleName();
        TraceWeaver.o(93788);
    }

    public FullScreenActivity() {
        TraceWeaver.i(93709);
        TraceWeaver.o(93709);
    }

    /**
     * initPlayer reads url, so readIntentExtras must run before it; initPlayer also uses
     * playerView, so initPlayerView must run first as well.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        TraceWeaver.setAppEndComponent(100, "com.nearme.player.ui.show.FullScreenActivity");
        TraceWeaver.i(93716);
        super.onCreate(savedInstanceState);
        setContentView(DefaultValues.LAYOUT_FULL_SCREEN);

        orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

        // Requests only when the value differs, so an activity already in landscape gets no
        // redundant orientation request.
        if (getRequestedOrientation() != orientation) {
            setRequestedOrientation(orientation);
        }

        initPlayerView();
        readIntentExtras();
        initPlayer();

        // These layout flags let the content lay out behind the status and navigation bars without
        // hiding them.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        applyNavigationBarColorIfNeeded(this, 0xB3000000);
        TraceWeaver.o(93716);
    }

    /**
     * Empty extras get fallbacks: an empty url requests finish, an empty cacheKey becomes the url,
     * and an empty title becomes the DEFAULT_TITLE string.
     */
    private void readIntentExtras() {
        TraceWeaver.i(93727);

        url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            finish();
        }
        cacheKey = getIntent().getStringExtra("cacheKey");
        if (TextUtils.isEmpty(cacheKey)) {
            cacheKey = url;
        }

        title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            title = getString(StringRes.DEFAULT_TITLE);
        }
        TraceWeaver.o(93727);
    }

    /**
     * isFull and the false duration-margin flag put the shared view into its full-screen form
     * before the overlay is attached to it.
     */
    private void initPlayerView() {
        TraceWeaver.i(93733);

        playerView = findViewById(ViewIds.PLAYER_VIEW);
        playerView.isFull = true;
        playerView.setControlDurationMargin(false);

        controller = new VideoBackOverlay(this, playerView);
        controller.show();
        // The overlay's back press always finishes the page, whatever value showOrientationChanged
        // has.
        controller.setBackListener(new VideoBackOverlay.BackPressListener() {
            {
                TraceWeaver.i(93630);
                TraceWeaver.o(93630);
            }

            @Override
            public void onVideoBackPress(boolean showOrientationChanged) {
                TraceWeaver.i(93634);
                FullScreenActivity.this.finish();
                TraceWeaver.o(93634);
            }
        });

        TraceWeaver.o(93733);
    }

    private void initPlayer() {
        TraceWeaver.i(93744);
        // The manager comes from getInstance, so play, stop and release in the lifecycle methods
        // all go through this one shared object.
        playerManager = VideoPlayerManager.getInstance(this);

        // PlayEntry is built from the play config of url.
        PlayConfig playConfig = NavigationBarUtil.buildPlayConfig(url);
        playerBinding = new PlayEntry(playerView, playConfig, new PlayerListener());
        TraceWeaver.o(93744);
    }

    /**
     * Returns the application's Resources instead of the activity's own, so any lookup through
     * this activity uses the application-level configuration.
     */
    @Override
    public Resources getResources() {
        TraceWeaver.i(93750);
        Resources resources = getApplication().getResources();

        TraceWeaver.o(93750);
        return resources;
    }

    /**
     * Re-applies the orientation field first, so a portrait switch made in onPlayerReady survives
     * a pause and resume; then playback of the stored entry starts again.
     */
    @Override
    protected void onResume() {
        TraceWeaver.i(93758);
        super.onResume();
        int newOrientation = orientation;
        if (getRequestedOrientation() != newOrientation) {
            setRequestedOrientation(newOrientation);
        }
        playerManager.play(playerBinding);
        TraceWeaver.o(93758);
    }

    /**
     * Tells the manager that the player stopped before stopping it, on every pause; playback
     * resumes only through onResume.
     */
    @Override
    protected void onPause() {
        TraceWeaver.i(93765);
        super.onPause();
        playerManager.onPlayerStopped();
        playerManager.stopPlayer();
        TraceWeaver.o(93765);
    }

    /**
     * The null check covers a destroy that happens before initPlayer has assigned the manager.
     */
    @Override
    protected void onDestroy() {
        TraceWeaver.i(93770);
        super.onDestroy();
        if (playerManager != null) {
            Logger2.log(TAG, "releasePlayer case 3");
            playerManager.releasePlayer();
        }
        TraceWeaver.o(93770);
    }

    /**
     * Public static so other activities can reuse it; the color is applied only when DeviceUtil
     * reports support for navigation bar coloring.
     */
    public static void applyNavigationBarColorIfNeeded(Activity activity, int navigationBarColor) {
        TraceWeaver.i(93775);
        if (DeviceUtil.supportsNavigationBarColor()) {
            applyNavigationBarColor(activity, navigationBarColor);
        }
        TraceWeaver.o(93775);
    }

    private static void applyNavigationBarColor(Activity activity, int navigationBarColor) {
        TraceWeaver.i(93780);
        Window window = activity.getWindow();
        // setNavigationBarColor takes effect only while the window draws the system bar
        // backgrounds, so the flag is added before the color is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(navigationBarColor);
        TraceWeaver.o(93780);
    }

    /**
     * Receives player callbacks for the entry built in initPlayer and acts on this activity's
     * orientation, view and lifecycle.
     */
    private class PlayerListener extends PlayerEventAdapter {

        private PlayerListener() {
            TraceWeaver.i(93653);
            TraceWeaver.o(93653);
        }

        /**
         * Example: a 1920x1080 view with a 720x1280 content frame gives 1920/1280 = 1.5 and
         * 1080/720 = 1.5, both above 1.15, so the page turns portrait; a 1280x720 frame gives
         * 1080/1280 ≈ 0.84, so the page stays landscape.
         */
        @Override
        public void onPlayerReady(VideoPlayerView playerView) {
            TraceWeaver.i(93659);
            if (playerView != null) {
                float videoWidth = playerView.mSimpleExoPlayerView.getContentFrameWidth();
                float videoHeight = playerView.mSimpleExoPlayerView.getContentFrameHeight();
                float w = playerView.getWidth();
                float h = playerView.getHeight();

                // a tall video switches the page to portrait
                if (videoWidth > 0 && videoHeight > 0 && (w / videoHeight) > 1.15F
                        && (h / videoWidth) > 1.15F) {
                    // Marks the activity's own view as portrait, not the view passed in, and
                    // guards against that field being null.
                    if (FullScreenActivity.this.playerView != null) {
                        FullScreenActivity.this.playerView.setPortrait(true);
                    }
                    // The switch happens only while the page is still in landscape; after it,
                    // orientation holds portrait, so later ready callbacks do nothing and onResume
                    // keeps portrait.
                    if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                            && getRequestedOrientation() == orientation) {
                        FullScreenActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    }
                }
            }

            TraceWeaver.o(93659);
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            TraceWeaver.i(93656);
            // Only state value 128 closes the page; every other state and the playWhenReady flag
            // are ignored here.
            if (playbackState == 128) {
                FullScreenActivity.this.finish();
            }
            TraceWeaver.o(93656);
        }

        @Override
        public void onReleasePlayer() {
            TraceWeaver.i(93663);
            Logger2.log(TAG, "showLoadingView case 5");
            playerView.showLoadingView(false, false);
            TraceWeaver.o(93663);
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }
}
