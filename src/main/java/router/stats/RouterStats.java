/*
 * Process-wide holder for the callback that receives router statistics, as a map of string
 * parameters. A single instance is created eagerly in the static initializer and handed out by
 * getInstance. Callers can install their own callback with setCallback, and getCallback returns
 * it, or a default that logs the parameters as an error.
 */
package router.stats;

import com.dalreren.perftest.trace.TraceWeaver;

import hap.HapRequestBuilder;

import java.util.Map;

import logging.Logger2;

public class RouterStats {
    //外部传进来的统计接口
    private HapRequestBuilder.RouterCallback customCallback;
    private static RouterStats instance;

    //默认值
    private HapRequestBuilder.RouterCallback defaultCallback;

    static {
        TraceWeaver.i(42408);
        instance = new RouterStats();
        TraceWeaver.o(42408);
    }

    public static RouterStats getInstance() {
        TraceWeaver.i(42400);
        RouterStats stats = instance;
        TraceWeaver.o(42400);
        return stats;
    }

    private RouterStats() {
        TraceWeaver.i(42393);
        customCallback = null;
        // The default callback writes each entry as "[key:value]", so a map {a=1} is logged as
        // "fail to stat:[a:1]".
        defaultCallback = new HapRequestBuilder.RouterCallback() {
            {
                TraceWeaver.i(42372);
                TraceWeaver.o(42372);
            }

            @Override
            public void onStat(Map<String, String> paramMap) {
                TraceWeaver.i(42373);
                StringBuilder paramBuffer = new StringBuilder();
                for (String key : paramMap.keySet()) {
                    paramBuffer.append("[");
                    paramBuffer.append(key);
                    paramBuffer.append(":");
                    paramBuffer.append(paramMap.get(key));
                    paramBuffer.append("]");
                }
                Logger2.e("router_stat", "fail to stat:" + paramBuffer.toString());
                TraceWeaver.o(42373);
            }
        };
        TraceWeaver.o(42393);
    }

    public void setCallback(HapRequestBuilder.RouterCallback callback) {
        TraceWeaver.i(42413);
        customCallback = callback;
        TraceWeaver.o(42413);
    }

    public HapRequestBuilder.RouterCallback getCallback() {
        TraceWeaver.i(42419);
        // A null custom callback, including one cleared by setCallback(null), falls back to the
        // default, so callers never get null here.
        HapRequestBuilder.RouterCallback callback = customCallback == null ? defaultCallback : customCallback;
        TraceWeaver.o(42419);
        return callback;
    }
}
