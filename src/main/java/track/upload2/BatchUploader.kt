/*
 * Funnels tracking work onto one background HandlerThread per app id. The public methods wrap each
 * request in a Message: its what code selects the action and arg1 carries the app id. The enqueue
 * methods work under a lock and drop duplicates that are already pending. WorkerHandler then
 * dispatches each message on the worker thread to the UploadCallback or to the config manager.
 */
package track.upload2

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.record.TrackBean
import com.oplus.nearx.track.internal.upload.UploadCallback
import com.oplus.nearx.track.internal.utils.TrackEnvironment

internal class BatchUploader(
    private val appId: Long,
    trackUploadManager: UploadCallback
) {


   private val handler: Handler?
   private val lock = Any()  //消息锁

   init {
      // The thread is started before its looper is read, since getLooper returns null until a
      // HandlerThread is running. Its name includes appId, so each uploader's worker can be told
      // apart.
      val thread = HandlerThread("com.oplus.nearx.track.internal.upload.TrackUploadManager.Worker.$appId", 5)
      thread.start()
      handler = WorkerHandler(thread.looper, trackUploadManager)
   }

   /**
    * 立即发送消息，若队列中已有同类型消息则不重复发送（埋点数据消息除外）
    */
   private fun enqueueMessage(msg: Message) {
      // The lock makes the hasMessages check and the send one step, so two threads cannot both
      // queue the same what.
      synchronized(lock) {
         if (handler == null) {
            TrackEnvironment.getLogger().warn("Worker", "Dead worker dropping a message: " + msg.what)
            return
         }
         // Track data (what 10) is always queued, since each message carries its own bean. Any
         // other what is skipped while one is pending: for example, a second flush 400 is dropped.
         if (msg.what != 10 && handler.hasMessages(msg.what)) {
            return
         }
         TrackEnvironment.getLogger().debug("Worker", "appId=[" + appId + "] send immediately messageId=[" + msg.what + "]---current thread["+ Thread.currentThread()+"]")
         handler.sendMessage(msg)
      }
   }

   /**
    * 延时thisTimeMillis毫秒发送消息，若队列中已有同类型消息则不重复发送
    */
   private fun enqueueDelayedMessage(msg: Message, thisTimeMillis: Long) {
      synchronized(lock) {
         if (handler == null) {
            TrackEnvironment.getLogger().warn("Worker", "Dead worker dropping a message: " + msg.what)
            return
         }
         // Unlike the immediate path, every what is deduplicated here, so a new delay is ignored
         // while an earlier message with the same what is still waiting.
         if (handler.hasMessages(msg.what)) {
            TrackEnvironment.getLogger().warn("Worker", "appId=[" + appId + "] mHandler has Messages what: " + msg.what)
            return
         }
         TrackEnvironment.getLogger().debug("Worker", "appId=[" + appId + "] delay ${thisTimeMillis}ms send messageId=[" + msg.what + "]---current thread["+ Thread.currentThread()+"]")
         handler.sendMessageDelayed(msg, thisTimeMillis)
      }
   }

   /**
    * 发送定时上传消息
    * @param thisTimeMillis 延时
    * @param exception 数据类型
    */
   fun scheduleTimingUpload(thisTimeMillis: Long, exception: Int) {
      val msg = Message.obtain()
      // BIZ data gets 101 and any other type gets 111. The handler routes both to a TIMING status
      // change, with arg2 as the data type.
      msg.what = if (exception == DataType.BIZ.value()) 101 else 111
      msg.arg1 = appId.toInt()
      msg.arg2 = exception
      enqueueDelayedMessage(msg, thisTimeMillis)
   }

   /**
    * 发送hash上传消息
    * @param thisTimeMillis 延时
    * @param exception 数据类型
    */
   fun scheduleHashUpload(thisTimeMillis: Long, exception: Int) {
      val message = Message.obtain()
      // Same split as the timing upload: 301 for BIZ and 311 otherwise, both handled as HASH.
      message.what = if (exception == DataType.BIZ.value()) 301 else 311
      message.arg1 = appId.toInt()
      message.arg2 = exception
      enqueueDelayedMessage(message, thisTimeMillis)
   }


   /**
    * 发送埋点数据
    * @param trackBean
    */
   fun uploadTrack(trackBean: TrackBean) {
      val message = Message.obtain()
      message.what = 10
      message.obj = trackBean
      message.arg1 = appId.toInt()
      enqueueMessage(message)
   }

   /**
    * 触发flush
    */
   fun triggerFlush() {
      val message = Message.obtain()
      message.what = 400
      message.arg1 = appId.toInt()
      enqueueMessage(message)
   }


   /**
    * The caller chooses what. The handler treats 1281 and 50351 as delayed config notifyUpdate
    * calls with productId and type, and other codes follow their usual cases.
    */
   fun scheduleUpload(what: Int, delay: Long, productId: String, type: Int) {
      val message = Message.obtain()
      message.what = what
      message.arg1 = appId.toInt()
      message.arg2 = type
      message.obj = productId
      enqueueDelayedMessage(message, delay)
   }

   private class WorkerHandler constructor(looper: Looper, private val uploadManager: UploadCallback) : Handler(looper) {

      override fun handleMessage(message: Message) {
         try {
            // arg1 and arg2 are read once for all cases. arg2 is the data type for the upload
            // codes and the type passed to notifyUpdate.
            val appId = message.arg1.toLong()
            val exception = message.arg2
            TrackEnvironment.getLogger().debug("Worker", "appId[$appId] do upload messageId=[" + message.what + "]")
            when (message.what) {

               400 -> uploadManager.onUploadFinish()

               10 -> {
                  uploadManager.onTrackBeanReady(message.obj as TrackBean)
               }

               1281 -> {
                  val notifyUpdate = message.obj as String
                  val dataType = message.arg2
                  TrackEnvironment.getLogger().debug("Worker", "do delay notifyUpdate($notifyUpdate, $dataType)")
                  TrackApi.getInstance(appId).getConfigManager().notifyUpdate(notifyUpdate, dataType)
               }

               50351 -> {
                  val notifyUpdate = message.obj as String
                  val dataType = message.arg2
                  TrackEnvironment.getLogger().debug("Worker", "do delay notifyUpdate($notifyUpdate, $dataType)")
                  TrackApi.getInstance(appId).getConfigManager().notifyUpdate(notifyUpdate, dataType)
               }

               100,
               101,
               110,
               111 -> uploadManager.onUploadStatusChanged(UploadType.TIMING.value(), exception)

               300,
               301,
               310,
               311 -> uploadManager.onUploadStatusChanged(UploadType.HASH.value(), exception)

               else -> TrackEnvironment.getLogger().warn("Worker", "Unexpected message received by TrackData worker: $message")
            }


         } catch (e: RuntimeException) {
            // Only a RuntimeException is caught, such as a failed cast of obj. Because it is
            // logged here, the worker thread keeps running and later messages are still handled.
            TrackEnvironment.getLogger().warn("Worker", "Worker throw an unhandled exception", e)
         }

      }

   }

   companion object
}
