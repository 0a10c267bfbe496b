/*
 * Starts the performance SDK through a single OApmManager. init first calls Perf.init with the SDK
 * version, the online and network flags from PluginManager and the report count and interval from
 * TraceConfig. It then stops if the current process is the oapm process. Otherwise initOApm sets
 * up plugins, registers PerfReceiver and moves server-time setup and the clearing of old
 * preference data onto a worker thread.
 */
package com.dalreren.perftest.manager;

import android.app.Application;

import com.dalreren.perftest.PerfTest;
import com.dalreren.perftest.lib.Perf;
import com.dalreren.perftest.lib.util.PerfLog;
import com.dalreren.perftest.lib.util.SystemUtil;
import com.dalreren.perftest.lib.util.ThreadPool;
import com.dalreren.perftest.receiver.PerfReceiver;
import com.dalreren.perftest.trace.config.TraceConfig;
import com.dalreren.perftest.upload.report.ReportManager;

public class OApmManager {
    private static final String TAG = "Perf.OApmManager";
    private static volatile OApmManager sInstance;

    private OApmManager() {
    }

    public static OApmManager getInstance() {
        if (sInstance == null) {
            synchronized(OApmManager.class) {
                if (sInstance == null) {
                    sInstance = new OApmManager();
                }
            }
        }
        return sInstance;
    }

    private void initOApm(Application application) {
        initPlugins();
        PerfReceiver.initPerfReceiver(application);

        // Runs off the calling thread, so init returns before server time is set up or old data is
        // cleared.
        ThreadPool.postWorkThread(new Runnable() {
            @Override
            public void run() {
                ReportManager.getInstance().initServerTime();
                PerfLog.i(TAG,"App已经初始化OApmSDK！");
                SystemUtil.emptyOldData();
            }
        });

    }

    /**
     * The order matters: config is loaded before plugins are registered, and plugins are
     * registered before they are started.
     */
    private void initPlugins() {
        // 初始化插件配置
        PluginManager.getInstance().initConfig();

        // 注册插件
        PluginManager.getInstance().registerPlugins();

        // 启动插件
        PluginManager.getInstance().startPlugins();
    }

    static boolean isNetRequestEnable;


    /**
     * Writes only the package-visible static field.
     */
    public static void setNetRequestEnable(boolean isNetRequestEnable) {
        OApmManager.isNetRequestEnable = isNetRequestEnable;
    }


    public void init(Application application) {
        Perf.init(application, "3.0.7.1", PluginManager.getInstance().isOnline(),PluginManager.getInstance().isIsNetRequestEnable(),
                TraceConfig.getOnlineReportCount(),TraceConfig.getOnlineReportInterval()
        );
        // Comes after Perf.init because it reads the Application through Perf.with(). In the oapm
        // process Perf is still initialised, but plugins, the receiver and background work are
        // skipped.
        if (PerfTest.isOapmProcess(Perf.with().getApp())) {
            PerfLog.w(TAG, "current process is oapm process, don't check!!!");
            return;
        }
        PerfLog.i(TAG,"init OApm by OApmConfig!");
        initOApm(application);

    }
}
