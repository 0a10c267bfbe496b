/*
 * Holds a single application Context for static lookup by the crash reporting code.
 */
package app.crash;

import android.content.Context;

import com.dalreren.perftest.trace.TraceWeaver;

public class ContextHolder {

    private static Context appContext;

    public static void init( Context context) {
        TraceWeaver.i(41276);
        // Only the first call takes effect; later calls keep the context already stored.
        if ( appContext != null) {
            TraceWeaver.o(41276);
            return;
        }
        // Stores the application context rather than the one passed in, so an Activity is not
        // held.
        appContext = context.getApplicationContext();
        TraceWeaver.o(41276);
    }

    public static Context getContext() {
        TraceWeaver.i(41278);
        Context context = appContext;
        TraceWeaver.o(41278);
        return context;
    }
}
