/*
 * Reports the SDK version as the decimal string form of a fixed integer constant.
 */
package app.tbl.core;

import com.dalreren.perftest.trace.TraceWeaver;

public class SdkVersion {
    public static String getVersionString() {
        TraceWeaver.i(50755);
        String version = String.valueOf(300051);
        TraceWeaver.o(50755);
        return version;
    }
}
