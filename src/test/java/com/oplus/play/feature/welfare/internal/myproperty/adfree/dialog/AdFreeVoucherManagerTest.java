package com.oplus.play.feature.welfare.internal.myproperty.adfree.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.heytap.game.instant.platform.proto.response.VoucherInfoPbRsp;
import com.heytap.instant.game.web.proto.popup.strategy.AdPopupStrategyRsp;
import com.oplus.play.core.util.ProtostuffCodec;
import com.oplus.play.middleware.comp.common.net.BaseResponse;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import account.LoginRequesterTest;
import app.resid2.ResourceIds;
import id.StringRes;

/** The ad-free voucher reminder: vouchers the server says were just received are shown once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginRequesterTest.NetworkedApp.class)
public class AdFreeVoucherManagerTest {

    /** A screen of the app (an AppCompat activity). */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }
    }

    private HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        VoucherInfoPbRsp twoDays = new VoucherInfoPbRsp();
        twoDays.setVoucherId(11L);
        twoDays.setTotalEffectTime(2L * 24 * 3600 * 1000);
        VoucherInfoPbRsp threeHours = new VoucherInfoPbRsp();
        threeHours.setVoucherId(12L);
        threeHours.setTotalEffectTime(3L * 3600 * 1000);
        AdPopupStrategyRsp received = new AdPopupStrategyRsp();
        received.setType(2);
        received.setRspList(new ArrayList<>(List.of(twoDays, threeHours)));
        BaseResponse<AdPopupStrategyRsp> answer = new BaseResponse<>();
        answer.setCode("2000");
        answer.setData(received);
        byte[] body = new ProtostuffCodec().toByteArray(answer);

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            boolean known = exchange.getRequestURI().getPath().endsWith("popup/strategy");
            exchange.sendResponseHeaders(known ? 200 : 404, known ? body.length : -1);
            if (known) {
                exchange.getResponseBody().write(body);
            }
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
    }

    @After
    public void tearDown() {
        server.stop(0);
        AppBusinessProxy.setDataStore(null);
    }

    /** The reminder showing within the given time, or null. */
    private static Dialog awaitDialog(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                return dialog;
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void receivedVouchersAreShownInOneReminderAndOnlyOnce() throws Exception {
        AppCompatActivity screen = Robolectric.buildActivity(Host.class).setup().get();

        AdFreeVoucherManager.INSTANCE.adFreeVoucherGrantAndShowDialog(screen, null);
        Dialog dialog = awaitDialog(10_000);

        assertTrue(dialog instanceof AdFreeVoucherReminderDialog);
        assertEquals(screen.getString(StringRes.receivedVoucherTitle, "2"),
                ((TextView) dialog.findViewById(ResourceIds.dialogTitle)).getText().toString());
        LinearLayout rows = dialog.findViewById(ResourceIds.maskContentLayout);
        assertEquals(2, rows.getChildCount());
        // two whole days, then three whole hours
        assertEquals("2", ((TextView) rows.getChildAt(0).findViewById(ResourceIds.voucherNum)).getText().toString());
        assertEquals(screen.getString(StringRes.adFreeVoucherLeftDay),
                ((TextView) rows.getChildAt(0).findViewById(ResourceIds.voucherUnit)).getText().toString());
        assertEquals("3", ((TextView) rows.getChildAt(1).findViewById(ResourceIds.voucherNum)).getText().toString());

        // once shown, the vouchers count as seen: the same answer brings no second reminder
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.reset();
        int before = requests.get();
        AdFreeVoucherManager.INSTANCE.adFreeVoucherGrantAndShowDialog(screen, null);
        assertNull(awaitDialog(2_000));
        assertEquals(before + 1, requests.get());
    }

    @Test
    public void aHomeLinkWithANonNumericWelfareIdStillShowsTheReminder() throws Exception {
        AppCompatActivity screen = Robolectric.buildActivity(Host.class).setup().get();
        // the received vouchers not yet seen (the stored ids outlive a test)
        PreferenceHelper.setAdFreeReceivedDialogId(screen, "");
        Intent link = new Intent(Intent.ACTION_VIEW, new Uri.Builder().scheme("oaps").authority("qg").path("/home")
                .appendQueryParameter("Welfare", "\"from\":\"assistant\",\"welfareId\":\"abc\"").build());

        AdFreeVoucherManager.INSTANCE.adFreeVoucherGrantAndShowDialog(screen, link);

        assertTrue(awaitDialog(10_000) instanceof AdFreeVoucherReminderDialog);
    }
}
