package com.oplus.play.feature.settings.internal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.preference.Preference;

import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

import app.stat2.ExposureReporterTest;

/** The about page (the mine tab's "about" entry): it marks itself seen, and its rows open the licence and agreement pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserPrivacySettingActivityTest.NavigatorApp.class)
public class AboutGameSettingsActivityTest {

    private boolean wasSetUp;

    @Before
    public void setUp() {
        ExposureReporterTest.setUpStatistics();
        wasSetUp = TestSetup.markSystemSetUp();
        UserPrivacySettingActivityTest.opened.clear();
    }

    @After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
        BaseApp.setSystemSetup(wasSetUp);
    }

    @Test
    public void theAboutRowsOpenTheLicenceAndTheUserAgreement() throws Exception {
        AboutGameSettingsActivity activity = Robolectric.buildActivity(AboutGameSettingsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        AboutAppSettingFragment fragment = (AboutAppSettingFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("ABOUT_SETTING_FRAGMENT");
        assertNotNull(fragment);
        assertEquals("About the game centre", fragment.M());
        assertTrue(PreferenceHelper.isOpenAboutGame(activity));
        assertNotNull(fragment.findPreference("key_app_info"));

        Preference licence = fragment.findPreference("key_open_source_license");
        licence.performClick();
        Preference agreement = fragment.findPreference("key_high_preservation_user_protocol");
        agreement.performClick();
        assertEquals(Arrays.asList(
                "startH5Web[file:///android_asset/open_source_license.html, Open source licences]",
                "openPrivacyWebPage[0, User Agreement]"), UserPrivacySettingActivityTest.opened);
        List<String> sent = ExposureReporterTest.sentEvents(1);
        assertEquals(sent.toString(), 1, sent.size());
        assertTrue(sent.get(0), sent.get(0).contains("page_id=507"));
        assertTrue(sent.get(0), sent.get(0).contains("rela_cont_desc=user_agreement"));
    }
}
