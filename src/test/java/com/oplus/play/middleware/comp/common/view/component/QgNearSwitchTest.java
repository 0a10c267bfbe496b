package com.oplus.play.middleware.comp.common.view.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.content.res.ColorStateList;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import app.stat2.StatAgentTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class QgNearSwitchTest {

    @Test
    public void checkedTrackIsOrangeOnOnePlusOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Context context = new ContextThemeWrapper(activity, androidx.appcompat.R.style.Theme_AppCompat_Light);

        ShadowBuild.setBrand("OnePlus");
        assertEquals(Color.parseColor("#FF7700"), checkedTrack(new QgNearSwitch(context)));

        ShadowBuild.setBrand("other");
        assertNotEquals(Color.parseColor("#FF7700"), checkedTrack(new QgNearSwitch(context)));
    }

    private static int checkedTrack(QgNearSwitch view) {
        ColorStateList track = view.getTrackTintList();
        return track == null ? 0 : track.getColorForState(new int[]{android.R.attr.state_checked}, 0);
    }
}
