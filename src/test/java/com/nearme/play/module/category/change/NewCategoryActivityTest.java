package com.nearme.play.module.category.change;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.heytap.instant.game.web.proto.card.GameCardDto;
import com.heytap.instant.game.web.proto.card.GameDto;
import com.heytap.instant.game.web.proto.card.PageDto;
import com.heytap.instant.game.web.proto.card.classify.TagCategory;
import com.heytap.instant.game.web.proto.common.Response;
import com.nearme.play.app.AppEventCallbacks;
import com.nearme.play.app.ServiceFactory;
import com.nearme.play.card.impl.R;
import com.nearme.play.common.dao.AppDatabase;
import com.nearme.play.module.category.change.fragmen.CategoryContentFragment;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.core.util.ProtostuffCodec;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import account.LoginRequesterTest;
import app.instance.RequiredServiceHolder;

/** The category page lists the categories from the server and opens one: its tags become tabs whose games are listed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginRequesterTest.NetworkedApp.class)
public class NewCategoryActivityTest {

    private HttpServer server;
    private final List<String> tagQueries = new CopyOnWriteArrayList<>();
    private volatile boolean tagListsFail;
    private volatile boolean cardWithNoGames;

    private static TagCategory tag(long id, String name, TagCategory... subs) {
        TagCategory category = new TagCategory();
        category.setTagId(id);
        category.setName(name);
        category.setSubCategory(new ArrayList<>(List.of(subs)));
        return category;
    }

    private static GameCardDto card(String name) {
        GameDto game = new GameDto();
        game.setName(name);
        game.setPkgName("pkg." + name);
        game.setAppId((long) name.length());
        game.setOnlineCount(100L);
        game.setResourceType(0);
        GameCardDto card = new GameCardDto();
        card.setGames(new ArrayList<>(List.of(game)));
        return card;
    }

    private static byte[] ok(Object data) {
        Response<Object> response = new Response<>("2000", "");
        response.setData(data);
        return new ProtostuffCodec().toByteArray(response);
    }

    @Before
    public void setUp() throws Exception {
        List<TagCategory> categories = new ArrayList<>(List.of(
                tag(1, "Puzzle", tag(11, "Match-3"), tag(12, "Jigsaw")),
                tag(2, "Action", tag(21, "Shooter"))));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body;
            if (path.endsWith("/classify/categories")) {
                body = ok(categories);
            } else if (path.endsWith("/list/game/tag/intersection")) {
                String query = exchange.getRequestURI().getQuery();
                tagQueries.add(query);
                if (tagListsFail) {
                    exchange.sendResponseHeaders(500, -1);
                    exchange.close();
                    return;
                }
                PageDto<GameCardDto> page = new PageDto<>();
                GameCardDto noGames = new GameCardDto();
                noGames.setGames(new ArrayList<>());
                page.setCardDtos(new ArrayList<>(query.contains("thirdCategoryTagId=21")
                        ? List.of(card("Blaster")) : cardWithNoGames && query.contains("thirdCategoryTagId=12")
                        ? List.of(noGames, card("Tiles")) : List.of(card("Gems"), card("Candy"))));
                page.setEnd(true);
                body = ok(page);
            } else {
                body = null;
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        AppBusinessProxy.setUrlProvider(() -> "http://localhost:" + server.getAddress().getPort());
        AppBusinessProxy.setDataStore(new AppEventCallbacks());
        BaseApp.setSystemSetup(true);
        Context context = BaseApp.getSharedBaseApp();
        // the game cards hand their games to the download manager, which reads the app's stores as the start sets them
        RequiredServiceHolder.setFactory(new ServiceFactory(AppDatabase.getInstance(context)));
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        NetworkStateManager.init(context);
        NetworkStateManager.getNetType(context);
    }

    @After
    public void tearDown() {
        server.stop(0);
        AppBusinessProxy.setDataStore(null);
        BaseApp.setSystemSetup(false);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The view of the content page of the given tag, or null while that page has no view. */
    private static View tagPage(NewCategoryActivity activity, String tagId) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CategoryContentFragment && fragment.getView() != null
                    && tagId.equals(fragment.getArguments().getString("tagId"))) {
                return fragment.getView();
            }
        }
        return null;
    }

    /** The games listed by the content page of the given tag. */
    private static ListAdapter games(NewCategoryActivity activity, String tagId) {
        View page = tagPage(activity, tagId);
        ListView list = page != null ? page.findViewById(R.id.category_content_list) : null;
        if (list != null && list.getAdapter() instanceof HeaderViewListAdapter) {
            return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        }
        return null;
    }

    private static String gameName(ListAdapter adapter, int position) {
        return ((com.heytap.instant.game.web.proto.card.GameDto) adapter.getItem(position)).getName();
    }

    @Test
    public void listsCategoriesAndOpensTheChosenOne() throws Exception {
        NewCategoryActivity activity = Robolectric.buildActivity(NewCategoryActivity.class).setup().get();
        RecyclerView categories = activity.findViewById(R.id.category_first_title_list);
        ViewPager pager = activity.findViewById(R.id.content_pager);
        await(() -> categories.getAdapter() != null && pager.getAdapter() != null);

        assertEquals(2, categories.getAdapter().getItemCount());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Match-3", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("Jigsaw", pager.getAdapter().getPageTitle(1).toString());
        await(() -> games(activity, "11") != null && games(activity, "11").getCount() == 2);
        assertEquals("Gems", gameName(games(activity, "11"), 0));
        // the pager loads the neighbouring tab's page too, so the two queries may come in either order
        assertTrue(tagQueries.stream().anyMatch(q -> q.contains("secondCategoryTagId=1") && q.contains("thirdCategoryTagId=11")));

        categories.measure(0, 0);
        categories.layout(0, 0, 300, 1000);
        RecyclerView.ViewHolder action = categories.findViewHolderForAdapterPosition(1);
        action.itemView.findViewById(R.id.ll_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("Shooter", pager.getAdapter().getPageTitle(0).toString());
        await(() -> tagQueries.stream().anyMatch(q -> q.contains("secondCategoryTagId=2") && q.contains("thirdCategoryTagId=21")));
        await(() -> games(activity, "21") != null && games(activity, "21").getCount() == 1
                && "Blaster".equals(gameName(games(activity, "21"), 0)));
    }

    /** Once the categories have come, the loading is gone and nothing covers them. */
    @Test
    public void theLoadedCategoriesShowWithNoLoadingOverThem() throws Exception {
        NewCategoryActivity activity = Robolectric.buildActivity(NewCategoryActivity.class).setup().get();
        // the two tags' pages have their games too, so no request is left open
        await(() -> games(activity, "11") != null && games(activity, "11").getCount() == 2
                && games(activity, "12") != null && games(activity, "12").getCount() == 2);

        // the page's loading is laid over the categories in their frame
        ViewGroup page = (ViewGroup) activity.findViewById(R.id.rl_category_root).getParent();
        View loading = null;
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i).getId() == res.ViewIds.loadingContainer) {
                loading = page.getChildAt(i);
            }
        }
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_content).getVisibility());
    }

    /** A tag's page with a card that holds no games lists the games of the other cards. */
    @Test
    public void aCardWithNoGamesLeavesTheOtherGamesListed() throws Exception {
        cardWithNoGames = true;
        NewCategoryActivity activity = Robolectric.buildActivity(NewCategoryActivity.class).setup().get();
        await(() -> games(activity, "12") != null && games(activity, "12").getCount() == 1
                && games(activity, "11") != null && games(activity, "11").getCount() == 2);
        assertEquals("Tiles", gameName(games(activity, "12"), 0));
    }

    /** A tag's games that fail to come show the request error, with its retry, in place of the loading. */
    @Test
    public void aTagsGamesThatFailToComeShowTheRequestError() throws Exception {
        tagListsFail = true;
        NewCategoryActivity activity = Robolectric.buildActivity(NewCategoryActivity.class).setup().get();
        await(() -> showsRequestError(activity, "11") && showsRequestError(activity, "12"));
    }

    private static boolean showsRequestError(NewCategoryActivity activity, String tagId) {
        View page = tagPage(activity, tagId);
        if (page == null) {
            return false;
        }
        View error = page.findViewById(res.ViewIds.errorContainer);
        return error != null && error.getVisibility() == View.VISIBLE
                && page.findViewById(R.id.category_content_loading).getVisibility() == View.GONE;
    }
}
