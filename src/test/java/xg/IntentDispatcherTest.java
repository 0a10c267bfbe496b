package xg;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

import app.platform.AppInfo2;
import app.platform.AppInfoProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntentDispatcherTest {

    /** Stands for the main activity the provider names. */
    public static class MainScreen extends Activity {
    }

    @Before
    public void setUp() {
        AppInfo2.provider = (AppInfoProvider) Proxy.newProxyInstance(AppInfoProvider.class.getClassLoader(),
                new Class<?>[]{AppInfoProvider.class},
                (proxy, method, args) -> method.getName().equals("getProviderClass") ? MainScreen.class : null);
    }

    @After
    public void tearDown() {
        AppInfo2.provider = null;
    }

    @Test
    public void oapsLinkGoesToTheMainActivityAndClosesTheLauncher() {
        Activity launcher = Robolectric.buildActivity(Activity.class).create().get();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("oaps://qg/game?pkgName=com.example.game"));
        intent.putExtra("pushId", "p1");

        assertTrue(IntentDispatcher.dispatch(launcher, intent));

        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainScreen.class.getName(), started.getComponent().getClassName());
        assertEquals("oaps://qg/game?pkgName=com.example.game", started.getDataString());
        assertEquals("p1", started.getStringExtra("pushId"));
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void gamePathExtraIsDispatchedAndOtherIntentsAreLeftAlone() {
        Activity launcher = Robolectric.buildActivity(Activity.class).create().get();
        Intent plain = new Intent(Intent.ACTION_MAIN);
        plain.addCategory(Intent.CATEGORY_LAUNCHER);
        assertFalse(IntentDispatcher.dispatch(launcher, plain));
        assertFalse(IntentDispatcher.dispatch(launcher, new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/a"))));
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertFalse(launcher.isFinishing());

        Intent path = new Intent().putExtra("path", "oaps://qg/game").putExtra("pkgName", "com.example.game");
        assertTrue(IntentDispatcher.dispatch(launcher, path));
        assertEquals("com.example.game", shadowOf(launcher).getNextStartedActivity().getStringExtra("pkgName"));
    }
}
