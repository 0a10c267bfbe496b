package com.oplus.play.middleware.comp.common.util;

/**
 * The event bus under the name the welfare and online-status code uses; see {@link EventBus2}.
 */
public class EventBusHelper {

    public static void register(Object subscriber) {
        EventBus2.register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus2.unregister(subscriber);
    }

    public static void post(Object event) {
        EventBus2.post(event);
    }
}
