package com.nearme.play.card.impl.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ThreeGamesRecommendCardUtilTest {

    @Test
    @Config(qualifiers = "night")
    public void nightModeIsReadFromTheConfiguration() {
        assertTrue(ThreeGamesRecommendCardUtil.getInstance().isNightMode(RuntimeEnvironment.getApplication()));
    }
}
