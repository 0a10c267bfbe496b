/*
 * Runs the launch splash for a main activity, from the privacy check through the optional ad to
 * hiding the splash. onCreate either skips at once, when the activity was only brought to the
 * front, or starts the privacy flow in PermissionHelper2. That helper later calls loadSplash,
 * which either skips or starts the SplashTimer countdown. SplashTimer calls back into showSplash
 * to mount the ad view, and into jumpToNext or skipLaunch to leave. The finished flag, set by
 * skipLaunch and jumpToNext and never cleared, makes later show, jump, activity-result and
 * agreement calls do nothing. splashParams, stored when the ad is shown, feed both the statistics
 * events and the parameters added to the click URL.
 */
package com.nearme.play.module.main.external;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

import app.install.GamesDownloadManager;
import app.launcher.PermissionHelper2;
import app.launcher.Refresher;
import app.stat2.PageStatReporter;
import app.stat2.StatAgent;
import app.stat2.StatContext;

import com.nearme.play.app.App;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.EventKeys;
import com.oplus.play.core.util.EventSender;
import com.oplus.play.core.util.SellModeUtils;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.base.activity.BaseMainActivity;
import com.oplus.play.middleware.comp.common.constant.JumpContants;
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.util.AppSessionInfo;
import com.oplus.play.middleware.comp.common.util.MinorsModeUtil;
import com.oplus.play.middleware.comp.common.util.preference.IPreference;
import com.oplus.play.middleware.comp.common.util.preference.PreferenceHelper;
import com.oplus.play.middleware.comp.common.util.LaunchLocateManager;
import com.oplus.play.standalone.stat.constant.StatConstant;

import preload.PreloadManager;

import debug.DebugFlag;

import java.util.HashMap;
import java.util.Map;

import logging.Logger2;

import telvelia.TelveLiaEvents;

public class SplashController {
    private final BaseMainActivity activity;
    /**
     * Refreshed once, after the first jumpToNext has started the next screen.
     */
    private Refresher finishListener;
    private boolean finished;
    /**
     * Set by markPendingAgree and used up by the next checkAgreeProtocol call.
     */
    private boolean pendingAgree;
    private PermissionHelper2 splashAdController;
    private ViewGroup splashContainer;
    /**
     * Created in onCreate; while it is still null, loadSplash skips the splash.
     */
    protected SplashTimer splashTimer;
    /**
     * Holds the ad's parameters; the keys read are exp_item_id, ods_id, entrance_id and
     * material_id. A missing key gives null in events and URLs.
     */
    private Map<String, String> splashParams = new HashMap();
    /**
     * Time in milliseconds when showSplash succeeded. It stays 0 if no ad was shown.
     */
    private long showTime = 0;

    public SplashController(BaseMainActivity baseMainActivity) {
        TraceWeaver.i(123679);
        this.finished = false;
        this.pendingAgree = false;
        this.showTime = 0L;
        this.splashParams = new HashMap();
        this.activity = baseMainActivity;
        // loadSplash is the helper's callback, so the splash itself starts only when
        // PermissionHelper2 invokes it.
        this.splashAdController = new PermissionHelper2(baseMainActivity, () -> loadSplash());
        TraceWeaver.o(123679);
    }

    private void loadSplashAd() {
        TraceWeaver.i(123707);
        // Exposes preloaded cards now if they are ready; otherwise it waits for the preload
        // success callback to do the same.
        if (PreloadManager.getInstance(App.getSharedApp()).isPreloaded()) {
            PreloadManager.getInstance(App.getSharedApp()).exposeCards();
        } else {
            PreloadManager.getInstance(App.getSharedApp()).setPreloadSuccessListener(() -> onPreloadReady());
        }
        TraceWeaver.o(123707);
    }

    private boolean hasDisplayNotch() {
        TraceWeaver.i(123734);
        // Returns true only when this system setting is 1. A missing setting reads as 0 and gives
        // false.
        boolean ignoreNotch = Settings.System.getInt(this.activity.getContentResolver(), "op_camera_notch_ignore", 0) == 1;
        TraceWeaver.o(123734);
        return ignoreNotch;
    }

    private static void onPreloadReady() {
        PreloadManager.getInstance(App.getSharedApp()).exposeCards();
    }

