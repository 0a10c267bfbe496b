package network;

import android.content.Context;

import com.nearme.network.internal.NetworkResponse;
import com.nearme.network.exception.BaseDALException;
import com.nearme.network.internal.Request;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.net.request.TypedRequest;
import app.net.response.AbstractResponseListener;
import app.net.response.ResponseError;
import logging.Logger2;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import zenledor.RequestInterceptor;

/**
 * The engine for the network library's requests (com.nearme.network.internal.Request), added at
 * start (InitNetWorkTask) to NetworkClientUtil under REQUEST_CODE: each request runs through the
 * interceptor chain before it goes out and again with its response or error, is sent over okhttp
 * (method 0 as GET, any other as POST) with its headers, and its body or error goes to the
 * listener.
 */
public class NetworkEngine extends TypedRequest<Request> {

    public static final int REQUEST_CODE = 0;
    private static final String TAG = "NetWork";

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();
    private volatile RequestInterceptor interceptorChain;

    /**
     * context: the app, as the start task hands it.
     */
    public NetworkEngine(Context context) {
        super(REQUEST_CODE);
    }

    public void setInterceptorChain(RequestInterceptor interceptorChain) {
        this.interceptorChain = interceptorChain;
    }

    /**
     * Sends the request on the calling thread and answers its response; a failure to reach the
     * server is the exception.
     */
    public NetworkResponse execute(Request request) throws BaseDALException {
        final RequestInterceptor chain = interceptorChain;
        if (chain != null) {
            chain.preIntercept(request);
        }
        long sent = System.currentTimeMillis();
        try (Response response = client.newCall(toHttpRequest(request)).execute()) {
            ResponseBody responseBody = response.body();
            byte[] body = responseBody == null ? new byte[0] : responseBody.bytes();
            NetworkResponse networkResponse = toNetworkResponse(request, response, body, sent);
            if (chain != null) {
                chain.afterIntercept(request, networkResponse, null);
            }
            return networkResponse;
        } catch (IOException e) {
            if (chain != null) {
                chain.afterIntercept(request, null, e);
            }
            throw new BaseDALException(e);
        }
    }

    private static okhttp3.Request toHttpRequest(Request request) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            if (header.getKey() != null && header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        if (request.getMethod() != 0) {
            builder.post(RequestBody.create(null, new byte[0]));
        }
        return builder.build();
    }

    private static NetworkResponse toNetworkResponse(Request request, Response response, byte[] body, long sent) {
        NetworkResponse networkResponse = new NetworkResponse();
        networkResponse.statusCode = response.code();
        networkResponse.statusMsg = response.message();
        networkResponse.protocol = response.protocol().toString();
        networkResponse.setUrl(request.getUrl());
        networkResponse.setSentTimeMillis(sent);
        networkResponse.setReceivedResponseAtMillis(System.currentTimeMillis());
        Map<String, String> headers = new HashMap<>();
        for (String name : response.headers().names()) {
            headers.put(name, response.header(name));
        }
        networkResponse.setHeaders(headers);
        networkResponse.updateInputStream(new ByteArrayInputStream(body));
        return networkResponse;
    }

    @Override
    protected <T2> void doRequest(final Request request, final AbstractResponseListener<T2> listener) {
        final RequestInterceptor chain = interceptorChain;
        if (chain != null) {
            chain.preIntercept(request);
        }
        final long sent = System.currentTimeMillis();
        client.newCall(toHttpRequest(request)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger2.error(TAG, "request fail " + request.getUrl() + " : " + e.getMessage());
                if (chain != null) {
                    chain.afterIntercept(request, null, e);
                }
                fail(listener, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] body;
                try (ResponseBody responseBody = response.body()) {
                    body = responseBody == null ? new byte[0] : responseBody.bytes();
                }
                NetworkResponse networkResponse = toNetworkResponse(request, response, body, sent);
                Map<String, String> headers = networkResponse.headers();
                Exception error = response.isSuccessful() ? null : new IOException("http " + response.code());
                if (chain != null) {
                    chain.afterIntercept(request, networkResponse, error);
                }
                if (listener == null) {
                    return;
                }
                listener.setHeaders(headers);
                if (error != null) {
                    fail(listener, error.getMessage());
                } else {
                    listener.onResponse(body);
                }
            }
        });
    }

    private static void fail(AbstractResponseListener<?> listener, String message) {
        if (listener != null) {
            ResponseError error = new ResponseError();
            error.message = message;
            listener.onError(error);
        }
    }
}
