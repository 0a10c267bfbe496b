package com.heytap.nearx.tangramconfig.util

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.ConcurrentHashMap

/*
 * Stands in for the cloud-config SDK's preference helpers (its util package is not in any
 * registry): string and long values in one preference file, held in memory until [init] names
 * the app's context.
 */
open class SpStore(private val fileName: String) {
    @Volatile
    private var prefs: SharedPreferences? = null
    private val memory = ConcurrentHashMap<String, Any>()

    fun init(context: Context) {
        prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
    }

    fun getSpString(key: String): String? = prefs?.getString(key, null) ?: memory[key] as? String

    fun getSpLong(key: String, default: Long = 0L): Long = prefs?.getLong(key, default) ?: (memory[key] as? Long ?: default)

    fun updateSpString(key: String, value: String) {
        prefs?.edit()?.putString(key, value)?.apply() ?: memory.put(key, value)
    }

    fun updateSpLong(key: String, value: Long) {
        prefs?.edit()?.putLong(key, value)?.apply() ?: memory.put(key, value)
    }
}

object SPUtils : SpStore("tangram_config_sp")

object KitSPUtils : SpStore("tangram_config_kit_sp")
