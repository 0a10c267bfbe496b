package app.device;

import android.content.Context;
import android.util.DisplayMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreenSizeTest {

    @Test
    public void theRealScreenSizeIsTheWholeDisplayAndTheAvailableSizeFitsInIt() {
        Context context = RuntimeEnvironment.getApplication();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        int realHeight = ScreenSize.getRealScreenHeight(context);
        int realWidth = ScreenSize.getRealScreenWidth(context);
        assertEquals(1280, realHeight);
        assertEquals(720, realWidth);
        assertEquals(metrics.widthPixels, realWidth);

        int availableHeight = ScreenSize.getAvailableScreenHeight(context);
        int availableWidth = ScreenSize.getAvailableScreenWidth(context);
        assertTrue(availableHeight > 0 && availableHeight <= realHeight);
        assertTrue(availableWidth > 0 && availableWidth <= realWidth);
    }
}
