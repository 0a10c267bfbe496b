package com.oplus.play.middleware.comp.common.webplus.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.robolectric.RuntimeEnvironment;

import android.view.View;

import com.heytap.tbl.webkit.JsPromptResult;
import com.heytap.tbl.webkit.JsResult;
import com.heytap.tbl.webkit.WebChromeClient.CustomViewCallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import callback.Callback;
import hybridnet.WebResourceProvider;
import hybridnet.WebResponse;
import io.HybridContext;
import webbridge.FullScreenBridge;
import webview.client.BaseWebViewClient;
import webview.client.PlusWebChromeClient;

@RunWith(RobolectricTestRunner.class)
public class HybridWebViewTest {

    private static final String SAFE_PAGE = "https://safe.example/activity/index.html";
    private static final String USER_ID_CALL = "{\"method\":\"getEnv\",\"args\":{\"key\":\"userId\"}}";

    /** The page host: records each native call and answers with a user id. */
    static class PageHost implements HybridContext {
        final List<JSONObject> nativeCalls = new ArrayList<>();

        @Override
        public void load(String url, Callback<String> callback) {
        }

        @Override
        public String invokeNative(JSONObject params) {
            nativeCalls.add(params);
            return "1024";
        }
    }

    /** The white list: only pages of safe.example may call native code. */
    static class WhiteList implements WebResourceProvider {
        @Override
        public WebResponse loadResource(String url, Map<String, String> headers) {
            return null;
        }

        @Override
        public boolean isUrlAllowed(String url) {
            return url.startsWith("https://safe.example/");
        }
    }

    private HybridWebView open(PageHost host, String pageUrl) {
        HybridWebView view = new HybridWebView(RuntimeEnvironment.getApplication());
        view.attachBridge(host, null, new WhiteList());
        view.loadUrl(pageUrl);
        assertEquals(pageUrl, view.getMainUrl());
        assertEquals(pageUrl, shadowOf(view).getLastLoadedUrl());
        return view;
    }

    private String prompt(PageHost host, String pageUrl) {
        HybridWebView view = open(host, pageUrl);
        PlusWebChromeClient client = (PlusWebChromeClient) view.getWebChromeClient();
        List<JsResult> answered = new ArrayList<>();
        JsPromptResult result = new JsPromptResult(answered::add);
        assertTrue(client.onJsPrompt(view, pageUrl, USER_ID_CALL, "", result));
        // An unanswered prompt would leave the page's script waiting.
        assertEquals(1, answered.size());
        return result.getStringResult();
    }

    @Test
    public void aBridgeCallFromAWhiteListedPageReachesTheNativeHandler() throws JSONException {
        PageHost host = new PageHost();

        assertEquals("1024", prompt(host, SAFE_PAGE));
        assertEquals(1, host.nativeCalls.size());
        assertEquals("account_get_userid", host.nativeCalls.get(0).getString("type"));
    }

    @Test
    public void aPageOffTheWhiteListIsTurnedDownWithNoNativeCall() {
        PageHost host = new PageHost();

        assertNull(prompt(host, "https://elsewhere.example/index.html"));
        assertTrue(host.nativeCalls.isEmpty());
    }

    @Test
    public void aVideoShownTwiceIsLeftFullScreenWithoutACrash() {
        HybridWebView view = new HybridWebView(RuntimeEnvironment.getApplication());
        List<String> screen = new ArrayList<>();
        view.setFullScreenBridge(new FullScreenBridge() {
            @Override
            public void enterFullScreen(View customView) {
                screen.add("enter");
            }

            @Override
            public void exitFullScreen() {
                screen.add("exit");
            }
        });
        view.attachBridge(new PageHost(), null, new WhiteList());
        PlusWebChromeClient client = (PlusWebChromeClient) view.getWebChromeClient();
        CustomViewCallback hidden = () -> screen.add("hidden");

        client.onShowCustomView(new View(view.getContext()), hidden);
        client.onShowCustomView(new View(view.getContext()), hidden);
        client.onHideCustomView();

        assertEquals(List.of("enter", "hidden", "exit"), screen);
    }

    @Test
    public void aPageThatFailsToLoadIsHiddenAndTheHostShowsItsErrorPage() throws JSONException {
        PageHost host = new PageHost();
        HybridWebView view = open(host, SAFE_PAGE);
        BaseWebViewClient client = (BaseWebViewClient) view.getWebViewClient();

        client.onReceivedError(view, -2, "host lookup failed", SAFE_PAGE);
        client.onPageFinished(view, SAFE_PAGE);

        assertEquals(View.GONE, view.getVisibility());
        assertEquals(1, host.nativeCalls.size());
        JSONObject call = host.nativeCalls.get(0);
        assertEquals("page_error", call.getString("type"));
        assertEquals(SAFE_PAGE, call.getString("url"));
    }
}
