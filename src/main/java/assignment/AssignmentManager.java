/*
 * Sends user task events to a server once an account token is available. Each public report method
 * builds a small JSON payload and registers a LoginStateListener with AccountFacade. Only its
 * onLoggedIn callback acts: it passes the token to reportWithCallback, which fills a
 * UserTaskEventReportDto and posts it to the event report URL. reportWithCallback reduces the
 * server reply to a Boolean for an optional callback. The notification-switch path stores that
 * Boolean through PreferenceHelper, and the desktop path calls WelfareApi.reportLaunch when it is
 * true.
 */
package assignment;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.heytap.instant.game.web.proto.userTask.UserTaskEventReportDto;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.welfare.api.WelfareApi;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.net.BaseResponse;
import com.oplus.play.middleware.comp.common.net.ResponseCallback;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.net.PlayApiUrls;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;

import app.account.AccountFacade;

import app.account.LoginHelper;

import account.LoginStateListener;

import logging.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

import net.ralrero.UrlParams;

import toast.ToastHelper;

import id.StringRes;

import app.net.response.ResponseError;

@SuppressLint({"CheckResult"})
public class AssignmentManager {
    // Lazily created singleton, set only inside getInstance under the class lock.
    private static AssignmentManager instance;
    private final String bizType;
    private final String desktopProcess;

    static {
        TraceWeaver.i(102533);
        instance = null;
        TraceWeaver.o(102533);
    }

    private AssignmentManager() {
        TraceWeaver.i(102492);
        this.bizType = "RALNELIA";
        this.desktopProcess = "RECENT_PLAY_ADD_DESKTOP";
        TraceWeaver.o(102492);
    }

    // Returns FALSE for a null context instead of calling NotificationManagerCompat, so callers
    // can unbox the result with no null check of their own.
    private Boolean isNotificationEnabled(Context context) {
        TraceWeaver.i(102530);
        if (context == null) {
            Boolean boolValue = Boolean.FALSE;
            TraceWeaver.o(102530);
            return boolValue;
        }
        Boolean boolValue2 = NotificationManagerCompat.from(context).areNotificationsEnabled();
        TraceWeaver.o(102530);
        return boolValue2;
    }

    // A static synchronized method locks AssignmentManager.class, the same object as the inner
    // block, so concurrent first calls still create one instance.
    public static synchronized AssignmentManager getInstance() {
        AssignmentManager assignmentManager;
        synchronized (AssignmentManager.class) {
            TraceWeaver.i(102488);
            if (instance == null) {
                instance = new AssignmentManager();
            }
            assignmentManager = instance;
            TraceWeaver.o(102488);
        }
        return assignmentManager;
    }

    // Reached only from checkNotificationPermission; sends OPEN_NOTIF_PERM with STATUS "1" after
    // login.
    private void reportNotifySwitch() {
        TraceWeaver.i(102525);
        try {
            // JSONObject.put declares JSONException, which is why this sits in the try; the
            // payload is built once here and captured by the listener.
            JSONObject data = new JSONObject().put("STATUS", "1");
            AccountFacade.addAccountObserver(new LoginStateListener() {
                {
                    TraceWeaver.i(102447);
                    TraceWeaver.o(102447);
                }

                @Override
                public void onLoadingStart() {
                    TraceWeaver.i(102462);
                    Logger2.info("AssignmentManager", "reportNotifySwitch onGetLoginStatusFailed");
                    TraceWeaver.o(102462);
                }

                @Override
                public void onLoggedIn(String accountToken) {
                    TraceWeaver.i(102452);
                    // The Boolean, false on a null reply or a failed request, goes to
                    // PreferenceHelper, and checkNotificationPermission reads the flag back before
                    // reporting again.
                    AssignmentManager.this.reportWithCallback("RALNELIA", "OPEN_NOTIF_PERM", data.toString(), accountToken, success -> saveReportResult(success));
                    TraceWeaver.o(102452);
                }

                // Remembers whether the notification switch report succeeded
                private static Integer saveReportResult(Boolean success) {
                    // Returns null only because Function1 needs an Integer result, which
                    // reportWithCallback never reads.
                    PreferenceHelper.setTaskReportNotifySwitchSuccess(BaseApp.getSharedBaseApp(), success.booleanValue());
                    return null;
                }

                @Override
                public void onLoggedOut() {
                    TraceWeaver.i(102458);
                    Logger2.info("AssignmentManager", "reportNotifySwitch onUnLogin");
                    TraceWeaver.o(102458);
                }
            });
        } catch (JSONException e) {
            Logger2.error("AssignmentManager", "reportNotifySwitch error" + e.getMessage());
        }
        TraceWeaver.o(102525);
    }

    // Passes a null callback, so the outcome is only logged and toasted on failure.
    public void report(String bizType, String process, String behaviorData, String accountToken) {
        TraceWeaver.i(102499);
        reportWithCallback(bizType, process, behaviorData, accountToken, null);
        TraceWeaver.o(102499);
    }

