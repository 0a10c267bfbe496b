package com.oplus.play.feature.welfare.internal.myproperty.mart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.heytap.instant.game.web.proto.voucher.rsp.VoucherRsp;
import com.nearme.play.app.AppEventCallbacks;
import com.nearme.play.viewmodel.EditUserViewModelTest;
import com.oplus.play.core.viewmodel.LoginState;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.stream.Collectors;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.account.UserSession;
import app.cache.InstanceFactory;
import app.instance.ServiceHolder;
import app.resid2.ResourceIds;
import app.route.TransferRoutesTest;
import id.StringRes;
import server.AppServer;

/**
 * The route's /mart/stamps link as the app routes it opens the mall vouchers of the signed-in user, which list the
 * used and expired vouchers the server stand-in holds for the account, or say there is none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MartStampsRouteTest.AgreedRouterApp.class)
public class MartStampsRouteTest {

    /** The app with its navigator, the user's consent given. */
    public static class AgreedRouterApp extends TransferRoutesTest.RouterApp {
        @Override
        public boolean isOverseas() {
            return true;
        }
    }

    private AppServer server;
    private boolean wasSetUp;

    @Before
    public void setUp() throws Exception {
        // as after the user's consent at start
        wasSetUp = TestSetup.markSystemSetUp();
        server = AppServer.start(dataFile());
        AppBusinessProxy.setUrlProvider(() -> server.getUrl());
        AppBusinessProxy.setDataStore(new AppEventCallbacks());
        EditUserViewModelTest.online();
        TestSetup.setLoginState(new LoginState.Pending());
        User user = new User();
        user.setPlatformToken(server.data.account.token);
        UserSession session = (UserSession) Proxy.newProxyInstance(UserSession.class.getClassLoader(),
                new Class[]{UserSession.class},
                (proxy, method, args) -> method.getName().equals("getUser") ? user : null);
        ServiceHolder.setFactory(new InstanceFactory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T create(Class<T> key) {
                return key == UserSession.class ? (T) session : null;
            }
        });
    }

    @After
    public void tearDown() {
        server.stop();
        ServiceHolder.setFactory(null);
        AppBusinessProxy.setDataStore(null);
        TestSetup.signOut();
        BaseApp.setSystemSetup(wasSetUp);
    }

    private static File dataFile() {
        return new File("stubs/server/data.txt").exists() ? new File("stubs/server/data.txt") : new File("../../stubs/server/data.txt");
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theMartStampsLinkListsTheAccountsUsedAndExpiredMallVouchers() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        JumpRouter.jumpWithTraceId(host, "oaps://qg/mart/stamps", null);

        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(MartTicketHistoryActivity.class.getName(), started.getComponent().getClassName());
        MartTicketHistoryActivity activity = Robolectric.buildActivity(MartTicketHistoryActivity.class, started).setup().get();
        ListView list = activity.findViewById(ResourceIds.ticket_list);
        await(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 2);

        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertEquals("Spring voucher", ((VoucherRsp) list.getAdapter().getItem(0)).getTitle());
        assertEquals("Winter voucher", ((VoucherRsp) list.getAdapter().getItem(1)).getTitle());
        // the rows show each voucher's text and its used or expired badge
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("20 off an order over 100",
                ((android.widget.TextView) row.findViewById(ResourceIds.ticketContent)).getText().toString());
        assertTrue(row.findViewById(ResourceIds.ticketStatusIcon).getVisibility() == View.VISIBLE);
    }

    @Test
    public void withNoUsedOrExpiredMallVoucherTheHistorySaysThereIsNone() throws Exception {
        // the account's data with its unused mall vouchers only
        File data = File.createTempFile("mall", ".txt");
        data.deleteOnExit();
        Files.write(data.toPath(), Files.readAllLines(dataFile().toPath()).stream()
                .filter(line -> !line.startsWith("mallvoucher|") || line.split("\\|")[4].equals("1"))
                .collect(Collectors.toList()));
        server.stop();
        server = AppServer.start(data);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        JumpRouter.jumpWithTraceId(host, "oaps://qg/mart/stamps", null);

        Intent started = shadowOf(host).getNextStartedActivity();
        MartTicketHistoryActivity activity = Robolectric.buildActivity(MartTicketHistoryActivity.class, started).setup().get();
        String none = activity.getString(StringRes.noVoucher);
        await(() -> none.equals(emptyTitle(activity)));

        assertEquals(none, emptyTitle(activity));
        assertEquals(View.GONE, activity.findViewById(ResourceIds.ticket_list).getVisibility());
    }

    /** The text of the screen's empty/error view, if it shows one. */
    private static String emptyTitle(Activity activity) {
        View empty = activity.findViewById(com.oplus.play.module.welfare.R.id.emptyStateView);
        return empty == null ? null : ((android.widget.TextView) empty.findViewById(com.oplus.play.module.welfare.R.id.title)).getText().toString();
    }
}
