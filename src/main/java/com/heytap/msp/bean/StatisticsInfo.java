/*
 * Holds one statistics record in public, mutable fields that callers set directly, with no setters
 * or checks. Every string starts empty and the numbers start at zero. toString dumps every field.
 */
package com.heytap.msp.bean;

import com.dalreren.perftest.trace.TraceWeaver;

public class StatisticsInfo {
    public String traceId;
    public int resultCode;
    public String reason;
    public long reqCost;
    public String serviceId;
    public String methodName;
    public String requestId;
    public String baseSdkVersion;
    public String bizSdkVersion;
    public String choice;
    public String extra1;
    public String extra2;
    public String extra3;
    public String extra4;
    public String extra5;

    /**
     * Strings start as empty text rather than null, so a fresh record prints traceId='' and not
     * traceId='null'. A caller can still assign null later, and string concatenation would then
     * print it as null.
     */
    public StatisticsInfo() {
        TraceWeaver.i(54348);
        this.traceId = "";
        this.resultCode = 0;
        this.reason = "";
        this.reqCost = 0L;
        this.serviceId = "";
        this.methodName = "";
        this.requestId = "";
        this.baseSdkVersion = "";
        this.bizSdkVersion = "";
        this.choice = "";
        this.extra1 = "";
        this.extra2 = "";
        this.extra3 = "";
        this.extra4 = "";
        this.extra5 = "";
        TraceWeaver.o(54348);
    }

    public String toString() {
        TraceWeaver.i(54353);
        // Only the string fields are wrapped in single quotes. For example, a fresh record begins
        // StatisticsInfo{traceId='', resultCode=0, reason='', reqCost=0, and so on.
        String retStr = "StatisticsInfo{traceId='" + this.traceId + '\'' + ", resultCode=" + this.resultCode + ", reason='" + this.reason + '\'' + ", reqCost=" + this.reqCost + ", serviceId='" + this.serviceId + '\'' + ", methodName='" + this.methodName + '\'' + ", requestId='" + this.requestId + '\'' + ", baseSdkVersion='" + this.baseSdkVersion + '\'' + ", bizSdkVersion='" + this.bizSdkVersion + '\'' + ", choice='" + this.choice + '\'' + ", extra1='" + this.extra1 + '\'' + ", extra2='" + this.extra2 + '\'' + ", extra3='" + this.extra3 + '\'' + ", extra4='" + this.extra4 + '\'' + ", extra5='" + this.extra5 + '\'' + '}';
        TraceWeaver.o(54353);
        return retStr;
    }
}
