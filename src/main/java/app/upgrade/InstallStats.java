/*
 * Sends install statistics through StatContext, and holds public string constants for install
 * outcomes. Both report methods build an event of the same install-success type with package name
 * and version fields and send it at once; reportInstallSuccess also adds an empty error_reason.
 */
package app.upgrade;

import app.stat2.StatContext;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.stat.constant.StatConstant;

public class InstallStats {
    /**
     * Outcome labels assigned in the static block; they are not final, so other code can reassign
     * them.
     */
    public static String START;
    public static String CANCEL;
    public static String SUCCESS;
    public static String FAIL;

    static {
        TraceWeaver.i(129117);
        START = "start";
        CANCEL = "cancel";
        SUCCESS = "success";
        FAIL = "fail";
        TraceWeaver.o(129117);
    }

    public static void reportInstallSuccess(String pkgName, String appVerCode, String preAppVerCode) {
        TraceWeaver.i(129115);
        StatContext.getInstance().createEvent(StatConstant.StatEvent.CARD_DOWNLOAD_INSTALL_SUCCESS, StatContext.getDefaultType(true)).add("p_k", pkgName).add("app_version", appVerCode).add("pre_app_version", preAppVerCode).add("pre_app_version", preAppVerCode).add("error_reason", "").send();
        TraceWeaver.o(129115);
    }

    public static void reportInstall(String pkgName, String appVerCode, String preAppVerCode) {
        TraceWeaver.i(129112);
        StatContext.getInstance().createEvent(StatConstant.StatEvent.CARD_DOWNLOAD_INSTALL_SUCCESS, StatContext.getDefaultType(true)).add("p_k", pkgName).add("app_version", appVerCode).add("pre_app_version", preAppVerCode).send();
        TraceWeaver.o(129112);
    }
}
