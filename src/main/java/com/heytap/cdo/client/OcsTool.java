/*
 * Loads the "ocstool" native library once through a lazily created singleton, runs a native setup
 * step, and builds request signatures with a native routine. The constructor collects loader
 * warnings, loader errors and thrown messages, fixes the initialized flag, and passes the
 * collected text to reportResult. reportResult sends that text as a tracking event only when it is
 * non-empty. signRequest is static and never checks the initialized flag.
 */
package com.heytap.cdo.client;

import android.content.Context;
import android.text.TextUtils;

import com.nearme.network.internal.Request;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.HashMap;
import java.util.Map;

import logger.Logger2;

import app.stat2.StatContext;
import com.oplus.nearx.track.TrackApi;

import org.json.JSONObject;

import appcontext.AppContextHolder;
import common.FeqController;

public class OcsTool {
    private final boolean initialized;
    /**
     * Written only inside synchronized getInstance, so concurrent first calls build a single
     * instance. A failed load is never retried, because the instance is kept even when initialized
     * is false.
     */
    private static OcsTool instance;

    public boolean isInitialized() {
        TraceWeaver.i(98336);
        boolean result = this.initialized;
        TraceWeaver.o(98336);
        return result;
    }

    // Loads the native library, then collects load and init errors for reporting.
    private OcsTool() {
        TraceWeaver.i(98317);
        boolean ready = false;
        StringBuilder log = new StringBuilder();
        try {
            ready = FeqController.loadLibrary(AppContextHolder.getContext(), "ocstool", "104", new FeqController.ResultCallback() {
                {
                    TraceWeaver.i(98294);
                    TraceWeaver.o(98294);
                }

                @Override
                public void onResult(int level, String result) {
                    TraceWeaver.i(98297);
                    // Level 0 goes to debug output only. Levels 1 and 2 are also appended to the
                    // report text, and any other level is dropped.
                    switch (level) {
                        case 0:
                            Logger2.debug("SoLoader", result);
                            break;
                        case 1:
                            log.append(result).append("\n");
                            Logger2.warn("SoLoader", result);
                            break;
                        case 2:
                            log.append(result).append("\n");
                            Logger2.error("SoLoader", result);
                            break;
                    }

                    TraceWeaver.o(98297);
                }
            });
            // The 1# suffix follows loader messages even when loadLibrary returned true, so a
            // successful load can still produce a report.
            if (log.length() > 0) {
                log.append("1#");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            log.append(throwable.getMessage());
            log.append("2#");
        }

        // a runs only after a successful load. If it throws, 3# is recorded and ready reverts to
        // false, so initialized is true only when both steps pass.
        if (ready) {
            try {
                a(AppContextHolder.getContext());
            } catch (Throwable t) {
                t.printStackTrace();
                log.append(t.getMessage());
                log.append("3#");
                ready = false;
            }
        }
        initialized = ready;
        reportResult(log.toString());
        TraceWeaver.o(98317);
    }

    public synchronized static OcsTool getInstance() {
        TraceWeaver.i(98312);
        if (instance == null) {
            instance = new OcsTool();
        }
        OcsTool ocsTool = instance;
        TraceWeaver.o(98312);
        return ocsTool;
    }

    public static native boolean a(Context context);

    public static native String b(String input);

    public static native String c(String input, int mode);

    public static native String d(String content, String key);

    /**
     * Maps 0 to get, 1 to post, 2 to put and 4 to head. Code 3 and any unlisted code fall through
     * to get, so 7 yields get.
     */
    private static String getMethodName(int method) {
        TraceWeaver.i(98341);
        String methodName;
        switch (method) {
            case 0:
                methodName = "get";
                TraceWeaver.o(98341);
                return methodName;
            case 1:
                methodName = "post";
                TraceWeaver.o(98341);
                return methodName;
            case 2:
                methodName = "put";
                TraceWeaver.o(98341);
                return methodName;
            case 4:
                methodName = "head";
                TraceWeaver.o(98341);
                return methodName;
            case 3:
            default:
                methodName = "get";
                TraceWeaver.o(98341);
                return methodName;
        }
    }

    /**
     * Concatenates app_key, the Accept header, the verb and customerId, lowercases only that
     * string, and passes it with appSecret to d. For example, "K", "application/json", method 1
     * and "C9" give "kapplication/jsonpostc9". A null header value concatenates as the text null.
     */
    public static String signRequest(Request request, String app_key, String customerId, String appSecret) {
        TraceWeaver.i(98339);
        String sigStr = app_key + request.getHeaders().get("Accept") + getMethodName(request.getMethod()) + customerId;
        String signResult = d(sigStr.toLowerCase(), appSecret);
        TraceWeaver.o(98339);
        return signResult;
    }


    /**
     * A null or empty msg sends nothing. Exceptions from building or tracking the event are
     * printed and swallowed, so they do not escape the constructor.
     */
    private static void reportResult(String msg) {
        TraceWeaver.i(98333);
        if (TextUtils.isEmpty(msg)) {
            TraceWeaver.o(98333);
            return;
        }
        try {
            Map<String, String> reportData = new HashMap();
            reportData.put("gc33", msg);
            TrackApi.getInstance(StatContext.TRACK_APP_ID).track("20052005", "101", new JSONObject(reportData));
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(98333);
    }
}
