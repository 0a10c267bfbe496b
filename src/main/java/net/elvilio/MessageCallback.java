/*
 * Declares one callback that receives the WebSocketClient and an untyped message.
 */
package net.elvilio;

public interface MessageCallback {

    void onMessage(WebSocketClient webSocketClient, Object message);
}
