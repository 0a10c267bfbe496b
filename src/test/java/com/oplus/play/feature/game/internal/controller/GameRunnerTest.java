package com.oplus.play.feature.game.internal.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import hap.HapRequestBuilder;
import launch.EngineCache;

@RunWith(RobolectricTestRunner.class)
public class GameRunnerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        HapRequestBuilder.resetPlatform();
        PackageInfo platform = new PackageInfo();
        platform.packageName = "com.nearme.instant.platform";
        platform.versionName = "6.3.0";
        platform.applicationInfo = new ApplicationInfo();
        platform.applicationInfo.packageName = platform.packageName;
        shadowOf(context.getPackageManager()).installPackage(platform);
    }

    /** The engine a game asks for (App.getGameEngineInfo): without the new engine published, the old platform. */
    @Test
    public void aGameAskingForItsEngineHearsTheInstantPlatformAndTheChoiceIsCached() {
        List<Object> answers = new ArrayList<>();
        GameRunner.startWithEngineCheck(context, "com.example.game",
                (success, version, pkg) -> {
                    answers.add(success);
                    answers.add(version);
                    answers.add(pkg);
                });

        assertEquals(3, answers.size());
        assertEquals(true, answers.get(0));
        assertEquals("6.3.0", answers.get(1));
        assertEquals("com.nearme.instant.platform", answers.get(2));
        assertTrue(EngineCache.isInstantEngine(EngineCache.getCachedEngine("com.example.game")));
    }
}
