/*
 * Runs playtime limits and real-name checks for one game session, driven by a config fetched from
 * the server. startAntiControl sets the package and, once a token exists, requests the config.
 * checkRealName then sets the config state. judgeState turns that state into a verification
 * prompt, a statement dialog or time-limit checks. Broadcasts from the shared AntiAddictionTimer
 * and a delayed main-thread runnable keep re-running judgeState and checkTimeLimit against
 * currentTime, the class's own clock. Tip flags are stored per day in preferences, and
 * stopTimer(true) releases the dialog helper and the shared timer.
 */
package com.nearme.play.feature.antiAddiction;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;

import app.account.AccountFacade;
import app.net.response.ResponseError;
import app.stat2.StatContext;

import antiaddiction.stat.AntiAddictionStat;

import com.heytap.game.instant.platform.proto.response.PreventAddictionRsp;
import com.heytap.game.instant.platform.proto.response.PreventAddictionTipsRsp;
import com.heytap.instant.game.web.proto.common.Response;
import com.nearme.play.account.auth.BaseRealNameTask;
import com.nearme.play.account.auth.RealNameInfo;
import com.nearme.play.account.auth.RealNameManager;
import com.nearme.play.app.App;
import com.nearme.play.card.impl.R;
import com.nearme.play.common.event.CheckAccountAuthEvent;
import com.nearme.play.feature.antiAddiction.table.PlayTimeTable;
import com.nearme.play.module.others.privacy.PrivacyWebActivity;
import com.nearme.transaction.TransactionEndUIListener;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.CoroutineUtils;
import com.oplus.play.core.util.JsonHelper;
import com.oplus.play.core.util.LoginStateUtils;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.core.viewmodel.LoginState;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.net.ResponseCallback;
import com.oplus.play.middleware.comp.common.util.ActivityUtils;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.BrandRegionUtils;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.oplus.play.standalone.stat.constant.StatConstant;

import ipc.ContextHolder;

import realname.RealNameListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

import logging.Logger2;

import task.BaseLabeled;

import web.launch.WebIntents;

public class AntiAddictionManager implements antiaddiction.AntiAddictionManager {
    private static final String TAG = "AntiAddictionManager";

    private final Activity activity;
    private final String uid;
    /**
     * Built in requestStrategy and null until a response parses; most methods return early while
     * it is null. Its state field is the value judgeState switches on.
     */
    private AntiAddictionConfig config;
    /**
     * Set by loadTimeRule to the first rule whose age range contains the user's age, with age 0 on
     * the unverified time-control path. While it is null, handleTimeControl and checkTimeLimit do
     * nothing.
     */
    AntiAddictionConfig.TimeDuration currentUserTimeRule;
    /**
     * Clock for limit checks, not System.currentTimeMillis: it is seeded from the config's last
     * sync time. It moves forward one minute per auto-save broadcast and by the length of each
     * pause.
     */
    private long currentTime;
    private final AntiAddictionTimer timer;
    private AntiAddictionDialogHelper dialogHelper;
    private boolean hasRealName;
    /**
     * Taken from the config's game type, or its pay type via setNeedRealName. A value of 0 means
     * no prompt appears when real name is missing. On cancel, 1 posts CheckAccountAuthEvent and 2
     * falls back to time control.
     */
    private int realNameMode;
    private RealNameListener realNameResultListener;
    /**
     * True until the first real-name result arrives. It gates the one-time country dialog and
     * decides whether onGamePause records a pause time.
     */
    private boolean firstCheck;
    /**
     * Token read and refreshed by getToken; fallbackToken stands in when the account supplies
     * none.
     */
    private String cachedToken;
    /**
     * Wall-clock millis of the latest pause, added to currentTime on resume; 0 means no pause has
     * been recorded.
     */
    private long pauseTime;
    private String pkgName;
    /**
     * Delayed main-thread check posted by startTimerRunnable. It re-runs handleTimeControl with
     * the config's current state, and checkTimeLimit then posts it again.
     */
    private final Runnable timerRunnable;

    /**
     * Count of failed config requests; up to three retries are issued before the failure is only
     * reported.
     */
    private int retryCount;
    private String contentId;
    private String fallbackToken;
    /**
     * HH:mm:ss formatter created on first use by isDailyLimit and then shared with checkTimeLimit.
     */
    private SimpleDateFormat timeFormat;

    /**
     * Callback for showRealNameDialog; unlike realNameListener it never forwards results to
     * realNameResultListener.
     */
    private RealNameManager.AuthCallback realNameListenerForDialog;
    private RealNameManager.AuthCallback realNameListener;

    /**
     * Registers a receiver with the shared timer singleton, reads the account values once, builds
     * both auth callbacks and prunes old play-time rows. No network request starts until
     * startAntiControl.
     */
    public AntiAddictionManager(Activity activity) {
        TraceWeaver.i(128754);
        pkgName = "";
        contentId = "";
        realNameMode = 0;
        firstCheck = true;
        pauseTime = 0;
        timerRunnable = new Runnable() {
            {
                TraceWeaver.i(128708);
                TraceWeaver.o(128708);
            }

            @Override
            public void run() {
                TraceWeaver.i(128714);
                if (config == null) {
                    Logger2.info(TAG, "config ==== null return");
                    TraceWeaver.o(128714);
                    return;
                }
                handleTimeControl(config.getState());
                TraceWeaver.o(128714);
            }
        };
        this.activity = activity;
        timer = AntiAddictionTimer.getInstance();
        timer.register(new AntiAddictionReceiver());
        dialogHelper = new AntiAddictionDialogHelper(activity);
        cachedToken = AccountFacade.getUserName();
        uid = AccountFacade.getUserAvatar();
        initListeners();
        cleanExpiredData();
        TraceWeaver.o(128754);
    }

    /**
     * Handles the two timer broadcasts. On auto-save it persists the tick, restarts the timer for
     * the current game, advances currentTime by 60,000 ms to keep the clock in step, then
     * re-evaluates. On time-up it only re-evaluates.
     */
    public class AntiAddictionReceiver extends BroadcastReceiver {
        public AntiAddictionReceiver() {
            TraceWeaver.i(128658);
            TraceWeaver.o(128658);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            TraceWeaver.setAppEndComponent(113, "com.nearme.play.feature.antiAddiction.AntiAddictionManager$AntiAddictionReceiver");
            TraceWeaver.i(128663);
            if ("com.nearme.play.feature.antiAddiction.anti_addiction_action_auto_save".equals(intent.getAction())) {
                Logger2.info(TAG, "Timer onReceive Auto save");
                savePlayTime(getPkgName(intent));
                timer.restart(pkgName);
                currentTime += DateUtils.MINUTE_IN_MILLIS;
                judgeState();
            } else if ("com.nearme.play.feature.antiAddiction.anti_addiction_action_time_up".equals(intent.getAction())) {
                Logger2.info(TAG, "Timer onReceive Times up");
                judgeState();
            }
            TraceWeaver.o(128663);
        }
    }

    /**
     * URLs with either game deep-link prefix go through JumpRouter. Any other URL, including an
     * empty one, opens in the H5 web activity.
     */
    private void openLink(String targetUrl) {
        TraceWeaver.i(128849);
        if (isGameLink(targetUrl)) {
            JumpRouter.jumpWithTraceId(App.getSharedApp(), targetUrl, "");
        } else {
            WebIntents.startH5WebActivity(App.getSharedApp(), targetUrl, null);
        }
        TraceWeaver.o(128849);
    }

