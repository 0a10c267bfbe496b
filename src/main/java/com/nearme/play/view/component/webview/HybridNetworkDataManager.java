/*
 * Fetches a hybrid page's data over the network and hands its JSON result string to a
 * DataCallback. getHybridNetworkData asks for a protostuff body and, on success, deserializes the
 * bytes into an H5Dto for an Html5Listener; failures go to the same listener. The listener sends a
 * non-empty JSON result to onSuccess and everything else to onFailure, then removes itself from
 * the map, which holds each pending listener by URL.
 */
package com.nearme.play.view.component.webview;

import android.text.TextUtils;

import com.nearme.network.exception.BaseDALException;
import com.nearme.network.internal.Request;
import com.nearme.play.net.core.responsor.AssignmentDataManager;
import com.nearme.play.net.core.responsor.ResponseListener;
import com.nearme.transaction.TransactionEndUIListener;
import com.oplus.play.core.util.ProtostuffSerializer;

import java.util.HashMap;

import jp.DataCallback;

import ud.NetworkCenter;

public class HybridNetworkDataManager {
    /**
     * Keyed by request URL, so a second request for the same URL replaces the earlier entry, and
     * whichever listener finishes first removes the entry for that URL.
     */
    private final HashMap<String, Html5Listener> mListenrMap = new HashMap<String, Html5Listener>();

    private class Html5Listener extends TransactionEndUIListener<H5Dto> {
        private final DataCallback<String> callback;
        private final String url;

        public Html5Listener(String url, DataCallback datacallback) {
            this.callback = datacallback;
            this.url = url;
        }

        @Override
        protected void onTransactionFailedUI(int id, int errorCode, int type, Object data) {
            // The error text is set only when the failure carries a BaseDALException; the failure
            // calls in this class pass null, so the callback then receives null.
            String error = null;
            if (data instanceof BaseDALException) {
                error = (((BaseDALException) data).getMessage());
            }
            this.callback.onFailure(error);
            freeListener(this.url);
        }

        @Override
        protected void onTransactionSuccessUI(int requestId, int dataSourceFlag, int param, H5Dto data) {
            // A null DTO or an empty JSON result counts as failure, so the callback gets
            // onFailure(null); freeListener then runs twice, and the second remove finds nothing.
            if (data != null && !TextUtils.isEmpty(data.getJsonResult())) {
                this.callback.onSuccess(data.getJsonResult());
            } else {
                onTransactionFailedUI(requestId, dataSourceFlag, param, null);
            }
            freeListener(this.url);
        }
    }

    private void freeListener(String url) {
        this.mListenrMap.remove(url);
    }

    public void getHybridNetworkData(final String url, final DataCallback<String> callback) {
        final Html5Listener listener = new Html5Listener(url, callback);
        this.mListenrMap.put(url, listener);

        Request request = new Request(url);
        request.r(true);
        // The protostuff Accept header matches the ProtostuffSerializer used on the reply below.
        request.b("Accept", "application/x2-protostuff; charset=UTF-8");
        NetworkCenter.getInstance().getNetworkClient().sendRequest(request, new ResponseListener<H5Dto>() {
            @Override
            public void onSuccessWithBytes(byte[] resultBytes) {
                try {
                    ProtostuffSerializer hybridSerializer = new ProtostuffSerializer();
                    hybridSerializer.deserialize(resultBytes, H5Dto.class, rspEntity);

                    listener.onTransactionSuccess(0, 0, 200, rspEntity);
                } catch (NullPointerException e) {
                    throw new NullPointerException("clazz or result may not set , please check it #" + e.getMessage());
                } catch (Throwable e) {
                    listener.onTransactionFailed(0, 0, 0, null);
                }
            }

            @Override
            public void onFailure(AssignmentDataManager exception) {
                listener.onTransactionFailed(0, 0, 0, null);
            }
        });
    }
}
