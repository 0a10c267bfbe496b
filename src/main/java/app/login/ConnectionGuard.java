/*
 * Wraps an optional AvailabilityChecker and GameDownloadListener. report forwards a URL and code
 * to the listener, and isAvailable asks the checker. Both methods check their collaborator for
 * null, so either one may be passed as null to the constructor.
 */
package app.login;

import app.view.AvailabilityChecker;
import app.view.GameDownloadListener;

import com.dalreren.perftest.trace.TraceWeaver;

public class ConnectionGuard {

    private AvailabilityChecker checker;

    private GameDownloadListener reporter;

    public ConnectionGuard(AvailabilityChecker checker, GameDownloadListener reporter) {
        TraceWeaver.i(105401);
        this.reporter = reporter;
        this.checker = checker;
        TraceWeaver.o(105401);
    }

    /**
     * With no reporter set, the call does nothing; the code is handed to onProgress as its second
     * argument.
     */
    public void report(String url, int code) {
        TraceWeaver.i(105418);
        if (reporter != null) {
            reporter.onProgress(url, code);
        }
        TraceWeaver.o(105418);
    }

    public boolean isBlocked(String url) {
        TraceWeaver.i(105407);
        TraceWeaver.o(105407);
        return false;
    }

    public boolean shouldSample(String url, int sampleRate) {
        TraceWeaver.i(105409);
        TraceWeaver.o(105409);
        return false;
    }

    public boolean isEnabled(String url, int sampleRate) {
        TraceWeaver.i(105411);
        TraceWeaver.o(105411);
        return false;
    }

    public boolean isAllowed(String url) {
        throw null;
    }

    public boolean isAvailable() {
        TraceWeaver.i(105423);
        // A null checker counts as unavailable, and the checker is only asked when it is present.
        boolean available = checker != null && checker.isAvailable();
        TraceWeaver.o(105423);
        return available;
    }
}
