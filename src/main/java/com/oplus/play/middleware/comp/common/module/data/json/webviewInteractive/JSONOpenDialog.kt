package com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive

import com.google.gson.annotations.SerializedName

/**
 * 打开一个 dialog
 */
data class JSONOpenDialog(
    // 弹窗id
    @SerializedName("dialogId")
    val dialogId: Int?,
    // 弹窗名称
    @SerializedName("dialogName")
    val dialogName: String?,
    // 特定弹窗所需的外部参数
    @SerializedName("extra")
    val extra: JsonOpenDialogExtra?,
)
