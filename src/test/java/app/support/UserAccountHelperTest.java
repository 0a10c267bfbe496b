package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.heytap.instant.game.web.proto.user.DropAccountReq;
import com.oplus.play.core.util.ProtostuffCodec;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.net.BaseResponse;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import account.LoginRequesterTest;
import app.account.UserSession;
import app.cache.InstanceFactory;
import app.instance.ServiceHolder;
import kotlin.Unit;

/** Closing the mini-game account: the account check must pass first, and the drop request names the signed-in user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginRequesterTest.NetworkedApp.class)
public class UserAccountHelperTest {

    private HttpServer server;
    private final List<String> paths = new CopyOnWriteArrayList<>();
    private volatile byte[] lastBody;

    @Before
    public void setUp() throws Exception {
        BaseResponse<String> answer = new BaseResponse<>();
        answer.setCode("200");
        byte[] body = new ProtostuffCodec().toByteArray(answer);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            paths.add(exchange.getRequestURI().getPath());
            lastBody = exchange.getRequestBody().readAllBytes();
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
        User user = new User();
        user.setPlatformToken("tok-7");
        UserSession session = (UserSession) Proxy.newProxyInstance(UserSession.class.getClassLoader(),
                new Class[]{UserSession.class}, (proxy, method, args) -> method.getName().equals("getUser") ? user : null);
        ServiceHolder.setFactory(new InstanceFactory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T create(Class<T> key) {
                return key == UserSession.class ? (T) session : null;
            }
        });
    }

    @After
    public void tearDown() {
        server.stop(0);
        ServiceHolder.setFactory(null);
        AppBusinessProxy.setDataStore(null);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The drop request carries the signed-in user's platform token; the server's answer ends it as done. */
    @Test
    public void logoutDropsTheSignedInAccount() throws Exception {
        List<Boolean> results = new CopyOnWriteArrayList<>();
        UserAccountHelper.INSTANCE.logout(done -> {
            results.add(done);
            return Unit.INSTANCE;
        });
        await(() -> !results.isEmpty());
        assertTrue(results.get(0));
        assertTrue(paths.toString(), paths.get(0).endsWith("/user/apk/drop/account/drop-account"));
        DropAccountReq sent = new ProtostuffCodec().mergeFrom(lastBody, DropAccountReq.class, new DropAccountReq());
        assertEquals("tok-7", sent.getToken());
    }

    /** Without a verified account (the account service gives no token) the check fails and nothing is sent. */
    @Test
    public void theAccountCheckFailsWithoutAToken() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Boolean> results = new CopyOnWriteArrayList<>();
        UserAccountHelper.INSTANCE.login2(activity, 1, verified -> {
            results.add(verified);
            return Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(false), results);
        assertTrue(paths.isEmpty());
    }
}
