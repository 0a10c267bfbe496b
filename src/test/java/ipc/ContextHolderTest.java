package ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.nearme.play.qgipc.core.Channel;
import com.nearme.play.qgipc.core.MailReceiver;
import com.oplus.play.middleware.comp.common.app.TestSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.service.InstanceCache;

@RunWith(RobolectricTestRunner.class)
public class ContextHolderTest {

    public interface Greeter {
        String greet(String name);
    }

    public interface ReadyCheck {
        Boolean isReady();
    }

    /** The service object: its binder holds it only weakly, as the system holds a running service. */
    private Channel.Service0 service;

    /**
     * The channel as a new process finds it: nothing bound or binding (a bind that an earlier test's screen
     * or worker started and the test ended before it connected leaves the process-wide channel "binding").
     */
    @Before
    public void setUp() {
        TestSetup.clearChannelFlags();
    }

    /** Unbound again, as the process leaves the game: a later test's screen binds the channel afresh. */
    @After
    public void tearDown() {
        ContextHolder.release(RuntimeEnvironment.getApplication());
    }

    /** A sub-process reaches a main-process module, and the main process its callback, over Service0. */
    @Test
    public void callsCrossTheServiceBothWays() {
        Application app = RuntimeEnvironment.getApplication();
        // main process side: the module it serves
        MailReceiver.getInstance().register(Greeter.class, (Greeter) name -> "hi " + name);
        // sub-process side: the callback it serves back
        MailReceiver.getInstance().register(ReadyCheck.class, (ReadyCheck) () -> true);
        service = new Channel.Service0();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, Channel.Service0.class), service.onBind(null));

        ContextHolder.init(app);
        Greeter greeter = InstanceCache.getProvider(Greeter.class);
        assertFalse(ContextHolder.isConnected());
        assertNull(greeter.greet("bob"));

        ContextHolder.connect(app);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ContextHolder.isConnected());
        assertEquals("hi bob", greeter.greet("bob"));
        assertEquals(Boolean.TRUE, InstanceCache.getInstance(ReadyCheck.class).isReady());
    }
}
