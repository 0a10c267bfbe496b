package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for Tencent's MMKV key-value store (com.tencent:mmkv), whose native library doesn't
 * load under Robolectric: one in-memory store per id, shared by the whole process, used through
 * the SharedPreferences and Editor interfaces as MMKV is, plus the encode/decode calls the app
 * makes. n(Context) is the app's name for initialize(Context).
 */
public class MMKV implements SharedPreferences, SharedPreferences.Editor {

    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    private static final String DEFAULT_ID = "mmkv.default";
    private static final Map<String, MMKV> INSTANCES = new ConcurrentHashMap<>();
    private static String rootDir;

    private final String id;
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    private MMKV(String id) {
        this.id = id;
    }

    /** Sets the store's root folder (files/mmkv of the app) and returns it. */
    public static String initialize(Context context) {
        rootDir = new File(context.getFilesDir(), "mmkv").getAbsolutePath();
        return rootDir;
    }

    public static String n(Context context) {
        return initialize(context);
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID(DEFAULT_ID, SINGLE_PROCESS_MODE);
    }

    public static MMKV mmkvWithID(String mmapID, int mode) {
        return INSTANCES.computeIfAbsent(mmapID, MMKV::new);
    }

    public String mmapID() {
        return id;
    }

    public boolean encode(String key, boolean value) {
        values.put(key, value);
        return true;
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    /** Stores the value's parcelled bytes, as MMKV does; a null value removes the key. */
    public boolean encode(String key, Parcelable value) {
        if (value == null) {
            values.remove(key);
            return true;
        }
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            values.put(key, parcel.marshall());
        } finally {
            parcel.recycle();
        }
        return true;
    }

    /** Reads a value stored by encode back through the class's CREATOR. */
    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass, T defaultValue) {
        Object bytes = values.get(key);
        if (!(bytes instanceof byte[])) {
            return defaultValue;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall((byte[]) bytes, 0, ((byte[]) bytes).length);
            parcel.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
            return creator.createFromParcel(parcel);
        } catch (ReflectiveOperationException e) {
            return defaultValue;
        } finally {
            parcel.recycle();
        }
    }

    @SuppressWarnings("unchecked")
    private <T> T read(String key, T defaultValue, Class<T> type) {
        Object value = values.get(key);
        return type.isInstance(value) ? (T) value : defaultValue;
    }

    private MMKV write(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        return this;
    }

    @Override
    public Map<String, ?> getAll() {
        return new HashMap<>(values);
    }

    @Override
    public String getString(String key, String defValue) {
        return read(key, defValue, String.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Set<String> getStringSet(String key, Set<String> defValues) {
        return read(key, defValues, Set.class);
    }

    @Override
    public int getInt(String key, int defValue) {
        return read(key, defValue, Integer.class);
    }

    @Override
    public long getLong(String key, long defValue) {
        return read(key, defValue, Long.class);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return read(key, defValue, Float.class);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return read(key, defValue, Boolean.class);
    }

    @Override
    public boolean contains(String key) {
        return values.containsKey(key);
    }

    /** Like MMKV, the store is its own editor: every put is written at once. */
    @Override
    public Editor edit() {
        return this;
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        throw new UnsupportedOperationException("MMKV has no change listeners");
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        throw new UnsupportedOperationException("MMKV has no change listeners");
    }

    @Override
    public Editor putString(String key, String value) {
        return write(key, value);
    }

    @Override
    public Editor putStringSet(String key, Set<String> value) {
        return write(key, value == null ? null : new HashSet<>(value));
    }

    @Override
    public Editor putInt(String key, int value) {
        return write(key, value);
    }

    @Override
    public Editor putLong(String key, long value) {
        return write(key, value);
    }

    @Override
    public Editor putFloat(String key, float value) {
        return write(key, value);
    }

    @Override
    public Editor putBoolean(String key, boolean value) {
        return write(key, value);
    }

    @Override
    public Editor remove(String key) {
        values.remove(key);
        return this;
    }

    @Override
    public Editor clear() {
        values.clear();
        return this;
    }

    @Override
    public boolean commit() {
        return true;
    }

    @Override
    public void apply() {
    }
}
