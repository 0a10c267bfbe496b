package com.nearme.play.module.game.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.module.game.RelaxationActivityTest;
import com.nearme.play.module.game.lifecycle.state.GameLifecycleStateMatch;
import com.oplus.play.feature.game.internal.data.entity.GameCamp;
import com.oplus.play.feature.game.internal.data.entity.GamePlayer;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.account.LoginHelperTest;
import app.battle.result.MatchResult;
import app.cache.InstanceFactory;
import app.callback5.OneArgCallback;
import app.host2.ServiceHostController;
import app.instance.ServiceHolder;
import app.stat2.StatCache;
import app.view.GameRepository;
import game.callback.PlatformCallback;

@RunWith(RobolectricTestRunner.class)
public class GameLifecycleStateMachineTest {

    static final List<String> events = new ArrayList<>();

    public static class First extends GameLifecycleState {
        public First(GameLifecycleStateMachine machine) {
            super(machine);
        }

        @Override
        public void onEnter(Map<String, Object> param) {
            events.add("enter First " + param);
        }

        @Override
        public void onLeave() {
            events.add("leave First");
        }
    }

    public static class Second extends GameLifecycleState {
        public Second(GameLifecycleStateMachine machine) {
            super(machine);
        }

        @Override
        public void onEnter(Map<String, Object> param) {
            events.add("enter Second " + param);
        }

        @Override
        public void onLeave() {
            events.add("leave Second");
        }
    }

    @Test
    public void changeStateLeavesTheOldStateBeforeEnteringTheNewOneAndDisposeLeavesOnce() {
        events.clear();
        GameLifecycleStateMachine machine = new GameLifecycleStateMachine(RuntimeEnvironment.getApplication());

        machine.changeState(First.class, null);
        GameLifecycleState first = machine.getCurrentState();
        machine.changeState(Second.class, Collections.singletonMap("k", (Object) "v"));
        machine.changeState(null, null);

        assertTrue(first.isLeaved());
        assertTrue(machine.getCurrentState() instanceof Second);
        assertSame(machine, machine.getCurrentState().getStatemachine());

        machine.dispose();
        machine.dispose();

        assertTrue(machine.isDisposed());
        assertNull(machine.getCurrentState());
        assertEquals(List.of("enter First {}", "leave First", "enter Second {k=v}", "leave Second"), events);
    }

    private static GameCamp camp(String uid) {
        GamePlayer player = new GamePlayer();
        player.setId(uid);
        GameCamp camp = new GameCamp();
        camp.setGamePlayers(Collections.singletonList(player));
        return camp;
    }

    @Test
    @Config(application = LoginHelperTest.TestApp.class)
    @SuppressWarnings("unchecked")
    public void aMatchOfAGameWithNoBattleModeEndsAsOneVsOne() {
        GameInfo game = new GameInfo();
        game.setPkgName("chess");
        List<OneArgCallback<MatchResult>> matchEnd = new ArrayList<>();
        PlatformCallback matchModule = (PlatformCallback) Proxy.newProxyInstance(PlatformCallback.class.getClassLoader(),
                new Class[]{PlatformCallback.class},
                (p, m, a) -> {
                    if (m.getName().equals("fetchProfile") && a[0] != null) {
                        matchEnd.add((OneArgCallback<MatchResult>) a[0]);
                    }
                    return null;
                });
        ServiceHostController host = (ServiceHostController) Proxy.newProxyInstance(ServiceHostController.class.getClassLoader(),
                new Class[]{ServiceHostController.class},
                (p, m, a) -> m.getName().equals("getService") ? matchModule : null);
        GameRepository repository = (GameRepository) Proxy.newProxyInstance(GameRepository.class.getClassLoader(),
                new Class[]{GameRepository.class},
                (p, m, a) -> m.getName().equals("getGameInfo") ? game : null);
        ServiceHolder.setFactory(new InstanceFactory() {
            @Override
            public <T> T create(Class<T> key) {
                return key == ServiceHostController.class ? (T) host : key == GameRepository.class ? (T) repository : null;
            }
        });
        AppBusinessProxy.setDataStore(RelaxationActivityTest.dataStore());
        GameLifecycleStateMachine machine = new GameLifecycleStateMachine(RuntimeEnvironment.getApplication());
        try {
            machine.getInfo().setGameId("chess");
            machine.changeState(GameLifecycleStateMatch.class, null);
            MatchResult result = new MatchResult();
            result.setGameInfo(game);
            result.setGameCamps(Arrays.asList(camp("u1"), camp("u2")));

            matchEnd.get(0).invoke(result);

            assertEquals("u2", StatCache.getInstance().getUid2());
        } finally {
            machine.dispose();
            ServiceHolder.setFactory(null);
            AppBusinessProxy.setDataStore(null);
        }
    }
}
