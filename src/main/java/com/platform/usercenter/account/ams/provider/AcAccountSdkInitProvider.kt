/*
 * Serves a ContentProvider whose only working entry point is call(), which reads, writes or clears
 * entries in a named key-value store from SpUtils. Callers name the store in the call's string
 * argument, put the key, value and encryption flag in extras under the companion's EXTRA_
 * constants, and get the outcome back under EXTRA_RESULT. Each encrypted-or-plain choice is made
 * per request from EXTRA_SP_MUST_ENCRYPTED, which defaults to plain. One lazily created read-write
 * lock lets LOAD requests overlap while SAVE and CLEAR_CACHE run alone. The CRUD overrides do
 * nothing, and onCreate only checks for a context and logs.
 */
package com.platform.usercenter.account.ams.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import androidx.annotation.Keep
import com.calnotec.SpUtils
import com.dalreren.perftest.trace.TraceWeaver
import com.platform.usercenter.common.util.AcAppHelper
import com.platform.usercenter.common.util.AcLogUtil
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.withLock
import kotlin.concurrent.write

@Keep
class AcAccountSdkInitProvider : ContentProvider() {

    init {
        TraceWeaver.i(16123)
    }

    /**
     * Kotlin's default lazy is synchronized, so two binder threads touching the lock first at the
     * same moment still share one instance.
     */
    private val lockDelegate: Lazy<ReentrantReadWriteLock> = lazy {
        TraceWeaver.i(16105)
        val newLock = ReentrantReadWriteLock()
        TraceWeaver.o(16105)
        newLock
    }

    init {
        TraceWeaver.o(16123)
    }

    private val lock: ReentrantReadWriteLock
        get() {
            TraceWeaver.i(16128)
            val value = lockDelegate.value
            TraceWeaver.o(16128)
            return value
        }

    /**
     * Gives false when there is no context, and gives a Bundle without EXTRA_RESULT if SpUtils
     * throws, so readers then see getBoolean's default.
     */
    private fun clearCache(
        fileName: String,
        extras: Bundle?
    ): Bundle {
        TraceWeaver.i(16132)
        val context = context
        val result = Bundle()
        if (null == context) {
            AcLogUtil.e(TAG, "clearCache error! context is null")
            result.putBoolean(EXTRA_RESULT, false)
            TraceWeaver.o(16132)
            return result
        }
        try {
            // Comparing with true lets null extras fall through to the plain store instead of
            // failing.
            val spUtil = if (true == extras?.getBoolean(EXTRA_SP_MUST_ENCRYPTED, false)) {
                SpUtils.getEncryptedSp(fileName, context)
            } else SpUtils.getSp(fileName, context)
            // A missing key clears the whole file through clear(context), while a given key
            // removes only that entry.
            val spKey = extras?.getString(EXTRA_SP_KEY)
            // A null store from SpUtils is reported as false rather than thrown.
            val removeResult = spUtil?.let {
                when (spKey) {
                    null -> it.clear(context)
                    else -> it.remove(spKey)
                }
            } ?: false
            AcLogUtil.i(TAG, "clearCache file $fileName $removeResult")
            result.putBoolean(EXTRA_RESULT, removeResult)
        } catch (throwable: Throwable) {
            AcLogUtil.e(TAG, "clearCache file $fileName error! $throwable")
        }
        TraceWeaver.o(16132)
        return result
    }

    /**
     * Returns null, not an empty Bundle, for null extras, an empty key or an empty stored value,
     * so callers must treat null as "nothing found".
     */
    private fun loadFromFile(
        fileName: String,
        extras: Bundle?
    ): Bundle? {
        TraceWeaver.i(16142)
        if (null == extras) {
            AcLogUtil.e(TAG, "loadFromFile $fileName error! extras is null.")
            TraceWeaver.o(16142)
            return null
        }
        val spKey = extras.getString(EXTRA_SP_KEY)
        if (spKey.isNullOrEmpty()) {
            AcLogUtil.e(TAG, "loadFromFile $fileName error! sp key is null.")
            TraceWeaver.o(16142)
            return null
        }
        val spUtil = if (extras.getBoolean(EXTRA_SP_MUST_ENCRYPTED, false)) {
            SpUtils.getEncryptedSp(fileName, context!!)
        } else SpUtils.getSp(fileName, context!!)
        // An empty default means a missing entry and an entry stored as "" look the same, so both
        // yield null; for example, an absent key "a" gives spValue "" and no result Bundle.
        val spValue = spUtil?.get(spKey, "")
        AcLogUtil.i(TAG, "loadFromFile $fileName finish, value is null? ${spValue.isNullOrEmpty()}")
        var result: Bundle? = null
        if (!spValue.isNullOrEmpty()) {
            result = Bundle()
            result.putString(EXTRA_RESULT, spValue)
        }
        TraceWeaver.o(16142)
        return result
    }

