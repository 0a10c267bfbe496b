/*
 * Supplies, through Callback2.getValue, the host that requests target: the developer override read
 * from AppBusinessProxy when dev mode is on and the override is non-empty, otherwise a fixed HTTPS
 * host. It holds no state, so each call reads the helper again.
 */
package com.oplus.play.middleware.comp.common.net;

import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;

import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

public class ConfigUrlProvider implements Callback2 {
    // Uses the developer override URL when it is enabled and set, else the default host.
    @Override
    public String getValue() {
        TraceWeaver.i(113418);
        if (AppBusinessProxy.INSTANCE.getDevModeHelper().isEnabled() && !TextUtils.isEmpty(AppBusinessProxy.INSTANCE.getDevModeHelper().getOverrideUrl())) {
            String overrideUrl = AppBusinessProxy.INSTANCE.getDevModeHelper().getOverrideUrl();
            // Closes the trace pair before the early return, so both paths end it.
            TraceWeaver.o(113418);
            return overrideUrl;
        }
        TraceWeaver.o(113418);
        return "https://api.play.example";
    }

    public ConfigUrlProvider() {
        TraceWeaver.i(113413);
        TraceWeaver.o(113413);
    }
}
