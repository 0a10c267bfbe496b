package dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.graphics.Color;
import android.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColorParserTest {

    @Test
    public void themeColorComesFromTheTheme() {
        Context themed = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light);
        assertNotEquals(0, ColorParser.getThemeColor(themed));
        // a theme that sets no stored colour gives the default
        assertEquals(0, ColorParser.getStoredColor(themed));
    }

    @Test
    public void unparsableColorIsZero() {
        assertEquals(Color.RED, ColorParser.parseColor("#ff0000"));
        assertEquals(0, ColorParser.parseColor("not a colour"));
    }
}
