package app.route;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Message;
import android.widget.ListView;

import com.heytap.instant.game.web.proto.dailyRecommend.DailyRecommendDto;
import com.nearme.play.app.AppEventCallbacks;
import com.nearme.play.card.impl.R;
import com.nearme.play.module.recommend.SingleDayRecommendListActivity;
import com.nearme.play.viewmodel.EditUserViewModelTest;
import com.oplus.play.feature.welfare.internal.myproperty.mart.MartStampsRouteTest;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.base.recycler.PagingHelper;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import server.AppServer;

/**
 * The daily recommendation link as the app routes it opens its list of a game a day, a page at a time, with what
 * the server stand-in answers: data.txt's games by score, here with more games added.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MartStampsRouteTest.AgreedRouterApp.class)
public class DailyRecommendRouteTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppServer server;
    private boolean wasSetUp;

    @Before
    public void setUp() {
        wasSetUp = TestSetup.markSystemSetUp();
        AppBusinessProxy.setDataStore(new AppEventCallbacks());
        EditUserViewModelTest.online();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        AppBusinessProxy.setDataStore(null);
        BaseApp.setSystemSetup(wasSetUp);
    }

    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void eachLaterPageAsksAPageOfTwentyDays() throws Exception {
        // data.txt's 12 games and 29 more rated below them, the last "Extra 29": 41 days
        File given = new File("stubs/server/data.txt").exists() ? new File("stubs/server/data.txt") : new File("../../stubs/server/data.txt");
        List<String> lines = new ArrayList<>(Files.readAllLines(given.toPath()));
        for (int i = 1; i <= 29; i++) {
            lines.add("game|" + (5000 + i) + "|com.example.game.extra" + i + "|1|3.0|puzzle|Extra " + i + "|A game.");
        }
        File data = folder.newFile("data.txt");
        Files.write(data.toPath(), lines);
        server = AppServer.start(data);
        AppBusinessProxy.setUrlProvider(() -> server.getUrl());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpRouter.jumpWithTraceId(host, "oaps://qg/recommend", null);
        SingleDayRecommendListActivity days = Robolectric.buildActivity(SingleDayRecommendListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ListView list = days.findViewById(R.id.rlv_recommend_list);
        TestSetup.await(() -> rows(list) >= 20);

        Field paging = SingleDayRecommendListActivity.class.getDeclaredField("pagingHelper");
        paging.setAccessible(true);
        // the paging helper's load message, which it sends itself when the user scrolls near the list's end
        for (int rows = 40; rows <= 41; rows++) {
            ((PagingHelper) paging.get(days)).dispatchMessage(Message.obtain(null, 1001));
            int expected = rows;
            TestSetup.await(() -> rows(list) >= expected);
        }
        assertEquals(41, rows(list));
        assertEquals("Extra 29", ((DailyRecommendDto) list.getAdapter().getItem(list.getHeaderViewsCount() + 40)).getGame().getName());
    }
}
