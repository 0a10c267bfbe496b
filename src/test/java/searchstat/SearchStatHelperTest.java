package searchstat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;

import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.stat2.StatAgentTest;
import app.stat2.StatContext;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class SearchStatHelperTest {

    @Before
    public void setUp() {
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class}, (proxy, method, args) ->
                        method.getName().equals("getStatParams") ? Collections.emptyMap() : null));
        StatContext.getInstance().init();
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
        SearchStatHelper.onSearchResult();
    }

    private static List<String> sentEvents(int expected) throws InterruptedException {
        List<String> sent = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            sent.clear();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventSender")) {
                sent.add(item.msg);
            }
            if (sent.size() >= expected) {
                break;
            }
            Thread.sleep(50);
        }
        return sent;
    }

    @Test
    public void resultEventsNameTheListTheLastAnswerShowed() throws Exception {
        // Nothing found: the result page shows recommended games.
        SearchStatHelper.onEmptyResult();
        SearchStatHelper.onSearchResult("chess", 0);
        List<String> sent = sentEvents(1);
        assertEquals(sent.toString(), 1, sent.size());
        String empty = sent.get(0);
        assertTrue(empty, empty.contains("n=10_1003_000"));
        assertTrue(empty, empty.contains("keyword=chess"));
        assertTrue(empty, empty.contains("result_count=0"));
        assertTrue(empty, empty.contains("list=search_recommend"));

        ShadowLog.clear();
        SearchStatHelper.onResultFound();
        SearchStatHelper.onResultPageShow("chess");
        sent = sentEvents(1);
        assertEquals(sent.toString(), 1, sent.size());
        String shown = sent.get(0);
        assertTrue(shown, shown.contains("n=601"));
        assertTrue(shown, shown.contains("page=search_result_page"));
        assertTrue(shown, shown.contains("list=search_result"));
        assertFalse(shown, shown.contains("search_recommend"));
    }

    @Test
    public void aStartedSearchNamesItsTriggerAndWhetherItUsedTheHint() throws Exception {
        SearchStatHelper.reportKeyboardHintSearch("puzzle");
        List<String> sent = sentEvents(1);
        assertEquals(sent.toString(), 1, sent.size());
        String event = sent.get(0);
        assertTrue(event, event.contains("n=10_1003_001"));
        assertTrue(event, event.contains("trigger=keyboard"));
        assertTrue(event, event.contains("word_type=hint"));
        assertTrue(event, event.contains("keyword=puzzle"));
    }
}
