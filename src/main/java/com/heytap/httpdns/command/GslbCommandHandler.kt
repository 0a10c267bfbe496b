/*
 * Reacts to a GSLB response header by turning its text into commands and carrying them out for one
 * host. handleGslbHeader normalises the host and hands the work to the executor. executeCommands
 * parses the ';'-separated entries, sorts them by version and feeds them to a GslbMachine seeded
 * with the stored host version, global version and local-DNS flag. The machine's surviving global
 * commands run before its host commands, and each success writes a new version to
 * SharedPreferences. buildHeaders reads those versions back into outgoing request headers.
 */
package com.heytap.httpdns.command

import android.content.SharedPreferences
import com.heytap.common.bean.DnsType
import com.heytap.common.util.currentTime
import com.heytap.common.util.intOrZero
import com.heytap.common.util.stringOrEmpty
import com.heytap.httpdns.HttpDnsCore
import com.dalreren.perftest.trace.TraceWeaver
import java.net.URL
import java.util.concurrent.ConcurrentHashMap

internal class GslbCommandHandler(private val httpDnsCore: HttpDnsCore) {

    companion object {
        private val GLOBAL_EXEC_TIME_KEY = "gslb_cmd_ver_global_exec_time"
        private val GLOBAL_VERSION_KEY = "gslb_cmd_ver_global"
        private val HOST_VERSION_KEY_PREFIX = "gslb_cmd_ver_host_"

        /**
         * Turns a command code into its constant name for log lines; unknown codes fall back to
         * the number itself, e.g. 9 gives "9".
         */
        private fun toName(i: Int): String {
            TraceWeaver.i(21090)
            val name = when (i) {
                CMD_RESET_DN_UNIT_SET_1 -> "CMD_RESET_DN_UNIT_SET_1"
                CMD_FORCE_LOCAL_DNS_2 -> "CMD_FORCE_LOCAL_DNS_2"
                CMD_RESET_IP_LIST_3 -> "CMD_RESET_IP_LIST_3"
                CMD_DIRECT_DN_UNIT_SET_4 -> "CMD_DIRECT_DN_UNIT_SET_4"
                CMD_RESET_DN_LIST_5 -> "CMD_RESET_DN_LIST_5"
                CMD_RESUME_HTTP_DNS_6 -> "CMD_RESUME_HTTP_DNS_6"
                else -> i.toString()
            }
            TraceWeaver.o(21090)
            return name
        }

        /**
         * Exposes the preference key names; the per-host key is this prefix followed by the bare
         * host name.
         */
        val globalVersionKey: String
            get() {
                TraceWeaver.i(21080)
                val globalVersionKey = GLOBAL_VERSION_KEY
                TraceWeaver.o(21080)
                return globalVersionKey
            }
        val hostVersionKeyPrefix: String
            get() {
                TraceWeaver.i(21083)
                val hostVersionKey = HOST_VERSION_KEY_PREFIX
                TraceWeaver.o(21083)
                return hostVersionKey
            }
    }

    init {
        TraceWeaver.i(21145)
        TraceWeaver.o(21145)
    }

    private val deviceResource = httpDnsCore.deviceResource
    private val logger = deviceResource.logger
    private val executor = deviceResource.executor

    /**
     * Maps each host to the header text whose commands are currently running for it; the entry is
     * removed once the batch finishes.
     */
    private val runningHosts = ConcurrentHashMap<String, String>()
    private val preferences = deviceResource.sharedPreferences()
    /**
     * Serialises global-command execution and its version write across tasks running for different
     * hosts.
     */
    private val lock = Any()

