package com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive

import com.google.gson.annotations.SerializedName

/**
 * 下载的应用信息
 */
data class JsonDownload(
    @SerializedName("packageName")
    val packageName: String?,
    @SerializedName("stat")
    val stat: JsonDownloadStat?,
)
