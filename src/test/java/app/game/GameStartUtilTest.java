package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.widget.Online;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.TodayGamePlayTimesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;

import app.cache.InstanceFactory;
import app.instance.ServiceHolder;
import app.stat2.ExposureReporterTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExposureReporterTest.TestApp.class)
public class GameStartUtilTest {
    private InstanceFactory appServices;

    @Before
    public void setUp() {
        ExposureReporterTest.setUpStatistics();
        Online.set(RuntimeEnvironment.getApplication(), true);
        appServices = ServiceHolder.getFactory();
        // the app's services as far as a start needs them: the launcher lets the game start, no game is withdrawn
        ServiceHolder.setFactory(new InstanceFactory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> T create(Class<T> key) {
                return (T) Proxy.newProxyInstance(key.getClassLoader(), new Class<?>[]{key}, (proxy, method, args) -> {
                    if (method.getReturnType() == boolean.class) {
                        return true;
                    }
                    return method.getReturnType() == List.class ? Collections.emptyList() : null;
                });
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        ServiceHolder.setFactory(appServices);
        AppBusinessProxy.setDataStore(null);
        Online.set(RuntimeEnvironment.getApplication(), false);
        // a start counts today's plays; the next test finds the count unread, as a new process does
        ReflectionHelpers.setStaticField(TodayGamePlayTimesUtil.class, "cachedInfo", null);
    }

    private static GameInfo instantGame() {
        GameInfo game = new GameInfo();
        game.setPkgName("com.example.instantgame");
        game.setGameUrl("oaps://instant/game?pkg=com.example.instantgame");
        game.setResourceType(3);
        game.setPlayType(1);
        return game;
    }

    /** A single-player instant game started from a page goes through the scene, type, match and resource starters to the platform. */
    @Test
    public void aSinglePlayerInstantGameStartsOnTheInstantPlatform() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();

        GameStartUtil.startGameWithCallback(activity, instantGame(), null, null);

        Intent start = shadowOf(activity).getNextStartedActivity();
        assertNotNull(start);
        assertEquals("oaps", start.getData().getScheme());
        assertEquals("com.example.instantgame", start.getData().getQueryParameter("pkg"));
        assertEquals("com.example.instantgame", GameStartParams.startTag);
        // the route's two events (its start, 327, and the platform's answer, 328) go out on the statistics thread:
        // waited for, so that they land in no later test's log
        ExposureReporterTest.sentEvents(2);
    }

    @Test
    public void aGameWithAnUnknownResourceStartsNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        GameInfo game = instantGame();
        game.setResourceType(9);

        GameStartUtil.startGameWithCallback(activity, game, null, null);

        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
