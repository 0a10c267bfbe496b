/*
 * Parses sParams as JsonSetStateBarColor and, when the context is an Activity, posts a task
 * through ThreadUtils. That task sets the status bar icon style and paints the status and
 * navigation bars one color. Nothing happens when parsing yields null or the context is not an
 * Activity, and execute returns null either way.
 */
package com.oplus.play.feature.web.internal.jsinterface.common.impl;

import android.app.Activity;
import android.content.Context;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.JsonHelper;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport;
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor;
import com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive.JsonSetStateBarColor;

import dialog.ColorParser;
import dialog.StatusBarUtil;

/**
 * <p><b>设置顶部、底部条</b></p>
 */
public class SetStateBarColor implements IJsApiSupport {

    public SetStateBarColor() {
        TraceWeaver.i(85992);
        TraceWeaver.o(85992);
    }

    @Override
    public Object execute(Context context, String sParams) {
        TraceWeaver.i(85998);
        final JsonSetStateBarColor object = JsonHelper.fromJsonDefault(sParams, JsonSetStateBarColor.class);
        if (object != null && context instanceof Activity) {
            final Activity act = (Activity) context;
            ThreadUtils.post(() -> {
                // A fontColor of 0 selects the dark status bar and clears the flag through
                // setStatusBarFlag; any other value selects the light status bar.
                if (object.getFontColor() == 0) {
                    StatusBarUtil.setDarkStatusBar(act);
                    StatusBarUtil.setStatusBarFlag(act, false);
                } else {
                    StatusBarUtil.setLightStatusBar(act);
                }
                // stateColor is expected without a leading '#': for example, "FF8800" becomes
                // "#FF8800" before ColorParser.parseColor, and the same color goes to both bars.
                String color = "#" + object.getStateColor();
                act.getWindow().setStatusBarColor(ColorParser.parseColor(color));
                act.getWindow().setNavigationBarColor(ColorParser.parseColor(color));
            });
        }
        TraceWeaver.o(85998);
        return null;
    }

    @Override
    public void execute(Context context, String sParams, String sCallback) {
        JsApiExecutor.run(this, context, sParams, sCallback);
    }

}
