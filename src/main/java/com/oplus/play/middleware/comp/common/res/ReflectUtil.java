package com.oplus.play.middleware.comp.common.res;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.preference.PreferenceHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

import logging.Logger2;

public class ReflectUtil {
    public static void clearStaticFields(Class<?> clazz) throws IllegalAccessException {
        TraceWeaver.i(113705);
        Field[] declaredFields = clazz.getDeclaredFields();
        for (Field field : declaredFields) {
            if (Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                Class<?> type = field.getType();
                if (type.isPrimitive()) {
                    if (type == Boolean.TYPE) {
                        field.setBoolean(null, false);
                    } else if (type == Character.TYPE) {
                        field.setChar(null, '\u0000');
                    } else {
                        field.set(null, 0);
                    }
                } else if (!field.getName().equals("KEY_XGAME_LIST_INFO")) {
                    field.set(null, null);
                }
            }
        }
        TraceWeaver.o(113705);
    }

    public static Field findField(Object instance, String name) throws NoSuchFieldException {
        TraceWeaver.i(113650);
        for (Class<?> clazz = instance.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Field field = clazz.getDeclaredField(name);

                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                TraceWeaver.o(113650);
                return field;
            } catch (NoSuchFieldException e) {
                // ignore and search next
            }
        }

        NoSuchFieldException noSuchFieldException = new NoSuchFieldException("Field " + name + " not found in " + instance.getClass());
        TraceWeaver.o(113650);
        throw noSuchFieldException;
    }


    public static Method findMethod(Object instance, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        TraceWeaver.i(113659);
        for (Class<?> clazz = instance.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Method method = clazz.getDeclaredMethod(name, parameterTypes);

                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                TraceWeaver.o(113659);
                return method;
            } catch (NoSuchMethodException e) {
                // ignore and search next
            }
        }

        NoSuchMethodException noSuchMethodException = new NoSuchMethodException("Method " + name + " with parameters " +
                Arrays.asList(parameterTypes) + " not found in " + instance.getClass());
        TraceWeaver.o(113659);
        throw noSuchMethodException;
    }

    public static boolean tryFixupAppData(BaseApp application, String packageName, String apkSourceDir, int uid) {
        TraceWeaver.i(113696);
        boolean result = false;
        try {
            Class<?> clazz = Class.forName("android.content.pm.OplusPackageManager");
            Object instance = clazz.newInstance();
            Method fixUpAppDataMethod = clazz.getDeclaredMethod("fixupAppData", String.class, String.class, int.class);
            result = (boolean) fixUpAppDataMethod.invoke(instance, packageName, apkSourceDir, uid);
            if (result) {
                PreferenceHelper.getDefaultPreference().putValue("has_fixup_app_data", Boolean.TRUE);
            }
            Logger2.log("APP_PLAY", "fixupAppData value = " + result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(113696);
        return result;
    }
}
