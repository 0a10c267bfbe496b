package search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nearme.play.model.data.TagDto2;
import com.oplus.play.feature.search.internal.util.StringToListUtil;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.account.LoginHelperTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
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

        PreferenceHelper.saveHotWords(BaseApp.getSharedBaseApp(), "");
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

    /** Hot words the server sends later replace those the search box read before. */
    @Test
    public void newHotWordsReplaceTheOnesReadBefore() {
        PreferenceHelper.saveHotWords(BaseApp.getSharedBaseApp(),
                StringToListUtil.listToString(Collections.singletonList(new TagDto2("王者"))));
        SearchHistoryManager manager = new SearchHistoryManager();
        assertEquals("王者", manager.getHistory().get(0).getName());

        manager.saveHistory(Collections.singletonList(new TagDto2("跑酷")));
        assertEquals("跑酷", manager.getHistory().get(0).getName());
    }
}
