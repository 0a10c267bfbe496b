/*
 * Exposes the welfare feature to the rest of the app as static calls. Most methods hand straight
 * off to the WelfareManager singleton, WelfareStatReport, KeCoinWelfareManager or
 * WelfareApiHelper, and most are wrapped in a TraceWeaver.i/o pair with a matching id. The one
 * multi-step flow is the sign-in reminder. checkSignInReminder filters by login and by the day
 * stored in preferences, then queries the current sign-in asynchronously. showSignInTip checks the
 * time window and the sign-in state, stores the notify time and posts the notification. Shared
 * state lives in WelfareManager and PreferenceHelper, not in this class.
 */
package com.oplus.play.feature.welfare.api;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.heytap.instant.game.web.proto.signin.CurrentTurnSignInDto;
import com.heytap.instant.game.web.proto.signin.SignInRemindConfig;
import com.heytap.instant.game.web.proto.signin.SignTipDto;
import com.heytap.instant.game.web.proto.voucher.rsp.KebiVoucherInfoDto;
import com.nearme.play.model.data.UserTaskDto2;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.EventKeys;
import com.oplus.play.core.util.EventSender;
import com.oplus.play.core.util.JsonHelper;
import com.oplus.play.feature.welfare.internal.myproperty.KeDraleRelActivity;
import com.oplus.play.feature.welfare.internal.myproperty.adfree.dialog.AdFreeVoucherManager;
import com.oplus.play.feature.welfare.internal.myproperty.kecoin.welfare.KeCoinWelfareActivity;
import com.oplus.play.feature.welfare.internal.myproperty.kecoin.welfare.KeCoinWelfareManager;
import com.oplus.play.feature.welfare.internal.welfare.NewWelfareFragment;
import com.oplus.play.feature.welfare.internal.welfare.WelfareStatReport;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import logging.Logger2;

import app.instance.ServiceHolder;

import launch.LaunchReporter;

import kotlin.Unit;

import app.account.LoginHelper;

import api.WelfareManager;

import notify.NotificationHelper;

import notify.TextHolder;

import app.host.TransferUtil;

import app.card.util.CountdownFormatter;

import assignment.AssignmentManager;

import app.welfare2.WelfareRewardData;

public class WelfareApi {
    /**
     * Hands back the fragment class rather than an instance, so the caller creates and attaches
     * the fragment itself.
     */
    public static Class<?> getWelfareFragmentClass() {
        TraceWeaver.i(100357);
        TraceWeaver.o(100357);
        return NewWelfareFragment.class;
    }

    public static void reportWarsExpose(String pageId, String moduleId, String cardId, String position) {
        TraceWeaver.i(100362);
        WelfareStatReport.reportWarsExpose(pageId, moduleId, cardId, position);
        TraceWeaver.o(100362);
    }

    public static void claimTaskReward(UserTaskDto2 task, String source) {
        TraceWeaver.i(100363);
        WelfareManager.getInstance().claimTaskReward(task, source);
        TraceWeaver.o(100363);
    }

    /**
     * The boxed Long is passed through unchanged, so a null reaches WelfareManager as null.
     */
    public static void setLastRefreshTime(Long time) {
        TraceWeaver.i(100359);
        WelfareManager.getInstance().setLastRefreshTime(time);
        TraceWeaver.o(100359);
    }

    public static void setLastCheckTime(Long time) {
        TraceWeaver.i(100360);
        WelfareManager.getInstance().setLastCheckTime(time);
        TraceWeaver.o(100360);
    }

    /**
     * Two of WelfareStatReport's parameters are passed as null because this entry point has no
     * values for them.
     */
    public static void reportTaskClick(String pageId, String moduleId, String cardId, String position, String taskId, String taskName, String taskType, String rewardType, String source) {
        TraceWeaver.i(100366);
        WelfareStatReport.reportTaskClick(pageId, moduleId, cardId, position, taskId, taskName, taskType, null, rewardType, null, source);
        TraceWeaver.o(100366);
    }

    public static void reportMoreTaskClick(String pageId, String moduleId, String cardId, String position) {
        TraceWeaver.i(100368);
        WelfareStatReport.reportMoreTaskClick(pageId, moduleId, cardId, position);
        TraceWeaver.o(100368);
    }

