package com.heytap.nearx.tangramconfig.api

/**
 * Gives the device identifiers sent with an update check; an app registers one as a component of
 * its controller. Each may be null when the device has none.
 */
interface IIdProvider {
    fun getImei(): String?

    fun getDuid(): String?

    fun getOuid(): String?

    fun getGuid(): String?
}
