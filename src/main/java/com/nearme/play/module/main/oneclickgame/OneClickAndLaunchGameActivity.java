/*
 * Plays a short card animation and then launches one game picked by the one-click game manager.
 * initContent reads the "jump_from" extra and calls prepareGame, which checks the network and
 * takes the active float tag. With no active tag and jump_from 2 it requests data and re-enters
 * prepareGame via onGameLoaded; otherwise it finishes. With a game it sends one stat event, binds
 * the views and starts four delayed animations. The rotation launches the game once it passes its
 * 70% mark, and back, close or any pause ends the activity.
 */
package com.nearme.play.module.main.oneclickgame;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.PathInterpolator;
import android.widget.Toast;

import app.stat2.StatContext;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.instant.game.web.proto.card.GameDto;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.middleware.comp.common.app.RalneLiaStatData;
import com.oplus.play.middleware.comp.common.base.activity.BaseAppCompatActivity;
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager;
import com.oplus.play.middleware.comp.common.util.CardGameConverter;
import com.oplus.play.standalone.stat.constant.StatConstant;

import kotlin.Unit;

import logging.Logger2;

import toast.ToastHelper;

import app.game2.OneClickGameManager;
import app.instance.ServiceHolder;
import app.view.GameLauncherService;
import buoy.BuoyDisplayPolicy;
import buoy.BuoyState;
import buoy.FloatTagManager;

public class OneClickAndLaunchGameActivity extends BaseAppCompatActivity {

    /**
     * Log tag used for every Logger2 call in this class.
     */
    private static final String TAG;

    static {
        TraceWeaver.i(124130);
        TAG = OneClickAndLaunchGameActivity.class.getSimpleName();
        TraceWeaver.o(124130);
    }

    /**
     * Game chosen in prepareGame; when it stays null, bindGame shows a toast and finishes instead
     * of animating.
     */
    private GameDto game;
    /**
     * Display policy of the active tag; a game is only taken from it when it is a
     * OneClickGameManager.
     */
    private BuoyDisplayPolicy gameSource;
    /**
     * Kept as a field so onBackPressed can detach the launch listener and cancel it; it is null
     * after back is pressed.
     */
    private ObjectAnimator rotateAnimator;
    private View closeView;
    private View rootView;

    private View overlayView;
    private View cardBackView;
    private LottieAnimationView lottieView;

    /**
     * Read from the "jump_from" extra, -1 when absent; 2 permits fetching data when no tag is
     * active and selects the fullscreen stat, and 1 changes the module and page ids in the button
     * stat.
     */
    private int jumpFrom;

    /**
     * Active float tag; its label and description are sent as trace_id and experiment_id in both
     * stat events.
     */
    private BuoyState statInfo;

    public OneClickAndLaunchGameActivity() {
        TraceWeaver.i(124053);
        TraceWeaver.o(124053);
    }

    /**
     * Shows a short no-network toast when offline and returns false, so the caller can finish
     * before any tag or stat work.
     */
    private boolean checkNetwork() {
        TraceWeaver.i(124089);
        if (!NetworkStateManager.isNetworkAvailable(this)) {
            Toast.makeText(this, getResources().getString(R.string.card_tips_no_network), Toast.LENGTH_SHORT).show();
            TraceWeaver.o(124089);
            return false;
        } else {
            TraceWeaver.o(124089);
            return true;
        }
    }

    private void prepareGame() {
        TraceWeaver.i(124068);
        if (!checkNetwork()) {
            finish();
            TraceWeaver.o(124068);
            return;
        }

        // The active tag is stored in statInfo as part of the test, so the stat methods below can
        // read its label and description.
        if ((statInfo = FloatTagManager.INSTANCE.getActiveTag()) == null) {
            if (jumpFrom == 2) {
                // Asynchronous fetch whose result arrives in onGameLoaded, which calls this method
                // again on success; for any other jump_from value the activity just finishes.
                FloatTagManager.INSTANCE.getOneClickGameData(4, true, this::onGameLoaded);
            } else {
                finish();
            }
            TraceWeaver.o(124068);
            return;
        } else {
            gameSource = statInfo.getDisplayPolicy();
        }

        // Any other policy type leaves game null, and bindGame then closes the screen.
        if (gameSource instanceof OneClickGameManager) {
            game = ((OneClickGameManager) gameSource).showRandomGames();
        }

        if (jumpFrom == 2) {
            reportFullscreenStat();
        } else {
            reportButtonStat();
        }

        bindGame();
        TraceWeaver.o(124068);
    }

    /**
     * The close button takes the same path as the back key, including cancelling a pending launch.
     */
    private void onCloseClicked(View view) {
        onBackPressed();
    }

