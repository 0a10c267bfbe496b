/*
 * Declares a content provider that serves no data. Every method only emits trace enter/exit
 * markers and returns a fixed empty result: query null, getType "", insert Uri.EMPTY, delete and
 * update -1. onCreate also registers this class name with TraceWeaver under the code 145 before
 * its markers.
 */
package com.nearme.play.common

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import com.dalreren.perftest.trace.TraceWeaver

class OneQgProvider : ContentProvider() {
    init {
        TraceWeaver.i(102994)
        TraceWeaver.o(102994)
    }

    override fun onCreate(): Boolean {
        TraceWeaver.setAppEndComponent(145, "com.nearme.play.common.OneQgProvider")
        TraceWeaver.i(102997)
        TraceWeaver.o(102997)
        // Under the ContentProvider contract, false reports that the provider did not load
        // successfully.
        return false
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        TraceWeaver.i(103000)
        TraceWeaver.o(103000)
        return null
    }

    override fun getType(uri: Uri): String {
        TraceWeaver.i(103003)
        TraceWeaver.o(103003)
        return ""
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        TraceWeaver.i(103005)
        val instance = Uri.EMPTY
        TraceWeaver.o(103005)
        return instance
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        TraceWeaver.i(103009)
        TraceWeaver.o(103009)
        // -1 is returned regardless of uri or selection; no rows are ever touched.
        return -1
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        TraceWeaver.i(103012)
        TraceWeaver.o(103012)
        return -1
    }
}
