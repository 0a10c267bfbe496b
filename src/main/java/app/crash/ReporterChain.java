/*
 * Reports through an optional delegate and falls back to the built-in statistics reporter.
 */
package app.crash;

import com.dalreren.perftest.trace.TraceWeaver;

import p5.ReporterBase;
import r5.Report;

class ReporterChain extends ReporterBase {

    ReporterChain() {
        TraceWeaver.i(41282);
        TraceWeaver.o(41282);
    }

    @Override
    public boolean report( Report report) {
        TraceWeaver.i(41283);
        ReporterBase next = ReporterBase.delegate;
        // A null delegate or a false result moves on to the fallback, whose result is returned.
        if (next != null && next.report(report)) {
            TraceWeaver.o(41283);
            return true;
        }
        boolean result = NearMeReporter.getInstance().report(report);
        TraceWeaver.o(41283);
        return result;
    }
}
