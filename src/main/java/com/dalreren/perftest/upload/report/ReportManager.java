package com.dalreren.perftest.upload.report;

import com.dalreren.perftest.lib.Perf;
import com.dalreren.perftest.lib.util.PerfLog;
import com.dalreren.perftest.upload.bean.BaseIssue;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the plugins' issues for the report server. No report server is configured in this
 * build, so the server clock stays the local one and issues are kept (up to the online report
 * count) and logged rather than sent.
 */
public class ReportManager {
    private static final String TAG = "Perf.ReportManager";
    private static final ReportManager INSTANCE = new ReportManager();
    private final List<String> pending = new ArrayList<>();
    private final Gson gson = new Gson();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public void initServerTime() {
        Perf.setServerTimeDiff(0);
    }

    public synchronized void report(String type, BaseIssue issue) {
        String json = gson.toJson(issue);
        PerfLog.i(TAG, "issue " + type + ": " + json);
        if (pending.size() >= Perf.with().getOnlineReportCount()) {
            pending.remove(0);
        }
        pending.add(json);
    }

    public synchronized List<String> getPendingReports() {
        return new ArrayList<>(pending);
    }
}
