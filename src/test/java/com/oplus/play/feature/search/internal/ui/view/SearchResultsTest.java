package com.oplus.play.feature.search.internal.ui.view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.nearme.play.viewmodel.EditUserViewModelTest;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import app.instant.game.SocketRequestUtilsTest;
import app.resource.ids2.ResIds;
import app.stat2.ExposureReporterTest;
import server.AppServer;

/** A keyword typed into the search box and searched from the keyboard lists the server's games that match it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocketRequestUtilsTest.AgreedApp.class)
public class SearchResultsTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        BaseApp.setSystemSetup(true);
        ExposureReporterTest.setUpStatistics();
        File data = new File("stubs/server/data.txt").exists() ? new File("stubs/server/data.txt") : new File("../../stubs/server/data.txt");
        server = AppServer.start(data);
        AppBusinessProxy.setUrlProvider(() -> server.getUrl());
        EditUserViewModelTest.online();
    }

    @After
    public void tearDown() {
        server.stop();
        AppBusinessProxy.setDataStore(null);
        BaseApp.setSystemSetup(false);
    }

    @Test
    public void aTypedKeywordListsTheGamesThatMatchIt() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText box = activity.findViewById(ResIds.searchEditTextId);
        box.requestFocus();
        box.append("chess");
        // the keyboard's Search key
        box.onEditorAction(box.getImeOptions() & EditorInfo.IME_MASK_ACTION);

        Fragment result = activity.getSupportFragmentManager().findFragmentByTag("result");
        assertNotNull(result);
        TestSetup.await(() -> shows(result.getView(), "Quick Chess"));
        // data.txt: Quick Chess is a game whose name, description or tags hold the word
        assertTrue(shows(result.getView(), "Quick Chess"));
        // its row shows the game's icon (a size of its own) before its name
        View row = (View) find(result.getView(), "Quick Chess").getParent();
        View icon = row.findViewById(activity.getResources().getIdentifier("card_game_list_item_icon", "id", activity.getPackageName()));
        assertTrue(icon.getWidth() > 0 && icon.getRight() <= find(row, "Quick Chess").getLeft());
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
