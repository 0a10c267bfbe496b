package com.nearme.play.module.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.net.Uri;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.account.LoginHelperTest;

/** The assistant asks the app, through its content provider, whether it was launched from the desktop today. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class DesktopIconProviderTest {

    private static final Uri PROVIDER = Uri.parse("content://com.oplus.play.assistant.provider");

    @Test
    public void theRegisteredProviderAnswersTheLaunchStateAndRefusesUnknownMethods() {
        Bundle state = RuntimeEnvironment.getApplication().getContentResolver()
                .call(PROVIDER, "getLaunchState", null, null);
        // no desktop launch recorded today
        assertEquals("0", state.getString("result"));

        Bundle unknown = RuntimeEnvironment.getApplication().getContentResolver()
                .call(PROVIDER, "launch", null, null);
        assertFalse(unknown.getBoolean("success", true));
        assertEquals("Unknown method: launch", unknown.getString("message"));
    }
}
