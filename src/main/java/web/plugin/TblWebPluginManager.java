/*
 * Starts the web SDK environment for the application with the system WebView forced. It passes a
 * callback that only logs the core-ready, init-finished and init-error events under one tag.
 */
package web.plugin;

import android.app.Application;

import com.heytap.tbl.webkit.TBLSdk;
import com.dalreren.perftest.trace.TraceWeaver;

import logging.Logger2;

public class TblWebPluginManager {

    public static void init(Application application) {
        TraceWeaver.i(129463);
        // The callback does nothing but log, so callers learn of readiness or failure only from
        // log output.
        TBLSdk.TBLSdkInitCallback callback = new TBLSdk.TBLSdkInitCallback() {
            {
                TraceWeaver.i(129452);
                TraceWeaver.o(129452);
            }

            @Override
            public void onCoreReady() {
                TraceWeaver.i(129453);
                Logger2.log("TBLWebPluginMgr", "onCoreReady");
                TraceWeaver.o(129453);
            }

            @Override
            public void onInitFinish() {
                TraceWeaver.i(129454);
                Logger2.log("TBLWebPluginMgr", "onInitFinish");
                TraceWeaver.o(129454);
            }

            @Override
            public void onInitError(int errorCode) {
                TraceWeaver.i(129456);
                Logger2.log("TBLWebPluginMgr", "onInitError=" + errorCode);
                TraceWeaver.o(129456);
            }
        };
        // Called before initTBLEnvironment so the forced system WebView choice is in place when
        // initialization begins.
        TBLSdk.forceUseSystemWebView();

        TBLSdk.initTBLEnvironment(application, callback);
        TraceWeaver.o(129463);
    }
}
