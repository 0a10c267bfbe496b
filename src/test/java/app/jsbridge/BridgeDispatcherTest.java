package app.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.oplus.play.middleware.comp.common.webplus.webview.HybridWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import callback.Callback;
import callback.NativeCallback;
import hybridnet.WebResourceProvider;
import hybridnet.WebResponse;
import io.HybridContext;
import webview.WebContentParams;
import webview.WebViewHost;
import webview.client.PlusWebChromeClient;

@RunWith(RobolectricTestRunner.class)
public class BridgeDispatcherTest {

    private static final String PAGE = "https://safe.example/event/index.html";

    /** The page screen as the bridge sees it: records the titles it is given. */
    static class PageScreen implements WebViewHost {
        final List<String> titles = new ArrayList<>();

        @Override public HybridWebView getWebView() { return null; }
        @Override public void hideLoading() { }
        @Override public void onPageFinished() { }
        @Override public void setLoadingProgress(int progress) { }
        @Override public void setTitle(String title) { titles.add(title); }
        @Override public void showDialog(String title, String message, NativeCallback callback) { }
        @Override public void showLoading() { }
    }

    /** A page host that hands every native call to the dispatcher. */
    static class DispatchingHost implements HybridContext {
        final BridgeDispatcher dispatcher;

        DispatchingHost(BridgeDispatcher dispatcher) {
            this.dispatcher = dispatcher;
        }

        @Override public void load(String url, Callback<String> callback) { }
        @Override public String invokeNative(JSONObject params) { return dispatcher.dispatch(params); }
    }

    static class AnyPage implements WebResourceProvider {
        @Override public WebResponse loadResource(String url, Map<String, String> headers) { return null; }
        @Override public boolean isUrlAllowed(String url) { return true; }
    }

    @Test
    public void thePageTitleReachesTheScreenOnlyWhenThePageAsksForItsOwnTitle() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        PageScreen screen = new PageScreen();
        WebContentParams state = new WebContentParams();
        state.useH5Title = true;
        HybridWebView view = new HybridWebView(activity);
        view.attachBridge(new DispatchingHost(new BridgeDispatcher(activity, screen, state)), null, new AnyPage());
        view.loadUrl(PAGE);
        PlusWebChromeClient chrome = (PlusWebChromeClient) view.getWebChromeClient();

        chrome.onReceivedTitle(view, "Weekly tournament");
        state.useH5Title = false;
        chrome.onReceivedTitle(view, "Ignored");

        assertEquals(List.of("Weekly tournament"), screen.titles);
    }

    @Test
    public void aClosePageCommandFinishesThePage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        BridgeDispatcher dispatcher = new BridgeDispatcher(activity, new PageScreen(), new WebContentParams());

        dispatcher.dispatch(new JSONObject().put("type", "close_page"));

        assertTrue(activity.isFinishing());
    }
}