    /**
     * Each rejection path still returns a Bundle, with EXTRA_RESULT set to false, so SAVE callers
     * always get a Boolean to read.
     */
    private fun saveToFile(
        fileName: String,
        extras: Bundle?
    ): Bundle {
        TraceWeaver.i(16150)
        val result = Bundle()
        if (null == extras) {
            result.putBoolean(EXTRA_RESULT, false)
            AcLogUtil.e(TAG, "saveToFile $fileName error! extras is null.")
            TraceWeaver.o(16150)
            return result
        }
        val spKey = extras.getString(EXTRA_SP_KEY)
        if (spKey.isNullOrEmpty()) {
            result.putBoolean(EXTRA_RESULT, false)
            AcLogUtil.e(TAG, "saveToFile $fileName error! sp key is null.")
            TraceWeaver.o(16150)
            return result
        }
        val spValue = extras.getString(EXTRA_SP_VALUE)
        // Empty values are refused, so this method never stores "", which matches how loadFromFile
        // treats "" as absent.
        if (spValue.isNullOrEmpty()) {
            result.putBoolean(EXTRA_RESULT, false)
            AcLogUtil.e(TAG, "saveToFile $fileName error! sp value is null.")
            TraceWeaver.o(16150)
            return result
        }
        val spUtil = if (extras.getBoolean(EXTRA_SP_MUST_ENCRYPTED, false)) {
            SpUtils.getEncryptedSp(fileName, context!!)
        } else SpUtils.getSp(fileName, context!!)
        // A null store counts as a failed write.
        val writeResult = spUtil?.put(spKey, spValue) ?: false
        AcLogUtil.i(TAG, "write file $fileName $writeResult")
        result.putBoolean(EXTRA_RESULT, writeResult)
        TraceWeaver.o(16150)
        return result
    }

    /**
     * fileName is the provider call's string argument; a null or empty name returns null before
     * any lock is taken.
     */
    override fun call(
        method: String,
        fileName: String?,
        extras: Bundle?
    ): Bundle? {
        TraceWeaver.i(16212)
        AcLogUtil.i(TAG, "call method: $method, fileName: $fileName")
        var result: Bundle? = null
        if (fileName.isNullOrEmpty()) {
            TraceWeaver.o(16212)
            return result
        }
        when (method) {
            "LOAD" -> {
                // Read holds are shared, so several LOAD calls can run together but wait while a
                // SAVE or CLEAR_CACHE holds the write lock.
                val readLock = lock.readLock()
                readLock.withLock { result = loadFromFile(fileName, extras) }
            }
            "SAVE" -> {
                // write() releases this thread's read holds before taking the write lock
                lock.write { result = saveToFile(fileName, extras) }
            }
            "CLEAR_CACHE" -> {
                // Clearing takes the exclusive lock so that no LOAD reads a file while entries are
                // being removed.
                lock.write { result = clearCache(fileName, extras) }
            }
            else -> {
                // Unknown method names go to the base ContentProvider.call.
                result = super.call(method, fileName, extras)
            }
        }
        TraceWeaver.o(16212)
        return result
    }

    companion object {
        private const val TAG = "AcAccountSdkInitProvider"

        /**
         * These keys are the contract with callers and must match the names they put in extras and
         * read from the result.
         */
        const val EXTRA_SP_KEY = "EXTRA_SP_KEY"
        const val EXTRA_SP_MUST_ENCRYPTED = "EXTRA_SP_MUST_ENCRYPTED"
        const val EXTRA_SP_VALUE = "EXTRA_SP_VALUE"
        const val EXTRA_RESULT = "EXTRA_RESULT"

        init {
            TraceWeaver.i(16160)
            TraceWeaver.o(16160)
        }
    }

    /**
     * Returning false when no context is attached reports a failed start; otherwise it only logs
     * the SDK version and package name.
     */
    override fun onCreate(): Boolean {
        TraceWeaver.setAppEndComponent(145, "com.platform.usercenter.account.ams.provider.AcAccountSdkInitProvider")
        TraceWeaver.i(16168)
        val context = context ?: run {
            AcLogUtil.e(TAG, "initialization context is null ")
            TraceWeaver.o(16168)
            return false
        }
        AcLogUtil.i(TAG, "initialization accountSDKVersion=" +
                AcAppHelper.getSdkVersionName() + " pkg name = " + context.packageName)
        TraceWeaver.o(16168)
        return true
    }

    /**
     * Cursor queries are not served; every data exchange goes through call().
     */
    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        TraceWeaver.i(16176)
        TraceWeaver.o(16176)
        return null
    }

    override fun getType(uri: Uri): String? {
        TraceWeaver.i(16193)
        TraceWeaver.o(16193)
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        TraceWeaver.i(16197)
        TraceWeaver.o(16197)
        return null
    }

    /**
     * Delete and update report zero affected rows without touching any store.
     */
    override fun delete(
        uri: Uri,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        TraceWeaver.i(16201)
        TraceWeaver.o(16201)
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        TraceWeaver.i(16207)
        TraceWeaver.o(16207)
        return 0
    }
}
