package com.oplus.play.feature.web.internal.jsinterface.common.impl;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.oplus.play.middleware.comp.common.util.IdGenerator;

import app.account.LoginHelperTest;
import app.stat2.StatContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class SessionJsApiTest {

    @Test
    public void pageSharesTheAppsSessionDeviceAndMode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StatContext.getInstance().setDeviceId(app, "dev-42");

        assertEquals(IdGenerator.sessionId(), ((JSONObject) new GetSessionId().execute(app, null)).getString("ret"));
        assertEquals("dev-42", ((JSONObject) new GetSsoid().execute(app, null)).getString("ret"));
        // the test app runs in full mode (its isLowMemory answers false)
        assertFalse(((JSONObject) new IsBasicMode().execute(app, null)).getBoolean("ret"));
    }
}
