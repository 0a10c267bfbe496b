/*
 * Fetches the user's pending on-site inbox message, asks the server to clear its red points,
 * reports statistics and shows the message as a high-priority notification. Tapping the
 * notification reopens the main activity with a tagged jump URL, and handleInBoxMessage later
 * reads that tag to report the click. The callback-based network calls are wrapped as suspend
 * functions, so sendAndReportInBoxMessage runs as one sequence inside a coroutine. The scope it is
 * given runs the clear and count reports alongside the notification work.
 */
package com.oplus.play.feature.welfare.internel.welfare

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.heytap.instant.game.web.proto.common.Response
import com.heytap.instant.game.web.proto.push.OnSiteMsgResDto
import com.heytap.instant.game.web.proto.push.RedPointClearReqDto
import com.heytap.instant.game.web.proto.push.RedPointClearResDto
import com.nearme.play.net.core.responsor.FailureResponse
import com.oplus.play.middleware.comp.common.net.ResponseCallback as NetCallback
import com.oplus.play.middleware.comp.common.net.NetHelper
import com.oplus.play.middleware.comp.common.net.BaseResponse
import com.oplus.play.middleware.comp.common.net.NetUrls

import account.LoginHelper
import app.account.LoginHelper as LoginHelper2
import resource.StringIds
import app.AppConfig
import request.NetRequest
import util.PendingIntentFlags

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

object InboxMessageUtils {

    private fun appendQueryParam(url: String, key: String, value: String): String {
        return if (url.contains("?")) {
            "$url&$key=$value"
        } else {
            "$url?$key=$value"
        }
    }

    /**
     * On Android 13 and later the runtime POST_NOTIFICATIONS grant is checked first; on every
     * version the app's notifications must also be enabled in system settings.
     */
    private fun hasNotificationPermission(context: Context): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    /**
     * GETs the inbox message for the current login token. The callback receives null when the
     * response is null, the request fails, or the data is not an OnSiteMsgResDto.
     */
    private fun queryInBoxMessage(callback: ((OnSiteMsgResDto?) -> Unit)?) {
        val requestDto =
            NetRequest.Builder()
                .addParam("token", LoginHelper.getToken())
                .build()

        NetHelper.get(
            NetUrls.getInboxMessageUrl(), requestDto, Response::class.java,
            object : NetCallback<Response<*>?>() {
                override fun onSuccess(response: Response<*>?) {
                    if (response == null) {
                        callback?.invoke(null)
                        return
                    }
                    val dataDto = response.getData() as? OnSiteMsgResDto

                    callback?.invoke(dataDto)
                }

                override fun onFailure(rsp: FailureResponse) {
                    callback?.invoke(null)
                }
            }, -1
        )
    }

    /**
     * POSTs the red point ids with the platform token so the server clears them; as in the query,
     * every failure path reaches the callback as null.
     */
    private fun reportClearRedPoints(
        redPointIds: List<Long>,
        callback: ((RedPointClearResDto?) -> Unit)?
    ) {
        val requestDto = RedPointClearReqDto().apply {
            this.redPointIds = redPointIds
            token = LoginHelper2.getPlatformToken2()
        }
        val requestObj = NetRequest.Builder().setBody(requestDto)
        NetHelper.post(
            NetUrls.getClearRedPointUrl(), requestObj.build(), BaseResponse::class.java,
            object : NetCallback<Response<*>?>() {

                override fun onSuccess(response: Response<*>?) {
                    if (response == null) {
                        callback?.invoke(null)
                        return
                    }
                    val dataDto = response.getData() as? RedPointClearResDto

                    callback?.invoke(dataDto)
                }

                override fun onFailure(rsp: FailureResponse) {
                    callback?.invoke(null)
                }
            }
        )
    }

    /**
     * Turns the callback query into a suspend call: the coroutine waits for the callback and
     * resumes with its value, so null means no message was obtained.
     */
    private suspend fun suspendQueryInBoxMessage(): OnSiteMsgResDto? {
        return suspendCancellableCoroutine { cancellable ->
            queryInBoxMessage {
                cancellable.resume(it)
            }
        }
    }

    private suspend fun suspendReportClearOperationsRed(redPointIds: List<Long>): RedPointClearResDto? {
        return suspendCancellableCoroutine { cancellable ->
            reportClearRedPoints(redPointIds) {
                cancellable.resume(it)
            }
        }
    }

