/*
 * Collects reports from the CrashRecords whose filters accept a given crash, keeping one report
 * per id.
 */
package app.crash;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import r5.Report;

class ReportBuilder {

    private List<CrashRecord> entries;

    ReportBuilder( List<CrashRecord> entries) {
        TraceWeaver.i(41544);
        this.entries = entries;
        TraceWeaver.o(41544);
    }

    List<Report> buildReports( Thread thread, Throwable throwable) {
        TraceWeaver.i(41550);
        Map<Long, Report> reportMap = new HashMap<Long, Report>();
        for ( CrashRecord record: entries) {
            // shouldRecord runs first because it stores the stack trace that buildReport uses.
            if (record.shouldRecord( thread, throwable)) {
                Report report = record.buildReport();
                long timestamp = report.id;
                // Records sharing a timestamp keep only the first report built; e.g. two accepting
                // records with id 100 yield one report.
                if ( !reportMap.containsKey( timestamp)) {
                    reportMap.put(timestamp, report);
                }
            }
        }
        // Order follows the HashMap, not the record list.
        ArrayList<Report> result = new ArrayList<Report>(reportMap.values());
        TraceWeaver.o(41550);
        return result;
    }
}
