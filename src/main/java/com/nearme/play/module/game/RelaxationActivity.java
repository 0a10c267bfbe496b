/*
 * Runs a single-player web game inside an InteractiveWebViewExp placed in a full-screen container,
 * with a loading controller on top. `initContent` builds the loader and the web view, and sets the
 * relaxation-launched flag. It then starts the controller with the game id, records the start time
 * and subscribes to the game info for that id. When the info arrives, the game is launched through
 * the controller and a start event is sent; an error finishes the activity. Loading progress comes
 * back through the InitListener callbacks, which move and then dismiss the loader. Back closes a
 * web view or asks before quitting. `onDestroy` tears everything down and reports play time.
 */
package com.nearme.play.module.game;

import app.view.GameRepository;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import app.stat2.StatCache;
import app.stat2.StatContext;

import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.game.internal.controller.GameStartHelper;
import com.oplus.play.feature.web.api.component.InteractiveWebViewExp;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.util.UrlWhitelistUtil;
import com.oplus.play.standalone.stat.constant.StatConstant;

import app.contract.ExtendedContract;
import app.controller.factory.ControllerFactory;
import app.game.GameIpcUtil;
import app.init.InitListener;
import app.platform.AppInfo2;
import app.instance.ServiceHolder;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import logging.Logger2;
import pagestat.PageStatInfo;
import dialog.DialogHelper2;
import view.CampView;

import java.util.Date;

public class RelaxationActivity extends BaseStatActivity implements InitListener {
    private FrameLayout container;
    private ControllerFactory.Controller loader;
    ExtendedContract controller;
    InteractiveWebViewExp webView;
    /**
     * Wall-clock start in milliseconds, set in `initContent`. It stays null until then, which
     * leaves the reported game time null.
     */
    private Long startTime = null;
    /**
     * Held so the game-info subscription can be disposed in `onDestroy`, before its callbacks
     * could call `finish` or load a url on a torn-down page.
     */
    private Disposable gameInfoDisposable;

    public RelaxationActivity() {
        TraceWeaver.i(116768);
        TraceWeaver.o(116768);
    }

    /**
     * Clears history first, then pauses, then frees memory, so the released view keeps no back
     * stack or running page.
     */
    private void releaseWebView(InteractiveWebViewExp wv) {
        TraceWeaver.i(116820);
        wv.clearHistory();
        wv.onPause3();
        wv.freeMemory();
        TraceWeaver.o(116820);
    }

    // Back closes the web view if there is one, otherwise asks whether to quit
    private void handleBackKey() {
        TraceWeaver.i(116812);
        // The controller's page is resumed before the web view is released, so the game underneath
        // carries on after the view is removed.
        if (webView != null) {
            container.removeView(webView);
            controller.resumePage();
            releaseWebView(webView);
            webView = null;
        } else {
            showQuitDialog();
        }
        TraceWeaver.o(116812);
    }

    private void onQuitConfirmed(DialogInterface dialogInterface, int i) {
        StatContext.getInstance().createEvent(StatConstant.StatEvent.DIALOG_CLICK_CONFIRM_QUIT_GAME, StatContext.getDefaultType(true))
                .add("page_id", StatCache.getInstance().getPage())
                .add("module_id", StatCache.getInstance().getModule())
                .send();
        finish();
    }

    /**
     * Static because it needs only the dialog. It records the cancel event and closes the dialog,
     * and the activity stays open.
     */
    private static void onQuitCancelled(DialogInterface dialogInterface, int i) {
        StatContext.getInstance().createEvent(StatConstant.StatEvent.DIALOG_CLICK_CANCEL_QUIT_GAME, StatContext.getDefaultType(true))
                .add("page_id", StatCache.getInstance().getPage())
                .add("module_id", StatCache.getInstance().getModule())
                .send();
        dialogInterface.dismiss();
    }

    /**
     * Declared to throw Exception so it fits RxJava's Consumer used in `initContent`. The vid is
     * sent as a decimal string and play_type is always "1".
     */
    private void onGameInfoLoaded(String gameId, GameInfo gameInfo) throws Exception {
        // The game's url is loaded as a page (the web view's own result sink runs scripts).
        GameStartHelper.launchGame(controller::loadUrl2, gameInfo);
        StatContext.getInstance().createEvent(StatConstant.StatEvent.GAME_START, StatContext.getDefaultType(true))
                .add("p_k", gameInfo.getPkgName())
                .add("opt_obj", Long.toString(gameInfo.getVid()))
                .add("app_id", String.valueOf(gameInfo.getAppid()))
                .add("play_type", "1")
                .add("game_id", gameId)
                .send();
    }

    /**
     * Any error loading the game info ends the activity after logging it and setting the camp
     * name.
     */
    private void onGameInfoError(Throwable e) throws Exception {
        e.printStackTrace();
        Logger2.error("APP_PLAY", "onCreate: " + e);
        ServiceHolder.getInstance(CampView.class).setCampName("load gameInfo error");
        finish();
    }

    @Override
    public void onStatus(int status) {
        TraceWeaver.i(116838);
        // Each status reported by the game's init is passed straight to the loader as its offset.
        loader.setOffset(status);
        TraceWeaver.o(116838);
    }

