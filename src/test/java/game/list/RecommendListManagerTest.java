package game.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.heytap.instant.game.web.proto.gamelist.enums.ElementTypeEnum;
import com.heytap.instant.game.web.proto.gamelist.rsp.Banner;
import com.heytap.instant.game.web.proto.gamelist.rsp.Element;
import com.heytap.instant.game.web.proto.gamelist.rsp.Game;
import com.heytap.instant.game.web.proto.gamelist.rsp.PageRsp;
import com.heytap.instant.game.web.proto.gamelist.rsp.Rank;
import com.oplus.play.middleware.comp.common.util.EventBus2;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.account.LoginHelperTest;
import app.codec.ProtoSerializer;
import app.event.CategoryGameListUpdateEvent;
import appcontext.AppContextHolder;
import carditem.BannerItem;
import carditem.RankItem;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class RecommendListManagerTest {

    /** Hears the list's update event (EventBus reaches public classes only). */
    public static class Listener {
        final CountDownLatch updated = new CountDownLatch(1);

        @Subscribe
        public void onUpdate(CategoryGameListUpdateEvent event) {
            updated.countDown();
        }
    }

    private final Listener listener = new Listener();

    @After
    public void tearDown() {
        EventBus2.unregister(listener);
    }

    private static Game game(String pkg) {
        Game game = new Game();
        game.setPkgName(pkg);
        return game;
    }

    /** The recommend list (page 2) comes back from its cached page file as list items, and says so. */
    @Test
    public void theCachedRecommendPageBecomesTheListAndIsAnnounced() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        Element banner = new Element();
        banner.setType(ElementTypeEnum.BANNER.getType());
        banner.setId(1L);
        Banner pbBanner = new Banner();
        pbBanner.setGame(game("com.banner.game"));
        banner.setBanner(pbBanner);
        Element rank = new Element();
        rank.setType(ElementTypeEnum.RANK.getType());
        rank.setId(2L);
        Rank pbRank = new Rank();
        pbRank.setHaveMore(false);
        pbRank.setGames(Arrays.asList(game("com.rank.one"), game("com.rank.two")));
        rank.setRank(pbRank);
        PageRsp page = new PageRsp();
        page.setVersion("v3");
        page.setElements(Arrays.asList(banner, rank));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page_2.dat");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(ProtoSerializer.serialize(page));
        }
        EventBus2.register(listener);

        RecommendListManager manager = new RecommendListManager();
        manager.release2();

        assertTrue(listener.updated.await(10, TimeUnit.SECONDS));
        synchronized (manager.gameDataList) {
            assertEquals(2, manager.gameDataList.size());
            assertEquals("com.banner.game",
                    ((BannerItem) manager.gameDataList.get(0)).getBannerInfo().getGameInfo().getPkgName());
            assertEquals(2, ((RankItem) manager.gameDataList.get(1)).getGameItems().size());
        }
        assertTrue(manager.ready);
    }
}