    // Shows the sign-in reminder at most once a day for logged-in users.
    public static void checkSignInReminder(Context context) {
        TraceWeaver.i(100369);
        // Logged-out users get no reminder, and no query is made for them.
        if (!LoginHelper.isUserLoggedIn()) {
            TraceWeaver.o(100369);
            return;
        }
        // Holds the time of the last reminder shown. If it falls on today's date, e.g. 09:00 today
        // checked at 20:00, nothing more happens.
        long welfareSignInNotifyTime = PreferenceHelper.getWelfareSignInNotifyTime();
        if (CountdownFormatter.instance.isSameDay(System.currentTimeMillis(), welfareSignInNotifyTime)) {
            TraceWeaver.o(100369);
        } else {
            // The query answers through a callback. The notify time is written only when a
            // notification is actually shown, so a day without one will query again on the next
            // call.
            WelfareManager.getInstance().queryCurrentSignIn(dto -> showSignInTip(context, dto));
            TraceWeaver.o(100369);
        }
    }

    // Checks whether the current time lies between the two "HH:mm:ss" times.
    private static boolean isInSignInWindow(String clientSignTime, String serverSignTime) {
        TraceWeaver.i(100374);
        try {
            // A new formatter is made on each call. Seconds are parsed but ignored, and only hour
            // and minute are compared with the current time.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
            Date parse = simpleDateFormat.parse(clientSignTime);
            int hours = parse.getHours();
            int minutes = parse.getMinutes();
            Date parse2 = simpleDateFormat.parse(serverSignTime);
            int hours2 = parse2.getHours();
            int minutes2 = parse2.getMinutes();
            CountdownFormatter countdownFormatter = CountdownFormatter.instance;
            int currentHour = countdownFormatter.getCurrentHour();
            int currentMinute = countdownFormatter.getCurrentMinute();
            // For a window of "08:30:00" to "22:00:00": at 12:00 the first branch returns true, at
            // 08:45 the second (start minute is inclusive), and at 21:59 the third. At 22:00 the
            // fourth returns false, so the end minute is exclusive.
            if (hours < currentHour && currentHour < hours2) {
                TraceWeaver.o(100374);
                return true;
            } else if (hours == currentHour && minutes <= currentMinute && currentHour < hours2) {
                TraceWeaver.o(100374);
                return true;
            } else if (hours < currentHour && currentHour == hours2 && currentMinute < minutes2) {
                TraceWeaver.o(100374);
                return true;
            } else if (hours != currentHour || currentHour != hours2 || minutes > currentMinute || currentMinute >= minutes2) {
                TraceWeaver.o(100374);
                return false;
            } else {
                TraceWeaver.o(100374);
                return true;
            }
        } catch (Exception e10) {
            Logger2.error("WelfareApi", e10.getMessage());
            TraceWeaver.o(100374);
            return false;
        }
    }

    private static void showSignInTip(Context context, CurrentTurnSignInDto currentTurnSignInDto) {
        if (currentTurnSignInDto == null) {
            return;
        } else if (currentTurnSignInDto.getSubscriptRemind() == null || currentTurnSignInDto.getSignInRemindConfig() == null) {
            return;
        } else {
            SignInRemindConfig signInRemindConfig = currentTurnSignInDto.getSignInRemindConfig();
            if (!isInSignInWindow(signInRemindConfig.getClientSignTime(), signInRemindConfig.getServerSignTime())) {
                return;
            }
            boolean hasSignedInToday = WelfareManager.getInstance().hasSignedInToday(currentTurnSignInDto);
            List<SignTipDto> signTipDtoList = signInRemindConfig.getSignTipDtoList();
            // A reminder is shown only if the user is subscribed, has not signed in today, and at
            // least one tip exists.
            if (!currentTurnSignInDto.getSubscriptRemind() || hasSignedInToday || signTipDtoList == null || signTipDtoList.isEmpty()) {
                return;
            }
            // Stores the notify time before showing, which is what makes checkSignInReminder skip
            // the rest of the day.
            PreferenceHelper.setWelfareSignInNotifyTime();
            // Only the first tip in the list is used. The "client" tag separates this path from
            // the server-pushed one.
            SignTipDto signTipDto = signTipDtoList.get(0);
            NotificationHelper.getInstance().showSignInNotification(context, signTipDto.getTitle(), signTipDto.getText(), "client");
        }
    }

