package app.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import hap.HapRequestBuilder;
import router.AuthCallback;
import router.callback.CursorCallback;
import valrilio.ValriLio;

@RunWith(RobolectricTestRunner.class)
public class EngineLaunchResultTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // back to the router's own logging stats callback
        ValriLio.registerCallback(null);
        HapRequestBuilder.setStatListener(null);
        shadowOf(app).checkActivities(false);
    }

    /**
     * A new-engine launch the engine can't take answers the request's listener once, and each failure goes to
     * the stats callback registered with the router (as XGameVersionUtil.reportStats registers its own).
     */
    @Test
    public void aFailedLaunchAnswersItsListenerOnceAndReportsEachFailureToTheRouterStats() {
        List<Map<String, String>> stats = new ArrayList<>();
        ValriLio.registerCallback(stats::add);
        List<CursorCallback.Response2> answers = new ArrayList<>();
        InstantUtils.RouterRequest request = InstantUtils.RouterRequest.create("app", "key", true)
                .setAppId("com.example.game")
                .setListener(new CursorCallback() {
                    @Override
                    public void onResult(Response2 response) {
                        answers.add(response);
                    }
                });

        request.start(app);
        request.start(app);

        assertEquals(1, answers.size());
        assertEquals(-1, answers.get(0).getCode());
        assertEquals(2, stats.size());
        assertEquals("no game engine", stats.get(0).get("failMsg"));
    }

    /**
     * On the old engine, a started link answers its listener with code 1 and reports nothing; a link no app takes
     * (no instant platform) answers 401 and goes to the statistics callback the app registers with the platform SDK.
     */
    @Test
    public void anOldEngineLinkNoAppTakesIsAnsweredAndReportedToThePlatformStats() {
        List<Map<String, String>> stats = new ArrayList<>();
        HapRequestBuilder.setStatListener(stats::add);
        List<AuthCallback.AuthResult> answers = new ArrayList<>();
        AuthCallback listener = new AuthCallback() {
            @Override
            public void onResult(AuthResult result) {
                answers.add(result);
            }
        };

        InstantUtils.RouterRequest.create("app", "key", false).setAppId("oaps://instant/game?pkg=com.example.game")
                .setOldListener(listener).start(app);
        shadowOf(app).checkActivities(true);
        InstantUtils.RouterRequest.create("app", "key", false).setAppId("oaps://instant/game?pkg=com.example.game")
                .setOldListener(listener).start(app);

        assertEquals(2, answers.size());
        assertEquals(1, answers.get(0).getCode());
        assertEquals(401, answers.get(1).getCode());
        assertEquals(1, stats.size());
        assertEquals("fail to get response", stats.get(0).get("failMsg"));
    }
}
