/*
 * Handles an external launch link and forwards the user to the right screen. onSafeCreate picks
 * the link, either from the intent data or from the "oapsurl" extra. It may reject the link,
 * either by the webview rule or by the caller whitelist. It then records source and stat values
 * and starts a SplashController, handing it jumpAfterDelay as its callback. jumpAfterDelay calls
 * handleDeepLink, either at once or after a short wait. handleDeepLink then launches a game, opens
 * the endgame or main activity, or sends desktop launches to handleTaskRootNavigation. The fields
 * set in onSafeCreate are read by the later steps and by the lifecycle callbacks, so they must be
 * filled before the splash callback fires.
 */
package com.nearme.play.feature.deeplink;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import logging.Logger;

import com.nearme.play.app.App;
import com.nearme.play.app.BaseApp;
import com.nearme.play.app_common.R;
import app.stat2.StatContext;
import app.stat2.PageStatReporter;
import com.nearme.play.framework.parent.activity.QgActivity;
import com.nearme.play.module.others.web.H5WebActivity;
import com.dalreren.perftest.trace.TraceWeaver;

import com.oplus.play.middleware.comp.common.util.DesktopShortcutManager;

import fo.SplashController;

import hh.SearchNavigator;

import ji.LaunchManager;
import ji.StatReporter;

import nh.AppLaunchHelper;

import di.PermissionUtil;

import dj.LaunchRecorder;

import fi.ChannelSubscriber;

import mi.ActivityUtil;

import qu.ActivityRouter;

import rh.OapsUriHelper;
import rh.CallerWhitelist;
import rh.EventTracker;

import th.ActivityStack;

import ug.PageLinks;

/**
 * 外部启动
 */
public class ExternalLaunchActivity extends QgActivity {
    /**
     * Set by handleDeepLink after it starts a non-play-link target, or by onPause while
     * LaunchManager reports active; onStop then finishes this activity.
     */
    private boolean finishOnStop = false;
    /**
     * True once handleDeepLink has launched a game directly; it then returns before starting any
     * activity, and onSaveInstanceState stores the flag.
     */
    private boolean isStartGame = false;
    /**
     * Taken in onSafeCreate; used for the elapsed-time log and for every duration report.
     */
    private long launchStartTime;
    /**
     * Stays "normal" unless onSafeCreate gets a non-null link, whose path LaunchManager maps to a
     * type.
     */
    private String launchType = "normal";
    /**
     * Read from intent extras through LaunchManager and passed, with launchType, to every
     * StatReporter call.
     */
    private String preModuleId;
    private String prePageId;
    /**
     * Chooses an immediate jump and the slide animation instead of the 100 ms wait and no
     * animation.
     */
    private boolean isToGameResultPage;

    private SplashController splashController;
    /**
     * Copied from the link's query parameter; when true, handleDeepLink skips all link parsing and
     * uses handleTaskRootNavigation.
     */
    private boolean isFromDesktop;

