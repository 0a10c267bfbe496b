/*
 * Opens a link requested by a page. The param is parsed as a JsonOpenUrl, and the text before the
 * first colon picks the route. http and https open in an in-app web page, or in an external
 * browser when openWithDefaultBrowser is true, both through the TransferUtil from the shared
 * application. oap and oaps go to JumpRouter, hap goes to the game engine or JumpRouter, and
 * anything else tries JumpRouter and shows a toast if no route matches. Exceptions are caught and
 * printed, and null is always returned.
 */
package com.oplus.play.feature.web.internal.jsinterface.common.impl;

import android.content.Context;
import android.widget.Toast;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.JsonHelper;
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport;
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive.JsonOpenUrl;

import java.util.Arrays;

import app.game.InstantUtils;
import app.host.TransferUtil;

import logging.Logger2;

/**
 * 打开指定的链接
 *
 */
public class OpenUrl implements IJsApiSupport {

    @Override
    public Object execute(Context context, String param) {
        TraceWeaver.i(85876);
        try {
            JsonOpenUrl jsonOpenUrl = JsonHelper.fromJsonDefault(param, JsonOpenUrl.class);
            String url = jsonOpenUrl.getUrl();

            String title = jsonOpenUrl.getTitle();
            Boolean openWithDefaultBrowser = jsonOpenUrl.getOpenWithDefaultBrowser();  // 使用系统浏览器跳转
            Logger2.debug("common_js_interface", "openWithDefaultBrowser=" +openWithDefaultBrowser);
            Logger2.debug("common_js_interface", "url:" + url + ", title:" + title);
            String[] pro = url.split(":");
            TransferUtil transferUtil = getTransferUtilCore();
            if ("http".equals(pro[0]) || "https".equals(pro[0])) {
                // A missing flag counts as false, so the in-app web page is the default.
                if (openWithDefaultBrowser == null || !openWithDefaultBrowser) {
                    // With no TransferUtil nothing is opened for http or https links.
                    if (transferUtil != null) {
                        transferUtil.startH5Web(context, url, title);
                    }
                } else {
                    if (transferUtil != null) {
                        transferUtil.openExternalUrl(context, url);
                    }

                }
            } else if ("oap".equals(pro[0]) || "oaps".equals(pro[0])) {
                JumpRouter.jumpWithTraceId(context, url, "");
            } else if ("hap".equals(pro[0])) {
                // 游戏引擎
                String tempType = url.split("//")[1].split("/")[0];
                if ("game".equals(tempType)) {
                    InstantUtils.requestGameEngine(url);
                } else {
                    JumpRouter.jumpWithTraceId(context, url, null);
                }
            } else {
                // The boolean tells whether a route matched; the toast and error log appear only
                // when it is false.
                boolean isRouterMatchSuccess = JumpRouter.jumpWithTraceId(context, url, null);
                if (!isRouterMatchSuccess) {
                    Toast.makeText(context, "不支持的跳转链接(404)", Toast.LENGTH_SHORT).show();
                    Logger2.error("IJsApiSupport", "OpenUrl " + Arrays.toString(pro));
                }
            }
        } catch (Exception e) {
            // A null param or url, or a parse failure, ends here, so the page gets null and no
            // navigation happens.
            e.printStackTrace();
        }
        TraceWeaver.o(85876);
        return null;
    }

    public OpenUrl() {
        TraceWeaver.i(85873);
        TraceWeaver.o(85873);
    }

    /**
     * Reads the engine from the shared application on each call; the http branch checks the result
     * for null before using it.
     */
    private TransferUtil getTransferUtilCore() {
        TraceWeaver.i(85892);
        TransferUtil transferUtil = BaseApp.getSharedBaseApp().getGameEngine();
        TraceWeaver.o(85892);
        return transferUtil;
    }

    @Override
    public void execute(Context context, String param, String callback) {
        JsApiExecutor.run(this, context, param, callback);
    }
}
