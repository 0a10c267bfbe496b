/*
 * Takes over a VideoPlayerView owned by the shared FullScreenController and shows it full screen.
 * In onCreate it moves the view out of the controller's container into this window's content area
 * and hides the system bars. It also forces the screen to stay on, sets the orientation from the
 * video direction and registers a screen on/off receiver. onDestroy reverses each step: it puts
 * the view back into the container, restores orientation and keep-screen-on, swaps in a new switch
 * listener and clears the controller's references to this activity. While the page is open, the
 * controller's status listener receives its commands. Screen-off and resuming with
 * PlayStateHolder.paused set call releaseCard, other resumes call clearPlayer, and a day/night
 * change calls stop and closes the page.
 */
package com.nearme.player.ui.show;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.nearme.player.ui.view.PlaybackControlView;
import com.nearme.player.ui.view.VideoPlayerView;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.standalone.uiwidget.QgImageView;

import logging.Logger2;

import appcontext.AppContextHolder;
import ui.video.DefaultValues;
import ui.video.DrawableResIds;
import ui.video.FullScreenController;
import ui.video.TransitionAnims;
import ui.video.ViewIds;

import app.image.ColorImageLoader;

import app.video.play.VideoPlayController;

import playback.PlayStateHolder;

import util.NavigationBarUtil;

/**
 * Desc: 用动画让主页面播放器全屏，内部只负责去接收播放器全屏实例
 */

public class QgFullScreenActivity extends Activity implements PlaybackControlView.BackPressCallback {

    private static final String TAG;

    /**
     * Assigned only in the branch of onCreate where both the view and the container exist;
     * onDestroy unregisters it only when it is non-null.
     */
    ScreenStatusReceiver screenReceiver;
    VideoPlayerView playerView;
    ViewGroup container;
    /**
     * The player view's keep-screen-on value from before onCreate forced it on; onDestroy writes
     * it back.
     */
    private boolean keepScreenOnState;
    View decorView;

    static {
        TraceWeaver.i(94020);
        TAG = QgFullScreenActivity.class.getSimpleName();
        TraceWeaver.o(94020);
    }

    /**
     * The filter delivers both screen-on and screen-off, but onReceive compares only against
     * screen-off, so screen-on broadcasts do nothing.
     */
    class ScreenStatusReceiver extends BroadcastReceiver {

        String screenOnAction;
        String screenOffAction;

        ScreenStatusReceiver() {
            TraceWeaver.i(93887);
            screenOnAction = "android.intent.action.SCREEN_ON";
            screenOffAction = "android.intent.action.SCREEN_OFF";
            TraceWeaver.o(93887);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            TraceWeaver.setAppEndComponent(113, "com.nearme.player.ui.show.QgFullScreenActivity$ScreenStatusReceiver");
            TraceWeaver.i(93892);
            String action = intent.getAction();
            if (screenOffAction.equals(action)) {
                pauseVideo();
            }
            TraceWeaver.o(93892);
        }
    }

    public QgFullScreenActivity() {
        TraceWeaver.i(93928);
        TraceWeaver.o(93928);
    }

