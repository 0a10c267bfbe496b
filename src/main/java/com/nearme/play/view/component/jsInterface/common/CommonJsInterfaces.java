/*
 * Singleton holding four name-keyed tables: a method table and a class table, each split into
 * plain and async halves. Lookups try the plain table first and fall back to the async one,
 * logging an error and returning null when neither has the name. The method tables are filled only
 * through register(int, String, Method), which the registry's init never calls.
 */
package com.nearme.play.view.component.jsInterface.common;

import java.lang.reflect.Method;
import java.util.HashMap;

import logging.Logger;

public class CommonJsInterfaces {

    private final HashMap<String, Method> mJsApiRegistry = new HashMap<String, Method>();

    private final HashMap<String, Method> mJsApiAsyncRegistry = new HashMap<String, Method>();

    private final HashMap<String, Class> mJsApiClassRegistry = new HashMap<String, Class>();

    private final HashMap<String, Class> mJsApiClassAsyncRegistry = new HashMap<String, Class>();

    /**
     * Holder class: the instance is created when getInstance first touches it, and JVM class
     * initialization makes that creation happen once.
     */
    private static final class INSTANCE {
        public static final CommonJsInterfaces JS_INTERFACE_SET = new CommonJsInterfaces();
    }

    public final Method getJsApi(String jsApiName) {
        // A name present in both tables resolves to the plain entry.
        Method result = mJsApiRegistry.get(jsApiName);
        if (result == null) {
            result = mJsApiAsyncRegistry.get(jsApiName);
        }
        if (result == null) {
            Logger.error("common_js_interface", jsApiName + "不在注册表中");
        }
        return result;
    }

    public final Class getJsApiClazz(String jsApiName) {
        Class result = mJsApiClassRegistry.get(jsApiName);
        if (result == null) {
            result = mJsApiClassAsyncRegistry.get(jsApiName);
        }
        if (result == null) {
            Logger.error("common_js_interface", jsApiName + "不在注册表中");
        }
        return result;
    }

    public final void register(int type, String jsApiName, Method method) {
        if (type == CommonJsApiRegistry.TYPE_JSAPI_SUPPORT) {
            mJsApiRegistry.put(jsApiName, method);
        } else if (type == CommonJsApiRegistry.TYPE_JSAPI_SUPPORT_ASYNC) {
            mJsApiAsyncRegistry.put(jsApiName, method);
        }
    }

    public final void register(String jsApiName, Class jsApiClazz) {
        register(CommonJsApiRegistry.TYPE_JSAPI_SUPPORT, jsApiName, jsApiClazz);
    }

    /**
     * Any type other than 1 or 2 is dropped silently, and a repeated name overwrites the earlier
     * class.
     */
    public final void register(int type, String jsApiName, Class jsApiClazz) {
        if (type == CommonJsApiRegistry.TYPE_JSAPI_SUPPORT) {
            mJsApiClassRegistry.put(jsApiName, jsApiClazz);
        } else if (type == CommonJsApiRegistry.TYPE_JSAPI_SUPPORT_ASYNC) {
            mJsApiClassAsyncRegistry.put(jsApiName, jsApiClazz);
        }
    }

    public static final CommonJsInterfaces getInstance() {
        return INSTANCE.JS_INTERFACE_SET;
    }

    /**
     * Reads the async method table rather than the class tables, so it stays empty unless a Method
     * was registered with type 2. Key order follows HashMap iteration.
     */
    public final Object[] getListenerNames() {
        Object[] result = mJsApiAsyncRegistry.keySet().toArray();
        return result;
    }

    public final Object[] getMethodNames() {
        Object[] result = mJsApiClassRegistry.keySet().toArray();
        return result;
    }
}
