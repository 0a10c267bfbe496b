package com.nearme.play.module.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.oplus.play.middleware.comp.common.app.RalneLiaStatData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** The full-screen step opens its action link once with its trace id and closes when the user comes back to it. */
@RunWith(RobolectricTestRunner.class)
public class FSOpenGameHelpActivityTest {

    @After
    public void tearDown() {
        RalneLiaStatData.clearTraceId();
    }

    @Test
    public void opensItsActionLinkOnceThenClosesOnReturn() {
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, FSOpenGameHelpActivity.class)
                .putExtra("action_param", "theme://theme/detail?id=5")
                .putExtra("trace_id", "t-7");
        ActivityController<FSOpenGameHelpActivity> controller =
                Robolectric.buildActivity(FSOpenGameHelpActivity.class, start).setup();

        Intent opened = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse("theme://theme/detail?id=5"), opened.getData());
        assertEquals("t-7", RalneLiaStatData.getTraceId());
        assertFalse(controller.get().isFinishing());

        // the user comes back from what it opened: the step closes without opening the link again
        controller.pause().stop().restart().start().resume();
        assertTrue(controller.get().isFinishing());
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void closesOnReturnAlsoWhenRecreatedMeanwhile() {
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, FSOpenGameHelpActivity.class)
                .putExtra("action_param", "theme://theme/detail?id=5")
                .putExtra("trace_id", "t-7");
        ActivityController<FSOpenGameHelpActivity> controller =
                Robolectric.buildActivity(FSOpenGameHelpActivity.class, start).setup();
        Shadows.shadowOf(app).getNextStartedActivity();

        // while what it opened is in front, the step is built anew (a configuration change) and shows again
        controller.pause().stop();
        controller.recreate();

        assertTrue(controller.get().isFinishing());
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }
}
