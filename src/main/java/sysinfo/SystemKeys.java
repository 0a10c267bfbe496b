/*
 * Exposes four getters that each resolve a string through ResourceStrings on every call, without
 * caching. A static initializer resolves two more values into private constants when the class
 * loads.
 */
package sysinfo;

import strings.ResourceStrings;

import com.dalreren.perftest.trace.TraceWeaver;

public class SystemKeys {
    private static final String firstKey;
    private static final String secondKey;
    public static String getFirst() {
        TraceWeaver.i(77956);
        String str = ResourceStrings.resolve("");
        TraceWeaver.o(77956);
        return str;
    }

    public static String getSecond() {
        TraceWeaver.i(77958);
        String str = ResourceStrings.resolve("");
        TraceWeaver.o(77958);
        return str;
    }

    public static String getThird() {
        TraceWeaver.i(77963);
        String str = ResourceStrings.resolve("");
        TraceWeaver.o(77963);
        return str;
    }

    public static String getFourth() {
        TraceWeaver.i(77960);
        String str = ResourceStrings.resolve("");
        TraceWeaver.o(77960);
        return str;
    }

    static {
        TraceWeaver.i(77967);
        firstKey = ResourceStrings.resolve("");
        secondKey = ResourceStrings.resolve("");
        TraceWeaver.o(77967);
    }
}
