/*
 * Maps a requested type to a placeholder value by testing it against each primitive family in
 * turn, so callers can return a value of the expected type when no real result exists.
 */
package com.heytap.mspsdk.util;

import com.dalreren.perftest.trace.TraceWeaver;

public class DefaultValueUtils {
    /**
     * Gives a zero-like value for primitive and boxed types so a failed call can still return
     * something unboxable; any other type, including String and the boxed Long and Short, yields
     * null.
     */
    public static Object defaultValueOf(Class<?> cls) {
        TraceWeaver.i(59811);
        // For a primitive cls, Integer.TYPE.isAssignableFrom(cls) is true only when cls is int
        // itself, so each test matches either the boxed class or its own primitive; for example
        // int.class and Integer.class both skip every nested test and reach the 0 at the bottom.
        if (Integer.class != cls && !Integer.TYPE.isAssignableFrom(cls)) {
            if (Character.class != cls && !Character.TYPE.isAssignableFrom(cls)) {
                if (Float.class != cls && !Float.TYPE.isAssignableFrom(cls)) {
                    if (Double.class != cls && !Double.TYPE.isAssignableFrom(cls)) {
                        if (Byte.class != cls && !Byte.TYPE.isAssignableFrom(cls)) {
                            if (Boolean.class != cls && !Boolean.TYPE.isAssignableFrom(cls)) {
                                if (Long.TYPE == cls) {
                                    Long zeroLong = Long.valueOf(0L);
                                    TraceWeaver.o(59811);
                                    return zeroLong;
                                }
                                if (Short.TYPE == cls) {
                                    Short zeroShort = Short.valueOf((short) 0);
                                    TraceWeaver.o(59811);
                                    return zeroShort;
                                }
                                // None of the tests match the primitive void.class either, so it
                                // also gets null.
                                TraceWeaver.o(59811);
                                return null;
                            }
                            Boolean bool = Boolean.FALSE;
                            TraceWeaver.o(59811);
                            return bool;
                        }
                        Byte zeroByte = (byte) 0;
                        TraceWeaver.o(59811);
                        return zeroByte;
                    }
                    Double zeroDouble = Double.valueOf(0.0d);
                    TraceWeaver.o(59811);
                    return zeroDouble;
                }
                Float zeroFloat = Float.valueOf(0.0f);
                TraceWeaver.o(59811);
                return zeroFloat;
            }
            // The char is 48, the digit '0', not the NUL character.
            Character zeroChar = (char) 48;
            TraceWeaver.o(59811);
            return zeroChar;
        }
        Integer num = 0;
        TraceWeaver.o(59811);
        return num;
    }
}
