/*
 * An event exposing an error code, a location and a TaggedValue wrapping a PageSection through
 * plain getters.
 */
package app.flags;

import app.stat2.TaggedValue;
import com.dalreren.perftest.trace.TraceWeaver;
import game.data.PageSection;

public final class GameInventoryArrivedEvent {
    private int errorCode;
    private int location;
    private TaggedValue<PageSection> callback;

    public int getErrorCode() {
        TraceWeaver.i(112222);
        int temp = errorCode;
        TraceWeaver.o(112222);
        return temp;
    }

    public TaggedValue<PageSection> getCallback() {
        TraceWeaver.i(112212);
        TaggedValue<PageSection> temp = callback;
        TraceWeaver.o(112212);
        return temp;
    }

    public int getLocation() {
        TraceWeaver.i(112230);
        int temp = location;
        TraceWeaver.o(112230);
        return temp;
    }

    /**
     * Prints errorCode and location under the labels mErrorCode and mLocation. The TaggedValue is
     * left out, so its contents never reach the log string.
     */
    @Override
    public String toString() {
        TraceWeaver.i(112259);
        final StringBuilder sb = new StringBuilder("GameInventoryArrivedEvent{");
        sb.append("mErrorCode=").append(errorCode);
        sb.append(", mLocation=").append(location);
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(112259);
        return result;
    }
}
