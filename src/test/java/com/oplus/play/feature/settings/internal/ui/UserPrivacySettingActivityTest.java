package com.oplus.play.feature.settings.internal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.host.TransferUtil;
import app.stat2.ExposureReporterTest;

/** The privacy settings screen: its policy row opens the policy page through the app's navigator and is reported. */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserPrivacySettingActivityTest.NavigatorApp.class)
public class UserPrivacySettingActivityTest {

    static final List<String> opened = new ArrayList<>();
    private boolean wasSetUp;

    /** The statistics test app, with a navigator that records the pages it is asked to open. */
    public static class NavigatorApp extends ExposureReporterTest.TestApp {
        @Override
        public TransferUtil getGameEngine() {
            return (TransferUtil) Proxy.newProxyInstance(TransferUtil.class.getClassLoader(),
                    new Class<?>[]{TransferUtil.class}, (proxy, method, args) -> {
                        opened.add(method.getName() + Arrays.asList(args).subList(1, args.length));
                        return null;
                    });
        }
    }

    @Before
    public void setUp() {
        ExposureReporterTest.setUpStatistics();
        // as after the user's consent at start
        wasSetUp = TestSetup.markSystemSetUp();
        opened.clear();
    }

    @After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
        BaseApp.setSystemSetup(wasSetUp);
    }

    @Test
    public void thePolicyRowOpensThePrivacyPolicyPage() throws Exception {
        UserPrivacySettingActivity activity = Robolectric.buildActivity(UserPrivacySettingActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        UserPrivacySettingFragment fragment = (UserPrivacySettingFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("SETTING_FRAGMENT");
        assertNotNull(fragment);
        assertEquals("Privacy", fragment.M());
        Preference policy = fragment.findPreference("settings_user_privacy");
        assertEquals("Personal information protection policy", policy.getTitle().toString());
        assertNotNull(fragment.findPreference("settings_user_withdraw"));

        policy.performClick();
        assertEquals(Arrays.asList("openPrivacyWebPage[1, Personal information protection policy]"), opened);
        List<String> sent = ExposureReporterTest.sentEvents(1);
        assertEquals(sent.toString(), 1, sent.size());
        assertTrue(sent.get(0), sent.get(0).contains("page_id=5061"));
        assertTrue(sent.get(0), sent.get(0).contains("rela_cont_desc=personal_information_protection_policy"));
    }

    @Test
    public void theFilingsRowShowsThePublicFilingSiteWithoutAConfiguredOneAndOpensIt() throws Exception {
        ApplicationFilingsSettingActivity activity = Robolectric.buildActivity(ApplicationFilingsSettingActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ApplicationFilingsSettingFragment fragment = (ApplicationFilingsSettingFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("SETTING_FRAGMENT");
        assertEquals("App filing", fragment.M());
        Preference filings = fragment.findPreference("settings_filings");
        assertEquals("https://beian.miit.gov.cn", filings.getSummary().toString());

        filings.performClick();
        assertEquals(Arrays.asList("startH5Web[https://beian.miit.gov.cn, Filing information]"), opened);
        List<String> sent = ExposureReporterTest.sentEvents(1);
        assertEquals(sent.toString(), 1, sent.size());
        assertTrue(sent.get(0), sent.get(0).contains("page_id=5060"));
        assertTrue(sent.get(0), sent.get(0).contains("rela_cont_desc=query_record_numbery"));
    }
}
