/*
 * Requests the anti-addiction configuration from the server and turns the reply into an
 * AntiAddictionConfig. queryStrategy posts a request with app id 0 and an empty package name. On
 * success, a worker thread converts the reply with buildConfig, serializes it to JSON and writes
 * it to preferences. On failure, the request is sent again while the shared static retryCount is
 * below 3. queryConfig posts the same kind of request for a given package but leaves the reply
 * wholly to the caller's callback, and buildConfig maps a reply field by field, returning null
 * when the reply is missing or its status is not 4.
 */
package com.nearme.play.feature.antiAddiction;

import com.heytap.game.instant.platform.proto.request.PreventAddictionConfigReq;
import com.heytap.game.instant.platform.proto.response.HolidayInfoRsp;
import com.heytap.game.instant.platform.proto.response.PreventAddictionRsp;
import com.heytap.game.instant.platform.proto.response.RealnameRuleRsp;
import com.heytap.game.instant.platform.proto.response.TimeRuleRsp;
import com.heytap.instant.game.web.proto.common.Response;
import com.nearme.play.app.App;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.core.util.JsonHelper;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.net.PlayApiUrls;
import com.oplus.play.middleware.comp.common.net.ResponseCallback;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

import net.ralrero.UrlParams;
import app.net.response.ResponseError;

/**
 * 防沉迷策略查询
 */
public class AntiAddictionBusiness {
    /**
     * Counts re-sent requests across every queryStrategy call in the process. Nothing in this
     * class resets it, so once it reaches 3, later failures stop retrying.
     */
    private static int retryCount;

    static {
        TraceWeaver.i(128893);
        retryCount = 0;
        TraceWeaver.o(128893);
    }

    /**
     * Returns null for a null reply and for any config status other than 4, so callers must handle
     * null. For example, status 3 logs and returns before any other field is read.
     */
    public static AntiAddictionConfig buildConfig(final PreventAddictionRsp rsp) {
        TraceWeaver.i(128887);
        if (rsp == null) {
            Logger.info("AntiAddictionBusiness","服务端返回接口为null");
            TraceWeaver.o(128887);
            return null;
        }
        Logger.info("AntiAddictionBusiness", "服务端返回rsp= " + rsp);
        if (4 != rsp.getConfigStatus()) {
            Logger.info("AntiAddictionBusiness","服务端下发配置为未上线");
            TraceWeaver.o(128887);
            return null;
        }

        AntiAddictionConfig antiAddictionConfig = new AntiAddictionConfig();
        RealnameRuleRsp realnameRuleRsp = rsp.getRealnameRuleRsp();
        // Without a realname rule, the pay type, game type and experience fields keep
        // AntiAddictionConfig's defaults.
        if (realnameRuleRsp != null) {
            antiAddictionConfig.setPayType(realnameRuleRsp.getPayType());
            antiAddictionConfig.setGameType(realnameRuleRsp.getGameType());
            antiAddictionConfig.setExperienceTime(realnameRuleRsp.getExperienceTime());
            antiAddictionConfig.setExperiencePeriod(realnameRuleRsp.getExperiencePeriod());
        }

        // Only the exact value 1 turns each flag on; 0, 2 or any other number leaves it false.
        antiAddictionConfig.setTimeRuleEnabled(1 == rsp.getTimeRuleStatus());
        antiAddictionConfig.setTimeControlEnabled(1 == rsp.getTimeControlType());

        List<TimeRuleRsp> timeRuleRspList = rsp.getTimeRuleRsps();
        // A null list leaves setTimeDurations uncalled, while an empty list stores an empty one.
        // Entries keep the server's order, one TimeDuration per rule holding its age range,
        // forbidden window, and workday and holiday times.
        if (timeRuleRspList != null) {
            List<AntiAddictionConfig.TimeDuration> timeRuleConfigs = new ArrayList<>();
            for (final TimeRuleRsp timeRuleRsp : timeRuleRspList) {
                timeRuleConfigs.add(new AntiAddictionConfig.TimeDuration(timeRuleRsp.getStartAge(),
                        timeRuleRsp.getEndAge(),
                        timeRuleRsp.getForbidStartTime(),
                        timeRuleRsp.getForbidEndTime(),
                        timeRuleRsp.getWorkdayTime(),
                        timeRuleRsp.getHolidayTime()));
            }
            antiAddictionConfig.setTimeDurations(timeRuleConfigs);
        }


        antiAddictionConfig.setDailyResetTime(rsp.getCleanTime());

        HolidayInfoRsp holidayInfoRsp =rsp.getHolidayInfoRsp();
        if (holidayInfoRsp!=null){
            antiAddictionConfig.setHoliday(holidayInfoRsp.getHoliday());
        }

        // 提醒时间：分钟转毫秒
        antiAddictionConfig.setTipDuration(rsp.getRemindTime() * 60 * 1000);

        antiAddictionConfig.setPrivacyStatementAddr(rsp.getPrivacyStatementAddr());
        // The server's time, not the device clock, is stored as the last sync time.
        antiAddictionConfig.setLastSyncTime(rsp.getServerTime());
        /**
         * 信息提示框规则
         */
        antiAddictionConfig.setPreventTips(rsp.getPreventAddictionTipsRsps());

        TraceWeaver.o(128887);
        return antiAddictionConfig;
    }

