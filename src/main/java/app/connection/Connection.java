package app.connection;

import com.oplus.play.middleware.comp.common.net.websocket.ConnectionState;

import app.host2.BasePresenter;
import net.elvilio.MessageCodec;
import net.elvilio.SocketConnection;

/**
 * Socket connection service; OnlineChecker treats it as ready only when its state is LOGINED.
 */
public interface Connection extends BasePresenter {

    void close();

    void post(Runnable action);

    ConnectionState getConnectionState();

    MessageCodec getHandler();

    boolean isConnected();

    SocketConnection getChannel();

    /**
     * Has the socket client connect to the URL; isSsl decides whether an SSL socket factory is set
     * first.
     */
    void connectUrl(String url, boolean isSsl);
}
