/*
 * Sends a Report to the statistics SDK as a custom event whose properties are the report's
 * @StatField fields, through one lazily created shared instance. Any failure while sending becomes
 * a false result instead of an exception.
 */
package app.crash;

import android.text.TextUtils;

import com.heytap.statistics.NearMeStatistics;
import com.heytap.statistics.event.CustomEvent;
import com.dalreren.perftest.trace.TraceWeaver;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import p5.ReporterBase;
import r5.Report;
import s5.StatEvent;
import s5.StatField;

class NearMeReporter extends ReporterBase {

    NearMeReporter() {
        TraceWeaver.i(41323);
        TraceWeaver.o(41323);
    }

    /**
     * Same hierarchy walk as CrashRecord's JSON conversion but into a map, so a superclass field
     * overwrites a subclass field of the same name and null values become the string "null".
     */
    private Map<String, String> toMap( StatEvent event) throws IllegalAccessException {
        TraceWeaver.i(41336);
        if ( event == null) {
            TraceWeaver.o(41336);
            return null;
        }
        Class<?> clazz = event.getClass();
        Map<String, String> namesAndValues = new HashMap<String, String>();
        while ( true ) {
            for (Field field : clazz.getDeclaredFields()) {
                StatField statField = field.getAnnotation(StatField.class);
                if ( statField != null) {
                    String name = statField.value();
                    if ( TextUtils.isEmpty( name))
                        name = field.getName();
                    field.setAccessible(true);
                    String value = String.valueOf( field.get( event));
                    namesAndValues.put( name, value);
                }
            }
            clazz = clazz.getSuperclass();
            if ( clazz == null || clazz == Object.class)
                break;
        }
        TraceWeaver.o(41336);
        return namesAndValues;
    }

    @Override
    public boolean report( Report report) {
        TraceWeaver.i(41329);
        try {
            // The Report is passed as a StatEvent, so its own annotated fields become the event
            // properties; the event identifiers are fixed strings.
            CustomEvent customEvent = new CustomEvent("01_0000", "01_0000_01", toMap(report));
            // The context comes from ContextHolder, so init must have been called first; the long
            // id is narrowed to int, keeping its low 32 bits.
            NearMeStatistics.onBaseEvent(ContextHolder.getContext(), (int) report.id, customEvent );
        } catch ( Throwable t ) {
            TraceWeaver.o(41329);
            return false;
        }
        TraceWeaver.o(41329);
        return true;
    }

    public static ReporterBase getInstance() {
        TraceWeaver.i(41346);
        NearMeReporter result = Holder.INSTANCE;
        TraceWeaver.o(41346);
        return result;
    }

    /**
     * Defers creating the instance until the first getInstance call; class initialization makes
     * that creation happen once.
     */
    private static class Holder {
        private static final NearMeReporter INSTANCE;

        static {
            TraceWeaver.i(41287);
            INSTANCE = new NearMeReporter();
            TraceWeaver.o(41287);
        }
    }

}
