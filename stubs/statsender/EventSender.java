// Stands in for the statistics SDK's event upload (category, event name, parameters, event type).
// There is no statistics service on this host: each event goes to the log.
package statsender;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class EventSender {

    private EventSender() {
    }

    public static void send(Context context, String category, String eventName, Map<String, String> params, int eventType) {
        Log.i("EventSender", "c=" + category + ", n=" + eventName + ", t=" + eventType + ", " + params);
    }
}
