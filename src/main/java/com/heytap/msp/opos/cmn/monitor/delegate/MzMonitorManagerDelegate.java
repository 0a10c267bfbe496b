/*
 * Forwards each IMzMonitor call to a wrapped monitor, turning every method into a no-op when that
 * monitor is null and catching any Throwable so no failure reaches the caller. Each caught failure
 * is logged and passed to StatReportManager.reportCallKitMethodFailed with the monitor's runtime
 * class name and a method label. The class name is read once in the constructor and stays "" if
 * the monitor is null or reading it throws. Only init and getMsaOaid alter what passes through:
 * init substitutes an application context, and getMsaOaid falls back to "" when it has no result.
 */
package com.heytap.msp.opos.cmn.monitor.delegate;

import android.content.Context;
import android.view.View;

import com.heytap.msp.opos.cmn.internal.context.ContextProvider;
import com.heytap.msp.opos.cmn.interapi.monitor.mz.IMzCallBack;
import com.heytap.msp.opos.cmn.interapi.monitor.mz.IMzMonitor;
import com.heytap.msp.opos.cmn.stat.StatReportManager;
import com.dalreren.perftest.trace.TraceWeaver;
import logging.Logger2;

/**
 * 每个接口都有捕获异常
 * </P>
 *
 */
public class MzMonitorManagerDelegate implements IMzMonitor {
    /**
     * May be null; every method checks it before forwarding, so a null monitor silently drops all
     * calls.
     */
    private final IMzMonitor monitor;
    /** 具体类名 **/
    private String className = "";

    public MzMonitorManagerDelegate(IMzMonitor monitor){
        TraceWeaver.i(37640);
        this.monitor = monitor;
        if(this.monitor != null) {
            try {
                // If this throws, the catch below leaves className as "", and later failure
                // reports carry that empty name.
                this.className = this.monitor.getClass().getName();
            } catch(Throwable e) {
            }

            Logger2.info("MzMonitorManagerDelegate", "MzMonitorClassName:" + className);
        }
        TraceWeaver.o(37640);
    }

    @Override
    public void setLogState(boolean isDebug) {
        TraceWeaver.i(37642);
        try {
            if(monitor != null) {
                monitor.setLogState(isDebug);
            }
        } catch(Throwable e){
            Logger2.error("MzMonitorManagerDelegate", "setLogState", e);
            StatReportManager.getInstance().reportCallKitMethodFailed(className, "setLogState", e);
        }
        TraceWeaver.o(37642);
    }

    @Override
    public void init(Context context, String appKey) {
        TraceWeaver.i(37646);
        try {
            if(monitor != null) {
                // The caller's context is swapped for the one ContextProvider.getAppContext
                // returns before init is forwarded. initMsa, by contrast, hands its context on
                // unchanged.
                Context appContext = ContextProvider.getInstance().getAppContext(context);
                monitor.init(appContext, appKey);
            }
        } catch(Throwable e){
            Logger2.error("MzMonitorManagerDelegate", "init", e);
            StatReportManager.getInstance().reportCallKitMethodFailed(className, "init", e);
        }
        TraceWeaver.o(37646);
    }

    @Override
    public void onClick(String event, IMzCallBack callBack) {
        TraceWeaver.i(37649);
        try {
            if(monitor != null) {
                // This debug line is written only when a monitor exists, so a missing log entry
                // means the click was dropped.
                Logger2.debug("MzMonitorManagerDelegate", "onClick");
                monitor.onClick(event, callBack);
            }
        } catch(Throwable e){
            Logger2.error("MzMonitorManagerDelegate", "onClick", e);
            StatReportManager.getInstance().reportCallKitMethodFailed(className, "onClick", e);
        }
        TraceWeaver.o(37649);
    }

    @Override
    public void onExpose(String event, View view, int trackExpoTime, IMzCallBack mzCallBack) {
        TraceWeaver.i(37654);
        try {
            if(monitor != null) {
                monitor.onExpose(event, view, trackExpoTime, mzCallBack);
            }
        } catch(Throwable e){
            Logger2.error("MzMonitorManagerDelegate", "onExpose", e);
            // The report label "onExpose1" marks the four-argument overload, while the log tag
            // stays "onExpose" for both overloads.
            StatReportManager.getInstance().reportCallKitMethodFailed(className, "onExpose1", e);
        }
        TraceWeaver.o(37654);
    }

    @Override
    public void onExpose(String event, View view, IMzCallBack mzCallBack) {
        TraceWeaver.i(37663);
        try {
            if(monitor != null) {
                monitor.onExpose(event, view, mzCallBack);
            }
        } catch(Throwable e){
            Logger2.error("MzMonitorManagerDelegate", "onExpose", e);
            // "onExpose2" identifies the three-argument overload without a trackExpoTime in
            // failure reports.
            StatReportManager.getInstance().reportCallKitMethodFailed(className, "onExpose2", e);
        }
        TraceWeaver.o(37663);
    }