    /**
     * Returns null to satisfy the Kotlin Unit result of the callback. On success it re-runs
     * prepareGame, which checks the network and reads the active tag again; on failure it finishes
     * and shows an error toast.
     */
    private Unit onGameLoaded(Boolean loaded) {
        if (loaded) {
            prepareGame();
        } else {
            finish();
            Toast.makeText(this, R.string.surprise_request_error_toast_friendly_tip, Toast.LENGTH_SHORT).show();
        }
        return null;
    }

    /**
     * A false argument does nothing. A true argument fades the root view from opaque to clear over
     * 100 ms and calls finish only from onAnimationEnd, so the fade is visible before the window
     * closes.
     */
    private void fadeOutAndFinish(boolean finish) {
        TraceWeaver.i(124065);
        if (finish) {
            ObjectAnimator finishFadeOut = ObjectAnimator.ofFloat(rootView, "alpha", 1.0f, 0.0f);
            finishFadeOut.addListener(new Animator.AnimatorListener() {
                {
                    TraceWeaver.i(124007);
                    TraceWeaver.o(124007);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    TraceWeaver.i(124014);
                    TraceWeaver.o(124014);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    TraceWeaver.i(124015);
                    Logger2.log(TAG, "finishFadeOut onAnimationEnd finish");
                    OneClickAndLaunchGameActivity.this.finish();
                    TraceWeaver.o(124015);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    TraceWeaver.i(124020);
                    TraceWeaver.o(124020);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    TraceWeaver.i(124024);
                    TraceWeaver.o(124024);
                }
            });
            finishFadeOut.setDuration(100L);
            finishFadeOut.start();
        }
        TraceWeaver.o(124065);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }

    @Override
    protected void initContent(Bundle bundle) {
        TraceWeaver.i(124056);
        setContentView(R.layout.biz_main_oneclick_launch_game_layout);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // Must be read before prepareGame, which branches on it.
        jumpFrom = getIntent().getIntExtra("jump_from", -1);
        // Zero resources turn off the window transition, so the entry animations are the only
        // motion the user sees.
        overridePendingTransition(0, 0);
        prepareGame();
        TraceWeaver.o(124056);
    }

    /**
     * Looks up the views that the animation methods use; it must run before startEntryAnimations,
     * because those methods dereference these fields without null checks.
     */
    private void initViews() {
        TraceWeaver.i(124091);
        lottieView = (LottieAnimationView) findViewById(R.id.iv_view);
        rootView = findViewById(R.id.rootView);
        overlayView = findViewById(R.id.bg_view);
        overlayView.setVisibility(View.VISIBLE);
        cardBackView = findViewById(R.id.iv_card_back);
        closeView = findViewById(R.id.iv_close);
        // Loads the Lottie composition from the app assets by file name.
        lottieView.setAnimation("one_click_game.json");

        closeView.setOnClickListener(this::onCloseClicked);
        // Tripling the camera distance flattens the perspective, so the large rotationY turn later
        // does not look stretched.
        lottieView.setCameraDistance(lottieView.getCameraDistance() * 3);
        TraceWeaver.o(124091);
    }

    /**
     * Views are only bound and animated when a game exists; otherwise a toast is shown and the
     * activity finishes.
     */
    private void bindGame() {
        TraceWeaver.i(124059);
        if (game == null) {
            Logger2.log(TAG, "没有游戏");
            ToastHelper.getInstance(this).show("暂无游戏，稍后再试", 0);
            finish();
        } else {
            initViews();
            startEntryAnimations();
        }
        TraceWeaver.o(124059);
    }

    /**
     * The four animations start together but use their own delays. The overlay fades in over 0–330
     * ms and fades out over 1300–1630 ms. The Lottie view turns from 1670 to 2000 ms, and the card
     * back flips in from 1750 to 2080 ms.
     */
    private void startEntryAnimations() {
        TraceWeaver.i(124100);
        if (lottieView != null) {
            // Resets rotation and alpha so the Lottie view starts face-on and fully visible before
            // the later rotation changes both.
            lottieView.setRotationY(0.0f);
            lottieView.setAlpha(1.0f);
            lottieView.playAnimation();
        }
        startOverlayFade();
        playFlipAnimation();
        playOverlayFade();
        playRotateAnimation();
        TraceWeaver.o(124100);
    }

    @Override
    protected void onResume() {
        TraceWeaver.i(124095);
        super.onResume();
        TraceWeaver.o(124095);
    }

    /**
     * Fades the close button and the overlay in together over 330 ms, driven by one animator.
     */
    public void startOverlayFade() {
        TraceWeaver.i(124103);
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        alphaAnimator.setDuration(330);
        alphaAnimator.addUpdateListener(this::updateOverlayAlpha);
        alphaAnimator.start();
        TraceWeaver.o(124103);
    }

