/*
 * Receives an object through the Callback2 onResult hook, logs it, and re-posts any non-null
 * object on EventBus2 so local subscribers receive it.
 */
package app.ipc;

import app.callback.Callback2;
import logging.Logger2;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.util.EventBus2;

public class EventBusIpcCallback implements Callback2 {
    public EventBusIpcCallback() {
        TraceWeaver.i(129125);
        TraceWeaver.o(129125);
    }

    @Override
    public void onResult(Object event) {
        TraceWeaver.i(129128);
        Logger2.log("EventBusIPCCallback", "receive EventBus from main process:" + event);
        // A null result is still logged but is not posted.
        if (event != null) {
            EventBus2.postWithOptions(event, true, false);
        }
        TraceWeaver.o(129128);
    }
}
