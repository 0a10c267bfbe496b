package com.nearme.play.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowUsageStatsManager;

import app.account.LoginHelperTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class ProcessManagerTest {

    private static final int FOREGROUND = UsageEvents.Event.ACTIVITY_RESUMED;
    private static final int BACKGROUND = UsageEvents.Event.ACTIVITY_PAUSED;

    @Test
    public void theLastUsedAppCountsAsForegroundOnlyWhileItHasNotGoneToTheBackground() {
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.USAGE_STATS_SERVICE));
        long now = System.currentTimeMillis();
        usage.addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName("com.example.old").setFirstTimeStamp(now - 60_000).setLastTimeStamp(now - 50_000)
                .setLastTimeUsed(now - 50_000).build());
        usage.addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName("com.example.game").setFirstTimeStamp(now - 40_000).setLastTimeStamp(now - 1_000)
                .setLastTimeUsed(now - 1_000).build());
        usage.addEvent("com.example.old", now - 55_000, FOREGROUND);
        usage.addEvent("com.example.game", now - 40_000, FOREGROUND);
        usage.addEvent("com.example.game", now - 30_000, BACKGROUND);
        usage.addEvent("com.example.game", now - 20_000, FOREGROUND);

        assertEquals("com.example.game", ProcessManager.getInstance().getForegroundAppPkg());

        usage.addEvent("com.example.game", now - 10_000, BACKGROUND);
        assertNull(ProcessManager.getInstance().getForegroundAppPkg());
    }
}
