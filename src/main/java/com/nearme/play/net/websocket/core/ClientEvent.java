package com.nearme.play.net.websocket.core;

/**
 * The events of the long-lived socket connection that a client reports to its listeners.
 */
public class ClientEvent {

    /**
     * The connection's events; a client keeps one listener per event, indexed by ordinal, so
     * EVENT_TYPE_MAX (the count) stays last.
     */
    public enum EventType {
        ON_START_CONNECT,
        ON_CONNECTED,
        ON_RECEIVE_DATA,
        ON_DISCONNECTED,
        ON_ERROR,
        ON_START_RECONNECT,
        ON_RECONNECTED,
        ON_RECONNECTED_FAIL,
        EVENT_TYPE_MAX
    }
}
