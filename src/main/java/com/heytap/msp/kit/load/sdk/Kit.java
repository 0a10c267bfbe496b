/*
 * Holds one loaded kit: its class loader, its KitContext wrapper, and the name and version code
 * that identify it. Callers reach kit code through reflection. getKitClass loads a class by name
 * through the kit class loader, and getKitClassInstance builds on it to call a public constructor.
 * A failure at either step is logged and turned into a null return, so callers must check for null
 * rather than catch.
 */
package com.heytap.msp.kit.load.sdk;

import android.content.Context;

import com.heytap.msp.sdk.base.common.log.MspLog;
import com.dalreren.perftest.trace.TraceWeaver;

import java.lang.reflect.Constructor;

public class Kit {
    private Context hostContext;
    private ClassLoader kitClassLoader;
    private KitContext kitContext;

    private final String kitName;
    private final int kitVersionCode;


    public Kit(Context hostContext, ClassLoader kitClassLoader, KitContext kitContext, String kitName, int kitVersionCode) {
        TraceWeaver.i(57899);
        this.hostContext = hostContext;
        this.kitClassLoader = kitClassLoader;
        this.kitContext = kitContext;
        this.kitName = kitName;
        this.kitVersionCode = kitVersionCode;
        TraceWeaver.o(57899);
    }


    public Class<?> getKitClass(String className) {
        TraceWeaver.i(57903);

        Class<?> targetClass = null;
        try {
            // Any loader failure, such as ClassNotFoundException, is caught below, so a missing
            // class yields null.
            targetClass = kitClassLoader.loadClass(className);
        } catch (Exception e) {
            MspLog.e("Kit", "getKitClass", e);
        }

        TraceWeaver.o(57903);
        return targetClass;
    }

    public <T> T getKitClassInstance(String className) {
        TraceWeaver.i(57905);

        // Null arrays make getConstructor look up the public no-argument constructor and call it
        // with no arguments.
        T t = getKitClassInstance(className, null, null);

        TraceWeaver.o(57905);
        return t;
    }

    /**
     * parameterType and parameterObjects must match in length and order, for example
     * {String.class} with {"x"}. Otherwise newInstance throws, the error is logged, and null is
     * returned.
     */
    public <T> T getKitClassInstance(String className, Class<?>[] parameterType, Object[] parameterObjects) {
        TraceWeaver.i(57908);

        Class<?> targetClass = getKitClass(className);
        if (targetClass != null) {
            try {
                // getConstructor finds only public constructors, so a kit class whose matching
                // constructor is not public gives null here.
                Constructor<?> con = targetClass.getConstructor(parameterType);
                //noinspection unchecked
                T t = (T) con.newInstance(parameterObjects);
                TraceWeaver.o(57908);
                return t;
            } catch (Exception e) {
                MspLog.e("Kit", "getKitClassInstance", e);
            }
        }
        TraceWeaver.o(57908);
        return null;
    }

    public KitContext getKitContext() {
        TraceWeaver.i(57902);
        KitContext kitContext1 = kitContext;
        TraceWeaver.o(57902);
        return kitContext1;
    }

    public String getKitName() {
        TraceWeaver.i(57900);
        String result = kitName;
        TraceWeaver.o(57900);
        return result;
    }

    public int getKitVersionCode() {
        TraceWeaver.i(57901);
        int i = kitVersionCode;
        TraceWeaver.o(57901);
        return i;
    }

    @Override
    public String toString() {
        TraceWeaver.i(57910);
        // Only the name and version are printed; the loader and contexts are left out.
        String result = "Kit{" +
                "kitName='" + kitName + '\'' +
                ", kitVersionCode=" + kitVersionCode +
                '}';
        TraceWeaver.o(57910);
        return result;
    }
}
