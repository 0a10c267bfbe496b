package com.nearme.play.module.dialog.exitguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.stat2.StatAgentTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class ExitGuideDialogManagerTest {

    @Before
    public void setUp() {
        ExitGuideDialogManager.INSTANCE.setDialogCount(0);
        ExitGuideDialogManager.INSTANCE.setAdReady(false);
        ExitGuideDialogManager.INSTANCE.setDialogShown(false);
    }

    @After
    public void tearDown() throws Exception {
        setUp();
        CommonConfigUtil.applyWhiteListConfig(new JSONObject(), true);
    }

    @Test
    public void withNoGuideCardsTheFirstExitOnlyShowsTheConfiguredToast() throws Exception {
        CommonConfigUtil.applyWhiteListConfig(new JSONObject().put("exit_guide_dialog_toast_content", "Press back again to exit"), true);
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();

        ExitGuideDialogManager.INSTANCE.showDialog(main);

        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        assertFalse(ExitGuideDialogManager.INSTANCE.getDialogShown());
        // the next back press takes the exit path instead of asking for cards again
        assertTrue(ExitGuideDialogManager.INSTANCE.getAdReady());
        assertEquals(1, ExitGuideDialogManager.INSTANCE.getDialogCount());
    }
}
