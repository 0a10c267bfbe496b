package com.oplus.play.core.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.Job;

@RunWith(RobolectricTestRunner.class)
public class EventSenderTest {

    @Test
    public void sentEventReachesTheApplicationScopeObserver() {
        Application app = RuntimeEnvironment.getApplication();
        String key = EventKeys.INSTANCE.getHOME_MASK_DIALOG();
        List<Boolean> received = new ArrayList<>();
        Job job = ObserverEventUtils.INSTANCE.observeEvent(app, key, CoroutineUtils.INSTANCE.getMainScope(), key, false, 0L,
                (Boolean value) -> {
                    received.add(value);
                    return kotlin.Unit.INSTANCE;
                });
        ShadowLooper.idleMainLooper();
        EventSender.INSTANCE.sendEvent(key, app, true, 0L);
        ShadowLooper.idleMainLooper();
        job.cancel(null);
        assertEquals(List.of(true), received);
    }
}
