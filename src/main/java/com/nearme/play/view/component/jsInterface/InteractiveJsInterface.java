/*
 * Bridges an interactive game web view to native code. Rank, statistics, routing, back-button and
 * toolbar calls are forwarded to an InteractiveJsInterfaceDelegate, while payment pre-orders,
 * request headers and the real-name check are handled here. The real-name flow needs
 * setAntiAddictionManager to register this object as a listener and setWebView to supply the
 * container. showRealNameDialog stores the page's callback name, and onRealNameResult later calls
 * it with 1 or 0. The delegate and mInteractiveWebView exist only when the two-argument
 * constructor is used.
 */
package com.nearme.play.view.component.jsInterface;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.nearme.play.account.auth.RealNameManager;
import com.nearme.play.feature.antiAddiction.AntiAddictionConfig;
import com.nearme.play.feature.antiAddiction.AntiAddictionManager;
import com.nearme.play.view.component.IInteractiveWebView;
import com.nearme.play.view.component.Reloadable;
import com.nearme.play.view.component.jsInterface.h5pay.H5PayUtils;
import com.oplus.play.core.util.JsonUtils;
import com.oplus.play.middleware.comp.common.net.NetRequestUtils;

import web.WebViewContainer;

import java.util.Map;

import jsbridge.JsWebView;

import logging.Logger;

/**
 * 用于H5交互时和js交互的类
 * 注意，这个类的方法都会在异步线程中运行
 * These public methods may be called on a background thread
 */
public class InteractiveJsInterface extends BaseJsInterface implements IInteractiveJsInterface, AntiAddictionManager.RealNameListener {

    protected IInteractiveWebView mInteractiveWebView;
    /**
     * Created in the two-argument constructor; every forwarding method dereferences it.
     */
    protected InteractiveJsInterfaceDelegate delegate;
    private AntiAddictionManager mAntiAddictionManager;
    /**
     * Name of the page's JavaScript function that receives the real-name result. It is kept until
     * a passing result clears it.
     */
    private String jsCallback;
    /**
     * Container used to call back into the page; without it onRealNameResult sends nothing.
     */
    private WebViewContainer webView;

    public void setWebView(WebViewContainer webView) {
        this.webView = webView;
    }

    public InteractiveJsInterface(Context context) {
        super(context);
    }

    public InteractiveJsInterface(Context context, Reloadable reloadable) {
        super(context, reloadable);
        // The same Reloadable, cast to IInteractiveWebView, becomes the delegate's target, so both
        // objects address one web view.
        mInteractiveWebView = (IInteractiveWebView) reloadable;
        delegate = new InteractiveJsInterfaceDelegate(mContext, mInteractiveWebView);
    }

    @JavascriptInterface
    public void payPreOder(String params) {
        H5PayUtils.INSTANCE.payPreOder(mContext, params);
    }

    @Override
    @JavascriptInterface
    public void openRankPage() {
        delegate.openRankPage();
    }

    @Override
    @JavascriptInterface
    public void openRankDetailsPage(String params) {
        delegate.openRankDetailsPage(params);
    }

    @Override
    @JavascriptInterface
    public void gameRankNumberReq() {
        delegate.gameRankNumberReq();
    }

    @Override
    @JavascriptInterface
    public void userInRankInfoReq(String params) {
        delegate.userInRankInfoReq(params);
    }


    @Override
    @JavascriptInterface
    public void updateGameRank(String params) {
        delegate.updateGameRank(params);
    }

    @Override
    @JavascriptInterface
    public void rankInfoReq(String params) {
        delegate.rankInfoReq(params);
    }

    @Override
    @JavascriptInterface
    public String getUserUid() {
        return delegate.getUserUid();
    }

    @Override
    @JavascriptInterface
    public String getRegion() {
        return delegate.getRegion();
    }

    @Override
    @JavascriptInterface
    public void statSend(String jsonStr) {
        delegate.statSend(jsonStr);
    }

    @JavascriptInterface
    public String getRequestHeader(int method, String url) {
        // Builds the request for the given method and url with an empty third argument, and
        // returns it serialised as JSON.
        return JsonUtils.toJson(NetRequestUtils.buildRequest(method, url, ""));
    }

    @Override
    public String handleCallNativeApiSub(String type, Map<String, String> jsonMap) {
        return delegate.handleCallNativeApiSub(type, jsonMap);
    }

    /**
     * 设置是否可返回
     */
    @Override
    @JavascriptInterface
    public boolean setBackBtnVisible(boolean flag) {
        return delegate.setBackBtnVisible(flag);
    }

    @Override
    @JavascriptInterface
    public void route(String params) {
        delegate.route(params);
    }

    @JavascriptInterface
    public void setGameToolbarVisible(boolean visible) {
        delegate.setGameToolbarVisible(visible);
    }

    @JavascriptInterface
    public int checkRealName() {
        // Returns 1 only when a manager is set, its config exists with a non-zero mode, and the
        // user is verified. Every other case returns 0, so a config with mode 0 reports
        // unverified.
        if (mAntiAddictionManager == null) {
            return 0;
        }
        AntiAddictionConfig config = mAntiAddictionManager.getConfig();
        if (config == null || config.getMode() == 0) {
            return 0;
        }

        return mAntiAddictionManager.isRealNameVerified() ? 1 : 0;
    }

    @JavascriptInterface
    public void showRealNameDialog(String callback) {
        if (mAntiAddictionManager == null) {
            return;
        }
        // The callback is stored first so that both the immediate answer below and a later
        // listener call find it.
        jsCallback = callback;
        mAntiAddictionManager.setRealNameChecking(true);

        // Status 0 counts as already verified and answers at once. Otherwise the dialog is shown,
        // and the answer arrives later through onRealNameResult.
        if (RealNameManager.getInstance().getRealNameState().getStatus() == 0) { // 已经完成实名认证
            onRealNameResult(true);
        } else {
            mAntiAddictionManager.showRealNameDialog();
        }
    }

    public void setAntiAddictionManager(AntiAddictionManager mAntiAddictionManager) {
        this.mAntiAddictionManager = mAntiAddictionManager;
        // Registers this object as a real-name listener, so results from the manager reach
        // onRealNameResult.
        mAntiAddictionManager.addRealNameListener(this);
    }

    @Override
    public void onRealNameResult(boolean isRealNamePass) {
        Logger.i("JsInterface", "onRealNameResultEvent jsCallback=" + jsCallback + " webView=" + webView + " result=" + isRealNamePass);
        // Nothing is sent unless both a callback name and a container are present. For callback
        // "onRN" and a pass, the page receives "javascript:onRN(1)"; the container type decides
        // between sendJs and sendJS.
        if (jsCallback != null && webView != null) {
            if (webView instanceof JsWebView) {
                ((JsWebView) webView).sendJs("javascript:" + jsCallback + "(" + (isRealNamePass ? 1 : 0) + ")");
            } else if (webView instanceof IInteractiveWebView) {
                ((IInteractiveWebView) webView).sendJS("javascript:" + jsCallback + "(" + (isRealNamePass ? 1 : 0) + ")");
            }

            // Only a pass clears the callback, so after a failure a later result can still reach
            // the same function.
            if (isRealNamePass) {
                jsCallback = null;
            }
        }
    }
}
