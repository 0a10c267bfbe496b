/*
 * Exposes native actions to JavaScript on an InteractiveWebView2 page: rank updates and rank
 * queries, rank and user-center navigation, statistics events, user id and region lookups, and
 * page UI flags. Each bridge method parses its JSON argument with JsonHelper and then does one of
 * three things: it hands the data to LoginDataSource, starts a screen through the TransferUtil
 * taken from BaseApp, or sends a StatContext event. LoginDataSource comes from ServiceHolder when
 * ProcessNameHelper reports the main process and from InstanceCache otherwise, and only that
 * second path is wrapped in a try/catch. The two rank query methods answer the page directly, by
 * loading a javascript: URL carrying a response with code 2, when their JSON does not parse. Every
 * method brackets its body with TraceWeaver.i and TraceWeaver.o using the same number, calling o
 * before each return.
 */
package com.oplus.play.feature.web.internal.jsinterface;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import app.web.WebPage;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.JsonHelper;
import com.oplus.play.core.util.ProcessNameHelper;
import com.oplus.play.core.util.UrlUtil;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.module.data.json.JsonUploadRank;
import com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive.JsonOpenRankDetailsPage;
import com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive.JsonRankInfoReq;
import com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive.JsonRankInfoRsp;
import com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive.JsonStatData;
import com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive.JsonUserInRankInfoReq;
import com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive.JsonUserInRankInfoRsp;
import com.oplus.play.standalone.stat.constant.StatConstant;

import app.account.UserSession;
import app.host.TransferUtil;
import app.instance.ServiceHolder;
import logging.Logger2;
import app.login.LoginDataSource;
import app.service.InstanceCache;
import app.stat2.StatAgent;
import app.stat2.StatContext;
import app.webview2.InteractiveWebView2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * mContext is only cast after instanceof checks, so a null or unrelated context turns the UI
 * methods into no-ops instead of failing.
 */
public class InteractiveJsInterfaceDelegate implements IInteractiveJsInterface {

    protected Context mContext;
    protected InteractiveWebView2 mInteractiveWebView;

    /**
     * Prefix matched by route(); the prefix followed by "?" is stripped from the URL to leave its
     * query string.
     */
    public static final String OAPS_URL_UCENTER = "oaps://qg/ucenter";

    public InteractiveJsInterfaceDelegate(Context context,
                                          InteractiveWebView2 interactiveWebView) {
        TraceWeaver.i(85068);
        mContext = context;
        mInteractiveWebView = interactiveWebView;
        TraceWeaver.o(85068);
    }

    /**
     * 更新游戏排名信息
     */
    @Override
    @JavascriptInterface
    public void updateGameRank(String jsonData) {
        TraceWeaver.i(85071);
        // A null parse result or a missing web view only logs a warning, while a null package name
        // skips the update silently.
        JsonUploadRank jsonUploadRank = JsonHelper.fromJsonDefault(jsonData, JsonUploadRank.class);
        if (jsonUploadRank != null && mInteractiveWebView != null) {
            if (mInteractiveWebView.getPkgName() != null) {
                String pkgName = mInteractiveWebView.getPkgName();
                // The page's score is passed on as the rank value, keyed by the web view's package
                // name.
                int rank = jsonUploadRank.getScore();

                // The main process uses the ServiceHolder instance directly; other processes go
                // through InstanceCache.getProvider, and any exception from that call is logged
                // rather than thrown back into the JavaScript call.
                if (ProcessNameHelper.isMainProcessFlag()) {
                    ServiceHolder.getInstance(LoginDataSource.class).onStatusChanged(pkgName, rank);
                } else {
                    try {
                        InstanceCache.getProvider(LoginDataSource.class).onStatusChanged(pkgName, rank);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger2.error("INTERACTIVE_WEBVIEW", "updateGameRank error:" + e.getMessage());
                    }
                }
            }
        } else {
            Logger2.warn("INTERACTIVE_WEBVIEW", "updateGameRank param format error");
        }
        TraceWeaver.o(85071);
    }

    /**
     * 排行榜
     */
    @Override
    @JavascriptInterface
    public void openRankPage() {
        TraceWeaver.i(85083);
        // Returns early, still closing the trace, when there is no web view to read the package
        // name from.
        if (mInteractiveWebView == null) {
            TraceWeaver.o(85083);
            return;
        }
        if (this.mInteractiveWebView.getPkgName() != null) {
            // The click statistic with type "1" is sent before navigation, so it is recorded even
            // when no TransferUtil is available.
            StatContext.getInstance().createEvent(
                    StatConstant.StatEvent.DIALOG_CLICK_RANK_LIST,
                    StatContext.getDefaultType(true))
                    .add("type", "1")
                    .send();

            TransferUtil transferUtilCore = getTransferUtilCore();
            if (transferUtilCore != null) {
                transferUtilCore.startRankDetail(mContext, mInteractiveWebView.getPkgName());
            }
        }
        TraceWeaver.o(85083);
    }

