package com.heytap.tbl.webkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TblWebKitTest {

    @Test
    public void pagePromptReachesTheTblClientAndItsAnswerGoesBackToThePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        // No TBL core is installed here, so the web views run on the system WebView.
        assertTrue(TBLSdk.isUsingSystemWebView());

        List<String> prompts = new ArrayList<>();
        WebChromeClient client = new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                assertSame(webView, view);
                prompts.add(message);
                result.confirm("typed " + defaultValue);
                return true;
            }
        };
        List<android.webkit.JsResult> completed = new ArrayList<>();
        android.webkit.JsPromptResult pageResult = new android.webkit.JsPromptResult(completed::add);

        boolean handled = client.onJsPrompt((android.webkit.WebView) webView, "https://a.example/p", "name?", "x", pageResult);

        assertTrue(handled);
        assertEquals(1, prompts.size());
        assertEquals("name?", prompts.get(0));
        assertEquals(1, completed.size());
        assertTrue(pageResult.getResult());
        assertEquals("typed x", pageResult.getStringResult());
    }

    @Test
    public void cookiesSetThroughTheTblCookieManagerAreReadBack() {
        CookieManager cookies = CookieManager.getInstance();
        cookies.setAcceptCookie(true);
        cookies.setCookie("https://a.example/", "sid=42");

        assertSame(cookies, CookieManager.getInstance());
        assertTrue(cookies.getCookie("https://a.example/").contains("sid=42"));
    }
}
