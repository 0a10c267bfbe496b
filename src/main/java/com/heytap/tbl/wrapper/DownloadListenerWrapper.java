/*
 * Adapts a platform DownloadListener to the library's DownloadListener interface. Each download
 * start passes through with all five arguments unchanged, between TraceWeaver.i and TraceWeaver.o
 * calls.
 */
package com.heytap.tbl.wrapper;

import com.heytap.tbl.webkit.DownloadListener;
import com.dalreren.perftest.trace.TraceWeaver;

public class DownloadListenerWrapper implements DownloadListener {

    private android.webkit.DownloadListener platformListener;

    public DownloadListenerWrapper(android.webkit.DownloadListener downloadListener) {
        TraceWeaver.i(45588);
        platformListener = downloadListener;
        TraceWeaver.o(45588);
    }

    /**
     * contentLength is passed on as the same long, with no check on its value.
     */
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        TraceWeaver.i(45594);
        platformListener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
        TraceWeaver.o(45594);
    }
}
