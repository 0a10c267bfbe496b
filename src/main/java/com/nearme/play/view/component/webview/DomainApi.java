/*
 * Static entry points for domain-related requests. One fetches WebViewData for a URL and returns
 * it to the caller. The other issues a GET typed to H5Dto, whose result is delivered to the given
 * listener.
 */
package com.nearme.play.view.component.webview;

import data.WebViewData;

import com.nearme.stat.network.CdoNetworkEngine;
import com.nearme.transaction.TransactionEndListener;
import com.dalreren.perftest.trace.TraceWeaver;

/**
 * 域名相关的请求
 *
 */
public class DomainApi {

    public DomainApi() {
        TraceWeaver.i(132319);
        TraceWeaver.o(132319);
    }

    public static WebViewData getWebViewData(String mUrl) {
        TraceWeaver.i(132320);
        // Calls getWebviewData directly on a new transaction with no listener. It waits for the
        // request and returns null when that request fails with BaseDALException.
        WebViewData webviewData = new WebViewDataTranscation(mUrl, null).getWebviewData();
        TraceWeaver.o(132320);
        return webviewData;
    }

    public static void getHtml5Data(String url, TransactionEndListener listener) {
        TraceWeaver.i(132321);
        CdoNetworkEngine.getInstance().execGetRequest(H5Dto.class, url, null, true, listener);
        TraceWeaver.o(132321);
    }
}
