/*
 * Builds a slash-separated client description for the page. It gathers the app version name, the
 * package version code, ROM, Android and device info, the phone model, the network type and the
 * app code. It then URL-encodes the whole string and returns it under "ret".
 */
package com.oplus.play.feature.web.internal.jsinterface.common.impl

import android.content.Context
import android.os.Build

import com.nearme.common.util.DeviceUtil
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

import app.contenturi.PackageHelper
import com.oplus.play.middleware.comp.common.util.DeviceInfoUtil

import org.json.JSONObject

import appcontext.AppContextHolder

class GetUa : IJsApiSupport {

    init {
        TraceWeaver.i(82142)
        TraceWeaver.o(82142)
    }

    override fun execute(context: Context, params: String?): Any {
        TraceWeaver.i(82146)
        val appVersion = AppContextHolder.getVersionName(context)
        val appStoreVersion = PackageHelper.getVersionCode(context)
        val romVersion = DeviceUtil.getRomVersion()
        val androidVersion = DeviceUtil.getAndroidVersion()
        val androidDevice = DeviceUtil.getAndroidDevice()
        val phoneModel = Build.MODEL
        val networkType = DeviceUtil.getNetworkType()
        val applicationPkg = DeviceInfoUtil.getAppCode()
        // Field order is fixed and the page splits on "/", so a value that itself contains "/"
        // would shift every later field.
        val uaStr = "$androidDevice/$phoneModel/$androidVersion/$romVersion/$networkType/$applicationPkg"
        // The two version fields are appended after the six device fields, giving eight segments
        // in all.
        var userAgent = "$uaStr/$appVersion/$appStoreVersion"
        // Encoding turns each "/" into "%2F" and spaces into "+"; for example "Phone X" becomes
        // "Phone+X". If UTF-8 were unsupported, the unencoded string would be kept.
        try {
            userAgent = URLEncoder.encode(userAgent, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
        }
        val returnUa = JSONObject().apply {
            put("ret", userAgent)
        }
        TraceWeaver.o(82146)
        return returnUa
    }

}
