package com.oplus.play.feature.search.internal.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.account.LoginHelperTest;
import app.resource.ids2.ResIds;
import app.stat2.ExposureReporterTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class SearchActivityTest {

    @Before
    public void setUp() {
        BaseApp.setSystemSetup(true);
        ExposureReporterTest.setUpStatistics();
    }

    @After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
    }

    @Test
    public void theSearchPageShowsTheHotWordAsHintAndSearchesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("hot_word", "王者");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();

        EditText box = activity.findViewById(ResIds.searchEditTextId);
        assertEquals("王者", box.getHint().toString());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("recommend"));

        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        assertEquals("王者", box.getText().toString());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("result"));
    }

    @Test
    public void anEmptyBoxWithoutHintOrABlankWordStartsNoSearch() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText box = activity.findViewById(ResIds.searchEditTextId);

        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("result"));

        box.setText("   ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("result"));
    }
}