    /**
     * Sends one click statistic for the ad. Type 3 is a picture click, 4 the skip button, 5 a
     * finish and 16 a slide; any other type sends nothing. dur is the time since showTime: shown
     * at 10000 and called at 12500 gives "2500". If no ad was shown, showTime is 0 and dur is the
     * raw current time.
     */
    private void reportSplashClick(int type, String oapsUrl) {
        StatAgent statAgent;
        TraceWeaver.i(123759);
        long currentTimeMillis = System.currentTimeMillis() - this.showTime;
        if (type == 3) {
            statAgent = StatContext.getInstance().createEvent(StatConstant.StatEvent.OVERSEA_RES_CLICK, StatContext.getDefaultType(true)).add("page_id", "5004").add("mod_id", "2021").add("experiment_id", this.splashParams.get("exp_item_id")).add("cont_type", "splash").add("cont_id", this.splashParams.get("ods_id")).add("rela_cont_type", "picture").add("rela_cont_desc", "click").add("dur", String.valueOf(currentTimeMillis)).add("target_id", this.splashParams.get("entrance_id")).add("material_id", this.splashParams.get("material_id")).add("trace_id", "");
            // For a game-scheme target the event is sent with sendNow(true) and the method
            // returns, rather than taking the plain send() path below.
            if (JumpRouter.isGameScheme(oapsUrl)) {
                statAgent.sendNow(true);
                TraceWeaver.o(123759);
                return;
            }
        } else if (type == 4) {
            statAgent = StatContext.getInstance().createEvent(StatConstant.StatEvent.OVERSEA_RES_CLICK, StatContext.getDefaultType(true)).add("page_id", "5004").add("mod_id", "2021").add("experiment_id", this.splashParams.get("exp_item_id")).add("cont_type", "splash").add("cont_id", this.splashParams.get("ods_id")).add("rela_cont_type", "button").add("rela_cont_desc", "skip").add("dur", String.valueOf(currentTimeMillis)).add("target_id", this.splashParams.get("entrance_id")).add("material_id", this.splashParams.get("material_id")).add("trace_id", "");
        } else if (type == 5) {
            // Unlike the other types, the finish event carries no dur field.
            statAgent = StatContext.getInstance().createEvent(StatConstant.StatEvent.OVERSEA_RES_CLICK, StatContext.getDefaultType(true)).add("page_id", "5004").add("mod_id", "2021").add("experiment_id", this.splashParams.get("exp_item_id")).add("cont_id", this.splashParams.get("ods_id")).add("cont_type", "splash").add("target_id", this.splashParams.get("entrance_id")).add("material_id", this.splashParams.get("material_id")).add("rela_cont_type", "picture").add("rela_cont_desc", "finish").add("trace_id", "");
        } else if (type != 16) {
            statAgent = null;
        } else {
            statAgent = StatContext.getInstance().createEvent(StatConstant.StatEvent.OVERSEA_RES_CLICK, StatContext.getDefaultType(true)).add("page_id", "5004").add("mod_id", "2021").add("target_id", this.splashParams.get("entrance_id")).add("cont_type", "splash").add("cont_id", this.splashParams.get("ods_id")).add("rela_cont_type", "picture").add("rela_cont_desc", "slide").add("material_id", this.splashParams.get("material_id")).add("dur", String.valueOf(currentTimeMillis)).add("experiment_id", this.splashParams.get("exp_item_id")).add("trace_id", "");
            if (JumpRouter.isGameScheme(oapsUrl)) {
                statAgent.sendNow(true);
                TraceWeaver.o(123759);
                return;
            }
        }
        if (statAgent != null) {
            statAgent.send();
        }
        TraceWeaver.o(123759);
    }

    /**
     * Hides the splash first, then routes the ad's target, if there is one, through
     * ExternalIntentHandler. The URL kinds are checked in order and only the first match gets
     * extra parameters. Each is appended with "&", so the URL is assumed to already have a query
     * part.
     */
    private void startNextActivity(String oapsUrl) {
        TraceWeaver.i(123711);
        Logger2.info("APP_PLAY", "startNextActivity");
        GamesDownloadManager.getInstance().loadInstallRecords();
        skipLaunch();
        if (!TextUtils.isEmpty(oapsUrl)) {
            Intent intent = new Intent();
            intent.putExtra("form_oaps_deep_link", true);
            if (oapsUrl.contains(JumpContants.ActionEnum.GAME_DETAIL.path())) {
                oapsUrl = oapsUrl + "&pre_module_id=2021&pre_page_id=5004&pre_card_id=";
            } else if (oapsUrl.contains("/game")) {
                oapsUrl = oapsUrl + "&needUpdateEngine=false";
            } else if (oapsUrl.contains(JumpContants.ActionEnum.WEB.path())) {
                // A web target gets the page, module and splash parameters, for example
                // "&mod_id=2021&page_id=5004&target_id=E..." where E is the entrance_id.
                oapsUrl = oapsUrl + "&mod_id=2021&page_id=5004&target_id=" + this.splashParams.get("entrance_id")
                        + "&cont_type=splash&cont_id=" + this.splashParams.get("ods_id")
                        + "&experiment_id=" + this.splashParams.get("exp_item_id")
                        + "&trace_id=&is_to_engine=1";
            }
            intent.putExtra("oapsurl", oapsUrl);
            // With form_oaps_deep_link set, this goes to handleOapsExternalIntent, and only in
            // overseas mode.
            ExternalIntentHandler.handleExternalIntent(this.activity, intent);
        }
        TraceWeaver.o(123711);
    }

