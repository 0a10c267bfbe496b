package com.heytap.webpro.tbl.jsapi;

/**
 * The answers a JS API executor sends back: a call with illegal arguments fails with its own code.
 */
public final class JsApiResponse {

    public static final int CODE_ILLEGAL_ARGUMENT = 2;

    private JsApiResponse() {
    }

    public static void invokeIllegal(IJsApiCallback callback, String message) {
        callback.fail(CODE_ILLEGAL_ARGUMENT, message);
    }
}
