package com.nearme.play.module.gameback.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import app.stat2.StatAgentTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class GameBackInvisibleWhiteListTest {

    private static void gameBackConfig(String json) throws Exception {
        CommonConfigUtil.mergeFunctionSwitches(new JSONArray().put(new JSONObject()
                .put("functionName", "game_back_window_config").put("functionSwitchValue", json)));
    }

    @After
    public void tearDown() throws Exception {
        gameBackConfig("");
        GameBackInvisibleWhiteList.getInstance().refreshTime();
    }

    @Test
    public void goBackPromptIsDueOnlyOnceTheConfiguredMinutesHavePassedSinceLeavingWithoutPermission()
            throws Exception {
        gameBackConfig("{\"floatingPermissionShowTime\":\"2.5\",\"version\":\"10,11\"}");
        GameBackInvisibleWhiteList list = GameBackInvisibleWhiteList.getInstance();

        // no overlay permission on this host: the leave is recorded
        long before = System.currentTimeMillis();
        list.setLocalCondition(true);
        list.setGoBack(before + 2 * 60_000L + 1_000L);
        assertFalse(list.isLocalCondition());
        list.setGoBack(before + 3 * 60_000L + 1_000L);
        assertTrue(list.isLocalCondition());
        assertEquals(Arrays.asList("10", "11"), SuspendWindowConfigManager.getInstance().getSystemVersionConfig());

        // a refreshed record is no leave at all
        list.refreshTime();
        assertFalse(list.isLocalCondition());
    }

    @Test
    public void withoutConfigNoPromptIsDue() {
        GameBackInvisibleWhiteList list = GameBackInvisibleWhiteList.getInstance();
        list.setLocalCondition(true);
        list.setGoBack(System.currentTimeMillis() + 60 * 60_000L);

        assertFalse(list.isLocalCondition());
    }
}
