package util;

import java.lang.reflect.Method;

/**
 * Reflection helpers: loads classes by name and finds or calls methods, private ones included.
 * forName and getMethod rethrow lookup failures unchecked; invoke swallows every failure.
 */
public final class ReflectUtils {

    private ReflectUtils() {
    }

    public static Class<?> forName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Looks up the method on the class and then on its superclasses, and makes it accessible. */
    public static Method getMethod(Class<?> cls, String name, Class<?>[] parameterTypes) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        throw new RuntimeException(new NoSuchMethodException(cls.getName() + "." + name));
    }

    /**
     * Calls the named method on target; null parameter types mean a method without parameters.
     * Returns null when the method is missing or fails.
     */
    public static Object invoke(Object target, String name, Class<?>[] parameterTypes, Object[] args) {
        try {
            return getMethod(target.getClass(), name, parameterTypes).invoke(target, args);
        } catch (Exception e) {
            return null;
        }
    }

    /** Calls the named static method of cls. Returns null when the method is missing or fails. */
    public static Object invokeStaticMethod(Class<?> cls, String name, Class<?>[] parameterTypes, Object[] args) {
        try {
            return getMethod(cls, name, parameterTypes).invoke(null, args);
        } catch (Exception e) {
            return null;
        }
    }
}
