package com.oplus.play.feature.settings.internal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.oplus.play.core.viewmodel.LoginState;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.resources3.ViewIds;
import app.stat2.ExposureReporterTest;

/** The sign-in help screen follows the app's login state in its dialog and closes after a sign-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExposureReporterTest.TestApp.class)
public class LoginPlatformHelpActivityTest {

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

    private static void loginState(LoginState state) {
        TestSetup.setLoginState(state);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aFailedSignInIsShownAndASignInClosesTheScreen() {
        ActivityController<LoginPlatformHelpActivity> controller =
                Robolectric.buildActivity(LoginPlatformHelpActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView status = dialog.findViewById(ViewIds.status_text);

        loginState(new LoginState.Failed());
        assertEquals("Sign-in failed", status.getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(ViewIds.error_layout).getVisibility());

        loginState(new LoginState.Pending());
        assertEquals("Signed in", status.getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(ViewIds.success_icon).getVisibility());
        assertFalse(controller.get().isFinishing());
        // the success stays on screen for a second, then the dialog and the screen close
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
        assertTrue(controller.get().isFinishing());
    }
}
