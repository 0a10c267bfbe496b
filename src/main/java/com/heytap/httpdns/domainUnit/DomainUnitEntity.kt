package com.heytap.httpdns.domainUnit

/**
 * The dns unit set the server assigned to a host, stamped with the aug and adg it was fetched
 * under (rows of other values are not used).
 */
data class DomainUnitEntity(
    var dnUnitSet: String? = "",
    var expiredTime: Long = 0,
    var host: String = "",
    var aug: String = "",
    var adg: String = ""
)
