/*
 * Adapts a platform SslErrorHandler to the library's type. proceed and cancel go directly to the
 * held handler, each between TraceWeaver.i and TraceWeaver.o calls.
 */
package com.heytap.tbl.wrapper;

import com.heytap.tbl.webkit.SslErrorHandler;
import com.dalreren.perftest.trace.TraceWeaver;

public class SslErrorHandlerWrapper extends SslErrorHandler {

    /**
     * The handler that receives both decisions; assigned once in the constructor.
     */
    private android.webkit.SslErrorHandler platformHandler;

    public SslErrorHandlerWrapper(android.webkit.SslErrorHandler sslErrorHandler) {
        TraceWeaver.i(45939);
        platformHandler = sslErrorHandler;
        TraceWeaver.o(45939);
    }

    @Override
    public void proceed() {
        TraceWeaver.i(45944);
        platformHandler.proceed();
        TraceWeaver.o(45944);
    }

    @Override
    public void cancel() {
        TraceWeaver.i(45949);
        platformHandler.cancel();
        TraceWeaver.o(45949);
    }
}
