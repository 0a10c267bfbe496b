package com.dalreren.perftest.nativeleak.nativeleak;

import com.dalreren.perftest.lib.util.PerfLog;

/**
 * The Java side of the native leak detector. The native library (liboapm-leak) is not part of this
 * build and can't load here, so the bridge only keeps the launch id, the listener and the last scene
 * mark.
 */
public class NativeLeakJniBridge {
    private static final String TAG = "Perf.NativeLeakJniBridge";
    private static volatile String launchId;
    private static volatile OnJniIssuePublishListener listener;
    private static volatile String lastMark;

    public static void setLaunchId(String id) {
        launchId = id;
    }

    public static void setIssuePublishListener(OnJniIssuePublishListener publishListener) {
        listener = publishListener;
    }

    public static void markScene(int markType, int markId, String markName) {
        lastMark = markName;
        PerfLog.d(TAG, "markScene type=%d id=%d name=%s", markType, markId, markName);
    }
}
