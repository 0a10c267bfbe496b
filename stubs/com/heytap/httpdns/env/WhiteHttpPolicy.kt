package com.heytap.httpdns.env

import java.util.concurrent.CopyOnWriteArraySet

/**
 * Stands in for the http dns SDK's WhiteHttpPolicy: the hosts (the http dns servers it was given)
 * that may be reached over plain http.
 */
object WhiteHttpPolicy {
    private val hosts = CopyOnWriteArraySet<String>()

    fun addAll(list: List<String>) {
        hosts.addAll(list)
    }
}
