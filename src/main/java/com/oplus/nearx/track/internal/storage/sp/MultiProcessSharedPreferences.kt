package com.oplus.nearx.track.internal.storage.sp

import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

/**
 * SharedPreferences of one file kept by [MultiProcessSharedPreferencesProvider] in the app's main
 * process: reads query the provider ("<name>/getString" ... with mode, key and default as
 * selection arguments), edits go to it as one update ("<name>/apply" or "<name>/commit", with mode
 * and the clear flag), and its change broadcasts reach the registered listeners.
 */
class MultiProcessSharedPreferences(
    context: Context,
    private val name: String,
    private val mode: Int
) : SharedPreferences {

    private val context: Context = context.applicationContext ?: context
    private val baseUri: Uri =
        Uri.parse("content://${this.context.packageName}.Track.MultiProcessSharedPreferencesProvider/$name")
    private val listeners = CopyOnWriteArrayList<SharedPreferences.OnSharedPreferenceChangeListener>()
    private var receiver: BroadcastReceiver? = null

    private fun query(op: String, key: String?, defValue: Any?): Bundle? =
        context.contentResolver.query(
            Uri.withAppendedPath(baseUri, op), null, null,
            arrayOf<String?>(mode.toString(), key ?: "", defValue?.toString()), null
        )?.use { it.extras }

    @Suppress("UNCHECKED_CAST")
    override fun getAll(): MutableMap<String, *> =
        (query("getAll", null, null)?.getSerializable("value") as? MutableMap<String, *>) ?: HashMap<String, Any>()

    override fun getString(key: String, defValue: String?): String? =
        query("getString", key, defValue).let { if (it != null && it.containsKey("value")) it.getString("value") else defValue }

    override fun getStringSet(key: String, defValues: MutableSet<String>?): MutableSet<String>? =
        throw UnsupportedOperationException("getStringSet is not supported across processes")

    override fun getInt(key: String, defValue: Int): Int = query("getInt", key, defValue)?.getInt("value", defValue) ?: defValue

    override fun getLong(key: String, defValue: Long): Long = query("getLong", key, defValue)?.getLong("value", defValue) ?: defValue

    override fun getFloat(key: String, defValue: Float): Float = query("getFloat", key, defValue)?.getFloat("value", defValue) ?: defValue

    override fun getBoolean(key: String, defValue: Boolean): Boolean =
        query("getBoolean", key, defValue)?.getBoolean("value", defValue) ?: defValue

    override fun contains(key: String): Boolean = query("contains", key, null)?.getBoolean("value") ?: false

    override fun edit(): SharedPreferences.Editor = PreferenceAccessor()

    @Synchronized
    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        if (!listeners.addIfAbsent(listener)) return
        query("registerOnSharedPreferenceChangeListener", null, null)
        if (receiver == null) {
            receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    if (intent.getStringExtra("name") != name) return
                    intent.getStringArrayListExtra("value")?.forEach { key ->
                        listeners.forEach { it.onSharedPreferenceChanged(this@MultiProcessSharedPreferences, key) }
                    }
                }
            }.also {
                context.registerReceiver(it, IntentFilter("${MultiProcessSharedPreferences::class.java.name}_$name"))
            }
        }
    }

    @Synchronized
    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        if (!listeners.remove(listener)) return
        query("unregisterOnSharedPreferenceChangeListener", null, null)
        if (listeners.isEmpty()) {
            receiver?.let { context.unregisterReceiver(it) }
            receiver = null
        }
    }

    /**
     * The editor. A key being removed is held with the editor itself as its value; it goes to the
     * provider as a null value, which the provider also reads as a removal.
     */
    inner class PreferenceAccessor : SharedPreferences.Editor {
        private val modified = HashMap<String, Any?>()
        private var clear = false

        override fun putString(key: String, value: String?) = put(key, value)
        override fun putStringSet(key: String, values: MutableSet<String>?): SharedPreferences.Editor =
            throw UnsupportedOperationException("putStringSet is not supported across processes")
        override fun putInt(key: String, value: Int) = put(key, value)
        override fun putLong(key: String, value: Long) = put(key, value)
        override fun putFloat(key: String, value: Float) = put(key, value)
        override fun putBoolean(key: String, value: Boolean) = put(key, value)
        override fun remove(key: String) = put(key, this)
        override fun clear(): SharedPreferences.Editor = apply { synchronized(this) { clear = true } }
        override fun commit(): Boolean = send("commit") > 0
        override fun apply() {
            send("apply")
        }

        private fun put(key: String, value: Any?): SharedPreferences.Editor = apply {
            synchronized(this) { modified[key] = value ?: this }
        }

        private fun send(op: String): Int {
            val values = ContentValues()
            val clearAll: Boolean
            synchronized(this) {
                modified.forEach { (key, value) ->
                    when (value) {
                        is String -> values.put(key, value)
                        is Int -> values.put(key, value)
                        is Long -> values.put(key, value)
                        is Float -> values.put(key, value)
                        is Boolean -> values.put(key, value)
                        else -> values.putNull(key)
                    }
                }
                clearAll = clear
                modified.clear()
                clear = false
            }
            return context.contentResolver.update(
                Uri.withAppendedPath(baseUri, op), values, null, arrayOf(mode.toString(), clearAll.toString())
            )
        }
    }
}
