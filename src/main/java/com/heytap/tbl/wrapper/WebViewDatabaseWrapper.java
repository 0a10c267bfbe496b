/*
 * Adapts a platform android.webkit.WebViewDatabase to the tbl WebViewDatabase type by forwarding
 * each call, arguments and results unchanged, to the wrapped instance. Each body is enclosed by
 * TraceWeaver.i and TraceWeaver.o with a matching numeric argument, and results are held in a
 * local so the closing call runs before the method returns.
 */
package com.heytap.tbl.wrapper;

import com.heytap.tbl.webkit.WebViewDatabase;
import com.dalreren.perftest.trace.TraceWeaver;

public class WebViewDatabaseWrapper extends WebViewDatabase {

    /**
     * Receives every call; it is set only in the constructor and used without a null check.
     */
    private android.webkit.WebViewDatabase platformDatabase;

    public WebViewDatabaseWrapper(android.webkit.WebViewDatabase platformDatabase) {
        TraceWeaver.i(47699);
        this.platformDatabase = platformDatabase;
        TraceWeaver.o(47699);
    }

    @Override
    public void clearHttpAuthUsernamePassword() {
        TraceWeaver.i(47722);
        platformDatabase.clearHttpAuthUsernamePassword();
        TraceWeaver.o(47722);
    }

    @Override
    @Deprecated
    public void clearUsernamePassword() {
        TraceWeaver.i(47711);
        platformDatabase.clearUsernamePassword();
        TraceWeaver.o(47711);
    }

    @Override
    public String[] getHttpAuthUsernamePassword(String host, String realm) {
        TraceWeaver.i(47733);
        // The array from the platform database is returned as it is, with no copy and no check of
        // its length or contents.
        String[] result = platformDatabase.getHttpAuthUsernamePassword(host, realm);
        TraceWeaver.o(47733);
        return result;
    }

    @Override
    @Deprecated
    public boolean hasFormData() {
        TraceWeaver.i(47740);
        boolean result = platformDatabase.hasFormData();
        TraceWeaver.o(47740);
        return result;
    }

    @Override
    public boolean hasHttpAuthUsernamePassword() {
        TraceWeaver.i(47718);
        boolean result = platformDatabase.hasHttpAuthUsernamePassword();
        TraceWeaver.o(47718);
        return result;
    }

    @Override
    @Deprecated
    public boolean hasUsernamePassword() {
        TraceWeaver.i(47704);
        boolean result = platformDatabase.hasUsernamePassword();
        TraceWeaver.o(47704);
        return result;
    }

    @Override
    public void setHttpAuthUsernamePassword(String host, String realm, String username, String password) {
        TraceWeaver.i(47726);
        platformDatabase.setHttpAuthUsernamePassword(host, realm, username, password);
        TraceWeaver.o(47726);
    }

    @Override
    @Deprecated
    public void clearFormData() {
        TraceWeaver.i(47744);
        platformDatabase.clearFormData();
        TraceWeaver.o(47744);

    }
}
