/*
 * Keeps one lazily created instance per process and forwards every monitoring call unchanged to a
 * ThirdMonitorImpl built in its constructor. The forwarded calls are init, the exposure, click and
 * video exposure reports, stop, and the log and tourist-mode switches. Each forward is wrapped in
 * TraceWeaver enter and exit markers that carry a per-method id. Callers reach it only through
 * getInstance. The class holds no state besides that delegate.
 */
package com.ixtavio.monitor.third.api;

import android.content.Context;
import android.view.View;

import com.dalreren.perftest.trace.TraceWeaver;
import com.ixtavio.monitor.third.impl.IAdVAMonitor;
import com.ixtavio.monitor.third.impl.ThirdMonitorImpl;

public class AdVAMonitor implements IAdVAMonitor {
    /**
     * Set once in the private constructor and never reassigned, so it is non-null for the whole
     * life of the singleton.
     */
    private IAdVAMonitor mIAdVAMonitor;
    /**
     * It must be volatile for the double-checked locking in getInstance. Without it, another
     * thread could see a non-null reference to an object that is not fully constructed.
     */
    private volatile static AdVAMonitor sAdVAMonitor = null;

    static {
        TraceWeaver.i(37024);
        TraceWeaver.o(37024);
    }

    private AdVAMonitor() {
        TraceWeaver.i(36967);
        mIAdVAMonitor = new ThirdMonitorImpl();
        TraceWeaver.o(36967);
    }

    /**
     * This is double-checked locking. The first, unlocked check keeps later calls free of the
     * lock. The second check inside the lock makes sure that two threads racing past the first
     * check still create only one instance.
     */
    public static AdVAMonitor getInstance() {
        TraceWeaver.i(36973);
        if (sAdVAMonitor == null) {
            synchronized (AdVAMonitor.class) {
                if (sAdVAMonitor == null) {
                    sAdVAMonitor = new AdVAMonitor();
                }
            }
        }
        TraceWeaver.o(36973);
        return sAdVAMonitor;
    }


    @Override
    public void openDebugLog() {
        TraceWeaver.i(36978);
        mIAdVAMonitor.openDebugLog();
        TraceWeaver.o(36978);
    }

    @Override
    public void init(Context context) {
        TraceWeaver.i(36983);
        mIAdVAMonitor.init(context);
        TraceWeaver.o(36983);
    }

    @Override
    public void onExpose(Context context, String monitorUrl, View view) {
        TraceWeaver.i(36988);
        mIAdVAMonitor.onExpose(context, monitorUrl, view);
        TraceWeaver.o(36988);
    }

    @Override
    public void onClick(Context context, String monitorUrl) {
        TraceWeaver.i(36993);
        mIAdVAMonitor.onClick(context, monitorUrl);
        TraceWeaver.o(36993);
    }

    @Override
    public void onVideoExpose(Context context, String monitorUrl, View view, int playType) {
        TraceWeaver.i(36999);
        mIAdVAMonitor.onVideoExpose(context, monitorUrl, view, playType);
        TraceWeaver.o(36999);
    }

    @Override
    public void stop(Context context, String monitorUrl) {
        TraceWeaver.i(37003);
        mIAdVAMonitor.stop(context, monitorUrl);
        TraceWeaver.o(37003);
    }

    @Override
    public void setLogBuriedPointSwitch(boolean enable) {
        TraceWeaver.i(37008);
        mIAdVAMonitor.setLogBuriedPointSwitch(enable);
        TraceWeaver.o(37008);
    }

    @Override
    public void setTouristModeSwitch(Context context, boolean enable) {
        TraceWeaver.i(37011);
        mIAdVAMonitor.setTouristModeSwitch(context,enable);
        TraceWeaver.o(37011);
    }

    @Override
    public void onExpose(Context context, String monitorUrl, View view, int implType) {
        TraceWeaver.i(37016);
        mIAdVAMonitor.onExpose(context, monitorUrl, view, implType);
        TraceWeaver.o(37016);
    }

    @Override
    public void onClick(Context context, String monitorUrl, int implType) {
        TraceWeaver.i(37019);
        mIAdVAMonitor.onClick(context, monitorUrl, implType);
        TraceWeaver.o(37019);
    }

    @Override
    public void onVideoExpose(Context context, String monitorUrl, View view, int playType, int implType) {
        TraceWeaver.i(37022);
        mIAdVAMonitor.onVideoExpose(context, monitorUrl, view, playType, implType);
        TraceWeaver.o(37022);
    }

    /**
     * Video play type values 0, 1 and 2. Nothing in this class reads them; playType passes through
     * as a plain int.
     */
    public static final int VIDEO_PLAY_TYPE_UNKNOWN = 0;
    public static final int VIDEO_PLAY_TYPE_AUTO = 1;
    public static final int VIDEO_PLAY_TYPE_MANUAL = 2;
}
