package dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MarqueeUtilsTest {

    @Test
    public void startingScrollsTheTextAndStoppingEndsItInAnEllipsis() {
        TextView text = new TextView(RuntimeEnvironment.getApplication());

        MarqueeUtils.startMarquee(text);
        assertEquals(TextUtils.TruncateAt.MARQUEE, text.getEllipsize());
        assertTrue(text.isSelected());

        MarqueeUtils.stopMarquee(text);
        assertEquals(TextUtils.TruncateAt.END, text.getEllipsize());
        assertFalse(text.isSelected());
    }
}
