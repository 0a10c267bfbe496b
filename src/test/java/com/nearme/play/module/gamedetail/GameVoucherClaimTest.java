package com.nearme.play.module.gamedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.nearme.play.app.AppEventCallbacks;
import com.nearme.play.card.impl.R;
import com.nearme.play.common.dao.AppDatabase;
import com.nearme.play.viewmodel.EditUserViewModelTest;
import com.oplus.play.core.viewmodel.LoginState;
import com.oplus.play.feature.welfare.internal.myproperty.mart.MartStampsRouteTest;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.UrlProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Proxy;

import app.account.UserSession;
import app.cache.InstanceFactory;
import app.instance.RequiredServiceHolder;
import app.instance.ServiceHolder;
import server.AppServer;

/**
 * A game's detail page, as its link opens it, with the server stand-in: its voucher card offers the game's vouchers
 * (data.txt's gamevoucher records); Claim claims the first for the signed-in user, whose button then shows it claimed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MartStampsRouteTest.AgreedRouterApp.class)
public class GameVoucherClaimTest {

    private AppServer server;
    private UrlProvider host;
    private boolean wasSetUp;
    private AppDatabase database;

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
        // the app's businesses (the detail page's play bar and the games' download states), with the signed-in session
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
        AppBusinessProxy.setUrlProvider(host);
        ServiceHolder.setFactory(null);
        RequiredServiceHolder.setFactory(null);
        database.close();
        AppBusinessProxy.setDataStore(null);
        TestSetup.signOut();
        BaseApp.setSystemSetup(wasSetUp);
    }

    /** The shown row of the detail's list that holds a view of the id, else null. */
    private static View row(ListView list, int id) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row != null && row.findViewById(id) != null) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void claimingAGamesVoucherShowsItClaimed() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpRouter.jumpWithTraceId(host, "oaps://qg/game/detail?gameId=2001", null);
        Intent started = shadowOf(host).getNextStartedActivity();
        GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class, started).setup().get();
        ListView list = detail.findViewById(R.id.rl_game_detail_container);
        View[] card = new View[1];
        // data.txt: Rooftop Runner's vouchers, the first of 2 ke-coins with 50 left, the second all claimed
        assertTrue(TestSetup.await(() -> (card[0] = row(list, R.id.action_btn)) != null));
        TextView claim = card[0].findViewById(R.id.action_btn);
        assertEquals("Claim", claim.getText().toString());
        assertEquals("All claimed", ((TextView) card[0].findViewById(R.id.second_action_btn)).getText().toString());

        claim.performClick();

        String claimed = detail.getString(R.string.kebi_quan_get_success);
        assertTrue(TestSetup.await(() -> claimed.equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("Claimed", ((TextView) row(list, R.id.action_btn).findViewById(R.id.action_btn)).getText().toString());
    }

    @Test
    public void theGamesPlayBarShowsOnceWhenTheUserComesBackToTheDetail() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpRouter.jumpWithTraceId(host, "oaps://qg/game/detail?gameId=2001", null);
        ActivityController<GameDetailActivity> detail = Robolectric.buildActivity(GameDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        ViewGroup bar = detail.get().findViewById(R.id.bottom_bar);
        assertTrue(TestSetup.await(() -> bar.getChildCount() > 0));
        View first = bar.getChildAt(0);

        // back from another screen the detail loads again and binds its play bar anew
        detail.pause().resume();

        assertTrue(TestSetup.await(() -> bar.getChildCount() > 1 || bar.getChildAt(0) != first));
        assertEquals(1, bar.getChildCount());
    }
}
