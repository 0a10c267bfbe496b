/*
 * Immutable pair of strings fixed at construction. Only value has an accessor, getValue; key has
 * none in this class.
 */
package game.event;

import com.dalreren.perftest.trace.TraceWeaver;

public final class KeyValuePair {
    private final String key;
    private final String value;

    public KeyValuePair(String key, String value) {
        TraceWeaver.i(83805);
        this.key = key;
        this.value = value;
        TraceWeaver.o(83805);
    }

    public String getValue() {
        TraceWeaver.i(83803);
        String value = this.value;
        TraceWeaver.o(83803);
        return value;
    }
}
