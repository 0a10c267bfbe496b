/*
 * Shared string constants for statistics reporting. They cover event ids, the event group name
 * passed to the track library, task type names and the keys used in event maps. The constructor
 * does nothing beyond its trace calls.
 */
package com.heytap.log.nx.obus;

import com.dalreren.perftest.trace.TraceWeaver;

public class Constants {
    // track id
    public static final String LOG_CC_EVENT_ID = "126903";
    public static final String LOG_REPORT_EVENT_ID = "126902";
    public static final String LOG_UPLOAD_EVENT_ID = "126901";
    public static final String LOG_COFNIG_EVENT_ID = "126900";
    public static final String LOG_OTHER_EVENT_ID = "126904";

    /**
     * Used by the bean overload of StatisticsManager.reportStatistic as the event type for every
     * task report.
     */
    public static final String HLOG_EVENT_GROUP = "event_log";
    // task type
    public static final String REPORT_TASK = "sdk_report_task";
    public static final String REV_TASK = "sdk_rev_task";

    //event map tag
    public static final String EVENT_APPNAME_FIELD = "appName";
    /**
     * These keys name entries in event maps and must match what the receiving side reads.
     */
    public static final String EVENT_APPVERSION_FIELD = "appVersionCode";
    public static final String EVENT_STATUS_FIELD = "status";

    public static final String EVENT_ID_FIELD = "traceId";
    public static final String EVENT_OPENID_FIELD = "openid";
    public static final String EVENT_BUSINESS_FIELD = "business";
    public static final String EVENT_STATUS_CODE_FIELD = "statusCode";
    public static final String EVENT_CONTENT_FIELD = "content";


    public Constants(){
        TraceWeaver.i(45745);
        TraceWeaver.o(45745);
    }
}
