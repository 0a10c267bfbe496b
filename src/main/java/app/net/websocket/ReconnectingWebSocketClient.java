package app.net.websocket;

import android.annotation.SuppressLint;

import logging.Logger2;

import com.nearme.play.net.websocket.core.ClientEvent.EventType;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ThreadUtils;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.SSLSocketFactory;

import net.elvilio.MessageCallback;
import net.elvilio.NetworkMonitor;
import net.elvilio.WebSocketClient;

import org.java_websocket.handshake.ServerHandshake;

public class ReconnectingWebSocketClient implements WebSocketClient {

    /**
     * Seconds to wait before each reconnect attempt, indexed by reconnectCount. Attempts 1 to 5
     * wait 1 s, 6 to 9 wait 2 s, 10 to 12 wait 3 s, 13 and 14 wait 4 s, and every later attempt
     * waits 5 s.
     */
    private static final int[] reconnectDelays;

    static {
        TraceWeaver.i(92366);
        reconnectDelays = new int[]{
                1, 1, 1, 1, 1,
                2, 2, 2, 2,
                3, 3, 3,
                4, 4,
                5
        };
        TraceWeaver.o(92366);
    }

    private final HashMap<String, Object> properties = new HashMap<>();
    /**
     * One slot per EventType below EVENT_TYPE_MAX, indexed by ordinal. Each slot holds at most one
     * listener.
     */
    private final MessageCallback[] listeners = new MessageCallback[EventType.EVENT_TYPE_MAX.ordinal()];
    private final HashMap<String, String> headers = new HashMap<>();

    /**
     * Number of reconnect attempts scheduled since the last reset; a nonzero value marks the
     * client as reconnecting. It is volatile because isReconnecting reads it outside any lock.
     */
    private volatile int reconnectCount;
    private volatile Timer reconnectTimer;
    /**
     * The current handler, or null when there is none. send replaces it, and setTimeout or a
     * failed send clears it.
     */
    private ConnectionHandler connection;
    private NetworkMonitor appState;
    private SSLSocketFactory sslSocketFactory;

    public ReconnectingWebSocketClient() {
        TraceWeaver.i(92286);
        TraceWeaver.o(92286);
    }

    /**
     * Adapts java_websocket callbacks. Each callback copies its data into a small event object and
     * posts a runnable that forwards the event to owner. The runnable skips the event if owner has
     * been cleared by the time it runs.
     */
    class ConnectionHandler extends org.java_websocket.client.WebSocketClient {
        private ReconnectingWebSocketClient owner;

        ConnectionHandler(URI uri, Map<String, String> headers) {
            super(uri, headers);
            TraceWeaver.i(92225);
            // The java_websocket connection-lost check, set here to 10 seconds.
            setConnectionLostTimeout(10);
            TraceWeaver.o(92225);
        }

        @Override
        public void onOpen(ServerHandshake handShakeData) {
            TraceWeaver.i(92231);
            Logger2.log("WebSocketClient", "onOpen" + getURI().toString());

            // Captured so that the posted runnable checks owner when it runs, not when it was
            // posted.
            final ConnectionHandler handler = this;
            ThreadUtils.post(new Runnable() {
                {
                    TraceWeaver.i(92129);
                    TraceWeaver.o(92129);
                }

                @Override
                public void run() {
                    TraceWeaver.i(92132);
                    if (handler.owner == null) {
                        TraceWeaver.o(92132);
                        return;
                    }
                    handler.owner.onConnected();
                    TraceWeaver.o(92132);
                }
            });
            TraceWeaver.o(92231);
        }

        @Override
        public void onMessage(String message) {
            TraceWeaver.i(92235);
            final MessageEvent event = new MessageEvent();
            event.source = this;
            // Text frames become bytes with the platform default charset, so both text and binary
            // frames reach ON_RECEIVE_DATA as byte arrays.
            event.payload = message.getBytes();

            ThreadUtils.post(new Runnable() {
                {
                    TraceWeaver.i(92140);
                    TraceWeaver.o(92140);
                }

                @Override
                public void run() {
                    TraceWeaver.i(92143);
                    if (event.source.owner == null) {
                        TraceWeaver.o(92143);
                        return;
                    }
                    event.source.owner.onReceiveData(event.payload);
                    TraceWeaver.o(92143);
                }
            });
            TraceWeaver.o(92235);
        }

