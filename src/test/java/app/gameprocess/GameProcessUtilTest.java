package app.gameprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Looper;

import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import app.stat2.StatAgentTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class GameProcessUtilTest {

    private static final ComponentName PREHEAT = new ComponentName("com.nearme.instant.platform",
            "com.nearme.instant.quickgame.ProcPreheatService");

    /** As a new process starts: the game process isn't known to be up (a started main screen binds it). */
    @Before
    public void setUp() {
        GameProcessUtil.notifyProcessState(false);
    }

    @After
    public void tearDown() throws Exception {
        switchPreheat("true");
        GameProcessUtil.notifyProcessState(false);
    }

    private static void switchPreheat(String value) throws Exception {
        CommonConfigUtil.mergeFunctionSwitches(new JSONArray().put(new JSONObject()
                .put("functionName", "pre_game_service_switch").put("functionSwitchValue", value)));
    }

    /** Runs the background thread's work that is due within the given time. */
    private static void runBackground(Duration duration) {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if ("tuHandlerThread".equals(looper.getThread().getName())) {
                shadowOf(looper).idleFor(duration);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void preheatServiceIsBoundAfterTheDelayAndNotAgainOnceItsProcessIsUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(PREHEAT, new Binder());

        new GameProcessUtil().bindPreheatService(app);
        runBackground(Duration.ofSeconds(2));
        assertNull(shadowOf(app).getNextStartedService());

        // the default delay is 3 s
        runBackground(Duration.ofSeconds(2));
        Intent bound = shadowOf(app).getNextStartedService();
        assertEquals(PREHEAT, bound.getComponent());

        // connected: the game process is up, a second screen doesn't bind again
        new GameProcessUtil().bindPreheatService(app);
        runBackground(Duration.ofSeconds(5));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void preheatSwitchedOffBindsNothing() throws Exception {
        switchPreheat("false");
        Application app = RuntimeEnvironment.getApplication();

        new GameProcessUtil().bindPreheatService(app);
        runBackground(Duration.ofSeconds(5));

        assertNull(shadowOf(app).getNextStartedService());
    }
}
