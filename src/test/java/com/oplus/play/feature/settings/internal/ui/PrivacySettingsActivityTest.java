package com.oplus.play.feature.settings.internal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.preference.COUISwitchPreference;
import com.nearme.play.R;
import com.oplus.play.feature.settings.internal.personalrecommend.PersonalRecommendActivity;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.stat2.ExposureReporterTest;
import app.resources3.ViewIds;
import app.support.BuoySettings;

/** The privacy switches page and the personal recommendation page it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExposureReporterTest.TestApp.class)
public class PrivacySettingsActivityTest {

    private HttpServer server;
    private boolean wasSetUp;

    @Before
    public void setUp() throws Exception {
        ExposureReporterTest.setUpStatistics();
        // as after the user's consent at start
        wasSetUp = TestSetup.markSystemSetUp();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // any request of the pages goes to this machine and finds nothing
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        AppBusinessProxy.setUrlProvider(() -> "http://localhost:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
        AppBusinessProxy.setDataStore(null);
        BaseApp.setSystemSetup(wasSetUp);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static PrivacySettingFragment openPrivacyPage() {
        PrivacySettingsActivity activity = Robolectric.buildActivity(PrivacySettingsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        PrivacySettingFragment fragment = (PrivacySettingFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("SETTING_FRAGMENT");
        assertNotNull(fragment);
        return fragment;
    }

    @Test
    public void thePrivacyPageShowsItsSwitchesAndStoresAToggle() throws Exception {
        Context app = BaseApp.getSharedBaseApp();
        TestSetup.offMain(() -> PreferenceHelper.setGameBackSwitch(app, false));
        PrivacySettingFragment fragment = openPrivacyPage();

        assertEquals("Blocked users", fragment.findPreference("key_blacklist").getTitle().toString());
        assertNotNull(fragment.findPreference("key_personal_recommend"));
        COUISwitchPreference gameBack = fragment.findPreference("key_game_back_hide");
        COUISwitchPreference buoy = fragment.findPreference("key_game_buoy");
        assertFalse(gameBack.isChecked());
        assertEquals(BuoySettings.isDefaultWebView(app), buoy.isChecked());

        gameBack.performClick();
        assertTrue(gameBack.isChecked());
        await(() -> PreferenceHelper.isGameBackSwitch(app));

        // the web view switch is saved a moment after the tap
        boolean before = buoy.isChecked();
        buoy.performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(!before, BuoySettings.isDefaultWebView(app));
    }

    @Test
    public void thePersonalRecommendationRowOpensItsPage() {
        PrivacySettingFragment fragment = openPrivacyPage();
        fragment.findPreference("key_personal_recommend").performClick();
        Intent next = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(PersonalRecommendActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void turningRecommendationsOffAsksFirstAndIsStored() throws Exception {
        Context app = BaseApp.getSharedBaseApp();
        TestSetup.offMain(() -> {
            PreferenceHelper.setPersonalSwitch(app, true);
            PreferenceHelper.setLockPersonalSwitchIfChild(app, false);
        });
        PersonalRecommendActivity activity = Robolectric.buildActivity(PersonalRecommendActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        CompoundButton toggle = row.findViewById(ViewIds.personalRecommendSwitch);
        assertTrue(toggle.isChecked());

        row.performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertTrue(PreferenceHelper.isPersonalSwitch(app));

        ask.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(ask.isShowing());
        assertFalse(toggle.isChecked());
        await(() -> !PreferenceHelper.isPersonalSwitch(app));
    }

    @Test
    public void aChildAccountCannotTurnRecommendationsOn() throws Exception {
        Context app = BaseApp.getSharedBaseApp();
        TestSetup.offMain(() -> {
            PreferenceHelper.setPersonalSwitch(app, false);
            PreferenceHelper.setLockPersonalSwitchIfChild(app, true);
        });
        PersonalRecommendActivity activity = Robolectric.buildActivity(PersonalRecommendActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        assertEquals(1, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Personalised recommendations can't be turned on for a child account",
                ShadowToast.getTextOfLatestToast());
        assertFalse(PreferenceHelper.isPersonalSwitch(app));
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
