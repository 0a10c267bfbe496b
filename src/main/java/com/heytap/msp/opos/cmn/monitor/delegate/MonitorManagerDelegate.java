/*
 * Wraps an IMonitorManager so that a null or failing implementation never reaches the caller.
 * Calls go to the wrapped object, and any Throwable is logged and reported through
 * StatReportManager. The report is tagged with the wrapped object's runtime class name, which the
 * constructor reads once.
 */
package com.heytap.msp.opos.cmn.monitor.delegate;

import com.heytap.msp.opos.cmn.interapi.monitor.IMonitorManager;
import com.heytap.msp.opos.cmn.interapi.monitor.mz.IMzMonitor;
import com.heytap.msp.opos.cmn.stat.StatReportManager;
import com.dalreren.perftest.trace.TraceWeaver;
import logging.Logger2;

/**
 * 每个接口都有捕获异常
 * </P>
 *
 */
public class MonitorManagerDelegate implements IMonitorManager {
    private final IMonitorManager delegate;

    /** 具体类名 **/
    private String className = "";

    /**
     * A null delegate is accepted; className then stays "" and getMzMonitor returns null.
     */
    public MonitorManagerDelegate(IMonitorManager delegate) {
        TraceWeaver.i(37618);
        this.delegate = delegate;
        if (this.delegate != null) {
            try {
                this.className = this.delegate.getClass().getName();
            } catch (Throwable e) {
            }

            Logger2.info("MonitorManagerDelegate", "MonitorManagerClassName:" + className);
        }
        TraceWeaver.o(37618);
    }

    @Override
    public IMzMonitor getMzMonitor() {
        TraceWeaver.i(37625);
        // Stays null when the delegate is null or its call throws, so callers must handle a null
        // monitor.
        IMzMonitor result = null;
        try {
            if (delegate != null) {
                result = delegate.getMzMonitor();
            }
        } catch (Throwable e) {
            Logger2.error("MonitorManagerDelegate", "getMzMonitor", e);
            StatReportManager.getInstance().reportCallKitMethodFailed(className, "getMzMonitor", e);
        }
        Logger2.info("MonitorManagerDelegate", "getMzMonitor result:" + (result != null));
        TraceWeaver.o(37625);
        return result;
    }
}
