package com.heytap.httpdns.env

/**
 * Stands in for the http dns SDK's EnvHolder: the keys under which the dns chain's interceptors
 * mark a DnsRequest (forced to the system dns, host on the white list, the host's unit set).
 */
object EnvHolder {
    const val forceLocalDnsKey = "force_local_dns"
    const val inWhiteKey = "in_white_list"
    const val dnUnitSetKey = "dn_unit_set"
}
