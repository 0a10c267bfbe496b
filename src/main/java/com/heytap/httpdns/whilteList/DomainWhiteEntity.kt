package com.heytap.httpdns.whilteList

/**
 * One host of the http-dns white list (a row of its table).
 */
data class DomainWhiteEntity(var host: String = "")
