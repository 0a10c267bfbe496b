/*
 * Resolves a host to a list of IpInfo entries plus its domain unit set, answering from the
 * in-memory and database caches when it can and pulling both from the dns server when it must.
 * lookupIpList is the entry point: it reads the local unit set and runs dnsIpServiceProceed over
 * the cached AddressInfo. Depending on the returned sync code, it then refreshes at once and
 * re-reads, refreshes in the background, or does nothing. A refresh goes from
 * refreshDnUnitAndDnsList through fetchDnUnitAndIps to combineRequest. The parsed response is then
 * stored by updateDnUnitSet and mergeFailedIps into the DomainUnitLogic and DnsIPServiceLogic
 * caches and the database. refreshingHosts is shared by every caller and executor thread, so a
 * host and carrier key that is already being pulled is skipped.
 */
package com.heytap.httpdns.dns

import com.heytap.common.bean.DnsType
import com.heytap.common.util.IpAddressUtils
import com.heytap.common.util.RandomPicker
import com.heytap.common.util.currentTime
import com.heytap.common.util.shuffleByWeight
import com.heytap.common.util.stringOrEmpty
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.HttpDnsListenerHub
import com.heytap.httpdns.dnsList.AddressInfo
import com.heytap.httpdns.dnsList.DnsIPServiceLogic
import com.heytap.httpdns.dnsList.DnsIndex
import com.heytap.httpdns.domainUnit.DomainUnitEntity
import com.heytap.httpdns.domainUnit.DomainUnitLogic
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.DnsEnv2
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.httpdns.serverHost.DnsServerClient
import com.heytap.httpdns.serverHost.HostContext
import com.heytap.httpdns.serverHost.HttpRequest
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import o4.Logger2
import okhttp3.httpdns.IpInfo
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.ConcurrentSkipListSet
import java.util.concurrent.CopyOnWriteArrayList

/**
 * dnsServiceClient and statHelper may be null. Without a client every combineRequest returns null,
 * and without statHelper no request is reported.
 */
