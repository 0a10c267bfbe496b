/*
 * Receives a route's response along with the call id and tag set on its RouteCallbackWrapper.
 */
package com.nearme.platform.route;

import androidx.annotation.Keep;

@Keep
public interface RouteCallback {
    /**
     * 响应结果回调
     */
    void onRouteExecuteComplete(long callId, String callTag , RouteResponse response);
}
