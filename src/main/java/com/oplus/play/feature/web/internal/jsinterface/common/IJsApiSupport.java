package com.oplus.play.feature.web.internal.jsinterface.common;

import android.content.Context;

public interface IJsApiSupport {

    /**
     * Sync
     */
    Object execute(Context context, String params);

    /**
     * Async
     */
    void execute(Context context, String params, String callBack);
}
