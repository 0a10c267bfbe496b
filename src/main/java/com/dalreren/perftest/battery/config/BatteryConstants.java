package com.dalreren.perftest.battery.config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Defaults of the battery monitor. */
public final class BatteryConstants {

    public static final class Thread {
        /** Threads whose CPU time is not counted against the app (the monitor's own and the UI). */
        public static final List<String> WHITE_THREAD_LIST =
                new ArrayList<>(Arrays.asList("main", "oapm-worker"));
    }
}
