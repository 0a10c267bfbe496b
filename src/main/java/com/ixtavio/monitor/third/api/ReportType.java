/*
 * Holds int constants for how a report is made: 10000 for unknown, and 1 and 2 for the two MZ
 * modes.
 */
package com.ixtavio.monitor.third.api;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * 上报类型声明
 *
 */
public class ReportType {

    public ReportType(){
        TraceWeaver.i(36952);
        TraceWeaver.o(36952);
    }

    public static final int REPORT_BY_UNKNOWN = 10000;
    public static final int REPORT_BY_MZ_NORMAL = 1;
    public static final int REPORT_BY_MZ_VIEW_ABILITY = 2;
}
