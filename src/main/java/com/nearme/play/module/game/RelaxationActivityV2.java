/*
 * Hosts a web-based casual game in a fullscreen activity and tracks its session from launch to
 * exit. initContent reads the intent extras, attaches the web fragment and a loading controller,
 * registers for bus events and asks for the game info. Download events drive the loading
 * controller's progress, and a completed download runs onGameReady once an account callback
 * answers, with either success or failure. That step starts the game and the anti-addiction timer.
 * Back presses and the toolbar's back action share one path, which closes a web view overlay or
 * asks to quit. onDestroy stops the timer, unregisters from the bus and reports play time in
 * seconds on a worker thread.
 */
package com.nearme.play.module.game;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import app.account.AccountFacade;
import bridge.GameBridge;
import account.SignInCallback;
import app.contract.ExtendedContract;
import dialog.DialogHelper2;
import app.flags.FlagEvent;
import app.flags.GameLifeCycleErrorCloseEvent;
import app.game.GameDownloadUtil;
import app.game.GameIpcUtil;
import game.launch.GameInfoCallback;
import app.init.InitListener;
import app.service.InstanceCache;
import view.CampView;
import app.controller.factory.ControllerFactory;
import logging.Logger2;
import app.navigation.TransferUtil;
import stat.GameOnlineStat;
import pagestat.PageStatInfo;
import app.platform.AppInfo2;
import app.instance.ServiceHolder;
import app.stat2.StatCache;
import app.stat2.StatContext;
import game.toolbar.GameToolbarActions;
import game.toolbar.GameToolbarManager;
import app.view.GameDetailView;

