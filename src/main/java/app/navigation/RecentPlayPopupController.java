/*
 * Decides when to prompt the user to pin the recent-play home-screen widget, and runs that prompt.
 * A popup strategy fetched from the server turns the feature on and sets its thresholds. Automatic
 * prompts pass through a gate. That gate needs a login token, no widget already on the home
 * screen, a minimum time since the last prompt, and a reject-count freeze that lifts after a set
 * time. A prompt is either the platform's pin request or a custom dialog. handlePinResult later
 * checks whether the widget appeared, and updates the reject count or clears the freeze. All
 * counters, timestamps and the cached "widget added" flag live in the default preference store, so
 * they survive restarts; the strategy values live only in memory.
 */
package app.navigation;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RemoteViews;

import com.heytap.instant.game.web.proto.popup.PopupStrategyReq;
import com.heytap.instant.game.web.proto.popup.strategy.RecentAddShortcutStrategyRsp;
import com.nearme.play.app.App;
import com.nearme.play.module.appwidget.AppWidgetStatReporter;
import com.nearme.play.module.appwidget.RecentPlayAppWidget;
import com.nearme.play.module.appwidget.RecentPlayAppWidgetUtil;
import com.nearme.play.module.recentplay.RecentPlayCardManager;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.net.BaseResponse;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.net.PlayApiUrls;
import com.oplus.play.middleware.comp.common.net.ResponseCallback;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.FeedbackTimeRecorder;
import com.oplus.play.middleware.comp.common.util.PlatformCompat;
import com.oplus.play.middleware.comp.common.util.TodayGamePlayTimesUtil;
import com.oplus.play.middleware.comp.common.util.preference.IPreference;
import com.oplus.play.middleware.comp.common.util.preference.PreferenceHelper;

import app.account.LoginHelper;
import app.net.response.ResponseError;
import logging.Logger2;
import net.ralrero.UrlParams;

/**
 * Holds the fetched strategy and the in-flight pin request state. Callers share one instance
 * through getInstance.
 */
public class RecentPlayPopupController {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static RecentPlayPopupController instance;

    private RecentPlayPopupController() {
        TraceWeaver.i(114507);
        TraceWeaver.o(114507);
    }

    private boolean strategyEnabled = false; // 软开关
    /**
     * Minimum gap between automatic prompts, in seconds; shouldShowAppWidget multiplies it by
     * 1000. The default of 0 lets any positive elapsed time through, because the comparison is
     * strict.
     */
    private long intervalSecondsCondition = 0;
    /**
     * Compared in seconds with the elapsed time of the last game, and must be strictly exceeded.
     */
    private int minGameTimeCondition = 180; // 游戏内时长: 3min
    /**
     * Once the stored reject count reaches this value, automatic prompts freeze; it is 0 until a
     * strategy is fetched.
     */
    private int rejectTimesThreshold;
    /**
     * Freeze length in seconds, measured from the stored freeze start time.
     */
    private long freezeTimeThreshold;
    /**
     * Any value other than 1 or 2 leads to no prompt in showAppWidgetIfNeeded; 0 makes
     * getPopUpWindowType choose from the OS level.
     */
    private int popUpWindowType;// 1 系统， 2自定义
    private String experimentId = ""; // 实验ID
    /**
     * Reached when today's play count is greater than or equal to this value.
     */
    private int playTimesThreshold;// 最近在玩次抽屉弹出的 在玩次数 触发阈值

    /**
     * Set by requestPinAppWidget and consumed once by handlePinResult, so the result is handled at
     * most once per request.
     */
    private boolean pendingPinRequest = false;
    /**
     * Only prompts that the user did not start change the reject count or the freeze state in
     * handlePinResult.
     */
    private boolean requestedByUser = false;

    /**
     * Stores the freeze start in epoch millis; the value 0 means "not frozen", and the freeze
     * checks rely on it.
     */
    private void saveFreezeStartTime(long time) {
        TraceWeaver.i(114570);
        IPreference preference = PreferenceHelper.getDefaultPreference();
        if (null != preference) {
            preference.put("recent_play_guide_start_time", time);
        }
        TraceWeaver.o(114570);
    }

