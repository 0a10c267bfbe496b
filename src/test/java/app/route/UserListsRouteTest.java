package app.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.instant.game.web.proto.dailyRecommend.DailyRecommendDto;
import com.heytap.instant.game.web.proto.usergame.response.FavoritePageItem;
import com.heytap.instant.game.web.proto.usergame.response.UserGameRecordRsp;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.nearme.play.app.AppEventCallbacks;
import com.nearme.play.common.dao.AppDatabase;
import com.nearme.play.module.collection.MyCollectionActivity;
import com.nearme.play.module.game.zone.BaseListActivity;
import com.nearme.play.module.game.zone.GameHistoryActivity;
import com.nearme.play.module.mygame.ui.MyMiniGamesActivity;
import com.nearme.play.module.recentplay.RecentPlayCardManager;
import com.nearme.play.module.recentplay.RecentlyPlayedActivity;
import com.nearme.play.module.recommend.SingleDayRecommendListActivity;
import com.nearme.play.viewmodel.EditUserViewModelTest;
import com.oplus.play.core.viewmodel.LoginState;
import com.oplus.play.feature.settings.internal.telvelia.TelveLiaDto;
import com.oplus.play.feature.settings.internal.telvelia.TelveLiaManager;
import com.oplus.play.feature.welfare.internal.activity.DiscountAreaActivity;
import com.oplus.play.feature.welfare.internal.myproperty.mart.MartStampsRouteTest;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.base.recycler.PagingHelper;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.module.welfare.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.account.UserSession;
import app.cache.InstanceFactory;
import app.instance.RequiredServiceHolder;
import app.instance.ServiceHolder;
import server.AppServer;
import telvelia.TelveLiaGate;

