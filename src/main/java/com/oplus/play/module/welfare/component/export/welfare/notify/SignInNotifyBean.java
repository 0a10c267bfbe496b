/*
 * Holds an enabled flag and a notification time, which callers fill in through the two setters.
 * Every method body is wrapped in trace enter and exit calls.
 */
package com.oplus.play.module.welfare.component.export.welfare.notify;

import com.dalreren.perftest.trace.TraceWeaver;

public class SignInNotifyBean {
    private boolean enabled;
    /**
     * This is a boxed Long, so it stays null until setNotifyTime is called.
     */
    private Long notifyTime;

    public SignInNotifyBean() {
        TraceWeaver.i(100040);
        TraceWeaver.o(100040);
    }

    public void setEnabled(boolean enabled) {
        TraceWeaver.i(100049);
        this.enabled = enabled;
        TraceWeaver.o(100049);
    }

    public void setNotifyTime(Long notifyTime) {
        TraceWeaver.i(100042);
        this.notifyTime = notifyTime;
        TraceWeaver.o(100042);
    }
}
