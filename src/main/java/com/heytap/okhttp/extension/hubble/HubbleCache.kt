/*
 * Keeps per-key network statistics in memory and writes them to a database from time to time.
 * generateKey hashes a request's host, destination IP, ISP, network type and method into a key and
 * seeds a HubbleEntity for it. The on* callbacks then look up that entity by key and add to its
 * counters, summed durations and latency buckets. The shared state is cache and lastDbUpdateTime.
 * A flush snapshots the map, empties it and hands the snapshot to a single worker thread, which
 * updates each entity through HubbleDao and then stamps lastDbUpdateTime. Call events flush at
 * once, while DNS and connect failures flush only after a 30-second interval.
 */
package com.heytap.okhttp.extension.hubble

import com.heytap.nearx.tangramconfig.util.md5
import com.dalreren.perftest.trace.TraceWeaver
import logging.Logger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal object HubbleCache {

    /**
     * Names each worker thread "HubbleCacheThreadPool-" plus its thread id, e.g.
     * "HubbleCacheThreadPool-42".
     */
    private class HubbleCacheThreadFactory
        : ThreadFactory {
        init {
            TraceWeaver.i(20214)
            TraceWeaver.o(20214)
        }

        override fun newThread(r: Runnable): Thread {
            TraceWeaver.i(20216)
            val thread = Thread(r)
            thread.name = String.format("%s-%d", "HubbleCacheThreadPool", thread.id)
            TraceWeaver.o(20216)
            return thread
        }
    }

    /**
     * Object initializers run in textual order, so this block and the one after executor bracket
     * the setup of lastDbUpdateTime and executor; cache is lazy and is not built here.
     */
    init {
        TraceWeaver.i(20389)
    }

    /**
     * Wall-clock millis of the last finished database write; 0 means nothing has been written or
     * checked yet, which checkAndUpdateDatabase treats as a special first case.
     */
    private var lastDbUpdateTime: Long = 0L
    private val cache by lazy {
        TraceWeaver.i(20233)
        TraceWeaver.o(20233)
        ConcurrentHashMap<String, HubbleEntity>()
    }
    /**
     * With one thread, snapshots are written one after another in submission order. Up to 5000
     * pending writes can queue, and DiscardPolicy silently drops any task submitted beyond that.
     */
    private var executor = ThreadPoolExecutor(
        1, 1,
        60L, TimeUnit.SECONDS,
        LinkedBlockingQueue(5000),
        HubbleCacheThreadFactory(),
        ThreadPoolExecutor.DiscardPolicy()
    )

    init {
        TraceWeaver.o(20389)
    }

    /**
     * Runs on the worker thread with a snapshot that cache no longer holds, so callbacks keep
     * filling fresh entries while it writes.
     */
    private fun writeEntriesToDatabase(
        logger: Logger,
        data: ConcurrentHashMap<String, HubbleEntity>
    ) {
        TraceWeaver.i(20378)
        // Replaces the name given by HubbleCacheThreadFactory, and the pooled thread keeps it for
        // later tasks.
        Thread.currentThread().name = "HubbleCache"
        val dao = HubbleDao.getInstance(logger)
        for (entity in data.values) {
            // If getInstance returns null, nothing is written, yet lastDbUpdateTime below is still
            // advanced.
            dao?.update(entity)
        }
        // Set only after all updates, so interval checks measure from the end of the last write,
        // not from when it was queued.
        lastDbUpdateTime = System.currentTimeMillis()
        TraceWeaver.o(20378)
    }

    fun generateKey(
        network_type: String,
        isp: String,
        method: String,
        dest_ip: String,
        host: String
    ): String {
        TraceWeaver.i(20254)
        val key = "$host$dest_ip$isp$network_type$method".md5()
        // make sure an entry exists for this key
        getOrCreateEntity(
            key,
            network_type,
            isp,
            method,
            dest_ip,
            host
        )
        TraceWeaver.o(20254)
        return key
    }

    /**
     * If the key is already cached, returns that entity untouched, so a repeated generateKey never
     * resets its fields or counters. Otherwise stores and returns a new entity carrying the five
     * descriptive fields.
     */
    private fun getOrCreateEntity(
        key: String,
        network_type: String,
        isp: String,
        method: String,
        dest_ip: String,
        host: String
    ): HubbleEntity? {
        TraceWeaver.i(20259)
        val hubbleEntity: HubbleEntity? = if (!cache.containsKey(key)) {
            val entity = HubbleEntity()
            entity.key = key
            entity.network_type = network_type
            entity.isp = isp
            entity.method = method
            entity.dest_ip = dest_ip
            entity.host = host
            cache[key] = entity
            entity
        } else {
            cache[key]
        }
        TraceWeaver.o(20259)
        return hubbleEntity
    }

    /**
     * Unlike getOrCreateEntity, a new entity here gets only its key. This happens when a flush
     * emptied cache after generateKey ran, so its descriptive fields are never filled in by this
     * code.
     */
    private fun checkAndCache(key: String, logger: Logger): HubbleEntity? {
        TraceWeaver.i(20262)
        val hubbleEntity: HubbleEntity? = if (!cache.containsKey(key)) {
            logger.d("HubbleLog", "HubbleCache: checkAndCache !cache.containsKey(key) key = $key")
            val entity = HubbleEntity()
            entity.key = key
            cache[key] = entity
            entity
        } else {
            cache[key]
        }
        TraceWeaver.o(20262)
        return hubbleEntity
    }

    /**
     * With checkInterval false it always flushes. With true, the first call only records the
     * current time, and later calls flush only once 30000 ms have passed.
     */
    private fun checkAndUpdateDatabase(checkInterval: Boolean, logger: Logger) {
        TraceWeaver.i(20363)
        logger.info("HubbleLog", "HubbleCache: checkAndUpdateDataBase")
        if (checkInterval) {
            val currentTimeMillis = System.currentTimeMillis()
            val lastTime = lastDbUpdateTime
            if (lastTime == 0L) {
                logger.warn(
                    "HubbleLog",
                    "HubbleCache: checkAndUpdateDataBase：No database cache for the first detection "
                )
                lastDbUpdateTime = currentTimeMillis
                TraceWeaver.o(20363)
                return
            }
            // E.g. with lastTime 10000, a check at 35000 sees 25000 ms and skips, while one at
            // 40000 sees 30000 ms and flushes.
            if (currentTimeMillis - lastTime >= 30 * 1000L) {
                updateDatabase(logger)
                TraceWeaver.o(20363)
                return
            }
            logger.warn(
                "HubbleLog",
                "HubbleCache: checkAndUpdateDataBase："
                        + " Not enough time interval"
            )
            TraceWeaver.o(20363)
            return
        }
        updateDatabase(logger)
        TraceWeaver.o(20363)
    }

    private fun updateDatabase(logger: Logger) {
        TraceWeaver.i(20371)
        logger.info("HubbleLog", "HubbleCache: updateDatabase cache.size = ${cache.size}")
        // Copying before clearing gives the worker its own map. Callbacks then start new entities
        // under the same keys, so each flush carries only the counts gathered since the previous
        // one.
        val data = ConcurrentHashMap<String, HubbleEntity>(cache.size)
        data.putAll(cache)
        cache.clear()
        executor.execute {
            writeEntriesToDatabase(logger, data)
        }
        TraceWeaver.o(20371)
    }

    /**
     * invoke when call() failed
     */
    fun onCallFail(key: String, logger: Logger) {
        TraceWeaver.i(20339)
        logger.info("HubbleLog", "HubbleCache: onCallFail key = $key")
        val hubbleEntity = checkAndCache(key, logger)
        hubbleEntity?.let {
            it.call_cnt += 1
        }
        // Flushes without the interval check even when the entity is null, whereas onCallSuc
        // flushes only inside its let.
        checkAndUpdateDatabase(false, logger)
        TraceWeaver.o(20339)
    }

    /**
     * invoke when call succeeded
     */
    fun onCallSuc(key: String, costTime: Long, logger: Logger) {
        TraceWeaver.i(20346)
        logger.info("HubbleLog", "HubbleCache: onCallSuc key = $key")
        val hubbleEntity = checkAndCache(key, logger)
        hubbleEntity?.let {
            it.call_cnt += 1
            it.call_suc_cnt += 1
            it.call_tm += costTime
            // The buckets are cumulative. A cost of 400 ms adds to the 500ms, 1s and 3s buckets
            // but not 300ms, and a cost over 3000 ms adds to no bucket, only to the count and
            // call_tm.
            if (costTime <= 300L) {
                it.call_300ms_cnt += 1
                it.call_500ms_cnt += 1
                it.call_1s_cnt += 1
                it.call_3s_cnt += 1
            } else if (costTime <= 500L) {
                it.call_500ms_cnt += 1
                it.call_1s_cnt += 1
                it.call_3s_cnt += 1
            } else if (costTime <= 1000L) {
                it.call_1s_cnt += 1
                it.call_3s_cnt += 1
            } else if (costTime <= 3000L) {
                it.call_3s_cnt += 1
            }
            checkAndUpdateDatabase(false, logger)
        }
        TraceWeaver.o(20346)
    }

    /**
     * invoke when connect failed
     */
    fun onConnectFail(key: String, logger: Logger) {
        TraceWeaver.i(20297)
        logger.info("HubbleLog", "HubbleCache: onConnectFail key = $key")
        val hubbleEntity = checkAndCache(key, logger)
        hubbleEntity?.let {
            it.connect_fail_cnt += 1
        }
        // Connect and DNS failures go through the 30-second interval check; the first such failure
        // after startup writes nothing.
        checkAndUpdateDatabase(true, logger)
        TraceWeaver.o(20297)
    }

    /**
     * invoke when connect start
     */
    fun onConnectStart(key: String, logger: Logger) {
        TraceWeaver.i(20291)
        logger.info("HubbleLog", "HubbleCache: onConnectStart key = $key")
        val hubbleEntity = checkAndCache(key, logger)
        hubbleEntity?.let {
            // Start events only count attempts and never trigger a flush.
            it.connect_cnt += 1
        }
        TraceWeaver.o(20291)
    }

    /**
     * invoke when connect succeeded
     */
    fun onConnectSuc(key: String, costTime: Long, logger: Logger) {
        TraceWeaver.i(20305)
        logger.info("HubbleLog", "HubbleCache: onConnectSuc key = $key")
        val hubbleEntity = checkAndCache(key, logger)
        hubbleEntity?.let {
            it.connect_suc_cnt += 1
            it.connect_tm += costTime
            if (it.connect_max_tm < costTime) {
                it.connect_max_tm = costTime
            }
            // connect_min_tm uses 0 to mean no sample yet. Samples of 120 then 80 give a minimum
            // of 120 then 80, but a sample of 0 leaves it at 0, so the next sample replaces it.
            if (it.connect_min_tm == 0L) {
                it.connect_min_tm = costTime
            } else if (it.connect_min_tm > costTime) {
                it.connect_min_tm = costTime
            }
            // Uses the same cumulative buckets as onCallSuc, applied to connect time.
            if (costTime <= 300L) {
                it.connect_300ms_cnt += 1
                it.connect_500ms_cnt += 1
                it.connect_1s_cnt += 1
                it.connect_3s_cnt += 1
            } else if (costTime <= 500L) {
                it.connect_500ms_cnt += 1
                it.connect_1s_cnt += 1
                it.connect_3s_cnt += 1
            } else if (costTime <= 1000L) {
                it.connect_1s_cnt += 1
                it.connect_3s_cnt += 1
            } else if (costTime <= 3000L) {
                it.connect_3s_cnt += 1
            }
        }
        TraceWeaver.o(20305)
    }

    /**
     * invoke when dns failed
     */
    fun onDnsFail(key: String, logger: Logger) {
        TraceWeaver.i(20276)
        logger.info("HubbleLog", "HubbleCache: onDnsFail key = $key")
        val hubbleEntity = checkAndCache(key, logger)
        hubbleEntity?.let {
            it.dns_fail_cnt += 1
        }
        checkAndUpdateDatabase(true, logger)
        TraceWeaver.o(20276)
    }

    /**
     * invoke when dns start
     */
    fun onDnsStart(key: String, logger: Logger) {
        TraceWeaver.i(20268)
        logger.info("HubbleLog", "HubbleCache: onDnsStart key = $key")
        val hubbleEntity = checkAndCache(key, logger)
        hubbleEntity?.let {
            it.dns_cnt += 1
        }
        TraceWeaver.o(20268)
    }

    /**
     * invoke when dns succeeded
     */
    fun onDnsSuc(key: String, costTime: Long, logger: Logger) {
        TraceWeaver.i(20285)
        logger.info("HubbleLog", "HubbleCache: onDnsSuc key = $key")
        val hubbleEntity = checkAndCache(key, logger)
        hubbleEntity?.let {
            it.dns_suc_cnt += 1
            it.dns_tm += costTime
            if (it.dns_max_tm < costTime) {
                it.dns_max_tm = costTime
            }
            // Follows the same 0-as-unset rule as connect_min_tm.
            if (it.dns_min_tm == 0L) {
                it.dns_min_tm = costTime
            } else if (it.dns_min_tm > costTime) {
                it.dns_min_tm = costTime
            }
        }
        TraceWeaver.o(20285)
    }

    /**
     * invoke when headers start
     */
    fun onHeaderStart(key: String, logger: Logger) {
        TraceWeaver.i(20323)
        logger.info("HubbleLog", "HubbleCache: onHeaderStart key = $key")
        val hubbleEntity = checkAndCache(key, logger)
        hubbleEntity?.let {
            it.header_cnt += 1
        }
        TraceWeaver.o(20323)
    }

    /**
     * invoke when headers succeeded
     */
    fun onHeaderSuc(key: String, costTime: Long, logger: Logger) {
        TraceWeaver.i(20328)
        logger.info("HubbleLog", "HubbleCache: onHeaderSuc key = $key")
        val hubbleEntity = checkAndCache(key, logger)
        hubbleEntity?.let {
            // Header events keep only a count and a summed time, with no maximum, minimum or
            // buckets, and they never trigger a flush.
            it.header_suc_cnt += 1
            it.header_tm += costTime
        }
        TraceWeaver.o(20328)
    }
}
