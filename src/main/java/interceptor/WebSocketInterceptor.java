package interceptor;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.net.request.TypedRequest;
import app.net.response.AbstractResponseListener;
import engine.NetworkEngineProvider;
import net.elvilio.MessageCodec;
import net.elvilio.SocketConnection;

/**
 * The socket side of the shared network client (NetworkClientUtil): a request of a type that has
 * no request of its own goes out over the lobby channel as a message of that type, and the
 * messages of the commands the client waits for or subscribes to come back from the channel to
 * the client's engine (their classes registered with the channel's codec).
 */
public class WebSocketInterceptor extends TypedRequest<Object> {

    /** The code the engine keeps this request under. */
    public static final int REQUEST_CODE = -1;

    private final SocketConnection channel;
    private final MessageCodec codec;
    private final Set<Integer> commands = ConcurrentHashMap.newKeySet();

    private WebSocketInterceptor(Builder builder) {
        super(REQUEST_CODE);
        this.channel = builder.channel;
        this.codec = builder.codec;
    }

    /** Sends data over the channel as a message of msgType. */
    public void send(int msgType, Object data) {
        channel.sendMessage(msgType, data);
    }

    /** From now on the channel's messages of cmd go to the engine; clazz (if known) is their type. */
    public void listen(int cmd, Class<?> clazz) {
        if (clazz != null) {
            codec.registerClass(cmd, clazz);
        }
        if (commands.add(cmd)) {
            channel.registerListener(cmd, (code, data) -> NetworkEngineProvider.getInstance().onMessage(code, data));
        }
    }

    /** A request sent under this request's own code has no message type: nothing goes out. */
    @Override
    protected <T2> void doRequest(Object data, AbstractResponseListener<T2> listener) {
    }

    public static class Builder {
        private final SocketConnection channel;
        private final MessageCodec codec;

        public Builder(SocketConnection channel, MessageCodec codec) {
            this.channel = channel;
            this.codec = codec;
        }

        public WebSocketInterceptor build() {
            return new WebSocketInterceptor(this);
        }
    }
}
