/*
 * Implements the interactive web view's native calls: opening rank pages, requesting rank counts,
 * rank lists and a user's rank entry, uploading scores, sending statistics events, reading the
 * current user from a rank activity, routing user-center links and toggling the toolbar. In local
 * mode, rank work goes to LocalRankService from ServiceHolder; otherwise it goes to RankService
 * from ServiceProvider, inside a try so that lookup or call errors are only logged. The page gets
 * an immediate sendJS reply only when a rank request cannot be parsed. A parsed request passes its
 * own callback name to the service. Calls that depend on the Context check its type first and
 * otherwise return empty or false results.
 */
package com.nearme.play.view.component.jsInterface;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import stat.AccountManager;
import stat.StatBuilder;

import app.instance.ServiceHolder;
import com.nearme.play.common.model.data.json.JsonUploadRank;
import com.nearme.play.common.model.data.json.webviewInteractive.JsonOpenRankDetailsPage;
import com.nearme.play.common.model.data.json.webviewInteractive.JsonRankInfoReq;
import com.nearme.play.common.model.data.json.webviewInteractive.JsonRankInfoRsp;
import com.nearme.play.common.model.data.json.webviewInteractive.JsonStatData;
import com.nearme.play.common.model.data.json.webviewInteractive.JsonUserInRankInfoReq;
import com.nearme.play.common.model.data.json.webviewInteractive.JsonUserInRankInfoRsp;
import com.nearme.play.module.others.rank.RankActivityV2;
import com.nearme.play.module.others.rank.RankDetailActivity;
import com.nearme.play.view.component.IInteractiveWebView;
import com.oplus.play.core.util.AppModeUtils;
import com.oplus.play.core.util.JsonUtils;
import com.oplus.play.core.util.UrlParamUtils;
import com.oplus.play.standalone.stat.constant.StatConstant;

import java.util.Map;

import org.json.JSONObject;

import localrank.LocalRankService;

import rank.RankService;

import provider.ServiceProvider;

import helper.PageJumpUtils;

import toolbar.ToolbarHost;

import logging.Logger;

/**
 * 用于H5交互时和js交互的类
 * 注意，这个类的方法都会在异步线程中运行
 * These public methods may be called on a background thread
 */
public class InteractiveJsInterfaceDelegate implements IInteractiveJsInterface {

    /**
     * Prefix that route() accepts; whatever follows it and a "?" is parsed as query parameters.
     */
    public static final String OAPS_URL_UCENTER = "oaps://qg/ucenter";
    protected Context mContext;
    /**
     * May be null; the rank methods check it before sending script or reading the package name.
     */
    protected IInteractiveWebView mInteractiveWebView;

    public InteractiveJsInterfaceDelegate(Context context, IInteractiveWebView webView) {
        mContext = context;
        mInteractiveWebView = webView;
    }

    @Override
    @JavascriptInterface
    public void openRankPage() {
        // Needs both a web view and a package name. The click statistic with type "1" is sent
        // before the detail page opens.
        if (mInteractiveWebView == null) {
            return;
        }
        if (mInteractiveWebView.getPkgName() != null) {
            AccountManager.getInstance().statEvent(StatConstant.StatEvent.DIALOG_CLICK_RANK_LIST, AccountManager.getStatParams(true)).put("type", "1").send();
            RankDetailActivity.open(mContext, mInteractiveWebView.getPkgName());
        }
    }


    @Override
    @JavascriptInterface
    public void openRankDetailsPage(String params) {
        // Opens the detail page for the package named in the JSON, not the web view's package;
        // JSON that does not parse does nothing.
        JsonOpenRankDetailsPage rankDetailsPage = JsonUtils.fromJson(params, JsonOpenRankDetailsPage.class);
        if (rankDetailsPage != null) {
            RankDetailActivity.open(mContext, rankDetailsPage.pkgName);
        }
    }

    @Override
    @JavascriptInterface
    public void gameRankNumberReq() {
        // Local mode uses LocalRankService. Otherwise RankService is looked up and called inside a
        // try, so a failure is only logged.
        if (AppModeUtils.isLocalMode()) {
            ServiceHolder.getInstance(LocalRankService.class).reqRankNumber();
        } else {
            try {
                ServiceProvider.getService(RankService.class).reqRankNumber();
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e("INTERACTIVE_WEBVIEW", "gameRankNumberReq err=" + e.getMessage());
            }
        }
    }

    @Override
    @JavascriptInterface
    public void rankInfoReq(String params) {
        // A parsed request passes its paging, region, timestamp and callback name to the rank
        // service, which is left to answer the page.
        JsonRankInfoReq req = JsonUtils.fromJson(params, JsonRankInfoReq.class);
        Logger.i("INTERACTIVE_WEBVIEW", "rankInfoReq input json: " + params);
        if (req != null) {
            if (AppModeUtils.isLocalMode()) {
                ServiceHolder.getInstance(LocalRankService.class).reqRankInfo(req.getPkgName(), req.getRankId(),
                        req.getStart(), req.getSize(), req.getRegion(), req.getTimeStamp(), req.getCallback());
            } else {
                try {
                    ServiceProvider.getService(RankService.class).reqRankInfo(req.getPkgName(), req.getRankId(),
                            req.getStart(), req.getSize(), req.getRegion(), req.getTimeStamp(), req.getCallback());
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.e("INTERACTIVE_WEBVIEW", "rankInfoReq err=" + e.getMessage());
                }
            }
        } else {
            // When the JSON cannot be parsed, the page gets an immediate rankInfoRsp call carrying
            // a response with code 2, provided a web view exists.
            JsonRankInfoRsp rsp = new JsonRankInfoRsp();
            rsp.setCode(2);
            String jsonStr = JsonUtils.toJson(rsp);
            if (mInteractiveWebView != null) {
                mInteractiveWebView.sendJS("javascript:rankInfoRsp(" + jsonStr + ")");
            }
        }
    }

