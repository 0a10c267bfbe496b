package com.nearme.play.module.gamedetail.kecoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.heytap.game.instant.platform.proto.request.QueryUserNotClaimedVoucherPageReq;
import com.heytap.game.instant.platform.proto.response.KebiConfigVoucherInfo;
import com.heytap.game.instant.platform.proto.response.KebiVoucherInfo;
import com.heytap.game.instant.platform.proto.response.UserGameVoucherListRsp;
import com.heytap.game.instant.platform.proto.response.UserNotClaimedVoucherRsp;
import com.heytap.instant.game.web.proto.common.Response;
import com.nearme.play.app.AppEventCallbacks;
import com.nearme.play.card.impl.R;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.core.util.ProtostuffCodec;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import account.LoginRequesterTest;
import app.codec.ProtoSerializer;

/** The game's voucher page: its two tabs ask the server for the game's vouchers and list them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginRequesterTest.NetworkedApp.class)
public class GameWelfareListActivityTest {

    private HttpServer server;
    private final Map<String, Object> answers = new ConcurrentHashMap<>();
    private final Map<String, byte[]> bodies = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            bodies.put(path, exchange.getRequestBody().readAllBytes());
            Object answer = answers.get(path);
            byte[] body = answer == null ? new byte[0] : new ProtostuffCodec().toByteArray(answer);
            exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : body.length);
            if (answer != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        AppBusinessProxy.setUrlProvider(() -> "http://localhost:" + server.getAddress().getPort());
        AppBusinessProxy.setDataStore(new AppEventCallbacks());
        BaseApp.setSystemSetup(true);
        Context context = BaseApp.getSharedBaseApp();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        NetworkStateManager.init(context);
        NetworkStateManager.getNetType(context);
    }

    @After
    public void tearDown() {
        server.stop(0);
        AppBusinessProxy.setDataStore(null);
        BaseApp.setSystemSetup(false);
    }

    private static <T> Response<T> ok(T data) {
        Response<T> response = new Response<>("2000", "");
        response.setData(data);
        return response;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private GameWelfareListActivity open() {
        Intent intent = new Intent(BaseApp.getSharedBaseApp(), GameWelfareListActivity.class);
        intent.putExtra("app_id", "42");
        intent.putExtra("ParamsKey", 7L);
        return Robolectric.buildActivity(GameWelfareListActivity.class, intent).setup().get();
    }

    private static <T extends Fragment> T page(GameWelfareListActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String text(View row, int id) {
        TextView view = row.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    private static boolean shows(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The to-claim tab asks for the game's vouchers of the award it was opened for and lists them. */
    @Test
    public void toClaimTabListsTheGamesVouchers() throws Exception {
        KebiConfigVoucherInfo deduction = new KebiConfigVoucherInfo();
        deduction.setType(2);
        deduction.setBalance(250);
        deduction.setMinConsumption(1000);
        deduction.setCurrency("ke-coins");
        deduction.setScopeType(1);
        deduction.setScope("Star Match");
        deduction.setMaxStorage(10);
        deduction.setGrantNum(3);
        deduction.setExpireTime(0L);
        KebiConfigVoucherInfo discount = new KebiConfigVoucherInfo();
        discount.setType(5);
        discount.setVouDiscount(0.8f);
        discount.setMaxCounteract(500);
        discount.setScopeType(0);
        discount.setMaxStorage(5);
        discount.setGrantNum(5);
        UserNotClaimedVoucherRsp rsp = new UserNotClaimedVoucherRsp();
        rsp.setVouchers(new ArrayList<>(List.of(deduction, discount)));
        answers.put("/user/apk/voucher/not-claimed/query", ok(rsp));

        GameWelfareListActivity activity = open();
        ListView list = page(activity, GameNotClaimedKeCoinListFragment.class).getView().findViewById(R.id.switch_list_view);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);

        QueryUserNotClaimedVoucherPageReq req = ProtoSerializer.deserialize(
                bodies.get("/user/apk/voucher/not-claimed/query"), QueryUserNotClaimedVoucherPageReq.class);
        assertEquals(42L, (long) req.getAppId());
        assertEquals(7L, (long) req.getAwardId());
        ListAdapter adapter = list.getAdapter();
        View first = adapter.getView(0, null, list);
        assertEquals("2.5", text(first, R.id.tv_kebi_title));
        assertEquals(activity.getString(R.string.kebi_quan_type_single_game_name, "Star Match") + "游戏"
                + activity.getString(R.string.kebi_quan_deduction), text(first, R.id.tv_scope));
        assertEquals("Spend 10 ke-coins to use", text(first, R.id.tv_judge));
        assertEquals("7 left", text(first, R.id.tv_count));
        assertEquals("Claim", text(first, R.id.tv_get));
        assertTrue(first.findViewById(R.id.tv_get).isClickable());
        View second = adapter.getView(1, null, list);
        assertEquals("8.0", text(second, R.id.tv_kebi_title));
        assertEquals("Up to 5 ke-coins off", text(second, R.id.tv_desc));
        assertNull(text(second, R.id.tv_judge));
        assertEquals("All claimed", text(second, R.id.tv_get));
        assertEquals("No more vouchers", ((TextView) adapter.getView(2, null, list).findViewById(R.id.text)).getText().toString());
    }

    /** A row reused for another voucher shows that voucher's scope, and no claim of the voucher shown before. */
    @Test
    public void aReusedRowShowsOnlyItsOwnVoucher() throws Exception {
        KebiConfigVoucherInfo single = new KebiConfigVoucherInfo();
        single.setType(2);
        single.setScopeType(1);
        single.setMaxStorage(10);
        single.setGrantNum(3);
        KebiConfigVoucherInfo all = new KebiConfigVoucherInfo();
        all.setType(2);
        all.setScopeType(0);
        UserNotClaimedVoucherRsp rsp = new UserNotClaimedVoucherRsp();
        rsp.setVouchers(new ArrayList<>(List.of(single, all)));
        answers.put("/user/apk/voucher/not-claimed/query", ok(rsp));

        GameWelfareListActivity activity = open();
        ListView list = page(activity, GameNotClaimedKeCoinListFragment.class).getView().findViewById(R.id.switch_list_view);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        View row = list.getAdapter().getView(0, null, list);
        assertNull(text(row, R.id.tv_scope));
        assertTrue(row.findViewById(R.id.tv_get).hasOnClickListeners());

        row = list.getAdapter().getView(1, row, list);
        assertEquals("All游戏" + activity.getString(R.string.kebi_quan_deduction), text(row, R.id.tv_scope));
        assertFalse(row.findViewById(R.id.tv_get).hasOnClickListeners());
    }

    /** The claimed tab shows each voucher's amount and expiry; with no list it shows that there are no vouchers. */
    @Test
    public void claimedTabShowsAmountsAndAnEmptyAnswerShowsNoVouchers() throws Exception {
        KebiVoucherInfo shopping = new KebiVoucherInfo();
        shopping.setType(1);
        shopping.setStatus(0);
        shopping.setBalance(300);
        shopping.setScopeType(0);
        shopping.setExpireTime("2026-12-31 23:59:59");
        UserGameVoucherListRsp claimed = new UserGameVoucherListRsp();
        claimed.setVouchers(new ArrayList<>(List.of(shopping)));
        answers.put("/user/apk/voucher/page/query", ok(claimed));
        answers.put("/user/apk/voucher/not-claimed/query", ok(new UserNotClaimedVoucherRsp()));

        GameWelfareListActivity activity = open();
        ListView list = page(activity, GameReceivedKeCoinListFragment.class).getView().findViewById(R.id.switch_list_view);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("3", text(row, R.id.kebi_quan_item_count));
        assertEquals("ke-coins", text(row, R.id.kebi_quan_type));
        assertEquals("Valid until 2026/12/31", text(row, R.id.kebi_quan_type_end_time));
        assertEquals("Worth 3 ke-coins", text(row, R.id.hint_text));
        assertEquals("All游戏" + activity.getString(R.string.kebi_quan_shopping), text(row, R.id.kebi_quan_type_game_name));

        View toClaim = page(activity, GameNotClaimedKeCoinListFragment.class).getView();
        await(() -> shows(toClaim, "No vouchers yet"));
    }
}