    // Sends RECENT_PLAY_ADD_DESKTOP with STATUS "1" after login; any exception while registering
    // is printed, not rethrown.
    public void reportAddRecentPlayAppWidget() {
        TraceWeaver.i(102512);
        try {
            Logger2.info("AssignmentManager", "reportAddRecentPlayAppWidgetEvent------------");
            JSONObject data = new JSONObject().put("STATUS", "1");
            AccountFacade.addAccountObserver(new LoginStateListener() {
                {
                    TraceWeaver.i(102407);
                    TraceWeaver.o(102407);
                }

                @Override
                public void onLoadingStart() {
                    TraceWeaver.i(102420);
                    TraceWeaver.o(102420);
                }

                @Override
                public void onLoggedIn(String accountToken) {
                    TraceWeaver.i(102411);
                    AssignmentManager.this.reportWithCallback("RALNELIA", "RECENT_PLAY_ADD_DESKTOP", data.toString(), accountToken, success -> onDesktopReportResult(success));
                    TraceWeaver.o(102411);
                }

                // reportLaunch runs only when the server reply was a success; null satisfies
                // Function1's Integer result.
                private static Integer onDesktopReportResult(Boolean success) {
                    if (success.booleanValue()) {
                        WelfareApi.reportLaunch();
                    }
                    return null;
                }

                @Override
                public void onLoggedOut() {
                    TraceWeaver.i(102416);
                    TraceWeaver.o(102416);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(102512);
    }

    public void checkNotificationPermission(Context context) {
        TraceWeaver.i(102518);
        Logger2.info("AssignmentManager", "checkNotificationPermission 是否同意用户须知 ：" + BaseApp.getSharedBaseApp().isOverseas() + " 是否上报过 ：" + PreferenceHelper.isTaskReportNotifySwitchSuccess(context) + " 通知权限状态 ：" + isNotificationEnabled(context));
        // All four must hold: non-null context, isOverseas true, stored success flag false,
        // notifications enabled. Example: once a report stored true, the third test fails, so
        // later calls only log.
        if (context != null && BaseApp.getSharedBaseApp().isOverseas() && !PreferenceHelper.isTaskReportNotifySwitchSuccess(context) && isNotificationEnabled(context).booleanValue()) {
            reportNotifySwitch();
        }
        TraceWeaver.o(102518);
    }

    // Returns as soon as the request is queued; when callback is non-null it later gets false for
    // a null reply or onFailure, and otherwise BaseResponse.isSuccess().
    public void reportWithCallback(final String bizType, String process, String behaviorData, String accountToken, final Function1<Boolean, Integer> callback) {
        TraceWeaver.i(102503);
        Logger2.info("AssignmentManager", "report process=" + process + ", data=" + behaviorData);
        final UserTaskEventReportDto userTaskEventReportDto = new UserTaskEventReportDto();
        // Two tokens go out: the platform token read now from LoginHelper, and the account token
        // handed in by the login observer.
        userTaskEventReportDto.setToken(LoginHelper.getPlatformToken2());
        userTaskEventReportDto.setBizType(bizType);
        userTaskEventReportDto.setProcess(process);
        userTaskEventReportDto.setBehaviorData(behaviorData);
        userTaskEventReportDto.setAccountToken(accountToken);
        Logger2.info("AssignmentManager", "report req=" + userTaskEventReportDto);
        // The DTO travels as the params tag, and the reply is parsed as BaseResponse.
        NetworkClientUtil.postRequest(PlayApiUrls.VoucherQueryApi.eventReportUrl(), new UrlParams.Builder().setTag(userTaskEventReportDto).build(), BaseResponse.class, new ResponseCallback<BaseResponse>() {
            {
                TraceWeaver.i(102367);
                TraceWeaver.o(102367);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                TraceWeaver.i(102373);
                if (baseResponse == null) {
                    Function1<Boolean, Integer> listener = callback;
                    if (listener != null) {
                        listener.invoke(Boolean.FALSE);
                    }
                    Logger2.error("AssignmentManager", "report response null");
                    TraceWeaver.o(102373);
                    return;
                }
                Logger2.info("AssignmentManager", "report code=" + baseResponse.getCode() + ", msg=" + baseResponse.getMsg() + ", ret=" + baseResponse.getData());
                Function1<Boolean, Integer> listener = callback;
                if (listener != null) {
                    // Example: a reply whose isSuccess() is false reaches the callback as false,
                    // just like a transport failure.
                    listener.invoke(Boolean.valueOf(baseResponse.isSuccess()));
                }
                TraceWeaver.o(102373);
            }

            @Override
            public void onFailure(ResponseError responseError) {
                TraceWeaver.i(102380);
                Logger2.error("AssignmentManager", "report error" + responseError);
                // The toast shows on every failure, including the background reports above.
                ToastHelper.getInstance(BaseApp.getSharedBaseApp()).show(StringRes.requestFailed);
                Function1<Boolean, Integer> listener = callback;
                if (listener != null) {
                    listener.invoke(Boolean.FALSE);
                }
                TraceWeaver.o(102380);
            }
        });
        TraceWeaver.o(102503);
    }

    // Reports VISIST_OTHERS_HOMPAGE with an OID field after login, with no callback; Android's
    // JSONObject.put drops the key when oid is null, so the payload becomes "{}".
    public void reportVisitOthersHomepage(String oid) {
        TraceWeaver.i(102495);
        try {
            JSONObject data = new JSONObject().put("OID", oid);
            AccountFacade.addAccountObserver(new LoginStateListener() {
                {
                    TraceWeaver.i(102331);
                    TraceWeaver.o(102331);
                }

                @Override
                public void onLoadingStart() {
                    TraceWeaver.i(102343);
                    TraceWeaver.o(102343);
                }

                @Override
                public void onLoggedIn(String accountToken) {
                    TraceWeaver.i(102337);
                    AssignmentManager.this.report("RALNELIA", "VISIST_OTHERS_HOMPAGE", data.toString(), accountToken);
                    TraceWeaver.o(102337);
                }

                @Override
                public void onLoggedOut() {
                    TraceWeaver.i(102341);
                    TraceWeaver.o(102341);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(102495);
    }
}
