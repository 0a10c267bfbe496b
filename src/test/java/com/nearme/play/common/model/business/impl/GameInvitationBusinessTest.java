package com.nearme.play.common.model.business.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.heytap.game.instant.platform.proto.common.GameInfoDtoP;
import com.heytap.game.instant.platform.proto.common.InviteMatchRspCodeEnum;
import com.heytap.game.instant.platform.proto.common.InviteMatchRspDtoP;
import com.heytap.game.instant.platform.proto.common.InviteUserInfoP;
import com.heytap.game.instant.platform.proto.request.ChangeInviteStatusReq;
import com.nearme.play.app.AppDatabaseBuilder;
import com.nearme.play.app.ServiceFactory;
import com.nearme.play.common.dao.AppDatabase;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.middleware.comp.common.module.battle.GameInvitationState;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.util.EventBus2;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import app.account.KeyValueStore;
import app.account.UserSession;
import app.cache.InstanceFactory;
import app.flags.GameInvitationStateEvent;
import app.gameaction.MessageListContract;
import app.host2.ServiceHostController;
import app.instance.RequiredServiceHolder;
import app.instance.ServiceHolder;
import app.stat2.ExposureReporterTest;
import app.view.GameRepository;
import game.callback.InviteCallback;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExposureReporterTest.TestApp.class)
public class GameInvitationBusinessTest {

    private final TestScheduler timers = new TestScheduler();
    private final Map<String, Integer> stored = new HashMap<>();
    private final List<ChangeInviteStatusReq> statusChanges = new ArrayList<>();
    private final List<Object> deleted = new ArrayList<>();
    private final List<GameInvitationStateEvent> events = new ArrayList<>();
    private final Map<String, GameInfo> games = new HashMap<>();
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private AppDatabase database;

