/*
 * Reads an Android system property by calling android.os.SystemProperties.get(String, String)
 * through reflection. The Method is looked up once and cached in a volatile static field. Any
 * failure, including a missing class or method, returns the caller's default value.
 */
package sysinfo;

import com.dalreren.perftest.trace.TraceWeaver;

import java.lang.reflect.Method;

public class SystemPropertyReader {

    public SystemPropertyReader() {
        TraceWeaver.i(77987);
        TraceWeaver.o(77987);
    }

    public static String getSystemProperty(String property, String defaultValue) {
        TraceWeaver.i(77990);
        try {
            // Double-checked lookup: only the first callers take the lock, and later calls reuse
            // the cached Method.
            if (methodCache == null) {
                synchronized (SystemPropertyReader.class) {
                    if (methodCache == null) {
                        methodCache = Class.forName("android.os.SystemProperties")
                                .getDeclaredMethod("get", String.class, String.class);
                    }
                }
            }
            // The target is static, so the receiver is null; defaultValue is overwritten only if
            // invoke returns normally.
            defaultValue = (String) methodCache.invoke(null, property, defaultValue);
        } catch (Throwable e) {
            // any reflection failure falls back to the default value
        }
        TraceWeaver.o(77990);
        return defaultValue;
    }

    /**
     * volatile publishes the cached Method to other threads once it has been assigned inside the
     * lock.
     */
    private static volatile Method methodCache;

    static {
        TraceWeaver.i(77993);
        methodCache = null;
        TraceWeaver.o(77993);
    }

}
