/*
 * Sends user-task events about watching videos, liking them, online time and game launches to the
 * server's user-task report endpoint. One instance is created lazily under a lock in getInstance.
 * Each public report method wraps one value into a one-key JSON object and, only while a user is
 * logged in, hands it to reportEvent with the biz type "RALNELIA" and a per-event process name.
 * reportEvent fills a UserTaskEventReportDto and posts it with NetworkClientUtil. Its callback
 * only logs the server's code, message and data, or the error, and nothing is returned to callers.
 */
package com.oplus.play.feature.video.internel.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.userTask.UserTaskEventReportDto;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.net.ResponseCallback;

import java.util.Map;

import app.account.AccountHelper2;
import app.account.LoginHelper;

import logging.Logger2;

import org.json.JSONObject;

import app.net.response.ResponseError;

import net.ralrero.UrlParams;

@SuppressLint({"CheckResult"})
public class VideoEventReporter {
    private final Context context;
    private static VideoEventReporter instance;

    static {
        TraceWeaver.i(90372);
        instance = null;
        TraceWeaver.o(90372);
    }

    private VideoEventReporter() {
        TraceWeaver.i(90341);
        this.context = BaseApp.getSharedBaseApp();
        TraceWeaver.o(90341);
    }

    // synchronized makes the null check and the creation one step, so concurrent first callers all
    // get the same instance.
    public static synchronized VideoEventReporter getInstance() {
        VideoEventReporter videoEventReporter;
        TraceWeaver.i(90338);
        if (instance == null) {
            instance = new VideoEventReporter();
        }
        videoEventReporter = instance;
        TraceWeaver.o(90338);
        return videoEventReporter;
    }

    public void reportEvent(String bizType, String process, String behaviorData, Map<String, Object> extInfo) {
        TraceWeaver.i(90364);
        Logger2.info("AssignmentManager", "report process=" + process + ", data=" + behaviorData);
        // Both the token field and the accountToken field of the DTO are filled from
        // AccountHelper2.getToken().
        String accountToken = AccountHelper2.getToken();
        UserTaskEventReportDto userTaskReportDto = new UserTaskEventReportDto();
        userTaskReportDto.setToken(AccountHelper2.getToken());
        userTaskReportDto.setBizType(bizType);
        userTaskReportDto.setProcess(process);
        userTaskReportDto.setBehaviorData(behaviorData);
        userTaskReportDto.setAccountToken(accountToken);
        UrlParams.Builder builder = new UrlParams.Builder().setTag(userTaskReportDto);
        NetworkClientUtil.postRequest(ApiUrls.getUserTaskReportUrl(), builder.build(), Response.class, new ResponseCallback<Response>() {
            {
                TraceWeaver.i(90303);
                TraceWeaver.o(90303);
            }

            @Override
            public void onSuccess(Response response) {
                TraceWeaver.i(90307);
                // A null response is only logged as an error; neither callback retries or tells
                // the caller.
                if (response == null) {
                    Logger2.error("AssignmentManager", "report response null");
                    TraceWeaver.o(90307);
                    return;
                }
                Logger2.info("AssignmentManager", "report code=" + response.getCode() + ", msg=" + response.getMsg() + ", ret=" + response.getData());
                TraceWeaver.o(90307);
            }

            @Override
            public void onFailure(ResponseError error) {
                TraceWeaver.i(90314);
                Logger2.error("AssignmentManager", "report error" + error);
                TraceWeaver.o(90314);
            }
        });
        TraceWeaver.o(90364);
    }

    public void reportWatchVideo(String videoId) {
        TraceWeaver.i(90342);
        // Empty or null ids are dropped before any JSON is built; an id of "42" becomes
        // behaviorData {"VIDEOID":"42"}.
        if (TextUtils.isEmpty(videoId)) {
            TraceWeaver.o(90342);
            return;
        }
        // The catch also covers anything thrown inside reportEvent, so a failing report is printed
        // and swallowed instead of reaching the caller.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("VIDEOID", videoId);
            // The JSON is built before the login check; when no user is logged in, nothing is sent
            // and nothing is logged.
            if (LoginHelper.isUserLoggedIn()) {
                reportEvent("RALNELIA", "WATCH_RALNELIA_VIDEO", jsonObject.toString(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(90342);
    }

    public void reportOnlineTime(Long onlineTime) {
        TraceWeaver.i(90346);
        try {
            JSONObject jsonObject = new JSONObject();
            // Long resolves to put(String, Object): 30L gives {"ONLINE_TIME":30}, while null
            // removes the key and leaves {}, since there is no empty check here.
            jsonObject.put("ONLINE_TIME", onlineTime);
            if (LoginHelper.isUserLoggedIn()) {
                reportEvent("RALNELIA", "UPLOAD_VIDEO_ONLINE_TIME", jsonObject.toString(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(90346);
    }

    public void reportLikeVideo(String videoId) {
        TraceWeaver.i(90352);
        try {
            JSONObject jsonObject = new JSONObject();
            // Unlike reportWatchVideo, there is no empty check here, so an empty id is still sent
            // when a user is logged in.
            jsonObject.put("VIDEOID", videoId);
            if (LoginHelper.isUserLoggedIn()) {
                reportEvent("RALNELIA", "lIKE_VIDEO", jsonObject.toString(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(90352);
    }

    public void reportStartupGame(String packageName) {
        TraceWeaver.i(90357);
        // Empty package names are dropped in the same way as empty video ids; a non-empty name
        // goes under PKG_NAME.
        if (TextUtils.isEmpty(packageName)) {
            TraceWeaver.o(90357);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("PKG_NAME", packageName);
            if (LoginHelper.isUserLoggedIn()) {
                reportEvent("RALNELIA", "STARTUP_VIDEO_GAME", jsonObject.toString(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(90357);
    }
}
