package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import com.heytap.instant.game.web.proto.login.LoginReq;
import com.heytap.instant.game.web.proto.login.LoginRsp;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;
import com.oplus.play.middleware.comp.common.util.DigestUtil;
import com.sun.net.httpserver.HttpServer;

import android.os.Looper;

import io.reactivex.Observable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.account.LoginHelperTest;
import app.platform.AppInfo2;
import app.codec.ProtoSerializer;
import login.LoginFacade;

/** The hall login request, sent to a local server standing in for the login service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginRequesterTest.NetworkedApp.class)
public class LoginRequesterTest {

    /** An app that may use the network (the request layer sends only then). */
    public static class NetworkedApp extends LoginHelperTest.TestApp {
        @Override
        public boolean isOverseas() {
            return true;
        }
    }

    private HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();
    private volatile int status = 200;
    private volatile LoginReq received;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/instant-login/login/tokenCheckV2", exchange -> {
            requests.incrementAndGet();
            received = ProtoSerializer.deserialize(exchange.getRequestBody().readAllBytes(), LoginReq.class);
            LoginRsp rsp = new LoginRsp();
            rsp.setErrCode("0");
            rsp.setErrMsg("ok");
            byte[] body = ProtoSerializer.serialize(rsp);
            exchange.sendResponseHeaders(status, status == 200 ? body.length : -1);
            if (status == 200) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        AppInfo2.provider = null;
        AppBusinessProxy.setUrlProvider(() -> "http://localhost:" + server.getAddress().getPort());
        // the app's data store as start hands it over, holding nothing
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
        LoginRequester.setPendingTask(null);
    }

    private static SignInAccount account() {
        SignInAccount account = new SignInAccount();
        account.isLogin = true;
        account.token = "tok";
        account.deviceId = "dev";
        return account;
    }

    /** The observable's first event (item or error): the answer comes on the main looper. */
    private static List<Object> await(Observable<LoginRsp> login) throws InterruptedException {
        List<Object> events = new CopyOnWriteArrayList<>();
        login.subscribe(events::add, events::add);
        long end = System.currentTimeMillis() + 10_000;
        while (events.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse("no answer", events.isEmpty());
        return events;
    }

    @Test
    public void signedLoginRequestIsSentOnSubscribeAndAnswersWithTheServersResponse() throws Exception {
        Observable<LoginRsp> login = LoginFacade.requestLogin("tok", account(), "open-1");
        assertEquals("nothing sent before subscribing", 0, requests.get());

        List<Object> events = await(login);

        assertTrue(String.valueOf(events.get(0)), events.get(0) instanceof LoginRsp);
        LoginRsp rsp = (LoginRsp) events.get(0);

        assertEquals(1, requests.get());
        assertEquals("0", rsp.getErrCode());
        assertEquals("ok", rsp.getErrMsg());
        // the request names the app and device; the open id goes as the token, and the extension
        // (holding the account token) is sent exactly as it was signed
        assertEquals("open-1", received.getToken());
        assertEquals("dev", received.getClientDeviceId());
        assertEquals("1", received.getChannelId());
        assertTrue(received.getExtension(), received.getExtension().startsWith("{token:'tok', did:'"));
        assertEquals(DigestUtil.md5("channelId=1extension=" + received.getExtension() + "SIGN_SALT_PLACEHOLDER"),
                received.getSign());
    }

    @Test
    public void aFailedLoginRequestErrorsAndDropsThePendingTask() throws Exception {
        status = 500;
        AtomicInteger runs = new AtomicInteger();
        LoginRequester.setPendingTask(runs::incrementAndGet);

        List<Object> events = await(LoginFacade.requestLogin("tok", account(), "open-1"));

        Throwable error = (Throwable) events.get(0);
        assertTrue(error.getMessage(), error.getMessage().contains("http 500"));
        LoginRequester.runPendingTask();
        assertEquals(0, runs.get());
    }
}
