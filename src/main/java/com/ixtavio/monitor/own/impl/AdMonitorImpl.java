/*
 * Carries out monitor reporting by handing URLs and events to the MonitorManager singleton, and
 * switches debug and buried-point logging through Logger2. init first queues logger setup and a
 * forced log upload on a ThreadPoolHolder thread, then initialises the manager on the caller's
 * thread, so the manager may start before logging is ready. The single-URL report paths run on the
 * calling thread, while the list variant moves the work to the pool.
 */
package com.ixtavio.monitor.own.impl;

import android.content.Context;

import com.dalreren.perftest.trace.TraceWeaver;
import com.ixtavio.cmn.biz.monitor.MonitorEvent;
import com.ixtavio.cmn.biz.monitor.MonitorManager;

import java.util.List;

import logger.Logger2;
import logapi.LogConfig;
import logapi.UploadCallback;
import logapi.UploadTask;
import app.threading.ThreadPoolHolder;

public class AdMonitorImpl implements IAdMonitor {

    /**
     * Taken from MonitorManager.getInstance in the constructor, so every AdMonitorImpl uses that
     * same manager.
     */
    private MonitorManager monitor;

    public AdMonitorImpl() {
        TraceWeaver.i(36386);
        monitor = MonitorManager.getInstance();
        TraceWeaver.o(36386);
    }

    @Override
    public void openDebugLog() {
        TraceWeaver.i(36389);
        Logger2.enableDebugLog();
        TraceWeaver.o(36389);
    }

    private void initLogger(final Context context) {
        TraceWeaver.i(36398);
        // Logger setup runs off the caller's thread, so this method returns before Logger2.init
        // has run.
        ThreadPoolHolder.execute(new Runnable(){
            {
                TraceWeaver.i(36344);
                TraceWeaver.o(36344);
            }

            @Override
            public void run() {
                TraceWeaver.i(36349);
                // Any exception from setup or the upload request is caught and logged here, so it
                // does not escape run on the pool thread.
                try {
                    Logger2.init(new LogConfig.Builder()
                                    .setTag("ad_monitor")
                                    .setLogLevel(3)
                                    .setFileLevel(3)
                                    .build(context)
                    );
                    // Requests a forced upload of logs with the same tag right after init; the
                    // callback only writes a debug line for success, failure or no upload needed.
                    Logger2.upload(new UploadTask.Builder()
                                    .setForce(true)
                                    .setTag("ad_monitor")
                                    .build(),
                            new UploadCallback() {
                                {
                                    TraceWeaver.i(36313);
                                    TraceWeaver.o(36313);
                                }

                                @Override
                                public void onUploaderSuccess() {
                                    TraceWeaver.i(36317);
                                    Logger2.debug("ad_monitor", "onUploaderSuccess: ");
                                    TraceWeaver.o(36317);
                                }

                                @Override
                                public void onUploaderFailed(String msg) {
                                    TraceWeaver.i(36322);
                                    Logger2.debug("ad_monitor", "onUploaderFailed: " + msg);
                                    TraceWeaver.o(36322);
                                }

                                @Override
                                public void onDontNeedUpload(String msg) {
                                    TraceWeaver.i(36315);
                                    Logger2.debug("ad_monitor", "onDontNeedUpload: " + msg);
                                    TraceWeaver.o(36315);
                                }
                            }
                    );
                } catch (Exception e) {
                    Logger2.error("ad_monitor", "initLog", e);
                }
                TraceWeaver.o(36349);
            }
        });
        TraceWeaver.o(36398);
    }

    @Override
    public void init(Context context) {
        TraceWeaver.i(36395);
        // Logger setup is posted first but finishes asynchronously, while monitor.init completes
        // before this method returns.
        initLogger(context);
        monitor.init(context);
        TraceWeaver.o(36395);
    }

    @Override
    public void reportMonitor(Context context, String monitorUrl) {
        TraceWeaver.i(36402);
        // Passes a null event, so the three-argument path handles the URL with no event data.
        reportMonitor(context, monitorUrl, null);
        TraceWeaver.o(36402);
    }

    @Override
    public void reportMonitor(final Context context, final List<String> urls) {
        TraceWeaver.i(36406);
        // A null or empty list does nothing and posts no task.
        if (urls != null && urls.size() > 0) {
            ThreadPoolHolder.execute(new Runnable() {
            {
                TraceWeaver.i(36366);
                TraceWeaver.o(36366);
            }

            @Override
            public void run() {
                TraceWeaver.i(36371);
                // The list is read later on the pool thread, so changes made to it after this call
                // may be seen by the loop.
                for (String url: urls) {
                    // Each URL gets its own try, so an exception for one is logged and the
                    // remaining URLs are still sent.
                    try {
                        reportMonitor(context, url, null);
                    } catch (Exception e) {
                        Logger2.error("ad_monitor", "reportMonitor", e);
                    }
                }
                TraceWeaver.o(36371);
            }
            });
        }
        TraceWeaver.o(36406);
    }

    @Override
    public void reportMonitor(Context context, String monitorUrl, MonitorEvent event) {
        TraceWeaver.i(36408);
        monitor.report(context, monitorUrl, event);
        TraceWeaver.o(36408);
    }

    @Override
    public void resendCacheMonitorIfneed() {
        TraceWeaver.i(36411);
        monitor.resendCache();
        TraceWeaver.o(36411);
    }

    @Override
    public String macroReplaceUrl(Context context, String url) {
        TraceWeaver.i(36414);
        String tmp = monitor.macroReplaceUrl(context, url);
        TraceWeaver.o(36414);
        return tmp;
    }

    @Override
    public String macroReplaceUrl(Context context, String url, MonitorEvent event) {
        TraceWeaver.i(36420);
        // Unlike the two-argument overload, which uses macroReplaceUrl, this one calls
        // replaceMacros so the event reaches the manager.
        String tmp = monitor.replaceMacros(context, url, event);
        TraceWeaver.o(36420);
        return tmp;
    }

    @Override
    public void setLogBuriedPointSwitch(boolean open) {
        TraceWeaver.i(36425);
        Logger2.setBuriedPointSwitch(open);
        TraceWeaver.o(36425);
    }

}
