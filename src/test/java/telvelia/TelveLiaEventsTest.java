package telvelia;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

import app.account.LoginHelperTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class TelveLiaEventsTest {

    /** A child start during the splash is held and delivered once when the splash finishes. */
    @Test
    public void childStartDuringSplashIsDeliveredOnceAfterIt() {
        AtomicInteger starts = new AtomicInteger();
        TelveLiaEvents.registerObserver(starts::incrementAndGet);

        TelveLiaEvents.onSplashStarted();
        TelveLiaEvents.onChildStarted();
        TelveLiaEvents.onChildStarted();
        assertEquals(0, starts.get());
        TelveLiaEvents.onSplashFinished();
        assertEquals(1, starts.get());
        TelveLiaEvents.onSplashFinished();
        assertEquals(1, starts.get());

        TelveLiaEvents.onChildStarted();
        assertEquals(2, starts.get());
    }
}
