/*
 * Abstract report on a render process that has gone away: subclasses supply its child process id,
 * its crash and termination flags, and its priority at exit.
 */
package com.heytap.tbl.webkit;

import com.dalreren.perftest.trace.TraceWeaver;

public abstract class TBLRenderProcessGoneDetail {
    @Deprecated
    public TBLRenderProcessGoneDetail() {
        TraceWeaver.i(57102);
        TraceWeaver.o(57102);
    }

    public abstract int childProcessID();

    public abstract boolean didCrash();

    public abstract boolean intentionalTermination();

    public abstract int rendererPriorityAtExit();
}
