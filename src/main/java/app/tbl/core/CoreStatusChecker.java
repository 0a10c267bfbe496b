/*
 * Loads the core only when CoreWrapper has no instance, commits it when the load returns 1, and
 * returns that status, else -1.
 */
package app.tbl.core;

import com.dalreren.perftest.trace.TraceWeaver;

public class CoreStatusChecker {
    public static int checkCoreStatus() {
        TraceWeaver.i(50772);
        if (CoreWrapper.getInstance() == null) {
            int status = CoreWrapper.loadTblCore();
            if (status == 1) {
                CoreWrapper.commitInstance();
            }
            TraceWeaver.o(50772);
            return status;
        }
        TraceWeaver.o(50772);
        return -1;
    }
}
