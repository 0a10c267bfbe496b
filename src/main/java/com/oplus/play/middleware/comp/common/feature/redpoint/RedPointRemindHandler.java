/*
 * Fetches and applies red-point reminders. checkSingleModulePoint asks the server for remind
 * entries of the given types. For each entry it calls handleRemindInfo, which maps the entry's
 * numeric type to one or two red-point paths and pushes show/hide state to a RedPointListener
 * through setPoint or setPointWithType. handleRemindInfo also takes pushed entries, whose params
 * arrive as a Gson LinkedTreeMap and are re-parsed into the DTO, while HTTP entries already carry
 * typed params. reportRemind posts a report for one type and signals the caller once a non-null
 * response arrives.
 */
package com.oplus.play.middleware.comp.common.feature.redpoint;

import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.login.AmberWelfareCardRemindDTO;
import com.heytap.instant.game.web.proto.login.ClientVersionInfoDTO;
import com.heytap.instant.game.web.proto.login.CoinMarketRemindDTO;
import com.heytap.instant.game.web.proto.login.RemindCountDTO;
import com.heytap.instant.game.web.proto.login.RemindInfoDTO;
import com.heytap.instant.game.web.proto.login.RemindReportReq;
import com.heytap.instant.game.web.proto.login.SignInRemindDTO;
import com.heytap.instant.game.web.proto.login.WelfareTaskCardRemindDTO;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.JsonHelper;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.net.LatestNewsCallback;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.net.PlayApiUrls;
import com.oplus.play.middleware.comp.common.net.ResponseCallback;
import com.oplus.play.middleware.comp.common.net.ResponseStatus;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;

import java.util.List;

import kotlin.Unit;

import app.account.AccountHelper2;
import app.func.Function1;
import app.net.response.ResponseError;
import logging.Logger2;
import net.ralrero.UrlParams;

/**
 * Function: 处理红点提醒 <br>
 */
public class RedPointRemindHandler extends RedPointCalculator {

    public RedPointRemindHandler(RedPointStore store) {
        super(store);
        // Each method is bracketed by a TraceWeaver i/o pair with the same id, and every early
        // return emits the matching o call first, so new exits should keep that pairing.
        TraceWeaver.i(107440);
        TraceWeaver.o(107440);
    }

    /**
     * 检查福利任务红点
     */
    private void checkWelfareTask(String typeStr, RedPointListener receiver) {
        TraceWeaver.i(107492);
        // The whole type string must equal "14", so a combined request such as "14,15" does not
        // match and produces no welfare point here.
        if (TextUtils.equals(typeStr, String.valueOf(14))) {
            // Used only on request failure: it shows the welfare task point with count 0 in
            // REPLACE mode, which overwrites any previously stored count.
            receiver.onRedPointChanged("/welfare/task", true, 0, RedPointCalculateType.REPLACE);
        }
        TraceWeaver.o(107492);
    }

    private void setPoint(RedPointListener receiver, String path, boolean isShow) {
        TraceWeaver.i(107478);
        // NONE with count 0 means only visibility changes and no count arithmetic is requested
        // from the listener.
        RedPointCalculateType add = RedPointCalculateType.NONE;
        receiver.onRedPointChanged(path, isShow, 0, add);
        TraceWeaver.o(107478);
    }

    private void setPointWithType(RedPointListener receiver, String path, boolean isShow, int count, int cType) {
        TraceWeaver.i(107481);
        RedPointCalculateType add = RedPointCalculateType.NONE;
        // Maps 1 to ADD and 2 to REPLACE, and any other value stays NONE; handleRemindInfo passes
        // 2 for the welfare task so the pending task number replaces the stored count.
        if (cType == 1) {
            add = RedPointCalculateType.ADD;
        } else if (cType == 2) {
            add = RedPointCalculateType.REPLACE;
        }
        receiver.onRedPointChanged(path, isShow, count, add);
        TraceWeaver.o(107481);
    }

