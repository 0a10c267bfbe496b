/*
 * Recolors the hosting Activity's status and navigation bars using a JsonSetStateBarColor parsed
 * from data. Nothing happens if parsing yields null or the Context is not an Activity. Otherwise
 * the changes are posted through ThreadUtils, and the method returns null at once.
 */
package com.nearme.play.view.component.jsInterface.common.impl;

import android.app.Activity;
import android.content.Context;

import com.nearme.play.common.model.data.json.webviewInteractive.JsonSetStateBarColor;
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport;
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.core.util.JsonUtils;

import display.ColorUtils;
import display.ScreenUtils;

public class SetStateBarColor implements IJsApiSupport {


    @Override
    public Object execute(Context context, String data) {
        JsonSetStateBarColor jsonSetStateBarColor = JsonUtils.fromJson(data, JsonSetStateBarColor.class);
        if (jsonSetStateBarColor != null && context instanceof Activity) {
            Activity mActivity = (Activity) context;
                ThreadUtils.post(() -> {
                    // 设置字体颜色
                    if (jsonSetStateBarColor.getFontColor() == 0) {
                        ScreenUtils.setImmersiveStatusBar(mActivity); //设置沉浸式状态栏
                        ScreenUtils.setStatusBarTextWhite(mActivity, false); //设置状态栏字体颜色为黑色
                    } else {
                        // Any font color other than 0 lands here and restores the default status
                        // bar text.
                        ScreenUtils.setStatusBarTextDefault(mActivity);
                    }
                    // The color is expected without a leading "#", e.g. "FFFFFF" becomes
                    // "#FFFFFF". The same color is then applied to both the status bar and the
                    // navigation bar.
                    String stateColor = "#" + jsonSetStateBarColor.getStateColor();
                    mActivity.getWindow().setStatusBarColor(ColorUtils.parseColor(stateColor));
                    mActivity.getWindow().setNavigationBarColor(ColorUtils.parseColor(stateColor));

                });



        }
        return null;
    }

    @Override
    public void execute(Context context, String data, String moduleName) {
        JsApiExecutor.run(this, context, data, moduleName);
    }
}
