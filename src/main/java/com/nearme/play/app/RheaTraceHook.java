package com.nearme.play.app;

import trace.RheaTraceSwitch;

/**
 * Turns the startup trace on only in a build that carries the trace library, so the
 * Application's reflective calls into it always find it.
 */
public class RheaTraceHook implements RheaTraceSwitch.Hook {

    static final String TRACE_ENTRY = "com.bytedance.rheatrace.core.TraceApplicationLike";

    private Boolean present;

    @Override
    public boolean isTraceEnabled() {
        if (present == null) {
            try {
                Class.forName(TRACE_ENTRY, false, RheaTraceHook.class.getClassLoader());
                present = true;
            } catch (ClassNotFoundException e) {
                present = false;
            }
        }
        return present;
    }
}
