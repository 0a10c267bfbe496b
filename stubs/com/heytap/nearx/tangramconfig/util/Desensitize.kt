package com.heytap.nearx.tangramconfig.util

/*
 * Stands in for the cloud-config SDK's log maskers (its util package is not in any registry): the
 * text of a value for the log with identifiers, hosts and IP addresses masked.
 */
private val LONG_ID = Regex("\\b[0-9A-Fa-f-]{12,}\\b")
private val HOST = Regex("(https?://)[^/:\\s]+")
private val IPV4 = Regex("\\b(\\d{1,3})\\.\\d{1,3}\\.\\d{1,3}\\.(\\d{1,3})\\b")

/** Long identifiers (device ids, request ids) keep their first four characters. */
fun printDesensitize(value: Any?): String =
    value.toString().replace(LONG_ID) { it.value.take(4) + "****" }

/** The host of each URL is masked. */
fun printHostDesensitize(value: Any?): String = value.toString().replace(HOST) { it.groupValues[1] + "***" }

/** The same, in its extension form. */
fun String.printHostDesensitize(): String = printHostDesensitize(this as Any?)

/** The middle of each IPv4 address is masked. */
fun printIPAddrDesensitize(value: String?): String =
    (value ?: "null").replace(IPV4) { "${it.groupValues[1]}.*.*.${it.groupValues[2]}" }