    @Subscribe
    public void onInvitationState(GameInvitationStateEvent event) {
        events.add(event);
    }

    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, Map<String, Function<Object[], Object>> answers) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    Function<Object[], Object> answer = answers.get(method.getName());
                    return answer == null ? null : answer.apply(args);
                });
    }

    @Before
    public void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> timers);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.from(io));
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        database = new AppDatabaseBuilder().buildDatabase(RuntimeEnvironment.getApplication());
        RequiredServiceHolder.setFactory(new ServiceFactory(database));

        User user = new User();
        user.setId("me");
        Map<String, Function<Object[], Object>> invite = new HashMap<>();
        invite.put("changeInviteStatus", args -> statusChanges.add((ChangeInviteStatusReq) args[0]));
        InviteCallback inviteApi = fake(InviteCallback.class, invite);
        Map<String, Function<Object[], Object>> host = new HashMap<>();
        host.put("getService", args -> args[0] == InviteCallback.class ? inviteApi : null);
        Map<String, Function<Object[], Object>> session = new HashMap<>();
        session.put("getUser", args -> user);
        Map<String, Function<Object[], Object>> store = new HashMap<>();
        store.put("putValue", args -> stored.put((String) args[0], (Integer) args[1]));
        Map<String, Function<Object[], Object>> repository = new HashMap<>();
        repository.put("getGameInfo", args -> games.get(args[0]));
        Map<String, Function<Object[], Object>> messages = new HashMap<>();
        messages.put("deleteMessages", args -> deleted.add(args[0]));

        Map<Class<?>, Object> services = new HashMap<>();
        services.put(ServiceHostController.class, fake(ServiceHostController.class, host));
        services.put(UserSession.class, fake(UserSession.class, session));
        services.put(KeyValueStore.class, fake(KeyValueStore.class, store));
        services.put(GameRepository.class, fake(GameRepository.class, repository));
        services.put(MessageListContract.class, fake(MessageListContract.class, messages));
        ServiceHolder.setFactory(new InstanceFactory() {
            @Override
            public <T> T create(Class<T> clazz) {
                return clazz.cast(services.get(clazz));
            }
        });
        EventBus2.register(this);
    }

    @After
    public void tearDown() {
        EventBus2.unregister(this);
        ServiceHolder.setFactory(null);
        RequiredServiceHolder.setFactory(null);
        database.close();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        io.shutdown();
    }

    /** Room refuses the main thread: the store's work runs on one worker, as the app's io threads. */
    private <T> T onIo(Callable<T> work) throws Exception {
        return io.submit(work).get();
    }

    /** Lets the worker finish what it was given, and what that gave it in turn. */
    private void drain() throws Exception {
        for (int i = 0; i < 3; i++) {
            onIo(() -> null);
        }
    }

    private GameInfo game(String pkg) {
        GameInfo info = new GameInfo();
        info.setPkgName(pkg);
        games.put(pkg, info);
        return info;
    }

    @Test
    public void aFriendsInviteIsStoredAnsweredAndRunsOutAfter32Seconds() throws Exception {
        GameInvitationBusiness business = new GameInvitationBusiness();
        business.init(RuntimeEnvironment.getApplication());

        business.showInvitation("inv-1", game("com.game.duel"), "friend", GameInvitationState.OPPONENT_ACCEPTED, 0, null, false);
        drain();
        assertEquals("inv-1", business.getCurrentInviteId());
        assertEquals(Integer.valueOf(8), stored.get("inv-1"));
        assertEquals(GameInvitationState.OPPONENT_ACCEPTED, events.get(0).getInvitationState());
        List<game.data.GameInvitation> saved = onIo(() -> database.getGameStatDao().findBySelfId("me"));
        assertEquals("friend", saved.get(0).getOpponentId());

        // accepting it sends status 2000 for the invitation; an unknown one sends nothing
        business.onInviteSent("inv-1");
        business.onInviteSent("inv-unknown");
        assertEquals(1, statusChanges.size());
        assertEquals("inv-1", statusChanges.get(0).getInvitationId());
        assertEquals("2000", statusChanges.get(0).getStatus());
        assertEquals("CN", statusChanges.get(0).getRegion());

        timers.advanceTimeBy(31, TimeUnit.SECONDS);
        assertEquals(GameInvitationState.OPPONENT_ACCEPTED, business.getInvitationDetail("inv-1").getInventoryState());
        timers.advanceTimeBy(1, TimeUnit.SECONDS);
        // nobody answered in time: shown as not answered, and forgotten
        assertEquals(Integer.valueOf(10), stored.get("inv-1"));
        assertEquals(GameInvitationState.SELF_NOT_RESPONSE, events.get(events.size() - 1).getInvitationState());
        assertNull(business.getInvitationDetail("inv-1"));

        // one the opponent was flagged as having cancelled ends as cancelled by the opponent
        business.showInvitation("inv-2", game("com.game.duel"), "friend", GameInvitationState.OPPONENT_ACCEPTED, 0, null, false);
        business.setInviteAccepted("inv-2", true);
        drain();
        timers.advanceTimeBy(32, TimeUnit.SECONDS);
        assertEquals(Integer.valueOf(11), stored.get("inv-2"));

        // a final state stops the timer: nothing changes when it would have run out
        business.showInvitation("inv-3", game("com.game.duel"), "friend", GameInvitationState.SELF_ACCEPTED, 0, null, false);
        business.showInvitation("inv-3", game("com.game.duel"), "friend", GameInvitationState.BOTH_READY, 0, null, false);
        drain();
        timers.advanceTimeBy(32, TimeUnit.SECONDS);
        assertEquals(Integer.valueOf(20), stored.get("inv-3"));
        assertEquals(GameInvitationState.BOTH_READY, business.getInvitationDetail("inv-3").getInventoryState());
    }

    private static InviteUserInfoP user(String uid, String status) {
        InviteUserInfoP info = new InviteUserInfoP();
        info.setUid(uid);
        info.setStatus(status);
        return info;
    }

    private static GameInvitationState stateOf(InviteUserInfoP... users) {
        InviteMatchRspDtoP rsp = new InviteMatchRspDtoP();
        rsp.setBattleID("battle-1");
        rsp.setUserInfoList(Arrays.asList(users));
        return GameInvitationBusiness.toInviteInfo(rsp).getState();
    }

    @Test
    public void theServersAnswerGivesTheInvitesStateRejectionFirstThenCancellationThenAcceptance() {
        assertEquals(GameInvitationState.BOTH_READY, stateOf(user("me", "2000"), user("friend", "2000")));
        assertEquals(GameInvitationState.OPPONENT_REJECTED, stateOf(user("me", "2003"), user("friend", "2002")));
        assertEquals(GameInvitationState.SELF_CANCELED, stateOf(user("me", "2003"), user("friend", "2000")));
        assertEquals(GameInvitationState.OPPONENT_ACCEPTED, stateOf(user("me", "2001"), user("friend", "2000")));
        assertEquals(GameInvitationState.ERROR, stateOf());

        InviteMatchRspDtoP rsp = new InviteMatchRspDtoP();
        rsp.setBattleID("battle-1");
        rsp.setUserInfoList(Arrays.asList(user("me", "2000"), user("friend", "2001")));
        GameInfoDtoP gameDto = new GameInfoDtoP();
        gameDto.setGameID("com.game.duel");
        gameDto.setResourceType(1);
        rsp.setGameInfoDtoP(gameDto);
        app.battle.result.GameInvitation info = GameInvitationBusiness.toInviteInfo(rsp);
        assertEquals(GameInvitationState.SELF_ACCEPTED, info.getState());
        assertEquals("friend", info.getSenderId());
        assertEquals("battle-1", info.getInvitationId());
        assertEquals("com.game.duel", info.getGameInfo().getPkgName());

        // a game that no longer exists: no invite, and its messages are dropped
        rsp.setCode(InviteMatchRspCodeEnum.GAME_NOT_EXSIT.getCode());
        assertNull(GameInvitationBusiness.toInviteInfo(rsp));
        assertEquals(Collections.singletonList(Collections.singletonList("com.game.duel")), deleted);
    }

    private static game.data.GameInvitation storedInvite(String id, GameInvitationState state, long expiresInMs) {
        game.data.GameInvitation invite = new game.data.GameInvitation();
        invite.setInvitationId(id);
        invite.setAuthorId("");
        invite.setSelfId("me");
        invite.setOpponentId("friend");
        invite.setGameId("com.game.duel");
        invite.setInventoryState(state);
        invite.setTime(new Date());
        invite.setLocalExpireTime(new Date(System.currentTimeMillis() + expiresInMs));
        return invite;
    }

    @Test
    public void storedInvitesComeBackOnlyWhileAFriendsInviteIsStillOpen() throws Exception {
        game("com.game.duel");
        onIo(() -> {
            database.getGameStatDao().insert(storedInvite("old", GameInvitationState.OPPONENT_ACCEPTED, -1000));
            database.getGameStatDao().insert(storedInvite("open", GameInvitationState.OPPONENT_ACCEPTED, 20_000));
            database.getGameStatDao().insert(storedInvite("done", GameInvitationState.BOTH_READY, 20_000));
            return null;
        });
        GameInvitationBusiness business = new GameInvitationBusiness();
        business.init(RuntimeEnvironment.getApplication());

        business.clearInvitations();
        drain();

        // the run-out one is deleted, the open one is held with its status, the finished one is left
        List<String> left = new ArrayList<>();
        for (game.data.GameInvitation invite : onIo(() -> database.getGameStatDao().findBySelfId("me"))) {
            left.add(invite.getInvitationId());
        }
        Collections.sort(left);
        assertEquals(Arrays.asList("done", "open"), left);
        assertEquals(Integer.valueOf(8), stored.get("open"));
        assertNull(business.getInvitationDetail("done"));
        assertEquals(1, stored.size());

        // and it runs out when its stored expiry comes
        timers.advanceTimeBy(20, TimeUnit.SECONDS);
        assertEquals(Integer.valueOf(10), stored.get("open"));
        assertNull(business.getInvitationDetail("open"));
        assertTrue(events.get(0).getInvitationId().equals("open"));
    }
}
