/*
 * Wraps one SharedPreferences instance with typed get, put, remove and clear. Each catches and
 * logs failures in its own editor calls, turning them into the default value or false. The type
 * used is chosen from the runtime class of the default or stored value. clear can also fall back
 * to reopening the file by fileName through a Context.
 */
package com.calnotec

import android.content.Context
import android.content.SharedPreferences
import com.dalreren.perftest.trace.TraceWeaver
import com.platform.usercenter.common.util.AcLogUtil

class SpHelper(sp: SharedPreferences, useContextFallback: Boolean, fileName: String) {
    private val prefs: SharedPreferences
    private val useContextFallback: Boolean
    private val fileName: String

    init {
        TraceWeaver.i(13904)
        prefs = sp
        this.useContextFallback = useContextFallback
        this.fileName = fileName
        TraceWeaver.o(13904)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String, defaultValue: T): T {
        TraceWeaver.i(13917)
        var any = defaultValue
        try {
            // The default's runtime type selects the getter, so a null default or an unsupported
            // type such as Double returns the default unread. A stored value of another type
            // throws ClassCastException, which is caught and also yields the default.
            any = when (defaultValue) {
                is String -> prefs.getString(key, defaultValue) as T
                is Int -> prefs.getInt(key, defaultValue) as T
                is Boolean -> prefs.getBoolean(key, defaultValue) as T
                is Float -> prefs.getFloat(key, defaultValue) as T
                is Long -> prefs.getLong(key, defaultValue) as T
                else -> defaultValue
            }
        } catch (e: Throwable) {
            AcLogUtil.e("AcSpUtils", "get error: $e")
        }
        TraceWeaver.o(13917)
        return any
    }

    fun put(key: String?, value: Any): Boolean {
        TraceWeaver.i(13908)
        try {
            val editor = prefs.edit()
            // Unsupported types are stored as their toString; for example, a Double 1.5 becomes
            // the String "1.5". Reading it back with get(key, 1.5) returns the default, since
            // Double has no getter branch.
            when (value) {
                is String -> editor.putString(key, value)
                is Int -> editor.putInt(key, value)
                is Boolean -> editor.putBoolean(key, value)
                is Float -> editor.putFloat(key, value)
                is Long -> editor.putLong(key, value)
                else -> editor.putString(key, value.toString())
            }
            // commit writes synchronously and its result is what put returns; the finally block
            // still runs the trace exit.
            return editor.commit()
        } catch (e: Throwable) {
            AcLogUtil.e("AcSpUtils", "put error: $e")
        } finally {
            TraceWeaver.o(13908)
        }
        return false
    }

    fun remove(key: String?): Boolean {
        TraceWeaver.i(13928)
        try {
            val editor = prefs.edit()
            editor.remove(key)
            return editor.commit()
        } catch (e: Throwable) {
            AcLogUtil.e("AcSpUtils", "remove error: $e")
        } finally {
            TraceWeaver.o(13928)
        }
        return false
    }

    fun clear(context: Context?): Boolean {
        TraceWeaver.i(13934)
        var res = false
        try {
            val editor = prefs.edit()
            editor.clear()
            res = editor.commit()
        } catch (e: Throwable) {
            AcLogUtil.e("AcSpUtils", "clear error: $e")
            // The fallback runs only after the primary clear threw, and only when it is enabled
            // and a Context is supplied; otherwise false is returned.
            if (useContextFallback && context != null) {
                val fileName = fileName
                res = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
                    .edit().clear().commit()
            }
        }
        finally {
            TraceWeaver.o(13934)
        }
        return res
    }
}
