package com.heytap.httpdns.serverHost

import com.heytap.env.TestEnv
import com.heytap.httpdns.env.ApiEnv
import com.heytap.httpdns.env.DnsEnv2

/**
 * The http dns servers an environment starts from. Only the test environment's is known on this
 * host: the vendor's test-environment settings hold it (TestEnv.httpDnsUrl); the release and dev
 * servers are the vendor's and not known, so those environments have none and every lookup there
 * goes to the system dns.
 */
object ServerHostDefaults {
    fun dnsHost(env: DnsEnv2): String = if (env.env() == ApiEnv.TEST) TestEnv.httpDnsUrl() else ""

    fun extDnsHost(env: DnsEnv2): String = dnsHost(env)

    fun extDnsDefaultHost(): String = ""

    fun extDnsIpList(env: DnsEnv2): List<String> = emptyList()
}
