/*
 * Handles pass-through push data messages. processPassThroughMessage first judges whether the app
 * is already running and then calls handlePushMessage. That method parses the message content as
 * JSON. A log-upload command is applied and handling stops there; otherwise the integer "type"
 * picks the action: mark and dispatch a push message and send an exposure stat (1), reload a count
 * on the io scheduler and observe it on the main thread (2), feed red-point reminders for the
 * signed-in user through a shared listener that also sets the app badge (6), or show a sign-in
 * notification (7). JSON, package lookup and other exceptions are caught and printed, so a bad
 * message is dropped without affecting the caller.
 */
package app.push2;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import app.account.UserSession;
import app.data.CountSource;
import app.instance.ServiceHolder;
import app.push.dispatch.PushMessageDispatcher;
import app.stat2.StatContext;

import com.heytap.game.instant.platform.proto.common.RemindContentDTO;
import com.heytap.instant.game.web.proto.login.RemindInfoDTO;
import com.heytap.log.dto.TraceConfigDto;
import com.heytap.msp.push.mode.DataMessage;
import com.nearme.play.app.App;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.JsonHelper;
import com.oplus.play.feature.welfare.api.WelfareApi;
import com.oplus.play.middleware.comp.common.base.activity.BaseMainActivity;
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager;
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointCalculateType;
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointListener;
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointManager;
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointRemindHandler;
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointStore;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.NotificationHelper;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.oplus.play.standalone.stat.constant.StatConstant;

import java.util.Iterator;
import java.util.List;

