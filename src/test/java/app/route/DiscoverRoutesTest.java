package app.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.app.AppEventCallbacks;
import com.nearme.play.card.impl.R;
import com.nearme.play.module.firefly.FireflyAwardListActivity;
import com.nearme.play.module.firefly.FireflyDetailActivity;
import com.nearme.play.module.ralmevel.RalmeVelListActivity;
import com.nearme.play.viewmodel.EditUserViewModelTest;
import com.oplus.play.core.viewmodel.LoginState;
import com.oplus.play.feature.welfare.internal.myproperty.mart.MartStampsRouteTest;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.base.recycler.PagingHelper;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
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
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import app.account.UserSession;
import app.cache.InstanceFactory;
import app.instance.ServiceHolder;
import app.transition2.FireflyRepository;
import server.AppServer;

/**
 * The firefly links and the people-to-play-with link as the app routes them, signed in, open their screens with what
 * the server stand-in answers from data.txt: its firefly periods and its players (none from a file without them).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MartStampsRouteTest.AgreedRouterApp.class)
public class DiscoverRoutesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppServer server;
    private boolean wasSetUp;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        wasSetUp = TestSetup.markSystemSetUp();
        File data = new File("stubs/server/data.txt").exists() ? new File("stubs/server/data.txt") : new File("../../stubs/server/data.txt");
        server = AppServer.start(data);
        AppBusinessProxy.setUrlProvider(() -> server.getUrl());
        AppBusinessProxy.setDataStore(new AppEventCallbacks());
        EditUserViewModelTest.online();
        TestSetup.setLoginState(new LoginState.Pending());
        User user = new User();
        user.setPlatformToken(server.data.account.token);
        UserSession session = (UserSession) Proxy.newProxyInstance(UserSession.class.getClassLoader(),
                new Class[]{UserSession.class}, (proxy, method, args) -> method.getName().equals("getUser") ? user : null);
        ServiceHolder.setFactory(new InstanceFactory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T create(Class<T> key) {
                return key == UserSession.class ? (T) session : null;
            }
        });
        FireflyRepository.getInstance().getItems().clear();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        FireflyRepository.getInstance().getItems().clear();
        ServiceHolder.setFactory(null);
        AppBusinessProxy.setDataStore(null);
        TestSetup.signOut();
        BaseApp.setSystemSetup(wasSetUp);
    }

    /** Runs the main thread until the supplier gives a value (the answers come from the server's threads). */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (value.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertNotNull("timed out", value.get());
        return value.get();
    }

    /** The texts of the list's rows as laid out on a phone's screen, each row's texts joined by "/". */
    private static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            List<String> texts = new ArrayList<>();
            for (int j = 0; j < row.getChildCount(); j++) {
                if (row.getChildAt(j) instanceof TextView) {
                    texts.add(((TextView) row.getChildAt(j)).getText().toString());
                }
            }
            rows.add(String.join("/", texts));
        }
        return rows;
    }

    private static RecyclerView content(Activity activity) {
        return (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void theFireflyListLinkListsTheServersPeriodsNewestFirst() throws Exception {
        JumpRouter.jumpWithTraceId(host, "oaps://qg/firefly/list", null);

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(FireflyAwardListActivity.class.getName(), started.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(FireflyAwardListActivity.class, started).setup().get();
        await(() -> content(list).getAdapter().getItemCount() == 3 ? true : null);
        assertEquals(Arrays.asList("A castle banner/Period 3", "Double coins for a week/Period 2", "A golden fishing rod/Period 1"),
                rows(content(list)));
    }

    @Test
    public void theFireflyMainLinkOpensTheDetailAtItsPeriodOnceThePeriodsAreLoaded() throws Exception {
        JumpRouter.jumpWithTraceId(host, "oaps://qg/firefly/main?period=2", null);

        // the detail opens when the server's periods up to the asked one have come
        Intent started = await(() -> shadowOf(host).peekNextStartedActivity());
        assertEquals(FireflyDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("key_firefly_period", -1));
        Activity detail = Robolectric.buildActivity(FireflyDetailActivity.class, started).setup().get();
        assertEquals(Arrays.asList("Double coins for a week/Period 2"), rows(content(detail)).subList(0, 1));
    }

    @Test
    public void thePeopleLinkListsThePlayersTheServerRecommends() throws Exception {
        JumpRouter.jumpWithTraceId(host, "oaps://qg/ralmevel/list?name=Play", null);

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(RalmeVelListActivity.class.getName(), started.getComponent().getClassName());
        Activity people = Robolectric.buildActivity(RalmeVelListActivity.class, started).setup().get();
        ListView list = people.findViewById(R.id.lv_people_play_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3 ? true : null);
        View dmitri = list.getAdapter().getView(0, null, list);
        assertEquals("Dmitri", ((TextView) dmitri.findViewById(R.id.tv_people_name)).getText().toString());
    }

    @Test
    public void thePeopleLinkWithNoPlayersInTheFileShowsNoList() throws Exception {
        File data = folder.newFile("data.txt");
        Files.write(data.toPath(), Collections.singletonList("account|20001|Solo Tester|solo-token-20001|0|1"));
        server.stop();
        server = AppServer.start(data);
        JumpRouter.jumpWithTraceId(host, "oaps://qg/ralmevel/list?name=Play", null);

        Activity people = Robolectric.buildActivity(RalmeVelListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // the loading shows until the answer comes; then neither it nor the list shows
        View loading = people.findViewById(R.id.loadingContainer);
        await(() -> loading.getVisibility() == View.GONE ? true : null);
        assertEquals(View.GONE, people.findViewById(R.id.lv_people_play_list).getVisibility());
    }

    /** The players the list holds (its adapter's rows less the paging footer). */
    private static int shown(ListView list) {
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    /** Opens the people link on a file of that many players, once its first page shows. */
    private RalmeVelListActivity openPeople(int players) throws Exception {
        List<String> lines = new ArrayList<>(Collections.singletonList("account|20001|Solo Tester|solo-token-20001|0|1"));
        for (int i = 1; i <= players; i++) {
            lines.add("player|" + (30000 + i) + "|Player " + i + "|M|Lisbon|");
        }
        File data = folder.newFile("data.txt");
        Files.write(data.toPath(), lines);
        server.stop();
        server = AppServer.start(data);
        JumpRouter.jumpWithTraceId(host, "oaps://qg/ralmevel/list?name=Play", null);

        RalmeVelListActivity people = Robolectric.buildActivity(RalmeVelListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ListView list = people.findViewById(R.id.lv_people_play_list);
        await(() -> list.getAdapter() != null && shown(list) >= Math.min(players, 20) ? true : null);
        shadowOf(Looper.getMainLooper()).idle();
        return people;
    }

    @Test
    public void aLaterPageThatFailsKeepsThePlayersShown() throws Exception {
        // more players than a page (20) holds, so a second page is left to ask for
        RalmeVelListActivity people = openPeople(21);
        ListView list = people.findViewById(R.id.lv_people_play_list);
        // the second page's request fails, as the fetcher reports a failed request
        people.onError(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("Player 1", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_people_name)).getText().toString());
    }

    @Test
    public void eachLaterPageAsksAPageOfTwentyPlayers() throws Exception {
        RalmeVelListActivity people = openPeople(41);
        ListView list = people.findViewById(R.id.lv_people_play_list);
        Field paging = RalmeVelListActivity.class.getDeclaredField("pagingHelper");
        paging.setAccessible(true);
        // the paging helper's load message, which it sends itself when the user scrolls near the list's end
        for (int rows = 40; rows <= 41; rows++) {
            ((PagingHelper) paging.get(people)).dispatchMessage(Message.obtain(null, 1001));
            int expected = rows;
            await(() -> list.getVisibility() != View.VISIBLE || shown(list) >= expected ? true : null);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(41, shown(list));
        assertEquals("Player 41", ((TextView) list.getAdapter().getView(40, null, list).findViewById(R.id.tv_people_name)).getText().toString());
    }
}
