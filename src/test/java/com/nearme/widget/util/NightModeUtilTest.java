package com.nearme.widget.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import appcontext.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class NightModeUtilTest {

    @Test
    @Config(qualifiers = "night")
    public void readsNightModeFromAppConfigurationUntilReset() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        NightModeUtil.setCurrentNightMode(0);
        assertTrue(NightModeUtil.isNightMode());

        NightModeUtil.setCurrentNightMode(Configuration.UI_MODE_NIGHT_NO);
        assertFalse(NightModeUtil.isNightMode());
        NightModeUtil.setCurrentNightMode(0);
    }
}
