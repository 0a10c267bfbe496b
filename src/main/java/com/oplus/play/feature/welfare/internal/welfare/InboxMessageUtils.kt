/*
 * Fetches the user's on-site inbox message, clears its red points, reports red-dot stats and posts
 * a system notification that links back into the app. The callback-based requests
 * queryInBoxMessage and clearRedPoints are each wrapped in a suspend function that resumes once
 * with the callback's value, which is null on any failure. sendAndReportInBoxMessage drives the
 * flow. The link it builds carries in_box and message_id parameters, which reportMessageOpened
 * later reads back.
 */
package com.oplus.play.feature.welfare.internal.welfare

import app.account.AccountHelper2
import app.account.LoginHelper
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
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.net.BaseResponse
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil
import com.oplus.play.middleware.comp.common.net.PlayApiUrls
import id.StringRes
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import notify.NotificationHelper
import app.platform.AppInfo2
import net.ralrero.UrlParams

object InboxMessageUtils {
    /**
     * 查询站内信信息
     */
    private fun queryInBoxMessage(callback: (onSiteMsgResDto: OnSiteMsgResDto?) -> Unit) {
        TraceWeaver.i(94671)
        // The query is a GET whose only parameter is the account token; QueryInBoxCallback turns
        // the reply into an OnSiteMsgResDto or null.
        val urlParams = UrlParams.Builder()
            .putString("token", AccountHelper2.getToken())
            .build()
        NetworkClientUtil.sendGetRequest(
            PlayApiUrls.PushApi.onSiteMsgQueryUrl(),
            urlParams,
            Response::class.java,
            QueryInBoxCallback(callback),
            -1
        )
        TraceWeaver.o(94671)
    }

    /**
     * 清除站内信红点
     */
    private fun clearRedPoints(redPointIds: List<Long>, callback: (dto: RedPointClearResDto?) -> Unit) {
        TraceWeaver.i(94676)
        // The ids travel in a RedPointClearReqDto attached to the params as a tag, together with
        // the platform token.
        val param = RedPointClearReqDto()
        param.redPointIds = redPointIds
        param.token = LoginHelper.getPlatformToken2()
        val builder = UrlParams.Builder().setTag(param);
        NetworkClientUtil.postRequest(
            PlayApiUrls.PushApi.redPointClearUrl(),
            builder.build(),
            BaseResponse::class.java,
            ClearRedPointsCallback(callback)
        )
        TraceWeaver.o(94676)
    }

    /**
     * Suspends until the query callback fires and returns its value, so a failed query returns
     * null instead of throwing; the trailing apply closes the trace only after resumption.
     */
    private suspend fun suspendQueryInBoxMessage(): OnSiteMsgResDto? {
        TraceWeaver.i(94662)
        return suspendCancellableCoroutine<OnSiteMsgResDto?> { continuation ->
            queryInBoxMessage {
                continuation.resume(it)
            }
        }.apply {
            TraceWeaver.o(94662)
        }
    }

    /**
     * Same bridge for clearRedPoints: suspends until the clear request answers, then returns the
     * decoded DTO or null.
     */
    private suspend fun suspendReportClearOperationsRed(redPointIds: List<Long>): RedPointClearResDto? {
        TraceWeaver.i(94666)
        return suspendCancellableCoroutine<RedPointClearResDto?> { continuation ->
            clearRedPoints(redPointIds) {
                continuation.resume(it)
            }
        }.apply {
            TraceWeaver.o(94666)
        }
    }

    /**
     * 添加url参数
     */
    private fun appendQueryParam(url: String, paramName: String, paramValue: String): String {
        TraceWeaver.i(94683)
        val newUrl = if (url.contains("?")) {
            "$url&$paramName=$paramValue"
        } else {
            "$url?$paramName=$paramValue"
        }
        TraceWeaver.o(94683)
        return newUrl
    }

    fun reportMessageOpened(schemeUrl: String?) {
        TraceWeaver.i(94689)
        // Reads back the parameters that sendAndReportInBoxMessage appends to the notification
        // link; a bar click is reported only when in_box is exactly "true", and messageId may be
        // null when absent.
        if (schemeUrl.isNullOrEmpty()) {
            TraceWeaver.o(94689)
            return
        }
        try {
            val uri = Uri.parse(schemeUrl)
            val messageId = uri.getQueryParameter("message_id")
            val inBox = uri.getQueryParameter("in_box")
            if (inBox == "true") {
                WidgetStatUtils.reportBarClick(messageId)
            }
        } catch (e: Throwable) {
        }
        TraceWeaver.o(94689)
    }