    @Override
    public void onTrackExpose(String event, View view, int trackExpoTime, IMzCallBack mzCallBack) {
        TraceWeaver.i(37660);
        try {
            if(monitor != null) {
                // trackExpoTime is forwarded unchanged. The delegate neither validates nor clamps
                // any time value.
                monitor.onTrackExpose(event, view, trackExpoTime, mzCallBack);
            }
        } catch(Throwable e){
            Logger2.error("MzMonitorManagerDelegate", "onTrackExpose", e);
            StatReportManager.getInstance().reportCallKitMethodFailed(className, "onTrackExpose", e);
        }
        TraceWeaver.o(37660);
    }

    @Override
    public void onVideoExpose(String event, View view, int expoTime, IMzCallBack mzCallBack) {
        TraceWeaver.i(37664);
        try {
            if(monitor != null) {
                monitor.onVideoExpose(event, view, expoTime, mzCallBack);
            }
        } catch(Throwable e){
            Logger2.error("MzMonitorManagerDelegate", "onVideoExpose", e);
            StatReportManager.getInstance().reportCallKitMethodFailed(className, "onVideoExpose", e);
        }
        TraceWeaver.o(37664);
    }

    @Override
    public void videoImp(String event, View view, int expoTime, int trackExpoTime, IMzCallBack mzCallBack) {
        TraceWeaver.i(37670);
        try {
            if(monitor != null) {
                // Both expoTime and trackExpoTime are passed through in the same order they were
                // received.
                monitor.videoImp(event, view, expoTime, trackExpoTime, mzCallBack);
            }
        } catch(Throwable e){
            Logger2.error("MzMonitorManagerDelegate", "videoImp", e);
            StatReportManager.getInstance().reportCallKitMethodFailed(className, "videoImp", e);
        }
        TraceWeaver.o(37670);
    }

    @Override
    public void disPlayImp(String event, View view, int expoTime, IMzCallBack mzCallBack) {
        TraceWeaver.i(37667);
        try {
            if(monitor != null) {
                monitor.disPlayImp(event, view, expoTime, mzCallBack);
            }
        } catch(Throwable e){
            Logger2.error("MzMonitorManagerDelegate", "disPlayImp", e);
            StatReportManager.getInstance().reportCallKitMethodFailed(className, "disPlayImp", e);
        }
        TraceWeaver.o(37667);
    }

    @Override
    public void stop(String event) {
        TraceWeaver.i(37674);
        try {
            if(monitor != null) {
                monitor.stop(event);
            }
        } catch(Throwable e){
            Logger2.error("MzMonitorManagerDelegate", "stop", e);
            StatReportManager.getInstance().reportCallKitMethodFailed(className, "stop", e);
        }
        TraceWeaver.o(37674);
    }

    @Override
    public void terminateSDK() {
        TraceWeaver.i(37676);
        try {
            if(monitor != null) {
                // Forwarded even if init was never called; the delegate keeps no lifecycle state
                // of its own.
                monitor.terminateSDK();
            }
        } catch(Throwable e){
            Logger2.error("MzMonitorManagerDelegate", "terminateSDK", e);
            StatReportManager.getInstance().reportCallKitMethodFailed(className, "terminateSDK", e);
        }
        TraceWeaver.o(37676);
    }

    @Override
    public void setVisitorMode(boolean mode) {
        TraceWeaver.i(37682);
        try {
            if(monitor != null) {
                // The requested mode is logged before forwarding, so it appears in the log even
                // when the monitor then throws.
                Logger2.info("MzMonitorManagerDelegate", "setVisitorMode:" + mode);
                monitor.setVisitorMode(mode);
            }
        } catch(Throwable e){
            Logger2.error("MzMonitorManagerDelegate", "setVisitorMode", e);
            StatReportManager.getInstance().reportCallKitMethodFailed(className, "setVisitorMode", e);
        }
        TraceWeaver.o(37682);
    }

    @Override
    public void initMsa(Context context) {
        TraceWeaver.i(37688);
        try {
            if(monitor != null) {
                // The context goes to the monitor as given, without the application-context
                // conversion that init applies.
                monitor.initMsa(context);
            }
        } catch(Throwable e){
            Logger2.error("MzMonitorManagerDelegate", "initMsa", e);
            StatReportManager.getInstance().reportCallKitMethodFailed(className, "initMsa", e);
        }
        TraceWeaver.o(37688);
    }

    @Override
    public String getMsaOaid() {
        TraceWeaver.i(37692);
        try {
            if(monitor != null) {
                // Whatever the monitor returns, including null, is passed back unchanged. Only the
                // null-monitor and exception paths yield "".
                String result = monitor.getMsaOaid();
                // Closes the trace here because this return skips the closing call at the end of
                // the method.
                TraceWeaver.o(37692);
                return result;
            }
        } catch(Throwable e){
            Logger2.error("MzMonitorManagerDelegate", "getMsaOaid", e);
            StatReportManager.getInstance().reportCallKitMethodFailed(className, "getMsaOaid", e);
        }
        TraceWeaver.o(37692);
        // Reached when the monitor is null or getMsaOaid threw; callers receive "" rather than
        // null in these cases.
        return "";
    }

}