    /**
     * The country dialog is shown at most once per stored preference, because the flag is written
     * before the dialog opens. While that dialog is up, applying the age result waits for
     * onConfirm. In every other case the result is applied at once.
     */
    private void handleAdultCheck(boolean isAdult, int age, boolean isCountry) {
        TraceWeaver.i(128788);
        if (firstCheck && !PreferenceHelper.isShowAntiCountryDialog(App.getSharedApp().getApplicationContext()) && isCountry && dialogHelper != null) {
            PreferenceHelper.setShowAntiCountryDialog(App.getSharedApp().getApplicationContext(), true);
            dialogHelper.showCountryDialog(new AntiAddictionDialogHelper.CountryCallback() {
                {
                    TraceWeaver.i(128656);
                    TraceWeaver.o(128656);
                }

                @Override
                public void onConfirm() {
                    TraceWeaver.i(128659);
                    applyRealNameResult(isAdult, age);
                    TraceWeaver.o(128659);
                }
            }, this);
        } else {
            applyRealNameResult(isAdult, age);
        }
        TraceWeaver.o(128788);
    }

    /**
     * Time control for users without real name. When time rules are off it returns false and
     * changes nothing. Otherwise it inverts isTimeControlEnabled on each call; afterwards, true
     * makes checkTimeLimit count only this game. It then sets TIME_CONTROL_NOT_REAL_NAME, loads
     * the age-0 rules, restarts the play timer and evaluates the state.
     */
    private boolean enableTimeControl() {
        TraceWeaver.i(128791);
        AntiAddictionStat.INSTANCE.reportTimeControlCheck(config.isTimeRuleEnabled());
        if (config.isTimeRuleEnabled()) {
            if (config.isTimeControlEnabled()) {
                config.setTimeControlEnabled(false);
                Logger2.info(TAG, "all game time control");
            } else {
                config.setTimeControlEnabled(true);
                Logger2.info(TAG, "single game time control");
            }
            config.setState(AntiAddictionConfig.State.TIME_CONTROL_NOT_REAL_NAME);
            loadTimeRule(0);
            restartPlayTimer();
            judgeState();
            TraceWeaver.o(128791);
            return true;
        }
        TraceWeaver.o(128791);
        return false;
    }

