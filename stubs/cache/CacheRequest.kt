package cache

import util.ExecutorCache

/**
 * Stands in for the http SDK's cached request: a list kept under a key of an ExecutorCache and
 * fetched by its request (e.g. to the http dns server) when memory holds none or it has expired.
 */
class CacheRequest<T> internal constructor(
    private val cache: ExecutorCache<T>,
    private val key: String,
    private val request: () -> List<T>,
    private val expired: () -> Boolean
) {
    /** The list in memory while it is fresh, else the request's answer. */
    fun get(): List<T> {
        val cached = cache.map()[key]
        return if (cached.isNotEmpty() && !expired()) cached else cache.load(key, request)
    }

    /** Fetches again in the background (inline without an executor). */
    fun refresh() {
        val executor = cache.executor
        if (executor == null) cache.load(key, request) else executor.execute { cache.load(key, request) }
    }
}
