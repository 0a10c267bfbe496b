package trace;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TraceLoggerTest {

    @Test
    public void theStartSwitchTurnsTheTraceLogOnOrOff() {
        TraceLogger.init(RuntimeEnvironment.getApplication(), "true");
        assertTrue(TraceLogger.isEnabled());
        // as InitNetWorkTask sets it up
        TraceLogger.init(RuntimeEnvironment.getApplication(), "false");
        assertFalse(TraceLogger.isEnabled());
        TraceLogger.init(RuntimeEnvironment.getApplication(), "yes");
        assertFalse(TraceLogger.isEnabled());
    }
}
