/*
 * Serves as the HybridContext for a page: load requests go to a ProtoFetcher, and native calls
 * from JavaScript go to a BridgeDispatcher built from the activity, host and params. Each instance
 * owns its own fetcher and dispatcher, so pending fetches are not shared between bridges.
 */
package webview;

import android.app.Activity;

import app.jsbridge.BridgeDispatcher;

import com.dalreren.perftest.trace.TraceWeaver;

import callback.Callback;

import io.HybridContext;

import org.json.JSONObject;

public class WebJsBridge implements HybridContext {
    private final ProtoFetcher fetcher;
    private final BridgeDispatcher bridge;

    public WebJsBridge(Activity activity, WebViewHost host, WebContentParams params) {
        TraceWeaver.i(87860);
        this.fetcher = new ProtoFetcher();
        this.bridge = new BridgeDispatcher(activity, host, params);
        TraceWeaver.o(87860);
    }

    @Override // io.HybridContext
    public void load(String url, Callback<String> callback) {
        TraceWeaver.i(87869);
        this.fetcher.fetch(url, callback);
        TraceWeaver.o(87869);
    }

    @Override // io.HybridContext
    public String invokeNative(JSONObject params) {
        TraceWeaver.i(87871);
        // The dispatcher's string goes back to the caller unchanged.
        String dispatch = this.bridge.dispatch(params);
        TraceWeaver.o(87871);
        return dispatch;
    }

    /**
     * Returns the same dispatcher that invokeNative uses.
     */
    public BridgeDispatcher getBridge() {
        TraceWeaver.i(87866);
        BridgeDispatcher bridgeDispatcher = this.bridge;
        TraceWeaver.o(87866);
        return bridgeDispatcher;
    }
}
