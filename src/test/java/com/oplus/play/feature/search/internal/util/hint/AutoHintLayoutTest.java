package com.oplus.play.feature.search.internal.util.hint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.stat2.ExposureReporterTest;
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

    @Test
    public void theFirstTickShowsTheFirstHintUnlessTheBoxIsHidden() throws InterruptedException {
        AutoHintLayout shown = searchBox();
        AutoHintLayout hidden = searchBox();
        hidden.setVisibility(View.GONE);
        shown.startHintRotation(Arrays.asList("chess", "go"), false);
        hidden.startHintRotation(Arrays.asList("chess", "go"), false);
        try {
            Thread.sleep(800);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("chess", shown.getCurrentHint());
            assertNull(hidden.getCurrentHint());
            // its reports only: the search bars of screens closed in earlier tests of this process may still report theirs
            List<String> sent = new ArrayList<>();
            for (String event : ExposureReporterTest.sentEvents(1)) {
                if (event.contains("custom_key_word=chess")) {
                    sent.add(event);
                }
            }
            assertEquals(1, sent.size());
            assertTrue(sent.get(0), sent.get(0).contains("chess"));
        } finally {
            shown.cancelHintTimer();
            hidden.cancelHintTimer();
        }
    }
}
