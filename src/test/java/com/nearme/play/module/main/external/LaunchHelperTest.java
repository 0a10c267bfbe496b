package com.nearme.play.module.main.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.net.Uri;

import com.oplus.play.middleware.comp.common.util.AppSessionInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchHelperTest {

    @After
    public void tearDown() {
        AppSessionInfo.setSessionId(null);
    }

    @Test
    public void aLaunchActionThatIsNoLinkKeepsTheSessionId() {
        AppSessionInfo.setSessionId("ad-7");

        assertFalse(LaunchHelper.INSTANCE.handleUri(Uri.parse("android.intent.action.MAIN")));
        assertEquals("ad-7", AppSessionInfo.getSessionId());
    }
}
