/*
 * Forwards every icon-database operation to a wrapped android.webkit.WebIconDatabase and passes
 * each argument, including the system IconListener, through unchanged. The class keeps no state
 * beyond the delegate, so any order among open, the icon requests and close is left entirely to
 * the delegate.
 */
package com.heytap.tbl.wrapper;

import android.content.ContentResolver;

import com.heytap.tbl.webkit.WebIconDatabase;
import com.dalreren.perftest.trace.TraceWeaver;

@Deprecated
public class WebIconDatabaseWrapper extends WebIconDatabase {
    /**
     * The sole delegate; it is never reassigned after construction, and a null value makes every
     * method throw NullPointerException.
     */
    private android.webkit.WebIconDatabase iconDatabase;

    public WebIconDatabaseWrapper(android.webkit.WebIconDatabase iconDatabase) {
        TraceWeaver.i(46349);
        this.iconDatabase = iconDatabase;
        TraceWeaver.o(46349);
    }

    @Override
    public void open(String path) {
        TraceWeaver.i(46356);
        iconDatabase.open(path);
        TraceWeaver.o(46356);
    }

    @Override
    public void close() {
        TraceWeaver.i(46360);
        iconDatabase.close();
        TraceWeaver.o(46360);

    }

    @Override
    public void removeAllIcons() {
        TraceWeaver.i(46368);
        iconDatabase.removeAllIcons();
        TraceWeaver.o(46368);

    }

    /**
     * The listener is already the system IconListener type, so it reaches the platform database
     * with no adapter in between.
     */
    @Override
    public void requestIconForPageUrl(String url, android.webkit.WebIconDatabase.IconListener listener) {
        TraceWeaver.i(46375);
        iconDatabase.requestIconForPageUrl(url, listener);
        TraceWeaver.o(46375);
    }

    @Override
    public void bulkRequestIconForPageUrl(ContentResolver cr, String where, android.webkit.WebIconDatabase.IconListener listener) {
        TraceWeaver.i(46379);
        iconDatabase.bulkRequestIconForPageUrl(cr,where, listener);
        TraceWeaver.o(46379);
    }

    /**
     * Retain and release are forwarded one-for-one, and this wrapper keeps no count of its own, so
     * balancing them is up to the caller and the delegate.
     */
    @Override
    public void retainIconForPageUrl(String url) {
        TraceWeaver.i(46384);
        iconDatabase.retainIconForPageUrl(url);
        TraceWeaver.o(46384);
    }

    @Override
    public void releaseIconForPageUrl(String url) {
        TraceWeaver.i(46389);
        iconDatabase.releaseIconForPageUrl(url);
        TraceWeaver.o(46389);
    }
}