        @Override
        @SuppressLint("CheckResult")
        public void onMessage(ByteBuffer blob) {
            TraceWeaver.i(92241);
            final MessageEvent event = new MessageEvent();
            event.source = this;

            // Copies the remaining bytes into an array held by the event, because the posted
            // runnable reads them later.
            byte[] data = new byte[blob.remaining()];
            blob.get(data, 0, data.length);
            event.payload = data;

            ThreadUtils.post(new Runnable() {
                {
                    TraceWeaver.i(92159);
                    TraceWeaver.o(92159);
                }

                @Override
                public void run() {
                    TraceWeaver.i(92160);
                    if (event.source.owner == null) {
                        TraceWeaver.o(92160);
                        return;
                    }
                    event.source.owner.onReceiveData(event.payload);
                    TraceWeaver.o(92160);
                }
            });
            TraceWeaver.o(92241);
        }

        @Override
        @SuppressLint("CheckResult")
        public void onClose(int code, String reason, boolean remote) {
            TraceWeaver.i(92246);
            Logger2.log("WebSocketClient", "onClose " + getURI().toString() + "code: " + code + "reason: " + reason + "remote: " + remote);
            // The close details are copied into the event, so the posted runnable sees the values
            // from this call.
            final CloseEvent event = new CloseEvent();
            event.source = this;
            event.code = code;
            event.reason = reason;
            event.remote = remote;

            ThreadUtils.post(new Runnable() {
                {
                    TraceWeaver.i(92168);
                    TraceWeaver.o(92168);
                }

                @Override
                public void run() {
                    TraceWeaver.i(92172);
                    if (event.source.owner == null) {
                        TraceWeaver.o(92172);
                        return;
                    }
                    event.source.owner.onDisconnected(event.code, event.remote, event.reason);
                    TraceWeaver.o(92172);
                }
            });
            TraceWeaver.o(92246);
        }

        @Override
        @SuppressLint("CheckResult")
        public void onError(final Exception err) {
            TraceWeaver.i(92252);
            err.printStackTrace();
            final ErrorEvent event = new ErrorEvent();
            event.source = this;
            // The message may be null for an exception without one; it is forwarded as it is.
            event.message = err.getMessage();
            ThreadUtils.post(new Runnable() {
                {
                    TraceWeaver.i(92180);
                    TraceWeaver.o(92180);
                }

                @Override
                public void run() {
                    TraceWeaver.i(92184);
                    if (event.source.owner == null) {
                        TraceWeaver.o(92184);
                        return;
                    }
                    event.source.owner.onError(event.message);
                    TraceWeaver.o(92184);
                }
            });
            TraceWeaver.o(92252);
        }

        class MessageEvent {
            ConnectionHandler source;
            byte[] payload;

            MessageEvent() {
                TraceWeaver.i(92213);
                TraceWeaver.o(92213);
            }
        }

        class CloseEvent {
            ConnectionHandler source;
            int code;
            String reason;
            boolean remote;

            CloseEvent() {
                TraceWeaver.i(92192);
                TraceWeaver.o(92192);
            }
        }

        class ErrorEvent {
            ConnectionHandler source;
            String message;

            ErrorEvent() {
                TraceWeaver.i(92198);
                TraceWeaver.o(92198);
            }
        }
    }

    /**
     * An open that follows any scheduled attempt is reported as ON_RECONNECTED, otherwise as
     * ON_CONNECTED. The count is reset only afterwards, so the check still sees it. connect()
     * raises the count to 1, so an open it triggers also counts as a reconnect.
     */
    private void onConnected() {
        TraceWeaver.i(92344);
        Logger2.log("WebSocketClient", "onConnected ...");
        if (isReconnecting()) {
            dispatchEvent(EventType.ON_RECONNECTED.ordinal(), null);
        } else {
            dispatchEvent(EventType.ON_CONNECTED.ordinal(), null);
        }

        resetReconnect();
        TraceWeaver.o(92344);
    }

