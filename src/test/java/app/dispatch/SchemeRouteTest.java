package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import router.AuthCallback;

@RunWith(RobolectricTestRunner.class)
public class SchemeRouteTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static RouteBuilder route(String query, List<Integer> answers) {
        RouteBuilder builder = new RouteBuilder();
        builder.query = query;
        builder.listener = new AuthCallback() {
            @Override
            public void onResult(AuthResult authResult) {
                answers.add(authResult.getCode());
            }
        };
        return builder;
    }

    @Test
    public void aSchemeRouteLaunchesItsLinkWithTheExtraArgsMergedIntoF() throws Exception {
        List<Integer> answers = new ArrayList<>();
        RouteBuilder builder = route("hap://game/play?pkg=com.demo.game&from=list", answers);
        builder.params.put("from", "push");
        builder.params.put("f", "{\"a\":1}");
        builder.extraArgs.put("b", "2");

        new SchemeRoute(builder).launch(app);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        Uri link = started.getData();
        assertEquals("hap", link.getScheme());
        assertEquals("game", link.getHost());
        assertEquals("/play", link.getPath());
        assertEquals("com.demo.game", link.getQueryParameter("pkg"));
        // params win over the query's own values
        assertEquals("push", link.getQueryParameter("from"));
        JSONObject f = new JSONObject(link.getQueryParameter("f"));
        assertEquals(1, f.getInt("a"));
        assertEquals("2", f.getString("b"));
        assertEquals("2", started.getBundleExtra("extras").getString("b"));
        assertEquals(1, (int) answers.get(0));
    }

    @Test
    public void aRouteWithoutSchemeOrHostGoesToTheInstantPlatformsOapsLink() {
        List<Integer> answers = new ArrayList<>();
        RouteBuilder builder = route(null, answers);
        builder.params.put("path", "/game");
        builder.params.put("pkg", "com.demo.game");

        new SchemeRoute(builder).launchDirect(app);

        Uri link = shadowOf(app).getNextStartedActivity().getData();
        assertEquals("oaps", link.getScheme());
        assertEquals("instant", link.getHost());
        assertEquals("com.demo.game", link.getQueryParameter("pkg"));
    }

    @Test
    public void aRawRouteLaunchesItsQueryUnchanged() {
        List<Integer> answers = new ArrayList<>();
        RouteBuilder builder = route("oaps://instant/game?pkg=com.demo.game", answers);
        builder.extraArgs.put("b", "2");

        new RawRoute(builder).launch(app);

        assertEquals("oaps://instant/game?pkg=com.demo.game", shadowOf(app).getNextStartedActivity().getDataString());
    }
}
