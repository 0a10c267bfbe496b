/*
 * Routes the upload callbacks for one app id to its realtime and batch uploaders or to fresh
 * TrackUploadTask instances, split by upload type, data type and network type. Most flush paths
 * pass two gates in order: isCanUpload (uploading enabled and a network available), then
 * checkProcessAllowed. When the upload process is not enabled, work is handed off through
 * ContentResolver.call on EventUris.getBaseUri() with the method names "flush", "flushCheck" or
 * "flushWithTrackBean" and the arguments in a Bundle. Every method brackets its body with a
 * TraceWeaver.i/o pair, and each early return closes that pair before leaving.
 */
package com.oplus.nearx.track.internal.upload

import android.os.Bundle
import com.oplus.nearx.track.TrackApi
import androidx.annotation.VisibleForTesting
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import provider.EventUris
import eventdb.TrackEventDao
import track.upload2.BatchUploader
import uploader.RealtimeUploader
import com.oplus.nearx.track.internal.record.TrackBean
import com.oplus.nearx.track.internal.remoteconfig.RemoteConfigManager
import com.oplus.nearx.track.internal.utils.NetworkUtil
import com.oplus.nearx.track.internal.utils.ProcessUtil
import com.oplus.nearx.track.internal.utils.TrackEnvironment

/**
 * Acts as the UploadCallback for both uploaders it creates, so their callbacks come back into this
 * class for the same appId.
 */
