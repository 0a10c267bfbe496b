/*
 * Static helpers that collect locale, user agent, platform code and an id and copy them into login
 * and reconnect platform requests. Both fill methods set the same four fields in the same order,
 * then hand off to PkgNameFiller for the package name; a null request is left alone. Locale and
 * platform code are read through AppBusinessProxy, the id from AppSessionInfo.
 */
package com.oplus.play.middleware.comp.common.net;

import android.os.Build;

import com.heytap.game.instant.platform.proto.request.LoginPlatReq;
import com.heytap.game.instant.platform.proto.request.ReConnectReq;
import com.nearme.common.util.DeviceUtil;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppSessionInfo;

import logging.Logger2;
import appcontext.AppContextHolder;
import useragent.UserAgentInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class NetHeaderUtil {

    public static String getLocale2() {
        TraceWeaver.i(111404);
        // The locale is fetched twice, once for the log line and once for the return value.
        Logger2.log("NetHeaderUtil","getLocale()---------->" + AppBusinessProxy.INSTANCE.getDevModeHelper().getLocale());
        final String locale = AppBusinessProxy.INSTANCE.getDevModeHelper().getLocale();
        TraceWeaver.o(111404);
        return locale;
    }

    public static String getUserAgent() {
        TraceWeaver.i(111406);
        int deviceType = DeviceUtil.p();
        String deviceId = DeviceUtil.q();
        String ip = DeviceUtil.v();
        // Joins, with "/" between them, DeviceUtil.v(), Build.MODEL, DeviceUtil.p(),
        // DeviceUtil.q(), DeviceUtil.m(), the platform info, the app info and the context's app
        // info.
        StringBuilder sb = new StringBuilder(ip).append("/").append(Build.MODEL).append("/").append(deviceType).append("/").append(deviceId)
                .append("/").append(DeviceUtil.m()).append("/").append(UserAgentInfo.platformInfo);
        sb.append("/").append(UserAgentInfo.appInfo).append("/").append(AppContextHolder.getAppInfo(AppContextHolder.getContext()));
        String ua = sb.toString();
        String sb2;
        try {
            // URL-encoding turns each "/" into "%2F" and a space into "+", so a model "A 1"
            // appears as "A+1"; every Java platform must support UTF-8, so the raw fallback is not
            // expected to run.
            sb2 = URLEncoder.encode(ua, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            sb2 =ua;
        }
        TraceWeaver.o(111406);
        return sb2;
    }

    public static void fillLoginHeaders(LoginPlatReq request) {
        TraceWeaver.i(111397);
        if (request != null){
            request.setId(getDeviceId());
            request.setLocale(getLocale2());
            request.setUa(getUserAgent());
            request.setInstPlatCode(getInstPlatCode());
            PkgNameFiller.fillLoginPkgName(request);
        }
        TraceWeaver.o(111397);
    }

    public static void fillReConnectHeaders(ReConnectReq request) {
        TraceWeaver.i(111400);
        if (request != null){
            request.setId(getDeviceId());
            request.setLocale(getLocale2());
            request.setUa(getUserAgent());
            request.setInstPlatCode(getInstPlatCode());
            PkgNameFiller.fillReConnectPkgName(request);
        }
        TraceWeaver.o(111400);
    }

    private static String getDeviceId() {
        TraceWeaver.i(111402);
        // Returns the session channel, which both fill methods put in the request id field.
        String deviceId = AppSessionInfo.INSTANCE.getChannel();
        TraceWeaver.o(111402);
        return deviceId;
    }

    public static String getInstPlatCode() {
        TraceWeaver.i(111408);
        final String instPlatCode = AppBusinessProxy.INSTANCE.getDataStore().getInstPlatCode();
        TraceWeaver.o(111408);
        return instPlatCode;
    }

}
