/*
 * Adapts a platform HttpAuthHandler to the library's HttpAuthHandler type. Each of its three
 * methods forwards to the held platform handler and is traced by a TraceWeaver.i/o pair with its
 * own id.
 */
package com.heytap.tbl.wrapper;

import com.heytap.tbl.webkit.HttpAuthHandler;
import com.dalreren.perftest.trace.TraceWeaver;

public class HttpAuthHandlerWrapper extends HttpAuthHandler {

    private android.webkit.HttpAuthHandler platformHandler;

    public HttpAuthHandlerWrapper(android.webkit.HttpAuthHandler httpAuthHandler) {
        TraceWeaver.i(45613);
        platformHandler = httpAuthHandler;
        TraceWeaver.o(45613);
    }

    @Override
    public boolean useHttpAuthUsernamePassword() {
        TraceWeaver.i(45619);
        boolean useHttpAuthUsernamePassword = platformHandler.useHttpAuthUsernamePassword();
        TraceWeaver.o(45619);
        return useHttpAuthUsernamePassword;
    }

    @Override
    public void cancel() {
        TraceWeaver.i(45625);
        platformHandler.cancel();
        TraceWeaver.o(45625);
    }

    /**
     * The username and password go to the platform handler exactly as given; this wrapper neither
     * stores nor checks them.
     */
    @Override
    public void proceed(String username, String password) {
        TraceWeaver.i(45630);
        platformHandler.proceed(username, password);
        TraceWeaver.o(45630);
    }
}
