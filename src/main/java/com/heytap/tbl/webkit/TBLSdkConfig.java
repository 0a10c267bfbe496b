/*
 * Process-wide holder for one TBLReportCallback: the static setter replaces it, and the getter
 * returns the latest value, which is null until set.
 */
package com.heytap.tbl.webkit;

import com.dalreren.perftest.trace.TraceWeaver;

public class TBLSdkConfig {

    private static TBLReportCallback reportCallback;

    public TBLSdkConfig() {
        TraceWeaver.i(43410);
        TraceWeaver.o(43410);
    }

    public static TBLReportCallback getReportCallback() {
        TraceWeaver.i(43423);
        TBLReportCallback retval = reportCallback;
        TraceWeaver.o(43423);
        return retval;
    }

    public static void setReportCallback(TBLReportCallback cb) {
        TraceWeaver.i(43418);
        reportCallback = cb;
        TraceWeaver.o(43418);
    }

    public interface TBLReportCallback {

        void reportInfo(int infoId, String info);
    }
}