    private void updateOverlayAlpha(ValueAnimator animation) {
        // The range is 0 to 1, so the fraction equals the animated value; for example, halfway
        // through gives alpha 0.5 on both views.
        float alpha = animation.getAnimatedFraction();
        closeView.setAlpha(alpha);
        overlayView.setAlpha(alpha);
    }

    /**
     * Returns early when no game is set; otherwise it sends the fullscreen open-game event at
     * once, with fixed module, page, card and position values.
     */
    public void reportFullscreenStat() {
        TraceWeaver.i(124072);
        if (game == null) {
            TraceWeaver.o(124072);
            return;
        }

        StatContext.getInstance()
            .createEvent(StatConstant.StatEvent.MEDIA_VIDEO_FULLSCREEN_OPEN_GAME, StatContext.getDefaultType(true))
            .add("module_id", "10")
            .add("page_id", "100")
            .add("card_id", "20000007")
            .add("pos", "0")
            .add("target_id", game.getDeliveryId())
            .add("source_key", game != null ? game.getSrcKey() : "")
            .add("trace_id", statInfo.getLabel())
            .add("app_id", game != null ? String.valueOf(game.getAppId()) : "")
            .add("opt_obj", String.valueOf(game.getvId()))
            .add("experiment_id", statInfo.getDesc())
            .add("p_k", game != null ? game.getPkgName() : "")
            .sendNow(true);
        TraceWeaver.o(124072);
    }

    public void reportButtonStat() {
        TraceWeaver.i(124082);
        if (game == null) {
            TraceWeaver.o(124082);
            return;
        }

        String moduleId;
        String pageId;
        // For jump_from 1 the module id is the first entry that TabManager returns for tab 103,
        // with page 5303; other values use module 10 and page 100.
        if (jumpFrom == 1) {
            moduleId = String.valueOf(TabManager.Companion.getInstance().getTabAndExpIds(103)[0]);
            pageId = "5303";
        } else {
            moduleId = "10";
            pageId = "100";
        }

        StatContext.getInstance()
            .createEvent(StatConstant.StatEvent.MEDIA_VIDEO_FULLSCREEN_OPEN_GAME, StatContext.getDefaultType(true))
            .add("module_id", moduleId)
            .add("page_id", pageId)
            .add("pos", "0")
            .add("target_id", game.getDeliveryId())
            .add("trace_id", statInfo.getLabel())
            .add("click_type", "button")
            .add("card_id", "20000001")
            .add("opt_obj", game != null ? String.valueOf(game.getVersionCode()) : "")
            .add("app_id", game != null ? String.valueOf(game.getAppId()) : "")
            .add("p_k", game != null ? game.getPkgName() : "")
            .add("source_key", game != null ? game.getSrcKey() : "")
            .add("experiment_id", statInfo.getDesc())
            .add("ods_id", game.getOdsId())
            .add("opt_obj", String.valueOf(game.getvId()))
            .sendNow(true);
        TraceWeaver.o(124082);
    }

    /**
     * The card back starts at 90 degrees, edge-on to the viewer, and turns to 180 while fading in
     * and growing from a quarter size to full size. All four parts share one curve and run
     * together after a 1750 ms delay.
     */
    public void playFlipAnimation() {
        TraceWeaver.i(124116);
        ObjectAnimator cardBackRotateAnimator = ObjectAnimator.ofFloat(cardBackView, "rotationY", 90.0f, 180.0f);
        cardBackRotateAnimator.setDuration(330);
        cardBackRotateAnimator.setInterpolator(new PathInterpolator(0.3f, 0f, 0.2f, 1f));

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(cardBackView, "alpha", 0.0f, 1.0f);
        alphaAnimator.setDuration(300);
        alphaAnimator.setInterpolator(new PathInterpolator(0.3f, 0f, 0.2f, 1f));

        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(cardBackView, "scaleX", 0.25f, 1.0f);
        scaleXAnimator.setDuration(330);
        scaleXAnimator.setInterpolator(new PathInterpolator(0.3f, 0f, 0.2f, 1f));

        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(cardBackView, "scaleY", 0.25f, 1.0f);
        scaleYAnimator.setDuration(330);
        scaleYAnimator.setInterpolator(new PathInterpolator(0.3f, 0f, 0.2f, 1f));

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(cardBackRotateAnimator).with(alphaAnimator).with(scaleXAnimator).with(scaleYAnimator);
        animatorSet.setStartDelay(1750);
        animatorSet.addListener(new Animator.AnimatorListener() {
            {
                TraceWeaver.i(124030);
                TraceWeaver.o(124030);
            }

            @Override
            public void onAnimationStart(Animator animator) {
                TraceWeaver.i(124036);
                TraceWeaver.o(124036);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                TraceWeaver.i(124040);
                // Only when no game is set does the end of the flip show a toast and fade the
                // screen out; with a game it does nothing.
                if (game == null) {
                    Logger2.log(TAG, "没有游戏");
                    ToastHelper.getInstance(OneClickAndLaunchGameActivity.this).show("暂无游戏，稍后再试", 0);
                    fadeOutAndFinish(true);
                }
                TraceWeaver.o(124040);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                TraceWeaver.i(124046);
                TraceWeaver.o(124046);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                TraceWeaver.i(124050);
                TraceWeaver.o(124050);
            }
        });
        animatorSet.start();
        TraceWeaver.o(124116);
    }

