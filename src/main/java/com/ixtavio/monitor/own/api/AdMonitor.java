/*
 * Gives the process one shared entry point for monitor reporting: getInstance lazily creates a
 * single AdMonitor, which builds one AdMonitorImpl and forwards every interface call to it
 * unchanged, returning its result where there is one. Each method brackets its work with a
 * TraceWeaver.i and TraceWeaver.o call carrying the same number.
 */
package com.ixtavio.monitor.own.api;

import android.content.Context;

import com.dalreren.perftest.trace.TraceWeaver;
import com.ixtavio.cmn.biz.monitor.MonitorEvent;
import com.ixtavio.monitor.own.impl.AdMonitorImpl;
import com.ixtavio.monitor.own.impl.IAdMonitor;

import java.util.List;

public class AdMonitor implements IAdMonitor{
    private static volatile AdMonitor sAdMonitor = null;

    static {
        TraceWeaver.i(36493);
        TraceWeaver.o(36493);
    }

    /**
     * Set once in the private constructor and never reassigned; all behaviour comes from this
     * delegate.
     */
    private IAdMonitor mIAdMonitor;

    private AdMonitor() {
        TraceWeaver.i(36446);
        mIAdMonitor = new AdMonitorImpl();
        TraceWeaver.o(36446);
    }

    /**
     * 单例方法。使用case，目标预期是，无论在多少个模块调用,都只有一个实例。
     */
    public static AdMonitor getInstance() {
        TraceWeaver.i(36453);
        // Double-checked locking: the unlocked null test skips the lock once the instance exists,
        // and the second test inside the lock stops two threads that both saw null from each
        // creating one; volatile makes the fully built object visible to threads that skip the
        // lock.
        if (sAdMonitor == null) {
            synchronized (AdMonitor.class) {
                try {
                    if (sAdMonitor == null) {
                        sAdMonitor = new AdMonitor();
                    }
                } catch (Throwable e) {
                    // Closes the TraceWeaver pair opened above before rethrowing, so a failure
                    // while constructing still leaves the i and o calls matched.
                    TraceWeaver.o(36453);
                    throw e;
                }
            }
        }
        TraceWeaver.o(36453);
        return sAdMonitor;
    }

    @Override
    public void openDebugLog() {
        TraceWeaver.i(36458);
        mIAdMonitor.openDebugLog();
        TraceWeaver.o(36458);
    }

    @Override
    public void init(Context context) {
        TraceWeaver.i(36462);
        // Starts logger setup on a pool thread and initialises the MonitorManager; see
        // AdMonitorImpl.init for the order.
        mIAdMonitor.init(context);
        TraceWeaver.o(36462);
    }

    @Override
    public void reportMonitor(Context context, String monitorUrl) {
        TraceWeaver.i(36465);
        mIAdMonitor.reportMonitor(context, monitorUrl);
        TraceWeaver.o(36465);
    }

    @Override
    public void reportMonitor(Context context, List<String> urls) {
        TraceWeaver.i(36467);
        mIAdMonitor.reportMonitor(context, urls);
        TraceWeaver.o(36467);
    }

    @Override
    public void reportMonitor(Context context, String monitorUrl, MonitorEvent event) {
        TraceWeaver.i(36473);
        mIAdMonitor.reportMonitor(context, monitorUrl, event);
        TraceWeaver.o(36473);
    }

    @Override
    public void resendCacheMonitorIfneed() {
        TraceWeaver.i(36480);
        mIAdMonitor.resendCacheMonitorIfneed();
        TraceWeaver.o(36480);
    }

    @Override
    public String macroReplaceUrl(Context context, String url) {
        TraceWeaver.i(36484);
        String tmp = mIAdMonitor.macroReplaceUrl(context, url);
        TraceWeaver.o(36484);
        return tmp;
    }

    @Override
    public String macroReplaceUrl(Context context, String url, MonitorEvent event) {
        TraceWeaver.i(36487);
        String tmp = mIAdMonitor.macroReplaceUrl(context, url, event);
        TraceWeaver.o(36487);
        return tmp;
    }

    @Override
    public void setLogBuriedPointSwitch(boolean open) {
        TraceWeaver.i(36490);
        mIAdMonitor.setLogBuriedPointSwitch(open);
        TraceWeaver.o(36490);
    }

}
