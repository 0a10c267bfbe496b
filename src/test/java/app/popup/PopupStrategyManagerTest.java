package app.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.popup.PopupStrategyReq;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import account.LoginRequesterTest;
import app.codec.ProtoSerializer;

/** The popup-strategy query, sent to a local server standing in for the game-list service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginRequesterTest.NetworkedApp.class)
public class PopupStrategyManagerTest {

    private HttpServer server;
    private volatile PopupStrategyReq received;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/gamelist/popup/strategy", exchange -> {
            received = ProtoSerializer.deserialize(exchange.getRequestBody().readAllBytes(), PopupStrategyReq.class);
            Response<Object> rsp = new Response<>();
            rsp.setCode("200");
            rsp.setMsg("ok");
            byte[] body = ProtoSerializer.serialize(rsp);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        AppBusinessProxy.setUrlProvider(() -> "http://localhost:" + server.getAddress().getPort());
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class}, (proxy, method, args) -> {
                    Class<?> type = method.getReturnType();
                    if (type == boolean.class) {
                        return false;
                    }
                    if (type == int.class || type == long.class) {
                        return type == int.class ? (Object) 0 : (Object) 0L;
                    }
                    return type == Map.class ? new HashMap<>() : null;
                }));
    }

    @After
    public void tearDown() {
        server.stop(0);
        AppBusinessProxy.setDataStore(null);
    }

    @Test
    public void strategyQueryCarriesTheBusinessAndAnswersOnTheMainThread() throws Exception {
        List<Object> events = new CopyOnWriteArrayList<>();
        List<Thread> threads = new CopyOnWriteArrayList<>();
        PopupStrategyManager.Companion.getInstance().queryPopupStrategy(0L, "all", 8)
                .subscribe(r -> {
                    threads.add(Thread.currentThread());
                    events.add(r);
                }, events::add);
        long end = System.currentTimeMillis() + 10_000;
        while (events.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertFalse("no answer", events.isEmpty());
        assertEquals("200", ((Response<?>) events.get(0)).getCode());
        assertEquals(Looper.getMainLooper().getThread(), threads.get(0));
        assertEquals(Long.valueOf(0L), received.getBusinessId());
        assertEquals("all", received.getBusinessValue());
        assertEquals(Integer.valueOf(8), received.getBusinessType());
    }
}
