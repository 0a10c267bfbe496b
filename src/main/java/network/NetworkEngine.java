package network;

import android.content.Context;

import com.nearme.network.cache.CacheStore;
import com.nearme.network.internal.NetworkResponse;
import com.nearme.network.exception.BaseDALException;
import com.nearme.network.internal.Request;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.net.request.TypedRequest;
import app.net.response.AbstractResponseListener;
import app.net.response.ResponseError;
import app.netstream.OkHttpEngine;
import logging.Logger2;
import netcore.BodyContent;
import okhttp3.Interceptor;
import zenledor.RequestInterceptor;

/**
 * The engine for the network library's requests (com.nearme.network.internal.Request), added at
 * start (InitNetWorkTask) to NetworkClientUtil under REQUEST_CODE. Requests go out through the
 * library's OkHttpEngine, which runs the interceptor chain before each request and again with its
 * response or error, follows redirects and asks the request's retry handler after a failure;
 * an answer's body, or its error (a failed exchange or a status outside 2xx), goes to the listener.
 */
public class NetworkEngine extends TypedRequest<Request> {

    public static final int REQUEST_CODE = 0;
    private static final String TAG = "NetWork";

    private final OkHttpEngine engine = new OkHttpEngine(new CacheStore() {
    });
    private final ExecutorService pool = Executors.newCachedThreadPool();

    /**
     * context: the app, as the start task hands it.
     */
    public NetworkEngine(Context context) {
        super(REQUEST_CODE);
    }

    public void setInterceptorChain(RequestInterceptor interceptorChain) {
        engine.setListener(interceptorChain);
    }

    /**
     * An interceptor for each call on the wire; it takes effect when added before the first request.
     */
    public void addNetworkInterceptor(Interceptor interceptor) {
        engine.onResult(interceptor);
    }

    /**
     * Sends the request on the calling thread and answers its response; a failure to reach the
     * server is the exception.
     */
    public NetworkResponse execute(Request request) throws BaseDALException {
        // a post without a body of its own goes with an empty one
        if (request != null && request.getMethod() != 0 && request.getBody() == null) {
            request.setBody(new BodyContent(null, new byte[0]));
        }
        return engine.execute(request);
    }

    @Override
    protected <T2> void doRequest(final Request request, final AbstractResponseListener<T2> listener) {
        pool.execute(() -> {
            NetworkResponse response = null;
            try {
                response = execute(request);
                byte[] body = response.getData();
                if (listener == null) {
                    return;
                }
                listener.setHeaders(response.headers());
                if (response.getCode() < 200 || response.getCode() >= 300) {
                    fail(listener, "http " + response.getCode());
                } else {
                    listener.onResponse(body == null ? new byte[0] : body);
                }
            } catch (BaseDALException | IOException e) {
                Logger2.error(TAG, "request fail " + request.getUrl() + " : " + e.getMessage());
                fail(listener, e.getMessage());
            } finally {
                if (response != null) {
                    response.close();
                }
            }
        });
    }

    /** Tells the listener, if any, of the error with message. */
    public static void fail(AbstractResponseListener<?> listener, String message) {
        if (listener != null) {
            ResponseError error = new ResponseError();
            error.message = message;
            listener.onError(error);
        }
    }
}
