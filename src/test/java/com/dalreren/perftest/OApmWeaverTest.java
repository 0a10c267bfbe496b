package com.dalreren.perftest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;

import com.dalreren.perftest.battery.BatteryPlugin;
import com.dalreren.perftest.lib.Perf;
import com.dalreren.perftest.manager.PluginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OApmWeaverTest {

    @Test
    public void theMonitorStartsWithTheAppsSettingsAndSamplesTheBatteryTemperature() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 315));

        new OApmProvider().initInProvider();
        OApmWeaver.setForegroundPeriod(5);
        OApmWeaver.setBackgroundThreshold(20f);
        PerfTest.setNetRequestEnable(true);
        OApmWeaver.initOApm(app);

        assertEquals(true, Perf.with().isNetRequestEnable());
        BatteryPlugin battery = (BatteryPlugin) PluginManager.getInstance().getPluginByName("battery");
        assertNotNull(battery.core());
        assertEquals(5 * 60 * 1000, battery.core().getConfig().getForegroundPeriod());
        assertEquals(20f, battery.core().getConfig().getBackgroundThreshold(), 0f);
        assertEquals(315, battery.core().getCurrentBatteryTemperature());
    }
}
