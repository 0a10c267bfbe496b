/*
 * Implements the com.heytap.tbl.webkit.WebResourceRequest interface over an
 * android.webkit.WebResourceRequest. Every accessor asks the wrapped request and returns its
 * answer unchanged. Nothing is cached, so each call reads the delegate afresh, and a null request
 * passed to the constructor makes every accessor throw NullPointerException.
 */
package com.heytap.tbl.wrapper;

import android.annotation.SuppressLint;
import android.net.Uri;

import com.heytap.tbl.webkit.WebResourceRequest;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Map;

/**
 * NewApi lint warnings are suppressed for the whole class, and no accessor checks the running API
 * level before calling the delegate.
 */
@SuppressLint("NewApi")
public class WebResourceRequestWrapper implements WebResourceRequest {
    private android.webkit.WebResourceRequest request;

    public WebResourceRequestWrapper(android.webkit.WebResourceRequest request) {
        TraceWeaver.i(46425);
        this.request = request;
        TraceWeaver.o(46425);
    }

    @Override
    public Uri getUrl() {
        TraceWeaver.i(46432);
        Uri url = request.getUrl();
        TraceWeaver.o(46432);
        return url;
    }

    @Override
    public boolean isForMainFrame() {
        TraceWeaver.i(46439);
        boolean forMainFrame = request.isForMainFrame();
        TraceWeaver.o(46439);
        return forMainFrame;
    }

    @Override
    public boolean hasGesture() {
        TraceWeaver.i(46444);
        boolean gesture = request.hasGesture();
        TraceWeaver.o(46444);
        return gesture;
    }

    @Override
    public String getMethod() {
        TraceWeaver.i(46450);
        String method = request.getMethod();
        TraceWeaver.o(46450);
        return method;
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        TraceWeaver.i(46457);
        // The header map comes straight from the delegate, and no copy is made here, so any change
        // through it acts on whatever map the system request returned.
        Map<String, String> requestHeaders = request.getRequestHeaders();
        TraceWeaver.o(46457);
        return requestHeaders;
    }

    @Override
    public boolean isRedirect() {
        TraceWeaver.i(46464);
        boolean redirect = request.isRedirect();
        TraceWeaver.o(46464);
        return redirect;
    }

}
