package app.instant.game;

import static org.junit.Assert.assertEquals;

import com.heytap.game.instant.platform.proto.common.ClientApolloCfg;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.codec.ProtoSerializer;
import app.host2.ServiceHost;
import app.account.LoginHelperTest;
import app.net.request.TypedRequest;
import app.net.response.AbstractResponseListener;
import engine.NetworkEngineProvider;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import net.elvilio.SocketConnection;

@RunWith(RobolectricTestRunner.class)
@Config(application = SocketRequestUtilsTest.AgreedApp.class)
public class SocketRequestUtilsTest {

    /** An app whose user has agreed to the protocol, so the socket may be used. */
    public static class AgreedApp extends LoginHelperTest.TestApp {
        @Override
        public boolean isOverseas() {
            return true;
        }
    }

    private final List<Object> sent = new ArrayList<>();

    @Before
    public void setUp() {
        NetworkEngineProvider.getInstance().addInterceptor(new TypedRequest<Object>(501) {
            @Override
            protected <T2> void doRequest(Object data, AbstractResponseListener<T2> listener) {
                sent.add(data);
            }
        });
    }

    private static ServiceHost host(boolean rspHandled) {
        SocketConnection router = (SocketConnection) Proxy.newProxyInstance(SocketConnection.class.getClassLoader(),
                new Class[]{SocketConnection.class},
                (p, m, a) -> m.getName().equals("hasCapability") ? rspHandled : null);
        return (ServiceHost) Proxy.newProxyInstance(ServiceHost.class.getClassLoader(),
                new Class[]{ServiceHost.class},
                (p, m, a) -> m.getName().equals("getRouter") ? router : null);
    }

    @Test
    public void requestSendsOnSubscribeAndEmitsTheOneReplyOfItsResponseType() {
        io.reactivex.Observable<ClientApolloCfg> request =
                SocketRequestUtils.request(host(false), 501, "ping", 1501, ClientApolloCfg.class);
        assertEquals(0, sent.size());

        TestObserver<ClientApolloCfg> observer = request.test();
        NetworkEngineProvider.getInstance().onMessage(1501, ProtoSerializer.serialize(new ClientApolloCfg("pong")));

        assertEquals(List.of("ping"), sent);
        observer.assertValueCount(1).assertComplete().assertNoErrors();
        assertEquals("pong", observer.values().get(0).getCfgJson());
    }

    @Test
    public void aRequestDisposedBeforeItsReplyRaisesNoLateTimeout() {
        TestScheduler clock = new TestScheduler();
        List<Throwable> undelivered = new ArrayList<>();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setErrorHandler(undelivered::add);
        try {
            // the screen that asked is closed before the reply comes
            SocketRequestUtils.request(host(false), 501, "ping", 1503, ClientApolloCfg.class).test().dispose();
            clock.advanceTimeBy(10, TimeUnit.SECONDS);

            assertEquals(List.of(), undelivered);
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void aResponseTypeThatAlreadyHasAHandlerFailsWithoutSending() {
        SocketRequestUtils.request(host(true), 501, "ping", 1502, ClientApolloCfg.class)
                .test().assertError(Exception.class);

        assertEquals(0, sent.size());
    }
}
