package com.oplus.play.feature.welfare.internal.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nearme.play.app.AppEventCallbacks;
import com.nearme.play.common.dao.AppDatabase;
import com.nearme.play.viewmodel.EditUserViewModelTest;
import com.oplus.play.core.viewmodel.LoginState;
import com.oplus.play.feature.welfare.internal.myproperty.KeDraleRelActivity;
import com.oplus.play.feature.settings.internal.telvelia.TelveLiaDto;
import com.oplus.play.feature.settings.internal.telvelia.TelveLiaManager;
import com.oplus.play.feature.welfare.internal.myproperty.mart.MartStampsRouteTest;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.feature.welfare.entity.KebiVoucherEntity;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.function.BooleanSupplier;

import app.account.UserSession;
import app.cache.InstanceFactory;
import app.instance.RequiredServiceHolder;
import app.instance.ServiceHolder;
import app.resid2.ResourceIds;
import server.AppServer;
import telvelia.TelveLiaGate;

/**
 * The vouchers page, as its link opens it, with the server stand-in: a voucher's Use opens its detail page, which
 * shows the games the server says the voucher can be used in (data.txt's vouchers are for every game: a group of
 * each category's games).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MartStampsRouteTest.AgreedRouterApp.class)
public class VoucherGamesRouteTest {

    private AppServer server;
    private boolean wasSetUp;
    private AppDatabase database;

    @Before
    public void setUp() throws Exception {
        wasSetUp = TestSetup.markSystemSetUp();
        File data = new File("stubs/server/data.txt").exists() ? new File("stubs/server/data.txt") : new File("../../stubs/server/data.txt");
        server = AppServer.start(data);
        AppBusinessProxy.setUrlProvider(() -> server.getUrl());
        AppBusinessProxy.setDataStore(new AppEventCallbacks());
        EditUserViewModelTest.online();
        TestSetup.setLoginState(new LoginState.Pending());
        User user = new User();
        user.setPlatformToken(server.data.account.token);
        UserSession session = (UserSession) Proxy.newProxyInstance(UserSession.class.getClassLoader(),
                new Class[]{UserSession.class},
                (proxy, method, args) -> method.getName().equals("getUser") ? user : null);
        // the app's businesses (the detail page's game launcher, the games' download states), with the signed-in session
        database = TestSetup.installBusinesses(new InstanceFactory() {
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
        RequiredServiceHolder.setFactory(null);
        database.close();
        AppBusinessProxy.setDataStore(null);
        TestSetup.signOut();
        BaseApp.setSystemSetup(wasSetUp);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        TestSetup.await(condition);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void aVouchersUseShowsTheGamesItCanBeUsedIn() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // the user agreed to the full mode's statement (the page opens only then); the process keeps it
        Object policy = TelveLiaManager.INSTANCE.getCachedPolicy();
        TelveLiaGate.setPolicyType(2);
        try {
            JumpRouter.jumpWithTraceId(host, "oaps://qg/ke/coin/ticket", null);
        } finally {
            TelveLiaGate.setPolicyType(policy instanceof TelveLiaDto ? ((TelveLiaDto) policy).getModeType() : 0);
        }
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(KeDraleRelActivity.class.getName(), started.getComponent().getClassName());
        KeDraleRelActivity vouchers = Robolectric.buildActivity(KeDraleRelActivity.class, started).setup().get();
        ListView[] list = new ListView[1];
        await(() -> (list[0] = vouchers.findViewById(ResourceIds.ticket_list)) != null && rows(list[0]) == 2);
        // the first usable voucher's Use
        View row = list[0].getAdapter().getView(list[0].getHeaderViewsCount(), null, list[0]);
        TextView use = row.findViewById(com.oplus.play.module.welfare.R.id.voucherButton);
        assertEquals("Use", use.getText().toString());

        use.performClick();
        started = shadowOf(vouchers).getNextStartedActivity();
        assertEquals(DraleRelDetailActivity.class.getName(), started.getComponent().getClassName());
        DraleRelDetailActivity detail = Robolectric.buildActivity(DraleRelDetailActivity.class, started).setup().get();
        RecyclerListSwitchView2 games = detail.findViewById(res.R.id.ry_detail_list);
        // the voucher, then a group of games for each of data.txt's four categories
        await(() -> games.getAdapter().getItemCount() == 5);

        assertEquals(5, games.getAdapter().getItemCount());
        games.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        games.layout(0, 0, 1080, 5000);
        String[] categories = {"Puzzle", "Action", "Casual", "Strategy"};
        for (int i = 0; i < categories.length; i++) {
            View group = games.getLayoutManager().findViewByPosition(i + 1);
            assertEquals(categories[i], ((TextView) group.findViewById(ResourceIds.coin_game_title)).getText().toString());
            assertEquals(3, ((RecyclerListSwitchView2) group.findViewById(ResourceIds.ry_detail_item_list)).getAdapter().getItemCount());
        }
    }

    @Test
    public void aDetailWhoseGamesFailToLoadShowsTheErrorToRetry() throws Exception {
        // the server is gone: the request for the voucher's games fails
        server.stop();
        KebiVoucherEntity voucher = new KebiVoucherEntity();
        voucher.setConfigId(1L);
        voucher.setScopeType(2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DraleRelDetailActivity.class)
                .putExtra("parameter_voucher_entity", voucher);
        DraleRelDetailActivity detail = Robolectric.buildActivity(DraleRelDetailActivity.class, intent).setup().get();
        LoadErrorViewHelper errors = ReflectionHelpers.<kotlin.Lazy<LoadErrorViewHelper>>getField(
                detail, "loadErrorViewHelper$delegate").getValue();

        await(() -> errors.getErrorStatus() == LoadErrorViewHelper.ErrorStatus.REQUEST_ERROR);

        assertEquals(LoadErrorViewHelper.ErrorStatus.REQUEST_ERROR, errors.getErrorStatus());
    }
}
