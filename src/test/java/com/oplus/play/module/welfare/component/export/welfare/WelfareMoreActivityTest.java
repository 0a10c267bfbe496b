package com.oplus.play.module.welfare.component.export.welfare;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.nearme.play.viewmodel.EditUserViewModelTest;
import com.oplus.play.core.viewmodel.LoginState;
import com.oplus.play.feature.settings.internal.ui.UserPrivacySettingActivityTest;
import com.oplus.play.feature.welfare.internal.welfare.NewWelfareFragment;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;
import com.oplus.play.module.welfare.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.stat2.StatContext;
import login.LoginFacade;

/** The welfare page opened as a screen of its own: it hosts the welfare tab, which asks the server for its cards. */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserPrivacySettingActivityTest.NavigatorApp.class)
public class WelfareMoreActivityTest {

    private HttpServer server;
    private boolean wasSetUp;
    private final List<String> requested = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        wasSetUp = TestSetup.markSystemSetUp();
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class}, (proxy, method, args) -> {
                    if (method.isDefault()) {
                        return InvocationHandler.invokeDefault(proxy, method, args);
                    }
                    Class<?> type = method.getReturnType();
                    if (type == boolean.class) {
                        return false;
                    } else if (type == int.class) {
                        return 0;
                    } else if (type == long.class) {
                        return 0L;
                    } else if (type == String.class) {
                        return "";
                    } else if (type == java.util.Map.class) {
                        return Collections.emptyMap();
                    } else if (type == List.class) {
                        return new ArrayList<>();
                    }
                    return null;
                }));
        StatContext.getInstance().init();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requested.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        AppBusinessProxy.setUrlProvider(() -> "http://localhost:" + server.getAddress().getPort());
        SignInAccount account = new SignInAccount();
        account.isLogin = true;
        account.token = "tok-1";
        AccountAgent.setSignInAccount(account);
        TestSetup.setLoginState(new LoginState.Pending());
        EditUserViewModelTest.online();
    }

    @After
    public void tearDown() {
        server.stop(0);
        AccountAgent.setSignInAccount(null);
        LoginFacade.logout();
        TestSetup.setLoginState(new LoginState.Failed());
        AppBusinessProxy.setDataStore(null);
        BaseApp.setSystemSetup(wasSetUp);
    }

    @Test
    public void theScreenHostsTheWelfareTabWhichFetchesItsCards() throws Exception {
        ActivityController<WelfareMoreActivity> controller = Robolectric.buildActivity(WelfareMoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WelfareMoreActivity.class)).setup();
        WelfareMoreActivity activity = controller.get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof NewWelfareFragment);
        long end = System.currentTimeMillis() + 10000;
        while (!requested.contains("/gamelist/card/welfare/v2") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(requested.toString(), requested.contains("/gamelist/card/welfare/v2"));
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
