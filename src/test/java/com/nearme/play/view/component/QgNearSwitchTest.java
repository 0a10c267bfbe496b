package com.nearme.play.view.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Color;

import com.oplus.play.middleware.comp.common.util.ClientInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import appcontext.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class QgNearSwitchTest {

    private static final int[] CHECKED = {android.R.attr.state_checked};

    @Before
    public void forgetTheDeviceType() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        ReflectionHelpers.setStaticField(ClientInfo.class, "isTablet", null);
    }

    @After
    public void forgetItAgain() {
        ReflectionHelpers.setStaticField(ClientInfo.class, "isTablet", null);
    }

    @Test
    @Config(qualifiers = "xlarge-night")
    public void onATabletTheCheckedBarIsTheBlueOfTheDayOrNightMode() {
        QgNearSwitch night = new QgNearSwitch(RuntimeEnvironment.getApplication());
        assertEquals(Color.parseColor("#4F67D2"), night.getTrackTintList().getColorForState(CHECKED, 0));

        RuntimeEnvironment.setQualifiers("xlarge-notnight");
        QgNearSwitch day = new QgNearSwitch(RuntimeEnvironment.getApplication());
        assertEquals(Color.parseColor("#2144BF"), day.getTrackTintList().getColorForState(CHECKED, 0));
    }

    @Test
    @Config(qualifiers = "normal")
    public void aPhoneKeepsTheThemesBar() {
        assertNull(new QgNearSwitch(RuntimeEnvironment.getApplication()).getTrackTintList());
    }
}
