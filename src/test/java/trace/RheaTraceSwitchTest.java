package trace;

import com.nearme.play.app.RheaTraceHook;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RheaTraceSwitchTest {

    @After
    public void tearDown() {
        RheaTraceSwitch.hook = null;
    }

    @Test
    public void traceRunsOnlyWhenTheHookSaysSo() {
        assertFalse(RheaTraceSwitch.isEnabled());
        RheaTraceSwitch.hook = () -> true;
        assertTrue(RheaTraceSwitch.isEnabled());
        // the app's hook: this build carries no trace library, so the Application never calls it
        RheaTraceSwitch.hook = new RheaTraceHook();
        assertFalse(RheaTraceSwitch.isEnabled());
    }
}
