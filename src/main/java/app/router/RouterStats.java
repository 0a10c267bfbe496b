/*
 * Holds one process-wide RouterStats, created in the static initializer and never replaced, which
 * stores a ValriLio.InfoCallback. getListener returns the callback last passed to setListener, or
 * a built-in default while none is set, including after setListener(null).
 */
package app.router;

import com.dalreren.perftest.trace.TraceWeaver;

import app.crypto.DebugLogger;
import valrilio.ValriLio;

import java.util.Map;

public class RouterStats {
    private static RouterStats instance;

    static {
        TraceWeaver.i(42792);
        instance = new RouterStats();
        TraceWeaver.o(42792);
    }

    private ValriLio.InfoCallback listener;
    private ValriLio.InfoCallback defaultListener;

    private RouterStats() {
        TraceWeaver.i(42784);
        listener = null;
        // The default is created once per instance, so getListener hands out the same default
        // object every time.
        defaultListener = new ValriLio.InfoCallback() {
            {
                TraceWeaver.i(42239);
                TraceWeaver.o(42239);
            }

            @Override
            public void onResult(Map<String, String> result) {
                TraceWeaver.i(42246);
                StringBuilder detail = new StringBuilder();
                // Builds one [key:value] segment per map entry, in the map's iteration order;
                // {main=3} logs "fail to stat:[main:3]", and an empty map logs just "fail to
                // stat:".
                for (String threadType: result.keySet()) {
                    detail.append("[").append(threadType).append(":")
                            .append(result.get(threadType)).append("]");
                }

                DebugLogger.error("router_stat", "fail to stat:" + detail.toString());
                TraceWeaver.o(42246);
            }
        };
        TraceWeaver.o(42784);
    }

    public static RouterStats getInstance() {
        TraceWeaver.i(42789);
        RouterStats routerStats = instance;
        TraceWeaver.o(42789);
        return routerStats;
    }

    public void setListener(ValriLio.InfoCallback l) {
        TraceWeaver.i(42793);
        listener = l;
        TraceWeaver.o(42793);
    }

    public ValriLio.InfoCallback getListener() {
        TraceWeaver.i(42798);
        ValriLio.InfoCallback l = listener;
        if (l == null) {
            l = defaultListener;
        }
        TraceWeaver.o(42798);
        return l;
    }
}
