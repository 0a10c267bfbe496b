package com.heytap.common

/**
 * The steps of a call that the http client's event listener hands on to the centre's listeners
 * (dispatch.EventDispatcher), one per okhttp EventListener callback.
 */
enum class Event {
    CALL_START,
    CALL_END,
    CALL_FAILED,
    DNS_START,
    DNS_END,
    CONNECTION_START,
    CONNECTION_END,
    CONNECTION_FAILED,
    CONNECTION_ACQUIRED,
    CONNECTION_RELEASED,
    SECURE_CONNECT_START,
    SECURE_CONNECT_END,
    REQUEST_HEADER_START,
    REQUEST_HEADER_END,
    REQUEST_BODY_START,
    REQUEST_BODY_END,
    RESPONSE_HEADER_START,
    RESPONSE_HEADER_END,
    RESPONSE_BODY_START,
    RESPONSE_BODY_END
}
