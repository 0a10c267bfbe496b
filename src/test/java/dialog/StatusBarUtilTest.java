package dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class StatusBarUtilTest {

    private static int styledFlags() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StatusBarUtil.setStatusBarStyle(activity, true, true);
        assertEquals(0, activity.getWindow().getStatusBarColor());
        return activity.getWindow().getDecorView().getSystemUiVisibility();
    }

    @Test
    public void transparentBarGetsDarkIconsInLightMode() {
        assertTrue((styledFlags() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
    }

    @Test
    @Config(qualifiers = "night")
    public void transparentBarGetsLightIconsInDarkMode() {
        assertEquals(0, styledFlags() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
