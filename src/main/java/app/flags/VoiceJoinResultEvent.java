/*
 * An event with one public joinSuccess flag, which is false until a caller assigns it.
 */
package app.flags;

import com.dalreren.perftest.trace.TraceWeaver;

public class VoiceJoinResultEvent {
    public boolean joinSuccess;

    /**
     * Renders the flag as joinSuccess=true or joinSuccess=false inside braces.
     */
    @Override
    public String toString() {
        TraceWeaver.i(112413);
        final StringBuilder sb = new StringBuilder("VoiceJoinResultEvent{");
        sb.append("joinSuccess=").append(joinSuccess);
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(112413);
        return result;
    }
}
