/*
 * Abstract base whose subclasses implement handle to act on a ReportFailedEntity.
 */
package app.report;

import com.dalreren.perftest.trace.TraceWeaver;

public abstract class ReportHandler {

    public ReportHandler() {
        TraceWeaver.i(36679);
        TraceWeaver.o(36679);
    }

    public abstract void handle(ReportFailedEntity reportFailedEntity);
}
