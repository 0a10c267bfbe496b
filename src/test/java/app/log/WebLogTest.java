package app.log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WebLogTest {

    private static List<ShadowLog.LogItem> logsOf(String tag) {
        return ShadowLog.getLogsForTag(tag);
    }

    @Test
    public void anEnabledWebLogWritesUnderWebLogTags() {
        WebLog.setEnabled(true);
        WebLog.info("Net", "page loaded");
        WebLog.error("", "no tag");

        assertEquals("page loaded", logsOf("WebLog.Net").get(0).msg);
        assertEquals("no tag", logsOf("WebLog").get(0).msg);
    }

    @Test
    public void aFormatMessageIsFilledAndAnEmptyFormatLogsNothing() {
        WebLog.setEnabled(true);
        WebLog.debugFormat("Fmt", "progress %d%%", 40);
        WebLog.errorFormat("Fmt", "", 1);
        WebLog.errorFormat("Fmt", null);

        List<ShadowLog.LogItem> items = logsOf("WebLog.Fmt");
        assertEquals(1, items.size());
        assertEquals("progress 40%", items.get(0).msg);
    }

    @Test
    public void aNullMessageIsLoggedAsEmptyWithItsThrowable() {
        WebLog.setEnabled(true);
        IllegalStateException failure = new IllegalStateException("boom");
        WebLog.errorWithThrowablesOnly("Err", failure);

        ShadowLog.LogItem item = logsOf("WebLog.Err").get(0);
        assertEquals("", item.msg);
        assertTrue(item.throwable == failure);
    }
}
