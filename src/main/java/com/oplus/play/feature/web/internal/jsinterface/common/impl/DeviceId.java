/*
 * Builds a JSON object of device and app identifiers for a web page, filling each key from
 * DeviceUtil or the DeviceInfo2 singleton, and returns that object. If any put throws
 * JSONException, null is returned instead. The callback form hands this object, param and callback
 * to JsApiExecutor.run.
 */
package com.oplus.play.feature.web.internal.jsinterface.common.impl;

import android.content.Context;

import com.nearme.common.util.DeviceUtil;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport;
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor;
import com.oplus.play.middleware.comp.common.util.DeviceInfo2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息对象
 *
 */
public class DeviceId implements IJsApiSupport {

    @Override
    public Object execute(Context context, String param) {
        TraceWeaver.i(85529);
        JSONObject jsonObject = null;
        try {
            // Each key is written with the value from the getter on its own line; a page reading
            // these keys depends on each name staying paired with the same getter.
            jsonObject = new JSONObject();
            jsonObject.put("imei", DeviceUtil.g(context));
            jsonObject.put("GUID", DeviceInfo2.getInstance().getSerialNumber());
            jsonObject.put("OUID", DeviceInfo2.getInstance().getAndroidId());
            jsonObject.put("DUID", DeviceInfo2.getInstance().getVersionName());
            jsonObject.put("AUID", DeviceInfo2.getInstance().getChannel());
            jsonObject.put("APID", DeviceInfo2.getInstance().getDeviceId());
        } catch (JSONException e) {
            // On a JSONException the partly filled object is dropped and null is returned, so the
            // caller never sees a half-built result.
            e.printStackTrace();
            TraceWeaver.o(85529);
            return null;
        }
        TraceWeaver.o(85529);
        return jsonObject;
    }

    public DeviceId() {
        TraceWeaver.i(85526);
        TraceWeaver.o(85526);
    }

    @Override
    public void execute(Context context, String param, String callback) {
        JsApiExecutor.run(this, context, param, callback);
    }
}
