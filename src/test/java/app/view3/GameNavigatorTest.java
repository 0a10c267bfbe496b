package app.view3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.nearme.play.module.mygame.ui.MyMiniGamesActivity;
import com.nearme.play.module.mygame.ui.track.GameTrackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.stat2.StatAgentTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class GameNavigatorTest {

    @Test
    public void launchOpensMyMiniGamesWithTheGivenExtrasOnly() {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();

        GameNavigator.launch(app, "12,13", "rule", "My games", null, "50", "500");

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MyMiniGamesActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("12,13", intent.getStringExtra("contentId"));
        assertEquals("rule", intent.getStringExtra("recentRule"));
        assertEquals("My games", intent.getStringExtra("title"));
        assertFalse(intent.hasExtra("subTitle"));
        assertEquals("50", intent.getStringExtra("pre_module_id"));
        assertEquals("500", intent.getStringExtra("pre_page_id"));
    }

    @Test
    public void openGameTrackOpensTheGameRecordPage() {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();

        GameNavigator.openGameTrack(app);

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(GameTrackActivity.class.getName(), intent.getComponent().getClassName());
    }
}