    private void onDisconnected(int code, boolean remote, String reason) {
        TraceWeaver.i(92347);
        Logger2.log("WebSocketClient", "onDisconnected ... " + code);
        // If a reconnect was pending, the close is first reported as a failed reconnect and then
        // as a disconnect, and both carry the close code.
        if (isReconnecting()) {
            dispatchEvent(EventType.ON_RECONNECTED_FAIL.ordinal(), code);
        }
        dispatchEvent(EventType.ON_DISCONNECTED.ordinal(), code);
        // Close codes 4001 and 4002 do not trigger a reconnect.
        if (code != 4001 && code != 4002) {
            // Each call raises reconnectCount, so repeated closes move further along
            // reconnectDelays.
            startReconnect();
        }
        TraceWeaver.o(92347);
    }

    private void onError(String err) {
        TraceWeaver.i(92349);
        Logger2.log("WebSocketClient", "onError ..." + err);
        dispatchEvent(EventType.ON_ERROR.ordinal(), err);
        TraceWeaver.o(92349);
    }

    private void onReceiveData(byte[] bytes) {
        TraceWeaver.i(92342);
        dispatchEvent(EventType.ON_RECEIVE_DATA.ordinal(), bytes);
        TraceWeaver.o(92342);
    }

    /**
     * Runs on the caller's thread. An event with no registered listener is dropped.
     */
    private void dispatchEvent(int event, Object data) {
        TraceWeaver.i(92351);
        MessageCallback listener = listeners[event];
        if (listener != null) {
            listener.onMessage(this, data);
        }
        TraceWeaver.o(92351);
    }

    /**
     * Cancelling the timer stops a pending attempt but leaves the current connection as it is.
     */
    private synchronized void resetReconnect() {
        TraceWeaver.i(92354);
        reconnectCount = 0;
        if (reconnectTimer != null) {
            reconnectTimer.cancel();
            reconnectTimer = null;
        }
        TraceWeaver.o(92354);
    }

    /**
     * Cancels any pending timer first, so at most one attempt is scheduled. With reconnectCount 3,
     * the delay is reconnectDelays[3] = 1 s and the count becomes 4. With a count of 20, the last
     * entry, 5 s, is used.
     */
    private synchronized void startReconnect() {
        TraceWeaver.i(92356);
        Logger2.log("WebSocketClient", "startReconnect " + reconnectCount);
        if (reconnectTimer != null) {
            reconnectTimer.cancel();
            reconnectTimer = null;
        }

        int delay;
        if (reconnectCount >= reconnectDelays.length) {
            delay = reconnectDelays[reconnectDelays.length - 1];
        } else {
            delay = reconnectDelays[reconnectCount];
        }

        reconnectCount++;
        reconnectTimer = new Timer();
        reconnectTimer.schedule(new TimerTask() {
            {
                TraceWeaver.i(92120);
                TraceWeaver.o(92120);
            }

            @Override
            public void run() {
                TraceWeaver.i(92122);
                // Runs on the Timer's own thread, not on the thread used for the posted callbacks.
                reconnect();
                TraceWeaver.o(92122);
            }
        }, delay * 1000L);
        TraceWeaver.o(92356);
    }

    private boolean isReconnecting() {
        TraceWeaver.i(92359);
        boolean ret = reconnectCount > 0;
        TraceWeaver.o(92359);
        return ret;
    }

    /**
     * Resets the count and schedules an attempt after 1 s. That attempt reuses the existing
     * connection, so it does nothing if send has not been called or the connection was closed.
     */
    @Override
    public void connect() {
        TraceWeaver.i(92322);
        Logger2.log("WebSocketClient", "force reconnect");
        resetReconnect();
        startReconnect();
        TraceWeaver.o(92322);
    }

    @Override
    public synchronized void handleBytes(byte[] bytes) {
        TraceWeaver.i(92338);
        // Bytes are sent only while the connection is open; otherwise they are dropped without an
        // error.
        if (connection != null && connection.isOpen()) {
            connection.send(bytes);
        }
        TraceWeaver.o(92338);
    }

