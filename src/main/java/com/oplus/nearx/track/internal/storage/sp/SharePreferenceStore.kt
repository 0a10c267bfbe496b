package com.oplus.nearx.track.internal.storage.sp

/**
 * A named preferences file of the tracking SDK.
 */
interface SharePreferenceStore {
    fun getString(key: String, defValue: String?): String?
    fun putString(key: String, value: String?)
    fun getInt(key: String, defValue: Int): Int
    fun getLong(key: String, defValue: Long): Long
    fun putLong(key: String, value: Long)
    fun getBoolean(key: String, defValue: Boolean): Boolean
    fun putBoolean(key: String, value: Boolean)
}

/**
 * A store over one SharedPreferences; writes are applied asynchronously.
 */
internal open class SharedPreferencesStore(private val preferences: android.content.SharedPreferences) :
    SharePreferenceStore {
    override fun getString(key: String, defValue: String?): String? = preferences.getString(key, defValue)
    override fun putString(key: String, value: String?) = preferences.edit().putString(key, value).apply()
    override fun getInt(key: String, defValue: Int): Int = preferences.getInt(key, defValue)
    override fun getLong(key: String, defValue: Long): Long = preferences.getLong(key, defValue)
    override fun putLong(key: String, value: Long) = preferences.edit().putLong(key, value).apply()
    override fun getBoolean(key: String, defValue: Boolean): Boolean = preferences.getBoolean(key, defValue)
    override fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()
}
