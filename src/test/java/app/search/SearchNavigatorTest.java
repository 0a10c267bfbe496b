package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;

import com.nearme.play.model.data.TagDto2;
import com.oplus.play.feature.search.internal.ui.view.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observer;

import app.search4.SearchRepository;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchNavigatorTest {

    @Test
    public void startSearchOpensTheSearchPageWithTheHotWord() {
        // callers start it from their own page
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();

        SearchNavigator.startSearchWithHotWord(page, "王者");
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("王者", started.getStringExtra("hot_word"));

        SearchNavigator.startSpeechSearch(page, "");
        started = shadowOf(page).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(started.hasExtra("speech_word"));
    }

    @Test
    public void observersHearNewHotWordsUntilRemoved() {
        List<Object> heard = new ArrayList<>();
        Observer observer = (o, words) -> heard.add(words);
        List<TagDto2> words = Collections.singletonList(new TagDto2("跑酷"));

        SearchNavigator.addObserver2(observer);
        SearchRepository.getInstance().notifyHotWordsChanged(words);
        SearchNavigator.removeObserver(observer);
        SearchRepository.getInstance().notifyHotWordsChanged(words);

        assertEquals(Collections.singletonList(words), heard);
    }
}
