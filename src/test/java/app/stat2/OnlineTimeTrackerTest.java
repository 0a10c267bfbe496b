package app.stat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;

import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class OnlineTimeTrackerTest {

    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        StatAgentStatDataTest.useDataStore(Collections.emptyMap());
        StatContext.getInstance().init();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // an earlier start in this process may have left its timer running on the real clock
        OnlineTimeTracker.destroy();
        ShadowLog.clear();
        OnlineTimeTracker.onAppStart();
    }

    @After
    public void tearDown() {
        OnlineTimeTracker.destroy();
        RxJavaPlugins.reset();
        AppBusinessProxy.setDataStore(null);
    }

    private static String useTimeOf(ShadowLog.LogItem event) {
        assertTrue(event.msg, event.msg.contains("use_time="));
        return event.msg.replaceAll(".*use_time=(\\d+).*", "$1");
    }

    @Test
    public void timeBetweenForegroundAndBackgroundIsReported() throws Exception {
        OnlineTimeTracker.onAppInit();
        clock.advanceTimeBy(9, TimeUnit.SECONDS);
        OnlineTimeTracker.onAppStop();

        List<ShadowLog.LogItem> sent = StatAgentStatDataTest.sentEvents(1);
        assertEquals(1, sent.size());
        // ticks at 0, 3, 6 and 9 seconds
        assertEquals("12", useTimeOf(sent.get(0)));
    }

    @Test
    public void backgroundTimeIsNotCountedAndHalfMinutesGoOutOnTheirOwn() throws Exception {
        OnlineTimeTracker.onAppInit();
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        OnlineTimeTracker.onAppStop();
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        OnlineTimeTracker.onAppStart();
        clock.advanceTimeBy(30, TimeUnit.SECONDS);

        List<ShadowLog.LogItem> sent = StatAgentStatDataTest.sentEvents(2);
        assertEquals(2, sent.size());
        assertEquals("6", useTimeOf(sent.get(0)));
        assertEquals("30", useTimeOf(sent.get(1)));
    }
}