    /**
     * 检查是否需要显示红点
     */
    public void checkSingleModulePoint(String typeStr, Function1<Boolean, Unit> callback, RedPointListener receiver) {
        TraceWeaver.i(107484);
        // The token and package name are read at call time, and typeStr is sent unchanged as the
        // "types" query value.
        UrlParams params = new UrlParams.Builder()
                .putString("types", typeStr)
                .putString("token", AccountHelper2.getToken())
                .putString("apkPkgName", BaseApp.getSharedBaseApp().getPackageName())
                .build();

        // The request is asynchronous; this method returns before any callback runs, so callers
        // learn the outcome only through the callback.
        NetworkClientUtil.getRequestWithHeaders(PlayApiUrls.PushApi.remindInfoByTypesUrl(), params, Response.class, new LatestNewsCallback<List<RemindInfoDTO>>() {
            {
                TraceWeaver.i(107370);
                TraceWeaver.o(107370);
            }

            @Override
            public void onDataReceived(List<RemindInfoDTO> data) {
                TraceWeaver.i(107373);
                // With null data neither the receiver nor the callback is invoked, so a caller
                // waiting on the callback gets no signal in that case.
                if (data != null) {
                    Logger2.debug("redPoint", "checkSingleModulePoint : " + data);

                    // Entries are handled inside ThreadUtils.executeWork, so listener calls happen
                    // there rather than in the response callback, and the callback gets true only
                    // after every entry is processed.
                    ThreadUtils.executeWork(() -> {
                        for (RemindInfoDTO remindInfoDTO : data) {
                            Logger2.debug("RedPoint", remindInfoDTO.toString());
                            handleRemindInfo(remindInfoDTO, receiver, "fromHttp");
                            // Type 14 also triggers RedPointUtils.refreshWelfareTask, after its
                            // point has already been set by handleRemindInfo.
                            if (14 == remindInfoDTO.getType()) {
                                RedPointUtils.refreshWelfareTask();
                            }
                        }
                        if (callback != null) {
                            callback.invoke(true);
                        }
                    });
                }
                TraceWeaver.o(107373);
            }

            @Override
            public void onServerError(ResponseStatus error) {
                TraceWeaver.i(107380);
                // 重新处理下
                checkWelfareTask(typeStr, receiver);
                // Both failure paths behave the same: the welfare fallback, resetting the remind
                // state to 0 in the data store, and reporting false to the callback.
                AppBusinessProxy.INSTANCE.getDataStore().updateRemindState(0, BaseApp.getSharedBaseApp());
                if (callback != null) {
                    callback.invoke(false);
                }
                TraceWeaver.o(107380);
            }

            @Override
            public void onNetworkError(ResponseStatus error) {
                TraceWeaver.i(107384);
                checkWelfareTask(typeStr, receiver);
                AppBusinessProxy.INSTANCE.getDataStore().updateRemindState(0, BaseApp.getSharedBaseApp());
                if (callback != null) {
                    callback.invoke(false);
                }
                TraceWeaver.o(107384);
            }
        });

        TraceWeaver.o(107484);
    }

