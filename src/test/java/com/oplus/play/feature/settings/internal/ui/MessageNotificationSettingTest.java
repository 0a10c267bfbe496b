package com.oplus.play.feature.settings.internal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import app.account.LoginHelperTest;
import app.resources3.ViewIds;

import com.garberex.appcompat.couiswitch.COUISwitch;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class MessageNotificationSettingTest {

    private boolean wasSetUp;

    @Before
    public void setUp() {
        // as after the user's consent at start
        wasSetUp = TestSetup.markSystemSetUp();
    }

    @After
    public void tearDown() {
        BaseApp.setSystemSetup(wasSetUp);
    }

    /** A switch turned off hides that message path's red point; the status reads "off" only when all are off. */
    @Test
    public void switchesHideTheirRedPointsAndStatusShowsOffOnlyWhenAllAreOff() {
        // the red-point store is process-wide: start from shown points
        RedPointManager.obtainInstance().updateRedPoint("/message/friends_apply", false);
        RedPointManager.obtainInstance().updateRedPoint("/message/friends_message", false);
        MessageNotificationSetting page = Robolectric.buildActivity(MessageNotificationSetting.class).setup().get();
        COUISwitch assistant = page.findViewById(ViewIds.switch_assistant);
        COUISwitch apply = page.findViewById(ViewIds.switch_friends_apply);
        COUISwitch message = page.findViewById(ViewIds.switch_friends_message);
        TextView status = page.findViewById(ViewIds.notification_status_text);
        assertTrue(apply.isChecked());
        assertTrue(message.isChecked());

        assistant.setChecked(false);
        apply.setChecked(false);
        assertTrue(RedPointManager.obtainInstance().isRedPointShown("/message/friends_apply"));
        assertFalse(RedPointManager.obtainInstance().isRedPointShown("/message/friends_message"));
        assertEquals("On", status.getText().toString());

        message.setChecked(false);
        assertTrue(RedPointManager.obtainInstance().isRedPointShown("/message/friends_message"));
        assertEquals("Off", status.getText().toString());

        apply.setChecked(true);
        assertFalse(RedPointManager.obtainInstance().isRedPointShown("/message/friends_apply"));
        assertEquals("On", status.getText().toString());
    }

    /** The status shows the saved states as soon as the page opens, before any switch is touched. */
    @Test
    public void theStatusShowsTheSavedStatesWhenThePageOpens() {
        RedPointManager.obtainInstance().updateRedPoint("/message/friends_apply", false);
        RedPointManager.obtainInstance().updateRedPoint("/message/friends_message", false);
        MessageNotificationSetting page = Robolectric.buildActivity(MessageNotificationSetting.class).setup().get();
        TextView status = page.findViewById(ViewIds.notification_status_text);
        assertEquals("On", status.getText().toString());
    }

    /** The assistant switch turned off comes back off when the page is opened again. */
    @Test
    public void theAssistantSwitchKeepsItsSavedStateOnReopen() {
        RedPointManager.obtainInstance().updateRedPoint("/message/assistant", false);
        MessageNotificationSetting page = Robolectric.buildActivity(MessageNotificationSetting.class).setup().get();
        COUISwitch assistant = page.findViewById(ViewIds.switch_assistant);
        assertTrue(assistant.isChecked());
        assistant.setChecked(false);

        MessageNotificationSetting reopened = Robolectric.buildActivity(MessageNotificationSetting.class).setup().get();
        assertFalse(((COUISwitch) reopened.findViewById(ViewIds.switch_assistant)).isChecked());
    }
}
