/*
 * Fans host and IP update notifications out to registered callbacks, holding each one only through
 * a weak reference so that registering does not keep a listener alive. Callbacks whose referent
 * has been collected are skipped silently.
 */
package com.heytap.httpdns

import com.dalreren.perftest.trace.TraceWeaver
import callback.HostChangeCallback
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

internal object HttpDnsListenerHub : HostChangeCallback {

    /**
     * The copy-on-write list lets both notify loops iterate a snapshot without locking while
     * addListener appends concurrently.
     */
    private val listeners: MutableList<WeakReference<HostChangeCallback>> =
        CopyOnWriteArrayList<WeakReference<HostChangeCallback>>()

    override fun onIpsUpdated(host: String, ips: MutableList<String>) {
        TraceWeaver.i(18529);
        for (ref in listeners) {
            val l = ref.get()
            l?.onIpsUpdated(host, ips)
        }
        TraceWeaver.o(18529);
    }

    override fun onHostsUpdated(hosts: MutableList<String>) {
        TraceWeaver.i(18540);
        for (ref in listeners) {
            val l = ref.get()
            l?.onHostsUpdated(hosts)
        }
        TraceWeaver.o(18540);
    }

    fun addListener(listener: HostChangeCallback) {
        TraceWeaver.i(18536);
        listeners.add(WeakReference(listener))
        TraceWeaver.o(18536);
    }
}
