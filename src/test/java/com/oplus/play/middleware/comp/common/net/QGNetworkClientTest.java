package com.oplus.play.middleware.comp.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.dx.mobile.captcha.DXCaptchaEvent;
import com.heytap.game.instant.platform.proto.request.UserInfoNotifyUpdateReq;
import com.heytap.instant.game.web.proto.common.Response;
import com.oplus.play.core.util.ProtostuffCodec;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.cache.InstanceFactory;
import app.codec.ProtoSerializer;
import app.captcha.CaptchaDialog;
import app.captcha.CaptchaSwitch;
import app.instance.ServiceHolder;
import app.stat2.StatAgentTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class QGNetworkClientTest {

    private HttpServer server;
    private final List<String> seen = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class}, (proxy, method, args) -> {
                    Class<?> type = method.getReturnType();
                    if (type == int.class || type == long.class) {
                        return 0;
                    }
                    if (type == boolean.class) {
                        return false;
                    }
                    return type == String.class ? "" : null;
                }));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // the server blocks the risky path, asks for a captcha on the other without a ticket, and answers the rest
        server.createContext("/", exchange -> {
            UserInfoNotifyUpdateReq req = ProtoSerializer.deserialize(exchange.getRequestBody().readAllBytes(),
                    UserInfoNotifyUpdateReq.class);
            String path = exchange.getRequestURI().getPath();
            String ticket = exchange.getRequestHeaders().getFirst("risk-ticket");
            seen.add(exchange.getRequestMethod() + " " + path + " " + req.getToken() + " " + ticket
                    + (req.getCaptchaReq() == null ? "" : " " + req.getCaptchaReq().getTicket()));
            Response<String> response = path.equals("/risky") ? new Response<>("5405", "blocked")
                    : path.equals("/captcha") && ticket == null ? new Response<>("5404", "verify") : new Response<>("2000", "");
            response.setData("news");
            byte[] body = new ProtostuffCodec().toByteArray(response);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
        server.stop(0);
    }

    private StringBuffer send(Context context, String path) {
        StringBuffer result = new StringBuffer();
        UserInfoNotifyUpdateReq req = new UserInfoNotifyUpdateReq();
        req.setToken("tk");
        QGNetworkClient.request(context, "http://localhost:" + server.getAddress().getPort() + path,
                req, new LatestNewsCallback<String>() {
                    @Override
                    public void onServerError(ResponseStatus status) {
                        result.append("server:").append(status.getCode());
                    }

                    @Override
                    public void onDataReceived(String data) {
                        result.append("data:").append(data);
                    }

                    @Override
                    public void onNetworkError(ResponseStatus status) {
                        result.append("network:").append(status.getCode()).append(":").append(status.getMessage());
                    }
                }, false);
        return result;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private String request(String path) throws Exception {
        StringBuffer result = send(RuntimeEnvironment.getApplication(), path);
        await(() -> result.length() > 0);
        return result.toString();
    }

    @Test
    public void aBlockedAnswerIsARiskErrorAndOtherAnswersReachTheCaller() throws Exception {
        assertEquals("data:news", request("/news"));
        assertEquals("network:5402:This request was blocked for security reasons. Try again later.", request("/risky"));
        // the request object goes as the body
        assertEquals("[POST /news tk null, POST /risky tk null]", seen.toString());
    }

    @Test
    public void aCaptchaDemandWithTheCaptchaSwitchedOffReachesTheCallerAsAServerError() throws Exception {
        InstanceFactory before = ServiceHolder.getFactory();
        ServiceHolder.setFactory(new InstanceFactory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T create(Class<T> key) {
                return key == CaptchaSwitch.class ? (T) (CaptchaSwitch) () -> false : null;
            }
        });
        try {
            assertEquals("server:5404", request("/captcha"));
            assertEquals("[POST /captcha tk null]", seen.toString());
        } finally {
            ServiceHolder.setFactory(before);
        }
    }

    @Test
    public void aCaptchaDemandShowsTheCaptchaAndAPassedCaptchaResendsWithItsTicket() throws Exception {
        InstanceFactory before = ServiceHolder.getFactory();
        ServiceHolder.setFactory(new InstanceFactory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T create(Class<T> key) {
                return key == CaptchaSwitch.class ? (T) (CaptchaSwitch) () -> true : null;
            }
        });
        try {
            StringBuffer result = send(Robolectric.buildActivity(Activity.class).setup().get(), "/captcha");
            await(() -> ShadowDialog.getLatestDialog() instanceof CaptchaDialog);
            Map<String, Object> data = new HashMap<>();
            data.put("token", "ticket-1");
            ((CaptchaDialog) ShadowDialog.getLatestDialog()).onCaptchaEvent(null, DXCaptchaEvent.DXCAPTCHA_SUCCESS, data);
            await(() -> result.length() > 0);

            assertEquals("data:news", result.toString());
            assertEquals("[POST /captcha tk null, POST /captcha tk ticket-1 ticket-1]", seen.toString());
        } finally {
            ServiceHolder.setFactory(before);
        }
    }
}
