/*
 * Hands out one QuicConfigLogic per product id and holds each only through a weak reference in a
 * concurrent map created on first use. A caller must keep its own strong reference; once a logic
 * is collected, the next getLogic for that id builds a fresh instance and replaces the entry.
 */
package com.heytap.okhttp.extension.quicconfig

import com.dalreren.perftest.trace.TraceWeaver
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

object QuicConfigLogicCache {

    /**
     * lazy in its default mode creates the map once, synchronized across threads.
     */
    private val cacheLazy = lazy { ConcurrentHashMap<String, WeakReference<QuicConfigLogic>>() }

    private fun getCacheMap(): ConcurrentHashMap<String, WeakReference<QuicConfigLogic>> {
        TraceWeaver.i(22340)
        val v = cacheLazy.value
        TraceWeaver.o(22340)
        return v
    }

    /**
     * Get the logic for [productId], will cache logic.
     *
     * @param productId the 'productId' to differentiate the logic, must not blank!
     */
    fun getLogic(productId: String): QuicConfigLogic {
        TraceWeaver.i(22345)
        // Blank ids such as "" or "  " throw IllegalArgumentException before the map is touched.
        require(productId.isNotBlank()) {
            "productId can not be blank!"
        }
        val map = getCacheMap()
        val weakReference = map[productId]
        var logic = weakReference?.get()
        // Covers both a missing entry and a reference whose logic has already been collected.
        if(logic == null) {
            logic = QuicConfigLogic()
            map[productId] = WeakReference(logic)
        }
        TraceWeaver.o(22345)
        return logic
    }

}
