package util

import cache.CacheRequest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService

/**
 * Stands in for the http SDK's ExecutorCache (also imported as base./toolkit./cache.ExecutorCache):
 * lists kept in memory by key, each filled on a miss from its source (the database, or a request
 * to the server, run on the executor when refreshed in the background). An empty load is not
 * kept, so the next read asks its source again.
 */
class ExecutorCache<T> private constructor(internal val executor: ExecutorService?) {

    private val store = ConcurrentHashMap<String, List<T>>()

    /** The lists in memory: a missing key reads as an empty list. */
    inner class Memory {
        operator fun get(key: String): List<T> = store[key] ?: emptyList()

        operator fun set(key: String, value: List<T>) = put(key, value)

        fun put(key: String, value: List<T>) {
            store[key] = value
        }

        fun remove(key: String): List<T>? = store.remove(key)
    }

    /** A source bound to a key: read from memory, else from the source. */
    inner class Loaded(private val loader: () -> List<T>, private val key: String) {
        fun get(): List<T> = store[key]?.takeIf { it.isNotEmpty() } ?: load(key, loader)
    }

    inner class Source(private val loader: () -> List<T>) {
        fun key(key: String) = Loaded(loader, key)
    }

    inner class Request(private val loader: () -> List<T>) {
        private var expired: () -> Boolean = { false }

        fun expiredIf(expired: () -> Boolean) = apply { this.expired = expired }

        fun withKey(key: String) = CacheRequest(this@ExecutorCache, key, loader, expired)
    }

    private val memory = Memory()

    fun map() = memory

    fun source(loader: () -> List<T>) = Source(loader)

    fun requestFrom(loader: () -> List<T>) = Request(loader)

    internal fun load(key: String, loader: () -> List<T>): List<T> {
        val list = loader()
        if (list.isNotEmpty()) {
            store[key] = list
        }
        return list
    }

    companion object {
        fun <T> create(executor: ExecutorService? = null) = ExecutorCache<T>(executor)
    }
}