    @Override
    @JavascriptInterface
    public void userInRankInfoReq(String params) {
        JsonUserInRankInfoReq req = JsonUtils.fromJson(params, JsonUserInRankInfoReq.class);
        // Logs the parsed object rather than the raw string, so input that fails to parse shows as
        // null.
        Logger.i("INTERACTIVE_WEBVIEW", "userInRankInfoReq input json: " + req);
        if (req != null) {
            if (AppModeUtils.isLocalMode()) {
                ServiceHolder.getInstance(LocalRankService.class).reqUserInRankInfo(req.getPkgName(), req.getRankId(),
                        req.getUid(), req.getRegion(), req.getTimeStamp(), req.getCallback());
            } else {
                try {
                    ServiceProvider.getService(RankService.class).reqUserInRankInfo(req.getPkgName(), req.getRankId(),
                            req.getUid(), req.getRegion(), req.getTimeStamp(), req.getCallback());
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.e("INTERACTIVE_WEBVIEW", "userInRankInfoReq err=" + e.getMessage());
                }
            }

        } else {
            // Input that cannot be parsed gets an immediate userInRankInfoRsp reply with code 2,
            // if a web view is present.
            JsonUserInRankInfoRsp rsp = new JsonUserInRankInfoRsp();
            rsp.setCode(2);
            String jsonStr = JsonUtils.toJson(rsp);
            if (mInteractiveWebView != null) {
                mInteractiveWebView.sendJS("javascript:userInRankInfoRsp(" + jsonStr + ")");
            }
        }
    }

    @Override
    @JavascriptInterface
    public void updateGameRank(String params) {
        // Only the score comes from the JSON; the package name comes from the web view. A null
        // rank or web view logs a warning, while a null package name skips the upload without
        // logging.
        JsonUploadRank rank = JsonUtils.fromJson(params, JsonUploadRank.class);
        if (rank != null && mInteractiveWebView != null) {
            if (mInteractiveWebView.getPkgName() != null) {
                String pkgName = mInteractiveWebView.getPkgName();
                int score = rank.getScore();
                if (AppModeUtils.isLocalMode()) {
                    ServiceHolder.getInstance(LocalRankService.class).uploadGameRank(pkgName, score);
                } else {
                    try {
                        ServiceProvider.getService(RankService.class).uploadGameRank(pkgName, score);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.e("INTERACTIVE_WEBVIEW", "updateGameRank error:" + e.getMessage());
                    }
                }
            }
        } else {
            Logger.w("INTERACTIVE_WEBVIEW", "updateGameRank param format error");
        }
    }

    @Override
    @JavascriptInterface
    public String getUserUid() {
        // Only a RankActivityV2 context has a current user to read; other contexts get an empty
        // string, as getRegion does.
        if (!(mContext instanceof RankActivityV2)) {
            return "";
        }
        return ((RankActivityV2) mContext).getCurrentUser().getId();
    }

    @Override
    @JavascriptInterface
    public String getRegion() {
        if (!(mContext instanceof RankActivityV2)) {
            return "";
        }
        return ((RankActivityV2) mContext).getCurrentUser().getLocation();
    }

    @Override
    @JavascriptInterface
    public void statSend(String jsonStr) {
        // For parsed JSON, the event is built from category, name and the base parameters, with
        // each map entry added. If parsing fails, nothing is sent.
        JsonStatData jsonStateData = JsonUtils.fromJson(jsonStr, JsonStatData.class);
        if (jsonStateData != null) {
            StatBuilder statBuilder = AccountManager.getInstance().createStat(jsonStateData.category, jsonStateData.name, AccountManager.getStatParams(true));
            Map<String, String> map = jsonStateData.map;
            if (map != null) {

                for (String key : map.keySet()) {
                    statBuilder.put(key, jsonStateData.map.get(key));

                }
            }
            statBuilder.send();
        }
    }

    @Override
    public String handleCallNativeApiSub(String type, Map<String, String> jsonMap) {
        // Every type falls through to the unknown-type log and returns an empty string; no type is
        // handled here.
        Logger.d("INTERACTIVE_WEBVIEW", "handleCallNativeApiSub type:" + type + ", jsonMap=" + jsonMap);
        Logger.d("INTERACTIVE_WEBVIEW", "handleCallNativeApiSub unknown type:" + type);
        return "";
    }

    /**
     * 设置是否可返回
     */
    @Override
    @JavascriptInterface
    public boolean setBackBtnVisible(boolean flag) {
        // The result depends only on whether the context is a ToolbarHost.
        if (mContext instanceof ToolbarHost) {
            return true;
        }
        return false;
    }

    @Override
    @JavascriptInterface
    public void route(final String params) {
        // Empty or null params do nothing. A missing "url" key or malformed JSON throws
        // JSONException, which is caught and printed.
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject obj = new JSONObject(params);
                String url = obj.getString("url");
                if (url != null && url.startsWith(OAPS_URL_UCENTER)) {
                    Map<String, String> map = UrlParamUtils.parse(url.replace(OAPS_URL_UCENTER + "?", ""));
                    if (map.containsKey("uid")) {
                        String userId = map.get("uid");
                        PageJumpUtils.openUserCenter(mContext, userId, url);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public void setGameToolbarVisible(boolean visible) {
        // Contexts that are not a ToolbarHost ignore the call.
        if (mContext instanceof ToolbarHost) {
            ((ToolbarHost) mContext).setToolbarVisible(visible);
        }

    }
}