    public static void showServerSignInNotification(Context context, String json) {
        TraceWeaver.i(100380);
        // The server payload must parse into a TextHolder with a non-empty label (title) and value
        // (text). Otherwise nothing is shown.
        TextHolder textHolder = JsonHelper.fromJsonDefault(json, TextHolder.class);
        if (textHolder != null && !TextUtils.isEmpty(textHolder.getLabel()) && !TextUtils.isEmpty(textHolder.getValue())) {
            // Unlike the client path, this neither checks nor stores the daily notify time.
            NotificationHelper.getInstance().showSignInNotification(context, textHolder.getLabel(), textHolder.getValue(), "server");
        }
        TraceWeaver.o(100380);
    }

    public static void setSource(Context context, String source) {
        TraceWeaver.i(100385);
        WelfareManager.getInstance().setSource(source);
        TraceWeaver.o(100385);
    }

    public static void handleSignInDeepLink(String scheme, String source) {
        TraceWeaver.i(100388);
        WelfareManager.getInstance().handleSignInDeepLink(scheme, source);
        TraceWeaver.o(100388);
    }

    public static void recordCardTask(Long taskId, Long cardId) {
        TraceWeaver.i(100389);
        // WelfareManager takes the card id first, so the argument order flips here.
        WelfareManager.getInstance().recordCardTask(cardId, taskId);
        TraceWeaver.o(100389);
    }

    public static void updateCardTask(Long taskId, Long cardId) {
        TraceWeaver.i(100393);
        // Makes the same recordCardTask call as recordCardTask above.
        WelfareManager.getInstance().recordCardTask(cardId, taskId);
        TraceWeaver.o(100393);
    }

    public static void sendPendingRewardEvent() {
        TraceWeaver.i(100397);
        // Nothing is sent when no reward is pending.
        UserTaskDto2 pendingReward = WelfareManager.getInstance().getPendingReward();
        if (pendingReward != null) {
            // The reward data carries a null first field, the task's id, score and sort order, and
            // the constant 2. The event is sent with a 0L delay.
            EventSender.INSTANCE.sendEvent(EventKeys.INSTANCE.getNEW_WELFARE_REWARD_TASK(), (Application) BaseApp.getSharedBaseApp().getApplicationContext(), new WelfareRewardData(null, pendingReward.getTaskId(), pendingReward.getScore(), pendingReward.getSortOrder(), 2), 0L);
        }
        TraceWeaver.o(100397);
    }

    public static KebiVoucherInfoDto getExpiringVoucher() {
        TraceWeaver.i(100454);
        KebiVoucherInfoDto pollExpireVoucher = WelfareManager.getInstance().pollExpireVoucher();
        TraceWeaver.o(100454);
        return pollExpireVoucher;
    }

    public static void grantAdFreeVoucher(AppCompatActivity appCompatActivity, Intent intent) {
        TraceWeaver.i(100471);
        AdFreeVoucherManager.INSTANCE.adFreeVoucherGrantAndShowDialog(appCompatActivity, intent);
        TraceWeaver.o(100471);
    }

    public static boolean hasNoVoucher() {
        TraceWeaver.i(100455);
        // True means WelfareManager holds no expiring voucher.
        boolean isExpireVoucherEmpty = WelfareManager.getInstance().isExpireVoucherEmpty();
        TraceWeaver.o(100455);
        return isExpireVoucherEmpty;
    }

    public static void openAdFreeTicket(Context context, boolean adFree) {
        TraceWeaver.i(100456);
        Intent intent = new Intent(context, KeDraleRelActivity.class);
        // The "AdFree" extra key must match what KeDraleRelActivity reads.
        intent.putExtra("AdFree", adFree);
        context.startActivity(intent);
        TraceWeaver.o(100456);
    }

    public static void openKeCoinWelfare(Context context) {
        TraceWeaver.i(100460);
        // Opens the KeCoin welfare page with no extras.
        context.startActivity(new Intent(context, KeCoinWelfareActivity.class));
        TraceWeaver.o(100460);
    }

