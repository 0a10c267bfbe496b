/*
 * Wraps an SSL error handler and its error so callers can cancel, proceed or read the primary
 * error through one type.
 */
package com.oplus.play.middleware.comp.common.util;

import android.net.http.SslError;

import com.heytap.tbl.webkit.SslErrorHandler;
import com.dalreren.perftest.trace.TraceWeaver;

public class SslErrorWrapper {
    /**
     * The constructor sets only handler and error; webkitHandler and webkitError are consulted
     * only when that first pair is null.
     */
    com.heytap.tbl.webkit.SslErrorHandler webkitHandler;
    SslError error;
    SslErrorHandler handler;
    SslError webkitError;

    public SslErrorWrapper(SslErrorHandler handler, SslError error) {
        TraceWeaver.i(122814);
        this.handler = handler;
        this.error = error;
        TraceWeaver.o(122814);
    }

    public void cancel() {
        TraceWeaver.i(122819);
        // The handler field takes priority; with neither handler set, the call does nothing.
        if (this.handler != null) {
            this.handler.cancel();
        } else if (this.webkitHandler != null) {
            this.webkitHandler.cancel();
        }
        TraceWeaver.o(122819);
    }

    public int getPrimaryError() {
        TraceWeaver.i(122824);
        if (this.error != null) {
            int primaryError = this.error.getPrimaryError();
            TraceWeaver.o(122824);
            return primaryError;
        } else if (this.webkitError != null) {
            int primaryError2 = this.webkitError.getPrimaryError();
            TraceWeaver.o(122824);
            return primaryError2;
        } else {
            // With no error object at all the result is 0.
            TraceWeaver.o(122824);
            return 0;
        }
    }

    public void proceed() {
        TraceWeaver.i(122821);
        // Same priority as cancel: handler first, then webkitHandler.
        if (this.handler != null) {
            this.handler.proceed();
        } else if (this.webkitHandler != null) {
            this.webkitHandler.proceed();
        }
        TraceWeaver.o(122821);
    }
}
