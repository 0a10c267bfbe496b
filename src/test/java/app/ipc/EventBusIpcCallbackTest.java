package app.ipc;

import static org.junit.Assert.assertSame;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventBusIpcCallbackTest {

    private static final class FromMainProcess {
    }

    @After
    public void tearDown() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void anEventFromTheMainProcessIsPostedStickyOnThisProcessBus() {
        FromMainProcess event = new FromMainProcess();

        new EventBusIpcCallback().onResult(event);
        new EventBusIpcCallback().onResult(null);

        assertSame(event, EventBus.getDefault().getStickyEvent(FromMainProcess.class));
    }
}
