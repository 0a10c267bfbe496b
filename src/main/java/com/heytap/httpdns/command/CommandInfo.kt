/*
 * Holds one parsed command: its code, version and optional extra arguments.
 */
package com.heytap.httpdns.command

data class CommandInfo(
        val cmd: Int,
        val version: Long,
        val args: List<String>?)
