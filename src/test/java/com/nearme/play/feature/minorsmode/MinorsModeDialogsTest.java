package com.nearme.play.feature.minorsmode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.format.DateUtils;

import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.util.MinorsModeUtil;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.stat2.ExposureReporterTest;

/** The minors-mode guide: shown in minors mode at most once a day until the user asks not to be reminded. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExposureReporterTest.TestApp.class)
public class MinorsModeDialogsTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // the framework's clock (DateUtils.isToday) reads the same day as the app's System.currentTimeMillis
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowDialog.reset();
        // the guide's once-per-process flag, as at a fresh start
        ReflectionHelpers.setStaticField(MinorsModeDialogs.class, "guideChecked", false);
        doNotRemind(false);
        shownAt(0L);
    }

    /** Waits for a preference that the app writes on a worker thread. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private void doNotRemind(boolean value) throws InterruptedException {
        TestSetup.offMain(() -> PreferenceHelper.setMinorsModeGuideDoNotRemind(activity, value));
    }

    private void shownAt(long time) throws InterruptedException {
        TestSetup.offMain(() -> PreferenceHelper.setMinorsModeGuideShowTime(activity, time));
    }

    /** Turns the system's minors mode on or off, as the settings app does, and drops the cached reading. */
    private void minorsMode(boolean on) {
        Settings.Secure.putInt(activity.getContentResolver(), "minors_mode", on ? 1 : 0);
        ReflectionHelpers.setStaticField(MinorsModeUtil.class, "cachedMinorsModeEnabled", null);
    }

    private Dialog showGuide() {
        MinorsModeDialogs.INSTANCE.showGuideDialog(activity);
        // the dialog counts as shown once the popup queue has let it through
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theGuideShowsInMinorsModeAndKeepsTheDoNotRemindChoice() throws Exception {
        minorsMode(true);
        shownAt(System.currentTimeMillis() - 2 * DateUtils.DAY_IN_MILLIS);
        Dialog guide = showGuide();
        assertTrue(guide.isShowing());
        await(() -> DateUtils.isToday(PreferenceHelper.getMinorsModeGuideShowTime()));

        // the "don't remind me" box starts ticked; closing the guide keeps that
        guide.dismiss();
        await(PreferenceHelper::isMinorsModeGuideDoNotRemind);
    }

    @Test
    public void noGuideOutsideMinorsModeOrTwiceADayOrAfterDoNotRemind() throws Exception {
        minorsMode(false);
        assertNull(showGuide());

        minorsMode(true);
        shownAt(System.currentTimeMillis());
        assertNull(showGuide());

        shownAt(System.currentTimeMillis() - 2 * DateUtils.DAY_IN_MILLIS);
        doNotRemind(true);
        assertNull(showGuide());
        assertFalse(DateUtils.isToday(PreferenceHelper.getMinorsModeGuideShowTime()));
    }
}
