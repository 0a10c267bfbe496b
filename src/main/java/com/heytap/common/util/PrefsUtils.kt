/*
 * Wraps reading, writing, removing and clearing of string entries in private SharedPreferences
 * files named by the caller.
 */
package com.heytap.common.util

import android.content.Context
import android.content.SharedPreferences
import com.dalreren.perftest.trace.TraceWeaver

object PrefsUtils {

    fun clearPrefs(ctx: Context, name: String) {
        TraceWeaver.i(21725)
        val edit = ctx.getSharedPreferences(name,
                Context.MODE_PRIVATE).edit()
        edit.clear()
        // commit writes synchronously and blocks until the file is saved, unlike the apply used in
        // removePref.
        edit.commit()
        TraceWeaver.o(21725)
    }

    fun getString2(ctx: Context, name: String,key: String, defValue: String): String? {
        TraceWeaver.i(21720)
        val sPreferences = ctx.getSharedPreferences(name,
                Context.MODE_PRIVATE)
        // Returns defValue when the key is absent; a non-string value stored under the key makes
        // getString throw ClassCastException.
        var value: String? = sPreferences.getString(key, defValue)
        TraceWeaver.o(21720)
        return value
    }

    fun removePref(context: Context, name: String, key: String) {
        TraceWeaver.i(21731)
        // Any exception while opening or editing the file is swallowed, so a failed removal goes
        // unreported.
        try {
            val prefs: SharedPreferences = context.getSharedPreferences(name,
                    Context.MODE_PRIVATE)
            val edit: SharedPreferences.Editor = prefs.edit()
            edit.remove(key)
            edit.apply()
        } catch (e: Exception) {
            // ignore
        }
        TraceWeaver.o(21731)
    }

    fun putString(context: Context, name: String, key: String, value: String) {
        TraceWeaver.i(21715)
        val edit = context.getSharedPreferences(name,
                Context.MODE_PRIVATE).edit()
        edit.putString(key, value)
        edit.commit()
        TraceWeaver.o(21715)
    }

}
