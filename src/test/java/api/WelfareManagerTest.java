package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.signin.CurrentTurnSignInDto;
import com.heytap.instant.game.web.proto.signin.SignInDto;
import com.heytap.instant.game.web.proto.userTask.TaskRewardDto;
import com.heytap.instant.game.web.proto.userTask.TaskRewardReq;
import com.heytap.instant.game.web.proto.voucher.rsp.KebiVoucherInfoDto;
import com.nearme.play.model.data.UserTaskDto2;
import com.oplus.play.core.util.JsonHelper;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.core.util.ProtostuffCodec;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointCalculateType;
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointManager;
import com.oplus.play.feature.welfare.internal.assignment.AssignmentEvent;
import com.oplus.play.feature.welfare.internal.assignment.AssignmentManager;
import com.oplus.play.middleware.comp.common.util.ActivityStackManager;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNotificationManager;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import account.LoginRequesterTest;
import app.platform.AppInfo2;
import app.platform.AppInfoProvider;
import notify.NotificationHelper;

/** The welfare jobs of WelfareManager, sent through the app's network layer to a local server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginRequesterTest.NetworkedApp.class)
public class WelfareManagerTest {

    private HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();
    private final Map<String, Object> answers = new HashMap<>();
    private volatile byte[] lastBody;

    @Before
    public void setUp() throws Exception {
        // no app info provider, as this test app sets none
        AppInfo2.provider = null;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            lastBody = exchange.getRequestBody().readAllBytes();
            Object answer = answers.get(exchange.getRequestURI().getPath());
            byte[] body = answer == null ? new byte[0] : new ProtostuffCodec().toByteArray(answer);
            exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : body.length);
            if (answer != null) {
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
        WelfareManager.getInstance().clearCurrentSignIn();
        WelfareManager.getInstance().pollExpireVoucher();
    }

    @After
    public void tearDown() {
        server.stop(0);
        AppBusinessProxy.setDataStore(null);
        AppInfo2.provider = null;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static void online() {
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

    /** Hears the assignment events on the app's event bus. */
    public static class AssignmentListener {
        final List<AssignmentEvent> events = new java.util.concurrent.CopyOnWriteArrayList<>();

        @Subscribe
        public void onEvent(AssignmentEvent event) {
            events.add(event);
        }
    }

    private static void setField(Object target, String name, Object value) throws Exception {
        java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    private static <T> Response<T> ok(T data) {
        Response<T> response = new Response<>("2000", "");
        response.setData(data);
        return response;
    }

    @Test
    public void currentSignInIsFetchedOnceThenServedFromTheCache() throws Exception {
        long now = System.currentTimeMillis();
        SignInDto yesterday = new SignInDto();
        yesterday.setSigninTime(now - 24L * 3600 * 1000);
        SignInDto today = new SignInDto();
        today.setSigninTime(now);
        CurrentTurnSignInDto turn = new CurrentTurnSignInDto();
        turn.setSignIns(new ArrayList<>(List.of(yesterday, today)));
        answers.put("/instant-login/signin/query", ok(turn));

        List<CurrentTurnSignInDto> loaded = new ArrayList<>();
        WelfareManager.getInstance().queryCurrentSignIn(loaded::add);
        await(() -> !loaded.isEmpty());
        WelfareManager.getInstance().queryCurrentSignIn(loaded::add);

        assertEquals(1, requests.get());
        assertEquals(2, loaded.size());
        assertSame(loaded.get(0), loaded.get(1));
        assertEquals(2, loaded.get(0).getSignIns().size());
        // the last sign-in of the turn is today's
        assertTrue(WelfareManager.getInstance().hasSignedInToday(loaded.get(0)));
        turn.setSignIns(new ArrayList<>(List.of(yesterday)));
        assertFalse(WelfareManager.getInstance().hasSignedInToday(turn));
    }

    @Test
    public void expiringVouchersSkipThoseAlreadyShownAndAreHandedOutOnce() throws Exception {
        Context app = BaseApp.getSharedBaseApp();
        Map<String, String> shown = new HashMap<>();
        shown.put("v1", "true");
        // written off the main thread, where the store writes at once
        TestSetup.offMain(() -> PreferenceHelper.setMessageBox(app, JsonHelper.toJsonDefault(shown), "expire_voucher"));
        KebiVoucherInfoDto old = new KebiVoucherInfoDto();
        old.setVouId("v1");
        KebiVoucherInfoDto fresh = new KebiVoucherInfoDto();
        fresh.setVouId("v2");
        answers.put("/voucher/kebi/expireInfo", ok(new ArrayList<>(List.of(old, fresh))));

        WelfareManager.getInstance().fetchExpireVouchers();
        await(() -> !WelfareManager.getInstance().isExpireVoucherEmpty());

        KebiVoucherInfoDto polled = WelfareManager.getInstance().pollExpireVoucher();
        assertEquals("v2", polled.getVouId());
        assertTrue(WelfareManager.getInstance().isExpireVoucherEmpty());
        assertNull(WelfareManager.getInstance().pollExpireVoucher());
        // once handed out, every stored voucher counts as shown
        await(() -> "true".equals(JsonHelper.toStringMap(PreferenceHelper.getMessageBox(app, "expire_voucher")).get("v2")));
        // the day's check is done: no second request the same day
        WelfareManager.getInstance().fetchExpireVouchers();
        Thread.sleep(200);
        assertEquals(1, requests.get());
    }

    @Test
    public void claimedTaskRewardLowersTheTaskBadgeByOne() throws Exception {
        // claims are only sent while online
        online();
        RedPointManager.obtainInstance().calculateRedPoint("/welfare/task", 3, RedPointCalculateType.REPLACE);
        TaskRewardDto reward = new TaskRewardDto();
        // the server's reward: 10 game coins
        setField(reward, "name", "游币");
        setField(reward, "count", 10);
        answers.put("/user-task/v1/task/reward", ok(reward));
        UserTaskDto2 task = new UserTaskDto2();
        task.setTaskId(7L);
        task.setAmount(10);

        // the claim is made from the screen on top
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityStackManager.getInstance().push(screen);

        WelfareManager.getInstance().claimTaskReward(task, "welfare");
        await(() -> RedPointManager.obtainInstance().getRedPointCount("/welfare/task") == 2);
        ActivityStackManager.getInstance().remove(screen);

        TaskRewardReq sent = new ProtostuffCodec().mergeFrom(lastBody, TaskRewardReq.class, new TaskRewardReq());
        assertEquals(Long.valueOf(7L), sent.getTaskId());
    }

    @Test
    public void taskSignInAnswersWithTheDayOrTheServersRefusal() throws Exception {
        online();
        SignInDto day = new SignInDto();
        day.setAward("coins");
        answers.put("/instant-login/signin", ok(day));
        AssignmentListener listener = new AssignmentListener();
        EventBus2.register(listener);
        try {
            AssignmentManager.getInstance().requestSignIn();
            await(() -> listener.events.size() == 1);
            assertEquals(2, listener.events.get(0).getType());
            assertTrue(listener.events.get(0).isSuccess());
            assertEquals("coins", ((SignInDto) listener.events.get(0).getData()).getAward());

            answers.put("/instant-login/signin", new Response<>("5001", "signed in already"));
            AssignmentManager.getInstance().requestSignIn();
            await(() -> listener.events.size() == 2);
            assertFalse(listener.events.get(1).isSuccess());
            Object[] failure = (Object[]) listener.events.get(1).getData();
            assertEquals("5001", failure[0]);
            assertEquals("signed in already", failure[1]);
        } finally {
            EventBus2.unregister(listener);
        }
    }

    @Test
    public void signInReminderIsPostedAsANotificationThatOpensTheWelfarePage() {
        Context app = BaseApp.getSharedBaseApp();
        AppInfo2.provider = (AppInfoProvider) Proxy.newProxyInstance(AppInfoProvider.class.getClassLoader(),
                new Class<?>[]{AppInfoProvider.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getProviderClass")) {
                        return android.app.Activity.class;
                    }
                    return method.getName().equals("getChannelId") ? android.R.drawable.ic_dialog_info : null;
                });
        ShadowNotificationManager manager = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

        NotificationHelper.getInstance().showSignInNotification(app, "Sign in", "", "client");
        assertEquals(0, manager.size());
        NotificationHelper.getInstance().showSignInNotification(app, "Sign in", "Today's coins are waiting", "client");

        assertEquals(1, manager.size());
        Notification posted = manager.getNotification(1);
        assertEquals("Today's coins are waiting", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("oaps://qg/welfare?signIn=true&from=client",
                shadowOf(posted.contentIntent).getSavedIntent().getStringExtra("oapsurl"));
    }
}
