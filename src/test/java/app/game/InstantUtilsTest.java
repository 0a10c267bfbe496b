package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.oplus.play.middleware.comp.common.app.RalneLiaStatData;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppConstants;
import com.oplus.play.middleware.comp.common.util.AppDataStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import app.account.LoginHelperTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class InstantUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class},
                (proxy, method, args) -> method.getReturnType() == Map.class ? new HashMap<>() : null));
    }

    @After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
        RalneLiaStatData.clear();
    }

    /** A game start on the old engine (the instant platform) goes out as its oaps link with the launch data. */
    @Test
    public void startingAnInstantGameSendsItsLinkWithTheLaunchParamsAndStats() {
        RalneLiaStatData.PAGE_ID_VALUE = "5068";

        int status = InstantUtils.startMixedPlatform(app, "oaps://instant/game?pkg=com.example.game", "https://icon.example/1.png",
                "Example", false, "{\"gameId\":\"com.example.game\"}", "", "com.example.game", "7", "42");

        assertEquals(0, status);
        Intent start = shadowOf(app).getNextStartedActivity();
        assertNotNull(start);
        assertEquals(Intent.ACTION_VIEW, start.getAction());
        Uri link = start.getData();
        assertEquals("oaps", link.getScheme());
        assertEquals("instant", link.getHost());
        assertEquals("/game", link.getPath());
        assertEquals("com.example.game", link.getQueryParameter("pkg"));
        assertEquals("Example", link.getQueryParameter("game_name"));
        assertEquals("apk_hall", link.getQueryParameter("launch_from"));
        Bundle stats = start.getBundleExtra("headers");
        assertEquals("5068", stats.getString("page_id"));
        assertEquals(AppConstants.getAppId(), start.getBundleExtra("options").getString("app_id"));
        // the shared click statistics are cleared for the next start
        assertNull(RalneLiaStatData.PAGE_ID_VALUE);
    }

    @Test
    public void aLinkThePlatformDoesNotTakeIsRefusedAndNothingStarts() {
        int status = InstantUtils.startMixedPlatform(app, "https://example.com/game", "", "Example", false, "", "",
                "com.example.game", "7", "42");

        assertEquals(3, status);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
