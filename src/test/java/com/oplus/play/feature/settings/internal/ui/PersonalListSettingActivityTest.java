package com.oplus.play.feature.settings.internal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import com.garberex.appcompat.preference.COUIPreference;
import com.oplus.play.feature.settings.internal.telvelia.CollectInfoType;
import com.oplus.play.feature.settings.internal.telvelia.PersonalInfoCollectManager;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

import app.stat2.ExposureReporterTest;
import telvelia.PersonalInfoCollector;

/**
 * The collected personal information pages: the list shows each kind under its group and opens its
 * details; the details show how often and what was collected, and open the page that holds it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserPrivacySettingActivityTest.NavigatorApp.class)
public class PersonalListSettingActivityTest {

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
    public void theListShowsEachKindUnderItsGroupAndOpensItsDetails() throws Exception {
        PersonalListSettingActivity activity = Robolectric.buildActivity(PersonalListSettingActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        PersonalListSettingFragment fragment = (PersonalListSettingFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("SETTING_FRAGMENT");
        assertNotNull(fragment);
        PreferenceScreen screen = fragment.findPreference("key_personal_list_screen");
        PreferenceGroup personal = (PreferenceGroup) screen.getPreference(1);
        PreferenceGroup identity = (PreferenceGroup) screen.getPreference(2);
        PreferenceGroup usage = (PreferenceGroup) screen.getPreference(3);
        PreferenceGroup device = (PreferenceGroup) screen.getPreference(4);
        assertEquals("Personal information", personal.getTitle().toString());
        assertEquals(9, personal.getPreferenceCount());
        assertEquals("Real name", personal.getPreference(0).getTitle().toString());
        assertEquals("Identity information", identity.getTitle().toString());
        assertEquals(1, identity.getPreferenceCount());
        assertEquals("Usage information", usage.getTitle().toString());
        assertEquals(10, usage.getPreferenceCount());
        assertEquals("Device information", device.getTitle().toString());
        assertEquals(7, device.getPreferenceCount());

        personal.getPreference(1).performClick();
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonalDetailsSettingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(CollectInfoType.USERNAME, started.getSerializableExtra("type"));
        List<String> sent = ExposureReporterTest.sentEvents(1);
        assertEquals(sent.toString(), 1, sent.size());
        assertTrue(sent.get(0), sent.get(0).contains("page_id=517"));
        assertTrue(sent.get(0), sent.get(0).contains("rela_cont_desc=username"));
    }

    private static PersonalDetailsSettingFragment openDetails(CollectInfoType type) {
        Intent intent = new Intent(BaseApp.getSharedBaseApp(), PersonalDetailsSettingActivity.class)
                .putExtra("type", type);
        PersonalDetailsSettingActivity activity = Robolectric.buildActivity(PersonalDetailsSettingActivity.class, intent)
                .setup().get();
        ShadowLooper.idleMainLooper();
        return (PersonalDetailsSettingFragment) activity.getSupportFragmentManager().findFragmentByTag("SETTING_FRAGMENT");
    }

    @Test
    public void theDetailsShowWhatWasCollectedAndWhy() {
        PersonalInfoCollector.setConsentState("alice");
        PersonalDetailsSettingFragment fragment = openDetails(CollectInfoType.USERNAME);

        assertEquals("Username", fragment.M());
        Preference purpose = fragment.findPreference("key_personal_details_purpose");
        assertEquals("Why we collect: profile", purpose.getSummary().toString());
        Preference count = fragment.findPreference("key_personal_details_count");
        assertEquals("1 time(s)", count.getSummary().toString());
        Preference content = fragment.findPreference("key_personal_details_content");
        assertEquals("alice", content.getSummary().toString());
    }

    @Test
    public void collectedAppUseOpensTheGameHistoryAndNothingCollectedOpensNothing() {
        PersonalDetailsSettingFragment fragment = openDetails(CollectInfoType.APP_USE_RECORD);
        Preference content = fragment.findPreference("key_personal_details_content");
        assertEquals("None", content.getSummary().toString());
        content.performClick();
        assertEquals(Arrays.asList(), UserPrivacySettingActivityTest.opened);

        PersonalInfoCollectManager.addRecord(CollectInfoType.APP_USE_RECORD,
                new com.oplus.play.feature.settings.internal.telvelia.CollectRecordInfo("played"));
        fragment = openDetails(CollectInfoType.APP_USE_RECORD);
        content = fragment.findPreference("key_personal_details_content");
        assertEquals("Includes: App use record", content.getSummary().toString());
        content.performClick();
        assertEquals(Arrays.asList("startGameHistory[]"), UserPrivacySettingActivityTest.opened);
    }

    @Test
    public void aPhoneNumberIsShownWithItsMiddleHidden() {
        PersonalDetailsSettingFragment fragment = new PersonalDetailsSettingFragment();
        assertEquals("138******78", fragment.maskPhone("138 1234 5678"));
        assertEquals("123***78", fragment.maskPhone("12345678"));
        assertEquals("*****", fragment.maskPhone("12345"));
        assertEquals("", fragment.maskPhone(null));
    }
}
