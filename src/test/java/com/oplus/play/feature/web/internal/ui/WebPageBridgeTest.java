package com.oplus.play.feature.web.internal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.nearme.play.module.others.privacy.PrivacyWebActivity;
import com.nearme.widget.Online;
import com.oplus.play.feature.web.internal.jsinterface.MarketWebInterface;
import com.oplus.play.feature.web.internal.jsinterface.common.CommonNativeApiProxy;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.UrlWhitelistUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import app.account.LoginHelperTest;
import app.stat2.ExposureReporterTest;
import config.ConfigManager;
import web.launch.WebIntents;

/** The app's web pages reach the native side through the JS objects their screens put in the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class WebPageBridgeTest {

    private static final String PAGE = "file:///android_asset/help/index.html";
    private static final String MARKET = "https://market.example/coins";
    private boolean wasSetUp;
    private Application app;

    @Before
    public void setUp() {
        ExposureReporterTest.setUpStatistics();
        wasSetUp = TestSetup.markSystemSetUp();
        app = RuntimeEnvironment.getApplication();
        UrlWhitelistUtil.addWhiteList("market.example");
        Online.set(app, true);
    }

    @After
    public void tearDown() {
        Online.set(app, false);
        ConfigManager.getInstance().setAgreed(false);
        UrlWhitelistUtil.getWebWhiteList().remove("market.example");
        AppBusinessProxy.setDataStore(null);
        BaseApp.setSystemSetup(wasSetUp);
    }

    private static Object call(WebView view, String object, String method) throws Exception {
        Object target = shadowOf(view).getJavascriptInterface(object);
        Method m = target.getClass().getMethod(method);
        m.setAccessible(true);
        return m.invoke(target);
    }

    @Test
    public void theMarketPageReadsTheCoinsItWasOpenedWithAndFollowsTheNightMode() throws Exception {
        WebIntents.startGoldenMarketActivity(app, new Intent(), MARKET, "search", 30L);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<MarketWebActivity> controller = Robolectric.buildActivity(MarketWebActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        WebView page = controller.get().getWebView();

        assertTrue(shadowOf(page).getJavascriptInterface("android") instanceof MarketWebInterface);
        assertEquals(0, call(page, "android", "getLoginStatus"));
        assertEquals(false, call(page, "HeytapTheme", "isNight"));

        RuntimeEnvironment.setQualifiers("+night");
        Configuration night = app.getResources().getConfiguration();
        controller.configurationChange(night);
        ShadowLooper.idleMainLooper();

        assertFalse(controller.get().isFinishing());
        assertEquals(true, call(page, "HeytapTheme", "isNight"));
        assertEquals("javascript:if(window.applyNightMode){window.applyNightMode();}",
                shadowOf(page).getLastLoadedUrl());
        controller.pause().stop().destroy();
    }

    @Test
    public void aPageOnTheH5ScreenGetsTheBridgeScriptAndItsCallsAreAnswered() throws Exception {
        WebIntents.startH5WebActivity(app, PAGE, "Help");
        ActivityController<H5WebActivity> controller = Robolectric.buildActivity(H5WebActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        H5WebActivity activity = controller.get();
        ShadowLooper.idleMainLooper();
        WebView page = activity.getWebView();

        // the engine tells the client that the page starts: the bridge script goes into it
        shadowOf(page).getWebViewClient().onPageStarted(page, PAGE, null);
        String injected = shadowOf(page).getLastLoadedUrl();
        assertTrue(injected, injected.startsWith("javascript:") && injected.contains("w.ISCbridge = {"));

        // the script's ISCbridge.invoke("getAppInfo") asks the bound native object
        CommonNativeApiProxy bridge = (CommonNativeApiProxy) shadowOf(page).getJavascriptInterface("__ISCbridge__");
        JSONObject answer = new JSONObject(bridge.invoke("{\"method\":\"getAppInfo\"}"));
        assertEquals(app.getPackageName(), answer.getJSONObject("ret").getString("pkg"));
        controller.pause().stop().destroy();
    }

    @Test
    public void theConsentPageClosesItselfFromItsPage() throws Exception {
        ConfigManager.getInstance().setAgreed(true);
        Intent intent = new Intent(app, PrivacyWebActivity.class).putExtra("type", 1).putExtra("title", "Policy");
        ActivityController<PrivacyWebActivity> controller = Robolectric.buildActivity(PrivacyWebActivity.class, intent).setup();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        ViewGroup root = controller.get().findViewById(com.nearme.play.card.impl.R.id.root);
        WebView page = null;
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof WebView) {
                page = (WebView) root.getChildAt(i);
            }
        }

        assertEquals(false, call(page, "HeytapTheme", "isNight"));
        assertEquals(true, call(page, "android", "closePage"));
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }
}
