package com.oplus.play.middleware.comp.common.util;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * The app's event bus: subscribers register with their @Subscribe methods, and every post reaches all
 * subscribers of the event's type on the default EventBus.
 */
public class EventBus2 {

    public static void register(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        if (subscriber != null && !bus.isRegistered(subscriber)) {
            try {
                bus.register(subscriber);
            } catch (EventBusException e) {
                // Screens register in their common setup whether or not they have a handler (the
                // chat screen has none); one without @Subscribe methods simply hears nothing.
                logging.Logger2.error("EventBus2", "register " + subscriber.getClass().getName() + ": " + e.getMessage());
            }
        }
    }

    public static void unregister(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        if (subscriber != null && bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /** A sticky event stays with the bus and also reaches subscribers that register later. */
    public static void postSticky(Object event) {
        EventBus.getDefault().postSticky(event);
    }

    /**
     * Posts the event as {@link #postSticky} when sticky, else as {@link #post}; with cancelAfter the
     * sticky copy is removed once it has been delivered.
     */
    public static void postWithOptions(Object event, boolean sticky, boolean cancelAfter) {
        if (sticky) {
            postSticky(event);
            if (cancelAfter) {
                EventBus.getDefault().removeStickyEvent(event);
            }
        } else {
            post(event);
        }
    }
}
