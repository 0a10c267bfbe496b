package app.endgame;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.cache.InstanceFactory;
import app.flags.MatchErrorCode;
import app.instance.ServiceHolder;
import app.platform.AppInfo2;
import app.platform.AppInfoProvider;
import view.CampView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EndGameRedirectorTest {

    /** Stands for the main activity the provider names. */
    public static class MainScreen extends Activity {
    }

    private final List<String> selected = new ArrayList<>();

    @Before
    public void setUp() {
        AppInfo2.provider = (AppInfoProvider) Proxy.newProxyInstance(AppInfoProvider.class.getClassLoader(),
                new Class<?>[]{AppInfoProvider.class},
                (proxy, method, args) -> method.getName().equals("getProviderClass") ? MainScreen.class : null);
        CampView camps = (CampView) Proxy.newProxyInstance(CampView.class.getClassLoader(),
                new Class<?>[]{CampView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("setSelectedCamp")) {
                        selected.add((String) args[0]);
                    }
                    return null;
                });
        ServiceHolder.setFactory(new InstanceFactory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T create(Class<T> key) {
                return key == CampView.class ? (T) camps : null;
            }
        });
    }

    @After
    public void tearDown() {
        ServiceHolder.setFactory(null);
        AppInfo2.provider = null;
    }

    private Activity endScreen(String extra) {
        Intent intent = new Intent().putExtra("Extra", extra);
        return Robolectric.buildActivity(Activity.class, intent).create().get();
    }

    @Test
    public void anEndWithABattleSelectsItsCampAndOneWithoutGoesBackToTheMainScreenOnce() {
        Activity withBattle = endScreen("{\"battleId\":\"b42\"}");
        new EndGameRedirector(withBattle).handleCreate(null);
        assertEquals(1, selected.size());
        assertEquals("b42", selected.get(0));
        assertNull(shadowOf(withBattle).getNextStartedActivity());
        assertFalse(withBattle.isFinishing());

        Activity withoutBattle = endScreen("{}");
        EndGameRedirector redirector = new EndGameRedirector(withoutBattle);
        redirector.handleCreate(null);
        redirector.handleCreate(null);
        Intent started = shadowOf(withoutBattle).getNextStartedActivity();
        assertEquals(MainScreen.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertNull(shadowOf(withoutBattle).getNextStartedActivity());
        assertTrue(withoutBattle.isFinishing());
    }

    @Test
    public void onlyTheEndGameDataErrorTellsTheUserAndLeaves() {
        Activity screen = endScreen("{}");
        EndGameRedirector redirector = new EndGameRedirector(screen);

        redirector.onErrorEvent(new MatchErrorCode(12));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());

        redirector.onErrorEvent(new MatchErrorCode(13));
        assertEquals("Couldn't load the game result", ShadowToast.getTextOfLatestToast());
        assertEquals(MainScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