    public static void showNotification(Context context, String title, String content) {
        TraceWeaver.i(100461);
        // Despite its name, this opens an H5 web page through the app's game engine. It silently
        // does nothing if either the app or the engine is null.
        BaseApp sharedBaseApp = BaseApp.getSharedBaseApp();
        if (sharedBaseApp != null) {
            TransferUtil gameEngine = sharedBaseApp.getGameEngine();
            if (gameEngine != null) {
                gameEngine.startH5Web(context, title, content);
            }
        }
        TraceWeaver.o(100461);
    }

    public static void requestKeCoinRemindDialog(Context context) {
        TraceWeaver.i(100466);
        WelfareApiHelper.INSTANCE.requestKeCoinRemindDialog(context);
        TraceWeaver.o(100466);
    }

    public static void useAssistantAdditionWelfare(AppCompatActivity appCompatActivity, Uri uri, String source) {
        TraceWeaver.i(100475);
        WelfareApiHelper.INSTANCE.useAssistantAdditionWelfare(appCompatActivity, uri, source);
        TraceWeaver.o(100475);
    }

    /**
     * Reports the game centre's start to the user-task service through the welfare provider
     * (when one is registered), so that the start task counts.
     */
    public static void reportLaunch() {
        // The reporter is looked up at call time and may be absent, in which case the launch is
        // not reported.
        LaunchReporter reporter = ServiceHolder.getInstance(LaunchReporter.class);
        if (reporter != null) {
            // The callback ignores the launch state and returns Unit.INSTANCE, as the Kotlin
            // function type requires.
            reporter.reportGameCenterLaunchState(state -> Unit.INSTANCE);
        }
    }

    public static void setPendingReward(UserTaskDto2 task) {
        TraceWeaver.i(100436);
        WelfareManager.getInstance().setPendingReward(task);
        TraceWeaver.o(100436);
    }

    public static void reportNormalConfirmExpose(String pageId, String moduleId, String cardId, String position) {
        TraceWeaver.i(100441);
        WelfareStatReport.reportNormalConfirmExpose(pageId, moduleId, cardId, position);
        TraceWeaver.o(100441);
    }

    public static void checkNotificationPermission(Context context) {
        TraceWeaver.i(100450);
        AssignmentManager.getInstance().checkNotificationPermission(context);
        TraceWeaver.o(100450);
    }

    public static void reportNormalConfirmClick(String pageId, String moduleId, String cardId, String position, String source) {
        TraceWeaver.i(100445);
        WelfareStatReport.reportNormalConfirmClick(pageId, moduleId, cardId, position, source);
        TraceWeaver.o(100445);
    }

    public static int getKeCoinVersion() {
        TraceWeaver.i(100484);
        KeCoinWelfareManager keCoinManager = getKeCoinManager();
        // Falls back to version 1 when no KeCoin manager is available.
        int version = keCoinManager != null ? keCoinManager.getVersion() : 1;
        TraceWeaver.o(100484);
        return version;
    }

    public static int getKeCoinState() {
        TraceWeaver.i(100490);
        KeCoinWelfareManager keCoinManager = getKeCoinManager();
        // Falls back to state 0 when no KeCoin manager is available.
        int state = keCoinManager != null ? keCoinManager.getState() : 0;
        TraceWeaver.o(100490);
        return state;
    }

    public static void requestKeCoinReward(String scene, List<Long> taskIds, Long cardId, Long taskId, int type, Integer amount, Integer count, View anchorView, UserTaskDto2 task, String pageId, String moduleId) {
        TraceWeaver.i(100496);
        KeCoinWelfareManager keCoinManager = getKeCoinManager();
        // Without a manager the reward request is dropped with no error.
        if (keCoinManager != null) {
            keCoinManager.requestReward(scene, taskIds, cardId, taskId, type, amount, count, anchorView, task, pageId, moduleId);
        }
        TraceWeaver.o(100496);
    }

    private static KeCoinWelfareManager getKeCoinManager() {
        TraceWeaver.i(100481);
        // All three KeCoin methods above go through this lookup of the companion singleton.
        KeCoinWelfareManager companion = KeCoinWelfareManager.Companion.getInstance();
        TraceWeaver.o(100481);
        return companion;
    }
}
