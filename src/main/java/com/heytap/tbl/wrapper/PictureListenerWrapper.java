/*
 * Adapts a platform PictureListener to the library's WebView.PictureListener. The overload taking
 * the library WebView always throws, while the overload taking a platform WebView forwards to the
 * held listener.
 */
package com.heytap.tbl.wrapper;

import android.graphics.Picture;

import com.heytap.tbl.webkit.WebView;
import com.dalreren.perftest.trace.TraceWeaver;

public class PictureListenerWrapper implements WebView.PictureListener {

    private android.webkit.WebView.PictureListener platformListener;

    public PictureListenerWrapper(android.webkit.WebView.PictureListener pictureListener) {
        TraceWeaver.i(45755);
        platformListener = pictureListener;
        TraceWeaver.o(45755);
    }

    /**
     * Throws a RuntimeException on every call; TraceWeaver.o runs before the throw so the trace
     * pair still closes.
     */
    @Override
    public void onNewPicture(WebView webView, Picture picture) {
        TraceWeaver.i(45762);
        RuntimeException e = new RuntimeException("No Reach");
        TraceWeaver.o(45762);
        throw e;
    }

    /**
     * Not an override: it takes the platform WebView type, which lets it pass the view straight to
     * the platform listener.
     */
    public void onNewPicture(android.webkit.WebView webView, Picture picture) {
        TraceWeaver.i(45768);
        platformListener.onNewPicture(webView, picture);
        TraceWeaver.o(45768);
    }
}
