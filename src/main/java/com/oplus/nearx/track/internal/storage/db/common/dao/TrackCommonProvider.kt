/*
 * Exposes the common DAO to other processes through ContentProvider.call. The method name picks a
 * handler, which reads a JSON string or an id from the extras Bundle and passes it to
 * TrackCommonDbManager.commonDao; the two query handlers then pack the result back into a Bundle.
 * The save handlers answer null in every case, so callers get no confirmation. The row-based
 * insert, query, update, delete and getType entry points do nothing, so all traffic goes through
 * call.
 */
package com.oplus.nearx.track.internal.storage.db.common.dao

import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import app.bundle.getLongValue
import app.bundle.getStringSafe
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.nearx.track.internal.storage.BaseStorageProvider
import com.oplus.nearx.track.internal.storage.db.TrackCommonDbManager
import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig
import com.oplus.nearx.track.internal.storage.db.common.entity.AppIds
import com.oplus.nearx.track.internal.utils.TrackEnvironment

internal class TrackCommonProvider : BaseStorageProvider() {

    /**
     * Resolved on first use rather than when the provider is created, then reused for every call.
     */
    private val commonDao by lazy {
        TraceWeaver.i(47214)
        val result = TrackCommonDbManager.commonDao
        TraceWeaver.o(47214)
        result
    }

    /**
     * Method names must match exactly, and any other name returns null. runCatching wraps the
     * whole dispatch, so an exception from a handler or from the database reaches the caller only
     * as null, the same answer as a missing argument or an unknown method.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        TraceWeaver.i(47252)
        val result = runCatching {
            return@runCatching when (method) {
                "saveAppConfig" -> {
                    saveAppConfig(extras)
                }

                "saveCustomHead" -> {
                    saveCustomHead(extras)
                }
                "saveAppIds" -> {
                    saveAppIds(extras)
                }

                "queryAppConfig" -> {
                    queryAppConfig(extras)
                }
                "queryAppIds" -> {
                    queryAppIds()
                }
                else -> {
                    null
                }
            }
        }.getOrNull()
        TraceWeaver.o(47252)
        return result
    }

    /**
     * Expects a JSON string under "appIds"; a null Bundle, a null from getStringSafe or a null
     * from AppIds.fromJson ends the call without touching the database.
     */
    private fun saveAppIds(extras: Bundle?): Bundle? {
        TraceWeaver.i(47305)
        if (extras == null) {
            TraceWeaver.o(47305)
            return null
        }
        val idsJson = extras.getStringSafe("appIds")
        if (idsJson == null) {
            TraceWeaver.o(47305)
            return null
        }
        TrackEnvironment.getLogger().debug(TAG, "saveAppIds: appIdsJson=$idsJson")
        val bean = AppIds.fromJson(idsJson)
        if (bean == null) {
            TraceWeaver.o(47305)
            return null
        }
        // A successful save also returns null, so the caller cannot tell a stored id from a
        // dropped one.
        commonDao.saveAppIds(bean)
        TraceWeaver.o(47305)
        return null
    }

    /**
     * A null from the DAO maps to a null Bundle. Otherwise the boxed ids are unboxed into a
     * primitive long array under "appIdsArray", so an empty DAO result still yields a Bundle
     * holding an empty array.
     */
    private fun queryAppIds(): Bundle? {
        TraceWeaver.i(47319)
        val appIdsArray = commonDao.getAppIds()
        if (appIdsArray == null) {
            TraceWeaver.o(47319)
            return null
        }
        TrackEnvironment.getLogger().debug(TAG, "queryAppIds: result=$appIdsArray")
        val result = Bundle()
        result.putLongArray("appIdsArray", appIdsArray.toLongArray())
        TraceWeaver.o(47319)
        return result
    }

    /**
     * Uses the same guards as saveAppConfig on the "appConfig" key, but here the DAO writes
     * custom_head unconditionally, so a blank header in the JSON overwrites the stored one.
     */
    private fun saveCustomHead(extras: Bundle?): Bundle? {
        TraceWeaver.i(47280)
        if (extras == null) {
            TraceWeaver.o(47280)
            return null
        }
        val appConfigJson = extras.getStringSafe("appConfig")
        if (appConfigJson == null) {
            TraceWeaver.o(47280)
            return null
        }
        TrackEnvironment.getLogger().debug(TAG, "saveCustomHead: appConfigJson=$appConfigJson")
        val bean = AppConfig.fromJson(appConfigJson)
        if (bean == null) {
            TraceWeaver.o(47280)
            return null
        }
        commonDao.saveCustomHead(bean)
        TraceWeaver.o(47280)
        return null
    }

    /**
     * Reads the same "appConfig" JSON as saveCustomHead; on an existing row the DAO updates
     * channel and writes custom_head only when the new value is not blank.
     */
    private fun saveAppConfig(extras: Bundle?): Bundle? {
        TraceWeaver.i(47266)
        if (extras == null) {
            TraceWeaver.o(47266)
            return null
        }
        val appConfigJson = extras.getStringSafe("appConfig")
        if (appConfigJson == null) {
            TraceWeaver.o(47266)
            return null
        }
        TrackEnvironment.getLogger().debug(TAG, "saveAppConfig: appConfigJson=$appConfigJson")
        val bean = AppConfig.fromJson(appConfigJson)
        if (bean == null) {
            TraceWeaver.o(47266)
            return null
        }
        commonDao.saveAppConfig(bean)
        TraceWeaver.o(47266)
        return null
    }

    /**
     * Looks up one app by the long under "appId" and returns its config, serialized with
     * AppConfig.serialize, under the "appConfig" key; no matching row means a null Bundle.
     */
    private fun queryAppConfig(extras: Bundle?): Bundle? {
        TraceWeaver.i(47291)
        if (extras == null) {
            TraceWeaver.o(47291)
            return null
        }
        val appId = extras.getLongValue("appId")
        TrackEnvironment.getLogger().debug(TAG, "queryAppConfig: appId=$appId")
        val bean = commonDao.getAppConfig(appId)
        if (bean == null) {
            TraceWeaver.o(47291)
            return null
        }
        val beanJson = AppConfig.serialize(bean)
        TrackEnvironment.getLogger().debug(TAG, "queryAppConfig: result=$beanJson")
        val result = Bundle()
        result.putString("appConfig", beanJson)
        TraceWeaver.o(47291)
        return result
    }

    /**
     * These row-based entry points are not used: insert returns no Uri, and query, update, getType
     * and delete below return null or 0 without reading their arguments.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        TraceWeaver.i(47341)
        TraceWeaver.o(47341)
        return null
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        TraceWeaver.i(47326)
        TraceWeaver.o(47326)
        return null
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        TraceWeaver.i(47359)
        TraceWeaver.o(47359)
        return 0
    }

    override fun getType(uri: Uri): String? {
        TraceWeaver.i(47334)
        TraceWeaver.o(47334)
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        TraceWeaver.i(47352)
        TraceWeaver.o(47352)
        return 0
    }

    companion object {
        private const val TAG = "TrackCommonProvider"
    }

}
