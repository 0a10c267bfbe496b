/*
 * Filters one batch of version-sorted commands down to those worth running for a single host.
 * addCommand keeps separate host and global version counters and ignores any command that is not
 * newer than its scope's counter. It also tracks whether HTTP DNS is open, which decides whether
 * host refresh commands are queued. The handler then reads the surviving lists through
 * getGlobalCommands and getHostCommands.
 */
package com.heytap.httpdns.command

import com.dalreren.perftest.trace.TraceWeaver

internal class GslbMachine(
        private var hostVersion: Long,
        private var globalVersion: Long,
        private val host: String,
        private var lastOpenHttpDns: Boolean) {
    init {
        TraceWeaver.i(21390)
        TraceWeaver.o(21390)
    }

    private val mutableHostCommands = mutableListOf<CommandInfo>()
    private val mutableGlobalCommands = mutableListOf<CommandInfo>()

    /**
     * A command that passes the version check moves the counter even if it is not queued. With
     * host version 4, the sequence (1,5),(2,6),(1,7) leaves only [2@6]: code 2 clears the list and
     * closes HTTP DNS, so code 1 at version 7 is consumed but dropped.
     */
    fun addCommand(commandInfo: CommandInfo) {
        TraceWeaver.i(21426)
        val cmd = commandInfo.cmd
        val version = commandInfo.version
        val args = commandInfo.args

        val isGlobalCommand = CommandRules.isResetDnList(cmd)
        if (isGlobalCommand) {
            if (version <= globalVersion) {
                TraceWeaver.o(21426)
                return
            }
            globalVersion = version
        } else {
            if (version <= hostVersion) {
                TraceWeaver.o(21426)
                return
            }
            hostVersion = version
        }

        // A code not listed below still consumes its version but queues nothing. Code 1 is
        // appended without removing older code-1 entries.
        when (cmd) {
            CMD_RESET_DN_UNIT_SET_1 -> {
                if (lastOpenHttpDns) {
                    mutableHostCommands.add(CommandInfo(cmd, version, args))
                }
            }
            CMD_FORCE_LOCAL_DNS_2 -> {
                lastOpenHttpDns = false
                mutableHostCommands.clear()
                mutableHostCommands.add(CommandInfo(cmd, version, args))
            }
            CMD_RESET_IP_LIST_3 -> {
                if (lastOpenHttpDns) {
                    // Keeps only the newest entry of this code; because versions only rise, every
                    // earlier one is replaced.
                    mutableHostCommands.removeAll { it.cmd == cmd && it.version <= version }
                    mutableHostCommands.add(CommandInfo(cmd, version, args))
                }
            }
            CMD_DIRECT_DN_UNIT_SET_4 -> {
                if (lastOpenHttpDns) {
                    mutableHostCommands.removeAll { it.cmd == cmd && it.version <= version }
                    mutableHostCommands.add(CommandInfo(cmd, version, args))
                }
            }
            CMD_RESET_DN_LIST_5 -> {
                mutableGlobalCommands.removeAll { it.cmd == cmd && it.version <= version }
                mutableGlobalCommands.add(CommandInfo(cmd, version, args))
            }
            // Reopens HTTP DNS for later commands in the batch without clearing entries already
            // queued.
            CMD_RESUME_HTTP_DNS_6 -> {
                lastOpenHttpDns = true
                mutableHostCommands.add(CommandInfo(cmd, version, args))
            }
        }
        TraceWeaver.o(21426)
    }

    /**
     * Returns copies, so callers cannot change the machine's lists.
     */
    fun getHostCommands(): List<CommandInfo> {
        TraceWeaver.i(21438)
        val listOfCommand = mutableHostCommands.toList()
        TraceWeaver.o(21438)
        return listOfCommand
    }

    fun getGlobalCommands(): List<CommandInfo> {
        TraceWeaver.i(21445)
        val listOfGlobalCommand = mutableGlobalCommands.toList()
        TraceWeaver.o(21445)
        return listOfGlobalCommand
    }
}
