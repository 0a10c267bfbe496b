/*
 * Contract for turning a host name into resolved DnsInfo entries.
 */
package com.heytap.httpdns.webkit.extension.api

public interface DnsResolver {
    public fun lookup(host: String): List<DnsInfo>
}
