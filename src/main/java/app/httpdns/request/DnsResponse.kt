package app.httpdns.request

import net.elrara.sort.AddressSorter
import okhttp3.httpdns.IpInfo

/**
 * The answer of a DNS interceptor chain for one DnsRequest: the resolved addresses and a result
 * code. 100 marks a remote (http dns) answer, 101 an answer from local lookup; any other code
 * (e.g. 120, no address left after a strategy) means the chain did not resolve the host.
 */
class DnsResponse private constructor(builder: Builder) {

    val request: DnsRequest = builder.request
    val code: Int = builder.code
    val ipList: MutableList<IpInfo> = builder.ipList ?: mutableListOf()
    /** How a connection orders these addresses (the ip switcher's strategy for the host). */
    val addressSorter: AddressSorter? = builder.addressSorter

    val isSuccessful: Boolean
        get() = code == CODE_REMOTE || code == CODE_LOCAL

    fun newBuilder(): Builder = Builder(request).code(code).ipList(ipList).addressSorter(addressSorter)

    class Builder(internal val request: DnsRequest) {
        internal var code: Int = 0
        internal var ipList: MutableList<IpInfo>? = null
        internal var addressSorter: AddressSorter? = null

        fun code(code: Int) = apply { this.code = code }

        fun ipList(ipList: MutableList<IpInfo>?) = apply { this.ipList = ipList }

        fun addressSorter(sorter: AddressSorter?) = apply { addressSorter = sorter }

        fun build(): DnsResponse = DnsResponse(this)
    }

    companion object {
        const val CODE_REMOTE = 100
        const val CODE_LOCAL = 101
    }
}
