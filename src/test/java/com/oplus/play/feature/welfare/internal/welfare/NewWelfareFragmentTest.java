package com.oplus.play.feature.welfare.internal.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.heytap.instant.game.web.proto.card.BaseCardDto;
import com.heytap.instant.game.web.proto.card.PageDto;
import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.userGrowth.MyVirtualPointDto;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.model.data.LabelDto;
import com.nearme.play.viewmodel.EditUserViewModelTest;
import com.oplus.play.core.util.EventKeys;
import com.oplus.play.core.util.EventSender;
import com.oplus.play.core.util.ProtostuffCodec;
import com.oplus.play.feature.welfare.internal.welfare.domain.WelfareGameCoinData;
import com.oplus.play.feature.settings.internal.ui.UserPrivacySettingActivityTest;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import card.list.CardListController;
import com.oplus.play.module.welfare.databinding.NewFragmentWelfareHeaderLayoutBinding;
import app.stat2.StatContext;
import login.LoginFacade;
import com.oplus.play.core.viewmodel.LoginState;

/**
 * The welfare tab of a signed-in user: the coin header with its balance and the coins about to
 * expire, and the welfare cards, each from its request to the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserPrivacySettingActivityTest.NavigatorApp.class)
public class NewWelfareFragmentTest {

    private HttpServer server;
    private boolean wasSetUp;
    private final List<String> requested = Collections.synchronizedList(new ArrayList<>());
    private final CardDto card = new CardDto(10, Collections.<ResourceDto>singletonList(new LabelDto("welfare")));

    @Before
    public void setUp() throws Exception {
        wasSetUp = TestSetup.markSystemSetUp();
        // the app's data store: empty values, and the card parser handing on the page's one card
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class}, (proxy, method, args) -> {
                    if (method.isDefault()) {
                        return InvocationHandler.invokeDefault(proxy, method, args);
                    }
                    if (method.getName().equals("parseCardList")) {
                        return new ArrayList<>(Collections.singletonList(card));
                    }
                    return emptyValue(method.getReturnType());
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

    private static Object emptyValue(Class<?> type) {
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
        }
        return null;
    }

    private void answer(String path, Object data) {
        Response<Object> response = new Response<>("2000", "ok");
        response.setData(data);
        byte[] body = new ProtostuffCodec().toByteArray(response);
        server.createContext(path, exchange -> {
            requested.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    private static void set(Object target, String field, Object value) throws Exception {
        java.lang.reflect.Field f = target.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(target, value);
    }

    private static Object get(Object target, String field) throws Exception {
        java.lang.reflect.Field f = target.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return f.get(target);
    }

    private static MyVirtualPointDto points(Long total, Integer expiring, Integer expiringNextMonth) throws Exception {
        MyVirtualPointDto dto = new MyVirtualPointDto();
        set(dto, "totalAmount", total);
        set(dto, "expireAmount", expiring);
        set(dto, "nextMonthExpireAmount", expiringNextMonth);
        return dto;
    }

    @Test
    public void theTabShowsTheCoinBalanceItsExpiringCoinsAndTheWelfareCards() throws Exception {
        answer("/gamelist/card/welfare/v2", new PageDto<BaseCardDto>());
        answer("/user-growth/point/queryByType", points(1250L, null, null));
        // 300 coins expire this month, none next month
        answer("/user-growth/point/expire", points(null, 300, 0));

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NewWelfareFragment fragment = new NewWelfareFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        NewFragmentWelfareHeaderLayoutBinding header = (NewFragmentWelfareHeaderLayoutBinding) get(fragment, "newHeaderBinding");
        CardListController presenter = (CardListController) get(fragment, "presenter");
        await(() -> header.switchTextSwitcher.getVisibility() == View.VISIBLE
                && !presenter.getAdapter().getDataList().isEmpty()
                && header.getRoot().getVisibility() == View.VISIBLE);

        assertTrue(requested.toString(), requested.contains("/gamelist/card/welfare/v2"));
        // the welfare cards under the coin header
        assertEquals(Collections.singletonList(card), presenter.getAdapter().getDataList());
        assertEquals(View.VISIBLE, header.getRoot().getVisibility());
        // 1250 coins in hundredths: 12.5
        assertEquals(View.VISIBLE, header.numberText.getVisibility());
        assertEquals(fragment.getString(id.StringResIds.coin_value_approx, "12.5"), header.descriptionText.getText().toString());
        // one expiry line: this month's 300 coins (none expire next month)
        TextView line = (TextView) header.switchTextSwitcher.getCurrentView();
        assertEquals(fragment.getString(id.StringResIds.game_coin_expire_tip, "300"), line.getText().toString());
    }

    @Test
    public void aBalanceWithFewerExpiryLinesStopsTheOldRotationWithoutACrash() throws Exception {
        answer("/gamelist/card/welfare/v2", new PageDto<BaseCardDto>());
        answer("/user-growth/point/queryByType", points(1250L, null, null));
        // 300 coins expire this month, 200 next month: two lines that take turns
        answer("/user-growth/point/expire", points(null, 300, 200));
        List<Throwable> crashes = Collections.synchronizedList(new ArrayList<>());
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = main.getUncaughtExceptionHandler();
        main.setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        try {
            NewWelfareFragment fragment = new NewWelfareFragment();
            screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            NewFragmentWelfareHeaderLayoutBinding header = (NewFragmentWelfareHeaderLayoutBinding) get(fragment, "newHeaderBinding");
            await(() -> header.switchTextSwitcher.getVisibility() == View.VISIBLE);

            // a new balance with one line only, while the first line shows and the second is to come
            EventSender.INSTANCE.sendEvent(EventKeys.INSTANCE.getNEW_WELFARE_GAME_COIN_DATA(), screen.get().getApplication(),
                    new WelfareGameCoinData(1250L, Collections.singletonList(fragment.getString(id.StringResIds.game_coin_expire_tip, "300")), 0, 0, 0), 0L);
            for (int i = 0; i < 40; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            }

            assertEquals(Collections.emptyList(), crashes);
            assertEquals(View.VISIBLE, header.switchTextSwitcher.getVisibility());
        } finally {
            screen.pause().stop().destroy();
            main.setUncaughtExceptionHandler(handler);
        }
    }
}
