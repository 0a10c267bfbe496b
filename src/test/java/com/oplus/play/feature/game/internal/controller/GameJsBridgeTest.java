package com.oplus.play.feature.game.internal.controller;

import android.os.Looper;

import com.heytap.game.instant.battle.proto.constant.LoginRetCodeEnum;
import com.heytap.game.instant.battle.proto.constant.TableStatusEnum;
import com.heytap.game.instant.battle.proto.login.LoginGameReq;
import com.heytap.game.instant.battle.proto.login.LoginGameRsp;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.feature.game.internal.data.entity.GameCamp;
import com.oplus.play.feature.game.internal.data.entity.GamePlayer;
import com.oplus.play.middleware.comp.common.module.data.entity.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.account.UserSession;
import app.cache.InstanceFactory;
import app.codec.ProtoSerializer;
import app.connection.Connection;
import app.instance.ServiceHolder;
import app.net.websocket.MessageRegistry;
import app.view.GameRepository;
import game.launch2.GameRoom;
import io.reactivex.Observable;
import net.elvilio.PacketListener;
import net.elvilio.SocketConnection;
import view.CampView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameJsBridgeTest {

    private final Map<Integer, PacketListener> listeners = new HashMap<>();
    private final List<Object[]> sent = new ArrayList<>();

    @After
    public void tearDown() {
        ServiceHolder.setFactory(null);
    }

    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, Map<String, Object> answers) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type},
                (proxy, method, args) -> answers.get(method.getName()));
    }

    private void installServices() {
        SocketConnection channel = (SocketConnection) Proxy.newProxyInstance(SocketConnection.class.getClassLoader(),
                new Class[]{SocketConnection.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "registerListener":
                            listeners.put((Integer) args[0], (PacketListener) args[1]);
                            return null;
                        case "sendMessage":
                            sent.add(args);
                            return null;
                        case "isClosed":
                            return false;
                        default:
                            return null;
                    }
                });
        Map<String, Object> connection = new HashMap<>();
        connection.put("getChannel", channel);
        connection.put("getHandler", new MessageRegistry());

        User user = new User();
        user.setId("u1");
        GamePlayer self = new GamePlayer();
        self.setId("u1");
        self.setGamePlayerId("p1");
        self.setNickName("me");
        GamePlayer other = new GamePlayer();
        other.setId("u2");
        other.setGamePlayerId("p2");
        other.setNickName("you");
        List<GameCamp> camps = new ArrayList<>();
        for (GamePlayer player : new GamePlayer[]{self, other}) {
            GameCamp camp = new GameCamp();
            camp.setCampId(camps.size() + 1);
            camp.setGamePlayers(Collections.singletonList(player));
            camps.add(camp);
        }
        GameRoom room = new GameRoom();
        room.setRoomId("table-7");
        room.setToken("table-token");
        room.setUrl("battle.example");
        Map<String, Object> camp = new HashMap<>();
        camp.put("getCampName", "com.example.chess");
        camp.put("getCamps", camps);
        camp.put("isEnabled", false);
        camp.put("getSelectedCamp", "room-1");
        camp.put("getCampState", room);

        GameInfo gameInfo = new GameInfo();
        gameInfo.setBattleMode(1);
        Map<String, Object> games = new HashMap<>();
        games.put("getGameObservable", Observable.just(gameInfo));

        Map<Class<?>, Object> services = new HashMap<>();
        services.put(Connection.class, fake(Connection.class, connection));
        services.put(UserSession.class, fake(UserSession.class, Collections.singletonMap("getUser", user)));
        services.put(CampView.class, fake(CampView.class, camp));
        services.put(GameRepository.class, fake(GameRepository.class, games));
        ServiceHolder.setFactory(new InstanceFactory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T create(Class<T> key) {
                return (T) services.get(key);
            }
        });
    }

    @Test
    public void aStartedRoomLogsInToTheGameServerTellsTheBoundCallbackAndThenSendsTheGamesReadyCall() {
        installServices();
        GameJsBridge bridge = new GameJsBridge();
        List<String> toJs = new ArrayList<>();
        bridge.init(RuntimeEnvironment.getApplication());
        bridge.setChannel(toJs::add);
        List<Boolean> started = new ArrayList<>();
        bridge.setup().subscribe(started::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(true), started);

        List<Integer> outcomes = new ArrayList<>();
        bridge.bindCount(outcomes::add);

        assertEquals(1, sent.size());
        assertEquals(20001, sent.get(0)[0]);
        LoginGameReq login = (LoginGameReq) sent.get(0)[1];
        assertEquals("p1", login.getPlayerId());
        assertEquals("table-7", login.getTblId());

        // the game's ready call waits for the login to the game server
        bridge.reportEvent("game.ready", "{\"param\":\"go\"}", "");
        assertEquals(1, sent.size());

        LoginGameRsp answer = new LoginGameRsp();
        answer.setRetCode(LoginRetCodeEnum.SUCCESS);
        answer.setTableStatus(TableStatusEnum.GAMING);
        listeners.get(20002).onData(20002, ProtoSerializer.serialize(answer));

        assertEquals(Collections.singletonList(5), outcomes);
        assertEquals(2, sent.size());
        assertEquals(20008, sent.get(1)[0]);
    }
}
