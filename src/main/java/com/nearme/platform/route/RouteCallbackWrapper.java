/*
 * Carries a caller's callback, call id and tag, and delivers RouteResponse results to it. The
 * callback is held weakly, so results are dropped once it is collected. After prepareAsyn,
 * onRouteAsynExecuteComplete delivers one OK response and clears the mark.
 */
package com.nearme.platform.route;

import java.lang.ref.WeakReference;

import androidx.annotation.Keep;

@Keep
public class RouteCallbackWrapper {
    private WeakReference<RouteCallback> callbackRef;
    private long callId;
    private String callTag;
    private int asyncFlags = 0;
    public RouteCallbackWrapper(RouteCallback callback){
        this.callbackRef = new WeakReference<RouteCallback>(callback);
    }

    public RouteCallbackWrapper addCallId(long callId){
        this.callId = callId;
        return this;
    }

    public RouteCallbackWrapper addCallTag(String callTag){
        this.callTag = callTag;
        return this;
    }

    public final synchronized RouteCallbackWrapper prepareAsyn(){
        asyncFlags |= 0x00000001;
        return this;
    }

    protected final synchronized boolean isAsync(){
        // With flags 0 the OR gives 0x11111110 and fails. After prepareAsyn sets bit 0 it gives
        // 0x11111111 and passes.
        return ((asyncFlags | 0x11111110) == 0x11111111);
    }

    private synchronized void clearAsyncFlag(){
         asyncFlags &= 0x11111110;
    }

    public final void onRouteAsynExecuteComplete(Object firstFragment){
        boolean deliver;
        // Check and clear share one lock, so concurrent completions deliver once; delivery runs
        // outside it.
        synchronized(this){
            deliver = isAsync();
            if(deliver){
                clearAsyncFlag();
            }
        }
        if(deliver){
            onRouteExecuteComplete(new RouteResponse(RouteResponse.STATUS_OK, firstFragment));
        }
    }

    public final void onRouteExecuteComplete(RouteResponse response){
        RouteCallback callback = callbackRef.get();
        if(callback != null){
            callback.onRouteExecuteComplete(callId, callTag, response);
        }
    }
 }