    /**
     * Decides which daily tip is due and when to check again. timeFormat must already exist;
     * handleTimeControl calls isDailyLimit first, which creates it. Day flag 1 marks the
     * forbidden-period reminder and flag 2 the remaining-time reminder.
     */
    private void checkTimeLimit(AntiAddictionConfig.State state) {
        TraceWeaver.i(128819);
        boolean hasPlayTipShown = hasTipsShownToday(activity, 1);
        boolean hasLimitTipShown = hasTipsShownToday(activity, 2);
        Date currentDate = new Date(currentTime);
        String currentTimeString = timeFormat.format(currentDate);
        if (currentUserTimeRule == null) {
            TraceWeaver.o(128819);
            return;
        }

        long timeBase;
        try {
            // Gives the clock time of currentTime as millis since midnight, e.g. 14:30:00 gives
            // 52,200,000. Both values go through the same formatter, so its time zone offset
            // cancels out. If parsing fails, a whole day is used instead.
            timeBase = timeFormat.parse(currentTimeString).getTime() - timeFormat.parse("00:00:00").getTime();
        } catch (ParseException exception) {
            exception.printStackTrace();
            timeBase = DateUtils.DAY_IN_MILLIS;
        }

        // A null package makes the query count play time across all games. A set package limits it
        // to the current game, depending on config.isTimeControlEnabled().
        String pkgName = null;
        if (config.isTimeControlEnabled()) {
            pkgName = this.pkgName;
        }
        // Played time as returned by PlayTimeTable for this package filter and time base.
        long playedTime = PlayTimeTable.queryPlayTime(activity, pkgName, timeBase);
        Logger2.info(TAG, String.format(Locale.CHINA, "user has played %.1f min", playedTime / 60000f));
        // Reminder window, used below both for the start of the forbidden period and for the
        // remaining allowance.
        int reminderThreshold = config.getTipDuration();

        // Time until the allowed period starts; moved to the next day when already passed or already tipped
        long endTime;
        boolean shouldShowPlayTip;
        try {
            endTime = timeFormat.parse(currentUserTimeRule.forbidStartTime).getTime() - timeFormat.parse(currentTimeString).getTime();
            // Example with a 900,000 ms window and forbidStartTime 22:00:00. At 21:50:00 endTime
            // is 600,000, so the tip is due unless it was already shown. At 23:00:00 endTime is
            // -3,600,000, moved on a day to 82,800,000, so no tip. An already-shown tip also
            // shifts endTime to the next day's start.
            if (endTime <= reminderThreshold) {
                if (endTime < 0 || hasPlayTipShown) {
                    endTime += DateUtils.DAY_IN_MILLIS;
                    shouldShowPlayTip = endTime <= reminderThreshold && !hasPlayTipShown;
                } else {
                    shouldShowPlayTip = true;
                }
            } else {
                shouldShowPlayTip = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A malformed time rule disables the start tip and sets endTime to 0, which clamps the
            // next check to the 5-second floor.
            endTime = 0;
            shouldShowPlayTip = false;
        }

        long totalTime;
        long leaveTime;
        boolean showLimitTimeTip = false;
        // leaveTime is the holiday or workday allowance minus playedTime.
        if (config.isHoliday()) {
            Logger2.info(TAG, "today is set holiday");
            leaveTime = currentUserTimeRule.holidayTime - playedTime;
            Logger2.info(TAG, String.format(Locale.CHINA, "game leave %.1f min", leaveTime / 60000f));
            // Allowance used up on a holiday: age states get the minor time-up dialog and the
            // unverified time-control state gets the other variant. Both end the check without
            // scheduling another. Any other state goes on to the tip logic below.
            if (leaveTime <= 0) {
                if (state == AntiAddictionConfig.State.AGE_0_7 || state == AntiAddictionConfig.State.AGE_8_15 || state == AntiAddictionConfig.State.AGE_16_18) {
                    postHolidayTip(contentId, currentUserTimeRule.holidayTime, true);
                    TraceWeaver.o(128819);
                    return;
                } else if (state == AntiAddictionConfig.State.TIME_CONTROL_NOT_REAL_NAME) {
                    postHolidayTip(contentId, currentUserTimeRule.holidayTime, false);
                    TraceWeaver.o(128819);
                    return;
                }
            }
            totalTime = currentUserTimeRule.holidayTime;
        } else {
            Logger2.info(TAG, "today is set workday");
            leaveTime = currentUserTimeRule.workdayTime - playedTime;
            Logger2.info(TAG, String.format(Locale.CHINA, "game leave %.1f min", leaveTime / 60000f));
            // On a workday a used-up allowance ends the check in every state, with no further
            // check scheduled.
            if (leaveTime <= 0) {
                if (state == AntiAddictionConfig.State.AGE_0_7 || state == AntiAddictionConfig.State.AGE_8_15 || state == AntiAddictionConfig.State.AGE_16_18) {
                    postHolidayTip(contentId, currentUserTimeRule.workdayTime, true);
                    TraceWeaver.o(128819);
                    return;
                } else if (state == AntiAddictionConfig.State.TIME_CONTROL_NOT_REAL_NAME) {
                    postHolidayTip(contentId, currentUserTimeRule.workdayTime, false);
                    TraceWeaver.o(128819);
                    return;
                }
                TraceWeaver.o(128819);
                return;
            }
            totalTime = currentUserTimeRule.workdayTime;
        }
        // The remaining-time tip is due when at most the reminder window is left and it has not
        // been shown today. For example, 600,000 ms left with a 900,000 ms window qualifies.
        if (leaveTime <= reminderThreshold && !hasLimitTipShown) {
            showLimitTimeTip = true;
        }

        // Both tips due: only one dialog shows, for the event that comes first. The forbidden
        // start comes first when leaveTime > endTime. Both day flags still end up set, one by the
        // dialog and one here, so neither tip repeats today.
        if (shouldShowPlayTip && showLimitTimeTip) {
            if (leaveTime > endTime) {
                postRemindTip(contentId, currentUserTimeRule.forbidStartTime, currentUserTimeRule.forbidEndTime, endTime);
                markTipsShownToday(activity, 2);
            } else {
                postRemainTip(this.pkgName, contentId, totalTime, leaveTime);
                markTipsShownToday(activity, 1);
            }
        } else if (showLimitTimeTip && !hasPlayTipShown) {
            postRemainTip(this.pkgName, contentId, totalTime, leaveTime);
        } else if (shouldShowPlayTip && !hasLimitTipShown) {
            postRemindTip(contentId, currentUserTimeRule.forbidStartTime, currentUserTimeRule.forbidEndTime, endTime);
        }

        // Set the delay for next check
        long checkInterval = Math.min(Math.max(5000, Math.min(leaveTime, endTime)), DateUtils.MINUTE_IN_MILLIS * 5);
        // Clamps min(leaveTime, endTime) to between 5 s and 5 min. For example, 120,000 and
        // 600,000 give 120,000; twenty minutes gives 300,000; zero or a negative value gives
        // 5,000.
        scheduleCheckTimeLimit(checkInterval);
        TraceWeaver.o(128819);
    }

    /**
     * Removes any pending timerRunnable post, so a reschedule never leaves two checks queued.
     */
    private void cancelTimer() {
        TraceWeaver.i(128828);
        Logger2.info(TAG, "down timer clear");
        ThreadUtils.removeCallbacks(timerRunnable);
        TraceWeaver.o(128828);
    }

    /**
     * Runs after a successful verification and passes a span of 0 to deleteBefore, where
     * cleanExpiredData passes 60 days.
     */
    private void deleteInvalidData() {
        TraceWeaver.i(128851);
        Logger2.info(TAG, "doDeleteInvalidData");
        PlayTimeTable.deleteBefore(App.getSharedApp().getApplicationContext(), 0);
        TraceWeaver.o(128851);
    }

    private void cleanExpiredData() {
        TraceWeaver.i(128850);
        // 60 * DAY_IN_MILLIS is 5,184,000,000 ms. DAY_IN_MILLIS is a long, so the product does not
        // overflow an int.
        PlayTimeTable.deleteBefore(App.getSharedApp().getApplicationContext(), 60 * DateUtils.DAY_IN_MILLIS);
        TraceWeaver.o(128850);
    }

    /**
     * Upper bounds are exclusive: 7 maps to AGE_0_7, 15 to AGE_8_15, 17 to AGE_16_18, and 18 or
     * more to ADULT. Negative ages fall into AGE_0_7.
     */
    private AntiAddictionConfig.State getAgeState(int age) {
        TraceWeaver.i(128795);
        if (age < 8) {
            AntiAddictionConfig.State state = AntiAddictionConfig.State.AGE_0_7;
            TraceWeaver.o(128795);
            return state;
        } else if (age < 16) {
            AntiAddictionConfig.State state = AntiAddictionConfig.State.AGE_8_15;
            TraceWeaver.o(128795);
            return state;
        } else if (age < 18) {
            AntiAddictionConfig.State state = AntiAddictionConfig.State.AGE_16_18;
            TraceWeaver.o(128795);
            return state;
        } else {
            AntiAddictionConfig.State state = AntiAddictionConfig.State.ADULT;
            TraceWeaver.o(128795);
            return state;
        }
    }

    /**
     * Fetches the config for pkgName; when offline it returns with no retry and no stat. On
     * success it replaces config, realNameMode and currentTime, installs the bridge, then runs
     * checkRealName, which needs config to be set.
     */
    private void requestStrategy() {
        TraceWeaver.i(128768);
        if (!AppBusinessProxy.INSTANCE.getCommonStore().isConnected()) {
            TraceWeaver.o(128768);
            return;
        }
        AntiAddictionBusiness.queryConfig(pkgName, new ResponseCallback<Response>() {
            {
                TraceWeaver.i(128622);
                TraceWeaver.o(128622);
            }

            @Override
            public void onSuccess(Response response) {
                TraceWeaver.i(128628);
                if (response == null) {
                    Logger2.error(TAG, "queryAntiAddictionStrategy response null");
                    AntiAddictionStat.INSTANCE.reportGetConfig(false, false, false, "", "", retryCount);
                    TraceWeaver.o(128628);
                } else {
                    String code = response.getCode();
                    String msg = response.getMsg();
                    PreventAddictionRsp queryUserInfoRsp = null;
                    if (response.getData() instanceof PreventAddictionRsp) {
                        queryUserInfoRsp = (PreventAddictionRsp) response.getData();
                    }
                    Logger2.info(TAG, " queryUserInfoRsp code=" + code + ", msg=" + msg + ", ret=" + queryUserInfoRsp);
                    // Data that is not a PreventAddictionRsp is reported as received but empty,
                    // and the flow stops.
                    if (queryUserInfoRsp == null) {
                        AntiAddictionStat.INSTANCE.reportGetConfig(true, false, false, code, msg, retryCount);
                        TraceWeaver.o(128628);
                        return;
                    }
                    boolean isParsed = true;
                    // If buildConfig throws, config keeps its earlier value (null on the first
                    // call) and checkRealName returns early on null. realNameMode and currentTime
                    // change only when parsing succeeds.
                    try {
                        config = AntiAddictionBusiness.buildConfig(queryUserInfoRsp);
                        realNameMode = config.getGameType();
                        currentTime = config.getLastSyncTime();
                    } catch (Exception e) {
                        e.printStackTrace();
                        isParsed = false;
                    }
                    AntiAddictionStat.INSTANCE.reportGetConfig(true, true, isParsed, code, msg, retryCount);
                    // Wraps the bridge installed at this moment. Data requests, real name and
                    // encryption go to that bridge. getIdCard, getRequestType and getUid answer
                    // from this manager's pkgName, realNameMode and uid, read at call time.
                    final RealNameManager.AuthBridge bridge = RealNameManager.getInstance().getBridge();
                    RealNameManager.getInstance().setBridge(new RealNameManager.AuthBridge() {
                        {
                            TraceWeaver.i(128615);
                            TraceWeaver.o(128615);
                        }

                        @Override
                        public void requestData(BaseLabeled task, TransactionEndUIListener listener) {
                            TraceWeaver.i(128620);
                            bridge.requestData(task, listener);
                            TraceWeaver.o(128620);
                        }

                        @Override
                        public String getRealName() {
                            TraceWeaver.i(128619);
                            String realName = bridge.getRealName();
                            TraceWeaver.o(128619);
                            return realName;
                        }

                        @Override
                        public String getIdCard() {
                            TraceWeaver.i(128639);
                            String pkgName = AntiAddictionManager.this.pkgName;
                            TraceWeaver.o(128639);
                            return pkgName;
                        }

                        @Override
                        public int getRequestType() {
                            TraceWeaver.i(128624);
                            int realNameMode = AntiAddictionManager.this.realNameMode;
                            TraceWeaver.o(128624);
                            return realNameMode;
                        }

                        @Override
                        public String encryptData(String idCardNum) {
                            TraceWeaver.i(128633);
                            String encryptData = bridge.encryptData(idCardNum);
                            TraceWeaver.o(128633);
                            return encryptData;
                        }

                        @Override
                        public String getUid() {
                            TraceWeaver.i(128627);
                            // A null or empty uid is returned as an empty string.
                            String result = TextUtils.isEmpty(uid) ? "" : uid;
                            TraceWeaver.o(128627);
                            return result;
                        }
                    });

                    checkRealName();
                    TraceWeaver.o(128628);
                }
            }

            @Override
            public void onFailure(ResponseError error) {
                TraceWeaver.i(128643);
                StringBuilder sb = new StringBuilder();
                sb.append("queryAntiAddictionStrategy ");
                sb.append(error == null ? "ResponseError null" : error.toString());
                Logger2.error(TAG, sb.toString());
                // Each failure sends a new request before incrementing the counter. After three
                // retries only a failure stat is sent. The counter is never reset in this class.
                if (retryCount < 3) {
                    requestStrategy();
                    retryCount++;
                } else {
                    AntiAddictionStat.INSTANCE.reportGetConfig(false, false, false, "", "", retryCount);
                }
                TraceWeaver.o(128643);
            }
        });
        TraceWeaver.o(128768);
    }

    /**
     * Tries the cached token first. If that is empty and ContextHolder is not initialized, it uses
     * fallbackToken. If still empty, it rereads the account, uses fallbackToken when that gives
     * null, and caches the result. It can return null when both sources are null.
     */
    private String getToken() {
        TraceWeaver.i(128775);
        String token = cachedToken;
        if (TextUtils.isEmpty(token) && !ContextHolder.isInitialized()) {
            token = fallbackToken;
        }
        if (TextUtils.isEmpty(token)) {
            cachedToken = AccountFacade.getUserName();
            if (cachedToken == null) {
                cachedToken = fallbackToken;
            }
            token = cachedToken;
        }
        TraceWeaver.o(128775);
        return token;
    }

    /**
     * Allowance in ms for the time-limited states, holiday or workday value. Returns 0 when no
     * rule is loaded and -1 for any other state. config must not be null.
     */
    private long getDailyLimit() {
        TraceWeaver.i(128861);
        switch (config.getState()) {
            case TIME_CONTROL_NOT_REAL_NAME:
            case AGE_0_7:
            case AGE_8_15:
            case AGE_16_18:
                if (currentUserTimeRule == null) {
                    TraceWeaver.o(128861);
                    return 0;
                }
                long dailyLimit;
                if (config.isHoliday()) {
                    dailyLimit = currentUserTimeRule.holidayTime;
                    TraceWeaver.o(128861);
                    return dailyLimit;
                }
                dailyLimit = currentUserTimeRule.workdayTime;
                TraceWeaver.o(128861);
                return dailyLimit;
            default:
                TraceWeaver.o(128861);
                return -1;
        }
    }

    /**
     * Key scoped to the local calendar day, uid and tip code, in the form year#month#day#uid#code
     * with Calendar's zero-based month. Each new day yields a new key, so the shown flags reset
     * daily without any cleanup.
     */
    private String buildTipsKey(int tips) {
        TraceWeaver.i(128872);
        Calendar calendar = Calendar.getInstance();
        String key = String.format(Locale.getDefault(), "%d#%d#%d#%s#%d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), uid, tips);
        TraceWeaver.o(128872);
        return key;
    }

    /**
     * Keeps the rules whose age range contains age, in input order. Returns an empty list when
     * none match and null only for null input.
     */
    private List<AntiAddictionConfig.TimeDuration> filterRules(int age, List<AntiAddictionConfig.TimeDuration> copytimeRules) {
        TraceWeaver.i(128856);
        Logger2.info(TAG, "getUserTimeRules;age =" + age);
        if (copytimeRules != null) {
            List<AntiAddictionConfig.TimeDuration> userTimeRules = new ArrayList<>();
            for (AntiAddictionConfig.TimeDuration rule : copytimeRules) {
                if (rule.containsAge(age)) {
                    Logger2.info(TAG, "getUserTimeRules;timeDuration= " + rule);
                    userTimeRules.add(rule);
                }
            }
            TraceWeaver.o(128856);
            return userTimeRules;
        }
        Logger2.info(TAG, "getUserTimeRules;return null");
        TraceWeaver.o(128856);
        return null;
    }

    /**
     * Adults get ADULT and no timer. Minors with time rules on get their age's rules, the toggled
     * time-control scope, an age state, a restarted timer and an evaluation. Minors with time
     * rules off keep the current state.
     */
    private void applyRealNameResult(boolean isAdult, int age) {
        TraceWeaver.i(128783);
        if (config == null) {
            TraceWeaver.o(128783);
            return;
        }
        if (isAdult) {
            Logger2.info(TAG, "checkRealName change State to ADULT");
            config.setState(AntiAddictionConfig.State.ADULT);
        } else {
            Logger2.info(TAG, "checkRealName change State to UNDERAGE");
            AntiAddictionStat.INSTANCE.reportTimeControlCheck(config.isTimeRuleEnabled());
            if (config.isTimeRuleEnabled()) {
                loadTimeRule(age);
                Logger2.info(TAG, "onGetConfig; control on time");
                if (config.isTimeControlEnabled()) {
                    config.setTimeControlEnabled(false);
                    Logger2.info(TAG, "all game time control");
                } else {
                    config.setTimeControlEnabled(true);
                    Logger2.info(TAG, "single game time control");
                }
                config.setState(getAgeState(age));
                restartPlayTimer();
                judgeState();
            }
        }
        TraceWeaver.o(128783);
    }

    /**
     * Inside the forbidden period it shows the daily dialog and reschedules nothing. Otherwise
     * checkTimeLimit runs and schedules the next check. Without a dialog helper, checkTimeLimit
     * runs even inside the period.
     */
    private void handleTimeControl(AntiAddictionConfig.State state) {
        TraceWeaver.i(128811);
        Logger2.info(TAG, "handleTimeControl CurrentUserTimeRules = " + currentUserTimeRule);
        if (currentUserTimeRule == null) {
            TraceWeaver.o(128811);
            return;
        }
        Logger2.info(TAG, "handleTimeControl isDailyLimit = " + isDailyLimit());
        if (!isDailyLimit() || dialogHelper == null) {
            checkTimeLimit(state);
        } else {
            String playTimeMsg = getTipsText(4);
            dialogHelper.showDailyDialog(contentId, currentUserTimeRule.forbidStartTime, currentUserTimeRule.forbidEndTime, playTimeMsg);
        }
        TraceWeaver.o(128811);
    }

    /**
     * Two callbacks. realNameListenerForDialog only reports stats and re-checks on success.
     * realNameListener also notifies realNameResultListener and branches on realNameMode when the
     * dialog is cancelled. Both open links through openLink and the agreement page through
     * PrivacyWebActivity.
     */
    private void initListeners() {
        TraceWeaver.i(128845);
        realNameListenerForDialog = new RealNameManager.AuthCallback() {
            {
                TraceWeaver.i(128678);
                TraceWeaver.o(128678);
            }

            @Override
            public void onAuthStart(boolean show, int closeBtnId, RealNameInfo realNameInfo) {
                TraceWeaver.i(128682);
                Logger2.info(TAG, "onNeedShowDialog " + show);
                TraceWeaver.o(128682);
            }

            @Override
            public void onDialogConfirm(int commit, RealNameInfo realNameInfo) {
                TraceWeaver.i(128695);
                Logger2.info(TAG, "onAuthBtnClick");
                StatContext.getInstance().createEvent(StatConstant.StatEvent.DIALOG_CLICK_DIALOG_CLICK, StatContext.getDefaultType(true))
                        .addParam("type", "18")
                        .addParam("action", "4")
                        .addParam("button_content", "提交")
                        .addParam("content_type", "app")
                        .addParam("content_id", contentId).send();
                TraceWeaver.o(128695);
            }

            @Override
            public void onAuthResult(boolean succ, String httpCode, String errorCode, boolean realnameResult, boolean pass, int age, boolean isCountry, RealNameInfo realNameInfo) {
                TraceWeaver.i(128701);
                Logger2.info(TAG, "onAuthResult " + succ + " - " + httpCode + " - " + errorCode + " - " + realnameResult);
                StatContext.getInstance().createEvent(StatConstant.StatEvent.DIALOG_CLICK_DIALOG_RESULT, StatContext.getDefaultType(true))
                        .addParam("type", "18")
                        .addParam("action", "4")
                        .addParam("button_content", "提交")
                        .addParam("content_type", "app")
                        .addParam("content_id", contentId)
                        .addParam("is_success", succ ? "1" : "0").send();
                // On a passed verification, old play-time rows are dropped and the real-name state
                // is queried again, which moves the state on from NOT_REAL_NAME.
                if (succ && realnameResult) {
                    deleteInvalidData();
                    checkRealName();
                }
                TraceWeaver.o(128701);
            }

            @Override
            public void onDialogCancel(int jumpMode, RealNameInfo realNameInfo) {
                TraceWeaver.i(128688);
                Logger2.info(TAG, "onExitBtnClick");
                StatContext.getInstance().createEvent(StatConstant.StatEvent.DIALOG_CLICK_DIALOG_CLICK, StatContext.getDefaultType(true))
                        .addParam("type", "18")
                        .addParam("action", "4")
                        .addParam("button_content", "退出")
                        .addParam("content_type", "app")
                        .addParam("content_id", contentId).send();
                // Cancelling this dialog always posts CheckAccountAuthEvent, whatever realNameMode
                // is.
                EventBus2.post(new CheckAccountAuthEvent());
                TraceWeaver.o(128688);
            }

            @Override
            public void onDialogShow(int isNeedCancel, RealNameInfo realNameInfo) {
                TraceWeaver.i(128698);
                Logger2.info(TAG, "onRealNameDialogShow");

                StatContext.getInstance().createEvent(StatConstant.StatEvent.DIALOG_CLICK_DIALOG_SHOW, StatContext.getDefaultType(true))
                        .addParam("type", "18")
                        .addParam("content_type", "app")
                        .addParam("content_id", contentId).send();
                TraceWeaver.o(128698);
            }

            @Override
            public void onLinkClick(int position, View widget, String tagStr, RealNameInfo realNameInfo) {
                TraceWeaver.i(128707);
                Logger2.info(TAG, "onRichTextTagAClick" + tagStr);
                openLink(tagStr);
                TraceWeaver.o(128707);
            }

            @Override
            public void onButtonClick(int position, View widget, int linkIndex, RealNameInfo realNameInfo) {
                TraceWeaver.i(128712);
                Logger2.info(TAG, "onCommonLinkClick" + position);
                String privacyPolicyTitle = BrandRegionUtils.getString(R.string.user_info_user_protocol);
                PrivacyWebActivity.startPageInNewTask(App.getSharedApp(), 1, privacyPolicyTitle, null);
                TraceWeaver.o(128712);
            }
        };

        realNameListener = new RealNameManager.AuthCallback() {
            {
                TraceWeaver.i(128718);
                TraceWeaver.o(128718);
            }

            @Override
            public void onAuthStart(boolean show, int closeBtnId, RealNameInfo realNameInfo) {
                TraceWeaver.i(128722);
                Logger2.info(TAG, "onNeedShowDialog " + show);
                TraceWeaver.o(128722);
            }

            @Override
            public void onDialogConfirm(int commit, RealNameInfo realNameInfo) {
                TraceWeaver.i(128731);
                Logger2.info(TAG, "onAuthBtnClick");
                StatContext.getInstance().createEvent(StatConstant.StatEvent.DIALOG_CLICK_DIALOG_CLICK, StatContext.getDefaultType(true))
                        .addParam("type", "18")
                        .addParam("action", "4")
                        .addParam("button_content", "提交")
                        .addParam("content_type", "app")
                        .addParam("content_id", contentId).send();
                TraceWeaver.o(128731);
            }

            @Override
            public void onAuthResult(boolean succ, String httpCode, String errorCode, boolean realnameResult, boolean pass, int age, boolean isCountry, RealNameInfo realNameInfo) {
                TraceWeaver.i(128736);
                Logger2.info(TAG, "onAuthResult " + succ + " - " + httpCode + " - " + errorCode + " - " + realnameResult);
                StatContext.getInstance().createEvent(StatConstant.StatEvent.DIALOG_CLICK_DIALOG_RESULT, StatContext.getDefaultType(true))
                        .addParam("type", "18")
                        .addParam("action", "4")
                        .addParam("button_content", "提交")
                        .addParam("content_type", "app")
                        .addParam("content_id", contentId)
                        .addParam("is_success", succ ? "1" : "0").send();

                if (succ && realnameResult) {
                    deleteInvalidData();
                    checkRealName();
                }
                if (realNameResultListener != null) {
                    // The listener gets true only when the call succeeded and verification passed.
                    realNameResultListener.onRealNameResult(succ && realnameResult);
                }
                TraceWeaver.o(128736);
            }

            @Override
            public void onDialogCancel(int jumpMode, RealNameInfo realNameInfo) {
                TraceWeaver.i(128725);
                Logger2.info(TAG, "onExitBtnClick");
                StatContext.getInstance().createEvent(StatConstant.StatEvent.DIALOG_CLICK_DIALOG_CLICK, StatContext.getDefaultType(true))
                        .addParam("type", "18")
                        .addParam("action", "4")
                        .addParam("button_content", (realNameMode == 1 ? "退出" : "跳过"))
                        .addParam("content_type", "app")
                        .addParam("content_id", contentId).send();
                // Cancel by mode: 2 first falls back to time control, 1 posts
                // CheckAccountAuthEvent, and every mode other than 1, including 2, reports true to
                // the listener.
                if (realNameMode == 2) {
                    enableTimeControl();
                }
                if (realNameMode == 1) {
                    EventBus2.post(new CheckAccountAuthEvent());
                } else {
                    if (realNameResultListener != null) {
                        realNameResultListener.onRealNameResult(true);
                    }
                }
                TraceWeaver.o(128725);
            }

            @Override
            public void onDialogShow(int isNeedCancel, RealNameInfo realNameInfo) {
                TraceWeaver.i(128734);
                Logger2.info(TAG, "onRealNameDialogShow");

                StatContext.getInstance().createEvent(StatConstant.StatEvent.DIALOG_CLICK_DIALOG_SHOW, StatContext.getDefaultType(true))
                        .addParam("type", "18")
                        .addParam("content_type", "app")
                        .addParam("content_id", contentId).send();
                TraceWeaver.o(128734);
            }

            @Override
            public void onLinkClick(int position, View widget, String tagStr, RealNameInfo realNameInfo) {
                TraceWeaver.i(128743);
                Logger2.info(TAG, "onRichTextTagAClick" + tagStr);
                openLink(tagStr);
                TraceWeaver.o(128743);
            }

            @Override
            public void onButtonClick(int position, View widget, int linkIndex, RealNameInfo realNameInfo) {
                TraceWeaver.i(128747);
                Logger2.info(TAG, "onCommonLinkClick" + position);
                String privacyPolicyTitle = BrandRegionUtils.getString(R.string.user_info_user_protocol);
                PrivacyWebActivity.startPageInNewTask(App.getSharedApp(), 1, privacyPolicyTitle, null);
                TraceWeaver.o(128747);
            }
        };
        TraceWeaver.o(128845);
    }

    /**
     * True when currentTime's clock time falls in the rule's forbidden period, as judged by
     * isTimeForbidden; false when there is no rule. It also creates timeFormat on first use, which
     * checkTimeLimit depends on.
     */
    private boolean isDailyLimit() {
        TraceWeaver.i(128809);
        if (currentUserTimeRule == null) {
            TraceWeaver.o(128809);
            return false;
        }
        if (timeFormat == null) {
            timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        }
        Date currentDate = new Date(currentTime);

        String currentDateString = timeFormat.format(currentDate);
        Logger2.info(TAG, "isDailyLimit: " + currentDate + "  currentDateString =  " + currentDateString);
        boolean isLimitReached = currentUserTimeRule.isTimeForbidden(timeFormat, currentDateString);
        TraceWeaver.o(128809);
        return isLimitReached;
    }

    /**
     * The three show methods run on the UI thread through the post helpers and do nothing once the
     * activity is no longer valid. The two reminder variants set their day flag only after the
     * dialog call.
     */
    private void showRemindDialog(String contentId, String startTime, String endTime, long remainTime, String message) {
        if (!ActivityUtils.isActivityValid(activity)) {
            return;
        }
        dialogHelper.showDailyRemindDialog(contentId, startTime, endTime, remainTime, message);
        markTipsShownToday(activity, 1);
    }

    private void showHolidayLimitDialog(String contentId, long limit, boolean isMinor) {
        if (!ActivityUtils.isActivityValid(activity)) {
            return;
        }
        String message = getTipsText(7);
        dialogHelper.showTimeUpDialog(contentId, limit, isMinor, this, message);
    }

    private void showRemainTimeDialog(String pkgName, String contentId, long limit, long remainTime) {
        if (!ActivityUtils.isActivityValid(activity)) {
            return;
        }
        String message = getTipsText(5);
        dialogHelper.showTimeUpRemindDialog(pkgName, contentId, limit, remainTime, message);
        markTipsShownToday(activity, 2);
    }

    /**
     * Login observer for the no-token path of startAntiControl. A Pending state closes the login
     * dialog and starts the config request. It returns null as the Kotlin Unit result.
     */
    private Unit onLoginState(LoginState state) {
        if (state instanceof LoginState.Pending) {
            dialogHelper.dismissLoginDialog();
            requestStrategy();
        }
        return null;
    }

    /**
     * Uses the default locale and time zone, so the result is local wall-clock time.
     */
    private String formatTime(long currentTime) {
        TraceWeaver.i(128867);
        SimpleDateFormat ft = new SimpleDateFormat("HH:mm:ss");
        String formattedTime = ft.format(new Date(currentTime));
        TraceWeaver.o(128867);
        return formattedTime;
    }

    private void startTimerRunnable(long delay) {
        TraceWeaver.i(128829);
        Logger2.info(TAG, "start timer Runnable = " + delay);
        ThreadUtils.postDelayed(timerRunnable, delay);
        TraceWeaver.o(128829);
    }

    /**
     * Cancelling before posting makes a reschedule replace the pending check instead of adding a
     * second one.
     */
    private void scheduleCheckTimeLimit(long delayMillis) {
        TraceWeaver.i(128827);
        Logger2.info(TAG, String.format(Locale.CHINA, "scheduleCheckTimeLimit, delay=%.1f s", (float) delayMillis / 1000));
        cancelTimer();
        startTimerRunnable(delayMillis);
        TraceWeaver.o(128827);
    }

    /**
     * Only the first matching rule is used. With no match, the previous currentUserTimeRule stays
     * in place.
     */
    private void loadTimeRule(int age) {
        TraceWeaver.i(128792);
        List<AntiAddictionConfig.TimeDuration> userTimeRules = filterRules(age, config.getTimeDurations());
        if (userTimeRules != null && userTimeRules.size() > 0) {
            currentUserTimeRule = userTimeRules.get(0);
            Logger2.info(TAG, "has rules ,size=" + userTimeRules.size());
        }
        TraceWeaver.o(128792);
    }

    /**
     * Reads the tip text on the calling thread, then shows the dialog on the UI thread.
     */
    private void postRemindTip(String contentId, String startTime, String endTime, long remainingTime) {
        TraceWeaver.i(128826);
        String message = getTipsText(2);
        ThreadUtils.runOnUiThread(() -> showRemindDialog(contentId, startTime, endTime, remainingTime, message));
        TraceWeaver.o(128826);
    }

    private void postHolidayTip(String contentId, long limit, boolean isMinor) {
        TraceWeaver.i(128822);
        ThreadUtils.runOnUiThread(() -> showHolidayLimitDialog(contentId, limit, isMinor));
        TraceWeaver.o(128822);
    }

    private void postRemainTip(String pkgName, String contentId, long limit, long remainTime) {
        TraceWeaver.i(128825);
        ThreadUtils.runOnUiThread(() -> showRemainTimeDialog(pkgName, contentId, limit, remainTime));
        TraceWeaver.o(128825);
    }

    /**
     * Shows the auth dialog in mode 1 with realNameListenerForDialog, and does nothing while an
     * auth dialog is already showing. The title goes into RealNameInfo's token field and tip text
     * 8 into its code field.
     */
    public void showRealNameDialog() {
        TraceWeaver.i(128798);
        if (RealNameManager.getInstance().isDialogShowing()) {
            TraceWeaver.o(128798);
            return;
        }
        RealNameInfo realNameInfo = new RealNameInfo();
        realNameInfo.setToken(App.getSharedApp().getResources().getString(R.string.real_name_dialog_title));
        realNameInfo.setCode(getTipsText(8));
        Logger2.info(TAG, "showRealNameDialog: " + getTipsText(8));
        RealNameManager.getInstance().showAuthDialog(activity, realNameInfo, 1, getToken(), realNameListenerForDialog);
        TraceWeaver.o(128798);

    }

    /**
     * Entry point. pkgName is set first because the config request, timers and play-time queries
     * read it. Only a null token counts as logged out: that path observes login and shows the
     * login dialog, while any other token requests the config.
     */
    public void startAntiControl(String pkgName, String appId) {
        TraceWeaver.i(128833);
        Logger2.info(TAG, "startAntiControl");
        this.pkgName = pkgName;
        AntiAddictionStat.INSTANCE.reportStart(pkgName, appId);
        boolean isNoLogin = getToken() == null;
        AntiAddictionStat.INSTANCE.reportLoginCheck(isNoLogin);
        if (isNoLogin) {
            LoginStateUtils.INSTANCE.observeLoginState((Application) BaseApp.getSharedBaseApp().getApplicationContext(),
                    TAG, CoroutineUtils.INSTANCE.getIoScope(), this::onLoginState);
            dialogHelper.showLoginDialog();
        } else {
            requestStrategy();
        }
        TraceWeaver.o(128833);
    }

    /**
     * Starts the shared timer so it fires when the reminder window opens. For example, 1,200,000
     * ms left with a 300,000 ms window starts it for 900,000, and 200,000 left runs the full
     * 200,000. No timer starts when time is used up or forbidden, but judgeState still runs. An
     * empty pkgName skips everything.
     */
    public void restartPlayTimer() {
        TraceWeaver.i(128830);
        Logger2.info(TAG, "startTimer, mPkgName " + pkgName);
        if (config == null) {
            TraceWeaver.o(128830);
            return;
        }
        if (!TextUtils.isEmpty(pkgName)) {
            long totalPlayTime = getDailyLimit();
            long remainTime = getRemainTime(pkgName, totalPlayTime);
            if (remainTime <= 0 || isDailyLimit()) {
                Logger2.info(TAG, "isDailyLimit and remainTime = " + remainTime);
            } else if (remainTime <= config.getTipDuration()) {
                timer.start(pkgName, remainTime);
            } else {
                timer.start(pkgName, remainTime - config.getTipDuration());
            }
            judgeState();
        }
        TraceWeaver.o(128830);
    }

    /**
     * Saves the running tick only while playing is still allowed. With isDestory, the dialog
     * helper is destroyed and cleared and the shared timer released; judgeState then returns early
     * because dialogHelper is null.
     */
    public void stopTimer(boolean isDestory) {
        TraceWeaver.i(128831);
        Logger2.info(TAG, "stopTimer, mPkgName " + pkgName + " isDestroy " + isDestory);
        if (config == null) {
            TraceWeaver.o(128831);
            return;
        }

        long totalPlayTime = getDailyLimit();
        long remainTime = getRemainTime(pkgName, totalPlayTime);
        if (remainTime <= 0 || isDailyLimit()) {
            Logger2.info(TAG, "not play time, stop Timer without save date");
            timer.stop(pkgName, false);
        } else {
            timer.stop(pkgName, true);
        }
        if (isDestory) {
            if (dialogHelper != null) {
                dialogHelper.destroy();
                dialogHelper = null;
            }
            AntiAddictionTimer.getInstance().release();
        }
        TraceWeaver.o(128831);
    }

    /**
     * Moves the limit clock forward; zero or negative amounts are ignored.
     */
    public void addPlayTime(long addTime) {
        TraceWeaver.i(128806);
        if (addTime <= 0) {
            TraceWeaver.o(128806);
            return;
        }
        Logger2.info(TAG, "addCurrentTime add start : " + addTime + " mCurrentTime : " + currentTime);
        currentTime = currentTime + addTime;
        Logger2.info(TAG, "addCurrentTime add end : " + addTime + " mCurrentTime : " + currentTime);
        TraceWeaver.o(128806);
    }

    /**
     * Queries verification and sets the config state. On the first check, no real name with a
     * non-zero mode gives NOT_REAL_NAME and a prompt. Verified users go to age handling. Otherwise
     * time control for unverified users applies if enabled; if not, NOT_REAL_NAME is set and a
     * prompt follows only when the mode is non-zero.
     */
    public void checkRealName() {
        TraceWeaver.i(128778);
        if (config == null) {
            TraceWeaver.o(128778);
            return;
        }
        String token = getToken();
        Logger2.info(TAG, "checkRealName token = " + token);
        RealNameManager.getInstance().queryRealName(activity, token, new BaseRealNameTask.ResultCallback2() {
            {
                TraceWeaver.i(128646);
                TraceWeaver.o(128646);
            }

            @Override
            public void onResult(boolean succ, int httpCode, String errorCode, String errorMsg, boolean existRealName, boolean isAdult, int age, boolean isCountry) {
                TraceWeaver.i(128649);
                Logger2.info(TAG, "checkRealName onResponse success " + succ + ", hasRealName " + existRealName + ", isAdult " + isAdult + ",isCountry " + isCountry + ",httpcode " + httpCode + ",errCode " + errorCode);
                hasRealName = existRealName;
                if (firstCheck && !hasRealName && realNameMode != 0) {
                    AntiAddictionStat.INSTANCE.reportRealNameCheck(succ, false, isAdult, errorCode, errorMsg, true);
                    firstCheck = false;
                    config.setState(AntiAddictionConfig.State.NOT_REAL_NAME);
                    judgeState();
                } else {
                    AntiAddictionStat.INSTANCE.reportRealNameCheck(succ, existRealName, isAdult, errorCode, errorMsg, firstCheck);
                    if (succ && existRealName) {
                        // firstCheck is still true here on the first result, which
                        // handleAdultCheck needs for the country dialog; it is cleared right
                        // after.
                        handleAdultCheck(isAdult, age, isCountry);
                    } else if (!enableTimeControl()) {
                        config.setState(AntiAddictionConfig.State.NOT_REAL_NAME);
                        if (realNameMode != 0) {
                            judgeState();
                        }
                    }
                    firstCheck = false;
                }
                TraceWeaver.o(128649);
            }
        });
        TraceWeaver.o(128778);
    }

    /**
     * For the time-limited states, returns millis since local midnight from the system clock, not
     * currentTime; for all others, -1. config must not be null.
     */
    public long getTimeBase() {
        TraceWeaver.i(128864);
        switch (config.getState()) {
            case TIME_CONTROL_NOT_REAL_NAME:
            case AGE_0_7:
            case AGE_8_15:
            case AGE_16_18:
                long currentTime = getCurrentDayMillis();
                TraceWeaver.o(128864);
                return currentTime;
            case UNKNOWN:
            default:
                TraceWeaver.o(128864);
                return -1;
        }
    }

    /**
     * Remaining allowance, negative once exceeded. For example, 3,600,000 allowed and 3,000,000
     * played leaves 600,000.
     */
    public long getRemainTime(String pkgName, long totalPlayTime) {
        TraceWeaver.i(128863);
        long playTime = PlayTimeTable.queryPlayTime(activity, pkgName, getTimeBase());
        long remainTime = totalPlayTime - playTime;
        Logger2.info(TAG, "getRemainTime query play time " + playTime + ", remain time " + remainTime);
        TraceWeaver.o(128863);
        return remainTime;
    }

    public long getCurrentDayMillis() {
        TraceWeaver.i(128866);
        String[] temp = formatTime(System.currentTimeMillis()).split(":");
        String hours = temp[0];
        String mins = temp[1];
        String secs = temp[2];

        // For example, 01:02:03 gives 1000 * (3600 + 120 + 3) = 3,723,000. The largest value,
        // 86,399,000 for 23:59:59, fits in an int.
        long millis = 1000 * ((Integer.valueOf(hours) * 60 * 60) + (Integer.valueOf(mins) * 60) + Integer.valueOf(secs));
        TraceWeaver.o(128866);
        return millis;
    }

    /**
     * Reads tips from the live config first, else from the config JSON stored in preferences.
     * Among entries with tips type 1 and the given second type, the last one wins, since the loop
     * does not stop early. Returns an empty string when none match.
     */
    public String getTipsText(final int stageType) {
        TraceWeaver.i(128874);
        List<PreventAddictionTipsRsp> tipList = new ArrayList<>();

        if (config != null && config.getPreventTips() != null && config.getPreventTips().size() > 0) {
            tipList.addAll(config.getPreventTips());
        } else {
            final String configJson = PreferenceHelper.getAntiAddictionConfig(App.getSharedApp());
            final AntiAddictionConfig addictionConfig = JsonHelper.fromJsonDefault(configJson, AntiAddictionConfig.class);
            if (addictionConfig != null && addictionConfig.getPreventTips() != null && addictionConfig.getPreventTips().size() > 0) {
                tipList.addAll(addictionConfig.getPreventTips());
            }
        }
        String matchedContent = "";

        if (tipList.size() > 0) {
            for (int i = 0; i < tipList.size(); i++) {
                PreventAddictionTipsRsp config = tipList.get(i);
                if (config.getTipsType() == 1 && config.getTipsSecondType() == stageType) {
                    matchedContent = config.getTipsContent();
                }
            }
        }
        TraceWeaver.o(128874);
        return matchedContent;
    }

    /**
     * true selects the pay type as realNameMode and false the game type; the call is ignored
     * before a config loads.
     */
    @Override
    public void setNeedRealName(boolean isEnable) {
        TraceWeaver.i(128763);
        AntiAddictionConfig currentConfig = config;
        if (currentConfig == null) {
            TraceWeaver.o(128763);
            return;
        }
        realNameMode = isEnable ? currentConfig.getPayType() : currentConfig.getGameType();
        TraceWeaver.o(128763);
    }

    /**
     * Shows the auth dialog in the current realNameMode with realNameListener, and is skipped
     * while an auth dialog is already showing.
     */
    @Override
    public void startRealNameVerify() {
        TraceWeaver.i(128801);
        if (RealNameManager.getInstance().isDialogShowing()) {
            TraceWeaver.o(128801);
            return;
        }
        RealNameInfo realNameInfo = new RealNameInfo();
        realNameInfo.setToken(App.getSharedApp().getResources().getString(R.string.real_name_dialog_title));
        realNameInfo.setCode(getTipsText(8));
        Logger2.info(TAG, "showRealNameDialogIfNeed: " + getTipsText(8));
        RealNameManager.getInstance().showAuthDialog(activity, realNameInfo, realNameMode, getToken(), realNameListener);
        TraceWeaver.o(128801);
    }

    /**
     * Flag for the current day and uid; a missing key reads as false.
     */
    public boolean hasTipsShownToday(Context context, int code) {
        TraceWeaver.i(128868);
        String tipsKey = buildTipsKey(code);
        boolean res = (Boolean) PreferenceHelper.getPrefs(context).getValue(tipsKey, Boolean.FALSE);
        Logger2.info(TAG, "hasTipsShowToday key=" + tipsKey + ", res=" + res);
        TraceWeaver.o(128868);
        return res;
    }

    @Override
    public void setResultListener(RealNameListener realNameResultListener) {
        TraceWeaver.i(128760);
        this.realNameResultListener = realNameResultListener;
        TraceWeaver.o(128760);
    }

    /**
     * Central dispatcher, reached from the receiver, timer restarts, auth results and statement
     * confirmation. Play time is saved first, even if the checks below abort. NOT_REAL_NAME
     * prompts verification. Age states need the statement confirmed before time control runs,
     * while TIME_CONTROL_NOT_REAL_NAME skips the statement.
     */
    public void judgeState() {
        TraceWeaver.i(128770);
        Logger2.info(TAG, "judgeState begin");
        savePlayTime(pkgName);
        if (activity == null || dialogHelper == null || config == null) {
            Logger2.error(TAG, "mActivity == null || mDialogHelper == null");
            TraceWeaver.o(128770);
            return;
        }
        AntiAddictionConfig.State state = config.getState();
        switch (state) {
            case UNKNOWN:
                break;
            case NOT_REAL_NAME:
                startRealNameVerify();
                break;
            case ADULT:
                break;
            case TIME_CONTROL_NOT_REAL_NAME:
            case AGE_0_7:
            case AGE_8_15:
            case AGE_16_18:
                if (PreferenceHelper.isAntiAddictionStatementConfirmed(activity) || state == AntiAddictionConfig.State.TIME_CONTROL_NOT_REAL_NAME) {
                    handleTimeControl(state);
                } else {
                    dialogHelper.showStatementDialog(contentId, new AntiAddictionDialogHelper.StatementCallback() {
                        {
                            TraceWeaver.i(128638);
                            TraceWeaver.o(128638);
                        }

                        @Override
                        public void onConfirm() {
                            TraceWeaver.i(128641);
                            StatContext.getInstance().createEvent(StatConstant.StatEvent.DIALOG_CLICK_DIALOG_CLICK, StatContext.getDefaultType(true))
                                    .addParam("type", "19")
                                    .addParam("action", "2")
                                    .addParam("button_content", BrandRegionUtils.getString(R.string.anti_addiction_dialog_btn_agree))
                                    .addParam("content_type", "app")
                                    .addParam("content_id", contentId).send();
                            // Runs the dispatch again once the user agrees.
                            judgeState();
                            TraceWeaver.o(128641);
                        }
                    });
                }
                break;
        }
        TraceWeaver.o(128770);

    }

    /**
     * Stops the periodic checks. The pause time is recorded only after the first real-name result.
     */
    public void onGamePause() {
        TraceWeaver.i(128840);
        Logger2.info(TAG, "game pause");
        cancelTimer();
        if (!firstCheck) {
            pauseTime = System.currentTimeMillis();
        }
        Logger2.info(TAG, "onGamePause mPauseTime : " + pauseTime);
        TraceWeaver.o(128840);
    }

    /**
     * Adds the pause length to currentTime, restarts the play timer, then posts a check 300 ms
     * later.
     */
    public void onGameResume() {
        TraceWeaver.i(128841);
        if (pauseTime > 0) {
            Logger2.info(TAG, "onGameResume mPauseTime : " + pauseTime);
            addPlayTime(System.currentTimeMillis() - pauseTime);
        }
        restartPlayTimer();
        startTimerRunnable(300);
        TraceWeaver.o(128841);
    }

    /**
     * Clears stored play time for the current package only.
     */
    public void clearPlayData() {
        TraceWeaver.i(128839);
        PlayTimeTable.clearPlayTime(App.getSharedApp().getApplicationContext(), pkgName);
        TraceWeaver.o(128839);
    }

    /**
     * Saves the timer's tick for the given package only when the current game still has allowance
     * and is outside the forbidden period. The allowance is always checked against this.pkgName.
     */
    public void savePlayTime(String pkgName) {
        TraceWeaver.i(128843);
        if (config == null) {
            TraceWeaver.o(128843);
            return;
        }
        long totalPlayTime = getDailyLimit();
        long remainTime = getRemainTime(this.pkgName, totalPlayTime);
        if (remainTime > 0 && !isDailyLimit()) {
            Logger2.info(TAG, "play time, save play time");
            timer.save(pkgName);
        } else {
            Logger2.info(TAG, "not play time, not save play time");
        }
        TraceWeaver.o(128843);
    }

    public void setFallbackToken(String token) {
        TraceWeaver.i(128853);
        this.fallbackToken = token;
        TraceWeaver.o(128853);
    }

    /**
     * Returns an empty string when the intent has no package extra.
     */
    private String getPkgName(Intent intent) {
        TraceWeaver.i(128837);
        String pkgName = "";
        if (intent.hasExtra("pkg_name")) {
            pkgName = intent.getStringExtra("pkg_name");
        }
        TraceWeaver.o(128837);
        return pkgName;
    }

    /**
     * Code 1 marks the forbidden-period reminder and code 2 the remaining-time reminder, matching
     * their show methods.
     */
    public void markTipsShownToday(Context context, int type) {
        TraceWeaver.i(128869);
        String tipsKey = buildTipsKey(type);
        PreferenceHelper.getPrefs(context).saveValue(tipsKey, Boolean.TRUE);
        Logger2.info(TAG, "setTipsShowToday key=" + tipsKey);
        TraceWeaver.o(128869);
    }

    public void setContentId(String contentId) {
        TraceWeaver.i(128855);
        this.contentId = contentId;
        TraceWeaver.o(128855);
    }

    /**
     * True only for a non-empty URL starting with one of the two prefixes; the match is
     * case-sensitive.
     */
    private boolean isGameLink(String targetUrl) {
        TraceWeaver.i(128847);
        boolean res = (!TextUtils.isEmpty(targetUrl) && (targetUrl.startsWith("oap://qg") || targetUrl.startsWith("oaps://qg")));
        TraceWeaver.o(128847);
        return res;
    }

    /**
     * Returns the config's pay type; config must be loaded first.
     */
    @Override
    public int getAuthState() {
        TraceWeaver.i(128807);
        int adultMode = this.config.getPayType();
        TraceWeaver.o(128807);
        return adultMode;
    }

    /**
     * Reports hasRealName from the latest checkRealName result; false before any result.
     */
    @Override
    public boolean isRestricted() {
        TraceWeaver.i(128804);
        boolean isVerified = hasRealName;
        TraceWeaver.o(128804);
        return isVerified;
    }

}
