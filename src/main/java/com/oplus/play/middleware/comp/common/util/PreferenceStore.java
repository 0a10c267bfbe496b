/*
 * Stores typed key-value pairs in an MMKV instance opened in multi-process mode, writing through a
 * single editor taken from it. Each write maps the value's runtime type to a typed put and applies
 * it, either on the calling thread or in a task handed to ThreadUtils.executeWork. Reads choose
 * the typed getter from the type of the default value, so a key should be read with a default of
 * the same type it was written with.
 */
package com.oplus.play.middleware.comp.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ThreadUtils;
import com.tencent.mmkv.MMKV;

public class PreferenceStore {

    /**
     * SharePreference 的提交代理，提交的时候mode模式改为MMKV.MULTI_PROCESS_MODE，多进程读取信息。
     */
    private final MMKV store;
    /**
     * Created once in the constructor and shared by every write path, including the ones run
     * through executeWork.
     */
    private final SharedPreferences.Editor editor;

    public PreferenceStore(final Context context, final String name) {
        TraceWeaver.i(122658);
        store = MMKV.mmkvWithID(name, MMKV.MULTI_PROCESS_MODE);
        editor = store.edit();
        TraceWeaver.o(122658);
    }


    public void saveValue(final String key, final Object data) {
        putTypedValue(key, data);
        editor.apply(); // 异步
    }

    private void saveValueCopy(final String key, final Object data) {
        putTypedValue(key, data);
        editor.apply(); // 异步
    }


    /**
     * Types are tested in the order String, Integer, Boolean, Float, Long. Anything else, such as
     * a Double, is stored as its toString text. A null value writes nothing and leaves any earlier
     * value for the key in place.
     */
    private void putTypedValue(String key, Object value) {
        TraceWeaver.i(122668);
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value != null) {
            editor.putString(key, value.toString());
        }
        TraceWeaver.o(122668);
    }

    /***
     * 读取缓存信息，首先判断默认值所属的类型，然后通过缓存直接去存取数据。
     *
     * @param key 关键字
     * @param defaultValue 默认的value
     * @return 读取到的值
     */
    public Object getValue(String key, Object defaultValue) {

        TraceWeaver.i(122671);
        if (defaultValue instanceof String) {
            String value = store.getString(key, (String) defaultValue);
            TraceWeaver.o(122671);
            return value;
        } else if (defaultValue instanceof Integer) {
            Integer value = store.getInt(key, (Integer) defaultValue);
            TraceWeaver.o(122671);
            return value;
        } else if (defaultValue instanceof Boolean) {
            Boolean value = store.getBoolean(key, (Boolean) defaultValue);
            TraceWeaver.o(122671);
            return value;
        } else if (defaultValue instanceof Float) {
            Float value = store.getFloat(key, (Float) defaultValue);
            TraceWeaver.o(122671);
            return value;
        } else if (defaultValue instanceof Long) {
            Long value = store.getLong(key, (Long) defaultValue);
            TraceWeaver.o(122671);
            return value;
        } else {
            // Covers a null default and types with no typed getter. Example: a Double 2.0 saved
            // earlier was stored as the string 2.0, so getValue(key, 0.0) returns the String 2.0,
            // not a Double. If the key is absent, the default itself comes back.
            String value = store.getString(key, null);
            TraceWeaver.o(122671);
            return value != null ? value : defaultValue;
        }
    }

    /**
     * 异步的方式存入数据，提交一个异步任务写入数据。
     *
     * @param key 关键字
     * @param data 提交的对象数据
     */
    public void putValueAsync(final String key, final Object data) {
        TraceWeaver.i(122663);
        // The lambda captures key and data; the typed put and apply run inside the submitted task,
        // not on the calling thread.
        ThreadUtils.executeWork(() -> saveValue(key, data));
        TraceWeaver.o(122663);
    }

    public void putValueAsyncCopy(final String key, final Object data) {
        TraceWeaver.i(122666);
        ThreadUtils.executeWork(() -> saveValueCopy(key, data));
        TraceWeaver.o(122666);
    }

    /**
     * 在当前线程将数据存入SharedPreferences中。
     *
     * @param key 关键字
     * @param data 数据
     */
    public void putValueNow(final String key, final Object data) {
        TraceWeaver.i(122665);
        putTypedValue(key, data);
        editor.apply();
        TraceWeaver.o(122665);
    }

    public MMKV getStore() {
        TraceWeaver.i(122681);
        TraceWeaver.o(122681);
        return store;
    }
}
