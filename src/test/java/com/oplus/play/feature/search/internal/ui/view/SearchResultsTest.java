package com.oplus.play.feature.search.internal.ui.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.nearme.play.app.ServiceFactory;
import com.nearme.play.common.dao.AppDatabase;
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
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import app.instance.RequiredServiceHolder;
import app.instant.game.SocketRequestUtilsTest;
import app.resource.ids2.ResIds;
import app.search4.SearchRepository;
import app.stat2.ExposureReporterTest;
import server.AppServer;

/**
 * A keyword typed into the search box and searched from the keyboard lists the server's games that match it; one
 * that no game matches shows the no-result state and the recommended games. The page of a server with no games to
 * recommend shows its no-content state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocketRequestUtilsTest.AgreedApp.class)
public class SearchResultsTest {

    private AppServer server;
    private File data;

    @Before
    public void setUp() throws Exception {
        BaseApp.setSystemSetup(true);
        ExposureReporterTest.setUpStatistics();
        data = new File("stubs/server/data.txt").exists() ? new File("stubs/server/data.txt") : new File("../../stubs/server/data.txt");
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

    @Test
    public void aKeywordNoGameMatchesShowsTheNoResultStateAndTheRecommendedGames() throws Exception {
        // the services the app's start sets up (InitCommonBaseTask): the recommended games ask the download manager
        RequiredServiceHolder.setFactory(new ServiceFactory(AppDatabase.getInstance(BaseApp.getSharedBaseApp())));
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText box = activity.findViewById(ResIds.searchEditTextId);
        box.requestFocus();
        box.append("zzzq");
        box.onEditorAction(box.getImeOptions() & EditorInfo.IME_MASK_ACTION);

        Fragment result = activity.getSupportFragmentManager().findFragmentByTag("result");
        assertNotNull(result);
        TestSetup.await(() -> shows(result.getView(), "Rooftop Runner"));
        // the rows' work posted after their text is set (the label beside the title) runs too
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // no game's name, description or tags hold the word: the no-result picture heads the page and the
        // best-rated game of data.txt is recommended below it
        assertTrue(result.getView().findViewById(ResIds.emptyLottie).isShown());
        assertTrue(find(result.getView(), "Rooftop Runner").isShown());
    }

    @Test
    public void theSearchPageOfAServerWithNoGamesShowsItsNoContentState() throws Exception {
        // a data file of the account alone
        File accountOnly = File.createTempFile("account", ".txt");
        accountOnly.deleteOnExit();
        Files.write(accountOnly.toPath(), Files.readAllLines(data.toPath()).stream()
                .filter(line -> line.startsWith("account|")).collect(Collectors.toList()));
        server.stop();
        server = AppServer.start(accountOnly);
        // the search pages other tests of this JVM opened are not destroyed: drop their recommendations as the
        // page's onDestroy does, so that this page's own presenter shows their state
        SearchRepository.getInstance().releaseRecommend();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();

        Fragment recommend = activity.getSupportFragmentManager().findFragmentByTag("recommend");
        assertNotNull(recommend);
        TestSetup.await(() -> shows(recommend.getView(), "No content"));
        // the recommendations' page has no card: the no-content picture and text, the loading view gone
        assertTrue(find(recommend.getView(), "No content").isShown());
        assertFalse(((SearchCardsFragment) recommend).getPresenter().getErrorViewHelper().getLoadingView().isShown());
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
