/*
 * Exposes an android.webkit.WebHistoryItem as the com.heytap.tbl.webkit.WebHistoryItem type: each
 * getter reads the matching value from the wrapped item and returns it unchanged, with a
 * TraceWeaver.i and TraceWeaver.o pair around the read.
 */
package com.heytap.tbl.wrapper;

import android.graphics.Bitmap;

import com.heytap.tbl.webkit.WebHistoryItem;
import com.dalreren.perftest.trace.TraceWeaver;

public class WebHistoryItemWrapper extends WebHistoryItem {
    /**
     * Package-private delegate, reachable by other classes in this package; a null item makes
     * every getter throw NullPointerException.
     */
    android.webkit.WebHistoryItem historyItem;

    public WebHistoryItemWrapper(android.webkit.WebHistoryItem historyItem) {
        TraceWeaver.i(46285);
        this.historyItem = historyItem;
        TraceWeaver.o(46285);
    }

    @Deprecated
    @Override
    public int getId() {
        TraceWeaver.i(46293);
        int id = historyItem.getId();
        TraceWeaver.o(46293);
        return id;
    }

    @Override
    public String getUrl() {
        TraceWeaver.i(46299);
        String url = historyItem.getUrl();
        TraceWeaver.o(46299);
        return url;
    }

    @Override
    public String getOriginalUrl() {
        TraceWeaver.i(46306);
        String originalUrl = historyItem.getOriginalUrl();
        TraceWeaver.o(46306);
        return originalUrl;
    }

    @Override
    public String getTitle() {
        TraceWeaver.i(46313);
        String title = historyItem.getTitle();
        TraceWeaver.o(46313);
        return title;
    }

    @Override
    public Bitmap getFavicon() {
        TraceWeaver.i(46319);
        Bitmap favicon = historyItem.getFavicon();
        TraceWeaver.o(46319);
        return favicon;
    }

    @Override
    protected WebHistoryItem clone() {
        // Cloning is not supported: every call builds a RuntimeException, makes the exit trace
        // call, and then throws it, so callers never get a copy.
        TraceWeaver.i(46324);
        RuntimeException e =new RuntimeException("No Reach");
        TraceWeaver.o(46324);
        throw  e;
    }
}
