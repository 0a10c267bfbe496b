/*
 * Declares a handler type whose constructor does nothing beyond a paired TraceWeaver entry and
 * exit call with one id.
 */
package bridge;

import android.content.Context;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Map;

public class BridgeHandler {

    public BridgeHandler() {
        TraceWeaver.i(103309);
        TraceWeaver.o(103309);
    }

    public Object create(Context activity, String channelName, Map<String, Object> map) {
        throw null;
    }

}
