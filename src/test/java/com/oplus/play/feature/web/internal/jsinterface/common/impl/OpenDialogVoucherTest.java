package com.oplus.play.feature.web.internal.jsinterface.common.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.nearme.play.app.AppEventCallbacks;
import com.nearme.play.common.dao.AppDatabase;
import com.nearme.play.viewmodel.EditUserViewModelTest;
import com.oplus.play.core.viewmodel.LoginState;
import com.oplus.play.feature.web.internal.jsinterface.common.CommonNativeApiProxy;
import com.oplus.play.feature.web.internal.ui.H5WebActivity;
import com.oplus.play.feature.welfare.internal.myproperty.mart.MartStampsRouteTest;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.UrlProvider;
import com.oplus.play.middleware.comp.common.util.UrlWhitelistUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Proxy;

import app.account.UserSession;
import app.cache.InstanceFactory;
import app.instance.RequiredServiceHolder;
import app.instance.ServiceHolder;
import server.AppServer;

/**
 * A web page of the app's white list asks, through the app's script bridge, for its discount-zone voucher's dialog (as
 * the page's script does; this host's web view runs no script): the app asks the server stand-in for the voucher of the
 * id and shows it in its voucher dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MartStampsRouteTest.AgreedRouterApp.class)
public class OpenDialogVoucherTest {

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
        // the app's businesses (the welfare one that shows the dialog), with the signed-in session
        database = TestSetup.installBusinesses(new InstanceFactory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T create(Class<T> key) {
                return key == UserSession.class ? (T) session : null;
            }
        });
        // the client config's web white list (data.txt: example.org)
        UrlWhitelistUtil.addWhiteList("example.org");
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
        UrlWhitelistUtil.getWebWhiteList().clear();
        BaseApp.setSystemSetup(wasSetUp);
    }

    @Test
    public void aPagesVoucherDialogShowsItsDiscountVoucher() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        JumpRouter.jumpWithTraceId(from, "oaps://qg/web?weburl=" + Uri.encode("https://example.org/discount.html") + "&title=Offers", null);
        Intent started = shadowOf(from).getNextStartedActivity();
        H5WebActivity page = Robolectric.buildActivity(H5WebActivity.class, started).setup().get();
        // the page in front, as the app's runtime marks a resumed activity (the test application has no runtime)
        FeatureManager.onActivityResumed(page);
        try {
            CommonNativeApiProxy bridge = (CommonNativeApiProxy) shadowOf(page.getWebView()).getJavascriptInterface("__ISCbridge__");

            // data.txt: discount|701|Discount zone voucher|200|0|5|0
            bridge.invoke("{\"method\":\"openDialog\",\"params\":{\"dialogId\":1,\"extra\":{\"voucherId\":\"701\"}}}");

            Dialog[] shown = new Dialog[1];
            assertTrue(TestSetup.await(() -> (shown[0] = ShadowDialog.getLatestDialog()) != null && shown[0].isShowing()));
            // its value of 2.00 ke-coins
            assertEquals("2", ((TextView) shown[0].findViewById(com.oplus.play.module.welfare.R.id.valueText)).getText().toString());
        } finally {
            FeatureManager.onActivityFinish(page);
        }
    }
}
