/*
 * Builds a WebEngine for a context and lifecycle owner, choosing between a system and a custom web
 * view implementation. Both factory methods choose by EngineType. For CUSTOM, any Exception thrown
 * while creating the custom engine falls back to the system engine, and any other type also gets
 * the system engine. createEngineWithOption passes hasIntercept only to the system engine, never
 * to the custom one.
 */
package com.oplus.web.container.engine;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.oplus.web.container.engine.impl.CustomWebViewEngine;
import com.oplus.web.container.engine.impl.SystemWebViewEngine;

import webengine.WebEngine;

/**
 * 功能描述:WebEngine创建的方法类.
 */

public class WebEngineHelper {

    /**
     * 创建WebEngine
     */
    public static WebEngine createEngine(Context context, EngineType engineType,
            LifecycleOwner lifecycleOwner) {
        WebEngine webEngine = null;
        // Switching on a null engineType throws NullPointerException before any engine is made.
        switch (engineType) {
            case SYSTEM:
                webEngine = new SystemWebViewEngine().createEngine(context, lifecycleOwner);
                break;
            case CUSTOM:
                try {
                    webEngine = new CustomWebViewEngine().createEngine(context, lifecycleOwner);
                } catch (Exception exception) {
                    // Only Exception is caught here; an Error from the custom engine still
                    // propagates to the caller.
                    webEngine = new SystemWebViewEngine().createEngine(context, lifecycleOwner);
                }
                break;
            // Reached only if EngineType gains constants beyond SYSTEM and CUSTOM.
            default:
                webEngine = new SystemWebViewEngine().createEngine(context, lifecycleOwner);
                break;
        }

        return webEngine;
    }

    /**
     * 创建WebEngine
     */
    public static WebEngine createEngineWithOption(Context context, EngineType engineType,
            LifecycleOwner lifecycleOwner, boolean hasIntercept) {
        WebEngine webEngine = null;
        switch (engineType) {
            case SYSTEM:
                webEngine = new SystemWebViewEngine(hasIntercept).createEngine(context, lifecycleOwner);
                break;
            case CUSTOM:
                try {
                    webEngine = new CustomWebViewEngine().createEngine(context, lifecycleOwner);
                } catch (Exception exception) {
                    // The fallback keeps the caller's hasIntercept flag, so it still takes effect
                    // when creating the custom engine fails.
                    webEngine = new SystemWebViewEngine(hasIntercept).createEngine(context, lifecycleOwner);
                }
                break;
            default:
                webEngine = new SystemWebViewEngine(hasIntercept).createEngine(context, lifecycleOwner);
                break;
        }

        return webEngine;
    }

    /***
     * 类型
     */
    public static enum EngineType {
        SYSTEM, CUSTOM
    }
}
