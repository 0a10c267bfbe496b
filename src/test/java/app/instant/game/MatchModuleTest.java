package app.instant.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.heytap.game.instant.platform.proto.common.BattleCampDtoP;
import com.heytap.game.instant.platform.proto.common.GameInfoDtoP;
import com.heytap.game.instant.platform.proto.common.MatchResultCodeEnum;
import com.heytap.game.instant.platform.proto.common.MatchResultDtoP;
import com.heytap.game.instant.platform.proto.common.TableInfoDtoP;
import com.heytap.game.instant.platform.proto.common.UserInfoDtoP;
import com.heytap.game.instant.platform.proto.request.CancelMatchReq;
import com.heytap.game.instant.platform.proto.request.MatchReq;
import com.heytap.game.instant.platform.proto.response.CancelMatchRsp;
import com.heytap.game.instant.platform.proto.response.MatchResultRsp;
import com.heytap.game.instant.platform.proto.response.MatchStartRsp;
import com.nearme.play.model.data.entity.GameInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.battle.result.MatchResult;
import app.cache.InstanceFactory;
import app.codec.ProtoSerializer;
import app.host2.ServiceHost;
import app.instance.ServiceHolder;
import app.net.request.TypedRequest;
import app.net.response.AbstractResponseListener;
import app.view.GameRepository;
import engine.NetworkEngineProvider;
import io.reactivex.Observable;
import net.elvilio.SocketConnection;

@RunWith(RobolectricTestRunner.class)
@Config(application = SocketRequestUtilsTest.AgreedApp.class)
public class MatchModuleTest {

    private final List<Object> sent = new ArrayList<>();
    private MatchModule module;

    @Before
    public void setUp() {
        for (int type : new int[]{10050, 10051}) {
            NetworkEngineProvider.getInstance().addInterceptor(new TypedRequest<Object>(type) {
                @Override
                protected <T2> void doRequest(Object data, AbstractResponseListener<T2> listener) {
                    sent.add(data);
                }
            });
        }
        module = new MatchModule();
        module.register(host());
    }

    @After
    public void tearDown() {
        ServiceHolder.setFactory(null);
    }

    private static ServiceHost host() {
        SocketConnection router = (SocketConnection) Proxy.newProxyInstance(SocketConnection.class.getClassLoader(),
                new Class[]{SocketConnection.class},
                (p, m, a) -> m.getName().equals("hasCapability") ? false : null);
        return (ServiceHost) Proxy.newProxyInstance(ServiceHost.class.getClassLoader(),
                new Class[]{ServiceHost.class},
                (p, m, a) -> m.getName().equals("getRouter") ? router : null);
    }

