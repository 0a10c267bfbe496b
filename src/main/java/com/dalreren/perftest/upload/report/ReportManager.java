package com.dalreren.perftest.upload.report;

import com.dalreren.perftest.lib.Perf;
import com.dalreren.perftest.lib.util.PerfLog;
import com.dalreren.perftest.upload.bean.BaseIssue;
import com.google.gson.Gson;

/**
 * Takes the plugins' issues for the report server. No report server is configured in this build,
 * so the server clock stays the local one and each issue is written to the log as its JSON.
 */
public class ReportManager {
    private static final String TAG = "Perf.ReportManager";
    private static final ReportManager INSTANCE = new ReportManager();
    private final Gson gson = new Gson();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public void initServerTime() {
        Perf.setServerTimeDiff(0);
    }

    public void report(String type, BaseIssue issue) {
        PerfLog.i(TAG, "issue " + type + ": " + gson.toJson(issue));
    }
}
