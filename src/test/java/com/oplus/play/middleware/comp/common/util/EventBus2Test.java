package com.oplus.play.middleware.comp.common.util;

import static org.junit.Assert.assertEquals;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class EventBus2Test {

    public static class Listener {
        final List<String> got = new ArrayList<>();

        @Subscribe
        public void onEvent(String event) {
            got.add(event);
        }
    }

    @Test
    public void postReachesRegisteredSubscribersOnly() {
        Listener listener = new Listener();
        EventBus2.register(listener);
        EventBus2.register(listener);
        EventBus2.post("first");
        EventBus2.unregister(listener);
        EventBus2.post("second");
        assertEquals(List.of("first"), listener.got);
    }
}
