package com.heytap.nearx.tangramconfig.env

/*
 * Stands in for the cloud-config SDK's release server addresses (its env package is not in any
 * registry): this host has no release config server, so no address is known and each URL is empty.
 */
object AreaEnv {

    fun configUrl(region: String): String = ""

    fun cnUrl(): String = ""
}
