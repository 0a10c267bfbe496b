package app.instant.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.heytap.game.instant.platform.proto.battle.GetAllAgainStatusRsp;
import com.heytap.game.instant.platform.proto.battle.KickOffTable;
import com.heytap.game.instant.platform.proto.battle.ReMatch;
import com.heytap.game.instant.platform.proto.battle.UserStatus;
import com.oplus.play.feature.game.internal.data.entity.MultiPlayerSoloModePlayerWrap;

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
import io.reactivex.observers.TestObserver;
import net.elvilio.SocketConnection;

@RunWith(RobolectricTestRunner.class)
@Config(application = SocketRequestUtilsTest.AgreedApp.class)
public class MultiPlayerBattleModuleTest {

    /** The table pushes of a team battle reach the callback that waits for each kind. */
    @Test
    public void pushedKickOffAndRematchReachTheirCallbacks() {
        MultiPlayerBattleModule module = new MultiPlayerBattleModule();
        module.register(null);
        List<String> kickedOff = new ArrayList<>();
        List<String> rematched = new ArrayList<>();
        module.fetchSummaryError(kickedOff::add);
        module.fetchSummaryStatus(rematched::add);

        KickOffTable kickOff = new KickOffTable();
        kickOff.setTableId("table-1");
        NetworkEngineProvider.getInstance().onMessage(12037, ProtoSerializer.serialize(kickOff));
        ReMatch rematch = new ReMatch();
        rematch.setTableId("table-2");
        NetworkEngineProvider.getInstance().onMessage(12038, ProtoSerializer.serialize(rematch));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("table-1"), kickedOff);
        assertEquals(List.of("table-2"), rematched);
    }

    /** The status query of a table gets the players from its own status reply. */
    @Test
    public void soloPlayersComeFromTheAllAgainStatusReply() {
        List<Object> sent = new ArrayList<>();
        NetworkEngineProvider.getInstance().addInterceptor(new TypedRequest<Object>(12045) {
            @Override
            protected <T2> void doRequest(Object data, AbstractResponseListener<T2> listener) {
                sent.add(data);
            }
        });
        SocketConnection router = (SocketConnection) Proxy.newProxyInstance(SocketConnection.class.getClassLoader(),
                new Class[]{SocketConnection.class}, (p, m, a) -> m.getName().equals("hasCapability") ? false : null);
        MultiPlayerBattleModule module = new MultiPlayerBattleModule();
        module.register((ServiceHost) Proxy.newProxyInstance(ServiceHost.class.getClassLoader(),
                new Class[]{ServiceHost.class}, (p, m, a) -> m.getName().equals("getRouter") ? router : null));

        TestObserver<List<MultiPlayerSoloModePlayerWrap>> observer = module.fetchSoloPlayers("table-3").test();
        UserStatus status = new UserStatus();
        status.setUid("u-1");
        status.setAgainStatus(1);
        GetAllAgainStatusRsp rsp = new GetAllAgainStatusRsp();
        rsp.setRet(true);
        rsp.setTableId("table-3");
        rsp.setUserStatusList(List.of(status));
        NetworkEngineProvider.getInstance().onMessage(12046, ProtoSerializer.serialize(rsp));

        assertEquals(1, sent.size());
        observer.assertValueCount(1).assertComplete();
        assertEquals("u-1", observer.values().get(0).get(0).getGamePlayer().getId());
        assertEquals(1, observer.values().get(0).get(0).getState());
    }
}