    /**
     * 处理单条红点提醒
     */
    public void handleRemindInfo(RemindInfoDTO remindInfo, RedPointListener receiver, String from) {
        TraceWeaver.i(107451);
        // A null receiver makes the whole entry a no-op.
        if (receiver == null) {
            TraceWeaver.o(107451);
            return;
        }
        // from must be non-null because from.equals is called on it; any value other than
        // "fromPush" casts params directly, so the params object must already be the matching DTO
        // class.
        if (12 == remindInfo.getType()) {
            CoinMarketRemindDTO goldenMarketRemind = from.equals("fromPush") ? JsonHelper.fromJsonDefault(((LinkedTreeMap) remindInfo.getParams()).toString(), CoinMarketRemindDTO.class) : (CoinMarketRemindDTO) remindInfo.getParams();
            // The point's visibility comes from PreferenceHelper.isInGoldMarketVisit for the
            // entry's id, not from any field that says show or hide.
            setPoint(receiver, "/welfare/gloden_market", PreferenceHelper.isInGoldMarketVisit(goldenMarketRemind.getId()));
        } else if (10 == remindInfo.getType()) {
            RemindCountDTO remindMsgRemind = null;
            if (from.equals("fromPush")) {
                LinkedTreeMap params = (LinkedTreeMap) remindInfo.getParams();
                int localUnreadCount = RedPointManager.obtainInstance().getRedPointCount("/message");
                remindMsgRemind = JsonHelper.fromJsonDefault(params.toString(), RemindCountDTO.class);
                // Pushed counts are added to the local "/message" count; for example, a pushed 2
                // plus a local 3 gives 5, so the point shows, while HTTP entries use the server
                // count alone.
                remindMsgRemind.setCount(remindMsgRemind.getCount() + localUnreadCount);
            } else {
                remindMsgRemind = (RemindCountDTO) remindInfo.getParams();
            }
            if (remindMsgRemind != null) {
                setPoint(receiver, "/message/friends_message", remindMsgRemind.getCount() > 0);
            }
        } else if (11 == remindInfo.getType()) {
            RemindCountDTO apply = null;
            if (from.equals("fromPush")) {
                apply = JsonHelper.fromJsonDefault(((LinkedTreeMap) remindInfo.getParams()).toString(), RemindCountDTO.class);
            } else {
                apply = (RemindCountDTO) remindInfo.getParams();
            }
            if (apply != null) {
                setPoint(receiver, "/message/friends_apply", apply.getCount() > 0);
            }
        } else if (13 == remindInfo.getType()) {
            ClientVersionInfoDTO versionDTO = null;
            if (from.equals("fromPush")) {
                versionDTO = JsonHelper.fromJsonDefault(((LinkedTreeMap) remindInfo.getParams()).toString(), ClientVersionInfoDTO.class);
            } else {
                versionDTO = (ClientVersionInfoDTO) remindInfo.getParams();
            }
            // Sets two points: the old-version path shows when the platform type is below
            // fastAppVersion, and the new-version path shows when the version code is known and
            // below engineVersion; for example, version code 100 against 120 shows it, and -1
            // always hides it.
            setPoint(receiver, "/mine/setting/about/old_engine_verrsion", BaseApp.getSharedBaseApp().getPlatformType() < versionDTO.getFastAppVersion());
            int apkVersion = BaseApp.getSharedBaseApp().getVersionCode();
            setPoint(receiver, "/mine/setting/about/new_engine_verrsion", apkVersion != -1 && apkVersion < versionDTO.getEngineVersion());
        } else if (14 == remindInfo.getType()) {
            WelfareTaskCardRemindDTO inGameWelfare = null;
            if (from.equals("fromPush")) {
                inGameWelfare = JsonHelper.fromJsonDefault(((LinkedTreeMap) remindInfo.getParams()).toString(), WelfareTaskCardRemindDTO.class);
            } else {
                inGameWelfare = (WelfareTaskCardRemindDTO) remindInfo.getParams();
            }
            if (inGameWelfare != null) {
                // The point is always set to shown, even with zero pending tasks, and the pending
                // number replaces the stored count.
                setPointWithType(receiver, "/welfare/task", true, inGameWelfare.getPendingTaskNum(), 2);
            }
        } else if (15 == remindInfo.getType()) {
            SignInRemindDTO signinRemind = null;
            if (from.equals("fromPush")) {
                signinRemind = JsonHelper.fromJsonDefault(((LinkedTreeMap) remindInfo.getParams()).toString(), SignInRemindDTO.class);
            } else {
                signinRemind = (SignInRemindDTO) remindInfo.getParams();
            }
            if (signinRemind != null) {
                // Shown while the user has not signed in yet.
                setPoint(receiver, "/welfare/sign_in", !signinRemind.isSigned());
            }
        } else if (18 == remindInfo.getType()) {
            AmberWelfareCardRemindDTO welfareRemind = null;
            if (from.equals("fromPush")) {
                welfareRemind = JsonHelper.fromJsonDefault(((LinkedTreeMap) remindInfo.getParams()).toString(), AmberWelfareCardRemindDTO.class);
            } else {
                welfareRemind = (AmberWelfareCardRemindDTO) remindInfo.getParams();
            }
            if (welfareRemind != null) {
                // Shown while a welfare reward is receivable; types not listed in this chain are
                // ignored.
                setPoint(receiver, "/welfare/week_amber", welfareRemind.isReceivableWelfare());
            }
        }
        TraceWeaver.o(107451);

    }

    /**
     * HTTP上报服务器端红点已读、已点击
     */
    public void reportRemind(int type, RedPointManager.RedPointCallback callback) {
        TraceWeaver.i(107489);
        RemindReportReq reportReq = new RemindReportReq();
        reportReq.setApkPkgName(BaseApp.getSharedBaseApp().getPackageName());
        reportReq.setToken(AccountHelper2.getToken());
        // The request carries the package name, the current token and the reported type.
        reportReq.setType(type);

        // The request object is attached as the builder's tag rather than as individual params.
        UrlParams.Builder builder = new UrlParams.Builder().setTag(reportReq);

        NetworkClientUtil.postRequest(PlayApiUrls.PushApi.remindReportUrl(), builder.build(), Response.class, new ResponseCallback<Response>() {
            {
                TraceWeaver.i(107404);
                TraceWeaver.o(107404);
            }

            @Override
            public void onSuccess(Response response) {
                TraceWeaver.i(107407);
                // A null response is logged, and the callback is not invoked.
                if (response == null) {
                    Logger2.error("redPoint", "reqRemindReport response null");
                    TraceWeaver.o(107407);
                    return;
                }
                String code = response.getCode();
                String msg = response.getMsg();
                Boolean ret = null;
                // The data is read only for the log line below; a non-Boolean payload leaves ret
                // null.
                if (response.getData() instanceof Boolean) {
                    ret = (Boolean) response.getData();
                }

                // The callback fires for any non-null response, whatever its code or data.
                if (callback != null) {
                    callback.onComplete();
                }

                Logger2.debug("redPoint", "reqRemindReport code=" + code + ", msg=" + msg + ", ret=" + ret);
                TraceWeaver.o(107407);
            }

            @Override
            public void onFailure(ResponseError error) {
                // On failure the error is only logged, and the callback never fires.
                TraceWeaver.i(107412);
                Logger2.error("redPoint", "reqRemindReport error" + error);
                TraceWeaver.o(107412);
            }
        });

        TraceWeaver.o(107489);
    }

}