    public Activity getActivity() {
        TraceWeaver.i(123686);
        BaseMainActivity baseMainActivity = this.activity;
        TraceWeaver.o(123686);
        return baseMainActivity;
    }

    /**
     * Only the first call acts. It reports the click, then leaves the splash, then notifies the
     * listener, in that order. Later calls only log.
     */
    public void jumpToNext(int type, String oapsUrl) {
        TraceWeaver.i(123752);
        if (!this.finished) {
            this.finished = true;
            Logger2.info("APP_PLAY", "splash start next activity: " + type + " - " + oapsUrl);
            reportSplashClick(type, oapsUrl);
            startNextActivity(oapsUrl);
            Refresher refresher = this.finishListener;
            if (refresher != null) {
                refresher.refresh();
            }
        } else {
            Logger2.info("APP_PLAY", "activity has exit,unable to exit more");
        }
        TraceWeaver.o(123752);
    }

    private void loadSplash() {
        TraceWeaver.i(123697);
        Logger2.info("loadSplash", "T1=" + System.currentTimeMillis());
        ExternalLinkManager.COMPANION.getInstance().resumePendingLink();
        // Skips the splash in minors mode, in sell mode, when onCreate has not yet created the
        // timer, or when the activity was opened from outside. Otherwise the countdown decides.
        if (MinorsModeUtil.INSTANCE.isMinorsModeEnabled() || SellModeUtils.INSTANCE.isSellMode(BaseApp.getSharedBaseApp()) || this.splashTimer == null || this.activity.getIntent().getBooleanExtra("form_external", false)) {
            skipLaunch();
        } else {
            this.splashTimer.startCountdown();
        }
        // Runs on both branches, so preloaded cards are exposed even when the splash is skipped.
        loadSplashAd();
        LaunchLocateManager.INSTANCE.checkLaunch();
        TraceWeaver.o(123697);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        TraceWeaver.i(123730);
        // Once the splash has finished, results are ignored so permissions are not checked again.
        if (this.finished) {
            TraceWeaver.o(123730);
            return;
        }
        if (requestCode == 1001) {
            // Only request code 1001 triggers a new permission check.
            this.splashAdController.checkPermissions(true);
        }
        TraceWeaver.o(123730);
    }

    public void onCreate() {
        TraceWeaver.i(123688);
        // Must run before loadSplash; without the timer, loadSplash takes the skip branch.
        this.splashTimer = new SplashTimer(this);
        this.splashContainer = this.activity.getRootContainer();
        if (DebugFlag.isEnabled()) {
            // In debug builds the permission preference is forced to true.
            PreferenceHelper.getDefaultPreference().putValue("splash_has_permission", true);
        }
        Logger2.info("APP_LAUNCH", "CreateTime ==>LauncherActivity onCreate T2:" + System.currentTimeMillis());
        Intent intent = this.activity.getIntent();
        // Marks the external flag before the brought-to-front check, so it is recorded on both
        // branches.
        ExternalLinkManager.COMPANION.getInstance().markExternalFlag(intent);
        // 4194304 is Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT. An existing task coming back skips the
        // splash and the privacy flow.
        if ((intent.getFlags() & 4194304) != 0) {
            Logger2.info("APP_PLAY", "FLAG_ACTIVITY_BROUGHT_TO_FRONT");
            skipLaunch();
            TraceWeaver.o(123688);
            return;
        }
        prepareLaunch();
        PageStatReporter.reportTriggerEvent(intent, "splash_oncreated");
        TraceWeaver.o(123688);
    }

    public void onResume() {
        TraceWeaver.i(123779);
        this.splashAdController.dismissDialogs();
        TraceWeaver.o(123779);
    }

    protected void prepareLaunch() {
        TraceWeaver.i(123774);
        // Clears the session's ready state before the privacy dialog, whose result later leads to
        // loadSplash.
        AppSessionInfo.INSTANCE.setReady(false);
        this.splashAdController.checkAndShowPrivacy();
        TraceWeaver.o(123774);
    }

    public void setFinishListener(Refresher refresher) {
        TraceWeaver.i(123783);
        this.finishListener = refresher;
        TraceWeaver.o(123783);
    }

