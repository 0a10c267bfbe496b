/*
 * Gives a page the current network type as a JSON object with the single key network, set to null
 * when the device is offline. The map is turned into a JSON string by JsonHelper and parsed back
 * into a JSONObject, and any exception along the way returns null. The callback form delegates to
 * JsApiExecutor.run.
 */
package com.oplus.play.feature.web.internal.jsinterface.common.impl;

import android.content.Context;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.JsonHelper;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport;
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor;

import java.util.HashMap;
import java.util.Map;

import logging.Logger2;

import org.json.JSONObject;

public class NetworkInfo implements IJsApiSupport {

    /**
     * The parameter is named packageName but is not used.
     */
    @Override
    public Object execute(Context context, String packageName) {
        TraceWeaver.i(85839);
        JSONObject jsonObject = null;
        try {
            Map<String, String> map = new HashMap<>();
            String network = NetworkStateManager.getNetTypeName();
            // The type name is cleared both when the connection check fails and when the manager
            // reports "unavailable", so the page sees null in either case.
            if(!NetworkStateManager.isNetworkAvailable(context)|| "unavailable".equals(network)){
                network = null;
            }
            Logger2.debug("common_js_interface", "NetworkInfo.java="+network+" isNetworkAvailable="+NetworkStateManager.isNetworkAvailable(context));
            map.put("network",network);
            // The map goes through JsonHelper's string form and is parsed back, so a string
            // JSONObject cannot parse lands in the catch and yields null.
            jsonObject = new JSONObject(JsonHelper.toJsonWithMode(map,2));

        } catch (Exception e) {
            e.printStackTrace();
            TraceWeaver.o(85839);
            return null;
        }
        TraceWeaver.o(85839);
        return jsonObject;
    }

    public NetworkInfo() {
        TraceWeaver.i(85838);
        TraceWeaver.o(85838);
    }

    @Override
    public void execute(Context context, String param, String callback) {
        JsApiExecutor.run(this, context, param, callback);
    }
}
