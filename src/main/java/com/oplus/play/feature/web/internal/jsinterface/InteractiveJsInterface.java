/*
 * Exposes ranking, routing, statistics, toolbar, real-name and payment operations to script in an
 * InteractiveWebView2 page. Most bridge methods are thin wrappers that hand their arguments to an
 * InteractiveJsInterfaceDelegate; only the two-argument constructor creates that delegate, so
 * those calls need that constructor. The real-name flow keeps state: setAntiAddictionManager and
 * setWebView must be called first, showRealNameDialog then records the page's callback name, and
 * onRealNameResult later calls that function in the page with 1 or 0. Every method pairs
 * TraceWeaver entry and exit calls under one number, including on early returns.
 */
package com.oplus.play.feature.web.internal.jsinterface;

import android.content.Context;
import android.webkit.JavascriptInterface;

import app.callback3.StringCallback;
import app.webview2.InteractiveWebView2;
import app.webview2.WebViewLifecycle;

import com.nearme.play.account.auth.RealNameManager;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.JsonHelper;
import com.oplus.play.feature.web.internal.jsinterface.h5pay.H5PayUtils;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;

import antiaddiction.AntiAddictionManager;
import realname.RealNameListener;

import java.util.Map;

import logging.Logger2;

import view.AbilityView;

public class InteractiveJsInterface extends BaseJsInterface implements IInteractiveJsInterface, RealNameListener {
    /**
     * Holds the name of the page function that receives the real-name result. It is kept after a
     * failed result and cleared after a successful one.
     */
    private String jsCallback;
    private AntiAddictionManager mAntiAddictionManager;
    /**
     * Receives nearly all ranking, routing and stat calls; it stays null when the one-argument
     * constructor was used.
     */
    protected InteractiveJsInterfaceDelegate delegate;
    protected InteractiveWebView2 mInteractiveWebView;
    /**
     * Target that onRealNameResult sends the javascript: string to. It is handled only when it is
     * an AbilityView or an InteractiveWebView2.
     */
    private StringCallback webView;

    public InteractiveJsInterface(Context context) {
        super(context);
        TraceWeaver.i(84944);
        TraceWeaver.o(84944);
    }

    public InteractiveJsInterface(Context context, WebViewLifecycle webViewLifecycle) {
        super(context, webViewLifecycle);
        TraceWeaver.i(84937);
        InteractiveWebView2 interactiveWebView = (InteractiveWebView2) webViewLifecycle;
        this.mInteractiveWebView = interactiveWebView;
        // The delegate is built once here, around the same context and view, so every delegated
        // call works on that one view.
        this.delegate = new InteractiveJsInterfaceDelegate(this.mContext, interactiveWebView);
        TraceWeaver.o(84937);
    }

    @Override
    @JavascriptInterface
    public void updateGameRank(String jsonData) {
        TraceWeaver.i(84949);
        this.delegate.updateGameRank(jsonData);
        TraceWeaver.o(84949);
    }

    @Override
    @JavascriptInterface
    public void openRankPage() {
        TraceWeaver.i(84955);
        this.delegate.openRankPage();
        TraceWeaver.o(84955);
    }

    @Override
    @JavascriptInterface
    public void route(String jsonString) {
        TraceWeaver.i(84958);
        this.delegate.route(jsonString);
        TraceWeaver.o(84958);
    }

    @Override
    @JavascriptInterface
    public void openRankDetailsPage(String jsonData) {
        TraceWeaver.i(84961);
        this.delegate.openRankDetailsPage(jsonData);
        TraceWeaver.o(84961);
    }

    @Override
    @JavascriptInterface
    public void rankInfoReq(String json) {
        TraceWeaver.i(84964);
        this.delegate.rankInfoReq(json);
        TraceWeaver.o(84964);
    }

    @Override
    @JavascriptInterface
    public void userInRankInfoReq(String jsonData) {
        TraceWeaver.i(84968);
        this.delegate.userInRankInfoReq(jsonData);
        TraceWeaver.o(84968);
    }

    @Override
    @JavascriptInterface
    public void gameRankNumberReq() {
        TraceWeaver.i(84971);
        this.delegate.gameRankNumberReq();
        TraceWeaver.o(84971);
    }

    @Override
    @JavascriptInterface
    public String getUserUid() {
        TraceWeaver.i(84973);
        String userUid = this.delegate.getUserUid();
        TraceWeaver.o(84973);
        return userUid;
    }

    @Override
    @JavascriptInterface
    public String getRegion() {
        TraceWeaver.i(84974);
        String region = this.delegate.getRegion();
        TraceWeaver.o(84974);
        return region;
    }

    @Override
    public String handleCallNativeApiSub(String type, Map<String, String> jsonMap) {
        TraceWeaver.i(84977);
        String handleCallNativeApiSub = this.delegate.handleCallNativeApiSub(type, jsonMap);
        TraceWeaver.o(84977);
        return handleCallNativeApiSub;
    }

