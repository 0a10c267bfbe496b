package gslb;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GslbManagerTest {

    private static GslbConfig.Builder startBuilder(String appId, boolean loggedIn) {
        // the two chains of InitNetWorkTask
        GslbConfig.Builder builder = new GslbConfig.Builder();
        builder.context(RuntimeEnvironment.getApplication()).appId(appId).deviceId("dev-1");
        builder.versionName("9.1").loggedIn(loggedIn).env(1);
        return builder;
    }

    @Test
    public void registersTheStartConfigAndReplacesItOnALaterRegister() {
        GslbConfig first = startBuilder("a#b#c", false).build();
        assertTrue(GslbManager.getInstance().register(first));
        GslbConfig held = GslbManager.getInstance().getConfig();
        assertSame(first, held);
        assertEquals("a#b#c", held.getAppId());
        assertTrue(held.getContext() instanceof Application);

        GslbConfig second = startBuilder("a#b#c", true).build();
        GslbManager.getInstance().register(second);
        assertTrue(GslbManager.getInstance().getConfig().isLoggedIn());
    }

    @Test
    public void refusesAConfigWithoutAppIdAndKeepsThePreviousOne() {
        GslbConfig good = startBuilder("x#y#z", false).build();
        GslbManager.getInstance().register(good);
        assertFalse(GslbManager.getInstance().register(startBuilder("", false).build()));
        assertFalse(GslbManager.getInstance().register(null));
        assertSame(good, GslbManager.getInstance().getConfig());
    }
}
