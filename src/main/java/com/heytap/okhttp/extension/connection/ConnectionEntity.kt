/*
 * Models the connection config as four raw fields indexed for the config framework. Two of those
 * fields hold JSON text, which is parsed into per-mode connect limits and into a list of hosts
 * with their protocol. json2Entry and toString round-trip the raw fields through JSON, and
 * json2Entry parses the derived values at once. An entity built any other way has them only after
 * ipConnectTimes() and specifyHosts() are called. equals and hashCode compare only the four raw
 * fields.
 */
package com.heytap.okhttp.extension.connection

import androidx.annotation.Keep

import com.heytap.nearx.tangramconfig.anotation.FieldIndex
import com.dalreren.perftest.trace.TraceWeaver

import org.json.JSONArray
import org.json.JSONObject

@Keep
data class ConnectionEntity(
    @FieldIndex(index = 1)
    var enable: Int = 0,
    @FieldIndex(index = 2)
    var protocol: String = "quic",
    @FieldIndex(index = 3)
    var specify_hosts: String = "",
    @FieldIndex(index = 4)
    var ipconnect_times_json: String = ""
) {
    /**
     * Set by ipConnectTimes(); it stays null until that parse succeeds, and while null
     * ipConnectTimes(mode) returns 0.
     */
    private var ipConnectTimes: IpConnectTimes? = null
    private var specifyHosts: MutableList<SpecifyHost> = mutableListOf()

    class SpecifyHost(private val host: String, private val protocol: String) {
        fun getHost(): String {
            TraceWeaver.i(18995)
            TraceWeaver.o(18995)
            return host
        }
    }

    class IpConnectTimes(
        private val tcpMax: Int,
        private val quicMax: Int,
        private val mutiRaceMax: Int
    ) {
        fun getMutiRaceMax(): Int {
            TraceWeaver.i(19033)
            TraceWeaver.o(19033)
            return mutiRaceMax
        }

        fun getQuicMax(): Int {
            TraceWeaver.i(19027)
            TraceWeaver.o(19027)
            return quicMax
        }

        fun getTcpMax(): Int {
            TraceWeaver.i(19024)
            TraceWeaver.o(19024)
            return tcpMax
        }
    }

    companion object {
        @JvmStatic
        fun json2Entry(json: JSONObject): ConnectionEntity {
            TraceWeaver.i(18972)
            val connectionEntity = ConnectionEntity()
            connectionEntity.enable =
                json.getInt("enable")
            connectionEntity.protocol =
                json.getString("protocol")
            connectionEntity.specify_hosts =
                json.getString("specify_hosts")
            connectionEntity.ipconnect_times_json =
                json.getString("ipconnect_times_json")
            connectionEntity.ipConnectTimes()
            connectionEntity.specifyHosts()
            TraceWeaver.o(18972)
            return connectionEntity
        }
    }

    /**
     * Returns the first parsed host entry whose host equals the argument exactly; a null host, or
     * one not in the list, gives null.
     */
    fun inSpecifyHosts(host: String?): SpecifyHost? {
        TraceWeaver.i(19113)
        val filterList = specifyHosts.filter { it.getHost() == host }
        if (filterList.isEmpty()) {
            TraceWeaver.o(19113)
            return null
        }
        TraceWeaver.o(19113)
        return filterList[0]
    }

    /**
     * Parses ipconnect_times_json, which must be an object with integer tcp_max, quic_max and
     * muti_race_max, and stores the result for ipConnectTimes(mode); a missing key or bad JSON
     * throws.
     */
    fun ipConnectTimes(): IpConnectTimes? {
        TraceWeaver.i(19107)
        ipconnect_times_json?.let {
            val jsonObject = JSONObject(it)
            val tcpMax = jsonObject.getInt("tcp_max")
            val quicMax = jsonObject.getInt("quic_max")
            val mutiRaceMax = jsonObject.getInt("muti_race_max")
            ipConnectTimes =
                IpConnectTimes(
                    tcpMax,
                    quicMax,
                    mutiRaceMax
                )
        }
        TraceWeaver.o(19107)
        return ipConnectTimes
    }

    /**
     * Maps a connect mode to its limit: "tcp" to tcpMax, "quic" to quicMax, "muti_race" to
     * mutiRaceMax. Any other mode, or limits not yet parsed, gives 0. For example, with tcp_max 3
     * a "tcp" query returns 3.
     */
    fun ipConnectTimes(connectMode: String?): Int {
        TraceWeaver.i(19125)
        ipConnectTimes?.let {
            if ("tcp" == connectMode) {
                TraceWeaver.o(19125)
                return it.getTcpMax()
            }
            if ("quic" == connectMode) {
                TraceWeaver.o(19125)
                return it.getQuicMax()
            }
            if ("muti_race" == connectMode) {
                TraceWeaver.o(19125)
                return it.getMutiRaceMax()
            }
        }
        TraceWeaver.o(19125)
        return 0
    }

    /**
     * Skips parsing when specify_hosts is blank. Otherwise each array element must have string
     * host and protocol fields, and each one is appended to the list, which is then returned.
     */
    fun specifyHosts(): List<SpecifyHost>? {
        TraceWeaver.i(19099)
        specify_hosts.takeIf { it.isNotBlank() }?.let {
            val jsonArray = JSONArray(it)
            val length = jsonArray.length()
            for (index in 0 until length) {
                val jsonObject = jsonArray.getJSONObject(index)
                val host = jsonObject.getString("host")
                val protocol = jsonObject.getString("protocol")
                val specifyHosts = SpecifyHost(host, protocol)
                this.specifyHosts.add(specifyHosts)
            }
        }
        TraceWeaver.o(19099)
        return specifyHosts
    }

    override fun toString(): String {
        TraceWeaver.i(19093)
        val jsonObjectExt = JSONObject()
        // Each key is added once to a fresh object, so accumulate acts as a plain put here.
        jsonObjectExt.accumulate("enable", enable.toString())
        jsonObjectExt.accumulate("protocol", protocol)
        jsonObjectExt.accumulate("specify_hosts", specify_hosts)
        jsonObjectExt.accumulate("ipconnect_times_json", ipconnect_times_json)
        TraceWeaver.o(19093)
        return jsonObjectExt.toString()
    }

    override fun equals(other: Any?): Boolean {
        TraceWeaver.i(19181)
        if (this === other) {
            TraceWeaver.o(19181)
            return true
        }
        if (other !is ConnectionEntity) {
            TraceWeaver.o(19181)
            return false
        }
        if (enable != other.enable) {
            TraceWeaver.o(19181)
            return false
        }
        if (protocol != other.protocol) {
            TraceWeaver.o(19181)
            return false
        }
        if (specify_hosts != other.specify_hosts) {
            TraceWeaver.o(19181)
            return false
        }
        if (ipconnect_times_json != other.ipconnect_times_json) {
            TraceWeaver.o(19181)
            return false
        }
        TraceWeaver.o(19181)
        return true
    }

    /**
     * Uses the same 31-based combination of the fields that equals compares, so equal entities
     * hash alike whatever their parsed lists hold.
     */
    override fun hashCode(): Int {
        TraceWeaver.i(19173)
        val result =
            31 * (31 * (31 * enable + protocol.hashCode()) + specify_hosts.hashCode()) + ipconnect_times_json.hashCode()
        TraceWeaver.o(19173)
        return result
    }
}
