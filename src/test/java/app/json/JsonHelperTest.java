package app.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Launch data values (strings or numbers from a deep link's map) read as whole numbers or text, with no value for what isn't one. */
@RunWith(RobolectricTestRunner.class)
public class JsonHelperTest {

    @Test
    public void launchDataValuesReadAsNumbersOrText() {
        assertEquals(Integer.valueOf(12), JsonHelper.toIntegerOrNull("12"));
        assertEquals(Integer.valueOf(7), JsonHelper.toIntegerOrNull(7));
        assertNull(JsonHelper.toIntegerOrNull(""));
        assertNull(JsonHelper.toIntegerOrNull("1.5"));
        assertNull(JsonHelper.toIntegerOrNull(null));
        assertEquals(Long.valueOf(9000000000L), JsonHelper.toLongOrNull("9000000000"));
        assertEquals(0L, JsonHelper.longOrZero(JsonHelper.toLongOrNull("x")));

        assertEquals("tag-3", JsonHelper.toStringOrEmpty("tag-3"));
        assertEquals("5", JsonHelper.toStringOrEmpty(5));
        assertEquals("", JsonHelper.toStringOrEmpty(null));
    }
}
