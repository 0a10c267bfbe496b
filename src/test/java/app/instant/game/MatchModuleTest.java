package app.instant.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.heytap.game.instant.platform.proto.common.MatchStartCodeEnum;
import com.heytap.game.instant.platform.proto.request.MatchReq;
import com.heytap.game.instant.platform.proto.response.MatchStartRsp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.codec.ProtoSerializer;
import app.host2.ServiceHost;
import app.net.request.TypedRequest;
import app.net.response.AbstractResponseListener;
import engine.NetworkEngineProvider;
import net.elvilio.SocketConnection;

@RunWith(RobolectricTestRunner.class)
@Config(application = SocketRequestUtilsTest.AgreedApp.class)
public class MatchModuleTest {

    private static ServiceHost host() {
        SocketConnection router = (SocketConnection) Proxy.newProxyInstance(SocketConnection.class.getClassLoader(),
                new Class[]{SocketConnection.class},
                (p, m, a) -> m.getName().equals("hasCapability") ? false : null);
        return (ServiceHost) Proxy.newProxyInstance(ServiceHost.class.getClassLoader(),
                new Class[]{ServiceHost.class},
                (p, m, a) -> m.getName().equals("getRouter") ? router : null);
    }

    /** Starting a match sends the match request; the server's start answer reaches the start callback as an error code. */
    @Test
    public void aStartedMatchHearsTheServersStartAnswer() {
        List<Object> sent = new ArrayList<>();
        NetworkEngineProvider.getInstance().addInterceptor(new TypedRequest<Object>(10050) {
            @Override
            protected <T2> void doRequest(Object data, AbstractResponseListener<T2> listener) {
                sent.add(data);
            }
        });
        MatchModule module = new MatchModule();
        module.register(host());
        List<String> answers = new ArrayList<>();
        module.fetchStatus((code, matchId) -> answers.add(code + ":" + matchId));

        module.updateAccount("com.battle.game", "");
        MatchStartRsp rsp = new MatchStartRsp();
        rsp.setCode(MatchStartCodeEnum.GAME_NOT_EXSIT.getCode());
        rsp.setMatchId("m-9");
        NetworkEngineProvider.getInstance().onMessage(11050, ProtoSerializer.serialize(rsp));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, sent.size());
        MatchReq request = (MatchReq) sent.get(0);
        assertEquals("com.battle.game", request.getGameId());
        // no battle id: an open match (rule 0)
        assertEquals(0, (int) request.getRule());
        // a game the server doesn't know is error 1
        assertEquals(List.of("1:m-9"), answers);
    }
}
