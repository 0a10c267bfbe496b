/*
 * Static entry point to which IJsApiSupport's three-argument execute forwards its handler and
 * strings.
 */
package com.oplus.play.feature.web.internal.jsinterface.common;

import android.content.Context;

public final class JsApiExecutor {

    public static void run(IJsApiSupport jsInterface, Context context, String methodName, String arguments) {

    }
}
