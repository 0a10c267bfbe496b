package engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nearme.network.internal.NetworkResponse;
import com.nearme.network.internal.Request;
import com.oplus.play.middleware.comp.common.net.ApiUrls;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.net.request.TypedRequest;
import app.net.response.AbstractResponseListener;
import app.net.response.ResponseError;
import app.net.response.StringResponseListener;
import net.ralrero.UrlParams;
import zenledor.RequestInterceptor;

@RunWith(RobolectricTestRunner.class)
public class NetworkEngineProviderTest {

    private HttpServer server;
    private final com.oplus.play.middleware.comp.common.util.UrlProvider urlProvider = AppBusinessProxy.getUrlProvider();
    private final CountDownLatch done = new CountDownLatch(1);
    private final String[] result = new String[1];

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/gamelist/", exchange -> {
            String token = exchange.getRequestHeaders().getFirst("token");
            byte[] body = ("list for " + token).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(token == null ? 500 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        AppBusinessProxy.setUrlProvider(() -> "http://localhost:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        AppBusinessProxy.setUrlProvider(urlProvider);
        server.stop(0);
    }

    private StringResponseListener listener() {
        return new StringResponseListener() {
            @Override
            public void onParsed(String body) {
                result[0] = body;
                done.countDown();
            }

            @Override
            public void onError(ResponseError error) {
                result[0] = "error: " + error.message;
                done.countDown();
            }
        };
    }

    @Test
    public void socketRequestGoesThroughItsTypedRequestAndTakesTheReplyOfItsCommand() throws Exception {
        final String[] sent = new String[1];
        NetworkEngineProvider engine = NetworkEngineProvider.getInstance();
        engine.addInterceptor(new TypedRequest<Object>(7) {
            @Override
            protected <T2> void doRequest(Object data, AbstractResponseListener<T2> listener) {
                sent[0] = (String) data;
            }
        });

        engine.sendRequest(7, "hello", 1007, String.class, listener());
        engine.onMessage(1006, "other".getBytes(StandardCharsets.UTF_8));
        engine.onMessage(1007, "reply".getBytes(StandardCharsets.UTF_8));

        assertEquals("hello", sent[0]);
        assertEquals("reply", result[0]);
    }

    @Test
    public void requestsGoThroughTheEngineTheStartAddedAndATagCancelsThem() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        server.createContext("/slow", exchange -> {
            try {
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        NetworkEngineProvider provider = NetworkEngineProvider.getInstance();
        network.NetworkEngine before = provider.getNetworkEngine();
        List<String> seen = new CopyOnWriteArrayList<>();
        // as InitNetWorkTask adds it, with a chain that records what it sees
        network.NetworkEngine engine = new network.NetworkEngine(null);
        engine.setInterceptorChain(new RequestInterceptor() {
            @Override
            public void preIntercept(Request request) {
                seen.add("pre " + request.getHeaders().get("token"));
            }

            @Override
            public void afterIntercept(Request request, NetworkResponse response, Exception e) {
                seen.add("after " + (response == null ? "-" : response.getCode()));
            }
        });
        NetworkClientUtil.addInterceptor(engine);
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("token", "t2");
            provider.get(ApiUrls.getGameListUrl() + "card", new UrlParams.Builder().setExtras(headers).build(),
                    String.class, listener(), 4);
            assertTrue(done.await(10, TimeUnit.SECONDS));
            assertEquals("list for t2", result[0]);
            assertEquals("pre t2", seen.get(0));
            assertTrue(seen.contains("after 200"));

            CountDownLatch canceled = new CountDownLatch(1);
            String[] error = new String[1];
            provider.get("http://localhost:" + server.getAddress().getPort() + "/slow",
                    new UrlParams.Builder().setTag(42).build(), String.class, new StringResponseListener() {
                        @Override
                        public void onParsed(String body) {
                            canceled.countDown();
                        }

                        @Override
                        public void onError(ResponseError e) {
                            error[0] = e.message;
                            canceled.countDown();
                        }
                    }, 4);
            // the call is cancelled once it is on the wire
            for (int i = 0; i < 50 && !canceled.await(100, TimeUnit.MILLISECONDS); i++) {
                NetworkClientUtil.cancelRequest(42);
            }
            assertEquals("Canceled", error[0]);
        } finally {
            release.countDown();
            if (before != null) {
                provider.addInterceptor(before);
            }
        }
    }
}
