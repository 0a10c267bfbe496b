/*
 * Fetches a URL over the network, decodes the body as a protostuff-encoded UrlResult, and passes
 * its content string or an error message to a Callback. fetch records a FetchListener in
 * pendingCallbacks under the URL and then issues the request. The anonymous response listener
 * decodes the bytes and forwards success or failure to that FetchListener. Its UI-side methods
 * call the callback and remove the URL entry. A second fetch of the same URL overwrites the map
 * entry.
 */
package webview;

import android.text.TextUtils;

import app.net.response.AbstractResponseListener;
import app.net.response.ResponseError;

import com.nearme.network.exception.BaseDALException;
import com.nearme.network.internal.Request;
import com.nearme.transaction.TransactionEndUIListener;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ProtostuffCodec;

import callback.Callback;

import java.util.HashMap;

import engine.NetworkEngineProvider;

public class ProtoFetcher {
    /**
     * Holds a reference to each in-flight listener, keyed by URL, until that listener's success or
     * failure path removes it.
     */
    private final HashMap<String, FetchListener> pendingCallbacks;

    public ProtoFetcher() {
        TraceWeaver.i(87981);
        this.pendingCallbacks = new HashMap<>();
        TraceWeaver.o(87981);
    }

    private void removePending(String url) {
        TraceWeaver.i(87989);
        this.pendingCallbacks.remove(url);
        TraceWeaver.o(87989);
    }

    public void fetch(String url, Callback<String> callback) {
        TraceWeaver.i(87985);
        final FetchListener listener = new FetchListener(url, callback);
        this.pendingCallbacks.put(url, listener);
        Request req = new Request(url);
        req.setForceNetwork(true);
        // The Accept header asks for the protostuff body that onResponse decodes into UrlResult.
        req.addHeader("Accept", "application/x2-protostuff; charset=UTF-8");
        NetworkEngineProvider.getInstance().getNetworkEngine().request(req, new AbstractResponseListener<UrlResult>() {
            {
                TraceWeaver.i(87884);
                TraceWeaver.o(87884);
            }

            @Override
            public void onResponse(byte[] bytes) {
                TraceWeaver.i(87891);
                try {
                    // The bytes are merged into this.data, which comes from the
                    // AbstractResponseListener base; the success call passes fixed codes 0, 0 and
                    // 200.
                    new ProtostuffCodec().mergeFrom(bytes, UrlResult.class, this.data);
                    listener.onTransactionSuccess(0, 0, 200, this.data);
                } catch (NullPointerException e) {
                    NullPointerException nullPointerException = new NullPointerException("clazz or result may not set , please check it #" + e.getMessage());
                    TraceWeaver.o(87891);
                    throw nullPointerException;
                } catch (Throwable t) {
                    listener.onTransactionFailed(0, 0, 0, null);
                }
                TraceWeaver.o(87891);
            }

            @Override
            public void onError(ResponseError error) {
                TraceWeaver.i(87905);
                listener.onTransactionFailed(0, 0, 0, null);
                TraceWeaver.o(87905);
            }
        });
        TraceWeaver.o(87985);
    }

    private class FetchListener extends TransactionEndUIListener<UrlResult> {
        private final Callback<String> callback;
        private final String url;

        public FetchListener(String url, Callback<String> callback) {
            TraceWeaver.i(87940);
            this.callback = callback;
            this.url = url;
            TraceWeaver.o(87940);
        }

        @Override // com.nearme.transaction.TransactionEndUIListener
        protected void onTransactionSuccessUI(int type, int id, int code, UrlResult urlResult) {
            TraceWeaver.i(87946);
            // A null result or empty content counts as failure; onTransactionFailedUI then calls
            // onError(null) and removes the entry itself.
            if (urlResult == null || TextUtils.isEmpty(urlResult.getContent())) {
                onTransactionFailedUI(type, id, code, null);
            } else {
                this.callback.onSuccess(urlResult.getContent());
            }
            // This runs on both branches, so on the empty-content path the URL is removed twice;
            // the second HashMap.remove finds nothing and does nothing.
            ProtoFetcher.this.removePending(this.url);
            TraceWeaver.o(87946);
        }

        @Override // com.nearme.transaction.TransactionEndUIListener
        protected void onTransactionFailedUI(int type, int id, int code, Object result) {
            TraceWeaver.i(87960);
            String message;
            // Only a BaseDALException result yields a message; every failure raised in this file
            // passes null, so these reach the callback with a null message.
            if (result instanceof BaseDALException) {
                message = ((BaseDALException) result).getMessage();
            } else {
                message = null;
            }
            this.callback.onError(message);
            ProtoFetcher.this.removePending(this.url);
            TraceWeaver.o(87960);
        }
    }
}