    public ExternalLaunchActivity() {
        TraceWeaver.i(126589);
        TraceWeaver.o(126589);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        TraceWeaver.i(126591);

        // A missing or empty extra becomes "". The path that does not use intent data can then
        // always parse it, because Uri.parse throws on null.
        if(TextUtils.isEmpty(getIntent().getStringExtra("oapsurl"))){
            getIntent().putExtra("oapsurl","");
        }
        initStat();
        if (PermissionUtil.hasPermission()) {
            EventTracker.getInstance().record("external_launcher_create_start");
        }

        ActivityUtil.prepare(this);
        // Start time for the durations reported in handleDeepLink and onPause.
        launchStartTime = System.currentTimeMillis();

        setContentView(R.layout.launcher_activity_main);

        Uri uri;
        // The base class always reads the intent data; subclasses overriding shouldUseIntentData
        // read the "oapsurl" extra instead.
        if (shouldUseIntentData()) {
            uri = getIntent().getData();
        } else {
            uri = Uri.parse(getIntent().getStringExtra("oapsurl"));
        }

        Logger.debug(getLogTag(), "action=>" + getIntent().getAction() + " scheme=>" + getIntent().getScheme() + "uri=>" + uri);

        // 是否来自webview
        boolean fromWebview = App.getApp().getManagers().getSourceVerifier().isFromWebView(uri);
        // A link from a webview is dropped when an H5WebActivity is already on top; the activity
        // finishes before any stat or splash work.
        if (fromWebview) {
            if (ActivityStack.getTopActivity() instanceof H5WebActivity) {
                finish();
                TraceWeaver.o(126591);
                return;
            }
        }
        String callingPkg = ActivityUtil.getCallingPackage(this);
        App.getApp().getManagers().getSourceVerifier().setSource(callingPkg, fromWebview);
        Logger.info(getLogTag(), "callingPkg:" + callingPkg);
        // Rejects only when all four hold: the source check is not skipped, the whitelist is
        // enabled, the caller is known and it is not allowed. A null calling package always
        // passes.
        if (!ActivityRouter.isSourceCheckSkipped() && CallerWhitelist.getInstance().isEnabled() && (callingPkg != null) && !CallerWhitelist.getInstance().isAllowed(callingPkg)) {
            Logger.info(getLogTag(), "非法来源，启动失败:" + callingPkg);
            finish();
            TraceWeaver.o(126591);
            return;
        }

        preModuleId = LaunchManager.Companion.getInstance(this).getExtra(getIntent(), "pre_module_id");
        prePageId = LaunchManager.Companion.getInstance(this).getExtra(getIntent(), "pre_page_id");

        boolean isFromDeskTop = false;
        if (uri != null) {
            launchType = LaunchManager.Companion.getInstance(this).getLaunchType(uri.getPath());
            try {
                // parseBoolean is true only for "true" in any case, so "TRUE" passes, while a
                // missing parameter (null) or "yes" gives false.
                isFromDeskTop = Boolean.parseBoolean(uri.getQueryParameter("isFromDeskTop"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The desktop shortcut hook runs only when this activity is the root of its task.
        if (isFromDeskTop && isTaskRoot()) {
            DesktopShortcutManager.INSTANCE.onLaunchFromDesktop(this);
        }
        this.isFromDesktop = isFromDeskTop;

        StatReporter.Companion.reportEnter("5059", preModuleId, prePageId, launchType);

        Logger.debug(getLogTag(), "hasPermission:" + PermissionUtil.hasPermission());
        // The caller check above has already run with whatever state the whitelist held before
        // this call.
        CallerWhitelist.getInstance().refresh();

        if (uri != null) {
            String adp = uri.getQueryParameter("adp");
            // The value is stored only when non-empty, so an earlier value is not overwritten.
            if (!TextUtils.isEmpty(adp)) {
                BaseApp.getInstance().setAdp(adp);
            }
            String enterMode = uri.getQueryParameter("enterMode");
            // enterMode becomes the stat session id, and the manager gets the value read back from
            // PageStatReporter.
            if (!TextUtils.isEmpty(enterMode)) {
                PageStatReporter.setSessionId(enterMode);
                App.getApp().getManagers().updateEnterMode(PageStatReporter.sessionId);
            }
        }

        try {
            String pushId = getIntent().getStringExtra("pushId");
            // Normalised to "" so the contains and concatenation below never see null.
            if (TextUtils.isEmpty(pushId)) {
                pushId = "";
            }
            String msgId = getIntent().getStringExtra("pushmsgid");
            if (!TextUtils.isEmpty(msgId)) {
                // The message id is appended unless already present: "p1" with "m9" gives "p1|m9",
                // and "p1|m9" stays unchanged. An empty pushId with "m9" gives "|m9".
                if (!pushId.contains(msgId)) {
                    pushId = pushId + "|" + msgId;
                }
            }
            PageStatReporter.setSourcePage(pushId);
            // The channel subscription happens only after privacy acceptance and only for a
            // conversation link in the "Extra" extra.
            if(BaseApp.getInstance().isPrivacyAccepted()){
                String extra = getIntent().getStringExtra("Extra");
                if (extra != null && extra.startsWith("oaps://qg/message/conversation")) {
                    ChannelSubscriber.getInstance().subscribe("14,15,17");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Routing starts only when this controller invokes jumpAfterDelay.
        splashController = new SplashController(this, ExternalLaunchActivity.this::jumpAfterDelay);

        if (PermissionUtil.hasPermission()) {
            splashController.markTrace("deeplink_to_splash");
            EventTracker.getInstance().record("external_launcher_create_end");
        }

        splashController.start();
        Logger.debug(getLogTag(), "pushId=" + PageStatReporter.sourcePage);

        // Endgame requests count only when one of two fixed caller packages sent them; the result
        // drives the delay and animation choices.
        boolean isFromEndGameRequest = (OapsUriHelper.isEndgameRequest(this, getIntent())
                && ("com.nearme.instant.platform".equals(callingPkg) || "com.heytap.quickgame".equals(callingPkg)));
        this.isToGameResultPage = isFromEndGameRequest;
        if (isFromEndGameRequest) {
            ImageView bg = ((ImageView) findViewById(R.id.iv_bg));
            bg.setBackgroundResource(R.drawable.drawable_endgame_activity_background_bitmap);
        }
        TraceWeaver.o(126591);
    }

    protected void initStat() {
        TraceWeaver.i(126597);
        // StatContext is initialised at most once, and only after privacy has been accepted.
        if (App.getApp().isPrivacyAccepted()) {
            if (!StatContext.getInstance().isInitialized()) {
                StatContext.getInstance().init();
            }
        }
        TraceWeaver.o(126597);
    }

    /**
     * Hook for subclasses; returning false switches both onSafeCreate and handleDeepLink to the
     * "oapsurl" extra.
     */
    protected boolean shouldUseIntentData() {
        TraceWeaver.i(126598);
        TraceWeaver.o(126598);
        return true;
    }

    /**
     * Hook for subclasses to supply their own log tag.
     */
    protected String getLogTag() {
        TraceWeaver.i(126599);
        TraceWeaver.o(126599);
        return "ExternalLaunchActivity";
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(126600);

        super.onDestroy();

        // Null when onSafeCreate returned early through the webview or caller rejection, which
        // happens before the controller is built.
        if (splashController != null) {
            splashController.release();
        }
        LaunchManager.Companion.getInstance(this).release();
        TraceWeaver.o(126600);
    }

    private void jumpAfterDelay() {
        TraceWeaver.i(126601);
        // Elapsed time since onSafeCreate; only logged.
        long remindTime = System.currentTimeMillis() - launchStartTime;
        Logger.info(getLogTag(), "remindTime:" + remindTime + "  isToGameResultPage:" + isToGameResultPage);
        // A non-root activity routes at once. A root activity routes at once only for the game
        // result page; otherwise it waits 100 ms first.
        if (!isTaskRoot()) {
            handleDeepLink();
            TraceWeaver.o(126601);
            return;
        }
        if (isToGameResultPage) {
            handleDeepLink();
        } else {
            new Thread() {
                {
                    TraceWeaver.i(126583);
                    TraceWeaver.o(126583);
                }

                @Override
                public void run() {
                    TraceWeaver.i(126584);
                    try {
                        // The sleep runs on a worker thread so the main thread stays free; an
                        // interruption is printed and routing still proceeds.
                        Thread.sleep(100);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Routing must return to the UI thread because it starts activities.
                    runOnUiThread(new Runnable() {
                        {
                            TraceWeaver.i(126581);
                            TraceWeaver.o(126581);
                        }

                        @Override
                        public void run() {
                            TraceWeaver.i(126582);
                            handleDeepLink();
                            TraceWeaver.o(126582);
                        }
                    });
                    TraceWeaver.o(126584);
                }
            }.start();
        }
        TraceWeaver.o(126601);
    }

    private void handleDeepLink() {
        TraceWeaver.i(126604);
        if (PermissionUtil.hasPermission()) {
            EventTracker.getInstance().record("external_launcher_jump_next_activity_start");
        }
        // Desktop launches bypass the link parsing and stat jump report below.
        if (isFromDesktop) {
            handleTaskRootNavigation();
            TraceWeaver.o(126604);
            return;
        }

        Intent intent = getIntent();
        // The fallback lets the code below add extras even without a launch intent.
        if (intent == null) {
            intent = new Intent();
        }

        Uri uri = null;
        if (shouldUseIntentData()) {
            uri = intent.getData();
        } else {
            // A converted link is written back into the intent data, so the started activity
            // receives it.
            if (OapsUriHelper.needsConvert(intent)) {
                uri = OapsUriHelper.convert(this, intent);
                Logger.debug(getLogTag(), "convertOapsUriIfNeed uri: " + uri);
                intent.setData(uri);
            } else {
                uri = Uri.parse(getIntent().getStringExtra("oapsurl"));
            }
        }
        Logger.debug(getLogTag(), "getData uri: " + uri);
        boolean isEndgame = false;
        if (uri != null) {

            String host = uri.getHost();
            String scheme = uri.getScheme();
            String path = uri.getPath();

            Logger.debug(getLogTag(), "scheme: " + scheme + " host: " + host + " path: " + path);

            // For a play link with pkgName, either the game is launched or the link is rewritten
            // to a tab link. Without pkgName it passes on unchanged.
            if (LaunchManager.Companion.getInstance(this).isPlayLink(uri.toString())) {
                String typeName = uri.getQueryParameter("playType");
                String pkgName = uri.getQueryParameter("pkgName");
                if (!TextUtils.isEmpty(pkgName)) {
                    if (LaunchManager.Companion.getInstance(this).shouldLaunchGame(typeName)) {//有pkgName时，代表要启动某一个具体的游戏
                        Logger.debug(getLogTag(), "启动游戏");
                        LaunchManager.Companion.getInstance(this).launchGame(uri);

                        AppLaunchHelper.recordLaunch(App.getApp().getLaunchState());
                        isStartGame = true;
                    } else {
                        uri = LaunchManager.Companion.getInstance(this).toTabUri(uri.toString());
                    }
                }
            }

            // An "oaps" link is forwarded whole as "oapsurl". Any other scheme forwards only its
            // "Mode" and "Extra" query parameters.
            if ("oaps".equalsIgnoreCase(scheme)) {
                Logger.debug(getLogTag(), "scheme IS OAPS");
                intent.putExtra("oapsurl", uri.toString());
                intent.putExtra("form_oaps_deep_link", true);
            } else {
                Logger.debug(getLogTag(), "scheme IS NOT OAPS");
                String mode = uri.getQueryParameter("Mode");
                String extra = uri.getQueryParameter("Extra");
                intent.putExtra("Mode", mode);
                intent.putExtra("Extra", extra);
                intent.putExtra("form_oaps_deep_link", false);
            }
            intent.putExtra("form_external", true);
            // Endgame is detected by a substring match on the final link string.
            String realUri = uri.toString();
            // 游戏结果链接跳转到结算页
            if (!TextUtils.isEmpty(realUri) &&
                    realUri.contains("nearmeplay://gameHall?Mode=GameResult&Extra=")) {
                isEndgame = true;
            }
        }

        // The jump is reported even when a game was launched, because the early return follows it.
        StatReporter.Companion.reportJump("5059",
                preModuleId, prePageId, launchType);

        // After a direct game launch no activity is started and finishOnStop is not set here.
        if (isStartGame) {
            TraceWeaver.o(126604);
            return;
        }

        // The main activity replaces all intent flags with NEW_TASK and CLEAR_TOP; the endgame
        // activity keeps the intent's existing flags.
        if (isEndgame) {
            Logger.debug(getLogTag(), "I'm playgame,the next is EndgameActivity");
            intent.setClass(this, ActivityRouter.getEndgameActivity());
        } else {
            intent.setClass(this, ActivityRouter.getMainActivity());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        Logger.debug(getLogTag(), "intent : " + intent.getComponent().getClassName());

        // LaunchManager is released before the next activity starts.
        LaunchManager.Companion.getInstance(this).release();
        startActivity(intent);
        if (isToGameResultPage) {
            overridePendingTransition(R.anim.slide_right_enter, R.anim.slide_left_exit);
        } else {
            overridePendingTransition(0, 0);
        }


        if (PermissionUtil.hasPermission()) {
            EventTracker.getInstance().record("external_launcher_jump_next_activity_end");
        }
        if (!isStartGame) {
            StatReporter.Companion.reportDuration("5059", launchStartTime,
                    preModuleId, prePageId, launchType);
        }
        // Only play links keep this activity after it stops; any other link, or no link, finishes
        // it in onStop.
        if (uri == null || !LaunchManager.Companion.getInstance(this).isPlayLink(uri.toString())) {
            finishOnStop = true;
        }
        // The endgame route finishes at once instead of waiting for onStop.
        if (isEndgame) {
            finish();
        }
        TraceWeaver.o(126604);
    }

    private void handleTaskRootNavigation() {
        TraceWeaver.i(126602);
        // Reads the intent data directly, whatever shouldUseIntentData returns; a null link
        // becomes "".
        Uri uri = getIntent().getData();
        String uriString = uri != null ? uri.toString() : "";
        Logger.debug(getLogTag(), "isTaskRoot=" + isTaskRoot());
        // A root activity always opens the main activity. Otherwise a search link opens search, a
        // home link starts nothing, and any other link is saved as pending before opening the main
        // activity.
        if (isTaskRoot()) {
            jumpToMainActivity(uriString);
        } else {
            if (uriString.contains(PageLinks.PageType.SEARCH.path())) {
                SearchNavigator.openSearch( ExternalLaunchActivity.this, "");
            } else if (uriString.contains(PageLinks.PageType.HOME.path())) {
                // do nothing
            } else {
                LaunchRecorder.INSTANCE.savePendingUri(uri);
                jumpToMainActivity(uriString);
            }
        }
        // The pending-link flush and finish run on every branch.
        LaunchRecorder.INSTANCE.flush();
        overridePendingTransition(0, 0);

        finish();
        TraceWeaver.o(126602);
    }

    /**
     * Adds only NEW_TASK, unlike the NEW_TASK and CLEAR_TOP used in handleDeepLink, and marks the
     * launch as from the desktop.
     */
    private void jumpToMainActivity(String uriString) {
        TraceWeaver.i(126603);
        Intent intent = new Intent();
        intent.putExtra("form_external", true);
        intent.putExtra("oapsurl", uriString);
        intent.putExtra("form_oaps_deep_link", true);
        intent.putExtra("isFromDeskTop", true);
        intent.setClass(ExternalLaunchActivity.this, ActivityRouter.getMainActivity());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        TraceWeaver.o(126603);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        TraceWeaver.i(126607);
        super.onSaveInstanceState(outState);
        // The flag is written only when true; otherwise the key is absent.
        if (isStartGame) {
            outState.putBoolean("isStartGame", true);
        }
        TraceWeaver.o(126607);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        TraceWeaver.i(126605);
        super.onActivityResult(requestCode, resultCode, data);
        TraceWeaver.o(126605);
    }

    @Override
    protected boolean finishWhenSystemNotSetup() {
        TraceWeaver.i(126606);
        TraceWeaver.o(126606);
        // Answers the base class hook with false for every launch.
        return false;
    }

    @Override
    public void finish() {
        TraceWeaver.i(126612);
        // Every finish path, including onStop and both rejections, clears the source recorded for
        // this intent's data and releases LaunchManager.
        App.getApp().getManagers().getSourceVerifier().clearSource(getIntent().getDataString());
        LaunchManager.Companion.getInstance(this).release();
        super.finish();
        TraceWeaver.o(126612);
    }

    @Override
    protected void onStop() {
        TraceWeaver.i(126611);
        super.onStop();
        if (finishOnStop) {
            finish();
            Logger.debug(getLogTag(), "onStop 销毁页面");
        }
        TraceWeaver.o(126611);
    }

    @Override
    protected void onPause() {
        TraceWeaver.i(126610);
        super.onPause();
        // A duration is reported on each pause; an active LaunchManager makes the next onStop
        // finish the activity.
        StatReporter.Companion.reportDuration("5059", launchStartTime, preModuleId, prePageId, launchType);
        boolean isActive = LaunchManager.Companion.getInstance(this).isActive();
        if (isActive) {
            finishOnStop = true;
        }
        TraceWeaver.o(126610);
    }

    @Override
    protected void onResume() {
        TraceWeaver.i(126609);
        super.onResume();
        TraceWeaver.o(126609);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passes each focus change to the tracer.
        TraceWeaver.activityAt(this, hasFocus);
    }
}
