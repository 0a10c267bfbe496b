package com.dalreren.perftest.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalreren.perftest.battery.config.BatteryConfig;
import com.dalreren.perftest.battery.core.BatteryCore;
import com.dalreren.perftest.battery.core.monitor.feature.MonitorFeature;
import com.dalreren.perftest.lib.visiblescene.ActivityLifeObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BatteryCoreTest {

    public static class WakeLockFeature extends MonitorFeature {
        boolean turnedOn() {
            return turnedOn;
        }

        boolean inForeground() {
            return foreground;
        }
    }

    public static class NeedsArgumentFeature extends MonitorFeature {
        public NeedsArgumentFeature(int unused) {
        }
    }

    @Test
    public void enabledFeaturesAreTurnedOnAndFollowTheAppBetweenForegroundAndBackground() {
        BatteryConfig config = new BatteryConfig.Builder()
                .enable(1, WakeLockFeature.class)
                // a feature that can't be made is left out, the others stay
                .enable(2, NeedsArgumentFeature.class)
                .build();
        assertEquals(1, config.features.size());
        BatteryPlugin plugin = new BatteryPlugin(config);
        plugin.start();
        WakeLockFeature feature = plugin.core().getMonitorFeature(WakeLockFeature.class);
        assertTrue(feature.turnedOn());

        Activity activity = Robolectric.buildActivity(Activity.class).get();
        ActivityLifeObserver.getInstance().onActivityStarted(activity);
        assertTrue(feature.inForeground());
        ActivityLifeObserver.getInstance().onActivityStopped(activity);
        assertFalse(feature.inForeground());

        plugin.stop(1);
        assertFalse(feature.turnedOn());
        plugin.stop();
    }

    @Test
    public void theScenePassedToTheBuilderIsTheOneTheCoreAnswers() {
        BatteryConfig config = new BatteryConfig.Builder()
                .setSceneSupplier(() -> "GameActivity")
                .build();
        assertEquals("GameActivity", new BatteryCore(config).getScene());
    }
}
