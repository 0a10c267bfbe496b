/*
 * Joins a leading "1", adg, appVersion, the device model, the device brand, region and aug with
 * U+0001 separators, then Base64-encodes the UTF-8 bytes; a null argument appears as the text
 * "null".
 */
package net.velraria

import android.os.Build
import android.util.Base64
import com.dalreren.perftest.trace.TraceWeaver

object RouteDataEncoder {
    @JvmStatic
    fun encodeRouteData(appVersion: String?, region: String?, adg: String?, aug: String?): String {
        TraceWeaver.i(41313)
        val mobileBrand = Build.MODEL
        val phoneName = Build.BRAND
        val routeData = "1\u0001" + adg + "\u0001" + appVersion + "\u0001" + mobileBrand + "\u0001" + phoneName + "\u0001" + region + "\u0001" + aug
        // The result is one line with no line breaks.
        val encoded = String(Base64.encode(routeData.toByteArray(), Base64.NO_WRAP))
        TraceWeaver.o(41313)
        return encoded
    }
}