    /**
     * 打开游戏排行详情页
     */
    @Override
    @JavascriptInterface
    public void openRankDetailsPage(String jsonData) {
        TraceWeaver.i(85094);
        // Unlike openRankPage, the package comes from the JSON payload instead of the web view,
        // and no statistic is sent.
        JsonOpenRankDetailsPage param = JsonHelper.fromJsonDefault(jsonData, JsonOpenRankDetailsPage.class);
        if (param != null) {
            TransferUtil transferUtilCore = getTransferUtilCore();
            if (transferUtilCore != null) {
                transferUtilCore.startRankDetail(mContext, param.pkgName);
            }
        }
        TraceWeaver.o(85094);
    }

    /**
     * 查询排行信息
     */
    @Override
    @JavascriptInterface
    public void rankInfoReq(String json) {
        TraceWeaver.i(85099);
        JsonRankInfoReq jsonProduceRank = JsonHelper.fromJsonDefault(json, JsonRankInfoReq.class);
        Logger2.debug("INTERACTIVE_WEBVIEW", "rankInfoReq input json: " + json);
        if (jsonProduceRank != null) {
            // All request fields, the callback included, are handed to reportEvent unchanged;
            // replying to the page on this path is left to LoginDataSource.
            if (ProcessNameHelper.isMainProcessFlag()) {
                ServiceHolder.getInstance(LoginDataSource.class)
                        .reportEvent(jsonProduceRank.getPkgName(),
                                jsonProduceRank.getRankId(),
                                jsonProduceRank.getStart(),
                                jsonProduceRank.getSize(),
                                jsonProduceRank.getRegion(),
                                jsonProduceRank.getTimeStamp(),
                                jsonProduceRank.getCallback());
            } else {
                try {
                    InstanceCache.getProvider(LoginDataSource.class).reportEvent(jsonProduceRank.getPkgName(),
                            jsonProduceRank.getRankId(),
                            jsonProduceRank.getStart(),
                            jsonProduceRank.getSize(),
                            jsonProduceRank.getRegion(),
                            jsonProduceRank.getTimeStamp(),
                            jsonProduceRank.getCallback());
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.error("INTERACTIVE_WEBVIEW", "rankInfoReq err=" + e.getMessage());
                }
            }
        } else {
            // Code 2 is set only in this parse-failure branch; the serialized object is spliced
            // into the javascript: URL as the argument of rankInfoRsp, so the page's handler still
            // runs and receives it as an object literal.
            JsonRankInfoRsp jsonData = new JsonRankInfoRsp();
            jsonData.setCode(2);
            String rspJson = JsonHelper.toJsonDefault(jsonData);
            //返回json 数据
            if (mInteractiveWebView != null) {
                mInteractiveWebView.loadUrl2("javascript:rankInfoRsp(" + rspJson + ")");
            }
        }
        TraceWeaver.o(85099);
    }

    /**
     * 游戏排名查询请求
     */
    @Override
    @JavascriptInterface
    public void gameRankNumberReq() {
        TraceWeaver.i(85113);
        // Takes no input and only asks LoginDataSource to refresh, using the same main-process
        // split as the other forwarding methods.
        if (ProcessNameHelper.isMainProcessFlag()) {
            ServiceHolder.getInstance(LoginDataSource.class).refresh();
        } else {
            try {
                InstanceCache.getProvider(LoginDataSource.class).refresh();
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.error("INTERACTIVE_WEBVIEW", "gameRankNumberReq err=" + e.getMessage());
            }
        }
        TraceWeaver.o(85113);
    }

    /***
     * 查询用户uid
     */
    @Override
    @JavascriptInterface
    public String getUserUid() {
        TraceWeaver.i(85115);
        // Returns an empty string instead of null when UserSession has no user.
        User user = ServiceHolder.getInstance(UserSession.class).getUser();
        if (user != null) {
            String id = user.getId();
            TraceWeaver.o(85115);
            return id;
        } else {
            TraceWeaver.o(85115);
            return "";
        }
    }

    /**
     * 查询用户排名信息
     */
    @Override
    @JavascriptInterface
    public void userInRankInfoReq(String jsonData) {
        TraceWeaver.i(85106);
        JsonUserInRankInfoReq jsonUserInRankInfoReq = JsonHelper.fromJsonDefault(jsonData, JsonUserInRankInfoReq.class);
        // Logs the parsed object, whereas rankInfoReq logs the raw input string.
        Logger2.debug("INTERACTIVE_WEBVIEW", "userInRankInfoReq input json: " + jsonUserInRankInfoReq);
        if (jsonUserInRankInfoReq != null) {
            if (ProcessNameHelper.isMainProcessFlag()) {
                ServiceHolder.getInstance(LoginDataSource.class)
                        .recordEvent(jsonUserInRankInfoReq.getPkgName(),
                                jsonUserInRankInfoReq.getRankId(),
                                jsonUserInRankInfoReq.getUid(),
                                jsonUserInRankInfoReq.getRegion(),
                                jsonUserInRankInfoReq.getTimeStamp(),
                                jsonUserInRankInfoReq.getCallback());
            } else {
                try {
                    InstanceCache.getProvider(LoginDataSource.class)
                            .recordEvent(jsonUserInRankInfoReq.getPkgName(),
                                    jsonUserInRankInfoReq.getRankId(),
                                    jsonUserInRankInfoReq.getUid(),
                                    jsonUserInRankInfoReq.getRegion(),
                                    jsonUserInRankInfoReq.getTimeStamp(),
                                    jsonUserInRankInfoReq.getCallback());
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.error("INTERACTIVE_WEBVIEW", "userInRankInfoReq err=" + e.getMessage());
                }
            }
        } else {
            // Same fallback as rankInfoReq, but the code-2 response goes to the page's
            // userInRankInfoRsp function.
            JsonUserInRankInfoRsp jsonProduceRank = new JsonUserInRankInfoRsp();
            jsonProduceRank.setCode(2);
            String jsonData2 = JsonHelper.toJsonDefault(jsonProduceRank);
            //返回json 数据
            if (mInteractiveWebView != null) {
                mInteractiveWebView.loadUrl2("javascript:userInRankInfoRsp(" + jsonData2 + ")");
            }
        }
        TraceWeaver.o(85106);
    }

