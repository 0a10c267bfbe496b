package com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive

import com.google.gson.annotations.SerializedName

/**
 * 打开弹窗所需的特定参数
 */
data class JsonOpenDialogExtra(
    // 代金券的id
    @SerializedName("voucherId")
    val voucherId: String?,
)
