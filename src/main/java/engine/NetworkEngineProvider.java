package engine;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.codec.ProtoSerializer;
import app.net.request.TypedRequest;
import app.net.response.AbstractResponseListener;
import interceptor.WebSocketInterceptor;
import logging.Logger2;
import net.ralrero.UrlParams;
import netcore.BodyContent;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okio.Buffer;

/**
 * The request engine behind NetworkClientUtil: HTTP GET/POST through the network library's
 * engine (network.NetworkEngine, on its OkHttpEngine), and the socket side
 * through the typed requests added with addInterceptor (keyed by their request code), whose
 * incoming messages come back through onMessage to the subscribers of their command.
 */
public class NetworkEngineProvider {

    private static final NetworkEngineProvider INSTANCE = new NetworkEngineProvider();

    /** The HTTP calls on the wire, as the engine's network interceptor sees them (for cancel). */
    private final Set<Call> calls = ConcurrentHashMap.newKeySet();
    private final Interceptor callTracker = chain -> {
        calls.add(chain.call());
        try {
            return chain.proceed(chain.request());
        } finally {
            calls.remove(chain.call());
        }
    };
    private final Map<Integer, TypedRequest> interceptors = new ConcurrentHashMap<>();
    private final Map<Integer, List<AbstractResponseListener>> subscribers = new ConcurrentHashMap<>();
    private final Map<Integer, List<AbstractResponseListener>> waiting = new ConcurrentHashMap<>();

    public static NetworkEngineProvider getInstance() {
        return INSTANCE;
    }

    public void addInterceptor(TypedRequest request) {
        if (request instanceof network.NetworkEngine) {
            ((network.NetworkEngine) request).addNetworkInterceptor(callTracker);
        }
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

    /**
     * The engine HTTP requests go through: the one the start added (InitNetWorkTask), else one
     * made on first use, without an interceptor chain.
     */
    private network.NetworkEngine engine() {
        network.NetworkEngine engine = getNetworkEngine();
        if (engine == null) {
            synchronized (this) {
                engine = getNetworkEngine();
                if (engine == null) {
                    engine = new network.NetworkEngine(null);
                    addInterceptor(engine);
                }
            }
        }
        return engine;
    }

    public <T> void get(String url, UrlParams params, Class clazz, AbstractResponseListener<T> listener, int method) {
        send(newRequest(0, url, params, listener), clazz, listener);
    }

    /**
     * The query params go in the body as a form; the headers as for GET. A request object set as
     * the params' tag is the body instead, in protostuff where the answer is protostuff.
     */
    public <T> void post(String url, UrlParams params, Class clazz, AbstractResponseListener<T> listener, int method) {
        com.nearme.network.internal.Request request = newRequest(1, url, params, listener);
        Object tag = params == null ? null : params.getTag();
        String contentType = listener == null ? null : listener.getContentType();
        if (tag != null && !(tag instanceof Integer) && contentType != null && contentType.contains("protostuff")) {
            request.setBody(new BodyContent(contentType, ProtoSerializer.serialize(tag)));
        } else {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.getParams().entrySet()) {
                    if (e.getValue() != null) {
                        form.add(e.getKey(), e.getValue());
                    }
                }
            }
            FormBody body = form.build();
            Buffer buffer = new Buffer();
            try {
                body.writeTo(buffer);
            } catch (IOException e) {
                network.NetworkEngine.fail(listener, e.getMessage());
                return;
            }
            request.setBody(new BodyContent(body.contentType().toString(), buffer.readByteArray()));
        }
        send(request, clazz, listener);
    }

    private com.nearme.network.internal.Request newRequest(int method, String url, UrlParams params, AbstractResponseListener listener) {
        com.nearme.network.internal.Request request = new com.nearme.network.internal.Request(method, url);
        if (params != null) {
            if (params.getExtras() != null) {
                for (Map.Entry<String, String> e : params.getExtras().entrySet()) {
                    if (e.getKey() != null && e.getValue() != null) {
                        request.addHeader(e.getKey(), e.getValue());
                    }
                }
            }
            // a number tag names the request for cancel
            if (params.getTag() instanceof Integer) {
                request.setTag(String.valueOf(params.getTag()));
            }
        }
        if (listener != null && listener.getContentType() != null && !listener.getContentType().isEmpty()) {
            request.addHeader("Accept", listener.getContentType());
        }
        return request;
    }

    private void send(com.nearme.network.internal.Request request, Class clazz, AbstractResponseListener listener) {
        if (listener != null) {
            listener.setEntityType(clazz);
        }
        engine().request(request, listener);
    }

    /**
     * Cancels the running HTTP calls tagged with tag (UrlParams.Builder.setTag).
     */
    public void cancel(int tag) {
        for (Call call : calls) {
            if (String.valueOf(tag).equals(call.request().tag())) {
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
        waiting.compute(socketCmd, (k, v) -> {
            List<AbstractResponseListener> list = v != null ? v : new CopyOnWriteArrayList<>();
            list.add(listener);
            return list;
        });
        if (socket() != null) {
            socket().listen(socketCmd, clazz);
        }
        if (!send(requestType, data)) {
            waiting.computeIfPresent(socketCmd, (k, v) -> {
                v.remove(listener);
                return v;
            });
            network.NetworkEngine.fail(listener, "no request for type " + requestType);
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
