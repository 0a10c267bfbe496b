package com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive

import com.google.gson.annotations.SerializedName

/**
 * 下载应用的埋点信息
 */
data class JsonDownloadStat(
    @SerializedName("enterMode")
    val enterMode: String?,// 入口类型
    @SerializedName("traceId")
    val traceId: String?,
    @SerializedName("channelId")
    val channelId: String?,// 渠道id
    @SerializedName("token")
    val token: String?,
    @SerializedName("messageId")
    val messageId: String?,// 消息id
    @SerializedName("size")
    val size: Float?,// 应用大小
    @SerializedName("appid")
    val appid: Long?,// 应用id
    @SerializedName("gameIconUrl")
    val gameIconUrl: String?,// 应用图标地址
    @SerializedName("name")
    val name: String?,// 应用名称
)
