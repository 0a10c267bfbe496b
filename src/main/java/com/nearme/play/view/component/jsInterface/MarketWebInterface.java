/*
 * Gives page JavaScript read access to a gold-coin count that the app sets, a cached JSON block of
 * source-page stat fields and the login flag. It also passes the page's back, report and request
 * messages to the fragment of the hosting H5WebActivity. The three forwarding methods act only
 * when the context is an H5WebActivity that has a fragment, and do nothing otherwise.
 */
package com.nearme.play.view.component.jsInterface;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.nearme.play.module.others.web.H5WebActivity;
import com.nearme.play.view.component.Reloadable;
import com.oplus.play.core.util.JsonUtils;
import com.oplus.play.middleware.comp.common.feature.manager.StatPageManager;

import java.util.HashMap;

import logging.Logger;
import login.LoginManager;

import pagestat.StatPageInfo;

public class MarketWebInterface extends H5WebViewJsInterface {

    /**
     * Held until setGoldCoins replaces it, so it reads 0 before the first set.
     */
    private long goldCoins;

    /**
     * Null until the first getStatParams call, then reused for every later call.
     */
    private String statParams;

    public MarketWebInterface(Context context, Reloadable reloadable) {
        super(context, reloadable);
    }

    public void setGoldCoins(long goldCoins) {
        this.goldCoins = goldCoins;
    }

    @JavascriptInterface
    public long getGoldCoins() {
        return goldCoins;
    }

    @JavascriptInterface
    public String getStatParams() {
        // Built once from whichever page is current at the first call. Later calls return the same
        // string even after the current page has changed.
        if (statParams == null) {
            StatPageInfo statPageInfo = StatPageManager.getInstance().getCurrentPageInfo();
            HashMap<String, Object> map = new HashMap<>();
            map.put("pre_module_id", statPageInfo.getModuleId());
            map.put("pre_page_id", statPageInfo.getPageId());
            map.put("pre_card_id", null);
            map.put("pre_ods_id", null);
            map.put("pre_card_pos", null);
            statParams = JsonUtils.toJson(map);
        }
        return statParams;
    }

    /**
     * 获取登录状态
     * @return 1:已登录; 0:未登录
     */
    @JavascriptInterface
    public int getLoginStatus() {
        // Returned as an int rather than a boolean, so JavaScript receives 1 or 0.
        return LoginManager.isLoggedIn() ? 1 : 0;
    }

    @JavascriptInterface
    public void onBack(String param) {
        if(mContext instanceof H5WebActivity){
            Logger.debug("MarketWebInterface", "onBack " + param);
            H5WebActivity webActivity = (H5WebActivity) mContext;
            if (webActivity != null && webActivity.getH5WebFragment() != null) {
                webActivity.getH5WebFragment().onJsBack(param);
            }
        }
    }

    @JavascriptInterface
    public void report(String param) {
        if(mContext instanceof H5WebActivity){
            Logger.debug("MarketWebInterface", "report " + param);
            H5WebActivity webActivity = (H5WebActivity) mContext;
            if (webActivity != null && webActivity.getH5WebFragment() != null) {
                webActivity.getH5WebFragment().onJsReport(param);
            }
        }
    }

    @JavascriptInterface
    public void request(String param) {
        if(mContext instanceof H5WebActivity){
            // Unlike onBack and report, this method catches and prints any exception thrown by the
            // fragment's onJsRequest, so it does not leave the bridge call.
            try {
                Logger.debug("MarketWebInterface", "request " + param);
                H5WebActivity webActivity = (H5WebActivity) mContext;
                if (webActivity != null && webActivity.getH5WebFragment() != null) {
                    webActivity.getH5WebFragment().onJsRequest(param);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