internal class TrackUploadManager(
    private val appId: Long,
    private val trackEventDao: TrackEventDao,
    private val remoteConfigManager: RemoteConfigManager
) : UploadCallback {

    companion object

    /**
     * Passes this as the callback while the object is still being constructed; both uploaders are
     * used later by the flush and requeue paths.
     */
    val batchUploader: BatchUploader = BatchUploader(appId, this)
    val realtimeUploader: RealtimeUploader = RealtimeUploader(appId, this)
    /**
     * Captured once at construction and used only by the three ContentResolver calls; other checks
     * fetch the context from GlobalConfigHelper each time.
     */
    private val context = GlobalConfigHelper.getContext()

    /** Counts the app id's stored events; a successful upload starts its kind's count again. */
    fun getUploadRecord(): EventCounter = TrackApi.getInstance(appId).getCountManager().getEventCounter()

    /**
     * @return true if uploading is enabled in the current process, otherwise the flush is
     * delegated to the upload process and false is returned
     */
    private fun checkProcessAllowed(): Boolean {
        // This check has a side effect: when the result is false, a remote "flush" has already
        // been requested for the field appId.
        TraceWeaver.i(49450)
        if (!GlobalConfigHelper.isUploadProcessEnabled()) {
            TrackEnvironment.getLogger().debug(
                "TrackUploadManager",
                "appId=[$appId] not allow upload in this process, it will be execute in main process"
            )
            flushRemote(appId)
            TraceWeaver.o(49450)
            return false
        }
        TraceWeaver.o(49450)
        return true
    }

    /**
     * Flushes the realtime uploader's buffer first, then starts all-network timing and hash tasks.
     * The Wi-Fi-only timing and hash tasks are added only while Wi-Fi is connected at call time.
     */
    private fun flushAllUploadTypes(dataType: Int) {
        TraceWeaver.i(49408)
        realtimeUploader.flush(dataType)
        uploadTimingAllNet(dataType)
        uploadHashAllNet(dataType)

        if (NetworkUtil.isWifiConnected(GlobalConfigHelper.getContext())) {
            uploadTimingWifi(dataType)
            uploadHashWifi(dataType)
        }
        TraceWeaver.o(49408)
    }

    /**
     * Each upload helper builds a new TrackUploadTask and calls prepareUploadHost; the five
     * helpers differ only in upload type and net type. Realtime has no Wi-Fi variant, so the pairs
     * used are HASH/ALL, HASH/WIFI, TIMING/ALL, TIMING/WIFI and REALTIME/ALL.
     */
    private fun uploadHashAllNet(dataType: Int) {
        TraceWeaver.i(49433)
        TrackUploadTask(
            appId,
            UploadType.HASH.value(),
            dataType,
            EventNetType.NET_TYPE_ALL_NET,
            trackEventDao,
            remoteConfigManager
        ).prepareUploadHost()
        TraceWeaver.o(49433)
    }

    private fun uploadHashWifi(dataType: Int) {
        TraceWeaver.i(49438)
        TrackUploadTask(
            appId,
            UploadType.HASH.value(),
            dataType,
            EventNetType.NET_TYPE_WIFI,
            trackEventDao,
            remoteConfigManager
        ).prepareUploadHost()
        TraceWeaver.o(49438)
    }

    private fun uploadRealtime(dataType: Int) {
        TraceWeaver.i(49431)
        TrackUploadTask(
            appId,
            UploadType.REALTIME.value(),
            dataType,
            EventNetType.NET_TYPE_ALL_NET,
            trackEventDao,
            remoteConfigManager
        ).prepareUploadHost()
        TraceWeaver.o(49431)
    }

    private fun uploadTimingAllNet(dataType: Int) {
        TraceWeaver.i(49422)
        TrackUploadTask(
            appId,
            UploadType.TIMING.value(),
            dataType,
            EventNetType.NET_TYPE_ALL_NET,
            trackEventDao,
            remoteConfigManager
        ).prepareUploadHost()
        TraceWeaver.o(49422)
    }

    private fun uploadTimingWifi(dataType: Int) {
        TraceWeaver.i(49429)
        TrackUploadTask(
            appId,
            UploadType.TIMING.value(),
            dataType,
            EventNetType.NET_TYPE_WIFI,
            trackEventDao,
            remoteConfigManager
        ).prepareUploadHost()
        TraceWeaver.o(49429)
    }

    /**
     * The appId parameter shadows the field, and the callers in this class pass the field. The
     * bean travels as a JSON string under "trackBean" because it is sent through a Bundle.
     * Failures of the call are caught, logged at error level and not rethrown.
     */
    private fun flushWithTrackBeanRemote(appId: Long, trackBean: TrackBean) {
        TraceWeaver.i(49349)
        TrackEnvironment.getLogger().debug(
            "TrackUploadManager",
            "appId=[$appId] flushWithTrackBeanRemote trackBean=$trackBean enableUploadProcess=${GlobalConfigHelper.isUploadProcessEnabled()}"
        )
        runCatching {
            context.contentResolver.call(
                EventUris.getBaseUri(),
                "flushWithTrackBean",
                null,
                Bundle().apply {
                    putLong("appId", appId)
                    putString("trackBean", TrackBean.toJsonObject(trackBean).toString())
                })
        }.onFailure {
            TrackEnvironment.getLogger().error(
                "TrackUploadManager",
                "appId=[$appId] trackBean=[$trackBean] flushWithTrackBeanRemote: error=$it"
            )
        }
        TraceWeaver.o(49349)
    }

    /**
     * The && short-circuits, so the network check is skipped when uploading is disabled. For
     * example, uploading enabled with no network gives false and logs under the "UploadTaskStart"
     * tag.
     */
    private fun isCanUpload(): Boolean {
        TraceWeaver.i(49442)
        val canUpload = GlobalConfigHelper.isUploadEnabled() &&
                NetworkUtil.isNetworkAvailable(GlobalConfigHelper.getContext())
        if (!canUpload) {
            TrackEnvironment.getLogger().debug(
                "UploadTaskStart",
                "appId=[$appId], flush isCanUpload:$canUpload"
            )
        }
        TraceWeaver.o(49442)
        return canUpload
    }

    /**
     * 上传本地事件
     * @param trackBean 数据
     */
    override fun onTrackBeanReady(trackBean: TrackBean) {
        TraceWeaver.i(49361)
        TrackEnvironment.getLogger().debug(
            "TrackUploadManager",
            "appId=[$appId] trackBean=[$trackBean] uploadWithTrackBean isMainProcess=${ProcessUtil.isMainProcess()}, " +
                    "enableUploadProcess =${GlobalConfigHelper.isUploadProcessEnabled()}"
        )

        // Only the upload gate is checked here; there is no process check, so the upload runs in
        // the calling process.
        if (!isCanUpload()) {
            TraceWeaver.o(49361)
            return
        }

        // The bean's own data type picks both the remote and the global config for this
        // single-bean upload.
        val dataType = trackBean.data_type
        TrackUploadWithTrackBeanTask(
            appId,
            UploadConfigSelector.getRemoteConfig(dataType, remoteConfigManager),
            UploadConfigSelector.getGlobalConfig(dataType),
            trackBean,
            remoteConfigManager
        )
            .upload()
        TraceWeaver.o(49361)
    }

    /**
     * 上传库里存在的事件
     */
    override fun onUploadProgress(
        count: Int,
        uploadType: Int,
        dataType: Int
    ) {
        TraceWeaver.i(49334)
        TrackEnvironment.getLogger().debug(
            "TrackUploadManager",
            "appId=[$appId]" +
                    " flushChecked count=$count, uploadType=$uploadType, dataType=$dataType" +
                    ", enableUploadProcess=${GlobalConfigHelper.isUploadProcessEnabled()}"
        )

        // No isCanUpload gate applies here, since this path only schedules or forwards. Any
        // uploadType other than REALTIME or HASH, including an unknown value, falls through to
        // timing scheduling with getUploadIntervalTime2.
        if (GlobalConfigHelper.isUploadProcessEnabled()) {
            if (uploadType == UploadType.REALTIME.value()) {
                realtimeUploader.flush(dataType)
            } else if (uploadType == UploadType.HASH.value()) {
                batchUploader.scheduleHashUpload(
                    remoteConfigManager.getHashUploadIntervalTime(),
                    dataType
                )
            } else {
                batchUploader.scheduleTimingUpload(
                    remoteConfigManager.getUploadIntervalTime2(),
                    dataType
                )
            }
        } else {
            // count reaches the other side as the "num" argument; in the local branch it is only
            // logged.
            flushCheckRemote(appId, count, uploadType, dataType)
        }
        TraceWeaver.o(49334)
    }

    override fun onTrackBeanFailed(trackBean: TrackBean) {
        TraceWeaver.i(49344)
        // Requeues a failed bean by its upload_type: realtime beans go back to realtimeUploader,
        // and every other type goes to batchUploader.uploadTrack.
        if (GlobalConfigHelper.isUploadProcessEnabled()) {
            if (trackBean.upload_type == UploadType.REALTIME.value()) {
                realtimeUploader.addTrackBean(trackBean)
            } else {
                batchUploader.uploadTrack(trackBean)
            }
        } else {
            flushWithTrackBeanRemote(appId, trackBean)
        }
        TraceWeaver.o(49344)
    }

    override fun onUploadStart() {
        TraceWeaver.i(49416)
        // Ungated: neither the network nor the process is checked before the batch flush is
        // triggered.
        batchUploader.triggerFlush()
        TraceWeaver.o(49416)
    }

    /**
     * flush全部上传模块配置数据
     */
    override fun onUploadFinish() {
        TraceWeaver.i(49391)
        TrackEnvironment.getLogger().debug(
            "TrackUploadManager",
            "appId=[$appId] flushAll isMainProcess=${ProcessUtil.isMainProcess()}, " +
                    "enableUploadProcess =${GlobalConfigHelper.isUploadProcessEnabled()}"
        )
        // The order matters: checkProcessAllowed may send a remote flush, so testing isCanUpload
        // first keeps that flush from being sent while uploading is disabled or offline.
        if (!isCanUpload()) {
            TraceWeaver.o(49391)
            return
        }

        if (!checkProcessAllowed()) {
            TraceWeaver.o(49391)
            return
        }

        // BIZ is flushed before TECH; each call runs the full realtime, timing and hash sequence
        // for that data type.
        flushAllUploadTypes(DataType.BIZ.value())
        flushAllUploadTypes(DataType.TECH.value())
        TraceWeaver.o(49391)
    }

    /**
     * flush实时上传类型的缓存数据
     */
    override fun onUploadCancel() {
        TraceWeaver.i(49400)
        TrackEnvironment.getLogger().debug(
            "TrackUploadManager",
            "appId=[$appId] flushCache isMainProcess=${ProcessUtil.isMainProcess()}, " +
                    "enableUploadProcess =${GlobalConfigHelper.isUploadProcessEnabled()}"
        )
        if (!isCanUpload()) {
            TraceWeaver.o(49400)
            return
        }

        if (!checkProcessAllowed()) {
            TraceWeaver.o(49400)
            return
        }

        // Builds realtime TrackUploadTasks for both data types rather than flushing
        // realtimeUploader's buffer.
        uploadRealtime(DataType.BIZ.value())
        uploadRealtime(DataType.TECH.value())
        TraceWeaver.o(49400)
    }

    override fun onUploadStatusChanged(uploadType: Int, dataType: Int) {
        TraceWeaver.i(49384)
        val isMainProcess = ProcessUtil.isMainProcess()
        TrackEnvironment.getLogger().debug(
            "TrackUploadManager",
            "appId=[$appId]" +
                    " dataType=[$dataType] flush isMainProcess=$isMainProcess, " +
                    "enableUploadProcess =${GlobalConfigHelper.isUploadProcessEnabled()}, uploadType=$uploadType"
        )
        if (!isCanUpload()) {
            TraceWeaver.o(49384)
            return
        }

        if (!checkProcessAllowed()) {
            TraceWeaver.o(49384)
            return
        }

        // Unlike onUploadProgress, an unknown uploadType here is only logged with a warning and
        // triggers no upload.
        if (uploadType == UploadType.REALTIME.value()) {
            uploadRealtime(dataType)
        } else if (uploadType == UploadType.HASH.value()) {
            // Hash and timing first flush realtimeUploader for the same data type; the realtime
            // branch does not.
            realtimeUploader.flush(dataType)
            uploadHashAllNet(dataType)
            if (NetworkUtil.isWifiConnected(GlobalConfigHelper.getContext())) {
                uploadHashWifi(dataType)
            }
        } else if (uploadType == UploadType.TIMING.value()) {
            realtimeUploader.flush(dataType)
            uploadTimingAllNet(dataType)
            if (NetworkUtil.isWifiConnected(GlobalConfigHelper.getContext())) {
                uploadTimingWifi(dataType)
            }
        } else {
            TrackEnvironment.getLogger().warn(
                "TrackUploadManager",
                "uploadType=[$uploadType] is error"
            )
        }
        TraceWeaver.o(49384)
    }

    /**
     * 通过ContentProvider远程调用flushCheck
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun flushCheckRemote(appId: Long, num: Int, uploadType: Int, dataType: Int) {
        // Sends appId, num, uploadType and dataType, matching the parameters of onUploadProgress,
        // so that the receiving side can repeat the same check.
        TraceWeaver.i(49369)
        TrackEnvironment.getLogger().debug(
            "TrackUploadManager",
            "appId=[$appId] flushCheckRemote count=$num, uploadType=$uploadType, dataType=$dataType " +
                    "enableUploadProcess=${GlobalConfigHelper.isUploadProcessEnabled()}"
        )
        // The Bundle returned by call is discarded; errors are caught and logged at debug level
        // only.
        runCatching {
            context.contentResolver.call(
                EventUris.getBaseUri(),
                "flushCheck",
                null,
                Bundle().apply {
                    putLong("appId", appId)
                    putInt("num", num)
                    putInt("uploadType", uploadType)
                    putInt("dataType", dataType)
                })
        }.onFailure {
            TrackEnvironment.getLogger().debug(
                "TrackUploadManager",
                "appId=[$appId] dataType=[$dataType] flushCheckRemote: error=$it"
            )
        }
        TraceWeaver.o(49369)
    }

    /**
     * Sends only the appId; checkProcessAllowed calls this when the current process may not
     * upload.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun flushRemote(appId: Long) {
        TraceWeaver.i(49376)
        TrackEnvironment.getLogger().debug(
            "TrackUploadManager", "appId=[$appId] flushRemote"
        )
        runCatching {
            context.contentResolver.call(
                EventUris.getBaseUri(),
                "flush",
                null,
                Bundle().apply { putLong("appId", appId) })
        }.onFailure {
            TrackEnvironment.getLogger().debug("TrackUploadManager", "appId=[$appId] flushRemote: error=$it")
        }
        TraceWeaver.o(49376)
    }
}
