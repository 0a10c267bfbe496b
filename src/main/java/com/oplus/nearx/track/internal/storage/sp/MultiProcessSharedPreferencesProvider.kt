/*
 * Lets other processes read and write this app's SharedPreferences through ContentProvider query
 * and update calls. onCreate builds the authority from the package name and registers URI
 * patterns. In each pattern the first path segment is the preferences name and the second picks
 * the operation, and query and update dispatch on the matched code. Reads put their result under
 * key "value" in a Bundle carried by an empty BundleCursor. Writes go through update, which
 * applies or commits an editor and broadcasts the changed keys when listeners are counted for that
 * name. The per-name listener count map is shared by both paths and guarded by synchronizing on
 * listenersCountLazy.
 */
package com.oplus.nearx.track.internal.storage.sp

import android.content.ContentValues
import android.content.Intent
import android.content.SharedPreferences
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.nearx.track.internal.storage.BaseStorageProvider
import logging.Logger
import com.oplus.nearx.track.internal.utils.TrackEnvironment

/** 描述:数据提供者 */
internal class MultiProcessSharedPreferencesProvider : BaseStorageProvider() {
    /**
     * Maps a preferences name to how many listeners were registered for it through query. The Lazy
     * object itself is the lock used by query and update around every access to the map.
     */
    private val listenersCountLazy = lazy {
        TraceWeaver.i(48605)
        val listenersCount = HashMap<String?, Int?>()
        TraceWeaver.o(48605)
        listenersCount
    }

    private val listenersCount: HashMap<String?, Int?>?
        get() {
            TraceWeaver.i(48637)
            val value = listenersCountLazy.value
            TraceWeaver.o(48637)
            return value
        }

    /**
     * This starts with no patterns, so match returns NO_MATCH until onCreate replaces it with the
     * populated matcher.
     */
    private var uriMatcher = UriMatcher(UriMatcher.NO_MATCH)

