package com.oplus.play.core.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DarkModeUtilsTest {

    @Test
    @Config(qualifiers = "night")
    public void isDarkModeFollowsNightUiMode() {
        assertTrue(DarkModeUtils.isDarkMode(RuntimeEnvironment.getApplication()));
        RuntimeEnvironment.setQualifiers("notnight");
        assertFalse(DarkModeUtils.isDarkMode(RuntimeEnvironment.getApplication()));
    }
}
