package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nearme.play.app.AppDatabaseBuilder;
import com.nearme.play.common.dao.AppDatabase;
import com.oplus.play.middleware.comp.common.module.battle.GameInvitationState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.battle.result.RecentPlayGame2;
import game.data.GameInvitation;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class RecentPlayAndInvitationStoreTest {
    private AppDatabase database;

    @Before
    public void setUp() {
        database = new AppDatabaseBuilder().buildDatabase(RuntimeEnvironment.getApplication());
        // background writes run in order on one thread that isn't the main one; reads queue behind them
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.single());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        database.close();
    }

    private static <T> T onWorker(io.reactivex.Observable<T> stream) {
        return stream.subscribeOn(Schedulers.single()).blockingFirst();
    }

    @Test
    public void theRecentPlaySnapshotIsKeptPerOwner() {
        SettingsDao store = new SettingsDao(database.getVideoDao());
        RecentPlayGame2 snapshot = new RecentPlayGame2();
        snapshot.setOwnId("user-1");
        snapshot.setData("[\"com.game.a\"]");
        store.saveRecentGame(snapshot);

        assertEquals("[\"com.game.a\"]", onWorker(store.findRecentByOwnId("user-1")).getData());
        // an owner with no snapshot gets an empty stream, not an error
        assertTrue(store.findRecentByOwnId("user-2").subscribeOn(Schedulers.single())
                .toList().blockingGet().isEmpty());
        assertTrue(onWorker(store.findLegacyRecords("user-1")).isEmpty());
    }

    @Test
    public void storedInvitationsAreReadBackAndExpiredOnesDeleted() {
        GameDao store = new GameDao(database.getGameStatDao());
        GameInvitation invitation = new GameInvitation();
        invitation.setInvitationId("inv-1");
        invitation.setGameId("game-7");
        invitation.setSelfId("me");
        invitation.setOpponentId("you");
        invitation.setAuthorId("you");
        invitation.setTime(new Date(1000L));
        invitation.setLocalExpireTime(new Date(2000L));
        invitation.setInventoryState(GameInvitationState.SELF_ACCEPTED);
        store.insertInvitation(invitation);

        List<GameInvitation> stored = onWorker(store.queryInvitations("me"));
        assertEquals(1, stored.size());
        assertEquals(GameInvitationState.SELF_ACCEPTED, stored.get(0).getInventoryState());

        store.deleteInvitations(Collections.singletonList(stored.get(0)));
        assertTrue(onWorker(store.queryInvitations("me")).isEmpty());
    }
}
