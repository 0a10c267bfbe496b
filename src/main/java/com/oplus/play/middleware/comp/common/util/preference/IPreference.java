/*
 * Declares a typed key-value store with default shortcut methods, plus an implementation backed by
 * MMKV that PreferenceFactory creates or getInstance shares lazily. Reads take a DataType that
 * selects the typed getter: getValue supplies a fallback per type (-1, -1f, -1L, false, or null
 * for strings and sets), while getValueOrDefault uses the caller's default. Writes pick the typed
 * putter from the value's runtime class and go through the SharedPreferences editor interface that
 * MMKV implements.
 */
package com.oplus.play.middleware.comp.common.util.preference;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;

import java.util.Set;

public interface IPreference {

    void clear();

    <T> void putValue(String key, T value);

    <T> boolean commitValue(String key, T value);

    void clearAll();

    /**
     * 明确的类型会自动获得其默认值
     */
    <T> T getValue(String key, DataType type);

    <T> T getValueOrDefault(String key, DataType type, Object defaultT);

    boolean getBoolean(String key, boolean defaultValue);

    int getInteger(String key);

    long getLong(String key, long defaultValue);

    default void putLong(String key, long value) {
        // Boxing keeps the long type, so putByType stores the value as a long rather than an int.
        putValue(key, value);
    }

    default void putInt(String key, int value) {
        putValue(key, value);
    }

    /** Same as putValue. */
    default <T> void put(String key, T value) {
        putValue(key, value);
    }

    /** Same as getValue: the type's default value when the key is absent. */
    default Object get(String key, DataType type) {
        return getValue(key, type);
    }

    String getString(String key);

    /**
     * Selects which typed getter a read uses and which kind of fallback getValue supplies.
     */
    enum DataType {
        INTEGER,
        LONG,
        BOOLEAN,
        FLOAT,
        STRING,
        STRING_SET
    }

    class PreferenceFactory {
        /**
         * Builds a new MmkvPreference on every call; unlike getInstance, it keeps no shared
         * instance here.
         */
        public static IPreference create(String id) {
            return new MmkvPreference(id);
        }
    }

    class MmkvPreference implements IPreference {
        private static IPreference instance;
        private final MMKV mmkv;

        public MmkvPreference(String id) {
            // Multi-process mode lets more than one process of the app open the same store.
            int mode = MMKV.MULTI_PROCESS_MODE;
            mmkv = MMKV.mmkvWithID(id, mode);
        }

        /**
         * Checks for null here and checks again under a lock in initInstance, so concurrent first
         * calls create one instance. Only the id from the creating call is used; later calls
         * return that instance whatever id they pass.
         */
        public static IPreference getInstance(String id) {
            if (instance == null) {
                initInstance(id);
            }
            return instance;
        }


        private Object getWithDefault(String key, DataType dataType) {
            // STRING and STRING_SET leave the fallback null, so absent keys read as null, while
            // the numeric types fall back to -1 and BOOLEAN to false; for example, getInteger on a
            // missing key returns -1.
            Object defaultObj = null;
            switch (dataType) {
                case STRING:
                    break;
                case INTEGER:
                    defaultObj = -1;
                    break;
                case FLOAT:
                    defaultObj = -1f;
                    break;
                case BOOLEAN:
                    defaultObj = false;
                    break;
                case LONG:
                    defaultObj = -1L;
                    break;
                case STRING_SET:
                    break;
            }
            return getByType(key, dataType, defaultObj);
        }

        /**
         * Casts defaultObj to the boxed type matching dataType, so a mismatched default such as an
         * Integer for LONG throws ClassCastException, and a null default for a primitive type
         * throws when unboxed.
         */
        private Object getByType(String key, DataType dataType, Object defaultObj) {
            Object result = null;
            // MMKV implements SharedPreferences, so the standard typed getters are used.
            SharedPreferences preferences = mmkv;
            switch (dataType) {
                case STRING:
                    result = preferences.getString(key, (String) defaultObj);
                    break;
                case INTEGER:
                    result = preferences.getInt(key, (Integer) defaultObj);
                    break;
                case FLOAT:
                    result = preferences.getFloat(key, (Float) defaultObj);
                    break;
                case BOOLEAN:
                    result = preferences.getBoolean(key, (Boolean) defaultObj);
                    break;
                case LONG:
                    result = preferences.getLong(key, (Long) defaultObj);
                    break;
                case STRING_SET:
                    result = preferences.getStringSet(key, (Set<String>) defaultObj);
                    break;
            }
            return result;
        }

        private static synchronized void initInstance(String id) {
            if (instance == null) {
                instance = new MmkvPreference(id);
            }
        }

        private void putByType(SharedPreferences.Editor editor, String key, Object value) {
            // A null key is ignored, and values of any other class, for example a Double, are not
            // written at all.
            if (key == null) {
                return;
            }

            if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Set) {
                editor.putStringSet(key, (Set<String>) value);
            } else if (value instanceof String) {
                editor.putString(key, String.valueOf(value));
            }
        }



        @SuppressLint("ApplySharedPref")
        @Override
        public boolean commitValue(String key, Object value) {
            SharedPreferences.Editor editor = mmkv.edit();
            putByType(editor, key, value);
            editor.apply();
            return true;
        }

        @Override
        public void putValue(String key, Object value) {
            SharedPreferences.Editor editor = mmkv.edit();
            putByType(editor, key, value);
            editor.apply();

        }

        @SuppressLint("ApplySharedPref")
        @Override
        public void clearAll() {
            mmkv.edit().clear().apply();
        }

        @Override
        public <T> T getValue(String key, DataType dataType) {
            return (T) getWithDefault(key, dataType);
        }

        @Override
        public void clear() {
            // Does the same as clearAll: it removes every key in this store.
            mmkv.edit().clear().apply();
        }

        @Override
        public <T> T getValueOrDefault(String key, DataType dataType, Object defaultObj) {
            return (T) getByType(key, dataType, defaultObj);
        }

        @Override
        public boolean getBoolean(String key, boolean defaultObj) {
            // defaultObj is boxed to Boolean on the way in, so the BOOLEAN cast in getByType
            // holds.
            return (boolean) getValueOrDefault(key, DataType.BOOLEAN, defaultObj);
        }

        @Override
        public int getInteger(String key) {
            // Returns -1 for an absent key, through getWithDefault.
            return (Integer) getValue(key, DataType.INTEGER);
        }

        @Override
        public long getLong(String key, long defaultObj) {
            return (Long) getValueOrDefault(key, DataType.LONG, defaultObj);
        }

        @Override
        public String getString(String key) {
            // Returns null for an absent key, because STRING has no fallback.
            return (String) getValue(key, DataType.STRING);
        }
    }
}