    /**
     * 获取用户地区
     */
    @Override
    @JavascriptInterface
    public String getRegion() {
        TraceWeaver.i(85119);
        // As in getUserUid, a missing user yields an empty string.
        User user = ServiceHolder.getInstance(UserSession.class).getUser();
        if (user != null) {
            String location = user.getLocation();
            TraceWeaver.o(85119);
            return location;
        }
        TraceWeaver.o(85119);
        return "";
    }

    @Override
    @JavascriptInterface
    public void route(String jsonString) {
        TraceWeaver.i(85090);
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject url = new JSONObject(jsonString);
                // Malformed JSON throws in the constructor and a missing "url" key makes getString
                // throw; both reach the catch below, so bad input does nothing.
                String targetUrl = url.getString("url");
                if (targetUrl != null) {
                    if (targetUrl.startsWith(OAPS_URL_UCENTER)) { //跳转用户中心
                        String query = targetUrl.replace(OAPS_URL_UCENTER + "?", "");
                        HashMap<String, String> params = UrlUtil.parseParams(query);
                        if (params.containsKey("uid")) {
                            TransferUtil transferUtilCore = getTransferUtilCore();
                            if (transferUtilCore != null) {
                                transferUtilCore.startUserById(mContext, params.get("uid"), targetUrl);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        TraceWeaver.o(85090);
    }

    /**
     * 设置返回按钮
     */
    @Override
    @JavascriptInterface
    public boolean setBackBtnVisible(boolean visible) {
        TraceWeaver.i(85131);
        // Returns true only when the host context is a WebPage; nothing is changed by this call.
        if (mContext instanceof WebPage) {
            TraceWeaver.o(85131);
            return true;
        }
        TraceWeaver.o(85131);
        return false;
    }

    /***
     * H5页面通知原生统计
     */
    @Override
    @JavascriptInterface
    public void statSend(String jsonData) {
        TraceWeaver.i(85134);
        // Each entry of the payload's map is added to the event before a single send; a null map
        // sends the event with only its category and name.
        JsonStatData jsonStatData = JsonHelper.fromJsonDefault(jsonData, JsonStatData.class);
        if (jsonStatData != null) {
            StatAgent statAgent = StatContext.getInstance().createEvent(jsonStatData.category,
                    jsonStatData.name, StatContext.getDefaultType(true));
            if (jsonStatData.map != null) {
                for (String key : jsonStatData.map.keySet()) {
                    statAgent.add(key, jsonStatData.map.get(key));
                }
            }
            statAgent.send();
        }
        TraceWeaver.o(85134);
    }

    /**
     * 隐藏/显示 游戏浮点工具条
     */
    @JavascriptInterface
    public void setGameToolbarVisible(boolean visible) {
        TraceWeaver.i(85139);
        // Passes the flag to the WebPage's setLoadingState; any other context makes this a no-op.
        if (mContext instanceof WebPage) {
            ((WebPage) mContext).setLoadingState(visible);
        }
        TraceWeaver.o(85139);
    }

    private TransferUtil getTransferUtilCore() {
        TraceWeaver.i(85141);
        // Fetched from the shared BaseApp on every call instead of cached; each caller null-checks
        // the result before starting a screen.
        TransferUtil transferUtilCore = BaseApp.getSharedBaseApp().getGameEngine();
        TraceWeaver.o(85141);
        return transferUtilCore;
    }

    /**
     * @return 调用原生后的返回值
     */
    public String handleCallNativeApiSub(String type, Map<String, String> jsonMap) {
        // Logs the type and map, then returns an empty string whatever the type.
        TraceWeaver.i(85125);
        Logger2.info("INTERACTIVE_WEBVIEW", "handleCallNativeApiSub type:" + type + ", jsonMap=" + jsonMap);

        Logger2.info("INTERACTIVE_WEBVIEW", "handleCallNativeApiSub unknown type:" + type);
        TraceWeaver.o(85125);
        return "";
    }
}