class DnsCombineLogic(private val dnsEnv: DnsEnv2,
                      val dnsConfig: HttpDnsConfig,
                      val deviceResource: DeviceResource,
                      val databaseHelper: HttpDnsDao,
                      private val dnsServiceClient: DnsServerClient?,
                      private val statHelper: HttpStatHelper?) {


    /**
     * Holds the unit set per host; combineRequest reads it for the "set" parameter,
     * updateDnUnitSet writes its memory map directly, and getDnUnitSet reads it.
     */
    private val domainUnitLogic = DomainUnitLogic(dnsConfig, deviceResource, databaseHelper, statHelper)

    /**
     * Owns the AddressInfo cache keyed by buildCacheKey(host, carrier); dnsIpServiceProceed and
     * mergeFailedIps replace entries in cache.map() directly.
     */
    private val dnsIpServiceLogic = DnsIPServiceLogic(dnsConfig,
            deviceResource, databaseHelper)

    /**
     * Lazy, so deviceResource.logger is only read on first use.
     */
    private val logger: Logger2 by lazy {
        deviceResource.logger
    }

    /**
     * Keys of pulls in progress, built like the dnsIpServiceLogic cache keys; a concurrent set
     * because refreshes run both on caller threads and on the executor.
     */
    private val refreshingHosts = ConcurrentSkipListSet<String>()

    /**
     * Reports a failed request with this environment's region, adg and aug; does nothing when
     * statHelper is null.
     */
    private fun reportStatFailed(reportUrl: String?, host: String?, message: String?) {
        statHelper?.reportDnsRequest(false, reportUrl, host, dnsEnv.region, deviceResource.deviceInfo.adg,
                dnsConfig.aug(), message)
    }

    private fun reportStatSucceeded(reportUrl: String?, host: String?, message: String?) {
        statHelper?.reportDnsRequest(true, reportUrl, host, dnsEnv.region, deviceResource.deviceInfo.adg,
                dnsConfig.aug(), message)
    }

    /**
     * Requests the domain unit set and the ip list of the host from the dns server.
     * The first body line is the unit set, every further line describes one ip.
     */
    private fun combineRequest(addressInfo: AddressInfo, sleep: Boolean, refreshSet: Boolean): Pair<DomainUnitEntity?, List<IpInfo>>? {
        // A var because the parse lambda may replace it with a response header, and the later
        // parseIpInfo calls in that lambda read the replaced value.
        var carrier = deviceResource.deviceInfo.carrier
        if (sleep) {
            // Blocks the calling thread for one second; lookupIpList asks for this only on its
            // background refresh path.
            Thread.sleep(1000)
        }
        val host = addressInfo.host
        val currentUrl = HostContext.DnsServer.currentUrl()
        val httpRequest = HttpRequest<Pair<DomainUnitEntity?, List<IpInfo>>>(currentUrl, true)
        // A result counts as valid only when it has a unit entity and at least one ip.
        httpRequest.checkResult {
            it != null && it.first != null && !it.second.isNullOrEmpty()
        }
        val request = httpRequest.parse {
            var result: Pair<DomainUnitEntity?, List<IpInfo>>? = null
            // When the device is on "wifi" and the response carries a non-empty TAP-GSLB-KEY
            // header, that value becomes the carrier of the parsed ips and of addressInfo.
            val tapGslb = it?.headers()?.get("TAP-GSLB-KEY")
            if (carrier == "wifi" && !tapGslb.isNullOrEmpty()) {
                carrier = tapGslb
                addressInfo.carrier = tapGslb
            }
            // The stat is sent for every response, successful or not, before the body is looked
            // at.
            if ((it != null) && it.isSuccess()) {
                reportStatSucceeded(currentUrl, addressInfo.host, it.message())
            } else {
                reportStatFailed(currentUrl, addressInfo.host, it?.message())
            }
            val body = it?.body()
            if (body != null) {
                val lines = body.lines()
                val filterLines = lines.filter { str ->
                    !str.isBlank()
                }
                val bodyResult = if (filterLines.isEmpty()) {
                    logger.info(TAG, "body is empty")
                    null
                } else {
                    val domainUnitEntity = createDomainUnitEntity(addressInfo.host, lines[0])
                    // mapNotNull drops every line that parseIpInfo rejects.
                    val ipInfoList = lines.filterIndexed { index, _ -> index > 0 }.mapNotNull { line ->
                        parseIpInfo(host, carrier.stringOrEmpty(), line, domainUnitEntity.dnUnitSet)
                    }
                    val list = ArrayList<IpInfo>()
                    ipInfoList.forEach { ipinfo ->
                        if (!dnsConfig.isEnableDnUnitSet()) {
                            ipinfo.dnUnitSet = DomainUnitLogic.SPECIAL_NULL_SET
                        }
                        list.add(ipinfo)
                    }
                    val bodyResultPair: Pair<DomainUnitEntity?, List<IpInfo>> = Pair(domainUnitEntity, list)
                    bodyResultPair
                }
                // A null result here is what the parser hands back to the client for an empty
                // body.
                if (bodyResult != null) {
                    result = bodyResult
                } else {
                    logger.warn(TAG, "response is empty")
                }
            } else {
                logger.warn(TAG, "response is empty")
            }

            result
        }
        // Sends dn, region, adg, set and refreshSet always, and aug only when it is non-empty.
        request.param("dn", host.stringOrEmpty())
        request.param("region", dnsEnv.region)
        request.param("adg", deviceResource.deviceInfo.adg)
        // Sends the locally stored unit set of the host, or SPECIAL_NULL_SET when none is stored.
        val localUnitSet = domainUnitLogic.getLocalDnUnitSet(host.stringOrEmpty())
        if (!localUnitSet.isNullOrEmpty()) {
            request.param("set", domainUnitLogic.getLocalDnUnitSet(host.stringOrEmpty()).toString())
        } else {
            request.param("set", DomainUnitLogic.SPECIAL_NULL_SET)
        }
        request.param("refreshSet", refreshSet.toString())
        val aug = dnsConfig.aug()
        if (aug.isNotEmpty()) {
            request.param("aug", aug)
        }
        // Null when no client is configured; otherwise whatever the client yields for this
        // request.
        return dnsServiceClient?.execute<Pair<DomainUnitEntity?, List<IpInfo>>>(request)
    }


    private fun resolveInetAddresses(resultAddress: List<IpInfo>?) {
        resultAddress?.forEach {
            if (createInetAddress(it)) return
        }
    }

    /**
     * A literal ipv6 or ipv4 address is turned into an InetAddress without a name lookup, only
     * fills fields that are still null, and returns false. For ipv6 the address also carries
     * it.host as its name. Any other string is looked up with getAllByName, which overwrites both
     * fields and returns true when at least one address came back. An UnknownHostException is
     * logged and yields false.
     */
    private fun createInetAddress(it: IpInfo): Boolean {
        try {
            if (IpAddressUtils.isIpv6Address(it.ip)) {
                val byAddress = InetAddress.getByAddress(it.host,
                        InetAddress.getByName(it.ip).address)
                if (it.inetAddress == null) {
                    it.inetAddress = byAddress
                }
                if (it.inetAddressList == null) {
                    it.inetAddressList = CopyOnWriteArrayList<InetAddress>(listOf(byAddress))
                }
            } else if (IpAddressUtils.isIpv4Address(it.ip)) {
                val byAddress = InetAddress.getByName(it.ip)
                if (it.inetAddress == null) {
                    it.inetAddress = byAddress
                }
                if (it.inetAddressList == null) {
                    it.inetAddressList = CopyOnWriteArrayList<InetAddress>(listOf(byAddress))
                }
            } else {
                // host
                val byNames = InetAddress.getAllByName(it.ip)
                if (byNames != null) {
                    val byAddressList = byNames.toList()
                    if (byAddressList.isNotEmpty()) {
                        it.inetAddress = byAddressList.first()
                        it.inetAddressList = CopyOnWriteArrayList<InetAddress>(byAddressList)
                        return true
                    }
                }
            }
        } catch (e: UnknownHostException) {
            logger.error(TAG, "create inetAddress fail " + it.ip)
        }
        return false
    }


    /**
     * Picks cached ips for the host, port and unit set, and returns a sync code with them.
     * SYNC_NONE means a fresh ip exists; SYNC_WAIT means only expired ips match, and the third
     * element then writes the pruned AddressInfo to the database; SYNC_EXECUTE means nothing
     * matches. A missing port counts as 80 throughout.
     */
    private fun dnsIpServiceProceed(dnsIndex: DnsIndex, dnUnitSet: String): Triple<Int, List<IpInfo>, () -> Unit> {
        var clearExpireIp: () -> Unit = {
        }
        val resultAddressInfo = ArrayList<IpInfo>()
        val carrier = deviceResource.deviceInfo.carrier

        // A host not cached yet gets an empty http AddressInfo, which matches nothing and so ends
        // in SYNC_EXECUTE.
        val addressInfo = getAddressInfo(dnsIndex.host)
                ?: AddressInfo(dnsIndex.host, DnsType.TYPE_HTTP.value(), carrier.stringOrEmpty())
        // early lately ip. return if not expired.
        val latelyIp = addressInfo.latelyIp
        // The latelyIp shortcut returns that single ip without going through filterResolvedIps.
        if (latelyIp != null && latelyIp.isIpUsable(dnsIndex.port
                        ?: 80, dnUnitSet, carrier)) {
            resultAddressInfo.add(latelyIp)
            if (!latelyIp.isExpire && resultAddressInfo.size > 0) {
                logger.info(TAG, "late Ip cache hit :" + resultAddressInfo)
                return Triple(SYNC_NONE, resultAddressInfo, clearExpireIp)
            }
        }
        // An expired latelyIp is discarded here and only comes back if it also matches in ipList.
        resultAddressInfo.clear()
        // copy every usable ip to the requested port, unless that ip is already cached with this port
        val allMatchedResultAddressInfo = ArrayList<IpInfo>()
        addressInfo.ipList.forEach outer@{ ipInfo ->
            if (ipInfo.isIpUsable(0, dnUnitSet, carrier)) {
                val sameIp = IpInfo(ipInfo.host,
                        ipInfo.dnsType,
                        ipInfo.ttl,
                        ipInfo.carrier,
                        ipInfo.ip,
                        dnsIndex.port ?: 80,
                        ipInfo.weight,
                        ipInfo.dnUnitSet,
                        ipInfo.failCount,
                        ipInfo.failTime,
                        ipInfo.failMsg,
                        ipInfo.expire,
                        rawAddress = ipInfo.inetAddress,
                        inetAddressList = ipInfo.inetAddressList)
                allMatchedResultAddressInfo.add(sameIp)
                addressInfo.ipList.forEach inner@{ sameIpFromServer ->
                    if (sameIpFromServer.isSameIp(ipInfo.ip, dnsIndex.port
                                    ?: 80, dnUnitSet, carrier)) {
                        allMatchedResultAddressInfo.remove(sameIp)
                    }
                }
            }
        }
        if (allMatchedResultAddressInfo.size != 0) {
            // add matched same port ip.
            addressInfo.ipList.addAll(allMatchedResultAddressInfo)
            // The copies are persisted and the memory entry replaced, so later lookups match the
            // port-specific entries directly.
            databaseHelper.updateAddressInfos(addressInfo)
            val cacheKey = dnsIpServiceLogic.buildCacheKey(addressInfo.host, addressInfo.carrier)
            dnsIpServiceLogic.cache.map()[cacheKey] = listOf(addressInfo)
        }


        val matchedResultAddressInfo = ArrayList<IpInfo>()
        addressInfo.ipList.forEach {
            if (it.isIpUsable(dnsIndex.port ?: 80, dnUnitSet, carrier)) {
                matchedResultAddressInfo.add(it)
            }
        }
        var expireSelectionResult = SYNC_NONE
        // Despite its name, this list collects the matches that are not expired. The weighted pick
        // prefers them and falls back to expired matches only when none is fresh.
        val expiredIpInfo = ArrayList<IpInfo>()
        matchedResultAddressInfo.forEach {
            if (!it.isExpire) {
                expiredIpInfo.add(it)
            }
        }
        // When RandomPicker.pickWeighted returns null, the first candidate is taken instead.
        val ipInfo = if (expiredIpInfo.isNotEmpty()) {
            val pickWeighted = RandomPicker.pickWeighted(expiredIpInfo)
            pickWeighted ?: expiredIpInfo.first()
        } else if (matchedResultAddressInfo.isNotEmpty()) {
            val pickWeighted = RandomPicker.pickWeighted(matchedResultAddressInfo)
            pickWeighted ?: matchedResultAddressInfo.first()
        } else {
            null
        }
        // The picked ip goes first, followed by every other match in ipList order.
        if (ipInfo != null) {
            resultAddressInfo.add(ipInfo)
            matchedResultAddressInfo.forEach {
                if (ipInfo != it) {
                    resultAddressInfo.add(it)
                }
            }
        }
        // Only expired matches: entries past their expire time leave ipList and the memory cache
        // now, but this call still returns them. The database write is deferred into
        // clearExpireIp, which lookupIpList runs before the background refresh.
        if (resultAddressInfo.isNotEmpty() && expiredIpInfo.isEmpty()) {
            logger.info(TAG, "all match ip expire:" + matchedResultAddressInfo)
            expireSelectionResult = SYNC_WAIT
            val expiredInvalidIp = ArrayList<IpInfo>()
            addressInfo.ipList.forEach {
                if (it.expire < currentTime()) {
                    expiredInvalidIp.add(it)
                }
            }
            addressInfo.ipList.removeAll(expiredInvalidIp)
            val cacheKey = dnsIpServiceLogic.buildCacheKey(addressInfo.host, addressInfo.carrier)
            dnsIpServiceLogic.cache.map()[cacheKey] = listOf(addressInfo)
            clearExpireIp = {
                databaseHelper.updateAddressInfos(addressInfo)
            }
        }

        // Entries that cannot be resolved are dropped here, so the list may end up empty while the
        // code stays SYNC_NONE or SYNC_WAIT.
        val finalResultAddressInfo: List<IpInfo> = if (resultAddressInfo.isNotEmpty()) {
            logger.info(TAG, "ip list cache hit :ip info " + resultAddressInfo)
            val filterResolvedIps = filterResolvedIps(resultAddressInfo)
            if (filterResolvedIps.isNullOrEmpty()) {
                logger.info(TAG, "cname list can not be explained")
            }
            filterResolvedIps
        } else {
            logger.info(TAG, "ip list cache not hit")
            // SYNC_EXECUTE is returned only when no cached ip matched at all.
            expireSelectionResult = SYNC_EXECUTE
            emptyList()
        }
        return Triple(expireSelectionResult, finalResultAddressInfo, clearExpireIp)
    }


    /**
     * Puts plain ips first and the weighted-shuffled host names after them,
     * then keeps only the entries that could be resolved.
     */
    private fun filterResolvedIps(resultAddressInfo: List<IpInfo>): List<IpInfo> {
        if (resultAddressInfo.isEmpty()) {
            return resultAddressInfo
        }
        val ipList = resultAddressInfo.filter { IpAddressUtils.isIpAddress(it.ip) }.toMutableList()
        val ugList = resultAddressInfo.filter { !IpAddressUtils.isIpAddress(it.ip) }.toMutableList()
        ipList.addAll(ugList.shuffleByWeight())
        // May block on name lookups for host-name entries.
        resolveInetAddresses(ipList)
        return ipList.filter {
            !it.inetAddressList.isNullOrEmpty()
        }
    }

    /**
     * A null entity changes nothing and returns null. Otherwise the memory entry is removed and
     * put back only for a non-blank unit set. In the database a blank set is cleared for the host
     * and aug, and any other set is updated. Returns the non-blank unit set, or null.
     */
    private fun updateDnUnitSet(currentAddressInfo: AddressInfo, dnUnitSetInfo: DomainUnitEntity?): String? {
        if (dnUnitSetInfo != null) {
            val cacheKey = domainUnitLogic.buildCacheKey(currentAddressInfo.host)
            val dnUnitSetInfoFromMemory = domainUnitLogic.cache.map()
            dnUnitSetInfoFromMemory.remove(cacheKey)
            if (!dnUnitSetInfo.dnUnitSet.isNullOrBlank()) {
                dnUnitSetInfoFromMemory[cacheKey] = listOf(dnUnitSetInfo)
            }
            if (dnUnitSetInfo.dnUnitSet.isNullOrBlank()) {
                databaseHelper.clearDnUnitSet(currentAddressInfo.host, dnsConfig.aug())
            } else {
                databaseHelper.updateDnUnitSet(dnUnitSetInfo)
            }
        }
        return if (dnUnitSetInfo != null && !dnUnitSetInfo.dnUnitSet.isNullOrBlank()) dnUnitSetInfo.dnUnitSet else null
    }


    /**
     * key is the refresh key from fetchDnUnitAndIps. A null or empty server list stores nothing
     * and is returned as it is.
     */
    private fun mergeFailedIps(key: String, currentAddressInfo: AddressInfo, ipList: List<IpInfo>?): List<IpInfo>? {
        if (ipList != null && ipList.isNotEmpty()) {

            // ipList only holds the ips just pulled from the server;
            // recently failed cached ips that are in it again are kept as well.

            val currentFailed = ArrayList<IpInfo>()

            val ipCache = dnsIpServiceLogic.cache.map()
            val dnsListInfo = ipCache[key].firstOrNull()
            dnsListInfo?.ipList?.forEach { oldIp ->
                if (oldIp.isFailedRecently()) {
                    ipList.forEach {
                        if (it.ip == oldIp.ip) {
                            oldIp.expire = it.expire
                            oldIp.weight = it.weight
                            currentFailed.add(oldIp)
                        }
                    }
                }
            }

            val synFullList = ipList.toMutableList()
            synFullList.addAll(currentFailed)
            currentAddressInfo.ipList.clear()
            currentAddressInfo.ipList.addAll(synFullList)
            // Cleared so the next lookup selects from the new ipList instead of the old shortcut.
            currentAddressInfo.latelyIp = null

            ipCache[key] = listOf(currentAddressInfo)
            databaseHelper.updateAddressInfos(currentAddressInfo)
            logger.info(TAG, "notify " + currentAddressInfo.host + " ip list change to client for evict the connection ")

            // Listeners get only the ips from the server, while the method returns the merged
            // list.
            HttpDnsListenerHub.onIpsUpdated(currentAddressInfo.host, ipList.map { it.ip }.toMutableList())
            return currentAddressInfo.ipList
        }
        return ipList
    }

    /**
     * Returns the cached AddressInfo of the host, or a new http one for the current carrier.
     */
    private fun getOrCreateAddressInfo(host: String): AddressInfo {
        val carrier = deviceResource.deviceInfo.carrier
        return getAddressInfo(host) ?: AddressInfo(host, DnsType.TYPE_HTTP.value(), carrier.stringOrEmpty())
    }

    /**
     * Exact port and case-insensitive carrier equality are required. With no unit set asked, any
     * entry passes; otherwise an entry with a blank unit set or an equal one ignoring case passes.
     * Example: asked "a", so "A" and "" pass while "b" fails.
     */
    private fun IpInfo.isIpUsable(port: Int, unitSet: String?, carrier: String?): Boolean {
        // ips that failed within the last 30 minutes are skipped
        if (!isFailedRecently(1800000L) && port == this.port
                && this.carrier.equals(carrier.stringOrEmpty(), true)) {
            return if (!unitSet.isNullOrEmpty()) {
                dnUnitSet.isNullOrBlank() || dnUnitSet.stringOrEmpty().equals(unitSet, true)
            } else {
                true
            }
        }
        return false
    }

    /**
     * Same rules as isIpUsable but on an exact ip, and without the recent-failure check.
     */
    private fun IpInfo.isSameIp(ip: String?, port: Int, unitSet: String?, carrier: String?): Boolean {
        if (ip == this.ip && port == this.port
                && this.carrier.equals(carrier.stringOrEmpty(), true)) {
            return if (!unitSet.isNullOrEmpty()) {
                dnUnitSet.isNullOrBlank() || dnUnitSet.stringOrEmpty().equals(unitSet, true)
            } else {
                true
            }
        }
        return false
    }


    /**
     * Builds the entity from the raw first body line, with 0L as its second argument and this
     * config's aug and the device adg.
     */
    private fun createDomainUnitEntity(host: String,
                                       dnUnitLine: String): DomainUnitEntity {
        logger.debug(TAG, "requestDnUnitSetThread success. host:" + host
                + ", dnUnitSet:" + dnUnitLine)
        return DomainUnitEntity(
                dnUnitLine,
                0L,
                host,
                dnsConfig.aug(),
                deviceResource.deviceInfo.adg)
    }

    /**
     * Parses one body line "ip,ttl,weight,...". Lines with less than five fields only yield the ip.
     */
    private fun parseIpInfo(host: String, carrier: String, dnsLine: String, dnUnitSet: String?): IpInfo? {
        if (dnsLine.isEmpty()) {
            logger.info(TAG, "parseIpInfo empty line.")
            return null
        }
        val fields = dnsLine.trim { it <= ' ' }.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (fields.isEmpty()) {
            return null
        }
        if (fields.size < 5) {
            val ip = fields[0]
            if (ip.isEmpty()) {
                return null
            }
            return IpInfo(host, DnsType.TYPE_HTTP.value(), 3600L, carrier, ip)
        }
        return try {
            val ip = fields[0]
            val ttl = fields[1].toLong()
            val weight = fields[2].toInt()
            val info = IpInfo(host, DnsType.TYPE_HTTP.value(), ttl, carrier, ip,
                    weight = weight, dnUnitSet = dnUnitSet.stringOrEmpty())
            logger.info(TAG, "parseIpInfo--line:" + dnsLine + ", info:" + info)
            info
        } catch (e: Throwable) {
            logger.error(TAG, "parseIpInfo--Exception:", e)
            null
        }
    }

    /**
     * Success means a non-blank unit set and a non-empty ip list were stored. The async path
     * always returns false at once and runs actionBefore on the executor just before the pull. The
     * sync path runs actionBefore on the calling thread.
     */
    fun refreshDnUnitAndDnsList(addressInfo: AddressInfo, sleep: Boolean,
                                sync: Boolean, refreshSet: Boolean, actionBefore: () -> Unit = {}): Boolean {
        val runnable = {
            val pullDnUnitAndIps = fetchDnUnitAndIps(addressInfo, sleep,
                    refreshSet)
            pullDnUnitAndIps != null && pullDnUnitAndIps.first != null
                    && !pullDnUnitAndIps.second.isNullOrEmpty()
        }
        if (sync) {
            actionBefore.invoke()
            return runnable.invoke()
        } else {
            deviceResource.executor.execute {
                actionBefore.invoke()
                runnable.invoke()
            }
        }
        return false

    }

    /**
     * Pulls the domain unit set and the ip list of the host and stores them.
     *
     * @return <unitSet, ipList>, or null when the host is already refreshing or the request failed
     */
    fun fetchDnUnitAndIps(addressInfo: AddressInfo, sleep: Boolean, refreshSet: Boolean): Pair<String?, List<IpInfo>?>? {
        var result: Pair<String?, List<IpInfo>?>? = null
        // The key uses the carrier of addressInfo as it is on entry, before combineRequest may
        // replace it.
        val pairHost = dnsIpServiceLogic.buildCacheKey(addressInfo.host, addressInfo.carrier)
        // a host that is already refreshing is skipped.
        if (!refreshingHosts.contains(pairHost)) {
            refreshingHosts.add(pairHost)
            try {
                val dnUnitAndIps = combineRequest(addressInfo, sleep, refreshSet)
                if (dnUnitAndIps != null) {
                    val dnUnitSetInfo = dnUnitAndIps.first
                    val dnsIpList = dnUnitAndIps.second
                    // The unit set is stored before the ips are merged; a null request result
                    // stores nothing and returns null.
                    val dnUnitSet = updateDnUnitSet(addressInfo, dnUnitSetInfo)
                    val dnsIpListInfo = mergeFailedIps(pairHost, addressInfo, dnsIpList)
                    result = Pair(dnUnitSet, dnsIpListInfo)
                }
            } finally {
                // Also runs when combineRequest or the merge throws, so the host does not stay
                // marked.
                refreshingHosts.remove(pairHost)
            }
        }
        return result
    }

    /**
     * With a known unit set, SYNC_EXECUTE refreshes blocking with refreshSet and then selects
     * again. SYNC_WAIT starts a delayed background refresh that first runs clearExpireIp, and
     * returns the ips already chosen. Without a unit set the method refreshes blocking first, and
     * then selects with an empty unit set when none was stored, which isIpUsable treats as
     * matching every entry.
     */
    fun lookupIpList(dnsIndex: DnsIndex): Pair<String, List<IpInfo>> {
        val localDnUnitSet = getDnUnitSet(dnsIndex.host)
        val dnUnitAndIps: Pair<String, List<IpInfo>>
        if (localDnUnitSet != null) {
            logger.debug("DnsUnionLogic", "dns unit cache hit $this for ${dnsIndex.host}, " +
                    "start lookup from cache")
            val ipList = dnsIpServiceProceed(dnsIndex, localDnUnitSet)
            val expireCheckResult = ipList.first
            val cachedIps = ipList.second
            val callback = ipList.third
            when (expireCheckResult) {
                SYNC_EXECUTE -> {
                    logger.info("DnsUnionLogic", "ip list refresh now")
                    refreshDnUnitAndDnsList(dnsIndex.host, false, true, true)
                }
                SYNC_WAIT -> {
                    logger.info("DnsUnionLogic", "ip list async refresh")
                    refreshDnUnitAndDnsList(dnsIndex.host, true, false, false, callback)
                }
            }
            val newIps = if (expireCheckResult == SYNC_EXECUTE) {
                dnsIpServiceProceed(dnsIndex, localDnUnitSet).second
            } else {
                cachedIps
            }
            dnUnitAndIps = Pair(localDnUnitSet, newIps)
        } else {
            refreshDnUnitAndDnsList(dnsIndex.host, false, true, true)
            logger.debug("DnsUnionLogic", "pull dns unit and ip list sync")
            val dnUnitSet = getDnUnitSet(dnsIndex.host) ?: ""
            val dnsList = dnsIpServiceProceed(dnsIndex, dnUnitSet).second
            dnUnitAndIps = Pair(dnUnitSet, dnsList)
        }
        return dnUnitAndIps
    }

    /**
     * Uses the cached AddressInfo of the host, or a new http one for the current carrier.
     */
    fun refreshDnUnitAndDnsList(host: String, sleep: Boolean, sync: Boolean, refreshSet: Boolean, actionBefore: () -> Unit = {}): Boolean {
        return refreshDnUnitAndDnsList(getOrCreateAddressInfo(host), sleep, sync, refreshSet, actionBefore)
    }

    fun saveDomainUnit(host: String, dnUnitSet: String, expiredTime: Long, type: String, sync: Boolean): Boolean {
        return domainUnitLogic.saveDomainUnit(host, dnUnitSet, expiredTime, type, sync)
    }

    fun getDnUnitSet(host: String): String? {
        return domainUnitLogic.getLocalDnUnitSet(host)
    }

    /**
     * Null when the host has no cached entry; lookups then work on a new empty AddressInfo.
     */
    fun getAddressInfo(host: String): AddressInfo? {
        return dnsIpServiceLogic.resolveAddressInfo(host)
    }

    /**
     * The sync codes compared in lookupIpList are the ones returned first by dnsIpServiceProceed.
     */
    companion object {
        private const val TAG = "DnsUnionLogic"
        private const val SYNC_NONE = 0
        private const val SYNC_EXECUTE = 1
        private const val SYNC_WAIT = 2
    }


}
