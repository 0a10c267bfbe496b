/*
 * Content provider whose only working entry point is call, which answers a single visibility query
 * with a flag. Query, getType, insert, delete and update do nothing and return null or 0. The four
 * fields are fixed in init and read only by call.
 */
package com.nearme.play.feature.enhancementService

import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.dalreren.perftest.trace.TraceWeaver

class QgVisibilityProvider : ContentProvider() {

    private val visibilityMethod: String
    private val visibilityKey: String
    private val permission: String
    private val visibleValue: Int

    init {
        TraceWeaver.i(103582)
        visibilityMethod = "getVisibilityAttr"
        visibilityKey = "com.oplus.settings.item_visible"
        permission = "com.oplus.permission.safe.SETTINGS"
        visibleValue = 1
        TraceWeaver.o(103582)
    }

    override fun onCreate(): Boolean {
        TraceWeaver.setAppEndComponent(
            145,
            "com.nearme.play.feature.enhancementService.QgVisibilityProvider"
        )
        TraceWeaver.i(103589)
        TraceWeaver.o(103589)
        return true
    }

    /**
     * Returns no cursor, since this provider keeps no rows to query.
     */
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        TraceWeaver.i(103592)
        TraceWeaver.o(103592)
        return null
    }

    override fun getType(uri: Uri): String? {
        TraceWeaver.i(103596)
        TraceWeaver.o(103596)
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        TraceWeaver.i(103599)
        TraceWeaver.o(103599)
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        TraceWeaver.i(103602)
        TraceWeaver.o(103602)
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        TraceWeaver.i(103606)
        TraceWeaver.o(103606)
        return 0
    }

    /**
     * Always returns a non-null Bundle. It holds visibilityKey = 1 only when the caller holds the
     * permission and method equals getVisibilityAttr exactly. For example, "getVisibilityAttr"
     * with the permission gives {item_visible: 1}. Any other method name, a missing permission or
     * a null context gives an empty Bundle, so the key is simply absent rather than set to another
     * value.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        TraceWeaver.i(103609)
        val bundle = Bundle()
        if (context?.checkCallingPermission(permission) == PackageManager.PERMISSION_GRANTED &&
            visibilityMethod == method) {
            bundle.putInt(visibilityKey, visibleValue)
        }
        TraceWeaver.o(103609)
        return bundle
    }
}