import logging.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageHandler {
    private static int counter;

    /**
     * One listener, created in the static initializer, is shared by every reminder handler created
     * for type 6 messages.
     */
    private static final RedPointListener redPointListener;

    static {
        TraceWeaver.i(129027);
        counter = 0;
        redPointListener = new RedPointListener() {
            {
                TraceWeaver.i(128983);
                TraceWeaver.o(128983);
            }

            @Override
            public void onRedPointChanged(String key, boolean visible, int count, RedPointCalculateType calculateType) {
                TraceWeaver.i(128988);
                int badgeCount = 0;
                if (visible) {
                    if (calculateType == RedPointCalculateType.NONE) {
                        RedPointManager.obtainInstance().dismissRedPoint(key);
                    } else {
                        RedPointManager.obtainInstance().calculateRedPoint(key, count, calculateType);
                        if (PreferenceHelper.isAssistantMessageSwitch(App.getSharedApp()))
                            badgeCount = RedPointManager.obtainInstance().getRedPointCount("/message");
                        NotificationHelper.setAppBadgeCount(badgeCount, App.getSharedApp().getApplicationContext());
                    }
                } else {
                    RedPointManager.obtainInstance().removeRedPoint(key);
                }
                TraceWeaver.o(128988);
            }
        };
        TraceWeaver.o(129027);
    }

    private static void handlePushMessage(Context context, DataMessage message, boolean appStarted) {
        TraceWeaver.i(128999);
        // A null message or null content ends handling silently, before any JSON parsing.
        if (message == null) {
            TraceWeaver.o(128999);
            return;
        }
        String content = message.getContent();
        if (content == null) {
            TraceWeaver.o(128999);
            return;
        }
        try {
            JSONObject json = new JSONObject(content);
            // The log-upload command is checked before "type" is read, so such a message is never
            // handled as a typed push.
            if (handleLogUploadConfig(json)) {
                TraceWeaver.o(128999);
                return;
            }
            // getInt and getString throw JSONException when a key is missing; that exception is
            // caught below, so a message without both "type" and "params" is dropped.
            int type = json.getInt("type");
            String params = json.getString("params");
            Logger2.debug("app_push", "doPushMessage,type:" + type + " params : " + params);
            // The type is saved for every value, including types that no branch below handles.
            PreferenceHelper.setPushSaveType(context, type);
            if (type == 1) {
                // The push flag is saved before dispatching, and the stat event is sent last,
                // after the package info lookup succeeds.
                PreferenceHelper.setPushMessage(context, "1");
                PushMessageDispatcher.dispatch(context, message);
                // Only versionName is read, and NameNotFoundException is caught below.
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
                StatContext.getInstance().createEvent(StatConstant.StatEvent.EXPOSE_RED_DOT, StatContext.getDefaultType(true)).add("app_version", packageInfo.versionName).add("model", Build.MODEL).add("os_version", Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT).send();
            } else if (type == 2) {
                CountSource countSource = ServiceHolder.getInstance(CountSource.class);
                // Both the service and the enabled store are needed; the result and the failure
                // callbacks only write log lines.
                if (countSource != null && AppBusinessProxy.INSTANCE.getCommonStore().isEnabled())
                    countSource.getCountObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> onAppConfigLoaded(result), throwable -> onAppConfigLoadFailed(throwable));
            } else if (type == 6) {
                Logger2.debug("app_push", "BUSINESS_RED_POINT : " + params);
                if (!TextUtils.isEmpty(params)) {
                    String userId = ServiceHolder.getInstance(UserSession.class).getUser().getId();
                    RemindContentDTO remindContentDTO = JsonHelper.fromJsonDefault(params, RemindContentDTO.class);
                    Logger2.debug("app_push", "userId : " + userId);
                    // Only reminders addressed to the signed-in user are applied
                    if (TextUtils.equals(userId, remindContentDTO.getUid())) {
                        Iterator<RemindInfoDTO> iterator = remindContentDTO.getRemindInfoList().iterator();
                        while (iterator.hasNext()) {
                            // Each reminder gets its own new RedPointStore and handler, tagged as
                            // coming from a push.
                            RedPointStore redPointStore = new RedPointStore();
                            (new RedPointRemindHandler(redPointStore)).handleRemindInfo(iterator.next(), redPointListener, "fromPush");
                        }
                    }
                }
            } else if (type == 7) {
                Logger2.debug("app_push", "SIGN_IN_TIP_MESSAGE_NOTIFY : " + params);
                if (!TextUtils.isEmpty(params)) {
                    // Here params is parsed as a nested JSON object, and its "content" value
                    // replaces the outer content variable.
                    JSONObject paramsJson = new JSONObject(params);
                    content = paramsJson.getString("content");
                    Logger2.debug("app_push", "content : " + content);
                    if (!TextUtils.isEmpty(content)) {
                        WelfareApi.showServerSignInNotification(context, content);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        TraceWeaver.o(128999);
    }

    // Returns true when the message was a log upload command and needs no further handling
    private static boolean handleLogUploadConfig(JSONObject json) {
        TraceWeaver.i(128996);
        try {
            // getString throws when "action" is missing; the catch below turns that into false, so
            // ordinary typed messages go on to type handling.
            if ("enable_log_upload".equals(json.getString("action"))) {
                TraceConfigDto traceConfigDto = JsonHelper.fromJsonDefault(json.getString("content"), TraceConfigDto.class);
                // The method returns true even when the DTO is null, so a malformed log command is
                // still consumed.
                if (traceConfigDto != null)
                    Logger2.applyTraceConfig(traceConfigDto);
                TraceWeaver.o(128996);
                return true;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        TraceWeaver.o(128996);
        return false;
    }

    @SuppressLint({"NewApi"})
    private static boolean isActivityRunning(Context context, Class<?> activityClass) {
        boolean running;
        TraceWeaver.i(129020);
        // resolveActivity returns null when no activity matches, and the method then returns
        // false.
        ComponentName componentName = (new Intent(context, activityClass)).resolveActivity(context.getPackageManager());
        if (componentName != null) {
            List<ActivityManager.RunningTaskInfo> list = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(10);
            if (list != null && list.size() > 0) {
                Iterator<ActivityManager.RunningTaskInfo> iterator = list.iterator();
                while (true) {
                    if (iterator.hasNext()) {
                        ComponentName baseActivity = iterator.next().baseActivity;
                        // Only each task's base activity is compared, so an activity that sits
                        // higher in a task's stack is not counted.
                        if (baseActivity != null && baseActivity.equals(componentName)) {
                            running = true;
                            break;
                        }
                        continue;
                    }
                    running = false;
                    TraceWeaver.o(129020);
                    return running;
                }
                TraceWeaver.o(129020);
                return running;
            }
            TraceWeaver.o(129020);
            return false;
        }
        TraceWeaver.o(129020);
        return false;
    }

    public static void processPassThroughMessage(Context context, DataMessage message) {
        TraceWeaver.i(128989);
        Logger2.debug("app_push", "\u63a5\u6536\u5230\u900f\u4f20\u6d88\u606f ==>" + message.toString());
        // A cold start is assumed when FeatureManager tracks no top or current activity; it is
        // overruled if the main activity is found at the root of a running task.
        boolean coldStart = FeatureManager.getTopActivity() == null && FeatureManager.getCurrentActivity() == null;
        if (isActivityRunning(context, BaseMainActivity.class))
            coldStart = false;
        if (!coldStart) {
            handlePushMessage(context, message, true);
            Logger2.debug("app_push", "processMessage,appStart");
        } else {
            handlePushMessage(context, message, false);
            Logger2.debug("app_push", "processMessage,pid\uff1a " + android.os.Process.myPid());
            // Only the cold-start path sends this launch stat event, with enter_id "0".
            StatContext.getInstance().createEvent("10007", "1066", StatContext.getDefaultType(true)).add("model", Build.MODEL).add("os_version", Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT).add("enter_id", "0").send();
        }
        TraceWeaver.o(128989);
    }

    /**
     * Declared with throws Exception to match the consumer shape that subscribe expects; the
     * callback only logs.
     */
    private static void onAppConfigLoaded(Integer result) throws Exception {
        Logger2.debug("APP_PLAY", "load app cfg with push success");
    }

    private static void onAppConfigLoadFailed(Throwable throwable) throws Exception {
        Logger2.error("APP_PLAY", "load app cfg with push failed");
    }
}
