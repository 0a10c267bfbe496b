package search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.nearme.play.model.data.TagDto2;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.host.IAppRuntime;
import app.host.TransferUtil;
import net.ralrero.UrlParams;
import network.intercept.Interceptor;

@RunWith(RobolectricTestRunner.class)
@Config(application = SearchHistoryTest.TestApp.class)
public class SearchHistoryTest {

    @Before
    public void setUp() {
        new SearchHistory().clearHistory();
    }

    @Test
    public void searchedWordsAreStoredAndListedMostRecentFirst() {
        List<String> heard = new ArrayList<>();
        SearchHistory history = new SearchHistory();
        history.setHistoryListener(word -> {
            heard.add(word);
            return null;
        });

        history.addKeyword("消消乐");
        history.addKeyword("chess");

        // a new history object reads what was stored
        assertEquals(Arrays.asList("chess", "消消乐"), new SearchHistory().loadHistory());
        assertEquals(Arrays.asList("消消乐", "chess"), heard);

        history.clearHistory();
        assertTrue(new SearchHistory().loadHistory().isEmpty());
    }

    @Test
    public void emptyWordsAreSkippedRepeatsMoveToTheFrontAndTenAreKept() {
        SearchHistory history = new SearchHistory();
        history.addKeyword("");
        history.addKeyword(null);
        assertTrue(history.loadHistory().isEmpty());

        for (int i = 0; i < 12; i++) {
            history.addKeyword("w" + i);
        }
        history.addKeyword("w5");

        List<String> stored = new SearchHistory().loadHistory();
        assertEquals(10, stored.size());
        assertEquals(Arrays.asList("w5", "w11", "w10", "w9", "w8", "w7", "w6", "w4", "w3", "w2"), stored);
    }

    @Test
    public void hotWordsAreStoredWithTheirTagType() throws Exception {
        TagDto2 word = new TagDto2("王者");
        word.setCount(2);

        SearchHistoryManager.getInstance().saveHistory(Arrays.asList(word, new TagDto2("跑酷")));
        // the save runs on a worker thread
        long end = System.currentTimeMillis() + 5000;
        while (PreferenceHelper.getHotWords(BaseApp.getSharedBaseApp()).isEmpty()
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }

        List<TagDto2> stored = new SearchHistoryManager().getHistory();
        assertEquals(2, stored.size());
        assertEquals("王者", stored.get(0).getName());
        assertEquals(2, stored.get(0).getCount());
        assertEquals("跑酷", stored.get(1).getName());
    }

    public static class TestApp extends BaseApp {
        @Override protected IAppRuntime createAppRuntime() { return null; }
        @Override public boolean isDebugEnabled() { return false; }
        @Override public String getPackageFlavor() { return ""; }
        @Override public int getVersionCode() { return 1; }
        @Override public String getVersionName() { return "1"; }
        @Override public TransferUtil getGameEngine() { return null; }
        @Override public List<Interceptor> getCardList() { return null; }
        @Override public int getPlatformType() { return 0; }
        @Override public UrlParams createRequest(int code, int position, String source, boolean needReportExt, String keyword) { return null; }
        @Override public boolean isOverseas() { return false; }
        @Override public boolean isLowMemory() { return false; }
        @Override public void onInit() { }
        @Override public void onExit() { }
        @Override public void attachSdk(Context context, String instantId) { }
        @Override public void onAppReady() { }
    }
}
