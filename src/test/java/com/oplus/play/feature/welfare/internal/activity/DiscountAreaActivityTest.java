package com.oplus.play.feature.welfare.internal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.game.instant.platform.proto.response.KebiVoucherInfo;
import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.discount.DiscountRewardRsp;
import com.nearme.play.viewmodel.EditUserViewModelTest;
import com.oplus.play.core.util.ProtostuffCodec;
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
import org.robolectric.annotation.Config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.stat2.StatContext;
import welfare.WelfareItem;

/** The discount area lists the user's valid and past vouchers that the server returns. */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserPrivacySettingActivityTest.NavigatorApp.class)
public class DiscountAreaActivityTest {

    private HttpServer server;
    private boolean wasSetUp;
    private volatile byte[] answer;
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
                    return type == boolean.class ? (Object) false : type == int.class ? (Object) 0
                            : type == long.class ? (Object) 0L : type == java.util.Map.class ? Collections.emptyMap() : null;
                }));
        StatContext.getInstance().init();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requested.add(exchange.getRequestURI().getPath());
            byte[] body = exchange.getRequestURI().getPath().endsWith("/discountZone/reward/queryReceives") ? answer : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        AppBusinessProxy.setUrlProvider(() -> "http://localhost:" + server.getAddress().getPort());
        EditUserViewModelTest.online();
    }

    @After
    public void tearDown() {
        server.stop(0);
        AppBusinessProxy.setDataStore(null);
        BaseApp.setSystemSetup(wasSetUp);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private static void set(Object target, String field, Object value) throws Exception {
        java.lang.reflect.Field f = target.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(target, value);
    }

    private static KebiVoucherInfo voucher(int id, String name) {
        KebiVoucherInfo info = new KebiVoucherInfo();
        info.setId(id);
        info.setName(name);
        info.setType(1);
        info.setCount(500);
        info.setEffectiveTime("2026-01-01 00:00:00");
        info.setExpireTime("2026-12-31 23:59:59");
        return info;
    }

    @Test
    public void theAreaListsTheValidVouchersThenThePastOnesUnderTheirCounts() throws Exception {
        DiscountRewardRsp rewards = new DiscountRewardRsp();
        set(rewards, "validVouchers", new ArrayList<>(Collections.singletonList(voucher(1, "Five off"))));
        set(rewards, "historyVouchers", new ArrayList<>(Arrays.asList(voucher(2, "Used"), voucher(3, "Expired"))));
        set(rewards, "systemTime", System.currentTimeMillis());
        Response<Object> response = new Response<>("2000", "ok");
        response.setData(rewards);
        answer = new ProtostuffCodec().toByteArray(response);

        DiscountAreaActivity activity = Robolectric.buildActivity(DiscountAreaActivity.class).setup().get();
        RecyclerView list = activity.findViewById(app.resid2.ResourceIds.recyclerView);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        assertTrue(requested.toString(), requested.get(0).endsWith("/discountZone/reward/queryReceives"));
        // label, 1 valid voucher, label, 2 past vouchers, the closing tip
        List<WelfareItem> items = readItems(list.getAdapter());
        assertEquals(6, items.size());
        assertEquals(activity.getString(id.StringRes.validVoucherCount, "1"), ((WelfareItem.LabelItem) items.get(0)).getLabel());
        assertEquals("Five off", ((WelfareItem.VoucherItem) items.get(1)).getVoucherInfo().getName());
        assertEquals(activity.getString(id.StringRes.historyVoucherCount, "2"), ((WelfareItem.LabelItem) items.get(2)).getLabel());
        assertEquals("Expired", ((WelfareItem.VoucherItem) items.get(4)).getVoucherInfo().getName());
        assertTrue(items.get(5) instanceof WelfareItem.LinkItem);
    }

    @SuppressWarnings("unchecked")
    private static List<WelfareItem> readItems(Object adapter) throws Exception {
        java.lang.reflect.Field f = adapter.getClass().getDeclaredField("items");
        f.setAccessible(true);
        return (List<WelfareItem>) f.get(adapter);
    }
}