    @Override
    public synchronized void setTimeout(int timeoutMs) {
        TraceWeaver.i(92329);
        if (connection != null) {
            Logger2.log("WebSocketClient", "close ...");
            // Clearing owner first makes every callback from this handler whose runnable runs
            // afterwards return early. As a result, closing this connection raises no disconnect
            // event and starts no reconnect.
            connection.owner = null;
            connection.close(timeoutMs);
            connection = null;
        }
        TraceWeaver.o(92329);
    }

    @Override
    public synchronized boolean isClosed() {
        TraceWeaver.i(92333);
        // A missing connection counts as closed.
        if (connection == null) {
            TraceWeaver.o(92333);
            return true;
        }

        boolean closed = connection.isClosed();
        TraceWeaver.o(92333);

        return closed;
    }

    @Override
    public void send(String address) {
        TraceWeaver.i(92305);
        closeConnection();
        try {
            // Uses wss when an SSL socket factory is set and ws otherwise, so setSocketFactory
            // must be called before send.
            String scheme = sslSocketFactory != null ? "wss" : "ws";
            connection = new ConnectionHandler(new URI(scheme + "://" + address + "/platform"), headers);
            connection.owner = this;
            connection.setSocketFactory(sslSocketFactory);
            // In java_websocket, connect() returns before the handshake finishes; success arrives
            // later through onOpen.
            connection.connect();
            // Resetting here makes the next open count as a first connect rather than a reconnect,
            // and it cancels any pending attempt.
            resetReconnect();
            dispatchEvent(EventType.ON_START_CONNECT.ordinal(), null);
        } catch (Exception e) {
            synchronized (this) {
                connection = null;
            }
            e.printStackTrace();
            onError(e.getMessage());
        }
        TraceWeaver.o(92305);
    }

    public void closeConnection() {
        TraceWeaver.i(92325);
        setTimeout(0);
        TraceWeaver.o(92325);
    }

    @Override
    public void setSocketFactory(SSLSocketFactory factory) {
        TraceWeaver.i(92362);
        this.sslSocketFactory = factory;
        TraceWeaver.o(92362);
    }

    /**
     * Called from the reconnect timer. If either appState check says to skip, it schedules the
     * next attempt with a longer delay instead of trying now, so the chain continues until both
     * checks pass. appState must already be set, because it is read without a null check.
     */
    public void reconnect() {
        TraceWeaver.i(92312);
        if (appState.isConnected()) {
            Logger2.log("WebSocketClient", "app is in background, skip reconnect");
            startReconnect();
            TraceWeaver.o(92312);
            return;
        }

        if (!appState.isNetworkAvailable()) {
            Logger2.log("WebSocketClient", "network not available, skip reconnect");
            startReconnect();
            TraceWeaver.o(92312);
            return;
        }

        Logger2.log("WebSocketClient", "reconnect ...");

        // The null check and the reconnect happen under the lock, so setTimeout cannot clear the
        // connection between them. When the connection is null, the chain stops and no
        // ON_START_RECONNECT is sent.
        synchronized (this) {
            if (connection == null) {
                TraceWeaver.o(92312);
                return;
            }
            connection.reconnect();
        }
        dispatchEvent(EventType.ON_START_RECONNECT.ordinal(), null);
        TraceWeaver.o(92312);
    }

    public void setAppState(NetworkMonitor appState) {
        TraceWeaver.i(92290);
        this.appState = appState;
        TraceWeaver.o(92290);
    }

    @Override
    public void setHeader(String key, String value) {
        TraceWeaver.i(92297);
        // Headers are read when send builds a new handler.
        headers.put(key, value);
        TraceWeaver.o(92297);
    }

    @Override
    public void addListener(EventType eventType, MessageCallback listener) {
        TraceWeaver.i(92299);
        // Ordinals at or past the array length, including EVENT_TYPE_MAX, are ignored. A second
        // listener for the same type replaces the first.
        if (eventType.ordinal() >= listeners.length) {
            TraceWeaver.o(92299);
            return;
        }
        listeners[eventType.ordinal()] = listener;
        TraceWeaver.o(92299);
    }
}
