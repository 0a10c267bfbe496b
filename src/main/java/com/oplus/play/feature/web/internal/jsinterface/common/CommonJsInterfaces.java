/*
 * Holds the process-wide tables from a page-facing API name to a reflective Method or a handler
 * Class, each split into a type-1 map and an async map. register writes into them by a type code
 * from CommonJsApiRegistry, and getJsApi and getJsApiClazz read the type-1 map first, then the
 * async one. One instance is shared through getInstance; the maps are plain HashMaps with no
 * locking.
 */
package com.oplus.play.feature.web.internal.jsinterface.common;

import com.dalreren.perftest.trace.TraceWeaver;

import java.lang.reflect.Method;
import java.util.HashMap;

import logging.Logger2;

public class CommonJsInterfaces {

    /**
     * JsApi registry
     * <p>
     * jsApi name   ->   declare method
     */
    private final HashMap<String, Method> mJsApiRegistry = new HashMap<String, Method>();
    private final HashMap<String, Method> mJsApiAsyncRegistry = new HashMap<String, Method>();
    private final HashMap<String, Class> mJsApiClassRegistry = new HashMap<String, Class>();
    private final HashMap<String, Class> mJsApiClassAsyncRegistry = new HashMap<String, Class>();

    public CommonJsInterfaces() {
        TraceWeaver.i(85339);
        TraceWeaver.o(85339);
    }

    /**
     * Returns null, after logging an error, when the name is in neither Method map; a name present
     * in both resolves to the type-1 entry.
     */
    public final Method getJsApi(String jsApiName) {
        TraceWeaver.i(85342);
        Method jsApiMethod = mJsApiRegistry.get(jsApiName);
        if (jsApiMethod == null) {
            jsApiMethod = mJsApiAsyncRegistry.get(jsApiName);
        }
        if (null == jsApiMethod) {
            Logger2.error(TAG, jsApiName + "不在注册表中");
        }
        TraceWeaver.o(85342);
        return jsApiMethod;
    }

    /**
     * Same two-step lookup over the Class maps; the proxy does not check for null, so an unknown
     * name throws a NullPointerException at getSimpleName or newInstance.
     */
    public final Class getJsApiClazz(String jsApiName) {
        TraceWeaver.i(85344);
        Class jsApiMethod = mJsApiClassRegistry.get(jsApiName);
        if (jsApiMethod == null) {
            jsApiMethod = mJsApiClassAsyncRegistry.get(jsApiName);
        }
        if (null == jsApiMethod) {
            Logger2.error(TAG, jsApiName + "不在注册表中");
        }
        TraceWeaver.o(85344);
        return jsApiMethod;
    }

    private static final String TAG = "common_js_interface";

    /**
     * The JVM initialises this holder on the first getInstance call, creating the singleton once
     * without explicit locking.
     */
    private static final class INSTANCE {
        // static instance
        public static final CommonJsInterfaces JS_INTERFACE_SET;

        static {
            TraceWeaver.i(85333);
            JS_INTERFACE_SET = new CommonJsInterfaces();
            TraceWeaver.o(85333);
        }

        private INSTANCE() {
            TraceWeaver.i(85329);
            TraceWeaver.o(85329);
        }
    }

    public static final CommonJsInterfaces getInstance() {
        TraceWeaver.i(85341);
        CommonJsInterfaces instance = INSTANCE.JS_INTERFACE_SET;
        TraceWeaver.o(85341);
        return instance;
    }

    /**
     * Type codes other than 1 or 2 fall to default and are dropped without a log, leaving the name
     * unregistered.
     */
    public final void register(int type, String jsApiName, Method jsApiMethod) {
        TraceWeaver.i(85348);
        switch (type) {
            case CommonJsApiRegistry.TYPE_JSAPI_SUPPORT:
                mJsApiRegistry.put(jsApiName, jsApiMethod);
                break;
            case CommonJsApiRegistry.TYPE_JSAPI_SUPPORT_ASYNC:
                mJsApiAsyncRegistry.put(jsApiName, jsApiMethod);
                break;
            default:
                break;
        }
        TraceWeaver.o(85348);
    }

    public final void register(String jsApiName,Class class1) {
        TraceWeaver.i(85355);
        register(CommonJsApiRegistry.TYPE_JSAPI_SUPPORT,jsApiName, class1);
        TraceWeaver.o(85355);
    }

    public final void register(int type, String jsApiName, Class clszz) {
        TraceWeaver.i(85357);
        switch (type) {
            case CommonJsApiRegistry.TYPE_JSAPI_SUPPORT:
                mJsApiClassRegistry.put(jsApiName, clszz);
                break;
            case CommonJsApiRegistry.TYPE_JSAPI_SUPPORT_ASYNC:
                mJsApiClassAsyncRegistry.put(jsApiName, clszz);
                break;
            default:
                break;
        }
        TraceWeaver.o(85357);
    }

    /**
     * Returns a snapshot of the async Method map's keys, in HashMap order.
     */
    public final Object[] getListenerNames(){
        TraceWeaver.i(85359);
        Object[] listenerCodes = mJsApiAsyncRegistry.keySet().toArray();
        TraceWeaver.o(85359);
        return listenerCodes;
    }

    /**
     * Returns the keys of the type-1 Class map that init fills, in HashMap order rather than
     * registration order.
     */
    public final Object[] getMethodNames(){
        TraceWeaver.i(85358);
        Object[] methodCodes = mJsApiClassRegistry.keySet().toArray();
        TraceWeaver.o(85358);
        return methodCodes;
    }
}
