package app.gamecache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.nearme.play.app.AppDatabaseBuilder;
import com.nearme.play.app.ServiceFactory;
import com.nearme.play.common.dao.AppDatabase;
import com.nearme.play.model.data.entity.GameInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import app.instance.RequiredServiceHolder;
import game.data.GameInvitationList;

@RunWith(RobolectricTestRunner.class)
public class GamePageCacheTest {
    private AppDatabase database;

    /** A fresh process: no cache built yet (an earlier test may have filled the shared one). */
    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(GamePageCache.class, "instance", null);
    }

    @After
    public void tearDown() {
        if (database != null) {
            database.close();
        }
        // the cache holds the repository of the database just closed
        ReflectionHelpers.setStaticField(GamePageCache.class, "instance", null);
    }

    private static GameInfo game(String pkg, String srcKey) {
        GameInfo info = new GameInfo();
        info.setPkgName(pkg);
        info.setSrcKey(srcKey);
        return info;
    }

    /** The games of a received list are kept by package; an expired package is dropped again. */
    @Test
    public void keepsTheGamesOfAListByPackageAndDropsAnExpiredOne() {
        database = new AppDatabaseBuilder().buildDatabase(RuntimeEnvironment.getApplication());
        RequiredServiceHolder.setFactory(new ServiceFactory(database));
        GamePageCache cache = GamePageCache.getInstance(RuntimeEnvironment.getApplication());

        GameInfo first = game("com.game.one", "src-1");
        GameInfo second = game("com.game.two", "src-2");
        GameInvitationList list = new GameInvitationList();
        list.setGameList(Arrays.asList(first, second));
        cache.setGameListData(list);

        assertSame(list, cache.getGameListData());
        assertSame(second, cache.getGameInfo("com.game.two"));
        // the cached copies lose the source key they came with
        assertNull(cache.getGameInfo("com.game.one").getSrcKey());
        assertEquals(2, cache.getCachedPkgNames().size());

        cache.removeExpiredPkg("com.game.one");
        assertNull(cache.getGameInfo("com.game.one"));
        assertEquals(Arrays.asList("com.game.two"), cache.getCachedPkgNames());
    }

    /** A game of the list without a package is passed over; the games after it are still kept. */
    @Test
    public void aGameWithoutAPackageDoesNotStopTheRestOfTheList() {
        database = new AppDatabaseBuilder().buildDatabase(RuntimeEnvironment.getApplication());
        RequiredServiceHolder.setFactory(new ServiceFactory(database));
        GamePageCache cache = GamePageCache.getInstance(RuntimeEnvironment.getApplication());

        GameInfo after = game("com.game.after", "src-2");
        GameInvitationList list = new GameInvitationList();
        list.setGameList(Arrays.asList(game("com.game.before", "src-1"), game(null, "src-x"), after));
        cache.setGameListData(list);

        assertSame(after, cache.getGameInfo("com.game.after"));
        assertEquals(2, cache.getCachedPkgNames().size());
    }
}
