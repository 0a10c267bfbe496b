/*
 * Delivers a GamePackageCamps event over EventBus2 repeatedly until a matching acknowledgement
 * broadcast arrives. sendWithRetry wraps the event in a SafeBusEvent with a generated id, records
 * the id in pendingEvents and starts a UI-thread runnable. That runnable reposts the event every
 * second while the id is still there. The receiving side calls sendAck with that id, and
 * ackReceiver removes it, which ends the loop on its next tick. Acknowledgements only stop retries
 * in a process that has called registerAckReceiver.
 */
package app.navigation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.flags.GamePackageCamps;
import app.flags.SafeBusEvent;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.middleware.comp.common.util.EventBus2;

import java.util.concurrent.ConcurrentHashMap;

public class EventAckBroadcaster {

    private static final String ACTION_EVENT_RECEIVE_ACK = "ACTION_EVENT_RECEIVE_ACK";

    private static final String KEY_EVENT_ID = "KEY_EVENT_ID";

    /**
     * Ids of events still awaiting acknowledgement; the stored value is always 0 and only the
     * presence of the key is read.
     */
    private static final ConcurrentHashMap<String, Integer> pendingEvents;

    private static final BroadcastReceiver ackReceiver;

    static {
        TraceWeaver.i(114987);
        pendingEvents = new ConcurrentHashMap<>();
        ackReceiver = new BroadcastReceiver() {
            {
                TraceWeaver.i(114967);
                TraceWeaver.o(114967);
            }

            @Override
            public void onReceive(Context context, Intent intent) {
                TraceWeaver.setAppEndComponent(113, "com.nearme.play.common.util.GameEventUtil$1");
                TraceWeaver.i(114971);
                // The action comparison ignores case; a null intent or any other action returns
                // without touching pendingEvents.
                if (intent == null || !ACTION_EVENT_RECEIVE_ACK.equalsIgnoreCase(intent.getAction())) {
                    TraceWeaver.o(114971);
                    return;
                }

                String eventId = intent.getStringExtra(KEY_EVENT_ID);
                // Removing the id is what stops the retry runnable; an id that is not pending
                // changes nothing.
                pendingEvents.remove(eventId);
                TraceWeaver.o(114971);
            }
        };
        TraceWeaver.o(114987);
    }

    /**
     * 注册回执广播
     */
    public static void registerAckReceiver(Context context) {
        TraceWeaver.i(114980);
        // With a null context nothing is registered, so acknowledgements cannot stop retries.
        if (context != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_EVENT_RECEIVE_ACK);
            context.registerReceiver(ackReceiver, filter);
        }
        TraceWeaver.o(114980);
    }

    /**
     * 发送回执
     */
    public static void sendAck(Context context, String eventId) {
        TraceWeaver.i(114983);
        if (context == null || eventId == null) {
            TraceWeaver.o(114983);
            return;
        }
        // The acknowledgement is a plain broadcast carrying only the id under KEY_EVENT_ID.
        Intent intent = new Intent(ACTION_EVENT_RECEIVE_ACK);
        intent.putExtra(KEY_EVENT_ID, eventId);
        context.sendBroadcast(intent);
        TraceWeaver.o(114983);
    }

    /**
     * 发送保证送达特性的事件
     */
    public static void sendWithRetry(GamePackageCamps event) {
        TraceWeaver.i(114981);
        SafeBusEvent safeBusEvent = new SafeBusEvent(event);
        // The id is the current time in milliseconds plus the wrapper's hash code, e.g. time 5000
        // and hash 42 give "5042".
        safeBusEvent.setEventId(String.valueOf(System.currentTimeMillis() + safeBusEvent.hashCode()));
        // The id must be pending before the runnable first runs, otherwise its first check would
        // find it absent and it would never post.
        pendingEvents.put(safeBusEvent.getEventId(), 0);
        ThreadUtils.runOnUiThread(new Runnable() {
            {
                TraceWeaver.i(114974);
                TraceWeaver.o(114974);
            }

            @Override
            public void run() {
                TraceWeaver.i(114975);
                // Checked on each tick: the first run posts at once and reschedules itself every
                // 1000 ms; once an acknowledgement removes the id, the next tick removes the
                // callbacks and the loop ends.
                if (pendingEvents.containsKey(safeBusEvent.getEventId())) {
                    EventBus2.post(safeBusEvent);
                    // 每隔 1秒发送一次，直到回执
                    ThreadUtils.postDelayed(this, 1_000);
                } else {
                    ThreadUtils.removeCallbacks(this);
                }
                TraceWeaver.o(114975);
            }
        });
        TraceWeaver.o(114981);
    }
}
