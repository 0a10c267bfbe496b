/*
 * Reflection helpers for resolving classes by name and finding public methods whose parameters
 * accept a given list of argument types. loadClass resolves names, including primitive keywords,
 * and memoizes results in a shared concurrent map, so repeated lookups skip Class.forName.
 * getMethod scans public methods by name and hands each candidate to paramsMatch, which compares
 * parameter types pairwise using isTypeMatch for primitive and wrapper pairs and isAssignableFrom
 * for ordinary subtyping.
 */
package reflect3;

import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;

import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

import logging.Logger2;

public class ReflectUtils {
    /**
     * Cache keyed by the exact name passed in; failed lookups are not stored, so they are retried
     * on every call.
     */
    private static final ConcurrentHashMap<String, Class<?>> classCache;

    static {
        TraceWeaver.i(100210);
        classCache = new ConcurrentHashMap<>();
        TraceWeaver.o(100210);
    }

    public static Class<?> loadClass(String className) {
        Class<?> cls;
        TraceWeaver.i(100179);
        if (TextUtils.isEmpty(className)) {
            TraceWeaver.o(100179);
            return null;
        }
        ConcurrentHashMap<String, Class<?>> concurrentHashMap = classCache;
        Class<?> cached = concurrentHashMap.get(className);
        if (cached != null) {
            TraceWeaver.o(100179);
            return cached;
        }
        // Primitive type names cannot be resolved with Class.forName
        if (className.equals("boolean")) {
            cls = Boolean.TYPE;
        } else if (className.equals("byte")) {
            cls = Byte.TYPE;
        } else if (className.equals("char")) {
            cls = Character.TYPE;
        } else if (className.equals("short")) {
            cls = Short.TYPE;
        } else if (className.equals("int")) {
            cls = Integer.TYPE;
        } else if (className.equals("long")) {
            cls = Long.TYPE;
        } else if (className.equals("float")) {
            cls = Float.TYPE;
        } else if (className.equals("double")) {
            cls = Double.TYPE;
        } else if (className.equals("void")) {
            cls = Void.TYPE;
        } else {
            try {
                cls = Class.forName(className);
            } catch (ClassNotFoundException e) {
                Logger2.log("QGIPC", "class not found:" + className);
                e.printStackTrace();
                TraceWeaver.o(100179);
                return null;
            }
        }
        // putIfAbsent leaves an entry stored meanwhile by another thread in place; this call still
        // returns the class it resolved itself.
        concurrentHashMap.putIfAbsent(className, cls);
        TraceWeaver.o(100179);
        return cls;
    }

    // Treats a primitive type and its wrapper class as matching
    private static boolean isTypeMatch(Class<?> cls, Class<?> other) {
        boolean matches;
        TraceWeaver.i(100202);
        // Only pairs with at least one primitive side can match here; two reference types return
        // false and are left to isAssignableFrom in paramsMatch.
        if (cls.isPrimitive() || other.isPrimitive()) {
            if (cls == other) {
                TraceWeaver.o(100202);
                return true;
            }
            // Swapping the arguments means only the wrapper-first order needs checking below, e.g.
            // (int, Integer) becomes (Integer, int) and matches.
            if (cls.isPrimitive() && !other.isPrimitive()) {
                boolean isTypeMatch = isTypeMatch(other, cls);
                TraceWeaver.o(100202);
                return isTypeMatch;
            }
            if (cls == Boolean.class && other == Boolean.TYPE) {
                TraceWeaver.o(100202);
                return true;
            }
            if (cls == Byte.class && other == Byte.TYPE) {
                TraceWeaver.o(100202);
                return true;
            }
            if (cls == Character.class && other == Character.TYPE) {
                TraceWeaver.o(100202);
                return true;
            }
            if (cls == Short.class && other == Short.TYPE) {
                TraceWeaver.o(100202);
                return true;
            }
            if (cls == Integer.class && other == Integer.TYPE) {
                TraceWeaver.o(100202);
                return true;
            }
            if (cls == Long.class && other == Long.TYPE) {
                TraceWeaver.o(100202);
                return true;
            }
            if (cls == Float.class && other == Float.TYPE) {
                TraceWeaver.o(100202);
                return true;
            }
            if (cls == Double.class && other == Double.TYPE) {
                TraceWeaver.o(100202);
                return true;
            }
            if (cls == Void.class && other == Void.TYPE) {
                matches = true;
            } else {
                matches = false;
            }
            TraceWeaver.o(100202);
            return matches;
        }
        TraceWeaver.o(100202);
        return false;
    }

    /**
     * Throws IllegalArgumentException unless cls is a non-null interface; returns normally
     * otherwise.
     */
    public static void checkInterface(Class cls) {
        TraceWeaver.i(100175);
        if (cls != null && cls.isInterface()) {
            TraceWeaver.o(100175);
        } else {
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException("clz cannot be null and clz must be a interface");
            TraceWeaver.o(100175);
            throw illegalArgumentException;
        }
    }

    /**
     * Returns the first public method, inherited ones included, whose name equals methodName and
     * whose parameters accept clsArr, or null if none match or an argument is null or empty. With
     * overloads, the winner depends on the order getMethods returns, which is unspecified.
     */
    public static Method getMethod(Class<?> cls, String methodName, Class<?>[] clsArr) {
        TraceWeaver.i(100188);
        Method method = null;
        if (cls == null || clsArr == null || TextUtils.isEmpty(methodName)) {
            TraceWeaver.o(100188);
            return null;
        }
        Method[] methods = cls.getMethods();
        int length = methods.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            Method candidate = methods[i];
            if (candidate.getName().equals(methodName) && paramsMatch(candidate, clsArr)) {
                method = candidate;
                break;
            }
            i++;
        }
        TraceWeaver.o(100188);
        return method;
    }

    /**
     * Requires equal arity and, at each position, the given type to be the primitive or wrapper
     * counterpart or a subtype of the declared parameter type.
     */
    private static boolean paramsMatch(Method method, Class<?>[] clsArr) {
        TraceWeaver.i(100194);
        Class<?>[] parameterTypes = method.getParameterTypes();
        if (parameterTypes.length != clsArr.length) {
            TraceWeaver.o(100194);
            return false;
        }
        for (int i = 0; i < parameterTypes.length; i++) {
            // A null entry never matches, so null cannot serve as a wildcard.
            if (clsArr[i] == null) {
                TraceWeaver.o(100194);
                return false;
            }
            // Example: declared int with given Integer matches via isTypeMatch; declared Object
            // with given String matches via isAssignableFrom; declared long with given Integer
            // fails both.
            if (!isTypeMatch(parameterTypes[i], clsArr[i]) && !parameterTypes[i].isAssignableFrom(clsArr[i])) {
                TraceWeaver.o(100194);
                return false;
            }
        }
        TraceWeaver.o(100194);
        return true;
    }
}
