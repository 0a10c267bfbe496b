/*
 * Pairs a timestamp with a FilterPolicy that decides whether a crash is recorded and supplies the
 * module version and annotated key-value properties for its report. shouldRecord must run before
 * buildReport, because it captures the stack trace text that buildReport stores and hashes.
 */
package app.crash;

import android.text.TextUtils;
import android.util.Log;

import com.dalreren.perftest.trace.TraceWeaver;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

import p5.FilterPolicy;
import r5.Report;
import s5.StatEvent;
import s5.StatField;

public class CrashRecord {

    private FilterPolicy filter;
    private long timestamp;
    private String stackTrace;

    public CrashRecord( long timestamp, FilterPolicy filter) {
        TraceWeaver.i(41457);
        this.timestamp = timestamp;
        this.filter = filter;
        TraceWeaver.o(41457);
    }

    private JSONObject toJson( StatEvent event) throws JSONException, IllegalAccessException {
        TraceWeaver.i(41476);
        if ( event == null) {
            TraceWeaver.o(41476);
            return null;
        }
        Class<?> clazz = event.getClass();
        JSONObject jsonObject = new JSONObject();
        while ( true ) {
            for (Field field : clazz.getDeclaredFields()) {
                StatField statField = field.getAnnotation(StatField.class);
                if ( statField != null) {
                    String name = statField.value();
                    // An empty annotation value falls back to the Java field name.
                    if ( TextUtils.isEmpty( name))
                        name = field.getName();
                    field.setAccessible(true);
                    String value = String.valueOf( field.get( event));
                    jsonObject.put( name, value);
                }
            }
            clazz = clazz.getSuperclass();
            if ( clazz == null || clazz == Object.class)
                break;
        }
        TraceWeaver.o(41476);
        return jsonObject;
    }

    boolean shouldRecord( Thread thread, Throwable throwable) {
        TraceWeaver.i(41467);
        // Saved for buildReport as a side effect, even when the filter rejects the crash.
        stackTrace = Log.getStackTraceString( throwable);
        boolean result = filter.filter( thread, throwable);
        TraceWeaver.o(41467);
        return result;
    }

    Report buildReport() {
        TraceWeaver.i(41472);
        Report report = new Report();
        report.id = timestamp;
        try {
            // Any failure here, including a null properties result, is dropped and this method
            // leaves kvProperties unassigned.
            report.kvProperties = toJson( filter.getKvProperties()).toString();
        } catch ( Exception e) {

        }
        report.moduleVersion = filter.getModuleVersion();
        report.exception = stackTrace;
        // The hash covers the stack trace text; an empty trace yields an empty string.
        report.md5 = HexMd5.md5String( report.exception);
        // Build time, kept apart from id, which is the timestamp given to the constructor.
        report.eventTime = System.currentTimeMillis();
        TraceWeaver.o(41472);
        return report;
    }
}
