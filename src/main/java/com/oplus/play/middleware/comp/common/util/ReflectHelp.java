package com.oplus.play.middleware.comp.common.util;

import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.util.ActivityUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import logging.Logger2;

/**
 * Reflection lookups here never throw to the caller; every failure ends in a null result, so
 * callers must null-check.
 */
public class ReflectHelp {

    public static boolean debugEnabled = false;

    /**
     * find field.
     *
     * @param clazz     the class to search
     * @param target    the object the lookup failures are reported for
     * @param fieldName the field name
     * @return the entry of the field
     */
    public static Field findField(Class clazz, Object target, String fieldName) {
        // Each TraceWeaver.i is paired with a TraceWeaver.o on every return path; a new early
        // return must also call o with the same id.
        TraceWeaver.i(122526);
        if (clazz == null || TextUtils.isEmpty(fieldName)) {
            TraceWeaver.o(122526);
            return null;
        }
        Field field;
        try {
            field = clazz.getDeclaredField(fieldName);
        } catch (NoSuchFieldException e) {
            // A miss on the declared fields is recorded against target before trying public
            // fields, so one successful lookup may still log up to two errors.
            ActivityUtils.recordError(target, 3, "getCallingPkg", ActivityUtils.describeThrowable(e));
            try {
                field = clazz.getField(fieldName);
            } catch (NoSuchFieldException e1) {
                ActivityUtils.recordError(target, 4, "getCallingPkg", ActivityUtils.describeThrowable(e1));
                if (clazz.getSuperclass() == null) {
                    TraceWeaver.o(122526);
                    return null;
                } else {
                    // Superclass search goes through findFieldInHierarchy, which records no
                    // errors, so only the first class's misses reach recordError.
                    Field entry = findFieldInHierarchy(clazz.getSuperclass(), fieldName);
                    TraceWeaver.o(122526);
                    return entry;
                }
            }
        }
        TraceWeaver.o(122526);
        return field;
    }

    /**
     * find field.
     *
     * @param clazz     the class to search
     * @param fieldName the field name
     * @return the entry of the field
     */
    public static Field findFieldInHierarchy(Class clazz, String fieldName) {
        TraceWeaver.i(122530);
        if (clazz == null || TextUtils.isEmpty(fieldName)) {
            TraceWeaver.o(122530);
            return null;
        }

        Field field;
        try {
            field = clazz.getDeclaredField(fieldName);
        } catch (NoSuchFieldException e) {
            try {
                field = clazz.getField(fieldName);
            } catch (NoSuchFieldException e1) {
                if (clazz.getSuperclass() == null) {
                    TraceWeaver.o(122530);
                    return null;
                } else {
                    Field entry = findFieldInHierarchy(clazz.getSuperclass(), fieldName);
                    TraceWeaver.o(122530);
                    return entry;
                }
            }
        }
        TraceWeaver.o(122530);
        return field;
    }

    /**
     * get field value.
     *
     * @param clazz     the class used when target is null
     * @param target    the object to read from
     * @param fieldName the field name
     * @return field value
     */
    public static Object getFieldValue(Class clazz, Object target, String fieldName) {
        TraceWeaver.i(122519);
        // A null target is allowed when clazz is given, which reads a static field;
        // field.get(null) on an instance field then throws and returns null.
        if ((target == null && clazz == null) || TextUtils.isEmpty(fieldName)) {
            TraceWeaver.o(122519);
            return null;
        }
        // The runtime class of target wins over clazz, so a subclass instance is searched from its
        // own class upward.
        Field field = findField(target != null ? target.getClass() : clazz, target, fieldName);

        if (field == null) {
            TraceWeaver.o(122519);
            return null;
        }
        // Needed to read private or protected fields; without it get throws
        // IllegalAccessException.
        field.setAccessible(true);
        try {
            Object value = field.get(target);
            TraceWeaver.o(122519);
            return value;
        } catch (Throwable e) {
            ActivityUtils.recordError(target, 2, "getCallingPkg", ActivityUtils.describeThrowable(e));
            if (debugEnabled) {
                Logger2.debug("ReflectHelp", "reflect:" + e.getMessage());
            }
            TraceWeaver.o(122519);
            return null;
        }
    }

    /**
     * find method.
     *
     * @param clazz          the class to search
     * @param methodName     the method name
     * @param parameterTypes the parameter types
     * @return method
     */
    public static Method findMethod(Class clazz, String methodName, Class[] parameterTypes) {
        TraceWeaver.i(122511);
        if (clazz == null || TextUtils.isEmpty(methodName)) {
            TraceWeaver.o(122511);
            return null;
        }
        Method method;
        try {
            method = clazz.getDeclaredMethod(methodName, parameterTypes);
        } catch (Exception e) {
            try {
                method = clazz.getMethod(methodName, parameterTypes);
            } catch (Exception e1) {
                if (clazz.getSuperclass() == null) {
                    TraceWeaver.o(122511);
                    return null;
                } else {
                    Method findMethod = findMethod(clazz.getSuperclass(), methodName, parameterTypes);
                    TraceWeaver.o(122511);
                    return findMethod;
                }
            }
        }
        TraceWeaver.o(122511);
        return method;
    }

    /**
     * create instance.
     *
     * @param className      the class name
     * @param parameterTypes the constructor parameter types
     * @param args           the constructor arguments
     * @return instance of the className
     */
    public static Object createInstance(String className, Class[] parameterTypes, Object[] args) {
        TraceWeaver.i(122491);
        Object instance = null;

        try {
            Class clazz = Class.forName(className);
            Constructor constructor = clazz.getDeclaredConstructor(parameterTypes);
            constructor.setAccessible(true);
            instance = constructor.newInstance(args);
        } catch (Throwable e) {
            if (debugEnabled) {
                Logger2.debug("ReflectHelp", "reflect:" + e.getMessage());
            }
        }

        TraceWeaver.o(122491);
        return instance;
    }

    /**
     * invoke method.
     *
     * @param target         the object to invoke on
     * @param methodName     the method name
     * @param parameterTypes the parameter types
     * @param args           the arguments
     * @return the invocation result, or null on failure
     */
    public static Object invokeMethod(Object target, String methodName, Class[] parameterTypes, Object[] args) {
        TraceWeaver.i(122502);
        if (target == null || TextUtils.isEmpty(methodName)) {
            TraceWeaver.o(122502);
            return null;
        }
        Class clazz = target.getClass();

        // Exceptions thrown inside the invoked method are caught too, so a null result can mean
        // failure or a method that returned null.
        try {
            Method method = findMethod(clazz, methodName, parameterTypes);

            if (method == null) {
                TraceWeaver.o(122502);
                return null;
            }

            method.setAccessible(true);
            Object result = method.invoke(target, args);
            TraceWeaver.o(122502);
            return result;
        } catch (Throwable e) {
            if (debugEnabled) {
                Logger2.debug("ReflectHelp", "reflect:" + e.getMessage());
            }
            TraceWeaver.o(122502);
            return null;
        }
    }

}
