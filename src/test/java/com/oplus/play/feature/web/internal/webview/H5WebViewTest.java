package com.oplus.play.feature.web.internal.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Build;

import com.heytap.tbl.webkit.WebViewClient;
import com.oplus.play.feature.web.internal.jsinterface.common.CommonNativeApiProxy;
import com.oplus.play.middleware.comp.common.util.UrlWhitelistUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import app.account.LoginHelperTest;
import appcontext.AppContextHolder;
import callback.Callback;
import io.HybridContext;
import webview.WebCacheManager;
import webview.WebResourceLoader;

/** The H5 web view keeps links outside the allow lists out of the page and hands them to the system. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class H5WebViewTest {

    private final List<String> nativeCalls = new ArrayList<>();
    private Application app;
    private H5WebView webView;
    private WebViewClient client;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        UrlWhitelistUtil.updateWhiteLists(new JSONObject(
                "{\"web_whitelist\":[\"trusted.example\"],\"web_scheme_whitelist\":[\"market://\"]}"));
        webView = newWebView();
        client = (WebViewClient) shadowOf(webView).getWebViewClient();
    }

    private H5WebView newWebView() {
        H5WebView view = new H5WebView(app);
        view.attachBridge(new HybridContext() {
            @Override
            public void load(String url, Callback<String> callback) {
            }

            @Override
            public String invokeNative(JSONObject params) {
                nativeCalls.add(params.optString("type"));
                return null;
            }
        }, WebCacheManager.getInstance(app), new WebResourceLoader());
        return view;
    }

    @Test
    public void anAllowedPageLoadsInTheViewAndItsFirstAddressIsKept() {
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://www.trusted.example/a"));
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://trusted.example/b"));

        assertEquals("https://www.trusted.example/a", webView.getFirstRedirect());
        assertTrue(nativeCalls.contains("show_loading"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private static String invoke(H5WebView view, String page, String call) {
        view.setUp(view.getContext());
        view.loadUrl(page);
        CommonNativeApiProxy bridge = (CommonNativeApiProxy) shadowOf(view).getJavascriptInterface("__ISCbridge__");
        return bridge.invoke(call);
    }

    @Test
    public void aPageOnTheAllowListReadsTheUserAgentThroughTheBridgeAndOthersGetNothing() throws Exception {
        String answer = invoke(newWebView(), "https://trusted.example/event", "{\"method\":\"getUa\"}");
        String ua = URLDecoder.decode(new JSONObject(answer).getJSONObject("ret").getString("ret"), "UTF-8");
        String[] parts = ua.split("/");
        assertEquals(ua, 8, parts.length);
        assertEquals(Build.MODEL, parts[1]);
        // no app store on this device
        assertEquals("0", parts[7]);

        assertEquals("", invoke(newWebView(), "https://elsewhere.example/event", "{\"method\":\"getUa\"}"));
    }

    @Test
    public void otherPagesGoToTheSystemBrowserAndUnknownSchemesNowhere() {
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://trusted.example.evil/a"));
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://trusted.example.evil/a", browser.getDataString());
        assertTrue(browser.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertNull(browser.getComponent());
        assertNull(webView.getFirstRedirect());

        assertTrue(client.shouldOverrideUrlLoading(webView, "unknown://open?x=1"));
        assertNull(shadowOf(app).getNextStartedActivity());

        assertTrue(client.shouldOverrideUrlLoading(webView,
                "market://details?id=game#Intent;component=com.other/.Secret;end"));
        Intent store = shadowOf(app).getNextStartedActivity();
        assertNull(store.getComponent());
        assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
