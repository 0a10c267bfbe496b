/*
 * Holds the enable flag, region, credentials and optional callback for allnet lookups.
 */
package com.heytap.httpdns.allnetHttpDns

internal data class AllnetDnsConfig(
    val enable: Boolean,
    val region: String,
    val appId: String = "",
    val appSecret: String = "",
    val extDnsCallback: ExtDnsCallback? = null
)
