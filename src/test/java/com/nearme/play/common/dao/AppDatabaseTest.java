package com.nearme.play.common.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.nearme.play.app.AppDatabaseBuilder;
import com.oplus.play.middleware.comp.common.module.battle.GameInvitationState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.battle.result.RecentPlayGame2;
import game.data.GameInvitation;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    /** Room refuses queries on the main thread, so each step runs on a worker as the app does. */
    private static <T> T onWorker(Callable<T> work) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(work).get();
        } finally {
            executor.shutdown();
        }
    }

    @Test
    public void recentPlayGamesAreStoredPerOwnerAndReadBack() throws Exception {
        AppDatabase database = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        RecentPlayGame2 read = onWorker(() -> {
            RecentPlayGame2 game = new RecentPlayGame2();
            game.setOwnId("user-1");
            game.setData("[{\"pkg\":\"com.game.a\"}]");
            database.getVideoDao().insert(game);
            // the same owner's row is replaced, not added
            game.setData("[{\"pkg\":\"com.game.b\"}]");
            database.getVideoDao().insert(game);
            return database.getVideoDao().findV2ByOwnId("user-1");
        });
        assertEquals("[{\"pkg\":\"com.game.b\"}]", read.getData());
        assertNull(onWorker(() -> database.getVideoDao().findV2ByOwnId("user-2")));
    }

    @Test
    public void invitationsAreStoredWithTheirStateAndTimesAndDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppDatabase database = new AppDatabaseBuilder().buildDatabase(app);
        GameInvitation invitation = new GameInvitation();
        invitation.setInvitationId("inv-1");
        invitation.setGameId("game-7");
        invitation.setSelfId("me");
        invitation.setOpponentId("you");
        invitation.setAuthorId("you");
        invitation.setTime(new Date(1000L));
        invitation.setLocalExpireTime(new Date(61000L));
        invitation.setInventoryState(GameInvitationState.BOTH_READY);
        invitation.setSituation(2);

        List<GameInvitation> found = onWorker(() -> {
            database.getGameStatDao().insert(invitation);
            return database.getGameStatDao().findBySelfId("me");
        });
        assertEquals(1, found.size());
        GameInvitation read = found.get(0);
        assertEquals("game-7", read.getGameId());
        assertEquals(61000L, read.getLocalExpireTime().getTime());
        assertEquals(GameInvitationState.BOTH_READY, read.getInventoryState());
        assertEquals(2, read.getSituation());
        assertTrue(onWorker(() -> database.getGameStatDao().findBySelfId("you")).isEmpty());

        List<GameInvitation> afterDelete = onWorker(() -> {
            database.getGameStatDao().delete(invitation);
            return database.getGameStatDao().findBySelfId("me");
        });
        assertTrue(afterDelete.isEmpty());
        database.close();
    }
}
