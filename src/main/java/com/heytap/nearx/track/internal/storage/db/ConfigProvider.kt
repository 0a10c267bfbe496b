/*
 * Acts as a cross-process request channel. Callers invoke update() with a URI whose first two path
 * segments are a module id and a request type, plus ContentValues carrying the payload and a
 * callbackID. Except for "bindTrackContext", each request type first makes sure tracking is
 * attached to the Application, then runs an asynchronous mainIo operation. That operation's
 * callback calls notifyResultUri, which returns the result by encoding it into a URI and firing a
 * change notification. update always returns 0, and the other ContentProvider operations do
 * nothing.
 */
package com.heytap.nearx.track.internal.storage.db

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

import app.TrackApp
import codec.ConfigParser
import codec.StringEncoder
import dao.ProviderPaths
import dao.TrackConfigDao
import database.DatabaseHub
import logging.CoreUtils
import startup.TrackInitializer

class ConfigProvider : ContentProvider() {
    /**
     * Lazy, so the database hub is first reached on the first request rather than in onCreate; all
     * four DAO-backed requests share this instance.
     */
    private val mainIo: TrackConfigDao by lazy { DatabaseHub.getInstance().mainIo() }

    private fun ensureApplication() {
        // Attaches only once, and only when the provider has a context, which is cast to
        // Application.
        if (!TrackInitializer.initialized && context != null) {
            TrackInitializer.attach(context as Application)
        }
    }

    private fun queryModuleConfig(moduleId: String, values: ContentValues) {
        // A module id that is not numeric makes toLong throw, and the exception escapes update.
        mainIo.queryModuleConfig(moduleId.toLong()) {
            notifyResultUri(
                moduleId,
                values,
                "ModuleConfig",
                it,
                "queryModuleConfig"
            )
        }
    }

    private fun saveModuleConfig(moduleId: String, values: ContentValues) {
        val config = ConfigParser.toModuleConfig(values)
        // The save callbacks pass no result type or result, so their notification carries
        // "unknown" in both slots.
        mainIo.insertOrUpdateModuleConfig(config) {
            notifyResultUri(
                moduleId,
                values,
                null,
                null,
                "insertOrUpdateModuleConfig"
            )
        }
    }


    private fun queryModuleIds(moduleId: String, values: ContentValues) {
        // The module id is not used by this query; it only addresses the notification.
        mainIo.queryModuleIds {
            notifyResultUri(
                moduleId,
                values,
                "Set",
                it,
                "queryModuleIds"
            )
        }
    }

    private fun saveModuleIdData(moduleId: String, values: ContentValues) {
        val moduleIdData = ConfigParser.toModuleIdData(values)
        mainIo.insertOrUpdateModuleIdData(moduleIdData) {
            notifyResultUri(
                moduleId,
                values,
                null,
                null,
                "insertOrUpdateModuleIdData"
            )
        }
    }

    override fun onCreate(): Boolean {
        return true
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        CoreUtils.log("ConfigProvider  update   Uri is $uri and value is $values ", "ProcessData")
        val pathSegments = uri.pathSegments
        // Fewer than two path segments makes this indexing throw. For example,
        // .../42/queryModuleIds gives moduleId "42" and type "queryModuleIds".
        val moduleId = pathSegments[0]
        val type = pathSegments[1]
        if (type == null || values == null) {
            return 0
        }
        when (type) {
            "bindTrackContext" -> {
                // Double-checked initialization: a lock-free fast exit, then a recheck under the
                // lock so concurrent binds run bind at most once.
                if (TrackInitializer.initialized) return 0
                synchronized(TrackInitializer) {
                    if (!TrackInitializer.initialized && context?.applicationContext != null) {
                        TrackInitializer.bind(
                            context!!.applicationContext as Application,
                            ConfigParser.toTrackContext(values)
                        )
                    }
                }
            }
            "queryModuleConfig" -> {
                ensureApplication()
                queryModuleConfig(moduleId, values)
            }
            "queryModuleIds" -> {
                ensureApplication()
                queryModuleIds(moduleId, values)
            }
            "insertOrUpdateModuleConfig" -> {
                ensureApplication()
                saveModuleConfig(moduleId, values)
            }
            "insertOrUpdateModuleIdData" -> {
                ensureApplication()
                saveModuleIdData(moduleId, values)
            }
            else -> {
            }
        }

        // Results never come back through this return value; callers must observe the notification
        // URI instead.
        return 0
    }


    // Hands the result back to the calling process as a change notification on a URI built from the request.
    private fun notifyResultUri(
        moduleId: String,
        values: ContentValues,
        resultType: String?,
        result: Any?,
        moduleFunction: String?
    ) {
        // A "Set" result is turned into text with string interpolation, so a null result becomes
        // "null". A null config result becomes "unknown".
        val resultData = when (resultType) {
            "Set" -> {
                "$result"
            }
            "ModuleConfig" -> {
                result?.let { ConfigParser.stringify(it) } ?: "unknown"
            }
            else -> {
                "unknown"
            }
        }
        // Uses the tracking app context rather than the provider's own. For example, this produces
        // baseUri/42/queryModuleIds/<callbackID>/Set/<encoded result>, and a missing callbackID
        // becomes the segment "null".
        TrackApp.appContext().contentResolver?.notifyChange(
            Uri.parse("${ProviderPaths.baseUri()}/$moduleId" + "/${moduleFunction}/${values.getAsString("callbackID")}" +
                    "/${resultType ?: "unknown"}/${StringEncoder.encode(resultData)}"), null
        )
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }


    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }


    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }


}
