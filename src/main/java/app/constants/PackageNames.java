/*
 * Returns fixed package-name strings, typed as Object, one per static getter; each getter brackets
 * its return with TraceWeaver.i and TraceWeaver.o calls sharing one id.
 */
package app.constants;

import com.dalreren.perftest.trace.TraceWeaver;

public class PackageNames {
    public static Object getPrinodorExtBinderPackage() {
        TraceWeaver.i(53435);
        Object result = "com.heytap.prinodor.ext_binder";
        TraceWeaver.o(53435);
        return result;
    }

    public static Object getPrinodorBinderPackage() {
        TraceWeaver.i(53431);
        Object result = "com.heytap.prinodor.binder";
        TraceWeaver.o(53431);
        return result;
    }

    public static Object getAppPlatformPackage() {
        TraceWeaver.i(53445);
        Object result = "com.heytap.appplatform";
        TraceWeaver.o(53445);
        return result;
    }
}