    /**
     * delete, getType and insert all throw UnsupportedOperationException, so only query and update
     * serve requests.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String?>?): Int {
        TraceWeaver.i(48691)
        val exception = UnsupportedOperationException("No external delete")
        TraceWeaver.o(48691)
        throw exception
    }

    override fun getType(uri: Uri): String? {
        TraceWeaver.i(48678)
        val exception = UnsupportedOperationException("No external call")
        TraceWeaver.o(48678)
        throw exception
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        TraceWeaver.i(48687)
        val exception = UnsupportedOperationException("No external insert")
        TraceWeaver.o(48687)
        throw exception
    }

    override fun onCreate(): Boolean {
        TraceWeaver.setAppEndComponent(145,
            "com.oplus.nearx.track.internal.storage.sp.MultiProcessSharedPreferencesProvider")
        TraceWeaver.i(48648)
        super.onCreate()
        // For package "a.b" this gives "a.b.Track.MultiProcessSharedPreferencesProvider". It is
        // stored in the companion, so every instance shares the last value written here.
        authority = "${context?.packageName}.Track.MultiProcessSharedPreferencesProvider"
        authorityUri = Uri.parse("content://$authority")
        TrackEnvironment.getLogger().debug(TAG, "AUTHORITY:$authority")
        TrackEnvironment.getLogger().debug(TAG, "AUTHORITY_URI:$authorityUri")
        uriMatcher = UriMatcher(UriMatcher.NO_MATCH)
        uriMatcher.apply {
            addURI(authority, "*/getAll", MSG_GET_ALL)
            addURI(authority, "*/getString", MSG_GET_STRING)
            addURI(authority, "*/getInt", MSG_GET_INT)
            addURI(authority, "*/getLong", MSG_GET_LONG)
            addURI(authority, "*/getFloat", MSG_GET_FLOAT)
            addURI(authority, "*/getBoolean", MSG_GET_BOOLEAN)
            addURI(authority, "*/contains", MSG_CONTAINS)
            addURI(authority, "*/apply", MSG_APPLY)
            addURI(authority, "*/commit", MSG_COMMIT)
            addURI(authority, "*/registerOnSharedPreferenceChangeListener", MSG_REGISTER)
            addURI(authority, "*/unregisterOnSharedPreferenceChangeListener", MSG_UNREGISTER)
        }

        TraceWeaver.o(48648)
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<String?>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        TraceWeaver.i(48657)
        // selectionArgs must hold at least three strings: mode, key and default value, for example
        // ["0", "count", "5"] for getInt. The default is parsed per type below, so a non-numeric
        // default for getInt, getLong or getFloat throws NumberFormatException.
        val name = uri.pathSegments[0]
        val mode = selectionArgs!![0].toInt()
        val key = selectionArgs[1]
        val defValue = selectionArgs[2]

        var returnBundle = Bundle()
        when (uriMatcher.match(uri)) {
            MSG_GET_ALL -> {
                // The map from getAll is cast to HashMap so it can be stored as a Serializable.
                returnBundle.putSerializable("value", getPreferences(name, mode).all as HashMap<*, *>)
            }
            MSG_GET_STRING -> {
                returnBundle.putString("value", getPreferences(name, mode).getString(key, defValue))
            }
            MSG_GET_INT -> {
                returnBundle.putInt("value", getPreferences(name, mode).getInt(key, defValue.toInt()))
            }
            MSG_GET_LONG -> {
                returnBundle.putLong("value", getPreferences(name, mode).getLong(key, defValue.toLong()))
            }
            MSG_GET_FLOAT -> {
                returnBundle.putFloat("value", getPreferences(name, mode).getFloat(key, defValue.toFloat()))
            }
            MSG_GET_BOOLEAN -> {
                // toBoolean yields true only for "true", ignoring case, so any other default
                // string becomes false.
                returnBundle.putBoolean("value",
                    getPreferences(name, mode).getBoolean(key, defValue.toBoolean()))
            }
            MSG_CONTAINS -> {
                returnBundle.putBoolean("value", getPreferences(name, mode).contains(key))
            }
            // Increments the count for this name and reports whether the stored value equals the
            // new count, e.g. 0 becomes 1 and "value" is true.
            MSG_REGISTER -> synchronized(listenersCountLazy) {
                val i = listenersCount?.get(name) ?: 0
                val count = i + 1
                listenersCount?.put(name, count)
                returnBundle.putBoolean("value", count == (listenersCount?.get(name) ?: 0))
            }
            // Decrements the count; at zero or below the entry is removed. An unregister with no
            // prior register therefore removes nothing and still reports true.
            MSG_UNREGISTER -> synchronized(listenersCountLazy) {
                val i = listenersCount?.get(name) ?: 0
                val count = i - 1
                if (count <= 0) {
                    listenersCount?.remove(name)
                    returnBundle.putBoolean("value", !listenersCount!!.containsKey(name))
                } else {
                    listenersCount?.put(name, count)
                    returnBundle.putBoolean("value", count == (listenersCount?.get(name) ?: 0))
                }
            }
            else -> {
                // An unmatched URI still returns a cursor, but its Bundle is empty.
                TrackEnvironment.getLogger().debug(TAG,
                    "At query, This is Unknown Uri：$uri, AUTHORITY = $authority")
            }
        }
        // The cursor has no columns or rows; callers read the result through getExtras().
        val cursor = BundleCursor(returnBundle)
        TraceWeaver.o(48657)
        return cursor
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        TraceWeaver.i(48715)
        val name = uri.pathSegments[0]
        // selectionArgs[0] is the mode and selectionArgs[1] is "true" when the whole file should
        // be cleared before the new values are written.
        val mode = selectionArgs!![0].toInt()
        val preferences = getPreferences(name, mode)
        var result = 0
        val match = uriMatcher.match(uri)
        when (match) {
            MSG_APPLY, MSG_COMMIT -> {
                // Listeners count only when the stored count is above zero. Only then is a
                // snapshot of all current values taken to work out which keys change.
                var hasListeners = false
                synchronized(listenersCountLazy) {
                    if (listenersCount?.get(name) != null) {
                        hasListeners = listenersCount?.get(name)!! > 0
                    }
                }
                var modifiedKeys: ArrayList<String>? = null
                var allValuesMap: Map<String, *> = emptyMap<String, Any>()
                if (hasListeners) {
                    modifiedKeys = ArrayList()
                    allValuesMap = preferences.all
                }

                val editor = preferences.edit()
                // On a clear, every key in the snapshot is reported as modified. The
                // SharedPreferences editor applies clear before the puts, whatever the call order.
                if (selectionArgs[1].toBoolean()) {
                    if (hasListeners && allValuesMap.isNotEmpty()) {
                        for (key in allValuesMap.keys) {
                            modifiedKeys?.add(key)
                        }
                    }
                    editor.clear()
                }

                if (values != null) {
                    val valueSet = values.valueSet()
                    for ((key, value) in valueSet) {
                        // A PreferenceAccessor or null value marks a removal, and the key is
                        // reported only if it existed in the snapshot.
                        if (value is MultiProcessSharedPreferences.PreferenceAccessor || value == null) {
                            editor.remove(key)
                            if (hasListeners && allValuesMap.containsKey(key)) {
                                modifiedKeys?.add(key)
                            }
                        } else if (hasListeners && (!allValuesMap.containsKey(key) || (allValuesMap.containsKey(
                                key) && value != allValuesMap[key]))) {
                            // A key is reported when it is new or its value differs, e.g. snapshot
                            // count=5 with incoming 5 is skipped, while incoming 6 is added.
                            modifiedKeys?.add(key)
                        }
                        // Values of other types are not written by the editor.
                        when (value) {
                            is String -> {
                                editor.putString(key, value)
                            }
                            is Int -> {
                                editor.putInt(key, value)
                            }
                            is Long -> {
                                editor.putLong(key, value)
                            }
                            is Float -> {
                                editor.putFloat(key, value)
                            }
                            is Boolean -> {
                                editor.putBoolean(key, value)
                            }
                        }
                    }
                }

                // With listeners present and no key changed, the editor is neither applied nor
                // committed, no broadcast is sent, and 1 is returned.
                if (hasListeners && modifiedKeys != null && modifiedKeys.isEmpty()) {
                    result = 1
                } else {
                    // apply writes asynchronously and reports 1; commit reports 1 only when the
                    // write succeeded, and only then is the change broadcast.
                    result = when (match) {
                        MSG_APPLY -> {
                            editor.apply()
                            broadcastChange(name, modifiedKeys)
                            1
                        }
                        MSG_COMMIT -> {
                            if (editor.commit()) {
                                broadcastChange(name, modifiedKeys)
                                1
                            } else {
                                0
                            }
                        }
                        else -> {
                            0
                        }
                    }
                }
                // The caller's ContentValues are emptied once they have been consumed.
                values?.clear()
            }
            else -> {
                // An unmatched URI makes update return 0.
                TrackEnvironment.getLogger().debug(TAG,
                    "At update, This is Unknown Uri：$uri, AUTHORITY = $authority")
            }
        }
        TraceWeaver.o(48715)
        return result
    }

    /** @param modifiedKeys 需要通知的key */
    private fun broadcastChange(name: String, modifiedKeys: ArrayList<String>?) {
        TraceWeaver.i(48702)
        // Nothing is sent when modifiedKeys is null (no listeners) or empty, or when the provider
        // has no context. The intent is limited to this app's package and carries the name and the
        // key list.
        if (modifiedKeys != null && !modifiedKeys.isEmpty()) {
            val currentContext = context
            currentContext?.let {
                val intent = Intent()
                intent.action = buildActionName(name)
                intent.setPackage(it.packageName)
                intent.putExtra("name", name)
                intent.putExtra("value", modifiedKeys)
                it.sendBroadcast(intent)
            }
        }
        TraceWeaver.o(48702)
    }

    private fun getPreferences(name: String, mode: Int): SharedPreferences {
        TraceWeaver.i(48697)
        // Opens the named file with the mode the caller passed as a string in selectionArgs[0].
        val preferences = context!!.getSharedPreferences(name, mode)
        TraceWeaver.o(48697)
        return preferences
    }

    private fun buildActionName(name: String): String {
        TraceWeaver.i(48709)
        // For name "track" the action is the MultiProcessSharedPreferences class name followed by
        // "_track"; receivers must build the same string to match.
        val format = java.lang.String.format("%1\$s_%2\$s", MultiProcessSharedPreferences::class.java.name, name)
        TraceWeaver.o(48709)
        return format
    }

    /**
     * Has zero columns and carries results only in its Bundle. respond replaces that Bundle with
     * the one given and returns it.
     */
    private class BundleCursor(private var extras: Bundle) : MatrixCursor(arrayOf<String>(), 0) {
        init {
            TraceWeaver.i(48542)
            TraceWeaver.o(48542)
        }

        override fun getExtras(): Bundle {
            TraceWeaver.i(48545)
            val extras = this.extras
            TraceWeaver.o(48545)
            return extras
        }

        override fun respond(extras: Bundle): Bundle {
            TraceWeaver.i(48552)
            this.extras = extras
            TraceWeaver.o(48552)
            return extras
        }
    }

    companion object {
        /**
         * Written in onCreate and read in the log messages of query and update.
         */
        private var authority: String? = null
        private var authorityUri: Uri? = null
        private const val TAG = "MultiProcessSharedPreferencesProvider"

        /**
         * Codes returned by uriMatcher.match; each one is bound in onCreate to one path suffix.
         */
        internal const val MSG_GET_ALL = 1

        internal const val MSG_GET_STRING = 2

        internal const val MSG_GET_INT = 3

        internal const val MSG_GET_LONG = 4

        internal const val MSG_GET_FLOAT = 5

        internal const val MSG_GET_BOOLEAN = 6

        internal const val MSG_CONTAINS = 7

        internal const val MSG_APPLY = 8

        internal const val MSG_COMMIT = 9

        internal const val MSG_REGISTER = 10

        internal const val MSG_UNREGISTER = 11
    }
}