    /**
     * Direction 2 requests portrait (only when it is not already requested) and direction 1 always
     * requests landscape. The duration margin changes only on devices with a navigation bar, and
     * any other direction leaves orientation and margin unchanged. Every path returns false.
     */
    private boolean adjustOrientation(Activity activity, VideoPlayerView playerView) {
        TraceWeaver.i(93946);
        playerView.mSimpleExoPlayerView.getContentFrameWidth();
        playerView.mSimpleExoPlayerView.getContentFrameHeight();
        playerView.getWidth();
        playerView.getHeight();
        Logger2.log(TAG, "setOrientation getVideoScreenDirection = " + playerView.getVideoScreenDirection());

        if (playerView.getVideoScreenDirection() == 2) {
            if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                // screen orientation to portrait
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            if (NavigationBarUtil.hasNavigationBar(activity)) {
                playerView.setControlDurationMargin(true);
            }
        } else if (playerView.getVideoScreenDirection() == 1) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            if (NavigationBarUtil.hasNavigationBar(activity)) {
                playerView.setControlDurationMargin(false);
            }
        }
        TraceWeaver.o(93946);
        return false;
    }

    /**
     * @param window 需要设置的窗口
     * @description 隐藏状态栏
     */
    public void hideSystemUi(Window window) {
        TraceWeaver.i(93996);
        // IMMERSIVE_STICKY with hidden navigation and fullscreen keeps both bars hidden. The bars
        // can still reappear briefly on a swipe, which is why the visibility listener, onResume
        // and the delayed runnable all call this again.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        TraceWeaver.o(93996);
    }

    /**
     * Runs on screen-off and on resumes while PlayStateHolder.paused is set; when the controller
     * has no status listener, nothing happens.
     */
    private void pauseVideo() {
        TraceWeaver.i(93984);
        Logger2.log(TAG, "pauseVideo");
        VideoPlayController statusListener = FullScreenController.getInstance(AppContextHolder.getContext()).getStatusListener();
        if (statusListener != null) {
            statusListener.releaseCard();
        }
        TraceWeaver.o(93984);
    }

    /**
     * Screen on/off broadcasts reach only receivers registered at runtime, which is why the
     * receiver is registered here rather than declared statically.
     */
    private void registerScreenReceiver() {
        TraceWeaver.i(93991);
        screenReceiver = new ScreenStatusReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, filter);
        TraceWeaver.o(93991);
    }

    /**
     * Runs on each resume while PlayStateHolder.paused is false, and calls clearPlayer on the
     * controller's status listener if one exists.
     */
    private void resumeVideo() {
        TraceWeaver.i(93989);
        Logger2.log(TAG, "resumeVideo");
        VideoPlayController statusListener = FullScreenController.getInstance(AppContextHolder.getContext()).getStatusListener();
        if (statusListener != null) {
            statusListener.clearPlayer();
        }
        TraceWeaver.o(93989);
    }

    /**
     * Re-reads the controller's current player view into the field and points its back callback at
     * this activity.
     */
    public void bindPlayerView() {
        TraceWeaver.i(93994);
        playerView = FullScreenController.getInstance(AppContextHolder.getContext()).getPlayerView();
        playerView.setOnBackPress(this);
        TraceWeaver.o(93994);
    }

    public void setStatusBarStyle(Activity activity, boolean lightMode) {
        TraceWeaver.i(94001);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int option;
            // Example: with lightMode false in day mode, LIGHT_STATUS_BAR is added; with lightMode
            // true, or in night mode, it is left out.
            if (lightMode || isNightMode(activity)) {
                option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            } else {
                //6.0以上, 将状态栏文字变成深色
                option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            // setSystemUiVisibility replaces the whole flag value rather than merging, so when it
            // is called from onCreate it overwrites the flags set just before; hiding happens
            // again in hideSystemUi.
            activity.getWindow().getDecorView().setSystemUiVisibility(option);

            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Below API 23 there is no light-status flag, so only the translucent-status window
            // flag is set.
            Window window = activity.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            attributes.flags |= flagTranslucentStatus;
            window.setAttributes(attributes);
        }
        TraceWeaver.o(94001);
    }

    @Override
    public void onBackPressed() {
        TraceWeaver.i(93983);
        super.onBackPressed();
        Logger2.log(TAG, "onBackPressed");
        // Runs after super.onBackPressed has started finishing the page, so the given enter and
        // exit animations replace the default transition.
        overridePendingTransition(TransitionAnims.ENTER_ANIM, TransitionAnims.EXIT_ANIM);
        TraceWeaver.o(93983);
    }

    /**
     * Recorded once in onCreate and never updated, so any later difference from it counts as a
     * mode change.
     */
    private boolean lastNightMode = false;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        TraceWeaver.i(94013);
        super.onConfigurationChanged(newConfig);
        boolean currentIsNightMode = isNightMode(this);
        boolean isModeNotChanged = currentIsNightMode == lastNightMode;
        Logger2.log(TAG, " onConfigurationChanged isModeNotChanged = " + isModeNotChanged + " lastIsNightMode = " + lastNightMode + " currentIsNightMode = " + currentIsNightMode);
        // Example: created in day mode (false) and the configuration turns night (true); the
        // values differ, so the status listener is stopped and the page finishes.
        if (!isModeNotChanged) {
            Logger2.log(TAG, "亮暗模式变化, 直接退出");
            VideoPlayController statusListener = FullScreenController.getInstance(AppContextHolder.getContext()).getStatusListener();
            if (statusListener != null) {
                statusListener.stop();
            }
            finish();
        }
        TraceWeaver.o(94013);
    }

    public boolean isNightMode(Context context) {
        TraceWeaver.i(94009);
        int flag = Configuration.UI_MODE_NIGHT_YES;
        int uiMode = context.getResources().getConfiguration().uiMode;
        // Only UI_MODE_NIGHT_YES counts as night; NIGHT_NO and NIGHT_UNDEFINED both return false.
        boolean isModeSame = flag == (uiMode & Configuration.UI_MODE_NIGHT_MASK);
        TraceWeaver.o(94009);
        return isModeSame;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        TraceWeaver.setAppEndComponent(100, "com.nearme.player.ui.show.QgFullScreenActivity");
        TraceWeaver.i(93933);
        // requestWindowFeature must be called before any content is set, so it comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        playerView = FullScreenController.getInstance(AppContextHolder.getContext()).getPlayerView();
        container = FullScreenController.getInstance(AppContextHolder.getContext()).getContainer();
        lastNightMode = isNightMode(this);
        Logger2.log(TAG, "onCreate lastIsNightMode = " + lastNightMode);
        // Without both the shared view and its container there is nothing to move, so the page
        // finishes at once and skips the receiver registration.
        if (playerView != null && container != null) {
            // Lets the controller reach this activity; onDestroy sets the reference back to null.
            FullScreenController.getInstance(AppContextHolder.getContext()).fullScreenActivity = this;
            // 设置返回键监听
            playerView.setOnBackPress(this);

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);

            // 设置状态栏为透明
            setStatusBarStyle(this, false);

            // 隐藏状态栏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // The player view is added on top of this stub layout, in android.R.id.content.
            setContentView(DefaultValues.LAYOUT_FULL_SCREEN_STUB);
            decorView = getWindow().getDecorView();
            if (decorView != null) {
                // Every system UI visibility change, including the bars reappearing after a swipe,
                // hides the bars again.
                decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                    {
                        TraceWeaver.i(93847);
                        TraceWeaver.o(93847);
                    }

                    @Override
                    public void onSystemUiVisibilityChange(int i) {
                        TraceWeaver.i(93851);
                        Logger2.log("QgFullScreenActivity", " visibility = " + i);
                        hideSystemUi(getWindow());
                        TraceWeaver.o(93851);
                    }
                });
            }

            // 将播放界面置于当前界面中
            ViewGroup vContent = getWindow().getDecorView().findViewById(android.R.id.content);
            // android.R.id.content is a FrameLayout, so the view gets FrameLayout params that fill
            // it.
            ViewGroup.LayoutParams params1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            playerView.setLayoutParams(params1);
            // A view that still has a parent cannot be added to another parent, so it is detached
            // first; removeAllViews clears every child of the container, not only the player.
            container.removeAllViews();
            vContent.addView(playerView);

            playerView.setFullScreenTitleBarVisible(true);
            adjustOrientation(this, playerView);

            // Saved before it is forced on, so onDestroy can restore the earlier value.
            keepScreenOnState = playerView.getKeepScreenOn();
            playerView.setKeepScreenOn(true);
            playerView.setGameCardViewVisible(true);
            playerView.showController();

            // 注册系统broadcast
            registerScreenReceiver();

            coverImage = findViewById(ViewIds.COVER_IMAGE);
            // The full-screen layout may hold no cover view; the cover is shown only where one exists.
            if (coverImage != null) {
                // The string from getReplayBg is loaded into the cover view, with ICON_FULLSCREEN
                // passed as the drawable argument.
                String cover = FullScreenController.getInstance(this).getStatusListener().getReplayBg();
                ColorImageLoader.displayImage(coverImage, cover, DrawableResIds.ICON_FULLSCREEN);
            }
        } else {
            finish();
        }
        TraceWeaver.o(93933);
    }

    /**
     * Runs even when onCreate finished early, so the shared reference clearing and the receiver
     * check happen outside the restore branch.
     */
    @Override
    protected void onDestroy() {
        TraceWeaver.i(93968);

        Logger2.log(TAG, "onDestroy");

        // 取出当前播放器界面，并移除
        playerView = FullScreenController.getInstance(AppContextHolder.getContext()).getPlayerView();
        container = FullScreenController.getInstance(AppContextHolder.getContext()).getContainer();

        if (playerView != null && container != null) {
            if (playerView.getVideoScreenDirection() == 1) {
                playerView.setVideoResizeMode(4);
            } else {
                playerView.setVideoResizeMode(4);
            }
            ViewGroup vContent = getWindow().getDecorView().findViewById(android.R.id.content);
            // The view goes back into the container with RelativeLayout params, replacing the
            // FrameLayout params set in onCreate.
            ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            playerView.setLayoutParams(params);
            // The view is detached from the content area before the container adds it, because a
            // view cannot have two parents.
            vContent.removeView(playerView);
            container.addView(playerView);

            if (FullScreenController.getInstance(AppContextHolder.getContext()).getStatusListener() != null) {
                // Playback is stopped through the status listener's player when the view returns
                // to the container.
                FullScreenController.getInstance(AppContextHolder.getContext()).getStatusListener().getPlayer().stopPlayer();
            }

            // 设置沉浸式和屏幕方向为原来的状态
            playerView.setFullScreenTitleBarVisible(false);
            playerView.setControlDurationMargin(true);
            // Always leaves a landscape request behind, whichever orientation adjustOrientation
            // chose.
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            playerView.setKeepScreenOn(keepScreenOnState);
            if (FullScreenController.getInstance(AppContextHolder.getContext()).getStatusListener() != null) {
                VideoPlayController listener = FullScreenController.getInstance(AppContextHolder.getContext()).getStatusListener();
                // The SwitchListener is an inner class, so it is created bound to this listener
                // instance, with false as its argument.
                VideoPlayController.SwitchListener switchListener = listener.new SwitchListener(false);
                playerView.setSwitchListener(switchListener);
            }

            // 设置返回键监听
            playerView.setOnBackPress(null);

            // 标记前景状态
            FullScreenController.getInstance(AppContextHolder.getContext()).setFullScreen(false);
            // The view leaves full-screen mode: the back callback is cleared, the controller's
            // full-screen flag is set false and the game card is hidden.
            playerView.setGameCardViewVisible(false);
        }
        // Both controller references are cleared on every destroy, so the controller keeps no
        // pointer to this finished page.
        FullScreenController.getInstance(AppContextHolder.getContext()).fullScreenActivity = null;
        FullScreenController.getInstance(AppContextHolder.getContext()).activity = null;

        // 取消注册系统broadcast
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
        }

        // Trims image loader memory for this context before super.onDestroy runs.
        ColorImageLoader.trimMemory(this);
        super.onDestroy();
        TraceWeaver.o(93968);
    }

    /**
     * The system bars are hidden straight away and again 400 ms later, and then the shared paused
     * flag chooses pause or resume.
     */
    @Override
    protected void onResume() {
        TraceWeaver.i(93958);
        super.onResume();
        hideSystemUi(getWindow());
        Logger2.log(TAG, " onResume isHandPause = " + PlayStateHolder.getInstance().paused);
        ThreadUtils.postDelayed(new Runnable() {
            {
                TraceWeaver.i(93867);
                TraceWeaver.o(93867);
            }

            @Override
            public void run() {
                TraceWeaver.i(93870);
                // The delayed run may land after the page has started finishing; the check skips
                // the window call in that case.
                if (!QgFullScreenActivity.this.isFinishing()) {
                    hideSystemUi(getWindow());
                }
                TraceWeaver.o(93870);
            }
        }, 400L);

        if (PlayStateHolder.getInstance().paused) {
            pauseVideo();
        } else {
            resumeVideo();
        }
        TraceWeaver.o(93958);
    }

    /**
     * Adds only trace calls around super.onStop; pausing is left to the screen receiver and
     * onResume.
     */
    @Override
    protected void onStop() {
        TraceWeaver.i(93964);
        super.onStop();
        TraceWeaver.o(93964);
    }

    QgImageView coverImage;

    /**
     * Called through PlaybackControlView.BackPressCallback by the player view that onCreate bound
     * to this page, and closes the page with the same animations as the system back key.
     */
    @Override
    public void onVideoBackPress(boolean showOrientationChanged) {
        TraceWeaver.i(93980);
        Logger2.log(TAG, "onVideoBackPress");
        finish();
        overridePendingTransition(TransitionAnims.ENTER_ANIM, TransitionAnims.EXIT_ANIM);
        TraceWeaver.o(93980);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }
}
