/*
 * Base for repositories that send preload HTTP requests and decode their bodies. httpGet and
 * httpPost build a PreloadHttpRequest and pass it to execute. execute lets the interceptor held by
 * WebProPreloadManager replace the request, then runs it on the manager's HTTP engine. Callers
 * then read the returned response with fetch, fetchObject or fetchString on a worker thread.
 */
package com.heytap.webpro.preload.network.tbl.core;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.google.gson.Gson;
import com.heytap.webpro.preload.tbl.api.WebProPreloadManager;
import com.heytap.webpro.preload.tbl.api.http.IHttpRequest;
import com.heytap.webpro.preload.tbl.api.http.IHttpRequestInterceptor;
import com.heytap.webpro.preload.tbl.api.http.IHttpResponse;
import com.dalreren.perftest.trace.TraceWeaver;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.Map;

public abstract class BaseHttpRepository {

    /**
     * Turns the buffered body reader into a result; any exception it throws propagates out of
     * fetch after the response has been closed.
     */
    public interface Converter<T> {
        T convert(BufferedReader reader) throws Exception;
    }

    public BaseHttpRepository() {
        TraceWeaver.i(53147);
        TraceWeaver.o(53147);
    }

    @NonNull
    @WorkerThread
    public IHttpResponse httpGet(String url, Map<String, String> headers) throws Exception {
        TraceWeaver.i(53150);
        IHttpRequest httpRequest = PreloadHttpRequest
                .getUrl(url)
                .setHeaders(headers)
                .build();
        IHttpResponse response = execute(httpRequest);
        TraceWeaver.o(53150);
        return response;
    }

    @NonNull
    @WorkerThread
    public IHttpResponse httpPost(String url, String content, String contentType, Map<String, String> headers) throws Exception {
        TraceWeaver.i(53153);
        IHttpRequest httpRequest = PreloadHttpRequest
                .postUrl(url)
                .setData(content, contentType)
                .setHeaders(headers)
                .build();
        IHttpResponse response = execute(httpRequest);
        TraceWeaver.o(53153);
        return response;
    }

    @WorkerThread
    public <T> T fetchObject(IHttpResponse response, Type type) throws Exception {
        TraceWeaver.i(53158);
        // A new Gson is made on each call, and any Throwable from parsing is rethrown as an
        // Exception whose message starts with "json parse failed!" followed by the original
        // message.
        T model = fetch(response, reader -> {
            try {
                return new Gson().fromJson(reader, type);
            } catch (Throwable e) {
                throw new Exception("json parse failed! " + e.getMessage());
            }
        });
        TraceWeaver.o(53158);
        return model;
    }

    @WorkerThread
    public String fetchString(IHttpResponse response) throws Exception {
        TraceWeaver.i(53161);
        // Reads the body through bodyString, not through the stream and charset path used by
        // fetch.
        String str = response.bodyString();
        TraceWeaver.o(53161);
        return str;
    }

    @WorkerThread
    public <T> T fetch(@NonNull IHttpResponse response, Converter<T> converter) throws Exception {
        TraceWeaver.i(53165);
        // The reader, stream reader and stream are closed in reverse order of opening. The finally
        // block then closes the response, even if the converter or the charset lookup throws.
        try (InputStream s = response.bodyStream()) {
            // A null charset from the response falls back to UTF-8. An unknown charset name makes
            // Charset.forName throw before the converter runs.
            try (InputStreamReader isr = new InputStreamReader(s, Charset.forName(response.charset() == null ? "UTF-8" : response.charset()))) {
                try (BufferedReader br = new BufferedReader(isr)) {
                    return converter.convert(br);
                }
            }
        } finally {
            response.close();
            TraceWeaver.o(53165);
        }
    }

    @NonNull
    @WorkerThread
    public IHttpResponse execute(IHttpRequest httpRequest) throws Exception {
        TraceWeaver.i(53157);
        IHttpRequestInterceptor interceptor = WebProPreloadManager.getInstance().getHttpRequestInterceptor();
        if (interceptor != null) {
            // The request the interceptor returns fully replaces the original, so whatever it
            // returns is what the engine executes.
            httpRequest = interceptor.intercept(httpRequest);
        }
        IHttpResponse response = WebProPreloadManager.getInstance().getHttpEngine().execute(httpRequest);
        TraceWeaver.o(53157);
        return response;
    }

}
