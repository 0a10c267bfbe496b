/*
 * Extends ByteMessageHandler, so every client also takes raw bytes, and adds connecting, text
 * sending, a timeout, an SSL socket factory, headers and per-event-type listeners.
 */
package net.elvilio;

import com.nearme.play.net.websocket.core.ClientEvent;

import javax.net.ssl.SSLSocketFactory;

public interface WebSocketClient extends ByteMessageHandler {

    void connect();

    void setTimeout(int timeout);

    void send(String message);

    void setSocketFactory(SSLSocketFactory socketFactory);

    void setHeader(String name, String value);

    void addListener(ClientEvent.EventType type, MessageCallback callback);

    boolean isClosed();
}
