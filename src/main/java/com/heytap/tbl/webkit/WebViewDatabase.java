/*
 * Keeps one process-wide WebViewDatabase. The first getInstance call wraps the platform database
 * for the given context in WebViewDatabaseWrapper, and later calls return that same object
 * whatever context they pass.
 */
package com.heytap.tbl.webkit;

import android.content.Context;

import com.heytap.tbl.wrapper.WebViewDatabaseWrapper;
import com.dalreren.perftest.trace.TraceWeaver;

public abstract class WebViewDatabase extends android.webkit.WebViewDatabase {

    private static WebViewDatabase instance;

    public static WebViewDatabase getInstance(Context context) {
        TraceWeaver.i(44816);
        if (instance == null) {
            instance = new WebViewDatabaseWrapper(android.webkit.WebViewDatabase.getInstance(context));
        }
        WebViewDatabase databaseWrapper = instance;
        TraceWeaver.o(44816);
        return databaseWrapper;
    }

    public WebViewDatabase() {
        TraceWeaver.i(44811);
        TraceWeaver.o(44811);
    }
}
