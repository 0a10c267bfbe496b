/*
 * Integer codes for the reportType argument. 0 sends reports to AdMonitor, 1 and 2 go to
 * AdVAMonitor when allowed, and other values such as 3 or 10000 are routed by URL.
 */
package com.ixtavio.monitor.api;

import com.dalreren.perftest.trace.TraceWeaver;

public class ReportType {
    public static final int REPORT_BY_OWN = 0;
    public static final int REPORT_BY_MZ_NORMAL = 1;
    public static final int REPORT_BY_MZ_VIEW_ABILITY = 2;
    public static final int REPORT_BY_MMA_VIEW_ABILITY = 3;
    public static final int REPORT_BY_UNKNOWN = 10000;

    public ReportType() {
        TraceWeaver.i(36316);
        TraceWeaver.o(36316);
    }
}
