package app.jsbridge;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JumpHandlerTest {

    @Test
    public void anOapsLinkOpensInAnOlderGameCentreByIntent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JumpHandler handler = new JumpHandler(activity);
        JSONObject args = new JSONObject().put("url", "oaps://gc/dt?pkg=com.example.game");

        // no game centre: the link is not supported and nothing opens
        handler.openByUrl(args);
        assertNull(shadowOf(app).getNextStartedActivity());

        // a game centre too old for provider requests takes the link as a view intent
        PackageInfo gameCentre = new PackageInfo();
        gameCentre.packageName = "com.nearme.gamecenter";
        gameCentre.versionCode = 7000;
        shadowOf(app.getPackageManager()).installPackage(gameCentre);
        handler.openByUrl(args);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("com.nearme.gamecenter", started.getPackage());
        assertEquals("gc", started.getData().getHost());
        assertEquals("com.example.game", started.getData().getQueryParameter("pkg"));
    }
}
