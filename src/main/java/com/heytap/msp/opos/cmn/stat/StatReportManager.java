/*
 * Process-wide singleton that holds one StatReporter and turns failures into statistics reports.
 * report forwards a type code and a parameter map to the reporter. The two failure helpers build a
 * map with "type", "className", an optional "msg" and, for method calls, "methodName", then send
 * it with type 3 for method-call failures or type 2 for instance-load failures. Nothing is sent
 * until setStatReporter supplies a reporter, and every path catches Throwable and only logs it.
 */
package com.heytap.msp.opos.cmn.stat;

import com.heytap.msp.opos.cmn.api.MSPCmnSDK;
import com.heytap.msp.opos.cmn.api.params.StatReporter;
import com.dalreren.perftest.trace.TraceWeaver;
import logging.Logger2;

import java.util.HashMap;
import java.util.Map;

public class StatReportManager {
    /**
     * Volatile so the unlocked first check in getInstance sees a fully constructed instance.
     */
    private static volatile StatReportManager instance;
    private StatReporter statReporter;

    static {
        TraceWeaver.i(37843);
        instance = null;
        TraceWeaver.o(37843);
    }

    private StatReportManager(){
        TraceWeaver.i(37816);
        statReporter = null;
        TraceWeaver.o(37816);
    }

    public static StatReportManager getInstance(){
        TraceWeaver.i(37819);
        if(instance == null){
            // The lock is MSPCmnSDK's class object. The second null check inside it stops two
            // racing threads from each creating an instance.
            synchronized (MSPCmnSDK.class){
                if(instance == null){
                    instance = new StatReportManager();
                }
            }
        }
        StatReportManager result = instance;
        TraceWeaver.o(37819);
        return result;
    }

    /**
     * 设置StatReporter，上报统计信息
     *
     * @param statReporter
     */
    public void setStatReporter(StatReporter statReporter) {
        TraceWeaver.i(37824);
        // Passing null disables reporting, because report then skips the call.
        this.statReporter = statReporter;
        TraceWeaver.o(37824);
    }

    public void report(int type, Map<String, String> statParams){
        TraceWeaver.i(37826);
        try {
            if(statReporter != null) {
                // A null map is replaced with an empty one, so the reporter never receives null.
                if (statParams == null) {
                    statParams = new HashMap<>();
                }
                statReporter.report(type, statParams);
            }
        }catch (Throwable e){
            Logger2.error("StatReportManager", "report", e);
        }
        TraceWeaver.o(37826);
    }

    /**
     * set KitCallMethod Failed Report
     *
     * @param className
     * @param methodName
     * @param throwable
     */
    public void reportCallKitMethodFailed(String className, String methodName, Throwable throwable) {
        TraceWeaver.i(37829);
        try {
            Logger2.info("StatReportManager", "reportCallKitMethodFailed className:"+className+" methodName:"+methodName);
            Map<String, String> statParams = new HashMap<>();
            statParams.put("type", String.valueOf(3));
            statParams.put("className", className);
            statParams.put("methodName", methodName);
            if(throwable != null) {
                // If getMessage returns null, "msg" is stored with a null value, which HashMap
                // allows.
                statParams.put("msg", throwable.getMessage());
            }
            // Goes through the shared singleton, so the reporter installed on it decides whether
            // anything is sent.
            getInstance().report(3, statParams);
        }catch (Throwable e){
            Logger2.error("StatReportManager", "reportCallKitMethodFailed", e);
        }
        TraceWeaver.o(37829);
    }

    /**
     * set KitLoadClassInstanceFailed Failed Report
     *
     * @param className
     * @param throwable
     */
    public void reportLoadKitClassInstanceFailed(String className, Throwable throwable) {
        TraceWeaver.i(37836);
        try {
            Logger2.info("StatReportManager", "reportLoadKitClassInstanceFailed className:"+className);
            Map<String, String> statParams = new HashMap<>();
            statParams.put("type", String.valueOf(2));
            statParams.put("className", className);
            if(throwable != null) {
                statParams.put("msg", throwable.getMessage());
            }
            getInstance().report(2, statParams);
        }catch (Throwable e){
            Logger2.error("StatReportManager", "reportLoadKitClassInstanceFailed", e);
        }
        TraceWeaver.o(37836);
    }
}
