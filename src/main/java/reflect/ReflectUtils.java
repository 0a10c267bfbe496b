/*
 * Sets a named field on an object by reflection: setFieldValue looks the field up through
 * findFieldOn and findField, which walk from the target's runtime class up its superclasses,
 * forces access where needed, then writes the value.
 */
package reflect;

import com.dalreren.perftest.trace.TraceWeaver;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Objects;

public class ReflectUtils {

    protected static Field findField(Class<?> clazz, String name) {
        TraceWeaver.i(11851);
        Object field;
        // The walk stops before Object, and the first class declaring the name wins, so a subclass
        // field shadows a same-named superclass one.
        for (field = clazz; field != Object.class; field = ((Class<?>) field).getSuperclass()) {
            if (field != null) {
                try {
                    Field field1 = ((Class)field).getDeclaredField(name);
                    TraceWeaver.o(11851);
                    return field1;
                } catch (NoSuchFieldException e) {
                    // 继续遍历父类
                }
            } else {
                // Reached only when a superclass comes back null, as for an interface passed in
                // directly, and throws NullPointerException.
                Objects.requireNonNull(field);
            }
        }
        TraceWeaver.o(11851);
        return null;
    }


    protected static void makeAccessible(Field field) {
        TraceWeaver.i(11857);
        // Access is forced only when the field or its declaring class is not public.
        if (!Modifier.isPublic(field.getModifiers())
                || !Modifier.isPublic(field.getDeclaringClass().getModifiers())) {
            field.setAccessible(true);
        }
        TraceWeaver.o(11857);
    }

    public static void setFieldValue(Object target, String name, Object value) {
        TraceWeaver.i(11839);
        Field field = findFieldOn(target, name);
        if (field == null) {
            IllegalArgumentException e = new IllegalArgumentException("Could not find field ["
                    + name + "] on target [" + target + "]");
            TraceWeaver.o(11839);
            throw e;
        }

        makeAccessible(field);
        try {
            field.set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Could not set field ["
                    + name + "] on target [" + target + "]", e);
        }
        TraceWeaver.o(11839);
    }

    protected static Field findFieldOn(Object target, String name) {
        TraceWeaver.i(11846);
        // A null target throws NullPointerException here before any search.
        Field field = findField(target.getClass(), name);
        TraceWeaver.o(11846);
        return field;
    }
}
