package com.oplus.play.core.util;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

@RunWith(RobolectricTestRunner.class)
public class CoroutineEventUtilsTest {

    private final CoroutineEventUtils events = CoroutineEventUtils.INSTANCE;
    private final List<Job> jobs = new CopyOnWriteArrayList<>();

    @After
    public void tearDown() {
        for (Job job : jobs) {
            job.cancel(null);
        }
        ShadowLooper.idleMainLooper();
    }

    private Job observe(String name, boolean sticky, List<Object> into) {
        return track(events.observeEvent(null, name, Lifecycle.State.STARTED, Dispatchers.getMain().getImmediate(),
                sticky, false, (value, continuation) -> {
                    into.add(value);
                    return Unit.INSTANCE;
                }));
    }

    private Job observeOnce(LifecycleOwner owner, String name, List<Object> into) {
        return track(events.observeEvent(owner, name, Lifecycle.State.STARTED, Dispatchers.getMain().getImmediate(),
                false, true, (value, continuation) -> {
                    into.add(value);
                    return Unit.INSTANCE;
                }));
    }

    private Job track(Job job) {
        jobs.add(job);
        return job;
    }

    @Test
    public void aStickyObserverGetsTheLastPostAndAOncePostIsDroppedUntilPostingStops() {
        List<Object> sticky = new CopyOnWriteArrayList<>();
        List<Object> plain = new CopyOnWriteArrayList<>();
        events.postEvent(null, "test.score", "before", true, 0L);
        ShadowLooper.idleMainLooper();

        observe("test.score", true, sticky);
        observe("test.score", false, plain);
        ShadowLooper.idleMainLooper();
        // only the sticky flow keeps a value posted before anyone listened
        assertEquals(Collections.singletonList("before"), sticky);
        assertEquals(Collections.emptyList(), plain);

        events.postEvent(null, "test.score", "again", true, 0L);
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("before"), sticky);

        events.stopPosting("test.score");
        events.postEvent(null, "test.score", "after", true, 0L);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("before", "after"), sticky);
        assertEquals(Collections.singletonList("after"), plain);

        events.stopObserving("test.score");
        events.stopPosting("test.score");
        events.postEvent(null, "test.score", "unheard", false, 0L);
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("after"), plain);
    }

    @Test
    public void aCombinedStateAnswersOnceBothSourcesHaveAValue() {
        List<Object> states = new CopyOnWriteArrayList<>();
        track(events.observeCombineStateEvent(null, "test.both", "test.left", "test.right",
                left -> "ready".equals(left), right -> Boolean.TRUE.equals(right),
                (left, right) -> "ok", (left, right) -> "wait:" + left + "," + right,
                false, Lifecycle.State.STARTED, Dispatchers.getMain().getImmediate(), (value, continuation) -> {
                    states.add(value);
                    return Unit.INSTANCE;
                }));
        events.postEvent(null, "test.left", "ready", false, 0L);
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.emptyList(), states);

        events.postEvent(null, "test.right", false, false, 0L);
        ShadowLooper.idleMainLooper();
        events.postEvent(null, "test.right", true, false, 0L);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("wait:ready,false", "ok"), states);
    }

    @Test
    public void aOnceObserverOnTheNextScreenHearsEventsAfterTheFirstScreenIsGone() {
        ActivityController<FragmentActivity> first = Robolectric.buildActivity(FragmentActivity.class).setup();
        observeOnce(first.get(), "test.screen", new CopyOnWriteArrayList<>());
        ShadowLooper.idleMainLooper();
        first.pause().stop().destroy();
        ShadowLooper.idleMainLooper();

        List<Object> heard = new CopyOnWriteArrayList<>();
        FragmentActivity next = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        observeOnce(next, "test.screen", heard);
        ShadowLooper.idleMainLooper();
        events.postEvent(null, "test.screen", "shown", false, 0L);
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("shown"), heard);
    }
}
