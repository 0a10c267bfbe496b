/*
 * Adapts a platform TracingController to the library's type. start converts the library
 * TracingConfig into a platform one before starting, while stop and isTracing forward directly.
 * Each method is traced by a TraceWeaver.i/o pair.
 */
package com.heytap.tbl.wrapper;

import android.annotation.SuppressLint;

import com.heytap.tbl.webkit.TracingConfig;
import com.heytap.tbl.webkit.TracingController;
import com.dalreren.perftest.trace.TraceWeaver;

import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.Executor;

public class TracingControllerWrapper extends TracingController {

    private android.webkit.TracingController platformController;

    public TracingControllerWrapper(android.webkit.TracingController tracingController) {
        TraceWeaver.i(45966);
        platformController = tracingController;
        TraceWeaver.o(45966);
    }

    @Override
    @SuppressLint("NewApi")
    public void start(TracingConfig tracingConfig) {
        TraceWeaver.i(45972);
        // A null config is rejected before the platform is touched, and TraceWeaver.o runs first
        // so the trace pair closes even when this exception is thrown.
        if (tracingConfig == null) {
            IllegalArgumentException iae = new IllegalArgumentException("tracingConfig cannot be null");
            TraceWeaver.o(45972);
            throw iae;
        }
        // Copies the three settings one at a time into a new platform builder: the
        // predefined-category int, then the custom category list, then the tracing mode. For
        // example, a config with an empty custom list adds only the predefined categories.
        int predefinedCategories = tracingConfig.getPredefinedCategories();
        List<String> customIncludedCategories = tracingConfig.getCustomIncludedCategories();
        platformController.start(new android.webkit.TracingConfig.Builder()
                .addCategories(predefinedCategories)
                .addCategories(customIncludedCategories)
                .setTracingMode(tracingConfig.getTracingMode())
                .build());
        TraceWeaver.o(45972);
    }

    /**
     * Forwards the stream and executor unchanged and returns the platform's boolean result.
     */
    @Override
    @SuppressLint("NewApi")
    public boolean stop(OutputStream outputStream, Executor executor) {
        TraceWeaver.i(45984);
        boolean stop = platformController.stop(outputStream, executor);
        TraceWeaver.o(45984);
        return stop;
    }

    @Override
    @SuppressLint("NewApi")
    public boolean isTracing() {
        TraceWeaver.i(45987);
        boolean tracing = platformController.isTracing();
        TraceWeaver.o(45987);
        return tracing;
    }
}
