/*
 * Adds market-page calls to the inherited H5 JavaScript bridge. These are statistic parameters
 * built once and then cached, and back, report and request messages passed to the hosting
 * H5WebActivity's fragment. It also exposes a gold-coin count that native code sets and the login
 * state reported as 1 or 0.
 */
package com.oplus.play.feature.web.internal.jsinterface;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.JsonHelper;
import com.oplus.play.feature.web.internal.ui.H5WebActivity;
import com.oplus.play.middleware.comp.common.feature.manager.PreCardTracker;

import java.util.HashMap;
import java.util.Map;

import app.account.LoginHelper;
import logging.Logger2;
import app.model.Metadata;
import app.webview2.WebViewLifecycle;

public class MarketWebInterface extends H5WebViewJsInterface {

    /**
     * Written only by setGoldCoins from native code and read by the page through getGoldCoins;
     * starts at 0.
     */
    private long goldCoins;
    /**
     * Null until the first getStatParams call, which builds the JSON; later calls return this same
     * string.
     */
    private String statParams;

    public MarketWebInterface(Context context, WebViewLifecycle webViewLifecycle) {
        super(context, webViewLifecycle);
        TraceWeaver.i(85199);
        TraceWeaver.o(85199);
    }

    @JavascriptInterface
    public String getStatParams() {
        TraceWeaver.i(85227);
        if (statParams == null) {
            // The exposure config's app name becomes pre_module_id and its package name becomes
            // pre_page_id; the three other keys are put with null values.
            Metadata metadata = PreCardTracker.getInstance().getExposeConfig();
            Map<String, String> map = new HashMap<>();
            map.put("pre_module_id", metadata.getAppName());
            map.put("pre_page_id", metadata.getPackageName());
            map.put("pre_card_id", null);
            map.put("pre_ods_id", null);
            map.put("pre_card_pos", null);

            statParams = JsonHelper.toJsonDefault(map);
        }

        TraceWeaver.o(85227);
        return statParams;
    }

    @JavascriptInterface
    public void onBack(String msg) {
        TraceWeaver.i(85202);
        // Acts only when the context is an H5WebActivity with a fragment attached; the message is
        // passed to parseCallbackParams as received.
        if (mContext instanceof H5WebActivity) {
            Logger2.debug("MarketWebInterface", "onBack " + msg);
            H5WebActivity activity = (H5WebActivity) mContext;
            if (activity != null && activity.getH5Fragment() != null) {
                activity.getH5Fragment().parseCallbackParams(msg);
            }
        }
        TraceWeaver.o(85202);
    }

    @JavascriptInterface
    public void report(String content) {
        TraceWeaver.i(85210);
        if (mContext instanceof H5WebActivity) {
            Logger2.debug("MarketWebInterface", "report " + content);
            H5WebActivity activity = (H5WebActivity) mContext;
            if (activity != null && activity.getH5Fragment() != null) {
                activity.getH5Fragment().reportStatistics(content);
            }
        }
        TraceWeaver.o(85210);
    }

    @JavascriptInterface
    public void request(String payload) {
        TraceWeaver.i(85216);
        if (mContext instanceof H5WebActivity) {
            // Unlike onBack and report, exceptions thrown while handling the payload are caught
            // here, so they do not propagate into the JavaScript call.
            try {
                Logger2.debug("MarketWebInterface", "request " + payload);
                H5WebActivity activity = (H5WebActivity) mContext;
                if (activity != null && activity.getH5Fragment() != null) {
                    activity.getH5Fragment().handleJsRequest(payload);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        TraceWeaver.o(85216);
    }

    public void setGoldCoins(long goldCoins) {
        TraceWeaver.i(85220);
        this.goldCoins = goldCoins;
        TraceWeaver.o(85220);
    }
    @JavascriptInterface
    public long getGoldCoins() {
        TraceWeaver.i(85225);
        long coins = this.goldCoins;
        TraceWeaver.o(85225);
        return coins;
    }

    @JavascriptInterface
    public int getLoginStatus() {
        TraceWeaver.i(85222);
        // Converts the login check to 1 when logged in and 0 otherwise for the page.
        boolean userLoggedIn = LoginHelper.isUserLoggedIn();
        int status = 0;
        if (userLoggedIn) {
            status = 1;
        }
        TraceWeaver.o(85222);
        return status;
    }
}
