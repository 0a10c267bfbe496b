package com.oplus.play.feature.settings.internal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.stat2.ExposureReporterTest;

/** The storage page: its game-cache row asks before clearing, and a clear the platform refuses is told to the user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExposureReporterTest.TestApp.class)
public class StorageSettingActivityTest {

    private boolean wasSetUp;

    @Before
    public void setUp() {
        ExposureReporterTest.setUpStatistics();
        // as after the user's consent at start
        wasSetUp = TestSetup.markSystemSetUp();
    }

    @After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
        BaseApp.setSystemSetup(wasSetUp);
    }

    @Test
    public void clearingTheGameCacheAsksFirstAndReportsARefusedClear() throws Exception {
        StorageSettingActivity activity = Robolectric.buildActivity(StorageSettingActivity.class).setup().get();
        TestSetup.await(() -> activity.getSupportFragmentManager().findFragmentByTag("SETTING_FRAGMENT") != null);
        StorageSettingFragment fragment = (StorageSettingFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("SETTING_FRAGMENT");
        assertNotNull(fragment);
        assertEquals("Storage", fragment.M());
        Preference cache = fragment.findPreference("settings_user_storage");
        assertEquals("Game cache", cache.getTitle().toString());

        cache.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSetup.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // no instant platform here: the platform's failure answer
        assertEquals("Couldn't clear the cache. Try again later.", ShadowToast.getTextOfLatestToast());
    }
}
