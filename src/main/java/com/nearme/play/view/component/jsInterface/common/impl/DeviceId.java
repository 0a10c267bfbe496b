/*
 * Collects device identifiers into one JSONObject. The "imei" key is filled from DeviceUtil.g with
 * the caller's Context, and the GUID, OUID, DUID, AUID and APID keys come from the
 * DeviceIdProvider singleton.
 */
package com.nearme.play.view.component.jsInterface.common.impl;

import android.content.Context;

import com.nearme.common.util.DeviceUtil;
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport;
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor;
import org.json.JSONException;
import org.json.JSONObject;

import deviceid.DeviceIdProvider;

/**
 * 设备id（imei）
 */
public class DeviceId implements IJsApiSupport {


    @Override
    public Object execute(Context context, String data) {
        try {
            JSONObject deviceObj = new JSONObject();
            deviceObj.put("imei", DeviceUtil.g(context));
            deviceObj.put("GUID", DeviceIdProvider.getInstance().getGuid());
            deviceObj.put("OUID", DeviceIdProvider.getInstance().getOuid());
            deviceObj.put("DUID", DeviceIdProvider.getInstance().getDuid());
            deviceObj.put("AUID", DeviceIdProvider.getInstance().getAuid());
            deviceObj.put("APID", DeviceIdProvider.getInstance().getApid());
            // Returning from inside the try means the caller gets either the object with all six
            // keys or, after a JSONException from any put, null with no partial result.
            return deviceObj;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void execute(Context context, String data, String moduleName) {
        JsApiExecutor.run(this, context, data, moduleName);
    }
}
