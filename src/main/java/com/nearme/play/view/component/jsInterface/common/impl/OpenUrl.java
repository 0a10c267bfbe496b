/*
 * Opens a link the page sends as a JsonOpenUrl and chooses the route by URL scheme. Web links go
 * to the browser or an in-app web view, oap, oaps and non-game hap links go to JumpRouter, and
 * game hap links go to GameNavigator. Any other scheme is tried on JumpRouter and shows an error
 * toast if that fails. That toast needs the fully qualified android.widget.Toast because the Toast
 * class in this package would shadow it.
 */
package com.nearme.play.view.component.jsInterface.common.impl;

import android.content.Context;

import com.nearme.play.common.model.data.json.webviewInteractive.JsonOpenUrl;
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport;
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor;
import com.oplus.play.core.util.JsonUtils;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;

import logging.Logger;

import java.util.Arrays;

import game.GameNavigator;

import web.WebNavigator;

/**
 * <p>
 * 类介绍：打开Url
 * </p>
 */
public class OpenUrl implements IJsApiSupport {

    @Override
    public Object execute(Context context, String data) {
        try {
            JsonOpenUrl jsonOpenUrl = JsonUtils.fromJson(data, JsonOpenUrl.class);
            String url = jsonOpenUrl.getUrl();
            String title = jsonOpenUrl.getTitle();
            // A null flag counts as false, so only an explicit true opens the system browser.
            Boolean openWithDefaultBrowser = jsonOpenUrl.getOpenWithDefaultBrowser();

            Logger.debug("common_js_interface", "openWithDefaultBrowser：" + openWithDefaultBrowser);

            Logger.debug("common_js_interface", "url:" + url + ", title:" + title);
            String[] protocals = url.split(":");
            if("http".equals(protocals[0]) || "https".equals(protocals[0])) {
                if (openWithDefaultBrowser != null && openWithDefaultBrowser) {
                    WebNavigator.openInBrowser(context, url);
                } else {
                    WebNavigator.openWebView(context, url, title);
                }
            } else if("oap".equals(protocals[0])  || "oaps".equals(protocals[0])) {
                // oap and oaps links pass an empty trace id, while the other JumpRouter calls pass
                // null.
                JumpRouter.jumpWithTraceId(context, url, "");
            } else if ("hap".equals(protocals[0])) {
                String host = url.split("//")[1].split("/")[0];
                if("game".equals(host)) {
                    GameNavigator.openGame(url);
                } else {
                    JumpRouter.jumpWithTraceId(context, url, null);
                }
            } else if(!JumpRouter.jumpWithTraceId(context, url, null)) {
                // 各种跳转失败。提供兜底失败显示
                android.widget.Toast.makeText(context, "不支持的跳转链接(404)", android.widget.Toast.LENGTH_SHORT).show();
                Logger.error("IJsApiSupport", "OpenUrl " + Arrays.toString(protocals));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void execute(Context context, String data, String moduleName) {
        JsApiExecutor.run(this, context, data, moduleName);
    }
}
