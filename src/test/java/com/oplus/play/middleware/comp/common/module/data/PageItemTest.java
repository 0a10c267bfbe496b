package com.oplus.play.middleware.comp.common.module.data;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.account.LoginHelperTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class PageItemTest {

    private static PageItem item(String icon, String iconPress, String darkIcon, String darkIconPress) {
        PageItem item = new PageItem(1, "Home", icon, iconPress, darkIcon, darkIconPress, null, 1, 0, 0, -1, 0L,
                null, 0, 0, 0L, null, 0, 0L, "");
        return item;
    }

    @Test
    public void lightThemeShowsTheIconOnlyWithBothLightImages() {
        assertTrue(item("a.png", "a_p.png", null, null).isShowIcon());
        assertFalse(item("a.png", null, "d.png", "d_p.png").isShowIcon());
    }

    @Test
    @Config(qualifiers = "night")
    public void darkThemeShowsTheIconOnlyWithBothDarkImages() {
        assertTrue(item(null, null, "d.png", "d_p.png").isShowIcon());
        assertFalse(item("a.png", "a_p.png", "d.png", null).isShowIcon());
    }
}
