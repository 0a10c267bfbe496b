/*
 * Defines string constants that name fields such as trace id, begin and end time, level, cache
 * limits and upload flags. Nothing here reads or writes values, so the class is only a shared
 * table of key spellings.
 */
package com.heytap.log.config;

import com.dalreren.perftest.trace.TraceWeaver;

public class StdDtoConst {

    public static final String ACTION_KEY = "action";
    public static final String BEGIN_TIME_KEY = "beginTime";
    public static final String BUSINESS_KEY = "business";
    public static final String CONFIGURATIONCHECKS_KEY = "configurationChecks";
    public static final String CONSOLE_KEY = "console";
    public static final String CONTENT_KEY = "content";
    public static final String ENABLE_LOG_UPLOAD_KEY = "enable_log_upload";
    public static final String END_TIME_KEY = "endTime";
    public static final String FORCE_KEY = "force";
    public static final String IMEI_KEY = "imei";
    /**
     * Go by the value: the constant says uploaded but the key it holds is isUpload.
     */
    public static final String ISUPLOADED_KEY = "isUpload";
    public static final String KEYWORDS_KEY = "keyWords";
    public static final String LEVEL_KEY = "level";
    public static final String MAXLOGINCACHE_KEY = "maxLogInCache";
    public static final String MAXLOGSIZE_KEY = "maxLogSize";
    public static final String NEARXTRACESIMPLERATE_KEY = "nearxTraceSimpleRate";
    public static final String OPENID_KEY = "openId";
    public static final String REGISTRATIONID_KEY = "registrationId";
    public static final String SOURCE_TYPE_KEY = "source";
    public static final String TRACEID_KEY = "traceId";
    public static final String TRACEPKG_KEY = "tracePkg";

    /**
     * Holds no state; it only makes a TraceWeaver.i call and a TraceWeaver.o call with the same
     * id.
     */
    public StdDtoConst() {
        TraceWeaver.i(53718);
        TraceWeaver.o(53718);
    }

}