    private static void games(Observable<GameInfo> answer) {
        GameRepository repository = (GameRepository) Proxy.newProxyInstance(GameRepository.class.getClassLoader(),
                new Class[]{GameRepository.class},
                (p, m, a) -> m.getName().equals("getGameObservable") ? answer : null);
        ServiceHolder.setFactory(new InstanceFactory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T create(Class<T> key) {
                return key == GameRepository.class ? (T) repository : null;
            }
        });
    }

    private static MatchStartRsp startRsp(int code, String matchId) {
        MatchStartRsp rsp = new MatchStartRsp();
        rsp.setCode(code);
        rsp.setMatchId(matchId);
        return rsp;
    }

    @Test
    public void startingAMatchSendsTheRequestAndReportsTheServersMatchId() {
        List<String> started = new ArrayList<>();
        module.fetchStatus((code, matchId) -> started.add(code + ":" + matchId));

        module.updateAccount("com.game.chess", "");
        NetworkEngineProvider.getInstance().onMessage(11050, ProtoSerializer.serialize(startRsp(0, "m-1")));
        module.updateAccount("com.game.chess", "act-9");
        NetworkEngineProvider.getInstance().onMessage(11050, ProtoSerializer.serialize(startRsp(3, null)));
        ShadowLooper.idleMainLooper();

        MatchReq plain = (MatchReq) sent.get(0);
        assertEquals("com.game.chess", plain.getGameId());
        assertEquals("com.game.chess", plain.getPkgName());
        assertNull(plain.getActivityId());
        assertEquals(0, plain.getRule());
        MatchReq activity = (MatchReq) sent.get(1);
        assertEquals("act-9", activity.getActivityId());
        assertEquals(1, activity.getRule());
        // a user-status failure is code 2, and a missing match id reaches the callback as ""
        assertEquals(List.of("0:m-1", "2:"), started);
    }

    @Test
    public void cancellingAMatchSucceedsOnlyOnTheServersDoneStatus() {
        List<Boolean> cancelled = new ArrayList<>();
        module.checkLoginState(cancelled::add);

        module.saveToken("com.game.chess", "m-1");
        NetworkEngineProvider.getInstance().onMessage(11051, ProtoSerializer.serialize(new CancelMatchRsp("10000", "m-1")));
        module.saveToken("com.game.chess", "m-2");
        NetworkEngineProvider.getInstance().onMessage(11051, ProtoSerializer.serialize(new CancelMatchRsp("20001", "m-2")));

        CancelMatchReq request = (CancelMatchReq) sent.get(0);
        assertEquals("com.game.chess", request.getGameId());
        assertEquals("m-1", request.getMatchId());
        assertEquals(List.of(true, false), cancelled);
    }

    private static MatchResultRsp matchedRsp(Integer code) {
        TableInfoDtoP table = new TableInfoDtoP();
        table.setTableID("t-4");
        table.setTableToken("tok");
        table.setUrl("https://table.example/old");
        UserInfoDtoP player = new UserInfoDtoP();
        player.setUid("u-1");
        player.setNickName("Ann");
        BattleCampDtoP camp = new BattleCampDtoP();
        camp.setBattleCampID(1);
        camp.setUserInfoDtoList(List.of(player));
        GameInfoDtoP game = new GameInfoDtoP();
        game.setGameID("com.game.chess");
        MatchResultDtoP result = new MatchResultDtoP();
        result.setCode(code);
        result.setTableInfoDto(table);
        result.setBattleCampDtoList(List.of(camp));
        result.setGameInfoDto(game);
        result.setBattleID("b-7");
        MatchResultRsp rsp = new MatchResultRsp();
        rsp.setMatchResult(result);
        rsp.setUrl("https://game.example/play");
        return rsp;
    }

    @Test
    public void aPushedMatchOpensTheRoomOfTheMatchedGame() {
        GameInfo game = new GameInfo();
        game.setPkgName("com.game.chess");
        games(Observable.just(game));
        List<MatchResult> results = new ArrayList<>();
        module.fetchProfile(results::add);

        NetworkEngineProvider.getInstance().onMessage(11054, ProtoSerializer.serialize(matchedRsp(null)));
        ShadowLooper.idleMainLooper();

        assertEquals(1, results.size());
        MatchResult result = results.get(0);
        assertEquals(0, result.getErrCode());
        assertSame(game, result.getGameInfo());
        assertEquals("b-7", result.getBattleId());
        assertEquals("t-4", result.getGameRoom().getRoomId());
        // the response's url takes the place of the table's
        assertEquals("https://game.example/play", result.getGameRoom().getUrl());
        assertEquals("u-1", result.getGameCamps().get(0).getGamePlayers().get(0).getId());
    }

    @Test
    public void aMatchWhoseGameCannotBeFoundOrThatTimedOutOpensNoGame() {
        games(Observable.error(new IllegalStateException("no such game")));
        List<MatchResult> results = new ArrayList<>();
        module.fetchProfile(results::add);

        NetworkEngineProvider.getInstance().onMessage(11054,
                ProtoSerializer.serialize(matchedRsp(MatchResultCodeEnum.TIMEOUT.getCode())));
        ShadowLooper.idleMainLooper();
        // a timed-out match is reported at once, with its own code
        assertEquals(1, results.size());
        assertEquals(3, results.get(0).getErrCode());
        assertNull(results.get(0).getGameInfo());

        NetworkEngineProvider.getInstance().onMessage(11054, ProtoSerializer.serialize(matchedRsp(null)));
        ShadowLooper.idleMainLooper();
        assertEquals(2, results.size());
        assertEquals(1, results.get(1).getErrCode());
        assertNull(results.get(1).getGameInfo());
    }
}
