package network.intercept;

import com.heytap.instant.game.web.proto.common.Response;
import com.oplus.play.core.util.ProtostuffCodec;
import com.oplus.play.core.viewmodel.LoginState;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.net.ResponseCallback;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.account.LoginHelper;
import app.account.UserSession;
import app.cache.InstanceFactory;
import app.instance.ServiceHolder;
import app.net.response.ResponseError;
import app.stat2.StatAgentTest;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = ResponseErrorInterceptorTest.TestApp.class)
public class ResponseErrorInterceptorTest {

    /** The app's response interceptors, as App gives them to NetworkClientUtil. */
    public static class TestApp extends StatAgentTest.TestApp {
        @Override
        public List<Interceptor> getCardList() {
            return InterceptorFactory.createInterceptors();
        }
    }

    private final List<String> sessionCalls = new CopyOnWriteArrayList<>();
    private final InstanceFactory factory = ServiceHolder.getFactory();
    private HttpServer server;

    @After
    public void tearDown() {
        ServiceHolder.setFactory(factory);
        AppBusinessProxy.setDataStore(null);
        LoginHelper.setInitialized(false);
        TestSetup.signOut();
        server.stop(0);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void aNotLoggedInAnswerOfASignedInUserAsksTheSessionToLogInAgain() throws Exception {
        UserSession session = (UserSession) Proxy.newProxyInstance(UserSession.class.getClassLoader(),
                new Class[]{UserSession.class}, (proxy, method, args) -> {
                    // the request headers ask it for the user's token
                    if (!method.getName().equals("getUser")) {
                        sessionCalls.add(method.getName());
                    }
                    return null;
                });
        ServiceHolder.setFactory(new InstanceFactory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T create(Class<T> key) {
                return key == UserSession.class ? (T) session : null;
            }
        });
        // the request headers read the app's data store
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class}, (proxy, method, args) -> {
                    Class<?> type = method.getReturnType();
                    return type == int.class || type == long.class ? 0 : type == boolean.class ? false
                            : type == String.class ? "" : null;
                }));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = new ProtostuffCodec().toByteArray(new Response<>("5002", "not logged in"));
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        TestSetup.setLoginState(new LoginState.Pending());
        // what observers of the process-wide sign-in state (an earlier start's) asked the session is not the interceptor's
        sessionCalls.clear();

        // the answer is the interceptor's: the session logs in again and the caller hears nothing
        List<String> answers = new CopyOnWriteArrayList<>();
        String url = "http://localhost:" + server.getAddress().getPort() + "/user";
        ResponseCallback<Response> callback = new ResponseCallback<Response>() {
            @Override
            protected void onSuccess(Response response) {
                answers.add(response.getCode());
            }

            @Override
            protected void onFailure(ResponseError error) {
                answers.add("error " + error.message);
            }
        };
        NetworkClientUtil.sendGetRequest(url, null, Response.class, callback, -1);
        await(() -> !sessionCalls.isEmpty());
        assertEquals("bindViewModel", sessionCalls.get(0));

        // one login request per window: a second 5002 at once goes to the caller
        NetworkClientUtil.sendGetRequest(url, null, Response.class, callback, -1);
        await(() -> !answers.isEmpty());
        assertEquals("[5002]", answers.toString());
        assertEquals(1, sessionCalls.stream().filter("bindViewModel"::equals).count());
    }
}