    @Override
    public void onFinished() {
        TraceWeaver.i(116834);
        StatContext.getInstance().createEvent(StatConstant.StatEvent.GAME_LOAD_FINISH, StatContext.getDefaultType(true))
                .add("page_id", StatCache.getInstance().getPage())
                .add("module_id", StatCache.getInstance().getModule())
                .add("p_k", StatCache.getInstance().getProductKey())
                .add("opt_obj", StatCache.getInstance().getOptObj())
                .add("app_id", StatCache.getInstance().getAppId())
                .add("play_type", "1")
                .send();
        // The finish event is sent before the loader is dismissed, so the stat goes out even if
        // dismissing fails.
        loader.dismiss();
        TraceWeaver.o(116834);
    }

    public void showQuitDialog() {
        TraceWeaver.i(116824);
        // The quit button routes to `onQuitConfirmed`, which sends a confirm event and finishes.
        // The cancel button routes to `onQuitCancelled`.
        DialogHelper2.INSTANCE.createDialogWithButtons(this, "", getResources().getString(R.string.game_single_tips_confirm_quit),
                new DialogHelper2.ButtonConfig(getResources().getString(R.string.game_btn_quit), (dialog, which) -> {
                    onQuitConfirmed(dialog, which);
                }),
                new DialogHelper2.ButtonConfig(getResources().getString(R.string.game_btn_cancel), RelaxationActivity::onQuitCancelled),
                R.style.COUIAlertDialog_BottomWarning, true);
        TraceWeaver.o(116824);
    }

    @Override
    public void onDestroy() {
        TraceWeaver.i(116795);
        // Disposed first, and before the setup check, so a pending game-info result is dropped
        // even on the early-return path.
        if (gameInfoDisposable != null) {
            gameInfoDisposable.dispose();
            gameInfoDisposable = null;
        }
        // When the system is not set up, all other cleanup and the finish report are skipped.
        if (!BaseApp.isSystemSetup()) {
            super.onDestroy();
            TraceWeaver.o(116795);
            return;
        }

        // Resets the flag that `initContent` set to true.
        GameStartHelper.setRelaxationLaunched(false);

        String gameTime = null;

        if (controller != null) {
            // Views are removed before the controller pauses and is dropped; `controller` is the
            // same object that was added to the container.
            container.removeAllViews();
            controller.onPause3();
            controller = null;
        }

        if (webView != null) {
            webView.onPause3();
            webView = null;
        }

        UrlWhitelistUtil.clearBrowserFrameCallback();

        if (startTime != null) {
            // Elapsed time is truncated to whole seconds. For example, a start at 10,000 ms and an
            // end at 75,500 ms gives 65,500 / 1000 = "65".
            gameTime = Integer.toString((int) ((new Date().getTime() - startTime) / 1000));
        }

        StatContext.getInstance().createEvent(StatConstant.StatEvent.GAME_FINISH, StatContext.getDefaultType(true))
                .add("page_id", StatCache.getInstance().getPage())
                .add("module_id", StatCache.getInstance().getModule())
                .add("opt_obj", StatCache.getInstance().getOptObj())
                .add("app_id", StatCache.getInstance().getAppId())
                .add("p_k", StatCache.getInstance().getProductKey())
                .add("game_time", gameTime)
                .add("play_type", "1")
                .send();

        super.onDestroy();
        TraceWeaver.o(116795);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        TraceWeaver.i(116808);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackKey();
            TraceWeaver.o(116808);
            return true;
        }
        boolean result = super.onKeyDown(keyCode, event);
        TraceWeaver.o(116808);
        return result;
    }

    @Override
    public void onPause() {
        TraceWeaver.i(116788);
        super.onPause();
        // Relies on `controller` set in `initContent`; it is nulled only in `onDestroy`.
        controller.onPause3();
        TraceWeaver.o(116788);
    }

    @Override
    public void onResume() {
        TraceWeaver.i(116791);
        super.onResume();
        controller.resumePage();
        TraceWeaver.o(116791);
    }

    @Override
    public pagestat.PageStatInfo getTracker() {
        TraceWeaver.i(116784);
        PageStatInfo pageStatInfo = new PageStatInfo("90", "901");
        TraceWeaver.o(116784);
        return pageStatInfo;
    }

    @Override
    @SuppressLint("CheckResult")
    protected void initContent(@Nullable Bundle savedInstanceState) {
        TraceWeaver.i(116771);
        setContentView(R.layout.activity_relaxation);
        container = findViewById(R.id.container);
        onAfterSetup();
        // `container` must already be found, because the loader is created over it.
        loader = ControllerFactory.createSimpleController(this, container);

        // The "x5" extra defaults to false. Here it is only logged and passed to the debug
        // overlay.
        boolean useX5 = getIntent().getBooleanExtra("x5", false);
        Logger2.info("WebKit", "Relaxation useX5=" + useX5);
        Logger2.debug("WebKit", "WebView");
        InteractiveWebViewExp gameWebView = new InteractiveWebViewExp(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        gameWebView.setLayoutParams(layoutParams);
        // The web view serves as the controller, so pause, resume and url loading all go to this
        // one object.
        controller = gameWebView;
        container.addView(gameWebView);

        GameStartHelper.setRelaxationLaunched(true);

        String gameId = getIntent().getStringExtra("gameId");
        controller.init(this, gameId);
        // The debug overlay is shown only when a user is logged in.
        if (AppInfo2.isLoggedIn()) {
            GameIpcUtil.showDebugOverlay(this, useX5);
        }
        // Recorded before the game info is requested, so load time counts toward the reported play
        // time.
        startTime = new Date().getTime();

        gameInfoDisposable = ServiceHolder.getInstance(GameRepository.class)
                .getGameObservable(gameId)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        gameInfo -> onGameInfoLoaded(gameId, gameInfo), e -> onGameInfoError(e)
                );
        TraceWeaver.o(116771);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }
}
