package com.heytap.common.util

import java.util.regex.Pattern

/**
 * Compiled patterns of IP address literals.
 */
object IpPatterns {

    private const val OCTET = "(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)"
    private const val IPV4 = "$OCTET(\\.$OCTET){3}"
    private const val H = "[0-9a-fA-F]{1,4}"

    private val IPV4_PATTERN: Pattern = Pattern.compile("^$IPV4$")

    /** Full, "::"-compressed and IPv4-suffixed forms, with an optional "%zone" and brackets. */
    private val IPV6_PATTERN: Pattern = Pattern.compile(
        "^\\[?(" +
            "($H:){7}$H" +
            "|($H:){1,7}:" +
            "|($H:){1,6}:$H" +
            "|($H:){1,5}(:$H){1,2}" +
            "|($H:){1,4}(:$H){1,3}" +
            "|($H:){1,3}(:$H){1,4}" +
            "|($H:){1,2}(:$H){1,5}" +
            "|$H:(:$H){1,6}" +
            "|:((:$H){1,7}|:)" +
            "|($H:){6}$IPV4" +
            "|::(ffff(:0{1,4})?:)?$IPV4" +
            "|($H:){1,4}:$IPV4" +
            ")(%[0-9a-zA-Z.]+)?\\]?$"
    )

    @JvmStatic
    fun ipv4(): Pattern = IPV4_PATTERN

    @JvmStatic
    fun ipv6(): Pattern = IPV6_PATTERN
}
