package com.oplus.play.middleware.comp.common.feature.redpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.heytap.game.instant.platform.proto.common.RemindContentDTO;
import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.login.RemindInfoDTO;
import com.heytap.instant.game.web.proto.login.SignInRemindDTO;
import com.heytap.instant.game.web.proto.login.WelfareTaskCardRemindDTO;
import com.oplus.play.core.util.JsonHelper;
import com.oplus.play.core.util.ProtostuffCodec;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;
import com.oplus.play.middleware.comp.common.util.UrlProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.stat2.StatAgentTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class RedPointRemindHandlerTest {

    @Test
    public void theServersRemindsOfTheAskedTypesSetTheirRedPoints() throws Exception {
        // the server: today's sign-in not done yet, one task whose reward is pending
        SignInRemindDTO signIn = new SignInRemindDTO();
        WelfareTaskCardRemindDTO tasks = new WelfareTaskCardRemindDTO();
        tasks.setPendingTaskNum(1);
        List<RemindInfoDTO<?>> reminds = new ArrayList<>();
        reminds.add(new RemindInfoDTO<>(15, signIn));
        reminds.add(new RemindInfoDTO<>(14, tasks));
        byte[] body = new ProtostuffCodec().toByteArray(Response.success(reminds));
        String[] query = new String[1];
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/push/apk/remind/getRemindInfoByTypes", exchange -> {
            query[0] = exchange.getRequestURI().getQuery();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        UrlProvider host = AppBusinessProxy.getUrlProvider();
        AppBusinessProxy.setUrlProvider(() -> "http://localhost:" + server.getAddress().getPort());
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? false
                        : method.getReturnType() == int.class ? 0 : method.getReturnType() == long.class ? 0L
                        : method.getReturnType() == String.class ? "" : null));
        try {
            List<String> changes = Collections.synchronizedList(new ArrayList<>());
            CountDownLatch done = new CountDownLatch(1);
            boolean[] answered = new boolean[1];
            new RedPointRemindHandler(new RedPointStore()).checkSingleModulePoint("15,14", ok -> {
                answered[0] = ok;
                done.countDown();
                return null;
            }, (key, enable, num, type) -> changes.add(key + " " + enable + " " + num + " " + type));
            long deadline = System.currentTimeMillis() + 10000;
            while (!done.await(20, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < deadline) {
                ShadowLooper.idleMainLooper();
            }

            assertTrue(answered[0]);
            assertTrue(query[0], query[0].contains("types=15,14"));
            assertEquals(List.of("/welfare/sign_in true 0 NONE", "/welfare/task true 1 REPLACE"), changes);
        } finally {
            server.stop(0);
            AppBusinessProxy.setUrlProvider(host);
            AppBusinessProxy.setDataStore(null);
        }
    }

    @Test
    public void pushedRemindsSetTheRedPointsOfTheirTypes() {
        // as PushMessageHandler hands them on: the push JSON parsed into a RemindContentDTO
        String push = "{\"uid\":\"u1\",\"remindInfoList\":["
                + "{\"type\":11,\"params\":{\"count\":3}},"
                + "{\"type\":11,\"params\":{\"count\":0}},"
                + "{\"type\":14,\"params\":{\"pendingTaskNum\":2}},"
                + "{\"type\":15,\"params\":{\"signed\":true}},"
                + "{\"type\":99,\"params\":{}}]}";
        RemindContentDTO content = JsonHelper.fromJsonDefault(push, RemindContentDTO.class);
        List<String> changes = new ArrayList<>();
        RedPointListener listener = (key, enable, num, type) -> changes.add(key + " " + enable + " " + num + " " + type);

        for (RemindInfoDTO info : content.getRemindInfoList()) {
            new RedPointRemindHandler(new RedPointStore()).handleRemindInfo(info, listener, "fromPush");
        }

        assertEquals(List.of(
                "/message/friends_apply true 0 NONE",
                "/message/friends_apply false 0 NONE",
                "/welfare/task true 2 REPLACE",
                "/welfare/sign_in false 0 NONE"), changes);
    }
}
