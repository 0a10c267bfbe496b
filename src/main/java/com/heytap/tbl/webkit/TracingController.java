/*
 * Supplies one shared tracing controller for this package's WebView layer. getInstance takes the
 * platform controller, uses it directly when it already is this type and otherwise wraps it, then
 * caches the result. The start overload taking the platform config throws here, so the abstract
 * overload taking this package's TracingConfig is the one to implement and call.
 */
package com.heytap.tbl.webkit;

import android.annotation.SuppressLint;

import com.heytap.tbl.wrapper.TracingControllerWrapper;
import com.dalreren.perftest.trace.TraceWeaver;

@SuppressLint({"NewApi", "Override"})
public abstract class TracingController extends android.webkit.TracingController {
    private static TracingController sharedInstance;

    public TracingController() {
        TraceWeaver.i(43562);
        TraceWeaver.o(43562);
    }

    public static TracingController getInstance() {
        TraceWeaver.i(43569);
        // Only the first call asks the platform for its controller; every later call returns the
        // cached object.
        if (sharedInstance == null) {
            android.webkit.TracingController sysInstance = android.webkit.TracingController.getInstance();
            if (sysInstance instanceof TracingController) {
                sharedInstance = (TracingController) sysInstance;
            } else {
                sharedInstance = new TracingControllerWrapper(sysInstance);
            }
        }
        TraceWeaver.o(43569);
        return sharedInstance;
    }

    @Deprecated
    @Override
    public void start(android.webkit.TracingConfig tracingConfig) {
        TraceWeaver.i(43576);
        RuntimeException runtimeException = new RuntimeException("No Reach");
        TraceWeaver.o(43576);
        throw runtimeException;
    }

    public abstract void start(TracingConfig tracingConfig);
}
