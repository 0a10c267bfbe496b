/*
 * Adapts a platform custom-view callback to the library's WebChromeClient.CustomViewCallback by
 * forwarding onCustomViewHidden to it inside a TraceWeaver.i/o pair.
 */
package com.heytap.tbl.wrapper;

import com.heytap.tbl.webkit.WebChromeClient;
import com.dalreren.perftest.trace.TraceWeaver;

public class CustomViewCallbackWrapper implements WebChromeClient.CustomViewCallback {

    /**
     * Held for the wrapper's lifetime; set only in the constructor.
     */
    private android.webkit.WebChromeClient.CustomViewCallback platformCallback;

    public CustomViewCallbackWrapper(android.webkit.WebChromeClient.CustomViewCallback customViewCallback) {
        TraceWeaver.i(45566);
        platformCallback = customViewCallback;
        TraceWeaver.o(45566);
    }

    @Override
    public void onCustomViewHidden() {
        TraceWeaver.i(45572);
        platformCallback.onCustomViewHidden();
        TraceWeaver.o(45572);
    }
}
