/*
 * Returns a system property through SystemPropertyReader, reading the fallback key only when the
 * primary key gives back the empty-string default; if both are empty, the empty string is
 * returned.
 */
package app.device;

import com.dalreren.perftest.trace.TraceWeaver;

import sysinfo.SystemKeys;
import sysinfo.SystemPropertyReader;

public class SystemProps {
    public static String getSystemProperty() {
        TraceWeaver.i(77824);
        String systemProperty = SystemPropertyReader.getSystemProperty(SystemKeys.getPrimaryPropertyKey(), "");
        if ("".equals(systemProperty)) {
            // fall back to the second key when the first yields nothing
            systemProperty = SystemPropertyReader.getSystemProperty(SystemKeys.getFallbackPropertyKey(), "");
        }

        TraceWeaver.o(77824);
        return systemProperty;
    }
}
