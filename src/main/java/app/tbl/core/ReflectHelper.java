package app.tbl.core;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Reflection helpers for the core's classes: a field's value, and a declared method made callable. */
public final class ReflectHelper {
    private ReflectHelper() {
    }

    /** A field that can't be read throws IllegalStateException. */
    public static Object getFieldValue(Class<?> clazz, Object target, String name) {
        try {
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new IllegalStateException("Can't read field " + name, e);
        }
    }

    public static Method getMethod(Class<?> clazz, String name, Class<?>... parameterTypes)
            throws NoSuchMethodException {
        Method method = clazz.getDeclaredMethod(name, parameterTypes);
        method.setAccessible(true);
        return method;
    }
}