    public void playRotateAnimation() {
        TraceWeaver.i(124107);
        // The Lottie view turns from 0 to 100 degrees; the launch check below fires once the
        // animated fraction passes 0.7, about 70 degrees on the set's curve.
        rotateAnimator = ObjectAnimator.ofFloat(lottieView, "rotationY", 0.0f, 100.0f);
        rotateAnimator.setDuration(330);
        rotateAnimator.setInterpolator(new PathInterpolator(0.3f, 0f, 0.2f, 1f));

        // The game is launched only once, when the card has turned past 70%.
        final boolean[] isCovered = {true};
        rotateAnimator.addUpdateListener((progress) -> {
            float fraction = progress.getAnimatedFraction();
            if (fraction > 0.7 && isCovered[0]) {
                isCovered[0] = false;
                if (game == null) {
                    Logger2.log(TAG, "没有游戏");
                    ToastHelper.getInstance(this).show("暂无游戏，稍后再试", 0);
                    fadeOutAndFinish(true);
                } else {
                    // Converts the GameDto to the launcher's game info and hands it to the
                    // GameLauncherService from ServiceHolder.
                    ServiceHolder.getInstance(GameLauncherService.class).launchGame(this, CardGameConverter.toGameInfo(game));
                }
            }
        });

        ValueAnimator cardAlphaAnimator = ValueAnimator.ofFloat(0.8f, 1.0f);
        // updateCardAlpha ignores the 0.8–1.0 values and uses only the fraction, so this animator
        // just times the Lottie fade-out.
        cardAlphaAnimator.addUpdateListener(this::updateCardAlpha);

        AnimatorSet cardAnimatorSet = new AnimatorSet();
        // Duration and interpolator set on the set apply to both child animators, so the fade and
        // the turn stay in step.
        cardAnimatorSet.setDuration(330);
        cardAnimatorSet.setInterpolator(new PathInterpolator(0.3f, 0f, 0.2f, 1f));
        // 1670 ms delay; this set starts after the overlay fade-out (1300–1630 ms) has finished.
        cardAnimatorSet.setStartDelay(1670);
        cardAnimatorSet.play(cardAlphaAnimator).with(rotateAnimator);
        cardAnimatorSet.start();
        TraceWeaver.o(124107);
    }

    private void updateCardAlpha(ValueAnimator animation) {
        // Fades the Lottie view out as it turns; for example, fraction 0.7 gives alpha 0.3, close
        // to the point where the launch fires.
        float alpha = animation.getAnimatedFraction();
        lottieView.setAlpha(1.0f - alpha);
    }

    /**
     * Fades the overlay back out from 1300 ms to 1630 ms, after the earlier fade-in has long
     * finished.
     */
    public void playOverlayFade() {
        TraceWeaver.i(124112);
        ObjectAnimator overlayAlphaAnimator = ObjectAnimator.ofFloat(overlayView, "alpha", 1.0f, 0.0f);
        overlayAlphaAnimator.setDuration(330);
        overlayAlphaAnimator.setStartDelay(1300);
        overlayAlphaAnimator.setInterpolator(new PathInterpolator(0.3f, 0f, 0.2f, 1f));
        overlayAlphaAnimator.start();
        TraceWeaver.o(124112);
    }

    @Override
    public void onBackPressed() {
        TraceWeaver.i(124063);
        // Removing the update listeners before cancelling means the 70% launch check can no longer
        // run, so going back before that point launches nothing. The stat list info is cleared
        // only in this branch, here and again in onDestroy.
        if (rotateAnimator != null) {
            rotateAnimator.removeAllUpdateListeners();
            rotateAnimator.cancel();
            rotateAnimator = null;
            RalneLiaStatData.setKeyXgameListInfo(null);
        }
        // The default back handling is not called; the activity closes through the 100 ms fade
        // instead.
        fadeOutAndFinish(true);
        TraceWeaver.o(124063);
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(124121);
        super.onDestroy();
        // Clears the game list info kept in RalneLiaStatData when the activity is torn down.
        RalneLiaStatData.setKeyXgameListInfo(null);
        TraceWeaver.o(124121);
    }

    @Override
    protected void onPause() {
        TraceWeaver.i(124098);
        super.onPause();
        Logger2.log(TAG, "onPause");
        // Any pause ends the activity, including a pause caused by the launched game or another
        // screen coming to the front.
        finish();
        TraceWeaver.o(124098);
    }
}
