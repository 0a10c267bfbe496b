/*
 * Forwards exposure, click, video exposure, stop, debug and tourist-mode calls to one
 * MzMonitorImpl, posting each as a Runnable to the handler from MonitorHandler.getHandler so the
 * core work runs there rather than on the caller's thread. Overloads without a version pass 10000,
 * and the versioned methods map version 2 to 1, version 1 to 0 and any other value to the core
 * overload that takes no such argument. setLogBuriedPointSwitch alone goes straight to Logger2 on
 * the calling thread.
 */
package com.ixtavio.monitor.third.impl;

import android.content.Context;
import android.view.View;

import com.dalreren.perftest.trace.TraceWeaver;
import com.ixtavio.monitor.third.handler.MonitorHandler;
import com.ixtavio.monitor.third.impl.core.AdMonitorApi;
import com.ixtavio.monitor.third.impl.core.MzMonitorImpl;

import logger.Logger2;

public class ThirdMonitorImpl implements IAdVAMonitor {
    /**
     * Created once in the constructor and used by every posted task.
     */
    private AdMonitorApi core;

    public ThirdMonitorImpl() {
        TraceWeaver.i(36867);
        core = new MzMonitorImpl();
        TraceWeaver.o(36867);
    }

    @Override
    public void openDebugLog() {
        TraceWeaver.i(36874);
        // Posting returns at once; the core call happens later on the handler, so callers see no
        // result or exception from it.
        MonitorHandler.getHandler().post(new Runnable() {
            {
                TraceWeaver.i(36547);
                TraceWeaver.o(36547);
            }

            @Override
            public void run() {
                TraceWeaver.i(36550);
                core.openDebugLog2();
                TraceWeaver.o(36550);
            }
        });
        TraceWeaver.o(36874);
    }

    @Override
    public void init(Context context) {
        TraceWeaver.i(36880);
        TraceWeaver.o(36880);
    }


    @Override
    public void onExpose(Context context, String rawAdInfo, View adView) {
        TraceWeaver.i(36885);
        // 10000 matches neither 2 nor 1 in the versioned onExpose, so this call reaches
        // core.onExpose without the extra argument.
        onExpose(context, rawAdInfo, adView, 10000);
        TraceWeaver.o(36885);
    }

    @Override
    public void onClick(Context context, String rawAdInfo) {
        TraceWeaver.i(36891);
        // Uses the same default version as onExpose; see the versioned onClick for how it is used.
        onClick(context, rawAdInfo, 10000);
        TraceWeaver.o(36891);
    }

    @Override
    public void stop(final Context context, final String id) {
        TraceWeaver.i(36897);
        MonitorHandler.getHandler().post(new Runnable() {
            {
                TraceWeaver.i(36563);
                TraceWeaver.o(36563);
            }

            @Override
            public void run() {
                TraceWeaver.i(36568);
                // context and id are captured as finals and read when the task runs, not when stop
                // is called.
                core.stop(context, id);
                TraceWeaver.o(36568);
            }
        });
        TraceWeaver.o(36897);
    }

    @Override
    public void onVideoExpose(Context context, String videoAdInfo, View videoAdView, int checkType) {
        TraceWeaver.i(36894);
        // checkType is passed through unchanged; only the version gets the 10000 default.
        onVideoExpose(context, videoAdInfo, videoAdView, checkType, 10000);
        TraceWeaver.o(36894);
    }

    @Override
    public void setLogBuriedPointSwitch(boolean open) {
        TraceWeaver.i(36903);
        // Not posted: the switch changes immediately on the calling thread rather than through the
        // handler.
        Logger2.setBuriedPointSwitch(open);
        TraceWeaver.o(36903);
    }

    @Override
    public void setTouristModeSwitch(final Context context, final boolean isTouristMode) {
        TraceWeaver.i(36908);
        MonitorHandler.getHandler().post(new Runnable() {
            {
                TraceWeaver.i(36579);
                TraceWeaver.o(36579);
            }

            @Override
            public void run() {
                TraceWeaver.i(36583);
                // The mode flag is captured at call time and applied when the task runs.
                core.setTouristModeSwitch(context, isTouristMode);
                TraceWeaver.o(36583);
            }
        });
        TraceWeaver.o(36908);
    }

    @Override
    public void onExpose(final Context context, final String rawAdInfo, final View adView, final int version) {
        TraceWeaver.i(36914);
        MonitorHandler.getHandler().post(new Runnable() {
            {
                TraceWeaver.i(36598);
                TraceWeaver.o(36598);
            }

            @Override
            public void run() {
                TraceWeaver.i(36602);
                // For example version 2 reaches core.onExpose with 1 and version 1 with 0; any
                // other value, such as the default 10000, uses the three-argument core overload.
                if (2 == version) {
                    core.onExpose(context, rawAdInfo, adView, 1);
                } else if (1 == version) {
                    core.onExpose(context, rawAdInfo, adView, 0);
                } else {
                    core.onExpose(context, rawAdInfo, adView);
                }
                TraceWeaver.o(36602);
            }
        });
        TraceWeaver.o(36914);
    }

    @Override
    public void onClick(final Context context, final String rawAdInfo, final int version) {
        TraceWeaver.i(36921);
        MonitorHandler.getHandler().post(new Runnable() {
            {
                TraceWeaver.i(36829);
                TraceWeaver.o(36829);
            }

            @Override
            public void run() {
                TraceWeaver.i(36834);
                // Every branch makes the same core.onClick call, so version does not change what
                // is sent.
                if (2 == version) {
                    core.onClick(context, rawAdInfo);
                } else if (1 == version) {
                    core.onClick(context, rawAdInfo);
                } else {
                    core.onClick(context, rawAdInfo);
                }
                TraceWeaver.o(36834);
            }
        });
        TraceWeaver.o(36921);
    }

    @Override
    public void onVideoExpose(final Context context, final String videoAdInfo, final View videoAdView, final int checkType, final int version) {
        TraceWeaver.i(36927);
        MonitorHandler.getHandler().post(new Runnable() {
            {
                TraceWeaver.i(36849);
                TraceWeaver.o(36849);
            }

            @Override
            public void run() {
                TraceWeaver.i(36854);
                // Same mapping as onExpose: 2 passes 1, 1 passes 0, and other values call the
                // overload with only checkType.
                if (2 == version) {
                    core.onVideoExpose(context, videoAdInfo, videoAdView, checkType, 1);
                } else if (1 == version) {
                    core.onVideoExpose(context, videoAdInfo, videoAdView, checkType, 0);
                } else {
                    core.onVideoExpose(context, videoAdInfo, videoAdView, checkType);
                }
                TraceWeaver.o(36854);
            }
        });
        TraceWeaver.o(36927);
    }

}
