package com.heytap.nearx.tangramconfig.datasource

import android.content.Context
import android.content.SharedPreferences
import java.io.File

/**
 * The preference file that holds the versions of one config directory (one set of match
 * conditions); spDir is the folder of every preference file, for clearing the other conditions'.
 */
internal class DirConfigSp(private val context: Context, name: String) {

    private val sp: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    val spDir: File?
        get() = context.applicationInfo?.dataDir?.let { File(it, DirConfig.SHARED_PREF) }

    fun putInt(key: String, value: Int) {
        sp.edit().putInt(key, value).apply()
    }

    fun getInt(key: String, defValue: Int): Int = sp.getInt(key, defValue)

    fun putBoolean(key: String, value: Boolean) {
        sp.edit().putBoolean(key, value).apply()
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean = sp.getBoolean(key, defValue)

    fun remove(key: String) {
        sp.edit().remove(key).apply()
    }

    fun clearSharePreferenceCache() {
        sp.edit().clear().commit()
    }

    fun clearSharePreferenceCache(context: Context, name: String) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit()
    }
}
