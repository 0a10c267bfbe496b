/*
 * Carries the failure text passed to onError; toString adds a prefix and prints null when no
 * message was set.
 */
package app.net.response;

import com.dalreren.perftest.trace.TraceWeaver;

public class ResponseError {
    public String message;
    public ResponseError() {
        TraceWeaver.i(91785);
        TraceWeaver.o(91785);
    }

    public String toString() {
        TraceWeaver.i(91788);
        String result = "ResponseError :======> " + message;
        TraceWeaver.o(91788);
        return result;
    }
}
