package app.event2;

import android.content.Context;

/**
 * @Description handle event
 */
public interface EventHandler {

    /**
     * @param context the context
     * @param eventId the event id
     * @param data    the event data
     */
    public void handleEvent(Context context, int eventId, Object data);

}
