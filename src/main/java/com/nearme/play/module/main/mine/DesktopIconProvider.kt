/*
 * Content provider that does its work only through call(): two method names are forwarded to
 * LaunchLocateManager, and the Bundle it builds is handed back to the caller. The query, insert,
 * update, delete and getType operations do no work and return null or zero, so data access through
 * the provider URI yields nothing.
 */
package com.nearme.play.module.main.mine

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import logging.Logger2
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.util.LaunchLocateManager

class DesktopIconProvider : ContentProvider() {

    companion object {
        private val AUTHORITY_URI = Uri.parse("content://com.oplus.play.assistant.provider")

        init {
            TraceWeaver.i(107966)
            TraceWeaver.o(107966)
        }
    }

    init {
        TraceWeaver.i(107906)
        TraceWeaver.o(107906)
    }

    override fun call(
        method: String,
        args: String?,
        extras: Bundle?
    ): Bundle? {
        TraceWeaver.i(107915)
        Logger2.info("DesktopIconProvider", "call method: $method")
        var response = Bundle()
        // Each known method replaces the empty Bundle with the one LaunchLocateManager returns. An
        // unknown name gets success false and a message that names the method.
        when (method) {
            "getLaunchState" -> {
                response = LaunchLocateManager.getLaunchStateBundle()
            }
            "findDeskTopIcon" -> {
                response = LaunchLocateManager.findDeskTopIcon(true)
            }
            else -> {
                response.putBoolean("success", false)
                response.putString("message", "Unknown method: $method")
            }
        }
        TraceWeaver.o(107915)
        return response
    }

    override fun onCreate(): Boolean {
        TraceWeaver.setAppEndComponent(145, "com.nearme.play.module.main.mine.DesktopIconProvider");
        TraceWeaver.i(107910)
        Logger2.info("DesktopIconProvider", "DesktopIconProvider onCreate")
        TraceWeaver.o(107910)
        // Returning true reports the provider as loaded.
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        TraceWeaver.i(107924)
        TraceWeaver.o(107924)
        // No rows are offered, so callers get a null cursor.
        return null
    }

    override fun getType(uri: Uri): String? {
        TraceWeaver.i(107930)
        TraceWeaver.o(107930)
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        TraceWeaver.i(107934)
        TraceWeaver.o(107934)
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        TraceWeaver.i(107938)
        TraceWeaver.o(107938)
        // Reports zero rows deleted, since nothing is stored.
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        TraceWeaver.i(107942)
        TraceWeaver.o(107942)
        return 0
    }
}
