/*
 * Fetches WebViewData for one URL through the shared network engine. The result goes to the caller
 * as the return value and, when a listener was supplied, also to that listener.
 */
package com.nearme.play.view.component.webview;

import cache.CacheStrategy;
import data.WebViewData;
import request.WebViewGetRequest;

import com.nearme.network.exception.BaseDALException;
import com.nearme.transaction.BaseTransaction;
import com.nearme.transaction.TransactionEndListener;
import com.dalreren.perftest.trace.TraceWeaver;

public class WebViewDataTranscation extends BaseNetTransaction<WebViewData> {

    private final String mUrl;
    private final TransactionEndListener listener;

    public WebViewDataTranscation(String url, TransactionEndListener listener) {
        super(1011, Priority.NORMAL);
        TraceWeaver.i(132382);
        mUrl = url;
        this.listener = listener;
        TraceWeaver.o(132382);
    }

    public WebViewData getWebviewData() {
        TraceWeaver.i(132383);
        // This local request shadows the inherited mRequest, which this method leaves unchanged,
        // so the fetch happens here rather than in onTask.
        WebViewGetRequest<WebViewData> mRequest = new WebViewGetRequest<WebViewData>(0, mUrl) {

            {
                TraceWeaver.i(132380);
                TraceWeaver.o(132380);
            }

            @Override
            public WebViewData parseNetworkResponse(WebViewData response) {
                TraceWeaver.i(132381);
                TraceWeaver.o(132381);
                return response;
            }
        };
        // Requests go out without gzip and use the default cache strategy.
        mRequest.setEnableGzip(false);
        mRequest.setCacheStragegy(CacheStrategy.DEFAULT);
        try {
            WebViewData getWebViewData = getNetRequestEngine().request(mRequest);

            // The listener is optional; with null, as DomainApi passes, only the return value
            // carries the result.
            if (listener != null) {
                listener.onTransactionSuccess(0, 0, 0,  getWebViewData);
            }

            TraceWeaver.o(132383);
            return getWebViewData;
        } catch (BaseDALException e) {
            if (listener != null) {
                listener.onTransactionFailed(0, 0, 0, null);
            }

            TraceWeaver.o(132383);
            return null;
        }
    }
}
