package service

/**
 * Stands in for the http SDK's HttpDnsReporter (also imported as api./platform./iinterface./
 * component.HttpDnsReporter): what the centre's client asks the http dns core about a host and
 * tells it about a connection made to one of its addresses.
 */
interface HttpDnsReporter {
    fun resolveDnsFlag(host: String): Int

    fun reportConnection(host: String, port: Int?, connIp: String, connectionSucc: Boolean, errorMsg: String)

    fun addWhiteHost(host: String)

    fun reportAllnetResult(url: String, ip: String, type: Int, fallback: Boolean, success: Boolean, error: String)
}
