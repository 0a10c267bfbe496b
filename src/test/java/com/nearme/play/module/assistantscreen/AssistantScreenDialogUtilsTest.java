package com.nearme.play.module.assistantscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.oplus.play.middleware.comp.common.util.preference.IPreference;
import com.oplus.play.middleware.comp.common.util.preference.PreferenceHelper;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AssistantScreenDialogUtilsTest {
    private Application context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        MMKV.initialize(context);
        PreferenceHelper.getDefaultPreference().clearAll();
        // An assistant screen that takes deeplinks but can't be asked for its subscriptions.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.coloros.assistantscreen";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putInt("oplus.assistantscreen.support.deeplink", 1);
        shadowOf(context.getPackageManager()).installPackage(info);
        AssistScreenGuideManager guide = AssistScreenGuideManager.INSTANCE;
        guide.init(context);
        guide.setStrategyReceived(true);
        guide.setIntervalDay(3600);
        guide.setRejectTimes(2);
        guide.setFreezeTime(86400L);
    }

    @Test
    public void openingTheDetailPageMarksTheGuideDoneAndStartsTheAssistantScreen() {
        assertTrue(AssistantScreenDialogUtils.INSTANCE.shouldShowGuide(context));

        AssistantScreenDialogUtils.INSTANCE.openDetailPage(context, true);

        Intent started = shadowOf(context).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertTrue(started.getDataString().startsWith("assistantscreen://cardstore/detailPage?astActivity=009"));
        assertFalse(AssistantScreenDialogUtils.INSTANCE.shouldShowGuide(context));
    }

    @Test
    public void enoughRejectionsFreezeTheGuideUntilTheFreezeTimeHasPassed() {
        IPreference preference = PreferenceHelper.getDefaultPreference();
        preference.putValue("assist_screen_guide_reject_total_times", 2);

        assertFalse(AssistantScreenDialogUtils.INSTANCE.shouldShowGuide(context));
        long freezeStart = AssistantScreenDialogUtils.INSTANCE.getFreezeStartTime();
        assertTrue(freezeStart > 0);
        assertFalse(AssistantScreenDialogUtils.INSTANCE.shouldShowGuide(context));

        // A day and a second later the freeze ends and the rejections are forgotten.
        preference.putValue("assist_screen_guide_freeze_start_times", freezeStart - 86401000L);
        assertTrue(AssistantScreenDialogUtils.INSTANCE.shouldShowGuide(context));
        assertEquals(0, AssistantScreenDialogUtils.INSTANCE.getRejectCount());
        assertEquals(0L, AssistantScreenDialogUtils.INSTANCE.getFreezeStartTime());
    }

    @Test
    public void aGuideShownWithinTheIntervalIsNotShownAgain() {
        PreferenceHelper.getDefaultPreference().putValue("assist_screen_guide_last_time_key",
                System.currentTimeMillis() - 1000L);
        assertFalse(AssistantScreenDialogUtils.INSTANCE.shouldShowGuide(context));

        PreferenceHelper.getDefaultPreference().putValue("assist_screen_guide_last_time_key",
                System.currentTimeMillis() - 3601000L);
        assertTrue(AssistantScreenDialogUtils.INSTANCE.shouldShowGuide(context));
    }
}
