package uploader

import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.record.TrackBean
import com.oplus.nearx.track.internal.upload.UploadCallback
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Sends one app id's realtime events at once, in order, on its own worker thread: a flush uploads
 * the stored realtime events of a data type, a bean is uploaded on its own.
 */
internal class RealtimeUploader(private val appId: Long, private val callback: UploadCallback) {

    private val worker: ExecutorService =
        Executors.newSingleThreadExecutor { r -> Thread(r, "track_realtime_upload_$appId") }

    fun flush(dataType: Int) {
        worker.execute { callback.onUploadStatusChanged(UploadType.REALTIME.value(), dataType) }
    }

    /** Uploads the stored realtime events of both data types. */
    fun upload() {
        flush(DataType.BIZ.value())
        flush(DataType.TECH.value())
    }

    fun addTrackBean(trackBean: TrackBean) {
        worker.execute { callback.onTrackBeanReady(trackBean) }
    }
}