import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.nearme.play.card.impl.R;
import com.nearme.play.common.event.CheckAccountAuthEvent;
import com.nearme.play.feature.antiAddiction.AntiAddictionManager;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.feature.game.internal.controller.GameStartHelper;
import com.oplus.play.feature.web.api.component.InteractiveWebViewExp;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.oplus.play.middleware.comp.common.util.ToastUtil;
import com.oplus.play.middleware.comp.common.util.UrlWhitelistUtil;
import com.oplus.play.standalone.stat.constant.StatConstant;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RelaxationActivityV2 extends BaseStatActivity implements InitListener, ControllerFactory.ToggleListener {
    /**
     * Built in initContent and given the game id and the anti-addiction manager; getContract reads
     * its contract.
     */
    private GameWebViewFragment webFragment;
    /**
     * Package-private and built before onAfterSetup runs; it gets service contact details from the
     * intent and game details from onGameReady.
     */
    GameToolbarManager toolbar;
    /**
     * Epoch milliseconds of the launch, set in initContent; it stays null until then, which
     * onDestroy checks before it computes play time.
     */
    private Long startTime = null;
    private FrameLayout container;
    private String gameId;
    private String traceId;
    /**
     * When non-null, handleBackPress removes and frees this web view instead of showing the quit
     * dialog; onDestroy pauses it.
     */
    InteractiveWebViewExp webView;
    /**
     * Loading controller bound to the container; this activity is its listener, and download
     * progress and onStatus both move it.
     */
    private ControllerFactory.Controller controller;
    /**
     * Created in initContent and set to null in onDestroy, so handlers that use it must not run
     * after destruction.
     */
    private AntiAddictionManager antiAddictionManager;

    public RelaxationActivityV2() {
        TraceWeaver.i(117046);
        TraceWeaver.o(117046);
    }

    @Override
    @SuppressLint({"CheckResult"})
    protected void initContent(@Nullable Bundle arg0) {
        TraceWeaver.i(117051);
        // The "x5" extra only chooses the mode of the debug overlay shown to logged-in users
        // below.
        boolean useTBS = this.getIntent().getBooleanExtra("x5", false);
        this.gameId = this.getIntent().getStringExtra("gameId");
        this.traceId = this.getIntent().getStringExtra("traceId");
        Logger2.info("check_traceId", "onSafeCreate" + this.traceId);
        this.webFragment = new GameWebViewFragment();
        this.webFragment.setGameId(this.gameId);
        this.toolbar = new GameToolbarManager();
        // Runs after the fragment and toolbar exist but before the content view is set.
        this.onAfterSetup();
        this.setContentView(2131492956);
        // Uses commitAllowingStateLoss so the commit does not throw if the state has already been
        // saved.
        this.getSupportFragmentManager().beginTransaction().replace(com.heytap.opnearmesdk.R.id.container, this.webFragment).commitAllowingStateLoss();
        this.container = (FrameLayout)this.findViewById(com.heytap.opnearmesdk.R.id.container);
        // The controller wraps the same container that hosts the fragment.
        this.controller = ControllerFactory.createSimpleController(this, this.container);
        this.controller.setListener(this);

        this.toolbar.setOnlineServiceId(this.getIntent().getStringExtra("onlineServiceUrl"));
        this.toolbar.setPhoneNumber(this.getIntent().getStringExtra("servicePhone"));
        if (AppInfo2.isLoggedIn()) {
            GameIpcUtil.showDebugOverlay(this, useTBS);
        }
        // Registering before loadGameInfo lets this instance receive bus events posted from then
        // on; onDestroy unregisters it.
        EventBus2.register(this);
        GameIpcUtil.loadGameInfo(this, this.gameId, true);
        // The end time in onDestroy is measured against this value to get the session length.
        this.startTime = new Date().getTime();
        // The flag is cleared again in onDestroy.
        GameStartHelper.setRelaxationLaunched(true);
        GameOnlineStat.getInstance().startGameStat(this.gameId);
        this.antiAddictionManager = new AntiAddictionManager(this);
        String plat_token = this.getIntent().getStringExtra("platToken");
        // The platform token from the intent is passed as a fallback token; it may be null when
        // the extra is absent.
        this.antiAddictionManager.setFallbackToken(plat_token);
        this.webFragment.setAntiAddictionManager(this.antiAddictionManager);
        TraceWeaver.o(117051);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        TraceWeaver.i(117066);
        super.onWindowFocusChanged(hasFocus);
        // The window attributes are read, changed and written back each time focus changes.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // let content extend into the display cutout on short edges
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        this.getWindow().setAttributes(lp);
        // The immersive flags are applied again whenever the window regains focus, so fullscreen
        // comes back after a dialog or the shade.
        if (hasFocus) {
            // immersive sticky fullscreen with hidden navigation
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        TraceWeaver.activityAt(this, hasFocus);
        TraceWeaver.o(117066);
    }

    @Override
    protected void onResume() {
        TraceWeaver.i(117074);
        super.onResume();
        // Paired with stopGameStat in onStop, so online time pauses while the activity is not
        // visible.
        GameOnlineStat.getInstance().resumeGameStat();
        TraceWeaver.o(117074);
    }

    @Override
    protected void onStop() {
        TraceWeaver.i(117077);
        super.onStop();
        // Passes false here and true in onDestroy; stopping without destruction keeps the manager
        // for a later resume.
        this.antiAddictionManager.stopTimer(false);
        GameOnlineStat.getInstance().stopGameStat();
        TraceWeaver.o(117077);
    }

    @Override
    public PageStatInfo getTracker() {
        TraceWeaver.i(117081);
        // The page and module codes are fixed for every instance.
        PageStatInfo pageStatInfo = new PageStatInfo("90", "901");
        TraceWeaver.o(117081);
        return pageStatInfo;
    }

    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onGameInfoLoaded(GameInfoCallback.GameInfoLoadedEvent event) {
        TraceWeaver.i(117085);
        Logger2.info("RelaxationActivityV2", "onGameInfoLoaded event=" + event);
        // A null event, any non-zero error code or missing game info are all treated as one
        // failure: it sets an error camp name and closes the activity.
        if (event == null || event.getErrCode() != 0 || event.getGameInfo() == null) {
            Logger2.error("RelaxationActivityV2", "onGameInfoLoaded failed");
            ServiceHolder.getInstance(CampView.class).setCampName("load gameInfo error");
            this.finish();
        } else {
            GameInfo gameInfo = event.getGameInfo();
            Logger2.info("RelaxationActivityV2", "onGameInfoLoaded gameInfo=" + gameInfo);
            // On success the info goes to the detail view provider; nothing is launched at this
            // point.
            InstanceCache.getProvider(GameDetailView.class).showGameInfo(gameInfo);
        }
        TraceWeaver.o(117085);
    }

    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onGameDownload(GameDownloadUtil.GameDownloadEvent event) {
        TraceWeaver.i(117089);
        Logger2.info("RelaxationActivityV2", "OnGameDownloadEvent event=" + event);
        // State -1 means failure, 1 means progress and 2 means completion; any other state is only
        // logged.
        switch (event.getState()) {
            case -1: {
                this.controller.dismiss();
                // Dismisses the loading controller first, then shows a fixed toast text.
                ToastUtil.show("\u6e38\u620f\u4e0b\u8f7d\u5931\u8d25");
                break;
            }
            case 1: {
                Logger2.info("RelaxationActivityV2", "onProgress:" + event.getProgress());
                // The progress value is passed through as the selection, so a 45 shows as 45 on
                // the controller.
                this.controller.setSelection(event.getProgress());
                break;
            }
            case 2: {
                Logger2.info("RelaxationActivityV2", "onComplete:" + event.getGameInfo().getPkgName());
                // Forces the controller to 100 even if the last progress event reported less.
                this.controller.setSelection(100);
                // Both callbacks call onGameReady with the same game info, so the game starts
                // whether sign-in succeeds or fails; only the timing waits on the account.
                AccountFacade.addListener(new SignInCallback(){

                    @Override
                    public void onSuccess(SignInAccount account) {
                        TraceWeaver.i(116992);
                        RelaxationActivityV2.this.onGameReady(event.getGameInfo());
                        TraceWeaver.o(116992);
                    }

                    @Override
                    public void onFailed(String accountError) {
                        TraceWeaver.i(117000);
                        RelaxationActivityV2.this.onGameReady(event.getGameInfo());
                        TraceWeaver.o(117000);
                    }
                });
            }
        }
        TraceWeaver.o(117089);
    }

    /**
     * Launches the game through the fragment's contract, then fills the toolbar and starts
     * anti-addiction control from the game info.
     */
    private void onGameReady(GameInfo gameInfo) {
        TraceWeaver.i(117100);
        // With no contract from the fragment the method returns before clearing play data,
        // launching or reporting.
        if (this.getContract() == null) {
            TraceWeaver.o(117100);
            return;
        }
        // Old play data is cleared before the launch, so the new session's anti-addiction count
        // starts empty.
        this.antiAddictionManager.clearPlayData();
        GameStartHelper.launchGame(this.getContract(), gameInfo);
        // The start event is sent on a worker thread so the main thread is not held up.
        ThreadUtils.executeWork(() -> this.reportGameStart(gameInfo));
        if (gameInfo != null) {
            // The game's vid is used as the toolbar's game id and also as the anti-addiction
            // content id below, and appid becomes the app id.
            this.toolbar.setGameId(String.valueOf(gameInfo.getVid()));
            this.toolbar.setAppId(String.valueOf(gameInfo.getAppid()));
            this.toolbar.setGameIcon(gameInfo.getIconUrl());
            this.toolbar.setGameName(gameInfo.getDisplayName());
            this.toolbar.setPkgName(gameInfo.getPkgName());
            this.antiAddictionManager.setContentId(String.valueOf(gameInfo.getVid()));
            this.antiAddictionManager.startAntiControl(gameInfo.getPkgName(), String.valueOf(gameInfo.getAppid()));
        }
        TraceWeaver.o(117100);
    }

    /**
     * Sticky delivery means an event posted before registration still arrives once register runs.
     */
    @Subscribe(sticky=true, threadMode=ThreadMode.MAIN)
    public void onGameResEvent(GameDownloadUtil.GameCompletedEvent event) {
        TraceWeaver.i(117097);
        Logger2.info("RelaxationActivityV2", "OnGameDownloadedEvent " + event.getGameInfo());
        // Removing the sticky event stops it from being delivered again to later subscribers; the
        // handler does nothing else but log.
        EventBus.getDefault().removeStickyEvent(event);
        TraceWeaver.o(117097);
    }

    @Override
    protected void onPause() {
        TraceWeaver.i(117107);
        super.onPause();
        TraceWeaver.o(117107);
    }

    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onGameLifeCycleErrorCloseEvent(GameLifeCycleErrorCloseEvent event) {
        TraceWeaver.i(117214);
        // Any exception thrown by finish is caught and printed so the close request does not crash
        // the event dispatch.
        try {
            this.finish();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        Logger2.info("qg_account_check_auth", "ForceOffLineEvent close relax ");
        TraceWeaver.o(117214);
    }

    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onCheckAccountAuthEvent(CheckAccountAuthEvent event) {
        TraceWeaver.i(117209);
        if (event == null) {
            TraceWeaver.o(117209);
            return;
        }
        this.finish();
        TraceWeaver.o(117209);
    }

    @Override
    public void onDestroy() {
        TraceWeaver.i(117113);
        // Passing true stops the timer for good; the manager reference is then dropped.
        this.antiAddictionManager.stopTimer(true);
        this.antiAddictionManager = null;
        GameStartHelper.setRelaxationLaunched(false);
        // Unregistering before teardown stops further bus events from reaching handlers that use
        // the fields cleared here.
        EventBus2.unregister(this);
        if (this.webView != null) {
            this.webView.onPause3();
            this.webView = null;
        }
        // Clears a callback held by the whitelist utility so it is not kept after this activity
        // ends.
        UrlWhitelistUtil.clearBrowserFrameCallback();
        String gameTime = null;
        if (this.startTime != null) {
            long endTime = new Date().getTime();
            // Elapsed milliseconds are divided by 1000 and cast to int, so 95,400 ms becomes "95";
            // the division drops the remainder.
            gameTime = Integer.toString((int)((endTime - this.startTime) / 1000L));
            // The game id and played seconds are saved to preferences only when a start time
            // exists.
            PreferenceHelper.setProPatternLightGameName(this, this.gameId);
            PreferenceHelper.setProPatternPlayedLightGameTime(this, gameTime);
        }
        // gameTime is assigned more than once, so the lambda needs this single-assignment copy to
        // capture it; it stays null if startTime was never set.
        String gameTimer = gameTime;
        ThreadUtils.executeWork(() -> this.reportGameFinish(gameTimer));
        super.onDestroy();
        TraceWeaver.o(117113);
    }

    /**
     * Sends the finish event with page, module and app values read from StatCache at send time,
     * then destroys the online stat.
     */
    private void reportGameFinish(String gameTimer) {
        Logger2.info("check_traceId", "Re_GAME_FINISH" + this.traceId);
        StatContext.getInstance().createEvent(StatConstant.StatEvent.GAME_FINISH, StatContext.getDefaultType(true)).add("page_id", StatCache.getInstance().getPage()).add("module_id", StatCache.getInstance().getModule()).add("opt_obj", StatCache.getInstance().getOptObj()).add("app_id", StatCache.getInstance().getAppId()).add("p_k", StatCache.getInstance().getProductKey()).add("game_time", gameTimer).add("play_type", "1").add("trace_id", this.traceId).send();
        GameOnlineStat.getInstance().destroyStat();
    }

    /**
     * Builds the start event from the launched game's fields; the package name fills both p_k and
     * game_id.
     */
    private void reportGameStart(GameInfo gameInfo) {
        Logger2.info("check_traceId", "Re_startGame" + this.traceId);
        StatContext.getInstance().createEvent(StatConstant.StatEvent.GAME_START, StatContext.getDefaultType(true)).add("p_k", gameInfo.getPkgName()).add("opt_obj", Long.toString(gameInfo.getVid())).add("app_id", String.valueOf(gameInfo.getAppid())).add("play_type", "1").add("game_id", gameInfo.getPkgName()).add("source_key", gameInfo.getSrcKey()).add("ods_id", gameInfo.getOdsId()).add("trace_id", this.traceId).send();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        TraceWeaver.i(117220);
        super.onConfigurationChanged(newConfig);
        // The toolbar is null-checked because a configuration change can arrive before initContent
        // creates it.
        if (this.toolbar != null) {
            this.toolbar.onConfigurationChanged(newConfig);
        }
        TraceWeaver.o(117220);
    }

    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onAppPauseEvent(FlagEvent event) {
        TraceWeaver.i(117217);
        // A disabled flag resumes the game: the toolbar's service info is refreshed with the
        // current user name and the anti-addiction timer goes on; an enabled flag pauses it.
        if (!event.isEnabled()) {
            this.toolbar.updateServiceInfo(AccountFacade.getUserName());
            this.antiAddictionManager.onGameResume();
        } else {
            this.antiAddictionManager.onGamePause();
        }
        TraceWeaver.o(117217);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        TraceWeaver.i(117127);
        // Back is always consumed here, so the default back behaviour never runs; every other key
        // goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.handleBackPress();
            TraceWeaver.o(117127);
            return true;
        }
        boolean bl = super.onKeyDown(keyCode, event);
        TraceWeaver.o(117127);
        return bl;
    }

    /**
     * Clears history, pauses and frees memory on the given view; the caller must already have
     * detached it from the container.
     */
    private void releaseWebView(InteractiveWebViewExp webView) {
        TraceWeaver.i(117156);
        webView.clearHistory();
        webView.onPause3();
        webView.freeMemory();
        TraceWeaver.o(117156);
    }

    public void showQuitConfirm() {
        TraceWeaver.i(117162);
        // Cancel and quit buttons each route to their own handler, which dismisses the dialog and
        // logs its own stat event.
        DialogHelper2.INSTANCE.showConfirmDialog(this, this.getString(R.string.game_single_tips_confirm_quit), new DialogHelper2.ButtonConfig(this.getString(R.string.game_btn_cancel), (dialog, which) -> this.onCancelQuitClicked(dialog, which)), new DialogHelper2.ButtonConfig(this.getString(R.string.game_btn_quit), (dialog, which) -> this.onConfirmQuitClicked(dialog, which)));
        TraceWeaver.o(117162);
    }

    private void onCancelQuitClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The cancel click only dismisses and reports; the game keeps running.
        ThreadUtils.executeWork(new Runnable(){

            @Override
            public void run() {
                TraceWeaver.i(117032);
                StatContext.getInstance().createEvent(StatConstant.StatEvent.DIALOG_CLICK_CANCEL_QUIT_GAME, StatContext.getDefaultType(true)).add("page_id", StatCache.getInstance().getPage()).add("module_id", StatCache.getInstance().getModule()).send();
                TraceWeaver.o(117032);
            }
        });
    }

    private void onConfirmQuitClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
        ThreadUtils.executeWork(new Runnable(){

            @Override
            public void run() {
                TraceWeaver.i(117022);
                StatContext.getInstance().createEvent(StatConstant.StatEvent.DIALOG_CLICK_CONFIRM_QUIT_GAME, StatContext.getDefaultType(true)).add("page_id", StatCache.getInstance().getPage()).add("module_id", StatCache.getInstance().getModule()).send();
                TraceWeaver.o(117022);
            }
        });
        // After queuing the stat event it opens the game hall and finishes this activity.
        TransferUtil.openGameHallIntent(this.getActivity());
        this.finish();
    }

    public void handleBackPress() {
        TraceWeaver.i(117142);
        // With an overlay open, back closes only the overlay and resumes the fragment's web view;
        // once webView is null, the next back shows the quit confirmation.
        if (this.webView != null) {
            this.container.removeView(this.webView);
            this.webFragment.resumeWebView();
            this.releaseWebView(this.webView);
            this.webView = null;
        } else {
            this.showQuitConfirm();
        }
        TraceWeaver.o(117142);
    }

    @Override
    public void onStatus(int status) {
        TraceWeaver.i(117182);
        Logger2.info("RelaxationActivityV2", "onLoadingProgress " + status);
        // The status value is handed straight to the controller as its max count, so loading
        // status 60 sets it to 60.
        this.controller.setMaxCount(status);
        TraceWeaver.o(117182);
    }

    @Override
    public void onFinished() {
        TraceWeaver.i(117178);
        // On finishing, the count goes to 100, the load-finish stat is queued and the controller
        // is dismissed.
        this.controller.setMaxCount(100);
        ThreadUtils.executeWork(new Runnable(){

            @Override
            public void run() {
                TraceWeaver.i(116991);
                StatContext.getInstance().createEvent(StatConstant.StatEvent.GAME_LOAD_FINISH, StatContext.getDefaultType(true)).add("page_id", StatCache.getInstance().getPage()).add("module_id", StatCache.getInstance().getModule()).add("p_k", StatCache.getInstance().getProductKey()).add("opt_obj", StatCache.getInstance().getOptObj()).add("app_id", StatCache.getInstance().getAppId()).add("play_type", "1").send();
                TraceWeaver.o(116991);
            }
        });
        Logger2.info("RelaxationActivityV2", "onLoadingComplete");
        this.controller.dismiss();
        TraceWeaver.o(117178);
    }

    @Override
    public void onToggle(boolean isOpen) {
        TraceWeaver.i(117196);
        // The toolbar dialog opens only when the toggle reports closed, and it is given gameBridge
        // for its actions.
        if (!isOpen) {
            this.toolbar.showToolbarDialog(this, this.gameBridge);
        }
        TraceWeaver.o(117196);
    }

    public ExtendedContract getContract() {
        TraceWeaver.i(117158);
        // Returns the fragment's contract, which may be null; onGameReady stops early in that
        // case.
        ExtendedContract extendedContract = this.webFragment.getContract();
        TraceWeaver.o(117158);
        return extendedContract;
    }

    /**
     * Created when the field initializer runs during construction, so it exists before onToggle
     * can use it; its back action follows the same path as the hardware back key.
     */
    GameBridge gameBridge = new GameToolbarActions(){

        @Override
        public void onBackAction() {
            TraceWeaver.i(117004);
            RelaxationActivityV2.this.handleBackPress();
            TraceWeaver.o(117004);
        }
    };

}
