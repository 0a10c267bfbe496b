package com.oplus.play.feature.welfare.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.heytap.game.instant.platform.proto.response.KebiVoucherInfo;
import com.heytap.game.instant.platform.proto.response.QueryUserVoucherPageRsp;
import com.heytap.game.instant.platform.proto.response.VoucherGameListRsp;
import com.heytap.game.instant.platform.proto.response.VoucherLinkUserGameRsp;
import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.popup.strategy.KeBiNoticeStrategyRsp;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.core.util.ProtostuffCodec;
import com.oplus.play.feature.welfare.internal.activity.DraleRelDetailActivity;
import com.oplus.play.feature.welfare.internal.myproperty.KeDraleRelActivity;
import com.oplus.play.feature.welfare.internal.myproperty.kecoin.KeDraleRelHistoryActivity;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.feature.welfare.entity.KebiVoucherEntity;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView2;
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

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.cache.InstanceFactory;
import app.instance.ServiceHolder;
import app.resid2.ResourceIds;
import app.view.GameLauncherService;
import card.list.CardListController;
import com.heytap.instant.game.web.proto.card.BaseCardDto;
import com.heytap.instant.game.web.proto.card.PageDto;
import com.heytap.instant.game.web.proto.module.ModuleItemRsp;
import com.heytap.instant.game.web.proto.module.ModulePageRsp;
import com.heytap.instant.game.web.proto.module.ModuleRsp;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.model.data.LabelDto;
import com.nearme.play.viewmodel.EditUserViewModelTest;
import com.oplus.play.feature.welfare.internal.myproperty.kecoin.welfare.KeCoinWelfareActivity;
import com.oplus.play.middleware.comp.common.base.activity.BaseCardListActivity;
import app.stat2.StatContext;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import login.LoginFacade;
import com.oplus.play.feature.settings.internal.ui.UserPrivacySettingActivityTest;

