/*
 * Storage contract for app ids and per-app configs: save or list ids, save a whole config or only
 * its custom header, and fetch one config by app id.
 */
package com.oplus.nearx.track.internal.storage.db.common.dao

import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig
import com.oplus.nearx.track.internal.storage.db.common.entity.AppIds

interface TrackCommonDao {

    fun saveAppIds(appIds: AppIds)

    fun getAppIds(): Array<Long>?

    fun saveAppConfig(appConfig: AppConfig)

    fun saveCustomHead(appConfig: AppConfig)

    fun getAppConfig(appId: Long): AppConfig?

}
