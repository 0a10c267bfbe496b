/*
 * Wraps one named SharedPreferences file: reads go straight to the stored values, while putValue
 * and removeValue stage changes on a single editor created on first use and return this for
 * chaining. Nothing staged is visible to getValue or getAll until applyEdits passes the editor's
 * changes to apply(), which writes them asynchronously.
 */
package com.heytap.mspsdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.heytap.msp.sdk.base.common.log.MspLog;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Map;
import java.util.Set;

public class SharedPreferencesHelper {
    // Created lazily; staged changes are written by applyEdits()
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;

    static {
        TraceWeaver.i(73140);
        TraceWeaver.o(73140);
    }

    public SharedPreferencesHelper(Context context, String name, int mode) {
        TraceWeaver.i(73102);
        this.editor = null;
        this.preferences = context.getApplicationContext().getSharedPreferences(name, mode);
        TraceWeaver.o(73102);
    }

    public void applyEdits() {
        TraceWeaver.i(73137);
        // With no earlier put or remove there is no editor and the call does nothing; the editor
        // is kept afterwards, so later puts reuse it.
        SharedPreferences.Editor editor = this.editor;
        if (editor != null) {
            editor.apply();
        }
        TraceWeaver.o(73137);
    }

    public Map<String, Object> getAll() {
        TraceWeaver.i(73119);
        try {
            Map<String, Object> all = (Map<String, Object>) this.preferences.getAll();
            TraceWeaver.o(73119);
            return all;
        } catch (Exception e) {
            MspLog.e("SharedPreferencesHelper", e.getMessage());
            TraceWeaver.o(73119);
            // Null on failure, unlike the empty map an empty file gives.
            return null;
        }
    }

    public <T> T getValue(String key, T defaultValue) {
        TraceWeaver.i(73106);
        Object value;
        // The storage type comes from the default's runtime type: getValue("count", 0) reads with
        // getInt, getValue("on", false) with getBoolean; a stored value of another type makes the
        // getter throw ClassCastException.
        if (defaultValue instanceof Boolean) {
            value = this.preferences.getBoolean(key, ((Boolean) defaultValue).booleanValue());
        } else if (defaultValue instanceof Float) {
            value = this.preferences.getFloat(key, ((Float) defaultValue).floatValue());
        } else if (defaultValue instanceof Integer) {
            value = this.preferences.getInt(key, ((Integer) defaultValue).intValue());
        } else if (defaultValue instanceof Long) {
            value = this.preferences.getLong(key, ((Long) defaultValue).longValue());
        } else if (defaultValue instanceof Set) {
            value = this.preferences.getStringSet(key, (Set) defaultValue);
        } else {
            // A null default lands here and reads a string; any other type, such as a Double,
            // fails the String cast.
            value = this.preferences.getString(key, (String) defaultValue);
        }
        // Covers a null from the string or string-set getter.
        if (value == null) {
            value = defaultValue;
        }
        TraceWeaver.o(73106);
        return (T) value;
    }

    @SuppressLint({"CommitPrefEdits"})
    public SharedPreferencesHelper putValue(String key, Object value) {
        TraceWeaver.i(73123);
        if (this.editor == null) {
            this.editor = this.preferences.edit();
        }
        // Same dispatch as getValue, so a value stored here reads back only with a default of the
        // same type; other non-String objects fail the cast below.
        if (value instanceof Boolean) {
            this.editor.putBoolean(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Float) {
            this.editor.putFloat(key, ((Float) value).floatValue());
        } else if (value instanceof Integer) {
            this.editor.putInt(key, ((Integer) value).intValue());
        } else if (value instanceof Long) {
            this.editor.putLong(key, ((Long) value).longValue());
        } else if (value instanceof Set) {
            this.editor.putStringSet(key, (Set) value);
        } else {
            this.editor.putString(key, (String) value);
        }
        TraceWeaver.o(73123);
        return this;
    }

    @SuppressLint({"CommitPrefEdits"})
    public SharedPreferencesHelper removeValue(String key) {
        TraceWeaver.i(73133);
        if (this.editor == null) {
            this.editor = this.preferences.edit();
        }
        this.editor.remove(key);
        TraceWeaver.o(73133);
        return this;
    }
}