    /**
     * Mounts the ad view and reports its exposure, returning false once the splash has finished.
     * The parameters are stored even in that case. A null view still counts as shown, and the
     * event and showTime are still recorded.
     */
    public boolean showSplash(View view, Map<String, String> map) {
        TraceWeaver.i(123738);
        Logger2.info("APP_LAUNCH", "CreateTime ==>LauncherActivity showSplash T2:" + System.currentTimeMillis());
        Logger2.info("SHOWSPLASH", map.toString());
        this.splashParams = map;
        if (this.finished) {
            Logger2.info("APP_PLAY", "try to show splash failed, activity is finished");
            TraceWeaver.o(123738);
            return false;
        }
        if (view != null) {
            if (hasDisplayNotch()) {
                int identifier = this.activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (identifier > 0) {
                    // Adds top padding equal to the platform status bar height, when that resource
                    // exists, so the ad starts below it.
                    view.setPadding(0, this.activity.getResources().getDimensionPixelSize(identifier), 0, 0);
                }
            }
            Logger2.info("loadSplash", "T2=" + System.currentTimeMillis());
            // A view can have only one parent, so it is detached from any old parent before it is
            // added to the container.
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(view);
            }
            // Depends on onCreate having set splashContainer; that field is only refetched in
            // skipLaunch.
            this.splashContainer.addView(view);
        }
        Logger2.info("APP_PLAY", "Launch show splash success");
        StatContext.getInstance().createEvent(StatConstant.StatEvent.CHINA_RES_EXPOSE, StatContext.getDefaultType(true)).add("page_id", "5004").add("mod_id", "2021").add("cont_type", "splash").add("cont_id", this.splashParams.get("ods_id")).add("target_id", this.splashParams.get("entrance_id")).add("experiment_id", this.splashParams.get("exp_item_id")).add("trace_id", "").add("material_id", this.splashParams.get("material_id")).send();
        this.showTime = System.currentTimeMillis();
        TraceWeaver.o(123738);
        return true;
    }

    /**
     * Hides and detaches the splash container and sends the end-of-splash events. It has no guard
     * on finished, so each call repeats these steps; startNextActivity calls it on every jump.
     */
    public void skipLaunch() {
        TraceWeaver.i(123724);
        Logger2.info("APP_LAUNCH", "skipLaunch");
        this.finished = true;
        if (this.splashContainer == null) {
            // Covers calls made before onCreate has set the container.
            this.splashContainer = this.activity.getRootContainer();
        }
        ViewGroup viewGroup = this.splashContainer;
        if (viewGroup != null) {
            // Hidden first and then removed from its parent, so the content below becomes visible.
            viewGroup.setVisibility(View.GONE);
            ViewParent parent = this.splashContainer.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(this.splashContainer);
            }
        }
        EventSender.INSTANCE.sendEvent(EventKeys.INSTANCE.getHOME_SPLASH(), (Application) BaseApp.getSharedBaseApp().getApplicationContext(), "", 0L);
        TelveLiaEvents.onSplashFinished();
        BaseMainActivity baseMainActivity = this.activity;
        if (baseMainActivity != null) {
            // Leaves the full-screen window mode the splash used.
            baseMainActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        TraceWeaver.o(123724);
    }

    public void markPendingAgree() {
        TraceWeaver.i(123722);
        // Agreement events after the splash has finished are dropped.
        if (this.finished) {
            TraceWeaver.o(123722);
            return;
        }
        this.pendingAgree = true;
        TraceWeaver.o(123722);
    }

    public void checkAgreeProtocol() {
        TraceWeaver.i(123717);
        if (this.finished) {
            TraceWeaver.o(123717);
            return;
        }
        IPreference defaultPreference = PreferenceHelper.getDefaultPreference();
        String agreeProtocolKeyWithChild = PermissionHelper2.getAgreeProtocolKeyWithChild();
        Logger2.info("TAG", " AGREE_PROTOCOL = " + defaultPreference.getBoolean(agreeProtocolKeyWithChild, false));
        // The pending flag is cleared whatever the stored answer is. Agreed leads to a permission
        // check; not agreed shows the privacy dialog again, but only while a main activity is in
        // front.
        if (this.pendingAgree) {
            this.pendingAgree = false;
            if (defaultPreference.getBoolean(agreeProtocolKeyWithChild, false)) {
                this.splashAdController.checkPermissions(true);
            } else if (FeatureManager.getCurrentActivity() instanceof BaseMainActivity) {
                this.splashAdController.checkAndShowPrivacy();
            }
        }
        TraceWeaver.o(123717);
    }
}