    /**
     * host may be a bare name or a full URL, and a null or empty host returns at once. Commands
     * run on the executor, so this returns before any of them take effect.
     */
    fun handleGslbHeader(host: String? = null, headerValue: String) {
        TraceWeaver.i(21162)
        if (host.isNullOrEmpty()) {
            TraceWeaver.o(21162)
            return
        }

        val url = if (!host.startsWith("https://") && !host.startsWith("http://")) {
            URL("https://$host")
        } else {
            URL(host)
        }
        val urlHost = url.host ?: ""
        val gslbCmdTextList = headerValue.split(";")
        if (gslbCmdTextList.isEmpty() || urlHost.isEmpty()) {
            logger.log("Glsb Command Handler", "gslb headerValue or host is null or empty ")
            TraceWeaver.o(21162)
            return
        }

        // An early check: a host already in runningHosts is only logged, and this header's
        // commands are not queued.
        if (runningHosts.containsKey(urlHost)) {
            val oldCmd = runningHosts[urlHost]
            logger.log("Glsb Command Handler", "$urlHost gslb cmd:$oldCmd is running")
        } else {
            executor.execute {
                TraceWeaver.i(21274)
                // putIfAbsent is the real claim. If two calls pass the containsKey check before
                // either task runs, only the task that stores its header first executes; the other
                // sees a non-empty old value and does nothing.
                val oldCmd = runningHosts.putIfAbsent(urlHost, headerValue)
                if (oldCmd.isNullOrEmpty()) {
                    executeCommands(url, gslbCmdTextList)
                    runningHosts.remove(urlHost)
                }
                TraceWeaver.o(21274)
            }
        }
        TraceWeaver.o(21162)
    }

    private fun executeCommands(url: URL?, gslbCmdTextList: List<String>) {
        TraceWeaver.i(21183)
        // The host is the key for both the force-local-DNS flag and the per-host version.
        val host = url?.host ?: ""
        val forceLocalDns = preferences.getBoolean("gslb_force_local_dns_$host", false)
        logger.log("Glsb Command Handler", "origin commands is $gslbCmdTextList")
        logger.log("Glsb Command Handler", "forceLocalDns status: $forceLocalDns, hostVersion:${getHostVersion(host)}, global version:${getGlobalVersion()}")
        // The machine starts with HTTP DNS open unless this host was earlier forced to local DNS.
        val gslbMachine = GslbMachine(getHostVersion(host), getGlobalVersion(), host, !forceLocalDns)

        // Parse and convert gslb commands --> CommandInfo list
        gslbCmdTextList
                .map { Regex(",").split(it).dropLastWhile { it.isEmpty() } }
                .mapNotNull { cmdList ->
                    if (cmdList.size < 2) {
                        null
                    } else {
                        // Each entry is split on commas with trailing empty fields dropped, giving
                        // "code,version[,args...]". For example, "4,12,a,b,c" gives code 4,
                        // version 12 and args [a, b, c], while "5" has too few fields and is
                        // discarded.
                        val (cmd, version) = cmdList.take(2)
                        val args = cmdList.drop(2)
                        val cmdCode = cmd.toIntOrNull()
                        val cmdVersion = version.toLongOrNull()
                        // Entries whose code or version is not a number are dropped. The rest are
                        // sorted by ascending version, so the machine's strictly-newer checks
                        // accept them in order. The sort is stable, so among equal versions only
                        // the first per scope is accepted.
                        if (cmdCode == null || cmdVersion == null) null else CommandInfo(cmdCode, cmdVersion, args)
                    }
                }
                .sortedWith(VersionComparator())
                .forEach { cmd ->
                    gslbMachine.addCommand(cmd)
                }

        // Global commands run before host commands, so any white-list refresh they trigger happens
        // before executeHostCommand checks membership.
        val globalCommandList = gslbMachine.getGlobalCommands()
        logger.log("Glsb Command Handler", "available global commands is $globalCommandList")
        globalCommandList.forEach { cmd ->
            executeGlobalCommand(host, cmd)
        }

        val hostCommandList = gslbMachine.getHostCommands()
        logger.log("Glsb Command Handler", "available host commands is $hostCommandList")
        hostCommandList.forEach { cmd ->
            executeHostCommand(host, cmd)
        }
        TraceWeaver.o(21183)
    }

    /**
     * Only code 5 acts. The global version is stored only when refreshWhiteList returns true, so
     * after a failed refresh buildHeaders keeps reporting the old version.
     */
    private fun executeGlobalCommand(host: String, cmd: CommandInfo) {
        TraceWeaver.i(21256)
        logger.log("Glsb Command Handler", "execute Global Command:${toName(cmd.cmd)} info:$cmd")
        synchronized(lock) {
            if (cmd.cmd == CMD_RESET_DN_LIST_5 && httpDnsCore.refreshWhiteList(true, true)) {
                preferences.saveGlobalVersion(cmd.version)
            }
        }
        TraceWeaver.o(21256)
    }

