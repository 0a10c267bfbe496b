package com.heytap.nearx.tangramconfig.util

import com.oplus.wrapper.os.SystemProperties

/*
 * Stands in for the cloud-config SDK's system-property reader (its util package is not in any
 * registry): the value of a system property, or the default when it is unset.
 */
object SystemProperty {

    fun get(key: String, def: String): String = SystemProperties.get(key, def) ?: def
}