    /**
     * 查询站内信接口， 并根据返回信息，推送通知栏消息
     */
    suspend fun sendAndReportInBoxMessage(
        scope: CoroutineScope,
        context: Context
    ) {
        TraceWeaver.i(94609)
        // A null query result ends the method with no clearing, stats or notification.
        val onSiteMsgResDto = suspendQueryInBoxMessage()
        if (onSiteMsgResDto == null) {
            TraceWeaver.o(94609)
            return
        }
        // Clearing runs in its own coroutine in scope and is not awaited, so the notification
        // steps go on without it; it is skipped for a null or empty redPointIds.
        scope.launch {
            TraceWeaver.i(94403)
            if (onSiteMsgResDto.redPointIds.isNullOrEmpty()) {
                TraceWeaver.o(94403)
                return@launch
            }
            suspendReportClearOperationsRed(onSiteMsgResDto.redPointIds)
            TraceWeaver.o(94403)
        }.apply {
            //上报红点使用
            scope.launch {
                TraceWeaver.i(94476)
                // A second unawaited coroutine reports the red point count as a string: "0" for a
                // null or empty list, "3" for three ids.
                WidgetStatUtils.reportRedDotClick(
                    scene = "operation_push",
                    num = (if (onSiteMsgResDto.redPointIds.isNullOrEmpty()) {
                        "0"
                    } else {
                        onSiteMsgResDto.redPointIds.size.toString()
                    })
                )
                TraceWeaver.o(94476)
            }.apply {
                // This apply block is inline and runs in the calling coroutine, not the launched
                // one, so each return here exits sendAndReportInBoxMessage itself and skips the
                // final trace call; hence TraceWeaver.o before each return.
                if (!canPostNotifications(context)) {
                    TraceWeaver.o(94609)
                    return
                }
                val notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

                // Android 8.0 及以上创建 NotificationChannel
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Channel id and visible name both come from the same string resource, and the
                    // builder below must use the same id to post into this channel.
                    val channel = NotificationChannel(
                        context.getString(StringRes.nc_on_site_push_channel_id),
                        context.getString(StringRes.nc_on_site_push_channel_id),
                        NotificationManager.IMPORTANCE_HIGH
                    )
                    notificationManager?.createNotificationChannel(channel)
                }
                // 点击通知后跳转的 Intent
                val intent =
                    Intent(context, AppInfo2.getProviderClass()).apply {
                        // The oapsurl extra is jumpUrl with in_box=true and then message_id
                        // appended; with no push DTO or no jumpUrl the extra is null.
                        val jumpUrl = onSiteMsgResDto.onSitePushDto?.jumpUrl
                        val schemeUrl =
                            if (onSiteMsgResDto.onSitePushDto != null && jumpUrl != null) {
                                appendQueryParam(jumpUrl, "in_box", "true")
                            } else {
                                null
                            }
                        val inBoxUrl = if (onSiteMsgResDto.onSitePushDto != null && schemeUrl != null) {
                            appendQueryParam(
                                schemeUrl,
                                "message_id",
                                onSiteMsgResDto.onSitePushDto.id.toString()
                            )
                        } else {
                            null
                        }
                        putExtra("oapsurl", inBoxUrl)
                        action = "com.nearme.play.intent.action.MAIN"
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }

                // The push id, converted with toInt, serves as both the PendingIntent request code
                // and the notification id, so distinct messages keep separate intents and a
                // repeated id replaces its earlier notification; without a push DTO the id is 2.
                val notificationId = (onSiteMsgResDto.onSitePushDto?.id ?: 2).toInt()
                // PendingIntent，用于点击通知时启动
                val pendingIntent = PendingIntent.getActivity(
                    context,
                    notificationId,
                    intent,
                    NotificationHelper.getPendingIntentFlags()
                )

                // submit().get() blocks the current thread until the picture loads; any exception,
                // such as a failed load, gives null.
                val bitmap = try {
                    Glide.with(context)
                        .asBitmap()
                        .load(onSiteMsgResDto.onSitePushDto?.pushPic)
                        .submit()
                        .get()
                } catch (e: Exception) {
                    null
                }
                // Without the bitmap, nothing is posted and no exposure is reported.
                if (bitmap == null) {
                    TraceWeaver.o(94609)
                    return
                }
                // A null push DTO yields the id string "null" here.
                WidgetStatUtils
                    .exposeBarMessage(onSiteMsgResDto.onSitePushDto?.id.toString())
                // 构建通知
                val notification =
                    NotificationCompat.Builder(context, context.getString(StringRes.nc_on_site_push_channel_id)).apply {
                        setContentTitle(onSiteMsgResDto.onSitePushDto?.title) // 通知标题
                        setContentText(onSiteMsgResDto.onSitePushDto?.content) // 通知内容
                        setLargeIcon(bitmap)// 图标
                        setSmallIcon(AppInfo2.getChannelId()) // 图标
                        setBadgeIconType(1)//1: 角标显示小图标
                        setAutoCancel(true)// 点击后自动取消通知
                        setPriority(NotificationCompat.PRIORITY_HIGH) // 设置优先级

                        setContentIntent(pendingIntent)// 设置点击通知后的动作
                    }.build()
                // 显示通知
                notificationManager?.notify(
                    notificationId,
                    notification
                )
            }
        }
        TraceWeaver.o(94609)
    }

    /**
     * Returns false on Android 13 and above when POST_NOTIFICATIONS is not granted; otherwise the
     * result is whether notifications are enabled for the app.
     */
    private fun canPostNotifications(context: Context): Boolean {
        TraceWeaver.i(94701)
        // Android 13 及高版本需要明确权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val permissionStatus = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            )
            if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
                TraceWeaver.o(94701)
                return false
            }
        }

        // 检查通知是否被用户手动关闭
        val areNotificationsEnabled =
            NotificationManagerCompat.from(context).areNotificationsEnabled()

        TraceWeaver.o(94701)
        return areNotificationsEnabled
    }
}