    /**
     * Takes the URL of a tapped notification; only URLs that sendAndReportInBoxMessage tagged with
     * in_box=true count as inbox clicks. runCatching swallows parse errors, and a missing
     * message_id is reported as null.
     */
    fun handleInBoxMessage(url: String?) {
        if (url.isNullOrEmpty()) return
        url.runCatching {
            val uri = Uri.parse(this)
            val messageId = uri.getQueryParameter("message_id")
            val isInBox = uri.getQueryParameter("in_box") == "true"
            if (isInBox) {
                PushStatistics.reportClick(messageId)
            }
        }
    }

    suspend fun sendAndReportInBoxMessage(coroutineScope: CoroutineScope, context: Context) {
        // With no message, or any query failure, the method ends before anything is cleared,
        // reported or shown.
        val inBoxMsgResDto = suspendQueryInBoxMessage() ?: return
        // Clearing runs in its own coroutine and its result is ignored, so the notification does
        // not wait for it.
        coroutineScope.launch {
            if (!inBoxMsgResDto.redPointIds.isNullOrEmpty()) {
                suspendReportClearOperationsRed(inBoxMsgResDto.redPointIds)
            }
        }
        coroutineScope.launch {
            // A null id list is reported as the count "0".
            val count = inBoxMsgResDto.redPointIds?.size
            PushStatistics.report("operation_push", count?.toString() ?: "0")
        }
        // Without permission the red points are still cleared and counted, but nothing is shown.
        if (!hasNotificationPermission(context)) return
        val builder = NotificationCompat.Builder(context, context.getString(StringIds.welfare_inbox_message_channel_id))
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        // Channels exist only from Android O. The builder's channel id must match this one, and
        // the same resource string serves as both the id and the visible name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mChannel = NotificationChannel(
                context.getString(StringIds.welfare_inbox_message_channel_id),
                context.getString(StringIds.welfare_inbox_message_channel_id),
                NotificationManager.IMPORTANCE_HIGH
            )
            manager?.createNotificationChannel(mChannel)
        }
        val intent = Intent(context, AppConfig.getMainActivity())
        // Mark the jump URL so that a click can be traced back to this inbox message
        var jumpUrl = inBoxMsgResDto.onSitePushDto?.jumpUrl
        inBoxMsgResDto.onSitePushDto?.jumpUrl?.apply {
            jumpUrl = appendQueryParam(this, "in_box", "true")
        }
        jumpUrl?.apply {
            jumpUrl = appendQueryParam(this, "message_id", inBoxMsgResDto.onSitePushDto.id.toString())
        }
        intent.putExtra("oapsurl", jumpUrl)
        intent.action = "com.nearme.play.intent.action.MAIN"
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The message id is used as the request code, so different messages get separate pending
        // intents. toInt keeps only the low 32 bits of the Long, and 2 is used when there is no
        // push DTO.
        val pendingIntent = PendingIntent.getActivity(
            context, (inBoxMsgResDto.onSitePushDto?.id ?: 2L).toInt(), intent,
            PendingIntentFlags.flags()
        )
        // get() blocks a background thread until the image loads; a failed load gives no bitmap,
        // which ends the method before the show is reported.
        val bitmap = withContext(Dispatchers.IO) {
            runCatching {
                Glide.with(context)
                    .asBitmap()
                    .load(inBoxMsgResDto.onSitePushDto?.pushPic)
                    .submit()
                    .get()
            }.getOrNull()
        }
        if (null == bitmap) return
        // With no push DTO, the reported id is the string "null".
        PushStatistics.reportShow(inBoxMsgResDto.onSitePushDto?.id.toString())
        builder.setContentTitle(inBoxMsgResDto.onSitePushDto?.title)
            .setContentText(inBoxMsgResDto.onSitePushDto?.content)
            .setLargeIcon(bitmap)
            .setSmallIcon(AppConfig.getSmallIcon())
            .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
        builder.build().apply {
            // Notifying with the same id replaces an earlier notification for that message id
            // instead of adding a second one.
            val id = inBoxMsgResDto.onSitePushDto?.id ?: 2L
            manager?.notify(id.toInt(), this)
        }
    }
}
