package engine;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.codec.ProtoSerializer;
import app.net.request.TypedRequest;
import app.net.response.AbstractResponseListener;
import app.net.response.ResponseError;
import interceptor.WebSocketInterceptor;
import logging.Logger2;
import net.ralrero.UrlParams;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The request engine behind NetworkClientUtil: HTTP GET/POST over okhttp, and the socket side
 * through the typed requests added with addInterceptor (keyed by their request code), whose
 * incoming messages come back through onMessage to the subscribers of their command.
 */
public class NetworkEngineProvider {

    private static final NetworkEngineProvider INSTANCE = new NetworkEngineProvider();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();
    private final Map<Integer, TypedRequest> interceptors = new ConcurrentHashMap<>();
    private final Map<Integer, List<AbstractResponseListener>> subscribers = new ConcurrentHashMap<>();
    private final Map<Integer, List<AbstractResponseListener>> waiting = new ConcurrentHashMap<>();

    public static NetworkEngineProvider getInstance() {
        return INSTANCE;
    }

    public void addInterceptor(TypedRequest request) {
        interceptors.put(request.getRequestCode(), request);
        if (request instanceof WebSocketInterceptor) {
            for (Integer cmd : subscribers.keySet()) {
                ((WebSocketInterceptor) request).listen(cmd, null);
            }
            for (Integer cmd : waiting.keySet()) {
                ((WebSocketInterceptor) request).listen(cmd, null);
            }
        }
    }

    /** The socket request (WebSocketInterceptor) once added, else null. */
    private WebSocketInterceptor socket() {
        TypedRequest request = interceptors.get(WebSocketInterceptor.REQUEST_CODE);
        return request instanceof WebSocketInterceptor ? (WebSocketInterceptor) request : null;
    }

    /**
     * The engine for the network library's requests, added at start under its request code.
     */
    public network.NetworkEngine getNetworkEngine() {
        return (network.NetworkEngine) interceptors.get(network.NetworkEngine.REQUEST_CODE);
    }

    public <T> void get(String url, UrlParams params, Class clazz, AbstractResponseListener<T> listener, int method) {
        Request.Builder builder = newRequest(url, params, listener).get();
        enqueue(builder.build(), clazz, listener);
    }

    /**
     * The query params go in the body as a form; the headers as for GET. A request object set as
     * the params' tag is the body instead, in protostuff where the answer is protostuff.
     */
    public <T> void post(String url, UrlParams params, Class clazz, AbstractResponseListener<T> listener, int method) {
        RequestBody body;
        Object tag = params == null ? null : params.getTag();
        String contentType = listener == null ? null : listener.getContentType();
        if (tag != null && !(tag instanceof Integer) && contentType != null && contentType.contains("protostuff")) {
            body = RequestBody.create(MediaType.parse(contentType), ProtoSerializer.serialize(tag));
        } else {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.getParams().entrySet()) {
                    if (e.getValue() != null) {
                        form.add(e.getKey(), e.getValue());
                    }
                }
            }
            body = form.build();
        }
        Request.Builder builder = newRequest(url, params, listener).post(body);
        enqueue(builder.build(), clazz, listener);
    }

    private Request.Builder newRequest(String url, UrlParams params, AbstractResponseListener listener) {
        Request.Builder builder = new Request.Builder().url(url);
        if (params != null) {
            if (params.getExtras() != null) {
                for (Map.Entry<String, String> e : params.getExtras().entrySet()) {
                    if (e.getKey() != null && e.getValue() != null) {
                        builder.header(e.getKey(), e.getValue());
                    }
                }
            }
            if (params.getTag() != null) {
                builder.tag(params.getTag());
            }
        }
        if (listener != null && listener.getContentType() != null && !listener.getContentType().isEmpty()) {
            builder.header("Accept", listener.getContentType());
        }
        return builder;
    }

    private void enqueue(Request request, Class clazz, final AbstractResponseListener listener) {
        if (listener != null) {
            listener.setEntityType(clazz);
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger2.error("NetWork", "request fail " + call.request().url() + " : " + e.getMessage());
                fail(listener, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    if (listener == null) {
                        return;
                    }
                    listener.setHeaders(toMap(response.headers()));
                    if (!response.isSuccessful()) {
                        fail(listener, "http " + response.code());
                        return;
                    }
                    listener.onResponse(body == null ? new byte[0] : body.bytes());
                }
            }
        });
    }

    private static Map<String, String> toMap(Headers headers) {
        Map<String, String> map = new HashMap<>();
        for (String name : headers.names()) {
            map.put(name, headers.get(name));
        }
        return map;
    }

    private static void fail(AbstractResponseListener listener, String message) {
        if (listener != null) {
            ResponseError error = new ResponseError();
            error.message = message;
            listener.onError(error);
        }
    }

    /**
     * Cancels the queued and running HTTP calls tagged with tag (UrlParams.Builder.setTag).
     */
    public void cancel(int tag) {
        List<Call> calls = new ArrayList<>(client.dispatcher().queuedCalls());
        calls.addAll(client.dispatcher().runningCalls());
        for (Call call : calls) {
            if (Integer.valueOf(tag).equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public <T> void subscribe(int modeType, Class clazz, AbstractResponseListener<T> listener) {
        listener.setEntityType(clazz);
        subscribers.computeIfAbsent(modeType, k -> new CopyOnWriteArrayList<>()).add(listener);
        if (socket() != null) {
            socket().listen(modeType, clazz);
        }
    }

    /**
     * Sends data through the typed request of requestType; the listener takes the next message of
     * socketCmd.
     */
    public <T> void sendRequest(int requestType, Object data, int socketCmd, Class clazz, AbstractResponseListener<T> listener) {
        listener.setEntityType(clazz);
        waiting.computeIfAbsent(socketCmd, k -> new CopyOnWriteArrayList<>()).add(listener);
        if (socket() != null) {
            socket().listen(socketCmd, clazz);
        }
        if (!send(requestType, data)) {
            waiting.get(socketCmd).remove(listener);
            fail(listener, "no request for type " + requestType);
        }
    }

    public void sendMessage(int requestType, Object data) {
        send(requestType, data);
    }

    private boolean send(int requestType, Object data) {
        TypedRequest request = interceptors.get(requestType);
        if (request == null && socket() != null) {
            // no request of its own: a message of that type over the socket
            socket().send(requestType, data);
            return true;
        }
        if (request == null) {
            Logger2.error("NetWork", "no request for type " + requestType);
            return false;
        }
        request.request(data, null);
        return true;
    }

    /**
     * A message of cmd from the socket: to every subscriber of cmd, and to the requests waiting
     * for it.
     */
    public void onMessage(int cmd, byte[] data) {
        List<AbstractResponseListener> subs = subscribers.get(cmd);
        if (subs != null) {
            for (AbstractResponseListener listener : subs) {
                listener.onResponse(data);
            }
        }
        List<AbstractResponseListener> waiters = waiting.remove(cmd);
        if (waiters != null) {
            for (AbstractResponseListener listener : waiters) {
                listener.onResponse(data);
            }
        }
    }
}
