// Stands in for the vendor ROM's system-properties wrapper (com.oplus.wrapper.os.SystemProperties),
// which only the vendor's Android builds carry: reads the framework's android.os.SystemProperties.
package com.oplus.wrapper.os;

import java.lang.reflect.Method;

public class SystemProperties {

    public static String get(String key, String def) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, def);
        } catch (ReflectiveOperationException e) {
            return def;
        }
    }
}
