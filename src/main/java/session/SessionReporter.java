package session;

import android.text.TextUtils;

import app.stat2.PageStatReporter;

/**
 * Hands the launch session id (the link's ad/session id) to the page statistics, so the events
 * of the pages shown from now on carry it; an empty id leaves the current one.
 */
public final class SessionReporter {
    private SessionReporter() {
    }

    public static void report(String sessionId) {
        if (!TextUtils.isEmpty(sessionId)) {
            PageStatReporter.setSessionId(sessionId);
        }
    }
}
