/*
 * Defines string field names for report metadata: device and OS details, version numbers, error
 * code and message, file name, identifiers, report reason and timestamp.
 */
package com.heytap.log.consts;

import com.dalreren.perftest.trace.TraceWeaver;

public class LogSenderConst {
    public static final String ANDROIDVERSION = "androidVersion";
    public static final String BRAND = "brand";
    public static final String BUSINESSVERSION = "businessVersion";
    public static final String ERRORCODE = "errorCode";
    public static final String ERRORMSG = "errorMsg";
    public static final String FILENAME = "fileName";
    public static final String IMEI = "imei";
    public static final String MODEL = "model";
    public static final String OPENID = "openId";
    public static final String OSVERSION = "osVersion";
    public static final String PROTOCOLVERSION = "protocolVersion";
    /**
     * The only constant in mixed case; its value is program.
     */
    public static final String Program = "program";
    public static final String REPORTREASON = "reportReason";
    public static final String ROMVERSION = "romVersion";
    public static final String SPECIFICID = "specificId";
    public static final String SUBTYPE = "subType";
    /**
     * tracePkg, imei and openId repeat keys from StdDtoConst, yet are separate constants here, so
     * changing one leaves the other unchanged.
     */
    public static final String TRACEPKG = "tracePkg";
    public static final String TS = "ts";

    public LogSenderConst() {
        TraceWeaver.i(53764);
        TraceWeaver.o(53764);
    }
}