    @Override
    @JavascriptInterface
    public boolean setBackBtnVisible(boolean visible) {
        TraceWeaver.i(84980);
        boolean backBtnVisible = this.delegate.setBackBtnVisible(visible);
        TraceWeaver.o(84980);
        return backBtnVisible;
    }

    @Override
    @JavascriptInterface
    public void statSend(String jsonData) {
        TraceWeaver.i(84983);
        this.delegate.statSend(jsonData);
        TraceWeaver.o(84983);
    }

    @JavascriptInterface
    public void setGameToolbarVisible(boolean visible) {
        TraceWeaver.i(84985);
        this.delegate.setGameToolbarVisible(visible);
        TraceWeaver.o(84985);
    }

    public void setAntiAddictionManager(AntiAddictionManager antiAddictionManager) {
        TraceWeaver.i(84989);
        this.mAntiAddictionManager = antiAddictionManager;
        // Registers this object as the manager's result listener, so results can reach
        // onRealNameResult. A null argument throws NullPointerException here.
        antiAddictionManager.setResultListener(this);
        TraceWeaver.o(84989);
    }

    @JavascriptInterface
    public void showRealNameDialog(String jsCallback) {
        TraceWeaver.i(84991);
        // Without a manager the callback name is not stored at all, so no result can reach the
        // page.
        if (this.mAntiAddictionManager == null) {
            TraceWeaver.o(84991);
            return;
        }
        this.jsCallback = jsCallback;
        this.mAntiAddictionManager.setNeedRealName(true);
        // Request type 0 skips verification and reports success at once; any other type starts
        // verification and leaves the result to the listener path. For example, callback "onAuth"
        // with type 0 leads straight to javascript:onAuth(1).
        if (RealNameManager.getInstance().getBridge().getRequestType() == 0) {
            onRealNameResult(true);
        } else {
            this.mAntiAddictionManager.startRealNameVerify();
        }
        TraceWeaver.o(84991);
    }

    // Returns 1 when the user is restricted, 0 otherwise or when no auth state is known
    @JavascriptInterface
    public int checkRealName() {
        TraceWeaver.i(84995);
        AntiAddictionManager antiAddictionManager = this.mAntiAddictionManager;
        if (antiAddictionManager == null) {
            TraceWeaver.o(84995);
            return 0;
        } else if (antiAddictionManager.getAuthState() == 0) {
            TraceWeaver.o(84995);
            return 0;
        } else {
            int restricted = this.mAntiAddictionManager.isRestricted() ? 1 : 0;
            TraceWeaver.o(84995);
            return restricted;
        }
    }

    public void setWebView(StringCallback stringCallback) {
        TraceWeaver.i(84994);
        this.webView = stringCallback;
        TraceWeaver.o(84994);
    }

    @Override
    public void onRealNameResult(boolean result) {
        TraceWeaver.i(85001);
        Logger2.debug("JsInterface", "onRealNameResultEvent jsCallback=" + this.jsCallback + " webView=" + this.webView + " result=" + result);
        // Nothing is delivered until both the callback name and the target are set; a result that
        // arrives earlier is only logged and then dropped.
        if (this.jsCallback != null && this.webView != null) {
            StringCallback stringCallback = this.webView;
            // Builds "javascript:" plus the name, then "(1)" for success or "(0)" for failure;
            // result false with name onAuth gives javascript:onAuth(0). An AbilityView receives
            // the string through showTitle, an InteractiveWebView2 through loadUrl2, and any other
            // target gets nothing.
            if (stringCallback instanceof AbilityView) {
                ((AbilityView) stringCallback).showTitle("javascript:" + this.jsCallback + "(" + (result ? 1 : 0) + ")");
            } else if (stringCallback instanceof InteractiveWebView2) {
                ((InteractiveWebView2) stringCallback).loadUrl2("javascript:" + this.jsCallback + "(" + (result ? 1 : 0) + ")");
            }
            // Clearing the name only on success keeps it after a failure, so a later success from
            // a retried verification still reaches the same page function.
            if (result) {
                this.jsCallback = null;
            }
        }
        TraceWeaver.o(85001);
    }

    @JavascriptInterface
    public void payPreOder(String str) {
        TraceWeaver.i(85020);
        // All pre-order handling happens in H5PayUtils; the raw string is passed on unchanged.
        H5PayUtils.INSTANCE.payPreOder(this.mContext, str);
        TraceWeaver.o(85020);
    }

    @JavascriptInterface
    public String getRequestHeader(int type, String requestUrl) {
        TraceWeaver.i(85025);
        // Builds the header set for the given type and url, with an empty third argument, and
        // returns it serialized as JSON.
        String jsonDefault = JsonHelper.toJsonDefault(NetworkClientUtil.buildRequestHeaders(type, requestUrl, ""));
        TraceWeaver.o(85025);
        return jsonDefault;
    }
}
