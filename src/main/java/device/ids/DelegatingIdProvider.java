/*
 * The single instance is built in the nested holder's static initializer. The JVM runs that
 * initializer when getInstance first reads INSTANCE, so construction waits until first use and
 * happens once.
 */
package device.ids;

import android.content.Context;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * Singleton that forwards to an optional delegate and returns "0" without one.
 */
public class DelegatingIdProvider implements IdProvider{
    private static class SingletonHolder {
        private static final DelegatingIdProvider INSTANCE;

        static {
            TraceWeaver.i(11522);
            INSTANCE = new DelegatingIdProvider();
            TraceWeaver.o(11522);
        }
    }

    /**
     * While this is null, getDeviceId returns "0".
     */
    private IdProvider delegate = null;

    private DelegatingIdProvider(){
        TraceWeaver.i(11536);
        TraceWeaver.o(11536);
    }

    public static DelegatingIdProvider getInstance() {
        TraceWeaver.i(11543);
        DelegatingIdProvider instance = SingletonHolder.INSTANCE;
        TraceWeaver.o(11543);
        return instance;
    }

    @Override
    public String getDeviceId(Context context) {
        TraceWeaver.i(11549);
        // "0" matches none of RegionUrlBuilder's cases "1" to "4", so a missing delegate sends
        // that builder to its default branch.
        if (null == delegate) {
            TraceWeaver.o(11549);
            return "0";
        }
        String result = delegate.getDeviceId(context);
        TraceWeaver.o(11549);
        return result;
    }
}
