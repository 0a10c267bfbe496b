/*
 * Counts balance use and creation events per minute for one appId, stores those counts, and starts
 * an upload once enough time has passed since the last one. submitEvent queues each event on a
 * private single-thread executor. Events are therefore handled one at a time, in the order they
 * were submitted, and the database writes and upload checks all run on that thread. Use times are
 * grouped into minute buckets with a count each before insertion, while each creation time is
 * inserted separately with a count of 1. The last upload time is cached in memory, backed by
 * shared preferences, and updated through setLastUploadTime after a successful upload.
 */
package com.oplus.nearx.track.internal.balance

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.nearx.track.internal.common.ntp.NtpHelper
import com.oplus.nearx.track.internal.remoteconfig.RemoteConfigManager
import com.oplus.nearx.track.internal.storage.db.app.balance.dao.BalanceEventDao
import com.oplus.nearx.track.internal.storage.sp.SharePreferenceHelper
import com.oplus.nearx.track.internal.utils.getLogger
import track.upload.BalanceUploadRequest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * 余额事件的管理类
 * 1、负责余额数据的检查以及上传请求的管理
 */
class TrackBalanceManager(
    val appId: Long,
    private val balanceEventDao: BalanceEventDao,
    private val remoteConfigManager: RemoteConfigManager
) {
    init {
        TraceWeaver.i(36318)
        TraceWeaver.o(36318)
    }

    // 定义单个线程的【顺序执行】线程池，用于处理余额消耗事件
    private val uploadExecutor: Executor = Executors.newSingleThreadExecutor { r ->
        TraceWeaver.i(36368)
        // Threads are named with the appId, so each manager's worker can be told apart.
        Thread(r, "track_balance_task_$appId").also {
            TraceWeaver.o(36368)
        }
    }

    // 内存中的 “最近一次上传” 时间
    private var lastUploadTime: Long = 0L

    fun submitEvent(event: BalanceEvent) {
        TraceWeaver.i(36332)
        // Everything in this block runs on the worker thread. The caller returns as soon as the
        // event is queued.
        uploadExecutor.execute {
            // 0. 处理余额记录调用
            if (!event.getUseTimeList().isNullOrEmpty()) {
                // Use times are counted, and an upload check is made, only when the list is
                // non-empty. An event that carries only creation times never starts an upload
                // check.
                classifyMinute(event.getUseTimeList()).let { uploadList ->
                    uploadList.forEach {
                        // 2. 将上传事件数据存入数据库
                        balanceEventDao.insertBalanceUploadCount(
                            eventTime = it.key,
                            num = it.value,
                            uploadType = event.getUploadType()
                        )
                    }
                }
                // 1.检查是否需要上传
                checkBalanceUpload()
            }
            // 1. 处理余额创建调用
            event.getCreateTimeList()?.let { creatTimes ->
                for (creatTime in creatTimes) {
                    // Creation times are neither filtered by age nor merged. Two creations in the
                    // same minute become two inserts, each with num 1.
                    sliceTimeToMinute(creatTime).let {
                        balanceEventDao.insertBalanceCreateCount(
                            eventTime = it,
                            num = 1,
                            uploadType = event.getUploadType()
                        )
                    }
                }
            }
            // release is the last step for each event, after both lists have been read.
            event.release()
        }
        TraceWeaver.o(36332)
    }

    private fun classifyMinute(useTimeList: List<Long>?): ConcurrentHashMap<Long, Long> {
        TraceWeaver.i(36345)
        var useCountMap = ConcurrentHashMap<Long, Long>()
        // Counts are built inside the NTP callback, with NTP time used as now. Times 604,800,000
        // ms (7 days) or more before it are dropped, and times ahead of it are kept. For example,
        // uses at 60,500 and 61,000 ms both fall in the 60,000 bucket, which gets a count of 2.
        NtpHelper.requestNtpTime { ntpTime, _ ->
            useTimeList?.forEach { useTime: Long ->
                // 过滤掉超过一周的数据
                if (ntpTime - useTime < 7 * 24 * 3600L * 1000L) {
                    // The time is floored to the start of its minute, so 125,000 ms becomes
                    // 120,000 ms.
                    val uploadTime = sliceTimeToMinute(useTime)
                    if (useCountMap.containsKey(uploadTime)) {
                        useCountMap[uploadTime]?.let {
                            useCountMap.replace(uploadTime, it + 1)
                        }
                    } else {
                        useCountMap.putIfAbsent(uploadTime, 1)
                    }
                }
            }
        }
        TraceWeaver.o(36345)
        return useCountMap
    }

    // 时间切片到分钟
    private fun sliceTimeToMinute(time: Long) = (time / 60_000L) * 60_000L

    private fun checkBalanceUpload() {
        TraceWeaver.i(36350)
        NtpHelper.requestNtpTime { ntpTime, _ ->
            // 当前时间与最近一次上传时间的间隔
            val interval = Math.abs(ntpTime - loadLastUploadTime())
            // 远程配置的上传间隔阈值
            val thresholdInterval = remoteConfigManager.getBalanceFlushIntervalTime2()
            // The gap is an absolute value, so a stored time ahead of NTP time also counts as
            // elapsed. An upload happens only when the gap is strictly greater than the remote
            // threshold.
            val isTimeToUpload = interval > thresholdInterval

            getLogger().info(
                log_tag_balance,
                "appId=[$appId] checkBalanceUpload lastUploadTime=${loadLastUploadTime()}, interval =$interval, isTimeToUpload=$isTimeToUpload"
            )
            // The upload task runs inside the NTP callback itself rather than being submitted to
            // uploadExecutor.
            if (isTimeToUpload) {
                // 在当前线程中同步执行上传任务
                BalanceUploadTask(
                        appId,
                        balanceEventDao,
                        remoteConfigManager,
                        BalanceUploadRequest(appId)
                )
                        .run()
            }
        }
        TraceWeaver.o(36350)
    }

    /**
     * 加载上一次上传时间
     */
    private fun loadLastUploadTime(): Long {
        TraceWeaver.i(36355)
        // Shared preferences are read only while the cached value is zero or negative. If nothing
        // is stored, the value stays 0 and the interval equals the whole NTP time.
        if (lastUploadTime <= 0) {
            lastUploadTime = SharePreferenceHelper.getPreference(appId).getLong(lastUploadTime_key, 0)
        }
        val l = lastUploadTime
        TraceWeaver.o(36355)
        return l
    }

    /**
     * This updates the cache and also persists the value, so a new manager for the same appId
     * reads it back from shared preferences.
     */
    fun setLastUploadTime(currentTime: Long) {
        TraceWeaver.i(36363)
        lastUploadTime = currentTime
        SharePreferenceHelper.getPreference(appId).putLong(lastUploadTime_key, lastUploadTime)
        TraceWeaver.o(36363)
    }

    companion object {
        private const val log_tag_balance = "TrackBalanceContext"
        private const val lastUploadTime_key = "balance_last_upload_time"
    }
}
