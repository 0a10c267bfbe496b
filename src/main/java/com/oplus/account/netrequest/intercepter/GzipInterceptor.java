/*
 * Compresses outgoing request bodies with gzip before passing them down the chain. intercept lets
 * a request through unchanged in three cases: isIgnoreIntercept says so, its b() is null, or
 * h("Content-Encoding") already returns a value. Otherwise it rebuilds the request with
 * "Content-Encoding" set to "gzip" and swaps in the wrapper made by gzipBody, which streams the
 * original body through okio's GzipSink only when it is written.
 */
package com.oplus.account.netrequest.intercepter;

import com.dalreren.perftest.trace.TraceWeaver;

import java.io.IOException;

import je.AcLogger;
import okhttp3.Interceptor.Chain;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

/**
 * This interceptor compresses the HTTP request body.
 */
public class GzipInterceptor extends AcBaseInterceptor {

    public GzipInterceptor() {
        TraceWeaver.i(30634);
        TraceWeaver.o(30634);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        TraceWeaver.i(30640);
        Request originalRequest = chain.request();
        if (isIgnoreIntercept(originalRequest)) {
            AcLogger.b("AcIntercept.Gzip", "ignore intercept!");
            Response response = chain.proceed(originalRequest);
            TraceWeaver.o(30640);
            return response;
        }
        // The Content-Encoding check keeps a body that already declares an encoding from being
        // compressed a second time.
        if (originalRequest.b() == null
                || originalRequest.h("Content-Encoding") != null) {
            AcLogger.b("AcIntercept.Gzip", "not interceptor!");
            Response response = chain.proceed(originalRequest);
            TraceWeaver.o(30640);
            return response;
        }
        // Read before rebuilding so the log can show the uncompressed length next to the new one.
        long contentLength = originalRequest.b().a();
        Request compressedRequest = originalRequest.o()
                .h("Content-Encoding", "gzip")
                .method(originalRequest.m(), gzipBody(originalRequest.b()))
                .b();
        AcLogger.b("AcIntercept.Gzip", "compressed, body size from " + contentLength + " to "
                + compressedRequest.b().a());
        Response response = chain.proceed(compressedRequest);
        TraceWeaver.o(30640);
        return response;
    }

    /**
     * Builds a wrapper that reports the original body's media type and does no compression until
     * writeTo runs.
     */
    private RequestBody gzipBody(RequestBody body) {
        TraceWeaver.i(30650);
        RequestBody gzipBody = new RequestBody() {
            {
                TraceWeaver.i(30607);
                TraceWeaver.o(30607);
            }

            @Override
            public MediaType b() {
                TraceWeaver.i(30613);
                MediaType mediaType = body.b();
                TraceWeaver.o(30613);
                return mediaType;
            }

            @Override
            public long a() {
                TraceWeaver.i(30619);
                TraceWeaver.o(30619);
                return -1; // We don't know the compressed length in advance!
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                TraceWeaver.i(30624);
                // GzipSink compresses into the given sink, and Okio.buffer adds the BufferedSink
                // that body.writeTo needs.
                BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzipSink);
                // Closing finishes the gzip stream, flushing the remaining deflated data and
                // writing the gzip trailer; without it the sent body would be incomplete.
                gzipSink.close();
                TraceWeaver.o(30624);
            }
        };
        TraceWeaver.o(30650);
        return gzipBody;
    }
}
