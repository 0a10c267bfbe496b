package web.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.oplus.play.feature.web.internal.ui.H5WebActivity;
import com.oplus.play.feature.web.internal.ui.MarketWebActivity;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.UrlWhitelistUtil;
import com.nearme.widget.Online;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.account.LoginHelperTest;
import app.stat2.ExposureReporterTest;

/** Web pages open in the app's H5 screen, which loads the page in its web view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class WebIntentsTest {

    private static final String PAGE = "file:///android_asset/help/index.html";
    private static final String MARKET = "https://market.example/coins";
    private boolean wasSetUp;

    @Before
    public void setUp() {
        ExposureReporterTest.setUpStatistics();
        wasSetUp = TestSetup.markSystemSetUp();
    }

    @After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
        BaseApp.setSystemSetup(wasSetUp);
    }

    @Test
    public void theH5ScreenOpensWithThePageAndLoadsItInItsWebView() {
        Application app = RuntimeEnvironment.getApplication();
        WebIntents.startH5WebActivity(app, PAGE, "Help");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(H5WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(PAGE, intent.getStringExtra("url"));
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        H5WebActivity activity = Robolectric.buildActivity(H5WebActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        WebView webView = activity.getWebView();
        assertNotNull(webView);
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        assertEquals("Help", activity.getTitle().toString());
    }

    @Test
    public void noPageMeansNoScreenAndTheMarketScreenGetsItsFixedExtras() {
        Application app = RuntimeEnvironment.getApplication();
        assertNull(WebIntents.createH5WebIntent(app, "", "Help"));
        Intent noTitle = WebIntents.createH5WebIntent(app, PAGE, null);
        assertFalse(noTitle.hasExtra("title"));

        Intent raw = new Intent().putExtra("coin_num", 1L).putExtra("url", "https://other.example/");
        WebIntents.startGoldenMarketActivity(app, raw, PAGE, "search", 30L);
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals(MarketWebActivity.class.getName(), market.getComponent().getClassName());
        assertEquals("https://other.example/", market.getStringExtra("url"));
        assertEquals(30L, market.getLongExtra("coin_num", 0L));
        assertTrue(market.getBooleanExtra("openGoldenMarket", false));
        assertEquals("search", market.getStringExtra("web_form_jump"));
    }

    @Test
    public void theMarketScreenOpensWithThePageAndLoadsIt() {
        Application app = RuntimeEnvironment.getApplication();
        // the market's site, on the web whitelist the server config gives
        UrlWhitelistUtil.addWhiteList("market.example");
        Online.set(app, true);
        try {
            WebIntents.startGoldenMarketActivity(app, new Intent(), MARKET, "search", 30L);
            Intent intent = shadowOf(app).getNextStartedActivity();
            MarketWebActivity activity = Robolectric.buildActivity(MarketWebActivity.class, intent).setup().get();
            ShadowLooper.idleMainLooper();
            assertFalse(activity.isFinishing());
            assertEquals(MARKET, shadowOf(activity.getWebView()).getLastLoadedUrl());
        } finally {
            Online.set(app, false);
            UrlWhitelistUtil.getWebWhiteList().remove("market.example");
        }
    }
}
