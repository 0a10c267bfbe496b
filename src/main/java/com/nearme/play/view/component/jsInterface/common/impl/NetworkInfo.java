/*
 * Returns a JSONObject with a single "network" entry that holds the type name from NetworkUtils.
 * It is built by serializing a map with JsonUtils and parsing the text back. Any exception along
 * the way yields null.
 */
package com.nearme.play.view.component.jsInterface.common.impl;

import android.content.Context;

import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport;
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor;
import com.oplus.play.core.util.JsonUtils;
import com.oplus.play.core.util.NetworkUtils;

import logging.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NetworkInfo implements IJsApiSupport {

    @Override
    public Object execute(Context mContext, String data) {
        try {
            Map<String, String> basicMap = new HashMap<>();

            String netWorkString = NetworkUtils.getNetworkType();

            // The type is cleared to null when no network is available and also when NetworkUtils
            // itself reports "unavailable", so the page sees both cases the same way.
            if (!NetworkUtils.isNetworkAvailable(mContext) || "unavailable".equals(netWorkString)) {
                netWorkString = null;
            }
            Logger.debug("common_js_interface", "NetworkInfo.java：" + netWorkString + "  isNetworkAvailable：" + NetworkUtils.isNetworkAvailable(mContext));
            basicMap.put("network", netWorkString);
            JSONObject deviceObj = new JSONObject(JsonUtils.toJsonWithOption(basicMap, 2));

            return deviceObj;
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
