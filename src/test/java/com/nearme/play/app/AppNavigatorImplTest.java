package com.nearme.play.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.nearme.play.module.gamedetail.GameDetailActivity;
import com.nearme.play.module.gamelist.EditorHandpickListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppNavigatorImplTest {

    @Test
    public void aGameCardOpensTheGameDetailPageWithTheCardItCameFrom() {
        Application app = RuntimeEnvironment.getApplication();
        AppNavigatorImpl navigator = new AppNavigatorImpl();

        navigator.startGameDetail(app, "1001", "10", "100", "ods-3", "card-7", true);

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(GameDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("1001", intent.getStringExtra("app_id"));
        assertEquals("10", intent.getStringExtra("pre_module_id"));
        assertEquals("100", intent.getStringExtra("pre_page_id"));
        assertEquals("ods-3", intent.getStringExtra("ods_id"));
        assertEquals("card-7", intent.getStringExtra("cardId"));
        assertTrue(intent.getBooleanExtra("game_is_auto", false));
    }

    @Test
    public void onlyTheFirstSceneOpensTheEditorsPickList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppNavigatorImpl navigator = new AppNavigatorImpl();

        navigator.startEditorHandpickList(activity, "2", "c-1", "Picks");
        assertNull(shadowOf(activity).getNextStartedActivity());

        navigator.startEditorHandpickList(activity, "1", "c-1", "Picks");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditorHandpickListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("c-1", intent.getStringExtra("contentId"));
        assertEquals("Picks", intent.getStringExtra("name"));
    }
}
