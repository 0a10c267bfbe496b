package com.oplus.play.feature.welfare.internal.myproperty.adfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.nearme.play.app.AppEventCallbacks;
import com.nearme.play.viewmodel.EditUserViewModelTest;
import com.oplus.play.core.viewmodel.LoginState;
import com.oplus.play.feature.settings.internal.telvelia.TelveLiaDto;
import com.oplus.play.feature.settings.internal.telvelia.TelveLiaManager;
import com.oplus.play.feature.welfare.internal.myproperty.KeDraleRelActivity;
import com.oplus.play.feature.welfare.internal.myproperty.TopTipView;
import com.oplus.play.feature.welfare.internal.myproperty.mart.MartStampsRouteTest;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.middleware.comp.common.util.UrlProvider;
import com.oplus.play.module.welfare.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Proxy;

import app.account.UserSession;
import app.cache.InstanceFactory;
import app.instance.ServiceHolder;
import app.resid2.ResourceIds;
import server.AppServer;
import telvelia.TelveLiaGate;

/**
 * The vouchers page's Ad-free tab, as its link opens it, with the server stand-in: a usable ad-free voucher's Use uses
 * it (its button gives way to the used mark) and the ad-free time it gives starts counting down in the page's tip.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MartStampsRouteTest.AgreedRouterApp.class)
public class AdFreeVoucherUseTest {

    private AppServer server;
    private UrlProvider host;
    private boolean wasSetUp;

    @Before
    public void setUp() throws Exception {
        wasSetUp = TestSetup.markSystemSetUp();
        File data = new File("stubs/server/data.txt").exists() ? new File("stubs/server/data.txt") : new File("../../stubs/server/data.txt");
        server = AppServer.start(data);
        host = AppBusinessProxy.getUrlProvider();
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
        AppBusinessProxy.setUrlProvider(host);
        ServiceHolder.setFactory(null);
        AppBusinessProxy.setDataStore(null);
        TestSetup.signOut();
        BaseApp.setSystemSetup(wasSetUp);
    }

    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void anAdFreeVouchersUseStartsItsAdFreeTime() throws Exception {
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
        KeDraleRelActivity vouchers = Robolectric.buildActivity(KeDraleRelActivity.class, started).setup().get();
        ViewPager[] pages = new ViewPager[1];
        assertTrue(TestSetup.await(() -> (pages[0] = vouchers.findViewById(ResourceIds.viewPager)) != null));
        // its Ad-free tab
        pages[0].setCurrentItem(1, false);
        ListView[] list = new ListView[1];
        // data.txt's usable ad-free vouchers: Ad-free hour and Ad-free afternoon
        assertTrue(TestSetup.await(() -> (list[0] = vouchers.findViewById(ResourceIds.ticketList)) != null && rows(list[0]) == 2));
        View row = list[0].getAdapter().getView(list[0].getHeaderViewsCount(), null, list[0]);
        TextView use = row.findViewById(R.id.voucherButton);
        assertEquals("Ad-free hour", ((TextView) row.findViewById(R.id.voucherLabelText)).getText().toString());

        use.performClick();

        assertTrue(TestSetup.await(() -> use.getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, row.findViewById(R.id.voucherActionText).getVisibility());
        // the page's tip counts down the hour it gives
        assertTrue(TestSetup.await(() -> {
            for (int i = 0; i < list[0].getHeaderViewsCount(); i++) {
                View header = list[0].getAdapter().getView(i, null, list[0]);
                TextView countdown = header instanceof TopTipView ? header.findViewById(R.id.tv_text2) : null;
                if (countdown != null && countdown.getText().toString().contains("00:59:")) {
                    return true;
                }
            }
            return false;
        }));
    }

    @Test
    public void aReloadThatFindsNoVouchersLeftEmptiesTheAdFreeList() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout page = new FrameLayout(activity);
        ListView list = new ListView(activity);
        page.addView(list);
        activity.setContentView(page);
        VoucherAdapter adapter = new VoucherAdapter(activity);
        list.setAdapter(adapter);
        AdFreeTicketHelper vouchers = new AdFreeTicketHelper();
        vouchers.init(activity, list, adapter, new LoadErrorViewHelper(page, v -> { }), 1, null);
        vouchers.refresh(true);
        // data.txt's usable ad-free vouchers: Ad-free hour and Ad-free afternoon
        assertTrue(TestSetup.await(() -> rows(list) == 2));

        // the server has none left (used up or expired); the list is loaded again, as the tip has it when a countdown ends
        server.data.adFreeVouchers.clear();
        vouchers.requestVouchers(false, true);

        assertTrue(TestSetup.await(() -> rows(list) == 0));
    }
}
