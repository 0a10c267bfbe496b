package com.heytap.basic.utils;

/**
 * Stands in for the vendor basic library's thread helper (not served by any registry): runs work on
 * the main thread or on a background thread, through the app's own com.oplus.play.core.util.ThreadUtils.
 * runOnThread runs main-thread work at once when already there; postOnThread always queues it.
 */
public final class ThreadUtils {

    private ThreadUtils() {
    }

    public static void runOnThread(boolean uiThread, Runnable work) {
        if (uiThread) {
            com.oplus.play.core.util.ThreadUtils.runOnUiThread(work);
        } else {
            postOnThread(false, work);
        }
    }

    public static void postOnThread(boolean uiThread, Runnable work) {
        if (uiThread) {
            com.oplus.play.core.util.ThreadUtils.post(work);
        } else {
            com.oplus.play.core.util.ThreadUtils.getWorkExecutor().execute(work);
        }
    }
}
