/*
 * A Gson-serializable envelope that pairs a GamePackageCamps payload with a string event id.
 */
package app.flags;

import com.google.gson.annotations.SerializedName;
import com.dalreren.perftest.trace.TraceWeaver;

public class SafeBusEvent {

    /**
     * The SerializedName keys keep the JSON names eventId and busEvent fixed even if the fields
     * are renamed.
     */
    @SerializedName("eventId")
    private String eventId;

    @SerializedName("busEvent")
    private final GamePackageCamps busEvent;

    /**
     * Only the payload is set here; eventId stays null until setEventId is called.
     */
    public SafeBusEvent(GamePackageCamps busEvent) {
        TraceWeaver.i(112320);
        this.busEvent = busEvent;
        TraceWeaver.o(112320);
    }

    public void setEventId(String eventId) {
        TraceWeaver.i(112315);
        this.eventId = eventId;
        TraceWeaver.o(112315);
    }

    public GamePackageCamps getBusEvent() {
        TraceWeaver.i(112318);
        GamePackageCamps temp = busEvent;
        TraceWeaver.o(112318);
        return temp;
    }

    public String getEventId() {
        TraceWeaver.i(112311);
        String temp = eventId;
        TraceWeaver.o(112311);
        return temp;
    }

    @Override
    public String toString() {
        TraceWeaver.i(112325);
        // eventId is shown in single quotes, so a null id prints as 'null'.
        String result = "SafeBusEvent{" +
                "eventId='" + eventId + '\'' +
                ", busEvent=" + busEvent +
                '}';
        TraceWeaver.o(112325);
        return result;
    }
}