/**
 * The signed-in user's own lists, each opened by its link as the app routes it, showing what the server stand-in
 * holds for the account: its favourite games, its battle records and the vouchers it received in the discount zone;
 * and My games' drags (a long press, the finger moved onto a zone and lifted), whose changes the lists then show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MartStampsRouteTest.AgreedRouterApp.class)
public class UserListsRouteTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppServer server;
    /** The data file the server stand-in answers from. */
    private File data;
    private boolean wasSetUp;
    private AppDatabase database;

    @Before
    public void setUp() throws Exception {
        wasSetUp = TestSetup.markSystemSetUp();
        data = new File("stubs/server/data.txt").exists() ? new File("stubs/server/data.txt") : new File("../../stubs/server/data.txt");
        server = AppServer.start(data);
        AppBusinessProxy.setUrlProvider(() -> server.getUrl());
        AppBusinessProxy.setDataStore(new AppEventCallbacks());
        EditUserViewModelTest.online();
        TestSetup.setLoginState(new LoginState.Pending());
        User user = new User();
        user.setPlatformToken(server.data.account.token);
        UserSession session = (UserSession) Proxy.newProxyInstance(UserSession.class.getClassLoader(),
                new Class[]{UserSession.class},
                (proxy, method, args) -> method.getName().equals("getUser") ? user : null);
        // the app's businesses (the rows' download state), with the signed-in session
        database = TestSetup.installBusinesses(new InstanceFactory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T create(Class<T> key) {
                return key == UserSession.class ? (T) session : null;
            }
        });
        // the account service's sign-in, whose token the discount zone's request carries
        SignInAccount account = new SignInAccount();
        account.isLogin = true;
        account.token = server.data.account.token;
        AccountAgent.setSignInAccount(account);
    }

    @After
    public void tearDown() {
        server.stop();
        AccountAgent.setSignInAccount(null);
        ServiceHolder.setFactory(null);
        RequiredServiceHolder.setFactory(null);
        database.close();
        AppBusinessProxy.setDataStore(null);
        TestSetup.signOut();
        BaseApp.setSystemSetup(wasSetUp);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Follows the link from a plain activity and starts the screen it opens, which must be of type screen. */
    private static <T extends Activity> T open(String link, Class<T> screen) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpRouter.jumpWithTraceId(host, link, null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** The names of the games a grid of My games or the favourites page shows (none before it shows). */
    private static List<String> names(RecyclerView grid) {
        return names(grid, com.nearme.play.card.impl.R.id.game_name);
    }

    /** The texts of the rows' views of that id in a list (none before it shows). */
    private static List<String> names(RecyclerView grid, int nameId) {
        List<String> names = new ArrayList<>();
        for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
            TextView name = grid.getChildAt(i).findViewById(nameId);
            names.add(name == null ? null : name.getText().toString());
        }
        return names;
    }

    /** My games' grid of its recently played games (section 0) or favourites (1), null before it shows. */
    private static RecyclerView myGames(MyMiniGamesActivity page, int section) {
        RecyclerView list = page.findViewById(com.nearme.play.card.impl.R.id.recycler_list_view);
        RecyclerView.ViewHolder shown = list.findViewHolderForAdapterPosition(section);
        return shown == null ? null : shown.itemView.findViewById(com.nearme.play.card.impl.R.id.rv_games);
    }

    /**
     * A user's drag of the grid's game of that name: a long press on it, the finger moved onto the zone of that id on
     * the page (shown once the drag starts) and lifted there; returns the toast the app then shows.
     */
    private static String drag(Activity page, RecyclerView grid, String name, int zoneId) throws InterruptedException {
        View game = grid.getChildAt(names(grid).indexOf(name));
        int[] at = new int[2];
        game.getLocationOnScreen(at);
        long down = SystemClock.uptimeMillis();
        game.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN,
                at[0] + game.getWidth() / 2f, at[1] + game.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        View zone = page.findViewById(zoneId);
        zone.getLocationOnScreen(at);
        float x = at[0] + zone.getWidth() / 2f;
        float y = at[1] + zone.getHeight() / 2f;
        game.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        game.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Restarts the server stand-in on data.txt with these records added. */
    private void serveWith(String... records) throws Exception {
        List<String> lines = new ArrayList<>(Files.readAllLines(data.toPath()));
        lines.addAll(Arrays.asList(records));
        data = folder.newFile("data.txt");
        Files.write(data.toPath(), lines);
        server.stop();
        server = AppServer.start(data);
    }

    /**
     * Sends the paging helper of the screen (its field of that class) its load message, as it does itself when the
     * user scrolls near the list's end, and waits until the list holds that many rows.
     */
    private static void loadLaterPage(Activity screen, Class<?> owner, ListView list, int rows) throws Exception {
        Field paging = owner.getDeclaredField("pagingHelper");
        paging.setAccessible(true);
        ((PagingHelper) paging.get(screen)).dispatchMessage(Message.obtain(null, 1001));
        await(() -> rows(list) >= rows);
    }

    @Test
    public void theFavouritesLinkListsTheAccountsFavouriteGamesLatestFirst() throws Exception {
        MyCollectionActivity activity = open("oaps://qg/favorite/list", MyCollectionActivity.class);
        ListView list = activity.findViewById(R.id.list);
        await(() -> rows(list) == 3);

        assertEquals(3, rows(list));
        int first = list.getHeaderViewsCount();
        assertEquals("Quick Chess", ((FavoritePageItem) list.getAdapter().getItem(first)).getGameName());
        assertEquals("Number Tiles", ((FavoritePageItem) list.getAdapter().getItem(first + 2)).getGameName());
        View row = list.getAdapter().getView(first + 1, null, list);
        assertEquals("Lazy Fishing", ((TextView) row.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void theFavouritesListAsksEachLaterPageOfTwentyGames() throws Exception {
        // data.txt's three favourites, 37 more of Quick Chess, and a 41st, Rooftop Runner
        String[] more = new String[38];
        Arrays.fill(more, "favorite|4001");
        more[37] = "favorite|2001";
        serveWith(more);
        MyCollectionActivity activity = open("oaps://qg/favorite/list", MyCollectionActivity.class);
        ListView list = activity.findViewById(R.id.list);
        await(() -> rows(list) == 20);

        loadLaterPage(activity, MyCollectionActivity.class, list, 40);
        loadLaterPage(activity, MyCollectionActivity.class, list, 41);
        assertEquals(41, rows(list));
        assertEquals("Rooftop Runner", ((FavoritePageItem) list.getAdapter().getItem(list.getHeaderViewsCount() + 40)).getGameName());
    }

    @Test
    public void theDailyRecommendationsAskEachLaterPageOfTwentyDays() throws Exception {
        // data.txt's 12 games and 29 more rated below them, the last "Extra 29": 41 days
        String[] more = new String[29];
        for (int i = 1; i <= 29; i++) {
            more[i - 1] = "game|" + (5000 + i) + "|com.example.game.extra" + i + "|1|3.0|puzzle|Extra " + i + "|A game.";
        }
        serveWith(more);
        SingleDayRecommendListActivity days = open("oaps://qg/recommend", SingleDayRecommendListActivity.class);
        ListView list = days.findViewById(com.nearme.play.card.impl.R.id.rlv_recommend_list);
        await(() -> rows(list) >= 20);

        loadLaterPage(days, SingleDayRecommendListActivity.class, list, 40);
        loadLaterPage(days, SingleDayRecommendListActivity.class, list, 41);
        assertEquals(41, rows(list));
        assertEquals("Extra 29", ((DailyRecommendDto) list.getAdapter().getItem(list.getHeaderViewsCount() + 40)).getGame().getName());
    }

    @Test
    public void theGameRecordLinkListsTheAccountsBattleRecordsWithThePlayersMet() throws Exception {
        GameHistoryActivity activity = open("oaps://qg/gameRecord", GameHistoryActivity.class);
        ListView list = activity.findViewById(R.id.list_view);
        await(() -> rows(list) == 2);

        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, rows(list));
        UserGameRecordRsp chess = (UserGameRecordRsp) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertEquals("Quick Chess", chess.getGameDto().getName());
        assertEquals(Integer.valueOf(5), chess.getWinCount());
        assertEquals(Integer.valueOf(3), chess.getLoseCount());
        assertEquals("Bruno", chess.getPlayUsers().get(1).getNickName());
    }

    @Test
    public void theGameHistoryAsksEachLaterPageOfTwentyRecords() throws Exception {
        // data.txt's two records, 38 more of Quick Chess, and a 41st of Rooftop Runner
        String[] more = new String[39];
        Arrays.fill(more, "gamerecord|4001|1|0|10002:Ann");
        more[38] = "gamerecord|2001|2|0|10003:Bruno";
        serveWith(more);
        GameHistoryActivity activity = open("oaps://qg/gameRecord", GameHistoryActivity.class);
        ListView list = activity.findViewById(R.id.list_view);
        await(() -> rows(list) == 20);

        loadLaterPage(activity, BaseListActivity.class, list, 40);
        loadLaterPage(activity, BaseListActivity.class, list, 41);
        assertEquals(41, rows(list));
        UserGameRecordRsp last = (UserGameRecordRsp) list.getAdapter().getItem(list.getHeaderViewsCount() + 40);
        assertEquals("Rooftop Runner", last.getGameDto().getName());
    }

    @Test
    public void theDiscountAreaLinkShowsTheValidVouchersThenTheUsedOrExpiredOnes() throws Exception {
        // the user agreed to the full mode's statement (the area opens in full mode only); the process keeps it
        Object policy = TelveLiaManager.INSTANCE.getCachedPolicy();
        TelveLiaGate.setPolicyType(2);
        DiscountAreaActivity activity;
        try {
            activity = open("oaps://qg/discountSection/voucherList", DiscountAreaActivity.class);
        } finally {
            TelveLiaGate.setPolicyType(policy instanceof TelveLiaDto ? ((TelveLiaDto) policy).getModeType() : 0);
        }
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // two labels, four vouchers and the tip
        await(() -> list.getAdapter().getItemCount() == 7);

        assertEquals(7, list.getAdapter().getItemCount());
        List<String> names = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            TextView name = row.itemView.findViewById(R.id.upperInfoText);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        assertEquals(List.of("Discount zone voucher", "Big order voucher", "Autumn voucher", "Summer voucher"), names);
    }

    @Test
    public void aRecentGameDraggedOntoMyFavouritesComesFirstOnTheFavouritesPage() throws Exception {
        MyMiniGamesActivity myGames = open("oaps://qg/my/games", MyMiniGamesActivity.class);
        await(() -> names(myGames(myGames, 0)).contains("Rooftop Runner"));

        assertEquals("Added to favourites", drag(myGames, myGames(myGames, 0), "Rooftop Runner",
                com.nearme.play.card.impl.R.id.drop_zone));
        MyCollectionActivity favourites = open("oaps://qg/favorite/list", MyCollectionActivity.class);
        ListView list = favourites.findViewById(R.id.list);
        await(() -> rows(list) == 4);
        assertEquals(4, rows(list));
        assertEquals("Rooftop Runner", ((FavoritePageItem) list.getAdapter().getItem(list.getHeaderViewsCount())).getGameName());
    }

    @Test
    public void aRecentGameDraggedOntoTheDeleteZoneLeavesMyGames() throws Exception {
        MyMiniGamesActivity myGames = open("oaps://qg/my/games", MyMiniGamesActivity.class);
        await(() -> names(myGames(myGames, 0)).size() == 3);

        assertEquals("Removed", drag(myGames, myGames(myGames, 0), "Block Stack", com.nearme.play.card.impl.R.id.delete_zone));
        MyMiniGamesActivity again = open("oaps://qg/my/games", MyMiniGamesActivity.class);
        await(() -> names(myGames(again, 0)).size() == 2);
        assertEquals(Arrays.asList("Rooftop Runner", "Quick Chess"), names(myGames(again, 0)));
    }

    @Test
    public void aFavouriteDraggedOntoTheFavouritesPagesDeleteZoneLeavesMyFavourites() throws Exception {
        MyMiniGamesActivity myGames = open("oaps://qg/my/games", MyMiniGamesActivity.class);
        await(() -> names(myGames(myGames, 1)).size() == 3);
        // My favourites' title opens the favourites page of My games
        myGames.findViewById(com.nearme.play.card.impl.R.id.collect_title_container).performClick();
        Intent started = shadowOf(myGames).getNextStartedActivity();
        Activity favourites = Robolectric.buildActivity(
                com.nearme.play.module.mygame.ui.collect.MyCollectionActivity.class, started).setup().get();
        RecyclerView grid = favourites.findViewById(com.nearme.play.card.impl.R.id.recycler_list_view);
        await(() -> names(grid).size() == 3);

        assertEquals("Removed", drag(favourites, grid, "Lazy Fishing", com.nearme.play.card.impl.R.id.delete_zone));
        MyMiniGamesActivity again = open("oaps://qg/my/games", MyMiniGamesActivity.class);
        await(() -> names(myGames(again, 1)).size() == 2);
        assertEquals(Arrays.asList("Quick Chess", "Number Tiles"), names(myGames(again, 1)));
    }

    @Test
    public void aGameKeptFromRecentlyPlayedComesFirstOnTheFavouritesPage() throws Exception {
        RecentlyPlayedActivity recent = open("oaps://qg/recent/play", RecentlyPlayedActivity.class);
        RecyclerView list = recent.findViewById(com.nearme.play.card.impl.R.id.rv_home);
        int nameId = com.nearme.play.card.impl.R.id.card_game_name_tv;
        await(() -> names(list, nameId).contains("Rooftop Runner"));

        // a long press on its row offers to keep it, and a tap on that keeps it
        list.getChildAt(names(list, nameId).indexOf("Rooftop Runner")).performLongClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View keep = menu.getAdapter().getView(0, null, menu);
        assertEquals("收藏", ((TextView) keep).getText().toString());
        menu.performItemClick(keep, 0, 0);
        // the page's header of favourites takes its icon once the server kept it
        String icon = server.getUrl() + "/icon/com.example.game.runner.png";
        await(() -> Arrays.asList(RecentPlayCardManager.getInstance().getFavoriteIcons()).contains(icon));
        MyCollectionActivity favourites = open("oaps://qg/favorite/list", MyCollectionActivity.class);
        ListView rows = favourites.findViewById(R.id.list);
        await(() -> rows(rows) == 4);
        assertEquals("Rooftop Runner", ((FavoritePageItem) rows.getAdapter().getItem(rows.getHeaderViewsCount())).getGameName());
    }
}