/**
 * The welfare feature's entry points: the voucher package lists the vouchers the server returns, a
 * voucher for one game shows that game on its detail page and one for many games the server's game groups, the ke-coin reminder shows the server's
 * vouchers, the ke-coin welfare page shows its scene's cards with a link to the voucher package, and
 * the notification switch of a signed-in user is reported to the task server once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserPrivacySettingActivityTest.NavigatorApp.class)
public class WelfareApiTest {

    private HttpServer server;
    private boolean wasSetUp;
    private final List<String> requested = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        wasSetUp = TestSetup.markSystemSetUp();
        // the request headers and statistics read the app's data store: one that answers empty values
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class}, (proxy, method, args) -> {
                    if (method.isDefault()) {
                        return InvocationHandler.invokeDefault(proxy, method, args);
                    }
                    return emptyValue(method.getReturnType());
                }));
        StatContext.getInstance().init();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.start();
        AppBusinessProxy.setUrlProvider(() -> "http://localhost:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
        AppBusinessProxy.setDataStore(null);
        ServiceHolder.setFactory(null);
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

    /** The server answers path with data (a successful Response). */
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
            // the main looper's clock moves too, for layout frames and delayed posts
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    /** The server's answer objects have no setters: their fields are set as the codec would. */
    private static void set(Object target, String field, Object value) throws Exception {
        java.lang.reflect.Field f = target.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(target, value);
    }

    private static KebiVoucherInfo voucher(int id, String name, int type, int count) {
        KebiVoucherInfo info = new KebiVoucherInfo();
        info.setId(id);
        info.setName(name);
        info.setType(type);
        info.setCount(count);
        info.setConfigId((long) id);
        info.setScopeType(0);
        info.setEffectiveTime("2026-01-01 00:00:00");
        info.setExpireTime("2026-12-31 23:59:59");
        return info;
    }

    @Test
    public void theVoucherPackageListsTheKeCoinVouchersTheServerReturns() throws Exception {
        QueryUserVoucherPageRsp page = new QueryUserVoucherPageRsp();
        List<KebiVoucherInfo> canUse = new ArrayList<>();
        canUse.add(voucher(7, "Ten off", 2, 1000));
        canUse.add(voucher(8, "Shop voucher", 1, 500));
        set(page, "canUseVouchers", canUse);
        set(page, "canUseNum", 2);
        set(page, "systemTime", System.currentTimeMillis());
        answer("/user/apk/voucher/page/query", page);

        Application app = RuntimeEnvironment.getApplication();
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        WelfareApi.openAdFreeTicket(host, false);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(KeDraleRelActivity.class.getName(), started.getComponent().getClassName());
        KeDraleRelActivity activity = Robolectric.buildActivity(KeDraleRelActivity.class, started).setup().get();

        ListView[] list = new ListView[1];
        await(() -> {
            list[0] = activity.findViewById(ResourceIds.ticket_list);
            return list[0] != null && list[0].getAdapter() != null
                    && list[0].getAdapter().getCount() > list[0].getHeaderViewsCount() + list[0].getFooterViewsCount();
        });
        assertNotNull(list[0]);
        assertTrue(requested.toString(), requested.contains("/user/apk/voucher/page/query"));
        assertEquals(2, list[0].getAdapter().getCount() - list[0].getHeaderViewsCount() - list[0].getFooterViewsCount());
        int first = list[0].getHeaderViewsCount();
        assertEquals("Ten off", ((KebiVoucherInfo) list[0].getAdapter().getItem(first)).getName());
        assertEquals("Shop voucher", ((KebiVoucherInfo) list[0].getAdapter().getItem(first + 1)).getName());

        // the history link opens the used and expired vouchers
        activity.findViewById(ResourceIds.ticket_history_button).performClick();
        assertEquals(KeDraleRelHistoryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aVoucherForOneGameShowsThatGameOnItsDetailPage() throws Exception {
        KebiVoucherEntity entity = new KebiVoucherEntity();
        entity.setName("Ten off");
        entity.setType(2);
        entity.setCount(1000);
        entity.setConfigId(7L);
        entity.setScopeType(1);
        entity.setEffectiveTime("2026-1-1 00:00:00");
        entity.setExpireTime("2026-12-31 00:00:00");
        GameInfo game = new GameInfo();
        game.setDisplayName("Bubble");
        game.setDisplayInfo("Puzzle|12 playing");
        entity.setGameInfo(game);

        List<String> launched = new ArrayList<>();
        GameLauncherService launcher = (GameLauncherService) Proxy.newProxyInstance(GameLauncherService.class.getClassLoader(),
                new Class<?>[]{GameLauncherService.class}, (proxy, method, args) -> {
                    launched.add(method.getName());
                    return emptyValue(method.getReturnType());
                });
        ServiceHolder.setFactory(new InstanceFactory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T create(Class<T> key) {
                return key == GameLauncherService.class ? (T) launcher : null;
            }
        });
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        DraleRelDetailActivity.Companion.start(host, entity);
        Intent started = shadowOf(host).getNextStartedActivity();
        DraleRelDetailActivity activity = Robolectric.buildActivity(DraleRelDetailActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();

        RecyclerListSwitchView2 list = activity.findViewById(res.R.id.ry_detail_list);
        // the voucher, then its one game; no request for the game list
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(requested.isEmpty());
    }

    private static com.heytap.instant.game.web.proto.card.GameDto game(String name, long appId) {
        com.heytap.instant.game.web.proto.card.GameDto game = new com.heytap.instant.game.web.proto.card.GameDto();
        game.setName(name);
        game.setPkgName("pkg." + appId);
        game.setAppId(appId);
        game.setvId(appId);
        return game;
    }

    private static VoucherLinkUserGameRsp group(String title, com.heytap.instant.game.web.proto.card.GameDto... games) {
        VoucherLinkUserGameRsp group = new VoucherLinkUserGameRsp();
        group.setTitle(title);
        group.setGameList(new ArrayList<>(java.util.Arrays.asList(games)));
        return group;
    }

    @Test
    public void aVoucherForManyGamesListsTheServersGameGroupsUnderIt() throws Exception {
        VoucherGameListRsp games = new VoucherGameListRsp();
        games.setSrcKey("src-1");
        games.setVoucherLinkUserGameRspList(new ArrayList<>(java.util.Arrays.asList(
                group("Played lately", game("Bubble", 1), game("Blocks", 2)),
                group("More games", game("Racer", 3)))));
        answer("/user/apk/voucher/games/query/by/user", games);
        KebiVoucherEntity entity = new KebiVoucherEntity();
        entity.setName("Ten off");
        entity.setType(2);
        entity.setCount(1000);
        entity.setConfigId(7L);
        entity.setScopeType(0);
        entity.setEffectiveTime("2026-1-1 00:00:00");
        entity.setExpireTime("2026-12-31 00:00:00");

        // the page's game launcher, as the app registers it
        GameLauncherService launcher = (GameLauncherService) Proxy.newProxyInstance(GameLauncherService.class.getClassLoader(),
                new Class<?>[]{GameLauncherService.class}, (proxy, method, args) -> emptyValue(method.getReturnType()));
        ServiceHolder.setFactory(new InstanceFactory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T create(Class<T> key) {
                return key == GameLauncherService.class ? (T) launcher : null;
            }
        });
        // the games' download states come from the app's stores
        com.nearme.play.common.dao.AppDatabase database =
                new com.nearme.play.app.AppDatabaseBuilder().buildDatabase(RuntimeEnvironment.getApplication());
        app.instance.RequiredServiceHolder.setFactory(new com.nearme.play.app.ServiceFactory(database));
        try {
            showsTheGameGroups(entity);
        } finally {
            database.close();
        }
    }

    private void showsTheGameGroups(KebiVoucherEntity entity) throws Exception {
        EditUserViewModelTest.online();
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        DraleRelDetailActivity.Companion.start(host, entity);
        Intent started = shadowOf(host).getNextStartedActivity();
        DraleRelDetailActivity activity = Robolectric.buildActivity(DraleRelDetailActivity.class, started).setup().get();
        RecyclerListSwitchView2 list = activity.findViewById(res.R.id.ry_detail_list);
        await(() -> list.getAdapter().getItemCount() == 3);

        assertEquals(Collections.singletonList("/user/apk/voucher/games/query/by/user"), requested);
        // the voucher, then each group of games in the server's order
        assertEquals(3, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        String[] titles = {"Played lately", "More games"};
        int[] counts = {2, 1};
        for (int i = 0; i < 2; i++) {
            View row = list.getLayoutManager().findViewByPosition(i + 1);
            assertEquals(titles[i], ((TextView) row.findViewById(ResourceIds.coin_game_title)).getText().toString());
            RecyclerListSwitchView2 groupGames = row.findViewById(ResourceIds.ry_detail_item_list);
            assertEquals(counts[i], groupGames.getAdapter().getItemCount());
        }
    }

    @Test
    public void theKeCoinReminderShowsTheServersVouchersOnce() throws Exception {
        KeBiNoticeStrategyRsp strategy = new KeBiNoticeStrategyRsp();
        strategy.setPopupState(1);
        QueryUserVoucherPageRsp page = new QueryUserVoucherPageRsp();
        List<KebiVoucherInfo> vouchers = new ArrayList<>();
        vouchers.add(voucher(31, "Ten off", 2, 1000));
        set(page, "vouchers", vouchers);
        strategy.setQueryUserVoucherPageRsp(page);
        answer("/gamelist/popup/strategy", strategy);

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        WelfareApi.requestKeCoinRemindDialog(activity);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        TextView name = dialog.findViewById(res.R.id.tv_voucher_name);
        assertEquals("Ten off", name.getText().toString());
    }

    @Test
    public void theKeCoinWelfarePageShowsItsScenesCardsWithALinkToTheVoucherPackage() throws Exception {
        ModulePageRsp modulePage = new ModulePageRsp();
        set(modulePage, "pageId", 5063);
        set(modulePage, "baseCardDto", new PageDto<BaseCardDto>());
        ModuleItemRsp module = new ModuleItemRsp();
        set(module, "modulePageRsps", Collections.singletonList(modulePage));
        ModuleRsp scene = new ModuleRsp();
        set(scene, "moduleItemRspList", Collections.singletonList(module));
        answer("/gamelist/module/scene/query", scene);
        // the scene page's cards, as the app's card parser hands them on
        CardDto card = new CardDto(10, Collections.<ResourceDto>singletonList(new LabelDto("welfare")));
        AppDataStore store = AppBusinessProxy.INSTANCE.getDataStore();
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class}, (proxy, method, args) -> method.getName().equals("parseCardList")
                        ? new ArrayList<>(Collections.singletonList(card)) : method.invoke(store, args)));

        EditUserViewModelTest.online();
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        WelfareApi.openKeCoinWelfare(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(KeCoinWelfareActivity.class.getName(), started.getComponent().getClassName());
        KeCoinWelfareActivity activity = Robolectric.buildActivity(KeCoinWelfareActivity.class, started).setup().get();
        java.lang.reflect.Field presenterField = BaseCardListActivity.class.getDeclaredField("cardPresenter");
        presenterField.setAccessible(true);
        CardListController presenter = (CardListController) presenterField.get(activity);
        await(() -> presenter.getAdapter().getFooterView() != null && !presenter.getAdapter().getDataList().isEmpty());

        assertEquals(Collections.singletonList(card), presenter.getAdapter().getDataList());
        TextView footer = (TextView) presenter.getAdapter().getFooterView();
        assertEquals(activity.getString(commonres.StringRes.ke_coin_welfare_footer_tip), footer.getText().toString());
        footer.performClick();
        assertEquals(KeDraleRelActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withNotificationsOnASignedInUsersSwitchIsReportedOnce() throws Exception {
        answer("/user-task/v1/event/report", null);
        SignInAccount account = new SignInAccount();
        account.isLogin = true;
        account.token = "tok-1";
        AccountAgent.setSignInAccount(account);
        try {
            Application app = RuntimeEnvironment.getApplication();
            WelfareApi.checkNotificationPermission(app);
            await(() -> PreferenceHelper.isTaskReportNotifySwitchSuccess(app));
            assertEquals(Collections.singletonList("/user-task/v1/event/report"), requested);
            assertTrue(PreferenceHelper.isTaskReportNotifySwitchSuccess(app));

            // once reported, a later check sends nothing
            WelfareApi.checkNotificationPermission(app);
            Thread.sleep(300);
            assertEquals(1, requested.size());
        } finally {
            AccountAgent.setSignInAccount(null);
            LoginFacade.logout();
        }
    }
}
