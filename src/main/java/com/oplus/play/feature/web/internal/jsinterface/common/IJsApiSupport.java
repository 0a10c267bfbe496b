package com.oplus.play.feature.web.internal.jsinterface.common;

import android.content.Context;

public interface IJsApiSupport {

    /**
     * Sync
     */
    Object execute(Context context, String params);

    /**
     * Async: as every handler does, the call goes to the executor with the page's callback.
     */
    default void execute(Context context, String params, String callBack) {
        JsApiExecutor.run(this, context, params, callBack);
    }
}
