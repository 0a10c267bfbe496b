package com.oplus.play.feature.search.internal.util.hint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.stat2.ExposureReporterTest;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

/** The search box's hint rotation: its first tick shows and reports the first hint, and a hidden box skips the tick. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExposureReporterTest.TestApp.class)
public class AutoHintLayoutTest {

    @Before
    public void setUp() {
        ExposureReporterTest.setUpStatistics();
    }

    @After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
    }

    private static AutoHintLayout searchBox() {
        AutoHintLayout layout = new AutoHintLayout(RuntimeEnvironment.getApplication());
        layout.addView(new EditText(layout.getContext()));
        return layout;
    }

    private static List<String> reportsOf(String hint) {
        List<String> sent = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventSender")) {
            if (item.msg.contains("custom_key_word=" + hint)) {
                sent.add(item.msg);
            }
        }
        return sent;
    }

    @Test
    public void theFirstTickShowsTheFirstHintUnlessTheBoxIsHidden() throws InterruptedException {
        AutoHintLayout shown = searchBox();
        AutoHintLayout hidden = searchBox();
        hidden.setVisibility(View.GONE);
        shown.startHintRotation(Arrays.asList("chess", "go"), false);
        hidden.startHintRotation(Arrays.asList("chess", "go"), false);
        try {
            TestSetup.await(() -> shown.getCurrentHint() != null);
            assertEquals("chess", shown.getCurrentHint());
            assertNull(hidden.getCurrentHint());
            // its reports only: the search bars of screens closed in earlier tests of this process may still report theirs
            TestSetup.awaitOffMain(() -> !reportsOf("chess").isEmpty());
            List<String> sent = reportsOf("chess");
            assertEquals(sent.toString(), 1, sent.size());
        } finally {
            shown.cancelHintTimer();
            hidden.cancelHintTimer();
        }
    }
}
