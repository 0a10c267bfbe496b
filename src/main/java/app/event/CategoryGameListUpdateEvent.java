/*
 * Immutable event holding a source tag, printed by toString; for example, from "home" gives
 * CategoryGameListUpdateEvent{from='home'}.
 */
package app.event;

import com.dalreren.perftest.trace.TraceWeaver;

public class CategoryGameListUpdateEvent {
    private final String from;

    public CategoryGameListUpdateEvent(String from) {
        TraceWeaver.i(115680);
        this.from = from;
        TraceWeaver.o(115680);
    }

    @Override
    public String toString() {
        TraceWeaver.i(115684);
        String result = "CategoryGameListUpdateEvent{from='" + from + "'}";
        TraceWeaver.o(115684);
        return result;
    }
}
