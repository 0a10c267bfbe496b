/*
 * Returns the device's duid from OpenIdCache through the application context and never returns
 * null. A null context, an exception (logged under IdTool) or a null value all give the empty
 * string.
 */
package deviceid;

import android.content.Context;

import com.dalreren.perftest.trace.TraceWeaver;

import logging.Logger2;

public final class DeviceIdHelper {

    public static String getDeviceId(Context context) {
        TraceWeaver.i(36923);
        String deviceId = "";
        try {
            if (context != null) {
                deviceId = OpenIdCache.getDuid(context.getApplicationContext());
            }
        } catch (Exception e) {
            Logger2.logException("IdTool", "", e);
        }

        if (deviceId == null) {
            deviceId = "";
        }

        String result = deviceId;
        TraceWeaver.o(36923);
        return result;
    }
}
