/*
 * Sets the APK package name on login and reconnect requests from the shared BaseApp's own package
 * name, and skips null requests. NetHeaderUtil calls these as the last step of its fill methods.
 */
package com.oplus.play.middleware.comp.common.net;

import com.heytap.game.instant.platform.proto.request.LoginPlatReq;
import com.heytap.game.instant.platform.proto.request.ReConnectReq;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.app.BaseApp;

public class PkgNameFiller {

    public static void fillLoginPkgName(LoginPlatReq request) {
        TraceWeaver.i(111380);
        if (request != null){
            request.setApkPkgName(BaseApp.getSharedBaseApp().getPackageName());
        }
        TraceWeaver.o(111380);
    }

    public static void fillReConnectPkgName(ReConnectReq request) {
        TraceWeaver.i(111382);
        if (request != null){
            request.setApkPkgName(BaseApp.getSharedBaseApp().getPackageName());
        }
        TraceWeaver.o(111382);
    }
}
