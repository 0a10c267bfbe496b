package com.nearme.play.module.dialog.Reflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.nearme.play.app.AppEventCallbacks;
import com.nearme.play.card.impl.R;
import com.nearme.play.common.dao.AppDatabase;
import com.nearme.play.module.main.util.MainKtUtils;
import com.nearme.play.viewmodel.EditUserViewModelTest;
import com.oplus.play.core.viewmodel.LoginState;
import com.oplus.play.feature.welfare.internal.myproperty.mart.MartStampsRouteTest;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.UrlProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Proxy;

import app.account.UserSession;
import app.cache.InstanceFactory;
import app.instance.RequiredServiceHolder;
import app.instance.ServiceHolder;
import server.AppServer;

/**
 * After the splash, the server's welcome-back pop-up (data.txt's reflow record) offers a signed-in user its welfare's
 * ad-free voucher with the category's games; a game tapped grants and uses the voucher, which the app confirms.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MartStampsRouteTest.AgreedRouterApp.class)
public class WelcomeBackWelfareTest {

    private AppServer server;
    private UrlProvider host;
    private AppDatabase database;

    @Before
    public void setUp() throws Exception {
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
        // the app's businesses (the game launcher a game of the pop-up starts), with the signed-in session
        database = TestSetup.installBusinesses(new InstanceFactory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T create(Class<T> key) {
                return key == UserSession.class ? (T) session : null;
            }
        });
        // the first login event of this process
        MainKtUtils.INSTANCE.setLoginHandled(false);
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
    }

    @Test
    public void aGameOfTheWelcomeBackPopUpGrantsItsVoucher() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        MainKtUtils.INSTANCE.handleLoginAfterSplashEvent(activity, activity);

        Dialog[] shown = new Dialog[1];
        assertTrue(TestSetup.await(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof ReflowDialog && dialog.isShowing()) {
                    shown[0] = dialog;
                }
            }
            return shown[0] != null;
        }));
        // data.txt: adfree|905|Welcome-back ad-free day|1440|7|2 and reflow|905|3, the Casual games
        assertEquals("Welcome-back ad-free day", ((TextView) shown[0].findViewById(R.id.tv_ticket_name)).getText().toString());
        ViewGroup games = shown[0].findViewById(R.id.game_container);
        assertEquals(3, games.getChildCount());
        assertEquals("Lazy Fishing", ((TextView) games.getChildAt(0).findViewById(R.id.tv_game_name)).getText().toString());

        games.getChildAt(0).performClick();

        String received = activity.getString(R.string.reflow_dialog_ticket_success);
        assertTrue(TestSetup.await(() -> received.equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(!shown[0].isShowing());
    }
}
