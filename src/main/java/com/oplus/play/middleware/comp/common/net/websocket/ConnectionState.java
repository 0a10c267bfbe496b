package com.oplus.play.middleware.comp.common.net.websocket;

/**
 * The states of the long connection, from connecting through the security handshake to login.
 */
public enum ConnectionState {
    DISCONNECT,
    CONNECTING,
    RECONNECTING,
    CONNECTED_WAITING_SECURITYMSG,
    RECONNECTED_WAITING_SECURITYMSG,
    LOGINING,
    RELOGINING,
    LOGINED,
    LOGIN_ERROR
}