    /**
     * 查询防沉迷策略
     */
    public static void queryStrategy() {
        TraceWeaver.i(128886);
        PreventAddictionConfigReq preventAddictionConfigReq = new PreventAddictionConfigReq();
        // Sends app id 0 and an empty package name, unlike queryConfig, which passes the caller's
        // package name.
        preventAddictionConfigReq.setAppId(0L);
        preventAddictionConfigReq.setPackageName("");
        // The request object travels as the params tag, and Response.class is given as the
        // expected reply type.
        UrlParams params = new UrlParams.Builder().setTag(preventAddictionConfigReq).build();
        NetworkClientUtil.postRequest(PlayApiUrls.PreventAddictionApi.configUrl(), params, Response.class,
                new ResponseCallback<Response>() {
                    {
                        TraceWeaver.i(128852);
                        TraceWeaver.o(128852);
                    }

                    @Override
                    public void onSuccess(Response result) {
                        TraceWeaver.i(128854);
                        // A null result is logged and dropped without any retry, unlike onFailure.
                        if (result == null) {
                            Logger.error("AntiAddictionBusiness", "queryAntiAddictionStrategy response null");
                            TraceWeaver.o(128854);
                            return;
                        }
                        // The parsing and the saving to prefs run on a worker thread, not on
                        // the callback thread.
                        ThreadUtils.executeWork(() -> handleResponse(result));
                        TraceWeaver.o(128854);
                    }

                    // Data of any type other than PreventAddictionRsp leaves ret null, and then
                    // nothing is written to preferences. A reply whose status is not 4 makes
                    // buildConfig return null, and that null is what gets serialized and saved.
                    private void handleResponse(Response result) {
                        String code = result.getCode();
                        String msg = result.getMsg();
                        PreventAddictionRsp ret = null;
                        if (result.getData() instanceof PreventAddictionRsp) {
                            ret = (PreventAddictionRsp) result.getData();
                        }
                        Logger.info("AntiAddictionBusiness", " queryUserInfoRsp code=" + code + ", msg=" + msg + ", ret=" + ret);
                        if (ret != null) {
                            AntiAddictionConfig antiAddictionConfig = AntiAddictionBusiness.buildConfig(ret);
                            PreferenceHelper.setAntiAddictionConfig(App.getSharedApp().getApplicationContext(), JsonHelper.toJsonDefault(antiAddictionConfig));
                        }
                    }

                    @Override
                    public void onFailure(ResponseError error) {
                        TraceWeaver.i(128857);
                        Logger.error("AntiAddictionBusiness", "queryAntiAddictionStrategy "+ (error == null ? "ResponseError null" : error.toString()));
                        // Each failure re-sends through queryStrategy while the counter is under 3
                        // and then increments it. Counts 0, 1 and 2 allow three re-sends in total;
                        // after that, failures are only logged.
                        if(retryCount<3){
                            queryStrategy();
                            retryCount++;
                        }
                        TraceWeaver.o(128857);
                    }
                });
        TraceWeaver.o(128886);
    }

    /**
     * 查询防沉迷策略
     */
    public static void queryConfig(String packageName, ResponseCallback responseCallback) {
        // Sends the same request with the caller's package name; the callback receives the reply
        // directly, with no retry, parsing or saving here.
        TraceWeaver.i(128882);
        PreventAddictionConfigReq preventAddictionConfigReq = new PreventAddictionConfigReq();
        preventAddictionConfigReq.setAppId(0L);
        preventAddictionConfigReq.setPackageName(packageName);
        UrlParams params = new UrlParams.Builder().setTag(preventAddictionConfigReq).build();
        NetworkClientUtil.postRequest(PlayApiUrls.PreventAddictionApi.configUrl(), params, Response.class, responseCallback);
        TraceWeaver.o(128882);
    }
}
