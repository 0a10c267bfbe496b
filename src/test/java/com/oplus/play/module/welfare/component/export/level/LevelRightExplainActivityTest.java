package com.oplus.play.module.welfare.component.export.level;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nearme.play.app.AppEventCallbacks;
import com.oplus.play.feature.settings.internal.ui.UserPrivacySettingActivityTest;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.module.welfare.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.stat2.StatContext;

/** The rights explanation page lists the levels the app's config gives it, each with its award of the page's right. */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserPrivacySettingActivityTest.NavigatorApp.class)
public class LevelRightExplainActivityTest {

    private boolean wasSetUp;
    private String config;

    @Before
    public void setUp() throws Exception {
        wasSetUp = TestSetup.markSystemSetUp();
        // as the start's base task sets it: the page's exposure event reads the app's data store
        AppBusinessProxy.setDataStore(new AppEventCallbacks());
        StatContext.getInstance().init();
        config = CommonConfigUtil.getSyncConfig();
        JSONObject withLevels = new JSONObject(config);
        withLevels.put("level_right_data", "[{\"level\":1,\"levelName\":\"Lv1\",\"welfares\":[{\"type\":2,\"awardDesc\":\"5 coins\"}]},"
                + "{\"level\":2,\"levelName\":\"Lv2\",\"welfares\":[{\"type\":1,\"awardDesc\":\"1 ticket\"},{\"type\":2,\"awardDesc\":\"10 coins\"}]}]");
        CommonConfigUtil.applyWhiteListConfig(withLevels, true);
    }

    @After
    public void tearDown() throws Exception {
        CommonConfigUtil.applyWhiteListConfig(new JSONObject(config), true);
        AppBusinessProxy.setDataStore(null);
        BaseApp.setSystemSetup(wasSetUp);
    }

    @Test
    public void theStartListsEachLevelWithItsAwardOfTheGivenRight() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LevelRightExplainActivity.class)
                .putExtra("userLevel", 2).putExtra("type", 2);
        ActivityController<LevelRightExplainActivity> controller =
                Robolectric.buildActivity(LevelRightExplainActivity.class, intent).setup();
        ListView list = controller.get().findViewById(R.id.recycler_view);
        shadowOf(list).populateItems();
        assertEquals(2, list.getChildCount());
        assertEquals("Lv2", ((TextView) list.getChildAt(1).findViewById(R.id.level_right_name)).getText().toString());
        assertEquals("10 coins", ((TextView) list.getChildAt(1).findViewById(R.id.level_right_desc)).getText().toString());
        assertEquals(View.GONE, controller.get().findViewById(R.id.common_error_view).getVisibility());
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
