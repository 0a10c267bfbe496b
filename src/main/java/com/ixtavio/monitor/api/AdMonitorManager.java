/*
 * Provides one process-wide entry point for ad monitoring. It is a lazily created singleton that
 * implements IMonitorManager2 and forwards every call unchanged to the one AdMonitorManagerImpl it
 * builds in its constructor. Each method wraps its forwarding call between TraceWeaver.i and
 * TraceWeaver.o with a matching number. No method adds checks of its own, so null handling,
 * initialisation state and report routing are all decided by the implementation.
 */
package com.ixtavio.monitor.api;

import android.content.Context;
import android.view.View;

import com.dalreren.perftest.trace.TraceWeaver;
import com.ixtavio.cmn.biz.monitor.MonitorEvent;
import com.ixtavio.monitor.api.params.InitParams;
import com.ixtavio.monitor.impl.AdMonitorManagerImpl;
import com.ixtavio.monitor.impl.IMonitorManager2;

import java.util.List;

public class AdMonitorManager implements IMonitorManager2 {
    /**
     * Volatile so that a thread reading the reference on the unsynchronized first check in
     * getInstance sees the instance fully constructed.
     */
    private static volatile AdMonitorManager sMonitorManager;
    /**
     * Delegate that receives every call. It is assigned once in the private constructor and never
     * replaced.
     */
    private IMonitorManager2 mIMonitorManager;

    static {
        TraceWeaver.i(36385);
        sMonitorManager = null;
        TraceWeaver.o(36385);
    }

    private AdMonitorManager() {
        TraceWeaver.i(36326);
        this.mIMonitorManager = new AdMonitorManagerImpl();
        TraceWeaver.o(36326);
    }

    /**
     * Double-checked locking. The outer null test skips the class lock once the instance exists,
     * and the inner test stops two threads that both saw null from each building one.
     */
    public static AdMonitorManager getInstance() {
        TraceWeaver.i(36330);
        if (sMonitorManager == null) {
            synchronized (AdMonitorManager.class) {
                try {
                    if (sMonitorManager == null) {
                        sMonitorManager = new AdMonitorManager();
                    }
                } catch (Throwable e) {
                    TraceWeaver.o(36330);
                    throw e;
                }
            }
        }

        // Copies the field into a local so the exit trace mark can be recorded before the value is
        // returned.
        AdMonitorManager instance = sMonitorManager;
        TraceWeaver.o(36330);
        return instance;
    }

    @Override
    public void init(Context context, String configParam, String databaseParam, InitParams params) {
        TraceWeaver.i(36342);
        this.mIMonitorManager.init(context, configParam, databaseParam, params);
        TraceWeaver.o(36342);
    }

    @Override
    public void openDebugLog() {
        TraceWeaver.i(36335);
        this.mIMonitorManager.openDebugLog();
        TraceWeaver.o(36335);
    }

    @Override
    public void onViewabilityExpose(Context context, String url, View view) {
        TraceWeaver.i(36346);
        this.mIMonitorManager.onViewabilityExpose(context, url, view);
        TraceWeaver.o(36346);
    }

    @Override
    public void onVideoViewabilityExpose(Context context, String url, View view, int videoParam) {
        TraceWeaver.i(36351);
        this.mIMonitorManager.onVideoViewabilityExpose(context, url, view, videoParam);
        TraceWeaver.o(36351);
    }

    @Override
    public void onClick(Context context, String url) {
        TraceWeaver.i(36353);
        this.mIMonitorManager.onClick(context, url);
        TraceWeaver.o(36353);
    }

    /**
     * List overloads hand the whole list on. The implementation routes each URL separately and
     * does nothing for a null or empty list.
     */
    @Override
    public void onViewabilityExpose(Context context, List<String> urls, View view) {
        TraceWeaver.i(36359);
        this.mIMonitorManager.onViewabilityExpose(context, urls, view);
        TraceWeaver.o(36359);
    }

    @Override
    public void onVideoViewabilityExpose(Context context, List<String> urls, View view, int videoParam) {
        TraceWeaver.i(36364);
        this.mIMonitorManager.onVideoViewabilityExpose(context, urls, view, videoParam);
        TraceWeaver.o(36364);
    }

    @Override
    public void onClick(Context context, List<String> urls) {
        TraceWeaver.i(36365);
        this.mIMonitorManager.onClick(context, urls);
        TraceWeaver.o(36365);
    }

    @Override
    public void setLogBuriedPointSwitch(boolean enabled) {
        TraceWeaver.i(36367);
        this.mIMonitorManager.setLogBuriedPointSwitch(enabled);
        TraceWeaver.o(36367);
    }

    @Override
    public void setTouristModeSwitch(Context context, boolean enabled) {
        TraceWeaver.i(36372);
        this.mIMonitorManager.setTouristModeSwitch(context, enabled);
        TraceWeaver.o(36372);
    }

    /**
     * Overloads taking a MonitorEvent and a reportType let the caller choose the reporting path
     * directly instead of having it inferred from the URL.
     */
    @Override
    public void onViewabilityExpose(Context context, String url, View view, MonitorEvent event, int reportType) {
        TraceWeaver.i(36375);
        this.mIMonitorManager.onViewabilityExpose(context, url, view, event, reportType);
        TraceWeaver.o(36375);
    }

    @Override
    public void onVideoViewabilityExpose(Context context, String url, View view, int videoParam, MonitorEvent event, int reportType) {
        TraceWeaver.i(36379);
        this.mIMonitorManager.onVideoViewabilityExpose(context, url, view, videoParam, event, reportType);
        TraceWeaver.o(36379);
    }

    @Override
    public void reportMonitor(Context context, String url, MonitorEvent event, int reportType) {
        TraceWeaver.i(36383);
        this.mIMonitorManager.reportMonitor(context, url, event, reportType);
        TraceWeaver.o(36383);
    }
}
