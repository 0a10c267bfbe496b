package com.dalreren.perftest.trace.config;

/** How many trace issues make an online report, and how often (seconds) one is sent. */
public class TraceConfig {
    private static int onlineReportCount = 50;
    private static int onlineReportInterval = 30;

    public static int getOnlineReportCount() {
        return onlineReportCount;
    }

    public static int getOnlineReportInterval() {
        return onlineReportInterval;
    }

    public static final class Builder {
        public Builder setOnlineReportCount(int count) {
            onlineReportCount = count;
            return this;
        }

        public Builder setOnlineReportInterval(int interval) {
            onlineReportInterval = interval;
            return this;
        }
    }
}
