/*
 * Keeps an HTTP DNS cache in a per-process SQLite database through one shared TapDatabase, holding
 * domain unit sets, a domain white list, server host lists, address records and their IP rows.
 * Callers get the single instance from getOrCreate, which names the database from processFlag and
 * must run first, because database is assigned only there. Reads call database.query, passing
 * filter values as selection arguments and capping results at 10000 rows. Writes pass a private
 * DownloadListItem task to doTransaction; most of these tasks delete the old rows for a key
 * through an escaped literal WHERE clause and then insert replacements. Every public method
 * catches Exception, logs a warning and returns an empty collection, null or nothing, so storage
 * errors never reach callers.
 */
package com.heytap.httpdns

import android.content.ContentValues
import android.content.Context
import com.heytap.baselib.database.DbConfig
import com.heytap.baselib.database.DownloadListItem
import com.heytap.baselib.database.ITapDatabase
import com.heytap.baselib.database.TapDatabase
import com.heytap.common.bean.DnsType
import com.heytap.common.util.stringOrEmpty
import com.heytap.httpdns.dnsList.AddressInfo
import com.heytap.httpdns.domainUnit.DomainUnitEntity
import com.heytap.httpdns.serverHost.ServerHostInfo
import com.heytap.httpdns.whilteList.DomainWhiteEntity
import com.dalreren.perftest.trace.TraceWeaver
import app.query.QueryParams
import o4.Logger2
import okhttp3.httpdns.IpInfo

/**
 * The constructor is private, so instances come only from getOrCreate, which also sets database.
 */
