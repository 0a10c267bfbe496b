package com.oplus.play.feature.welfare.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.userTask.UserTaskEventReportDto;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.oplus.play.core.util.ProtostuffCodec;
import com.oplus.play.feature.settings.internal.ui.UserPrivacySettingActivityTest;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import login.LoginFacade;

/** The welfare side of a launch reports the game centre's start to the task server under the user's token. */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserPrivacySettingActivityTest.NavigatorApp.class)
public class WelfareProviderBusinessTest {

    private HttpServer server;
    private volatile String answerCode = "2000";
    private final List<byte[]> bodies = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/user-task/v1/event/report", exchange -> {
            bodies.add(exchange.getRequestBody().readAllBytes());
            byte[] body = new ProtostuffCodec().toByteArray(new Response<>(answerCode, ""));
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        AppBusinessProxy.setUrlProvider(() -> "http://localhost:" + server.getAddress().getPort());
        SignInAccount account = new SignInAccount();
        account.isLogin = true;
        account.token = "tok-1";
        AccountAgent.setSignInAccount(account);
    }

    @After
    public void tearDown() {
        server.stop(0);
        AccountAgent.setSignInAccount(null);
        LoginFacade.logout();
        AppBusinessProxy.setDataStore(null);
    }

    private static void lendDataStore() {
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class}, (proxy, method, args) -> {
                    if (method.isDefault()) {
                        return InvocationHandler.invokeDefault(proxy, method, args);
                    }
                    Class<?> type = method.getReturnType();
                    return type == boolean.class ? (Object) false : type == int.class ? (Object) 0
                            : type == long.class ? (Object) 0L : type == java.util.Map.class ? Collections.emptyMap() : null;
                }));
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    @Test
    public void theGameCentresLaunchIsReportedAndTheCallerHearsTheServersAnswer() throws Exception {
        WelfareProviderBusiness business = new WelfareProviderBusiness();
        List<Boolean> heard = Collections.synchronizedList(new ArrayList<>());

        // before the app lends its business layer nothing is reported and nobody is called back
        business.reportGameCenterLaunchState(state -> {
            heard.add(state);
            return kotlin.Unit.INSTANCE;
        });
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bodies.isEmpty());
        assertTrue(heard.isEmpty());

        lendDataStore();
        business.reportGameCenterLaunchState(state -> {
            heard.add(state);
            return kotlin.Unit.INSTANCE;
        });
        await(() -> heard.size() == 1);
        assertEquals(Collections.singletonList(true), heard);
        UserTaskEventReportDto sent = new ProtostuffCodec().mergeFrom(bodies.get(0), UserTaskEventReportDto.class,
                new UserTaskEventReportDto());
        assertEquals("GAME_CENTER_STARTUP", sent.getProcess());
        assertEquals("tok-1", sent.getAccountToken());
        assertEquals("{\"STATUS\":\"1\"}", sent.getBehaviorData());

        // a refusal of the server reaches the caller as false
        answerCode = "5000";
        business.reportGameCenterLaunchState(state -> {
            heard.add(state);
            return kotlin.Unit.INSTANCE;
        });
        await(() -> heard.size() == 2);
        assertFalse(heard.get(1));
    }
}
