package reflection;

import java.lang.reflect.Method;

/**
 * Reflection for hidden platform classes: a class by name, and a call of one of its static methods.
 * Both answer null when the class or method is missing or the call fails.
 */
public final class ReflectHelper {

    private ReflectHelper() {
    }

    public static Class<?> findClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static Object invokeStatic(Class<?> cls, String name, Class<?>[] parameterTypes, Object[] args) {
        if (cls == null) {
            return null;
        }
        try {
            Method method = cls.getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return method.invoke(null, args);
        } catch (Exception e) {
            return null;
        }
    }
}
