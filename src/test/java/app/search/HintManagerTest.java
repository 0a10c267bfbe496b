package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nearme.play.model.data.TagDto2;
import com.oplus.play.feature.search.internal.util.StringToListUtil;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import app.resource.ids2.ViewIdGroup;
import app.stat2.ExposureReporterTest;

/** The home search box rotates the stored hot words as its hint. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExposureReporterTest.TestApp.class)
public class HintManagerTest {

    @Before
    public void setUp() {
        ExposureReporterTest.setUpStatistics();
    }

    @After
    public void tearDown() {
        HintManager.getInstance().pauseRotation();
        HintManager.getInstance().release();
        AppBusinessProxy.setDataStore(null);
    }

    @Test
    public void theStoredHotWordsBecomeTheRotatingHint() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PreferenceHelper.saveHotWords(activity, StringToListUtil.listToString(
                Arrays.asList(new TagDto2("王者"), new TagDto2("跑酷"))));
        LinearLayout searchArea = new LinearLayout(activity);

        HintManager.getInstance().attachHintLayout(activity, searchArea);
        assertEquals(1, searchArea.getChildCount());
        EditText box = searchArea.findViewById(ViewIdGroup.searchEditText);
        box.setHint("搜索");

        HintManager.getInstance().refreshHints(activity);
        // the words are read on a worker thread, shown on the main thread, and the first turns up after 300 ms
        long end = System.currentTimeMillis() + 5000;
        while (!"王者".equals(HintManager.getInstance().getCurrentHint()) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("王者", HintManager.getInstance().getCurrentHint());
        assertTrue(box.getHint().toString().isEmpty());
    }
}
