/*
 * Immutable holder of one string, set in the constructor and returned unchanged by getStr.
 * toString wraps it in quotes and prints null when none was given.
 */
package game.event;

import com.dalreren.perftest.trace.TraceWeaver;

public class DoSendJsEvent {
    private final String str;

    public DoSendJsEvent(String str) {
        TraceWeaver.i(83732);
        this.str = str;
        TraceWeaver.o(83732);
    }

    public String getStr() {
        TraceWeaver.i(83734);
        String value = this.str;
        TraceWeaver.o(83734);
        return value;
    }

    @Override
    public String toString() {
        TraceWeaver.i(83735);
        String value = "DoSendJsEvent{str='" + this.str + "'}";
        TraceWeaver.o(83735);
        return value;
    }
}