    /**
     * A host outside the white list ignores every host command and keeps its stored version.
     */
    private fun executeHostCommand(host: String, cmd: CommandInfo) {
        TraceWeaver.i(21264)
        if (!httpDnsCore.isInWhiteList(host)) {
            logger.log("Glsb Command Handler", "ignore host cmd by not in the white list")
            TraceWeaver.o(21264)
            return
        }
        logger.log("Glsb Command Handler", "will execute host cmd:${toName(cmd.cmd)} info:$cmd")
        when (cmd.cmd) {
            // Codes 1, 3 and 4 save the version only when their refresh call returns true. Codes 2
            // and 6 just set or clear the force-local-DNS flag and always save.
            CMD_RESET_DN_UNIT_SET_1 -> {
                if (httpDnsCore.refreshDnsHost(host, true)) {
                    preferences.saveHostVersion(host, cmd.version)
                }
            }
            CMD_FORCE_LOCAL_DNS_2 -> {
                preferences.edit().putBoolean("gslb_force_local_dns_$host", true).apply()
                preferences.saveHostVersion(host, cmd.version)

            }
            CMD_RESET_IP_LIST_3 -> {
                if (httpDnsCore.refreshDnsByMode(host, true)) {
                    preferences.saveHostVersion(host, cmd.version)
                }
            }
            CMD_DIRECT_DN_UNIT_SET_4 -> {
                val args = cmd.args
                val argSize = args?.size.intOrZero()
                // Requires at least three args but passes only the first. The expiry is
                // currentTime() plus 3600 * 1000 = 3,600,000.
                if (argSize >= 3) {
                    if (httpDnsCore.refreshDnUnitSet(host, args!![0].stringOrEmpty(), currentTime() + 3600 * 1000,
                                    DnsType.TYPE_HTTP.value().toString(), true)) {
                        preferences.saveHostVersion(host, cmd.version)
                    }
                }
            }
            CMD_RESUME_HTTP_DNS_6 -> {
                preferences.edit().putBoolean("gslb_force_local_dns_$host", false).apply()
                preferences.saveHostVersion(host, cmd.version)
            }
        }
        TraceWeaver.o(21264)
    }

    /**
     * Orders commands by version alone, lowest first; the code is ignored, so equal versions
     * compare equal.
     */
    class VersionComparator : Comparator<CommandInfo> {
        init {
            TraceWeaver.i(21114)
            TraceWeaver.o(21114)
        }
        override fun compare(o1: CommandInfo, o2: CommandInfo): Int {
            TraceWeaver.i(21121)
            val compareVal = compareValues(o1.version, o2.version)
            TraceWeaver.o(21121)
            return compareVal
        }
    }

    /**
     * Reports the stored versions: host version 7 and global version 3 give TAP-GSLB "7,3", and
     * versions never saved read as 0, giving "0,0". LOCAL-DNS "1" is added only while the host is
     * forced to local DNS.
     */
    internal fun buildHeaders(host: String): Map<String, String> {
        TraceWeaver.i(21217)
        val header = mutableMapOf<String, String>()
        header["TAP-GSLB"] = ""
        header["TAP-GSLB"] = "${getHostVersion(host)},${getGlobalVersion()}"
        if (preferences.getBoolean("gslb_force_local_dns_$host", false)) {
            header["LOCAL-DNS"] = "1"
        }
        TraceWeaver.o(21217)
        return header
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk asynchronously.
     */
    fun SharedPreferences.saveGlobalVersion(version: Long) {
        TraceWeaver.i(21236)
        val edit = edit()
        edit.putLong(GLOBAL_VERSION_KEY, version)
        edit.apply()
        TraceWeaver.o(21236)
    }

    /**
     * Writes under the prefix plus host, the same key that getHostVersion reads.
     */
    fun SharedPreferences.saveHostVersion(host: String, version: Long) {
        TraceWeaver.i(21243)
        val edit = edit()
        val versionKey = HOST_VERSION_KEY_PREFIX + host
        edit.putLong(versionKey, version)
        edit.apply()
        TraceWeaver.o(21243)
    }

    internal fun getGlobalVersion(): Long {
        TraceWeaver.i(21227)
        val long = preferences.getLong(GLOBAL_VERSION_KEY, 0)
        TraceWeaver.o(21227)
        return long
    }

    internal fun getHostVersion(host: String): Long {
        TraceWeaver.i(21232)
        val long = preferences.getLong("$HOST_VERSION_KEY_PREFIX$host", 0)
        TraceWeaver.o(21232)
        return long
    }
}
