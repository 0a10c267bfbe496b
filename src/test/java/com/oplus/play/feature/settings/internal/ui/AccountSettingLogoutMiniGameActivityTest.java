package com.oplus.play.feature.settings.internal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;
import com.oplus.play.standalone.uiwidget.QgButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.Collections;

import app.resources3.ViewIds;
import app.stat2.StatAgentTest;
import strings.StringRes;

/** Signing out of the mini games: every consequence must be ticked, and the sign-out waits for the account check. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class AccountSettingLogoutMiniGameActivityTest {

    private boolean wasSetUp;

    @Before
    public void setUp() {
        wasSetUp = TestSetup.markSystemSetUp();
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class},
                (proxy, method, args) -> method.getName().equals("getStatParams") ? Collections.emptyMap() : null));
    }

    @After
    public void tearDown() {
        BaseApp.setSystemSetup(wasSetUp);
        AppBusinessProxy.setDataStore(null);
    }

    /** The sign-out button is enabled only while all four boxes are ticked. */
    @Test
    public void signOutNeedsEveryBoxTicked() {
        AccountSettingLogoutMiniGameActivity activity = Robolectric.buildActivity(AccountSettingLogoutMiniGameActivity.class).setup().get();
        QgButton button = activity.findViewById(ViewIds.actionButton);
        int[] boxes = {ViewIds.checkBox1, ViewIds.checkBox2, ViewIds.checkBox3, ViewIds.checkBox4};
        assertFalse(button.isEnabled());
        for (int i = 0; i < 3; i++) {
            ((CheckBox) activity.findViewById(boxes[i])).setChecked(true);
        }
        assertFalse(button.isEnabled());
        ((CheckBox) activity.findViewById(boxes[3])).setChecked(true);
        assertTrue(button.isEnabled());
        ((CheckBox) activity.findViewById(boxes[1])).setChecked(false);
        assertFalse(button.isEnabled());
    }

    /** Without a verified account (no one is signed in here) the sign-out does not go on: no result page opens. */
    @Test
    public void signOutWaitsForTheAccountCheck() {
        AccountSettingLogoutMiniGameActivity activity = Robolectric.buildActivity(AccountSettingLogoutMiniGameActivity.class).setup().get();
        for (int id : new int[]{ViewIds.checkBox1, ViewIds.checkBox2, ViewIds.checkBox3, ViewIds.checkBox4}) {
            ((CheckBox) activity.findViewById(id)).setChecked(true);
        }
        activity.findViewById(ViewIds.actionButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    /** The result page tells success or failure; after a failure its button only closes it. */
    @Test
    public void theResultPageShowsTheOutcome() {
        Intent failed = new Intent(RuntimeEnvironment.getApplication(), AccountSettingLogoutMiniGameResultActivity.class)
                .putExtra("result", false);
        AccountSettingLogoutMiniGameResultActivity page = Robolectric.buildActivity(AccountSettingLogoutMiniGameResultActivity.class, failed).setup().get();
        assertEquals(page.getString(StringRes.logout_fail_title), ((TextView) page.findViewById(ViewIds.titleTextView)).getText().toString());
        page.findViewById(ViewIds.actionButton).performClick();
        assertTrue(page.isFinishing());

        Intent succeeded = new Intent(RuntimeEnvironment.getApplication(), AccountSettingLogoutMiniGameResultActivity.class)
                .putExtra("result", true);
        AccountSettingLogoutMiniGameResultActivity done = Robolectric.buildActivity(AccountSettingLogoutMiniGameResultActivity.class, succeeded).setup().get();
        assertEquals(done.getString(StringRes.logout_success_title), ((TextView) done.findViewById(ViewIds.titleTextView)).getText().toString());
    }
}