    /**
     * Clearing the count ends freeze mode on the next check, because freeze means count >=
     * rejectTimesThreshold.
     */
    private void resetRejectTimes() {
        TraceWeaver.i(114563);
        IPreference preference = PreferenceHelper.getDefaultPreference();
        if (null != preference) {
            preference.put("recent_play_guide_reject_total_times", 0);
        }
        TraceWeaver.o(114563);
    }

    private long getFreezeStartTime() {
        TraceWeaver.i(114581);
        // With no preference store this returns 0, which callers read as "freeze not started yet";
        // a negative stored value is also clamped to 0.
        IPreference preference = PreferenceHelper.getDefaultPreference();
        if (null != preference) {
            long time = (long) preference
                    .get("recent_play_guide_start_time", IPreference.DataType.LONG);
            TraceWeaver.o(114581);
            return time >= 0 ? time : 0;
        }
        TraceWeaver.o(114581);
        return 0;
    }

    public static RecentPlayPopupController getInstance() {
        TraceWeaver.i(114509);
        if (instance == null) {
            instance = new RecentPlayPopupController();
        }
        TraceWeaver.o(114509);
        return instance;
    }

    // AppWidget是否可用
    private boolean isPinAppWidgetSupported(Context context) {
        TraceWeaver.i(114608);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppWidgetManager appWidgetManager = context
                    .getSystemService(AppWidgetManager.class);
            boolean requestPinAppWidgetSupported = appWidgetManager
                    .isRequestPinAppWidgetSupported();
            TraceWeaver.o(114608);
            return requestPinAppWidgetSupported;
        }
        TraceWeaver.o(114608);
        return false;
    }

    private boolean shouldShowAppWidget(Context context) {
        // Gate for automatic prompts. It returns false unless the user is logged in, a strategy is
        // active, and the widget is not yet added. It then checks the interval and the freeze
        // state, and it can write freeze state to preferences as a side effect.
        TraceWeaver.i(114541);
        Logger2.debug("recent_play_app_widget",
                "isShowRecentPlayAppWidget  登录状态=" + (LoginHelper.getPlatformToken2() != null));
        if (LoginHelper.getPlatformToken2() != null) {
            boolean appWidgetAdded = checkAppWidgetAdded(context);
            Logger2.debug("recent_play_app_widget",
                    "isShowRecentPlayAppWidget 加桌状态=" + appWidgetAdded + ", 加桌策略=" + strategyEnabled);
            if (strategyEnabled) {
                if (!appWidgetAdded) {
                    // 用户疲劳度控制（弹窗间隔时间）
                    long lastPopupTime = (long) PreferenceHelper
                            .getDefaultPreference().get("recent_play_last_time",
                                    IPreference.DataType.LONG);
                    // Example: an interval of 3600 s with the last prompt 600 s ago gives 600000 >
                    // 3600000, which is false, so no prompt. A missing timestamp read as 0 makes
                    // the gap huge, so the check passes.
                    boolean enoughTimeInterval =
                            (System.currentTimeMillis() - lastPopupTime)
                                    > (intervalSecondsCondition * 1000);
                    Logger2.debug("recent_play_app_widget",
                            "isShowRecentPlayAppWidget 弹窗时间间隔="
                                    + (System.currentTimeMillis() - lastPopupTime) / 1000
                                    + " | " + (intervalSecondsCondition));
                    if (!enoughTimeInterval) {
                        Logger2.debug("recent_play_app_widget",
                                "弹窗判断结果=false");
                        TraceWeaver.o(114541);
                        return false;
                    }
                    // 弹窗是否在冷冻期
                    boolean freezeMode = getRejectTimes() >= rejectTimesThreshold;
                    boolean finishFreeze = false;
                    Logger2.debug("recent_play_app_widget",
                            "当前弹窗拒绝次数=" + getRejectTimes());
                    Logger2.debug("recent_play_app_widget",
                            "当前弹窗冷冻状态=" + (freezeMode));
                    // 冷冻状态
                    if (freezeMode) {
                        long freezeStartTime = getFreezeStartTime();
                        // The first freeze check only records the start time, so this call returns
                        // false; the thaw check can only happen on a later call.
                        if (freezeStartTime == 0) {// 第一次进入冷冻状态
                            Logger2.debug("recent_play_app_widget",
                                    "当前弹窗开始冷冻");
                            saveFreezeStartTime(System.currentTimeMillis());
                        } else {// 已冷冻
                            Logger2.debug("recent_play_app_widget",
                                    "当前弹窗在冷冻中...");
                            long freezeTime =
                                    (System.currentTimeMillis() - freezeStartTime) / 1000;// 当前已冷冻时间
                            // Example: a freeze started 90000 s ago with freezeTimeThreshold 86400
                            // gives finishFreeze true, so the counters are reset and this call
                            // shows the prompt.
                            finishFreeze = freezeTime >= freezeTimeThreshold;
                            Logger2.debug("recent_play_app_widget",
                                    "当前冷冻时间=" + (freezeTime)
                                            + " 最大冷冻时间=" + freezeTimeThreshold);
                            // 完成冷冻, 解开冷冻
                            if (finishFreeze) {
                                resetRejectTimes();
                                saveFreezeStartTime(0);
                                Logger2.debug("recent_play_app_widget",
                                        "当前弹窗已解冻");
                            }
                        }
                    }
                    // Shown when not frozen, or when the freeze ended during this call; a freeze
                    // still in progress returns false.
                    boolean show = !freezeMode || finishFreeze;
                    Logger2.debug("recent_play_app_widget",
                            "弹窗判断结果=" + show);
                    TraceWeaver.o(114541);
                    return show;
                }
            }
        }
        Logger2.debug("recent_play_app_widget",
                "弹窗判断结果=false");
        TraceWeaver.o(114541);
        return false;
    }

    private void processFreezeStatus(int rejectTimes) {
        // Only starts the freeze clock when the count reaches the threshold and no start time is
        // stored. It never clears a freeze; that happens in shouldShowAppWidget or
        // handlePinResult.
        TraceWeaver.i(114575);
        boolean needFreezePopup = rejectTimes >= rejectTimesThreshold;
        Logger2.debug("recent_play_app_widget",
                "processFreezeStatus 当前弹窗拒绝次数=" + (rejectTimes)
                + " | " + (rejectTimesThreshold));
        Logger2.debug("recent_play_app_widget",
                "processFreezeStatus 是否需要冷冻=" + needFreezePopup);

        if (needFreezePopup) {// 处理冷冻状态
            long freezeStartTime = getFreezeStartTime();
            if (freezeStartTime == 0) {
                Logger2.debug("recent_play_app_widget",
                        "processFreezeStatus 记录冷冻开始时间");
                saveFreezeStartTime(System.currentTimeMillis());
            } else {
                Logger2.debug("recent_play_app_widget",
                        "processFreezeStatus 弹窗冷冻中");
            }
        }
        TraceWeaver.o(114575);
    }

    // 加桌结果处理
    public void handlePinResult() {
        // Clears the stored game-click flag first, whether or not a request is pending. This stops
        // a finished prompt from satisfying the click condition in shouldShowAppWidgetOnReturn
        // again.
        TraceWeaver.i(114604);
        setRecentPlayGameClick(false);

        // 加桌回调逻辑
        if (pendingPinRequest) {
            // Cleared before anything else, so a second call for the same request does nothing.
            pendingPinRequest = false;
            // Reads the live widget state (the cache may be updated), which is the only evidence
            // of the outcome the code uses here.
            boolean appWidgetAdded = checkAppWidgetAdded(BaseApp.getSharedBaseApp());
            // An accepted system prompt clears both the count and the freeze. A declined one adds
            // a reject, which can start a freeze through processFreezeStatus.
            if (!requestedByUser) {
                if (appWidgetAdded) {
                    Logger2.debug("recent_play_app_widget",
                            "系统引导弹窗操作：同意");
                    resetRejectTimes();
                    saveFreezeStartTime(0);// 从冷冻期中解开
                } else {
                    Logger2.debug("recent_play_app_widget",
                            "系统引导弹窗操作：取消，添加拒绝次数");
                    addRejectTimes();
                }
            }
            // The failure is reported for both user-started and automatic prompts.
            if (!appWidgetAdded) {// 加桌失败
                Logger2.debug("recent_play_app_widget",
                        "加桌失败场景上报");
                AppWidgetStatReporter.INSTANCE.reportPopupClickFail(getExperimentId());
            }
        }
        TraceWeaver.o(114604);
    }

    // 添加
    public void requestPinAppWidget(Context context, final boolean requestedByUser) {
        TraceWeaver.i(114610);
        // Set before the early return below, so handlePinResult still processes this request even
        // when no pin dialog was shown.
        pendingPinRequest = true;
        this.requestedByUser = requestedByUser;
        // 已加桌/不支持加桌面插件，直接拦截
        if (checkAppWidgetAdded(context)) {
            if (requestedByUser) {
                AppBusinessProxy.INSTANCE.reset();
            }
            Logger2.debug("recent_play_app_widget",
                    "requestPinAppWidget 已添加/不支持添加桌面插件，直接拦截");
            TraceWeaver.o(114610);
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppWidgetManager appWidgetManager =
                    context.getSystemService(AppWidgetManager.class);
            ComponentName myProvider =
                    new ComponentName(context, RecentPlayAppWidget.class);

            if (appWidgetManager.isRequestPinAppWidgetSupported()) {
                // Create the PendingIntent object only if your app needs to be
                // notified
                // that the user allowed the widget to be pinned. Note that, if the
                // pinning
                // operation fails, your app isn't notified. This callback receives
                // the ID
                // of the newly pinned AppWidget.

                Intent successCallbackIntent =
                        new Intent("android.appwidget.action.APPWIDGET_CREATE");
                // An explicit component makes the success broadcast reach the widget provider
                // class directly.
                successCallbackIntent.setComponent(myProvider);

                // Preview layout taken from a resource referenced by its numeric id.
                RemoteViews layoutRemote =
                        new RemoteViews(context.getPackageName(), 2131493697);
                Bundle extra = new Bundle();
                extra.putParcelable(AppWidgetManager.EXTRA_APPWIDGET_PREVIEW, layoutRemote);
                // User-started requests work out the type with the client fallback; automatic ones
                // use the server value unchanged.
                int popupType = requestedByUser ? getPopUpWindowType() : popUpWindowType;
                // skipSystemDialog writes preferences and reports exposure below API 31, so it
                // runs on every pin request that reaches this point, not only to compute the flag.
                extra.putBoolean("SKIP_CONFIRM",
                        skipSystemDialog(context, popupType == 1, requestedByUser));

                // With request code 0 and FLAG_UPDATE_CURRENT, a repeat request reuses the same
                // PendingIntent and replaces its extras.
                PendingIntent successCallback = PendingIntent.getBroadcast(context, 0,
                        successCallbackIntent,
                        PlatformCompat.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT));
                // Nothing is requested while the app is in the background, but pendingPinRequest
                // stays set for handlePinResult.
                if (!App.getSharedApp().isInBackground()) {
                    // Failures from the platform call are logged and swallowed, so callers never
                    // see them.
                    try {
                        appWidgetManager
                                .requestPinAppWidget(myProvider, extra, successCallback);
                    } catch (Exception e) {
                        Logger2.error("recent_play_app_widget",
                                "requestPinAppWidget  exception =  " + e);
                    }
                }
            }
        }
        TraceWeaver.o(114610);
    }

    // 同步加桌状态
    public void syncAppWidgetAddedState(Context context) {
        // Only lowers the cached "added" flag, when the platform reports zero widget instances. A
        // null id array leaves the flag as it is, and it is never set to true here.
        TraceWeaver.i(114517);
        boolean appWidgetAdd =
                (boolean) PreferenceHelper.getDefaultPreference().get(
                        "recent_play_app_widget_add",
                        IPreference.DataType.BOOLEAN);
        if (appWidgetAdd && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AppWidgetManager appWidgetManager =
                    context.getSystemService(AppWidgetManager.class);
            ComponentName componentName =
                    new ComponentName(context, RecentPlayAppWidget.class);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
            // A non-empty array means the widget still exists, so the cache stays true.
            if (appWidgetIds != null && appWidgetIds.length == 0) {
                PreferenceHelper.getDefaultPreference()
                        .put("recent_play_app_widget_add", false);
            }
        }
        TraceWeaver.o(114517);
    }

    public void setRecentPlayGameClick(boolean clicked) {
        // Read by shouldShowAppWidgetOnReturn as a required condition; cleared by handlePinResult
        // and by skipSystemDialog.
        TraceWeaver.i(114624);
        PreferenceHelper.getDefaultPreference()
                .put("recent_play_game_click", clicked);
        TraceWeaver.o(114624);
    }

    public void tryShowAppWidget(Context context) {
        // The automatic path, so the full shouldShowAppWidget gate applies.
        TraceWeaver.i(114585);
        showAppWidgetIfNeeded(context, false);
        TraceWeaver.o(114585);
    }

    public void showAppWidgetIfNeeded(Context context, boolean userClickPopupBtn) {
        // A user click skips the gate entirely and recomputes the type with the client fallback.
        // The automatic path uses the server type and returns early when the gate fails.
        TraceWeaver.i(114598);
        if (context == null) {
            TraceWeaver.o(114598);
            return;
        }

        int popupType = popUpWindowType;
        if (userClickPopupBtn) {
            popupType = getPopUpWindowType();
        } else if (!shouldShowAppWidget(context)) {
            TraceWeaver.o(114598);
            return;
        }
        Logger2.debug("recent_play_app_widget",
                "弹窗类型：" + (popupType == 1 ? "系统" : "自定义"));
        if (popupType == 1) {
            // The system prompt path goes through the platform pin request, passing along whether
            // the user started it.
            requestPinAppWidget(context, userClickPopupBtn);
        } else if (popupType == 2) {
            // 弹自定义
            if (isPinAppWidgetSupported(context)) {
                // Games are loaded asynchronously and the dialog is shown from the callback, so it
                // appears after this method has returned; the callback's return value is null.
                RecentPlayAppWidgetUtil.requestWidgetGames(games -> {
                    new RecentPlayDialog(experimentId, userClickPopupBtn).show(context, games);
                    return null;
                });
            }
        }
        TraceWeaver.o(114598);
    }

    public void addRejectTimes() {
        // A negative stored count is treated as 0 before the increment. Example: with a stored
        // count of 2 and a threshold of 3, the new count is 3, so processFreezeStatus records a
        // freeze start if none exists.
        TraceWeaver.i(114558);
        IPreference preference = PreferenceHelper.getDefaultPreference();
        if (null != preference) {
            int rejectTimes = (int) preference.get("recent_play_guide_reject_total_times",
                    IPreference.DataType.INTEGER);
            rejectTimes = rejectTimes >= 0 ? rejectTimes : 0;
            rejectTimes += 1;
            preference.put("recent_play_guide_reject_total_times", rejectTimes);
            processFreezeStatus(rejectTimes);
        }
        TraceWeaver.o(114558);
    }

    private int getRejectTimes() {
        // Returns 0 when the store is missing or holds a negative count.
        TraceWeaver.i(114566);
        IPreference preference = PreferenceHelper.getDefaultPreference();
        if (null != preference) {
            int time = (int) preference.get("recent_play_guide_reject_total_times",
                    IPreference.DataType.INTEGER);
            TraceWeaver.o(114566);
            return time >= 0 ? time : 0;
        }
        TraceWeaver.o(114566);
        return 0;
    }

    public boolean checkAppWidgetAdded(Context context) {
        // Reports true when pinning is unsupported, so every caller then skips prompting.
        TraceWeaver.i(114524);
        if (!isPinAppWidgetSupported(context)) {
            Logger2.debug("recent_play_app_widget",
                    "checkAppWidgetAddSp 不支持添加桌面插件");
            TraceWeaver.o(114524);
            return true;
        }
        // The stored flag acts as a cache. Once true it is returned without asking the platform,
        // and only syncAppWidgetAddedState can clear it.
        boolean appWidgetAdded =
                (boolean) PreferenceHelper.getDefaultPreference().get(
                        "recent_play_app_widget_add",
                        IPreference.DataType.BOOLEAN);

        if (!appWidgetAdded && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AppWidgetManager appWidgetManager =
                    context.getSystemService(AppWidgetManager.class);
            ComponentName componentName =
                    new ComponentName(context, RecentPlayAppWidget.class);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
            // Finding at least one placed instance makes the cache true.
            if (appWidgetIds != null && appWidgetIds.length > 0) {
                appWidgetAdded = true;
                PreferenceHelper.getDefaultPreference()
                        .put("recent_play_app_widget_add", true);
            }
        }
        TraceWeaver.o(114524);
        return appWidgetAdded;
    }

    private int getPopUpWindowType() {
        // Falls back to a client-chosen type when no strategy is active or the server sent 0.
        // Below API 31 (S) it picks 1, the system prompt. On API 31+ it picks 2, the custom
        // dialog, when pinning is supported, and otherwise keeps the server value.
        TraceWeaver.i(114593);
        int popUpWindowType0 = popUpWindowType;
        if (!strategyEnabled || popUpWindowType == 0) {
            Logger2.debug("recent_play_app_widget",
                    "getTaskWhichWindow 没有弹窗策略，客户端控制弹窗类型");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                popUpWindowType0 = 1;
            } else {
                if (isPinAppWidgetSupported(BaseApp.getSharedBaseApp())) {
                    popUpWindowType0 = 2;
                }
            }
        }
        TraceWeaver.o(114593);
        return popUpWindowType0;
    }

    public boolean shouldShowAppWidgetOnReturn(final Context context, ViewGroup container) {
        // Called when returning from a game. The decision depends on the strategy being enabled,
        // the banner close state for today, the game-click flag, and either the game time or
        // today's play count.
        TraceWeaver.i(114528);
        if (!strategyEnabled) {
            TraceWeaver.o(114528);
            return false;
        }
        if (RecentPlayBannerManager.instance.isCloseBtnClickedToday()) {
            TraceWeaver.o(114528);
            return false;
        }
        // Elapsed seconds of the game session, used against minGameTimeCondition.
        long gameTime = FeedbackTimeRecorder.obtain().getElapsedSeconds();
        boolean recentPlayGameClick =
                (boolean) PreferenceHelper.getDefaultPreference().get(
                        "recent_play_game_click",
                        IPreference.DataType.BOOLEAN);
        boolean showAppWidget;
        // When the recent-play card is enabled, it is switched off here so this branch applies
        // once, and only the click flag counts.
        if (RecentPlayCardManager.getInstance().isEnabled()) {
            RecentPlayCardManager.getInstance().setEnabled(false);
            showAppWidget = recentPlayGameClick;
        } else {
            // Example: a 200 s game with minGameTimeCondition 180 passes. A 100 s game passes only
            // when today's play count reaches playTimesThreshold.
            boolean gameTimeGap = gameTime > minGameTimeCondition;
            boolean reachPlayTimes =
                    TodayGamePlayTimesUtil.INSTANCE.getGameTimes() >= playTimesThreshold;
            showAppWidget = (gameTimeGap || reachPlayTimes) && recentPlayGameClick;
        }
        if (showAppWidget) {
            // The gate can change freeze state, and it runs again when the posted task calls
            // tryShowAppWidget.
            showAppWidget = shouldShowAppWidget(context);
            // Posting to the container runs the prompt later on its message queue. With a null
            // container, true is still returned but nothing is shown.
            if (showAppWidget && container != null) {
                container.post(new Runnable() {
                    {
                        TraceWeaver.i(114498);
                        TraceWeaver.o(114498);
                    }

                    @Override
                    public void run() {
                        TraceWeaver.i(114502);
                        RecentPlayPopupController.this.tryShowAppWidget(context);
                        TraceWeaver.o(114502);
                    }
                });
            }
        }
        Logger2.debug("recent_play_app_widget",
                "\n游戏返回大厅 gameTime=" + (gameTime) +
                        "\n, gameTimeGap=" + (gameTime > minGameTimeCondition) +
                        "\n, recentPlayGameClick=" + recentPlayGameClick +
                        "\n, playTimes=" + (TodayGamePlayTimesUtil.INSTANCE
                        .getGameTimes()) + "|" + (playTimesThreshold) +
                        "\n, showAppWidget=" + (showAppWidget));
        TraceWeaver.o(114528);
        return showAppWidget;
    }

    public void fetchRecentPlayStrategy(final Context context) {
        TraceWeaver.i(114513);
        // Requests the popup strategy. The callbacks overwrite the in-memory thresholds and turn
        // strategyEnabled on or off.
        PopupStrategyReq req = new PopupStrategyReq();
        req.setBusinessValue("all");
        req.setBusinessType(1);
        UrlParams.Builder builder = new UrlParams.Builder().setTag(req);
        NetworkClientUtil.postRequest(PlayApiUrls.GameListApi.popupStrategyUrl(),
                builder.build(), BaseResponse.class,
                new ResponseCallback<BaseResponse>() {
                    {
                        TraceWeaver.i(114488);
                        TraceWeaver.o(114488);
                    }

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        TraceWeaver.i(114492);
                        // A non-success response turns the strategy off but leaves earlier
                        // thresholds in the fields.
                        if (baseResponse.isSuccess()) {
                            // Any other payload type is treated as no strategy.
                            RecentAddShortcutStrategyRsp recentPlayAppWidgetBean =
                                    baseResponse.getData() instanceof RecentAddShortcutStrategyRsp ?
                                            (RecentAddShortcutStrategyRsp) baseResponse.getData()
                                            : null;
                            if (recentPlayAppWidgetBean != null) {
                                strategyEnabled = true;
                                experimentId = recentPlayAppWidgetBean.getExpItemId();
                                // The interval is updated only when the seconds field is present.
                                // Otherwise the previous interval is kept.
                                if (recentPlayAppWidgetBean.getIntervalSecond() > 0) {
                                    intervalSecondsCondition =
                                            recentPlayAppWidgetBean.getIntervalSecond();
                                }
                                // Unlike the interval, these fields are overwritten every time,
                                // including with 0 when the server sends 0.
                                minGameTimeCondition = recentPlayAppWidgetBean.getMinGameTime();
                                popUpWindowType = recentPlayAppWidgetBean.getPopUpWhichWindow();
                                playTimesThreshold = recentPlayAppWidgetBean.getPlayGameTimes();
                                rejectTimesThreshold = recentPlayAppWidgetBean.getRejectTimes();
                                freezeTimeThreshold = recentPlayAppWidgetBean.getFreezeTime();
                                Logger2.debug("recent_play_app_widget",
                                        "获取最近在玩加桌弹窗策略: \n intervalTimeCondition=" +
                                                (intervalSecondsCondition) +
                                                "\n mExperimentId=" + (experimentId) +
                                                "\n rejectTimesCondition=" +
                                                (rejectTimesThreshold) +
                                                "\n playTimesCondition= " + (playTimesThreshold) +
                                                "\n freezeTimeCondition= " + (freezeTimeThreshold) +
                                                "\n minGameTime=" + (minGameTimeCondition) +
                                                "\n popUpWhichWindow=" + (popUpWindowType));
                            } else {
                                strategyEnabled = false;
                            }
                        } else {
                            strategyEnabled = false;
                            Logger2.debug("recent_play_app_widget",
                                    "-----getRecentPlayAppWidgetStrategy---未被圈中卡片加桌---");
                        }
                        TraceWeaver.o(114492);
                    }

                    @Override
                    public void onFailure(ResponseError responseError) {
                        TraceWeaver.i(114499);
                        // On a network failure the strategy is turned off; the earlier thresholds
                        // and experimentId are kept.
                        strategyEnabled = false;
                        Logger2.error("recent_play_app_widget",
                                "-----getRecentPlayAppWidgetStrategy-----onFailure----");
                        TraceWeaver.o(114499);
                    }
                });
        TraceWeaver.o(114513);
    }

    public String getExperimentId() {
        // Empty until a strategy response supplies an id.
        TraceWeaver.i(114511);
        TraceWeaver.o(114511);
        return experimentId;
    }

    private boolean skipSystemDialog(Context context, boolean isSystemPopup, boolean requestedByUser) {
        // Decides the SKIP_CONFIRM extra. On API 31+ it is always true. Below that it returns
        // !isSystemPopup, so a system prompt keeps the platform confirmation.
        TraceWeaver.i(114621);
        boolean respond = !isSystemPopup;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            respond = true;
        } else {
            // Below API 31 the click flag is cleared. For system prompts the exposure is reported,
            // and for automatic prompts the time is stored that the interval check in
            // shouldShowAppWidget reads.
            PreferenceHelper.getDefaultPreference()
                    .put("recent_play_game_click", false);
            if (isSystemPopup) {
                AppWidgetStatReporter.INSTANCE.reportPopupExpose(experimentId);
                if (!requestedByUser) {
                    PreferenceHelper.getDefaultPreference()
                            .put("recent_play_last_time",
                                    System.currentTimeMillis());
                }
            }
        }

        Logger2.debug("recent_play_app_widget",
                "跳过系统弹窗=" + (respond));
        TraceWeaver.o(114621);
        return respond;
    }
}