class HttpDnsDao private constructor(
    private val logger: Logger2?,
    private var processFlag: String?
) {
    /**
     * Computed once, on first access inside getOrCreate. A null or empty processFlag gives
     * "net_okhttp_v3.db", and "push" gives "net_okhttp_v3_push.db", so each process flag gets its
     * own file.
     */
    val dbName: String by lazy {
        TraceWeaver.i(19308)
        val db = "net_okhttp_v3" + if (processFlag.isNullOrEmpty()) "" else "_$processFlag"
        val name = "$db.db"
        TraceWeaver.o(19308)
        name
    }

    /**
     * Any access before getOrCreate assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var database: TapDatabase

    companion object {

        /**
         * Volatile, so a thread that sees the instance through the unsynchronized outer check also
         * sees its fully built state.
         */
        @Volatile
        private var instance: HttpDnsDao? = null

        /**
         * Only the first call's context, logger and processFlag shape the instance. Later calls
         * return the same object whatever arguments they pass, so a different processFlag on a
         * later call still opens the first database.
         */
        fun getOrCreate(
            context: Context,
            logger: Logger2? = null,
            processFlag: String? = "",
            appIdSuffix: String = ""
        ): HttpDnsDao {
            TraceWeaver.i(19120)
                if (instance == null) {
                    synchronized(HttpDnsDao::class.java) {
                        if (instance == null) {
                            val dao = HttpDnsDao(logger, processFlag)
                            // The database is assigned before the instance is published, so a
                            // thread that gets past the outer check finds it already set.
                            dao.database = TapDatabase(
                                context,
                                DbConfig(
                                    dao.dbName, 1,
                                    DomainUnitEntity::class.java,
                                    DomainWhiteEntity::class.java,
                                    ServerHostInfo::class.java,
                                    IpInfo::class.java,
                                    DomainUnitEntity::class.java,
                                    AddressInfo::class.java
                                ))
                            instance = dao
                        }
                    }
                }
                // Non-null here, because either the outer check found an instance or the locked
                // block just stored one.
                val httpDnsDao = instance!!
            TraceWeaver.o(19120)
            return httpDnsDao
        }
    }

    fun updateWhiteDomainList(dnList: List<DomainWhiteEntity>) {
        TraceWeaver.i(19609)
        try {
            database.doTransaction(UpdateWhiteListTask(dnList))
        } catch (e: Exception) {
            logger?.w("HttpDnsDao", "updateWhiteDomainList sqlite error")
        }
        TraceWeaver.o(19609)
    }

    /**
     * Reads white-list rows without a filter, up to 10000 of them. A null query result and a
     * failure both become an empty list.
     */
    fun getWhiteDomainList(): List<DomainWhiteEntity> {
        TraceWeaver.i(19620)
        val ret = try {
            database.query(QueryParams(limit = "10000"), DomainWhiteEntity::class.java)
                ?: emptyList()
        } catch (e: Exception) {
            logger?.w("HttpDnsDao", "getWhiteDomainList sqlite error")
            emptyList()
        }
        TraceWeaver.o(19620)
        return ret
    }

    /**
     * Unlike updateWhiteDomainList, this only inserts. Rows whose key clashes with a new entry are
     * replaced, and all other existing rows stay.
     */
    fun addWhiteList(dnList: List<DomainWhiteEntity>) {
        TraceWeaver.i(19643)
        try {
            database.doTransaction(WhiteListInsertTask(dnList))
        } catch (e: Exception) {
            logger?.w("HttpDnsDao", "addWhiteList sqlite error")
        }
        TraceWeaver.o(19643)
    }

    private class WhiteListInsertTask(
        private val list: List<DomainWhiteEntity>
    ) : DownloadListItem {

        /**
         * The task returns true whatever the insert reports, so the result never depends on how
         * many rows were written.
         */
        override fun onTransaction(db: ITapDatabase): Boolean {
            TraceWeaver.i(19177)
            db.insert(list, ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
            TraceWeaver.o(19177)
            return true
        }
    }

    /**
     * The host is passed as a selection argument rather than spliced into the SQL, so no escaping
     * is needed here.
     */
    fun getDnUnitSet(host: String): List<DomainUnitEntity> {
        TraceWeaver.i(19654)
        val ret = try {
            database.query(
                QueryParams(selection = "host = ?", selectionArgs = arrayOf(host), limit = "10000"),
                DomainUnitEntity::class.java
            ) ?: emptyList()
        } catch (e: Exception) {
            logger?.w("HttpDnsDao", "getDnUnitSet sqlite error")
            emptyList()
        }
        TraceWeaver.o(19654)
        return ret
    }

    fun clearDnUnitSet(host: String, aug: String) {
        TraceWeaver.i(19690)
        try {
            database.doTransaction(ClearDnUnitTask(aug, host, this))
        } catch (e: Exception) {
            logger?.w("HttpDnsDao", "clearDnUnitSet sqlite error")
        }
        TraceWeaver.o(19690)
    }

    /**
     * An empty aug removes every unit row for the host; a non-empty aug removes only the rows
     * matching both host and aug.
     */
    private class ClearDnUnitTask(private val aug: String, private val host: String,
                          private val dao: HttpDnsDao
    ) : DownloadListItem {

        override fun onTransaction(db: ITapDatabase): Boolean {
            TraceWeaver.i(19232)
            // The same branch appears in UpdateDnUnitTask, so the two stay consistent about what
            // counts as the host's unit set.
            val del = if (aug.stringOrEmpty().isEmpty()) {
                db.delete("host = '${host.escapeSql()}'", DomainUnitEntity::class.java)
            } else {
                db.delete("host='${host.escapeSql()}' and aug='${aug.escapeSql()}'", DomainUnitEntity::class.java)
            }
            dao.logger?.d("HttpDnsDao", "updateDnUnitSet del $host: $del")
            TraceWeaver.o(19232)
            return true
        }
    }

    fun updateDnUnitSet(setInfo: DomainUnitEntity) {
        TraceWeaver.i(19698)
        try {
            database.doTransaction(UpdateDnUnitTask(setInfo, setInfo.host, this))
        } catch (e: Exception) {
            logger?.w("HttpDnsDao", "updateDnUnitSet sqlite error")
        }
        TraceWeaver.o(19698)
    }

    private class UpdateDnUnitTask(private val entity: DomainUnitEntity, private val host: String?,
                          private val dao: HttpDnsDao
    ) : DownloadListItem {

        override fun onTransaction(db: ITapDatabase): Boolean {
            TraceWeaver.i(19464)
            // The delete runs before the insert in the same transaction, so stale rows for the
            // same host and aug are gone before the new entity lands. With an empty aug, all of
            // the host's unit rows are replaced by this one entity.
            val del = if (entity.aug.stringOrEmpty().isEmpty()) {
                db.delete("host = '${host.escapeSql()}'", DomainUnitEntity::class.java)
            } else {
                db.delete("host='${host.escapeSql()}' and aug='${entity.aug.escapeSql()}'", DomainUnitEntity::class.java)
            }
            val insRet = db.insert(listOf(entity), ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
            dao.logger?.d("HttpDnsDao", "updateDnUnitSet del $entity: $del and insertRet:${insRet?.firstOrNull()}")
            TraceWeaver.o(19464)
            return true
        }
    }

    /**
     * Loads the address row and its IP rows separately, then puts the IP rows into the address
     * object.
     */
    fun queryAddressInfo(host: String, dnsType: DnsType, carrier: String): AddressInfo? {
        TraceWeaver.i(19723)
        val addressInfo = try {
            // Only the first matching address row is used. If none matches, the IP rows are still
            // queried but the method returns null.
            val infos = database.query(
                QueryParams(
                    selection = "host = ? AND dnsType = ? AND carrier = ?",
                    selectionArgs = arrayOf(host, dnsType.value().toString(), carrier),
                    limit = "10000"
                ),
                AddressInfo::class.java
            )?.firstOrNull()
            val ipInfoList = queryIpInfoList(host, dnsType, carrier)
            // A non-null IP result, even an empty one, replaces the loaded ipList. When
            // queryIpInfoList fails it returns null, so the list keeps whatever the address query
            // filled in.
            infos?.ipList?.apply {
                ipInfoList?.let {
                    clear()
                    addAll(it)
                }
            }
            infos
        } catch (e: Exception) {
            logger?.w("HttpDnsDao", "queryAddressInfoList sqlite error")
            null
        }
        TraceWeaver.o(19723)
        return addressInfo
    }

    private class UpdateAddressInfoTask(
        private val info: AddressInfo
    ) : DownloadListItem {

        /**
         * The address row and its IP rows share the host, carrier and dnsType key. Each table's
         * old rows for that key are deleted before info and info.ipList are inserted, so both
         * tables end up holding only this snapshot.
         */
        override fun onTransaction(db: ITapDatabase): Boolean {
            TraceWeaver.i(19435)
            db.delete(
                "host = '${info.host.escapeSql()}' AND carrier = '${info.carrier.escapeSql()}' AND dnsType = '${info.dnsType.escapeSql()}'",
                AddressInfo::class.java
            )
            db.insert(listOf(info), ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
            db.delete(
                "host = '${info.host.escapeSql()}' AND carrier = '${info.carrier.escapeSql()}' AND dnsType = '${info.dnsType.escapeSql()}'",
                IpInfo::class.java
            )
            db.insert(info.ipList, ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
            TraceWeaver.o(19435)
            return true
        }
    }

    fun updateAddressInfos(addressInfo: AddressInfo) {
        TraceWeaver.i(19745)
        try {
            database.doTransaction(UpdateAddressInfoTask(addressInfo))
        } catch (e: Exception) {
            logger?.w("HttpDnsDao", "updateAddressInfos sqlite error")
        }
        TraceWeaver.o(19745)
    }

    private class UpdateIpInfoTask(
        private val list: List<IpInfo>,
    private val dao: HttpDnsDao
    ) : DownloadListItem {

        /**
         * Only failCount, failTime and failMsg change. A row must match all six key columns, and
         * an entry with no matching row updates nothing and logs the result without any error.
         */
        override fun onTransaction(db: ITapDatabase): Boolean {
            TraceWeaver.i(19498)
            list.forEach { ipInfo ->
                val result = db.update(
                    ContentValues().apply {
                        put("failCount", ipInfo.failCount)
                        put("failTime", ipInfo.failTime)
                        put("failMsg", ipInfo.failMsg)
                    },
                    "host = '${ipInfo.host.escapeSql()}' AND carrier = '${ipInfo.carrier.escapeSql()}' " +
                            "AND dnsType = '${ipInfo.dnsType.escapeSql()}'" +
                            " AND ip = '${ipInfo.ip.escapeSql()}'" +
                            " AND port = '${ipInfo.port.escapeSql()}'" +
                            " AND dn_unit_set = '${ipInfo.dnUnitSet.escapeSql()}'",
                    IpInfo::class.java
                )
                dao.logger?.w("HttpDnsDao","updateIpInfo $ipInfo result $result")
            }
            TraceWeaver.o(19498)
            return true
        }
    }

    fun updateIpInfo(ipList: List<IpInfo>) {
        TraceWeaver.i(19758)
        try {
            database.doTransaction(UpdateIpInfoTask(ipList, this))
        } catch (e: Exception) {
            logger?.w("HttpDnsDao", "updateIpInfo sqlite error")
        }
        TraceWeaver.o(19758)
    }

    /**
     * Groups every IP row of the given type by host concatenated with carrier, with no separator.
     * For example, host "a.com" and carrier "cm" give the key "a.comcm".
     */
    fun queryIpInfoByType(dnsType: DnsType): Map<String, List<IpInfo>> {
        TraceWeaver.i(19779)
        val map = try {
            val infos = database.query(
                QueryParams(
                    selection = "dnsType = ?",
                    selectionArgs = arrayOf(dnsType.value().toString()),
                    limit = "10000"
                ),
                IpInfo::class.java
            )
            infos?.groupBy {
                it.host + it.carrier
            } ?: emptyMap()
        } catch (e: Exception) {
            logger?.w("HttpDnsDao", "queryIpInfoByType sqlite error")
            emptyMap()
        }
        TraceWeaver.o(19779)
        return map
    }

    private class InsertIpInfoTask(
        private val list: List<IpInfo>
    ) : DownloadListItem {

        /**
         * All deletes finish before the single insert. Two entries with the same host, carrier and
         * dnsType only delete old rows twice and are then both inserted, instead of the second
         * entry's delete removing the first entry.
         */
        override fun onTransaction(db: ITapDatabase): Boolean {
            TraceWeaver.i(19404)
            list.forEach {
                db.delete(
                    "host = '${it.host.escapeSql()}' AND carrier = '${it.carrier.escapeSql()}' AND dnsType = '${it.dnsType.escapeSql()}'",
                    IpInfo::class.java
                )
            }
            db.insert(list, ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
            TraceWeaver.o(19404)
            return true
        }
    }

    fun insertOrReplaceIpInfo(ipList: List<IpInfo>) {
        TraceWeaver.i(19753)
        try {
            database.doTransaction(InsertIpInfoTask(ipList))
        } catch (e: Exception) {
            logger?.w("HttpDnsDao", "insertOrReplaceIpInfo sqlite error")
        }
        TraceWeaver.o(19753)
    }

    /**
     * Returns null, not an empty list, on failure. queryAddressInfo depends on that to tell a
     * failed read from an empty one.
     */
    fun queryIpInfoList(host: String, dnsType: DnsType, carrier: String): List<IpInfo>? {
        TraceWeaver.i(19767)
        val list = try {
            database.query(
                QueryParams(
                    selection = "host = ? AND dnsType = ? AND carrier = ?",
                    selectionArgs = arrayOf(host, dnsType.value().toString(), carrier),
                    limit = "10000"
                ),
                IpInfo::class.java
            )
        } catch (e: Exception) {
            logger?.w("HttpDnsDao", "queryIpInfoList sqlite error")
            null
        }
        TraceWeaver.o(19767)
        return list
    }

    fun queryServerHostList(): List<ServerHostInfo>? {
        TraceWeaver.i(19814)
        val list = try {
            database.query(
                QueryParams(limit = "10000"),
                ServerHostInfo::class.java
            )
        } catch (e: Exception) {
            logger?.w("HttpDnsDao", "queryServerHostList sqlite error")
            null
        }
        TraceWeaver.o(19814)
        return list
    }

    /**
     * Matches on presetHost, the same column UpdateServerHostTask uses to replace a host's list.
     */
    fun queryServerListByHost(host: String): List<ServerHostInfo>? {
        TraceWeaver.i(19821)
        val list = try {
            database.query(
                QueryParams(
                    selection = "presetHost = ?",
                    selectionArgs = arrayOf(host),
                    limit = "10000"
                ),
                ServerHostInfo::class.java
            )
        } catch (e: Exception) {
            logger?.w("HttpDnsDao", "queryServerListByHost sqlite error")
            null
        }
        TraceWeaver.o(19821)
        return list
    }

    private class UpdateServerHostTask(
        private val presetHost: String,
        private val list: MutableList<ServerHostInfo>,
        private val carrier: String?
    ) : DownloadListItem {

        /**
         * Deleting by presetHost alone clears the previous list for every carrier before the new
         * entries are written.
         */
        override fun onTransaction(db: ITapDatabase): Boolean {
            TraceWeaver.i(19532)
            db.delete("presetHost = '${presetHost.escapeSql()}'", ServerHostInfo::class.java)
            // Writes the carrier into the caller's own ServerHostInfo objects, so the list passed
            // to updateServerHostList is changed as well as stored.
            list.forEach { it.carrier = carrier.stringOrEmpty() }
            db.insert(list, ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
            TraceWeaver.o(19532)
            return true
        }
    }

    /**
     * The list is mutable because the task assigns each entry's carrier before inserting it.
     */
    fun updateServerHostList(
        presetHost: String,
        carrier: String?,
        list: MutableList<ServerHostInfo>
    ) {
        TraceWeaver.i(19838)
        try {
            database.doTransaction(UpdateServerHostTask(presetHost, list, carrier))
        } catch (e: Exception) {
            logger?.w("HttpDnsDao", "updateServerHostList sqlite error")
        }
        TraceWeaver.o(19838)
    }

    private class UpdateWhiteListTask(
        private val list: List<DomainWhiteEntity>
    ) : DownloadListItem {

        /**
         * Deletes white-list rows before inserting, so the stored list is rebuilt from the given
         * entries rather than merged with them as in addWhiteList.
         */
        override fun onTransaction(db: ITapDatabase): Boolean {
            TraceWeaver.i(19551)
            db.delete("", DomainWhiteEntity::class.java)
            db.insert(list, ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
            TraceWeaver.o(19551)
            return true
        }
    }
}

// Doubles single quotes so the value can sit inside a quoted SQL literal
private fun Any?.escapeSql(): String = toString().replace("'", "''")
