/*
 * Passes an event id and a text to the report callback held by TBLSdkConfig. The callback runs on
 * a TaskRunner task rather than on the caller's thread. Each method brackets its work with paired
 * TraceWeaver i and o calls.
 */
package tbl.report;

import com.heytap.tbl.webkit.TBLSdkConfig;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.HashMap;

import app.tbl.core.TaskRunner;
import app.tbl.core.TblLog;

/**
 * 上报 SDK 埋点。
 */
public class TblReporter {
    private static final String TAG = "TBLSdk.Reporter";

    static {
        TraceWeaver.i(48168);
        new HashMap<>();
        TraceWeaver.o(48168);
    }

    /** 异步上报 */
    public static void reportEvent(final int eventId, final String info) {
        TraceWeaver.i(48145);
        // Without a callback, the event is logged and dropped, and no task is queued.
        if (TBLSdkConfig.getReportCallback() == null) {
            TblLog.debug(TAG, "No report callback, eventId: " + eventId);
            TraceWeaver.o(48145);
            return;
        }

        TaskRunner.getInstance().execute(new Runnable() {
            {
                TraceWeaver.i(48131);
                TraceWeaver.o(48131);
            }

            @Override
            public void run() {

                TraceWeaver.i(48135);

                reportInfoNow(eventId, info);

                TraceWeaver.o(48135);

            }
        });

        TraceWeaver.o(48145);
    }

    private static void reportInfoNow(int eventId, String des) {
        TraceWeaver.i(48153);
        // Checked again because the callback may be cleared between scheduling and execution.
        TBLSdkConfig.TBLReportCallback callback = TBLSdkConfig.getReportCallback();
        if (callback == null) {
            TblLog.warn(TAG, "Report callback is null");
            TraceWeaver.o(48153);
            return;
        }

        // Exceptions from the callback are logged and not thrown.
        try {
            callback.reportInfo(eventId, des);
        } catch (Exception e) {
            TblLog.error(TAG, "reportInfoImpl exception: " + e);
        }
        TraceWeaver.o(48153);
    }
}
